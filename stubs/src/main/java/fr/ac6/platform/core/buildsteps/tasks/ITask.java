// Stand-in for the host platform's build task interface.
package fr.ac6.platform.core.buildsteps.tasks;

import fr.ac6.platform.definitions.IPlatformPackage;

import java.io.File;

import org.eclipse.core.runtime.IProgressMonitor;
import org.jgrapht.experimental.dag.DirectedAcyclicGraph;
import org.jgrapht.graph.DefaultEdge;

public interface ITask {

	public String getName();

	public String getClassId();

	public void setPackage(IPlatformPackage pkg);

	public File getTagFile();

	public boolean isOutdated(DirectedAcyclicGraph<ITask, DefaultEdge> graph);

	public int execute(String[] envp, IProgressMonitor monitor);
}
