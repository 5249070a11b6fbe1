/*
 * Creates prebuilt packages and turns them into Eclipse projects; ImportTask.execute reaches
 * importAsIProject through the package type's factory and treats a null or missing project as
 * failure. A package already in the workspace is returned as is, otherwise a directory named after
 * its project is made under the workspace root and newProject creates, configures and closes the
 * project there.
 */
package fr.ac6.platform.prebuilt.factory;

import fr.ac6.platform.PlatformPlugin;
import fr.ac6.platform.core.packages.AbstractPackageFactory;
import fr.ac6.platform.core.packages.PackageNature;
import fr.ac6.platform.definitions.IPlatformPackage;
import fr.ac6.platform.prebuilt.core.PrebuiltPlatformPackage;

import java.io.File;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.SubMonitor;

public class PrebuiltPackageFactory extends AbstractPackageFactory {

	/*
	 * (non-Javadoc)
	 * @see fr.ac6.platform.definitions.IPackageFactory#importAsIProject
	 * (fr.ac6.platform.definitions.IPlatformPackage, org.eclipse.core.runtime.IProgressMonitor)
	 */
	public IProject importAsIProject(IPlatformPackage pkg, IProgressMonitor monitor) {
		if (!pkg.isInWorkspace()) {	
			// Create workspace directory if needed
			File projectDir = new File(PlatformPlugin.getWorkspace().getRoot().getLocation().toOSString(),
					pkg.getIProject().getName());
			// The mkdirs result is ignored; newProject checks the directory again and returns null
			// if it is still missing.
			if (!projectDir.exists())
				projectDir.mkdirs();
			// Create a new project and populate it
			return newProject(pkg, projectDir, monitor);
		}

		return pkg.getIProject();
	}
	
	public IPlatformPackage createNewPackage(String name, String version, String rev) {
		return new PrebuiltPlatformPackage(name, version, rev);
	}

	// Create Eclipse project
	protected IProject newProject(IPlatformPackage pkg, File projectDir, IProgressMonitor monitor) throws OperationCanceledException {

		// Returns null when the directory is missing or a CoreException occurs (which is logged);
		// a project that already exists is returned untouched without using the monitor.
		try {
			// The project directory must exist
			if (!projectDir.exists())
				return null;

			IProject project = pkg.getIProject();
			if (!project.exists()) {

				monitor.beginTask("Create Prebuilt project into workspace (please wait...)", IProgressMonitor.UNKNOWN);

				// Create new project
				project.create(SubMonitor.convert(monitor, IProgressMonitor.UNKNOWN));
				project.open(SubMonitor.convert(monitor, IProgressMonitor.UNKNOWN));

				// Do basic project setting...
				PackageNature.addNature(project, monitor);

				// The full-depth refresh makes files already present in that directory visible as
				// resources.
				project.refreshLocal(IResource.DEPTH_INFINITE, SubMonitor.convert(monitor, IProgressMonitor.UNKNOWN));

				// Close project's been created silently into IDE, then it'll be opened
				// depending of preference settings...
				project.close(SubMonitor.convert(monitor, IProgressMonitor.UNKNOWN));

				monitor.done();
			}

			return project;
		} catch (CoreException e) {
			PlatformPlugin.log(e);
		}
		return null;
	}

}
