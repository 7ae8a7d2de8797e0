package com.peldara.miineport_p;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class Page_Application extends WizardPage {

	/**
	 * Stays null until assigned elsewhere; UdpPage and the selection listeners below dereference
	 * it, so it must be set before the page is built.
	 */
	private MiiNePortConfig config = null;


	/**
	 * Listener for the Delimiter 1 "Enable" checkbox. It greys the hex field in and out and writes
	 * the flag straight into config, so config follows the checkbox without waiting for the page
	 * to finish.
	 */
	public class SelectionAdapterForDelimiter1 extends SelectionAdapter {
		OpModePage omp;
		public SelectionAdapterForDelimiter1(OpModePage omp){
			this.omp = omp;
		}
		public void widgetSelected(SelectionEvent e) {
			boolean ret = ((Button)e.widget).getSelection();
			// The omp passed in must be the page that holds TEXT_DELIMITER_1.
			omp.getControl("TEXT_DELIMITER_1").setEnabled(ret);
			config.bOpDelimiter1Enable = ret;
		}
	}

	/**
	 * Same as the Delimiter 1 listener, but for TEXT_DELIMITER_2 and bOpDelimiter2Enable.
	 */
	public class SelectionAdapterForDelimiter2 extends SelectionAdapter {
		OpModePage omp;
		public SelectionAdapterForDelimiter2(OpModePage omp){
			this.omp = omp;
		}
		public void widgetSelected(SelectionEvent e) {
			boolean ret = ((Button)e.widget).getSelection();
			omp.getControl("TEXT_DELIMITER_2").setEnabled(ret);
			config.bOpDelimiter2Enable = ret;
		}
	}

	/**
	 * Builds the UDP operation-mode page: "Port setting" fills the left half, and "Data packing"
	 * above "Serial command mode" fill the right half. Every widget except the blank spacer label
	 * near the end is added to omp.listOpModeControl, and named ones are looked up later by
	 * controlName. config must be assigned before this is called, because nearly every field is
	 * filled from it.
	 */
	private OpModePage UdpPage(Control top, Composite parent) {
		FormData fd =null;
		OpModePage omp = new OpModePage();
		omp.opMode = Enum_OpMode.Udp;
		omp.selectName = Enum_OpMode.Udp.strName;
		omp.topControl = top;
		omp.groupUI = new Composite(parent,SWT.NULL);
		omp.groupUI.setLayout(new FormLayout());
		fd = new FormData();
		// The page sits 10 px below the given top control and stretches to the parent's right and
		// bottom edges.
		fd.top = new FormAttachment(top,10);
		fd.left = new FormAttachment(0);
		fd.bottom = new FormAttachment(100);
		fd.right = new FormAttachment(100);
		omp.groupUI.setLayoutData(fd);

		OpModePage.OpModeControl ctr = new OpModePage.OpModeControl();

//		Group Port Settings
		ctr.control = new Group(omp.groupUI,SWT.NULL);
		ctr.controlName = "GROUP_LEFT_PORT_SETTING";
		ctr.setLayout(new FormLayout());
		fd= new FormData();
		fd.top = new FormAttachment(omp.groupUI,0,SWT.CENTER);
		fd.bottom = new FormAttachment(90);
		fd.left = new FormAttachment(0,5);
		// Left group ends 5 px short of the middle; the right-hand groups start at 50%, leaving a
		// 5 px gutter.
		fd.right = new FormAttachment(50,-5);
		ctr.setText("Port setting");
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);

		Composite groupActive = (Composite)ctr.control;
		Control tmpCtr;

//		Column headers
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive,SWT.CENTER);
		ctr.controlName ="LABEL_UDP_BEGIN";
		ctr.setText("Begin");
		fd = new FormData();
		fd.top = new FormAttachment(0,10);
		// Header positions 30%, 60% and 90% match the left edges of the Begin, End and Port fields
		// in each row below.
		fd.left = new FormAttachment(30,0);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		tmpCtr = ctr.control;

		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive,SWT.CENTER);
		ctr.setText("End");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
		fd.left = new FormAttachment(60,0);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);

		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive,SWT.CENTER);
		ctr.setText("Port");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
		fd.left = new FormAttachment(90,0);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);


