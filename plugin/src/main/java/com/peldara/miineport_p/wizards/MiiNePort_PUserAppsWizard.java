/*
 * Runs the finish step of a wizard that adds a pthread-based user application to the selected
 * project. performFinish reads the name and stack size from its single page and refuses a name
 * whose .c file already exists under userapps. It then has UserAppGenerator write the .h and .c
 * files, has UserAppModifier add the app to the Makefile and to userapps.c, and refreshes the
 * workspace. The static project helpers resolve the target from the workbench selection each time
 * they are called, so the generator and modifier, which call them again, rely on the selection
 * staying the same during the finish.
 */
package com.peldara.miineport_p.wizards;

import java.io.File;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.ISelectionService;
import org.eclipse.ui.PlatformUI;

public class MiiNePort_PUserAppsWizard extends Wizard implements IWizard {

	private Page_UserApps userapps_page;
	
	public MiiNePort_PUserAppsWizard() {
		super();
		setWindowTitle("User Application Wizard");
	}
	
	@Override
	public boolean performFinish() {
		
		String AppName = userapps_page.GetAppName();
		int stack = userapps_page.GetStackSize();
		int state = userapps_page.GetState();
		UserAppGenerator appgen = new UserAppGenerator(AppName);
		UserAppModifier  appmod = new UserAppModifier(AppName);
		
		// Returning false keeps the wizard open when no project resource is selected.
		if (GetCurrentProjectPath() == null) {
			return false;
		}
		
		// Only the .c file is tested, so a leftover .h of the same name is not reported and is
		// overwritten by the generator.
		if (new File(String.format("%s/userapps/%s.c", GetCurrentProjectPath(), AppName)).exists()) {
			MessageBox mb = new MessageBox(getShell(), SWT.ICON_ERROR|SWT.OK);
			mb.setText("Application Name Duplicate");
			mb.setMessage(String.format("The applicaion \"%s\" already exist.", AppName));
			mb.open();
			return false;
		}
		
		// The Makefile and init file name the app only once its sources are written.
		if (!appgen.CreateContent(stack, state)) {
			return false;
		}
		appmod.ModifyMakeFile();
		appmod.ModifyInitFile();
		// Refreshing the whole workspace makes the files written through java.io visible in
		// Eclipse; a refresh failure is only printed and the finish still succeeds.
		try {
			ResourcesPlugin.getWorkspace().getRoot().refreshLocal(IResource.DEPTH_INFINITE, new NullProgressMonitor());
		} catch (CoreException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * performFinish reads from the page added here, so the framework's call to addPages must come
	 * before any finish.
	 */
	@Override
	public void addPages() {
		userapps_page = new Page_UserApps("Add User Application");
		addPage(userapps_page);
		super.addPages();
	}
	
	public static IProject GetCurrentProject(){
		IProject project = null;
		ISelectionService sel_serv = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getSelectionService(); 
		// No selection, or one that is not structured (text in an editor), has no element.
		ISelection sel = sel_serv.getSelection();

		// A multi-element selection uses only its first element, and an element that is not an
		// IResource gives no project.
		Object element = sel instanceof IStructuredSelection ? ((IStructuredSelection)sel).getFirstElement() : null;
		if (element instanceof IResource){
			project = ((IResource)element).getProject();
		}
		return project;
	}
	
	public static String GetCurrentProjectPath(){
		String path = null;
		String projectname = "";
		IProject project = GetCurrentProject();
		if (project == null) return null;
		projectname = project.getName();
		// Backslashes become slashes so Windows locations join with the "/userapps/..." suffixes
		// used elsewhere; for example C:\ws\app becomes "C:/ws/app/".
		path = project.getLocation().toString().replace('\\', '/');
		path += "/";
		if (projectname.length() == 0) return null;
		return path;
	}
}
