/*
 * Writes the generated C command file: an include header, one char* brief string per entry, and a
 * cliCmdInit function with one cliAddCmd call per entry. GenerateContent first renames clashing
 * brief variables across both lists, then writes the parts in that order. close must follow to
 * flush and release the stream. If the file cannot be opened the stream stays null, and every
 * method then writes nothing.
 */
package com.peldara.miineport_p.wizards;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.util.ArrayList;

public class FileCmdGenerator{
	private PrintStream fout = null;
	
	public FileCmdGenerator(String path) {
		try {
			 // PrintStream over a File creates the file or truncates an existing one.
			 fout = new PrintStream(new File(path));	
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public void GenerateContent(ArrayList<CliItem> list, ArrayList<CliItem> unknowList) {
		if (fout == null) {
			return;
		}
		
		// Brief names are deduplicated first, over the placed and the unknown items, so the
		// declarations and the cliAddCmd lines use the same names and none is declared twice.
		ArrayList<CliItem> all = new ArrayList<CliItem>(list);
		if (unknowList != null) {
			all.addAll(unknowList);
		}
		CheckAndModifyBriefName(all);
		GenerateHeader();
		GenerateBrief(list);
		GenerateBrief(unknowList);
		GenerateCmd(list, unknowList);
	}
	
	/**
	 * For each entry, every other entry with the same brief name is renamed. It gets the base name
	 * with a serial number inserted before "_brief", using the first number no entry already uses.
	 * For example, two entries named show with no brief name both give show_brief. At the first
	 * entry the second becomes show1_brief; at the second nothing else matches, so the first keeps
	 * show_brief.
	 */
	private void CheckAndModifyBriefName(ArrayList<CliItem> list) {
		String chk_name = null;
		
		for (CliItem item : list) {
			ArrayList<Integer> indexList = new ArrayList<Integer>();
			chk_name = GetBriefName(item);
			//Build a index list that has the same brief name
			for (CliItem chk_item : list) {
				// CliItem does not override equals, so this skips only the entry itself, and
				// indexOf finds that same object.
				if (chk_item.equals(item)) {
					continue;
				}
				if (chk_name.compareTo(GetBriefName(chk_item)) == 0) {
					indexList.add(list.indexOf(chk_item));
				}
			}
			
			// idx keeps growing across one group: three show_brief entries leave the first as is
			// and give the others show1_brief and show2_brief.
			int idx = 1;
			for (int i = 0; i < indexList.size(); i++) {
				String new_brief_name = null;
				do {
					new_brief_name = String.format("%s%d_brief", 
							chk_name.substring(0, chk_name.indexOf("_brief")), idx);
					
					//If a brief name with serial number is generated, check if it conflicts with other brief names.
					if(CheckBriefNameConflict(new_brief_name, list)){
						// The numbered name is taken already, so the next number is tried.
						idx++;
						new_brief_name = null;
					} else {
						break;
					}
				} while (true);
				
				list.get(indexList.get(i)).SetDescName(new_brief_name);
				idx++;
			}
		}
	}
	
	static boolean CheckBriefNameConflict(String name, ArrayList<CliItem> list) {
		boolean ret = false;
		
		for (CliItem item : list) {
			if (name.compareTo(GetBriefName(item)) == 0) {
				ret = true;
				break;
			}
		}
		
		return ret;
	}
	
	/**
	 * This is the same rule GenerateBrief uses for its declarations, so the names referenced in
	 * cliAddCmd lines are the ones declared.
	 */
	static String GetBriefName(CliItem item) {
		String name = null;
		name = item.GetDescName();
		
		if (name == null) {
			name = String.format("%s_brief", item.GetName());
		}
		return name;
	}
	
	private void GenerateHeader() {
		if (fout == null) {
			return;
		}
		
		fout.println("/*\n * The Cli command initiate routine\n *\n * " +
				"The content of this file is generate by Cli Wizard\n */\n");
		
		fout.println("#include <apps/cli.h>");
		fout.println("#include <apps/clicmd.h>\n");
	}
	
	private void GenerateBrief(ArrayList<CliItem> list) {
		if ( fout == null || list == null) {
			return;
		}
		
		for (CliItem item : list) {
			String line = null;
			if(item.GetDescName() == null) {
				// With no brief variable name the declaration uses name plus "_brief", matching
				// GetBriefName.
				line = String.format("char*\t%s_brief\t=\t\"%s\";",
											item.GetName(), item.GetDescribe());
			} else {
				line = String.format("char*\t%s\t=\t\"%s\";",
						item.GetDescName(), item.GetDescribe());
			}
			fout.println(line);
		}
		// A blank line follows each group of declarations.
		fout.println();
	}
	
	private void GenerateCmd(ArrayList<CliItem> list, ArrayList<CliItem> unknowList) {
		// When the placed list is null, cliCmdInit is not written at all, not even for unknown
		// entries.
		if ( fout == null || list == null) {
			return;
		}
		
		fout.println("void cliCmdInit(void)");
		fout.println("{");
		for (CliItem item : list) {
			String line = null;
			// A parent equal to "null" in any letter case is written unquoted, as given, and any
			// other parent is quoted as a name. For example, parent "NULL", name "show" and
			// function "do_show" give cliAddCmd(NULL, "show", show_brief, do_show);
			if (item.GetParent().toLowerCase().compareTo("null") == 0) {
				if(item.GetDescName() == null) {
					line = String.format("\tcliAddCmd(%s, \"%s\", %s_brief, %s);",
							item.GetParent(), item.GetName(), item.GetName(), item.GetFuncName());
				} else {
					line = String.format("\tcliAddCmd(%s, \"%s\", %s, %s);",
							item.GetParent(), item.GetName(), item.GetDescName(), item.GetFuncName());
				}
			} else {
				if(item.GetDescName() == null) {
					line = String.format("\tcliAddCmd(\"%s\", \"%s\", %s_brief, %s);",
							item.GetParent(), item.GetName(), item.GetName(),
							item.GetFuncName());
				} else {
					line = String.format("\tcliAddCmd(\"%s\", \"%s\", %s, %s);",
							item.GetParent(), item.GetName(), item.GetDescName(),
							item.GetFuncName());
				}
			}
 			fout.println(line);
		}
		
		if (unknowList != null) {
			// Unknown items keep the brief names they were read with, declared by GenerateBrief.
			for (CliItem item : unknowList) {
				String line = null;
				if (item.GetParent().toLowerCase().compareTo("null") == 0) {
					line = String.format("\tcliAddCmd(%s, \"%s\", %s, %s);",
							item.GetParent(), item.GetName(), GetBriefName(item), item.GetFuncName());
				} else {
					line = String.format("\tcliAddCmd(\"%s\", \"%s\", %s, %s);",
							item.GetParent(), item.GetName(), GetBriefName(item),
							item.GetFuncName());
				}	 			
				fout.println(line);
			}
		}
		fout.println("}");
	}
	
	/**
	 * CliGenerator calls this after GenerateContent; closing flushes the written text to the file.
	 */
	public void close() {
		if (fout != null) {
			fout.close();
		}
	}
}
