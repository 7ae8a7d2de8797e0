package com.peldara.miineport_p;

import com.peldara.personal.GenUtil;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.ui.PlatformUI;

/**
 * Workbench action that opens the project wizard on the selected resource's project, with the
 * configuration stored in that project.
 */
public class MiiNePortProjectSettingsAction extends MiiNePortWizardAction {

	protected IWizard createWizard() {
		MiiNePort_PNewWizard project_wizard = new MiiNePort_PNewWizard();
		project_wizard.init(PlatformUI.getWorkbench(), null);
		// setProjectConfig must run before the dialog builds the pages; false means do not open.
		return project_wizard.setProjectConfig(GenUtil.getActiveProject().getName()) ? project_wizard : null;
	}
}
