// Stand-in for CDT's build test helper: makes and opens a workspace project with the make builder.
package org.eclipse.cdt.managedbuilder.testplugin;

import org.eclipse.cdt.core.CCorePlugin;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;

public class BuildSystemTestHelper {
	/** Makes the project at location, or in the workspace when location is null, and opens it. */
	public static IProject createProject(String name, IPath location) throws CoreException {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		IProjectDescription description = project.getWorkspace().newProjectDescription(name);
		description.setLocation(location);
		return CCorePlugin.getDefault().createCDTProject(description, project, null);
	}
}
