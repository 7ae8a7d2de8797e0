// Stand-in for CDT's build test helper: makes and opens a workspace project with the make builder.
package org.eclipse.cdt.managedbuilder.testplugin;

import org.eclipse.cdt.managedbuilder.internal.core.MakeBuilder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;

public class BuildSystemTestHelper {
	/** Makes the project at location, or in the workspace when location is null, and opens it. */
	public static IProject createProject(String name, IPath location) throws CoreException {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		if (!project.exists()) {
			IProjectDescription description = project.getWorkspace().newProjectDescription(name);
			description.setLocation(location);
			MakeBuilder.addTo(description);
			project.create(description, null);
		}
		if (!project.isOpen())
			project.open(null);
		return project;
	}
}
