package com.peldara.miineport_p.wizards;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.MockedStatic;
import org.mockito.Mockito;

class CliWizardTest {
	@TempDir
	Path prj;
	Shell shell;
	TreeItem root;
	Path cmd, func, header;
	CliParser parser;

	@BeforeEach
	void tree() throws Exception {
		shell = new Shell(Display.getDefault());
		root = new TreeItem(new Tree(shell, SWT.SINGLE), SWT.NULL);
		root.setText("miine");
		cmd = prj.resolve("clicmd.c");
		func = Files.writeString(prj.resolve("clifunc.c"), "#include <apps/clicmd.h>\n\nint cmdHelp(char* input)\n{\n\treturn 0;\n}\n");
		header = prj.resolve("clicmd.h");
	}

	@AfterEach
	void dispose() {
		shell.dispose();
	}

	/** Loads clicmd.c into the tree as the page does. */
	void load(String text) throws Exception {
		Files.writeString(cmd, text);
		parser = new CliParser();
		parser.LoadCliCmdToTree(root, cmd.toString());
	}

	/** Writes the three files from the tree as Finish does. */
	void generate() {
		new CliGenerator(cmd.toString(), func.toString(), header.toString()).GenerateCmdToFile(root, parser.GetOldList(), parser.GetUnknowList());
	}

	List<String> parse() {
		FileParser fileParser = new FileParser(cmd.toString());
		List<String> list = fileParser.ParseItemList().stream()
				.map(i -> i.GetParent() + " " + i.GetName() + " " + i.GetDescName() + " " + i.GetDescribe() + " " + i.GetFuncName()).toList();
		fileParser.close();
		return list;
	}

	/** Adds an item as the Add Node / Add Command dialog does on Confirm. */
	CliTreeItem add(TreeItem parent, String name, String func) {
		CliTreeItem item = new CliTreeItem(parent, SWT.NONE, name, name.toUpperCase(), func, CliItem.ST_NEW, null);
		item.SetIsCommand(func.equals("NULL") == false);
		item.setText(name);
		return item;
	}

	/** A node net with commands ip and mask is written to all three files and read back; an item with no known parent keeps its brief. */
	@Test
	void addedNodeAndCommandsAreWrittenAndReadBack() throws Exception {
		load("char* help_brief = \"Show commands\";\nchar* up_brief = \"Uptime\";\n"
				+ "void cliCmdInit(void)\n{\n\tcliAddCmd(NULL, \"help\", help_brief, cmdHelp);\n\tcliAddCmd(\"sys\", \"up\", up_brief, cmdUp);\n}\n");
		CliTreeItem net = add(root, "net", "NULL");
		add(net, "ip", "cmdIp");
		add(net, "mask", "cmdMask");
		generate();

		assertEquals(List.of("NULL help help_brief Show commands cmdHelp", "NULL net net_brief NET NULL", "net ip ip_brief IP cmdIp",
				"net mask mask_brief MASK cmdMask", "sys up up_brief Uptime cmdUp"), parse());
		String h = Files.readString(header);
		assertTrue(h.contains("#define CLICMD_H_\n\nint\tcmdHelp(char*);\nint\tcmdIp(char*);\nint\tcmdMask(char*);\nint\tcmdUp(char*);\n"), h);
		assertEquals("#include <apps/clicmd.h>\n\nint cmdHelp(char* input)\n{\n\treturn 0;\n}\n\nint cmdIp(char* input)\n{\n\treturn 0;\n}\n\n"
				+ "\n\nint cmdMask(char* input)\n{\n\treturn 0;\n}\n\n\n", Files.readString(func));
	}

	/** Comments are dropped but the line after a "//" comment is kept; a brief may hold '=' and "//"; "&f" gives f. */
	@Test
	void parserSkipsCommentsOnly() throws Exception {
		Files.writeString(cmd, "// briefs\nchar* ip_brief = \"ip=a.b.c.d // or host\";\n/* cliAddCmd(NULL, \"old\", old_brief, cmdOld); */\n"
				+ "\tcliAddCmd(NULL, \"ip\", ip_brief, &cmdIp); // ip\n\tcliAddCmd(\"ip\", \"set\", set_brief, cmdSet);\n");
		assertEquals(List.of("NULL ip ip_brief ip=a.b.c.d // or host cmdIp", "ip set null  cmdSet"), parse());
	}

	/** A brief declared without quoted text on its line is not read, and the rest of the file still is. */
	@Test
	void parserSkipsBriefsWithoutQuotedText() throws Exception {
		Files.writeString(cmd, "char*\thelp_brief\n\t= \"Show commands\";\nchar* ver_brief = NULL;\n"
				+ "\tcliAddCmd(NULL, \"help\", help_brief, cmdHelp);\n\tcliAddCmd(NULL, \"ver\", ver_brief, cmdVer);\n");
		assertEquals(List.of("NULL help null  cmdHelp", "NULL ver null  cmdVer"), parse());
	}

