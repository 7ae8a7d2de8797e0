// Stand-in for CDT's build configuration data: the <configuration> element that a
// Configuration fills, until the project description takes it in.
package org.eclipse.cdt.managedbuilder.internal.dataprovider;

import org.eclipse.cdt.core.settings.model.extension.CConfigurationData;
import org.w3c.dom.Element;

public class BuildConfigurationData extends CConfigurationData {
	private final Element element;

	public BuildConfigurationData(Element element) {
		this.element = element;
	}

	public Element getElement() {
		return element;
	}
}
