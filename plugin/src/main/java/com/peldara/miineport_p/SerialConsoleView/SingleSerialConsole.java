/*
 * Serial terminal panel with a port list, Open, Close, Property and Clear buttons, a text area,
 * and status and settings lines. Open finds the chosen name among javax.comm identifiers, opens
 * that port, applies the stored settings, registers this object for data-available events and
 * keeps the port's streams. The Property dialog edits the stored settings; they are applied to an
 * open port immediately, or else at the next Open. Key presses in the text area are written to the
 * output stream. Received bytes come in through serialEvent and are appended on the display thread
 * with syncExec. Close releases the streams and the port and re-enables the port choice.
 */
package com.peldara.miineport_p.SerialConsoleView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.TooManyListenersException;

import javax.comm.CommPortIdentifier;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;
import javax.comm.UnsupportedCommOperationException;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Four-column console panel that also receives the port's serial events. portConsole is assigned
 * on open and set to null by Close or by an open that fails after the port was opened.
 */
public class SingleSerialConsole implements SerialPortEventListener {

	/**
	 * Null while no port is open. The runnable in serialEvent checks it so that data arriving
	 * after Close is not appended.
	 */
	public SerialPort portConsole;

	/**
	 * Both fields are static, so every instance shares them, and each SerialOpen call reassigns
	 * them.
	 */
	static Enumeration portList;
	static CommPortIdentifier portId;

	// Internal control
	private Combo Cmb_SerialDebugPort;

	private Text Text_Terminal;
	
	// Port property  
	private int nBaudrate = 38400;
	/**
	 * Working settings, copied from the Property dialog on OK and pushed to the port by
	 * SetProperty. Until changed they are 38400 baud, 8 data bits, 1 stop bit, no parity and no
	 * flow control.
	 */
	private int nDataBits = 8;
	private int nStopBits = SerialPort.STOPBITS_1;
	private int nParity = SerialPort.PARITY_NONE;
	private boolean bIsHardwareFlowControl = false;
	private boolean bIsSoftwareFlowControl = false;
	/**
	 * Recomputed from the two flow flags on every SetProperty call.
	 */
	private int nFlowControl; 
	
	// Parent composite
	final Composite container;

	// Serial I/O
	InputStream inputStream = null;
	/**
	 * Both streams stay null until an open succeeds. The key handler treats a null outputStream as
	 * meaning no port has been opened.
	 */
	OutputStream outputStream = null;
    
	private Button Btn_Open;
	private Button Btn_Close;
	private Text Text_Status;
	private Text Text_Parameter;
	
