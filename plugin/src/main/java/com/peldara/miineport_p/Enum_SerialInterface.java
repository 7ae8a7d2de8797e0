/*
 * Converts the serial interface type between display name and definition string, and returns RS232
 * for unmatched input.
 */
package com.peldara.miineport_p;

enum Enum_SerialInterface {
    RS232("RS-232", "TYPE_RS232"),
    /**
     * RS-422 and RS-485 share a single constant, so both display as "RS-422/RS-485" and use one
     * definition string.
     */
    RS422_485("RS-422/RS-485", "TYPE_RS422_485");
    
    String strName;
    String strDef;
    
    Enum_SerialInterface(String name, String def) {
        strName = name;
        strDef = def;
    }

    public static Enum_SerialInterface getEnumByDef(String def)
    {
        for (Enum_SerialInterface proc : Enum_SerialInterface.values()) {
            if (def.compareTo(proc.strDef) == 0)
                return proc;
        }
        
        return Enum_SerialInterface.RS232;
    }
    
    public static Enum_SerialInterface getEnumByName(String name)
    {
        for (Enum_SerialInterface proc : Enum_SerialInterface.values()) {
            if (name.compareTo(proc.strName) == 0)
                return proc;
        }
        
        return Enum_SerialInterface.RS232;
    }
}
