/* Stand-in of the SDK template: SNMP start-up, written by the SNMP wizard. */
