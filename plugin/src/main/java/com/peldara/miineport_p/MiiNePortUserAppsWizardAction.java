package com.peldara.miineport_p;

import com.peldara.miineport_p.wizards.MiiNePort_PUserAppsWizard;

import org.eclipse.jface.wizard.IWizard;

/**
 * Workbench action that opens the user application wizard on the selected resource's project.
 */
public class MiiNePortUserAppsWizardAction extends MiiNePortWizardAction {

	protected IWizard createWizard() {
		return new MiiNePort_PUserAppsWizard();
	}
}
