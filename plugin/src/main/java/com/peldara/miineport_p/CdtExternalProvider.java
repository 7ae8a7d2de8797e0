/*
 * Supplies CDT with one external include-path setting that points at the rtos include folder of
 * the SDK version named in the project's "MIINEPORT_VERSION" preference. Each getSettings call
 * rebuilds the entry list from scratch, copies it into an array and wraps it in a single
 * CExternalSetting with no language, content-type or extension filters.
 */
package com.peldara.miineport_p;

import com.peldara.personal.GenUtil;

import java.util.ArrayList;

import org.eclipse.cdt.core.settings.model.CExternalSetting;
import org.eclipse.cdt.core.settings.model.CIncludePathEntry;
import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.core.settings.model.ICLanguageSetting;
import org.eclipse.cdt.core.settings.model.ICLanguageSettingEntry;
import org.eclipse.cdt.core.settings.model.ICSettingEntry;
import org.eclipse.cdt.core.settings.model.extension.CExternalSettingProvider;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Path;

public class CdtExternalProvider extends CExternalSettingProvider {

	/**
	 * Shared by all getSettings calls on this object; it is cleared at the start of each call so
	 * entries do not pile up.
	 */
	private ArrayList <ICSettingEntry> SettingArray = new ArrayList<ICSettingEntry>();

	public CdtExternalProvider()
	{
		super();
	}
	
	//return a string array of symbolics IDs  
	public static String[] getExternalPIds(){
		return new String[]{
				"com.peldara.miineport_p.external_provider",
		};
	}

	public CExternalSetting[] getSettings(IProject project,
			ICConfigurationDescription cfg) {

		CExternalSetting[] settings = null;
		ICSettingEntry [] entries = null;
		SettingArray.clear();

		String strVersion = MiiNePortConfig.getPreferenceString(project, "MIINEPORT_VERSION");
		// Unlike Activator, backslashes are not replaced here. A null version is concatenated as
		// the text "null", giving a path ending in "/null/rtos/include"; with version "V1" it ends
		// in "/V1/rtos/include".
		String strIncludeRtos = GenUtil.getUpperDir(GenUtil.getEclipseRoot())+"/"+strVersion+"/rtos/include";
		SettingArray.add(new CIncludePathEntry(strIncludeRtos, 0));
		if(SettingArray.size()<=0) {
			ICLanguageSetting ls = cfg.getLanguageSettingForFile(new Path("a.c"),  true);
			ICLanguageSettingEntry[] lentries = ls.getSettingEntries(ICSettingEntry.INCLUDE_PATH);
			settings = new CExternalSetting[] {
					new CExternalSetting(null, null, null, lentries)
			};
			return settings.clone() ;
		}
		
		// The list is copied into an array because CExternalSetting takes an array of entries.
		entries = new ICSettingEntry[SettingArray.size()];
		for(int i=0;i<SettingArray.size();i++) {
			entries[i] = SettingArray.get(i);
		}

		settings = new CExternalSetting[] {
				new CExternalSetting(null, null, null, entries)
		};
		return settings.clone();
	}

}
