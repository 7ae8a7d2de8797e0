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
	 * Source of every initial value shown on this page. It is read while the page's controls are
	 * built.
	 */
	private MiiNePortConfig config;	

	// Enables or disables the SCM controls when the "Enable SCM mode" check box changes.
	public class SelectionAdapterForScmEn extends SelectionAdapter{
		OpModePage omp;
		
		public SelectionAdapterForScmEn(OpModePage omp){
			this.omp = omp;
		}
		public void widgetSelected(SelectionEvent e) {
			// The cast holds because this adapter is attached only to the "Enable SCM mode" check
			// box (see 153).
			boolean ret = ((Button)e.widget).getSelection();
			OpModePage.SetSCMEnable(omp, ret);
			if (ret){
				// Runs only when the box becomes checked, and passes the trigger-mode combo's
				// selection index as it stands at that moment.
				new SelectionAdapterForScm(omp, omp.getCombo("COMBO_SCM_TRIGGER_MODE").getSelectionIndex());
			}
		}		
	}
	
	// Builds the pair-slave operation mode page: port settings on the left, serial command mode on the right.
	private OpModePage PairSlavePage(Control top, Composite parent){
		FormData fd = null;
		OpModePage omp = new OpModePage();
		omp.opMode = Enum_OpMode.PairSlave;
		omp.selectName = Enum_OpMode.PairSlave.strName;
		omp.topControl = top;
		omp.groupUI = new Composite(parent, SWT.NONE);
		omp.groupUI.setLayout(new FormLayout());
		fd = new FormData();
		fd.top = new FormAttachment (top, 10);
		fd.left = new FormAttachment (0);
		fd.bottom = new FormAttachment (100);
		fd.right = new FormAttachment (100);
		omp.groupUI.setLayoutData(fd);
		
		OpModePage.OpModeControl ctr = new OpModePage.OpModeControl();
		ctr.control = new Group(omp.groupUI, SWT.NONE);
		ctr.controlName = "GROUP_LEFT_PORT_SETTING";
		ctr.setLayout(new FormLayout());
		fd = new FormData();
		fd.top = new FormAttachment (omp.groupUI, 0, SWT.CENTER);
		fd.bottom = new FormAttachment (90);
		fd.left = new FormAttachment(0, 5);
		fd.right = new FormAttachment(50, -5);
		ctr.setText("Port setting");
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		Composite groupActive = (Composite) ctr.control;
		
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.CENTER);		
		ctr.controlName = "LABEL_TCP_ALIVE_CHECK_TIME";
		ctr.setText("TCP alive check time:");
		fd = new FormData();
		fd.top = new FormAttachment(0, 10);
		fd.left = new FormAttachment(0, 10);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive, SWT.SINGLE | SWT.BORDER);
		ctr.controlName = "TEXT_TCP_ALIVE_CHECK_TIME";
		fd = new FormData();
		fd.width = 40;
		// Lookups by controlName find only controls already added to listOpModeControl. Each field
		// therefore has to be named and added before a later row or suffix label looks it up, as
		// at 98.
		Control tmpCtr = omp.getControl("LABEL_TCP_ALIVE_CHECK_TIME");
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(50, 0);
		ctr.control.setLayoutData(fd);
		// Shown in decimal. The "(0-99 min)" label states the range, but no check is made here.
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
		fd.left = new FormAttachment(omp.getControl("TEXT_TCP_ALIVE_CHECK_TIME"), 2);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.CENTER);		
		ctr.setText("TCP port:");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 10);
		fd.left = new FormAttachment(0, 10);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		// tmpCtr always holds the label of the newest row. The next row is placed 10 px below it,
		// and that row's field and suffix label are centred on the label.
		tmpCtr = ctr.control;
		
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive, SWT.SINGLE | SWT.BORDER);
		ctr.controlName = "TEXT_PAIR_SLAVE_PORT";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(50);
		fd.right = new FormAttachment(80, -2);
		fd.width = 40;
		ctr.control.setLayoutData(fd);
		ctr.setText(String.valueOf(config.nPairSlavePort));
		ctr.control.setToolTipText("Local listen port.");
		omp.listOpModeControl.add(ctr);
		
		// The left group is complete at this point and is sized before the right group is built.
		omp.getComposite("GROUP_LEFT_PORT_SETTING").pack();
		
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Group(omp.groupUI, SWT.NONE);
		ctr.controlName = "GROUP_RIGHT_SCM";
		ctr.setLayout(new FormLayout());
		fd = new FormData();
		fd.top = new FormAttachment (top);
		fd.bottom = new FormAttachment (90);
		fd.left = new FormAttachment(50, 0);
		fd.right = new FormAttachment(100, -5);
		ctr.setText("Serial command mode");
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		// From here on groupActive is the SCM group, so every control below is created inside it.
		groupActive = (Composite) ctr.control;
		
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Button(groupActive, SWT.CHECK | SWT.CENTER);
		ctr.controlName = "BUTTON_SCM_ENABLE";
		fd = new FormData();
		fd.top = new FormAttachment(0, 10);
		fd.left = new FormAttachment(0, 10);
		ctr.control.setLayoutData(fd);
		ctr.setText("Enable SCM mode");
		omp.listOpModeControl.add(ctr);
		tmpCtr = ctr.control;
		Button tmpBtn = (Button) ctr.control;
		tmpBtn.setSelection(config.bScmEnable);
		// Button.setSelection does not raise a selection event, so this listener does not see the
		// initial state; 384 applies config.bScmEnable to the page separately.
		tmpBtn.addSelectionListener(new SelectionAdapterForScmEn(omp));
		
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
		ctr.control = new Combo(groupActive, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER);
		ctr.controlName = "COMBO_SCM_PORT_NUMBER";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(40, 0);
		fd.right = new FormAttachment(100, -5);
		ctr.control.setLayoutData(fd);
		ctr.control.setToolTipText("The port number to start SCM.");
		for (int i = 1; i <= 1; i++ ){
			((Combo) ctr.control).add(String.format("PORT%d", i));
		}
		// Items are "PORT1" upward, so port numbers are 1-based and indices 0-based: nScmPort = 1
		// selects index 0. The loop at 174 adds only PORT1, so 1 is the only value that lands on
		// an item.
		ctr.select(config.nScmPort - 1);	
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
		ctr.control = new Combo(groupActive, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER);
		ctr.controlName = "COMBO_SCM_TRIGGER_MODE";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(40);
		fd.right = new FormAttachment(100, -5);
		ctr.control.setLayoutData(fd);
		ctr.control.setToolTipText("The trigger mode of SCM.");
		((Combo) ctr.control).add(Enum_ScmTriggerMode.HwTrigger.strName);
		((Combo) ctr.control).add(Enum_ScmTriggerMode.SwTrigger.strName);
		((Combo) ctr.control).add(Enum_ScmTriggerMode.BootupSwTrigger.strName);
		((Combo) ctr.control).add(Enum_ScmTriggerMode.BreakTrigger.strName);
		// The combo's items must follow the enum's declared order, shifted down by one. For
		// example, HwTrigger at ordinal 1 lands on index 0 and BreakTrigger at ordinal 4 lands on
		// index 3. Reordering either the enum or the add calls above breaks this mapping.
		ctr.select(config.ScmMode.ordinal() - 1);		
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
		ctr.control = new Text(groupActive, SWT.SINGLE | SWT.BORDER);
		ctr.controlName = "TEXT_SCM_1ST_CH";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(40);
		fd.width = 40;
		ctr.control.setLayoutData(fd);
		// Shown as lowercase hex without a prefix or padding, for example 13 -> "d" and 10 -> "a",
		// which is why an "(Hex)" suffix label sits next to the field.
		ctr.setText(Integer.toHexString(config.nScmCh1));
		ctr.control.setToolTipText("The first software trigger character.");
		omp.listOpModeControl.add(ctr);
	
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.NONE);
		ctr.setText("(Hex)");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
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
		ctr.control = new Text(groupActive, SWT.SINGLE | SWT.BORDER);
		ctr.controlName = "TEXT_SCM_2ND_CH";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(40);
		fd.width = 40;
		ctr.control.setLayoutData(fd);
		ctr.setText(Integer.toHexString(config.nScmCh2));
		ctr.control.setToolTipText("The second software trigger character.");
		omp.listOpModeControl.add(ctr);
		
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.NONE);
		ctr.setText("(Hex)");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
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
		ctr.control = new Text(groupActive, SWT.SINGLE | SWT.BORDER);
		ctr.controlName = "TEXT_SCM_3RD_CH";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(40);
		fd.width = 40;
		ctr.control.setLayoutData(fd);
		ctr.setText(Integer.toHexString(config.nScmCh3));
		ctr.control.setToolTipText("The third software trigger character.");
		omp.listOpModeControl.add(ctr);
		
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.NONE);
		ctr.setText("(Hex)");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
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
		ctr.control = new Combo(groupActive, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER);
		ctr.controlName = "COMBO_SCM_HW_DIO";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(40);
		fd.right = new FormAttachment(100, -5);
		ctr.control.setLayoutData(fd);
		ctr.control.setToolTipText("The number of DIO used in hardware trigger.");
		ctr.setText("DIO0"); ctr.setText("DIO1"); ctr.setText("DIO2"); ctr.setText("DIO3");
		// nScmHwDio is used as an index with no offset, unlike the port and trigger-mode combos. 0
		// is the first item.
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
		ctr.control = new Combo(groupActive, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER);
		ctr.controlName = "COMBO_SCM_DIO_TRIGGER_MODE";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(40);
		fd.right = new FormAttachment(100, -5);
		ctr.control.setLayoutData(fd);
		ctr.control.setToolTipText("The hardware DIO tirgger mode.");
		ctr.setText("HW_LOW");
		ctr.setText("HW_HIGH");
		// nScmHwTrigger is also used as an index with no offset. The order of the two setText
		// calls above fixes what 0 and 1 mean.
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
		ctr.control = new Text(groupActive, SWT.SINGLE | SWT.BORDER);
		ctr.controlName = "TEXT_SCM_BOOT_UP_TIMEOUT";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(40);
		fd.width = 40;
		ctr.control.setLayoutData(fd);
		// Shown in decimal and read as milliseconds, per the "(ms)" label placed after it.
		ctr.setText(String.valueOf(config.lScmTimeout));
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

		// empty label below the last row, keeps bottom spacing in the group
		Label lab = new Label(groupActive, SWT.CENTER);
		lab.setText("");
		fd = new FormData();
		// Attached to the last row's label ("Boot up timeout:") with no offset.
		fd.top = new FormAttachment(tmpCtr);
		lab.setLayoutData(fd);
		
		// This runs only after the whole control list is built, so any lookup it makes by name can
		// reach every SCM control. The state comes from config, not from the check box event.
		OpModePage.SetSCMEnable(omp, config.bScmEnable);
		Combo cmb = omp.getCombo("COMBO_SCM_TRIGGER_MODE");
		// The index passed in is taken once, here, and reflects the selection made from
		// config.ScmMode at 203.
		cmb.addSelectionListener(new SelectionAdapterForScm(omp, cmb.getSelectionIndex()));
		
		groupActive.pack();
		omp.groupUI.pack();
		return omp;		
	}	

}
