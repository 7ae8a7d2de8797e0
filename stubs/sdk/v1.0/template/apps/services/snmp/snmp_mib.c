/* Stand-in of the SDK template: MIB table, written by the SNMP wizard. */
