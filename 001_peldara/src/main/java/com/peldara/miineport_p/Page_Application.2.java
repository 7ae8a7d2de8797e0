package com.peldara.miineport_p;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Wizard page whose RealComPage builds the RealCom operation-mode panel from config. Handler
 * classes are inner (non-static) so they can reach this page's config.
 */
public class Page_Application extends WizardPage 
{
	/**
	 * Read by RealComPage to seed every control. Only the delimiter check-box handlers write back
	 * to it, at the moment they are toggled.
	 */
	private MiiNePortConfig config;
	
// 	Select Action event handler for Max connection combo. 
	public class SelectionAdapterForMaxConnection extends SelectionAdapter
	{
		OpModePage omp;
		public  SelectionAdapterForMaxConnection( OpModePage omp_)	
		{
			omp = omp_;
		}
		public void widgetSelected(final SelectionEvent eve) 
		{
			// Combo items are "1".."4", so index 0 means one connection. Any other index,
			// including -1 when nothing is selected, enables both radio pairs.
			int ret = ((Combo)eve.widget).getSelectionIndex();			
			// The radios are created disabled, and this handler is the only code here that enables
			// them. It runs only on a user selection, not when the page is built.
			omp.getControl("RADIO_ALLOW_DRIVER_CONTROL_ENABLE").setEnabled(ret!=0);
			omp.getControl("RADIO_ALLOW_DRIVER_CONTROL_DISABLE").setEnabled(ret!=0);
			omp.getControl("RADIO_IGNORE_JAMMED_IP_ENABLE").setEnabled(ret!=0);
			omp.getControl("RADIO_IGNORE_JAMMED_IP_DISABLE").setEnabled(ret!=0);
		}
	}

	//	Select Action event handler for Delimiter 1 check box. 
	public class SelectionAdapterForDelimiter1 extends SelectionAdapter
	{
		OpModePage omp;
		public  SelectionAdapterForDelimiter1( OpModePage omp_)	
		{
			 omp = omp_;
		}
		public void widgetSelected(final SelectionEvent eve) 
		{
			boolean ret = ((Button)eve.widget).getSelection();		    
			omp.getControl("TEXT_DELIMITER_1").setEnabled(ret);
			// Only the flag is stored here; the hex text in TEXT_DELIMITER_1 is not copied into
			// config by this handler.
			config.bOpDelimiter1Enable  = ret;
		}
	}
	//	Select Action event handler for Delimiter 2  check box. 
	public class SelectionAdapterForDelimiter2 extends SelectionAdapter
	{
		OpModePage omp;
		public  SelectionAdapterForDelimiter2( OpModePage omp_)	
		{
			 omp = omp_;
		}
		public void widgetSelected(final SelectionEvent eve) 
		{
			boolean ret = ((Button)eve.widget).getSelection();		    
			omp.getControl("TEXT_DELIMITER_2").setEnabled(ret);
			// Same rule as delimiter 1: only the enable flag goes into config.
			config.bOpDelimiter2Enable  = ret;
		}
	}
	
	//	Select Action event handler for Scm Enable button  
	public class SelectionAdapterForScmEn extends SelectionAdapter
	{
		OpModePage omp;
		public  SelectionAdapterForScmEn( OpModePage omp_)	
		{
			 omp = omp_;
		}
		public void widgetSelected(final SelectionEvent eve) 
		{
			boolean ret = ((Button)eve.widget).getSelection();		    			 
			// Applies the enabled state to the SCM controls first, so the trigger-mode step below
			// works on enabled controls.
			OpModePage.SetSCMEnable(omp, ret);
			if(ret){
				// The instance is never registered or kept. Only its construction matters, and it
				// is given the trigger-mode index selected right now.
				new SelectionAdapterForScm( omp, omp.getCombo("COMBO_SCM_TRIGGER_MODE").getSelectionIndex() );
			}
		}
	
	}


