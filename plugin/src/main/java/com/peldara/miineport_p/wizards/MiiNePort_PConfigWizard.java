/*
 * Runs an Eclipse wizard with one settings page that writes the page's table rows into a
 * config_init.c file inside the selected project's folder. When the wizard finishes, it looks up
 * the project of the workbench's current selection through the static GetCurrentProject and
 * GetCurrentProjectPath helpers. It collects the ConfigElement attached to each table row, has
 * ConfigFileUtil write them, then refreshes the workspace. addPages must run before performFinish,
 * because it sets config_page.
 */
package com.peldara.miineport_p.wizards;

import java.util.ArrayList;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.ISelectionService;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class MiiNePort_PConfigWizard extends Wizard implements IWizard {
	
	public static final String CONFIG_PAGE = "Configure Setting";
	
	Page_ConfigSetting config_page;
	
	public MiiNePort_PConfigWizard (){
		super();
		setWindowTitle("Configuration Wizard" );
	}
	
	@Override
	public boolean performFinish() {
		ArrayList<ConfigElement> config_items = new ArrayList<ConfigElement>();
		
		String config_path = GetCurrentProjectPath();
		
		// Null means no resource is selected or the project name is empty. Returning false keeps
		// the wizard open and writes nothing.
		if(config_path == null){
			return false;
		}
		
		config_path += "/config_init.c";
		
		ConfigFileUtil config_util = new ConfigFileUtil(config_path, ConfigFileUtil.WRITE_MODE);
		
		Table config_table = config_page.getTable();
		
		for(TableItem item : config_table.getItems()){
			// Rows with no "Element" data are skipped, so they add nothing to the file.
			ConfigElement element = (ConfigElement)item.getData("Element");
			
			if(element != null)
				config_items.add(element);
		}
		
		config_util.GenerateFileContent(config_items);
		
		// The file is closed before the refresh below.
		config_util.close();
		
		try {
			// Refreshes the whole workspace to full depth so the new file shows up. A failure is
			// only printed, and the wizard still returns true.
			ResourcesPlugin.getWorkspace().getRoot().refreshLocal(IResource.DEPTH_INFINITE, new NullProgressMonitor());
		} catch (CoreException e) {
			e.printStackTrace();
		}
		return true;
	}
	
	@Override
	public void addPages() {
		// performFinish reads this page's table, so this field must be set first.
		config_page = new Page_ConfigSetting(CONFIG_PAGE);
		
		addPage(config_page);
		
		super.addPages();
	}
	
	public static IProject GetCurrentProject(){
		
		IProject project = null;
		
		Object sel = null;
		
		IWorkbench workbench = PlatformUI.getWorkbench();
		
		IWorkbenchWindow dwindow = workbench.getActiveWorkbenchWindow();
		
		ISelectionService sel_serv = dwindow.getSelectionService();
		sel = sel_serv.getSelection();
		
		// A selection that is not structured (text in an editor) has no element. Only an IResource
		// yields a project, and anything else returns null.
		Object element = sel instanceof IStructuredSelection ? ((IStructuredSelection) sel).getFirstElement() : null;
		
		if (element instanceof IResource)
		{
			project = ((IResource) element).getProject();
		}
		
		return project;
	}
	
	public static String GetCurrentProjectPath(){
		String path = null;
		String projectname = "";

		IProject project = GetCurrentProject();

		// no resource is selected
		if(project == null){
			return null;
		}

		projectname = project.getName();

		// Backslashes become forward slashes, so C:\ws\demo becomes C:/ws/demo/ after the slash is
		// appended.
		path = project.getLocation().toString().replace('\\', '/');
		path += "/";

		if(projectname.length()==0){
			return null;
		}
		
		return path;
	}
}
