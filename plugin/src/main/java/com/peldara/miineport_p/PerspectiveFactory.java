/*
 * Sets up a perspective's initial layout by adding a New-wizard shortcut for the project wizard,
 * given by its extension id.
 */
package com.peldara.miineport_p;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class PerspectiveFactory implements IPerspectiveFactory
{
	public PerspectiveFactory()
	{
		super();
	}

	public void createInitialLayout(IPageLayout layout)
	{
		layout.addNewWizardShortcut("com.peldara.miineport_p.wizards.MiiNePort_PNewWizard");
	}
}
