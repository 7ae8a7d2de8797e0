// Stand-in for CDT's setting entry (CDT is not served).
package org.eclipse.cdt.core.settings.model;

public interface ICSettingEntry {
	int INCLUDE_PATH = 1;

	String getName();

	int getFlags();
}
