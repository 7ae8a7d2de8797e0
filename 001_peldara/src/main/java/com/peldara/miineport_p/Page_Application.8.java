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
	private MiiNePortConfig config;
	
	/**
	 * Enabling SCM first applies the blanket enable and then reapplies the enable state that
	 * matches the current trigger mode. Disabling SCM applies only the blanket state.
	 */
	public class SelectionAdapterForScmEn extends SelectionAdapter{
		OpModePage omp;
		public SelectionAdapterForScmEn(OpModePage omp){
			this.omp=omp;
		}

		public void widgetSelected(SelectionEvent e) {	

			boolean bEnable=((Button)e.widget).getSelection();
			OpModePage.SetSCMEnable(omp, bEnable);
			if(bEnable){
				//the constructor applies the enable state of the trigger mode controls
				new SelectionAdapterForScm(omp, omp.getCombo("COMBO_SCM_TRIGGER_MODE").getSelectionIndex());
			} 
			
		}

	}
	
	/**
	 * Builds the Ethernet modem page. Every control goes into omp.listOpModeControl, and each
	 * lookup by name below comes only after the control with that name was added.
	 */
	private OpModePage EthernetModemPage(Control top, Composite parent){

		FormData fd;
		int i;
		Control tmpCtr;
		OpModePage.OpModeControl ctr;
		
		OpModePage omp=new OpModePage();
		omp.opMode=Enum_OpMode.EModem;
		omp.selectName=Enum_OpMode.EModem.strName;
		omp.topControl=top;
		
		omp.groupUI = new Composite(parent, SWT.NONE);
		omp.groupUI.setLayout(new FormLayout());
		fd = new FormData();

		// The page sits 10 pixels below the given top control and fills the rest of the parent.
		fd.top = new FormAttachment(top, 10);
		fd.left = new FormAttachment(0, 0);
		fd.bottom = new FormAttachment(100, 0);
		fd.right = new FormAttachment(100, 0);
		
		omp.groupUI.setLayoutData(fd);

		//port setting
		ctr=new OpModePage.OpModeControl();
		ctr.control = new Group(omp.groupUI, SWT.NONE);
		ctr.controlName="GROUP_LEFT_PORT_SETTING";
		ctr.setLayout(new FormLayout());
		fd = new FormData();
		
		fd.top = new FormAttachment(omp.groupUI, 0, SWT.CENTER);
		fd.bottom = new FormAttachment(90, 0);
		fd.left = new FormAttachment(0, 5);
		// The left group spans 0 to 50 percent of the width with 5-pixel inner margins. The right
		// group starts at 50 percent.
		fd.right = new FormAttachment(50, -5);
		
		ctr.setText("Port setting");
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		
		Composite groupActive=(Composite)ctr.control; 
		
		//port setting:TCP alive check time
		ctr=new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.CENTER);
		ctr.controlName="LABEL_TCP_ALIVE_CHECK_TIME";
		ctr.setText("TCP alive check time:");
		fd = new FormData();
		fd.top = new FormAttachment(0, 10);
		fd.left = new FormAttachment(0, 10);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		
		ctr=new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive, SWT.SINGLE|SWT.BORDER);
		ctr.controlName="TEXT_TCP_ALIVE_CHECK_TIME";
		fd = new FormData();
		fd.width = 40;
		// The alive check label is kept as the anchor, so the unit label centres on it and the TCP
		// port row is placed 10 pixels below it.
		tmpCtr=omp.getControl("LABEL_TCP_ALIVE_CHECK_TIME");
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(50, 0);
		ctr.control.setLayoutData(fd);
		// The value is shown in decimal. The 0-99 range on the label beside this field is not
		// enforced here.
		ctr.setText(String.valueOf(config.nOpAliveCheckTime));
		ctr.control.setToolTipText("Defines how long the MiiNePort will wait for a response\nto \"keep alive\" packets before closing the TCP\nconnection.");	
		omp.listOpModeControl.add(ctr);

		ctr=new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.CENTER);
		ctr.setText("(0-99 min)");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment( omp.getControl("TEXT_TCP_ALIVE_CHECK_TIME"), 2);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		
		//port
		ctr=new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.CENTER);
		ctr.setText("TCP port:");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 10);
		fd.left = new FormAttachment(0, 10);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		tmpCtr=ctr.control;
		ctr=new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive, SWT.SINGLE|SWT.BORDER);
		ctr.controlName="TEXT_ETHERNET_MODEM_PORT";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(50);
		fd.right = new FormAttachment( 80, -2);
		fd.width = 40;
		ctr.control.setLayoutData(fd);
		ctr.setText(String.valueOf(config.nEtherPort));
		ctr.control.setToolTipText("Local listen port.");
		omp.listOpModeControl.add(ctr);
		
		// The left group is packed once all of its children exist, so its size covers both rows.
		omp.getComposite("GROUP_LEFT_PORT_SETTING").pack();	
		
		//SCM setting
		ctr=new OpModePage.OpModeControl();
		ctr.control = new Group(omp.groupUI, SWT.NONE);
		ctr.controlName="GROUP_RIGHT_SCM";
		ctr.setLayout(new FormLayout());
		fd = new FormData();
		
		fd.top = new FormAttachment(top, 0);
		fd.bottom = new FormAttachment(90, 0);
		fd.left = new FormAttachment(50, 0);
		fd.right = new FormAttachment(100, -5);
	
		ctr.setText("Serial command mode");
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		groupActive=(Composite)ctr.control;//SCM
	
		
		ctr=new OpModePage.OpModeControl();
		ctr.control = new Button(groupActive, SWT.CHECK|SWT.CENTER);
		ctr.controlName="BUTTON_SCM_ENABLE";
		fd = new FormData();
		fd.top = new FormAttachment(0, 10);
		fd.left = new FormAttachment(0, 10);
		ctr.control.setLayoutData(fd);
		ctr.setText("Enable SCM mode");
		omp.listOpModeControl.add(ctr);
		
		// From here on, tmpCtr always holds the label of the previous row. Each new row's label
		// attaches 10 pixels below it, and the row's input control is vertically centred on its
		// own label.
		tmpCtr=ctr.control;
		Button tmpBtn=(Button)ctr.control;
		tmpBtn.setSelection(config.bScmEnable);
		tmpBtn.addSelectionListener(new SelectionAdapterForScmEn(omp));
		

		ctr=new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 10);
		fd.left = new FormAttachment(0, 20);
		ctr.control.setLayoutData(fd);
		ctr.setText("Port number:");
		omp.listOpModeControl.add(ctr);
		tmpCtr=ctr.control;
		ctr=new OpModePage.OpModeControl();
		ctr.control = new Combo(groupActive, SWT.READ_ONLY|SWT.DROP_DOWN|SWT.BORDER);
		ctr.controlName="COMBO_SCM_PORT_NUMBER";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(40, 0);
		fd.right = new FormAttachment(100, -5);
		ctr.control.setLayoutData(fd);
		ctr.control.setToolTipText("The port number to start SCM.");	
		// Only "PORT1" is added. Offering more ports means raising the upper bound here, and
		// nScmPort then still maps to index nScmPort-1.
		for(i=1;i<=1;i++){
			((Combo)ctr.control).add(String.format("PORT%d", i));			
		}
		// Port numbers in the config start at 1 and combo indexes start at 0, so nScmPort 1
		// selects "PORT1" at index 0.
		ctr.select(config.nScmPort-1);
		omp.listOpModeControl.add(ctr);
		
		ctr=new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 10);
		fd.left = new FormAttachment(0, 20);
		ctr.control.setLayoutData(fd);
		ctr.setText("SCM trigger mode:");
		omp.listOpModeControl.add(ctr);
		tmpCtr=ctr.control;
		ctr=new OpModePage.OpModeControl();
		ctr.control = new Combo(groupActive, SWT.READ_ONLY|SWT.DROP_DOWN|SWT.BORDER);
		ctr.controlName="COMBO_SCM_TRIGGER_MODE";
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
		// The combo holds four modes at indexes 0 to 3, so the index is the enum ordinal minus
		// one: ordinal 1 selects index 0 and ordinal 4 selects index 3. The add order above must
		// stay in step with the enum order shifted by one.
		ctr.select(config.ScmMode.ordinal()-1);
		omp.listOpModeControl.add(ctr);
		
		//trigger
		ctr=new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 10);
		fd.left = new FormAttachment(0, 20);
		ctr.control.setLayoutData(fd);
		ctr.setText("1st character:");
		omp.listOpModeControl.add(ctr);
		tmpCtr=ctr.control;
		ctr=new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive, SWT.SINGLE|SWT.BORDER);
		ctr.controlName="TEXT_SCM_1ST_CH";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(40);	
		fd.width = 40;
		ctr.control.setLayoutData(fd);
		// The value is shown as bare lowercase hex with no prefix or padding. For example, 13
		// becomes "d" and 27 becomes "1b".
		ctr.setText(Integer.toHexString(config.nScmCh1));
		ctr.control.setToolTipText("The first software trigger character.");
		omp.listOpModeControl.add(ctr);
		
		ctr=new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.NONE);
		ctr.setText("(Hex)");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(omp.getControl("TEXT_SCM_1ST_CH"), 5);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		
		ctr=new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 10);
		fd.left = new FormAttachment(0, 20);
		ctr.control.setLayoutData(fd);
		ctr.setText("2nd character:");
		omp.listOpModeControl.add(ctr);
		tmpCtr=ctr.control;
		ctr=new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive, SWT.SINGLE|SWT.BORDER);
		ctr.controlName="TEXT_SCM_2ND_CH";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(40);	
		fd.width = 40;
		ctr.control.setLayoutData(fd);
		ctr.setText(Integer.toHexString(config.nScmCh2));
		ctr.control.setToolTipText("The second software trigger character.");
		omp.listOpModeControl.add(ctr);
		
		ctr=new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.NONE);
		ctr.setText("(Hex)");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(omp.getControl("TEXT_SCM_2ND_CH"), 5);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		
		ctr=new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 10);
		fd.left = new FormAttachment(0, 20);
		ctr.control.setLayoutData(fd);
		ctr.setText("3rd character:");
		omp.listOpModeControl.add(ctr);
		tmpCtr=ctr.control;
		ctr=new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive, SWT.SINGLE|SWT.BORDER);
		ctr.controlName="TEXT_SCM_3RD_CH";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(40);	
		fd.width = 40;
		ctr.control.setLayoutData(fd);
		ctr.setText(Integer.toHexString(config.nScmCh3));
		ctr.control.setToolTipText("The third software trigger character.");
		omp.listOpModeControl.add(ctr);
		
		ctr=new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.NONE);
		ctr.setText("(Hex)");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(omp.getControl("TEXT_SCM_3RD_CH"), 5);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		
		//hw signal
		ctr=new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 10);
		fd.left = new FormAttachment(0, 20);
		ctr.control.setLayoutData(fd);
		ctr.setText("HW DIO:");
		omp.listOpModeControl.add(ctr);
		tmpCtr=ctr.control;
		ctr=new OpModePage.OpModeControl();
		ctr.control = new Combo(groupActive, SWT.READ_ONLY|SWT.DROP_DOWN|SWT.BORDER);
		ctr.controlName="COMBO_SCM_HW_DIO";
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
		// Unlike the port number, nScmHwDio is used as the index with no offset, so 0 selects the
		// first entry.
		ctr.select(config.nScmHwDio);
		omp.listOpModeControl.add(ctr);
		
		ctr=new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 10);
		fd.left = new FormAttachment(0, 20);
		ctr.control.setLayoutData(fd);
		ctr.setText("DIO trigger mode:");
		omp.listOpModeControl.add(ctr);
		tmpCtr=ctr.control;
		ctr=new OpModePage.OpModeControl();
		ctr.control = new Combo(groupActive, SWT.READ_ONLY|SWT.DROP_DOWN|SWT.BORDER);
		ctr.controlName="COMBO_SCM_DIO_TRIGGER_MODE";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(40);
		fd.right = new FormAttachment(100, -5);
		ctr.control.setLayoutData(fd);
		ctr.control.setToolTipText("The hardware DIO tirgger mode.");
		ctr.setText("HW_LOW");
		ctr.setText("HW_HIGH");
		// nScmHwTrigger is used directly as the index, so 0 selects the first entry.
		ctr.select(config.nScmHwTrigger);
		omp.listOpModeControl.add(ctr);		
		
		//boot up timeout				
		ctr=new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 10);
		fd.left = new FormAttachment(0, 20);
		ctr.control.setLayoutData(fd);
		ctr.setText("Boot up timeout:");
		omp.listOpModeControl.add(ctr);
		tmpCtr=ctr.control;
		ctr=new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive, SWT.SINGLE|SWT.BORDER);
		ctr.controlName="TEXT_SCM_BOOT_UP_TIMEOUT";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(40);
		fd.width = 40;
		ctr.control.setLayoutData(fd);
		ctr.setText(String.valueOf(config.lScmTimeout));
		ctr.control.setToolTipText("The duration of boot up time after SCM start.");
		omp.listOpModeControl.add(ctr);
		
		ctr=new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.CENTER);
		ctr.setText("(ms)");		
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(omp.getControl("TEXT_SCM_BOOT_UP_TIMEOUT"), 5);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		
		
		// This empty label is attached directly under the boot up timeout row, so it is the last
		// child in the group when it is packed.
		Label lab=new Label(groupActive, SWT.CENTER);
		lab.setText("");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr);
		lab.setLayoutData(fd);
		
		// Order matters: the blanket SCM enable is applied first, and the trigger mode adapter
		// built next then sets the trigger mode controls on top of it. Swapping these two steps
		// would let the blanket state override the per-mode state.
		OpModePage.SetSCMEnable(omp, config.bScmEnable);				
		Combo cmb=omp.getCombo("COMBO_SCM_TRIGGER_MODE");
		// This runs only after the trigger mode combo has been filled and selected, so the index
		// passed in matches the loaded configuration.
		SelectionAdapterForScm sa=new SelectionAdapterForScm(omp, cmb.getSelectionIndex());
		cmb.addSelectionListener(sa);

		// The SCM group is packed before the page composite so the page is sized from the group's
		// final size.
		groupActive.pack();	
		omp.groupUI.pack();
		
		return omp;		
	}

}
