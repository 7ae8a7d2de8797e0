package com.peldara.miineport_p;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.service.datalocation.Location;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.MockedStatic;
import org.mockito.Mockito;

/**
 * About on an SDK whose eclipse folder holds no preferences file: the dialog opens and shows the
 * version as unknown. The mocked Platform.getInstallLocation names that folder.
 */
class MiiNePortAboutActionTest {
	@TempDir
	Path sdk;

	@Test
	@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void showsUnknownVersionWithoutPreferences() throws Exception {
		Assumptions.assumeTrue(System.getenv("DISPLAY") != null, "no display; run under xvfb-run");
		Location install = Mockito.mock(Location.class);
		Mockito.when(install.getURL()).thenReturn(Files.createDirectory(sdk.resolve("eclipse")).toUri().toURL());
		Display display = new Display();
		try (MockedStatic<Platform> platform = Mockito.mockStatic(Platform.class)) {
			platform.when(Platform::getInstallLocation).thenReturn(install);
			MiiNePortAboutAction about = new MiiNePortAboutAction();
			Shell workbench = new Shell(display);
			IWorkbenchWindow window = Mockito.mock(IWorkbenchWindow.class);
			Mockito.when(window.getShell()).thenReturn(workbench);
			about.init(window);

			// Once the dialog is open, its texts are read and it is closed, so run returns; a run
			// that throws leaves this to be skipped when the display is disposed.
			List<String> texts = new ArrayList<String>();
			display.asyncExec(() -> {
				if (workbench.isDisposed())
					return;
				Shell dialog = workbench.getShells()[0];
				for (Control control : ((Group) dialog.getChildren()[0]).getChildren())
					texts.add(((Label) control).getText());
				dialog.close();
			});
			about.run(null);
			assertTrue(texts.contains("Version: Unknown"), texts.toString());
		} finally {
			display.dispose();
		}
	}
}
