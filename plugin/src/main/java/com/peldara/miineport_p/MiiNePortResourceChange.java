/*
 * Rewrites the project's makefiles from its MiiNePort configuration just before a project build.
 * Only PRE_BUILD events whose source is a project are handled. The configuration is read from the
 * project's location; when it comes back null, both edits are skipped, though the log line still
 * prints.
 */
package com.peldara.miineport_p;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.runtime.IPath;

public class MiiNePortResourceChange implements IResourceChangeListener {

	IPath pathProject;
	String strPath;
	
	public void resourceChanged(IResourceChangeEvent event) {
        Object source = null;

        if (event.getType() == IResourceChangeEvent.PRE_BUILD) {
            source = event.getSource();
           
            if (source instanceof IProject) {
            	IProject project = (IProject) source;
            	
    			String strPath = project.getLocation().toString();
		        
		        MiiNePortConfig config = MiiNePortConfig.ReadConfigProgram(strPath);
		        if (config != null) {
		        	MiiNePortConfig.ModifyMakefile(config);
		        	MiiNePortConfig.ModifyMakefileDef(config);
		        }
		        
		        System.out.println("generated build.xml for: " + strPath);
            }
        } 
    }

}