//		Destination IP 1:
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive,SWT.CENTER);
		ctr.controlName ="LABEL_UDP_IP_1";
		ctr.setText("Destination IP 1:");
		fd = new FormData();
		// Each row's label sits 10 px below the previous row's label; tmpCtr carries the row
		// anchor down the group.
		fd.top = new FormAttachment(tmpCtr,10);
		fd.left = new FormAttachment(0,10);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		tmpCtr = ctr.control;

		ctr = new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive,SWT.SINGLE|SWT.BORDER);
		ctr.controlName ="TEXT_UDP_IP_1_START";
		fd = new FormData();
		// Fields in a row are vertically centred on that row's label rather than stacked on each
		// other.
		fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
		fd.left = new FormAttachment(30,0);
		// Begin spans 30%..60% less 5 px, End spans 60%..90% less 5 px, and the port field spans
		// 90%..100% less 5 px.
		fd.right = new FormAttachment(60,-5);
		ctr.control.setLayoutData(fd);
		ctr.setText(config.strUdpDestStartIp1);
		ctr.control.setToolTipText("The range of IP address.");
		omp.listOpModeControl.add(ctr);

		ctr = new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive,SWT.SINGLE|SWT.BORDER);
		ctr.controlName ="TEXT_UDP_IP_1_END";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
		fd.left = new FormAttachment(60,0);
		fd.right = new FormAttachment(90,-5);
		ctr.control.setLayoutData(fd);
		ctr.setText(config.strUdpDestEndIp1);
		ctr.control.setToolTipText("The range of IP address.");
		omp.listOpModeControl.add(ctr);

		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive,SWT.CENTER);
		ctr.setText(":");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
		// Attached to the right edge of the End field, so the ":" falls in the 5 px gap before the
		// port field at 90%. The End field must already be in listOpModeControl when this lookup
		// runs.
		fd.left = new FormAttachment(omp.getControl("TEXT_UDP_IP_1_END"));
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);

		ctr = new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive,SWT.SINGLE|SWT.BORDER);
		ctr.controlName ="TEXT_UDP_PORT_1";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
		fd.left = new FormAttachment(90);
		fd.right = new FormAttachment(100,-5);
		ctr.control.setLayoutData(fd);
		// Port numbers are shown in decimal.
		ctr.setText(String.valueOf(config.nUdpDestPort1));
		ctr.control.setToolTipText("Destination port number.");
		omp.listOpModeControl.add(ctr);


//		Destination IP 2:
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive,SWT.CENTER);
		ctr.setText("Destination IP 2:");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,10);
		fd.left = new FormAttachment(0,10);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		tmpCtr = ctr.control;

		ctr = new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive,SWT.SINGLE|SWT.BORDER);
		ctr.controlName ="TEXT_UDP_IP_2_START";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
		fd.left = new FormAttachment(30,0);
		fd.right = new FormAttachment(60,-5);
		ctr.control.setLayoutData(fd);
		ctr.setText(config.strUdpDestStartIp2);
		ctr.control.setToolTipText("The range of IP address.");
		omp.listOpModeControl.add(ctr);

		ctr = new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive,SWT.SINGLE|SWT.BORDER);
		ctr.controlName ="TEXT_UDP_IP_2_END";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
		fd.left = new FormAttachment(60,0);
		fd.right = new FormAttachment(90,-5);
		ctr.control.setLayoutData(fd);
		ctr.setText(config.strUdpDestEndIp2);
		ctr.control.setToolTipText("The range of IP address.");
		omp.listOpModeControl.add(ctr);

		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive,SWT.CENTER);
		ctr.setText(":");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
		fd.left = new FormAttachment(omp.getControl("TEXT_UDP_IP_2_END"));
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);

		ctr = new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive,SWT.SINGLE|SWT.BORDER);
		ctr.controlName ="TEXT_UDP_PORT_2";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
		fd.left = new FormAttachment(90);
		fd.right = new FormAttachment(100,-5);
		ctr.control.setLayoutData(fd);
		ctr.setText(String.valueOf(config.nUdpDestPort2));
		ctr.control.setToolTipText("Destination port number.");
		omp.listOpModeControl.add(ctr);


