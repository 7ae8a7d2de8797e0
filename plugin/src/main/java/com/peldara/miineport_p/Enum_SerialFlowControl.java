/*
 * Converts serial flow-control settings between display names and definition strings. Unmatched
 * input in either direction gives None.
 */
package com.peldara.miineport_p;

enum Enum_SerialFlowControl {
    None("None", "D_FLOW_NONE"),
    /**
     * The display names contain a slash, so getEnumByName("RTS/CTS") matches RtsCts, while
     * "RTS-CTS" or "RTSCTS" falls back to None.
     */
    RtsCts("RTS/CTS", "D_FLOW_RTS_CTS"),
    XonXoff("XON/XOFF", "D_FLOW_XON_XOFF");
    
    String strName;
    String strDef;
    
    Enum_SerialFlowControl(String name, String def) {
        strName = name;
        strDef = def;
    }
    
    public static Enum_SerialFlowControl getEnumByDef(String def)
    {
        for (Enum_SerialFlowControl proc : Enum_SerialFlowControl.values()) {
            if (def.compareTo(proc.strDef) == 0)
                return proc;
        }
        
        return Enum_SerialFlowControl.None;
    }
    
    public static Enum_SerialFlowControl getEnumByName(String name)
    {
        for (Enum_SerialFlowControl proc : Enum_SerialFlowControl.values()) {
            if (name.compareTo(proc.strName) == 0)
                return proc;
        }
        
        return Enum_SerialFlowControl.None;
    }
}
