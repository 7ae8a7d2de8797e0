/*
 * Maps DIO pin level between display names and definitions. Both lookups return the first exact
 * match, else None; "DIO_HIGH" gives High.
 */
package com.peldara.miineport_p;

// {DIO Dialog3 State
enum Enum_DioState{
	None("None","None"),
	Low("Low","DIO_LOW"),
	High("High","DIO_HIGH");

	String strName;
	String strDef;
	Enum_DioState(String strName,String strDef)
	{
		this.strName = strName;
		this.strDef = strDef;
	}
	public static  Enum_DioState getEnumByDef(String strDef)
	{
		for(Enum_DioState proc:values())
		{
			if(strDef.compareTo(proc.strDef)==0)
				return proc;
		}
		return Enum_DioState.None;
	}

	public static  Enum_DioState getEnumByName(String strName)
	{
		for(Enum_DioState proc:values())
		{
			if(strName.compareTo(proc.strName)==0)
				return proc;
		}
		return Enum_DioState.None;
	}
		
};
//DIO Dialog3 State}
