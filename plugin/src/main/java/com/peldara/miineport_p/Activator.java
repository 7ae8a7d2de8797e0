/*
 * Runs the plug-in's life cycle: start records the shared instance, registers a workspace resource
 * listener and a debug event listener, and schedules a UI job that attaches a perspective listener
 * to the active window. Stop removes both listeners and clears the shared instance. When a GDB
 * process is created, the debug listener calls CheckDebugger, which runs the JTAG tool's port
 * query and, on a zero exit, shows an error on the UI thread and terminates matching debug
 * processes. The static window and shell helpers depend on the instance that start sets.
 */
package com.peldara.miineport_p;

import com.peldara.personal.GenUtil;

import java.io.IOException;

import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.IDebugEventSetListener;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.progress.UIJob;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin {


	// The plug-in ID
	public static final String PLUGIN_ID = "com.peldara.MiiNePort.SDKProject";

	// The shared instance
	private static Activator plugin;
	/**
	 * Dialog title used by the error CheckDebugger shows.
	 */
	private static String MSG_TITLE = "MiiNePort-SDK";
	/**
	 * Both listeners are kept in fields so stop can remove the same objects that start added.
	 */
	private IResourceChangeListener listener;
	private IDebugEventSetListener processListener;

	/**
	 * Returns null when there is no workbench or no active window; throws NullPointerException if
	 * called before start or after stop, because getDefault is then null.
	 */
	public static IWorkbenchWindow getActiveWorkbenchWindow() {
		IWorkbenchWindow win = null;
		IWorkbench w = Activator.getDefault().getWorkbench();
		if (w != null) {
			win = w.getActiveWorkbenchWindow();
		}
		return win;
	}

	/**
	 * Null whenever getActiveWorkbenchWindow is null, so callers passing it to dialogs get a
	 * parentless dialog.
	 */
	public static Shell getActiveWorkbenchShell() {
		Shell s = null;
		IWorkbenchWindow win = getActiveWorkbenchWindow();
		if (win != null) {
			s = win.getShell();
		}
		return s;
	}
	
	/**
	 * The shared instance is set right after super.start and before any listener is added, so
	 * callbacks that use getDefault find it.
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
		
		//check development status;
		GenUtil.ShowDevStatus();
		
		TrayDialog.setDialogHelpAvailable(false);

		listener = new MiiNePortResourceChange();
		// The listener is told only about pre-build and pre-refresh events, not post-change ones.
		ResourcesPlugin.getWorkspace().addResourceChangeListener(listener, IResourceChangeEvent.PRE_BUILD | IResourceChangeEvent.PRE_REFRESH);
		// For each event, the source's toString is tested for a prefix match (indexOf == 0) with
		// the GDB process class name, so a default "ClassName@hash" string matches; only CREATE
		// events of such sources trigger CheckDebugger.
		processListener = new IDebugEventSetListener() {
			@Override
			public void handleDebugEvents(DebugEvent[] events) {
				String strGDB = null;
				int eventKind = 0;
				if (events != null) {
					for (DebugEvent event : events) {
						strGDB = event.getSource().toString();
						if (strGDB.indexOf("org.eclipse.cdt.debug.mi.core.GDBProcess") == 0) {
							eventKind = event.getKind();
							if (eventKind == DebugEvent.CREATE) {
								//{{ for check debugger
								CheckDebugger();
								//}}
							}
						}
					}
				}
			}
		};
		DebugPlugin.getDefault().addDebugEventListener(processListener);
		ChangeApplicationTitle();
	}

	/**
	 * Listeners are removed before the instance is cleared and super.stop runs, the reverse of the
	 * order in start.
	 */
	public void stop(BundleContext context) throws Exception {
		ResourcesPlugin.getWorkspace().removeResourceChangeListener(listener);
		DebugPlugin.getDefault().removeDebugEventListener(processListener);
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return plugin;
	}

	//See If Debugger is connected on USB
	public void CheckDebugger() {
		//Config MiiNePort
		IProcess procDebug = DebugUITools.getCurrentProcess();
		if (procDebug != null) {
			// The launch configuration's name is used as the project name to find the project
			// path.
			String strProjectName = procDebug.getLaunch().getLaunchConfiguration().getName();
			IPath ProjectPath = GenUtil.getProjectPath(strProjectName); 
			// SDK root is the parent of the Eclipse root, with backslashes turned into forward
			// slashes so the command path uses one separator. The path is one argument, so it may
			// hold spaces.
			String sdk_root = GenUtil.getUpperDir(GenUtil.getEclipseRoot().replace("\\", "/"));
			MiiNePortConfig config = MiiNePortConfig.ReadConfigProgram(ProjectPath.toString());
			config.bIsNewProject = false;

			Runtime rt = Runtime.getRuntime();
			String[] strCmd = {String.format("%s/OpenJTAG/jtagmgr.exe",sdk_root), "portinfo"};
			Process procCmd = null;				
			
			try {
				procCmd = rt.exec(strCmd);
				// waitFor blocks the thread delivering the debug event until the tool exits.
				procCmd.waitFor();			
				// A zero exit value is the case that leads to the "no debugger" error and the
				// ending of processes.
				if ((procCmd != null)&&(procCmd.exitValue()==0))
				{
					// Dialogs must run on the UI thread, while debug events arrive on other
					// threads, so the work is wrapped in a UIJob.
					Job job = new UIJob("debug output") {
						@Override
						public IStatus runInUIThread(IProgressMonitor monitor) {

							Shell shell = Activator.getActiveWorkbenchShell();
							MessageDialog.openError(shell, MSG_TITLE, "Check the USB connection.\n\nNo debugger is detected.\nThe debug session will not be continue.\n");
							
							ILaunchManager manager = DebugPlugin.getDefault().getLaunchManager(); 
							IProcess[] processes = manager.getProcesses();
						    // Every launched process is checked; only those whose launch
						    // configuration type belongs to the "com.zylin.embeddedcdt" plug-in
						    // identifier are terminated. A CoreException on one process is printed
						    // and the loop goes on with the next.
						    for (IProcess proc : processes) {
						    	try {
									if (proc.getLaunch().getLaunchConfiguration().getType().getPluginIdentifier().compareTo("com.zylin.embeddedcdt") == 0) {
										proc.terminate();
									}
								} catch (CoreException e) {
									e.printStackTrace();
								}
						    }
							
							return Status.OK_STATUS;
						}

					};
					job.schedule();
				}		
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void ChangeApplicationTitle()
	{
		Job job = new UIJob("Change Application Title") {
			@Override
			public IStatus runInUIThread(IProgressMonitor monitor) {
				
				IWorkbenchWindow workbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
				// No active window yet, e.g. while the workbench starts: the job runs again later.
				if (workbenchWindow == null) {
					// Retries every 1000 ms with no limit until a window is active.
					schedule(1000);
					return Status.OK_STATUS;
				}
				MiiNePortPerspectiveAdapter perspectiveListener = new MiiNePortPerspectiveAdapter();
				workbenchWindow.addPerspectiveListener(perspectiveListener);
				// Called once by hand so the perspective already open is handled without waiting
				// for a switch. With no page open, the listener sets the title once one opens.
				if (workbenchWindow.getActivePage() != null)
					perspectiveListener.perspectiveActivated(workbenchWindow.getActivePage(), workbenchWindow.getActivePage().getPerspective());
				return Status.OK_STATUS;
			}
		};
		// Scheduled rather than run directly, so start returns without waiting for the UI.
		job.schedule();
	}
}
