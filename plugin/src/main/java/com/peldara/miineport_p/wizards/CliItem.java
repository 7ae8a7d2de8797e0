/*
 * Holds one CLI entry as read from or written to the command file: its parent's name, its own
 * name, brief text, handler function and optional brief variable name. The old_* fields keep the
 * values the entry had when it was loaded, so the generator can match edited entries with loaded
 * ones. check records whether loading placed the entry in the tree.
 */
package com.peldara.miineport_p.wizards;

public class CliItem {
	/**
	 * These match CliTreeItem's status constants, since CliTreeItem.GetItem copies the tree item's
	 * status straight into this field.
	 */
	public static final int ST_OLD		= 0;
	public static final int ST_NEW 		= 1;
	public static final int ST_MODIFY 	= 2;
	
	/**
	 * The parent's name, or "NULL" for top-level entries; the command generator writes "NULL"
	 * unquoted instead of as a string.
	 */
	private String 	parent 		= null;
	private String 	name		= null;
	private String 	describe	= null;
	/**
	 * Brief variable name; when it is null, the generator uses the name followed by "_brief".
	 */
	private String  desc_name	= null;
	private String 	func		= null;
	/**
	 * Set true by CliHierarchyHandler when the entry is attached to the tree.
	 */
	private boolean check		= false;
	private int		status;
	
	private String 	old_name	= null;
	private String 	old_describe= null;
	private String 	old_func	= null;
	
	public CliItem( String parent, String name, String describe,
			String func, int status, String desc_name) {
		this.parent 	= parent;
		this.name 		= name;
		this.describe 	= describe;
		this.func		= func;
		this.check		= false;
		this.status		= status; 
		this.desc_name	= desc_name;
	}
	
	public String GetParent() {
		return this.parent;
	}
	
	public void SetParent(String parent) {
		this.parent = parent;
	}
	
	public String GetName() {
		return this.name;
	}

	public void SetName(String name) {
		this.name = name;
	}

	public String GetDescribe() {
		return describe;
	}
	
	public void SetDescribe(String describe) {
		this.describe = describe;
	}
	
	public String GetFuncName() {
		return func;
	}
	
	public void SetFuncName(String func) {
		this.func = func;
	}
	
	public boolean GetCheck() {
		return check;
	}
	
	public void SetCheck(boolean check) {
		this.check = check;
	}
	
	public int GetStatus() {
		return status;
	}
	
	public void SetStatus(int status) {
		this.status = status;
	}
	
	public String GetOldName() {
		return old_name;
	}
	
	public void SetOldName(String name) {
		old_name = name;
	}
	
	public String GetOldDescribe() {
		return old_describe;
	}
	
	public void SetOldDescribe(String des) {
		old_describe = des;
	}
	
	public String GetOldFunc() {
		return old_func;
	}
	
	public void SetOldFunc(String func) {
		old_func = func;
	}
	
	/**
	 * CliTreeItem.GetItem calls this with the tree item's creation-time values, whether or not the
	 * item was modified.
	 */
	public void SetOldInfo(String name, String brief, String func) {
		old_name = name;
		old_describe = brief;
		old_func = func;
	}
	
	public void SetDescName(String name) {
		desc_name = name;
	}
	
	public String GetDescName() {
		return desc_name;
	}
}
