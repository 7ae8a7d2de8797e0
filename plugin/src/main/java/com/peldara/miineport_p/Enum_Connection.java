/*
 * Maps serial command-line mode options between the names shown to users and the flag expressions
 * stored as definitions. Both lookups scan every constant and return the first whose text equals
 * the argument exactly, case included, and return None when nothing matches; a null argument
 * throws NullPointerException.
 */
package com.peldara.miineport_p;

enum Enum_Connection{
	None("None","None"),
	/**
	 * The definition is compared as whole text, so "DCF_CLI_MODE_OFF_NONE |
	 * DCF_CLI_MODE_ON_STARTUP", with the order or spacing changed, does not map here and yields
	 * None.
	 */
	Startup_None("Startup/None","DCF_CLI_MODE_ON_STARTUP | DCF_CLI_MODE_OFF_NONE"),
	AnyCharacter_None("Any Character/None","DCF_CLI_MODE_ON_ANYCHAR | DCF_CLI_MODE_OFF_NONE"),
	AnyCharacter_InactivityTime("Any Character/Inactivity Time","DCF_CLI_MODE_ON_ANYCHAR | DCF_CLI_MODE_OFF_INACT"),
	DSRON_DSROFF("DSR ON/DSR OFF","DCF_CLI_MODE_ON_DSRON | DCF_CLI_MODE_OFF_DSROFF"),
	DSRON_None("DSR ON/None","DCF_CLI_MODE_ON_DSRON | DCF_CLI_MODE_OFF_NONE"),
	DCDON_DCDOFF("DCD ON/DCD OFF","DCF_CLI_MODE_ON_DCDON | DCF_CLI_MODE_OFF_DCDOFF"),
	DCDON_None("DCD ON/None","DCF_CLI_MODE_ON_DCDON | DCF_CLI_MODE_OFF_NONE");
	
	String strName;
	String strDef;
	Enum_Connection(String strName,String strDef)
	{
		this.strName = strName;
		this.strDef = strDef;
	}
	public static  Enum_Connection getEnumByDef(String strDef)
	{
		for(Enum_Connection proc:values())
		{
			if(strDef.compareTo(proc.strDef)==0)
				return proc;
		}
		return Enum_Connection.None;
	}
	
	public static  Enum_Connection getEnumByName(String strName)
	{
		for(Enum_Connection proc:values())
		{
			if(strName.compareTo(proc.strName)==0)
				return proc;
		}
		return Enum_Connection.None;
	}
};
