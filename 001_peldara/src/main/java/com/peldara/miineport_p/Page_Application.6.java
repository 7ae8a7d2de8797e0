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

    // Enables or disables the SCM controls when the "Enable SCM mode" box is toggled.
    public class SelectionAdapterForScmEn extends SelectionAdapter
    {
        OpModePage omp;
        public SelectionAdapterForScmEn(OpModePage omp){ this.omp = omp; }
        public void widgetSelected(SelectionEvent e)
        {
            // ret mirrors the checkbox state after the click.
            boolean ret;
            if (((Button)e.widget).getSelection()){
                ret = true;
            }else{
                ret = false;
            }
            OpModePage.SetSCMEnable(omp, ret);
            if(ret == true)
            {
                // Only on enabling. The index passed is the trigger mode selected at the moment
                // the box is ticked.
                new SelectionAdapterForScm(omp, omp.getCombo("COMBO_SCM_TRIGGER_MODE").getSelectionIndex());
            }
        }
    }

    // Builds the pair-master page: port settings on the left, serial command mode on the right.
    private OpModePage PairMasterPage(Control top, Composite parent)
    {
        OpModePage.OpModeControl ctr;
        OpModePage omp = new OpModePage();
        FormData fd = null;
        omp.opMode = Enum_OpMode.PairMaster;
        omp.selectName = Enum_OpMode.PairMaster.strName;
        omp.topControl = top;
        omp.groupUI = new Composite(parent, SWT.NONE);
        omp.groupUI.setLayout(new FormLayout());
        fd= new FormData();
        // The page body sits 10 px under the given top control and fills the rest of the parent.
        fd.top = new FormAttachment(top, 10);
        fd.left = new FormAttachment(0);
        fd.bottom = new FormAttachment (100);
        fd.right = new FormAttachment (100);
        omp.groupUI.setLayoutData(fd);

        ctr = new OpModePage.OpModeControl();
        ctr.control = new Group(omp.groupUI, SWT.NONE);
        ctr.controlName = "GROUP_LEFT_PORT_SETTING";
        ctr.setLayout(new FormLayout());
        fd= new FormData();
        fd.top = new FormAttachment(omp.groupUI, 0, SWT.CENTER);
        // Both groups end at 90 % of the body height.
        fd.bottom = new FormAttachment(90);
        fd.left = new FormAttachment(0, 5);
        // The left group takes the left half, the right group the right half, with 5 px margins at
        // the outer edges and around the 50 % line.
        fd.right = new FormAttachment(50, -5);
        ctr.setText("Port setting");
        ctr.control.setLayoutData(fd);
        omp.listOpModeControl.add(ctr);
        Composite groupActive = (Composite)ctr.control;

        ctr = new OpModePage.OpModeControl();
        ctr.control = new Label(groupActive, SWT.CENTER);
        ctr.controlName = "LABEL_TCP_ALIVE_CHECK_TIME";
        ctr.setText("TCP alive check time:");
        fd= new FormData();
        fd.top = new FormAttachment(0, 10);
        fd.left = new FormAttachment(0, 10);
        ctr.control.setLayoutData(fd);
        omp.listOpModeControl.add(ctr);

        ctr = new OpModePage.OpModeControl();
        ctr.control = new Text(groupActive, SWT.BORDER | SWT.SINGLE);
        ctr.controlName = "TEXT_TCP_ALIVE_CHECK_TIME";
        fd= new FormData();
        fd.width = 40;
        // tmpCtr holds the row's label. The field and unit are centered on it vertically, and the
        // next row is attached below it.
        Control tmpCtr = omp.getControl("LABEL_TCP_ALIVE_CHECK_TIME");                
        fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
        // The value column starts at the horizontal midpoint of the group.
        fd.left = new FormAttachment(50, 0);        
        ctr.control.setLayoutData(fd);
        // nOpAliveCheckTime is shown in minutes. The 0–99 range is only stated in the label and is
        // not checked here.
        ctr.setText(String.valueOf(config.nOpAliveCheckTime));
        ctr.control.setToolTipText("Defines how long the MiiNePort will wait for a response\nto \"keep alive\" packets before closing the TCP\nconnection.");
        omp.listOpModeControl.add(ctr);

        ctr = new OpModePage.OpModeControl();
        ctr.control = new Label(groupActive, SWT.CENTER);
        ctr.setText("(0-99 min)");
        fd= new FormData();
        fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
        // getControl looks up by name, so the text field must already be in listOpModeControl
        // before this lookup.
        fd.left = new FormAttachment(omp.getControl("TEXT_TCP_ALIVE_CHECK_TIME"), 2);
        ctr.control.setLayoutData(fd);
        omp.listOpModeControl.add(ctr);


        ctr = new OpModePage.OpModeControl();
        ctr.control = new Label(groupActive, SWT.CENTER);
        ctr.controlName = "LABEL_DESTINATION_IP";
        ctr.setText("Destination IP:");
        fd= new FormData();
        // The next row starts 10 px under the alive-check label, not under its taller text field.
        fd.top = new FormAttachment(tmpCtr, 10);
        fd.left = new FormAttachment(0, 10);
        ctr.control.setLayoutData(fd);
        omp.listOpModeControl.add(ctr);

        // From here on, the IP field, the "Port" label and the port field all center on this
        // label.
        tmpCtr = omp.getControl("LABEL_DESTINATION_IP");
        ctr = new OpModePage.OpModeControl();
        ctr.control = new Text(groupActive, SWT.BORDER | SWT.SINGLE);
        ctr.controlName = "TEXT_PAIR_MASTER_IP";
        fd= new FormData();
        fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
        fd.left = new FormAttachment(50, 0);
        // The row is split across the group's width: IP 50–80 %, "Port" label 80–90 %, port field
        // 90–100 %, each 2 px short of its right edge.
        fd.right = new FormAttachment(80, -2);
        ctr.control.setLayoutData(fd);
        ctr.setText(config.strPairMasterDestIp);
        ctr.control.setToolTipText("Destination IP address or domain name.");
        omp.listOpModeControl.add(ctr);
        
        ctr = new OpModePage.OpModeControl();
        ctr.control = new Label(groupActive, SWT.CENTER);
        ctr.setText("Port");
        fd= new FormData();
        fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
        fd.left = new FormAttachment(80);
        fd.right = new FormAttachment(90, -2);
        ctr.control.setLayoutData(fd);
        omp.listOpModeControl.add(ctr);

        ctr = new OpModePage.OpModeControl();
        ctr.control = new Text(groupActive, SWT.BORDER | SWT.SINGLE);
        ctr.controlName = "TEXT_PAIR_MASTER_PORT";
        fd= new FormData();
        fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
        fd.left = new FormAttachment(90);
        fd.right = new FormAttachment(100, -2);
        ctr.control.setLayoutData(fd);
        ctr.setText(String.valueOf(config.nPairMasterDestPort));
        ctr.control.setToolTipText("Destination IP address.");
        omp.listOpModeControl.add(ctr);

        // Packs the left group before the right group is built, so its size is final before the
        // second half is laid out.
        omp.getComposite("GROUP_LEFT_PORT_SETTING").pack();

        ctr = new OpModePage.OpModeControl();
        ctr.control = new Group(omp.groupUI, SWT.NONE);
        ctr.controlName = "GROUP_RIGHT_SCM";
        ctr.setLayout(new FormLayout());
        fd= new FormData();
        fd.top = new FormAttachment(top);
        fd.bottom = new FormAttachment(90);
        fd.left = new FormAttachment(50, 0);
        fd.right = new FormAttachment(100, -5);
        ctr.setText("Serial command mode");
        ctr.control.setLayoutData(fd);
        omp.listOpModeControl.add(ctr);
        groupActive = (Composite)ctr.control;
        
        ctr = new OpModePage.OpModeControl();
        ctr.control = new Button(groupActive, SWT.CENTER | SWT.CHECK);
        ctr.controlName = "BUTTON_SCM_ENABLE";
        fd = new FormData();
        fd.top = new FormAttachment(0, 10);
        fd.left = new FormAttachment(0, 10);
        ctr.control.setLayoutData(fd);
        ctr.setText("Enable SCM mode");
        omp.listOpModeControl.add(ctr);
        tmpCtr = ctr.control;
        Button tmpBtn = (Button) ctr.control;
        // The checkbox starts from config.bScmEnable. The listener is attached only afterwards.
        tmpBtn.setSelection(config.bScmEnable);
        tmpBtn.addSelectionListener(new SelectionAdapterForScmEn(omp));

        ctr = new OpModePage.OpModeControl();
        ctr.control = new Label(groupActive,SWT.NONE);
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
        // In the SCM group, labels are indented 20 px and value controls start at 40 % of the
        // group's width.
        fd.left = new FormAttachment(40, 0);
        fd.right = new FormAttachment(100, -5);
        ctr.control.setLayoutData(fd);
        ctr.control.setToolTipText("The port number to start SCM.");
        for (int i = 1;i <= 1; i++)
            ((Combo)(ctr.control)).add(String.format("PORT%d", i));
        // nScmPort is 1-based while combo indexes are 0-based, so port 1 selects index 0. The loop
        // adds only "PORT1", so only an nScmPort of 1 matches an item.
        ctr.select(config.nScmPort - 1);        
        omp.listOpModeControl.add(ctr);

        ctr = new OpModePage.OpModeControl();
        ctr.control = new Label(groupActive,SWT.NONE);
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
        ((Combo)(ctr.control)).add(Enum_ScmTriggerMode.HwTrigger.strName);
        ((Combo)(ctr.control)).add(Enum_ScmTriggerMode.SwTrigger.strName);
        ((Combo)(ctr.control)).add(Enum_ScmTriggerMode.BootupSwTrigger.strName);
        ((Combo)(ctr.control)).add(Enum_ScmTriggerMode.BreakTrigger.strName);
        // The combo index is the enum ordinal minus one, so the four items must stay in enum
        // order. An ordinal of 2 selects the second item, "SwTrigger" if the enum lists these four
        // after one extra constant.
        ctr.select(config.ScmMode.ordinal()-1);        
        omp.listOpModeControl.add(ctr);

        ctr = new OpModePage.OpModeControl();
        ctr.control = new Label(groupActive,SWT.NONE);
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
        fd= new FormData();
        fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
        fd.left = new FormAttachment(40);
        fd.width = 40;
        ctr.control.setLayoutData(fd);
        // Shown as lowercase hex without prefix or padding. For example 13 becomes "d" and 0x1B
        // becomes "1b". A negative value would show all eight hex digits.
        ctr.setText(Integer.toHexString(config.nScmCh1));
        ctr.control.setToolTipText("The first software trigger character.");
        omp.listOpModeControl.add(ctr);

        ctr = new OpModePage.OpModeControl();
        ctr.control = new Label(groupActive, SWT.NONE);
        ctr.setText("(Hex)");
        fd= new FormData();
        fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
        // Places "(Hex)" 5 px right of the field, so the field has to be registered under this
        // name first.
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
        fd= new FormData();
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
        ctr.control = new Text(groupActive, SWT.BORDER | SWT.SINGLE);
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
        // nScmHwDio is used directly as the zero-based item index, so DIO0 is 0.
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
        // nScmHwTrigger is used directly as the zero-based item index, in the order HW_LOW,
        // HW_HIGH.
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
        fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
        fd.left = new FormAttachment(40);
        fd.width = 40;
        ctr.control.setLayoutData(fd);
        // lScmTimeout is shown as a decimal number of milliseconds.
        ctr.setText(String.valueOf(config.lScmTimeout));
        ctr.control.setToolTipText("The duration of boot up time after SCM start.");
        omp.listOpModeControl.add(ctr);

        ctr = new OpModePage.OpModeControl();
        ctr.control = new Label(groupActive, SWT.CENTER);
        ctr.setText("(ms)");
        fd= new FormData();
        fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
        fd.left = new FormAttachment(omp.getControl("TEXT_SCM_BOOT_UP_TIMEOUT"), 5);
        ctr.control.setLayoutData(fd);
        omp.listOpModeControl.add(ctr);

        // An empty label below the boot-up timeout row adds one more row to the group's packed
        // height.
        Label lab = new Label(groupActive, SWT.CENTER);
        lab.setText("");
        fd = new FormData();
        fd.top = new FormAttachment(tmpCtr);
        lab.setLayoutData(fd);

        // Runs only after every SCM control has been added to listOpModeControl, so the initial
        // enabled state from config.bScmEnable covers the whole right group.
        OpModePage.SetSCMEnable(omp, config.bScmEnable);
        Combo cmb = omp.getCombo("COMBO_SCM_TRIGGER_MODE");
        // The index passed here is the trigger mode selected from config while the page is built,
        // not any later choice.
        cmb.addSelectionListener(new SelectionAdapterForScm(omp, cmb.getSelectionIndex()));
        // The right group is packed first, then the whole body, so the body is sized from both
        // finished groups.
        groupActive.pack();
        omp.groupUI.pack(); 
        return omp;
    }

}
