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
 * Wizard page for the operation-mode settings. Its listeners write the user's choices straight
 * back into config.
 */
public class Page_Application extends WizardPage {
	private MiiNePortConfig config;

	/**
	 * Keeps three things in step: the delimiter-1 Enable checkbox, the TEXT_DELIMITER_1 field and
	 * config.bOpDelimiter1Enable. The field is enabled exactly when the box is ticked. Because
	 * this is an inner class, it writes to the enclosing page's config.
	 */
	public class SelectionAdapterForDelimiter1 extends SelectionAdapter {
		OpModePage omp;
		public SelectionAdapterForDelimiter1(OpModePage omp) {
			this.omp = omp;
		}

		public void widgetSelected(SelectionEvent e) {
			// This listener is only attached to check buttons, so the cast holds. getSelection
			// returns the box state after the click.
			boolean ret = ((Button) e.widget).getSelection();
			// The lookup name must match the controlName given to the delimiter-1 text field in
			// TcpClientPage.
			omp.getControl("TEXT_DELIMITER_1").setEnabled(ret);
			// The config flag changes immediately on each click, not when the wizard finishes.
			config.bOpDelimiter1Enable = ret;
		}
	}
	/**
	 * Works the same as SelectionAdapterForDelimiter1, for TEXT_DELIMITER_2 and
	 * config.bOpDelimiter2Enable.
	 */
	public class SelectionAdapterForDelimiter2 extends SelectionAdapter {
		OpModePage omp;
		public SelectionAdapterForDelimiter2(OpModePage omp) {
			this.omp = omp;
		}

		public void widgetSelected(SelectionEvent e) {
			boolean ret = ((Button) e.widget).getSelection();
			omp.getControl("TEXT_DELIMITER_2").setEnabled(ret);
			config.bOpDelimiter2Enable = ret;
		}
	}
	/**
	 * Reacts to the "Enable SCM mode" checkbox. The SCM controls are switched on or off through
	 * OpModePage.SetSCMEnable with the new state. When SCM becomes enabled, the trigger-mode
	 * combo's current selection index is also handed to a new SelectionAdapterForScm.
	 */
	public class SelectionAdapterForScmEn extends SelectionAdapter {
		OpModePage omp;
		public SelectionAdapterForScmEn(OpModePage omp) {
			this.omp = omp;
		}

		public void widgetSelected(SelectionEvent e) {
			boolean ret = ((Button) e.widget).getSelection();
			
			OpModePage.SetSCMEnable(omp, ret);
				
			// The adapter created here is never registered as a listener. Only its constructor
			// runs, with the index that COMBO_SCM_TRIGGER_MODE holds at the moment of the click.
			// When SCM is turned off, nothing runs beyond SetSCMEnable.
			if(ret){
					new SelectionAdapterForScm(omp, omp.getCombo("COMBO_SCM_TRIGGER_MODE").getSelectionIndex());
			}
		}
	}
	/**
	 * Builds the TCP client operation-mode page under parent. It has a left "Port setting" group
	 * and, on the right, "Data packing" above "Serial command mode". Every field is filled from
	 * config, which must be set before this runs. Each control is appended to
	 * omp.listOpModeControl, and later controls find earlier ones by controlName. A control must
	 * therefore be added to the list before its name is looked up.
	 */
	private OpModePage TcpClientPage(Control top, Composite parent) {
		FormData fd = null;
		OpModePage omp = new OpModePage();
		omp.opMode = Enum_OpMode.TcpClient;
		omp.selectName = Enum_OpMode.TcpClient.strName;
		omp.topControl = top;
		
		// groupUI starts 10 pixels below top and stretches to the parent's right and bottom edges.
		omp.groupUI = new Composite(parent, SWT.NONE);
		omp.groupUI.setLayout( new FormLayout() );
		fd = new FormData();
		fd.top = new FormAttachment(top, 10);
		fd.left = new FormAttachment(0);
		fd.bottom = new FormAttachment(100);
		fd.right = new FormAttachment(100);
		omp.groupUI.setLayoutData(fd);
		
		OpModePage.OpModeControl ctr = new OpModePage.OpModeControl();
		ctr.control = new Group(omp.groupUI, SWT.NONE);
		ctr.controlName = "GROUP_LEFT_PORT_SETTING";
		ctr.setLayout(new FormLayout());
		fd = new FormData();
		fd.top = new FormAttachment(omp.groupUI, 0, SWT.CENTER);
		fd.bottom = new FormAttachment(90);
		fd.left = new FormAttachment(0, 5);
		// The left group ends 5 pixels short of the middle, and the right groups start at the
		// middle. This leaves a gap between the two columns.
		fd.right = new FormAttachment(50, -5);
		ctr.setText("Port setting");
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		
		Composite groupActive = (Composite)ctr.control;
	
		//以下是Port setting group的內容
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.CENTER);
		ctr.controlName = "LABEL_TCP_ALIVE_CHECK_TIME";
		ctr.setText("TCP alive check time:");
		fd = new FormData();
		fd.top = new FormAttachment(0, 10);
		fd.left = new FormAttachment(0, 10);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
			
