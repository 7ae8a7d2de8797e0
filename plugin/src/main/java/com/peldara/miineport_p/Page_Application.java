/*
 * Builds a wizard page with a mode combo across the top and one settings panel per mode stacked
 * below it, where only the panel named by the combo is visible. createControl asks GetOpModePage
 * for panels by index until it gets null. It adds each panel's name to the combo and records the
 * panel in the static OpModePage.listOpModePage, which SetVisible walks to show one panel and hide
 * the rest. Each builder registers its widgets under string names in the panel's
 * listOpModeControl, and later rows and listeners find earlier widgets by those names, so a widget
 * must be added before anything looks it up. Fields start from the shared MiiNePortConfig, and
 * selection adapters enable or disable dependent fields and write some choices straight back to
 * that config.
 */
package com.peldara.miineport_p;

import java.util.ArrayList;

import com.peldara.personal.GenUtil;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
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
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Text;

/*
 * Wizard page that lets the user choose the application mode and set up the
 * option page belonging to that mode.
 */
public class Page_Application extends WizardPage
{
    /**
     * The caller's settings object. Every builder reads its starting field values from it. The
     * delimiter adapters and the sample-application listener write into it while the page is open,
     * so those changes reach the config as they happen rather than when the wizard ends.
     */
    private MiiNePortConfig config;
    private final String MSG_TITLE = "MiiNePort-SDK Project";

    /*
     *
     * 	////////////////////////////////////////////////////////////////////////////////
     * 	// OpModePage
     * 	////////////////////////////////////////////////////////////////////////////////
     *
     */
    static public class OpModePage
    {
        /**
         * Mode this panel configures. createControl compares it with config.DefaultOpMode to
         * decide which combo entry is selected when the page first appears.
         */
        public Enum_OpMode opMode;
        /**
         * Root composite of the panel. Every builder attaches its root in the same box below the
         * mode combo, so the panels overlap and SetVisible decides which one shows. SampleAppPage
         * stores a Group here, which fits because Group is a Composite.
         */
        public Composite 	groupUI;
        /**
         * Text added to the mode combo and matched by SetVisible. Builders copy it from the mode's
         * strName, so the combo item and the panel stay paired by this exact string.
         */
        public String 		selectName;
        /**
         * Static, so it is shared by every Page_Application instance and outlives any single
         * createControl call. createControl appends to it and SetVisible walks all of it. Reset
         * swaps in an empty list, and panels from an earlier build stay listed until that happens.
         */
        public static ArrayList<OpModePage> listOpModePage = new ArrayList<OpModePage>();

        /**
         * The control this panel's root hangs below, with a 10-pixel gap. createControl passes the
         * mode combo through GetOpModePage.
         */
        public Control topControl;

        /**
         * Title text for the panel. Among the shown builders only SampleAppPage assigns it, and
         * the other panels leave it null.
         */
        public String groupName;

        /**
         * Pairs a widget with the name that later code uses to find it, and routes generic text,
         * item, selection and layout calls to the matching SWT type, so builders can write the
         * same helper calls for labels, fields, combos, buttons and groups.
         */
        static public class OpModeControl
        {
            /**
             * The wrapped widget. Builders assign it right after construction and before calling
             * any helper below, because each helper branches on the widget's runtime type.
             */
            public Control 	control;
            /**
             * Lookup key for the getters. It defaults to the empty string, so unnamed suffix
             * labels still go into the list but no real name ever resolves to them.
             */
            public String 	controlName = "";

            /**
             * On a Combo this appends str as a new item rather than setting any text. Builders
             * rely on that and call it once per item: calling it with DIO0, DIO1, DIO2 and DIO3 on
             * an empty combo yields items at indices 0 to 3. On labels, text fields, buttons and
             * groups it replaces the visible text. Any other widget type fails the assertion.
             */
            public void 		setText(String str)
            {
                if (control instanceof Label)
                {
                    ((Label) control).setText(str);
                }
                else if (control instanceof Text)
                {
                    ((Text) control).setText(str);
                }
                else if (control instanceof Combo)
                {
                    ((Combo) control).add(str);
                }
                else if (control instanceof Button)
                {
                    ((Button) control).setText(str);
                }
                else if (control instanceof Group)
                {
                    ((Group) control).setText(str);
                }
                else
                {
                    // Assert.isTrue(false) throws Eclipse's AssertionFailedException, so an
                    // unsupported widget stops here instead of being silently skipped.
                    Assert.isTrue(false);
                }
            }

            /**
             * Combo-only array form. It appends the strings in array order, so on an empty combo
             * array slot k becomes item k. For example, {"1","2","3","4"} puts "3" at index 2. A
             * non-combo widget fails the assertion.
             */
            public void 		setText(String[] str)
            {

                if (control instanceof Combo)
                {
                    for (String s : str)
                    {
                        ((Combo) control).add(s);
                    }
                }
                else
                {
                    Assert.isTrue(false);
                }
            }

            /**
             * Selects by zero-based item index, for combos only. SWT ignores an index outside the
             * item range, so a config value that maps below 0 or past the last item leaves the
             * combo with no selection instead of throwing.
             */
            public void 		select(int index)
            {
                if (control instanceof Combo)
                {
                    ((Combo) control).select(index);
                }
                else
                {
                    Assert.isTrue(false);
                }
            }

            /**
             * Installs a layout on a Composite or any subclass, which covers the Group frames the
             * builders use for their sections. Anything else fails the assertion.
             */
            public void 		setLayout(Layout layout)
            {
                if (control instanceof Composite)
                {
                    ((Composite) control).setLayout(layout);
                }
                else if (control instanceof Group)
                {
                    ((Group) control).setLayout(layout);
                }
                else
                {
                    Assert.isTrue(false);
                }
            }
        }

        /**
         * Every widget the panel registers, in creation order. Each lookup scans from the front
         * and returns the first name match, so a repeated name would always resolve to the earlier
         * widget.
         */
        public ArrayList<OpModeControl> listOpModeControl = new ArrayList<OpModeControl>();

        /**
         * Shows the one panel whose selectName equals SelectName and hides every other panel in
         * the shared list. createControl calls it once for the starting choice, and the mode
         * combo's listener calls it on each change. A null or empty name fails the assertion
         * before any panel changes state.
         */
        public static boolean SetVisible(String SelectName)
        {
            if (SelectName == null || SelectName.isEmpty())
            {
                Assert.isTrue(false);
                return false;
            }

            for (OpModePage omp : listOpModePage)
            {
                // compareTo gives 0 only for exact, case-sensitive equality, which holds here
                // because the name comes straight from a combo item built from selectName.
                if (SelectName.compareTo(omp.selectName) == 0)
                {
                    omp.groupUI.setVisible(true);
                }
                else
                {
                    omp.groupUI.setVisible(false);
                }
            }

            return true;
        }

        /**
         * Linear search by name over every registered control, whatever its type. A missing name
         * fails the assertion, so every name passed by SetSCMEnable, the adapters and the layout
         * code must already be registered on this panel.
         */
        public Control getControl(String strName)
        {
            for (OpModeControl ctr : listOpModeControl)
            {
                if (ctr.controlName.compareTo(strName) == 0)
                    return ctr.control;
            }

            Assert.isTrue(false);
            return null;
        }

        /**
         * Typed lookup: both the name and the widget type must match. Unlike getControl, a miss
         * returns null without asserting, so a caller that chains a call onto the result needs
         * that name to exist with that type.
         */
        public Text getText(String strName)
        {
            for (OpModeControl ctr : listOpModeControl)
            {
                if ((ctr.control instanceof Text) && (ctr.controlName.compareTo(strName) == 0))
                    return (Text) ctr.control;
            }

            return null;
        }

        /**
         * Same search restricted to Combo widgets. The SCM adapters call getSelectionIndex and
         * setEnabled on its result straight away, so their names must exist as combos.
         */
        public Combo getCombo(String strName)
        {
            for (OpModeControl ctr : listOpModeControl)
            {
                if ((ctr.control instanceof Combo) && (ctr.controlName.compareTo(strName) == 0))
                    return (Combo) ctr.control;
            }

            return null;
        }

        /**
         * Matches any Composite, and Group is one, so builders use it to fetch their section
         * groups for pack() and the radio composites as parents. Unlike the other typed getters,
         * it asserts on a miss.
         */
        public Composite getComposite(String strName)
        {
            for (OpModeControl ctr : listOpModeControl)
            {
                if ((ctr.control instanceof Composite) && (ctr.controlName.compareTo(strName) == 0))
                    return (Composite) ctr.control;
            }

            Assert.isTrue(false);
            return null;

        }

        /**
         * Covers check boxes and radio buttons alike, since both are Button widgets. It returns
         * null on a miss.
         */
        public Button getButton(String strName)
        {
            for (OpModeControl ctr : listOpModeControl)
            {
                if ((ctr.control instanceof Button) && (ctr.controlName.compareTo(strName) == 0))
                    return (Button) ctr.control;
            }

            return null;
        }

        /**
         * Replaces the shared panel list with a new empty one. Panels built earlier keep their
         * widgets, but SetVisible no longer reaches them.
         */
        static void Reset()
        {
            listOpModePage = new ArrayList<OpModePage>();
        }

        /**
         * Enables or disables all eight SCM fields together, looked up by name. Every panel that
         * calls it, or wires SelectionAdapterForScmEn, must register all eight names, because
         * getControl asserts on a missing one. Gating by trigger mode is left to
         * SelectionAdapterForScm.
         */
        static void SetSCMEnable(Page_Application.OpModePage omp, boolean ret)
        {

            omp.getControl("COMBO_SCM_PORT_NUMBER").setEnabled(ret);
            omp.getControl("COMBO_SCM_TRIGGER_MODE").setEnabled(ret);
            omp.getControl("TEXT_SCM_1ST_CH").setEnabled(ret);
            omp.getControl("TEXT_SCM_2ND_CH").setEnabled(ret);
            omp.getControl("TEXT_SCM_3RD_CH").setEnabled(ret);
            omp.getControl("COMBO_SCM_HW_DIO").setEnabled(ret);
            omp.getControl("COMBO_SCM_DIO_TRIGGER_MODE").setEnabled(ret);
            omp.getControl("TEXT_SCM_BOOT_UP_TIMEOUT").setEnabled(ret);
        }

    }

