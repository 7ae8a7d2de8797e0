// Stand-in for CDT's core plug-in: makes the C project as a plain, open workspace project.
package org.eclipse.cdt.core;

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
		if (!project.exists())
			project.create(description, monitor);
		if (!project.isOpen())
			project.open(monitor);
		return project;
	}
}
