/*
 * Static helpers for an Eclipse plugin: finding the project behind the current workbench
 * selection, resolving project and install directories, parsing strings into numbers or booleans
 * with fallbacks, and clearing an existing path before output is regenerated. FileNameCheckReplace
 * can ask the user whether to keep a backup; it returns a code that the caller passes back as
 * AutoSelect on the next call, so one "apply to all" answer covers a series of files.
 * FileNameCheckBak instead keeps exactly one backup, replacing any older one.
 */
package com.peldara.personal;

import com.peldara.miineport_p.FileUtils;

import java.io.File;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.ISelectionService;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class GenUtil {

	/**
	 * Get the active project from the current selection.
	 * 
	 * @return The active project or null.
	 */
	public static IProject getActiveProject() {
		IProject project = null;
		IWorkbench workbench = PlatformUI.getWorkbench();

		// The selection service may stay null
		ISelectionService selectionService = null;

		// With no active window, the last window that has an active page provides the selection
		// service.
		if (workbench.getActiveWorkbenchWindow() == null) {
			for (IWorkbenchWindow window : workbench.getWorkbenchWindows()) {
				if (window.getActivePage() != null)
					selectionService = window.getSelectionService();
			}
		} else {
			selectionService = workbench.getActiveWorkbenchWindow().getSelectionService();
		}

		if (selectionService != null) {
			ISelection selection = selectionService.getSelection();
			if (selection instanceof IStructuredSelection) {
				Object element = ((IStructuredSelection) selection).getFirstElement();
				// Order matters: a plain resource is used first, then a CDT element's C project,
				// and only then an adapter to IResource.
				if (element instanceof IResource) {
					project = ((IResource) element).getProject();
				} else if (element instanceof ICElement) {
					project = ((ICElement)element).getCProject().getProject();	
				}else if (element instanceof IAdaptable) {
					IResource resource = ((IAdaptable) element).getAdapter(IResource.class);
					if (resource != null)
						project = resource.getProject();
				}
			}
		} else {
			// Assert.isTrue(false) throws AssertionFailedException, so with no selection service
			// the caller gets that exception.
			Assert.isTrue(false);
			return null;
		}

		return project;
	}

	/**
	 * 
	 * Get Project Path
	 * @param projectName
	 */
	public static IPath getProjectPath(String projectName) {
		// getProject returns a handle even for a name with no project, and getLocation then gives
		// null.
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(projectName);
		return project.getLocation();
	}
	

	/**
	 * 
	 * String to Number (Hex/Decimal)
	 * @param s
	 */
	public static int StringToNumber(String s){

		int returnNumber = 0;
		
		try
		{

			// Any "0x" or "0X" switches to hex and is removed: "0x1F" becomes "1F", giving 31. Bad
			// text, a null string, or a value outside int range, such as "0xFFFFFFFF", is caught
			// and gives 0.
			if(-1 == s.toUpperCase().indexOf("0X")){
				returnNumber = Integer.valueOf(s);
			}else{
				s = s.toUpperCase().replace("0X","");
				returnNumber = Integer.valueOf(s,16);
			}

		}catch(Exception ex)
		{
			returnNumber = 0;
		}
		
		
		return(returnNumber);
	}
	
	
	public static int StringToNumber(String s,int iDef){

		int returnNumber = 0;
		
		// The do/while(false) lets each break jump straight to the return.
		do{
			if(s == null || s.isEmpty()){
				returnNumber = iDef;
				break;
			};
			
			try
			{

				// Parses as above, but any failure yields iDef instead of 0.
				if(-1 == s.toUpperCase().indexOf("0X")){
					returnNumber = Integer.valueOf(s);
				}else{
					s = s.toUpperCase().replace("0X","");
					returnNumber = Integer.valueOf(s,16);
				}

			}catch(Exception ex)
			{
				returnNumber = iDef;
			}
		}while(false);
		
		return(returnNumber);
	}
		
	
	public static int StringToNumber(String s,int radix,int iDef){

		int returnNumber = 0;
		
		do{
			if(s == null || s.isEmpty()){
				returnNumber = iDef;
				break;
			};
			
			// A radix above 36 is not checked here; Integer.valueOf throws for it, and that is
			// caught as iDef.
			if(radix <= 0){
				returnNumber = iDef;
				break;
			};
			
			try
			{
				returnNumber = Integer.valueOf(s,radix);
			}catch(Exception ex)
			{
				returnNumber = iDef;
			}	

		}while(false);
		
		return(returnNumber);
	}
	/**
	 * 
	 * Get Eclipse Root Directory
	 */
	public static String getEclipseRoot(){

		String returnStr= getUpperDir(Platform.getInstallLocation().getURL().getPath());
		
		// A URL path such as "/C:/eclipse/" becomes "/C:/eclipse" above and "C:/eclipse" here; a
		// path with no drive letter, such as "/opt/sdk/eclipse", keeps its leading '/'.
		if(returnStr.matches("/[A-Za-z]:.*"))
			returnStr = returnStr.substring(1);
		
		return(returnStr);
	}

	/**
	 * 
	 * Get Upper Directory
	 * @param s
	 */
	public static String getUpperDir(String s){
    	int pos = 0;
    	// Takes the later '/' or '\\': "a/b/c" gives "a/b". A separator only at index 0 drops that
    	// character instead, so "/opt" gives "opt".
    	pos = Math.max(s.lastIndexOf("/"), s.lastIndexOf("\\"));
    	if(pos == 0)
    		return s.substring(1);
    	return s.substring(0,pos);
	} 

	public static boolean StringToBoolean(String s){
		
		// Case-insensitive "true" or "false"; otherwise the value is parsed by StringToNumber, so
		// "0x10" is true while "-3" and "abc" are false.
		if(s.toUpperCase().compareTo("TRUE") == 0)
			return true;
		
		if(s.toUpperCase().compareTo("FALSE") == 0)
			return false;

		if(StringToNumber(s)>0)
			return true;
		else
			return false;
		
	}

	public static void ShowDevStatus(){

	}
	
	public static int FileNameCheckReplace(String PathName,int AutoSelect){
		int iDlgID = 0;
		int iRet   = 0;
		String targetName = PathName;
		File file = new File(PathName);
		if (file.exists()){
			// Appends ".bak" until a name is free: if "out.bin" and "out.bin.bak" exist, the
			// target is "out.bin.bak.bak".
			do{
				targetName += ".bak";
				file = new File(targetName);
				if (!(file.exists()))
					break;
			}while(true);   
			
			// YES_TO_ALL_ID and NO_TO_ALL_ID are remembered YES and NO answers, passed back in by
			// the caller to skip the dialog.
			if(AutoSelect == IDialogConstants.YES_TO_ALL_ID){
				iRet = IDialogConstants.YES_ID;
				iDlgID = AutoSelect;
			}else if(AutoSelect == IDialogConstants.NO_TO_ALL_ID){
				iRet = IDialogConstants.NO_ID;
				iDlgID = AutoSelect;
			}else{
				// A null parent shell is passed, and the question names the chosen backup path.
				MessageDialogWithToggle dlg = MessageDialogWithToggle.openYesNoQuestion(null,GenUtil.getTitle(),
						"Do you want to generate a backup file "+targetName+"\n" +
						"\n"+
						"Select YES to keep original file as backup file.\n"+
						"Or select NO to delete original file.\n","Apply all to further inquires...",false,null,null);
				iRet = dlg.getReturnCode();
				// With the toggle set, the choice becomes YES_TO_ALL_ID or NO_TO_ALL_ID for later
				// calls.
				if(dlg.getToggleState() == true){
					if(iRet == IDialogConstants.YES_ID)
						iDlgID = IDialogConstants.YES_TO_ALL_ID;
					else
						iDlgID = IDialogConstants.NO_TO_ALL_ID;
				}else{
					iDlgID = iRet;
				}

			}//if
			
			// Reset to the original path, because the loop above reassigned file.
			file = new File(PathName);
			// Any result other than YES_ID, including a closed dialog, deletes the original.
			if(iRet == IDialogConstants.YES_ID){
				file.renameTo(new File(targetName));
			}else{
				if(file.isDirectory())
				{
					// A directory is emptied first, because File.delete only removes empty
					// directories.
					FileUtils.deleteDirectoryContent(file);
					file.delete();
				}else
					file.delete();
			}
			return(iDlgID);
		}//if
		
		// A path that does not exist leaves everything unchanged and passes AutoSelect through.
		return(AutoSelect);
		
	};//FileNameCheckReplace
	
	public static String getTitle(){

		return "MiiNePort-SDK";

	}
	
	/**
	 * Keeps a single backup: an existing "x.bak" file or directory is removed before "x" is
	 * renamed to it.
	 */
	public static void FileNameCheckBak(String PathName){
		String targetName = PathName;
		File file = new File(PathName);
		if (file.exists()){
			targetName += ".bak";
			file = new File(targetName);
			if (file.exists()){
				if(file.isDirectory())
				{	
					FileUtils.deleteDirectoryContent(file);
					file.delete();
				}else
					file.delete();
			};
			file = new File(PathName);
			file.renameTo(new File(targetName));
		}//if
	};//FileNameCheckBak

	public static void main(String[] args) {

	}

}
