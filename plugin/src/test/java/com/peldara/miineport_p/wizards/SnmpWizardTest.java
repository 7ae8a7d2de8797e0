/*
 * Checks the SNMP wizard's parts outside a running workbench: SnmpFileUtil reads the .mibs table
 * and writes it back with snmp_mib.c and snmp_init.c, Page_MIBSetting picks free indexes and
 * checks names on a bare Table, and SnmpTool backs up a node's files and runs the tools found
 * under ../stubs/sdk/cygwin. Every test works in the temporary folder prj, which stands as the
 * project root. tool() and set() build SnmpTool without its constructor and write its private
 * fields by reflection, so each test sets only the paths it needs.
 */
package com.peldara.miineport_p.wizards;

import com.peldara.miineport_p.NewProjectTest;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.MockedStatic;
import org.mockito.Mockito;

class SnmpWizardTest {
	/**
	 * Two nodes, with tinyLeaf under tinyNode; the broken copy at 367 leaves tinyLeaf's braces
	 * unclosed so that smilint reports a syntax error.
	 */
	private static final String MIB = "TINY-MIB DEFINITIONS ::= BEGIN\n"
			+ "tinyNode OBJECT IDENTIFIER ::= { iso 3 6 1 4 1 99999 }\n"
			+ "tinyLeaf OBJECT IDENTIFIER ::= { tinyNode 1 }\nEND\n";

	/**
	 * A fresh folder for each test, so files written by one test are never seen by another.
	 */
	@TempDir
	Path prj;

	/** Finish's file writing: the table read from .mibs plus one new node gives the three files. */
	@Test
	void finishWritesTheThreeFilesFromTheTable() throws Exception {
		Path snmp = Files.createDirectories(prj.resolve("apps/services/snmp"));
		// One node per line as index|name|path, the same form the assertion at 309 expects back.
		Files.writeString(snmp.resolve(".mibs"), "1|tinyNode|/m/TINY-MIB.mib\n");
		SnmpFileUtil in = new SnmpFileUtil(snmp + "/.mibs", SnmpFileUtil.READ_MODE);
		ArrayList<SnmpMIBInfo> table = in.ParseInitFile();
		in.close();
		table.add(new SnmpMIBInfo(2, "otherNode", "/m/OTHER-MIB.mib"));

		// .mibs is rewritten in place, which works only because the reader was closed at 296.
		SnmpFileUtil init = new SnmpFileUtil(snmp + "/.mibs", SnmpFileUtil.WRITE_MODE);
		SnmpFileUtil mib = new SnmpFileUtil(snmp + "/snmp_mib.c", SnmpFileUtil.WRITE_MODE);
		SnmpFileUtil func = new SnmpFileUtil(snmp + "/snmp_init.c", SnmpFileUtil.WRITE_MODE);
		// Each generator takes the whole table; the files are read only after all three writers
		// are closed.
		init.GenerateInitContnet(table);
		func.GenerateFuncContent(table);
		mib.GenerateFileContent(table);
		init.close();
		mib.close();
		func.close();

		assertEquals(List.of("1|tinyNode|/m/TINY-MIB.mib", "2|otherNode|/m/OTHER-MIB.mib"), Files.readAllLines(snmp.resolve(".mibs")));
		SnmpFileUtil back = new SnmpFileUtil(snmp + "/.mibs", SnmpFileUtil.READ_MODE);
		SnmpMIBInfo second = back.ParseInitFile().get(1);
		back.close();
		assertEquals("2 otherNode /m/OTHER-MIB.mib", second.getIndex() + " " + second.getMIBName() + " " + second.getMIBPath());
		String c = Files.readString(snmp.resolve("snmp_mib.c"));
		assertTrue(c.contains("#include <apps/mibotherNode.h>\n"), c);
		// Each node becomes {name, 0, init_<name>_<index>} in table order, and only the last entry
		// lacks a trailing comma before "};".
		assertTrue(c.contains("\t{\"tinyNode\", 0, init_tinyNode_1},\n\t{\"otherNode\", 0, init_otherNode_2}\n};"), c);
		assertTrue(Files.readString(snmp.resolve("snmp_init.c")).contains("\tsnmpRegisterMIB(\"otherNode\");\n}"));
	}

