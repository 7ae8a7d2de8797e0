/*
 * SWT tree item that carries one CLI entry. It keeps the values it was created with alongside the
 * new_* values set by ModifyItem, and status picks which set GetItemName and GetItem report.
 * GetItem also takes the parent's name from the tree, so the entry can be written back as a
 * CliItem.
 */
package com.peldara.miineport_p.wizards;

import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class CliTreeItem extends TreeItem {
	/**
	 * These match CliItem's constants, since GetItem passes status through unchanged.
	 */
	public static final int ST_OLD		= 0;
	public static final int ST_NEW 		= 1;
	public static final int ST_MODIFY 	= 2;
	
	private String name					= null;
	private String describe				= null; 
	private String desc_name			= null; 
	private String func					= null;
	/**
	 * Edited values; only ModifyItem sets them, and they are read when status is ST_MODIFY.
	 */
	private String new_name				= null;
	private String new_describe			= null; 
	private String new_func				= null;
	private int		status;
	/**
	 * Starts true; builders set it after deciding whether the item has children or is a command.
	 */
	private boolean	isCommand			= true;	
	
	public CliTreeItem(Tree parent,	int style,		String name,
						String describe, String func, int status, String desc_name) {
		// The visible label is not set here, so callers call setText themselves.
		super(parent, style);
		this.name = name;
		this.describe = describe;
		this.func = func;
		this.status = status;
		this.isCommand = true;
		this.desc_name = desc_name;
	}

	public CliTreeItem(TreeItem parent, int style,	String name,
						String describe, String func, int status, String desc_name) {
		super(parent, style);
		this.name = name;
		this.describe = describe;
		this.func = func;
		this.status = status;
		this.isCommand = true;
		this.desc_name = desc_name;
	}
	
	public void SetIsCommand(boolean input) {
		this.isCommand = input;
	}
	
	public boolean GetIsCommand() {
		return this.isCommand;
	}
	
	/**
	 * The creation-time values stay untouched, so GetItem still reports them as old info after
	 * repeated edits; status becomes ST_MODIFY even for an ST_NEW item.
	 */
	public void ModifyItem(String name, String describe, String func) {
		this.new_name = name;
		this.new_describe = describe;
		this.new_func = func;
		this.status = ST_MODIFY;
		this.setText(name);
	}
	
	public void SetStatus(int status) {
		this.status = status;
	}
	
	public int GetStatus() {
		return this.status;
	}
	
	public String GetItemName() {
		String ret = null;
	
		// With no default case, a status outside the three constants returns null.
		switch(this.status) {
		case ST_NEW:
		case ST_OLD:
			ret = this.name;
			break;
			
		case ST_MODIFY:
			ret = this.new_name;
			break;
		}
		return ret;
	}
	
	public CliItem GetItem() {
		String 	parent = null;
		String 	name = null;
		String 	des = null;
		String	func = null;
		String 	des_name = null;
		
		CliTreeItem 	parentTreeItem = null;
		TreeItem		parentItem = null;
		CliItem 		ret = null;
		
		parentItem = getParentItem();
		// Items directly under the Tree have no parent item, and GetItem returns null for them.
		if(parentItem == null ) {
			return null;
		}
		
		if (parentItem instanceof CliTreeItem) {
			parentTreeItem = (CliTreeItem)this.getParentItem();	
			if(parentTreeItem != null){
				parent = parentTreeItem.GetItemName();
			}
		} else {
			// When the parent is a plain TreeItem, this is a top-level entry and its parent is
			// recorded as "NULL".
			parent = "NULL";
		}
		
		switch( this.status ) {
		case ST_OLD:
		case ST_NEW:
			name = this.name;
			des = this.describe;
			func = this.func;
			break;
			
		case ST_MODIFY:
		// Any other status value is treated like ST_MODIFY.
		default:
			name = this.new_name;
			des = this.new_describe;
			func = this.new_func;
			break;
		}
		des_name = this.desc_name;
		ret = new CliItem(parent, name, des, func, this.status, des_name);
		// An item loaded as "show" and renamed to "list" yields name "list" with old name "show".
		ret.SetOldInfo(this.name, this.describe, this.func);
		return ret;
	}

	// Allow subclassing of the SWT TreeItem widget
	@Override
	protected void checkSubclass() {
	}
}
