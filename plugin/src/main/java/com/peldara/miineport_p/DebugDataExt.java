/*
 * Holds one package-wide flag that starts false.
 */
package com.peldara.miineport_p;

public class DebugDataExt {
	static boolean bDebugging = false;
	
}