//		Destination IP 3:
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive,SWT.CENTER);
		ctr.controlName ="LABEL_UDP_IP_3";
		ctr.setText("Destination IP 3:");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,10);
		fd.left = new FormAttachment(0,10);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		tmpCtr = ctr.control;

		ctr = new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive,SWT.SINGLE|SWT.BORDER);
		ctr.controlName ="TEXT_UDP_IP_3_START";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
		fd.left = new FormAttachment(30,0);
		fd.right = new FormAttachment(60,-5);
		ctr.control.setLayoutData(fd);
		ctr.setText(config.strUdpDestStartIp3);
		ctr.control.setToolTipText("The range of IP address.");
		omp.listOpModeControl.add(ctr);

		ctr = new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive,SWT.SINGLE|SWT.BORDER);
		ctr.controlName ="TEXT_UDP_IP_3_END";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
		fd.left = new FormAttachment(60,0);
		fd.right = new FormAttachment(90,-5);
		ctr.control.setLayoutData(fd);
		ctr.setText(config.strUdpDestEndIp3);
		ctr.control.setToolTipText("The range of IP address.");
		omp.listOpModeControl.add(ctr);

		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive,SWT.CENTER);
		ctr.setText(":");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
		fd.left = new FormAttachment(omp.getControl("TEXT_UDP_IP_3_END"));
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);

		ctr = new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive,SWT.SINGLE|SWT.BORDER);
		ctr.controlName ="TEXT_UDP_PORT_3";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
		fd.left = new FormAttachment(90);
		fd.right = new FormAttachment(100,-5);
		ctr.control.setLayoutData(fd);
		ctr.setText(String.valueOf(config.nUdpDestPort3));
		ctr.control.setToolTipText("Destination port number.");
		omp.listOpModeControl.add(ctr);


//		Destination IP 4:
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive,SWT.CENTER);
		ctr.setText("Destination IP 4:");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,10);
		fd.left = new FormAttachment(0,10);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		tmpCtr = ctr.control;

		ctr = new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive,SWT.SINGLE|SWT.BORDER);
		ctr.controlName ="TEXT_UDP_IP_4_START";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
		fd.left = new FormAttachment(30,0);
		fd.right = new FormAttachment(60,-5);
		ctr.control.setLayoutData(fd);
		ctr.setText(config.strUdpDestStartIp4);
		ctr.control.setToolTipText("The range of IP address.");
		omp.listOpModeControl.add(ctr);

		ctr = new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive,SWT.SINGLE|SWT.BORDER);
		ctr.controlName ="TEXT_UDP_IP_4_END";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
		fd.left = new FormAttachment(60,0);
		fd.right = new FormAttachment(90,-5);
		ctr.control.setLayoutData(fd);
		ctr.setText(config.strUdpDestEndIp4);
		ctr.control.setToolTipText("The range of IP address.");
		omp.listOpModeControl.add(ctr);

		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive,SWT.CENTER);
		ctr.setText(":");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
		fd.left = new FormAttachment(omp.getControl("TEXT_UDP_IP_4_END"));
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);

		ctr = new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive,SWT.SINGLE|SWT.BORDER);
		ctr.controlName ="TEXT_UDP_PORT_4";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
		fd.left = new FormAttachment(90);
		fd.right = new FormAttachment(100,-5);
		ctr.control.setLayoutData(fd);
		ctr.setText(String.valueOf(config.nUdpDestPort4));
		ctr.control.setToolTipText("Destination port number.");
		omp.listOpModeControl.add(ctr);


//		Local listen port:
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive,SWT.CENTER);
		ctr.setText("Local listen port:");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,10);
		fd.left = new FormAttachment(0,10);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		tmpCtr = ctr.control;

		ctr = new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive,SWT.SINGLE|SWT.BORDER);
		ctr.controlName ="TEXT_UDP_LOCAL_LISTEN_PORT";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
		fd.left = new FormAttachment(30,0);
		// Fixed 40 px width instead of a right attachment; the same pattern is used for the other
		// short numeric fields.
		fd.width =40;
		ctr.control.setLayoutData(fd);
		ctr.setText(String.valueOf(config.nUdpLocalListenPort));
		ctr.control.setToolTipText("Local listen port.");
		omp.listOpModeControl.add(ctr);

		// Packed only after all of its rows exist, so the computed size covers every row.
		omp.getComposite("GROUP_LEFT_PORT_SETTING").pack();

