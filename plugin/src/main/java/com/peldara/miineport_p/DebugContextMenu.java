/*
 * Implements a context-menu action that asks whether to reset the MiiNePort target to defaults,
 * stores the answer in MiiNePortConfig, finds the launch configuration named after the active
 * project and starts it in debug mode. Static helpers strip items from the active workbench
 * window's menus by id, walking submenus recursively; preContextProcess removes four debug-launch
 * actions, while test passes a null list and so empties every menu.
 */
package com.peldara.miineport_p;

import com.peldara.personal.GenUtil;

import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.internal.Workbench;
import org.eclipse.ui.internal.WorkbenchWindow;

public class DebugContextMenu  implements IObjectActionDelegate
{
	/**
	 * Public field, set nowhere in this class.
	 */
	public IProject projectCurrent = null;

	public static void test()
	{
		boolean bFlag = false;
		IWorkbenchWindow window = Workbench.getInstance().getActiveWorkbenchWindow();
		removeUnwantedItems(null, ((WorkbenchWindow)window).getMenuManager());
		
		if(bFlag){
			// Clearing the Project Explorer toolbar and menu
			IViewReference []ivr =((WorkbenchWindow)window).getActivePage().getViewReferences();
			for (IViewReference r : ivr) {
				System.out.println("IViewReference: " + r.getPartName());
				if (r.getPartName().equals("Project Explorer")) {
					IViewPart ivp = r.getView(true);
					if (ivp != null) {
						IViewSite ivs = ivp.getViewSite();
						IActionBars iab = ivs.getActionBars();
						iab.getToolBarManager().removeAll();
						iab.getMenuManager().removeAll();
						break;
					}
				}
			}
		}
	}

	public static void preContextProcess()
	{
		// Ids of the debug-launch entries removed from the window menus: last launch, launch
		// history, launch with configuration and the configurations dialog.
		final List<String> unwantedItems = Arrays
				.asList("org.eclipse.debug.ui.actions.DebugLast",
						"org.eclipse.debug.internal.ui.actions.DebugHistoryMenuAction",
						"org.eclipse.debug.internal.ui.actions.DebugWithConfigurationAction",
						"org.eclipse.debug.ui.actions.OpenDebugConfigurations" );
		IWorkbenchWindow window = Workbench
				.getInstance().getActiveWorkbenchWindow();
		// The window is cast to the internal WorkbenchWindow type to reach its menu manager, so a
		// window of another type throws ClassCastException.
		removeUnwantedItems(unwantedItems, ((WorkbenchWindow)window).getMenuManager());
	}

	// A null list removes every item
	private static void removeUnwantedItems(List<String> unwantedItems, IMenuManager menuManager) 
	{
		// Submenus are cleaned first and may then be removed themselves if their own id matches.
		// getItems returns an array, so removing entries while looping over it is fine; an item
		// with a null id does not match the list.
		for(IContributionItem item : menuManager.getItems()) {
			if(item instanceof IMenuManager) {
				removeUnwantedItems(unwantedItems, (IMenuManager)item);
			}
			if(unwantedItems == null || unwantedItems.contains(item.getId())) {
				menuManager.remove(item);
			}
		}
	}

	@Override
	public void run(IAction action) {
		ILaunchManager manager = DebugPlugin.getDefault().getLaunchManager();
		
		// The answer is stored before a configuration is found, so it is kept even when no
		// configuration matches.
		if(MessageDialog.openQuestion(null, GenUtil.getTitle(),
				"Reset MiiNePort target to default?\n\nIf you don't want to overwrite the current settings, please select NO.\n")){
			MiiNePortConfig.setResetAsDefault(true);
		}else{
			MiiNePortConfig.setResetAsDefault(false);
		}
		
		ILaunchConfiguration [] configurations = null;
		try {
			configurations = manager.getLaunchConfigurations();
		} catch (CoreException e) {
			e.printStackTrace();
			MessageDialog.openError(null, GenUtil.getTitle(),"Error: Can't open getLaunchConfigurations @DebugContextMenu.run.");
			return;
		}
		
		ILaunchConfiguration configuration = null;
		String strProjectName = null;
		IProject CurrentProject = GenUtil.getActiveProject();
		if (CurrentProject != null) {
			strProjectName = CurrentProject.getName();
		}
		
		int i=0;
		// Stops at the first configuration whose name equals the project name. getType is probed
		// only for configurations checked before the match, and a failure there aborts the whole
		// action.
		for(;i<configurations.length;i++) 
		{
			configuration = configurations[i];
			if(configuration.getName().equals(strProjectName))
				break;
			try {
				configuration.getType();
			} catch (CoreException e) {
				e.printStackTrace();
				MessageDialog.openError(null, GenUtil.getTitle(),"Error: Can't execute configuration.getType() @DebugContextMenu.run.");
				return;
			}
		}
		
		// No match means i equals the length, for example with no active project (the name stays
		// null and equals never matches) or no configurations at all; the action is then disabled.
		if(i==configurations.length)
		{
			action.setEnabled(false);
			return;
		}
		
		if (CurrentProject != null) {

			String str = CurrentProject.getFile(".project").getRawLocation().toString();
			str = String.format("\"%s\"", str.replace("/.project", ""));
			
			try {
				// A refresh failure is printed and the launch goes ahead anyway.
				CurrentProject.refreshLocal(IResource.DEPTH_INFINITE, null);
			} catch (CoreException e) {
				e.printStackTrace();
			}
			
			DebugUITools.launch(configuration,"debug");
			// The action is disabled after each launch, so it cannot be run twice in a row from
			// the same menu state.
			action.setEnabled(false);
		}

	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {

	}

	@Override
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {

	}

}
