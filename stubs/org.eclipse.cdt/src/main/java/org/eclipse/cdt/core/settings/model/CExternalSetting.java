// Stand-in for CDT's external setting: the entries a provider hands to a configuration.
package org.eclipse.cdt.core.settings.model;

public class CExternalSetting {
	private final ICSettingEntry[] entries;

	public CExternalSetting(String[] languageIds, String[] contentTypeIds, String[] extensions, ICSettingEntry[] entries) {
		this.entries = entries;
	}

	public ICSettingEntry[] getEntries() {
		return entries.clone();
	}
}