	/**
	 * Builds three groups: port settings on the left half, data packing at the top right, and SCM
	 * below it. Every control is added to listOpModeControl under its controlName before any later
	 * getControl/getButton/getComposite uses that name. Reordering the adds would make those
	 * lookups run before the control is registered.
	 */
	private OpModePage RealComPage(Control top,  Composite parent )
	{
		int i = 0;
		FormData  fd = null;
		OpModePage omp = new OpModePage();
		omp.opMode = Enum_OpMode.RealCom;
		omp.selectName  = Enum_OpMode.RealCom.strName;
		omp.topControl = top;
		omp.groupUI = new  Composite(parent, SWT.NULL );
		omp.groupUI.setLayout(new FormLayout());
		fd = new FormData();
		// The panel starts 10 px below the caller's top control and fills the rest of the parent.
		fd.top = new FormAttachment(top, 10);
		fd.left = new FormAttachment(0);
		fd.bottom= new FormAttachment(100);
		fd.right = new FormAttachment(100);
		omp.groupUI.setLayoutData(fd);
		
		OpModePage.OpModeControl ctr = new OpModePage.OpModeControl();		
		ctr.control = new Group(omp.groupUI, SWT.NULL);
		ctr.controlName = "GROUP_LEFT_PORT_SETTING";
		ctr.setLayout(new  FormLayout());
		
		fd = new FormData();
		fd.top = new FormAttachment(omp.groupUI, 0, SWT.CENTER);
		fd.bottom= new FormAttachment(90);
		fd.left = new FormAttachment(0,5);
		// The left group spans 0-50% of the width and the right groups 50-100%, each with a 5 px
		// inner margin.
		fd.right = new FormAttachment(50,-5);
		
		ctr.setText("Port setting");
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
			
		Composite groupActive = (Composite)ctr.control;
		ctr =  new OpModePage.OpModeControl();
		ctr.control = new  Label(groupActive, SWT.CENTER);
		ctr.controlName = "LABEL_TCP_ALIVE_CHECK_TIME";
		ctr.setText("TCP alive check time:");
		fd = new FormData();
		fd.top = new FormAttachment(0, 10);
		fd.left = new FormAttachment(0, 10);
		
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr); 
		
