/* Stand-in of the SDK template: Echo sample. */
void sampleEcho(void) {}
