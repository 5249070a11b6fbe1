// Stand-in for the host platform's package type registry, read from the packageTypes extension point.
package fr.ac6.platform.core.packages;

import fr.ac6.platform.PlatformPlugin;
import fr.ac6.platform.definitions.IPackageFactory;

import java.util.HashMap;
import java.util.Map;

public class PackageType {

	private static final Map<String, PackageType> types = new HashMap<String, PackageType>();

	private final String id;
	private final IPackageFactory factory;

	private PackageType(String id, IPackageFactory factory) {
		this.id = id;
		this.factory = factory;
	}

	// The type registered under this id, its factory created once; null if none is
	public static synchronized PackageType find(String id) {
		PackageType type = types.get(id);
		if (type == null) {
			IPackageFactory factory = (IPackageFactory) PlatformPlugin.createExtension("packageTypes", id, "factory");
			if (factory == null)
				return null;
			type = new PackageType(id, factory);
			types.put(id, type);
		}
		return type;
	}

	public String getId() {
		return id;
	}

	public IPackageFactory getFactory() {
		return factory;
	}
}
