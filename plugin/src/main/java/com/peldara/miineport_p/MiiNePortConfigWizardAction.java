package com.peldara.miineport_p;

import com.peldara.miineport_p.wizards.MiiNePort_PConfigWizard;

import org.eclipse.jface.wizard.IWizard;

/**
 * Workbench action that opens the user configuration wizard on the selected resource's project.
 */
public class MiiNePortConfigWizardAction extends MiiNePortWizardAction {

	protected IWizard createWizard() {
		return new MiiNePort_PConfigWizard();
	}
}
