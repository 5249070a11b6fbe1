// Stand-in for the host platform's package interface.
package fr.ac6.platform.definitions;

import fr.ac6.platform.core.buildsteps.tasks.ITask;
import fr.ac6.platform.core.packages.PackageType;

import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.jgrapht.experimental.dag.DirectedAcyclicGraph;
import org.jgrapht.graph.DefaultEdge;

public interface IPlatformPackage {

	public PackageType getType();

	public IProject getIProject();

	public boolean isInWorkspace();

	public DirectedAcyclicGraph<ITask, DefaultEdge> getTaskGraph();

	public Map<String, String> getDefaultSetting();
}