//		Group Data Packing
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Group(omp.groupUI,SWT.NULL);
		ctr.controlName = "GROUP_RIGHT_DATA_PACKING";
		ctr.setLayout(new FormLayout());
		fd = new FormData();
		fd.top = new FormAttachment(omp.groupUI,0, SWT.CENTER);
		// Data packing takes the top 35% of the right side; the SCM group starts 10 px below it
		// and ends at 90%, level with the left group's bottom.
		fd.bottom =new FormAttachment(35);
		fd.left = new FormAttachment(50, 0);
		fd.right = new FormAttachment(100, -5);
		ctr.setText("Data packing");
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);

		groupActive = (Composite) ctr.control;
//		Packet length
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive,SWT.CENTER);
		ctr.controlName ="LABEL_PACKET_LENGTH";
		ctr.setText("Packet length:");
		fd = new FormData();
		fd.top = new FormAttachment(0,10);
		fd.left = new FormAttachment(0,10);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);

		ctr = new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive,SWT.SINGLE|SWT.BORDER);
		ctr.controlName ="TEXT_PACKET_LENGTH";
		// tmpCtr now points at the packet-length label, so the range hint and the Delimiter 1 row
		// below are placed from it.
		tmpCtr = omp.getControl("LABEL_PACKET_LENGTH");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,0, SWT.CENTER);
		fd.left = new FormAttachment(40,0);
		fd.width=40;
		ctr.control.setLayoutData(fd);
		ctr.setText(String.valueOf(config.nOpPacketLength));
		ctr.control.setToolTipText("Packing length.");
		omp.listOpModeControl.add(ctr);

		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive,SWT.CENTER);
		ctr.setText("(0 - 1024)");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
		fd.left = new FormAttachment(omp.getControl("TEXT_PACKET_LENGTH"),5);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);


//		Delimiter 1:
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive,SWT.CENTER);
		ctr.controlName = "LABEL_DELIMITER_1";
		ctr.setText("Delimiter 1:");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,10);
		fd.left = new FormAttachment(0,10);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);

		ctr = new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive,SWT.SINGLE|SWT.BORDER);
		ctr.controlName= "TEXT_DELIMITER_1";
		// tmpCtr moves to the Delimiter 1 label so the hex hint and checkbox centre on that row.
		tmpCtr = omp.getControl("LABEL_DELIMITER_1");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
		fd.left = new FormAttachment(40,0);
		fd.width = 40;
		ctr.control.setLayoutData(fd);
		// The field's enabled state and the checkbox below both start from bOpDelimiter1Enable, so
		// they agree before any click.
		ctr.control.setEnabled(config.bOpDelimiter1Enable);
		// Two-digit uppercase hex, e.g. 13 shows as "0D"; this differs from the SCM character
		// fields, which use Integer.toHexString.
		ctr.setText(String.format("%02X", config.nOpDelimiter1));
		ctr.control.setToolTipText("Delimiter character");
		omp.listOpModeControl.add(ctr);

		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive,SWT.NULL);
		ctr.controlName="LABEL_DELIMITER_1_HEX";
		ctr.setText("(Hex)");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
		fd.left = new FormAttachment(omp.getControl("TEXT_DELIMITER_1"),5);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);

		ctr = new OpModePage.OpModeControl();
		ctr.control = new Button(groupActive,SWT.CHECK|SWT.CENTER);
		ctr.controlName = "BUTTON_DELIMITER_1_ENABLE";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
		fd.left = new FormAttachment(omp.getControl("LABEL_DELIMITER_1_HEX"),5);
		ctr.control.setLayoutData(fd);
		ctr.setText("Enable");
		ctr.control.setToolTipText("Delimiter character");
		omp.listOpModeControl.add(ctr);

		Button tmpBtn = omp.getButton("BUTTON_DELIMITER_1_ENABLE");
		tmpBtn.setSelection(config.bOpDelimiter1Enable);
		tmpBtn.addSelectionListener(new SelectionAdapterForDelimiter1(omp));

