// Stand-in for the embedded-debug launch delegate: runs the configuration's gdb, found on the
// launch environment's Path (";"-separated), as "<gdb> -x <init file> <program>" in the project's
// folder, and shows it as a gdb process. No debug session is set up.
package com.zylin.embeddedcdt;

import java.io.File;
import java.util.Map;

import org.eclipse.cdt.debug.mi.core.GDBProcess;
import org.eclipse.cdt.debug.mi.core.IMILaunchConfigurationConstants;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.core.model.ILaunchConfigurationDelegate;

public class EmbeddedLaunchDelegate implements ILaunchConfigurationDelegate {
	/**
	 * Mode and monitor are ignored here, so every launch starts gdb the same way, while the real
	 * delegate sets up a debug session only in debug mode.
	 */
	public void launch(ILaunchConfiguration configuration, String mode, ILaunch launch, IProgressMonitor monitor) throws CoreException {
		String gdb = configuration.getAttribute(IMILaunchConfigurationConstants.ATTR_DEBUG_NAME, "gdb");
		Map<String, String> environment = configuration.getAttribute(ILaunchManager.ATTR_ENVIRONMENT_VARIABLES, Map.of());
		File executable = null;
		for (String folder : environment.getOrDefault("Path", "").split(";")) {
			if (executable == null && new File(folder, gdb).canExecute())
				executable = new File(folder, gdb);
		}
		if (executable == null)
			throw new CoreException(Status.error(gdb + " is not found on the Path of " + configuration.getName()));
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(configuration.getAttribute("org.eclipse.cdt.launch.PROJECT_ATTR", ""));
		String[] commandLine = { executable.getPath(), "-x", configuration.getAttribute(IMILaunchConfigurationConstants.ATTR_GDB_INIT, ".gdbinit"),
				configuration.getAttribute("org.eclipse.cdt.launch.PROGRAM_NAME", "") };
		Process process = DebugPlugin.exec(commandLine, project.getLocation().toFile(),
				DebugPlugin.getDefault().getLaunchManager().getEnvironment(configuration));
		new GDBProcess(launch, process, executable.getPath(), null);
	}
}
