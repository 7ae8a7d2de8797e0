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
 * This wizard page builds its operation-mode controls from the shared MiiNePortConfig and writes
 * some choices back into it.
 */
public class Page_Application extends WizardPage {

	private MiiNePortConfig config;

	/**
	 * Enables the driver-control and jammed-IP radios only when more than one connection is
	 * chosen. It is an inner class so its siblings can reach the enclosing page's config.
	 */
	public class SelectionAdapterForMaxConnection extends SelectionAdapter
	{
		OpModePage omp;
		
		public SelectionAdapterForMaxConnection(OpModePage omp) {
			super();
			this.omp = omp;
		}
		public void widgetSelected(SelectionEvent e) {
			// Index 0 is the "1" entry, a single connection. Any other index enables the jammed-IP
			// and driver-control radios. getSelectionIndex returns -1 when nothing is selected,
			// and that also counts as non-zero here.
			int ret = ((Combo)e.widget).getSelectionIndex();
			// The radios are found by name, so these names must match the controlName values set
			// when the radios are created.
			omp.getControl("RADIO_ALLOW_DRIVER_CONTROL_ENABLE").setEnabled(ret==0?false:true);
			omp.getControl("RADIO_ALLOW_DRIVER_CONTROL_DISABLE").setEnabled(ret==0?false:true);
			omp.getControl("RADIO_IGNORE_JAMMED_IP_ENABLE").setEnabled(ret==0?false:true);
			omp.getControl("RADIO_IGNORE_JAMMED_IP_DISABLE").setEnabled(ret==0?false:true);
		}
	}
	/**
	 * Keeps the delimiter 1 text field and config.bOpDelimiter1Enable in step with the checkbox.
	 */
	public class SelectionAdapterForDelimiter1 extends SelectionAdapter
	{
		OpModePage omp;
		public SelectionAdapterForDelimiter1(OpModePage omp) {
			super();
			this.omp = omp;
		}
		public void widgetSelected(SelectionEvent e) {
			boolean ret = ((Button)e.widget).getSelection();
			omp.getControl("TEXT_DELIMITER_1").setEnabled(ret);
			// The checkbox state goes straight into config, so config follows the UI without any
			// separate save step.
			config.bOpDelimiter1Enable = ret;
		}
	}
	/**
	 * Keeps the delimiter 2 text field and config.bOpDelimiter2Enable in step with the checkbox.
	 */
	public class SelectionAdapterForDelimiter2 extends SelectionAdapter
	{
		OpModePage omp;
		public SelectionAdapterForDelimiter2(OpModePage omp) {
			super();
			this.omp = omp;
		}
		public void widgetSelected(SelectionEvent e) {
			boolean ret = ((Button)e.widget).getSelection();
			omp.getControl("TEXT_DELIMITER_2").setEnabled(ret);
			config.bOpDelimiter2Enable = ret;
		}
	}
	/**
	 * Turns the SCM controls on or off when the "Enable SCM mode" checkbox changes.
	 */
	public class SelectionAdapterForScmEn extends SelectionAdapter
	{
		OpModePage omp;
		public SelectionAdapterForScmEn(OpModePage omp) {
			super();
			this.omp = omp;
		}
	
		public void widgetSelected(SelectionEvent e) {
			boolean ret = ((Button)e.widget).getSelection();
			// The checkbox state is passed to OpModePage.SetSCMEnable for this page's controls.
			OpModePage.SetSCMEnable(omp,ret);
			if(ret)
			{
				new SelectionAdapterForScm(omp,
						omp.getCombo("COMBO_SCM_TRIGGER_MODE").getSelectionIndex());
			}
		}
	}
	