//		Delimiter 2:
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive,SWT.CENTER);
		ctr.controlName = "LABEL_DELIMITER_2";
		ctr.setText("Delimiter 2:");
		fd = new FormData();
		// The Delimiter 2 rows anchor on named lookups instead of tmpCtr, so moving tmpCtr does
		// not shift them.
		fd.top = new FormAttachment(omp.getControl("LABEL_DELIMITER_1"),10);
		fd.left = new FormAttachment(0,10);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);

		ctr = new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive,SWT.SINGLE|SWT.BORDER);
		ctr.controlName= "TEXT_DELIMITER_2";
		fd = new FormData();
		fd.top = new FormAttachment(omp.getControl("LABEL_DELIMITER_2"),0,SWT.CENTER);
		fd.left = new FormAttachment(40,0);
		fd.width = 40;
		ctr.control.setLayoutData(fd);
		ctr.control.setEnabled(config.bOpDelimiter2Enable);
		ctr.setText(String.format("%02X", config.nOpDelimiter2));
		ctr.control.setToolTipText("Delimiter character");
		omp.listOpModeControl.add(ctr);

		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive,SWT.CENTER);
		ctr.controlName="LABEL_DELIMITER_2_HEX";
		ctr.setText("(Hex)");
		fd = new FormData();
		fd.top = new FormAttachment(omp.getControl("LABEL_DELIMITER_2"),0,SWT.CENTER);
		fd.left = new FormAttachment(omp.getControl("TEXT_DELIMITER_2"),5);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);

		ctr = new OpModePage.OpModeControl();
		ctr.control = new Button(groupActive,SWT.CHECK|SWT.CENTER);
		ctr.controlName = "BUTTON_DELIMITER_2_ENABLE";
		fd = new FormData();
		fd.top = new FormAttachment(omp.getControl("LABEL_DELIMITER_2"),0,SWT.CENTER);
		fd.left = new FormAttachment(omp.getControl("LABEL_DELIMITER_2_HEX"),5);
		ctr.control.setLayoutData(fd);
		ctr.setText("Enable");
		omp.listOpModeControl.add(ctr);

		tmpBtn = omp.getButton("BUTTON_DELIMITER_2_ENABLE");
		tmpBtn.setSelection(config.bOpDelimiter2Enable);
		tmpBtn.addSelectionListener(new SelectionAdapterForDelimiter2(omp));
		// ctr still refers to the Delimiter 2 checkbox here, so the tooltip goes on the checkbox.
		ctr.control.setToolTipText("Delimiter character");


//		Delimiter process:
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive,SWT.CENTER);
		ctr.controlName = "LABEL_DELIMITER_PROCESS";
		ctr.setText("Delimiter process:");
		fd = new FormData();
		fd.top = new FormAttachment(omp.getControl("LABEL_DELIMITER_2"),10);
		fd.left = new FormAttachment(0,10);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);


		ctr = new OpModePage.OpModeControl();
		ctr.control = new Combo(groupActive,SWT.DROP_DOWN|SWT.READ_ONLY);
		ctr.controlName = "COMBO_DELIMITER_PROCESS";
		// The order of these entries must follow the enum order, because the selection below maps
		// an ordinal to an index.
		ctr.setText(new String[] {
			Enum_DelimiterProcess.DoNothing.strName,
			Enum_DelimiterProcess.DelimeterPlusOne.strName,
			Enum_DelimiterProcess.DelimeterPlusTwo.strName,
			Enum_DelimiterProcess.DelimeterStrip.strName
		});
		fd = new FormData();
		fd.top = new FormAttachment(omp.getControl("LABEL_DELIMITER_PROCESS"),0,SWT.CENTER);
		fd.left = new FormAttachment(40,0);
		fd.width = 80;
		ctr.control.setLayoutData(fd);
		ctr.control.setToolTipText("The method to delimit packet.");
		// The combo index is the enum ordinal minus one, so ordinal 1 selects index 0 and ordinal
		// 4 selects index 3.
		ctr.select(config.OpDelimiterProcess.ordinal()-1);
		omp.listOpModeControl.add(ctr);

