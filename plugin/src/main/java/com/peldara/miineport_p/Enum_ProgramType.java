/*
 * Lists the firmware services and operation modes a project can include. Each has a display name,
 * a definition symbol and the text needed to build and start it: makefile object and source
 * directories, an #include line and an entry function name. The enum has no lookup methods of its
 * own. Enum_OpMode reads strName from the operation-mode constants to label its own modes.
 */
package com.peldara.miineport_p;

enum Enum_ProgramType {
    /*
     * name, def, objects, srcDir,
     * include, init
     */
    WebConsole  ("Web Console","CONFIG_WEB_CONSOLE",
            "apps/services/web",
            "apps/services/web",
            "#include <apps/web.h>",
            "webInit"),
    CLI         ("CLI", "CONFIG_CLI",
            "apps/services/cli",
            "apps/services/cli",
            "#include <apps/cli.h>",
            "cliInit"),
    /**
     * Object directories are separated by spaces, so this service lists two object directories but
     * only one source directory.
     */
    SNMPAgent   ("SNMP agent", "CONFIG_SNMP_AGENT",
            "apps/services/snmp apps/services/snmp/mibs",
            "apps/services/snmp",
            "#include <apps/snmp.h>",
            "snmpInit"),
    /**
     * Here and in the similar constants below, only the object directory is set, and the source
     * directory, include and entry strings are empty.
     */
    SCMConsole  ("SCM Console", "CONFIG_SCM_CONSOLE",
            "apps/opmode",
            "",
            "",
            ""),
    TFTPServer  ("TFTP Server", "CONFIG_TFTP_SERVER",
            "apps/services/tftps",
            "apps/services/tftps",
            "#include <apps/tftps.h>",
            "tftpdInit"),
    TFTPClient  ("TFTP Client", "CONFIG_TFTP_CLIENT",
            "apps/services/tftpc",
            "",
            "",
            ""),
    SMTPClient  ("SMTP Client", "CONFIG_SMTP_CLIENT",
            "apps/services/smtpc",
            "",
            "",
            ""),
    NTPClient   ("NTP Client", "CONFIG_NTP_CLIENT",
            "apps/services/sntpc",
            "apps/services/sntpc",
            "#include <apps/sntpc.h>",
            "sntpInit"),
    /* Operation mode specific */
    RealComMode ("RealCOM Mode", "CONFIG_REALCOM_MODE",
            "apps/services/opmode",
            "",
            "",
            ""),
    /**
     * This constant and the other six operation-mode constants all hold the same
     * apps/services/opmode object directory in strObj.
     */
    TCPServerMode ("TCP Server Mode", "CONFIG_TCP_SERVER_MODE",
            "apps/services/opmode",
            "",
            "",
            ""),
    TCPClientMode ("TCP Client Mode", "CONFIG_TCP_CLIENT_MODE",
            "apps/services/opmode",
            "",
            "",
            ""),
    UDPMode     ("UDP Mode", "CONFIG_UDP_MODE",
            "apps/services/opmode",
            "",
            "",
            ""),
    PairConnectionMaster ("Pair Connection Mode-Master", "CONFIG_PAIR_CONNECTION_MASTER",
            "apps/services/opmode",
            "",
            "",
            ""),
    PairConnectionSlave ("Pair Connection Mode-Slave", "CONFIG_PAIR_CONNECTION_SLAVE",
            "apps/services/opmode",
            "",
            "",
            ""),
    EthernetModemMode ("Ethernet Modem Mode", "CONFIG_ETHERNET_MODEM_MODE",
            "apps/services/opmode",
            "",
            "",
            ""),
    DIO          ("DIO", "CONFIG_DIO",
            "apps/services/dio",
            "",
            "",
            ""),
    CpuMonitor   ("CPU Monitor", "CONFIG_CPU_LOAD",
            "apps/services/cpuload",
            "apps/services/cpuload",
            "#include <apps/monitor.h>",
            "monitorInit"),
    /**
     * EndOfItem carries "N/A" for its name, definition and objects, and empty strings for the
     * rest. No Enum_OpMode constant maps to it.
     */
    EndOfItem   ("N/A","N/A",
            "N/A",
            "",
            "",
            "");

    // member variables
    String strName; // display name
    String strDef; // def name
    String strObj; // objects in makefile
    String strSrcDir; // source directory in makefile
    String strInclude; // #include sentence in header file
    String strEntry; // entry body sentence in ....c file
    
    Enum_ProgramType(String name, String def, String objects,
            String objectsSrcDir, String include, String entry) {
        strName = name;
        strDef = def;
        strObj = objects;
        strSrcDir = objectsSrcDir;
        strInclude = include;
        strEntry = entry;
    }
}
