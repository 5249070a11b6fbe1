// Stand-in for the host platform's file helpers: only what the prebuilt plugin calls.
package fr.ac6.utils;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public class FileUtils {

	/**
	 * Turns a file: URL whose path is left unencoded (as FileLocator.resolve gives it) into a URI
	 * that new File(URI) accepts.
	 */
	public static URI fixFileURL(URL url) throws URISyntaxException {
		return new URI(url.getProtocol(), url.getPath(), null);
	}
}
