package com.peldara.miineport_p;

// {{ for IP Mode
enum Enum_IpConfig
{
	Static("Static","IP_STATIC"),
	DHCP("DHCP","IP_DHCP"),
	BOOTP("BOOTP","IP_BOOTP");
	
	String strName;
	String strDef;
	Enum_IpConfig(String strName,String strDef)
	{
		this.strName = strName;
		this.strDef = strDef;
	}

	//For Def to Enum  //return null if no match
	public static Enum_IpConfig DefGetType(String strDef)
	{
		// A null argument throws; the tokens are distinct, so the order of checks does not matter.
		if(strDef.compareTo(Static.strDef)==0)
			return Static;
		else if(strDef.compareTo(DHCP.strDef)==0)
			return DHCP;
		else if(strDef.compareTo(BOOTP.strDef)==0)
			return BOOTP;
		else
			return null;
	}
}

//// }} for IP Mode
