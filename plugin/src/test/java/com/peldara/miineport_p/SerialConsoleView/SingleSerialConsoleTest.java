/*
 * Drives the serial console against a pseudo-terminal pair made by socat. The javax.comm.COM3
 * property is set to the first pty's path, and the test plays the device on the second pty with
 * plain file streams. Controls are found by their index among the console container's children, so
 * the test depends on the order in which they are added. The test is skipped without a display or
 * without socat, and finally disposes the display and kills socat.
 */
package com.peldara.miineport_p.SerialConsoleView;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Opens COM3, standing for one end of a socat pty pair, through the console's Open button; "hi" and
 * Enter typed into the terminal reach the other end (Shift and an arrow key, which have no
 * character, send nothing), and what the other end writes shows in it.
 */
class SingleSerialConsoleTest {

	@Test
	@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void opensSendsAndReceivesThroughThePort() throws Exception {
		Assumptions.assumeTrue(System.getenv("DISPLAY") != null, "no display; run under xvfb-run");
		Process socat;
		try {
			// -d -d makes socat log each pty path it creates on stderr, which is read below;
			// raw,echo=0 passes bytes unchanged and echoes nothing back.
			socat = new ProcessBuilder("socat", "-d", "-d", "pty,raw,echo=0", "pty,raw,echo=0").start();
		} catch (IOException e) {
			Assumptions.abort("socat is not installed");
			return;
		}
		Display display = new Display();
		try {
			BufferedReader log = new BufferedReader(new InputStreamReader(socat.getErrorStream()));
			List<String> ptys = new ArrayList<String>();
			// Reads stderr until two "PTY is " lines arrive; the +7 skips that prefix and leaves
			// the device path.
			while (ptys.size() < 2) {
				String line = log.readLine();
				if (line.contains("PTY is "))
					ptys.add(line.substring(line.indexOf("PTY is ") + 7));
			}
			System.setProperty("javax.comm.COM3", ptys.get(0));
			FileInputStream otherIn = new FileInputStream(ptys.get(1));
			FileOutputStream otherOut = new FileOutputStream(ptys.get(1));

			SingleSerialConsole console = new SingleSerialConsole(new Shell(display));
			// By index: 1 is the port combo, 2 opens, 3 closes, 7 is the terminal and 8 is the
			// status text.
			Control[] controls = console.container.getChildren();
			Combo ports = (Combo) controls[1];
			Text terminal = (Text) controls[7];
			ports.select(ports.indexOf("COM3"));
			controls[2].notifyListeners(SWT.Selection, new Event());
			assertEquals("Status:OPEN", ((Text) controls[8]).getText());

			for (int keyCode : new int[] {SWT.SHIFT, SWT.ARROW_LEFT}) {
				Event key = new Event();
				key.keyCode = keyCode;
				terminal.notifyListeners(SWT.KeyDown, key);
			}
			// Enter is typed as \r, and the other end receives hi\r\n, so Enter goes out as CR LF.
			for (char character : "hi\r".toCharArray()) {
				Event key = new Event();
				key.character = character;
				terminal.notifyListeners(SWT.KeyDown, key);
			}
			byte[] sent = new byte[4];
			// read may return fewer bytes than asked for, so it loops until all 4 have arrived.
			for (int read = 0; read < 4;)
				read += otherIn.read(sent, read, 4 - read);
			assertEquals("hi\r\n", new String(sent, "US-ASCII"));

			otherOut.write("back\r\n".getBytes("US-ASCII"));
			long deadline = System.currentTimeMillis() + 10000;
			// Runs pending display events, sleeping 10 ms when there are none, until the reply
			// shows or 10 seconds pass.
			while (!terminal.getText().contains("back\r\n") && System.currentTimeMillis() < deadline)
				if (!display.readAndDispatch())
					Thread.sleep(10);
			// The terminal holds only the reply: the typed characters were not echoed into it.
			assertEquals("back\r\n", terminal.getText());

			controls[3].notifyListeners(SWT.Selection, new Event());
			assertEquals("Status:CLOSE", ((Text) controls[8]).getText());
			otherIn.close();
			otherOut.close();
		} finally {
			display.dispose();
			socat.destroy();
		}
	}
}
