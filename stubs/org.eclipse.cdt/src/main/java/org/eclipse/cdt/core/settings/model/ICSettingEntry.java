// Stand-in for CDT's setting entry (CDT is not served).
package org.eclipse.cdt.core.settings.model;

public interface ICSettingEntry {
	String getName();

	int getFlags();
}