    /*
     *
     * 	////////////////////////////////////////////////////////////////////////////////
     * 	// Message Tooltip
     * 	////////////////////////////////////////////////////////////////////////////////
     *
     */

    private static final String TOOLTIP_APP_MODE 				= "Select an application to represent your target device.";
    /**
     * Hover text. The embedded \n characters break it onto separate lines when the tooltip is
     * shown.
     */
    private final String TOOLTIP_OP_ALIVE_CHECK_TIME 			= "Defines how long the MiiNePort will wait for a response\nto \"keep alive\" packets before closing the TCP\nconnection.";
    private final String TOOLTIP_OP_INACTIVITY_TIME 			= "TCP inactivity time.";
    private final String TOOLTIP_OP_MAX_CONNECTION 				= "Defines the maximum different hosts can receive data\nsimultaneously";
    private final String TOOLTIP_OP_JAMMED_IP 					= "Defines the behavior of data transmit when a host is not\nrespond, wait the host when jam ip disable, skip the\nhost when jam ip enable.";
    private final String TOOLTIP_OP_ALLOW_DRIVER_CONTROL 		= "Driver has privilage to control the behavior.";
    private final String TOOLTIP_OP_PACKET_LENGTH 				= "Packing length.";
    private final String TOOLTIP_OP_DELIMITER 					= "Delimiter character";
    private final String TOOLTIP_OP_DELIMITER_PROCESS 			= "The method to delimit packet.";
    private final String TOOLTIP_OP_FORCE_TRANSMIT 				= "Force transmition time out.";
    private final String TOOLTIP_TCPS_LOCAL_PORT 				= "TCP server local port number.";
    private final String TOOLTIP_TCPS_COMMAND_PORT 				= "TCP server cmd port number.";
    private final String TOOLTIP_TCPC_DEST_IP 					= "Destination IP address or domain name.";
    private final String TOOLTIP_TCPC_DEST_PORT 				= "Destination port.";
    private final String TOOLTIP_TCPC_LOCAL_PORT 				= "Designated local port.";
    private final String TOOLTIP_TCPC_CONNECTION 				= "Connection control.";
    private final String TOOLTIP_UDP_LOCAL_LISTEN_PORT 			= "Local listen port.";
    private final String TOOLTIP_UDP_DEST_PORT 					= "Destination port number.";
    private final String TOOLTIP_UDP_DEST_IP 					= "The range of IP address.";
    private final String TOOLTIP_PAIR_MASTER_DEST_IP 			= "Destination IP address.";
    private final String TOOLTIP_PAIR_SLAVE_PORT 				= "Local listen port.";
    private final String TOOLTIP_ETHER_PORT 					= "Local listen port.";

    private final String TOOLTIP_APP_SAMPLE 					= "Select one of sample application.";
    private final String TOOLTIP_SCM_PORT 						= "The port number to start SCM.";
    private final String TOOLTIP_SCM_MODE 						= "The trigger mode of SCM.";
    private final String TOOLTIP_SCM_CH1 						= "The first software trigger character.";
    private final String TOOLTIP_SCM_CH2 						= "The second software trigger character.";
    private final String TOOLTIP_SCM_CH3 						= "The third software trigger character.";
    private final String TOOLTIP_SCM_HW_DIO 					= "The number of DIO used in hardware trigger.";
    private final String TOOLTIP_SCM_HW_TRIGGER 				= "The hardware DIO tirgger mode.";
    private final String TOOLTIP_SCM_TIMEOUT 					= "The duration of boot up time after SCM start.";

    /*
     *
     * 	////////////////////////////////////////////////////////////////////////////////
     * 	// User Interface Layout
     * 	////////////////////////////////////////////////////////////////////////////////
     *
     */

    public static final int AL_BOUNDARY = 5;
    /**
     * Spacing derived from AL_BOUNDARY. With the value 5, the indents are 10 and 20 pixels and the
     * line offsets are also 10 and 20, so changing AL_BOUNDARY scales all four.
     */
    public static final int AL_INDENT_1 = AL_BOUNDARY * 2;
    public static final int AL_INDENT_2 = AL_BOUNDARY * 4;
    public static final int AL_LINE_OFFSET_1 = AL_BOUNDARY * 2;
    public static final int AL_LINE_OFFSET_2 = AL_BOUNDARY * 4;

    /**
     * Percent positions for FormAttachment numerators. 0 and 100 are the parent's top/left and
     * bottom/right edges, and 50 is its middle.
     */
    public static final int AL_TOP = 0;
    public static final int AL_BOT = 100;
    public static final int AL_LEFT = 0;
    public static final int AL_RIGHT = 100;
    public static final int AL_COL_2 = 50;

	////////////////////////////////////////////////////////////////////////////////
    // Application page UI
	////////////////////////////////////////////////////////////////////////////////
    public Combo Cmb_AppMode;
    /**
     * Sample-application combo, created by SampleAppPage. Its item indices line up one-to-one with
     * config.listSampleApp.
     */
    private Combo Cmb_SampleApp;
    /**
     * Read-only description box, created by SampleAppPage and filled by AppDescTextOut. It stays
     * null until that builder has run.
     */
    private StyledText Text_AppDesc;

	////////////////////////////////////////////////////////////////////////////////
    // Constructor
	////////////////////////////////////////////////////////////////////////////////
    public Page_Application(String pageName, MiiNePortConfig config)
    {
        super(pageName);
        setTitle("Application Selection");
        // The page description reuses the mode-combo tooltip text, so the two messages always read
        // the same.
        setDescription(TOOLTIP_APP_MODE);

        // Stores the caller's object itself, not a copy, so edits made through this page are
        // visible to every other holder of that config.
        this.config = config;

        return;
    }

