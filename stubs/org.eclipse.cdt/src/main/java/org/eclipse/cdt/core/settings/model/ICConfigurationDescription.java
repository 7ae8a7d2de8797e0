// Stand-in for CDT's configuration description (CDT is not served).
package org.eclipse.cdt.core.settings.model;

import org.eclipse.core.runtime.IPath;

public interface ICConfigurationDescription {
	void setExternalSettingsProviderIds(String[] ids);

	ICLanguageSetting getLanguageSettingForFile(IPath path, boolean ignoreExcludeStatus);
}
