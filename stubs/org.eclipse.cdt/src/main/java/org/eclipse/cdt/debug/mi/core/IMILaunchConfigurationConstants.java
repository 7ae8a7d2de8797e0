// Stand-in for CDT's gdb launch attribute names (CDT is not served).
package org.eclipse.cdt.debug.mi.core;

public interface IMILaunchConfigurationConstants {
	String ATTR_DEBUG_NAME = "org.eclipse.cdt.debug.mi.core.DEBUG_NAME";
	String ATTR_GDB_INIT = "org.eclipse.cdt.debug.mi.core.GDB_INIT";
}