	////////////////////////////////////////////////////////////////////////////////
    // Application page UI
	////////////////////////////////////////////////////////////////////////////////
    @Override
    public void createControl(Composite parent)
    {
        // Every widget of the page lives under this container: the mode label and combo at the
        // top, then the mode panels attached below the combo.
        Composite container = new Composite(parent, SWT.NONE);

        // FormLayout lets each child place itself through FormData attachments to parent edges,
        // percentages or sibling controls.
        FormLayout layout = new FormLayout();
        container.setLayout(layout);

        FormData fd = new FormData();

        Label lab_sea = new Label(container, SWT.NONE);
        lab_sea.setText("Serial to Ethernet application:");
        fd = new FormData();
        fd.top = new FormAttachment(AL_TOP, AL_BOUNDARY);
        fd.left = new FormAttachment(AL_LEFT, AL_BOUNDARY);
        lab_sea.setLayoutData(fd);

        Cmb_AppMode = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
        fd = new FormData();
        // Centers the combo vertically on the label and starts it AL_BOUNDARY (5) pixels to the
        // label's right. Its right edge stops 5 pixels short of the container's edge.
        fd.top = new FormAttachment(lab_sea, 0, SWT.CENTER);
        fd.left = new FormAttachment(lab_sea, AL_BOUNDARY);
        fd.right = new FormAttachment(AL_RIGHT, -AL_BOUNDARY);
        Cmb_AppMode.setLayoutData(fd);
        Cmb_AppMode.setToolTipText(TOOLTIP_APP_MODE);

        // Requests panels 0, 1 and 2. GetOpModePage returns null for any other index, which
        // triggers the break, so adding a case there also means raising this bound.
        for (int i = 0; i < 3; ++i)
        {
            OpModePage omp = GetOpModePage(i, Cmb_AppMode, container);
            if (omp == null)
                break;

            // The combo item and the list entry are appended together, so combo index i names the
            // i-th panel added in this build.
            Cmb_AppMode.add(omp.selectName);
            OpModePage.listOpModePage.add(omp);

            // Selects the configured default mode. If no panel's opMode matches, nothing gets
            // selected, getSelectionIndex returns -1 and getItem below rejects it.
            // config.DefaultOpMode must therefore name one of the panels built here.
            if (omp.opMode == config.DefaultOpMode)
                Cmb_AppMode.select(i);
        }

        // This listener fires only on user changes. Combo.select above raises no selection event,
        // so the explicit SetVisible call after this block applies the starting state.
        Cmb_AppMode.addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(SelectionEvent e)
            {
                Combo cmb = (Combo) e.widget;
                // The selected item's text equals that panel's selectName, which is what
                // SetVisible matches on.
                OpModePage.SetVisible(cmb.getItem(cmb.getSelectionIndex()));
            }
        });

        // Applies the starting visibility so that only the default mode's panel shows when the
        // page opens.
        OpModePage.SetVisible(Cmb_AppMode.getItem(Cmb_AppMode.getSelectionIndex()));

        // Sizes the container to its preferred size before setControl hands it to the wizard.
        container.pack();
        setControl(container);
    }

    /**
     * Writes the title and content as one string joined by two newlines, then styles the title
     * bold and the content with the default font style. Text_AppDesc must already exist, so this
     * only works after SampleAppPage has built it.
     */
    void AppDescTextOut(String strTitle, String strContent)
    {
        Text_AppDesc.setText(strTitle + "\n\n" + strContent);

        StyleRange style1 = new StyleRange();
        style1.start = 0;
        style1.length = strTitle.length();
        style1.fontStyle = SWT.BOLD;
        Text_AppDesc.setStyleRange(style1);

        StyleRange style2 = new StyleRange();
        // The +2 steps over the two newline characters. For example, the title "Echo" occupies
        // offsets 0 to 3 and the content range starts at offset 6.
        style2.start = style1.length + 2;
        style2.length = strContent.length();
        Text_AppDesc.setStyleRange(style2);
    }


    /**
     * Maps a panel index to its builder: 0 gives the RealCom panel, 1 the EthernetModemPage panel
     * and 2 the sample-application panel. Any other index returns null, which ends createControl's
     * loop. The index also fixes each panel's position in the mode combo.
     */
    public OpModePage GetOpModePage(int index, Control top, Composite parent)
    {
        switch (index)
        {
            case 0:
                return RealComPage(top, parent);
            case 1:
                return EthernetModemPage(top, parent);
            case 2:
                return SampleAppPage(top, parent);
            default:
                return null;
        }
    }
	////////////////////////////////////////////////////////////////////////////////
    // Real COM Listener
	////////////////////////////////////////////////////////////////////////////////
	public class SelectionAdapterForMaxConnection extends SelectionAdapter
	{
		/**
		 * The panel whose four radio buttons this listener toggles.
		 */
		OpModePage omp;
		
		public SelectionAdapterForMaxConnection(OpModePage omp) {
			super();
			this.omp = omp;
		}
		/**
		 * Combo index 0 is the item "1", so the four radios are disabled for a single connection
		 * and enabled for 2 to 4. The builders apply the same rule at start with
		 * config.nOpMaxConnection > 1, and nOpMaxConnection 1 maps to index 0, so both agree. All
		 * four names must exist because getControl asserts on a miss.
		 */
		public void widgetSelected(SelectionEvent e) {
			int ret = ((Combo)e.widget).getSelectionIndex();
			omp.getControl("RADIO_ALLOW_DRIVER_CONTROL_ENABLE").setEnabled(ret==0?false:true);
			omp.getControl("RADIO_ALLOW_DRIVER_CONTROL_DISABLE").setEnabled(ret==0?false:true);
			omp.getControl("RADIO_IGNORE_JAMMED_IP_ENABLE").setEnabled(ret==0?false:true);
			omp.getControl("RADIO_IGNORE_JAMMED_IP_DISABLE").setEnabled(ret==0?false:true);
		}
	}

	/**
	 * Ties the delimiter-1 text field to its Enable check box. It also stores the state in
	 * config.bOpDelimiter1Enable immediately, so the config changes on each click.
	 */
	public class SelectionAdapterForDelimiter1 extends SelectionAdapter {
		OpModePage omp;
		public SelectionAdapterForDelimiter1(OpModePage omp) {
			this.omp = omp;
		}

		public void widgetSelected(SelectionEvent e) {
			// On a check box, getSelection returns the checked state after the click.
			boolean ret = ((Button) e.widget).getSelection();
			// The lookup name must match the controlName given to the delimiter-1 text field in
			// each page that builds one.
			omp.getControl("TEXT_DELIMITER_1").setEnabled(ret);
			config.bOpDelimiter1Enable = ret;
		}
	}

	/**
	 * The same behavior for the second delimiter: it ties TEXT_DELIMITER_2 to its check box and
	 * stores the state in config.bOpDelimiter2Enable.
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

	//	Select Action event handler for Scm Enable button  
	public class SelectionAdapterForScmEn extends SelectionAdapter
	{
		OpModePage omp;
		/**
		 * Handles the Enable SCM mode check box of one panel.
		 */
		public  SelectionAdapterForScmEn( OpModePage omp_)	
		{
			 omp = omp_;
		}
		/**
		 * When the box is checked, SetSCMEnable turns all eight SCM fields on, and then the
		 * current trigger mode turns off the fields it does not use. When it is unchecked, all
		 * eight go off. The order matters, because running the mode pass first would be
		 * overwritten by SetSCMEnable.
		 */
		public void widgetSelected(final SelectionEvent eve) 
		{
			boolean ret = ((Button)eve.widget).getSelection();		    			 
			OpModePage.SetSCMEnable(omp, ret);
			if(ret){
				// Constructed only for its constructor, which runs SelectScmMode with the trigger
				// combo's current index. The object is never added as a listener. getCombo returns
				// null on a miss, so the panel needs COMBO_SCM_TRIGGER_MODE.
				new SelectionAdapterForScm( omp, omp.getCombo("COMBO_SCM_TRIGGER_MODE").getSelectionIndex() );
			}
		}
	
	}

	/**
	 * Enables the three trigger-character fields, the two DIO combos and the boot-up timeout field
	 * according to the SCM trigger mode. Builders construct it with the combo's starting index,
	 * which applies the mode once, and register it on COMBO_SCM_TRIGGER_MODE to handle later
	 * changes.
	 */
	public class SelectionAdapterForScm extends SelectionAdapter
	{
		OpModePage omp;
		/**
		 * Only stores the panel. Nothing is enabled or disabled until an event arrives.
		 */
		public SelectionAdapterForScm(OpModePage omp) {
			super();
			this.omp = omp;
		}
		
		/**
		 * Applies caller-chosen states directly: the three character fields follow isSoftware, the
		 * two DIO combos follow isHardware and the timeout field follows isBootup.
		 */
		public SelectionAdapterForScm(OpModePage omp, boolean isSoftware, boolean isHardware, boolean isBootup ) {
			super();
			this.omp = omp;
			
			omp.getText("TEXT_SCM_1ST_CH").setEnabled(isSoftware);
			omp.getText("TEXT_SCM_2ND_CH").setEnabled(isSoftware);
			omp.getText("TEXT_SCM_3RD_CH").setEnabled(isSoftware);
			omp.getCombo("COMBO_SCM_HW_DIO").setEnabled(isHardware);	
			omp.getCombo("COMBO_SCM_DIO_TRIGGER_MODE").setEnabled(isHardware);
			omp.getText("TEXT_SCM_BOOT_UP_TIMEOUT").setEnabled(isBootup);
		}
		
		/**
		 * Stores the panel and applies the mode for selection at once, so the fields match the
		 * combo before the user touches it.
		 */
		public SelectionAdapterForScm(OpModePage omp, int selection) {
			super();
			this.omp = omp;
			SelectScmMode(selection);
		}
		/**
		 * Index 0 enables only the two DIO combos. Index 1 enables only the three character
		 * fields. Index 2 enables the characters and the boot-up timeout. Any other index,
		 * including 3 for the fourth combo item and -1 for no selection, keeps all three flags
		 * false and disables all six fields. The port and trigger-mode combos are not touched
		 * here.
		 */
		private void SelectScmMode(int selection) {
			boolean isSoftware = false;
			boolean isHardware = false;
			boolean isBootup   = false;
			switch(selection) {
			case 0:
				isSoftware = false; isHardware = true; isBootup   = false;
				break;
			case 1:
				isSoftware = true; isHardware   = false; isBootup   = false;
				break;
			case 2:
				isSoftware = true; isHardware   = false; isBootup   = true;
				break;
			}
			omp.getText("TEXT_SCM_1ST_CH").setEnabled(isSoftware);
			omp.getText("TEXT_SCM_2ND_CH").setEnabled(isSoftware);
			omp.getText("TEXT_SCM_3RD_CH").setEnabled(isSoftware);
			omp.getCombo("COMBO_SCM_HW_DIO").setEnabled(isHardware);
			omp.getCombo("COMBO_SCM_DIO_TRIGGER_MODE").setEnabled(isHardware);
			omp.getText("TEXT_SCM_BOOT_UP_TIMEOUT").setEnabled(isBootup);
		}
		/**
		 * Re-runs the mapping on each user change, reading the index from the combo that fired the
		 * event.
		 */
		public void widgetSelected(SelectionEvent e) {
			Combo cmb = (Combo) e.widget;
			SelectScmMode(cmb.getSelectionIndex());
		}

	}

	/**
	 * Builds the RealCom panel. It has a left Port setting group, a right Data packing group and,
	 * below that, a Serial command mode group. Each widget is registered by name before later rows
	 * attach to it, and listeners are added only after starting values are set, so they react to
	 * user actions alone.
	 */
	private OpModePage RealComPage(Control top,  Composite parent )
	{
		int i = 0;
		FormData  fd = null;
		OpModePage omp = new OpModePage();
		omp.opMode = Enum_OpMode.RealCom;
		omp.selectName  = Enum_OpMode.RealCom.strName;
		omp.topControl = top;
		// SWT.NULL is 0, the same as SWT.NONE, so the root gets no style bits.
		omp.groupUI = new  Composite(parent, SWT.NULL );
		omp.groupUI.setLayout(new FormLayout());
		fd = new FormData();
		// The root sits 10 pixels below top and stretches to the parent's left, right and bottom
		// edges. Every panel uses this same box, so the panels overlap.
		fd.top = new FormAttachment(top, 10);
		fd.left = new FormAttachment(0);
		fd.bottom= new FormAttachment(100);
		fd.right = new FormAttachment(100);
		omp.groupUI.setLayoutData(fd);
		
		OpModePage.OpModeControl ctr = new OpModePage.OpModeControl();		
		ctr.control = new Group(omp.groupUI, SWT.NULL);
		ctr.controlName = "GROUP_LEFT_PORT_SETTING";
		ctr.setLayout(new  FormLayout());
		
		// The left group runs from 5 pixels inside the left edge to 5 pixels short of the middle,
		// and its bottom stops at 90% of the panel height.
		fd = new FormData();
		fd.top = new FormAttachment(omp.groupUI, 0, SWT.CENTER);
		fd.bottom= new FormAttachment(90);
		fd.left = new FormAttachment(0,5);
		fd.right = new FormAttachment(50,-5);
		
		// On a Group, setText sets the frame's title.
		ctr.setText("Port setting");
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
			
		// The rows of this section are created inside the group, so their percentages refer to the
		// group's width.
		Composite groupActive = (Composite)ctr.control;
		ctr =  new OpModePage.OpModeControl();
		ctr.control = new  Label(groupActive, SWT.CENTER);
		ctr.controlName = "LABEL_TCP_ALIVE_CHECK_TIME";
		ctr.setText("TCP alive check time:");
		fd = new FormData();
		// First row, 10 pixels from the group's top and left edges. Each later row hangs 10 pixels
		// below the label of the row above it.
		fd.top = new FormAttachment(0, 10);
		fd.left = new FormAttachment(0, 10);
		
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr); 
		
		ctr =  new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive, SWT.SINGLE | SWT.BORDER);
		ctr.controlName = "TEXT_TCP_ALIVE_CHECK_TIME";
		fd = new FormData();
		// Fixed width of 40 pixels. The left edge at 40% of the group width puts every value field
		// of this group in one column.
		fd.width = 40;
		Control tmpCtr = omp.getControl("LABEL_TCP_ALIVE_CHECK_TIME");
		// SWT.CENTER with a control aligns this field's vertical center with the label's.
		fd.top = new FormAttachment(tmpCtr,  0, SWT.CENTER);
		fd.left = new FormAttachment(40, 0);
		ctr.control.setLayoutData(fd);
		// setText on a Text replaces its contents, here with the decimal form of the config value.
		ctr.setText(String.valueOf(config.nOpAliveCheckTime)); 
		ctr.control.setToolTipText("Defines how long the MiiNePort will wait for a response\n" +
				                   "to \"keep alive\" packets before closing the TCP\n" +
				                   "connection.");
		
		omp.listOpModeControl.add(ctr); 
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.CENTER);
		// Suffix label with no controlName. It sits 5 pixels right of the field it describes and
		// shares that row's vertical center.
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
		// Attached 10 pixels below the row above. That label is found by name, so renaming it
		// breaks this lookup with an assertion.
		fd.top = new FormAttachment(tmpCtr, 10);
		fd.left = new FormAttachment(0, 10);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr); 
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Combo(groupActive, SWT.DROP_DOWN | SWT.CENTER | SWT.READ_ONLY);
		ctr.controlName = "COMBO_MAX_CONNECTION";
		// Items are the counts 1 to 4, at indices 0 to 3.
		ctr.setText(new String[] {"1","2","3","4"}); 
		tmpCtr = omp.getControl("LABEL_MAX_CONNECTION");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(40,0);
		fd.width = 40;
		ctr.control.setLayoutData(fd);		 
		// nOpMaxConnection is a count, so one is subtracted. For example, 3 selects index 2, the
		// item "3". A value outside 1 to 4 leaves no item selected.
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
		// Each radio pair gets its own composite because SWT groups radio buttons by parent. With
		// separate parents, choosing Enable here does not clear the driver-control choice below.
		ctr.control = new Composite(groupActive, SWT.NONE);		
		ctr.controlName = "COMPOSITE_IGNORE_JAMMED_IP";
		// RowLayout places the Enable and Disable buttons side by side.
		ctr.setLayout(new RowLayout()); 
		fd = new FormData();
		fd.top = new FormAttachment(omp.getControl("LABEL_IGNORE_JAMMED_IP"), 0, SWT.CENTER);
		fd.left = new FormAttachment(40,0);
		fd.right = new FormAttachment(100, -5);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr); 
		ctr =  new OpModePage.OpModeControl();
		// Fetches the composite just added, by name, so the radios can be created inside it.
		tmpCtr = omp.getComposite("COMPOSITE_IGNORE_JAMMED_IP");
	    ctr.control = new Button((Composite)tmpCtr,SWT.RADIO | SWT.CENTER);
	    ctr.controlName = "RADIO_IGNORE_JAMMED_IP_ENABLE";
		ctr.setText("Enable");
		ctr.control.setToolTipText("Defines the behavior of data transmit when a host is not\n"+"respond, wait the host when jam ip disable, skip the\n"+"host when jam ip enable.");
		omp.listOpModeControl.add(ctr);
		// Enabled as SelectionAdapterForMaxConnection would leave it for the saved Max. connection;
		// the adapter updates it when the combo changes.
		ctr.control.setEnabled(config.nOpMaxConnection > 1);
		ctr =  new OpModePage.OpModeControl();
	    ctr.control = new Button((Composite)tmpCtr,SWT.RADIO | SWT.CENTER);
	    ctr.controlName = "RADIO_IGNORE_JAMMED_IP_DISABLE";
		ctr.setText("Disable");
		ctr.control.setToolTipText("Defines the behavior of data transmit when a host is not\n"+"respond, wait the host when jam ip disable, skip the\n"+"host when jam ip enable.");
		omp.listOpModeControl.add(ctr);
		ctr.control.setEnabled(config.nOpMaxConnection > 1);
		// Sets both radios explicitly, because a programmatic setSelection on one radio does not
		// clear its sibling.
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
		// This row attaches below the radio composite of the row above rather than below a label.
		fd.top  = new FormAttachment(omp.getControl("COMPOSITE_IGNORE_JAMMED_IP"), 10);
		fd.left = new FormAttachment(0, 10);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr); 
		ctr =  new OpModePage.OpModeControl();
		ctr.control = new Composite(groupActive, SWT.NONE);		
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
		ctr.control.setEnabled(config.nOpMaxConnection > 1);
		ctr =  new OpModePage.OpModeControl();
	    ctr.control = new Button((Composite)tmpCtr,SWT.RADIO | SWT.CENTER);
	    ctr.controlName = "RADIO_ALLOW_DRIVER_CONTROL_DISABLE";
		ctr.setText("Disable");
		ctr.control.setToolTipText("Driver has privilage to control the behavior."); 
		omp.listOpModeControl.add(ctr);
		ctr.control.setEnabled(config.nOpMaxConnection > 1);
		// Applies config.bOpAllowDriverControlEnabled the same way as the jammed-IP choice: true
		// checks Enable and false checks Disable.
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
		// The listener is added only after all four radios exist, because its handler looks each
		// of them up by name.
		tmpCtr = omp.getControl("COMBO_MAX_CONNECTION");
		( (Combo) tmpCtr).addSelectionListener(new SelectionAdapterForMaxConnection(omp));
		// Packs the group to its preferred size once all of its rows are in place.
		omp.getComposite("GROUP_LEFT_PORT_SETTING").pack();
 		
		ctr = new OpModePage.OpModeControl();		
		ctr.control = new Group(omp.groupUI, SWT.NULL);
		ctr.controlName = "GROUP_RIGHT_DATA_PACKING";
		ctr.setLayout(new FormLayout());
		
		// The right-hand groups start at the middle of the panel. Data packing ends at 35% of the
		// panel height, and the SCM group starts 10 pixels under it.
		fd = new FormData();
		fd.top = new FormAttachment(omp.groupUI, 0, SWT.CENTER);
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
		tmpCtr = omp.getControl("LABEL_PACKET_LENGTH");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(40, 0); 
		fd.width = 40;
		ctr.control.setLayoutData(fd);
		// Decimal text of config.nOpPacketLength. The suffix label beside it shows 0 to 1024.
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
		// The field starts enabled only when the delimiter is on. SelectionAdapterForDelimiter1
		// keeps the two in step after that.
		ctr.control.setEnabled( config.bOpDelimiter1Enable );
		// Shown as two uppercase hex digits with zero padding. For example, 13 becomes "0D" and 10
		// becomes "0A", which the (Hex) label beside it states.
		ctr.setText( String.format("%02X", config.nOpDelimiter1)); 
		ctr.control.setToolTipText("Delimiter character");
		omp.listOpModeControl.add(ctr);		
		
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.NONE);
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
		// The check box starts from the same flag as the field's enabled state, and its listener
		// writes later changes back to that flag.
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
		// Four items from Enum_DelimiterProcess in this fixed order. The index chosen below must
		// follow the same order.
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
		// The index is the enum ordinal minus one. An ordinal of 1 selects item 0 and an ordinal
		// of 4 selects item 3. An ordinal of 0 gives -1, which Combo.select ignores, leaving the
		// combo blank.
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
		// Decimal text of config.nOpForceTransmit. The suffix label gives the unit and range, 0 to
		// 65535 ms.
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
		 
		omp.getComposite("GROUP_RIGHT_DATA_PACKING").pack();
		
		
		ctr = new OpModePage.OpModeControl();		
		ctr.control = new Group(omp.groupUI, SWT.NULL);
		ctr.controlName = "GROUP_RIGHT_SCM";
		ctr.setLayout(new FormLayout());
		
		fd = new FormData();
		// Starts 10 pixels below the Data packing group and ends at 90% of the panel height, level
		// with the left group's bottom.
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
		tmpCtr = ctr.control;
		tmpBtn = (Button)ctr.control;
		// The check box starts from config.bScmEnable. The listener is attached afterwards and
		// fires only on clicks.
		tmpBtn.setSelection(config.bScmEnable);
		tmpBtn.addSelectionListener(new SelectionAdapterForScmEn(omp));
		
		
		
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.NULL);
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 10);
		// SCM rows are indented 20 pixels, deeper than the check box's 10, so they sit visibly
		// under it.
		fd.left = new FormAttachment( 0, 20);
		ctr.control.setLayoutData(fd);
		ctr.setText("Port number:");
		omp.listOpModeControl.add(ctr);
		// tmpCtr moves to each row's label in turn, and the next row attaches 10 pixels below it.
		// This chains the rows without giving the labels names.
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
		// The loop runs once, with i = 1, and String.format turns that into the single item
		// "PORT1".
		for (i = 1 ; i <= 1; i++)
		{
			((Combo)ctr.control).add(String.format("PORT%d", i));
		}
		// One is subtracted because the items number ports from 1. nScmPort 1 selects PORT1 at
		// index 0.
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
		// The four trigger modes are listed in the order SelectScmMode expects. The index is the
		// config enum's ordinal minus one. For example, ordinal 2 selects index 1, the SwTrigger
		// item, which enables only the character fields.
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
		// Integer.toHexString gives lowercase hex without padding. For example, 13 shows as "d"
		// and 43 as "2b", unlike the two-digit uppercase delimiter fields.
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
		ctr.setText("DIO0");
		ctr.setText("DIO1");
		ctr.setText("DIO2");
		ctr.setText("DIO3");
		// nScmHwDio is used as the index directly: 0 selects DIO0 and 3 selects DIO3.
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
		// Also zero-based: 0 selects HW_LOW and 1 selects HW_HIGH.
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
		// lScmTimeout is written as plain decimal, and the suffix label gives the unit,
		// milliseconds.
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
		
		// An empty label attached to the boot-up timeout row's label. It is the lowest child when
		// the group is packed.
		Label lab = new Label(groupActive, SWT.CENTER);
		lab.setText("");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr);
		lab.setLayoutData(fd);
		
		// Applies config.bScmEnable to all eight SCM fields. Setting the check box from code
		// raised no event, so this call stands in for one.
		OpModePage.SetSCMEnable(omp, config.bScmEnable);
		Combo cmb =omp.getCombo("COMBO_SCM_TRIGGER_MODE");
		// The constructor reads the trigger combo's starting index and runs SelectScmMode right
		// away, after SetSCMEnable. That makes the per-mode pass the last one to set the six
		// trigger fields when the panel opens. The same object then handles later combo changes.
		cmb.addSelectionListener(new SelectionAdapterForScm( omp, cmb.getSelectionIndex() ));
		// Packs the SCM group first, then the panel root, so the root measures its groups at their
		// packed sizes.
		groupActive.pack();
		omp.groupUI.pack();
		return omp;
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
		// Same root placement as the other panels: 10 pixels below top, filling the rest of the
		// parent.
		omp.groupUI = new Composite(parent, SWT.NONE);
		omp.groupUI.setLayout(new FormLayout());
		fd = new FormData();
		fd.top = new FormAttachment(top,10);
		fd.left = new FormAttachment(0);
		fd.bottom = new FormAttachment(100);
		fd.right = new FormAttachment(100);
		omp.groupUI.setLayoutData(fd);
		{
			//port setting
			OpModePage.OpModeControl ctr = new OpModePage.OpModeControl();
			// The braced blocks limit scope. ctr and groupActive are declared in the outer block
			// and reused by every section, while each section block declares its own tmpCtr and
			// tmpBtn.
			ctr.control = new Group(omp.groupUI, SWT.NONE);
			ctr.controlName = "GROUP_LEFT_PORT_SETTING";
			ctr.setLayout(new FormLayout());
			fd = new FormData();
			fd.top = new FormAttachment(omp.groupUI,0,SWT.CENTER);
			fd.bottom = new FormAttachment(90);
			fd.left = new FormAttachment(0,5);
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
				// This tmpCtr belongs to the port-setting block. The data-packing and SCM blocks
				// declare their own.
				Control tmpCtr = omp.getControl("LABEL_TCP_ALIVE_CHECK_TIME");
				fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
				fd.left = new FormAttachment(40, 0);
				ctr.control.setLayoutData(fd);
				
				ctr.setText(String.valueOf(config.nOpAliveCheckTime));
				ctr.control.setToolTipText("Defines how long the MiiNePort will wait for a response\n"
						+ "to \"keep alive\" packets before closing the TCP\n"
						+ "connection.");
				omp.listOpModeControl.add(ctr);
	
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
				// An inactivity-time row, which the RealCom panel does not have. The Max.
				// connection row attaches under it.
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
				// Decimal text of config.nOpInactivityTime. The suffix label gives 0 to 65535 ms.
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
				// nOpMaxConnection 1 selects "1" at index 0. Together with the > 1 test on the
				// radios below, that value starts the four radios disabled.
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
				ctr.control = new Composite(groupActive, SWT.NONE);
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
					// Both jammed-IP radios start enabled only for a saved max connection above one;
					// SelectionAdapterForMaxConnection updates them when the user picks a new
					// max-connection entry.
					ctr.control.setEnabled(config.nOpMaxConnection > 1);
					
					ctr = new OpModePage.OpModeControl();
					ctr.control = new Button((Composite)tmpCtr, SWT.CENTER | SWT.RADIO);
					ctr.controlName = "RADIO_IGNORE_JAMMED_IP_DISABLE";
					ctr.setText("Disable");
					ctr.control.setToolTipText("Defines the behavior of data transmit when a host is not\n"
							+ "respond, wait the host when jam ip disable, skip the\n"
							+ "host when jam ip enable.");
					omp.listOpModeControl.add(ctr);
					ctr.control.setEnabled(config.nOpMaxConnection > 1);
				}
				// The radios were created inside an inner block, so their selection is set through
				// name lookups rather than the local ctr.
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
				ctr.control = new Composite(groupActive, SWT.NONE);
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
					ctr.control.setEnabled(config.nOpMaxConnection > 1);
					
					ctr = new OpModePage.OpModeControl();
					ctr.control = new Button((Composite)tmpCtr, SWT.CENTER | SWT.RADIO);
					ctr.controlName = "RADIO_ALLOW_DRIVER_CONTROL_DISABLE";
					ctr.setText("Disable");
					ctr.control.setToolTipText("Driver has privilage to control the behavior.");
					omp.listOpModeControl.add(ctr);
					ctr.control.setEnabled(config.nOpMaxConnection > 1);
				}
				if(config.bOpAllowDriverControlEnabled)
				{
					omp.getButton("RADIO_ALLOW_DRIVER_CONTROL_ENABLE").setSelection(true);
					omp.getButton("RADIO_ALLOW_DRIVER_CONTROL_DISABLE").setSelection(false);
				}else{
					omp.getButton("RADIO_ALLOW_DRIVER_CONTROL_ENABLE").setSelection(false);
					omp.getButton("RADIO_ALLOW_DRIVER_CONTROL_DISABLE").setSelection(true);
				}
	
				// Once wired, choosing index 0 later disables all four radios, and indices 1 to 3
				// enable them.
				tmpCtr = omp.getControl("COMBO_MAX_CONNECTION");
				((Combo)tmpCtr).addSelectionListener(new SelectionAdapterForMaxConnection(omp));
	
				ctr = new OpModePage.OpModeControl();
				ctr.control = new Label(groupActive,SWT.CENTER);
				ctr.controlName = "LABEL_TCP_PORT";
				ctr.setText("TCP port:");
				fd = new FormData();
				// The TCP port row sits under the driver-control composite and takes its value
				// from config.nTcpsLocalPort.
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
				ctr.setText(String.valueOf(config.nTcpsLocalPort));
				ctr.control.setToolTipText("TCP server local port number.");
				omp.listOpModeControl.add(ctr);
	
				ctr = new OpModePage.OpModeControl();
				ctr.control = new Label(groupActive,SWT.CENTER);
				ctr.controlName = "LABEL_COMMAND_PORT";
				ctr.setText("Command port:");
				fd = new FormData();
				// The command port row sits under the TCP port label and takes its value from
				// config.nTcpsCommandPort.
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
			// Packed after the block closes, once every port-setting row is in place.
			omp.getComposite("GROUP_LEFT_PORT_SETTING").pack();
			{
				//data packing
				ctr = new OpModePage.OpModeControl();
				ctr.control = new Group(omp.groupUI, SWT.NONE);
				ctr.controlName = "GROUP_RIGHT_DATA_PACKING";
				ctr.setLayout(new FormLayout());
				fd = new FormData();
				// The data packing group has the same bounds as on the RealCom panel: from the
				// middle to the right edge, and from the top down to 35% of the height.
				fd.top = new FormAttachment(omp.groupUI, 0, SWT.CENTER);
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
					// A fresh tmpCtr for this block, starting at the packet-length label.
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
					ctr.control.setEnabled(config.bOpDelimiter1Enable);
					// %02X formats the delimiter as two uppercase hex digits. For example, 0 shows
					// as "00" and 255 as "FF".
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
					
					// The ordinal minus one, as on the RealCom panel. An ordinal of 0 yields -1
					// and leaves no selection.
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
				// The SCM group hangs 10 pixels below Data packing and reaches down to 90% of the
				// panel height.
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
					// tmpCtr is declared again for the SCM block and starts at the check box, so
					// the first SCM row hangs below it.
					Control tmpCtr = ctr.control;
					Button tmpBtn =(Button)ctr.control;
					tmpBtn.setSelection(config.bScmEnable);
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
					ctr.control = new Combo(groupActive, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);
					ctr.controlName = "COMBO_SCM_PORT_NUMBER";
					fd = new FormData();
					fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
					fd.left = new FormAttachment(40, 0);
					fd.right = new FormAttachment(100, -5);
					ctr.control.setLayoutData(fd);
					ctr.control.setToolTipText("The port number to start SCM.");
					// A single pass with i = 1, so the combo holds only PORT1.
					for(int i=1;i<=1;i++)
					{
						((Combo)ctr.control).add(String.format("PORT%d", i));
					}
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
					
		
					// The index is the ordinal minus one, which must line up with the four items
					// just added and with SelectScmMode's cases 0 to 2.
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
					// nScmHwDio serves as the index with no offset, so 2 selects DIO2.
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

					// Enables or disables the SCM fields from config.bScmEnable before the
					// trigger-mode adapter runs its own pass.
					OpModePage.SetSCMEnable(omp,config.bScmEnable);
					Combo cmb = omp.getCombo("COMBO_SCM_TRIGGER_MODE");
					// The trigger-mode pass runs inside this constructor, so it takes effect after
					// SetSCMEnable above.
					cmb.addSelectionListener(new SelectionAdapterForScm(omp,
							cmb.getSelectionIndex()));
				}
				
				groupActive.pack();
			}
			// Packs the panel root after the SCM group inside it has been packed.
			omp.groupUI.pack();
		}
		return omp;
	}

	/**
	 * Builds the TCP client panel. The left group holds four destination address and port pairs,
	 * four designated local ports and a connect-on choice. The right side has the data packing and
	 * SCM groups. Value fields in the left group start at 50% of its width rather than 40%.
	 */
	private OpModePage TcpClientPage(Control top, Composite parent) {
		FormData fd = null;
		OpModePage omp = new OpModePage();
		omp.opMode = Enum_OpMode.TcpClient;
		omp.selectName = Enum_OpMode.TcpClient.strName;
		omp.topControl = top;
		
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
		Control tmpCtr = omp.getControl("LABEL_TCP_ALIVE_CHECK_TIME");
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		// The left edge is at 50% of the group, so this panel's value column sits further right
		// than on the RealCom panel.
		fd.left = new FormAttachment(50, 0);
		ctr.control.setLayoutData(fd);
		ctr.setText(String.valueOf(config.nOpAliveCheckTime));
		ctr.control.setToolTipText("Defines how long the MiiNePort will wait for a response\nto \"keep alive\" packets before closing the TCP\nconnection.");		
		omp.listOpModeControl.add(ctr);
		
		//label        
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.CENTER);
		ctr.setText("(0-99 min)");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		// The suffix label starts 2 pixels right of its field.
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
			// Ignore jammed IP follows inactivity time directly, because this panel has no
			// max-connection row.
			tmpCtr = omp.getControl("LABEL_INACTIVITY_TIME");
			fd = new FormData();
			fd.top = new FormAttachment(tmpCtr, 10);
			fd.left = new FormAttachment(0, 10);
			ctr.control.setLayoutData(fd);
			omp.listOpModeControl.add(ctr);
			
		//Composite
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Composite (groupActive, SWT.NONE);	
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
			tmpCtr = omp.getComposite("COMPOSITE_IGNORE_JAMMED_IP");
			ctr.control = new Button((Composite)tmpCtr, SWT.CENTER | SWT.RADIO);
			ctr.controlName = "RADIO_IGNORE_JAMMED_IP_ENABLE";
			ctr.setText("Enable");
			ctr.control.setToolTipText("Defines the behavior of data transmit when a host is not\nrespond, wait the host when jam ip disable, skip the\nhost when jam ip enable.");		
			// No setEnabled call here. With no max-connection combo on this panel, both jammed-IP
			// radios stay enabled.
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
		// A column header at 50%, above the address fields. The first destination row hangs below
		// it.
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
		// The first destination row sits 10 pixels below the header label.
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
		// The address field spans 50% to 80% less 2 pixels, the Port label spans 80% to 90% and
		// the port field spans 90% to 100%, so the three share one line across the right half.
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(50, 0);
		fd.right = new FormAttachment(80, -2);							
		ctr.control.setLayoutData(fd);
		// The address goes in as stored in config.strTcpcDestIp1. SWT's Text.setText rejects null,
		// so this config string must be set.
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
		// The port number as decimal text.
		ctr.setText(String.valueOf(config.nTcpcDestPort1));
		ctr.control.setToolTipText("Destination port.");		
		omp.listOpModeControl.add(ctr);
		
			
		//label
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.CENTER);
		ctr.controlName = "LABEL_DESTINATION_IP_2";
		ctr.setText("Destination IP 2:");
		fd = new FormData();
		// tmpCtr still holds the row-1 label, so row 2 attaches 10 pixels under it. The next line
		// then moves tmpCtr to row 2's label.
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
		// The same chaining for row 3, which hangs under the row-2 label that tmpCtr now holds.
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
		// The third destination port, from config.nTcpcDestPort3.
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
		// A second column header, for the designated local ports, also at 50%. It hangs under the
		// fourth destination row.
		ctr.control = new Label(groupActive, SWT.CENTER);
		ctr.controlName = "LABEL_LOCAL_PORT";
		ctr.setText("Designated Local Port");
		fd = new FormData();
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
		// Local port fields span 50% to 80%, lining up with the address fields above them.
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
		// The connect-on row sits under the fourth local-port label, which tmpCtr holds.
		fd.top = new FormAttachment(tmpCtr, 10);
		fd.left = new FormAttachment(0, 10);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		
		//combo
			ctr = new OpModePage.OpModeControl();
			ctr.control = new Combo(groupActive, SWT.READ_ONLY | SWT.DROP_DOWN);
			ctr.controlName = "COMBO_TCP_CONNECT_ON";
			// Seven connection choices from Enum_Connection in a fixed order. The select below
			// maps the config enum into this list by ordinal minus one.
			ctr.setText( new String[]{	Enum_Connection.Startup_None.strName,
					Enum_Connection.AnyCharacter_None.strName,
					Enum_Connection.AnyCharacter_InactivityTime.strName,
					Enum_Connection.DSRON_DSROFF.strName,
					Enum_Connection.DSRON_None.strName,
					Enum_Connection.DCDON_DCDOFF.strName,
					Enum_Connection.DCDON_None.strName									
			});
			fd = new FormData();
			fd.top = new FormAttachment(omp.getControl("LABEL_TCP_CONNECT_ON"), 0, SWT.CENTER);
			fd.left = new FormAttachment(50, 0);							
			fd.right = new FormAttachment(100, -2);
			ctr.control.setLayoutData(fd);
			// For example, ordinal 1 selects index 0, the Startup_None item, and ordinal 7 selects
			// the last item at index 6. An ordinal of 0 leaves no selection.
			ctr.select( config.TcpcConnection.ordinal()-1 );
			ctr.control.setToolTipText("Connection control.");
			omp.listOpModeControl.add(ctr);
			
			//pack the group
			omp.getComposite("GROUP_LEFT_PORT_SETTING").pack();
			
			//Right up side group of TCP client page		
			ctr = new OpModePage.OpModeControl();
			// This right group has the same bounds as on the other panels: from the middle to the
			// right edge, and down to 35% of the height.
			ctr.control = new Group(omp.groupUI, SWT.NONE);
			ctr.controlName = "GROUP_RIGHT_DATA_PACKING";
			ctr.setLayout(new FormLayout());
			fd = new FormData();
			fd.top = new FormAttachment(omp.groupUI, 0, SWT.CENTER);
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
			fd.top = new FormAttachment(tmpCtr, 10);
			fd.left = new FormAttachment(0, 10);
			ctr.control.setLayoutData(fd);
			omp.listOpModeControl.add(ctr);
			//text
			ctr = new OpModePage.OpModeControl();
			ctr.control = new Text(groupActive, SWT.BORDER | SWT.SINGLE);
			ctr.controlName = "TEXT_DELIMITER_1";
			tmpCtr = omp.getControl("LABEL_DELIMITER_1");
			fd = new FormData();
			fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
			fd.left = new FormAttachment(40, 0);
			fd.width = 40;
			ctr.control.setLayoutData(fd);
			// The field starts enabled only when config.bOpDelimiter1Enable is set, and the check
			// box below keeps it in step afterwards.
			ctr.control.setEnabled(config.bOpDelimiter1Enable);		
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
			// The listener writes each toggle of this box to config.bOpDelimiter2Enable and
			// enables or disables TEXT_DELIMITER_2 to match.
			tmpBtn.addSelectionListener(new SelectionAdapterForDelimiter2(omp));
			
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
			// The ordinal minus one indexes the four delimiter-process items, so an ordinal of 4
			// selects the last one.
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
			// The SCM group hangs 10 pixels below the data packing group and reaches down to 90%.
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
			// The bound i < 2 runs once, giving PORT1 alone, the same single item the other panels
			// add with i <= 1.
			for(int i=1; i< 2; i++)
				((Combo)ctr.control).add(String.format("PORT%d", i));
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
			// The trigger combo's starting index comes from the config enum, and the adapter built
			// below reads it back to gate the fields.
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
			// nScmHwTrigger 0 selects HW_LOW and 1 selects HW_HIGH. Other values leave no
			// selection.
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
			
			Label lab = new Label(groupActive, SWT.CENTER);
			lab.setText("");
			fd = new FormData();							
			fd.top = new FormAttachment(tmpCtr);							
			lab.setLayoutData(fd);
						
			//Set UI of SCM
			OpModePage.SetSCMEnable(omp, config.bScmEnable);
			
			// Fetched by name. getCombo returns null on a miss, so the name must match the one
			// given to the trigger combo above.
			Combo cmb = omp.getCombo("COMBO_SCM_TRIGGER_MODE");
			cmb.addSelectionListener( new SelectionAdapterForScm(omp, cmb.getSelectionIndex()));
			//pack the group
			groupActive.pack();
			// Packs the root after its groups, so it measures their packed sizes.
			omp.groupUI.pack();
			
			return omp;
	}

	/**
	 * Builds the UDP panel. The left group has four destination rows, each with a begin address,
	 * an end address and a port, plus a local listen port. The right side has the data packing and
	 * SCM groups. This panel has no alive-check or connection rows.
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
		fd.right = new FormAttachment(50,-5);
		ctr.setText("Port setting");
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);

		Composite groupActive = (Composite)ctr.control;
		// Declared without a value. It is first set to the Begin header label below and then moves
		// row by row.
		Control tmpCtr;

//		Column headers
		ctr = new OpModePage.OpModeControl();
		// Column headers: Begin at 30%, End at 60% and Port at 90% of the group width, matching
		// the left edges of the fields under them.
		ctr.control = new Label(groupActive,SWT.CENTER);
		ctr.controlName ="LABEL_UDP_BEGIN";
		ctr.setText("Begin");
		fd = new FormData();
		fd.top = new FormAttachment(0,10);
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
		// Row 1 hangs 10 pixels below the Begin header, which tmpCtr still holds.
		fd.top = new FormAttachment(tmpCtr,10);
		fd.left = new FormAttachment(0,10);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		tmpCtr = ctr.control;

		ctr = new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive,SWT.SINGLE|SWT.BORDER);
		// The begin address spans 30% to 60% less 5 pixels, and the end address takes 60% to 90%
		// in the same way.
		ctr.controlName ="TEXT_UDP_IP_1_START";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
		fd.left = new FormAttachment(30,0);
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
		// With no offset, the colon's left edge touches the end field's right edge, placing it
		// just before the port field at 90%.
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
		ctr.setText(String.valueOf(config.nUdpDestPort1));
		ctr.control.setToolTipText("Destination port number.");
		omp.listOpModeControl.add(ctr);


//		Destination IP 2:
		ctr = new OpModePage.OpModeControl();
		// Rows 2 and 4 leave their labels unnamed. The rows still chain through tmpCtr, so no
		// lookup needs those names.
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
		// The local listen port is 40 pixels wide at the 30% column and takes its value from
		// config.nUdpLocalListenPort.
		ctr.controlName ="TEXT_UDP_LOCAL_LISTEN_PORT";
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
		fd.left = new FormAttachment(30,0);
		fd.width =40;
		ctr.control.setLayoutData(fd);
		ctr.setText(String.valueOf(config.nUdpLocalListenPort));
		ctr.control.setToolTipText("Local listen port.");
		omp.listOpModeControl.add(ctr);

		// Packs the port-setting group once its last row is in place.
		omp.getComposite("GROUP_LEFT_PORT_SETTING").pack();

//		Group Data Packing
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Group(omp.groupUI,SWT.NULL);
		ctr.controlName = "GROUP_RIGHT_DATA_PACKING";
		ctr.setLayout(new FormLayout());
		fd = new FormData();
		fd.top = new FormAttachment(omp.groupUI,0, SWT.CENTER);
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
		// tmpCtr is reused here and now points at the packet-length label, so the delimiter rows
		// chain from it.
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
		tmpCtr = omp.getControl("LABEL_DELIMITER_1");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr,0,SWT.CENTER);
		fd.left = new FormAttachment(40,0);
		fd.width = 40;
		ctr.control.setLayoutData(fd);
		ctr.control.setEnabled(config.bOpDelimiter1Enable);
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
		// The box starts from config.bOpDelimiter2Enable, and the listener keeps the flag and the
		// text field in step after each click.
		tmpBtn.addSelectionListener(new SelectionAdapterForDelimiter2(omp));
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
		// The ordinal minus one indexes the delimiter-process items added just above.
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

		tmpBtn = (Button)ctr.control;
		tmpBtn.setSelection(config.bScmEnable);
		// The listener reacts to clicks only. The starting state comes from the SetSCMEnable call
		// near the end of this method.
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

		for(int i=1;i<=1;i++){
			((Combo)ctr.control).add(String.format("PORT%d", i));
		}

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


		Label lab = new Label(groupActive,SWT.CENTER);
		lab.setText("");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr);
		lab.setLayoutData(fd);

		OpModePage.SetSCMEnable(omp,config.bScmEnable);

		Combo cmb =  omp.getCombo("COMBO_SCM_TRIGGER_MODE");
		// This constructor applies the trigger mode after SetSCMEnable, so its enable states are
		// the last applied to the six trigger fields.
		cmb.addSelectionListener(new SelectionAdapterForScm(omp,cmb.getSelectionIndex()));

		groupActive.pack();
		// Packs the root after its groups.
		omp.groupUI.pack();
		return omp;
	}

    // Builds the pair-master page: port settings on the left, serial command mode on the right.
    private OpModePage PairMasterPage(Control top, Composite parent)
    {
        // ctr is declared here and first assigned with the left group below.
        OpModePage.OpModeControl ctr;
        OpModePage omp = new OpModePage();
        FormData fd = null;
        omp.opMode = Enum_OpMode.PairMaster;
        omp.selectName = Enum_OpMode.PairMaster.strName;
        omp.topControl = top;
        omp.groupUI = new Composite(parent, SWT.NONE);
        omp.groupUI.setLayout(new FormLayout());
        fd= new FormData();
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
        fd.bottom = new FormAttachment(90);
        fd.left = new FormAttachment(0, 5);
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
        Control tmpCtr = omp.getControl("LABEL_TCP_ALIVE_CHECK_TIME");                
        fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
        // Value fields on this panel start at 50% of the left group, as on the TCP client panel.
        fd.left = new FormAttachment(50, 0);        
        ctr.control.setLayoutData(fd);
        ctr.setText(String.valueOf(config.nOpAliveCheckTime));
        ctr.control.setToolTipText("Defines how long the MiiNePort will wait for a response\nto \"keep alive\" packets before closing the TCP\nconnection.");
        omp.listOpModeControl.add(ctr);

        ctr = new OpModePage.OpModeControl();
        ctr.control = new Label(groupActive, SWT.CENTER);
        ctr.setText("(0-99 min)");
        fd= new FormData();
        fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
        fd.left = new FormAttachment(omp.getControl("TEXT_TCP_ALIVE_CHECK_TIME"), 2);
        ctr.control.setLayoutData(fd);
        omp.listOpModeControl.add(ctr);


        ctr = new OpModePage.OpModeControl();
        ctr.control = new Label(groupActive, SWT.CENTER);
        // The destination row sits under the alive-check label. Its address and port come from
        // config.strPairMasterDestIp and config.nPairMasterDestPort.
        ctr.controlName = "LABEL_DESTINATION_IP";
        ctr.setText("Destination IP:");
        fd= new FormData();
        fd.top = new FormAttachment(tmpCtr, 10);
        fd.left = new FormAttachment(0, 10);
        ctr.control.setLayoutData(fd);
        omp.listOpModeControl.add(ctr);

        tmpCtr = omp.getControl("LABEL_DESTINATION_IP");
        ctr = new OpModePage.OpModeControl();
        ctr.control = new Text(groupActive, SWT.BORDER | SWT.SINGLE);
        ctr.controlName = "TEXT_PAIR_MASTER_IP";
        fd= new FormData();
        fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
        fd.left = new FormAttachment(50, 0);
        // The address spans 50% to 80%, the Port label 80% to 90% and the port field 90% to 100%,
        // the same three-part row the TCP client panel uses.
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

        omp.getComposite("GROUP_LEFT_PORT_SETTING").pack();

        ctr = new OpModePage.OpModeControl();
        ctr.control = new Group(omp.groupUI, SWT.NONE);
        ctr.controlName = "GROUP_RIGHT_SCM";
        ctr.setLayout(new FormLayout());
        fd= new FormData();
        // This panel has no data-packing group, so the SCM group's top is attached to the control
        // passed in as top rather than to a sibling group. It runs down to 90%.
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
        tmpBtn.setSelection(config.bScmEnable);
        // The check box listener runs SetSCMEnable and then the trigger-mode pass whenever the
        // user toggles it.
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
        fd.left = new FormAttachment(40, 0);
        fd.right = new FormAttachment(100, -5);
        ctr.control.setLayoutData(fd);
        ctr.control.setToolTipText("The port number to start SCM.");
        // A single pass, so the only item is PORT1.
        for (int i = 1;i <= 1; i++)
            ((Combo)(ctr.control)).add(String.format("PORT%d", i));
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
        // The ordinal minus one selects among the four trigger items. SelectScmMode later maps
        // that index to the enabled fields.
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
        ctr.setText(Integer.toHexString(config.nScmCh1));
        ctr.control.setToolTipText("The first software trigger character.");
        omp.listOpModeControl.add(ctr);

        ctr = new OpModePage.OpModeControl();
        ctr.control = new Label(groupActive, SWT.NONE);
        ctr.setText("(Hex)");
        fd= new FormData();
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

        Label lab = new Label(groupActive, SWT.CENTER);
        lab.setText("");
        fd = new FormData();
        fd.top = new FormAttachment(tmpCtr);
        lab.setLayoutData(fd);

        // Applies config.bScmEnable to the eight SCM fields, which must all be registered on this
        // panel by now.
        OpModePage.SetSCMEnable(omp, config.bScmEnable);
        Combo cmb = omp.getCombo("COMBO_SCM_TRIGGER_MODE");
        // The trigger-mode pass runs here, after SetSCMEnable, and the object also handles later
        // combo changes.
        cmb.addSelectionListener(new SelectionAdapterForScm(omp, cmb.getSelectionIndex()));
        groupActive.pack();
        omp.groupUI.pack(); 
        return omp;
    }

	// Builds the pair-slave operation mode page: port settings on the left, serial command mode on the right.
	private OpModePage PairSlavePage(Control top, Composite parent){
		// fd receives a fresh FormData for each control, and each control keeps the object it was
		// given.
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
		// therefore has to be named and added before a later row or suffix label looks it up.
		Control tmpCtr = omp.getControl("LABEL_TCP_ALIVE_CHECK_TIME");
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		fd.left = new FormAttachment(50, 0);
		ctr.control.setLayoutData(fd);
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
		
		// This TCP port label has no name. tmpCtr takes it directly so that the port field can
		// center on it.
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Label(groupActive, SWT.CENTER);		
		ctr.setText("TCP port:");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr, 10);
		fd.left = new FormAttachment(0, 10);
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
		tmpCtr = ctr.control;
		
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive, SWT.SINGLE | SWT.BORDER);
		// The listen port field takes its value from config.nPairSlavePort.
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
		
		omp.getComposite("GROUP_LEFT_PORT_SETTING").pack();
		
		ctr = new OpModePage.OpModeControl();
		ctr.control = new Group(omp.groupUI, SWT.NONE);
		ctr.controlName = "GROUP_RIGHT_SCM";
		ctr.setLayout(new FormLayout());
		fd = new FormData();
		// As on the pair-master panel, the SCM group's top is attached to top, since there is no
		// data-packing group for it to sit under.
		fd.top = new FormAttachment (top);
		fd.bottom = new FormAttachment (90);
		fd.left = new FormAttachment(50, 0);
		fd.right = new FormAttachment(100, -5);
		ctr.setText("Serial command mode");
		ctr.control.setLayoutData(fd);
		omp.listOpModeControl.add(ctr);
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
		// initial state; SetSCMEnable below applies config.bScmEnable to the page separately.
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
		// selects index 0. The loop above adds only PORT1, so 1 is the only value that lands on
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
		// The ordinal minus one selects among the four trigger items, in the order SelectScmMode
		// expects.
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
		// Four items on one line, DIO0 to DIO3 at indices 0 to 3. nScmHwDio selects among them
		// directly.
		ctr.setText("DIO0"); ctr.setText("DIO1"); ctr.setText("DIO2"); ctr.setText("DIO3");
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
		// 0 selects HW_LOW and 1 selects HW_HIGH.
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
		fd.top = new FormAttachment(tmpCtr);
		lab.setLayoutData(fd);
		
		// All eight SCM names used by SetSCMEnable are registered above, so none of the lookups
		// assert.
		OpModePage.SetSCMEnable(omp, config.bScmEnable);
		Combo cmb = omp.getCombo("COMBO_SCM_TRIGGER_MODE");
		// The index passed in is taken once, here, and reflects the selection made from
		// config.ScmMode above.
		cmb.addSelectionListener(new SelectionAdapterForScm(omp, cmb.getSelectionIndex()));
		
		// Packs the SCM group, then the panel root.
		groupActive.pack();
		omp.groupUI.pack();
		return omp;		
	}	

	/**
	 * Builds the panel reached through index 1 of GetOpModePage. It has a left group with the
	 * alive-check time and a TCP port, and a right group for serial command mode. Its locals are
	 * declared up front and reused for every control.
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

		// The root placement shared by all panels, written here with explicit zero offsets.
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
		// The left group's bottom stops at 90% of the panel height, and its right edge stops 5
		// pixels short of the middle.
		fd.bottom = new FormAttachment(90, 0);
		fd.left = new FormAttachment(0, 5);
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
		tmpCtr=omp.getControl("LABEL_TCP_ALIVE_CHECK_TIME");
		fd.top = new FormAttachment(tmpCtr, 0, SWT.CENTER);
		// Value fields start at 50% of the left group.
		fd.left = new FormAttachment(50, 0);
		ctr.control.setLayoutData(fd);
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
		// The unnamed TCP port label goes straight into tmpCtr so the port field can center on it.
		tmpCtr=ctr.control;
		ctr=new OpModePage.OpModeControl();
		ctr.control = new Text(groupActive, SWT.SINGLE|SWT.BORDER);
		// The port field takes its value from config.nEtherPort.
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
		
		omp.getComposite("GROUP_LEFT_PORT_SETTING").pack();	
		
		//SCM setting
		ctr=new OpModePage.OpModeControl();
		ctr.control = new Group(omp.groupUI, SWT.NONE);
		ctr.controlName="GROUP_RIGHT_SCM";
		ctr.setLayout(new FormLayout());
		fd = new FormData();
		
		// The SCM group starts at top with no offset, since this panel has no data-packing group.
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
		
		tmpCtr=ctr.control;
		Button tmpBtn=(Button)ctr.control;
		tmpBtn.setSelection(config.bScmEnable);
		// The listener reacts to clicks. The starting state is applied by SetSCMEnable near the
		// end of the method.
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
		// Reuses the method-level i. The loop runs once and adds PORT1.
		for(i=1;i<=1;i++){
			((Combo)ctr.control).add(String.format("PORT%d", i));			
		}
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
		// The ordinal minus one indexes the four trigger items added just above.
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
		// nScmHwDio is the index directly, for example 1 for DIO1.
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
		
		
		Label lab=new Label(groupActive, SWT.CENTER);
		lab.setText("");
		fd = new FormData();
		fd.top = new FormAttachment(tmpCtr);
		lab.setLayoutData(fd);
		
		// Applies config.bScmEnable to the eight SCM fields, which this panel registers above.
		OpModePage.SetSCMEnable(omp, config.bScmEnable);				
		Combo cmb=omp.getCombo("COMBO_SCM_TRIGGER_MODE");
		// The trigger-mode pass runs in this constructor, after SetSCMEnable, and the same object
		// handles later changes.
		cmb.addSelectionListener(new SelectionAdapterForScm(omp, cmb.getSelectionIndex()));

		// Packs the SCM group, then the panel root.
		groupActive.pack();	
		omp.groupUI.pack();
		
		return omp;		
	}

	/**
	 * Builds the panel reached through index 2 of GetOpModePage: a combo of sample applications
	 * found on disk, plus a read-only description box. It fills Cmb_SampleApp and
	 * config.listSampleApp in step, picks the configured default or else the first sample, and
	 * shows that sample's description. With no valid sample it warns and shows N/A.
	 */
	private OpModePage SampleAppPage(Control top, Composite parent) 
	{
		FormData fd = null;

		OpModePage omp = new OpModePage();

		omp.opMode = Enum_OpMode.SampleApps;
		omp.selectName = omp.opMode.strName;
		omp.topControl = top;
		
		// Here the root itself is a Group frame, and the label, combo and description box go
		// straight into it.
		omp.groupUI = new Group(parent, SWT.NULL);
		omp.groupUI.setLayout(new FormLayout());
		// Stored on the OpModePage object. No other shown builder sets this field.
		omp.groupName = "Select serial to ethernet application";

		fd = new FormData();
		fd.top = new FormAttachment(top, 10);
		fd.left = new FormAttachment(0);
		fd.bottom = new FormAttachment(100);
		fd.right = new FormAttachment(100);
		omp.groupUI.setLayoutData(fd);

		Composite groupActive = omp.groupUI;

		Label lab_sa = new Label(groupActive, SWT.CENTER);
		lab_sa.setText("Sample application:");
		fd = new FormData();
		fd.top = new FormAttachment(0,10);
		fd.left = new FormAttachment(0, 10);
		lab_sa.setLayoutData(fd);

		Cmb_SampleApp = new Combo(groupActive, SWT.DROP_DOWN | SWT.READ_ONLY);
		fd = new FormData();
		fd.top = new FormAttachment(lab_sa, 0, SWT.CENTER);
		// The combo starts 2 pixels right of its label and stretches to 5 pixels from the right
		// edge.
		fd.left = new FormAttachment(lab_sa, 2);
		fd.right = new FormAttachment(100, -5);
		Cmb_SampleApp.setLayoutData(fd);
		Cmb_SampleApp
				.setToolTipText("Select one of sample application.");

		// i counts sample slots, valid or not, and is the index passed to GetNextAppSample. bFlag
		// records whether the configured default sample was found.
		int i = 0;
		boolean bFlag = false;
		MiiNePortConfig.SampleAppDesc app = null;
		// The sample folder path joins, with forward slashes, the directory from
		// GenUtil.getUpperDir of GenUtil.getEclipseRoot, then config.strVersion, then
		// template/apps/application/sample.
		String strPath = GenUtil.getUpperDir(GenUtil.getEclipseRoot()) 
							+"/"+ config.strVersion+"/template/apps/application/sample";
		
		// GetNextAppSample is called with increasing i until it returns null, which ends the scan.
		while((app = MiiNePortConfig.GetNextAppSample(strPath, i)) != null)
		{
			// Invalid entries are skipped but still advance i, so the next call asks for the
			// following slot. They get neither a combo item nor a list entry.
			if(app.valid == false) {
				i++;
				continue;
			}

			// The combo item and the listSampleApp entry are added together, so combo index k maps
			// to list index k. This holds only if listSampleApp is empty when the scan starts,
			// because new entries are appended after any already there.
			Cmb_SampleApp.add(app.Name);
			config.listSampleApp.add(app);
			// The name test runs only when the default mode is the sample page.
			// compareToIgnoreCase matches names regardless of letter case, so "echo" matches
			// "Echo". If two samples match, the later one stays selected.
			if ((config.DefaultOpMode == Enum_OpMode.SampleApps) &&
				(config.DefaultSampleApp.Name.compareToIgnoreCase(app.Name) == 0)) 
			{
				// select the entry just added; skipped invalid samples have no combo entry
				Cmb_SampleApp.select(Cmb_SampleApp.getItemCount() - 1);
				bFlag = true;
			}
			i++;
		}
		
		Cmb_SampleApp.addSelectionListener(new SelectionAdapter() 
		{				
			// Looks up the sample by combo index, shows its name and description, and makes it
			// config.DefaultSampleApp, so the choice reaches the config as soon as it is made.
			public void widgetSelected(SelectionEvent e) 
			{
				Combo cmb = (Combo) e.widget;

				MiiNePortConfig.SampleAppDesc app= config.listSampleApp.get(cmb.getSelectionIndex());
				AppDescTextOut(app.Name, app.Description);
				
				config.DefaultSampleApp = app;
				
			}
		});
		
		Label lab_des = new Label(groupActive, SWT.NONE);
		fd= new FormData();
		// The description label sits 10 pixels below the combo.
		fd.top= new FormAttachment(Cmb_SampleApp, 10);
		fd.left = new FormAttachment(0, 10);
		lab_des.setLayoutData(fd);
		lab_des.setText("Application description:");

		// Read-only StyledText that fills the rest of the group, down to 5 pixels above its
		// bottom. AppDescTextOut writes and styles its contents.
		Text_AppDesc = new StyledText(groupActive, SWT.READ_ONLY | SWT.BORDER);
		fd = new FormData();
		fd.top = new FormAttachment(lab_des, 10);
		fd.left = new FormAttachment(0, 10);
		fd.right = new FormAttachment(100, -10);
		fd.bottom = new FormAttachment(100, -5);
		Text_AppDesc.setLayoutData(fd);
		
		// Reached when no valid sample was listed, whether no slot was found or all were invalid.
		if (Cmb_SampleApp.getItemCount() == 0) {
			// openWarning with a null parent shell shows the warning and blocks until the user
			// closes it.
			MessageDialog.openWarning(null, "MiiNePort-SDK Project", "No sample application in this version.");
			// N/A has no listSampleApp entry behind it.
			Cmb_SampleApp.add("N/A");
			Cmb_SampleApp.select(0);
			// Clears the default sample. The method then returns before AppDescTextOut, so the
			// description box stays empty.
			config.DefaultSampleApp = null;
			omp.groupUI.pack();
			return omp;
		}
		
		// No sample matched the default, or the default mode belongs to another page. Falls back
		// to the first listed sample and stores it as the default.
		if (bFlag == false ) {
			Cmb_SampleApp.select(0);
			app = config.listSampleApp.get(0);
			config.DefaultSampleApp = app;
		}

		// DefaultSampleApp is non-null here: it is either the matched sample or the first one, set
		// just above.
		AppDescTextOut(config.DefaultSampleApp.Name, config.DefaultSampleApp.Description);	

		// Packs the root group after the description box has its text.
		omp.groupUI.pack();

		return omp;
	}	

}
