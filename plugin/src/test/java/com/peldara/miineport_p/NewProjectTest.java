/*
 * Runs the plugin's new-project and project-settings file steps against a temporary copy of the
 * stub SDK, then checks the files they leave. startPlatform copies the SDK once for the class and
 * boots an OSGi framework so the install location can be found. The copy is shared through the
 * static sdk path, and each test that writes a project gets its own @TempDir location. config and
 * makeProject fill a MiiNePortConfig the way the wizard pages would. Several tests then run the
 * Modify steps a second time to check that files are rewritten in place. UI tests put a Shell on a
 * Display and dispose the Display in finally.
 */
package com.peldara.miineport_p;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.peldara.personal.GenCtrl;

import org.eclipse.core.internal.runtime.InternalPlatform;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.MockedStatic;
import org.mockito.Mockito;

/**
 * The new-project job on a copy of stubs/sdk, run without the workbench: an OSGi framework whose
 * install area is the copy's eclipse folder serves Platform.getInstallLocation. The
 * MiiNePortConfig constructor gets a mocked workspace; the wizard's constructor needs an open
 * workspace, so the wizard is made without it. The config gets the fields the wizard pages would set.
 */
public class NewProjectTest {
	/**
	 * Static, so JUnit makes one directory for the whole class before startPlatform runs; the SDK
	 * copy and the framework's configuration area both live here and outlast each test.
	 */
	@TempDir
	static Path tmp;
	/**
	 * Root of the copied SDK, resolved as tmp/sdk after the copy; tests append a version folder
	 * such as /v1.0 to reach its template.
	 */
	static String sdk;

	@BeforeAll
	static void startPlatform() throws Exception {
		// The source path is relative, so it is resolved against the working directory; the tests
		// expect to run from the plugin folder.
		FileUtils.copyDirectory(new File("../stubs/sdk"), tmp.toFile());
		sdk = tmp.resolve("sdk").toString();
		// Only the first start in a JVM boots the framework; if Platform already reports running,
		// the existing install location stays and the copy's eclipse folder is not used as the
		// install area.
		if (!Platform.isRunning()) {
			Map<String, String> props = new HashMap<String, String>();
			// The install area is the copy's eclipse folder, so Platform.getInstallLocation
			// resolves there; the configuration area is put under tmp as well.
			props.put("osgi.install.area", new File(sdk, "eclipse").toURI().toString());
			props.put("osgi.configuration.area", tmp.resolve("configuration").toUri().toString());
			EclipseStarter.setInitialProperties(props);
			EclipseStarter.startup(new String[0], null);
			// Platform's static queries such as isRunning and getInstallLocation go through
			// InternalPlatform, which is started here with the system bundle's context.
			InternalPlatform.getDefault().start(EclipseStarter.getSystemBundleContext());
		}
	}

	/** An instance made without running its constructor, for classes whose constructor needs the workbench. */
	public static <T> T allocate(Class<T> c) throws Exception {
		// The singleton is read from Unsafe's private theUnsafe field. allocateInstance gives an
		// object whose fields are all at their defaults (null, 0, false), with no constructor or
		// field initializer run. Callers must therefore set every field the method under test
		// reads, as emptyScmBootUpTimeoutIsReported does.
		Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		f.setAccessible(true);
		return c.cast(((sun.misc.Unsafe) f.get(null)).allocateInstance(c));
	}

	/** A config with the wizard's defaults; its constructor asks the (mocked) workspace for its root. */
	static MiiNePortConfig newConfig() {
		// With deep stubs, chains such as getWorkspace().getRoot() return mocks instead of null;
		// the static mock closes on return, so only the constructor sees it.
		try (MockedStatic<ResourcesPlugin> resources = Mockito.mockStatic(ResourcesPlugin.class, Mockito.RETURNS_DEEP_STUBS)) {
			return new MiiNePortConfig();
		}
	}

	/**
	 * The programs fill the front of arraySelectProgram and the remaining slots stay null, so the
	 * array always has arrayProgramType.length entries; passing more programs than that makes
	 * arraycopy throw.
	 */
	static MiiNePortConfig config(Path location, Enum_OpMode mode, Enum_ProgramType... programs) throws Exception {
		MiiNePortConfig config = newConfig();
		config.bIsNewProject = true;
		// Files land in location/my demo; the space is kept in paths, but PROJECT_NAME becomes
		// my_demo, as finishMakesProjectFromTemplate asserts.
		config.strProjectLocation = location.toString();
		config.strProjectName = "my demo";
		config.strDeviceName = "dev1";
		config.strSnmpOid = "";
		// Index 0 gives the first version folder, which is v1.0 in the stub SDK per the assertion
		// in finishMakesProjectFromTemplate.
		config.strVersion = MiiNePortConfig.GetNextVersion(0);
		config.DefaultOpMode = mode;
		config.arraySelectProgram = new Enum_ProgramType[MiiNePortConfig.arrayProgramType.length];
		System.arraycopy(programs, 0, config.arraySelectProgram, 0, programs.length);
		return config;
	}

