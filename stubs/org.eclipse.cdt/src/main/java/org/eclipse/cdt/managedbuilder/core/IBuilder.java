// Stand-in for CDT's builder settings of a configuration (CDT is not served).
package org.eclipse.cdt.managedbuilder.core;

import java.util.Map;

import org.eclipse.core.runtime.CoreException;

public interface IBuilder {
	boolean isInternalBuilder();

	void setAppendEnvironment(boolean append);

	void setEnvironment(Map<String, String> env);

	void setManagedBuildOn(boolean on) throws CoreException;

	void setIncrementalBuildTarget(String target) throws CoreException;
}
