package org.eclipse.cdt.managedbuilder.internal.core;

import org.eclipse.cdt.core.settings.model.ICProjectDescription;

public class ManagedProject {
	public ManagedProject(ICProjectDescription description) {
	}
}
