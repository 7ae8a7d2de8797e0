/*
 * Converts SCM trigger modes between display name and definition string, and falls back to None
 * for any input that matches nothing.
 */
package com.peldara.miineport_p;

enum Enum_ScmTriggerMode {
    /**
     * None uses "None" as both name and definition, so a real None and an unknown string give the
     * same result from either lookup.
     */
    None("None", "None"),
    HwTrigger("HW Trigger", "SCM_HW_TRIGGER"),
    SwTrigger("SW Trigger", "SCM_SW_TRIGGER"),
    BootupSwTrigger("Bootup SW Trigger", "SCM_BOOTUP_SW_TRIGGER"),
    BreakTrigger("Break Trigger", "SCM_BREAK_TRIGGER");
    
    String strName;
    String strDef;
    
    Enum_ScmTriggerMode(String name, String def) {
        strName = name;
        strDef = def;
    }
    
    public static Enum_ScmTriggerMode getEnumByDef(String def)
    {
        for (Enum_ScmTriggerMode proc : Enum_ScmTriggerMode.values()) {
            if (def.compareTo(proc.strDef) == 0)
                return proc;
        }
        
        return Enum_ScmTriggerMode.None;
    }
    
    public static Enum_ScmTriggerMode getEnumByName(String name)
    {
        for (Enum_ScmTriggerMode proc : Enum_ScmTriggerMode.values()) {
            if (name.compareTo(proc.strName) == 0)
                return proc;
        }
        
        return Enum_ScmTriggerMode.None;
    }
}
