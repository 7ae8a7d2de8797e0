package com.peldara.miineport_p;

import com.peldara.miineport_p.wizards.MiiNePort_PConfigWizard;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;

/**
 * Workbench action that opens the user configuration wizard. It is enabled only when the selection's first
 * element is a resource.
 */
public class MiiNePortConfigWizardAction implements IWorkbenchWindowActionDelegate {
	WizardDialog wizard_dialog;
	MiiNePort_PConfigWizard config_wizard;

	public void run(IAction action) {
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();

		// Nothing opens while the active window's shell is disabled.
		if (!shell.isEnabled()) {
			return;
		}
		config_wizard = new MiiNePort_PConfigWizard();
		wizard_dialog = new WizardDialog(null, config_wizard);
		wizard_dialog.open();
	}

	public void selectionChanged(IAction action, ISelection selection) {
		if (selection instanceof IStructuredSelection) {
			action.setEnabled(((IStructuredSelection)selection).getFirstElement() instanceof IResource);
		} else {
			action.setEnabled(false);
		}
	}

	public void dispose() {
	}

	public void init(IWorkbenchWindow window) {
	}
}
