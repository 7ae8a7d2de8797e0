/*
 * Dialog window for editing serial line settings, exchanged through its public fields. The caller
 * seeds the fields with SetProperty, opens the window, and reads the same fields back afterwards.
 * createContents builds a two-column grid of label and control pairs and preselects each control
 * from the seeded values. Only the OK handler writes the user's choices back into the fields, so
 * closing the window any other way leaves them as seeded. The listeners on the two flow-control
 * check boxes clear the other box whenever one is checked.
 */
package com.peldara.miineport_p.SerialConsoleView;

import javax.comm.SerialPort;

import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class SerialProperty extends ApplicationWindow {

	private Combo Cmb_Baudrate;
	private Combo Cmb_Databits;
	private Combo Cmb_Stopbits;
	private Combo Cmb_Parity;
	
	private Button Btn_RtsCts;
	private Button Btn_XonXoff;
	
	/**
	 * Kept by configureShell so that the OK handler can dispose this window's shell.
	 */
	private Shell CurrentShell;

	/**
	 * These public fields are both input, via SetProperty, and output, after OK. The defaults
	 * apply only if SetProperty is never called.
	 */
	public int nBaudrate = 115200;
	public int nDataBits = 8;
	/**
	 * The stop-bit list is matched by the decimal text of this value, so a value with no matching
	 * item leaves that list with nothing selected.
	 */
	public int nStopBits = SerialPort.STOPBITS_1;
	public int nParity = SerialPort.PARITY_NONE;
	public boolean bRtsCts = false;
	public boolean bXonXoff = false;
	
	private Composite parentComposite = null;
	
	/**
	 * The window is parented to the container's shell, and the container is kept so configureShell
	 * can centre the window over it.
	 */
	public SerialProperty(Composite container) {
		super(container.getShell());
		parentComposite = container;
	}
	
	/**
	 * Centres the fixed 220x330 shell over the parent shell. For example, a parent at (100,100)
	 * sized 800x600 puts the dialog at (390,235).
	 */
	protected void configureShell(Shell newShell) {
	    super.configureShell(newShell);
	    newShell.setText("Property");
        Shell s = parentComposite.getShell();
        Point location = s.getLocation();
        Point size = s.getSize();
        newShell.setSize(220, 330);
        newShell.setLocation(location.x + (size.x-220)/2, location.y + (size.y-330)/2);
        
        // Stored here because the OK handler closes the window by disposing this shell directly.
        CurrentShell = newShell;
	}
	
	/**
	 * Must run before open(), because createContents reads these fields to choose the initial
	 * selections. No value is checked here.
	 */
	public void SetProperty(int baud, int data_bit, int stop_bit, int parity, boolean isRtsCts, boolean isXonXoff) {
		nBaudrate = baud;
		nDataBits = data_bit;
		nStopBits = stop_bit;
		nParity = parity;
		bRtsCts = isRtsCts;
		bXonXoff = isXonXoff;
	}
	
	protected Control createContents(Composite parent) {
		GridData gd = null;
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		// Each label is followed by its control, so creation order alone decides which cells pair
		// up in a row.
		layout.numColumns = 2;
		composite.setLayout(layout);
		
		//
		// Baud rate setting
		//
		Label label = new Label(composite, SWT.NONE);
		label.setText("Baud rate:");
		
		Cmb_Baudrate = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
		Cmb_Baudrate.add("50");
		Cmb_Baudrate.add("75");
		Cmb_Baudrate.add("110");
		Cmb_Baudrate.add("150");
		Cmb_Baudrate.add("300");
		Cmb_Baudrate.add("600");
		Cmb_Baudrate.add("1200");
		Cmb_Baudrate.add("1800");
		Cmb_Baudrate.add("2400");
		Cmb_Baudrate.add("4800");
		Cmb_Baudrate.add("7200");
		Cmb_Baudrate.add("9600");
		Cmb_Baudrate.add("19200");
		Cmb_Baudrate.add("38400");
		Cmb_Baudrate.add("57600");
		Cmb_Baudrate.add("115200");
		Cmb_Baudrate.add("230400");
		Cmb_Baudrate.add("460800");
		Cmb_Baudrate.add("921600");
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		Cmb_Baudrate.setLayoutData(gd);
		// The baud list is looked up by text. For example, 14400 is not in the list, so indexOf
		// returns -1, the Combo ignores the out-of-range select, and OK keeps 14400 because
		// nothing is selected.
		Cmb_Baudrate.select(Cmb_Baudrate.indexOf(Integer.toString(nBaudrate)));
		
		//
		// Data bits setting
		//
		label = new Label(composite, SWT.NONE);
		label.setText("Data bits:");
		
		Cmb_Databits = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
		Cmb_Databits.add("5");
		Cmb_Databits.add("6");
		Cmb_Databits.add("7");
		Cmb_Databits.add("8");
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		Cmb_Databits.setLayoutData(gd);
		Cmb_Databits.select(Cmb_Databits.indexOf(Integer.toString(nDataBits)));
		
		//
		// Parity setting
		//
		label = new Label(composite, SWT.NONE);
		label.setText("Parity:");
		
		Cmb_Parity = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
		Cmb_Parity.add("None");
		Cmb_Parity.add("Odd");
		Cmb_Parity.add("Even");
		Cmb_Parity.add("Mark");
		Cmb_Parity.add("Space");
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		Cmb_Parity.setLayoutData(gd);
		// Parity is selected by index rather than text, so the value is used directly as a
		// position in the None, Odd, Even, Mark, Space list.
		Cmb_Parity.select(nParity);
		
		//
		// Stop bit setting
		//
		label = new Label(composite, SWT.NONE);
		label.setText("Stop bits:");
		
		Cmb_Stopbits = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
		Cmb_Stopbits.add("1");
		Cmb_Stopbits.add("2");
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		Cmb_Stopbits.setLayoutData(gd);
		Cmb_Stopbits.select(Cmb_Stopbits.indexOf(Integer.toString(nStopBits)));

		//
		// RTS/CTS setting
		//
		label = new Label(composite, SWT.NONE);
		label.setText("Flow control:");
		
		Btn_RtsCts = new Button(composite, SWT.CHECK);
		Btn_RtsCts.setText("RTS/CTS");
		gd = new GridData();
		gd.horizontalAlignment = GridData.BEGINNING;
		Btn_RtsCts.setLayoutData(gd);
		Btn_RtsCts.setSelection(bRtsCts);
		// Checking RTS/CTS clears XON/XOFF. A programmatic setSelection does not fire SWT
		// selection events, so the two listeners do not trigger each other.
		Btn_RtsCts.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if(Btn_RtsCts.getSelection() == true) {
					Btn_XonXoff.setSelection(false);
				}
			}
		});
		
		//
		// XON/XOFF setting
		//
		label = new Label(composite, SWT.NONE);
		// This empty label fills the first column so the XON/XOFF box sits directly under RTS/CTS.
		label.setText("");
		
		Btn_XonXoff = new Button(composite, SWT.CHECK);
		Btn_XonXoff.setText("XON/XOFF");
		gd = new GridData();
		gd.horizontalAlignment = GridData.BEGINNING;
		Btn_XonXoff.setLayoutData(gd);
		Btn_XonXoff.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if(Btn_XonXoff.getSelection() == true) {
					Btn_RtsCts.setSelection(false);					
				}
			}
		});
		Btn_XonXoff.setSelection(bXonXoff);	
		
		//
		// Spacers
		//
		label = new Label(composite, SWT.NONE);
		label.setText("");
		label = new Label(composite, SWT.NONE);
		label.setText("");
		label = new Label(composite, SWT.NONE);
		label.setText("");
		
		//
		// Ok setting
		//
		Button Btn_Ok = new Button(composite, SWT.NONE);
		Btn_Ok.setText("OK");
		gd = new GridData();
		gd.horizontalAlignment = GridData.BEGINNING;
		gd.grabExcessHorizontalSpace = true;
		// This second alignment assignment replaces GridData.BEGINNING, so the OK button fills its
		// cell.
		gd.horizontalAlignment = SWT.FILL;
		Btn_Ok.setLayoutData(gd);
		Btn_Ok.setSelection(false);
		Btn_Ok.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {				
				// Turns the selected texts back into ints; a list with nothing selected keeps the
				// value given to SetProperty. Parity takes the selection index directly, which
				// matches the SerialPort constants.
				if (Cmb_Baudrate.getSelectionIndex() != -1)
					nBaudrate = Integer.valueOf(Cmb_Baudrate.getItem(Cmb_Baudrate.getSelectionIndex()));
				nParity = Cmb_Parity.getSelectionIndex();
				if (Cmb_Databits.getSelectionIndex() != -1)
					nDataBits = Integer.valueOf(Cmb_Databits.getItem(Cmb_Databits.getSelectionIndex()));
				if (Cmb_Stopbits.getSelectionIndex() != -1)
					nStopBits = Integer.valueOf(Cmb_Stopbits.getItem(Cmb_Stopbits.getSelectionIndex()));
				bRtsCts = Btn_RtsCts.getSelection();
				bXonXoff = Btn_XonXoff.getSelection();
				// Setting OK as the return code and disposing the shell ends a blocking open(),
				// which then returns OK to the caller.
				SerialProperty.this.setReturnCode(ApplicationWindow.OK);
				CurrentShell.dispose();
			}
		});
		
		return super.createContents(parent);
	}

}
