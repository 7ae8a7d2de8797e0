// Stand-in for the embedded-debug launch tabs: the configuration's environment (the Path the
// gdb is found on) and the common launch settings, so Debug Configurations can show it.
package com.zylin.embeddedcdt;

import org.eclipse.debug.ui.AbstractLaunchConfigurationTabGroup;
import org.eclipse.debug.ui.CommonTab;
import org.eclipse.debug.ui.EnvironmentTab;
import org.eclipse.debug.ui.ILaunchConfigurationDialog;
import org.eclipse.debug.ui.ILaunchConfigurationTab;

public class EmbeddedLaunchTabGroup extends AbstractLaunchConfigurationTabGroup {
	public void createTabs(ILaunchConfigurationDialog dialog, String mode) {
		setTabs(new ILaunchConfigurationTab[] { new EnvironmentTab(), new CommonTab() });
	}
}
