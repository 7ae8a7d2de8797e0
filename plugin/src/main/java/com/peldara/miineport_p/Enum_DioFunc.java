/*
 * Maps DIO pin functions between display names and stored definitions. Both lookups compare the
 * argument with each constant's text exactly and fall back to None; for example
 * getEnumByName("Digital Input") gives DI, while "digital input" gives None, and null throws
 * NullPointerException.
 */
package com.peldara.miineport_p;

// {DIO Dialog1 Function
enum Enum_DioFunc{
	None("None","None"),
	RTS("RTS","DIO_FUNC_RTS"),
	CTS("CTS","DIO_FUNC_CTS"),
	DIO("DIO","DIO_FUNC_DIO"),
	DI("Digital Input","DIO_FUNC_DI"),
	DO("Digital Output","DIO_FUNC_DO"),
	DTR("DTR","DIO_FUNC_DTR"),
	DSR("DSR","DIO_FUNC_DSR"),
	EN485("RS-485 Tx Enabled","DIO_FUNC_485EN"),
	SWRESET("Reset to Default","DIO_FUNC_SWRESET");
	
	String strName;
	String strDef;
	Enum_DioFunc(String strName,String strDef)
	{
		this.strName = strName;
		this.strDef = strDef;
	}
	
	public static  Enum_DioFunc getEnumByDef(String strDef)
	{
		for(Enum_DioFunc proc:values())
		{
			if(strDef.compareTo(proc.strDef)==0)
				return proc;
		}
		return Enum_DioFunc.None;
	}
	
	public static  Enum_DioFunc getEnumByName(String strName)
	{
		for(Enum_DioFunc proc:values())
		{
			if(strName.compareTo(proc.strName)==0)
				return proc;
		}
		return Enum_DioFunc.None;
	}
};
//DIO Dialog1 Function}
