/*
 * Converts the serial FIFO setting between its display name and definition string, and returns
 * Disable for any unmatched input.
 */
package com.peldara.miineport_p;

enum Enum_SerialFifo {
    Disable("Disable", "D_FIFO_DISABLE"),
    Enable("Enable", "D_FIFO_ENABLE");
    
    String strName;
    String strDef;
    
    Enum_SerialFifo(String name, String def) {
        strName = name;
        strDef = def;
    }
    
    public static Enum_SerialFifo getEnumByDef(String def)
    {
        for (Enum_SerialFifo proc : Enum_SerialFifo.values()) {
            if (def.compareTo(proc.strDef) == 0)
                return proc;
        }
        
        return Enum_SerialFifo.Disable;
    }
    
    public static Enum_SerialFifo getEnumByName(String name)
    {
        for (Enum_SerialFifo proc : Enum_SerialFifo.values()) {
            // Names are compared exactly, so a lower-case "enable" does not match Enable and
            // yields Disable.
            if (name.compareTo(proc.strName) == 0)
                return proc;
        }
        
        return Enum_SerialFifo.Disable;
    }
}
