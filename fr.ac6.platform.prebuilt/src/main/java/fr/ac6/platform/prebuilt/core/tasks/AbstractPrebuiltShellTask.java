package fr.ac6.platform.prebuilt.core.tasks;

import fr.ac6.platform.PlatformPlugin;
import fr.ac6.platform.core.buildsteps.tasks.AbstractShellTask;
import fr.ac6.platform.definitions.IPlatformPackage;
import fr.ac6.platform.prebuilt.PlatformPrebuiltPlugin;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;

/**
 * Base for shell tasks whose scripts ship in this plugin's resources/scripts folder.
 */
public abstract class AbstractPrebuiltShellTask extends AbstractShellTask {

	public AbstractPrebuiltShellTask() {
		super();
	}
	
	public AbstractPrebuiltShellTask(String name, IPlatformPackage pkg) {
		super(name, pkg);
	}
	
	public AbstractPrebuiltShellTask(String id, String name) {
		super(id,name);
	}
	
	abstract public String getClassId();

	/**
	 * Return reference to a file stored into the plugin
	 * @param scriptName
	 * @return the script file, or null if it does not exist or cannot be located
	 */
	public File getInternalScriptFile(String scriptName) {

		File scriptFile =  null;
		// Read source script
		try {
			// A missing file and a lookup error both give null, and errors are only logged, so
			// callers must test for null.
			scriptFile = PlatformPrebuiltPlugin.getInternalScriptFile(scriptName);
			if (!scriptFile.exists())
				return null;
		} catch (URISyntaxException e) {
			PlatformPlugin.log(e);
			return null;
		} catch (IOException e) {
			PlatformPlugin.log(e);
			return null;
		}

		return scriptFile;
	}
}
