package com.peldara.miineport_p;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;

/**
 * Workbench action that opens the wizard of createWizard. It is enabled only when the selection's
 * first element is a resource.
 */
public abstract class MiiNePortWizardAction implements IWorkbenchWindowActionDelegate {
	WizardDialog wizard_dialog;

	/**
	 * The wizard to open, or null to open none.
	 */
	protected abstract IWizard createWizard();

	public void run(IAction action) {
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();

		// Nothing opens while the active window's shell is disabled.
		if (!shell.isEnabled()) {
			return;
		}
		IWizard wizard = createWizard();
		if (wizard != null) {
			wizard_dialog = new WizardDialog(null, wizard);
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
