/*
 * Maps delimiter processing choices between display names and stored definitions. getEnumByDef and
 * getEnumByName do an exact, case-sensitive scan over all constants, returning None for unknown
 * text; for example getEnumByDef("D_DELIMITER_2") gives DelimeterPlusTwo, and a null argument
 * throws NullPointerException.
 */
package com.peldara.miineport_p;

// {Serial Dialog1 Delimiter
enum Enum_DelimiterProcess{
	None("None","None"),
	DoNothing("Do nothing","D_DELIMITER_DONOTHING"),
	DelimeterPlusOne("Delimeter+1","D_DELIMITER_1"),
	DelimeterPlusTwo("Delimeter+2","D_DELIMITER_2"),
	DelimeterStrip("Delimeter strip","D_DELIMITER_STRIP");
	
	String strName;
	String strDef;
	Enum_DelimiterProcess(String strName,String strDef)
	{
		this.strName = strName;
		this.strDef = strDef;
	}
	public static  Enum_DelimiterProcess getEnumByDef(String strDef)
	{
		for(Enum_DelimiterProcess proc:values())
		{
			if(strDef.compareTo(proc.strDef)==0)
				return proc;
		}
		return Enum_DelimiterProcess.None;
	}
	
	public static  Enum_DelimiterProcess getEnumByName(String strName)
	{
		for(Enum_DelimiterProcess proc:values())
		{
			if(strName.compareTo(proc.strName)==0)
				return proc;
		}
		return Enum_DelimiterProcess.None;
	}
};
//Serial Dialog1 Delimiter}
