/* Stand-in of the SDK template: main program. */
