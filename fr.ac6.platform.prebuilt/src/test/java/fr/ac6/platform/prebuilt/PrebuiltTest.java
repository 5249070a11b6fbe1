/*
 * JUnit 5 tests that run inside an Eclipse runtime and use the live bundle, extension registry and
 * workspace of the prebuilt plugin. They check plugin activation and script lookup, and that the
 * package type chains an import task before an install task. They also run both tasks on a
 * temporary source folder, drive the failure paths, and build the property page to inspect its
 * layout. Each test that needs a package makes its own through newPackage under a distinct name,
 * because the project, and so its folder, takes the package's name.
 */
package fr.ac6.platform.prebuilt;

import static org.junit.jupiter.api.Assertions.*;

import fr.ac6.platform.core.buildsteps.tasks.ITask;
import fr.ac6.platform.core.packages.PackageNature;
import fr.ac6.platform.core.packages.PackageType;
import fr.ac6.platform.definitions.IPlatformPackage;
import fr.ac6.platform.prebuilt.core.PrebuiltPlatformPackage;
import fr.ac6.platform.prebuilt.core.tasks.ImportTask;
import fr.ac6.platform.prebuilt.core.tasks.InstallTask;
import fr.ac6.platform.prebuilt.ui.propertyPage.PrebuiltPage;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Iterator;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.jgrapht.experimental.dag.DirectedAcyclicGraph;
import org.jgrapht.graph.DefaultEdge;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.Bundle;

public class PrebuiltTest {

	/**
	 * Only the name varies, because it names the workspace project; version 1.0 and revision r0
	 * are fixed.
	 */
	private static IPlatformPackage newPackage(String name) {
		return PackageType.find(PrebuiltPlatformPackage.TYPE_ID).getFactory().createNewPackage(name, "1.0", "r0");
	}

	@Test
	public void activationAndScriptLookup() throws Exception {
		Bundle bundle = Platform.getBundle(PlatformPrebuiltPlugin.PLUGIN_ID);
		// Started explicitly so that getDefault returns the activated instance even if the bundle
		// had not been activated yet.
		bundle.start();
		assertSame(bundle, PlatformPrebuiltPlugin.getDefault().getBundle());
		File script = PlatformPrebuiltPlugin.getInternalScriptFile(InstallTask.TASK_SCRIPTNAME);
		assertTrue(script.isFile());
		// The install script must resolve to a real file in the scripts folder under the plugin's
		// resource location.
		assertEquals(new File(PlatformPrebuiltPlugin.getResourceLocation(), "scripts"), script.getParentFile());
		bundle.stop();
		// Stopping the bundle clears the default instance, while the static identifier stays
		// available.
		assertNull(PlatformPrebuiltPlugin.getDefault());
		assertEquals(PlatformPrebuiltPlugin.PLUGIN_ID, PlatformPrebuiltPlugin.getUniqueIdentifier());
		// The bundle is restarted so that tests that run later find the plugin active again.
		bundle.start();
	}

	@Test
	public void packageTypeChainsImportBeforeInstall() {
		IPlatformPackage pkg = newPackage("typed");
		assertEquals(PrebuiltPlatformPackage.TYPE_ID, pkg.getType().getId());
		// Compared by identity: the package holds the type's shared default map, not a copy.
		assertSame(PrebuiltPlatformPackage.mapDefaultPrebuiltSettings, pkg.getDefaultSetting());
		Iterator<ITask> tasks = pkg.getTaskGraph().iterator();
		// The graph iterates in topological order, so import comes first only if it precedes
		// install in the graph.
		ITask importTask = tasks.next();
		ITask installTask = tasks.next();
		assertFalse(tasks.hasNext());
		assertInstanceOf(ImportTask.class, importTask);
		assertInstanceOf(InstallTask.class, installTask);
		// The edge proves the ordering, rather than relying on the order of insertion.
		assertTrue(pkg.getTaskGraph().containsEdge(importTask, installTask));
	}

