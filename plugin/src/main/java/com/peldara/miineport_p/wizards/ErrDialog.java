package com.peldara.miineport_p.wizards;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Error dialog that lists the children of the status (for MIBDialog, smilint's error lines) in
 * its details area.
 */
public class ErrDialog extends ErrorDialog {

	public ErrDialog(Shell parentShell, String dialogTitle, String message, IStatus status, int displayMask) {
		super(parentShell, dialogTitle, message, status, displayMask);
	}

	public int openDialog() {
		return open();
	}
}
