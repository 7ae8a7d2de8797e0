// Stand-in for CDT's language setting entry (CDT is not served).
package org.eclipse.cdt.core.settings.model;

public interface ICLanguageSettingEntry extends ICSettingEntry {
}
