// Stand-in for CDT's C model: hands out the project description manager.
package org.eclipse.cdt.core.model;

import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.cdt.core.settings.model.ICProjectDescriptionManager;
import org.eclipse.cdt.internal.core.settings.model.CProjectDescriptionManager;
import org.eclipse.core.resources.IProject;

public class CoreModel {
	private static final CoreModel instance = new CoreModel();

	public static CoreModel getDefault() {
		return instance;
	}

	public ICProjectDescriptionManager getProjectDescriptionManager() {
		return CProjectDescriptionManager.getInstance();
	}

	/** The description last set for the project, read from its .cproject; null when it has none. */
	public ICProjectDescription getProjectDescription(IProject project) {
		return CProjectDescriptionManager.getInstance().getProjectDescription(project);
	}
}
