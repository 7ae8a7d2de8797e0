// Stand-in for CDT's managed project: the project description its configurations go into.
package org.eclipse.cdt.managedbuilder.internal.core;

import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.cdt.internal.core.settings.model.CProjectDescription;
import org.w3c.dom.Document;

public class ManagedProject {
	private final Document document;

	public ManagedProject(ICProjectDescription description) {
		document = ((CProjectDescription) description).getDocument();
	}

	Document getDocument() {
		return document;
	}
}
