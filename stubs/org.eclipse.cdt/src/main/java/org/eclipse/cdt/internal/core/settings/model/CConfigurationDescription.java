// Stand-in for CDT's configuration description: a <configuration> element of .cproject, with its
// <externalSettingsProvider id=".."/> elements and the <externalSetting> each provider gave.
package org.eclipse.cdt.internal.core.settings.model;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.core.settings.model.CExternalSetting;
import org.eclipse.cdt.core.settings.model.CIncludePathEntry;
import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.core.settings.model.ICLanguageSetting;
import org.eclipse.cdt.core.settings.model.ICLanguageSettingEntry;
import org.eclipse.cdt.core.settings.model.ICSettingEntry;
import org.eclipse.cdt.core.settings.model.extension.CExternalSettingProvider;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Platform;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CConfigurationDescription implements ICConfigurationDescription {
	private static final String PROVIDER_POINT = "org.eclipse.cdt.core.externalSettingsProvider";
	private final Element element;

	public CConfigurationDescription(Element element) {
		this.element = element;
	}

	public void setExternalSettingsProviderIds(String[] ids) {
		removeChildren("externalSettingsProvider");
		for (String id : ids) {
			Element provider = element.getOwnerDocument().createElement("externalSettingsProvider");
			provider.setAttribute("id", id);
			element.appendChild(provider);
		}
	}

	public List<String> getExternalSettingsProviderIds() {
		List<String> ids = new ArrayList<String>();
		NodeList providers = element.getElementsByTagName("externalSettingsProvider");
		for (int i = 0; i < providers.getLength(); i++)
			ids.add(((Element) providers.item(i)).getAttribute("id"));
		return ids;
	}

	/** One language setting for every file: the include paths that the providers gave. */
	public ICLanguageSetting getLanguageSettingForFile(IPath path, boolean ignoreExcludeStatus) {
		// The setting ignores the file path and ignoreExcludeStatus, so every file gets the same
		// include paths, and any kind but INCLUDE_PATH gives an empty array; CDT picks the setting
		// by the file's language and also serves macros, libraries and the other kinds.
		return kind -> {
			NodeList paths = element.getElementsByTagName("includePath");
			ICLanguageSettingEntry[] entries = new ICLanguageSettingEntry[kind == ICSettingEntry.INCLUDE_PATH ? paths.getLength() : 0];
			for (int i = 0; i < entries.length; i++) {
				Element entry = (Element) paths.item(i);
				entries[i] = new CIncludePathEntry(entry.getAttribute("name"), Integer.parseInt(entry.getAttribute("flags")));
			}
			return entries;
		};
	}

	/** Replaces the recorded external settings by what the named providers give now. */
	void updateExternalSettings(IProject project) throws CoreException {
		removeChildren("externalSetting");
		for (String id : getExternalSettingsProviderIds()) {
			IExtension extension = Platform.getExtensionRegistry().getExtension(PROVIDER_POINT, id);
			if (extension == null)
				continue;
			for (IConfigurationElement provider : extension.getConfigurationElements()) {
				CExternalSettingProvider settingProvider = (CExternalSettingProvider) provider.createExecutableExtension("class");
				for (CExternalSetting setting : settingProvider.getSettings(project, this)) {
					Element recorded = element.getOwnerDocument().createElement("externalSetting");
					recorded.setAttribute("provider", id);
					for (ICSettingEntry entry : setting.getEntries()) {
						Element includePath = element.getOwnerDocument().createElement("includePath");
						includePath.setAttribute("name", entry.getName());
						includePath.setAttribute("flags", String.valueOf(entry.getFlags()));
						recorded.appendChild(includePath);
					}
					element.appendChild(recorded);
				}
			}
		}
	}

	private void removeChildren(String name) {
		NodeList children = element.getElementsByTagName(name);
		for (int i = children.getLength() - 1; i >= 0; i--)
			element.removeChild(children.item(i));
	}
}
