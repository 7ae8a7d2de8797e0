// Stand-in for CDT's build configuration: a <configuration id=".." name=".."> element with a
// <builder> element that the builder settings are written to.
package org.eclipse.cdt.managedbuilder.internal.core;

import org.eclipse.cdt.core.settings.model.extension.CConfigurationData;
import org.eclipse.cdt.managedbuilder.core.IBuilder;
import org.eclipse.cdt.managedbuilder.internal.dataprovider.BuildConfigurationData;
import org.w3c.dom.Element;

public class Configuration {
	private final Element element;
	private final Builder builder;

	public Configuration(ManagedProject project, Configuration base, String id, String name) {
		element = project.getDocument().createElement("configuration");
		element.setAttribute("id", id);
		element.setAttribute("name", name);
		Element builderElement = project.getDocument().createElement("builder");
		element.appendChild(builderElement);
		builder = new Builder(builderElement);
	}

	public IBuilder getEditableBuilder() {
		return builder;
	}

	public CConfigurationData getConfigurationData() {
		return new BuildConfigurationData(element);
	}
}
