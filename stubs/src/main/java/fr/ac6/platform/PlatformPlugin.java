// Stand-in for the host platform plugin: log, workspace and extension lookup.
package fr.ac6.platform;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

public class PlatformPlugin {

	public static final String PLUGIN_ID = "fr.ac6.platform"; //$NON-NLS-1$

	public static void log(Throwable e) {
		Platform.getLog(PlatformPlugin.class).log(new Status(IStatus.ERROR, PLUGIN_ID, String.valueOf(e.getMessage()), e));
	}

	public static IWorkspace getWorkspace() {
		return ResourcesPlugin.getWorkspace();
	}

	// Creates the class named by attr of the element with this id under PLUGIN_ID.point, or null
	public static Object createExtension(String point, String id, String attr) {
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(PLUGIN_ID, point)) {
			if (id.equals(element.getAttribute("id"))) {
				try {
					return element.createExecutableExtension(attr);
				} catch (CoreException e) {
					log(e);
				}
			}
		}
		return null;
	}
}
