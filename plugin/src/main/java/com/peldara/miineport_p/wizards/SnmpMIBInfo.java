/*
 * Mutable holder pairing a MIB name and file path with an integer index, read and changed through
 * plain getters and setters.
 */
package com.peldara.miineport_p.wizards;

public class SnmpMIBInfo {

	private String MIB_name = null;
	private String MIB_path = null;
	private int index;
	
	/**
	 * Starts with empty strings and index 0, so the getters return null only if a setter or the
	 * other constructor is given null.
	 */
	public SnmpMIBInfo()
	{
		MIB_name = "";
		MIB_path = "";
		index = 0;
	}
	
	public SnmpMIBInfo(int idx, String name, String path)
	{
		MIB_name = name;
		MIB_path = path;
		index = idx;
	}
	
	public String getMIBName() {
		return MIB_name;
	}
	public void setMIBName(String name) {
		MIB_name = name;
	}
	public String getMIBPath() {
		return MIB_path;
	}
	public void setMIBPath(String path) {
		MIB_path = path;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int idx) {
		index = idx;
	}
}
