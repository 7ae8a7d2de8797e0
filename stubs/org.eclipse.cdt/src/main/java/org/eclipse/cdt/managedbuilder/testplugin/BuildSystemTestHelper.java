package org.eclipse.cdt.managedbuilder.testplugin;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;

public class BuildSystemTestHelper {
	public static IProject createProject(String name, IPath location) throws CoreException {
		return null;
	}
}
