// Stand-in for CDT's language setting of a configuration (CDT is not served).
package org.eclipse.cdt.core.settings.model;

public interface ICLanguageSetting {
	ICLanguageSettingEntry[] getSettingEntries(int kind);
}
