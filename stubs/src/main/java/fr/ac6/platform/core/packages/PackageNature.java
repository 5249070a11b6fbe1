// Stand-in for the host platform's package nature, declared in stubs/plugin.xml.
package fr.ac6.platform.core.packages;

import fr.ac6.platform.PlatformPlugin;

import java.util.Arrays;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public class PackageNature implements IProjectNature {

	public static final String NATURE_ID = PlatformPlugin.PLUGIN_ID + ".packageNature"; //$NON-NLS-1$

	private IProject project;

	public static void addNature(IProject project, IProgressMonitor monitor) throws CoreException {
		IProjectDescription description = project.getDescription();
		String[] ids = description.getNatureIds();
		String[] natures = Arrays.copyOf(ids, ids.length + 1);
		natures[ids.length] = NATURE_ID;
		description.setNatureIds(natures);
		project.setDescription(description, monitor);
	}

	public void configure() {
	}

	public void deconfigure() {
	}

	public IProject getProject() {
		return project;
	}

	public void setProject(IProject project) {
		this.project = project;
	}
}
