// Stand-in for CDT's include path entry (CDT is not served).
package org.eclipse.cdt.core.settings.model;

public class CIncludePathEntry implements ICLanguageSettingEntry {
	private final String name;
	private final int flags;

	public CIncludePathEntry(String name, int flags) {
		this.name = name;
		this.flags = flags;
	}

	public String getName() {
		return name;
	}

	public int getFlags() {
		return flags;
	}
}
