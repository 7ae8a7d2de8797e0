package com.peldara.miineport_p.wizards;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.jface.text.TextSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.MockedStatic;
import org.mockito.Mockito;

/** The generator and the modifier find the project through the workbench selection; here that path is a temporary folder. */
class UserAppsWizardTest {
	@TempDir
	Path prj;
	Path userapps;
	MockedStatic<MiiNePort_PUserAppsWizard> wizard;

	@BeforeEach
	void project() throws Exception {
		userapps = Files.createDirectories(prj.resolve("userapps"));
		wizard = Mockito.mockStatic(MiiNePort_PUserAppsWizard.class);
		wizard.when(MiiNePort_PUserAppsWizard::GetCurrentProjectPath).thenReturn(prj + "/");
	}

	@AfterEach
	void close() {
		wizard.close();
	}

	/** Finish for Blinker then Logger: both sources, both on the COMPILE line, both included and started. */
	@Test
	void finishAddsTheAppToTheSourcesMakefileAndInit() throws Exception {
		Files.writeString(userapps.resolve("Makefile"), "COMPILE := userapps.c\n");
		Files.writeString(userapps.resolve("userapps.c"), "/* apps */\n\nvoid userAppsInit(void)\n{\n}\n");
		finish("Blinker", 4096);
		finish("Logger", 0);

		assertTrue(Files.readString(userapps.resolve("Blinker.h")).contains("\nint BlinkerStart(void);\n"));
		String blinker = Files.readString(userapps.resolve("Blinker.c"));
		assertTrue(blinker.contains("#include \"Blinker.h\"\n") && blinker.contains("\tpthread_attr_setstacksize(&attr, 4096);\n"), blinker);
		assertFalse(Files.readString(userapps.resolve("Logger.c")).contains("setstacksize"));
		assertEquals("COMPILE := userapps.c Blinker.c Logger.c\n", Files.readString(userapps.resolve("Makefile")));
		assertEquals("/* apps */\n\n#include \"Blinker.h\"\n\n#include \"Logger.h\"\n\nvoid userAppsInit(void)\n{\n\tBlinkerStart();\n\tLoggerStart();\n}\n",
				Files.readString(userapps.resolve("userapps.c")));
	}

	/**
	 * Only the line starting "COMPILE :=" grows; the call goes before the brace closing userAppsInit, past
	 * braces in code, strings and comments, and no text before the function is lost.
	 */
	@Test
	void makefileAndInitAreEditedInTheirPlace() throws Exception {
		Files.writeString(userapps.resolve("Makefile"), "# COMPILE := old.c\nCOMPILE := userapps.c\nOBJS := $(COMPILE:.c=.o)\n");
		String body = "{\n\tif (a) { b(); }\n\tputs(\"}\"); // }\n\t/* } */\n";
		Files.writeString(userapps.resolve("userapps.c"), "#include <x.h>\nvoid userAppsInit(void)\n" + body + "}\nvoid after(void) { }\n");
		UserAppModifier modifier = new UserAppModifier("Tick");
		modifier.ModifyMakeFile();
		modifier.ModifyInitFile();

		assertEquals("# COMPILE := old.c\nCOMPILE := userapps.c Tick.c\nOBJS := $(COMPILE:.c=.o)\n", Files.readString(userapps.resolve("Makefile")));
		assertEquals("#include <x.h>\n#include \"Tick.h\"\n\nvoid userAppsInit(void)\n" + body + "\tTickStart();\n}\nvoid after(void) { }\n",
				Files.readString(userapps.resolve("userapps.c")));
	}

	/** With text selected in an editor, or nothing selected, there is no project and no path to write under. */
	@Test
	void noProjectPathWithoutASelectedResource() {
		wizard.when(MiiNePort_PUserAppsWizard::GetCurrentProjectPath).thenCallRealMethod();
		wizard.when(MiiNePort_PUserAppsWizard::GetCurrentProject).thenCallRealMethod();
		IWorkbench workbench = Mockito.mock(IWorkbench.class, Mockito.RETURNS_DEEP_STUBS);
		try (MockedStatic<PlatformUI> ui = Mockito.mockStatic(PlatformUI.class)) {
			ui.when(PlatformUI::getWorkbench).thenReturn(workbench);
			Mockito.when(workbench.getActiveWorkbenchWindow().getSelectionService().getSelection()).thenReturn(new TextSelection(0, 4));
			assertNull(MiiNePort_PUserAppsWizard.GetCurrentProjectPath());
			Mockito.when(workbench.getActiveWorkbenchWindow().getSelectionService().getSelection()).thenReturn(StructuredSelection.EMPTY);
			assertNull(MiiNePort_PUserAppsWizard.GetCurrentProjectPath());
		}
	}

	/** What Finish does once the name is not taken. */
	private void finish(String app, int stack) {
		assertFalse(Files.exists(userapps.resolve(app + ".c")));
		new UserAppGenerator(app).CreateContent(stack, 0);
		UserAppModifier modifier = new UserAppModifier(app);
		modifier.ModifyMakeFile();
		modifier.ModifyInitFile();
	}
}
