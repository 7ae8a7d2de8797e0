/*
 * Loads an existing command file into the tree and sorts the parsed items into two lists. Items
 * placed in the tree go into oldList and items whose parent was not matched go into unknowList;
 * both are read later through the getters.
 */
package com.peldara.miineport_p.wizards;

import java.util.ArrayList;

import org.eclipse.swt.widgets.TreeItem;

public class CliParser {
	/**
	 * Created only when an unplaced item is found, so it stays null when every item was placed.
	 */
	ArrayList<CliItem> unknowList = null;
	/**
	 * Null until a load parses successfully.
	 */
	ArrayList<CliItem> oldList = null;
	public CliParser() {
	}
	
	// Load mapping relation and function name
	public void LoadCliCmdToTree(TreeItem node, String path) {
		CliHierarchyHandler hierHandler = new CliHierarchyHandler();
		
		if (node == null || path == null) {
			return;
		}
		
		FileParser fileParser = new FileParser(path);
		ArrayList<CliItem> list = fileParser.ParseItemList();
		// A parse that yields no list leaves the tree and both lists untouched.
		if (list == null) {
			fileParser.close();
			return;
		}
		
		hierHandler.CreateTreeFromList(node, list);

		oldList = new ArrayList<CliItem>();
		for (CliItem item : list) {
			if(item.GetCheck() == false) {
				if(unknowList == null) {
					unknowList = new ArrayList<CliItem>();
				}
				unknowList.add(item);
			} else {
				oldList.add(item);
			}
		}
		
		fileParser.close();
	}

	public ArrayList<CliItem> GetUnknowList() {
		return unknowList;
	}
	
	public ArrayList<CliItem> GetOldList() {
		return oldList;
	}
}