		ctr =  new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive, SWT.SINGLE | SWT.BORDER);
		ctr.controlName = "TEXT_TCP_ALIVE_CHECK_TIME";
		fd = new FormData();
		fd.width = 40;
		// tmpCtr is reused as the row anchor. Its value here is also used for the range label's
		// vertical centring two steps later.
		Control tmpCtr = omp.getControl("LABEL_TCP_ALIVE_CHECK_TIME");
		fd.top = new FormAttachment(tmpCtr,  0, SWT.CENTER);
		fd.left = new FormAttachment(40, 0);
		ctr.control.setLayoutData(fd);
		// Shown as plain decimal. The "(0-99 min)" label is only text; nothing here enforces the
		// range.
		ctr.setText(String.valueOf(config.nOpAliveCheckTime)); 
		ctr.control.setToolTipText("Defines how long the MiiNePort will wait for a response\n" +
				                   "to \"keep alive\" packets before closing the TCP\n" +
				                   "connection.");
		
		omp.listOpModeControl.add(ctr); 
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.CENTER);
		ctr.setText("(0-99 min)");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(omp.getControl("TEXT_TCP_ALIVE_CHECK_TIME"), +5);		
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr); 
		
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.CENTER);
	    ctr.controlName = "LABEL_MAX_CONNECTION";
		ctr.setText("Max. connection:");
		tmpCtr = omp.getControl("LABEL_TCP_ALIVE_CHECK_TIME");
		fd = new FormData();		
		// Each new row hangs 10 px below the previous row's label, so rows must be built top to
		// bottom.
		fd.top = new FormAttachment(tmpCtr, 10);
		fd.left = new FormAttachment(0, 10);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr); 
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Combo(groupActive, SWT.DROP_DOWN | SWT.CENTER | SWT.READ_ONLY);
		ctr.controlName = "COMBO_MAX_CONNECTION";
		// Items are "1".."4", so the index is value minus one. For example, nOpMaxConnection 3
		// selects index 2, "3".
		ctr.setText(new String[] {"1","2","3","4"}); 
		tmpCtr = omp.getControl("LABEL_MAX_CONNECTION");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(40,0);
		fd.width = 40;
		ctr.control.setLayoutData(fd);		 
		ctr.select(config.nOpMaxConnection - 1);
		ctr.control.setToolTipText("Defines the maximum different hosts can receive data\n"+"simultaneously");		
		omp.listOpModeControl.add(ctr); 

		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.CENTER);
		ctr.controlName = "LABEL_IGNORE_JAMMED_IP";
		ctr.setText("Ignore jammed IP:");
		tmpCtr = omp.getControl("LABEL_MAX_CONNECTION");
		fd = new FormData();		
		fd.top = new FormAttachment(tmpCtr, 10);
		fd.left = new FormAttachment(0, 10);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr); 
		ctr =  new OpModePage.OpModeControl();
		ctr.control = new Composite(groupActive, SWT.CENTER);		
		ctr.controlName = "COMPOSITE_IGNORE_JAMMED_IP";
		ctr.setLayout(new RowLayout()); 
		fd = new FormData();
		fd.top = new FormAttachment(omp.getControl("LABEL_IGNORE_JAMMED_IP"), 0, SWT.CENTER);
		fd.left = new FormAttachment(40,0);
		fd.right = new FormAttachment(100, -5);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr); 
		ctr =  new OpModePage.OpModeControl();
		tmpCtr = omp.getComposite("COMPOSITE_IGNORE_JAMMED_IP");
	    ctr.control = new Button((Composite)tmpCtr,SWT.RADIO | SWT.CENTER);
	    ctr.controlName = "RADIO_IGNORE_JAMMED_IP_ENABLE";
		ctr.setText("Enable");
		ctr.control.setToolTipText("Defines the behavior of data transmit when a host is not\n"+"respond, wait the host when jam ip disable, skip the\n"+"host when jam ip enable.");
		omp.listOpModeControl.add(ctr);
		// Starts disabled whatever config says; it only becomes enabled when the Max. connection
		// combo changes.
		ctr.control.setEnabled(false);
		ctr =  new OpModePage.OpModeControl();
	    ctr.control = new Button((Composite)tmpCtr,SWT.RADIO | SWT.CENTER);
	    ctr.controlName = "RADIO_IGNORE_JAMMED_IP_DISABLE";
		ctr.setText("Disable");
		ctr.control.setToolTipText("Defines the behavior of data transmit when a host is not\n"+"respond, wait the host when jam ip disable, skip the\n"+"host when jam ip enable.");
		omp.listOpModeControl.add(ctr);
		ctr.control.setEnabled(false);
		// Both radios of the pair are set explicitly. A programmatic setSelection on an SWT radio
		// does not clear its siblings, so setting only one could leave both checked.
		if(config.bOpJammedIpEnabled)
		{
			omp.getButton("RADIO_IGNORE_JAMMED_IP_ENABLE").setSelection(true);
			omp.getButton("RADIO_IGNORE_JAMMED_IP_DISABLE").setSelection(false);
		}
		else
		{
			omp.getButton("RADIO_IGNORE_JAMMED_IP_ENABLE").setSelection(false);
			omp.getButton("RADIO_IGNORE_JAMMED_IP_DISABLE").setSelection(true);
		}
		ctr =  new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.CENTER);
		ctr.controlName = "LABEL_ALLOW_DRIVER_CONTROL";
		ctr.setText("Allow driver control:");
		fd = new FormData();
		fd.top  = new FormAttachment(omp.getControl("COMPOSITE_IGNORE_JAMMED_IP"), 10);
		fd.left = new FormAttachment(0, 10);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr); 
		ctr =  new OpModePage.OpModeControl();
		ctr.control = new Composite(groupActive, SWT.CENTER);		
		ctr.controlName = "COMPOSITE_ALLOW_DRIVER_CONTROL";
		ctr.setLayout(new RowLayout());
		fd = new FormData();
		fd.top = new FormAttachment(omp.getControl("LABEL_ALLOW_DRIVER_CONTROL"), 0, SWT.CENTER);
		fd.left = new FormAttachment(40,0);
		fd.right = new FormAttachment(100, -5);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr); 		
		tmpCtr = omp.getComposite("COMPOSITE_ALLOW_DRIVER_CONTROL");
		ctr =  new OpModePage.OpModeControl();
	    ctr.control = new Button((Composite)tmpCtr,SWT.RADIO | SWT.CENTER);
	    ctr.controlName = "RADIO_ALLOW_DRIVER_CONTROL_ENABLE";
		ctr.setText("Enable");
		ctr.control.setToolTipText("Driver has privilage to control the behavior."); 
		omp.listOpModeControl.add(ctr);
		ctr.control.setEnabled(false);
		ctr =  new OpModePage.OpModeControl();
	    ctr.control = new Button((Composite)tmpCtr,SWT.RADIO | SWT.CENTER);
	    ctr.controlName = "RADIO_ALLOW_DRIVER_CONTROL_DISABLE";
		ctr.setText("Disable");
		ctr.control.setToolTipText("Driver has privilage to control the behavior."); 
		omp.listOpModeControl.add(ctr);
		ctr.control.setEnabled(false);
		if(config.bOpAllowDriverControlEnabled)
		{
			omp.getButton("RADIO_ALLOW_DRIVER_CONTROL_ENABLE").setSelection(true);
			omp.getButton("RADIO_ALLOW_DRIVER_CONTROL_DISABLE").setSelection(false);
		}
		else
		{
			omp.getButton("RADIO_ALLOW_DRIVER_CONTROL_ENABLE").setSelection(false);
			omp.getButton("RADIO_ALLOW_DRIVER_CONTROL_DISABLE").setSelection(true);
		}		
		// The listener is attached only after all four radios exist, because the handler fetches
		// them by name on every selection.
		tmpCtr = omp.getControl("COMBO_MAX_CONNECTION");
		( (Combo) tmpCtr).addSelectionListener(new SelectionAdapterForMaxConnection(omp));
		omp.getComposite("GROUP_LEFT_PORT_SETTING").pack();
 		
		ctr = new OpModePage.OpModeControl();		
		ctr.control = new Group(omp.groupUI, SWT.NULL);
		ctr.controlName = "GROUP_RIGHT_DATA_PACKING";
		ctr.setLayout(new FormLayout());
		
		fd = new FormData();
		fd.top = new FormAttachment(omp.groupUI, 0, SWT.CENTER);
		// The data packing group ends at 35% of the height, and the SCM group fills from 10 px
		// below it to 90%.
		fd.bottom= new FormAttachment(35);
		fd.left = new FormAttachment(50, 0);
		fd.right = new FormAttachment(100, -5);
		ctr.setText("Data packing");
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		
		groupActive = (Composite)ctr.control;
		ctr =  new OpModePage.OpModeControl();
		ctr.control = new  Label(groupActive, SWT.CENTER);
		ctr.controlName = "LABEL_PACKET_LENGTH";
		ctr.setText("Packet length:");
		fd = new FormData();
		fd.top = new FormAttachment(0, 10);
		fd.left = new FormAttachment(0, 10);		
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		
		ctr =  new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive, SWT.SINGLE | SWT.BORDER);
		ctr.controlName = "TEXT_PACKET_LENGTH";
		// LABEL_PACKET_LENGTH stays in tmpCtr. The range label centres on it, and the Delimiter 1
		// row is placed below it.
		tmpCtr = omp.getControl("LABEL_PACKET_LENGTH");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(40, 0); 
		fd.width = 40;
		ctr.control.setLayoutData(fd);
		ctr.setText(String.valueOf(config.nOpPacketLength));
		ctr.control.setToolTipText("Packing length.");
		omp.listOpModeControl.add(ctr);		
		
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.CENTER);
		ctr.setText("(0 - 1024)");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(  omp.getControl("TEXT_PACKET_LENGTH"), +5);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);

		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.CENTER);
		ctr.controlName = "LABEL_DELIMITER_1";
		ctr.setText("Delimiter 1:");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 10);
		fd.left = new FormAttachment(0, 10);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		
		ctr =  new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive, SWT.SINGLE | SWT.BORDER);
		ctr.controlName = "TEXT_DELIMITER_1";
		tmpCtr = omp.getControl("LABEL_DELIMITER_1");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(40, 0);
		fd.width = 40;
		ctr.control.setLayoutData(fd);
		// The text field's enabled state starts equal to the check box built below. From then on
		// the check-box handler keeps them in step.
		ctr.control.setEnabled( config.bOpDelimiter1Enable );
		// Two-digit upper-case hex, padded: 13 shows as "0D". Values above 0xFF show more digits,
		// e.g. 0x1FF as "1FF".
		ctr.setText( String.format("%02X", config.nOpDelimiter1)); 
		ctr.control.setToolTipText("Delimiter character");
		omp.listOpModeControl.add(ctr);		
		
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, 0);
		ctr.controlName = "LABEL_DELIMITER_1_HEX";
		ctr.setText("(Hex)");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(  omp.getControl("TEXT_DELIMITER_1"), +5 );		
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		
		ctr =  new OpModePage.OpModeControl();
		ctr.control = new Button(groupActive, SWT.CHECK | SWT.CENTER); 
		ctr.controlName = "BUTTON_DELIMITER_1_ENABLE";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(   omp.getControl("LABEL_DELIMITER_1_HEX"),  +5 );		
		ctr.control.setLayoutData(fd);	 
		ctr.setText("Enable");
		ctr.control.setToolTipText("Delimiter character");
		omp.listOpModeControl.add(ctr);	
		Button tmpBtn = omp.getButton("BUTTON_DELIMITER_1_ENABLE");
		tmpBtn.setSelection(config.bOpDelimiter1Enable);
		// Registered after setSelection, so the initial state does not fire the handler or write
		// to config.
		tmpBtn.addSelectionListener(new SelectionAdapterForDelimiter1(omp));
		
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.CENTER);
		ctr.controlName = "LABEL_DELIMITER_2";
		ctr.setText("Delimiter 2:");
		fd = new FormData();
		fd.top = new FormAttachment(omp.getControl("LABEL_DELIMITER_1"), 10);
		fd.left = new FormAttachment(0, 10);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		 
		ctr =  new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive, SWT.SINGLE | SWT.BORDER);
		ctr.controlName = "TEXT_DELIMITER_2";
		fd = new FormData();
		fd.top = new FormAttachment(omp.getControl("LABEL_DELIMITER_2"), 0, SWT.CENTER);
		fd.left = new FormAttachment(40, 0);
		fd.width = 40;
		ctr.control.setLayoutData(fd);
		ctr.control.setEnabled( config.bOpDelimiter2Enable );
		ctr.setText( String.format("%02X", config.nOpDelimiter2) ); 
		ctr.control.setToolTipText("Delimiter character");
		omp.listOpModeControl.add(ctr);			
	    
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.CENTER);
		ctr.controlName = "LABEL_DELIMITER_2_HEX";
		ctr.setText("(Hex)");
		fd = new FormData();
		fd.top = new FormAttachment(omp.getControl("LABEL_DELIMITER_2"), 0, SWT.CENTER);;
		fd.left = new FormAttachment( omp.getControl("TEXT_DELIMITER_2"), +5 );		
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		
		ctr =  new OpModePage.OpModeControl();
		ctr.control = new Button(groupActive, SWT.CHECK | SWT.CENTER);  
		ctr.controlName = "BUTTON_DELIMITER_2_ENABLE";
		fd = new FormData();
		fd.top = new FormAttachment( omp.getControl("LABEL_DELIMITER_2"), 0, SWT.CENTER);;
		fd.left = new FormAttachment( omp.getControl("LABEL_DELIMITER_2_HEX"), + 5 );		
		ctr.control.setLayoutData(fd);	 
		ctr.setText("Enable");
		omp.listOpModeControl.add(ctr);
		tmpBtn = omp.getButton("BUTTON_DELIMITER_2_ENABLE");
		tmpBtn.setSelection(config.bOpDelimiter2Enable);
		tmpBtn.addSelectionListener(new SelectionAdapterForDelimiter2(omp));
		ctr.control.setToolTipText("Delimiter character");

		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.CENTER);
		ctr.controlName = "LABEL_DELIMITER_PROCESS";
		ctr.setText("Delimiter process:");
		fd = new FormData();
		fd.top = new FormAttachment(omp.getControl("LABEL_DELIMITER_2"), 10);
		fd.left = new FormAttachment(0, 10);		
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		ctr =  new OpModePage.OpModeControl();
	
		ctr.control = new Combo(groupActive, SWT.DROP_DOWN | SWT.READ_ONLY);
		ctr.controlName = "COMBO_DELIMITER_PROCESS";
		ctr.setText(new String[]{
			 Enum_DelimiterProcess.DoNothing.strName , 
			 Enum_DelimiterProcess.DelimeterPlusOne.strName,
			 Enum_DelimiterProcess.DelimeterPlusTwo.strName, 
        	 Enum_DelimiterProcess.DelimeterStrip.strName 	});			
		fd = new FormData();
		fd.top = new FormAttachment(omp.getControl("LABEL_DELIMITER_PROCESS"), 0, SWT.CENTER);
		fd.left = new FormAttachment(40,0);
		fd.width = 80;				
		ctr.control.setLayoutData(fd);
		ctr.control.setToolTipText("The method to delimit packet.");
		// The list starts at DoNothing, so the index is ordinal minus one. This requires
		// Enum_DelimiterProcess to declare exactly one constant before DoNothing: DoNothing at
		// ordinal 1 selects item 0. A config value at ordinal 0 gives index -1.
		ctr.select(config.OpDelimiterProcess.ordinal()-1);     
		omp.listOpModeControl.add(ctr);
		
		ctr =  new OpModePage.OpModeControl();
		ctr.control = new  Label(groupActive, SWT.CENTER);
		ctr.controlName = "LABEL_FORCE_TRANSMIT";
		ctr.setText("Force transmit:");
		fd = new FormData();
		fd.top = new FormAttachment(omp.getControl("LABEL_DELIMITER_PROCESS"), 10);
		fd.left = new FormAttachment(0, 10);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);	
		
		ctr =  new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive, SWT.SINGLE | SWT.BORDER);
		ctr.controlName = "TEXT_FORCE_TRANSMIT";
		fd = new FormData();
		fd.top = new FormAttachment(omp.getControl("LABEL_FORCE_TRANSMIT"), 0, SWT.CENTER);
		fd.left = new FormAttachment(40, 0);
		fd.width = 40;
		ctr.control.setLayoutData(fd);
		ctr.setText( String.valueOf(config.nOpForceTransmit) );
		ctr.control.setToolTipText("Force transmition time out."); 
		omp.listOpModeControl.add(ctr);	
		
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.CENTER);
		ctr.controlName = "LABEL_FORCE_TRANSMIT_DESC";
		ctr.setText("(0-65535ms)");
		fd = new FormData();
		fd.top = new FormAttachment(omp.getControl("LABEL_FORCE_TRANSMIT"), 0, SWT.CENTER);
		fd.left = new FormAttachment( omp.getControl("TEXT_FORCE_TRANSMIT"),  + 5);		
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);		
		 
		// Packed before the SCM group is created, since that group attaches its top to this
		// group's bottom.
		omp.getComposite("GROUP_RIGHT_DATA_PACKING").pack();
		
		
		ctr = new OpModePage.OpModeControl();		
		ctr.control = new Group(omp.groupUI, SWT.NULL);
		ctr.controlName = "GROUP_RIGHT_SCM";
		ctr.setLayout(new FormLayout());
		
		fd = new FormData();
		fd.top = new FormAttachment(omp.getControl("GROUP_RIGHT_DATA_PACKING"), 10);
		fd.bottom= new FormAttachment(90);
		fd.left = new FormAttachment(50, 0);
		fd.right = new FormAttachment(100, -5);
		ctr.setText("Serial command mode");
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		groupActive = (Composite)ctr.control;
		
		ctr =  new OpModePage.OpModeControl();
		ctr.control = new Button(groupActive, SWT.CHECK | SWT.CENTER); 
		ctr.controlName = "BUTTON_SCM_ENABLE";
		fd = new FormData();
		fd.top = new FormAttachment(0, 10);
		fd.left = new FormAttachment(0, 10);		
		ctr.control.setLayoutData(fd);	 
		ctr.setText("Enable SCM mode");
		omp.listOpModeControl.add(ctr);	
		// tmpCtr holds the check box so the "Port number:" row is laid out beneath it.
		tmpCtr = ctr.control;
		tmpBtn = (Button)ctr.control;
		tmpBtn.setSelection(config.bScmEnable);
		// Registered after setSelection, so seeding from config.bScmEnable does not run the
		// handler.
		tmpBtn.addSelectionListener(new SelectionAdapterForScmEn(omp));
		
		
		
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.NULL);
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 10);
		fd.left = new FormAttachment( 0, 20);
		ctr.control.setLayoutData(fd);
		ctr.setText("Port number:");
		omp.listOpModeControl.add(ctr);
		tmpCtr = ctr.control;
		
		ctr =  new OpModePage.OpModeControl();
		ctr.control = new Combo(groupActive,  SWT.DROP_DOWN | SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY); 
		ctr.controlName = "COMBO_SCM_PORT_NUMBER";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(40, 0);
		fd.right = new FormAttachment(100, -5);
		ctr.control.setLayoutData(fd);	
		ctr.control.setToolTipText("The port number to start SCM.");
		// The loop adds only "PORT1". With index nScmPort - 1, only nScmPort 1 maps to an item.
		for (i = 1 ; i <= 1; i++)
		{
			((Combo)ctr.control).add(String.format("PORT%d", i));
		}
		ctr.select(config.nScmPort-1);    
		omp.listOpModeControl.add(ctr);			
		
		
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.NULL);
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 10);
		fd.left = new FormAttachment( 0, 20);
		ctr.control.setLayoutData(fd);
		ctr.setText("SCM trigger mode:");
		omp.listOpModeControl.add(ctr);
		tmpCtr = ctr.control;
		
		ctr =  new OpModePage.OpModeControl();
		ctr.control = new Combo(groupActive,  SWT.DROP_DOWN | SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY); 
		ctr.controlName = "COMBO_SCM_TRIGGER_MODE";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(40);
		fd.right = new FormAttachment(100, -5);
		ctr.control.setLayoutData(fd);	
		ctr.control.setToolTipText("The trigger mode of SCM.");
		((Combo)ctr.control).add(   Enum_ScmTriggerMode.HwTrigger.strName);
		((Combo)ctr.control).add(   Enum_ScmTriggerMode.SwTrigger.strName);
		((Combo)ctr.control).add(   Enum_ScmTriggerMode.BootupSwTrigger.strName);
		((Combo)ctr.control).add(   Enum_ScmTriggerMode.BreakTrigger.strName);
		// Same ordinal-minus-one mapping as the delimiter process combo: HwTrigger must sit at
		// ordinal 1 to select the first item.
		ctr.select(config.ScmMode.ordinal()-1); 
		omp.listOpModeControl.add(ctr);		
		
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.NULL);
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 10);
		fd.left = new FormAttachment( 0, 20);
		ctr.control.setLayoutData(fd);
		ctr.setText("1st character:");
		omp.listOpModeControl.add(ctr);
		tmpCtr = ctr.control;
		
		ctr =  new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive,  SWT.SINGLE | SWT.BORDER); 
		ctr.controlName = "TEXT_SCM_1ST_CH";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(40);
		fd.width = 40;
		ctr.control.setLayoutData(fd);	
		// Lower-case hex with no padding, unlike the "%02X" delimiter fields: 13 shows as "d", not
		// "0D". A negative value shows eight digits, e.g. -1 as "ffffffff".
		ctr.setText( Integer.toHexString(config.nScmCh1)); 
		ctr.control.setToolTipText("The first software trigger character.");
		omp.listOpModeControl.add(ctr);			
		
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.NULL);
		ctr.setText("(Hex)");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(omp.getControl("TEXT_SCM_1ST_CH"), 5);		
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr); 
		
		
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.NULL);
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 10);
		fd.left = new FormAttachment( 0, 20);
		ctr.control.setLayoutData(fd);
		ctr.setText("2nd character:");
		omp.listOpModeControl.add(ctr);
		tmpCtr = ctr.control;
		
		ctr =  new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive,  SWT.SINGLE | SWT.BORDER); 
		ctr.controlName = "TEXT_SCM_2ND_CH";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(40);
		fd.width = 40;
		ctr.control.setLayoutData(fd);	
		ctr.setText( Integer.toHexString(config.nScmCh2));
		ctr.control.setToolTipText("The second software trigger character.");
		omp.listOpModeControl.add(ctr);			
		
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.NULL);
		ctr.setText("(Hex)");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment( omp.getControl("TEXT_SCM_2ND_CH"), 5);		
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr); 
		
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.NULL);
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 10);
		fd.left = new FormAttachment( 0, 20);
		ctr.control.setLayoutData(fd);
		ctr.setText("3rd character:");
		omp.listOpModeControl.add(ctr);
		tmpCtr = ctr.control;
		
		
		ctr =  new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive,  SWT.SINGLE | SWT.BORDER); 
		ctr.controlName = "TEXT_SCM_3RD_CH";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(40);
		fd.width = 40;
		ctr.control.setLayoutData(fd);	
		ctr.setText( Integer.toHexString(config.nScmCh3));
		ctr.control.setToolTipText("The third software trigger character.");
		omp.listOpModeControl.add(ctr);			
		
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.NULL);
		ctr.setText("(Hex)");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment( omp.getControl("TEXT_SCM_3RD_CH"), 5);		
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr); 
		
		
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.NULL);
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 10);
		fd.left = new FormAttachment( 0, 20);
		ctr.control.setLayoutData(fd);
		ctr.setText("HW DIO:");
		omp.listOpModeControl.add(ctr);
		tmpCtr = ctr.control;
		
		ctr =  new OpModePage.OpModeControl();
		ctr.control = new Combo(groupActive,  SWT.DROP_DOWN | SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY); 
		ctr.controlName = "COMBO_SCM_HW_DIO";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(40);
		fd.right = new FormAttachment(100, -5);
		ctr.control.setLayoutData(fd);	
		ctr.control.setToolTipText("The number of DIO used in hardware trigger.");
		// Four single-string calls, one per DIO. The select below uses config.nScmHwDio directly
		// as the index, so 0 means DIO0 and 3 means DIO3.
		ctr.setText("DIO0");
		ctr.setText("DIO1");
		ctr.setText("DIO2");
		ctr.setText("DIO3");
		ctr.select(config.nScmHwDio); 
		omp.listOpModeControl.add(ctr);			
		
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.NULL);
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 10);
		fd.left = new FormAttachment( 0, 20);
		ctr.control.setLayoutData(fd);
		ctr.setText("DIO trigger mode:");
		omp.listOpModeControl.add(ctr);
		tmpCtr = ctr.control;
		
		ctr =  new OpModePage.OpModeControl();
		ctr.control = new Combo(groupActive,  SWT.DROP_DOWN | SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY); 
		ctr.controlName = "COMBO_SCM_DIO_TRIGGER_MODE";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(40);
		fd.right = new FormAttachment(100, -5);
		ctr.control.setLayoutData(fd);	
		ctr.control.setToolTipText("The hardware DIO tirgger mode.");
		 ctr.setText("HW_LOW");
		 ctr.setText("HW_HIGH");		 
		// Direct index, not value minus one: 0 selects HW_LOW and 1 selects HW_HIGH.
		ctr.select(config.nScmHwTrigger);     /*SCM hardware trigger mode */ 
		omp.listOpModeControl.add(ctr);			
		
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.NULL);
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 10);
		fd.left = new FormAttachment( 0, 20);
		ctr.control.setLayoutData(fd);
		ctr.setText("Boot up timeout:");
		omp.listOpModeControl.add(ctr);
		tmpCtr = ctr.control;
		
		ctr =  new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive,  SWT.SINGLE | SWT.BORDER); 
		ctr.controlName = "TEXT_SCM_BOOT_UP_TIMEOUT";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(40);
		fd.width = 40;
		ctr.control.setLayoutData(fd);	
		// lScmTimeout is shown in decimal, in milliseconds as the "(ms)" label states.
		ctr.setText(String.valueOf( config.lScmTimeout));
		ctr.control.setToolTipText("The duration of boot up time after SCM start.");
		omp.listOpModeControl.add(ctr);			
		
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.CENTER);		 
		ctr.setText("(ms)");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(omp.getControl("TEXT_SCM_BOOT_UP_TIMEOUT"), 5);		
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr); 
		
		// Empty label placed under the last row, with no left attachment. It adds height below the
		// Boot up timeout row when the group packs.
		Label lab = new Label(groupActive, SWT.CENTER);
		lab.setText("");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr);
		lab.setLayoutData(fd);
		
		// Runs after every SCM control is in listOpModeControl. Called earlier, it would run
		// before those controls exist.
		OpModePage.SetSCMEnable(omp, config.bScmEnable);
		Combo cmb =omp.getCombo("COMBO_SCM_TRIGGER_MODE");
		// The adapter gets the trigger-mode index selected at build time and is then registered
		// for later selections of the combo.
		cmb.addSelectionListener(new SelectionAdapterForScm( omp, cmb.getSelectionIndex() ));
		// The SCM group is packed before groupUI, so the outer pack measures the finished inner
		// groups.
		groupActive.pack();
		omp.groupUI.pack();
		return omp;
	}	

}
