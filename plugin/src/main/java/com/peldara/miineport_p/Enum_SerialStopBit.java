/*
 * Converts the number of serial stop bits between display name and definition string. Any
 * unmatched input, including "1.5", gives STOP_BITS_1.
 */
package com.peldara.miineport_p;

enum Enum_SerialStopBit {
    STOP_BITS_1("1", "D_STOP_BITS_1"),
    /**
     * Only one and two stop bits are listed, and the lookups compare strings exactly rather than
     * parsing numbers.
     */
    STOP_BITS_2("2", "D_STOP_BITS_2");
    
    String strName;
    String strDef;
    
    Enum_SerialStopBit(String name, String def) {
        strName = name;
        strDef = def;
    }
    
    public static Enum_SerialStopBit getEnumByDef(String def)
    {
        for (Enum_SerialStopBit proc : Enum_SerialStopBit.values()) {
            if (def.compareTo(proc.strDef) == 0)
                return proc;
        }
        
        return Enum_SerialStopBit.STOP_BITS_1;
    }
    
    public static Enum_SerialStopBit getEnumByName(String name)
    {
        for (Enum_SerialStopBit proc : Enum_SerialStopBit.values()) {
            if (name.compareTo(proc.strName) == 0)
                return proc;
        }
        
        return Enum_SerialStopBit.STOP_BITS_1;
    }
}
