/*
 * Install step for prebuilt packages: it runs prebuilt-install.sh with fakeroot enabled and is
 * identified by SUPER_ID, which the prebuilt package sequences refer to. getTagParentFolder
 * resolves the "_install" folder of the source package's project, whether or not that project
 * exists yet.
 */
package fr.ac6.platform.prebuilt.core.tasks;

import fr.ac6.platform.core.buildsteps.tasks.IInstallTask;
import fr.ac6.platform.definitions.IPlatformPackage;

import java.io.File;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;

public class InstallTask extends AbstractPrebuiltShellTask implements IInstallTask {

	public static final String SUPER_ID = "fr.ac6.platform.prebuilt.task.installTask"; //$NON-NLS-1$

	public static final String TASK_SCRIPTNAME = "prebuilt-install.sh";
	
	public InstallTask() {
		super();
		setName("Install");
		setDescription("Install the packages");
		setScriptName(TASK_SCRIPTNAME);
		setFakeroot(true);
	}

	public InstallTask(IPlatformPackage pkg) {
		super("Install", pkg);
		setDescription("Install the packages");
		setScriptName(TASK_SCRIPTNAME);
		setFakeroot(true);
	}

	public InstallTask(String name, IPlatformPackage pkg) {
		super(name, pkg);
		setDescription("Install the packages");
		setScriptName(TASK_SCRIPTNAME);
		setFakeroot(true);
	}

	@Override
	public String getClassId() {
		return SUPER_ID;
	}

	/**
	 * For a project named "zlib" that does not exist yet, the folder's full path "/zlib/_install"
	 * is appended to the workspace root location, since a missing project has no location of its
	 * own.
	 */
	public File getTagParentFolder() {
		IProject proj = getSource().getIProject();

		if (!proj.exists()) {
			// We don't have any project
			IFolder folder = proj.getFolder("_install");
			IPath path = folder.getFullPath();
			String loc = path.toOSString();
			File workspaceFolder = new File(proj.getWorkspace().getRoot().getLocationURI());
			return new File(workspaceFolder, loc);
		}

		// An existing project uses its real location, which may lie outside the workspace root.
		return new File(proj.getLocation().toOSString(),
				"_install");
	}

}
