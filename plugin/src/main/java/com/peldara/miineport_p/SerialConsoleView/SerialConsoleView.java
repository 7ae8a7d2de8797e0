/*
 * Eclipse view whose only content is one serial console panel built on the view's parent
 * composite.
 */
package com.peldara.miineport_p.SerialConsoleView;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

public class SerialConsoleView extends ViewPart {
	public SerialConsoleView() {
		
	}
	
	public void createPartControl(Composite parent) {
		new SingleSerialConsole(parent);
	}
	

	public void setFocus() {
		
	}


	
}
