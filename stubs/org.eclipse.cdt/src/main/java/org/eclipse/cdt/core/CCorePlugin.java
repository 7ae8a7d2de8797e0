// Stand-in for CDT's core plug-in: makes the C project as an open workspace project with the make builder.
package org.eclipse.cdt.core;

import org.eclipse.cdt.managedbuilder.internal.core.MakeBuilder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public class CCorePlugin {
	private static final CCorePlugin instance = new CCorePlugin();

	public static CCorePlugin getDefault() {
		return instance;
	}

	public IProject createCDTProject(IProjectDescription description, IProject project, IProgressMonitor monitor) throws CoreException {
		if (!project.exists()) {
			MakeBuilder.addTo(description);
			project.create(description, monitor);
		}
		if (!project.isOpen())
			project.open(monitor);
		return project;
	}
}
