/*
 * Decides when a workbench action is enabled, and when it runs, opens the CLI wizard in a modal
 * wizard dialog. Enablement is recomputed on every selection change from a per-project preferences
 * file. The action is live only when a project resolves, its WIZARD_CLI_ENABLE flag is true and
 * the first selected element is a workspace resource.
 */
package com.peldara.miineport_p;

import com.peldara.miineport_p.wizards.MiiNePort_PCliWizard;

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

public class MiiNePortCliWizardAction implements IWorkbenchWindowActionDelegate {
	/**
	 * Hold the dialog and wizard of the most recent run; each run replaces both with new
	 * instances.
	 */
	WizardDialog wizard_dialog;
	MiiNePort_PCliWizard cli_wizard;
	
	public void run(IAction action) {
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		
		// When the workbench shell is disabled, the action returns without opening anything.
		if (!shell.isEnabled()) {
			return;
		}
		cli_wizard = new MiiNePort_PCliWizard();
		// With a null parent shell the dialog is not tied to the workbench window, and open()
		// blocks until the wizard finishes or is cancelled.
		wizard_dialog = new WizardDialog(null, cli_wizard);
		wizard_dialog.open();	
	}

	public void selectionChanged(IAction action, ISelection selection) {
		IProject project =MiiNePort_PCliWizard.GetCurrentProject();
		// No selected resource means no project and no prefs file to read.
		if (project == null) {
			action.setEnabled(false);
			return;
		}
		PreferenceStore prefStore = new PreferenceStore(project.getLocation().toString() + "/.settings/com.peldara.miineportsdk.project.prefs");
		
        try {
			// If loading fails the store stays empty, so getBoolean below returns the boolean
			// default false and the action ends up disabled.
			prefStore.load();
		} catch (IOException e) {	//Settings not yet, use default value
			e.printStackTrace();
		}
		
		if (selection instanceof IStructuredSelection) {
            IStructuredSelection sel = (IStructuredSelection)selection;
            Object element = sel.getFirstElement();
            
            if (prefStore.getBoolean("WIZARD_CLI_ENABLE") == false) {
				action.setEnabled(false);	
				return;
			}
            
            // Any resource as the first element enables the action; an empty selection gives a
            // null element here and falls through to disabling it.
            if ( element instanceof IResource) {
            	action.setEnabled(true);
            } else if ( element instanceof IFile) {
            	action.setEnabled(true);
            } else if ( element instanceof IFolder) {
            	action.setEnabled(true);	
            } else {
            	action.setEnabled(false);
            }
		} else {
			// A selection that is not structured, such as a text selection, disables the action.
			action.setEnabled(false);
		}
		
	}

	public void dispose() {
	}

	public void init(IWorkbenchWindow window) {
	}
}