	// Message title
    private final String MSG_TITLE = "Serial Console View";

    
    public SingleSerialConsole(Composite parent) {
		container = new Composite(parent, SWT.NONE);
		GridData gd = null;
		
		GridLayout layout = new GridLayout();
		// Four columns give these rows: a label plus a combo spanning three, the four buttons, a
		// separator spanning four, the terminal spanning four, and status plus a parameter line
		// spanning three.
		layout.numColumns = 4;
		container.setLayout(layout);
		
		//
		// 1. Serial port combo box
		//
		Label label = new Label(container, SWT.NONE);
		label.setText("Monitored port:");
		gd = new GridData(); 
		gd.horizontalAlignment = SWT.END;
		label.setLayoutData(gd);	
		
		Cmb_SerialDebugPort = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		gd = new GridData(); 
		gd.horizontalAlignment = SWT.FILL;
		gd.horizontalSpan = 3;
		gd.grabExcessHorizontalSpace = true;
		Cmb_SerialDebugPort.setLayoutData(gd);
		
		//
		// Fill the available COM ports into the combo box
		//
		int nSerialCount = 0;
		final int MAX_RS232_COUNT = 1024;
		// Holds the numeric suffixes of the accepted port names, so that they can be sorted as
		// numbers.
		int comPort[] = new int[MAX_RS232_COUNT];
		String strCOMPort;
		
		Enumeration<CommPortIdentifier> port = CommPortIdentifier.getPortIdentifiers();
        while(port.hasMoreElements()) {
            CommPortIdentifier commPort = port.nextElement();
                    
            // Every identifier whose name contains COM is counted here, whatever its port type.
            strCOMPort = commPort.getName();
            
            //
            // Skip if port name doesn't include "COM"
            //
            if (strCOMPort.indexOf("COM") == -1) continue;
            
            //
            // Keep at most MAX_RS232_COUNT COM ports
            //
            if (nSerialCount < MAX_RS232_COUNT) {          
            	// Strips "COM" and parses the rest; for example, "COM12" becomes 12. If the
            	// remainder is not a decimal number, Integer.valueOf throws NumberFormatException
            	// out of the constructor.
            	strCOMPort = strCOMPort.replace("COM", "");
                comPort[nSerialCount++] = Integer.valueOf(strCOMPort);            	
            } else {
    			// Reached only when a 1025th qualifying name appears. The warning is shown once
    			// and the enumeration stops.
    			MessageDialog.openWarning(
    					container.getShell(), 
    					MSG_TITLE,
    					"There are too many COM ports were found. Only first "+MAX_RS232_COUNT+" COM ports will be displayed");
            	break;
            }
        }
        
        //
        // Reorder the COM ports
        //
        if (nSerialCount > 0) {
        	//
        	// Sort ascending
        	//
    		for(int i=0; i<nSerialCount; i++) {
    			// Exchange sort on numbers, so that COM10 follows COM9 rather than COM1; for
    			// example, 10, 2, 1 becomes 1, 2, 10.
    			for(int j=i+1; j<nSerialCount; j++) {
    				if (comPort[i] > comPort[j]) {
    					int temp = comPort[j];
    					comPort[j] = comPort[i];
    					comPort[i] = temp;
    				}
    			}
    		}
    		
    		//
    		// Add to combo box
    		//
    		for(int i=0; i<nSerialCount; i++) {
         		// Names are rebuilt from the parsed numbers, and SerialOpen matches them against
         		// identifier names by exact equality.
         		strCOMPort = String.format("COM%d", comPort[i]);
         		Cmb_SerialDebugPort.add(strCOMPort);
    		}
        } else {
        	//
        	// No COM port is found, list COM1 to COM1024
        	//
    		for(int i=1; i<=MAX_RS232_COUNT; i++) {
         		// With no COM port found, COM1 to COM1024 are listed so that a choice still
         		// exists. SerialOpen reports any of them that is missing as not available.
         		strCOMPort = String.format("COM%d", i);
         		Cmb_SerialDebugPort.add(strCOMPort);
    		}
        }
		
		//
		// Make the first COM port be selected
		//
		Cmb_SerialDebugPort.select(0);
		
		//
		// 1.3 Open button
		//
		Btn_Open = new Button(container, SWT.NONE);
	    Btn_Open.setText("Open");
		gd = new GridData();
		gd.widthHint = 80;
		gd.horizontalAlignment = SWT.FILL;
		Btn_Open.setLayoutData(gd);
		
		Btn_Open.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// SerialOpen has already shown its own error dialog on failure, so the buttons are
				// left unchanged.
				if(SerialOpen() == false)
					return;
				
				// Disabling Open and the port list means only one port can be open at a time;
				// Close is the only way back.
				Btn_Open.setEnabled(false);
				Cmb_SerialDebugPort.setEnabled(false);
				Btn_Close.setEnabled(true);
				Text_Status.setText("Status:OPEN");
				Text_Terminal.setFocus();
			}
		});
		
		//
		// 1.3:Close button
		//
		Btn_Close = new Button(container, SWT.NONE);
		Btn_Close.setText("Close");
		gd = new GridData();
		gd.widthHint = 80;
		gd.horizontalAlignment = SWT.FILL;
		Btn_Close.setLayoutData(gd);
		Btn_Close.setEnabled(false);
		Btn_Close.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				try {
					// An IOException from the input close skips the output close and is ignored,
					// but the finally block still runs.
					inputStream.close();
					outputStream.close();
				} catch (IOException e1) {

				} finally { 
					// The port is closed and the widgets are reset even if a stream close failed.
					portConsole.close();
					Cmb_SerialDebugPort.setEnabled(true);
					Btn_Open.setEnabled(true);
					Btn_Close.setEnabled(false);
					Text_Status.setText("Status:CLOSE");
					// Nulled last, which makes any later append scheduled from serialEvent skip
					// its text.
					portConsole = null;
				}
			}
		});

		//
		// 1.4 Property button
		//
		Button Btn_Property = new Button(container, SWT.NONE);
		Btn_Property.setText("Property");
		gd = new GridData();
		gd.widthHint = 80;
		gd.horizontalAlignment = SWT.FILL;
		Btn_Property.setLayoutData(gd);
		Btn_Property.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// A new dialog is built on each click, and the button stays disabled until the
				// dialog closes.
				SerialProperty p = new SerialProperty(container);;
				Btn_Property.setEnabled(false);
				// With blocking on, open() returns only after the dialog's shell is disposed.
				p.setBlockOnOpen(true);
				// The dialog's fields must be seeded before open(), because its createContents
				// reads them.
				p.SetProperty(nBaudrate, nDataBits, nStopBits, nParity, bIsHardwareFlowControl, bIsSoftwareFlowControl);
				if ( p.open() == Window.OK) {
					nBaudrate = p.nBaudrate;
					nDataBits = p.nDataBits;
					nParity = p.nParity;
					nStopBits = p.nStopBits;
					bIsHardwareFlowControl = p.bRtsCts;
					bIsSoftwareFlowControl = p.bXonXoff;
					
					// Settings reach the port at once only while one is open; otherwise SerialOpen
					// applies them at the next Open.
					if (portConsole != null)
					{	
						// If the port rejects the settings, the new values stay in the fields but
						// the parameter line is not refreshed.
						if(SetProperty() == false) {
							MessageDialog.openError(
									container.getShell(), 
									MSG_TITLE, 
									"Failed to set serial parameters.");
							Btn_Property.setEnabled(true);
							return;
						}
					}
					
					Text_Parameter.setText(
							FormatParameterString(
									nBaudrate, 
									nDataBits, 
									nStopBits, 
									nParity, 
									bIsHardwareFlowControl, 
									bIsSoftwareFlowControl));
				}
				
				Btn_Property.setEnabled(true);
				Text_Terminal.setFocus();
			}
		});
		
		//
		// Clear button
		//
		Button Btn_Clear = new Button(container, SWT.NONE);
		Btn_Clear.setText("Clear");
		gd = new GridData();
		gd.widthHint = 80;
		Btn_Clear.setLayoutData(gd);
		Btn_Clear.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Clears only the displayed text; nothing is sent to the port.
				Text_Terminal.setText("");
				Text_Terminal.setFocus();
			}
		});		
		
		//
		// 2. Separator
		//
		Label lab1 = new Label(container, SWT.SEPARATOR | SWT.HORIZONTAL);
		gd = new GridData();
		gd.horizontalAlignment = SWT.FILL;
		gd.horizontalSpan = 4;
		gd.grabExcessHorizontalSpace = true;
		lab1.setLayoutData(gd);
		
		//
		// 3. Monitor
		//		
        Text_Terminal = new Text(container, SWT.BORDER | 
        		SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		gd.verticalAlignment = SWT.FILL;
		gd.horizontalSpan = 4;
		Text_Terminal.setLayoutData(gd);
		// Every key press is cancelled, so typed characters never appear locally. The area shows
		// only bytes received from the port, including any echo the device sends back.
		Text_Terminal.addKeyListener(new KeyListener() {
            public void keyPressed(KeyEvent e)
            {
            	// Disable all message
            	e.doit = false;
            	
            	// Port not opened yet
            	if (outputStream == null)
            		return;
            	
                try
                {
                	// Enter is sent as CR LF (13, 10). Other keys send only the low 8 bits of
                	// e.character; keys with no character (Shift, arrows) send nothing.
                	if (e.character=='\r') {
                		outputStream.write(13);
                		outputStream.write(10);
                	}
                	else if (e.character != 0)
                		outputStream.write(e.character);
                        
                } catch (IOException e1) {
                        // A failed write is only printed, and the key is still consumed.
                        e1.printStackTrace();
                }
            }
            public void keyReleased(KeyEvent e) {}
		});
		
		//
		// Status Text box
		//
		Text_Status = new Text(container, SWT.READ_ONLY | SWT.BORDER);
		gd = new GridData();
		gd.horizontalAlignment = SWT.FILL;
		Text_Status.setLayoutData(gd);
		Text_Status.setText("Status:CLOSE");
		
		//
		// Parameter box
		//
		Text_Parameter = new Text(container, SWT.READ_ONLY | SWT.BORDER);
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		gd.horizontalSpan = 3;
		Text_Parameter.setLayoutData(gd);
		// Shows the starting settings, which are refreshed only after a Property dialog ends with
		// OK.
		Text_Parameter.setText(FormatParameterString(
				nBaudrate, nDataBits, nStopBits, nParity, bIsHardwareFlowControl, bIsSoftwareFlowControl
				));
	}
    
    /**
     * Builds the settings line, adding flow-control items only when they are set. For example,
     * 38400 with RTS/CTS, 8 data bits, stop value 1 and PARITY_NONE gives "38400, RTS/CTS, 8, 1,
     * None". The stop value is printed as its raw int, and any unknown parity shows as None.
     */
    private String FormatParameterString (
    		int baud,
    		int data_bit,
    		int stop_bit,
    		int parity,
    		boolean bRtsCts,
    		boolean bXonXoff
    		) {
   	
    	String strReturn = Integer.toString(baud);
    	strReturn += ", ";
    	
    	if (bRtsCts) {
    		strReturn += "RTS/CTS";
    		strReturn += ", "; 		
    	}
    	
    	if (bXonXoff) {
    		strReturn += "XON/XOFF";
    		strReturn += ", "; 		    		
    	}
    	
    	strReturn += Integer.toString(data_bit);
    	strReturn += ", ";
    	
    	strReturn += Integer.toString(stop_bit);
    	strReturn += ", ";

    	switch(parity) {
    	case SerialPort.PARITY_NONE:
    		strReturn += "None";
    		break;
    	case SerialPort.PARITY_ODD:
    		strReturn += "Odd";
    		break;
    	case SerialPort.PARITY_EVEN:
    		strReturn += "Even";
    		break;
    	case SerialPort.PARITY_MARK:
    		strReturn += "Mark";
    		break;
    	case SerialPort.PARITY_SPACE:
    		strReturn += "Space";
    		break;
    	default:
    		strReturn += "None";
    		break;
    	}
    	
    	return strReturn;
    }
    
	private boolean SerialOpen() {
        // Relies on the port list always having a selection; the constructor selects item 0 and
        // never leaves the list empty.
        String strPort = Cmb_SerialDebugPort.getItem(
        		Cmb_SerialDebugPort.getSelectionIndex());
        boolean bNotFound = true;
        
        portList = CommPortIdentifier.getPortIdentifiers();

		while (portList.hasMoreElements()) {
			portId = (CommPortIdentifier) portList.nextElement();

			// Only identifiers of serial type whose name equals the chosen text exactly are
			// opened.
			if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
				if (portId.getName().equals(strPort)) {					
					try {
						// Uses the view's title as the owner name and waits up to 2000 ms. If the
						// port is in use, nothing has been opened, so there is nothing to clean
						// up.
						portConsole = (SerialPort)portId.open("Serial Console View", 2000);
					} catch (PortInUseException e) {
						MessageDialog.openError(container.getShell(), MSG_TITLE, String.format("%s is failed to open", strPort));
						return false;
					}

					// Cleared as soon as the port opens, so later failures return false without
					// the "not available" message.
					bNotFound = false;
					
					// set baud rate, data bits , stop bits, parity.
					if(SetProperty() == false) {
						MessageDialog.openError(container.getShell(), MSG_TITLE, "Failed to set serial parameters.");
						portConsole.close();
						portConsole = null;
						return false;
					}
					
					// add event listeners					
					try {
						portConsole.addEventListener(this);
					} catch (TooManyListenersException e) {
						MessageDialog.openError(container.getShell(), MSG_TITLE, "Failed to add event listener for serial port.");
						portConsole.close();
						portConsole = null;
						return false;
					}

					// Only data-available events are requested, and serialEvent ignores every
					// other type.
					portConsole.notifyOnDataAvailable(true);

					try {
						inputStream = portConsole.getInputStream();
						outputStream = portConsole.getOutputStream();
					} catch (IOException e) {
						MessageDialog.openError(container.getShell(), MSG_TITLE, "Failed to process in/out stream for serial port.");
						portConsole.close();
						portConsole = null;
						return false;
					}

					// Stops at the first matching identifier.
					break;
				}
			}
		}
		
		if (bNotFound)
		{
			MessageDialog.openError(container.getShell(), MSG_TITLE, 
					String.format("%s is not available now.", strPort));
			return false;
		}

		return true;
	}
	
	/**
	 * Returns true without doing anything when no port is open. Otherwise it applies the line
	 * settings and then the flow mode, and either call's UnsupportedCommOperationException gives
	 * false.
	 */
	private boolean SetProperty() {
		if (portConsole != null) {
			try {
				portConsole.setSerialPortParams(nBaudrate, nDataBits, nStopBits, nParity);
					
				// set flow control 
				nFlowControl = SerialPort.FLOWCONTROL_NONE;
				
				if(bIsHardwareFlowControl) {
					// Each enabled flag adds both its in and out bits, so enabling both flags
					// combines all four bits.
					nFlowControl |= SerialPort.FLOWCONTROL_RTSCTS_IN | SerialPort.FLOWCONTROL_RTSCTS_OUT;
				}
				if(bIsSoftwareFlowControl) {
					nFlowControl |= SerialPort.FLOWCONTROL_XONXOFF_IN | SerialPort.FLOWCONTROL_XONXOFF_OUT;
				}
				
				portConsole.setFlowControlMode(nFlowControl);
				
			} catch (UnsupportedCommOperationException e) {
				return false;
			}
		}
	
		return true;
	}
	
	
	/**
	 * Shared between the reading loop and the runnable. syncExec waits for the runnable to finish,
	 * so it always sees the length of the chunk just read.
	 */
	private int nSyncRLen = 0;
	public void serialEvent(SerialPortEvent event) {
		// A new buffer per event, declared final so the runnable can use it. The blocking syncExec
		// keeps the next read from overwriting bytes that have not been appended yet.
		final byte[] readBuffer = new byte[1024];
        
		switch (event.getEventType()) {
		case SerialPortEvent.DATA_AVAILABLE:
			try {
				while (inputStream.available() > 0) { 				
					
					// Reads at most 1024 bytes per pass; for example, 1500 waiting bytes may be
					// appended as 1024 and then 476.
					nSyncRLen = inputStream.read(readBuffer);
					
					container.getDisplay().syncExec(new Runnable(){
						@Override
						public void run() {
							if(portConsole != null && nSyncRLen > 0)
								Text_Terminal.append(new String(readBuffer, 0, nSyncRLen));
						}
					});        			
				}
			} catch (IOException e) {
				
			}
			// An IOException during reading ends the loop without any message.
			break;
		default:
			break;
		}
	}
}
