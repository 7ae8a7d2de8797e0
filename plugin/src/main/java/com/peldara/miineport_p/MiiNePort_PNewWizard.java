/*
 * Runs a six-page wizard that collects settings for an embedded firmware project into one shared
 * MiiNePortConfig, then either creates a new C project from an SDK template or rewrites the
 * generated sources of an existing one. Every page gets the same CurrentConfig reference when
 * addPages builds it, and the Update* methods copy widget values into that object only once their
 * checks pass. getNextPage checks the page being left, and performFinish checks all pages again in
 * a fixed order before it writes anything. To edit an existing project, setProjectConfig must run
 * before addPages, because it replaces CurrentConfig and the pages keep whichever object they were
 * given.
 */
package com.peldara.miineport_p;

import com.peldara.personal.GenUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.cdt.core.CCorePlugin;
import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.cdt.core.settings.model.ICProjectDescriptionManager;
import org.eclipse.cdt.core.settings.model.extension.CConfigurationData;
import org.eclipse.cdt.debug.mi.core.IMILaunchConfigurationConstants;
import org.eclipse.cdt.managedbuilder.core.IBuilder;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.cdt.managedbuilder.internal.core.Configuration;
import org.eclipse.cdt.managedbuilder.internal.core.ManagedProject;
import org.eclipse.cdt.managedbuilder.testplugin.BuildSystemTestHelper;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.wizards.datatransfer.FileSystemStructureProvider;
import org.eclipse.ui.wizards.datatransfer.ImportOperation;

/**
 * Each Update* method both validates one page and copies it into CurrentConfig, so a page's values
 * reach the config only through these methods.
 */
public class MiiNePort_PNewWizard extends Wizard implements INewWizard {
	private Page_CreateProject pageCreate;
	private Page_Application pageApplication;
	private Page_NetworkSetting pageNetwork;
	private Page_ProgramSelection pageSelection;
	private Page_SerialParam pageSerialParam;
	private Page_Confirm pageConfirm;

	/**
	 * The one config object every page reads and writes; setProjectConfig replaces it with the
	 * settings read from an existing project, so it must be replaced before the pages capture it.
	 */
	private MiiNePortConfig CurrentConfig = new MiiNePortConfig();
	/**
	 * Serves as both the window title set in init and the title of every dialog this class opens.
	 */
	private final String MSG_TITLE = "MiiNePort-SDK Project";
	/**
	 * Constructor for MiiNePort_PNewWizard.
	 */
	public MiiNePort_PNewWizard() {
		super();
		// Tells the JFace wizard container to reserve a progress area for this wizard.
		setNeedsProgressMonitor(true);
	}

	/**
	 * Adding the page to the wizard.
	 */

	public void addPages() {
		PreferenceStore ps = null;
		// UpdatePageApplication later searches the static list
		// Page_Application.OpModePage.listOpModePage, so this static state is reset before any
		// page is built.
		Page_Application.OpModePage.Reset();

		// Only a new project reads the workbench-wide preferences that performFinish saved on an
		// earlier run; an existing project keeps the location it was loaded with.
		if (CurrentConfig.bIsNewProject) {
			ps = new PreferenceStore(GenUtil.getEclipseRoot() +
					 "/configuration/.settings/com.peldara.miineportsdk.prefs");

			try {
				// If the file can't be read, for example on the first run before performFinish has
				// saved it, the IOException is ignored and the config keeps its current location
				// fields.
				ps.load();

				// The stored location is copied only when the saved flag says a custom location
				// was used, so a default-location choice doesn't overwrite the config.
				if (!ps.getBoolean("IS_DEFAULT_LOCATION")) {
					CurrentConfig.bIsDefaultLocation =
							ps.getBoolean("IS_DEFAULT_LOCATION");
					CurrentConfig.strProjectLocation =
							ps.getString("DEFAULT_PROJECT_LOCATION");
				}
			} catch (IOException ignore) {
			}
		}

		// The order of the addPage calls sets the Next order that super.getNextPage follows:
		// create, application, network, serial parameters, program selection, confirm.
		pageCreate = new Page_CreateProject("CreatePage", CurrentConfig);
		addPage(pageCreate);

		pageApplication = new Page_Application("ApplicationPage", CurrentConfig);
		addPage(pageApplication);

		pageNetwork = new Page_NetworkSetting("NetworkPage", CurrentConfig);
		addPage(pageNetwork);

		pageSerialParam = new Page_SerialParam("SerialParamPage", CurrentConfig);
		addPage(pageSerialParam);

		pageSelection = new Page_ProgramSelection("SelectionPage", CurrentConfig);
		addPage(pageSelection);

		pageConfirm = new Page_Confirm("ConfirmPage", CurrentConfig);
		addPage(pageConfirm);
	}

	/**
	 * Creates the workspace project, gives it Debug and Release make configurations, replaces its
	 * debug launch configuration and copies the SDK template into its folder. It returns the
	 * project, and a CoreException from the workspace, CDT or launch APIs goes to performFinish.
	 */
	private IProject CreateMiiNePortProject() throws CoreException{
		Path PathName;
		// A null path makes the project helper place the project in the default workspace
		// location.
		if (CurrentConfig.bIsDefaultLocation) {
			PathName = null;
		}
		else {
			// For a custom location, the project folder is the location plus the project name.
			PathName = new Path(CurrentConfig.strProjectLocation + "/" + CurrentConfig.strProjectName);
			String strLocation = (new Path(CurrentConfig.strProjectLocation)).removeTrailingSeparator().
					makeUNC(true).toString();
			String strWorkspaceRoot = ResourcesPlugin.getWorkspace().getRoot().getLocation().removeTrailingSeparator().
					makeUNC(true).toString();
			// Both strings are normalised the same way, trailing separator removed and UNC flag
			// set, so a custom location that is really the workspace root still counts as the
			// default. For example, "C:/ws/" and a workspace root of "C:/ws" both reduce to the
			// same text and give a null path.
			if ( strLocation.compareTo(strWorkspaceRoot)  == 0) {
				PathName = null;
			}
		}

		//Use CDT generate empty project.

		IProject newProjectHandle = BuildSystemTestHelper.createProject(CurrentConfig.strProjectName,PathName);
		// The handle from the helper is then turned into a C project through a fresh project
		// description carrying the handle's name.
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		Assert.isNotNull(newProjectHandle);
		IProjectDescription description = workspace.newProjectDescription(newProjectHandle.getName());
		// createCDTProject adds the C nature to the handle, and the next assertion requires the
		// project to be open before its build settings are touched.
		IProject project = CCorePlugin.getDefault().createCDTProject(description, newProjectHandle, new NullProgressMonitor());
		Assert.isTrue(newProjectHandle.isOpen());

		//Get Model API
		ICProjectDescriptionManager mngr = CoreModel.getDefault().getProjectDescriptionManager();
		// A new description is built here rather than loaded, so the two configurations below are
		// the ones written back to the project.
		ICProjectDescription proj_des = mngr.createProjectDescription(project, false);
		// Wrapping the description in a ManagedProject lets Configuration objects be created
		// against it.
		ManagedProject mProj = new ManagedProject(proj_des);

		Map<String, String> BldMap = new HashMap<String, String>();

		// PWD is set to location plus "/" plus name, the same folder the template is copied into
		// at the end of this method, so both builders run with the project folder in their
		// environment.
		BldMap.put("PWD", String.format("%s/%s",
				CurrentConfig.strProjectLocation,
				CurrentConfig.strProjectName));

		//Create Configuration(Debug)
		/* Configuration */

		Configuration cfg_dbg = new Configuration(mProj, null, "com.peldara.miineportsdk.debug", "Debug");
		// The Debug configuration's builder is made editable so its environment and make target
		// can be set.
		IBuilder bld_dbg = cfg_dbg.getEditableBuilder();

		Assert.isNotNull(bld_dbg);
		// The assertion requires an external builder, because the settings below (managed build
		// off, a named make target) only make sense for one.
		Assert.isTrue(bld_dbg.isInternalBuilder()==false);
		// Appending keeps the normal process environment and adds BldMap on top, instead of
		// replacing the whole environment with one variable.
		bld_dbg.setAppendEnvironment(true);
		bld_dbg.setEnvironment(BldMap);

		// With managed build off, CDT doesn't generate makefiles, and an incremental build runs
		// the target named "debug" from the project's own makefile.
		bld_dbg.setManagedBuildOn(false);
		bld_dbg.setIncrementalBuildTarget("debug");

		// The configuration's data is registered with the description under the managed-build
		// provider id; nothing reaches the project until setProjectDescription runs after the
		// Release configuration is added too.
		CConfigurationData data_dbg = cfg_dbg.getConfigurationData();
		Assert.isNotNull(data_dbg);
		proj_des.createConfiguration(ManagedBuildManager.CFG_DATA_PROVIDER_ID, data_dbg);


		//Create Configuration(Release)
		Configuration cfg_res = new Configuration(mProj, null, "com.peldara.miineportsdk.release", "Release");
		// The Release configuration repeats the Debug setup with the "release" make target and the
		// same shared BldMap.
		IBuilder bld_res = cfg_res.getEditableBuilder();
		Assert.isNotNull(bld_res);
		Assert.isTrue(bld_res.isInternalBuilder()==false);
		bld_res.setAppendEnvironment(true);
		bld_res.setEnvironment(BldMap);
		bld_res.setIncrementalBuildTarget("release");
		bld_res.setManagedBuildOn(false);

		CConfigurationData data_res = cfg_res.getConfigurationData();
		Assert.isNotNull(data_res);
		// After this registration the next call writes both configurations into the project in one
		// step.
		proj_des.createConfiguration(ManagedBuildManager.CFG_DATA_PROVIDER_ID, data_res);
		//Update Setting
		mngr.setProjectDescription(project, proj_des);

		//ReCreate Launch config
		/* Launch configuration */
		ILaunchManager manager = DebugPlugin.getDefault().getLaunchManager();
			//Delete the previous configuration with the same name
		ILaunchConfigurationType type =	manager.getLaunchConfigurationType("com.zylin.embeddedcdt.idle");
		// Every launch configuration of the named type is listed so that one left over from an
		// earlier project with the same name can be removed.
		ILaunchConfiguration[] configurations = manager.getLaunchConfigurations(type);

		// Only the first configuration whose name equals the project name is deleted, then the
		// loop stops.
		for (int i = 0; i < configurations.length; i++) {
			ILaunchConfiguration configuration = configurations[i];
			if (configuration.getName().equals(CurrentConfig.strProjectName)) {
				configuration.delete();
				break;
			}
		}

		//re-create AND modify the configuration details
		ILaunchConfigurationWorkingCopy workingCopy = type.newInstance(null, CurrentConfig.strProjectName);
		// The launch is tied to the project by name, doesn't stop at main by default, and runs the
		// ELF at the project-relative path "Debug/MiiNePort_SDK.elf".
		workingCopy.setAttribute("org.eclipse.cdt.launch.PROJECT_ATTR", CurrentConfig.strProjectName);
		workingCopy.setAttribute("org.eclipse.cdt.launch.DEBUGGER_STOP_AT_MAIN", false);
		workingCopy.setAttribute("org.eclipse.cdt.launch.PROGRAM_NAME", "Debug/MiiNePort_SDK.elf");

		//set the debugger for the launch to be wired into the debugger extension point
		workingCopy.setAttribute("org.eclipse.cdt.launch.DEBUGGER_ID", "com.zylin.embeddedcdt.EmbeddedCDebugger");

		//now add in all the zylin specific stuff
		workingCopy.setAttribute("com.zylin.embeddedcdt.debugger_init_commands", "break main\ncontinue");

		//add in the arm toolchain
		workingCopy.setAttribute(IMILaunchConfigurationConstants.ATTR_DEBUG_NAME, "arm-elf-gdb");
		// The debugger is given an init command file named ".gdbcmd", a relative name.
		workingCopy.setAttribute(IMILaunchConfigurationConstants.ATTR_GDB_INIT, ".gdbcmd");

		//add the toolchain to the path of the debug environment
		workingCopy.setAttribute("org.eclipse.debug.core.appendEnvironmentVariables", true);
		// Backslashes in the Eclipse root are turned into forward slashes before
		// GenUtil.getUpperDir, so the paths formatted from sdk_root here and below use one
		// separator style.
		String sdk_root = GenUtil.getUpperDir(GenUtil.getEclipseRoot().replace("\\", "/"));
		// Because appending was switched on above, these variables are added to the launching
		// environment, and "Path" replaces the one inherited by the debug session.
		Map<String, String> EnvMap = new HashMap<String, String>();
		EnvMap.put("CYGWIN", "nodosfilewarning");
		// Path is a semicolon-separated list of three folders under sdk_root plus the system
		// folder, so every %s here is filled with the same sdk_root.
		EnvMap.put("Path", String.format("%s/cygwin/bin;%s/cygwin/opt/gnutools/arm-elf/bin;C:/WINDOWS/system32;%s/OpenOCD",
				sdk_root,sdk_root,sdk_root));
		// The working copy only becomes a stored launch configuration after doSave below.
		workingCopy.setAttribute("org.eclipse.debug.core.environmentVariables", EnvMap);

		// now save the configuration launch config
		workingCopy.doSave();


		//Extract template file into project
		CurrentConfig.resourceMap.CreateResource((sdk_root + "/"+CurrentConfig.strVersion + "/template"),
				(CurrentConfig.strProjectLocation + "/"+CurrentConfig.strProjectName));
		// The template folder under sdk_root and the OS version string, and the project folder,
		// are handed to resourceMap first; doCopy then does the copy.
		CurrentConfig.resourceMap.doCopy();

		// The returned project is what performFinish passes to createExternalSettings.
		return project;
	}