	/**
	 * Reads a project file relative to location/my demo, decoded in the platform's default
	 * charset.
	 */
	static String read(Path location, String file) throws Exception {
		return new String(Files.readAllBytes(location.resolve("my demo").resolve(file)));
	}

	/** The file steps of the new-project finish, with Web Console and CLI selected. */
	static MiiNePortConfig makeProject(Path location) throws Exception {
		// RealCom with Web Console and CLI: the selection behind the realcom.c, webInit, cliInit
		// and no-snmp assertions below.
		MiiNePortConfig config = config(location, Enum_OpMode.RealCom, Enum_ProgramType.WebConsole, Enum_ProgramType.CLI);
		String template = sdk + "/v1.0/template";
		MiiNePortConfig.SampleAppDesc app;
		// Indexes 0, 1, 2 and so on are asked for until null comes back, so every op-mode sample
		// in the opmode folder is added to listOpMode.
		for (int i = 0; (app = MiiNePortConfig.GetNextAppSample(template + "/apps/application/opmode", i)) != null; i++)
			config.listOpMode.add(app);

		// Copies the template into the project folder before the steps below edit the copied
		// files.
		config.resourceMap.CreateResource(template, location + "/my demo");
		config.resourceMap.doCopy();
		// CreateMiiNeApps is an instance method, so it is called on a wizard made by allocate,
		// whose fields are all unset.
		assertTrue(allocate(MiiNePort_PNewWizard.class).CreateMiiNeApps(config));
		assertTrue(MiiNePortConfig.ModifyMiiNeApps(config));
		assertTrue(MiiNePortConfig.ModifyMakefileDef(config));
		assertTrue(MiiNePortConfig.ModifyMakefile(config));
		return config;
	}

	@Test
	void finishMakesProjectFromTemplate(@TempDir Path location) throws Exception {
		MiiNePortConfig config = makeProject(location);
		assertEquals("v1.0", config.strVersion);

		assertTrue(read(location, "apps/application/realcom.c").contains("opRealCom"));
		assertTrue(read(location, "include/apps/realcom.h").contains("opRealCom"));
		assertTrue(read(location, "apps/services/cli/clicmd.c").contains("cliAddCmd"));
		assertTrue(read(location, "romfs/index.htm").contains("web pages"));
		// SNMP Agent was not selected, so its service folder is not copied.
		assertFalse(location.resolve("my demo/apps/services/snmp").toFile().exists());
		// This op mode keeps the flash-write lines in .gdbcmd; the SampleApps test checks that
		// they are absent there.
		assertTrue(read(location, ".gdbcmd").contains("mon flashwrite 0x180000 Debug/ROMFS 0\nmon soft_reset_halt"));
		String apps = read(location, "apps/miine_apps.c");
		for (String s : new String[] {"#include <apps/web.h>", "#include <apps/realcom.h>", "\twebInit();", "\tcliInit();", "\topRealCom();"})
			assertTrue(apps.contains(s), s);
		// Makefile.defs lines end in \r\n, and the space in the project name becomes an
		// underscore.
		assertTrue(read(location, "Makefile.defs").contains("SDK_PATH = " + sdk + "/v1.0\r\nMODEL = MIINEPORT_E1\r\nPROJECT_NAME = my_demo\r\n"));
		// SUBDIR holds the fixed dirs, then one dir per selected service in selection order (web
		// before cli), and ends with a space before \r\n.
		assertTrue(read(location, "Makefile").contains("SUBDIR\t:= apps apps/application userapps apps/services/web apps/services/cli \r\n"));
		// The platform #define in miine_apps.h matches the MODEL written to Makefile.defs.
		assertEquals("MIINEPORT_E1", MiiNePortConfig.GetDefineString(FileUtils.getFileContent(location + "/my demo/include/miine_apps.h"), "MIINEPORT_PLATFORM", false));

		// sys_default.c: missing settings are appended, present ones are replaced in place
		ArrayList<String> lines = FileUtils.getFileContent(location + "/my demo/sys_default.c");
		assertEquals("dev1", MiiNePortConfig.GetDefaultValue(lines, "char Gsys_deviceName[]", true));
		config.strDeviceName = "dev2";
		assertTrue(MiiNePortConfig.ModifyMiiNeApps(config));
		ArrayList<String> again = FileUtils.getFileContent(location + "/my demo/sys_default.c");
		// The line count is unchanged after the second run, so the device name line was replaced
		// in place, not appended again.
		assertEquals(lines.size(), again.size());
		assertEquals("dev2", MiiNePortConfig.GetDefaultValue(again, "char Gsys_deviceName[]", true));
	}

