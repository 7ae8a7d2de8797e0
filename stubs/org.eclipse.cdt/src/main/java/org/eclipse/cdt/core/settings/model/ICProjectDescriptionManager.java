// Stand-in for CDT's project description manager (CDT is not served).
package org.eclipse.cdt.core.settings.model;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Declares only three of the real CDT interface's many methods.
 */
public interface ICProjectDescriptionManager {
	ICProjectDescription createProjectDescription(IProject project, boolean loadIfExists) throws CoreException;

	void setProjectDescription(IProject project, ICProjectDescription des) throws CoreException;

	void updateExternalSettingsProviders(String[] ids, IProgressMonitor monitor);
}
