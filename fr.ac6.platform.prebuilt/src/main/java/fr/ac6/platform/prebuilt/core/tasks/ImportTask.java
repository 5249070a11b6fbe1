package fr.ac6.platform.prebuilt.core.tasks;

import fr.ac6.platform.core.buildsteps.tasks.AbstractShellTask;
import fr.ac6.platform.core.buildsteps.tasks.IImportTask;
import fr.ac6.platform.core.buildsteps.tasks.ITask;
import fr.ac6.platform.definitions.IPlatformPackage;

import java.io.File;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.jgrapht.experimental.dag.DirectedAcyclicGraph;
import org.jgrapht.graph.DefaultEdge;

/**
 * Imports the package as an Eclipse project, then runs import.sh.
 */
public class ImportTask extends AbstractShellTask implements IImportTask {

	public static final String SUPER_ID = "fr.ac6.platform.prebuilt.task.importTask"; //$NON-NLS-1$
	public static final String IMPORT_DEFAULT_SCRIPTNAME = "import.sh";

	public ImportTask() {
		super();
		setName("Import");
		setDescription("Import the package source into Eclipse project");
		setScriptName(IMPORT_DEFAULT_SCRIPTNAME);
	}

	public ImportTask(IPlatformPackage pkg) {
		super("Import", pkg);
		setDescription("Import the package source into Eclipse project");
		setScriptName(IMPORT_DEFAULT_SCRIPTNAME);
	}

	public ImportTask(String name, IPlatformPackage pkg) {
		super(name, pkg);
		setDescription("Import the package source into Eclipse project");
		setScriptName(IMPORT_DEFAULT_SCRIPTNAME);
	}

	public String getClassId() {
		return SUPER_ID;
	}

	@Override
	public boolean isOutdated(DirectedAcyclicGraph<ITask,DefaultEdge> graph) {	
		
		// Check project still exists
		IProject project = getPackage().getIProject();
		// A deleted or never-created project forces the import to run again, whatever the
		// superclass decides.
		if ((project == null) || !project.exists())
			return true;
		return super.isOutdated(graph);
	}

	@Override
	public int execute(String[] envp, IProgressMonitor monitor) {

		// Stays -1 when the factory yields no existing project; the script is then skipped.
		int res = -1;
		
		// Import into Eclipse... a mark will be created into the project
		// to note that the package is ready to be managed by the Platform...
		// This should be transparent to the scripts and the other tasks
		getPackage().getType().getFactory().setPlatform(getPlatform());
		// The factory is reached through the package type, so the platform is set on it just
		// before each import.
		IProject project = getPackage().getType().getFactory().importAsIProject(getPackage(), monitor);
	
		// We should have an Eclipse project here...
		if ((project != null) && project.exists()) {
			
			res = 0;
			
			// Check for installation directory and create it if needed...
			File installDir = new File(project.getLocation().toOSString(),
					"_install" + File.separatorChar + ".ac6_build");
			// Creates _install/.ac6_build with any missing parents; an existing directory is left
			// as is.
			installDir.mkdirs();		
		}

		// If success, we call the shell script/command eventually...
		// The script should be parsed by the caller to set environment variables
		if (res == 0)
			res = super.execute(envp, monitor);
		
		return res;
	}
}
