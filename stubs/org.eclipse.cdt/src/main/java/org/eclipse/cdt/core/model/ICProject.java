// Stand-in for CDT's C project element (CDT is not served).
package org.eclipse.cdt.core.model;

import org.eclipse.core.resources.IProject;

public interface ICProject {
	IProject getProject();
}
