package com.peldara.miineport_p.wizards;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.wizard.IWizardContainer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.MockedStatic;
import org.mockito.Mockito;

class ConfigWizardTest {
	@TempDir
	Path prj;

	/** Finish writes the table's items, reopening reads them back, and a removed item is gone after the next Finish. */
	@Test
	void finishWritesTheItemsAndReopenReadsThemBack() throws Exception {
		Path file = Files.writeString(prj.resolve("config_init.c"), "/* template */\n\nvoid user_configuration(void)\n{\n}\n");
		ArrayList<ConfigElement> table = parse(file);
		assertTrue(table.isEmpty());
		table.add(item("baud", ConfigDataType.Int, 0, "115200", "Baud rate: bps", false, false));
		table.add(item("mac", ConfigDataType.UnsignedChar, 6, "0,144,232,1,2,3", "", true, false));
		write(file, table);

		String c = Files.readString(file);
		assertTrue(c.contains("{\n\n\tint baud = 115200;\n\tunsigned char mac[6] = {0, 144, 232, 1, 2, 3};\n"), c);
		assertTrue(c.contains("\tsyscAddUserConfig(\"baud\", INT_T, 0, &baud, sizeof(int));\n"), c);
		assertTrue(c.contains("\tsyscAddUserConfig(\"mac\", UCHAR_T | ARRAY_T, 6, mac, sizeof(mac));\n"), c);

		table = parse(file);
		assertEquals(List.of("Config(Name: baud, Type: Int, Size: 0, Default: 115200, Describe: Baud rate: bps)",
				"Config(Name: mac, Type: Unsigned Char, Size: 6, Default: 0,144,232,1,2,3, Describe: )"),
				table.stream().map(ConfigElement::toString).toList());
		assertTrue(table.get(0).getValid() && table.get(1).getValid() && table.get(1).getArray());

		table.remove(1);
		// The page gives each read item its C type when it shows it.
		table.get(0).setTypeName(ConfigDataType.Int.type_p);
		write(file, table);
		c = Files.readString(file);
		assertFalse(c.contains("mac"), c);
		assertTrue(c.contains("\tint baud = 115200;") && c.contains("&baud"), c);
	}

	/** Char arrays are written as 0x bytes or as a string, and an item that is not valid is written and read back commented out. */
	@Test
	void charArraysAndInvalidItemsAreWrittenAsTheirKind() throws Exception {
		Path file = prj.resolve("config_init.c");
		ConfigElement off = item("retries", ConfigDataType.Short, 0, "-3", "", false, false);
		off.setValid(false);
		write(file, new ArrayList<>(List.of(item("key", ConfigDataType.Char, 4, "00,90,E8,a1", "", true, true),
				item("host", ConfigDataType.Char, 8, "a:b", "", true, false), off)));

		String c = Files.readString(file);
		assertTrue(c.contains("\tchar key[4] = {0x00, 0x90, 0xE8, 0xa1};\n\tchar host[8] = \"a:b\";\n/*\tshort retries = -3;*/\n"), c);
		assertTrue(c.contains("Type: Char,Array,Hex\n") && c.contains("Type: Char,Array,Ascii\n"), c);
		assertTrue(c.contains("\t/*syscAddUserConfig(\"retries\", SHORT_T, 0, &retries, sizeof(short));*/\n"), c);

		ArrayList<ConfigElement> back = parse(file);
		assertTrue(back.get(0).getHex() && !back.get(1).getHex());
		assertEquals("a:b", back.get(1).getDef());
		assertEquals(List.of(true, true, false), back.stream().map(ConfigElement::getValid).toList());
	}

	/** Modify reopens a hex array with its bytes in the cells, so OK keeps them. */
	@Test
	void modifyKeepsTheBytesOfAHexArray() {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		try (MockedStatic<MiiNePort_PConfigWizard> noProject = Mockito.mockStatic(MiiNePort_PConfigWizard.class)) {
			Page_ConfigSetting page = new Page_ConfigSetting("page");
			page.createControl(shell);
			MiiNePort_PConfigWizard wizard = new MiiNePort_PConfigWizard();
			wizard.setContainer(Mockito.mock(IWizardContainer.class));
			Mockito.when(wizard.getContainer().getShell()).thenReturn(shell);
			page.setWizard(wizard);
			ExtendedConfigDialog dialog = new ExtendedConfigDialog(shell);
			dialog.setPage(page);
			dialog.setType(ExtendedConfigDialog.TYPE_MODIFY);
			display.timerExec(300, () -> {
				for (Shell open : display.getShells())
					for (Control control : open.getText().equals("Modify Configuration") ? open.getChildren() : new Control[0])
						if (control instanceof Button button && "OK".equals(button.getText())) {
							button.notifyListeners(SWT.Selection, null);
							return;
						}
			});
			assertEquals("00,90,E8,A1,b2,c3", dialog.OpenDialog(item("mac", ConfigDataType.Char, 6, "00,90,E8,A1,b2,c3", "", true, true)).getDef());
		} finally {
			shell.dispose();
		}
	}

	/** An item as the dialog's OK builds it. */
	private static ConfigElement item(String name, ConfigDataType type, int size, String def, String des, boolean array, boolean hex) {
		ConfigElement element = new ConfigElement(name, type.type_name, null, size, def, des, true, true);
		element.setArray(array);
		element.setHex(hex);
		element.setTypeName(type.type_p);
		return element;
	}

	private static ArrayList<ConfigElement> parse(Path file) {
		return new ConfigFileUtil(file.toString(), ConfigFileUtil.READ_MODE).ParseFileContent();
	}

	private static void write(Path file, ArrayList<ConfigElement> table) {
		ConfigFileUtil util = new ConfigFileUtil(file.toString(), ConfigFileUtil.WRITE_MODE);
		util.GenerateFileContent(table);
		util.close();
	}
}