	/**
	 * The file steps of the existing-project finish. bIsNewProject stays true: ModifyMiiNeApps
	 * otherwise finds the same .settings folder through the workbench's active project.
	 */
	@Test
	void finishOnExistingProjectSwapsWebForSnmp(@TempDir Path location) throws Exception {
		// Starts from the new project, then switches the selection to CLI and SNMP Agent, which
		// drops Web Console.
		MiiNePortConfig config = makeProject(location);
		config.arraySelectProgram = new Enum_ProgramType[MiiNePortConfig.arrayProgramType.length];
		config.arraySelectProgram[0] = Enum_ProgramType.CLI;
		config.arraySelectProgram[1] = Enum_ProgramType.SNMPAgent;
		config.strIPAddress = "10.1.2.3";
		config.serialBaudrate = Enum_SerialBaudrate.BAUD_9600;
		// as ReadConfigProgram and the application page leave them for an unchanged op mode
		config.PreviousOpMode = config.DefaultOpMode.strName;
		config.PreviousSampleApp = "";
		config.DefaultSampleApp = new MiiNePortConfig.SampleAppDesc();
		// applyBakGeneration is private and is set by reflection to YES_TO_ALL_ID, the value under
		// which the dropped web folder ends up as web.bak below.
		Field bak = MiiNePortConfig.class.getDeclaredField("applyBakGeneration");
		bak.setAccessible(true);
		bak.setInt(config, IDialogConstants.YES_TO_ALL_ID);

		assertTrue(MiiNePortConfig.ModifyMiiNeApps(config));
		assertTrue(MiiNePortConfig.ModifyMakefile(config));
		assertTrue(MiiNePortConfig.ModifyMakefileDef(config));
		// Brings the project tree in line with the new selection: snmp is copied in, and web
		// survives only as web.bak.
		assertTrue(config.resourceMap.AdjustResource(sdk + "/v1.0/template", location + "/my demo"));

		ArrayList<String> lines = FileUtils.getFileContent(location + "/my demo/sys_default.c");
		assertEquals("10.1.2.3", MiiNePortConfig.GetDefaultValue(lines, "char Gsys_defaultIp[]", true));
		assertEquals("D_BAUD_9600", MiiNePortConfig.GetDefaultValue(lines, "int Gsys_defaultSerialBaudrate", false));
		String apps = read(location, "apps/miine_apps.c");
		assertTrue(apps.contains("\tsnmpInit();"));
		// A dropped service's init call stays in miine_apps.c but is commented out with //.
		assertTrue(apps.contains("\t//webInit();"));
		assertTrue(read(location, "Makefile").contains("SUBDIR\t:= apps apps/application userapps apps/services/cli apps/services/snmp apps/services/snmp/mibs \r\n"));
		assertTrue(location.resolve("my demo/apps/services/snmp").toFile().isDirectory());
		assertFalse(location.resolve("my demo/apps/services/web").toFile().exists());
		assertTrue(location.resolve("my demo/apps/services/web.bak").toFile().isDirectory());
		// Without Web Console, romfs gets the variant whose readme says so, the same one the
		// sample-app test sees.
		assertTrue(read(location, "romfs/readme.txt").contains("without the web console"));
	}

