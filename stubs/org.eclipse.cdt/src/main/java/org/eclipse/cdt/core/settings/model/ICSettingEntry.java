package org.eclipse.cdt.core.settings.model;

public interface ICSettingEntry {
	String getName();

	int getFlags();
}
