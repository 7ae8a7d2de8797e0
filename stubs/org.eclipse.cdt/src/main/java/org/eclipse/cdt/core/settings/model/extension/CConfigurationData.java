// Stand-in for CDT's configuration data (CDT is not served).
package org.eclipse.cdt.core.settings.model.extension;

public abstract class CConfigurationData {
}
