// Stand-in for CDT's project description: the configurations kept in .cproject.
package org.eclipse.cdt.core.settings.model;

import org.eclipse.cdt.core.settings.model.extension.CConfigurationData;
import org.eclipse.core.runtime.CoreException;

public interface ICProjectDescription {
	ICConfigurationDescription[] getConfigurations();

	ICConfigurationDescription createConfiguration(String buildSystemId, CConfigurationData data) throws CoreException;
}
