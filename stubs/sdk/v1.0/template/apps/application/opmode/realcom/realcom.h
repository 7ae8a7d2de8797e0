/* Stand-in of the SDK template: RealCOM op mode. */
void opRealCom(void);
