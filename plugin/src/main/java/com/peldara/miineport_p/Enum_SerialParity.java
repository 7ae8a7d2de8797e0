/*
 * Converts serial parity settings between display names and definition strings, and returns
 * PARITY_NONE when nothing matches.
 */
package com.peldara.miineport_p;

enum Enum_SerialParity {
    /**
     * Display names are capitalised words, so getEnumByName("Odd") returns PARITY_ODD, while "odd"
     * or "ODD" returns PARITY_NONE.
     */
    PARITY_NONE("None", "D_PARITY_NONE"),
    PARITY_ODD("Odd", "D_PARITY_ODD"),
    PARITY_EVEN("Even", "D_PARITY_EVEN"),
    PARITY_SPACE("Space", "D_PARITY_SPACE"),
    PARITY_MARK("Mark", "D_PARITY_MARK");
    
    String strName;
    String strDef;
    
    Enum_SerialParity(String name, String def) {
        strName = name;
        strDef = def;
    }
    
    public static Enum_SerialParity getEnumByDef(String def)
    {
        for (Enum_SerialParity proc : Enum_SerialParity.values()) {
            if (def.compareTo(proc.strDef) == 0)
                return proc;
        }
        
        // A null argument to either lookup throws NullPointerException before any fallback is
        // reached.
        return Enum_SerialParity.PARITY_NONE;
    }
    
    public static Enum_SerialParity getEnumByName(String name)
    {
        for (Enum_SerialParity proc : Enum_SerialParity.values()) {
            if (name.compareTo(proc.strName) == 0)
                return proc;
        }
        
        return Enum_SerialParity.PARITY_NONE;
    }
}
