/*
 * Whenever a perspective is activated, retitles the shell of the workbench's currently active
 * window as the perspective label followed by " - MiiNePort IDE". That window is not necessarily
 * the one that owns the given page.
 */
package com.peldara.miineport_p;

import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PerspectiveAdapter;
import org.eclipse.ui.PlatformUI;

public class MiiNePortPerspectiveAdapter extends PerspectiveAdapter {

	@Override
	public void perspectiveActivated(IWorkbenchPage page, IPerspectiveDescriptor perspectiveDescriptor) {
		super.perspectiveActivated(page, perspectiveDescriptor);
		
		String label = perspectiveDescriptor.getLabel();
		
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		window.getShell().setText(" " + label + " - MiiNePort IDE");
	}

}