	/** A new node takes the lowest free index once the table is sorted; names are matched exactly. */
	@Test
	void newNodeTakesTheLowestFreeIndex() throws Exception {
		// The page's Table needs a Shell, and that needs the current Display.
		Shell shell = new Shell(Display.getDefault());
		try {
			// Three columns for index, name and MIB path, matching the three texts given to each
			// row at 332.
			Table table = new Table(shell, SWT.NONE);
			for (int column = 0; column < 3; column++)
				new TableColumn(table, SWT.NONE);
			Page_MIBSetting page = new Page_MIBSetting("page");
			set(page, "mib_table", table);
			// An empty table gives index 1.
			assertEquals(1, page.findValidIdx());
			// Rows 4, 1, 2 sort to 1, 2, 4, so the first gap is 3.
			for (String idx : new String[] {"4", "1", "2"})
				new TableItem(table, SWT.NONE).setText(new String[] {idx, "node" + idx, "a.mib"});
			page.sortTable();
			assertEquals(3, page.findValidIdx());
			// A name that a row already holds gives true; the match is case-sensitive, so Node4
			// gives false.
			assertTrue(page.checkName("node4"));
			assertFalse(page.checkName("Node4"));
			// Row 0 holds index 1 after sorting, so removing it leaves 2 and 4, and 1 is free
			// again.
			table.remove(0);
			assertEquals(1, page.findValidIdx());
		} finally {
			shell.dispose();
		}
	}

	/** A removed node's three files become .bak, then (1).bak when a .bak is already there. */
	@Test
	void removeRenamesTheGeneratedFilesToBak() throws Exception {
		Path mibs = Files.createDirectories(prj.resolve("apps/services/snmp/mibs"));
		Path include = Files.createDirectories(prj.resolve("include/apps"));
		SnmpTool tool = tool();
		// The first round renames each file to .bak; the second finds the .bak there and uses
		// (1).bak, and the text "round n" shows which round each backup came from.
		for (int round = 0; round < 2; round++) {
			for (Path p : new Path[] {mibs.resolve("getset-tinyNode-api.c"), mibs.resolve("mibtinyNode.c"), include.resolve("mibtinyNode.h")})
				Files.writeString(p, "round " + round);
			tool.remove("tinyNode");
		}
		assertEquals("round 0", Files.readString(include.resolve("mibtinyNode.h.bak")));
		assertEquals("round 1", Files.readString(include.resolve("mibtinyNode.h(1).bak")));
		assertEquals(List.of("getset-tinyNode-api.c(1).bak", "getset-tinyNode-api.c.bak", "mibtinyNode.c(1).bak", "mibtinyNode.c.bak"),
				Files.list(mibs).map(p -> p.getFileName().toString()).sorted().toList());
	}

	/** The stand-in tools of stubs/sdk/cygwin run for real: smilint, nodecheck and mib2c. */
	@Test
	void toolsCheckTheMibAndGenerateTheNodeCode() throws Exception {
		// mib2c writes the header into include/apps and the two sources into
		// apps/services/snmp/mibs, as 375 to 377 check.
		Files.createDirectories(prj.resolve("apps/services/snmp/mibs"));
		Files.createDirectories(prj.resolve("include/apps"));
		Path good = Files.writeString(prj.resolve("TINY-MIB.mib"), MIB);
		Path broken = Files.writeString(prj.resolve("BROKEN-MIB.mib"), MIB.replace("{ tinyNode 1 }", "{ tinyNode"));
		SnmpTool tool = tool();

		// checkMIB gives null when smilint finds nothing, otherwise the lines it printed.
		assertNull(tool.checkMIB(good.toString()));
		assertTrue(tool.checkMIB(broken.toString()).get(0).contains("syntax error"));
		assertTrue(tool.checkNode("tinyLeaf", good.toString()));
		assertFalse(tool.checkNode("absentNode", good.toString()));
		// The index given to Mib2c ends the init function's name: 3 gives init_tinyNode_3.
		assertTrue(tool.Mib2c(3, "tinyNode", good.toString()));
		assertTrue(Files.readString(prj.resolve("include/apps/mibtinyNode.h")).contains("void init_tinyNode_3(void);"));
		assertTrue(Files.exists(prj.resolve("apps/services/snmp/mibs/getset-tinyNode-api.c")));
		assertTrue(Files.exists(prj.resolve("apps/services/snmp/mibs/mibtinyNode.c")));
	}

