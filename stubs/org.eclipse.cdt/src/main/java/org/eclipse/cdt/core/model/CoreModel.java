package org.eclipse.cdt.core.model;

import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.cdt.core.settings.model.ICProjectDescriptionManager;
import org.eclipse.core.resources.IProject;

public class CoreModel {
	private static final CoreModel instance = new CoreModel();

	public static CoreModel getDefault() {
		return instance;
	}

	public ICProjectDescriptionManager getProjectDescriptionManager() {
		return null;
	}

	public ICProjectDescription getProjectDescription(IProject project) {
		return null;
	}
}