//		Force transmit:
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive,SWT.CENTER);
		ctr.controlName ="LABEL_FORCE_TRANSMIT";
		ctr.setText("Force transmit:");
		fd = new FormData();
		fd.top = new FormAttachment(omp.getControl("LABEL_DELIMITER_PROCESS"),10);
		fd.left = new FormAttachment(0,10);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);

		ctr = new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive,SWT.SINGLE|SWT.BORDER);
		ctr.controlName ="TEXT_FORCE_TRANSMIT";
		fd = new FormData();
		fd.top = new FormAttachment(omp.getControl("LABEL_FORCE_TRANSMIT"),0,SWT.CENTER);
		fd.left = new FormAttachment(40,0);
		fd.width =40;
		ctr.control.setLayoutData(fd);
		ctr.setText(String.valueOf(config.nOpForceTransmit));
		ctr.control.setToolTipText("Force transmition time out.");
		omp.listOpModeControl.add(ctr);

		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive,SWT.CENTER);
		ctr.controlName ="LABEL_FORCE_TRANSMIT_DESC";
		ctr.setText("(0-65535ms)");
		fd = new FormData();
		fd.top = new FormAttachment(omp.getControl("LABEL_FORCE_TRANSMIT"),0,SWT.CENTER);
		fd.left = new FormAttachment(omp.getControl("TEXT_FORCE_TRANSMIT"),5);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);


		omp.getComposite("GROUP_RIGHT_DATA_PACKING").pack();


//		Group Serial command mode
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Group(omp.groupUI,SWT.NULL);
		ctr.controlName = "GROUP_RIGHT_SCM";
		ctr.setLayout(new FormLayout());
		fd = new FormData();
		// Placed below the packed Data packing group, so that group must be built first.
		fd.top = new FormAttachment(omp.getControl("GROUP_RIGHT_DATA_PACKING"),10);
		fd.bottom = new FormAttachment(90);
		fd.left = new FormAttachment(50,0);
		fd.right = new FormAttachment(100,-5);
		ctr.setText("Serial command mode");
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		groupActive = (Composite) ctr.control;

//		Enable SCM
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Button(groupActive,SWT.CHECK|SWT.CENTER);
		ctr.controlName = "BUTTON_SCM_ENABLE";
		fd = new FormData();
		fd.top = new FormAttachment(0,10);
		fd.left = new FormAttachment(0,10);
		ctr.control.setLayoutData(fd);
		ctr.setText("Enable SCM mode");
		omp.listOpModeControl.add(ctr);
		tmpCtr = ctr.control;

		// Taken directly from ctr.control, since the checkbox was just created.
		tmpBtn = (Button)ctr.control;
		tmpBtn.setSelection(config.bScmEnable);
		tmpBtn.addSelectionListener(new SelectionAdapterForScmEn(omp));

//		Port number:
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive,SWT.NULL);
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,10);
		fd.left = new FormAttachment(0,20);
		ctr.control.setLayoutData(fd);
		ctr.setText("Port number:");
		omp.listOpModeControl.add(ctr);
		tmpCtr = ctr.control;

		ctr = new OpModePage.OpModeControl();
		ctr.control = new Combo(groupActive,SWT.BORDER|SWT.DROP_DOWN|SWT.READ_ONLY);
		ctr.controlName = "COMBO_SCM_PORT_NUMBER";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
		fd.left = new FormAttachment(40,0);
		fd.right = new FormAttachment(100,-5);
		ctr.control.setLayoutData(fd);
		ctr.control.setToolTipText("The port number to start SCM.");

		// Adds only "PORT1"; the loop bound sets how many serial ports are offered.
		for(int i=1;i<=1;i++){
			((Combo)ctr.control).add(String.format("PORT%d", i));
		}

		// nScmPort counts from 1 while combo indices count from 0, so port 1 selects index 0.
		ctr.select(config.nScmPort-1);
		omp.listOpModeControl.add(ctr);

