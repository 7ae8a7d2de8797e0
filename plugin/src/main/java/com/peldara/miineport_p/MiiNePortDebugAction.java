/*
 * Launches the active project in debug mode from a workbench action. run first asks whether to
 * reset the target to defaults and stores the answer in MiiNePortConfig. It then searches all
 * launch configurations for one named after the project. If none exists, createConfigurationNow
 * saves a new one of the embedded launch type with GDB, program and environment settings. The
 * project is then refreshed and the configuration launched, after which the action stays disabled
 * until selectionChanged sees a resource or C element selected again.
 */
package com.peldara.miineport_p;

import com.peldara.personal.GenUtil;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.debug.mi.core.IMILaunchConfigurationConstants;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.ISelectionService;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;

public class MiiNePortDebugAction implements IWorkbenchWindowActionDelegate {
	
	public MiiNePortDebugAction() {
		
		// add a post-selection listener to the active workbench window
		IWorkbench iwb = PlatformUI.getWorkbench();
		IWorkbenchWindow iwbw = iwb.getActiveWorkbenchWindow();
		// An active workbench window is required at construction, since the window is used here
		// without a null check.
		ISelectionService iss = iwbw.getSelectionService();
		
		// listenerSelection is already set at this point: instance field initializers run before
		// the constructor body, even though the field is declared below it.
		iss.addPostSelectionListener(listenerSelection);
	}
	
	// -------------------------------------------------------------------
	// Private selection listener
	// -------------------------------------------------------------------
	private ISelectionListener listenerSelection = new ISelectionListener(){
		public void selectionChanged(IWorkbenchPart sourcepart, ISelection selection){
			if (sourcepart != MiiNePortDebugAction.this){
				showSelection(sourcepart, selection);
			}
		}
	};
	
	public void showSelection(IWorkbenchPart sourcepart, ISelection selection){
		if (selection instanceof IStructuredSelection){
		}
	}
	
	
	public IProject projectCurrent = null;
	
	public void run(IAction action) {
	   // Declared outside the loop because its final value is tested after the loop.
	   int i = 0;
	   ILaunchManager manager = DebugPlugin.getDefault().getLaunchManager();
	   
	   // The answer is stored before the configuration lookup, so it is recorded whether an
	   // existing configuration is reused or a new one is created.
	   if (MessageDialog.openQuestion(null, GenUtil.getTitle(), "Reset MiiNePort target to default?\n\nIf you don't want to overwrite the current settings, please select NO.\n\n")) {	//yes
		   MiiNePortConfig.setResetAsDefault (true);
	   }
	   else {
		   MiiNePortConfig.setResetAsDefault (false);
	   }

	   ILaunchConfiguration[] configurations = null;
	   try {
		   // Searches configurations of every launch type, whereas createConfigurationNow searches
		   // only the embedded type.
		   configurations = manager.getLaunchConfigurations();
	   } catch(CoreException e) {
	      e.printStackTrace();
	   }
	   
	   ILaunchConfiguration configuration = null;

	   String strProjectName = null;
	   // With no active project, strProjectName stays null and no name equals null, so the loop
	   // runs to the end; creation and launch are then both skipped by their project checks.
	   IProject CurrentProject = GenUtil.getActiveProject();
	   if (CurrentProject != null) {
		   strProjectName = CurrentProject.getName();
	   }
	      
	   // On a match, configuration keeps the matching entry, which is launched with its stored
	   // attributes rather than rebuilt.
	   for (i=0; i<configurations.length; i++) {
	      configuration = configurations[i];
	      
	      if(configuration.getName().equals(strProjectName))
	         break;
	   }
	   
	   // The loop ran to the end without a break, so no configuration has the project's name and
	   // one must be created, if there is a project.
	   if(i == configurations.length && CurrentProject != null) {
		   action.setEnabled(false);
		   
	      configuration = createConfigurationNow(CurrentProject);
	   }
	   
	   try {
		   // Refreshes the whole project tree so the workspace picks up files changed on disk; a
		   // null progress monitor is accepted.
		   if(CurrentProject != null)
			   CurrentProject.refreshLocal(IResource.DEPTH_INFINITE, null);
	   } catch(CoreException e) {
	      e.printStackTrace();
	   }
	   
	   // A null configuration means creating it failed.
	   if(CurrentProject != null && configuration != null) {
	      DebugUITools.launch(configuration, "debug");
	      action.setEnabled(false);
	   }
	}