	/**
	 * The PRE_BUILD listener on hand-edited makefiles: a workspace build leaves them, a build of
	 * the project (selected, as ReadConfigProgram reads the selected project's prefs) restores them.
	 * The workbench and the workspace, which ReadConfigProgram asks, are mocked.
	 */
	@Test
	void preBuildOfProjectRegeneratesMakefiles(@TempDir Path location) throws Exception {
		makeProject(location);
		String defs = read(location, "Makefile.defs"), makefile = read(location, "Makefile");
		Path defsFile = location.resolve("my demo/Makefile.defs"), makeFile = location.resolve("my demo/Makefile");
		// Hand edits: model and project name change in Makefile.defs, and the web dir is removed
		// from SUBDIR.
		Files.write(defsFile, defs.replace("MIINEPORT_E1", "MIINEPORT_E2").replace("my_demo", "other").getBytes());
		Files.write(makeFile, makefile.replace(" apps/services/web", "").getBytes());

		IProject project = Mockito.mock(IProject.class);
		// getProject returns the mock itself, so code that takes the project from a selected
		// resource gets this same mock.
		Mockito.when(project.getProject()).thenReturn(project);
		Mockito.when(project.getLocation()).thenReturn(new org.eclipse.core.runtime.Path(location + "/my demo"));
		IWorkbench workbench = Mockito.mock(IWorkbench.class, Mockito.RETURNS_DEEP_STUBS);
		// Deep stubs let the whole chain from workbench to selection be stubbed in one call.
		Mockito.when(workbench.getActiveWorkbenchWindow().getSelectionService().getSelection()).thenReturn(new StructuredSelection(project));
		IResourceChangeEvent event = Mockito.mock(IResourceChangeEvent.class);
		Mockito.when(event.getType()).thenReturn(IResourceChangeEvent.PRE_BUILD);
		try (MockedStatic<PlatformUI> ui = Mockito.mockStatic(PlatformUI.class);
				MockedStatic<ResourcesPlugin> resources = Mockito.mockStatic(ResourcesPlugin.class, Mockito.RETURNS_DEEP_STUBS)) {
			ui.when(PlatformUI::getWorkbench).thenReturn(workbench);
			// A workspace as source stands for a workspace-wide build, which must leave the edited
			// makefiles alone.
			Mockito.when(event.getSource()).thenReturn(Mockito.mock(IWorkspace.class));
			new MiiNePortResourceChange().resourceChanged(event);
			assertTrue(read(location, "Makefile.defs").contains("MODEL = MIINEPORT_E2\r\nPROJECT_NAME = other\r\n"));
			assertFalse(read(location, "Makefile").contains(" apps/services/web"));

			// With the project itself as source, this PRE_BUILD regenerates both files from the
			// project's settings.
			Mockito.when(event.getSource()).thenReturn(project);
			new MiiNePortResourceChange().resourceChanged(event);
		}
		// Regeneration gives back exactly the text makeProject wrote.
		assertEquals(defs, read(location, "Makefile.defs"));
		assertEquals(makefile, read(location, "Makefile"));
	}

	@Test
	void sampleAppIsCopiedAndRomfs2BecomesRomfs(@TempDir Path location) throws Exception {
		// SampleApps with CLI only; listOpMode stays empty and the sample comes through
		// DefaultSampleApp instead.
		MiiNePortConfig config = config(location, Enum_OpMode.SampleApps, Enum_ProgramType.CLI);
		config.DefaultSampleApp = new MiiNePortConfig.SampleAppDesc();
		config.DefaultSampleApp.ReadSampleAppDesc(sdk + "/v1.0/template/apps/application/sample", "hello");

		config.resourceMap.CreateResource(sdk + "/v1.0/template", location + "/my demo");
		config.resourceMap.doCopy();
		assertTrue(allocate(MiiNePort_PNewWizard.class).CreateMiiNeApps(config));

		assertTrue(read(location, "apps/application/hello.c").contains("sampleHello"));
		assertTrue(read(location, "include/apps/hello.h").contains("sampleHello"));
		// Without Web Console, romfs2 takes the place of romfs, and a sample-app project's .gdbcmd
		// has no flashwrite line.
		assertTrue(read(location, "romfs/readme.txt").contains("without the web console"));
		assertFalse(read(location, ".gdbcmd").contains("flashwrite"));
		assertTrue(read(location, "apps/miine_apps.c").contains("#include <apps/hello.h>"));
		assertTrue(read(location, "apps/miine_apps.c").contains("\tsampleHello();"));
	}

