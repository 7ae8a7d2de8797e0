// Stand-in for CDT's external settings provider, the class that the extensions of
// org.eclipse.cdt.core.externalSettingsProvider name.
package org.eclipse.cdt.core.settings.model.extension;

import org.eclipse.cdt.core.settings.model.CExternalSetting;
import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.core.resources.IProject;

public abstract class CExternalSettingProvider {
	public abstract CExternalSetting[] getSettings(IProject project, ICConfigurationDescription cfg);
}
