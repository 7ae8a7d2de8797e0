// Stand-in for CDT's C model element (CDT is not served).
package org.eclipse.cdt.core.model;

public interface ICElement {
	ICProject getCProject();
}