	@Test
	void descriptorReadsKeysInAnyCaseAndContinuedDescription(@TempDir Path dir) throws Exception {
		MiiNePortConfig.SampleAppDesc hello = new MiiNePortConfig.SampleAppDesc();
		assertTrue(hello.ReadSampleAppDesc(sdk + "/v1.0/template/apps/application/sample", "hello"));
		assertEquals("Hello", hello.Name);
		// A description continued on the following line is joined with \n.
		assertEquals("Prints a greeting on the serial port.\nA second line of the description.", hello.Description);

		Files.createDirectories(dir.resolve("d"));
		// Keys are written in lower, mixed and upper case, one indented and with spaces around
		// '='; all are read, and SOURCES is split on spaces into listSrc.
		Files.write(dir.resolve("d/sources"), ("sample_app_name=Two Files\n  Sample_App_Desc =  d\n"
				+ "SAMPLE_ENTRY = twoFiles\nop_mode = D_VCTYPE_EMODEM\nSOURCES = a.c b.c\n").getBytes());
		MiiNePortConfig.SampleAppDesc two = new MiiNePortConfig.SampleAppDesc();
		// The && means valid is checked only if the descriptor was read.
		assertTrue(two.ReadSampleAppDesc(dir.toString(), "d") && two.valid);
		assertEquals("Two Files", two.Name);
		assertEquals("D_VCTYPE_EMODEM", two.OpMode);
		assertEquals(List.of("a.c", "b.c"), two.listSrc);
	}

	@Test
	void makefileKeepsUserDirsAndDropsDeselectedServices(@TempDir Path location) throws Exception {
		// EModem with CLI and SNMP Agent; Web Console is not selected.
		MiiNePortConfig config = config(location, Enum_OpMode.EModem, Enum_ProgramType.CLI, Enum_ProgramType.SNMPAgent);
		Files.createDirectories(location.resolve("my demo"));
		// A SUBDIR line holding a deselected web dir and a user dir, extra.
		Files.write(location.resolve("my demo/Makefile"),
				"all:\nSUBDIR := apps apps/services/web extra apps/services/cli\n".getBytes());
		assertTrue(MiiNePortConfig.ModifyMakefile(config));
		// The rewrite puts the fixed dirs and the selected services first, drops web, moves extra
		// to the end, writes a tab before := and ends with " \r\n", while the all: line keeps its
		// \n.
		assertEquals("all:\nSUBDIR\t:= apps apps/application userapps apps/services/cli apps/services/snmp apps/services/snmp/mibs extra \r\n",
				read(location, "Makefile"));
	}

	/** Unticking an SNMP version box on the service page clears its bit in the config; ticking sets it again. */
	@Test
	void snmpVersionBoxesSetAndClearTheirBits(@TempDir Path location) throws Exception {
		MiiNePortConfig config = config(location, Enum_OpMode.RealCom, Enum_ProgramType.SNMPAgent);
		// A bit set with 3 = V1 | V2. Unticking V1 gives 3→2, unticking V2 gives 2→0 and ticking
		// V1 gives 0→1, so V1 is bit 1 and V2 is bit 2.
		config.lSnmpVersion = 3;
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		try {
			Page_ProgramSelection page = new Page_ProgramSelection("SelectionPage", config);
			page.createControl(shell);
			page.Btn_Snmp_V1.setSelection(false);
			// setSelection fires no Selection event, so the listener is run by hand.
			page.Btn_Snmp_V1.notifyListeners(SWT.Selection, null);
			assertEquals(2, config.lSnmpVersion);
			page.Btn_Snmp_V2.setSelection(false);
			page.Btn_Snmp_V2.notifyListeners(SWT.Selection, null);
			assertEquals(0, config.lSnmpVersion);
			page.Btn_Snmp_V1.setSelection(true);
			page.Btn_Snmp_V1.notifyListeners(SWT.Selection, null);
			assertEquals(1, config.lSnmpVersion);
		} finally {
			// SingleSerialConsoleTest makes its own Display, one per thread
			display.dispose();
		}
	}

	/** A version whose only sample has no sources file: the application page still builds, with the no-sample warning. */
	@Test
	void applicationPageBuildsWhenEverySampleIsInvalid(@TempDir Path location) throws Exception {
		// A version whose sample folder holds only a subfolder with no sources file, so no sample
		// in it is valid.
		Files.createDirectories(tmp.resolve("sdk/no-valid-sample/template/apps/application/sample/broken"));
		MiiNePortConfig config = config(location, Enum_OpMode.RealCom);
		// Points the page at that version instead of v1.0.
		config.strVersion = "no-valid-sample";
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		try (MockedStatic<MessageDialog> dialogs = Mockito.mockStatic(MessageDialog.class)) {
			new Page_Application("ApplicationPage", config).createControl(shell);
			// MessageDialog is mocked statically, so openWarning only records the call; nothing is
			// shown.
			dialogs.verify(() -> MessageDialog.openWarning(null, "MiiNePort-SDK Project", "No sample application in this version."));
			// With no valid sample, no default sample app is chosen.
			assertNull(config.DefaultSampleApp);
		} finally {
			// SingleSerialConsoleTest makes its own Display, one per thread
			display.dispose();
		}
	}

