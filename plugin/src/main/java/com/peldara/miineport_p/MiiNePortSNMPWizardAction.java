/*
 * Opens the SNMP private MIB wizard from the workbench, and keeps the action enabled only when a
 * resource is selected whose project turns the SNMP wizard on in its prefs file. selectionChanged
 * runs on each selection change: it finds the project of the first selected resource, reloads that
 * project's prefs file and sets the action's enabled state. run then builds a new wizard and
 * dialog on every click and keeps them in the two fields.
 */
package com.peldara.miineport_p;

import com.peldara.miineport_p.wizards.MiiNePort_PSnmpWizard;

import java.io.IOException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;

public class MiiNePortSNMPWizardAction implements IWorkbenchWindowActionDelegate {
	WizardDialog wizard_dialog;
	MiiNePort_PSnmpWizard snmp_wizard;
	public MiiNePortSNMPWizardAction() {
	}

	/* 
	 * (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#init(org.eclipse.ui.IWorkbenchWindow)
	 */
	@Override
	public void init(IWorkbenchWindow window) {	
	}

	/* 
	 * (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	@Override
	public void run(IAction action) {
		// Only the enabled state of the active window's shell is used: a disabled shell turns the
		// click into a no-op.
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();		
		if (!shell.isEnabled())
			return;

		// Fresh instances on each run mean no page state carries over between openings; the dialog
		// gets no parent shell.
		snmp_wizard = new MiiNePort_PSnmpWizard();
		wizard_dialog = new WizardDialog(null, snmp_wizard);
		// open() blocks until the wizard is finished or cancelled, because a WizardDialog blocks
		// on open by default.
		wizard_dialog.open();
	}

	/* 
	 * (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction, org.eclipse.jface.viewers.ISelection)
	 */
	@Override
	public void selectionChanged(IAction action, ISelection selection) {
		PreferenceStore pref_stor;
		IProject project = MiiNePort_PSnmpWizard.GetCurrentProject();
		// No selected resource means no project and no prefs file to read.
		if (project == null) {
			action.setEnabled(false);
			return;
		}
		// The prefs file sits under the project's filesystem location and is read again on every
		// selection change, so edits to it take effect on the next click in the workbench.
		pref_stor = new PreferenceStore(project.getLocation().toString() + "/.settings/com.peldara.miineportsdk.project.prefs");
		try {
			// If loading fails, the store stays empty and getBoolean returns its default of false,
			// so the action is disabled below.
			pref_stor.load();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (selection instanceof IStructuredSelection) {
			IStructuredSelection sel  = (IStructuredSelection)selection;
			// Only the first element of a multi-selection decides the state.
			Object element = sel.getFirstElement();
			// if the preference of snmp isn't enabled
			if (!pref_stor.getBoolean("WIZARD_SNMP_ENABLE")) {
				action.setEnabled(false);
				return;
			}
			// enable the action only when a resource is selected
			if (element instanceof IResource ) {
				action.setEnabled(true);
			} else if (element instanceof IFile) {
				action.setEnabled(true);
			} else if (element instanceof IFolder) {
				action.setEnabled(true);
			} else {
				action.setEnabled(false);
			}
		} else {
			action.setEnabled(false);
		}
	}

	/* 
	 * (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#dispose()
	 */
	@Override
	public void dispose() {
		
	}
}
