package fr.ac6.platform.prebuilt;

import fr.ac6.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Bundle activator for the prebuilt plugin; the running instance is kept in a static field so the
 * static helpers below can reach the bundle.
 */
public class PlatformPrebuiltPlugin extends AbstractUIPlugin {

	// The plugin ID
	public static final String PLUGIN_ID = "fr.ac6.platform.prebuilt"; //$NON-NLS-1$

	// Resource folder constants
	public static final String RESOURCE_ID = "fr.ac6.platform.prebuilt.resource";

	// The shared instance
	private static PlatformPrebuiltPlugin plugin;
	
	/**
	 * The constructor
	 */
	public PlatformPrebuiltPlugin() {
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Set only after super.start succeeds, so getDefault returns null before start and after
		// stop.
		plugin = this;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		// Cleared before super.stop, so static helpers fall back to PLUGIN_ID while the bundle
		// shuts down.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static PlatformPrebuiltPlugin getDefault() {
		return plugin;
	}

	public static String getUniqueIdentifier() {
		if (getDefault() == null) {
			// If the default instance is not yet initialized,
			// return a static identifier. This identifier must
			// match the plugin id defined in plugin.xml
			return PLUGIN_ID;
		}
		return getDefault().getBundle().getSymbolicName();
	}
	
	/**
	 * Retrieve the resource Path of this plugin
	 * 
	 * @return the Path to this plugin resources (absolute path on disk)
	 * @exception URISyntaxException
	 *              error when transforming URl to Path
	 */
	public static String getResourceLocation() throws URISyntaxException, IOException {
		Bundle bundle = Platform.getBundle(getUniqueIdentifier());
		URL fileURL = bundle.getEntry("resources");
		// FileLocator.resolve turns the bundle entry URL into a local URL, which fixFileURL then
		// makes usable as a File path.
		return new File(FileUtils.fixFileURL(FileLocator.resolve(fileURL))).getAbsolutePath();
	}
	
	/**
	 * Retrieve a file from plugin /resources/scripts folder
	 * 
	 * @return the File to this plugin script
	 * @exception URISyntaxException
	 *              error when transforming URl to Path
	 */
	public static File getInternalScriptFile(String scriptName) throws URISyntaxException, IOException {
		
		// Existence is not checked here. For example, "import.sh" gives
		// <resources>/scripts/import.sh.
		return new File(getResourceLocation() + File.separatorChar +
				"scripts" + File.separatorChar + scriptName);
	}
}
