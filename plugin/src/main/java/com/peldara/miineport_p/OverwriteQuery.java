package com.peldara.miineport_p;

import org.eclipse.ui.dialogs.IOverwriteQuery;

/**
 * Class that handles overwrites. Always answers all
 */
class OverwriteQuery implements IOverwriteQuery {
	/**
	 * The literal equals IOverwriteQuery.ALL, so every existing file is overwritten without a
	 * prompt, whatever pathString is.
	 */
	public String queryOverwrite(String pathString) {
		return "ALL"; //$NON-NLS-1$
	}
}