	/** A selection that is not structured (an editor's text) gives no project: Finish keeps the wizard open. */
	@Test
	void noProjectWhenTheSelectionIsEditorText() {
		Display.getDefault(); // the wizard is made on the UI thread, as the action does
		IWorkbench workbench = Mockito.mock(IWorkbench.class, Mockito.RETURNS_DEEP_STUBS);
		// A plain ISelection is not a structured selection, so no resource and no project can be
		// taken from it.
		Mockito.when(workbench.getActiveWorkbenchWindow().getSelectionService().getSelection()).thenReturn(Mockito.mock(ISelection.class));
		try (MockedStatic<PlatformUI> ui = Mockito.mockStatic(PlatformUI.class)) {
			ui.when(PlatformUI::getWorkbench).thenReturn(workbench);
			assertNull(MiiNePort_PSnmpWizard.GetCurrentProjectPath());
			assertFalse(new MiiNePort_PSnmpWizard().performFinish());
		}
	}

	/** Tools that cannot be started fail the checks and the generation instead of passing them. */
	@Test
	void toolsThatCannotStartReportFailure() throws Exception {
		Path good = Files.writeString(prj.resolve("TINY-MIB.mib"), MIB);
		SnmpTool tool = tool();
		set(tool, "bin_path", prj + "/absent/");

		// The start failure comes back as a message naming smilint.exe, not as null, which would
		// mean the MIB passed.
		assertTrue(tool.checkMIB(good.toString()).get(0).contains("smilint.exe"));
		assertFalse(tool.checkNode("tinyLeaf", good.toString()));
		assertFalse(tool.Mib2c(3, "tinyNode", good.toString()));
	}

	/** Scripts that print more than a pipe holds, on stdout and stderr, still run to their end. */
	@Test
	void scriptsPrintingMuchOutputDoNotHang() throws Exception {
		Files.createDirectories(prj.resolve("apps/services/snmp/mibs"));
		Files.createDirectories(prj.resolve("include/apps"));
		Path good = Files.writeString(prj.resolve("TINY-MIB.mib"), MIB);
		Path scripts = Files.createDirectories(prj.resolve("scripts"));
		SnmpTool tool = tool();
		String stubs = new File("../stubs/sdk/cygwin/usr/local/bin/").getCanonicalPath();
		// Each script prints "line\n" 100000 times (500000 bytes) to stdout and "note\n" as often
		// to stderr, then hands over to the real script of the same name with the same arguments;
		// unless the tool drains both streams, the script blocks on a full pipe.
		for (String script : new String[] {"nodecheck", "mib2c"})
			Files.writeString(scripts.resolve(script), "print \"line\\n\" x 100000; print STDERR \"note\\n\" x 100000;\n"
					+ "exec \"perl\", \"" + stubs + "/" + script + "\", @ARGV;\n");
		set(tool, "script_path", scripts + "/");

		// The body runs on another thread and fails after 30 seconds, so a hang fails the test
		// instead of stalling the run.
		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> {
			assertTrue(tool.checkNode("tinyLeaf", good.toString()));
			assertTrue(tool.Mib2c(3, "tinyNode", good.toString()));
		});
		assertTrue(Files.exists(prj.resolve("include/apps/mibtinyNode.h")));
	}

	/**
	 * The constructor needs the workbench (current project) and the OSGi install location, so the
	 * tool is made without it and given the paths it would build.
	 */
	private SnmpTool tool() throws Exception {
		// No constructor runs, so every field the tested methods use, runtime included, must be
		// set below.
		SnmpTool tool = NewProjectTest.allocate(SnmpTool.class);
		// Resolved from the working directory, so the tests must run from the plugin folder.
		String cygwin = new File("../stubs/sdk/cygwin").getCanonicalPath();
		set(tool, "runtime", Runtime.getRuntime());
		set(tool, "prj_path", prj + "/");
		set(tool, "bin_path", cygwin + "/bin/");
		set(tool, "script_path", cygwin + "/usr/local/bin/");
		return tool;
	}

	/**
	 * getDeclaredField looks only at the object's own class, so the field must be declared there
	 * and not in a superclass; setAccessible opens private fields.
	 */
	private static void set(Object target, String name, Object value) throws Exception {
		Field field = target.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}
}
