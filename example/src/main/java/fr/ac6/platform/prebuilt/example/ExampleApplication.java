/*
 * Parses the command line, then builds the package by running its outdated tasks with the caller's
 * environment plus SRC_DIR, and stops at the first task that fails, using that task's result as
 * the exit code. After a full run it prints the paths under the project's _install folder relative
 * to that folder. It then saves the workspace before the optional property page is shown. The page
 * is created from its extension declaration and bound to the package's project.
 */
package fr.ac6.platform.prebuilt.example;

import fr.ac6.platform.core.buildsteps.tasks.ITask;
import fr.ac6.platform.core.packages.PackageType;
import fr.ac6.platform.definitions.IPlatformPackage;
import fr.ac6.platform.prebuilt.core.PrebuiltPlatformPackage;
import fr.ac6.platform.prebuilt.ui.propertyPage.PrebuiltPage;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPropertyPage;
import org.jgrapht.experimental.dag.DirectedAcyclicGraph;
import org.jgrapht.graph.DefaultEdge;

/**
 * Does the host platform's part: creates a prebuilt package, runs its outdated tasks in order and
 * lists the installed files; with --page, then opens the package's property page.
 */
public class ExampleApplication implements IApplication {

	public Object start(IApplicationContext context) throws Exception {
		// Arrays.asList gives a fixed-size list, so it is copied into an ArrayList; otherwise the
		// remove of --page below would throw UnsupportedOperationException.
		List<String> args = new ArrayList<String>(Arrays.asList((String[]) context.getArguments().get(IApplicationContext.APPLICATION_ARGS)));
		// The flag may appear anywhere, but only its first occurrence is removed; "--page --page a
		// 1 r0 dir" leaves five arguments and fails the check below.
		boolean page = args.remove("--page");
		// Bad usage ends the application with exit code 1 before any package or project is
		// touched.
		if ((args.size() != 4) || !new File(args.get(3)).isDirectory()) {
			System.err.println("Expected: [--page] <name> <version> <revision> <folder of prebuilt files>");
			return 1;
		}
		// Arguments 0 to 2 are the package name, version and revision, given to the factory of the
		// registered prebuilt package type.
		IPlatformPackage pkg = PackageType.find(PrebuiltPlatformPackage.TYPE_ID).getFactory()
				.createNewPackage(args.get(0), args.get(1), args.get(2));
		// Tasks take their environment as "NAME=value" strings, so the process environment is
		// converted entry by entry.
		List<String> envp = new ArrayList<String>();
		System.getenv().forEach((name, value) -> envp.add(name + "=" + value));
		// Made absolute so that the folder does not depend on the directory a task's process runs
		// in.
		envp.add("SRC_DIR=" + new File(args.get(3)).getAbsolutePath());

		DirectedAcyclicGraph<ITask, DefaultEdge> graph = pkg.getTaskGraph();
		// The graph's iterator yields tasks in topological order, so a task runs only after the
		// tasks it depends on.
		for (Iterator<ITask> tasks = graph.iterator(); tasks.hasNext();) {
			ITask task = tasks.next();
			if (!task.isOutdated(graph)) {
				System.out.println(task.getName() + ": up to date");
				continue;
			}
			// A nonzero result stops the loop and becomes the exit code. If install returns 2,
			// "install: 2" is printed and the application returns 2.
			int res = task.execute(envp.toArray(new String[0]), new NullProgressMonitor());
			System.out.println(task.getName() + ": " + res);
			if (res != 0)
				return res;
		}
		// The project location is an IPath; it goes through File to reach the java.nio Path that
		// Files.walk needs.
		Path install = pkg.getIProject().getLocation().append("_install").toFile().toPath();
		// Only regular files are printed; a file at _install/lib/a.so prints as lib/a.so.
		Files.walk(install).filter(Files::isRegularFile).forEach(file -> System.out.println(install.relativize(file)));
		// Saved as the IDE does on exit, so that a second run finds the project
		ResourcesPlugin.getWorkspace().save(true, null);

		// Without --page the loop still scans every property page contribution but opens nothing.
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor("org.eclipse.ui.propertyPages")) {
			if (page && PrebuiltPage.PAGE_ID.equals(element.getAttribute("id"))) {
				// The registry instantiates the class named by the extension's class attribute.
				IWorkbenchPropertyPage propertyPage = (IWorkbenchPropertyPage) element.createExecutableExtension("class");
				// The element must be set before the dialog builds the page contents, so that the
				// page works on this package's project.
				propertyPage.setElement(pkg.getIProject());
				PreferenceManager manager = new PreferenceManager();
				manager.addToRoot(new PreferenceNode(PrebuiltPage.PAGE_ID, propertyPage));
				// SWT needs a Display before any dialog can be created; it is disposed once open
				// returns.
				Display display = new Display();
				new PreferenceDialog(null, manager).open();
				display.dispose();
			}
		}
		// EXIT_OK is IApplication's success value.
		return EXIT_OK;
	}

	public void stop() {
	}
}
