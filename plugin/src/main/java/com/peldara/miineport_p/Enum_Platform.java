package com.peldara.miineport_p;

/**
 * Get platform project name according to MiiNePort model name
 * 
 */
enum Enum_Platform {
    MiiNePortE1P  ("MiiNePort E1", "MIINEPORT_E1"),
    MiiNePortE2P  ("MiiNePort E2", "MIINEPORT_E2");
    
    String strName;
    String strDef;
    
    Enum_Platform(String name, String def) {
        strName = name;
        strDef = def;
    }

    /**
     * Get platform enum object by string
     */
    public static Enum_Platform getEnumByName(String name)
    {
        // An unknown name falls back to MiiNePortE1P rather than null.
        for (Enum_Platform proc : Enum_Platform.values()) {
            if (name.compareTo(proc.strName) == 0)
                return proc;
        }
        
        return Enum_Platform.MiiNePortE1P; // set MiiNePortE1P as default
    }
    
    /**
     * Get platform enum object by mapping name
     */
    public static Enum_Platform getEnumByDef(String def)
    {
        for (Enum_Platform proc : Enum_Platform.values()) {
            if (def.compareTo(proc.strDef) == 0)
                return proc;
        }
        
        return Enum_Platform.MiiNePortE1P; // set MiiNePortE1P as default
    }
    
    /**
     * Unlike getEnumByDef, an unknown def here yields null. This lets a caller tell an
     * unrecognised platform apart from an E1.
     */
    public static Enum_Platform DefGetType(String platform) {
        if (platform.compareTo(MiiNePortE1P.strDef) == 0)
            return MiiNePortE1P;
        else if (platform.compareTo(MiiNePortE2P.strDef) == 0)
            return MiiNePortE2P;
        
        return null;
    }
}
