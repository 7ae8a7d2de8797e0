/* Stand-in of the SDK kernel headers: only this folder is used, as an include path. */