	@Test
	void emodemCopyReportsSuccess(@TempDir Path location) throws Exception {
		MiiNePortConfig config = config(location, Enum_OpMode.EModem, Enum_ProgramType.CLI);
		MiiNePortConfig.SampleAppDesc emodem = new MiiNePortConfig.SampleAppDesc();
		assertTrue(emodem.ReadSampleAppDesc(sdk + "/v1.0/template/apps/application/opmode", "emodem"));
		config.listOpMode.add(emodem);
		config.resourceMap.CreateResource(sdk + "/v1.0/template", location + "/my demo");
		// doCopy returns true on success, and the emodem op-mode source is among the copied files.
		assertTrue(config.resourceMap.doCopy());
		assertTrue(read(location, "apps/application/emodem.c").contains("opEmodem"));
	}

	/** Project Settings on a miine_apps.c cut down to its function: the includes go on its first lines. */
	@Test
	void includesGoAboveFunctionOnFirstLine(@TempDir Path location) throws Exception {
		MiiNePortConfig config = makeProject(location);
		// miine_apps.c is cut down to just the init function: no includes and no service init
		// calls.
		Files.write(location.resolve("my demo/apps/miine_apps.c"), "void sysAppsInit (void)\r\n{\r\n\topRealCom();\r\n}\r\n".getBytes());
		assertTrue(MiiNePortConfig.ModifyMiiNeApps(config));
		String apps = read(location, "apps/miine_apps.c");
		// The includes for the selected services go before the function in selection order, and
		// webInit is added right after the existing opRealCom line.
		assertTrue(apps.startsWith("#include <apps/web.h>\r\n#include <apps/cli.h>\r\nvoid sysAppsInit (void)\r\n{\r\n\topRealCom();\r\n\twebInit();"), apps);
		assertTrue(apps.contains("\tcliInit();"), apps);
	}

	/** Leaving the application page with the SCM boot-up timeout emptied shows the timeout error. */
	@Test
	void emptyScmBootUpTimeoutIsReported() throws Exception {
		Display display = new Display();
		Shell shell = new Shell(display);
		// listOpModePage is reached through the class, so it is shared between pages; Reset runs
		// here and in finally so other tests don't see this page's entries.
		Page_Application.OpModePage.Reset();
		try (MockedStatic<MessageDialog> dialog = Mockito.mockStatic(MessageDialog.class)) {
			MiiNePortConfig config = newConfig();
			Page_Application page = new Page_Application("ApplicationPage", config);
			page.createControl(shell);
			// The wizard is allocated without its constructor, so the two private fields this test
			// relies on are set by reflection.
			MiiNePort_PNewWizard wizard = allocate(MiiNePort_PNewWizard.class);
			Field current = MiiNePort_PNewWizard.class.getDeclaredField("CurrentConfig");
			Field pageField = MiiNePort_PNewWizard.class.getDeclaredField("pageApplication");
			current.setAccessible(true);
			pageField.setAccessible(true);
			current.set(wizard, config);
			pageField.set(wizard, page);
			// The combo's selected index picks the op-mode page whose SCM boot-up timeout text is
			// emptied.
			Page_Application.OpModePage.listOpModePage.get(page.Cmb_AppMode.getSelectionIndex()).getText("TEXT_SCM_BOOT_UP_TIMEOUT").setText("");
			Method update = MiiNePort_PNewWizard.class.getDeclaredMethod("UpdatePageApplication");
			update.setAccessible(true);
			// UpdatePageApplication is private; for the empty timeout it returns false after
			// showing the error.
			assertFalse((Boolean) update.invoke(wizard));
			dialog.verify(() -> MessageDialog.openError(null, "MiiNePort-SDK Project", "SCM boot up timeout error."));
		} finally {
			Page_Application.OpModePage.Reset();
			display.dispose();
		}
	}

	@Test
	void decTextGivesTheTypedValue() {
		Display display = new Display();
		Shell shell = new Shell(display);
		try {
			GenCtrl.DecText field = new GenCtrl.DecText(shell, SWT.BORDER, 0, 65535, 5);
			((Text) field.getChildren()[0]).setText("123");
			assertEquals("123", field.getText());
		} finally {
			display.dispose();
		}
	}
}