	/*
	 * Builds the TCP server operation mode page: port settings, data packing
	 * and serial command mode groups, with their selection listeners.
	 */
	private OpModePage TcpServerPage(Control top,Composite parent)
	{
		FormData fd = null;
		OpModePage omp = new OpModePage();
		omp.opMode = Enum_OpMode.TcpServer;
		omp.selectName = Enum_OpMode.TcpServer.strName;
		omp.topControl = top;
		omp.groupUI = new Composite(parent, SWT.NONE);
		omp.groupUI.setLayout(new FormLayout());
		fd = new FormData();
		// The page composite is placed 10 pixels below the control passed in as top and fills the
		// rest of the parent.
		fd.top = new FormAttachment(top,10);
		fd.left = new FormAttachment(0);
		fd.bottom = new FormAttachment(100);
		fd.right = new FormAttachment(100);
		omp.groupUI.setLayoutData(fd);
		{
			//port setting
			OpModePage.OpModeControl ctr = new OpModePage.OpModeControl();
			ctr.control = new Group(omp.groupUI, SWT.NONE);
			ctr.controlName = "GROUP_LEFT_PORT_SETTING";
			ctr.setLayout(new FormLayout());
			fd = new FormData();
			fd.top = new FormAttachment(omp.groupUI,0,SWT.CENTER);
			fd.bottom = new FormAttachment(90);
			fd.left = new FormAttachment(0,5);
			// The left group ends 5 pixels short of the middle, and the right groups start at 50%,
			// which gives two columns.
			fd.right = new FormAttachment(50,-5);
			ctr.setText("Port setting");
			ctr.control.setLayoutData(fd);
			omp.listOpModeControl.add(ctr);
			Composite groupActive = (Composite) ctr.control;
	
			{
				ctr = new OpModePage.OpModeControl();
				ctr.control = new Label(groupActive,SWT.CENTER);
				ctr.controlName = "LABEL_TCP_ALIVE_CHECK_TIME";
				ctr.setText("TCP alive check time:");
				fd = new FormData();
				fd.top = new FormAttachment(0, 10);
				fd.left = new FormAttachment(0, 10);
				ctr.control.setLayoutData(fd);
				omp.listOpModeControl.add(ctr);
				
				ctr = new OpModePage.OpModeControl();
				ctr.control = new Text(groupActive, SWT.BORDER | SWT.SINGLE);
				ctr.controlName = "TEXT_TCP_ALIVE_CHECK_TIME";
				fd = new FormData();
				fd.width=40;
				// getControl looks up names in listOpModeControl. A control can only be found
				// after it has been added, so every add must come before any lookup of that name.
				// Here the label added just above is the anchor.
				Control tmpCtr = omp.getControl("LABEL_TCP_ALIVE_CHECK_TIME");
				fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
				// Input fields start at 40% of the group width, so the fields line up in one
				// column whatever the label lengths.
				fd.left = new FormAttachment(40, 0);
				ctr.control.setLayoutData(fd);
				
				// Numeric config values are shown as decimal text. Nothing here checks the range
				// shown in the label next to the field.
				ctr.setText(String.valueOf(config.nOpAliveCheckTime));
				ctr.control.setToolTipText("Defines how long the MiiNePort will wait for a response\n"
						+ "to \"keep alive\" packets before closing the TCP\n"
						+ "connection.");
				omp.listOpModeControl.add(ctr);
	
				// This unit label has no controlName, so it cannot be looked up later. Rows below
				// attach to the named label instead.
				ctr = new OpModePage.OpModeControl();
				ctr.control = new Label(groupActive,SWT.CENTER);
				ctr.setText("(0-99 min)");
				fd = new FormData();
				fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
				fd.left = new FormAttachment(omp.getControl("TEXT_TCP_ALIVE_CHECK_TIME"), 5);
				ctr.control.setLayoutData(fd);
				omp.listOpModeControl.add(ctr);
	
				ctr = new OpModePage.OpModeControl();
				ctr.control = new Label(groupActive,SWT.CENTER);
				ctr.controlName = "LABEL_INACTIVITY_TIME";
				ctr.setText("Inactivity time:");
				fd = new FormData();
				fd.top = new FormAttachment(omp.getControl("LABEL_TCP_ALIVE_CHECK_TIME"), 10);
				fd.left = new FormAttachment(0, 10);
				ctr.control.setLayoutData(fd);
				omp.listOpModeControl.add(ctr);
	
				ctr = new OpModePage.OpModeControl();
				ctr.control = new Text(groupActive, SWT.BORDER | SWT.SINGLE);
				ctr.controlName = "TEXT_INACTIVITY_TIME";
				fd = new FormData();
				fd.width=40;
				fd.top = new FormAttachment(omp.getControl("LABEL_INACTIVITY_TIME"),0,SWT.CENTER);
				fd.left = new FormAttachment(40, 0);
				ctr.control.setLayoutData(fd);
				ctr.setText(String.valueOf(config.nOpInactivityTime));
				ctr.control.setToolTipText("TCP inactivity time.");
				omp.listOpModeControl.add(ctr);
	
				ctr = new OpModePage.OpModeControl();
				ctr.control = new Label(groupActive,SWT.CENTER);
				ctr.setText("(0-65535 ms)");
				fd = new FormData();
				fd.top = new FormAttachment(omp.getControl("LABEL_INACTIVITY_TIME"),0,SWT.CENTER);
				fd.left = new FormAttachment(omp.getControl("TEXT_INACTIVITY_TIME"), 5);
				ctr.control.setLayoutData(fd);
				omp.listOpModeControl.add(ctr);
	
				ctr = new OpModePage.OpModeControl();
				ctr.control = new Label(groupActive,SWT.CENTER);
				ctr.controlName = "LABEL_MAX_CONNECTION";
				ctr.setText("Max. connection:");
				tmpCtr = omp.getControl("LABEL_INACTIVITY_TIME");
				fd = new FormData();
				fd.top = new FormAttachment(tmpCtr, 10);
				fd.left = new FormAttachment(0, 10);
				ctr.control.setLayoutData(fd);
				omp.listOpModeControl.add(ctr);
	
				ctr = new OpModePage.OpModeControl();
				ctr.control = new Combo(groupActive, SWT.CENTER | SWT.DROP_DOWN | SWT.READ_ONLY);
				ctr.controlName = "COMBO_MAX_CONNECTION";
				ctr.setText(new String[]{"1","2","3","4"});
				tmpCtr = omp.getControl("LABEL_MAX_CONNECTION");
				fd = new FormData();
				fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
				fd.left = new FormAttachment(40, 0);
				fd.width = 40;
				ctr.control.setLayoutData(fd);
				// The combo lists "1" to "4", so a connection count N is shown at index N-1. For
				// example, nOpMaxConnection 3 selects index 2, "3". SWT ignores an out-of-range
				// index, so a count of 0 or 5 leaves the combo with no selection.
				ctr.select(config.nOpMaxConnection-1);
				ctr.control.setToolTipText("Defines the maximum different hosts can receive data\n"
						+ "simultaneously");
				omp.listOpModeControl.add(ctr);
	
				ctr = new OpModePage.OpModeControl();
				ctr.control = new Label(groupActive,SWT.CENTER);
				ctr.controlName = "LABEL_IGNORE_JAMMED_IP";
				ctr.setText("Ignore jammed IP:");
				tmpCtr = omp.getControl("LABEL_MAX_CONNECTION");
				fd = new FormData();
				fd.top = new FormAttachment(tmpCtr, 10);
				fd.left = new FormAttachment(0, 10);
				ctr.control.setLayoutData(fd);
				omp.listOpModeControl.add(ctr);
	
				ctr = new OpModePage.OpModeControl();
				// Each Enable/Disable pair gets its own composite. SWT makes radio buttons
				// exclusive among siblings in the same parent, so sharing groupActive would make
				// all four radios one group.
				ctr.control = new Composite(groupActive, SWT.CENTER);
				ctr.controlName = "COMPOSITE_IGNORE_JAMMED_IP";
				ctr.setLayout(new RowLayout());
				fd = new FormData();
				fd.top = new FormAttachment(omp.getControl("LABEL_IGNORE_JAMMED_IP"),0,SWT.CENTER);
				fd.left = new FormAttachment(40, 0);
				fd.right = new FormAttachment(100, -5);
				ctr.control.setLayoutData(fd);
				omp.listOpModeControl.add(ctr);
				{
					ctr = new OpModePage.OpModeControl();
					tmpCtr = omp.getComposite("COMPOSITE_IGNORE_JAMMED_IP");
					ctr.control = new Button((Composite)tmpCtr, SWT.CENTER | SWT.RADIO);
					ctr.controlName = "RADIO_IGNORE_JAMMED_IP_ENABLE";
					ctr.setText("Enable");
					ctr.control.setToolTipText("Defines the behavior of data transmit when a host is not\n"
							+ "respond, wait the host when jam ip disable, skip the\n"
							+ "host when jam ip enable.");
					omp.listOpModeControl.add(ctr);
					// Both jammed-IP radios start disabled. In the shown code, only
					// SelectionAdapterForMaxConnection enables them, when the user picks a new
					// max-connection entry.
					ctr.control.setEnabled(false);
					
					ctr = new OpModePage.OpModeControl();
					ctr.control = new Button((Composite)tmpCtr, SWT.CENTER | SWT.RADIO);
					ctr.controlName = "RADIO_IGNORE_JAMMED_IP_DISABLE";
					ctr.setText("Disable");
					ctr.control.setToolTipText("Defines the behavior of data transmit when a host is not\n"
							+ "respond, wait the host when jam ip disable, skip the\n"
							+ "host when jam ip enable.");
					omp.listOpModeControl.add(ctr);
					ctr.control.setEnabled(false);
				}
				// Both radios are set explicitly. SWT clears sibling radios only on a user click,
				// not on a programmatic setSelection, so setting one alone could leave both
				// checked.
				if(config.bOpJammedIpEnabled)
				{
					omp.getButton("RADIO_IGNORE_JAMMED_IP_ENABLE").setSelection(true);
					omp.getButton("RADIO_IGNORE_JAMMED_IP_DISABLE").setSelection(false);
				}else{
					omp.getButton("RADIO_IGNORE_JAMMED_IP_ENABLE").setSelection(false);
					omp.getButton("RADIO_IGNORE_JAMMED_IP_DISABLE").setSelection(true);
				}
	
				ctr = new OpModePage.OpModeControl();
				ctr.control = new Label(groupActive,SWT.CENTER);
				ctr.controlName = "LABEL_ALLOW_DRIVER_CONTROL";
				ctr.setText("Allow driver control:");
				fd = new FormData();
				fd.top = new FormAttachment(omp.getControl("COMPOSITE_IGNORE_JAMMED_IP"), 10);
				fd.left = new FormAttachment(0, 10);
				ctr.control.setLayoutData(fd);
				omp.listOpModeControl.add(ctr);
	
				ctr = new OpModePage.OpModeControl();
				ctr.control = new Composite(groupActive, SWT.CENTER);
				ctr.controlName = "COMPOSITE_ALLOW_DRIVER_CONTROL";
				ctr.setLayout(new RowLayout());
				fd = new FormData();
				fd.top = new FormAttachment(omp.getControl("LABEL_ALLOW_DRIVER_CONTROL"),0,SWT.CENTER);
				fd.left = new FormAttachment(40, 0);
				fd.right = new FormAttachment(100, -5);
				ctr.control.setLayoutData(fd);
				omp.listOpModeControl.add(ctr);
				{
					tmpCtr = omp.getComposite("COMPOSITE_ALLOW_DRIVER_CONTROL");
					ctr = new OpModePage.OpModeControl();
					ctr.control = new Button((Composite)tmpCtr, SWT.CENTER | SWT.RADIO);
					ctr.controlName = "RADIO_ALLOW_DRIVER_CONTROL_ENABLE";
					ctr.setText("Enable");
					ctr.control.setToolTipText("Driver has privilage to control the behavior.");
					omp.listOpModeControl.add(ctr);
					ctr.control.setEnabled(false);
					
					ctr = new OpModePage.OpModeControl();
					ctr.control = new Button((Composite)tmpCtr, SWT.CENTER | SWT.RADIO);
					ctr.controlName = "RADIO_ALLOW_DRIVER_CONTROL_DISABLE";
					ctr.setText("Disable");
					ctr.control.setToolTipText("Driver has privilage to control the behavior.");
					omp.listOpModeControl.add(ctr);
					ctr.control.setEnabled(false);
				}
				if(config.bOpAllowDriverControlEnabled)
				{
					omp.getButton("RADIO_ALLOW_DRIVER_CONTROL_ENABLE").setSelection(true);
					omp.getButton("RADIO_ALLOW_DRIVER_CONTROL_DISABLE").setSelection(false);
				}else{
					omp.getButton("RADIO_ALLOW_DRIVER_CONTROL_ENABLE").setSelection(false);
					omp.getButton("RADIO_ALLOW_DRIVER_CONTROL_DISABLE").setSelection(true);
				}
	
				// The listener is attached only after all four radios exist, because it looks them
				// up by name when it fires.
				tmpCtr = omp.getControl("COMBO_MAX_CONNECTION");
				((Combo)tmpCtr).addSelectionListener(new SelectionAdapterForMaxConnection(omp));
	
				ctr = new OpModePage.OpModeControl();
				ctr.control = new Label(groupActive,SWT.CENTER);
				ctr.controlName = "LABEL_TCP_PORT";
				ctr.setText("TCP port:");
				fd = new FormData();
				fd.top = new FormAttachment(omp.getControl("COMPOSITE_ALLOW_DRIVER_CONTROL"), 10);
				fd.left = new FormAttachment(0, 10);
				ctr.control.setLayoutData(fd);
				omp.listOpModeControl.add(ctr);
	
				ctr = new OpModePage.OpModeControl();
				ctr.control = new Text(groupActive, SWT.BORDER | SWT.SINGLE);
				ctr.controlName = "TEXT_TCP_PORT";
				fd = new FormData();
				fd.top = new FormAttachment(omp.getControl("LABEL_TCP_PORT"),0,SWT.CENTER);
				fd.left = new FormAttachment(40, 0);
				fd.width = 40;
				ctr.control.setLayoutData(fd);
				// Port values are shown as plain decimal text from config.
				ctr.setText(String.valueOf(config.nTcpsLocalPort));
				ctr.control.setToolTipText("TCP server local port number.");
				omp.listOpModeControl.add(ctr);
	
				ctr = new OpModePage.OpModeControl();
				ctr.control = new Label(groupActive,SWT.CENTER);
				ctr.controlName = "LABEL_COMMAND_PORT";
				ctr.setText("Command port:");
				fd = new FormData();
				fd.top = new FormAttachment(omp.getControl("LABEL_TCP_PORT"), 10);
				fd.left = new FormAttachment(0, 10);
				ctr.control.setLayoutData(fd);
				omp.listOpModeControl.add(ctr);
	
				ctr = new OpModePage.OpModeControl();
				ctr.control = new Text(groupActive, SWT.BORDER | SWT.SINGLE);
				ctr.controlName = "TEXT_COMMAND_PORT";
				fd = new FormData();
				fd.top = new FormAttachment(omp.getControl("LABEL_COMMAND_PORT"),0,SWT.CENTER);
				fd.left = new FormAttachment(40, 0);
				fd.width = 40;
				ctr.control.setLayoutData(fd);
				ctr.setText(String.valueOf(config.nTcpsCommandPort));
				ctr.control.setToolTipText("TCP server cmd port number.");
				omp.listOpModeControl.add(ctr);
			}
			// The group is packed only after all its children are added, so its preferred size
			// includes them.
			omp.getComposite("GROUP_LEFT_PORT_SETTING").pack();
			{
				//data packing
				ctr = new OpModePage.OpModeControl();
				ctr.control = new Group(omp.groupUI, SWT.NONE);
				ctr.controlName = "GROUP_RIGHT_DATA_PACKING";
				ctr.setLayout(new FormLayout());
				fd = new FormData();
				fd.top = new FormAttachment(omp.groupUI, 0, SWT.CENTER);
				// The data packing group ends at 35% of the height, leaving the rest of the right
				// column for the SCM group below it.
				fd.bottom = new FormAttachment(35);
				fd.left = new FormAttachment(50, 0);
				fd.right = new FormAttachment(100, -5);
				ctr.setText("Data packing");
				ctr.control.setLayoutData(fd);
				omp.listOpModeControl.add(ctr);
				groupActive =(Composite)ctr.control;
				{
					ctr = new OpModePage.OpModeControl();
					ctr.control = new Label(groupActive,SWT.CENTER);
					ctr.controlName = "LABEL_PACKET_LENGTH";
					ctr.setText("Packet length:");
					fd = new FormData();
					fd.top = new FormAttachment(0, 10);
					fd.left = new FormAttachment(0, 10);
					ctr.control.setLayoutData(fd);
					omp.listOpModeControl.add(ctr);
					
					ctr = new OpModePage.OpModeControl();
					ctr.control = new Text(groupActive, SWT.BORDER | SWT.SINGLE);
					ctr.controlName = "TEXT_PACKET_LENGTH";
					Control tmpCtr = omp.getControl("LABEL_PACKET_LENGTH");
					fd = new FormData();
					fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
					fd.left = new FormAttachment(40, 0);
					fd.width = 40;
					ctr.control.setLayoutData(fd);
					ctr.setText(String.valueOf(config.nOpPacketLength));
					ctr.control.setToolTipText("Packing length.");
					omp.listOpModeControl.add(ctr);
	
					ctr = new OpModePage.OpModeControl();
					ctr.control = new Label(groupActive,SWT.CENTER);
					ctr.setText("(0 - 1024)");
					fd = new FormData();
					fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
					fd.left = new FormAttachment(omp.getControl("TEXT_PACKET_LENGTH"), 5);
					ctr.control.setLayoutData(fd);
					omp.listOpModeControl.add(ctr);
	
					ctr = new OpModePage.OpModeControl();
					ctr.control = new Label(groupActive,SWT.CENTER);
					ctr.controlName = "LABEL_DELIMITER_1";
					ctr.setText("Delimiter 1:");
					fd = new FormData();
					fd.top = new FormAttachment(tmpCtr, 10);
					fd.left = new FormAttachment(0, 10);
					ctr.control.setLayoutData(fd);
					omp.listOpModeControl.add(ctr);
	
					ctr = new OpModePage.OpModeControl();
					ctr.control = new Text(groupActive, SWT.BORDER | SWT.SINGLE);
					ctr.controlName = "TEXT_DELIMITER_1";
					tmpCtr = omp.getControl("LABEL_DELIMITER_1");
					fd = new FormData();
					fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
					fd.left = new FormAttachment(40, 0);
					fd.width = 40;
					ctr.control.setLayoutData(fd);
					// SWT does not fire widgetSelected for the programmatic setSelection on the
					// checkbox below. The text's initial enabled state therefore has to be set
					// here from config.
					ctr.control.setEnabled(config.bOpDelimiter1Enable);
					// "%02X" gives two upper-case hex digits. For example, a delimiter of 13 shows
					// as "0D", and 255 shows as "FF".
					ctr.setText(String.format("%02X", config.nOpDelimiter1));
					ctr.control.setToolTipText("Delimiter character");
					omp.listOpModeControl.add(ctr);
	
					ctr = new OpModePage.OpModeControl();
					ctr.control = new Label(groupActive,SWT.NONE);
					ctr.controlName = "LABEL_DELIMITER_1_HEX";
					ctr.setText("(Hex)");
					fd = new FormData();
					fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
					fd.left = new FormAttachment(omp.getControl("TEXT_DELIMITER_1"), 5);
					ctr.control.setLayoutData(fd);
					omp.listOpModeControl.add(ctr);
					
					ctr = new OpModePage.OpModeControl();
					ctr.control = new Button (groupActive, SWT.CENTER | SWT.CHECK);
					ctr.controlName = "BUTTON_DELIMITER_1_ENABLE";
					fd = new FormData();
					fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
					fd.left = new FormAttachment(omp.getControl("LABEL_DELIMITER_1_HEX"), 5);
					ctr.control.setLayoutData(fd);
					ctr.setText("Enable");
					ctr.control.setToolTipText("Delimiter character");
					omp.listOpModeControl.add(ctr);
					
					Button tmpBtn = omp.getButton("BUTTON_DELIMITER_1_ENABLE");
					// Setting the selection before adding the listener does not matter for events.
					// The listener only reacts to user clicks, which then write the new state into
					// config.
					tmpBtn.setSelection(config.bOpDelimiter1Enable);
					tmpBtn.addSelectionListener(new SelectionAdapterForDelimiter1(omp));
					
					ctr = new OpModePage.OpModeControl();
					ctr.control = new Label(groupActive,SWT.CENTER);
					ctr.controlName = "LABEL_DELIMITER_2";
					ctr.setText("Delimiter 2:");
					fd = new FormData();
					fd.top = new FormAttachment(omp.getControl("LABEL_DELIMITER_1"), 10);
					fd.left = new FormAttachment(0, 10);
					ctr.control.setLayoutData(fd);
					omp.listOpModeControl.add(ctr);
	
					ctr = new OpModePage.OpModeControl();
					ctr.control = new Text(groupActive, SWT.BORDER | SWT.SINGLE);
					ctr.controlName = "TEXT_DELIMITER_2";
					fd = new FormData();
					fd.top = new FormAttachment(omp.getControl("LABEL_DELIMITER_2"),0,SWT.CENTER);
					fd.left = new FormAttachment(40, 0);
					fd.width = 40;
					ctr.control.setLayoutData(fd);
					ctr.control.setEnabled(config.bOpDelimiter2Enable);
					ctr.setText(String.format("%02X", config.nOpDelimiter2));
					ctr.control.setToolTipText("Delimiter character");
					omp.listOpModeControl.add(ctr);
	
					ctr = new OpModePage.OpModeControl();
					ctr.control = new Label(groupActive,SWT.CENTER);
					ctr.controlName = "LABEL_DELIMITER_2_HEX";
					ctr.setText("(Hex)");
					fd = new FormData();
					fd.top = new FormAttachment(omp.getControl("LABEL_DELIMITER_2"),0,SWT.CENTER);
					fd.left = new FormAttachment(omp.getControl("TEXT_DELIMITER_2"), 5);
					ctr.control.setLayoutData(fd);
					omp.listOpModeControl.add(ctr);
	
					ctr = new OpModePage.OpModeControl();
					ctr.control = new Button (groupActive,SWT.CENTER | SWT.CHECK);
					ctr.controlName = "BUTTON_DELIMITER_2_ENABLE";
					fd = new FormData();
					fd.top = new FormAttachment(omp.getControl("LABEL_DELIMITER_2"),0,SWT.CENTER);
					fd.left = new FormAttachment(omp.getControl("LABEL_DELIMITER_2_HEX"), 5);
					ctr.control.setLayoutData(fd);
					ctr.setText("Enable");
					omp.listOpModeControl.add(ctr);
					
					tmpBtn = omp.getButton("BUTTON_DELIMITER_2_ENABLE");
					tmpBtn.setSelection(config.bOpDelimiter2Enable);
					tmpBtn.addSelectionListener(new SelectionAdapterForDelimiter2(omp));
					ctr.control.setToolTipText("Delimiter character");
					
					ctr = new OpModePage.OpModeControl();
					ctr.control = new Label(groupActive,SWT.CENTER);
					ctr.controlName = "LABEL_DELIMITER_PROCESS";
					ctr.setText("Delimiter process:");
					fd = new FormData();
					fd.top = new FormAttachment(omp.getControl("LABEL_DELIMITER_2"), 10);
					fd.left = new FormAttachment(0, 10);
					ctr.control.setLayoutData(fd);
					omp.listOpModeControl.add(ctr);
	
					ctr = new OpModePage.OpModeControl();
					ctr.control = new Combo(groupActive, SWT.DROP_DOWN | SWT.READ_ONLY);
					ctr.controlName = "COMBO_DELIMITER_PROCESS";
					ctr.setText(new String[]{
							Enum_DelimiterProcess.DoNothing.strName,
							Enum_DelimiterProcess.DelimeterPlusOne.strName,
							Enum_DelimiterProcess.DelimeterPlusTwo.strName,
							Enum_DelimiterProcess.DelimeterStrip.strName,
					});
					fd = new FormData();
					fd.top = new FormAttachment(omp.getControl("LABEL_DELIMITER_PROCESS"),0,SWT.CENTER);
					fd.left = new FormAttachment(40, 0);
					fd.width = 80;
					ctr.control.setLayoutData(fd);
					ctr.control.setToolTipText("The method to delimit packet.");
					
					// The combo index is the enum ordinal minus one, so the four listed constants
					// must sit at ordinals 1 to 4, in the order they are added above. For example,
					// ordinal 2 selects index 1. A value at ordinal 0 gives index -1, which SWT
					// ignores, so nothing is selected.
					ctr.select(config.OpDelimiterProcess.ordinal()-1);
					
					omp.listOpModeControl.add(ctr);
					ctr = new OpModePage.OpModeControl();
					ctr.control = new Label(groupActive,SWT.CENTER);
					ctr.controlName = "LABEL_FORCE_TRANSMIT";
					ctr.setText("Force transmit:");
					fd = new FormData();
					fd.top = new FormAttachment(omp.getControl("LABEL_DELIMITER_PROCESS"), 10);
					fd.left = new FormAttachment(0, 10);
					ctr.control.setLayoutData(fd);
					omp.listOpModeControl.add(ctr);
	
					ctr = new OpModePage.OpModeControl();
					ctr.control = new Text(groupActive, SWT.BORDER | SWT.SINGLE);
					ctr.controlName = "TEXT_FORCE_TRANSMIT";
					fd = new FormData();
					fd.top = new FormAttachment(omp.getControl("LABEL_FORCE_TRANSMIT"),0,SWT.CENTER);
					fd.left = new FormAttachment(40, 0);
					fd.width = 40;
					ctr.control.setLayoutData(fd);
					ctr.setText(String.valueOf(config.nOpForceTransmit));
					ctr.control.setToolTipText("Force transmition time out.");
					omp.listOpModeControl.add(ctr);
	
					ctr = new OpModePage.OpModeControl();
					ctr.control = new Label(groupActive,SWT.CENTER);
					ctr.controlName = "LABEL_FORCE_TRANSMIT_DESC";
					ctr.setText("(0-65535ms)");
					fd = new FormData();
					fd.top = new FormAttachment(omp.getControl("LABEL_FORCE_TRANSMIT"),0,SWT.CENTER);
					fd.left = new FormAttachment(omp.getControl("TEXT_FORCE_TRANSMIT"), 5);
					ctr.control.setLayoutData(fd);
					omp.listOpModeControl.add(ctr);
				}
				omp.getComposite("GROUP_RIGHT_DATA_PACKING").pack();
			}
			{
				//serial command mode
				ctr = new OpModePage.OpModeControl();
				ctr.control = new Group(omp.groupUI, SWT.NONE);
				ctr.controlName = "GROUP_RIGHT_SCM";
				ctr.setLayout(new FormLayout());
				fd = new FormData();
				// The SCM group sits 10 pixels below the data packing group. Its bottom is at 90%,
				// level with the port setting group on the left.
				fd.top = new FormAttachment(omp.getControl("GROUP_RIGHT_DATA_PACKING"), 10);
				fd.bottom = new FormAttachment(90);
				fd.left = new FormAttachment(50, 0);
				fd.right = new FormAttachment(100, -5);
				ctr.setText("Serial command mode");
				ctr.control.setLayoutData(fd);
				omp.listOpModeControl.add(ctr);
				groupActive = (Composite)ctr.control;
				{
					ctr = new OpModePage.OpModeControl();
					ctr.control = new Button(groupActive, SWT.CENTER | SWT.CHECK);
					ctr.controlName = "BUTTON_SCM_ENABLE";
					fd = new FormData();
					fd.top = new FormAttachment(0, 10);
					fd.left = new FormAttachment(0, 10);
					ctr.control.setLayoutData(fd);
					ctr.setText("Enable SCM mode");
					omp.listOpModeControl.add(ctr);
					// tmpCtr holds the label of the previous row. Each new row's label attaches 10
					// pixels below it, so the rows stack in the order they are created.
					Control tmpCtr = ctr.control;
					Button tmpBtn =(Button)ctr.control;
					tmpBtn.setSelection(config.bScmEnable);
					tmpBtn.addSelectionListener(new SelectionAdapterForScmEn(omp));
					
					// The SCM row labels have no controlName. Rows are chained through tmpCtr
					// rather than by lookup.
					ctr = new OpModePage.OpModeControl();
					ctr.control = new Label(groupActive, SWT.NONE);
					fd = new FormData();
					fd.top = new FormAttachment(tmpCtr, 10);
					fd.left = new FormAttachment(0, 20);
					ctr.control.setLayoutData(fd);
					ctr.setText("Port number:");
					omp.listOpModeControl.add(ctr);
					tmpCtr = ctr.control;
					ctr = new OpModePage.OpModeControl();
					ctr.control = new Combo(groupActive, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);
					ctr.controlName = "COMBO_SCM_PORT_NUMBER";
					fd = new FormData();
					fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
					fd.left = new FormAttachment(40, 0);
					fd.right = new FormAttachment(100, -5);
					ctr.control.setLayoutData(fd);
					ctr.control.setToolTipText("The port number to start SCM.");
					// The loop runs once and adds "PORT1" only. Raising the upper bound adds PORT2
					// and so on, and nScmPort-1 still maps to the index.
					for(int i=1;i<=1;i++)
					{
						((Combo)ctr.control).add(String.format("PORT%d", i));
					}
					// Only "PORT1" is in the combo, so only nScmPort 1 selects an item. Other
					// values give an out-of-range index, which SWT ignores.
					ctr.select(config.nScmPort-1);
					
					omp.listOpModeControl.add(ctr);
	
					ctr = new OpModePage.OpModeControl();
					ctr.control = new Label(groupActive, SWT.NONE);
					fd = new FormData();
					fd.top = new FormAttachment(tmpCtr, 10);
					fd.left = new FormAttachment(0, 20);
					ctr.control.setLayoutData(fd);
					ctr.setText("SCM trigger mode:");
					omp.listOpModeControl.add(ctr);
					tmpCtr = ctr.control;
					ctr = new OpModePage.OpModeControl();
					ctr.control = new Combo(groupActive, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);
					ctr.controlName = "COMBO_SCM_TRIGGER_MODE";
					fd = new FormData();
					fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
					fd.left = new FormAttachment(40);
					fd.right = new FormAttachment(100, -5);
					ctr.control.setLayoutData(fd);
					ctr.control.setToolTipText("The trigger mode of SCM.");
					((Combo)ctr.control).add(Enum_ScmTriggerMode.HwTrigger.strName);
					((Combo)ctr.control).add(Enum_ScmTriggerMode.SwTrigger.strName);
					((Combo)ctr.control).add(Enum_ScmTriggerMode.BootupSwTrigger.strName);
					((Combo)ctr.control).add(Enum_ScmTriggerMode.BreakTrigger.strName);
					
		
					// The same ordinal-minus-one rule applies here. HwTrigger must be at ordinal 1
					// and BreakTrigger at ordinal 4, in the order the items are added above.
					// Ordinal 0 leaves the combo without a selection.
					ctr.select(config.ScmMode.ordinal()-1);
					
					omp.listOpModeControl.add(ctr);
					
					ctr = new OpModePage.OpModeControl();
					ctr.control = new Label(groupActive, SWT.NONE);
					fd = new FormData();
					fd.top = new FormAttachment(tmpCtr, 10);
					fd.left = new FormAttachment(0, 20);
					ctr.control.setLayoutData(fd);
					ctr.setText("1st character:");
					omp.listOpModeControl.add(ctr);
					tmpCtr = ctr.control;
					ctr = new OpModePage.OpModeControl();
					ctr.control = new Text(groupActive, SWT.BORDER | SWT.SINGLE);
					ctr.controlName = "TEXT_SCM_1ST_CH";
					fd = new FormData();
					fd.width=40;
					fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
					fd.left = new FormAttachment(40);
					ctr.control.setLayoutData(fd);
					// Integer.toHexString gives lower-case digits with no padding. For example, 13
					// shows as "d", unlike the "%02X" delimiter fields. A negative value shows as
					// eight hex digits.
					ctr.setText(Integer.toHexString(config.nScmCh1));
					
					ctr.control.setToolTipText("The first software trigger character.");
					omp.listOpModeControl.add(ctr);
					
					ctr = new OpModePage.OpModeControl();
					ctr.control = new Label(groupActive, SWT.NONE);
					ctr.setText("(Hex)");
					fd = new FormData();
					fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
					fd.left = new FormAttachment(omp.getControl("TEXT_SCM_1ST_CH"), 5);
					ctr.control.setLayoutData(fd);
					omp.listOpModeControl.add(ctr);
					
					ctr = new OpModePage.OpModeControl();
					ctr.control = new Label(groupActive, SWT.NONE);
					fd = new FormData();
					fd.top = new FormAttachment(tmpCtr, 10);
					fd.left = new FormAttachment(0, 20);
					ctr.control.setLayoutData(fd);
					ctr.setText("2nd character:");
					omp.listOpModeControl.add(ctr);
					tmpCtr = ctr.control;
					ctr = new OpModePage.OpModeControl();
					ctr.control = new Text(groupActive, SWT.BORDER | SWT.SINGLE);
					ctr.controlName = "TEXT_SCM_2ND_CH";
					fd = new FormData();
					fd.width=40;
					fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
					fd.left = new FormAttachment(40);
					ctr.control.setLayoutData(fd);
					ctr.setText(Integer.toHexString(config.nScmCh2));
					
					ctr.control.setToolTipText("The second software trigger character.");
					omp.listOpModeControl.add(ctr);
					
					ctr = new OpModePage.OpModeControl();
					ctr.control = new Label(groupActive, SWT.NONE);
					ctr.setText("(Hex)");
					fd = new FormData();
					fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
					fd.left = new FormAttachment(omp.getControl("TEXT_SCM_2ND_CH"), 5);
					ctr.control.setLayoutData(fd);
					omp.listOpModeControl.add(ctr);
					
					ctr = new OpModePage.OpModeControl();
					ctr.control = new Label(groupActive, SWT.NONE);
					fd = new FormData();
					fd.top = new FormAttachment(tmpCtr, 10);
					fd.left = new FormAttachment(0, 20);
					ctr.control.setLayoutData(fd);
					ctr.setText("3rd character:");
					omp.listOpModeControl.add(ctr);
					tmpCtr = ctr.control;
					ctr = new OpModePage.OpModeControl();
					ctr.control = new Text(groupActive, SWT.BORDER | SWT.SINGLE);
					ctr.controlName = "TEXT_SCM_3RD_CH";
					fd = new FormData();
					fd.width=40;
					fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
					fd.left = new FormAttachment(40);
					ctr.control.setLayoutData(fd);
					ctr.setText(Integer.toHexString(config.nScmCh3));
					
					ctr.control.setToolTipText("The third software trigger character.");
					omp.listOpModeControl.add(ctr);
					
					ctr = new OpModePage.OpModeControl();
					ctr.control = new Label(groupActive, SWT.NONE);
					ctr.setText("(Hex)");
					fd = new FormData();
					fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
					fd.left = new FormAttachment(omp.getControl("TEXT_SCM_3RD_CH"), 5);
					ctr.control.setLayoutData(fd);
					omp.listOpModeControl.add(ctr);
					
					
					ctr = new OpModePage.OpModeControl();
					ctr.control = new Label(groupActive, SWT.NONE);
					fd = new FormData();
					fd.top = new FormAttachment(tmpCtr, 10);
					fd.left = new FormAttachment(0, 20);
					ctr.control.setLayoutData(fd);
					ctr.setText("HW DIO:");
					omp.listOpModeControl.add(ctr);
					

					tmpCtr = ctr.control;
					ctr = new OpModePage.OpModeControl();
					ctr.control = new Combo(groupActive, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);
					ctr.controlName = "COMBO_SCM_HW_DIO";
					fd = new FormData();
					fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
					fd.left = new FormAttachment(40);
					fd.right = new FormAttachment(100, -5);
					ctr.control.setLayoutData(fd);
					ctr.control.setToolTipText("The number of DIO used in hardware trigger.");
					ctr.setText("DIO0");
					ctr.setText("DIO1");
					ctr.setText("DIO2");
					ctr.setText("DIO3");
					// nScmHwDio is used directly as the index, so 0 selects "DIO0" and 3 selects
					// "DIO3". Other values leave no selection.
					ctr.select(config.nScmHwDio);
					
					omp.listOpModeControl.add(ctr);
					
					ctr = new OpModePage.OpModeControl();
					ctr.control = new Label(groupActive, SWT.NONE);
					fd = new FormData();
					fd.top = new FormAttachment(tmpCtr, 10);
					fd.left = new FormAttachment(0, 20);
					ctr.control.setLayoutData(fd);
					ctr.setText("DIO trigger mode:");
					omp.listOpModeControl.add(ctr);
					

					tmpCtr = ctr.control;
					ctr = new OpModePage.OpModeControl();
					ctr.control = new Combo(groupActive, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);
					ctr.controlName = "COMBO_SCM_DIO_TRIGGER_MODE";
					fd = new FormData();
					fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
					fd.left = new FormAttachment(40);
					fd.right = new FormAttachment(100, -5);
					ctr.control.setLayoutData(fd);
					ctr.control.setToolTipText("The hardware DIO tirgger mode.");
					ctr.setText("HW_LOW");
					ctr.setText("HW_HIGH");
					
					// nScmHwTrigger is used directly as the index, so 0 selects "HW_LOW" and 1
					// selects "HW_HIGH".
					ctr.select(config.nScmHwTrigger);
					
					omp.listOpModeControl.add(ctr);
					
					
					
					ctr = new OpModePage.OpModeControl();
					ctr.control = new Label(groupActive, SWT.NONE);
					fd = new FormData();
					fd.top = new FormAttachment(tmpCtr, 10);
					fd.left = new FormAttachment(0, 20);
					ctr.control.setLayoutData(fd);
					ctr.setText("Boot up timeout:");
					omp.listOpModeControl.add(ctr);
					
					tmpCtr = ctr.control;
					ctr = new OpModePage.OpModeControl();
					ctr.control = new Text(groupActive, SWT.BORDER | SWT.SINGLE);
					ctr.controlName = "TEXT_SCM_BOOT_UP_TIMEOUT";
					fd = new FormData();
					fd.width=40;
					fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
					fd.left = new FormAttachment(40);
					ctr.control.setLayoutData(fd);
					// lScmTimeout is shown in decimal milliseconds, as the "(ms)" label beside it
					// says.
					ctr.setText(String.valueOf(config.lScmTimeout));
					
					ctr.control.setToolTipText("The duration of boot up time after SCM start.");
					omp.listOpModeControl.add(ctr);
					
					ctr = new OpModePage.OpModeControl();
					ctr.control = new Label(groupActive, SWT.CENTER);
					ctr.setText("(ms)");
					fd = new FormData();
					fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
					fd.left = new FormAttachment(omp.getControl("TEXT_SCM_BOOT_UP_TIMEOUT"), 5);
					ctr.control.setLayoutData(fd);
					omp.listOpModeControl.add(ctr);
					
					// empty label attached below the last row
					Label lab = new Label(groupActive, SWT.CENTER);
					lab.setText("");
					fd = new FormData();
					fd.top = new FormAttachment(tmpCtr);
					lab.setLayoutData(fd);

					// This runs after the whole SCM group is built, so the initial enable state
					// from config.bScmEnable covers every control created above.
					OpModePage.SetSCMEnable(omp,config.bScmEnable);
					Combo cmb = omp.getCombo("COMBO_SCM_TRIGGER_MODE");
					// The listener is given the trigger-mode index as it stands at registration
					// time, after the select from config above.
					cmb.addSelectionListener(new SelectionAdapterForScm(omp,
							cmb.getSelectionIndex()));
				}
				
				groupActive.pack();
			}
			// The page composite is packed last, after all three groups have been packed.
			omp.groupUI.pack();
		}
		return omp;
	}
}
