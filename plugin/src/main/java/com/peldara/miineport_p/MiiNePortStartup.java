/*
 * Provides an early-startup hook whose body does nothing.
 */
package com.peldara.miineport_p;

import org.eclipse.ui.IStartup;

public class MiiNePortStartup implements IStartup {

    public void earlyStartup()
    {
    } 
    
}
