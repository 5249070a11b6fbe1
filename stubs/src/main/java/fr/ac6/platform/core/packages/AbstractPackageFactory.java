// Stand-in for the host platform's package factory base: holds the platform.
package fr.ac6.platform.core.packages;

import fr.ac6.platform.definitions.IPackageFactory;

public abstract class AbstractPackageFactory implements IPackageFactory {

	private Object platform;

	public void setPlatform(Object platform) {
		this.platform = platform;
	}
}
