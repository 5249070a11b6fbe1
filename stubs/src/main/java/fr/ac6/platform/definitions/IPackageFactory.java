// Stand-in for the host platform's package factory interface; the platform is left opaque.
package fr.ac6.platform.definitions;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IPackageFactory {

	public void setPlatform(Object platform);

	public IProject importAsIProject(IPlatformPackage pkg, IProgressMonitor monitor);

	public IPlatformPackage createNewPackage(String name, String version, String rev);
}
