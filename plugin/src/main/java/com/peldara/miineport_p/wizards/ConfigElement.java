/*
 * Holds one configuration entry as plain fields with getters and setters: name, display type, C
 * type name, size, default value, description, an availability flag and three kind flags. The
 * no-argument constructor starts with nulls, size 0, not valid, numeric and neither array nor hex;
 * the full constructor sets every field except isArray and isHex, which then stay false.
 */
package com.peldara.miineport_p.wizards;

//one configure item: name, type, size, default value and description
public class ConfigElement {

	private String name;
	private String type;
	private String type_n;
	private int size;
	private String def;
	private String des;
	private boolean valid;
	private boolean isNum;
	private boolean isArray;
	private boolean isHex;


	public ConfigElement(){
		name = null;
		type = null;
		size = 0;
		def = null;
		des = null;
		valid = false;
		isNum = true;
		type_n = null;
		isArray= false;
		isHex= false;
	}

	/**
	 * type_n may be null, as ConfigDialog passes it when creating an entry.
	 */
	public ConfigElement(String name, String type, String type_n, int size, String def, String des, boolean valid, boolean isNum){
		this.name = name;
		this.type = type;
		this.size = size;
		this.def = def;
		this.des = des;
		this.valid = valid;
		this.isNum = isNum;
		this.type_n = type_n;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTypeName() {
		return type_n;
	}

	public void setTypeName(String type_n) {
		this.type_n = type_n;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getDef() {
		return def;
	}

	public void setDef(String def) {
		this.def = def;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public boolean getValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public boolean getNum() {
		return isNum;
	}

	public void setNum(boolean isNum) {
		this.isNum = isNum;
	}

	@Override
	public String toString(){
		// Only name, type, size, default and description appear in the text; the flags and type_n
		// are left out.
		String ret = new String("Config(Name: "+name+", Type: "+type+", ");
		ret += "Size: "+size+", Default: "+def+", Describe: "+des+")";
		return ret;
	}

	public void setArray(boolean input) {
		isArray = input;
	}

	public boolean getArray() {
		return isArray;
	}
	
	public void setHex(boolean input) {
		isHex = input;
	}

	public boolean getHex() {
		return isHex;
	}
}