	/**
	 * Returns true only when every page passes validation and every file step succeeds. An
	 * existing project has its generated files rewritten; a new project has its preferences saved,
	 * its project created and miine_apps.c generated, in that order.
	 */
	public boolean performFinish() {
		String strPath;
		int nIndex = 0;
		PreferenceStore ps = null;
		IProject project;

		// Folder of operation-mode samples inside the SDK template for the chosen OS version;
		// unlike sdk_root in the other two places, the Eclipse root is used here without swapping
		// backslashes.
		strPath = (GenUtil.getUpperDir(GenUtil.getEclipseRoot()) + "/" +
				CurrentConfig.strVersion+ "/template" + "/apps/application/opmode");

		MiiNePortConfig.SampleAppDesc sample;
		// Samples are fetched by index until GetNextAppSample returns null, and the index goes up
		// on both branches, so an invalid sample at index 2 is skipped and index 3 is still tried.
		// The valid ones land in listOpMode, where CreateMiiNeApps looks up the entry for the
		// default operation mode.
		while((sample = MiiNePortConfig.GetNextAppSample(strPath, nIndex)) != null) {
			if (!sample.valid) {
				nIndex++;
				continue;
			}
			CurrentConfig.listOpMode.add(sample);
			++nIndex;
		}


		// An existing project is checked with check_exist false, since its own name is already in
		// the workspace and its folder already exists.
		if (!CurrentConfig.bIsNewProject) {
			// The create page is checked first because UpdatePageApplication's hardware-trigger
			// check reads Platform and the D0 to D3 settings that UpdatePageCreateProject stores.
			// The || chain stops at the first failing page, and that page has already shown its
			// own error dialog.
			if (!UpdatePageCreateProject(false) ||
				!UpdatePageNetwork() ||
				!UpdatePageProgram(CurrentConfig.Platform) ||
				!UpdatePageSerialParam() ||
				!UpdatePageApplication()) {
				return false;
			}

			// Modify miine_apps.c
			if (!MiiNePortConfig.ModifyMiiNeApps(CurrentConfig)) {
				MessageDialog.openError(null, MSG_TITLE,
				"Failed to create miine_apps.c @performFinish.");
				return false;
			}

			// Modify makefile
			if (!MiiNePortConfig.ModifyMakefile(CurrentConfig)) {
				MessageDialog.openError(null, MSG_TITLE,
				"Failed to create makefile.def @performFinish.");
				return false;
			}

			// Modify makefile.def
			if (!MiiNePortConfig.ModifyMakefileDef(CurrentConfig)) {
				MessageDialog.openError(null, MSG_TITLE,
				"Failed to create makefile.def @performFinish.");
				return false;
			}

			// Backslashes become forward slashes here too before the parent folder is taken,
			// matching the sdk_root built in CreateMiiNePortProject.
			String sdk_root = GenUtil.getUpperDir(GenUtil.getEclipseRoot().replace("\\", "/"));
			// AdjustResource gets the same template and project folders that
			// CreateMiiNePortProject gives CreateResource, so template files can be brought in
			// line with the current settings and project name.
			CurrentConfig.resourceMap.AdjustResource(
					(sdk_root + "/" + CurrentConfig.strVersion + "/template"),
					(CurrentConfig.strProjectLocation + "/" + CurrentConfig.strProjectName));
			// An existing project only has its external settings providers re-evaluated; a new
			// project has the provider ids set on its description in createExternalSettings.
			updateExternalSettings();
			CurrentConfig.RefreshLocal();
			return true;
		}
		else {
			// For a new project, check_exist true also rejects names already in the workspace and
			// may create the location folder and the project folder as part of validation.
			if (!UpdatePageCreateProject(true) ||
				!UpdatePageNetwork() ||
				!UpdatePageProgram(CurrentConfig.Platform) ||
				!UpdatePageSerialParam() ||
				!UpdatePageApplication())	{
				return false;
			}


			// The same workbench-wide preference file that addPages reads, so the location picked
			// here is offered again the next time the wizard opens.
			ps = new PreferenceStore(GenUtil.getEclipseRoot()+
					"/configuration/.settings/com.peldara.miineportsdk.prefs");
			try {
				// A load failure only shows a warning; the values below are still set and saved,
				// which can create the file.
				ps.load();
			} catch (IOException e) {
				e.printStackTrace();
				MessageDialog.openWarning(null, MSG_TITLE,
				"Warning: Failed to get preference stroe @performFinish1.");
			}

			// The location and default flag are saved before the project exists, so they stay
			// saved even if project creation fails below.
			ps.setValue("DEFAULT_PROJECT_LOCATION",
						CurrentConfig.strProjectLocation);
			ps.setValue("IS_DEFAULT_LOCATION",
						CurrentConfig.bIsDefaultLocation);

			try {
				// A save failure is only printed and doesn't stop project creation.
				ps.save();
			} catch (IOException e) {
				e.printStackTrace();
			}

			/* Create MiiNePort Project */
			try{
				// Any CoreException from project, configuration or launch setup ends the wizard
				// with an error and a false result.
				project  = CreateMiiNePortProject();
			}
			catch(CoreException e){
				e.printStackTrace();
				MessageDialog.openError(null, MSG_TITLE,
				"Failed to create project @performFinish.");
				return false;
			}

			// Create miine_apps.c
			if (!CreateMiiNeApps(CurrentConfig)) {
				MessageDialog.openError(null, MSG_TITLE,
				"Failed to create miine_apps.c @performFinish.");
				return false;
			}

			// Modify miine_apps
			if (!MiiNePortConfig.ModifyMiiNeApps(CurrentConfig)) {
				MessageDialog.openError(null, MSG_TITLE,
				"Failed to create miine_apps @performFinish.");
				return false;
			}

			// Modify makefile.def
			if (!MiiNePortConfig.ModifyMakefileDef(CurrentConfig)) {
				MessageDialog.openError(null, MSG_TITLE,
				"Failed to create makefile.def @performFinish.");
				return false;
			}

			// Modify makefile
			if (!MiiNePortConfig.ModifyMakefile(CurrentConfig)) {
				MessageDialog.openError(null, MSG_TITLE,
				"Failed to create makefile @performFinish.");
				return false;
			}

			// The provider ids are set on the new project's description before the final refresh.
			createExternalSettings(project);
			CurrentConfig.RefreshLocal();

			return true;
		}
	}

