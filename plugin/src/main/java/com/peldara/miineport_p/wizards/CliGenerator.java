/*
 * Writes the CLI command, header and function files from the edited tree. The tree is flattened to
 * a list and compared with the items loaded earlier to find those that were removed. Each
 * generator then writes its file; the function generator loads its existing content before it
 * receives the removed and current items.
 */
package com.peldara.miineport_p.wizards;

import java.util.ArrayList;

import org.eclipse.swt.widgets.TreeItem;

public class CliGenerator {
	CliHierarchyHandler handler = null;
	FileCmdGenerator cmd_gen = null;
	FileHeaderGenerator header_gen = null;
	FileFuncGenerator func_gen = null;
	
	public CliGenerator(String cmdpath, String funcpath, String headerpath)	{
		handler = new CliHierarchyHandler();
		
		cmd_gen = new FileCmdGenerator(cmdpath);
		header_gen = new FileHeaderGenerator(headerpath);
		func_gen = new FileFuncGenerator(funcpath);
	}
	
	public boolean GenerateCmdToFile(TreeItem root, ArrayList<CliItem> oldList, ArrayList<CliItem> unknowList) {
		ArrayList<CliItem> newList = new ArrayList<CliItem>();
		ArrayList<CliItem> deleteList = new ArrayList<CliItem>();
		
		newList = handler.CreateListFromTree(root);		
		
		// An old item counts as deleted when no current item carries its name as old name. A
		// renamed item keeps its loaded name as old name, so renaming "show" to "list" does not
		// put "show" in deleteList.
		for (CliItem old : oldList) {
			boolean find = false;
			for (CliItem item : newList) {
				if (old.GetName().compareTo(item.GetOldName()) == 0) {
					find = true;
					break;
				}
			}
			
			if (find==false) {
				deleteList.add(old);
			}
		}
		
		cmd_gen.GenerateContent(newList, unknowList);
		header_gen.GenerateContent(newList, unknowList);
		func_gen.LoadContent();
		func_gen.GenerateContent(deleteList, newList);
		cmd_gen.close();
		header_gen.close();
		// The result is true whatever the generators did; their outcome is not checked here.
		return true;
	}
}
