/* Stand-in of the SDK template: default settings, written by the new-project wizard. */
