package com.peldara.miineport_p.wizards;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.jface.text.TextSelection;
import org.eclipse.jface.wizard.IWizardContainer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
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
		ConfigElement result = dialog(ExtendedConfigDialog.TYPE_MODIFY, item("mac", ConfigDataType.Char, 6, "00,90,E8,A1,b2,c3", "", true, true),
				new ArrayList<>(), shell -> buttons(shell).get(1).notifyListeners(SWT.Selection, null));
		assertEquals("00,90,E8,A1,b2,c3", result.getDef());
	}

	/** A name with a space is declared with an underscore, and the call takes that same identifier. */
	@Test
	void aNameWithASpaceIsOneIdentifier() throws Exception {
		Path file = prj.resolve("config_init.c");
		write(file, new ArrayList<>(List.of(item("baud rate", ConfigDataType.Int, 0, "9600", "", false, false),
				item("mac addr", ConfigDataType.UnsignedChar, 2, "1,2", "", true, false))));

		String c = Files.readString(file);
		assertTrue(c.contains("\tint baud_rate = 9600;\n\tunsigned char mac_addr[2] = {1, 2};\n"), c);
		assertTrue(c.contains("\tsyscAddUserConfig(\"baud rate\", INT_T, 0, &baud_rate, sizeof(int));\n"), c);
		assertTrue(c.contains("\tsyscAddUserConfig(\"mac addr\", UCHAR_T | ARRAY_T, 2, mac_addr, sizeof(mac_addr));\n"), c);
	}

	/** Finish with text selected in an editor finds no project: it writes nothing and keeps the wizard open. */
	@Test
	void finishWithATextSelectionKeepsTheWizardOpen() {
		IWorkbench workbench = Mockito.mock(IWorkbench.class, Mockito.RETURNS_DEEP_STUBS);
		Mockito.when(workbench.getActiveWorkbenchWindow().getSelectionService().getSelection()).thenReturn(new TextSelection(0, 0));
		try (MockedStatic<PlatformUI> ui = Mockito.mockStatic(PlatformUI.class)) {
			ui.when(PlatformUI::getWorkbench).thenReturn(workbench);
			Display.getDefault(); // a wizard takes its images from the current display
			assertFalse(new MiiNePort_PConfigWizard().performFinish());
		}
	}

	/** A lone minus sign, a negative or an oversized array length is refused with a message, and the length reset. */
	@Test
	void aBadArrayLengthIsRefused() {
		List<String> errors = new ArrayList<>();
		ConfigElement result = dialog(ExtendedConfigDialog.TYPE_ADD, null, errors, shell -> {
			texts(shell).get(0).setText("tbl");
			Button array = buttons(shell).get(0);
			array.setSelection(true);
			array.notifyListeners(SWT.Selection, null);
			Text length = texts(shell).get(2);
			length.setText("-");
			assertEquals("1", length.getText());
			length.setText("-5");
			assertEquals("1", length.getText());
			length.setText("99999999999");
			assertEquals("16", length.getText());
			assertEquals(16, cells(shell).size());
			buttons(shell).get(1).notifyListeners(SWT.Selection, null);
		});
		assertEquals(List.of("The array length should not be zero or negative.", "The array length should not be zero or negative.",
				"The array length should not greater than 16"), errors);
		assertEquals(16, result.getSize());
	}

	/** OK on a scalar default or an array cell holding a lone minus sign shows the range message and keeps the dialog open. */
	@Test
	void aLoneMinusDefaultIsOutOfRange() {
		List<String> errors = new ArrayList<>();
		ConfigElement result = dialog(ExtendedConfigDialog.TYPE_ADD, null, errors, shell -> {
			texts(shell).get(0).setText("n");
			cells(shell).get(0).setText("-");
			buttons(shell).get(1).notifyListeners(SWT.Selection, null);
			Button array = buttons(shell).get(0);
			array.setSelection(true);
			array.notifyListeners(SWT.Selection, null);
			texts(shell).get(2).setText("2");
			cells(shell).get(0).setText("-");
			buttons(shell).get(1).notifyListeners(SWT.Selection, null);
			cells(shell).get(0).setText("-7");
			buttons(shell).get(1).notifyListeners(SWT.Selection, null);
		});
		assertEquals(List.of("The default value should in the range (-2147483648~2147483647)",
				"The default value of array position 0 should in the range (-2147483648~2147483647)"), errors);
		assertEquals("-7,0", result.getDef());
	}

	/** Modify refuses the name of another entry, and keeps the entry's own name. */
	@Test
	void modifyRefusesTheNameOfAnotherEntry() throws Exception {
		write(prj.resolve("config_init.c"), new ArrayList<>(List.of(item("baud", ConfigDataType.Int, 0, "9600", "", false, false),
				item("mac", ConfigDataType.Int, 0, "1", "", false, false))));
		List<String> errors = new ArrayList<>();
		ConfigElement result = dialog(ExtendedConfigDialog.TYPE_MODIFY, item("mac", ConfigDataType.Int, 0, "1", "", false, false), errors, shell -> {
			texts(shell).get(0).setText("baud");
			buttons(shell).get(1).notifyListeners(SWT.Selection, null);
			texts(shell).get(0).setText("mac");
			buttons(shell).get(1).notifyListeners(SWT.Selection, null);
		});
		assertEquals(List.of("The configure name conflict"), errors);
		assertEquals("mac", result.getName());
	}

	/**
	 * Opens the dialog on input (null to add) from a page that read the project's config_init.c, runs steps in it,
	 * and returns what it returned; the messages of its error boxes are added to errors.
	 */
	private ConfigElement dialog(int type, ConfigElement input, List<String> errors, Consumer<Shell> steps) {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		try (MockedStatic<MiiNePort_PConfigWizard> project = Mockito.mockStatic(MiiNePort_PConfigWizard.class);
				var boxes = Mockito.mockConstruction(MessageBox.class, (box, context) -> Mockito.doAnswer(call -> errors.add(call.getArgument(0)))
						.when(box).setMessage(Mockito.anyString()))) {
			project.when(MiiNePort_PConfigWizard::GetCurrentProjectPath).thenReturn(prj + "/");
			Page_ConfigSetting page = new Page_ConfigSetting("page");
			page.createControl(shell);
			MiiNePort_PConfigWizard wizard = new MiiNePort_PConfigWizard();
			wizard.setContainer(Mockito.mock(IWizardContainer.class));
			Mockito.when(wizard.getContainer().getShell()).thenReturn(shell);
			page.setWizard(wizard);
			ExtendedConfigDialog dialog = new ExtendedConfigDialog(shell);
			dialog.setPage(page);
			dialog.setType(type);
			display.timerExec(300, () -> {
				for (Shell open : display.getShells())
					if (open.getText().endsWith("Configuration")) {
						steps.accept(open);
						return;
					}
			});
			return dialog.OpenDialog(input);
		} finally {
			for (Shell open : display.getShells())
				open.dispose();
		}
	}

	/** The dialog's name, description and length fields. */
	private static List<Text> texts(Shell dialog) {
		return children(dialog, Text.class);
	}

	/** The dialog's array check box, OK and Cancel. */
	private static List<Button> buttons(Shell dialog) {
		return children(dialog, Button.class);
	}

	/** The default value's field or cells. */
	private static List<Text> cells(Shell dialog) {
		return children(children(dialog, Group.class).get(0), Text.class);
	}

	private static <T extends Control> List<T> children(Composite parent, Class<T> kind) {
		return Arrays.stream(parent.getChildren()).filter(kind::isInstance).map(kind::cast).toList();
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
