package com.peldara.miineport_p;

import com.peldara.personal.GenUtil;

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
 * Workbench action that opens the project wizard on the selected resource's project, with the
 * configuration stored in that project. It is enabled only when the selection's first element is
 * a resource.
 */
public class MiiNePortProjectSettingsAction implements IWorkbenchWindowActionDelegate {
	WizardDialog wizard_dialog;
	MiiNePort_PNewWizard project_wizard;

	public void run(IAction action) {
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();

		// Nothing opens while the active window's shell is disabled.
		if (!shell.isEnabled()) {
			return;
		}
		project_wizard = new MiiNePort_PNewWizard();
		project_wizard.init(PlatformUI.getWorkbench(), null);
		// setProjectConfig must run before the dialog builds the pages.
		if (project_wizard.setProjectConfig(GenUtil.getActiveProject().getName())) {
			wizard_dialog = new WizardDialog(null, project_wizard);
			wizard_dialog.open();
		}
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