	@Test
	public void importThenInstall(@TempDir Path src) throws Exception {
		// A one-byte file stands for the prebuilt content, so its copies can be traced through
		// both tasks.
		Files.write(src.resolve("a.txt"), new byte[] { 1 });
		IPlatformPackage pkg = newPackage("imported");
		DirectedAcyclicGraph<ITask, DefaultEdge> graph = pkg.getTaskGraph();
		Iterator<ITask> tasks = graph.iterator();
		ITask importTask = tasks.next();
		ITask installTask = tasks.next();
		// A minimal environment: PATH from the test process and SRC_DIR naming the temporary
		// source folder.
		String[] envp = { "PATH=" + System.getenv("PATH"), "SRC_DIR=" + src };

		assertTrue(importTask.isOutdated(graph));
		assertEquals(0, importTask.execute(envp, new NullProgressMonitor()));
		IProject project = pkg.getIProject();
		// IProject.hasNature throws on a closed project, so the project is opened first.
		project.open(null);
		assertTrue(project.hasNature(PackageNature.NATURE_ID));
		File dir = project.getLocation().toFile();
		// The project folder sits in the workspace root under the package name.
		assertEquals(new File(project.getWorkspace().getRoot().getLocation().toFile(), "imported"), dir);
		assertTrue(new File(dir, "a.txt").isFile());
		// After import, both the imported file and the _install/.ac6_build folder must exist.
		assertTrue(new File(dir, "_install/.ac6_build").isDirectory());
		assertFalse(importTask.isOutdated(graph));

		// Install stays outdated after the import, because it has not run yet.
		assertTrue(installTask.isOutdated(graph));
		assertEquals(0, installTask.execute(envp, new NullProgressMonitor()));
		assertTrue(new File(dir, "_install/a.txt").isFile());
		assertFalse(installTask.isOutdated(graph));

		// Deleting the project removes what the import produced, so the import must be outdated
		// again.
		project.delete(true, null);
		assertTrue(importTask.isOutdated(graph));
	}

	@Test
	public void importWithoutProjectAndInstallWithoutScript() throws Exception {
		IPlatformPackage pkg = newPackage("blocked");
		// A file where the project folder should be: the project cannot be created
		File file = pkg.getIProject().getWorkspace().getRoot().getLocation().append("blocked").toFile();
		assertTrue(file.createNewFile());
		String[] logged = new String[1];
		// Only the last logged message is kept, to check that the failure names the blocking path.
		Platform.addLogListener((status, plugin) -> logged[0] = status.getMessage());
		// The task is built directly; -1 is its result when the project cannot be set up.
		assertEquals(-1, new ImportTask(pkg).execute(new String[0], new NullProgressMonitor()));
		assertTrue(logged[0].contains(file.getPath()));

		InstallTask task = new InstallTask(pkg);
		task.setScriptName("missing.sh");
		// An unknown script name must resolve to null rather than to a path that does not exist.
		assertNull(task.getInternalScriptFile("missing.sh"));
		assertNotEquals(0, task.execute(new String[0], new NullProgressMonitor()));
	}

	@Test
	public void prebuiltPage() throws Exception {
		IConfigurationElement element = Arrays.stream(Platform.getExtensionRegistry().getConfigurationElementsFor("org.eclipse.ui.propertyPages"))
				.filter(page -> PrebuiltPage.PAGE_ID.equals(page.getAttribute("id"))).findFirst().get();
		PrebuiltPage page = (PrebuiltPage) element.createExecutableExtension("class");
		Display display = new Display();
		// createContents returns the page's top control, which is laid out as a single column with
		// no margins.
		GridLayout layout = (GridLayout) ((Composite) page.createContents(new Shell(display))).getLayout();
		assertEquals(1, layout.numColumns);
		assertEquals(0, layout.marginWidth + layout.marginHeight);
		assertEquals(PrebuiltPage.PAGE_TITLE, page.getTitle());
		assertEquals(PrebuiltPage.PAGE_DESCRIPTION, page.getDescription());
		assertTrue(page.performOk());
		// Disposing the Display lets another test create its own Display on this thread.
		display.dispose();
	}
}