	/**
	 * We will accept the selection in the workbench to see if
	 * we can initialize from it.
	 * @see IWorkbenchWizard#init(IWorkbench, IStructuredSelection)
	 */
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		// The workbench and selection are not used; only the window title is set.
		this.setWindowTitle(MSG_TITLE);
	}

	/**
	 * The next page is found first, then the page being left is checked; on failure the same page
	 * comes back, so the wizard stays where it is. Page_Confirm has no branch and passes straight
	 * through.
	 */
	public IWizardPage getNextPage(IWizardPage page) {

		// The next page comes from the order the pages were added in addPages.
		IWizardPage nextPage = super.getNextPage(page);

		if (page instanceof Page_CreateProject) {
			if (!UpdatePageCreateProject(false))
				return page;
		}
		else if (page instanceof Page_Application) {
			if (!UpdatePageApplication())
				return page;
		}
		else if ( page instanceof Page_NetworkSetting) {
			if (!UpdatePageNetwork())
				return page;
		}
		else if (page instanceof Page_SerialParam) {
			if (!UpdatePageSerialParam())
				return page;
		}
		else if (page instanceof Page_ProgramSelection) {
			// The program page is last before the confirm page, and UpdatePageProgram also pushes
			// the config to the confirm page, so that page shows the checked values.
			if (!UpdatePageProgram(CurrentConfig.Platform))
				return page;
		}
		return nextPage;
	}

	/**
	 * Returns false and shows one error dialog if str is empty or contains any character listed in
	 * cmpArr, and true otherwise. For "my/proj" with the project-name filter, '/' matches and the
	 * dialog lists every forbidden character.
	 */
	public boolean CheckSpecialChar(String str, Byte[] cmpArr, String prefix_msg) {
		if (str.isEmpty()) {
			MessageDialog.openError(
					getShell(), MSG_TITLE, prefix_msg + "can't be empty");
			return false;
		}

		// Each character of str is compared with the whole filter, so the cost is the length of
		// str times the filter size, and the first match ends the scan.
		for (int i = 0; i < str.length(); i++) {
			for (int j = 0; j < cmpArr.length; j++) {
				// Byte elements are unboxed here and compared with the character at the same
				// index.
				if (str.charAt(i) == cmpArr[j]) {
					// The error lists the whole filter, not only the matched character, with a
					// space shown as the word "space", so the user sees every character to avoid.
					String s = "";
					for (int k = 0; k < cmpArr.length; k++)
						if (cmpArr[k] == ' ')
							s+= "space ";
						else
							s += String.format("%c ", cmpArr[k]);
					MessageDialog.openError(
							getShell(), MSG_TITLE,
							prefix_msg + " can't contains " +s);
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Sets the provider ids from CdtExternalProvider on the project's first configuration, the one
	 * at index 0 in the description, and writes the description back. A CoreException only shows a
	 * dialog and doesn't change performFinish's result.
	 */
	private void createExternalSettings(IProject project) {
		CoreModel model = CoreModel.getDefault();
		ICProjectDescriptionManager mngr = model.getProjectDescriptionManager();
		ICProjectDescription proj_des = model.getProjectDescription(project);

		// Only the configuration at index 0 is changed; any other configuration keeps its own
		// provider ids.
		ICConfigurationDescription cfgDes = proj_des.getConfigurations()[0];
		String[] extPIds = CdtExternalProvider.getExternalPIds();
		// The change reaches the project only through setProjectDescription below.
		cfgDes.setExternalSettingsProviderIds(extPIds);

		try {
			mngr.setProjectDescription(project, proj_des);
		} catch (CoreException e) {
			e.printStackTrace();
			MessageDialog.openError(null, GenUtil.getTitle(),
					"Error: Failed to set project include path @createExternalSettings");
		}
	}

	/**
	 * Asks CDT to re-evaluate the settings supplied by the given external providers instead of
	 * editing one project's description, with no progress monitor.
	 */
	private void updateExternalSettings() {
		CoreModel model = CoreModel.getDefault();
		ICProjectDescriptionManager mngr = model.getProjectDescriptionManager();
		String[] extPIds = CdtExternalProvider.getExternalPIds();
		mngr.updateExternalSettingsProviders(extPIds, null);
	}

	/**
	 * Imports the direct children of the project folder on disk into a workspace container named
	 * after the project, with OverwriteQuery answering overwrite questions. Failures of the import
	 * are only printed.
	 */
	public void ImportCurrentProject() {
		String strSource = CurrentConfig.strProjectLocation + "/" +
				CurrentConfig.strProjectName;

		File f = new File(strSource);
		// A single-segment path, which ImportOperation treats as the container with the project's
		// name.
		Path path = new Path(CurrentConfig.strProjectName);

		List filesToImport =
				FileSystemStructureProvider.INSTANCE.getChildren(f);
		ImportOperation importOperation = new ImportOperation(path, f,
				FileSystemStructureProvider.INSTANCE,
				new OverwriteQuery(), filesToImport);
		// With container structure off, the children go straight under the project container
		// instead of under a copy of the source folder's own path.
		importOperation.setCreateContainerStructure(false);
		IProgressMonitor monitor = new NullProgressMonitor();
		try {
			importOperation.run(monitor);
		} catch (InvocationTargetException e1) {
			e1.printStackTrace();
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Checks the project name and location, and with check_exist true also the workspace name list
	 * and the project folder, then copies the create page into CurrentConfig. Returns false after
	 * showing a dialog for the first problem found.
	 */
	private boolean UpdatePageCreateProject(boolean check_exist) {
		// Forbidden characters for a project name, which include the path separators and the drive
		// colon.
		final Byte[] DefaultFilter	=	{(byte)'\\',	(byte)'/',		(byte)':',
									(byte)'*',		(byte)'?',		(byte)'"',
									(byte)'<',		(byte)'>',		(byte)'|',
									(byte)'\''};
		// The location filter drops '\\', '/' and ':' from the name filter because a location is a
		// full path.
		final Byte[] PathFilter =	{(byte)'*',		(byte)'?',		(byte)'"',
									(byte)'<',		(byte)'>',		(byte)'|',
									(byte)'\''};

		int val = 0;
		String str;

		str = pageCreate.GetProjectName();
		if (!CheckSpecialChar(str, DefaultFilter, "Project name")) {
			return false;
		}

		// The workspace-name check runs only for new projects; CheckExistProjectName returns false
		// when a project with the same name, ignoring case, already exists.
		if (check_exist && !CheckExistProjectName(str)) {
			MessageDialog.openError(getShell(), MSG_TITLE,
					"Project name is already exist in project list. " +
					"Please select another project name.");
			return false;
		}

		str = pageCreate.GetLocation();
		if (!CheckSpecialChar(str, PathFilter, "Location")) {
			return false;
		}

		// if the path is not exist, create it.
		File Dir = new File(str);

		try {
			// A missing location folder is created only after the user says yes; answering no
			// keeps the wizard on this page.
			if(!Dir.exists()) {
				boolean bCreate = MessageDialog.openQuestion(getShell(),
						MSG_TITLE,
						"Do you want to create new directory?\n\n" +
						"Location: " + str + " is not exist. " +
						"Select yes to create directory automatically.\n" +
						"If you don't want to create any directory, " +
						"please select NO.\n");
				if (bCreate == false) {
					return false;
				}
				else {
					FileUtils.createDir(Dir);
				}
			}
		} catch (SecurityException ignore) {
			MessageDialog.openError(getShell(), MSG_TITLE,
					"You have no privilege to access " + str + ".");
			return false;
		}

		if (check_exist) {
			// str now names the project folder itself, for example location "C:/work" and name
			// "demo" give "C:/work/demo".
			str += "/" +  pageCreate.GetProjectName();
			// if the exist the same name folder in specific path.
			try {
				File DestDir = new File(str);
				if(!DestDir.exists()) {
					// A missing project folder is created during validation, before the project
					// exists, and the result of mkdir is not checked.
					DestDir.mkdir();
				}
				else {
					// A plain file at the project folder's path always blocks the name, since the
					// project needs a folder there.
					if (DestDir.isFile()) {
						MessageDialog.openError(getShell(), MSG_TITLE,
							"The same file name exist in workspace path.");
						return false;
					}

					// An existing folder can be used only if the user confirms; files already in
					// it are not removed here.
					boolean bCreate = MessageDialog.openQuestion(getShell(),
						MSG_TITLE,
						str + " is exist.\n\n" +
						"Do you want to overwrite it anyway.");
					if (bCreate == false) {
						return false;
					}
				}
			} catch (SecurityException e1) {
				MessageDialog.openError(getShell(), MSG_TITLE,
						"You have no privilege to create " + str + ".");
				return false;
			}
		}

		// The general fields are copied only after the name and location checks pass; the
		// platform-specific checks below run afterwards.
		CurrentConfig.strProjectName = pageCreate.GetProjectName();
		CurrentConfig.bIsDefaultLocation = pageCreate.IsDefaultLocation();
		CurrentConfig.strProjectLocation = pageCreate.GetLocation();
		CurrentConfig.Platform = pageCreate.GetPlatform();
		CurrentConfig.strVersion = pageCreate.GetOsVersion();
		CurrentConfig.Debugger = pageCreate.GetDebugger();

		// For the E1P platform, pins D0 to D2 each have a function, a mode and a state, each read
		// as the selected combo item's text and mapped to its enum by name.
		if (CurrentConfig.Platform ==
				Enum_Platform.MiiNePortE1P) {
			CurrentConfig.D0PinFunc =
					Enum_DioFunc.getEnumByName(
							pageCreate.Cmb_E1_D0PinFunc.getItem(
									pageCreate.Cmb_E1_D0PinFunc.getSelectionIndex()));
			CurrentConfig.D1PinFunc =
					Enum_DioFunc.getEnumByName(
							pageCreate.Cmb_E1_D1PinFunc.getItem(
									pageCreate.Cmb_E1_D1PinFunc.getSelectionIndex()));
			CurrentConfig.D2PinFunc =
					Enum_DioFunc.getEnumByName(
							pageCreate.Cmb_E1_D2PinFunc.getItem(
									pageCreate.Cmb_E1_D2PinFunc.getSelectionIndex()));
			CurrentConfig.D0Mode =
					Enum_DioMode.getEnumByName(
							pageCreate.Cmb_E1_D0Mode.getItem(
									pageCreate.Cmb_E1_D0Mode.getSelectionIndex()));
			CurrentConfig.D1Mode =
					Enum_DioMode.getEnumByName(
							pageCreate.Cmb_E1_D1Mode.getItem(
									pageCreate.Cmb_E1_D1Mode.getSelectionIndex()));
			CurrentConfig.D2Mode =
					Enum_DioMode.getEnumByName(
							pageCreate.Cmb_E1_D2Mode.getItem(
									pageCreate.Cmb_E1_D2Mode.getSelectionIndex()));
			CurrentConfig.D0State =
					Enum_DioState.getEnumByName(
							pageCreate.Cmb_E1_D0State.getItem(
									pageCreate.Cmb_E1_D0State.getSelectionIndex()));
			CurrentConfig.D1State =
					Enum_DioState.getEnumByName(
							pageCreate.Cmb_E1_D1State.getItem(
									pageCreate.Cmb_E1_D1State.getSelectionIndex()));
			CurrentConfig.D2State =
					Enum_DioState.getEnumByName(
							pageCreate.Cmb_E1_D2State.getItem(
									pageCreate.Cmb_E1_D2State.getSelectionIndex()));

			// The external trigger flag is the check button's selection state.
			CurrentConfig.bE1ExTriggerEnabled =
					pageCreate.Btn_E1_ExTriggerEnable.getSelection();


			// -1 is passed as the second argument, so a result outside 0..65535, including that
			// -1, is rejected. For example "502" is stored and "70000" fails.
			val = GenUtil.StringToNumber(pageCreate.Txt_E1_TcpPort.getText(), -1);
			if (val < 0 || val > 65535) {
				MessageDialog.openError(getShell(), MSG_TITLE,
						"DIO TCP port error.");
				return false;
			}

			CurrentConfig.nDioTcpPort = val;
		}
		else if (CurrentConfig.Platform ==
				Enum_Platform.MiiNePortE2P) {
			CurrentConfig.D0Mode =
					Enum_DioMode.getEnumByName(
							pageCreate.Cmb_E2_D0Mode.getItem(
									pageCreate.Cmb_E2_D0Mode.getSelectionIndex()));
			CurrentConfig.D1Mode =
					Enum_DioMode.getEnumByName(
							pageCreate.Cmb_E2_D1Mode.getItem(
									pageCreate.Cmb_E2_D1Mode.getSelectionIndex()));
			CurrentConfig.D2Mode =
					Enum_DioMode.getEnumByName(
							pageCreate.Cmb_E2_D2Mode.getItem(
									pageCreate.Cmb_E2_D2Mode.getSelectionIndex()));
			CurrentConfig.D3Mode =
					Enum_DioMode.getEnumByName(
							pageCreate.Cmb_E2_D3Mode.getItem(
									pageCreate.Cmb_E2_D3Mode.getSelectionIndex()));

			CurrentConfig.D0State =
					Enum_DioState.getEnumByName(
							pageCreate.Cmb_E2_D0State.getItem(
									pageCreate.Cmb_E2_D0State.getSelectionIndex()));
			CurrentConfig.D1State =
					Enum_DioState.getEnumByName(
							pageCreate.Cmb_E2_D1State.getItem(
									pageCreate.Cmb_E2_D1State.getSelectionIndex()));
			CurrentConfig.D2State =
					Enum_DioState.getEnumByName(
							pageCreate.Cmb_E2_D2State.getItem(
									pageCreate.Cmb_E2_D2State.getSelectionIndex()));
			CurrentConfig.D3State =
					Enum_DioState.getEnumByName(
							pageCreate.Cmb_E2_D3State.getItem(
									pageCreate.Cmb_E2_D3State.getSelectionIndex()));

			val = GenUtil.StringToNumber(pageCreate.Txt_E2_TcpPort.getText(), -1);
			if (val < 0 || val > 65535) {
				MessageDialog.openError(getShell(), MSG_TITLE,
						"DIO TCP port error.");
				return false;
			}

			CurrentConfig.nDioTcpPort = val;
		}

		return true;
	}
	/**
	 * Checks device name and addresses and copies them only after every check passes, so a failure
	 * leaves the network fields in CurrentConfig unchanged.
	 */
	private boolean UpdatePageNetwork() {
		// The device-name filter is the project-name filter plus the space character.
		final Byte[] DefaultFilter	=	{(byte)'\\',	(byte)'/',		(byte)':',
			(byte)'*',		(byte)'?',		(byte)'"',
			(byte)'<',		(byte)'>',		(byte)'|',
			(byte)'\'',	(byte)' '};
		String str = pageNetwork.GetDeviceName();
		if (!CheckSpecialChar(str, DefaultFilter, "Device name")) {
			return false;
		}

		str = pageNetwork.GetIpAddress();
		// IP address and netmask are required: an empty string splits into one part in
		// CheckIpAddr, so it fails with the format error.
		if (false == CheckIpAddr(str, "Network IP Address"))
			return false;

		str = pageNetwork.GetNetmask();
		if (false == CheckIpAddr(str, "Netmask"))
			return false;

		str = pageNetwork.GetGateway();
		// Gateway and both DNS servers may be left empty; only a non-empty value goes through
		// CheckIpAddr.
		if (!str.isEmpty() && false == CheckIpAddr(str, "Gateway"))
			return false;

		str = pageNetwork.GetDnsServer1();
		if (!str.isEmpty() && false == CheckIpAddr(str, "DNS Server1"))
			return false;

		str = pageNetwork.GetDnsServer2();
		if (!str.isEmpty() && false == CheckIpAddr(str, "DNS Server2"))
			return false;

		CurrentConfig.strDeviceName = pageNetwork.GetDeviceName();
		CurrentConfig.IpConfig = pageNetwork.GetIpConfig();
		CurrentConfig.strIPAddress = pageNetwork.GetIpAddress();
		CurrentConfig.strNetMask = pageNetwork.GetNetmask();
		CurrentConfig.strGateway = pageNetwork.GetGateway();
		CurrentConfig.strDnsServer1 = pageNetwork.GetDnsServer1();
		CurrentConfig.strDnsServer2 = pageNetwork.GetDnsServer2();
		return true;
	}

	/**
	 * Copies the program-selection page into CurrentConfig and pushes the result to the confirm
	 * page. Fields are stored one by one as they pass, so an error partway leaves the earlier ones
	 * already updated; the platform argument is not read.
	 */
	private boolean UpdatePageProgram(Enum_Platform platform) {
		int val;

		// The selected program list is stored before any numeric check, so it is kept even if a
		// later check fails.
		CurrentConfig.arraySelectProgram =
				pageSelection.GetProgramName();

		// 0 is accepted for the HTTP port and turned into 80 below, so "0" stores 80 and "8080"
		// stores 8080.
		val = GenUtil.StringToNumber(pageSelection.Txt_Web_HttpPort.getText(), -1);
		if (val < 0 || val > 65535) {
			MessageDialog.openError(getShell(), MSG_TITLE,
					"Web console HTTP port error.");
			return false;
		}
		else if (val == 0 ){
			val = 80;
		}

		CurrentConfig.nWebHttpPort = val;


		// The connection count must be positive and has no upper limit here.
		val = GenUtil.StringToNumber(pageSelection.Txt_Web_Connection.getText(), -1);
		if (val <= 0) {
			MessageDialog.openError(getShell(), MSG_TITLE,
					"Web connection error.");
			return false;
		}

		CurrentConfig.nWebConnection = val;

		// Session and Keep-Alive timeouts allow 0 up to 65535.
		val = GenUtil.StringToNumber( pageSelection.Txt_Web_SessionTimeout.getText(), -1);
		if (val < 0 || val > 65535) {
			MessageDialog.openError(getShell(), MSG_TITLE,
					"Web session timeout error.");
			return false;
		}
		CurrentConfig.nWebSessionTimeout = val;

		val = GenUtil.StringToNumber( pageSelection.Txt_Web_KeepAliveTimeout.getText(), -1);
		if (val < 0 || val > 65535) {
			MessageDialog.openError(getShell(), MSG_TITLE,
					"Keep-Alive timeout error.");
			return false;
		}
		CurrentConfig.nWebKeepAliveTimeout = val;

		// The telnet port must be positive but, unlike the other ports, is not capped at 65535.
		val = GenUtil.StringToNumber( pageSelection.Txt_Cli_TelnetPort.getText(), -1);
		if (val <= 0) {
			MessageDialog.openError(getShell(), MSG_TITLE,
					"CLI telnet port error.");
			return false;
		}

		CurrentConfig.nCliTelnetPort = val;
		// The mask is cleared first so that unchecked versions don't keep bits from an earlier
		// pass; with both boxes checked it ends as 3.
		CurrentConfig.lSnmpVersion = 0;
		// bit 0: SNMP v1, bit 1: SNMP v2c
		if (pageSelection.Btn_Snmp_V1.getSelection()) {
			CurrentConfig.lSnmpVersion |= 1L;
		}

		if (pageSelection.Btn_Snmp_V2.getSelection()) {
			CurrentConfig.lSnmpVersion |= 2L;
		}

		CurrentConfig.strSnmpReadCommunity = pageSelection.Txt_Snmp_ReadCommunity.getText();
		CurrentConfig.strSnmpWriteCommunity = pageSelection.Txt_Snmp_WriteCommunity.getText();
		CurrentConfig.strSnmpDescriptor = pageSelection.Txt_Snmp_Descriptor.getText();
		CurrentConfig.strSnmpContact = pageSelection.Txt_Snmp_Contact.getText();
		CurrentConfig.strSnmpName = pageSelection.Txt_Snmp_Name.getText();
		CurrentConfig.strSnmpLocation = pageSelection.Txt_Snmp_Location.getText();

		// Any non-negative service value is accepted.
		val = GenUtil.StringToNumber( pageSelection.Txt_Snmp_Service.getText(), -1);
		if (val < 0) {
			MessageDialog.openError(getShell(), MSG_TITLE,
					"SNMP service error.");
			return false;
		}
		CurrentConfig.nSnmpService = val;
		CurrentConfig.strSnmpOid = pageSelection.Txt_Snmp_Oid.getText();
		CurrentConfig.strNTPCServerName1 = pageSelection.Text_NTPServerName1.getText();
		CurrentConfig.strNTPCServerName2 = pageSelection.Text_NTPServerName2.getText();

		// The NTP query period must be at least 30, so "29" is rejected and "30" is stored.
		val = GenUtil.StringToNumber( pageSelection.Text_NTPPeriod.getText(), -1);
		if (val < 30) {
			MessageDialog.openError(getShell(), MSG_TITLE,
					"NTP client period error.");
			return false;
		}
		CurrentConfig.nNTPCQueryPeriod = val;
		// -999 is passed here instead of -1 because -1 is a valid offset inside -720..720, while
		// -999 always fails the range check.
		val = GenUtil.StringToNumber( pageSelection.Text_NTPTimeOffset.getText(), -999);
		if (val < -720 || val > 720) {
			MessageDialog.openError(getShell(), MSG_TITLE,
					"NTP client time offset error.");
			return false;
		}
		CurrentConfig.nNTPCTimeOffset = val;

		// The confirm page is updated only when every field on this page has passed.
		pageConfirm.UpdateConfig(CurrentConfig);

		return true;
	}

	/**
	 * Maps each serial combo's selected text to its enum and always returns true. The interface
	 * combo is read from CurrentConfig, not from pageSerialParam.
	 */
	private boolean UpdatePageSerialParam() {
		CurrentConfig.serialBaudrate = Enum_SerialBaudrate.getEnumByName(
				pageSerialParam.Cmb_Baudrate.getItem(pageSerialParam.Cmb_Baudrate.getSelectionIndex()));
		CurrentConfig.serialDataBit = Enum_SerialDataBit.getEnumByName(
				pageSerialParam.Cmb_Databits.getItem(pageSerialParam.Cmb_Databits.getSelectionIndex()));
		CurrentConfig.serialStopBit = Enum_SerialStopBit.getEnumByName(
				pageSerialParam.Cmb_Stopbits.getItem(pageSerialParam.Cmb_Stopbits.getSelectionIndex()));
		CurrentConfig.serialParity = Enum_SerialParity.getEnumByName(
				pageSerialParam.Cmb_Parity.getItem(pageSerialParam.Cmb_Parity.getSelectionIndex()));
		CurrentConfig.serialFlowControl = Enum_SerialFlowControl.getEnumByName(
				pageSerialParam.Cmb_FlowControl.getItem(pageSerialParam.Cmb_FlowControl.getSelectionIndex()));
		CurrentConfig.serialFifo = Enum_SerialFifo.getEnumByName(
				pageSerialParam.Cmb_Fifo.getItem(pageSerialParam.Cmb_Fifo.getSelectionIndex()));
		CurrentConfig.serialInterface = Enum_SerialInterface.getEnumByName(
				CurrentConfig.Cmb_SerialInterface.getItem(CurrentConfig.Cmb_SerialInterface.getSelectionIndex()));

		return true;
	}

	/**
	 * Finds the operation-mode page that matches the chosen application mode and checks only the
	 * controls that page has. A control missing from that page leaves its config field unchanged,
	 * and the first bad value shows a dialog and returns false.
	 */
	private boolean UpdatePageApplication() {
		Page_Application.OpModePage omp = null;
		Text tmpTxt;
		Combo tmpCmb;
		Button tmpBtn;
		int val;
		long lval;
		int dio;
		Enum_ScmTriggerMode mode;
		// Pages are matched by comparing their selectName with the text of the selected
		// Cmb_AppMode item.
		for (Page_Application.OpModePage i : Page_Application.OpModePage.listOpModePage) {
			if (i.selectName.compareTo(
					pageApplication.Cmb_AppMode.getItem(
							pageApplication.Cmb_AppMode.getSelectionIndex())) == 0) {
				omp = i;
				break;
			}
		}

		// No matching page returns false without a dialog.
		if (omp == null)
			return false;



		// The default operation mode is the enum whose name matches the same combo text.
		CurrentConfig.DefaultOpMode =
				Enum_OpMode.getEnumByName(
						pageApplication.Cmb_AppMode.getItem(
								pageApplication.Cmb_AppMode.getSelectionIndex()));

		if ( (tmpTxt = omp.getText("TEXT_TCP_ALIVE_CHECK_TIME")) != null) {
			val =  GenUtil.StringToNumber(tmpTxt.getText(), -1);
			// The alive check time allows 0 to 99 only.
			if (val < 0 || val > 99) {
				MessageDialog.openError(getShell(), MSG_TITLE,
						"Opmode alive check time error.");
				return false;
			}
			CurrentConfig.nOpAliveCheckTime = val;
		}

		if ( (tmpTxt = omp.getText("TEXT_INACTIVITY_TIME")) != null) {
			val =  GenUtil.StringToNumber(tmpTxt.getText(), -1);
			if (val < 0 || val > 65535) {
				MessageDialog.openError(getShell(), MSG_TITLE,
						"Opmode inactivity time error.");
				return false;
			}
			CurrentConfig.nOpInactivityTime = val;
		}

		if ( (tmpCmb = omp.getCombo("COMBO_MAX_CONNECTION")) != null) {
			// The combo index is zero-based, so the first item stores 1 connection.
			CurrentConfig.nOpMaxConnection = tmpCmb.getSelectionIndex()+1;
		}

		if ( (tmpBtn = omp.getButton("RADIO_IGNORE_JAMMED_IP_ENABLE")) != null) {
			CurrentConfig.bOpJammedIpEnabled = tmpBtn.getSelection();
		}

		if ( (tmpBtn = omp.getButton("RADIO_ALLOW_DRIVER_CONTROL_ENABLE")) != null) {
			CurrentConfig.bOpAllowDriverControlEnabled = tmpBtn.getSelection();
		}

		if ( (tmpTxt = omp.getText("TEXT_PACKET_LENGTH")) != null) {
			val =  GenUtil.StringToNumber(tmpTxt.getText(), -1);
			// Packet length allows 0 to 1024.
			if (val < 0 || val > 1024) {
				MessageDialog.openError(getShell(), MSG_TITLE,
						"Opmode packet length error.");
				return false;
			}
			CurrentConfig.nOpPacketLength = val;
		}

		if ( (tmpBtn = omp.getButton("BUTTON_DELIMITER_1_ENABLE")) != null) {
			CurrentConfig.bOpDelimiter1Enable = tmpBtn.getSelection();
		}

		if ( (tmpTxt = omp.getText("TEXT_DELIMITER_1")) != null) {
			// Delimiters are parsed as hex and must fit one byte, so "0a" gives 10 and "100" fails.
			val =  GenUtil.StringToNumber(tmpTxt.getText(), 16, -1);
			if (val < 0 || val > 0xff) {
				MessageDialog.openError(getShell(), MSG_TITLE,
						"Opmode delimiter1 error.");
				return false;
			}
			CurrentConfig.nOpDelimiter1 = val;
		}

		if ( (tmpBtn = omp.getButton("BUTTON_DELIMITER_2_ENABLE")) != null) {
			CurrentConfig.bOpDelimiter2Enable = tmpBtn.getSelection();
		}

		if ( (tmpTxt = omp.getText("TEXT_DELIMITER_2")) != null) {
			// Parsed as hex and limited to one byte, like delimiter 1.
			val =  GenUtil.StringToNumber(tmpTxt.getText(), 16, -1);
			if (val < 0 || val > 0xff) {
				MessageDialog.openError(getShell(), MSG_TITLE,
						"Opmode delimiter2 error.");
				return false;
			}
			CurrentConfig.nOpDelimiter2 = val;
		}

		// The item text is mapped to Enum_DelimiterProcess by name.
		if ( (tmpCmb = omp.getCombo("COMBO_DELIMITER_PROCESS")) != null) {
			CurrentConfig.OpDelimiterProcess = Enum_DelimiterProcess.getEnumByName(
				 tmpCmb.getItem(tmpCmb.getSelectionIndex()));
		}

		if ( (tmpTxt = omp.getText("TEXT_FORCE_TRANSMIT")) != null) {
			val =  GenUtil.StringToNumber(tmpTxt.getText(), -1);
			if (val < 0 || val > 65535) {
				MessageDialog.openError(getShell(), MSG_TITLE,
						"Opmode force transmit error.");
				return false;
			}
			CurrentConfig.nOpForceTransmit = val;
		}

		if ( (tmpTxt = omp.getText("TEXT_COMMAND_PORT")) != null) {
			val =  GenUtil.StringToNumber(tmpTxt.getText(), -1);
			if (val < 0 || val > 65535) {
				MessageDialog.openError(getShell(), MSG_TITLE,
						"Opmode command port of TCP server mode error.");
				return false;
			}
			CurrentConfig.nTcpsCommandPort = val;
		}

		if ( (tmpTxt = omp.getText("TEXT_TCP_PORT")) != null) {
			val =  GenUtil.StringToNumber(tmpTxt.getText(), -1);
			if (val < 0 || val > 65535) {
				MessageDialog.openError(getShell(), MSG_TITLE,
						"Opmode local TCP port of TCP server mode error.");
				return false;
			}
			CurrentConfig.nTcpsLocalPort = val;
		}

		if ( (tmpTxt = omp.getText("TEXT_DESTINATION_IP_1")) != null) {
			// Destination IPs may be empty; only a non-empty value is checked, and the text is
			// stored in either case.
			if (!tmpTxt.getText().isEmpty() &&
					false == CheckIpAddr(tmpTxt.getText(), "Destination IP 1")) {
				return false;
			}
			CurrentConfig.strTcpcDestIp1 = tmpTxt.getText();
		}

		if ( (tmpTxt = omp.getText("TEXT_DESTINATION_IP_2")) != null) {
			if (!tmpTxt.getText().isEmpty() &&
					false == CheckIpAddr(tmpTxt.getText(), "Destination IP 2")) {
				return false;
			}
			CurrentConfig.strTcpcDestIp2 = tmpTxt.getText();
		}

		if ( (tmpTxt = omp.getText("TEXT_DESTINATION_IP_3")) != null) {
			if (!tmpTxt.getText().isEmpty() &&
					false == CheckIpAddr(tmpTxt.getText(), "Destination IP 3")) {
				return false;
			}
			CurrentConfig.strTcpcDestIp3 = tmpTxt.getText();
		}

		if ( (tmpTxt = omp.getText("TEXT_DESTINATION_IP_4")) != null) {
			if (!tmpTxt.getText().isEmpty() &&
					false == CheckIpAddr(tmpTxt.getText(), "Destination IP 4")) {
				return false;
			}
			CurrentConfig.strTcpcDestIp4 = tmpTxt.getText();
		}

		// Destination and local ports for the TCP client fields each allow 0 to 65535.
		if ( (tmpTxt = omp.getText("TEXT_DEST_PORT_1")) != null) {
			val =  GenUtil.StringToNumber(tmpTxt.getText(), -1);
			if (val < 0 || val > 65535) {
				MessageDialog.openError(getShell(), MSG_TITLE,
						"Opmode destination port of TCP client mode error.");
				return false;
			}
			CurrentConfig.nTcpcDestPort1 = val;
		}

		if ( (tmpTxt = omp.getText("TEXT_DEST_PORT_2")) != null) {
			val =  GenUtil.StringToNumber(tmpTxt.getText(), -1);
			if (val < 0 || val > 65535) {
				MessageDialog.openError(getShell(), MSG_TITLE,
						"Opmode destination port of TCP client mode error.");
				return false;
			}
			CurrentConfig.nTcpcDestPort2 = val;
		}

		if ( (tmpTxt = omp.getText("TEXT_DEST_PORT_3")) != null) {
			val =  GenUtil.StringToNumber(tmpTxt.getText(), -1);
			if (val < 0 || val > 65535) {
				MessageDialog.openError(getShell(), MSG_TITLE,
						"Opmode destination port of TCP client mode error.");
				return false;
			}
			CurrentConfig.nTcpcDestPort3 = val;
		}

		if ( (tmpTxt = omp.getText("TEXT_DEST_PORT_4")) != null) {
			val =  GenUtil.StringToNumber(tmpTxt.getText(), -1);
			if (val < 0 || val > 65535) {
				MessageDialog.openError(getShell(), MSG_TITLE,
						"Opmode destination port of TCP client mode error.");
				return false;
			}
			CurrentConfig.nTcpcDestPort4 = val;
		}

		if ( (tmpTxt = omp.getText("TEXT_LOCAL_PORT_1")) != null) {
			val =  GenUtil.StringToNumber(tmpTxt.getText(), -1);
			if (val < 0 || val > 65535) {
				MessageDialog.openError(getShell(), MSG_TITLE,
						"Opmode local port of TCP client mode error.");
				return false;
			}
			CurrentConfig.nTcpcLocalPort1 = val;
		}

		if ( (tmpTxt = omp.getText("TEXT_LOCAL_PORT_2")) != null) {
			val =  GenUtil.StringToNumber(tmpTxt.getText(), -1);
			if (val < 0 || val > 65535) {
				MessageDialog.openError(getShell(), MSG_TITLE,
						"Opmode local port of TCP client mode error.");
				return false;
			}
			CurrentConfig.nTcpcLocalPort2 = val;
		}

		if ( (tmpTxt = omp.getText("TEXT_LOCAL_PORT_3")) != null) {
			val =  GenUtil.StringToNumber(tmpTxt.getText(), -1);
			if (val < 0 || val > 65535) {
				MessageDialog.openError(getShell(), MSG_TITLE,
						"Opmode local port of TCP client mode error.");
				return false;
			}
			CurrentConfig.nTcpcLocalPort3 = val;
		}

		if ( (tmpTxt = omp.getText("TEXT_LOCAL_PORT_4")) != null) {
			val =  GenUtil.StringToNumber(tmpTxt.getText(), -1);
			if (val < 0 || val > 65535) {
				MessageDialog.openError(getShell(), MSG_TITLE,
						"Opmode local port of TCP client mode error.");
				return false;
			}
			CurrentConfig.nTcpcLocalPort4 = val;
		}

		if ( (tmpCmb = omp.getCombo("COMBO_TCP_CONNECT_ON")) != null) {
			CurrentConfig.TcpcConnection = Enum_Connection.getEnumByName(
					tmpCmb.getItem(tmpCmb.getSelectionIndex()));
		}

		// The UDP listen port and the four UDP destination ports use the same 0..65535 range.
		if ( (tmpTxt = omp.getText("TEXT_UDP_LOCAL_LISTEN_PORT")) != null) {
			val =  GenUtil.StringToNumber(tmpTxt.getText(), -1);
			if (val < 0 || val > 65535) {
				MessageDialog.openError(getShell(), MSG_TITLE,
						"Opmode listen port of UDP mode error.");
				return false;
			}
			CurrentConfig.nUdpLocalListenPort = val;
		}

		if ( (tmpTxt = omp.getText("TEXT_UDP_PORT_1")) != null) {
			val =  GenUtil.StringToNumber(tmpTxt.getText(), -1);
			if (val < 0 || val > 65535) {
				MessageDialog.openError(getShell(), MSG_TITLE,
						"Opmode destination port of UDP mode error.");
				return false;
			}
			CurrentConfig.nUdpDestPort1 = val;
		}

		if ( (tmpTxt = omp.getText("TEXT_UDP_PORT_2")) != null) {
			val =  GenUtil.StringToNumber(tmpTxt.getText(), -1);
			if (val < 0 || val > 65535) {
				MessageDialog.openError(getShell(), MSG_TITLE,
						"Opmode destination port of UDP mode error.");
				return false;
			}
			CurrentConfig.nUdpDestPort2 = val;
		}

		if ( (tmpTxt = omp.getText("TEXT_UDP_PORT_3")) != null) {
			val =  GenUtil.StringToNumber(tmpTxt.getText(), -1);
			if (val < 0 || val > 65535) {
				MessageDialog.openError(getShell(), MSG_TITLE,
						"Opmode destination port of UDP mode error.");
				return false;
			}
			CurrentConfig.nUdpDestPort3 = val;
		}

		if ( (tmpTxt = omp.getText("TEXT_UDP_PORT_4")) != null) {
			val =  GenUtil.StringToNumber(tmpTxt.getText(), -1);
			if (val < 0 || val > 65535) {
				MessageDialog.openError(getShell(), MSG_TITLE,
						"Opmode destination port of UDP mode error.");
				return false;
			}
			CurrentConfig.nUdpDestPort4 = val;
		}

		// UDP start and end addresses follow the same rule as the TCP destination IPs: empty is
		// allowed, otherwise the text must be a valid dotted address.
		if ( (tmpTxt = omp.getText("TEXT_UDP_IP_1_END")) != null) {
			if (!tmpTxt.getText().isEmpty() &&
					false == CheckIpAddr(tmpTxt.getText(), "UDP end IP 1")) {
				return false;
			}
			CurrentConfig.strUdpDestEndIp1 = tmpTxt.getText();
		}

		if ( (tmpTxt = omp.getText("TEXT_UDP_IP_2_END")) != null) {
			if (!tmpTxt.getText().isEmpty() &&
					false == CheckIpAddr(tmpTxt.getText(), "UDP end IP 2")) {
				return false;
			}
			CurrentConfig.strUdpDestEndIp2 = tmpTxt.getText();
		}

		if ( (tmpTxt = omp.getText("TEXT_UDP_IP_3_END")) != null) {
			if (!tmpTxt.getText().isEmpty() &&
					false == CheckIpAddr(tmpTxt.getText(), "UDP end IP 3")) {
				return false;
			}
			CurrentConfig.strUdpDestEndIp3 = tmpTxt.getText();
		}

		if ( (tmpTxt = omp.getText("TEXT_UDP_IP_4_END")) != null) {
			if (!tmpTxt.getText().isEmpty() &&
					false == CheckIpAddr(tmpTxt.getText(), "UDP end IP 4")) {
				return false;
			}
			CurrentConfig.strUdpDestEndIp4 = tmpTxt.getText();
		}

		if ( (tmpTxt = omp.getText("TEXT_UDP_IP_1_START")) != null) {
			if (!tmpTxt.getText().isEmpty() &&
					false == CheckIpAddr(tmpTxt.getText(), "UDP start IP 1")) {
				return false;
			}
			CurrentConfig.strUdpDestStartIp1 = tmpTxt.getText();
		}

		if ( (tmpTxt = omp.getText("TEXT_UDP_IP_2_START")) != null) {
			if (!tmpTxt.getText().isEmpty() &&
					false == CheckIpAddr(tmpTxt.getText(), "UDP start IP 2")) {
				return false;
			}
			CurrentConfig.strUdpDestStartIp2 = tmpTxt.getText();
		}

		if ( (tmpTxt = omp.getText("TEXT_UDP_IP_3_START")) != null) {
			if (!tmpTxt.getText().isEmpty() &&
					false == CheckIpAddr(tmpTxt.getText(), "UDP start IP 3")) {
				return false;
			}
			CurrentConfig.strUdpDestStartIp3 = tmpTxt.getText();
		}

		if ( (tmpTxt = omp.getText("TEXT_UDP_IP_4_START")) != null) {
			if (!tmpTxt.getText().isEmpty() &&
					false == CheckIpAddr(tmpTxt.getText(), "UDP start IP 4")) {
				return false;
			}
			CurrentConfig.strUdpDestStartIp4 = tmpTxt.getText();
		}

		// The pair-connection master IP may also be empty.
		if ( (tmpTxt = omp.getText("TEXT_PAIR_MASTER_IP")) != null) {
			if (!tmpTxt.getText().isEmpty() &&
					false == CheckIpAddr(tmpTxt.getText(), "Pair Connection IP")) {
				return false;
			}
			CurrentConfig.strPairMasterDestIp = tmpTxt.getText();
		}

		if ( (tmpTxt = omp.getText("TEXT_PAIR_MASTER_PORT")) != null) {
			val =  GenUtil.StringToNumber(tmpTxt.getText(), -1);
			if (val < 0 || val > 65535) {
				MessageDialog.openError(getShell(), MSG_TITLE,
						"Opmode destination port of pair connection master mode error.");
				return false;
			}
			CurrentConfig.nPairMasterDestPort = val;
		}

		if ( (tmpTxt = omp.getText("TEXT_PAIR_SLAVE_PORT")) != null) {
			val =  GenUtil.StringToNumber(tmpTxt.getText(), -1);
			if (val < 0 || val > 65535) {
				MessageDialog.openError(getShell(), MSG_TITLE,
						"Opmode destination port of pair connection slave mode error.");
				return false;
			}
			CurrentConfig.nPairSlavePort = val;
		}

		if ( (tmpTxt = omp.getText("TEXT_ETHERNET_MODEM_PORT")) != null) {
			val =  GenUtil.StringToNumber(tmpTxt.getText(), -1);
			if (val < 0 || val > 65535) {
				MessageDialog.openError(getShell(), MSG_TITLE,
						"Opmode TCP port of ethernet modem mode error.");
				return false;
			}
			CurrentConfig.nEtherPort = val;
		}

		// SCM is enabled only when the page has the enable button and the default mode is not
		// SampleApps; in every other case it is switched off.
		if ( (tmpBtn = omp.getButton("BUTTON_SCM_ENABLE")) != null &&
				CurrentConfig.DefaultOpMode != Enum_OpMode.SampleApps)
			CurrentConfig.bScmEnable = tmpBtn.getSelection();
		else
			CurrentConfig.bScmEnable = false;


		if ( (tmpCmb = omp.getCombo("COMBO_SCM_PORT_NUMBER")) != null) {
			// As with max connection, the zero-based index plus 1 gives the SCM port number.
			CurrentConfig.nScmPort = tmpCmb.getSelectionIndex() + 1;
		}

		if ( (tmpCmb = omp.getCombo("COMBO_SCM_TRIGGER_MODE")) != null) {
			mode = Enum_ScmTriggerMode.getEnumByName(
					tmpCmb.getItem(tmpCmb.getSelectionIndex()));

			// The hardware-trigger DIO is checked against the pin settings stored by
			// UpdatePageCreateProject, and only while SCM is enabled.
			if (CurrentConfig.bScmEnable &&
						mode == Enum_ScmTriggerMode.HwTrigger) {
				if ( (tmpCmb = omp.getCombo("COMBO_SCM_HW_DIO")) == null) {
					MessageDialog.openError(null, MSG_TITLE,
							"Error: Can't get COMBO_SCM_HW_DIO @updatePageApplication().");
					return false;
				}

				// The combo index is the pin number.
				dio = tmpCmb.getSelectionIndex();

				// On E1P, pin 1 is allowed if it is a DIO pin set to Input, or pin 2 if it is a DI
				// pin; for example choosing pin 1 while D1Mode is Output fails.
				if (CurrentConfig.Platform == Enum_Platform.MiiNePortE1P) {
					if (!( (dio == 1 &&
							CurrentConfig.D1PinFunc == Enum_DioFunc.DIO &&
							CurrentConfig.D1Mode == Enum_DioMode.Input)
									||
							(dio == 2 &&
							CurrentConfig.D2PinFunc == Enum_DioFunc.DI) )) {
						MessageDialog.openError(getShell(), MSG_TITLE,
								"SCM HW DIO setting doesn't match to platform DIO settings.");
						return false;
					}
				}
				else {
					// On any other platform, pin 0 to 3 is allowed when that pin's mode is Input,
					// so pin 2 with D2Mode set to Output fails.
					if (!( (dio == 0 &&
							CurrentConfig.D0Mode == Enum_DioMode.Input)
									||
							(dio == 1 &&
							CurrentConfig.D1Mode == Enum_DioMode.Input)
									||
							(dio == 2 &&
							CurrentConfig.D2Mode == Enum_DioMode.Input)
									||
							(dio == 3 &&
							CurrentConfig.D3Mode == Enum_DioMode.Input))) {
						MessageDialog.openError(getShell(), MSG_TITLE,
								"SCM HW DIO setting doesn't match to platform DIO settings.");
						return false;
					}
				}
			}

			// The trigger mode is stored whenever the combo exists, even with SCM disabled.
			CurrentConfig.ScmMode = mode;
		}

		if ( (tmpTxt = omp.getText("TEXT_SCM_1ST_CH")) != null) {
			// The three SCM characters are hex and one byte each, so "0d" stores 13 and "1ff"
			// fails.
			val =  GenUtil.StringToNumber(tmpTxt.getText(), 16, -1);
			if (val < 0 || val > 0xff) {
				MessageDialog.openError(getShell(), MSG_TITLE,
						"SCM 1st character error.");
				return false;
			}
			CurrentConfig.nScmCh1 = val;
		}

		if ( (tmpTxt = omp.getText("TEXT_SCM_2ND_CH")) != null) {
			val =  GenUtil.StringToNumber(tmpTxt.getText(), 16, -1);
			if (val < 0 || val > 0xff) {
				MessageDialog.openError(getShell(), MSG_TITLE,
						"SCM 2nd character error.");
				return false;
			}
			CurrentConfig.nScmCh2 = val;
		}

		if ( (tmpTxt = omp.getText("TEXT_SCM_3RD_CH")) != null) {
			val =  GenUtil.StringToNumber(tmpTxt.getText(), 16, -1);
			if (val < 0 || val > 0xff) {
				MessageDialog.openError(getShell(), MSG_TITLE,
						"SCM 3rd character error.");
				return false;
			}
			CurrentConfig.nScmCh3 = val;
		}

		if ( (tmpCmb = omp.getCombo("COMBO_SCM_HW_DIO")) != null) {
			// The DIO and trigger indexes are stored as plain indexes, without the check done
			// above.
			CurrentConfig.nScmHwDio = tmpCmb.getSelectionIndex();
		}

		if ( (tmpCmb = omp.getCombo("COMBO_SCM_DIO_TRIGGER_MODE")) != null) {
			CurrentConfig.nScmHwTrigger = tmpCmb.getSelectionIndex();
		}

		if ( (tmpTxt = omp.getText("TEXT_SCM_BOOT_UP_TIMEOUT")) != null) {
			// Empty or non-numeric text and a negative timeout are rejected here, and there is no
			// upper limit.
			try {
				lval = Long.valueOf(tmpTxt.getText());
			} catch (NumberFormatException e) {
				lval = -1;
			}
			if (lval < 0) {
				MessageDialog.openError(getShell(), MSG_TITLE,
						"SCM boot up timeout error.");
				return false;
			}
			CurrentConfig.lScmTimeout = lval;
		}

		return true;
	}

	private boolean CheckIpAddr(String s, String msg) {
		boolean bres = true;
		// The dot is escaped because split takes a regular expression, where a bare dot would
		// match any character.
		String ip[] = s.split("\\.");

		try {

			if (ip.length != 4) {
				// The IOException is thrown and caught here only to reach the single error dialog
				// below.
				throw new IOException(" format error.");
			}

			for (int i = 0; i < 4; i++){
				String strNum = ip[i];
				if (strNum.isEmpty()) {
					throw new IOException(" format error.");
				}
				for (int j = 0; j < strNum.length(); j++) {
					char ch = strNum.charAt(j);
					// Only ASCII digits pass, so signs, spaces and letters fail before any number
					// is parsed.
					if (ch < '0' || ch > '9') {
						throw new IOException(" format error.");
					}
				}
				// Too many digits for an int give -1, which fails as well.
				if (GenUtil.StringToNumber(strNum, 10, -1) < 0 || GenUtil.StringToNumber(strNum, 10, -1) > 255){
					throw new IOException(" format error.");
				}
			}
		} catch (IOException e) {
			MessageDialog.openError(getShell(), MSG_TITLE, msg + e.getMessage());
			bres = false;
		}

		return bres;
	}

	/**
	 * Switches the wizard to an existing project: reads its stored settings from the project's
	 * location, marks it as not new, and settles the project name. Returns false only if the
	 * stored name differs and the user declines.
	 */
	public boolean setProjectConfig(String s) {
		IProject p = ResourcesPlugin.getWorkspace().getRoot().getProject(s);
		CurrentConfig.strProjectName = s;

		// CurrentConfig is replaced by a new object, so this must run before addPages hands the
		// config to the pages.
		CurrentConfig = MiiNePortConfig.ReadConfigProgram(p.getLocation().toString());
		CurrentConfig.bIsNewProject = false;

		// A different stored name means the workspace project no longer has the name that was
		// saved, for example after its folder was renamed.
		if (s.compareTo(CurrentConfig.strProjectName) != 0) {
			boolean bres = MessageDialog.openQuestion(null,
					GenUtil.getTitle(),
					"The project name is changed! Do you want to proceed with wizard.\n" +
							"(Previous name: " + CurrentConfig.strProjectName + ")\n\n" +
							"Wizard has detected that your project name is different from last setting.\n" +
							"This might happened after you change the name of project folder.\n" +
							"Wizard will automatically adjust related resource when finish.\n" +
							"If you don't want to make any change and exit now, please select NO.\n");
			if (!bres)
				return false;

			// Saying yes adopts the workspace name; performFinish then calls AdjustResource with
			// the folder built from this name.
			CurrentConfig.strProjectName = s;
		}

		return true;
	}

	/**
	 * Builds the text of apps/miine_apps.c in the project: a header, includes and a sysAppsInit
	 * function that calls one entry per selected program and one for the operation mode. It stores
	 * the operation-mode entry and includes in the project's preferences, then writes the file.
	 * Returns false if the preferences can't be saved, otherwise the result of generateFile.
	 */
	public boolean CreateMiiNeApps(MiiNePortConfig config) {
		String strEntry = null;
		String strInclude = null;
		String strIncludeSet = "";
		SourceTools.miine_apps_gen gen = new SourceTools.miine_apps_gen(
				config.strProjectLocation + "/" + config.strProjectName + "/apps/miine_apps.c");
		gen.addHeader(
				"/*  Copyright (C) Examplecorp Inc. All rights reserved.\n" +
						"    This software is distributed under the terms of the\n" +
						"    Examplecorp License.  See the file COPYING-EXAMPLECORP for details.\n" +
						"*/\n\n" +
						"/*\n" +
						"    miine_apps.c\n" +
						"    This file contains launch user defined service or function where\n" +
						"    described in miine_apps.h.\n" +
						"*/\n");
		gen.addFunction("void", "sysAppsInit", "void");

		// The walk stops at the first null element, so anything after a null in arraySelectProgram
		// is ignored.
		for (Enum_ProgramType i:config.arraySelectProgram ) {
			if (i == null)break;

			// Only programs with a non-empty source folder add an include and a call in
			// sysAppsInit; both branches below add the same include.
			if(!i.strSrcDir.isEmpty()) {
				if (i == Enum_ProgramType.CpuMonitor) {
					gen.addInclude(i.strInclude);
				} else {
					gen.addInclude(i.strInclude);
				}
				gen.addCode("sysAppsInit", "\t" + i.strEntry + "();");
			}
		}

		// SampleApps uses the includes and entry of DefaultSampleApp; any other mode is looked up
		// in listOpMode, which performFinish fills before this runs.
		if (config.DefaultOpMode == Enum_OpMode.SampleApps) {
			// Generate sample application code
			for (String s : config.DefaultSampleApp.listInc) {
				strInclude = "#include <apps/"+ s + ">";
				gen.addInclude(strInclude);
				// Each include is added with a leading comma, so headers a.h and b.h give
				// ",#include <apps/a.h>,#include <apps/b.h>".
				strIncludeSet = strIncludeSet + "," + strInclude.trim();
			}
			strEntry = "\t" + config.DefaultSampleApp.Entry +"();";
			gen.addCode("sysAppsInit", strEntry);
		} else {
			// Generate non-sample application code
			for (MiiNePortConfig.SampleAppDesc ap : config.listOpMode) {
				// The first sample whose OpMode equals the mode's strDef supplies the includes and
				// entry, and the loop stops there.
				if (ap.OpMode.
						compareTo(config.DefaultOpMode.strDef) == 0) {

					for (String s : ap.listInc) {
						strInclude = "#include <apps/" + s+ ">";
						gen.addInclude(strInclude);
						strIncludeSet = strIncludeSet + "," + strInclude.trim();

					}
					strEntry = "\t" + ap.Entry + "();";
					gen.addCode("sysAppsInit", strEntry);
					break;
				}
			}
		}

		// Save the app entry and includes into the project preferences
		File dotSettings = new File (
				config.strProjectLocation + "/" + config.strProjectName + "/" + "/.settings");
		if (!dotSettings.exists())
			dotSettings.mkdir();

		PreferenceStore ps = new PreferenceStore(dotSettings.toString() + "/com.peldara.miineportsdk.project.prefs");
		// trim removes the leading tab added for the generated code, so the preference holds a
		// bare call such as "name();".
		ps.setValue("OMP_APP_ENTRY", strEntry.trim());
		ps.setValue("OMP_APP_INCLUDE", strIncludeSet);

		try {
			ps.save();
		} catch (IOException e) {
			e.printStackTrace();
			MessageDialog.openError(null, MSG_TITLE,
			"Failed to save preference store @CreateMiiNeApps.");
			return false;
		}
		// The source file is written only after the preferences are saved.
		return gen.generateFile();
	}

	/**
	 * Returns true when the name is free and false when any existing workspace project has it,
	 * ignoring case: "Demo" is taken if "demo" exists.
	 */
	private boolean CheckExistProjectName(String str) {
		IProject[] projects=null;
		IWorkspace workspace=ResourcesPlugin.getWorkspace();
		IWorkspaceRoot root=workspace.getRoot();
		projects = root.getProjects();
		for(IProject p : projects){
			if(p.exists()) {
				if( str.compareToIgnoreCase(p.getName()) == 0)
					return false;
			}
		}
		return true;
	}
}
