package com.peldara.miineport_p.wizards;

//List the support data type
//when user add a new config
public enum ConfigDataType {
	Char (0, "Char", "char", 1, true, true, "CHAR_T"),
	UnsignedChar (1, "Unsigned Char", "unsigned char", 1, true, false, "UCHAR_T"),
	Short (2, "Short", "short", 2, true, true, "SHORT_T"),
	UnsignedShort (3, "Unsigned Short", "unsigned short", 2, true, false, "USHORT_T"),
	Int (4, "Int", "int", 4, true, true, "INT_T"),
	UnsignedInt (5, "Unsigned Int", "unsigned int", 4, true, false, "UINT_T"),
	Long (6, "Long", "long", 4, true, true, "LONG_T"),
	UnsignedLong (7, "Unsigned Long", "unsigned long", 4, true, false, "ULONG_T");



	/**
	 * Must match the constant's declaration order, since the dialog adds values() to the combo in
	 * order and selects by this index.
	 */
	int index;				  //index in combo widget
	String type_name;		  //type name is what do you see in the wizard
	String type_p;			  //the C type name
	int type_size;			  //this type size
	String type_flag;		  //the type flag
	boolean isNum;			  //the type is number or not
	long max, min;			  //the range of this type

	private ConfigDataType(int index, String name, String pname, int size, boolean isNum, boolean signed, String flag){
		this.index = index;
		type_name = name;
		type_p = pname;
		type_size = size;
		this.isNum = isNum;
		type_flag = flag;
		if(isNum)
		{
			if(signed)	//sign
			{
				// Size 1 gives 127 and ~127 = -128; size 4 gives 2147483647 and -2147483648.
				max = (long) (Math.pow(2, size*8-1)-1);
				min = ~max;
			}
			else		//unsign
			{
				max = (long) (Math.pow(2, size*8)-1);
				min = 0;
			}
		}
		else
		{
			// max == min makes the dialog skip its range check.
			max = 0;
			min = 0;
		}
	}
}
