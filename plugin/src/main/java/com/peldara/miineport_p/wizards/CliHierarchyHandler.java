/*
 * Converts between the flat CliItem list read from a file and the SWT tree of CliTreeItems, where
 * parent links are expressed by names. Building the tree works depth-first, recursing from a
 * parent name, while flattening walks the tree breadth-first.
 */
package com.peldara.miineport_p.wizards;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.TreeItem;

public class CliHierarchyHandler {
	public void CreateTreeFromList( TreeItem node, ArrayList<CliItem> list ) {
		if (node == null || list == null) {
			return;
		}
		
		CliTreeItem root = null;
		String 	root_name;
		
		// A top-level node has no parent item, and its children are the items whose parent field
		// is the string "NULL". Deeper nodes are cast to CliTreeItem and matched by their current
		// name.
		if (node.getParentItem() != null) {
			root = (CliTreeItem)node;
			root_name = root.GetItemName();
		} else {
			root_name = "NULL";
		}
		
		for (CliItem item : list) {
			String parent_name = item.GetParent();
			if (parent_name.compareTo(root_name) == 0) {
				CliTreeItem child_node = new	CliTreeItem(node, SWT.NONE, item.GetName(), item.GetDescribe(),
						item.GetFuncName(), CliItem.ST_OLD, item.GetDescName());
				child_node.setText(item.GetName());
				// Marks the item as placed; items never matched keep check false, and CliParser
				// uses that to sort them into its unknown list.
				item.SetCheck(true);
				
				// If locate at the last of the node, it should be "command".
				CreateTreeFromList(child_node, list);
				// The type is decided after the recursion has attached any children: an item with
				// children becomes a plain node, and a leaf becomes a command.
				if(child_node.getItemCount() > 0) {
					child_node.SetIsCommand(false);
				} else {
					child_node.SetIsCommand(true);
				}
			}
		}
	}
	
	public ArrayList<CliItem> CreateListFromTree(TreeItem root) {
		
		ArrayList<CliItem> list = new ArrayList<CliItem>();
		Queue<TreeItem> queue = new LinkedList<TreeItem>();
		TreeItem element = null;
		
		// Breadth-first order puts each parent before its children, and that is the order the
		// generated cliAddCmd lines follow. The root is added only if it is a CliTreeItem; a plain
		// TreeItem root contributes only its descendants.
		queue.offer(root);
		
		while ((element = queue.poll()) != null) {
			if (element instanceof CliTreeItem) {
				list.add(((CliTreeItem)element).GetItem());
			}
			
			for (TreeItem item : element.getItems()) {
				queue.offer(item);
			}
		}
		
		return list;
	}
}
