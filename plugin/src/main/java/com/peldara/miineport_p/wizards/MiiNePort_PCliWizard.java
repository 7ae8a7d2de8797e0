/*
 * Eclipse wizard with a single CLI settings page, plus static helpers that find the project of the
 * resource selected in the active workbench window and that project's file-system path.
 */
package com.peldara.miineport_p.wizards;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.ISelectionService;
import org.eclipse.ui.PlatformUI;

public class MiiNePort_PCliWizard extends Wizard implements IWizard {
	Page_CliSetting cli_page=null;
	public MiiNePort_PCliWizard() {
		super();
		setWindowTitle("Command Line Interface Wizard");
	}

	@Override
	public boolean performFinish() {
        // cli_page is created in addPages, which the wizard framework calls before the dialog can
        // finish.
        cli_page.FinishAction();
		try {
			// The generators in this package write through java.io, so a full workspace refresh
			// makes the new file contents visible. A failed refresh still lets the wizard close.
			ResourcesPlugin.getWorkspace().getRoot().refreshLocal(IResource.DEPTH_INFINITE,new NullProgressMonitor());
		} catch (CoreException e) {
			e.printStackTrace();
		}
        return true;
	}
	
	@Override
    public void addPages() {
		cli_page=new Page_CliSetting("Command Line interface");
        addPage(cli_page);

        super.addPages();
    }
	public static IProject GetCurrentProject(){
        IProject project=null;
		ISelectionService sel_serv=PlatformUI.getWorkbench().getActiveWorkbenchWindow().getSelectionService();
		// No selection, or one that is not structured (text in an editor), has no element.
		ISelection sel=sel_serv.getSelection();
		Object element = sel instanceof IStructuredSelection ? ((IStructuredSelection)sel).getFirstElement() : null;
        if (element instanceof IResource)
        	project= ((IResource)element).getProject();
        return project;
	}
	public static String GetCurrentProjectPath(){
		String path=null;
		String projectname="";
		IProject project=GetCurrentProject();
		// no resource is selected
		if(project==null)
			return null;
		projectname=project.getName();
		// Backslashes become forward slashes and a trailing '/' is added, so callers can append a
		// file name directly; for example, ws\proj gives ws/proj/.
		path=project.getLocation().toString().replace('\\','/');
		path+="/";
		// An empty project name also yields null.
		if(projectname.length()==0)
			return null;
		return path;
	}

}
