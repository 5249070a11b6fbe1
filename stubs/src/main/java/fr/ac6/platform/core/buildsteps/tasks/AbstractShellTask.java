// Stand-in for the host platform's shell task: runs the task's script and keeps its tag.
package fr.ac6.platform.core.buildsteps.tasks;

import fr.ac6.platform.PlatformPlugin;
import fr.ac6.platform.definitions.IPlatformPackage;
import fr.ac6.utils.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IProgressMonitor;
import org.jgrapht.Graphs;
import org.jgrapht.experimental.dag.DirectedAcyclicGraph;
import org.jgrapht.graph.DefaultEdge;
import org.osgi.framework.FrameworkUtil;

public abstract class AbstractShellTask implements ITask {

	private String id;
	private String name;
	private String description;
	private String scriptName;
	private boolean fakeroot;
	private IPlatformPackage pkg;
	private Object platform;

	public AbstractShellTask() {
	}

	public AbstractShellTask(String name, IPlatformPackage pkg) {
		this.name = name;
		this.pkg = pkg;
	}

	public AbstractShellTask(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getClassId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setScriptName(String scriptName) {
		this.scriptName = scriptName;
	}

	public void setFakeroot(boolean fakeroot) {
		this.fakeroot = fakeroot;
	}

	public IPlatformPackage getPackage() {
		return pkg;
	}

	public IPlatformPackage getSource() {
		return pkg;
	}

	public void setPackage(IPlatformPackage pkg) {
		this.pkg = pkg;
	}

	public Object getPlatform() {
		return platform;
	}

	// The script in the host's resources/scripts folder, or null
	public File getInternalScriptFile(String scriptName) {
		URL url = FrameworkUtil.getBundle(AbstractShellTask.class).getEntry("resources/scripts/" + scriptName);
		try {
			return url == null ? null : new File(FileUtils.fixFileURL(FileLocator.resolve(url)));
		} catch (Exception e) {
			PlatformPlugin.log(e);
			return null;
		}
	}

	public File getTagParentFolder() {
		return new File(getSource().getIProject().getLocation().toOSString(), "_install");
	}

	public File getTagFile() {
		return new File(getTagParentFolder(), ".ac6_build" + File.separatorChar + getClassId());
	}

	// True while the tag is missing or older than the tag of a task before this one
	public boolean isOutdated(DirectedAcyclicGraph<ITask, DefaultEdge> graph) {
		File tag = getTagFile();
		if (!tag.exists())
			return true;
		for (ITask previous : Graphs.predecessorListOf(graph, this))
			if (previous.getTagFile().lastModified() > tag.lastModified())
				return true;
		return false;
	}

	// Runs the script with sh (under fakeroot if set) in the project folder with envp; tags on 0
	public int execute(String[] envp, IProgressMonitor monitor) {
		File script = getInternalScriptFile(scriptName);
		if (script == null) {
			PlatformPlugin.log(new FileNotFoundException(scriptName));
			return 1;
		}
		List<String> command = new ArrayList<String>();
		if (fakeroot)
			command.add("fakeroot");
		command.add("sh");
		command.add(script.getAbsolutePath());
		ProcessBuilder builder = new ProcessBuilder(command).inheritIO()
				.directory(getSource().getIProject().getLocation().toFile());
		Map<String, String> env = builder.environment();
		env.clear();
		for (String var : envp) {
			int i = var.indexOf('=');
			env.put(var.substring(0, i), var.substring(i + 1));
		}
		try {
			int res = builder.start().waitFor();
			if (res == 0) {
				File tag = getTagFile();
				tag.getParentFile().mkdirs();
				Files.write(tag.toPath(), new byte[0]);
			}
			return res;
		} catch (Exception e) {
			PlatformPlugin.log(e);
			return 1;
		}
	}
}
