// Stand-in for CDT's managed build manager: the build system id only.
package org.eclipse.cdt.managedbuilder.core;

public class ManagedBuildManager {
	public static final String CFG_DATA_PROVIDER_ID = "org.eclipse.cdt.managedbuilder.core.configurationDataProvider";
}
