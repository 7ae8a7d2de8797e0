package org.eclipse.cdt.managedbuilder.internal.core;

import org.eclipse.cdt.core.settings.model.extension.CConfigurationData;
import org.eclipse.cdt.managedbuilder.core.IBuilder;

public class Configuration {
	public Configuration(ManagedProject project, Configuration base, String id, String name) {
	}

	public IBuilder getEditableBuilder() {
		return null;
	}

	public CConfigurationData getConfigurationData() {
		return null;
	}
}
