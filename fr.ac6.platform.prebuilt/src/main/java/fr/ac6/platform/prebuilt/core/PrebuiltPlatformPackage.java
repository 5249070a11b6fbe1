/*
 * Defines the prebuilt package type: each constructor sets the type to TYPE_ID, then passes the
 * build, package and clean task id sequences in that order to generateTaskSequence and finally
 * hands over the shared default settings map. The build sequence runs the prebuilt import task
 * right after fetching and the prebuilt install task before sysroot population, while the package
 * sequence starts again from install.
 */
package fr.ac6.platform.prebuilt.core;

import fr.ac6.platform.core.packages.AbstractBasePlatformPackage;
import fr.ac6.platform.prebuilt.core.tasks.ImportTask;
import fr.ac6.platform.prebuilt.core.tasks.InstallTask;

import java.util.HashMap;
import java.util.Map;

public class PrebuiltPlatformPackage extends AbstractBasePlatformPackage {

	public static final String TYPE_ID = "fr.ac6.platform.prebuilt"; //$NON-NLS-1$

	/**
	 * Build steps run in array order, so import must stay between fetch and resources and install
	 * must precede populateSysroot.
	 */
	public static final String[] DEFAULT_BUILD_SEQUENCE = new String[] {
			"fr.ac6.platform.default.task.fetchTask",
			ImportTask.SUPER_ID,
			"fr.ac6.platform.default.task.resourcesTask",
			"fr.ac6.platform.default.task.patchTask",
			"fr.ac6.platform.default.task.configureTask",
			"fr.ac6.platform.default.task.compileTask",
			InstallTask.SUPER_ID,
			"fr.ac6.platform.default.task.populateSysrootTask",
			"fr.ac6.platform.label.task.buildTask"
			};

	public static final String[] DEFAULT_PACKAGE_SEQUENCE = new String[] {
			InstallTask.SUPER_ID,
			"fr.ac6.platform.default.task.splitTask",
			"fr.ac6.platform.default.task.packageTask",
			"fr.ac6.platform.label.task.buildTask"
			};

	public static final String[] DEFAULT_CLEAN_SEQUENCE = new String[] {
			"fr.ac6.platform.label.task.cleanTask"
			};
	
	/**
	 * Starts empty and is the one static map that both constructors pass to setDefaultSetting.
	 */
	public static final Map<String, String> mapDefaultPrebuiltSettings = new HashMap<String, String>();

	public PrebuiltPlatformPackage(String name) {
		super(name);
		// Set package type to target
		setTypeId(TYPE_ID);
		// Generate Build, Package & Clean sequence
		generateTaskSequence(DEFAULT_BUILD_SEQUENCE);
		generateTaskSequence(DEFAULT_PACKAGE_SEQUENCE);
		generateTaskSequence(DEFAULT_CLEAN_SEQUENCE);
		// Set default settings
		setDefaultSetting(mapDefaultPrebuiltSettings);
	}

	/**
	 * Does the same setup as the name-only constructor, so changes to one must be copied to the
	 * other.
	 */
	public PrebuiltPlatformPackage(String name, String version, String rev) {
		super(name, version, rev);
		// Set package type to target
		setTypeId(TYPE_ID);
		// Generate Build, Package & Clean sequence
		generateTaskSequence(DEFAULT_BUILD_SEQUENCE);
		generateTaskSequence(DEFAULT_PACKAGE_SEQUENCE);
		generateTaskSequence(DEFAULT_CLEAN_SEQUENCE);	
		// Set default settings
		setDefaultSetting(mapDefaultPrebuiltSettings);
	}

}
