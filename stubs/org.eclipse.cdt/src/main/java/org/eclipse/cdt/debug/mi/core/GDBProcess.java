// Stand-in for CDT's gdb process: a runtime process whose text starts with this class name, as
// the debug event listeners that look for a gdb session test it.
package org.eclipse.cdt.debug.mi.core;

import java.util.Map;

import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.model.RuntimeProcess;

public class GDBProcess extends RuntimeProcess {
	public GDBProcess(ILaunch launch, Process process, String name, Map<String, String> attributes) {
		super(launch, process, name, attributes);
	}
}
