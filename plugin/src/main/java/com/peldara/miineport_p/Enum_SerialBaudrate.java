/*
 * Converts serial baud rates between the display name shown to the user and the definition string.
 * BAUD_115200 is the fallback for any unmatched value in either direction.
 */
package com.peldara.miineport_p;

enum Enum_SerialBaudrate {
    BAUD_50("50", "D_BAUD_50"),
    BAUD_75("75", "D_BAUD_75"),
    BAUD_110("110", "D_BAUD_110"),
    BAUD_134("134", "D_BAUD_134"),
    BAUD_150("150", "D_BAUD_150"),
    BAUD_300("300", "D_BAUD_300"),
    BAUD_600("600", "D_BAUD_600"),
    BAUD_1200("1200", "D_BAUD_1200"),
    BAUD_1800("1800", "D_BAUD_1800"),
    BAUD_2400("2400", "D_BAUD_2400"),
    BAUD_4800("4800", "D_BAUD_4800"),
    BAUD_7200("7200", "D_BAUD_7200"),
    BAUD_9600("9600", "D_BAUD_9600"),
    BAUD_19200("19200", "D_BAUD_19200"),
    BAUD_38400("38400", "D_BAUD_38400"),
    BAUD_57600("57600", "D_BAUD_57600"),
    BAUD_115200("115200", "D_BAUD_115200"),
    BAUD_230400("230400", "D_BAUD_230400"),
    /**
     * The two highest rates carry a model note in their names, so getEnumByName needs the full
     * text. For example, getEnumByName("460800") matches nothing and returns BAUD_115200.
     */
    BAUD_460800("460800 (only for -H model)", "D_BAUD_460800"),
    BAUD_921600("921600 (only for -H model)", "D_BAUD_921600");
    
    String strName;
    String strDef;
    
    Enum_SerialBaudrate(String name, String def) {
        strName = name;
        strDef = def;
    }
    
    public static Enum_SerialBaudrate getEnumByDef(String def)
    {
        // The lookup is a linear scan with an exact, case-sensitive comparison, and a null
        // argument throws NullPointerException.
        for (Enum_SerialBaudrate proc : Enum_SerialBaudrate.values()) {
            if (def.compareTo(proc.strDef) == 0)
                return proc;
        }
        
        return Enum_SerialBaudrate.BAUD_115200;
    }
    
    public static Enum_SerialBaudrate getEnumByName(String name)
    {
        for (Enum_SerialBaudrate proc : Enum_SerialBaudrate.values()) {
            if (name.compareTo(proc.strName) == 0)
                return proc;
        }
        
        return Enum_SerialBaudrate.BAUD_115200;
    }
}
