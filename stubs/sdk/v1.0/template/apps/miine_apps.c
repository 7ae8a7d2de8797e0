/* Stand-in of the SDK template: the new-project wizard writes this file. */