//		SCM trigger mode:
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive,SWT.NULL);
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,10);
		fd.left = new FormAttachment(0,20);
		ctr.control.setLayoutData(fd);
		ctr.setText("SCM trigger mode:");
		omp.listOpModeControl.add(ctr);
		tmpCtr = ctr.control;

		ctr = new OpModePage.OpModeControl();
		ctr.control = new Combo(groupActive,SWT.BORDER|SWT.DROP_DOWN|SWT.READ_ONLY);
		ctr.controlName = "COMBO_SCM_TRIGGER_MODE";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
		fd.left = new FormAttachment(40);
		fd.right = new FormAttachment(100,-5);
		ctr.control.setLayoutData(fd);
		ctr.control.setToolTipText("The trigger mode of SCM.");
		((Combo)ctr.control).add(Enum_ScmTriggerMode.HwTrigger.strName);
		((Combo)ctr.control).add(Enum_ScmTriggerMode.SwTrigger.strName);
		((Combo)ctr.control).add(Enum_ScmTriggerMode.BootupSwTrigger.strName);
		((Combo)ctr.control).add(Enum_ScmTriggerMode.BreakTrigger.strName);
		// Same ordinal-minus-one mapping as the delimiter-process combo; the four entries above
		// must stay in enum order.
		ctr.select(config.ScmMode.ordinal()-1);
		omp.listOpModeControl.add(ctr);

//		1st character:
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive,SWT.NULL);
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,10);
		fd.left = new FormAttachment(0,20);
		ctr.control.setLayoutData(fd);
		ctr.setText("1st character:");
		omp.listOpModeControl.add(ctr);
		tmpCtr = ctr.control;

		ctr = new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive,SWT.SINGLE|SWT.BORDER);
		ctr.controlName = "TEXT_SCM_1ST_CH";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
		fd.left = new FormAttachment(40);
		fd.width = 40;
		ctr.control.setLayoutData(fd);
		// Lowercase hex without padding, e.g. 13 shows as "d" and 0x1B shows as "1b".
		ctr.setText(Integer.toHexString(config.nScmCh1));
		ctr.control.setToolTipText("The first software trigger character.");
		omp.listOpModeControl.add(ctr);

		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive,SWT.NULL);
		ctr.setText("(Hex)");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
		fd.left = new FormAttachment(omp.getControl("TEXT_SCM_1ST_CH"),5);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);


//		2nd character:
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive,SWT.NULL);
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,10);
		fd.left = new FormAttachment(0,20);
		ctr.control.setLayoutData(fd);
		ctr.setText("2nd character:");
		omp.listOpModeControl.add(ctr);
		tmpCtr = ctr.control;

		ctr = new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive,SWT.SINGLE|SWT.BORDER);
		ctr.controlName = "TEXT_SCM_2ND_CH";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
		fd.left = new FormAttachment(40);
		fd.width = 40;
		ctr.control.setLayoutData(fd);
		ctr.setText(Integer.toHexString(config.nScmCh2));
		ctr.control.setToolTipText("The second software trigger character.");
		omp.listOpModeControl.add(ctr);

		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive,SWT.NULL);
		ctr.setText("(Hex)");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
		fd.left = new FormAttachment(omp.getControl("TEXT_SCM_2ND_CH"),5);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);

//		3rd character:
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive,SWT.NULL);
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,10);
		fd.left = new FormAttachment(0,20);
		ctr.control.setLayoutData(fd);
		ctr.setText("3rd character:");
		omp.listOpModeControl.add(ctr);
		tmpCtr = ctr.control;

		ctr = new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive,SWT.SINGLE|SWT.BORDER);
		ctr.controlName = "TEXT_SCM_3RD_CH";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
		fd.left = new FormAttachment(40);
		fd.width = 40;
		ctr.control.setLayoutData(fd);
		ctr.setText(Integer.toHexString(config.nScmCh3));
		ctr.control.setToolTipText("The third software trigger character.");
		omp.listOpModeControl.add(ctr);

		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive,SWT.NULL);
		ctr.setText("(Hex)");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
		fd.left = new FormAttachment(omp.getControl("TEXT_SCM_3RD_CH"),5);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);


//		HW DIO:
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive,SWT.NULL);
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,10);
		fd.left = new FormAttachment(0,20);
		ctr.control.setLayoutData(fd);
		ctr.setText("HW DIO:");
		omp.listOpModeControl.add(ctr);
		tmpCtr = ctr.control;

		ctr = new OpModePage.OpModeControl();
		ctr.control = new Combo(groupActive,SWT.BORDER|SWT.DROP_DOWN|SWT.READ_ONLY);
		ctr.controlName = "COMBO_SCM_HW_DIO";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
		fd.left = new FormAttachment(40);
		fd.right = new FormAttachment(100,-5);
		ctr.control.setLayoutData(fd);
		ctr.control.setToolTipText("The number of DIO used in hardware trigger.");
		ctr.setText("DIO0");
		ctr.setText("DIO1");
		ctr.setText("DIO2");
		ctr.setText("DIO3");
		// nScmHwDio is used as the index directly, with no offset, so 0 selects the first entry.
		ctr.select(config.nScmHwDio);
		omp.listOpModeControl.add(ctr);


