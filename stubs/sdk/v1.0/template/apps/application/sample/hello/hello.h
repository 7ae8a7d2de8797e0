/* Stand-in of the SDK template: Hello sample. */
void sampleHello(void);
