package com.peldara.miineport_p;

import java.util.ArrayList;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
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
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Text;

/*
 * Wizard page that lets the user choose the application mode and set up the
 * option page belonging to that mode.
 */
public class Page_Application extends WizardPage
{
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
        public Enum_OpMode opMode;
        public Composite 	groupUI;
        public String 		selectName;
        /**
         * Static, so the list is shared by every Page_Application instance and keeps its entries
         * until Reset is called.
         */
        public static ArrayList<OpModePage> listOpModePage = new ArrayList<OpModePage>();

        public Control topControl;

        public String groupName;

        static public class OpModeControl
        {
            public Control 	control;
            public String 	controlName = "";

            /**
             * For a Combo this appends an item rather than replacing the text, so calling it twice
             * gives two entries. A control type not listed here fails the assert and throws.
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
                    Assert.isTrue(false);
                }
            }

            /**
             * Only a Combo is accepted. Each string is appended in array order after any items
             * already there.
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

        public ArrayList<OpModeControl> listOpModeControl = new ArrayList<OpModeControl>();

        /**
         * Shows exactly the page whose selectName equals SelectName and hides every other page. If
         * nothing matches, all pages are hidden and the result is still true. A null or empty name
         * fails the assert, which throws AssertionFailedException.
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
         * Returns the first control registered under strName, whatever its type. An unknown name
         * throws through the assert rather than returning null. A null strName throws
         * NullPointerException inside compareTo.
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
         * Unlike getControl, this returns null when no Text has this name, so callers must check
         * the result. A control with this name but another type is skipped.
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
         * Like getControl, this throws on a miss instead of returning null.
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
         * Replaces the shared list instead of clearing it, so any other holder of the old list
         * keeps its entries. Call this before building a new page, otherwise pages from an earlier
         * page instance stay in the static list and are still shown or hidden by SetVisible.
         */
        static void Reset()
        {
            listOpModePage = new ArrayList<OpModePage>();
        }

        /**
         * Every name here must be registered in omp.listOpModeControl, or getControl throws on the
         * first missing one and the later controls keep their state.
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
     * Pixel offsets derived from the 5-pixel boundary: both indents and line offsets come to 10
     * and 20.
     */
    public static final int AL_INDENT_1 = AL_BOUNDARY * 2;
    public static final int AL_INDENT_2 = AL_BOUNDARY * 4;
    public static final int AL_LINE_OFFSET_1 = AL_BOUNDARY * 2;
    public static final int AL_LINE_OFFSET_2 = AL_BOUNDARY * 4;

    /**
     * Percent positions for FormAttachment, out of its default denominator of 100. AL_COL_2 places
     * an edge at half the width.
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
    private Combo Cmb_SampleApp;
    private StyledText Text_AppDesc;

	////////////////////////////////////////////////////////////////////////////////
    // Constructor
	////////////////////////////////////////////////////////////////////////////////
    public Page_Application(String pageName, MiiNePortConfig config)
    {
        super(pageName);
        setTitle("Application Selection");
        setDescription(TOOLTIP_APP_MODE);

        this.config = config;

        return;
    }

	////////////////////////////////////////////////////////////////////////////////
    // Application page UI
	////////////////////////////////////////////////////////////////////////////////
    @Override
    public void createControl(Composite parent)
    {
        Composite container = new Composite(parent, SWT.NONE);

        FormLayout layout = new FormLayout();
        container.setLayout(layout);

        FormData fd = new FormData();

        Label lab_sea = new Label(container, SWT.NONE);
        lab_sea.setText("Serial to Ethernet application:");
        fd = new FormData();
        fd.top = new FormAttachment(AL_TOP, 5);
        fd.left = new FormAttachment(AL_LEFT, 5);
        lab_sea.setLayoutData(fd);

        Cmb_AppMode = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
        fd = new FormData();
        // Centers the combo vertically on the label, so the two line up whatever their heights.
        fd.top = new FormAttachment(lab_sea, 0, SWT.CENTER);
        fd.left = new FormAttachment(lab_sea, AL_BOUNDARY);
        // Keeps the combo 5 pixels inside the right edge, so it stretches with the container
        // width.
        fd.right = new FormAttachment(AL_RIGHT, -5);
        Cmb_AppMode.setLayoutData(fd);
        Cmb_AppMode.setToolTipText(TOOLTIP_APP_MODE);

        // The bound of 3 matches the cases 0 to 2 in GetOpModePage. The null check stops early if
        // that switch returns null sooner.
        for (int i = 0; i < 3; ++i)
        {
            OpModePage omp = GetOpModePage(i, Cmb_AppMode, container);
            if (omp == null)
                break;

            Cmb_AppMode.add(omp.selectName);
            OpModePage.listOpModePage.add(omp);

            // The combo index i matches the list position only because the loop stops at the first
            // null page. A page after a gap would be added at a different index.
            if (omp.opMode == config.DefaultOpMode)
                Cmb_AppMode.select(i);
        }

        Cmb_AppMode.addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(SelectionEvent e)
            {
                Combo cmb = (Combo) e.widget;
                OpModePage.SetVisible(cmb.getItem(cmb.getSelectionIndex()));
            }
        });

        // Combo.select does not send a selection event, so the listener above never runs for the
        // default choice. This call shows the default page's group and hides the others. If no
        // page matched config.DefaultOpMode, the selection index is -1 and getItem throws.
        OpModePage.SetVisible(Cmb_AppMode.getItem(Cmb_AppMode.getSelectionIndex()));

        container.pack();
        // JFace requires createControl to set the page control; without it the wizard has no page
        // to show.
        setControl(container);
    }

    void AppDescTextOut(String strTitle, String strContent)
    {
        // The title and content are separated by two newlines. The bold range covers exactly the
        // title characters, for example 0 to 4 for a five-letter title.
        Text_AppDesc.setText(strTitle + "\n\n" + strContent);

        StyleRange style1 = new StyleRange();
        style1.start = 0;
        style1.length = strTitle.length();
        style1.fontStyle = SWT.BOLD;
        Text_AppDesc.setStyleRange(style1);

        StyleRange style2 = new StyleRange();
        style2.start = style1.length + 1;
        style2.length = strContent.length();
        Text_AppDesc.setStyleRange(style2);
    }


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
        OpModePage omp;

        public SelectionAdapterForMaxConnection(OpModePage omp)
        {
            this.omp = omp;
            return;
        }

        /**
         * Selection index 0 disables both radio pairs, and any other index enables them. The four
         * names must be registered in the page's control list.
         */
        public void widgetSelected(SelectionEvent e)
        {
            int ret = ((Combo) e.widget).getSelectionIndex();
            omp.getControl("RADIO_ALLOW_DRIVER_CONTROL_ENABLE").setEnabled(ret != 0);
            omp.getControl("RADIO_ALLOW_DRIVER_CONTROL_DISABLE").setEnabled(ret != 0);
            omp.getControl("RADIO_IGNORE_JAMMED_IP_ENABLE").setEnabled(ret != 0);
            omp.getControl("RADIO_IGNORE_JAMMED_IP_DISABLE").setEnabled(ret != 0);
        }
    }

}
