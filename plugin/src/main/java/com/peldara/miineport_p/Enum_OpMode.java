/*
 * Maps each serial operation mode to an Enum_ProgramType and a definition string, and looks modes
 * up by that string or by display name. Modes built from a program type copy its display name, so
 * getEnumByName("TCP Server Mode") returns TcpServer. Disable and SampleApps have no program type.
 * Unknown input falls back to Disable, or to null in getEnumProgramType.
 */
package com.peldara.miineport_p;

enum Enum_OpMode {
    Disable("", "D_VCTYPE_DISABLE"),
    RealCom(Enum_ProgramType.RealComMode, "D_VCTYPE_REALCOM"),
    TcpServer(Enum_ProgramType.TCPServerMode, "D_VCTYPE_TCP_SERVER"),
    TcpClient(Enum_ProgramType.TCPClientMode, "D_VCTYPE_TCP_CLIENT"),
    Udp(Enum_ProgramType.UDPMode, "D_VCTYPE_UDP"),
    PairMaster(Enum_ProgramType.PairConnectionMaster, "D_VCTYPE_PAIR_MASTER"),
    PairSlave(Enum_ProgramType.PairConnectionSlave, "D_VCTYPE_PAIR_SLAVE"),
    EModem(Enum_ProgramType.EthernetModemMode, "D_VCTYPE_EMODEM"),
    SampleApps("Sample Application", "NOT_DEFINED");
    
    Enum_ProgramType programType;
    String strName;
    String strDef;
    
    Enum_OpMode(Enum_ProgramType emt, String def) {
        programType = emt;
        strName = emt.strName;
        strDef = def;
    }

    Enum_OpMode(String name, String def) {
        programType = null;
        strName = name;
        strDef = def;
    }

    public static Enum_OpMode getEnumByDef(String def) {
        for (Enum_OpMode e : Enum_OpMode.values()) {
            // The match is exact and case-sensitive, and a null def throws NullPointerException.
            if (def.compareTo(e.strDef) == 0)
                return e;
        }
        // default disable
        return Disable;
    }
    
    public static Enum_OpMode getEnumByName(String name) {
        for (Enum_OpMode e : Enum_OpMode.values()) {
            if (e.strName != null && name.compareTo(e.strName) == 0)
                return e;
        }
        return Disable;
    }
    
    public static Enum_ProgramType getEnumProgramType(String name) {
        for (Enum_OpMode e : Enum_OpMode.values()) {
            if (e.strName != null && name.compareTo(e.strName) == 0)
                return e.programType;
        }
        // Null also comes back for "", which matches Disable, whose program type is null.
        return null;
    }
}
