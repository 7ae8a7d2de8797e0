// Stand-in for CDT's builder: an external make (never the internal builder) whose settings are
// attributes of a <builder> element, the environment <environment name=".." value=".."/> in it.
package org.eclipse.cdt.managedbuilder.internal.core;

import java.util.Map;
import java.util.TreeMap;

import org.eclipse.cdt.managedbuilder.core.IBuilder;
import org.w3c.dom.Element;

public class Builder implements IBuilder {
	private final Element element;

	public Builder(Element element) {
		this.element = element;
	}

	public boolean isInternalBuilder() {
		return false;
	}

	public void setAppendEnvironment(boolean append) {
		element.setAttribute("appendEnvironment", String.valueOf(append));
	}

	public void setEnvironment(Map<String, String> env) {
		while (element.hasChildNodes())
			element.removeChild(element.getFirstChild());
		for (Map.Entry<String, String> variable : new TreeMap<String, String>(env).entrySet()) {
			Element environment = element.getOwnerDocument().createElement("environment");
			environment.setAttribute("name", variable.getKey());
			environment.setAttribute("value", variable.getValue());
			element.appendChild(environment);
		}
	}

	public void setManagedBuildOn(boolean on) {
		element.setAttribute("managedBuildOn", String.valueOf(on));
	}

	public void setIncrementalBuildTarget(String target) {
		element.setAttribute("incrementalBuildTarget", target);
	}
}