//		DIO trigger mode:
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive,SWT.NULL);
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,10);
		fd.left = new FormAttachment(0,20);
		ctr.control.setLayoutData(fd);
		ctr.setText("DIO trigger mode:");
		omp.listOpModeControl.add(ctr);
		tmpCtr = ctr.control;

		ctr = new OpModePage.OpModeControl();
		ctr.control = new Combo(groupActive,SWT.BORDER|SWT.DROP_DOWN|SWT.READ_ONLY);
		ctr.controlName = "COMBO_SCM_DIO_TRIGGER_MODE";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
		fd.left = new FormAttachment(40);
		fd.right = new FormAttachment(100,-5);
		ctr.control.setLayoutData(fd);
		ctr.control.setToolTipText("The hardware DIO tirgger mode.");
		ctr.setText("HW_LOW");
		ctr.setText("HW_HIGH");
		// nScmHwTrigger is used as the index directly, so 0 selects the first entry and 1 the
		// second.
		ctr.select(config.nScmHwTrigger);
		omp.listOpModeControl.add(ctr);



//		Boot up timeout:
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive,SWT.NULL);
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,10);
		fd.left = new FormAttachment(0,20);
		ctr.control.setLayoutData(fd);
		ctr.setText("Boot up timeout:");
		omp.listOpModeControl.add(ctr);
		tmpCtr = ctr.control;

		ctr = new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive,SWT.SINGLE|SWT.BORDER);
		ctr.controlName = "TEXT_SCM_BOOT_UP_TIMEOUT";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
		fd.left = new FormAttachment(40);
		fd.width = 40;
		ctr.control.setLayoutData(fd);
		// The timeout is shown in decimal milliseconds, matching the "(ms)" label next to it.
		ctr.setText(String.valueOf(config.lScmTimeout));
		ctr.control.setToolTipText("The duration of boot up time after SCM start.");
		omp.listOpModeControl.add(ctr);

		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive,SWT.CENTER);
		ctr.setText("(ms)");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
		fd.left = new FormAttachment(omp.getControl("TEXT_SCM_BOOT_UP_TIMEOUT"),5);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);


		// A blank label below the last SCM row. It is not added to listOpModeControl, so name
		// lookups and anything that walks that list never see it.
		Label lab = new Label(groupActive,SWT.CENTER);
		lab.setText("");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr);
		lab.setLayoutData(fd);

		// Runs only after every SCM control exists and is in the list, so the overall enable state
		// reaches all of them.
		OpModePage.SetSCMEnable(omp,config.bScmEnable);

		Combo cmb =  omp.getCombo("COMBO_SCM_TRIGGER_MODE");
		// Constructing the listener also applies the enable state for the trigger mode selected
		// now. It comes after SetSCMEnable so the per-mode state is applied on top of the overall
		// state.
		cmb.addSelectionListener(new SelectionAdapterForScm(omp,cmb.getSelectionIndex()));

		groupActive.pack();
		// Packed last, after all three groups are filled, so the page size covers them.
		omp.groupUI.pack();
		return omp;
	}

	/**
	 * Listener for the "Enable SCM mode" checkbox. It toggles every SCM control through
	 * SetSCMEnable.
	 */
	public class SelectionAdapterForScmEn extends SelectionAdapter {
		OpModePage omp;
		public SelectionAdapterForScmEn(OpModePage omp){
			this.omp = omp;
		}
		public void widgetSelected(SelectionEvent e) {
			boolean ret = ((Button)e.widget).getSelection();

			OpModePage.SetSCMEnable(omp, ret);

			// The mode-specific pass runs only when SCM is switched on. Switching off relies on
			// SetSCMEnable alone.
			if(ret){
				// The constructor applies the enable state for the current trigger mode
				new SelectionAdapterForScm(omp,omp.getCombo("COMBO_SCM_TRIGGER_MODE").getSelectionIndex());
			}
		}
	}

}