		//text
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive, SWT.BORDER | SWT.SINGLE);
		ctr.controlName = "TEXT_TCP_ALIVE_CHECK_TIME";
		fd = new FormData();
		fd.width = 40;
		// This lookup works only because the label was added to the list just above; getControl
		// resolves controls by controlName.
		Control tmpCtr = omp.getControl("LABEL_TCP_ALIVE_CHECK_TIME");
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		// Input fields in this group start at the middle of the group, and their labels sit 10
		// pixels from its left edge.
		fd.left = new FormAttachment(50, 0);
		ctr.control.setLayoutData(fd);
		// Numbers are shown in decimal. The range in the neighbouring hint label is only
		// displayed, and this method makes no check against it.
		ctr.setText(String.valueOf(config.nOpAliveCheckTime));
		ctr.control.setToolTipText("Defines how long the MiiNePort will wait for a response\nto \"keep alive\" packets before closing the TCP\nconnection.");		
		omp.listOpModeControl.add(ctr);
		
		//label        
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.CENTER);
		ctr.setText("(0-99 min)");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		// The range hint sits 2 pixels right of the text field, which must already be in the list
		// for this lookup to find it.
		fd.left = new FormAttachment(omp.getControl("TEXT_TCP_ALIVE_CHECK_TIME"), 2);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
	
		//label
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.CENTER);
		ctr.controlName = "LABEL_INACTIVITY_TIME";
		ctr.setText("Inactivity time:");
		fd = new FormData();
		fd.top = new FormAttachment(omp.getControl("LABEL_TCP_ALIVE_CHECK_TIME"), 10);
		fd.left = new FormAttachment(0, 10);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		
		//text
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive, SWT.BORDER | SWT.SINGLE);
		ctr.controlName = "TEXT_INACTIVITY_TIME";
		fd = new FormData();
		fd.width = 40;
		fd.top = new FormAttachment(omp.getControl("LABEL_INACTIVITY_TIME"), 0, SWT.CENTER);
		fd.left = new FormAttachment(50, 0);
		ctr.control.setLayoutData(fd);
		ctr.setText(String.valueOf(config.nOpInactivityTime));
		ctr.control.setToolTipText("TCP inactivity time.");		
		omp.listOpModeControl.add(ctr);
	
		//label
			ctr = new OpModePage.OpModeControl();
			ctr.control = new Label(groupActive, SWT.CENTER);
			ctr.setText("(0-65535 ms)");
			fd = new FormData();
			fd.top = new FormAttachment(omp.getControl("LABEL_INACTIVITY_TIME"), 0, SWT.CENTER);
			fd.left = new FormAttachment(omp.getControl("TEXT_INACTIVITY_TIME"), 2);
			ctr.control.setLayoutData(fd);
			omp.listOpModeControl.add(ctr);
			
		//label
			ctr = new OpModePage.OpModeControl();
			ctr.control = new Label(groupActive, SWT.CENTER);
			ctr.controlName = "LABEL_IGNORE_JAMMED_IP";
			ctr.setText("Ignore jammed IP:");
			tmpCtr = omp.getControl("LABEL_INACTIVITY_TIME");
			fd = new FormData();
			fd.top = new FormAttachment(tmpCtr, 10);
			fd.left = new FormAttachment(0, 10);
			ctr.control.setLayoutData(fd);
			omp.listOpModeControl.add(ctr);
			
		//Composite
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Composite (groupActive, SWT.CENTER);	
		ctr.controlName = "COMPOSITE_IGNORE_JAMMED_IP";
		ctr.setLayout( new RowLayout() );
		fd = new FormData();
		fd.top = new FormAttachment(omp.getControl("LABEL_IGNORE_JAMMED_IP"), 0, SWT.CENTER);
		fd.left = new FormAttachment(50, 0);	
		fd.right = new FormAttachment(100, -5);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
									
			//button
			ctr = new OpModePage.OpModeControl();
			// Both radio buttons share this composite as their parent, so SWT treats them as one
			// group: selecting one clears the other. RowLayout positions them, so they get no
			// FormData.
			tmpCtr = omp.getComposite("COMPOSITE_IGNORE_JAMMED_IP");
			ctr.control = new Button((Composite)tmpCtr, SWT.CENTER | SWT.RADIO);
			ctr.controlName = "RADIO_IGNORE_JAMMED_IP_ENABLE";
			ctr.setText("Enable");
			ctr.control.setToolTipText("Defines the behavior of data transmit when a host is not\nrespond, wait the host when jam ip disable, skip the\nhost when jam ip enable.");		
			omp.listOpModeControl.add(ctr);
			
			//button
			ctr = new OpModePage.OpModeControl();
			ctr.control = new Button((Composite)tmpCtr, SWT.CENTER | SWT.RADIO);
			ctr.controlName = "RADIO_IGNORE_JAMMED_IP_DISABLE";
			ctr.setText("Disable");		
			ctr.control.setToolTipText("Defines the behavior of data transmit when a host is not\nrespond, wait the host when jam ip disable, skip the\nhost when jam ip enable.");
			omp.listOpModeControl.add(ctr);			
			
			//set ignore jammed ip
			if(config.bOpJammedIpEnabled){
				omp.getButton("RADIO_IGNORE_JAMMED_IP_ENABLE").setSelection(true);
				omp.getButton("RADIO_IGNORE_JAMMED_IP_DISABLE").setSelection(false);
			}
			else{
				omp.getButton("RADIO_IGNORE_JAMMED_IP_ENABLE").setSelection(false);
				omp.getButton("RADIO_IGNORE_JAMMED_IP_DISABLE").setSelection(true);
			}	
		//label
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.CENTER);
		ctr.controlName = "LABEL_DESTINATION_ADDRESS";
		ctr.setText("Destination IP Address");
		fd = new FormData();
		fd.top = new FormAttachment(omp.getControl("COMPOSITE_IGNORE_JAMMED_IP"), 10);
		fd.left = new FormAttachment(50, 0);		
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		
		//label
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.CENTER);
		ctr.controlName = "LABEL_DESTINATION_IP_1";
		ctr.setText("Destination IP 1:");
		fd = new FormData();
		fd.top = new FormAttachment(omp.getControl("LABEL_DESTINATION_ADDRESS"), 10);
		fd.left = new FormAttachment(0, 10);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		//text
		tmpCtr = omp.getControl("LABEL_DESTINATION_IP_1");
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive, SWT.BORDER | SWT.SINGLE);
		ctr.controlName = "TEXT_DESTINATION_IP_1";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(50, 0);
		// Each destination row splits the right half: address from 50 to 80 %, "Port" label from
		// 80 to 90 %, and port field from 90 to 100 %. Each part ends 2 pixels short of its right
		// edge.
		fd.right = new FormAttachment(80, -2);							
		ctr.control.setLayoutData(fd);
		ctr.setText(config.strTcpcDestIp1);
		ctr.control.setToolTipText("Destination IP address or domain name.");
		omp.listOpModeControl.add(ctr);
		//label
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.CENTER);
		ctr.setText("Port");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(80);
		fd.right = new FormAttachment(90, -2);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		//text
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive, SWT.BORDER | SWT.SINGLE);
		ctr.controlName = "TEXT_DEST_PORT_1";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(90);
		fd.right = new FormAttachment(100, -2);							
		ctr.control.setLayoutData(fd);				
		ctr.setText(String.valueOf(config.nTcpcDestPort1));
		ctr.control.setToolTipText("Destination port.");		
		omp.listOpModeControl.add(ctr);
		
			
		//label
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.CENTER);
		ctr.controlName = "LABEL_DESTINATION_IP_2";
		ctr.setText("Destination IP 2:");
		fd = new FormData();
		// This row is attached below the previous row's label. tmpCtr only moves to this row on
		// the following lines, so these steps must stay in this order.
		fd.top = new FormAttachment(tmpCtr, 10);
		fd.left = new FormAttachment(0, 10);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		//text
		tmpCtr = omp.getControl("LABEL_DESTINATION_IP_2");
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive, SWT.BORDER | SWT.SINGLE);
		ctr.controlName = "TEXT_DESTINATION_IP_2";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(50);
		fd.right = new FormAttachment(80, -2);							
		ctr.control.setLayoutData(fd);
		ctr.setText(config.strTcpcDestIp2);
		ctr.control.setToolTipText("Destination IP address or domain name.");
		omp.listOpModeControl.add(ctr);
		//label
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.CENTER);
		ctr.setText("Port");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(80);
		fd.right = new FormAttachment(90, -2);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		//text
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive, SWT.BORDER | SWT.SINGLE);
		ctr.controlName = "TEXT_DEST_PORT_2";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(90);
		fd.right = new FormAttachment(100, -2);							
		ctr.control.setLayoutData(fd);				
		ctr.setText(String.valueOf(config.nTcpcDestPort2));
		ctr.control.setToolTipText("Destination port.");		
		omp.listOpModeControl.add(ctr);
		
		//label
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.CENTER);
		ctr.controlName = "LABEL_DESTINATION_IP_3";
		ctr.setText("Destination IP 3:");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 10);
		fd.left = new FormAttachment(0, 10);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		//text
		tmpCtr = omp.getControl("LABEL_DESTINATION_IP_3");
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive, SWT.BORDER | SWT.SINGLE);
		ctr.controlName = "TEXT_DESTINATION_IP_3";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(50);
		fd.right = new FormAttachment(80, -2);							
		ctr.control.setLayoutData(fd);
		ctr.setText(config.strTcpcDestIp3);
		ctr.control.setToolTipText("Destination IP address or domain name.");
		omp.listOpModeControl.add(ctr);
		//label
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.CENTER);
		ctr.setText("Port");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(80);
		fd.right = new FormAttachment(90, -2);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		//text
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive, SWT.BORDER | SWT.SINGLE);
		ctr.controlName = "TEXT_DEST_PORT_3";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(90);
		fd.right = new FormAttachment(100, -2);							
		ctr.control.setLayoutData(fd);				
		ctr.setText(String.valueOf(config.nTcpcDestPort3));
		ctr.control.setToolTipText("Destination port.");
		omp.listOpModeControl.add(ctr);
		
		//label
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.CENTER);
		ctr.controlName = "LABEL_DESTINATION_IP_4";
		ctr.setText("Destination IP 4:");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 10);
		fd.left = new FormAttachment(0, 10);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		//text
		tmpCtr = omp.getControl("LABEL_DESTINATION_IP_4");
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive, SWT.BORDER | SWT.SINGLE);
		ctr.controlName = "TEXT_DESTINATION_IP_4";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(50);
		fd.right = new FormAttachment(80, -2);							
		ctr.control.setLayoutData(fd);
		ctr.setText(config.strTcpcDestIp4);
		ctr.control.setToolTipText("Destination IP address or domain name.");
		omp.listOpModeControl.add(ctr);
		//label
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.CENTER);
		ctr.setText("Port");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(80);
		fd.right = new FormAttachment(90, -2);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		//text
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive, SWT.BORDER | SWT.SINGLE);
		ctr.controlName = "TEXT_DEST_PORT_4";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(90);
		fd.right = new FormAttachment(100, -2);							
		ctr.control.setLayoutData(fd);				
		ctr.setText(String.valueOf(config.nTcpcDestPort4));
		ctr.control.setToolTipText("Destination port.");
		omp.listOpModeControl.add(ctr);
		
		//label
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.CENTER);
		ctr.controlName = "LABEL_LOCAL_PORT";
		ctr.setText("Designated Local Port");
		fd = new FormData();
		// tmpCtr still holds the Destination IP 4 label, so this header follows the last
		// destination row.
		fd.top = new FormAttachment(tmpCtr, 10);
		fd.left = new FormAttachment(50);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		
		//label
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.CENTER);
		ctr.controlName = "LABEL_LOCAL_PORT_1";
		ctr.setText("Designated Local Port 1:");
		fd = new FormData();
		fd.top = new FormAttachment(omp.getControl("LABEL_LOCAL_PORT"), 10);
		fd.left = new FormAttachment(0, 10);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		//text
		tmpCtr = omp.getControl("LABEL_LOCAL_PORT_1");
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive, SWT.BORDER | SWT.SINGLE);
		ctr.controlName = "TEXT_LOCAL_PORT_1";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(50);
		fd.right = new FormAttachment(80, -2);							
		ctr.control.setLayoutData(fd);
		ctr.setText(String.valueOf(config.nTcpcLocalPort1));
		ctr.control.setToolTipText("Designated local port.");		
		omp.listOpModeControl.add(ctr);
			
		//label
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.CENTER);
		ctr.controlName = "LABEL_LOCAL_PORT_2";
		ctr.setText("Designated Local Port 2:");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 10);
		fd.left = new FormAttachment(0, 10);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		//text
		tmpCtr = omp.getControl("LABEL_LOCAL_PORT_2");
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive, SWT.BORDER | SWT.SINGLE);
		ctr.controlName = "TEXT_LOCAL_PORT_2";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(50);
		fd.right = new FormAttachment(80, -2);							
		ctr.control.setLayoutData(fd);
		ctr.setText(String.valueOf(config.nTcpcLocalPort2));
		ctr.control.setToolTipText("Designated local port.");		
		omp.listOpModeControl.add(ctr);
		
		//label
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.CENTER);
		ctr.controlName = "LABEL_LOCAL_PORT_3";
		ctr.setText("Designated Local Port 3:");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 10);
		fd.left = new FormAttachment(0, 10);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		//text
		tmpCtr = omp.getControl("LABEL_LOCAL_PORT_3");
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive, SWT.BORDER | SWT.SINGLE);
		ctr.controlName = "TEXT_LOCAL_PORT_3";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(50);
		fd.right = new FormAttachment(80, -2);							
		ctr.control.setLayoutData(fd);
		ctr.setText(String.valueOf(config.nTcpcLocalPort3));
		ctr.control.setToolTipText("Designated local port.");		
		omp.listOpModeControl.add(ctr);
					
		//label
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.CENTER);
		ctr.controlName = "LABEL_LOCAL_PORT_4";
		ctr.setText("Designated Local Port 4:");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 10);
		fd.left = new FormAttachment(0, 10);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		//text
		tmpCtr = omp.getControl("LABEL_LOCAL_PORT_4");
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive, SWT.BORDER | SWT.SINGLE);
		ctr.controlName = "TEXT_LOCAL_PORT_4";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(50);
		fd.right = new FormAttachment(80, -2);							
		ctr.control.setLayoutData(fd);
		ctr.setText(String.valueOf(config.nTcpcLocalPort4));
		ctr.control.setToolTipText("Designated local port.");
		omp.listOpModeControl.add(ctr);
		//label
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.CENTER);
		ctr.controlName = "LABEL_TCP_CONNECT_ON";
		ctr.setText("TCP connect on:");
		fd = new FormData();
		// At this point tmpCtr is the Local Port 4 label, so the connection row comes after the
		// local ports.
		fd.top = new FormAttachment(tmpCtr, 10);
		fd.left = new FormAttachment(0, 10);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		
		//combo
			ctr = new OpModePage.OpModeControl();
			ctr.control = new Combo(groupActive, SWT.READ_ONLY | SWT.DROP_DOWN);
			ctr.controlName = "COMBO_TCP_CONNECT_ON";
			ctr.setText( new String[]{	Enum_Connection.Startup_None.strName,
					Enum_Connection.AnyCharacter_None.strName,
					Enum_Connection.AnyCharacter_InactivityTime.strName,
					Enum_Connection.DSRON_DSROFF.strName,
					Enum_Connection.DSRON_None.strName,
					Enum_Connection.DCDON_DCDOFF.strName,
					Enum_Connection.DCDON_None.strName									
			});
			omp.listOpModeControl.add(ctr);
			fd = new FormData();
			fd.top = new FormAttachment(omp.getControl("LABEL_TCP_CONNECT_ON"), 0, SWT.CENTER);
			fd.left = new FormAttachment(50, 0);							
			fd.right = new FormAttachment(100, -2);
			ctr.control.setLayoutData(fd);
			// The combo index is the enum ordinal minus one, so the seven names above must stay in
			// Enum_Connection declaration order, starting from the constant at ordinal 1. Example:
			// a constant at ordinal 3 selects the third entry, index 2.
			ctr.select( config.TcpcConnection.ordinal()-1 );
			ctr.control.setToolTipText("Connection control.");
			omp.listOpModeControl.add(ctr);
			
			//pack the group
			omp.getComposite("GROUP_LEFT_PORT_SETTING").pack();
			
			//Right up side group of TCP client page		
			ctr = new OpModePage.OpModeControl();
			ctr.control = new Group(omp.groupUI, SWT.NONE);
			ctr.controlName = "GROUP_RIGHT_DATA_PACKING";
			ctr.setLayout(new FormLayout());
			fd = new FormData();
			fd.top = new FormAttachment(omp.groupUI, 0, SWT.CENTER);
			// The data packing group takes the right column down to 35 % of the page. The SCM
			// group below it fills from there to 90 %.
			fd.bottom = new FormAttachment(35);
			fd.left = new FormAttachment(50, 0);
			fd.right = new FormAttachment(100, -5);							
			ctr.setText("Data packing");
			ctr.control.setLayoutData(fd);
			omp.listOpModeControl.add(ctr);	
			//composite

			groupActive = (Composite)ctr.control;
			//label
			ctr = new OpModePage.OpModeControl();
			ctr.control = new Label(groupActive, SWT.CENTER);
			ctr.controlName = "LABEL_PACKET_LENGTH";
			ctr.setText("Packet length:");
			fd = new FormData();
			fd.top = new FormAttachment(0, 10);
			fd.left = new FormAttachment(0, 10);
			ctr.control.setLayoutData(fd);
			omp.listOpModeControl.add(ctr);

			//text
			ctr = new OpModePage.OpModeControl();
			ctr.control = new Text(groupActive, SWT.BORDER | SWT.SINGLE);
			ctr.controlName = "TEXT_PACKET_LENGTH";
			// tmpCtr is set after the text control is created, but it refers to the label. The
			// hint label and the delimiter-1 row below both use it.
			tmpCtr = omp.getControl("LABEL_PACKET_LENGTH");
			fd = new FormData();
			fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
			fd.left = new FormAttachment(40, 0);
			fd.width = 40;
			ctr.control.setLayoutData(fd);
			ctr.setText(String.valueOf(config.nOpPacketLength));
			ctr.control.setToolTipText("Packing length.");
			omp.listOpModeControl.add(ctr);
			//label
			ctr = new OpModePage.OpModeControl();
			ctr.control = new Label(groupActive, SWT.CENTER);
			ctr.setText("(0 - 1024)");
			fd = new FormData();
			fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
			fd.left = new FormAttachment(omp.getControl("TEXT_PACKET_LENGTH"), 5);
			ctr.control.setLayoutData(fd);
			omp.listOpModeControl.add(ctr);
			//label
			ctr = new OpModePage.OpModeControl();
			ctr.control = new Label(groupActive, SWT.CENTER);
			ctr.controlName = "LABEL_DELIMITER_1";
			ctr.setText("Delimiter 1:");
			fd = new FormData();
			// Placed relative to the packet length label, which tmpCtr still holds here.
			fd.top = new FormAttachment(tmpCtr, 10);
			fd.left = new FormAttachment(0, 10);
			ctr.control.setLayoutData(fd);
			omp.listOpModeControl.add(ctr);
			//text
			ctr = new OpModePage.OpModeControl();
			ctr.control = new Text(groupActive, SWT.BORDER | SWT.SINGLE);
			ctr.controlName = "TEXT_DELIMITER_1";
			// From here on, tmpCtr is the delimiter-1 label, and the hex hint and checkbox of this
			// row centre on it.
			tmpCtr = omp.getControl("LABEL_DELIMITER_1");
			fd = new FormData();
			fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
			fd.left = new FormAttachment(40, 0);
			fd.width = 40;
			ctr.control.setLayoutData(fd);
			// The initial enabled state comes from the same flag that sets the Enable checkbox
			// below, so the field and the box start in agreement. SelectionAdapterForDelimiter1
			// keeps them in step after that.
			ctr.control.setEnabled(config.bOpDelimiter1Enable);		
			// The value is shown as at least two uppercase hex digits: 13 becomes "0D" and 255
			// becomes "FF". Values above 0xFF print more digits.
			ctr.setText( String.format("%02X", config.nOpDelimiter1) );
			ctr.control.setToolTipText("Delimiter character");
			omp.listOpModeControl.add(ctr);
			//Label
			ctr = new OpModePage.OpModeControl();
			ctr.control = new Label(groupActive, SWT.NONE);
			ctr.controlName = "LABEL_DELIMITER_1_HEX";
			ctr.setText("(Hex)");
			fd = new FormData();
			fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
			fd.left = new FormAttachment(omp.getControl("TEXT_DELIMITER_1"), 5);
			ctr.control.setLayoutData(fd);
			omp.listOpModeControl.add(ctr);
			//button
			ctr = new OpModePage.OpModeControl();
			ctr.control = new Button(groupActive, SWT.CENTER | SWT.CHECK);
			ctr.controlName = "BUTTON_DELIMITER_1_ENABLE";
			fd = new FormData();
			fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
			fd.left = new FormAttachment(omp.getControl("LABEL_DELIMITER_1_HEX"), 5);
			ctr.control.setLayoutData(fd);
			ctr.setText("Enable");
			ctr.control.setToolTipText("Delimiter character");
			omp.listOpModeControl.add(ctr);
			Button tmpBtn = omp.getButton("BUTTON_DELIMITER_1_ENABLE");
			tmpBtn.setSelection(config.bOpDelimiter1Enable);
			tmpBtn.addSelectionListener(new SelectionAdapterForDelimiter1(omp));		
			
			//label
			ctr = new OpModePage.OpModeControl();
			ctr.control = new Label(groupActive, SWT.CENTER);
			ctr.controlName = "LABEL_DELIMITER_2";
			ctr.setText("Delimiter 2:");
			fd = new FormData();
			fd.top = new FormAttachment(omp.getControl("LABEL_DELIMITER_1"), 10);
			fd.left = new FormAttachment(0, 10);
			ctr.control.setLayoutData(fd);
			omp.listOpModeControl.add(ctr);
			//text
			ctr = new OpModePage.OpModeControl();
			ctr.control = new Text(groupActive, SWT.BORDER | SWT.SINGLE);
			ctr.controlName = "TEXT_DELIMITER_2";
			fd = new FormData();
			fd.top = new FormAttachment(omp.getControl("LABEL_DELIMITER_2"), 0, SWT.CENTER);
			fd.left = new FormAttachment(40, 0);
			fd.width = 40;
			ctr.control.setLayoutData(fd);
			ctr.control.setEnabled(config.bOpDelimiter2Enable);								
			ctr.setText( String.format("%02X", config.nOpDelimiter2) );
			ctr.control.setToolTipText("Delimiter character");
			omp.listOpModeControl.add(ctr);
			//Label
			ctr = new OpModePage.OpModeControl();
			ctr.control = new Label(groupActive, SWT.CENTER);
			ctr.controlName = "LABEL_DELIMITER_2_HEX";
			ctr.setText("(Hex)");
			fd = new FormData();
			fd.top = new FormAttachment(omp.getControl("LABEL_DELIMITER_2"), 0, SWT.CENTER);
			fd.left = new FormAttachment(omp.getControl("TEXT_DELIMITER_2"), 5);
			ctr.control.setLayoutData(fd);
			omp.listOpModeControl.add(ctr);
			//button
			ctr = new OpModePage.OpModeControl();
			ctr.control = new Button(groupActive, SWT.CENTER | SWT.CHECK);
			ctr.controlName = "BUTTON_DELIMITER_2_ENABLE";
			fd = new FormData();
			fd.top = new FormAttachment(omp.getControl("LABEL_DELIMITER_2"), 0, SWT.CENTER);
			fd.left = new FormAttachment(omp.getControl("LABEL_DELIMITER_2_HEX"), 5);
			ctr.control.setLayoutData(fd);
			ctr.setText("Enable");
			omp.listOpModeControl.add(ctr);
			tmpBtn = omp.getButton("BUTTON_DELIMITER_2_ENABLE");
			tmpBtn.setSelection(config.bOpDelimiter2Enable);
			tmpBtn.addSelectionListener(new SelectionAdapterForDelimiter2(omp));
			
			// ctr still refers to the delimiter-2 checkbox, so the tooltip is set on it.
			ctr.control.setToolTipText("Delimiter character");
			//label
			ctr = new OpModePage.OpModeControl();
			ctr.control = new Label(groupActive, SWT.CENTER);
			ctr.controlName = "LABEL_DELIMITER_PROCESS";
			ctr.setText("Delimiter process:");
			fd = new FormData();
			fd.top = new FormAttachment(omp.getControl("LABEL_DELIMITER_2"), 10);
			fd.left = new FormAttachment(0, 10);
			ctr.control.setLayoutData(fd);
			omp.listOpModeControl.add(ctr);
			//combo
			ctr = new OpModePage.OpModeControl();
			ctr.control = new Combo(groupActive, SWT.READ_ONLY | SWT.DROP_DOWN);
			ctr.controlName = "COMBO_DELIMITER_PROCESS";
			ctr.setText(new String[]{	Enum_DelimiterProcess.DoNothing.strName,
					Enum_DelimiterProcess.DelimeterPlusOne.strName,
					Enum_DelimiterProcess.DelimeterPlusTwo.strName,
					Enum_DelimiterProcess.DelimeterStrip.strName	
			});
			fd = new FormData();
			fd.top = new FormAttachment(omp.getControl("LABEL_DELIMITER_PROCESS"), 0, SWT.CENTER);
			fd.left = new FormAttachment(40, 0);
			fd.width = 80;
			ctr.control.setLayoutData(fd);
			ctr.control.setToolTipText("The method to delimit packet.");			
			// The same ordinal-minus-one rule as the connection combo applies here. The four
			// Enum_DelimiterProcess names must keep their declaration order from ordinal 1 onward.
			ctr.select(config.OpDelimiterProcess.ordinal() - 1);
			omp.listOpModeControl.add(ctr);
			//label
			ctr = new OpModePage.OpModeControl();
			ctr.control = new Label(groupActive, SWT.CENTER);
			ctr.controlName = "LABEL_FORCE_TRANSMIT";
			ctr.setText("Force transmit:");
			fd = new FormData();
			fd.top = new FormAttachment(omp.getControl("LABEL_DELIMITER_PROCESS"), 10);
			fd.left = new FormAttachment(0, 10);
			ctr.control.setLayoutData(fd);
			omp.listOpModeControl.add(ctr);
			//text
			ctr = new OpModePage.OpModeControl();
			ctr.control = new Text(groupActive, SWT.BORDER | SWT.SINGLE);
			ctr.controlName = "TEXT_FORCE_TRANSMIT";
			fd = new FormData();
			fd.top = new FormAttachment(omp.getControl("LABEL_FORCE_TRANSMIT"), 0, SWT.CENTER);
			fd.left = new FormAttachment(40, 0);
			fd.width = 40;
			ctr.control.setLayoutData(fd);
			ctr.setText( String.valueOf( config.nOpForceTransmit) );
			ctr.control.setToolTipText("Force transmition time out.");			
			omp.listOpModeControl.add(ctr);
			//label
			ctr = new OpModePage.OpModeControl();
			ctr.control = new Label(groupActive, SWT.CENTER);
			ctr.controlName = "LABEL_FORCE_TRANSMIT_DESC";
			ctr.setText("(0-65535ms)");
			fd = new FormData();
			fd.top = new FormAttachment(omp.getControl("LABEL_FORCE_TRANSMIT"), 0, SWT.CENTER);
			fd.left = new FormAttachment(omp.getControl("TEXT_FORCE_TRANSMIT"), 5);
			ctr.control.setLayoutData(fd);
			omp.listOpModeControl.add(ctr);			
			//pack the group
			omp.getComposite("GROUP_RIGHT_DATA_PACKING").pack();
			
			//Right down side group of TCP client page
			ctr = new OpModePage.OpModeControl();
			ctr.control = new Group(omp.groupUI, SWT.NONE);
			ctr.controlName = "GROUP_RIGHT_SCM";
			ctr.setLayout(new FormLayout());
			fd = new FormData();
			// The SCM group starts 10 pixels below the data packing group, so that group must be
			// in the list before this lookup.
			fd.top = new FormAttachment(omp.getControl("GROUP_RIGHT_DATA_PACKING"), 10);
			fd.bottom = new FormAttachment(90);
			fd.left = new FormAttachment(50, 0);
			fd.right = new FormAttachment(100, -5);							
			ctr.setText("Serial command mode");
			ctr.control.setLayoutData(fd);
			omp.listOpModeControl.add(ctr);	
			//composite
			groupActive = (Composite)ctr.control;
			//button
			ctr = new OpModePage.OpModeControl();
			ctr.control = new Button(groupActive, SWT.CENTER | SWT.CHECK);
			ctr.controlName = "BUTTON_SCM_ENABLE";
			fd = new FormData();
			fd.top = new FormAttachment(0, 10);
			fd.left = new FormAttachment(0, 10);
			ctr.control.setLayoutData(fd);
			ctr.setText("Enable SCM mode");
			omp.listOpModeControl.add(ctr);
			// The checkbox becomes the anchor for the "Port number" row. tmpCtr then moves to each
			// new label, so every SCM row sits 10 pixels below the previous one.
			tmpCtr = ctr.control;						
			tmpBtn = (Button)ctr.control;
			tmpBtn.setSelection(config.bScmEnable);
			tmpBtn.addSelectionListener(new SelectionAdapterForScmEn(omp));			
			//label
			ctr = new OpModePage.OpModeControl();
			ctr.control = new Label(groupActive, SWT.NONE);
			fd = new FormData();
			fd.top = new FormAttachment(tmpCtr, 10);
			fd.left = new FormAttachment(0, 20);
			ctr.control.setLayoutData(fd);
			ctr.setText("Port number:");
			omp.listOpModeControl.add(ctr);
			tmpCtr = ctr.control;
			//combo
			ctr = new OpModePage.OpModeControl();
			ctr.control = new Combo(groupActive, SWT.BORDER | SWT.READ_ONLY | SWT.DROP_DOWN);
			ctr.controlName = "COMBO_SCM_PORT_NUMBER";
			fd = new FormData();
			fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
			fd.left = new FormAttachment(40, 0);
			fd.right = new FormAttachment(100, -5);
			ctr.control.setLayoutData(fd);
			ctr.control.setToolTipText("The port number to start SCM.");
			for(int i=1; i< 2; i++)
				((Combo)ctr.control).add(String.format("PORT%d", i));
			// The loop above runs once, for i = 1, so the only entry is "PORT1" at index 0.
			// nScmPort is 1-based, and a value of 1 selects that entry.
			ctr.select(config.nScmPort-1);
			omp.listOpModeControl.add(ctr);
			//label
			ctr = new OpModePage.OpModeControl();
			ctr.control = new Label(groupActive, SWT.NONE);
			fd = new FormData();
			fd.top = new FormAttachment(tmpCtr, 10);
			fd.left = new FormAttachment(0, 20);
			ctr.control.setLayoutData(fd);
			ctr.setText("SCM trigger mode:");
			omp.listOpModeControl.add(ctr);
			tmpCtr = ctr.control;
			//combo
			ctr = new OpModePage.OpModeControl();
			ctr.control = new Combo(groupActive, SWT.BORDER | SWT.READ_ONLY | SWT.DROP_DOWN);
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
			// The four names added above must follow Enum_ScmTriggerMode declaration order from
			// ordinal 1, because the selected index is the ordinal minus one.
			ctr.select(config.ScmMode.ordinal()-1);
			omp.listOpModeControl.add(ctr);
			//label
			ctr = new OpModePage.OpModeControl();
			ctr.control = new Label(groupActive, SWT.NONE);
			fd = new FormData();
			fd.top = new FormAttachment(tmpCtr, 10);
			fd.left = new FormAttachment(0, 20);
			ctr.control.setLayoutData(fd);
			ctr.setText("1st character:");			
			omp.listOpModeControl.add(ctr);
			tmpCtr = ctr.control;
			//text
			ctr = new OpModePage.OpModeControl();
			ctr.control = new Text(groupActive, SWT.BORDER | SWT.SINGLE);
			ctr.controlName = "TEXT_SCM_1ST_CH";
			fd = new FormData();
			fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
			fd.left = new FormAttachment(40);
			fd.width = 40;
			ctr.control.setLayoutData(fd);
			// Integer.toHexString gives lowercase digits with no padding, unlike the "%02X"
			// delimiter fields. For example, 10 shows as "a", 255 as "ff", and -1 as "ffffffff".
			ctr.setText( Integer.toHexString(config.nScmCh1) );
			ctr.control.setToolTipText("The first software trigger character.");
			omp.listOpModeControl.add(ctr);
			//label
			ctr = new OpModePage.OpModeControl();
			ctr.control = new Label(groupActive, SWT.NONE);
			ctr.setText("(Hex)");
			fd = new FormData();
			fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
			fd.left = new FormAttachment(omp.getControl("TEXT_SCM_1ST_CH"), 5);
			ctr.control.setLayoutData(fd);
			omp.listOpModeControl.add(ctr);
			//label
			ctr = new OpModePage.OpModeControl();
			ctr.control = new Label(groupActive, SWT.NONE);
			fd = new FormData();
			fd.top = new FormAttachment(tmpCtr, 10);
			fd.left = new FormAttachment(0, 20);
			ctr.control.setLayoutData(fd);
			ctr.setText("2nd character:");			
			omp.listOpModeControl.add(ctr);
			tmpCtr = ctr.control;
			//text
			ctr = new OpModePage.OpModeControl();
			ctr.control = new Text(groupActive, SWT.BORDER | SWT.SINGLE);
			ctr.controlName = "TEXT_SCM_2ND_CH";
			fd = new FormData();
			fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
			fd.left = new FormAttachment(40);
			fd.width = 40;
			ctr.control.setLayoutData(fd);
			ctr.setText( Integer.toHexString(config.nScmCh2) );
			ctr.control.setToolTipText("The second software trigger character.");
			omp.listOpModeControl.add(ctr);
			//label
			ctr = new OpModePage.OpModeControl();
			ctr.control = new Label(groupActive, SWT.NONE);
			ctr.setText("(Hex)");
			fd = new FormData();
			fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
			fd.left = new FormAttachment(omp.getControl("TEXT_SCM_2ND_CH"), 5);
			ctr.control.setLayoutData(fd);
			omp.listOpModeControl.add(ctr);
			//label
			ctr = new OpModePage.OpModeControl();
			ctr.control = new Label(groupActive, SWT.NONE);
			fd = new FormData();
			fd.top = new FormAttachment(tmpCtr, 10);
			fd.left = new FormAttachment(0, 20);
			ctr.control.setLayoutData(fd);
			ctr.setText("3rd character:");			
			omp.listOpModeControl.add(ctr);
			tmpCtr = ctr.control;
			//text
			ctr = new OpModePage.OpModeControl();
			ctr.control = new Text(groupActive, SWT.BORDER | SWT.SINGLE);
			ctr.controlName = "TEXT_SCM_3RD_CH";
			fd = new FormData();
			fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
			fd.left = new FormAttachment(40);
			fd.width = 40;								
			ctr.control.setLayoutData(fd);
			ctr.setText( Integer.toHexString(config.nScmCh3) );
			ctr.control.setToolTipText("The third software trigger character.");
			omp.listOpModeControl.add(ctr);
			//label
			ctr = new OpModePage.OpModeControl();
			ctr.control = new Label(groupActive, SWT.NONE);
			ctr.setText("(Hex)");
			fd = new FormData();
			fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
			fd.left = new FormAttachment(omp.getControl("TEXT_SCM_3RD_CH"), 5);
			ctr.control.setLayoutData(fd);
			omp.listOpModeControl.add(ctr);
			
			//label
			ctr = new OpModePage.OpModeControl();
			ctr.control = new Label(groupActive, SWT.NONE);
			fd = new FormData();
			fd.top = new FormAttachment(tmpCtr, 10);
			fd.left = new FormAttachment(0, 20);
			ctr.control.setLayoutData(fd);
			ctr.setText("HW DIO:");			
			omp.listOpModeControl.add(ctr);
			tmpCtr = ctr.control;
			//combo
			ctr = new OpModePage.OpModeControl();
			ctr.control = new Combo(groupActive, SWT.BORDER | SWT.READ_ONLY | SWT.DROP_DOWN);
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
			// Unlike the enum-backed combos, the stored value is used as the index directly, so 0
			// selects the first DIO entry.
			ctr.select(config.nScmHwDio);
			omp.listOpModeControl.add(ctr);
			
			//label
			ctr = new OpModePage.OpModeControl();
			ctr.control = new Label(groupActive, SWT.NONE);
			fd = new FormData();
			fd.top = new FormAttachment(tmpCtr, 10);
			fd.left = new FormAttachment(0, 20);
			ctr.control.setLayoutData(fd);
			ctr.setText("DIO trigger mode:");			
			omp.listOpModeControl.add(ctr);
			tmpCtr = ctr.control;
			//combo
			ctr = new OpModePage.OpModeControl();
			ctr.control = new Combo(groupActive, SWT.BORDER | SWT.READ_ONLY | SWT.DROP_DOWN);
			ctr.controlName = "COMBO_SCM_DIO_TRIGGER_MODE";
			fd = new FormData();
			fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
			fd.left = new FormAttachment(40);
			fd.right = new FormAttachment(100, -5);
			ctr.control.setLayoutData(fd);
			ctr.control.setToolTipText("The hardware DIO tirgger mode.");
			ctr.setText("HW_LOW");							
			ctr.setText("HW_HIGH");
			// This is also a direct index: 0 selects HW_LOW and 1 selects HW_HIGH.
			ctr.select(config.nScmHwTrigger);
			omp.listOpModeControl.add(ctr);
			
			//label
			ctr = new OpModePage.OpModeControl();
			ctr.control = new Label(groupActive, SWT.NONE);
			fd = new FormData();
			fd.top = new FormAttachment(tmpCtr, 10);
			fd.left = new FormAttachment(0, 20);
			ctr.control.setLayoutData(fd);
			ctr.setText("Boot up timeout:");
			omp.listOpModeControl.add(ctr);
			tmpCtr = ctr.control;
			//text
			ctr = new OpModePage.OpModeControl();
			ctr.control = new Text(groupActive, SWT.BORDER | SWT.SINGLE);
			ctr.controlName = "TEXT_SCM_BOOT_UP_TIMEOUT";
			fd = new FormData();
			fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
			fd.left = new FormAttachment(40);
			fd.width = 40;
			ctr.control.setLayoutData(fd);
			ctr.setText( String.valueOf( config.lScmTimeout ));	
			ctr.control.setToolTipText("The duration of boot up time after SCM start.");
			omp.listOpModeControl.add(ctr);
			//label
			ctr = new OpModePage.OpModeControl();
			ctr.control = new Label(groupActive, SWT.CENTER);
			ctr.setText("(ms)");
			fd = new FormData();
			fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
			fd.left = new FormAttachment(omp.getControl("TEXT_SCM_BOOT_UP_TIMEOUT"), 5);
			ctr.control.setLayoutData(fd);
			omp.listOpModeControl.add(ctr);
			
			// An empty label placed directly below the "Boot up timeout:" label. It is not added
			// to omp, so name lookups never see it.
			Label lab = new Label(groupActive, SWT.CENTER);
			lab.setText("");
			fd = new FormData();							
			fd.top = new FormAttachment(tmpCtr);							
			lab.setLayoutData(fd);
						
			//Set UI of SCM
			OpModePage.SetSCMEnable(omp, config.bScmEnable);
			
			Combo cmb = omp.getCombo("COMBO_SCM_TRIGGER_MODE");
			// The adapter receives the trigger-mode index that was selected from config at build
			// time.
			cmb.addSelectionListener( new SelectionAdapterForScm(omp, cmb.getSelectionIndex()));
			//pack the group
			groupActive.pack();
			// Packs the whole page once every group has been packed.
			omp.groupUI.pack();
			
			return omp;
	}
}
