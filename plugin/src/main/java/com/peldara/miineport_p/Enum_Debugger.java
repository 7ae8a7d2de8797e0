package com.peldara.miineport_p;

//// {{ for debugger
enum Enum_Debugger
{
	OpenJTAG("OpenJTAG","DBG_OPENJTAG");
	
	String strName;
	String strDef;
	Enum_Debugger(String strName,String strDef)
	{
		this.strName = strName;
		this.strDef = strDef;
	}

	//For Def to Enum  //return null if no match
	public static Enum_Debugger DefGetType(String strDef)
	{

		// Unlike most of these enums there is no None fallback, and a null argument throws.
		if(strDef.compareTo(OpenJTAG.strDef)==0)
			return OpenJTAG;
		else
			return null;

	}
	
}
//// }} for debugger
