/* Stand-in of the SDK template: reset handling. */