	/** An item with no known parent that shares its brief with another item gets a brief of its own, so none is declared twice. */
	@Test
	void unknownItemsGetBriefNamesOfTheirOwn() throws Exception {
		load("char* help_brief = \"Show commands\";\nvoid cliCmdInit(void)\n{\n\tcliAddCmd(NULL, \"help\", help_brief, cmdHelp);\n"
				+ "\tcliAddCmd(\"sys\", \"help\", help_brief, cmdHelp);\n\tcliAddCmd(\"sys\", \"up\", up_brief, cmdUp);\n\tcliAddCmd(\"cpu\", \"up\", up_brief, cmdUp);\n}\n");
		generate();

		assertEquals(List.of("NULL help help_brief Show commands cmdHelp", "sys help help1_brief Show commands cmdHelp",
				"sys up up_brief  cmdUp", "cpu up up1_brief  cmdUp"), parse());
	}

	/** A selected element that is not a resource gives no project path. */
	@Test
	void noProjectPathWithoutASelectedResource() {
		IWorkbench workbench = Mockito.mock(IWorkbench.class, Mockito.RETURNS_DEEP_STUBS);
		Mockito.when(workbench.getActiveWorkbenchWindow().getSelectionService().getSelection()).thenReturn(new StructuredSelection("element"));
		try (MockedStatic<PlatformUI> ui = Mockito.mockStatic(PlatformUI.class)) {
			ui.when(PlatformUI::getWorkbench).thenReturn(workbench);
			assertNull(MiiNePort_PCliWizard.GetCurrentProjectPath());
		}
	}

	/** A name may not repeat a sibling or an ancestor; a repeated brief name gets the next free serial number. */
	@Test
	void namesAndBriefNamesDoNotClash() throws Exception {
		load("");
		CliTreeItem a = add(root, "a", "NULL"), b = add(root, "b", "NULL");
		add(root, "show1", "cmdShow1");
		add(a, "show", "cmdShowA");
		add(b, "show", "cmdShowB");
		assertTrue(Page_CliSetting.NodeNameCheckbyParent(root, "b"));
		assertTrue(Page_CliSetting.NodeNameCheckbyParent(a, "a"));
		assertTrue(Page_CliSetting.NodeNameCheckbyParent(b, "show"));
		assertFalse(Page_CliSetting.NodeNameCheckbyParent(a, "b"));
		generate();

		assertEquals(List.of("NULL a a_brief A NULL", "NULL b b_brief B NULL", "NULL show1 show1_brief SHOW1 cmdShow1",
				"a show show_brief SHOW cmdShowA", "b show show2_brief SHOW cmdShowB"), parse());
	}

	/** Finish adds a stub for a new function, renames a renamed one and comments out a removed one's body. */
	@Test
	void functionsAreAddedRenamedAndCommentedOut() throws Exception {
		Files.writeString(func, "#include <apps/clicmd.h>\n\nint cmdA(char* input)\n{\n\treturn 1;\n}\n\n"
				+ "int cmdB(char* input)\n{\n\treturn 2;\n}\n\nint cmdC(char *input) {\n\tprintf(\"}\");\n\treturn 3;\n}\n");
		load("\tcliAddCmd(NULL, \"a\", a_brief, cmdA);\n\tcliAddCmd(NULL, \"b\", b_brief, cmdB);\n\tcliAddCmd(NULL, \"c\", c_brief, cmdC);\n");
		((CliTreeItem)root.getItem(1)).ModifyItem("b", "B", "cmdB2");
		root.getItem(2).dispose();
		add(root, "d", "cmdD");
		generate();

		assertEquals("#include <apps/clicmd.h>\n\nint cmdA(char* input)\n{\n\treturn 1;\n}\n\nint cmdB2(char* input)\n{\n\treturn 2;\n}\n\n"
				+ "//int cmdC(char *input) {\n//\tprintf(\"}\");\n//\treturn 3;\n//}\n\nint cmdD(char* input)\n{\n\treturn 0;\n}\n\n\n", Files.readString(func));
	}

	/** A rewrite that fails, here on a function whose braces do not balance, leaves clifunc.c as it was. */
	@Test
	void failedRewriteKeepsTheFunctions() throws Exception {
		String text = "#include <apps/clicmd.h>\n\nint cmdHelp(char* input)\n{\n\tprintf(\"%c\", '{');\n\treturn 0;\n}\n";
		Files.writeString(func, text);
		load("\tcliAddCmd(NULL, \"help\", help_brief, cmdHelp);\n");
		add(root, "ip", "cmdIp");
		assertThrows(RuntimeException.class, this::generate);

		assertEquals(text, Files.readString(func));
	}
}
