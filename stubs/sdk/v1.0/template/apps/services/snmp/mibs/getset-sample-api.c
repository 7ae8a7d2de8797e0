/* Stand-in of the SDK template: the sample private MIB that mibs/Makefile compiles. */
