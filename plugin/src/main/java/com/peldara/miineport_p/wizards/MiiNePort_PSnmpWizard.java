/*
 * Runs a single-page wizard that syncs a project's private SNMP MIB table with the list edited on
 * Page_MIBSetting. On Finish it compares the page's current items with its old list by name: it
 * runs SnmpTool.Mib2c for each new name and tool.remove for each dropped one. It then rewrites
 * .mibs, snmp_mib.c and snmp_init.c under the SNMP directory from the full new list, updates the
 * Makefile and refreshes the workspace. The static helpers find the project from the first
 * selected resource and give its filesystem path; the action and MIBDialog use them too.
 */
package com.peldara.miineport_p.wizards;

import java.util.ArrayList;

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

public class MiiNePort_PSnmpWizard extends Wizard implements IWizard{
	private Page_MIBSetting snmp_page;
	private static final String SNMP_DIR = "/apps/services/snmp/";
	
	public MiiNePort_PSnmpWizard () {
		setWindowTitle("SNMP Private MIB Wizard");
	}
	
	@Override
	public boolean performFinish() {
		// Returning false keeps the wizard open when no resource is selected.
		String project_path = GetCurrentProjectPath();
		if(project_path == null)
			return false;
		SnmpTool tool = new SnmpTool();
		// All three output files are opened for writing up front and are fully regenerated from
		// new_list below.
		SnmpFileUtil init_util = new SnmpFileUtil(project_path + SNMP_DIR + ".mibs", SnmpFileUtil.WRITE_MODE);
		SnmpFileUtil mib_util = new SnmpFileUtil(project_path + SNMP_DIR + "snmp_mib.c", SnmpFileUtil.WRITE_MODE);
		SnmpFileUtil func_util = new SnmpFileUtil(project_path + SNMP_DIR + "snmp_init.c", SnmpFileUtil.WRITE_MODE);
		
		ArrayList<SnmpMIBInfo> new_list;
		ArrayList<SnmpMIBInfo> old_list;
		
		new_list = snmp_page.getMIBItems();
		old_list = snmp_page.getOldList();
		
		// Example: old [a, b] and new [a, c]. a matches and is taken out of old_list, and c is
		// new, so Mib2c runs for it. The leftover b is removed afterwards. Removing inside the
		// for-each works because the loop breaks right after.
		for(SnmpMIBInfo new_item : new_list) {
			boolean is_new = true; 
			if (old_list != null) {
				for(SnmpMIBInfo old_item : old_list) {
					if (new_item.getMIBName().compareTo(old_item.getMIBName()) == 0) {
						is_new = false;
						old_list.remove(old_item);					
						break;
					}
				}
			}
			
			if (is_new) {
				tool.Mib2c(new_item.getIndex(), new_item.getMIBName(), new_item.getMIBPath());
			}	
		}
		
		// Whatever stays in old_list was not matched by any new item, so it was deleted on the
		// page.
		if (old_list != null && old_list.size() > 0) {
			for(SnmpMIBInfo item : old_list) {
				tool.remove(item.getMIBName());
			}
		}
				
		init_util.GenerateInitContnet(new_list);
		func_util.GenerateFuncContent(new_list);
		mib_util.GenerateFileContent(new_list);
		init_util.close();
		mib_util.close();
		func_util.close();
		// The mibs Makefile's COMPILE line then lists the generated sources of the whole table.
		SnmpFileUtil.updateMakefile(new_list);
		
		try {
			// The files were written straight to disk, so a refresh lets the workspace see them; a
			// failure is only printed and Finish still succeeds.
			ResourcesPlugin.getWorkspace().getRoot().refreshLocal(IResource.DEPTH_INFINITE, new NullProgressMonitor());
		} catch (CoreException e) {
			e.printStackTrace();
		}
		return true;
	}
	
	@Override
    public void addPages()
    {
        snmp_page = new Page_MIBSetting("Private MIB Setting");
        this.addPage(snmp_page);
        super.addPages();
    }
	
	public static IProject GetCurrentProject()
	{
		IProject project = null; // IProject type
		
		ISelectionService sel_serv = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getSelectionService();
		// No selection, or one that is not structured (text in an editor), has no element. Yields
		// null when the first selected element is not a resource.
		ISelection sel = sel_serv.getSelection();
		Object element = sel instanceof IStructuredSelection ? ((IStructuredSelection)sel).getFirstElement() : null;
		if (element instanceof IResource) //Determine whether element belongs to IResource type
			project = ((IResource) element).getProject(); // Assign the current active project
	
		return project;
	}
	
	public static String GetCurrentProjectPath()
	{
		String path = null ;
		String projectname = "" ; // Define String Project name
		IProject project = GetCurrentProject();
		
		// no resource is selected
		if(project == null)
			return null;
		
		projectname = project.getName();
		
		// Backslashes become '/' and a trailing '/' is added, so callers can append a relative
		// path directly.
		path = project.getLocation().toString();
		path = path.replace('\\'  , '/'  );
		path = path + "/";
		
		// A project with an empty name also yields null.
		if(projectname.length() == 0) return null;
		return path;
	}
}
