// Stand-in for CDT's project description: the <cproject> document of .cproject, one
// <configuration> element for each configuration.
package org.eclipse.cdt.internal.core.settings.model;

import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.cdt.core.settings.model.extension.CConfigurationData;
import org.eclipse.cdt.managedbuilder.internal.dataprovider.BuildConfigurationData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CProjectDescription implements ICProjectDescription {
	private final Document document;

	public CProjectDescription(Document document) {
		this.document = document;
	}

	public Document getDocument() {
		return document;
	}

	/**
	 * Wraps the elements anew on each call, where CDT returns the configurations it holds.
	 */
	public ICConfigurationDescription[] getConfigurations() {
		NodeList list = document.getDocumentElement().getElementsByTagName("configuration");
		ICConfigurationDescription[] configurations = new ICConfigurationDescription[list.getLength()];
		for (int i = 0; i < configurations.length; i++)
			configurations[i] = new CConfigurationDescription((Element) list.item(i));
		return configurations;
	}

	public ICConfigurationDescription createConfiguration(String buildSystemId, CConfigurationData data) {
		// Data other than BuildConfigurationData throws ClassCastException here, where CDT takes
		// any CConfigurationData.
		Element configuration = ((BuildConfigurationData) data).getElement();
		configuration.setAttribute("buildSystemId", buildSystemId);
		document.getDocumentElement().appendChild(configuration);
		return new CConfigurationDescription(configuration);
	}
}
