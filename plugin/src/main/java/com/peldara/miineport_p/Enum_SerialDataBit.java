/*
 * Converts serial data-bit counts between the display names "5" to "8" and definition strings, and
 * defaults to DATA_BITS_8 when nothing matches.
 */
package com.peldara.miineport_p;

enum Enum_SerialDataBit {
    DATA_BITS_5("5", "D_DATA_BITS_5"),
    DATA_BITS_6("6", "D_DATA_BITS_6"),
    DATA_BITS_7("7", "D_DATA_BITS_7"),
    DATA_BITS_8("8", "D_DATA_BITS_8");
    
    String strName;
    String strDef;
    
    Enum_SerialDataBit(String name, String def) {
        strName = name;
        strDef = def;
    }
    
    public static Enum_SerialDataBit getEnumByDef(String def)
    {
        for (Enum_SerialDataBit proc : Enum_SerialDataBit.values()) {
            if (def.compareTo(proc.strDef) == 0)
                return proc;
        }
        
        // An unknown definition such as "D_DATA_BITS_9" yields DATA_BITS_8 rather than an error,
        // so callers cannot tell a bad value from the result.
        return Enum_SerialDataBit.DATA_BITS_8;
    }
    
    public static Enum_SerialDataBit getEnumByName(String name)
    {
        for (Enum_SerialDataBit proc : Enum_SerialDataBit.values()) {
            if (name.compareTo(proc.strName) == 0)
                return proc;
        }
        
        return Enum_SerialDataBit.DATA_BITS_8;
    }
}
