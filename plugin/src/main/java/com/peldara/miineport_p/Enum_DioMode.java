/*
 * Maps DIO pin direction between display names and definitions. Both lookups return the first
 * exact match, else None; "None" matches None in either lookup.
 */
package com.peldara.miineport_p;

// {DIO Dialog2 Mode
enum Enum_DioMode{
	None("None","None"),
	Input("Input","DIO_INPUT"),
	Output("Output","DIO_OUTPUT");
	
	String strName;
	String strDef;
	Enum_DioMode(String strName,String strDef)
	{
		this.strName = strName;
		this.strDef = strDef;
	}
	public static  Enum_DioMode getEnumByDef(String strDef)
	{
		for(Enum_DioMode proc:values())
		{
			if(strDef.compareTo(proc.strDef)==0)
				return proc;
		}
		return Enum_DioMode.None;
	}
	
	public static  Enum_DioMode getEnumByName(String strName)
	{
		for(Enum_DioMode proc:values())
		{
			if(strName.compareTo(proc.strName)==0)
				return proc;
		}
		return Enum_DioMode.None;
	}
		
};
//DIO Dialog2 Mode}