	/**
	 * Enables the action only when the first element of a non-empty structured selection is an
	 * IResource or ICElement; text and other selections disable it, and an empty structured
	 * selection leaves the state unchanged.
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		if (selection instanceof IStructuredSelection){
			IStructuredSelection ss = (IStructuredSelection)selection;
			if (ss.isEmpty()) return;
			Object element = ss.getFirstElement();
			if (element instanceof IResource || element instanceof ICElement){
				action.setEnabled(true);
			} else {
				action.setEnabled(false);
			}
		} else if (selection instanceof ITextSelection){
			action.setEnabled(false);
		} else {
			action.setEnabled(false);
		}
	}

	public void dispose() {
	}

	public void init(IWorkbenchWindow window) {
	}
	
	/**
	 * Replaces any configuration of the embedded launch type that has the project's name with a
	 * newly saved one. If a CoreException is thrown, null is returned.
	 */
	private ILaunchConfiguration createConfigurationNow(IProject project) {
		   ILaunchConfiguration configuration = null;

			// get file name
			String strProjectName = project.getName();
			// get project path
			IPath ProjectPath = GenUtil.getProjectPath(strProjectName);
					
			// read config file
			MiiNePortConfig config = MiiNePortConfig.ReadConfigProgram(ProjectPath.toString());
			
		   ILaunchManager manager = DebugPlugin.getDefault().getLaunchManager();
		   
		   // The type is looked up by identifier, and the search below covers only configurations
		   // of this type.
		   ILaunchConfigurationType type = manager.getLaunchConfigurationType ("com.zylin.embeddedcdt.idle");
		   
		   String projectName = project.getName();
		   
		   //try to get the run config
		   ILaunchConfiguration[] configurations = null;
		   try {
		      configurations = manager.getLaunchConfigurations (type);

		      // At most one same-named configuration is deleted, since the loop stops at the first
		      // match; the loop variable is later reassigned by doSave.
		      for (int i=0; i<configurations.length; i++) {
		         configuration = configurations[i];
		         
		         if(configuration.getName().equals(projectName)) {
		            configuration.delete();
		            break;
		         }//end if, configuration name check
		      }//end for loop of search the config
		      
		      ILaunchConfigurationWorkingCopy workingCopy = null;
		          
		      // A null container stores the configuration in workspace metadata rather than as a
		      // file inside a project.
		      workingCopy = type.newInstance (null, projectName);
		      workingCopy.setAttribute ("org.eclipse.cdt.launch.PROJECT_ATTR", projectName);
		      // CDT's own stop-at-main option is off; the init commands set below place a
		      // breakpoint at main and continue, one command per line.
		      workingCopy.setAttribute (
		         "org.eclipse.cdt.launch.DEBUGGER_STOP_AT_MAIN", false);
		      workingCopy.setAttribute (
		         "org.eclipse.cdt.launch.PROGRAM_NAME", "Debug/MiiNePort_SDK.elf");
		      workingCopy.setAttribute (
		         "org.eclipse.cdt.launch.DEBUGGER_ID",
		         "com.zylin.embeddedcdt.EmbeddedCDebugger");
		      workingCopy.setAttribute (
		         "com.zylin.embeddedcdt.debugger_init_commands", "break main\ncontinue");
		      workingCopy.setAttribute (IMILaunchConfigurationConstants.ATTR_DEBUG_NAME, "arm-elf-gdb");		         
		      workingCopy.setAttribute (IMILaunchConfigurationConstants.ATTR_GDB_INIT, ".gdbcmd");
		      // Appending means the map below is added to the inherited environment instead of
		      // replacing it.
		      workingCopy.setAttribute (ILaunchManager.ATTR_APPEND_ENVIRONMENT_VARIABLES, true);

		      // Backslashes are turned into forward slashes before getUpperDir, and its result is
		      // used as the SDK root in the Path entries.
		      String sdk_root = GenUtil.getUpperDir(GenUtil.getEclipseRoot().replace("\\", "/")); 
		      String strVersion = config.strVersion;
		      

		      Map<String, String> EnvMap = new HashMap<String, String>();
		      // nodosfilewarning tells Cygwin not to warn when it is given DOS-style paths.
		      EnvMap.put("CYGWIN", "nodosfilewarning");
		      // Windows-style Path with ';' separators; for an SDK root of C:/SDK it becomes
		      // C:/SDK/cygwin/bin;C:/SDK/cygwin/opt/gnutools/arm-elf/bin;C:/WINDOWS/system32;C:/SDK/OpenOCD.
		      EnvMap.put("Path", String.format("%s/cygwin/bin;%s/cygwin/opt/gnutools/arm-elf/bin;C:/WINDOWS/system32;%s/OpenOCD", sdk_root, sdk_root, sdk_root));
		      
		      workingCopy.setAttribute(ILaunchManager.ATTR_ENVIRONMENT_VARIABLES, EnvMap);
		      
		      configuration = workingCopy.doSave();
		   } catch(CoreException e) {
		      e.printStackTrace();
		      configuration = null;
		   }//end catch
		   
		   return (configuration);
		}
}
