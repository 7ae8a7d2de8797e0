/* Stand-in of the SDK template: Ethernet Modem op mode. */
void opEmodem(void) {}
