// Stand-in for the host platform's package base: type, task graph, default settings and project.
package fr.ac6.platform.core.packages;

import fr.ac6.platform.PlatformPlugin;
import fr.ac6.platform.core.buildsteps.tasks.ITask;
import fr.ac6.platform.definitions.IPlatformPackage;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.jgrapht.experimental.dag.DirectedAcyclicGraph;
import org.jgrapht.graph.DefaultEdge;

public abstract class AbstractBasePlatformPackage implements IPlatformPackage {

	private final String name;
	private final String version;
	private final String rev;
	private String typeId;
	private Map<String, String> defaultSetting;
	private final Map<String, ITask> tasks = new HashMap<String, ITask>();
	private final DirectedAcyclicGraph<ITask, DefaultEdge> graph = new DirectedAcyclicGraph<ITask, DefaultEdge>(DefaultEdge.class);

	public AbstractBasePlatformPackage(String name) {
		this(name, null, null);
	}

	public AbstractBasePlatformPackage(String name, String version, String rev) {
		this.name = name;
		this.version = version;
		this.rev = rev;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public PackageType getType() {
		return PackageType.find(typeId);
	}

	public void setDefaultSetting(Map<String, String> defaultSetting) {
		this.defaultSetting = defaultSetting;
	}

	public Map<String, String> getDefaultSetting() {
		return defaultSetting;
	}

	public DirectedAcyclicGraph<ITask, DefaultEdge> getTaskGraph() {
		return graph;
	}

	// Chains the tasks registered under these ids, each created once per package; ids that no
	// bundle registers (the host's own tasks) are passed over
	public void generateTaskSequence(String[] ids) {
		ITask previous = null;
		for (String id : ids) {
			ITask task = tasks.get(id);
			if (task == null) {
				task = (ITask) PlatformPlugin.createExtension("tasks", id, "class");
				if (task == null)
					continue;
				task.setPackage(this);
				tasks.put(id, task);
				graph.addVertex(task);
			}
			if (previous != null)
				graph.addEdge(previous, task);
			previous = task;
		}
	}

	public IProject getIProject() {
		return PlatformPlugin.getWorkspace().getRoot().getProject(name);
	}

	public boolean isInWorkspace() {
		return getIProject().exists();
	}
}
