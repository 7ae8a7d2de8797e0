/*
 * Builds a wizard page where the user ticks which startup services go into a device project and
 * edits the settings of the selected service. The left side holds a checkable tree: one root,
 * three categories and their service leaves. The right side holds a set of panels that all cover
 * the same area, and only one is visible at a time. Which panel shows is chosen by matching the
 * caption of the clicked tree item. Every panel reads its starting values from the shared config
 * object given to the constructor, and some fields write edits back into it through listeners.
 * SetCheckItems restores the ticks from config.arraySelectProgram, GetProgramName turns the
 * current ticks back into an array, and createControl must run before either of them because it
 * creates the items they touch.
 */
package com.peldara.miineport_p;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Extends the JFace WizardPage. The hosting wizard calls createControl once to build the widgets,
 * and every other instance method here assumes that call has already happened, since the tree
 * items, panels and fields stay null until then.
 */
public class Page_ProgramSelection extends WizardPage {
	// Strings
	private final String TEXT_MIINEPORT					= "This page help to select default module in your device. Please check functions\nin program selection pane in detail.";
	/**
	 * Descriptions for the three console services, shown by GroupConsole under the Web Console,
	 * CLI and SNMP Agent headings.
	 */
	private final String TEXT_CONSOLE_WEB_CONSOLE		= "The Web Console is the most user-friendly way to configure the MiiNePort\ndevice. We use the Web Console interface to introduce the functions. There\nare only a few differences between the Web Console and Serial Console.";
	private final String TEXT_CONSOLE_CLI				= "For telnet/serial console access, MiiNePort device provides Command Line\nInterface (CLI) to do some configuration or monitor work of the device,\nsuch as network configuration, serial parameter configuration, etc. The\nprogrammer can build user-defined CLI by using system CLI APIs and a\nfunction is provided to add the user-defined CLI to the command list. The\nproject sample code provides a set of default CLI commands is for user to\nreference when developing new CLI or for modification to suit for the user\napplication.";
	private final String TEXT_CONSOLE_SNMP				= "SNMP (Simple Network Management Protocol) is an Internet standard for\nmanaging devices on IP networks. The SNMP consists of two kinds of\ndevices, the managed device which known as SNMP agent and the SNMP\nmanager which controls the SNMP agent. MiiNePort will be the SNMP agent,\nwhich supports the SNMP V1 (Version 1) and V2 (Version 2).";
	/**
	 * Network descriptions that GroupNetwork shows under the TFTP server and NTP client headings.
	 */
	private final String TEXT_NETWORK_TFTP_SERVER		= "Trivial File Transfer Protocol (TFTP) is a file transfer protocol known\nfor its simplicity. It is generally used for automated transfer of\nconfiguration or boot files between machines in a local environment.";
	private final String TEXT_NETWORK_NTP_CLIENT		= "NTP (Network Time Protocol) is a protocol for synchronizing the clocks of\ncomputer systems over packet-switched, variable-latency data networks. It\nis designed particularly to resist the effects of variable latency by\nusing a jitter buffer. NTP uses the User Datagram Protocol (UDP) on port\nnumber 123. Please refer official web site for more information ";
	/**
	 * Text that GroupMisc shows under the CPU Monitor heading.
	 */
	private final String TEXT_MISC_CPU					= "Enable this function to monitor the status of CPU.";
	/**
	 * Hover help for the matching input fields. Changing these strings affects only tooltips,
	 * never the values stored in config.
	 */
	private final String TOOLTIP_CLI_TELNET_PORT		= "Specify the tlenet port for transmission.";
	private final String TOOLTIP_WEB_HTTP_PORT			= "Specify 0 as default(80) or a positive integer for customization.";
	private final String TOOLTIP_WEB_CONNECTION			= "Concurrent connection number.";
	private final String TOOLTIP_WEB_SESSION_TIMEOUT	= "Logon session timeout in seconds. A session starts since a successful login.\nDuring a seesion if there no web access for the specified timeout seconds,\nthe session is automatically stopped and furthur access to the web is redirected\nto the login page.";
	private final String TOOLTIP_WEB_KEEP_ALIVE_TIMEOUT	= "Keep-Alive connection timeout in seconds. HTTP Keep-Alive, is the idea of using\nthe same TCP connection to send and receive multiple HTTP requests/responses,\nas opposed to opening a new connection for every single request/response pair.\nDuring a Keep-Alive connection, if there is no new request for the specified\ntimeout seconds, the connection is closed.";
	private final String TOOLTIP_SNMP_VERSION			= "Bit masks of the supported SNMP versions.";
	private final String TOOLTIP_SNMP_READ_COMMUNITY	= "Read community string for V1 and V2c.";
	private final String TOOLTIP_SNMP_WRITE_COMMUNITY	= "Read/Write community string for V1 and V2c.";
	private final String TOOLTIP_SNMP_DESCRIPTOR		= "The sysDescr of SNMP system field, which describe this\nMiiNePort device.";
	private final String TOOLTIP_SNMP_CONTACT			= "The sysContact of SNMP system field, which represents\nthe contact person of this MiiNePort device.";
	private final String TOOLTIP_SNMP_NAME				= "The sysName of SNMP system field, which represents the\nname of this MiiNePort device.";
	private final String TOOLTIP_SNMP_LOCATION			= "The sysLocation of SNMP system field, which represents\nthe physical location of this MiiNePort device.";
	private final String TOOLTIP_SNMP_SERVICE			= "The sysServices of SNMP system field, which represents\nthe services this MiiNePort device offer.";
	private final String TOOLTIP_SNMP_OID				= "The vendor's oid path of their private mib. e.g. 1.3.6.44.";
	private final String TOOLTIP_NTP_SERVER_IP			= "The IP address of NTP server.";
	private final String TOOLTIP_NTP_TIME_OFFSET		= "The time difference in minute converted from time zone\nwhere the device locate.";
	private final String TOOLTIP_NTP_PERIOD				= "The period query to NTP server.";

	// For project tree
	private MiiNePortConfig		config;
	/**
	 * Check tree on the left. SWT.CHECK gives every item a checkbox, and the gray state marks a
	 * category whose children are only partly ticked.
	 */
	private Tree				Tree_Project;
	/**
	 * References to every tree item, so that GetProgramName and SetCheckItems can read and set
	 * single checks directly. The indentation of these declarations follows the parent and child
	 * links that FillProjectTree creates.
	 */
	private TreeItem			Item_Root;
	private TreeItem			Item_Console;
		private TreeItem			Item_WebConsole;
		private TreeItem			Item_CLI;
		private TreeItem			Item_SNMPAgent;
	private TreeItem			Item_Network;
		private TreeItem			Item_TFTPServer;
		private TreeItem			Item_NTPClient;
	private TreeItem			Item_Misc;
		private TreeItem			Item_CpuMonitor;

	/**
	 * Category captions. Each one is both the text shown in the tree and the string that
	 * SelectGroupParameters compares against, so keeping them in one constant keeps the two in
	 * step.
	 */
	private final String GROUP_MIINEPORT_PROJECT	= "MiiNePort project";
	private final String GROUP_CONSOLE				= "CONSOLE";
	private final String GROUP_NETWORK				= "Network Application";
	private final String GROUP_MISC					= "Miscellaneous";

	// Align Location
	private final int	AL_MDI_SPLIT		= 40;
	/**
	 * Column positions inside a panel, as percentages of its width: labels start at 0% and input
	 * fields at 50%.
	 */
	private final int	AL_COL_1				= 0;
	private final int	AL_COL_2				= 50;
	/**
	 * Pixel gaps: 20 from a panel's top to its first heading, and 10 from a heading down to its
	 * first row.
	 */
	private final int	AL_TOP_OFFSET1		= 20;
	private final int	AL_TOP_OFFSET2		= 10;
	/**
	 * Headings are indented 10 pixels and the rows under them 20 pixels, so rows sit visibly
	 * beneath their heading.
	 */
	private final int	AL_INDENT_1			= 10;
	private final int	AL_INDENT_2			= 20;

	// Composite
	private Composite Comp_MiiNePort;	
	private Composite Comp_Console;
		private Composite Comp_WebConsole;
			// HTTP Service
		public  Text	Txt_Web_HttpPort;
		public	Text	Txt_Web_Connection;
		public  Text	Txt_Web_SessionTimeout;
		public	Text	Txt_Web_KeepAliveTimeout;
		private Composite Comp_Cli;
			// Telnet Service
		public  Text	Txt_Cli_TelnetPort;
		private Composite Comp_SNMPAgent;
			// SNMP version
		public  Button	Btn_Snmp_V1;
		public  Button	Btn_Snmp_V2;
			// Community
		public  Text	Txt_Snmp_ReadCommunity;
		public  Text	Txt_Snmp_WriteCommunity;
			// Object data
		public  Text	Txt_Snmp_Descriptor;
		public  Text	Txt_Snmp_Contact;
		public  Text	Txt_Snmp_Name;
		public  Text	Txt_Snmp_Location;
		public  Text	Txt_Snmp_Service;
		public  Text	Txt_Snmp_Oid;
	private Composite Comp_Network;
		private Composite Comp_TftpServer;
		private Composite Comp_NTPClient;
			// NTP Server
		public	Text	Text_NTPServerName1;
		public	Text	Text_NTPServerName2;
		public	Text	Text_NTPTimeOffset;
		public	Text	Text_NTPPeriod;
			// SMTP Server
		public	Text	Text_SMTPServerName;
		public	Text	Text_SMTPAccountName;
		public	Text	Text_SMTPPassword;
		public	Text	Text_SMTPFromAddr;
		public	Text	Text_SMTPToAddr1;
		public	Text	Text_SMTPToAddr2;
			// Serial Command Mode
		public Combo	Cmb_Scm_Port;
		public Combo	Cmb_Scm_Mode;
		public Text		Txt_Scm_Ch1;
		public Text		Txt_Scm_Ch2;
		public Text		Txt_Scm_Ch3;
		public Combo	Cmb_Scm_HwDio;
		public Combo	Cmb_Scm_HwTrigger;
		public Text		Txt_Scm_Timeout;
	private Composite Comp_Misc;
		private Composite Comp_DioE1;
			// E1 DI/DO pin
		public  Combo	Cmb_E1_D0PinFunc;
		public  Combo	Cmb_E1_D1PinFunc;
		public  Combo	Cmb_E1_D2PinFunc;
			// E1 DI/DO mode
		public	Combo	Cmb_E1_D0Mode;
		public	Combo	Cmb_E1_D1Mode;
		public	Combo	Cmb_E1_D2Mode;
			// E1 DI/DO enable
		public	Combo	Cmb_E1_D0State;
		public	Combo	Cmb_E1_D1State;
		public	Combo	Cmb_E1_D2State;
			// E1 EX
		public  Text	Txt_E1_TcpPort;
		public	Button	Btn_E1_ExTriggerEnable;
		public	Button	Btn_E1_ExTriggerDisable;
		private Composite Comp_DioE2;
			// E2 DI/DO mode
		public	Combo	Cmb_E2_D0Mode;
		public	Combo	Cmb_E2_D1Mode;
		public	Combo	Cmb_E2_D2Mode;
		public	Combo	Cmb_E2_D3Mode;
			// E2 DO state
		public	Combo	Cmb_E2_D0State;
		public	Combo	Cmb_E2_D1State;
		public	Combo	Cmb_E2_D2State;
		public	Combo	Cmb_E2_D3State;
		public  Text	Txt_E2_TcpPort;
	private Composite Comp_CpuMonitor;
		
	/**
	 * Stores the config and sets the wizard's title and description. No widget exists yet, so the
	 * tree items and fields remain null until createControl runs.
	 */
	public Page_ProgramSelection(String pageName, MiiNePortConfig config) {
		super(pageName);
		setTitle("MiiNePort Service Selection");
		setDescription("Select startup services for your application.");

		this.config = config;
	}

	/**
	 * Builds the whole page inside a FormLayout container. The order of steps matters: the tree is
	 * filled before SetCheckItems ticks its items, and all panels are created before
	 * DisableAllGroup, because that method calls setVisible on each panel without a null check.
	 */
	@Override
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NULL);
		FormLayout layout = new FormLayout();
		container.setLayout(layout);

		// The tree has to exist before FillProjectTree adds items to it.
		Tree_Project = new Tree(container, SWT.BORDER | SWT.CHECK);

		FillProjectTree();
		// showItem scrolls and expands the tree until the item is visible. Showing one leaf from
		// each category therefore opens all three categories when the page appears.
		Tree_Project.showItem(Item_WebConsole);
		Tree_Project.showItem(Item_TFTPServer);
		Tree_Project.showItem(Item_CpuMonitor);
		// One listener handles both checkbox clicks, where event.detail is SWT.CHECK, and plain
		// selections. In both cases the clicked item's caption then picks the panel to show.
		Tree_Project.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				TreeItem item = (TreeItem)event.item;
				String strName = item.getText();

				// A checkbox click pushes the new state down to all descendants and then
				// recomputes every ancestor. Example: unticking CLI while Web Console and SNMP
				// Agent stay ticked leaves Console checked and gray, and the root checked and gray
				// as well.
				if(event.detail == SWT.CHECK) {
	                boolean checked = item.getChecked();
	                checkItems(item, checked);
	                checkPath(item.getParentItem(), checked, false);
	            }
				// This also runs after checkbox clicks, so ticking an item switches the right side
				// to that item's panel too.
				SelectGroupParameters(strName);
			}
		});

		// The tree fills from 5 pixels inside the top, left and bottom edges to 5 pixels left of
		// the split.
		FormData fd = new FormData();
		fd.top = new FormAttachment(0, 5);
		fd.left = new FormAttachment(0, 5);
		fd.bottom = new FormAttachment(100, -5);
		fd.right = new FormAttachment(AL_MDI_SPLIT, -5);
		Tree_Project.setLayoutData(fd);		

		// Must follow FillProjectTree, because it sets checks on the item fields created there.
		SetCheckItems();

		// Each of these calls creates one panel covering the same area right of the split and
		// stores it in its Comp_ field.
		GroupMiiNePort(container);
		GroupConsole(container);
		GroupWebConsole(container);
		GroupCli(container);
		GroupSNMPAgent(container);
		GroupNetwork(container);
		GroupTftpServer(container);
		GroupNTPClient(container);
		GroupMisc(container);
		GroupCpuMonitor(container);

		// Hides every panel and then shows only the root description, so the page opens with one
		// panel visible.
		DisableAllGroup();
		Comp_MiiNePort.setVisible(true);

		// Sizes the container to its preferred size. setControl then hands it to the wizard, which
		// JFace requires a page to do from createControl.
		container.pack();
		setControl(container);
	
	}

	/**
	 * Builds the fixed tree: one root, the Console, Network and Misc categories, and six leaves
	 * under them. Leaf captions come from the strName of each Enum_ProgramType, and
	 * SelectGroupParameters later matches against those same strings. Each call adds another full
	 * set of items and repoints the item fields at the new ones.
	 */
	public void FillProjectTree() {
		// Redraw is turned off while items are added and back on at the end, so the tree paints
		// once rather than after every insert.
		this.Tree_Project.setRedraw(false);

		this.Item_Root = new TreeItem(this.Tree_Project, SWT.NONE);
		this.Item_Root.setText(GROUP_MIINEPORT_PROJECT);

		this.Item_Console = new TreeItem(this.Item_Root, SWT.NONE);
		this.Item_Console.setText(GROUP_CONSOLE);

		this.Item_WebConsole = new TreeItem(this.Item_Console, SWT.NONE);
		this.Item_WebConsole.setText(Enum_ProgramType.WebConsole.strName);
		
		this.Item_CLI = new TreeItem(this.Item_Console, SWT.NONE);
		this.Item_CLI.setText(Enum_ProgramType.CLI.strName);

		this.Item_SNMPAgent = new TreeItem(this.Item_Console, SWT.NONE);
		this.Item_SNMPAgent.setText(Enum_ProgramType.SNMPAgent.strName);

		this.Item_Network = new TreeItem(this.Item_Root, SWT.NONE);
		this.Item_Network.setText(GROUP_NETWORK);
		
		this.Item_TFTPServer = new TreeItem(this.Item_Network, SWT.NONE);
		this.Item_TFTPServer.setText(Enum_ProgramType.TFTPServer.strName);
		
		this.Item_NTPClient = new TreeItem(this.Item_Network, SWT.NONE);
		this.Item_NTPClient.setText(Enum_ProgramType.NTPClient.strName);

		this.Item_Misc = new TreeItem(this.Item_Root, SWT.NONE);
		this.Item_Misc.setText(GROUP_MISC);

		this.Item_CpuMonitor = new TreeItem(this.Item_Misc, SWT.NONE);
		this.Item_CpuMonitor.setText(Enum_ProgramType.CpuMonitor.strName);
		
		this.Tree_Project.setRedraw(true);
	}
	
	/**
	 * Lists the selected services in a fixed order: ticked Web Console, CLI, SNMP Agent, TFTP
	 * server and NTP client, then the program type for config.DefaultOpMode unless it is
	 * SampleApps, then CPU Monitor if it is ticked. Filled slots are packed at the front and the
	 * rest stay null, so readers stop at the first null, as SetCheckItems does. Example: with Web
	 * Console and TFTP server ticked and the mode set to SampleApps, the result begins WebConsole,
	 * TFTPServer, null.
	 */
	public Enum_ProgramType[] GetProgramName() {
		// The array length is the number of entries in MiiNePortConfig.arrayProgramType. i counts
		// the filled slots and always points at the next free one.
		Enum_ProgramType[] arrayName = new Enum_ProgramType[MiiNePortConfig.arrayProgramType.length];
		int i = 0;
		
		if(this.Item_WebConsole.getChecked()) {
			arrayName[i++] = Enum_ProgramType.WebConsole;
		}
		
		if(this.Item_CLI.getChecked()) {
			arrayName[i++] = Enum_ProgramType.CLI;
		}
		
		if(this.Item_SNMPAgent.getChecked()) {
			arrayName[i++] = Enum_ProgramType.SNMPAgent;
		}
		
		if(this.Item_TFTPServer.getChecked()) {
			arrayName[i++] = Enum_ProgramType.TFTPServer;
		}
		
		if(this.Item_NTPClient.getChecked()) {
			arrayName[i++] = Enum_ProgramType.NTPClient;
		}
		
		// The operating-mode program has no tree item. It is looked up from the mode's strName and
		// placed between the network services and CPU Monitor.
		if(config.DefaultOpMode != Enum_OpMode.SampleApps) {
			arrayName[i++] = Enum_OpMode.getEnumProgramType(config.DefaultOpMode.strName);
		}
		
		if(this.Item_CpuMonitor.getChecked()) {
			arrayName[i++] = Enum_ProgramType.CpuMonitor;
		}

		return arrayName;
	}

	/**
	 * Recomputes one item's check and gray state from its children, then does the same for each
	 * ancestor up to the root. Once grayed becomes true it stays true at every higher level,
	 * because a partly ticked subtree makes each ancestor partly ticked too. A null item ends the
	 * recursion, so calling it with a top-level item's parent does nothing.
	 */
	static void checkPath(TreeItem item, boolean checked, boolean grayed) {
	    if(item == null) return;
	    if(grayed) {
	        checked = true;
	    }
	    else {
	        // Any gray child, or any child whose check differs from the requested state, makes
	        // this item checked and gray. If the loop finds neither, every child agrees, and the
	        // item takes that state without gray.
	        int index = 0;
	        for(; index < item.getItemCount(); index++) {
	            TreeItem child = item.getItem(index);
	            if(child.getGrayed() || checked != child.getChecked()) {
	                checked = grayed = true;
	                break;
	            }
	        }
	    }
	    item.setChecked(checked);
	    item.setGrayed(grayed);
	    checkPath(item.getParentItem(), checked, grayed);
	}

	/**
	 * Sets the given state on the item and every descendant, depth first, and clears gray on each
	 * one, since a subtree that is fully ticked or fully unticked has no partial state. The tree
	 * built here is three levels deep, so the recursion stays shallow.
	 */
	static void checkItems(TreeItem item, boolean checked) {
	    item.setGrayed(false);
	    item.setChecked(checked);
	    TreeItem[] items = item.getItems();
	    for(int i = 0; i < items.length; i++) {
	        checkItems(items[i], checked);
	    }
	}

	/**
	 * Hides every right-hand panel so the caller can then show one. createControl and
	 * SelectGroupParameters both call it first, which keeps at most one panel visible.
	 */
	private void DisableAllGroup() {
		Comp_MiiNePort.setVisible(false);
		Comp_Console.setVisible(false);
		Comp_WebConsole.setVisible(false);
		Comp_Cli.setVisible(false);
		Comp_SNMPAgent.setVisible(false);
		Comp_Network.setVisible(false);
		Comp_TftpServer.setVisible(false);
		Comp_NTPClient.setVisible(false);
		Comp_SNMPAgent.setVisible(false);
		Comp_Misc.setVisible(false);
		Comp_CpuMonitor.setVisible(false);
	}

	/**
	 * Shows the panel whose caption equals strName, using an exact, case-sensitive comparison. A
	 * name that matches no branch with a panel, such as the DIO caption, leaves every panel
	 * hidden, because DisableAllGroup has already run.
	 */
	private void SelectGroupParameters(String strName) {
		// Checked before anything is hidden, so an item with empty text leaves the current panel
		// in place instead of blanking the right side.
		if(strName.isEmpty()) {
			return;
		}

		DisableAllGroup();
		
		if(strName.compareTo(GROUP_MIINEPORT_PROJECT) == 0) {
			Comp_MiiNePort.setVisible(true);
		}
		else if(strName.compareTo(GROUP_CONSOLE) == 0 ) {
			Comp_Console.setVisible(true);
		}
		else if(strName.compareTo(Enum_ProgramType.WebConsole.strName) == 0 ) {
			Comp_WebConsole.setVisible(true);
		}
		else if(strName.compareTo(Enum_ProgramType.CLI.strName) == 0 ) {
			Comp_Cli.setVisible(true);
		}
		else if(strName.compareTo(Enum_ProgramType.SNMPAgent.strName) == 0 ) {
			Comp_SNMPAgent.setVisible(true);
		}
		else if(strName.compareTo(GROUP_NETWORK) == 0 ) {
			Comp_Network.setVisible(true);
		}
		else if(strName.compareTo(Enum_ProgramType.TFTPServer.strName) == 0 ) {
			Comp_TftpServer.setVisible(true);
		}
		else if(strName.compareTo(Enum_ProgramType.NTPClient.strName) == 0 ) {
			Comp_NTPClient.setVisible(true);
		}
		else if( strName.compareTo(GROUP_MISC) == 0 ) {
			Comp_Misc.setVisible(true);
		}
		else if(strName.compareTo(Enum_ProgramType.DIO.strName) == 0 ) {
			// DIO has no settings panel on any platform
		}
		else if(strName.compareTo(Enum_ProgramType.CpuMonitor.strName) == 0 ) {
			Comp_CpuMonitor.setVisible(true);
		}
	}

	/**
	 * Builds the NTP panel: a heading with a separator, then rows for two server names, a time
	 * offset and a query period. Each label sits in the left column and its field in the 50%
	 * column. The fields are filled from config, and no listener here writes them back.
	 */
	private void GroupNTPClient(Composite container) {
		Comp_NTPClient = new Composite(container, SWT.NONE);

		Composite compositeActive = Comp_NTPClient;
		// Every panel gets its own FormLayout and the same outer attachments: top edge, 40% plus 5
		// pixels on the left, and 5 pixels inside the right and bottom edges. That is what makes
		// all the panels cover the same rectangle.
		compositeActive.setLayout(new FormLayout());
		FormData fd = new FormData();
		fd.top = new FormAttachment(0, 0);
		fd.left = new FormAttachment(AL_MDI_SPLIT, 5);
		fd.bottom = new FormAttachment(100, -5);
		fd.right = new FormAttachment(100, -5);
		compositeActive.setLayoutData(fd);

		// Start settings
		Label lab1 = new Label(compositeActive, SWT.CENTER);
		lab1.setText("NTP Client Settings");
		fd = new FormData();
		fd.top = new FormAttachment(0, AL_TOP_OFFSET1);
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_1);
		lab1.setLayoutData(fd);
		
		// The separator is centred on the heading's row and runs from 3 pixels after the heading
		// to the right edge, drawing a rule beside the title.
		final Label lab2 = new Label(compositeActive, SWT.HORIZONTAL | SWT.SEPARATOR | SWT.CENTER);
		fd = new FormData();
		fd.top = new FormAttachment( lab1, 0, SWT.CENTER );
		fd.left = new FormAttachment( lab1,	3  );
		fd.right = new FormAttachment(100, -5);
		lab2.setLayoutData(fd);

		Label lab3 = new Label(compositeActive, SWT.CENTER);
		lab3.setText("Time server IP/name 1:");
		fd = new FormData();
		// Each row attaches 10 pixels below the previous row's label, so inserting a row means
		// repointing the top attachment of the row after it.
		fd.top = new FormAttachment(lab1, 10);
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_2);
		lab3.setLayoutData(fd);
		
		Text_NTPServerName1 = new Text(compositeActive, SWT.SINGLE | SWT.BORDER);
		fd = new FormData();
		// The field is vertically centred on its label and stretches to 5 pixels from the panel's
		// right edge.
		fd.top = new FormAttachment(lab3, 0, SWT.CENTER);
		fd.left = new FormAttachment(AL_COL_2, 0);
		fd.right = new FormAttachment(100, -5);
		Text_NTPServerName1.setLayoutData(fd);
		Text_NTPServerName1.setText(config.strNTPCServerName1);
		Text_NTPServerName1.setToolTipText(TOOLTIP_NTP_SERVER_IP);
		
		Label lab4 = new Label(compositeActive, SWT.CENTER);
		lab4.setText("Time server IP/name 2:");
		fd = new FormData();
		fd.top = new FormAttachment(lab3, 10);
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_2);
		lab4.setLayoutData(fd);
		
		Text_NTPServerName2 = new Text(compositeActive, SWT.SINGLE | SWT.BORDER);
		fd = new FormData();
		fd.top = new FormAttachment(lab4, 0, SWT.CENTER);
		fd.left = new FormAttachment(AL_COL_2, 0);
		fd.right = new FormAttachment(100, -5);
		Text_NTPServerName2.setLayoutData(fd);
		Text_NTPServerName2.setText(config.strNTPCServerName2);
		Text_NTPServerName2.setToolTipText(TOOLTIP_NTP_SERVER_IP);
		
		Label lab5 = new Label(compositeActive, SWT.CENTER);
		lab5.setText("Time offset:");
		fd = new FormData();
		fd.top = new FormAttachment( lab4, 10 );
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_2);
		lab5.setLayoutData(fd);
		
		Text_NTPTimeOffset = new Text(compositeActive, SWT.SINGLE | SWT.BORDER);
		// This placeholder is overwritten a few lines later by the config value, so config decides
		// what actually appears.
		Text_NTPTimeOffset.setText("0");
		fd = new FormData();
		fd.top = new FormAttachment(lab5, 0, SWT.CENTER);
		fd.left = new FormAttachment(AL_COL_2, 0);
		fd.width = 30;
		Text_NTPTimeOffset.setLayoutData(fd);
		// The stored minutes are shown as a plain decimal integer; for example, -480 shows as
		// "-480".
		Text_NTPTimeOffset.setText(String.valueOf(config.nNTPCTimeOffset));
		Text_NTPTimeOffset.setToolTipText(TOOLTIP_NTP_TIME_OFFSET);
		
		Label lab11 = new Label(compositeActive, SWT.CENTER);
		// A hint label only. Nothing on this page checks the entered offset against this range.
		lab11.setText("(-720 ~ 720 min)");
		fd = new FormData();
		fd.top = new FormAttachment(lab5, 0, SWT.CENTER);
		fd.left = new FormAttachment(Text_NTPTimeOffset, 5);
		lab11.setLayoutData(fd);
		
		Label lab12 = new Label(compositeActive, SWT.CENTER);
		lab12.setText("Time server query period:");
		fd = new FormData();
		fd.top = new FormAttachment(lab5, 10);
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_2);
		lab12.setLayoutData(fd);
		
		Text_NTPPeriod = new Text(compositeActive, SWT.SINGLE | SWT.BORDER);
		// Overwritten further down by config.nNTPCQueryPeriod, just like the offset placeholder.
		Text_NTPPeriod.setText("600");
		fd = new FormData();
		fd.top = new FormAttachment(lab12, 0, SWT.CENTER);
		fd.left = new FormAttachment(AL_COL_2, 0);
		fd.width = 30;
		Text_NTPPeriod.setLayoutData(fd);
		Text_NTPPeriod.setText(String.valueOf(config.nNTPCQueryPeriod));
		Text_NTPPeriod.setToolTipText(TOOLTIP_NTP_PERIOD);
		
		Label lab13 = new Label(compositeActive, SWT.NONE);
		lab13.setText("sec (>=30)");
		fd = new FormData();
		fd.top = new FormAttachment(lab12, 0, SWT.CENTER);
		fd.left = new FormAttachment(Text_NTPPeriod, 5);
		lab13.setLayoutData(fd);
		
		// A Group attached to all four edges at zero offset fills the whole panel and draws its
		// frame.
		Group group = new Group(compositeActive, SWT.TRANSPARENT);
		fd = new FormData();
		fd.top = new FormAttachment(0, 0);
		fd.left = new FormAttachment(0, 0);
		fd.bottom = new FormAttachment(100, 0);
		fd.right = new FormAttachment(100, 0);
		group.setLayoutData(fd);

		compositeActive.pack();
	}

	/**
	 * Builds the SNMP panel: a version row with V1 and V2 checkboxes, read and write community
	 * fields, and an object data section with description, contact, name, location, service and
	 * OID. Only the version boxes write back to config from this page; the text fields are only
	 * filled from it.
	 */
	private void GroupSNMPAgent(Composite container) {
		Comp_SNMPAgent = new Composite(container, SWT.NONE);

		Composite compositeActive = Comp_SNMPAgent;
		compositeActive.setLayout(new FormLayout());
		FormData fd = new FormData();
		fd.top = new FormAttachment(0, 0);
		fd.left = new FormAttachment(AL_MDI_SPLIT, 5);
		fd.bottom = new FormAttachment(100, -5);
		fd.right = new FormAttachment(100, -5);
		compositeActive.setLayoutData(fd);

		// Start settings
		Label lab_set = new Label(compositeActive, SWT.CENTER);
		lab_set.setText("Start settings");
		fd = new FormData();
		fd.top = new FormAttachment(0, AL_TOP_OFFSET1);
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_1);
		lab_set.setLayoutData(fd);
		
		final Label lab_dp_hs = new Label(compositeActive, SWT.HORIZONTAL | SWT.SEPARATOR | SWT.CENTER);
		fd = new FormData();
		fd.top = new FormAttachment( lab_set, 0, SWT.CENTER );
		fd.left = new FormAttachment( lab_set,	3  );
		fd.right = new FormAttachment(100, -5);
		lab_dp_hs.setLayoutData(fd);

		Label lab_ver = new Label(compositeActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lab_set, AL_TOP_OFFSET2);
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_2);
		lab_ver.setLayoutData(fd);
		lab_ver.setText("SNMP Version:");

		// The two checkboxes sit in a RowLayout composite, so they flow side by side at the field
		// column instead of each needing its own form attachments.
		Composite c1 = new Composite(compositeActive, SWT.NONE);
		c1.setLayout(new RowLayout());
		fd = new FormData();
		fd.top = new FormAttachment(lab_ver, 0 , SWT.CENTER );
		fd.left = new FormAttachment(AL_COL_2, 0);
		fd.right = new FormAttachment(100, -5);
		c1.setLayoutData(fd);
		// Version bit masks: bit 0 = V1, bit 1 = V2
		Btn_Snmp_V1 = new Button(c1, SWT.CHECK | SWT.CENTER);
		Btn_Snmp_V1.setText("V1");
		Btn_Snmp_V1.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Sets or clears bit 0 (value 1) as the box now stands. For example, a mask of 2
				// becomes 3 on a tick, and 3 becomes 2 on an untick.
				if (((Button) e.widget).getSelection())
					config.lSnmpVersion |= 1L;
				else
					config.lSnmpVersion &= ~1L;
			}
		});
		// The starting tick follows bit 0 of the stored mask. setSelection fires no selection
		// event, so loading the value does not rewrite config.
		if( (config.lSnmpVersion & 1L) != 0 )
			Btn_Snmp_V1.setSelection(true);
		Btn_Snmp_V1.setToolTipText(TOOLTIP_SNMP_VERSION);
		
		Btn_Snmp_V2 = new Button(c1, SWT.CHECK | SWT.CENTER);
		Btn_Snmp_V2.setText("V2");
		// Same logic as V1, but on bit 1 (value 2): a mask of 1 becomes 3 on a tick, and 3 becomes
		// 1 on an untick.
		Btn_Snmp_V2.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (((Button) e.widget).getSelection())
					config.lSnmpVersion |= 2L;
				else
					config.lSnmpVersion &= ~2L;
			}
		});
		// The starting tick follows bit 1. For example, a mask of 3 ticks both boxes, and a mask
		// of 2 ticks only V2.
		if( (config.lSnmpVersion & 2L) != 0 )
			Btn_Snmp_V2.setSelection(true);
		Btn_Snmp_V2.setToolTipText(TOOLTIP_SNMP_VERSION);
		
		Label lab_rc = new Label(compositeActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment( lab_ver, 10 );
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_2);
		lab_rc.setLayoutData(fd);
		lab_rc.setText("Read community:");
		
		Txt_Snmp_ReadCommunity = new Text(compositeActive, SWT.SINGLE | SWT.BORDER);
		fd = new FormData();
		fd.top = new FormAttachment(lab_rc, 0 , SWT.CENTER );
		fd.left = new FormAttachment( AL_COL_2, 0 );
		fd.right = new FormAttachment(100, -5);
		Txt_Snmp_ReadCommunity.setLayoutData(fd);
		Txt_Snmp_ReadCommunity.setText(config.strSnmpReadCommunity);
		Txt_Snmp_ReadCommunity.setToolTipText(TOOLTIP_SNMP_READ_COMMUNITY);
		
		Label lab_wc = new Label(compositeActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment( lab_rc, 10 );
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_2);
		lab_wc.setLayoutData(fd);
		lab_wc.setText("Write community:");
		
		Txt_Snmp_WriteCommunity = new Text(compositeActive, SWT.SINGLE | SWT.BORDER);
		fd = new FormData();
		fd.top = new FormAttachment(lab_wc, 0 , SWT.CENTER );
		fd.left = new FormAttachment( AL_COL_2, 0 );
		fd.right = new FormAttachment(100, -5);
		Txt_Snmp_WriteCommunity.setLayoutData(fd);
		Txt_Snmp_WriteCommunity.setText(config.strSnmpWriteCommunity);
		Txt_Snmp_WriteCommunity.setToolTipText(TOOLTIP_SNMP_WRITE_COMMUNITY);
		
		Label lab_od = new Label(compositeActive, SWT.CENTER);
		lab_od.setText("SNMP object data");
		fd = new FormData();
		// The object data heading attaches 20 pixels under the write community field rather than
		// its label, so the gap is measured from the taller widget.
		fd.top = new FormAttachment(Txt_Snmp_WriteCommunity, 20);
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_1);
		lab_od.setLayoutData(fd);
		
		final Label lab_odd = new Label(compositeActive, SWT.HORIZONTAL | SWT.SEPARATOR | SWT.CENTER);
		fd = new FormData();
		fd.top = new FormAttachment( lab_od, 0, SWT.CENTER );
		fd.left = new FormAttachment( lab_od,	3  );
		fd.right = new FormAttachment(100, -5);
		lab_odd.setLayoutData(fd);
		
		final Label lab_des = new Label(compositeActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lab_od, 10);
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_2);
		lab_des.setLayoutData(fd);
		lab_des.setText("Description:");

		Txt_Snmp_Descriptor = new Text(compositeActive, SWT.SINGLE | SWT.BORDER);
		fd = new FormData();
		fd.top = new FormAttachment(lab_des, 0 , SWT.CENTER );
		fd.left = new FormAttachment( AL_COL_2, 0 );
		fd.right = new FormAttachment(100, -5);
		Txt_Snmp_Descriptor.setLayoutData(fd);
		Txt_Snmp_Descriptor.setText(config.strSnmpDescriptor);
		Txt_Snmp_Descriptor.setToolTipText(TOOLTIP_SNMP_DESCRIPTOR);

		final Label lab_ct = new Label(compositeActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lab_des, 10);
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_2);
		lab_ct.setLayoutData(fd);
		lab_ct.setText("Contact:");

		Txt_Snmp_Contact = new Text(compositeActive, SWT.SINGLE | SWT.BORDER);
		fd = new FormData();
		fd.top = new FormAttachment(lab_ct, 0 , SWT.CENTER );
		fd.left = new FormAttachment( AL_COL_2, 0 );
		fd.right = new FormAttachment(100, -5);
		Txt_Snmp_Contact.setLayoutData(fd);
		Txt_Snmp_Contact.setText(config.strSnmpContact);
		Txt_Snmp_Contact.setToolTipText(TOOLTIP_SNMP_CONTACT);

		final Label lab_nm = new Label(compositeActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lab_ct, 10);
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_2);
		lab_nm.setLayoutData(fd);
		lab_nm.setText("Name:");

		Txt_Snmp_Name = new Text(compositeActive, SWT.SINGLE | SWT.BORDER);
		fd = new FormData();
		fd.top = new FormAttachment(lab_nm, 0 , SWT.CENTER );
		fd.left = new FormAttachment( AL_COL_2, 0 );
		fd.right = new FormAttachment(100, -5);
		Txt_Snmp_Name.setLayoutData(fd);
		Txt_Snmp_Name.setText(config.strSnmpName);
		Txt_Snmp_Name.setToolTipText(TOOLTIP_SNMP_NAME);

		final Label lab_loc = new Label(compositeActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lab_nm, 10);
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_2);
		lab_loc.setLayoutData(fd);
		lab_loc.setText("Loction:");

		Txt_Snmp_Location = new Text(compositeActive, SWT.SINGLE | SWT.BORDER);
		fd = new FormData();
		fd.top = new FormAttachment(lab_loc, 0 , SWT.CENTER );
		fd.left = new FormAttachment( AL_COL_2, 0 );
		fd.right = new FormAttachment(100, -5);
		Txt_Snmp_Location.setLayoutData(fd);
		Txt_Snmp_Location.setText(config.strSnmpLocation);
		Txt_Snmp_Location.setToolTipText(TOOLTIP_SNMP_LOCATION);

		Label lab_srv = new Label(compositeActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lab_loc, 10);
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_2);
		lab_srv.setLayoutData(fd);
		lab_srv.setText("Service:");

		Txt_Snmp_Service = new Text(compositeActive, SWT.SINGLE | SWT.BORDER);
		fd = new FormData();
		// Fixed 50-pixel width with no right attachment, which leaves room for the "(>=0)" hint
		// after it.
		fd.width = 50;
		fd.top = new FormAttachment(lab_srv, 0 , SWT.CENTER );
		fd.left = new FormAttachment( AL_COL_2, 0 );
		Txt_Snmp_Service.setLayoutData(fd);
		// The stored integer is shown as decimal text.
		Txt_Snmp_Service.setText(Integer.toString(config.nSnmpService));
		Txt_Snmp_Service.setToolTipText(TOOLTIP_SNMP_SERVICE);
		
		Label lab_srvr = new Label(compositeActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lab_srv, 0 , SWT.CENTER );
		fd.left = new FormAttachment(Txt_Snmp_Service, 5);
		lab_srvr.setLayoutData(fd);
		lab_srvr.setText("(>=0)");

		Label lab_oid = new Label(compositeActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lab_srv, 10);
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_2);
		lab_oid.setLayoutData(fd);
		lab_oid.setText("OID:");

		Txt_Snmp_Oid = new Text(compositeActive, SWT.SINGLE | SWT.BORDER);
		fd = new FormData();
		fd.top = new FormAttachment(lab_oid, 0 , SWT.CENTER );
		fd.left = new FormAttachment( AL_COL_2, 0 );
		fd.right = new FormAttachment(100, -5);
		Txt_Snmp_Oid.setLayoutData(fd);
		Txt_Snmp_Oid.setText(config.strSnmpOid);
		Txt_Snmp_Oid.setToolTipText(TOOLTIP_SNMP_OID);

		Group group = new Group(compositeActive, SWT.TRANSPARENT);
		fd = new FormData();
		fd.top = new FormAttachment(0, 0);
		fd.left = new FormAttachment(0, 0);
		fd.bottom = new FormAttachment(100, 0);
		fd.right = new FormAttachment(100, 0);
		group.setLayoutData(fd);

		compositeActive.pack();
	}

	/**
	 * Restores the tree ticks from config.arraySelectProgram for an existing project; a new
	 * project returns at once and leaves everything unticked. Each known type ticks its leaf and
	 * adds one to the counts for its category and the root. Any other type falls to default and is
	 * skipped. Each category is then fully ticked when its count equals its number of leaves, or
	 * ticked and gray when the count is lower but above zero.
	 */
	private void SetCheckItems() {
		Enum_ProgramType type = null;
		int nConsole = 0;
		int nNetwork = 0;
		int nMisc = 0;
		int nRoot = 0;
		
		if(this.config.bIsNewProject) {
			return;
		}
		
		// Reads up to the first null, matching how GetProgramName leaves unused slots null. The
		// counts are per entry rather than per distinct type, so a repeated entry adds to them
		// again.
		for(int i = 0 ; i < this.config.arraySelectProgram.length ; ++i) {
			if(this.config.arraySelectProgram[i] == null) {
				break;
			}

			type = this.config.arraySelectProgram[i];

			switch(type) {
			case WebConsole:
				++nConsole;
				++nRoot;
				this.Item_WebConsole.setChecked(true);
				break;
				
			case CLI:
				++nConsole;
				++nRoot;
				this.Item_CLI.setChecked(true);
				break;
				
			case SNMPAgent:
				++nConsole;
				++nRoot;
				this.Item_SNMPAgent.setChecked(true);
				break;
				
			case TFTPServer:
				++nNetwork;
				++nRoot;
				this.Item_TFTPServer.setChecked(true);
				break;
				
			case NTPClient:
				++nNetwork;
				++nRoot;
				this.Item_NTPClient.setChecked(true);
				break;
				
			case CpuMonitor:
				++nRoot;
				++nMisc;
				this.Item_CpuMonitor.setChecked(true);
				break;
				
			default:
				break;
			}
		}

		// Console has three leaves, so 3 means all are ticked. Example: only CLI in the list gives
		// 1, which ticks Console and grays it. A count of 0 leaves Console as it was created.
		if(nConsole == 3) {
			this.Item_Console.setChecked(true);
		}
		else if(nConsole > 0) {
			this.Item_Console.setChecked(true);
			this.Item_Console.setGrayed(true);
		}

		// Network has two leaves, so 2 means both are ticked and 1 means ticked and gray.
		if(nNetwork == 2) {
			this.Item_Network.setChecked(true);
		}
		else if(nNetwork > 0) {
			this.Item_Network.setChecked(true);
			this.Item_Network.setGrayed(true);
		}

		// Misc has one leaf, so one CpuMonitor entry ticks it fully. The gray branch is reached
		// only when the count goes above 1.
		if(nMisc == 1) {
			this.Item_Misc.setChecked(true);
		}
		else if(nMisc > 0) {
			this.Item_Misc.setChecked(true);
			this.Item_Misc.setGrayed(true);
		}

		// Six is the total number of leaves (3 + 2 + 1). Any smaller positive count ticks the root
		// and grays it.
		if(nRoot == 6) {
			this.Item_Root.setChecked(true);
		}
		else if(nRoot > 0) {
			this.Item_Root.setChecked(true);
			this.Item_Root.setGrayed(true);
		}
	}
	
	/**
	 * Builds the read-only Console description panel: three headings at the 10-pixel indent, each
	 * followed by its text block at the 20-pixel indent. Here the frame Group is created before
	 * the labels.
	 */
	private void GroupConsole(Composite container) {
		Comp_Console = new Composite(container, SWT.NONE);

		Composite compositeActive = Comp_Console;
		compositeActive.setLayout(new FormLayout());
		FormData fd = new FormData();
		fd.top = new FormAttachment(0, 0);
		fd.left = new FormAttachment(AL_MDI_SPLIT, 5);
		fd.bottom = new FormAttachment(100, -5);
		fd.right = new FormAttachment(100, -5);
		compositeActive.setLayoutData(fd);

		Group group = new Group(compositeActive, SWT.TRANSPARENT);
		fd = new FormData();
		fd.top = new FormAttachment(0, 0);
		fd.left = new FormAttachment(0, 0);
		fd.bottom = new FormAttachment(100, 0);
		fd.right = new FormAttachment(100, 0);
		group.setLayoutData(fd);

		Label lab_web = new Label(compositeActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(0, AL_TOP_OFFSET1);
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_1);
		lab_web.setLayoutData(fd);
		lab_web.setText("Web Console");

		Label lab_web_t = new Label(compositeActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lab_web, 10);
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_2);
		fd.right = new FormAttachment(100, -5);
		lab_web_t.setLayoutData(fd);
		lab_web_t.setText(TEXT_CONSOLE_WEB_CONSOLE);

		Label lab_cli = new Label(compositeActive, SWT.NONE);
		fd = new FormData();
		// Each heading hangs 20 pixels below the previous text block, so the layout adjusts to
		// however many lines that text has.
		fd.top = new FormAttachment(lab_web_t, 20);
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_1);
		lab_cli.setLayoutData(fd);
		lab_cli.setText("CLI");

		Label lab_cli_t = new Label(compositeActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lab_cli, 10);
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_2);
		fd.right = new FormAttachment(100, -5);
		lab_cli_t.setLayoutData(fd);
		lab_cli_t.setText(TEXT_CONSOLE_CLI);

		Label lab_snmp = new Label(compositeActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lab_cli_t, 20);
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_1);
		lab_snmp.setLayoutData(fd);
		lab_snmp.setText("SNMP Agent");
		
		Label lab_snmp_t = new Label(compositeActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lab_snmp, 10);
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_2);
		fd.right = new FormAttachment(100, -5);
		lab_snmp_t.setLayoutData(fd);
		lab_snmp_t.setText(TEXT_CONSOLE_SNMP);

		compositeActive.pack();
	}

	/**
	 * Builds the root panel shown when the page opens: a frame and one label holding the page
	 * description, stretched to 5 pixels from the right edge.
	 */
	private void GroupMiiNePort(Composite container) {
		Comp_MiiNePort = new Composite(container, SWT.NONE);

		Composite compositeActive = Comp_MiiNePort;
		compositeActive.setLayout(new FormLayout());
		FormData fd = new FormData();
		fd.top = new FormAttachment(0, 0);
		fd.left = new FormAttachment(AL_MDI_SPLIT, 5);
		fd.bottom = new FormAttachment(100, -5);
		fd.right = new FormAttachment(100, -5);
		compositeActive.setLayoutData(fd);

		Group group = new Group(compositeActive, SWT.TRANSPARENT);
		fd = new FormData();
		fd.top = new FormAttachment(0, 0);
		fd.left = new FormAttachment(0, 0);
		fd.bottom = new FormAttachment(100, 0);
		fd.right = new FormAttachment(100, 0);
		group.setLayoutData(fd);

		Label lab_mii = new Label(compositeActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(0, AL_TOP_OFFSET1);
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_1);
		fd.right = new FormAttachment(100, -5);
		lab_mii.setLayoutData(fd);
		lab_mii.setText(TEXT_MIINEPORT);

		compositeActive.pack();
	}

	/**
	 * Builds the web console settings panel with four numeric fields: HTTP port, connection count,
	 * session timeout and keep-alive timeout. Each field is filled from config and gets a modify
	 * listener that parses its text and stores the result right away, so config follows the fields
	 * as the user types. The hint labels beside the fields state ranges, but nothing here enforces
	 * them.
	 */
	private void GroupWebConsole(Composite container) {
		Comp_WebConsole = new Composite(container, SWT.NONE);

		Composite compositeActive = Comp_WebConsole;
		compositeActive.setLayout(new FormLayout());
		FormData fd = new FormData();
		fd.top = new FormAttachment(0, 0);
		fd.left = new FormAttachment(AL_MDI_SPLIT, 5);
		fd.bottom = new FormAttachment(100, -5);
		fd.right = new FormAttachment(100, -5);
		compositeActive.setLayoutData(fd);

		// Default settings
		Label lab_set = new Label(compositeActive, SWT.CENTER);
		lab_set.setText("Default sttings");
		fd = new FormData();
		fd.top = new FormAttachment(0, AL_TOP_OFFSET1);
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_1);
		lab_set.setLayoutData(fd);
		
		final Label lab_dp_hs = new Label(compositeActive, SWT.HORIZONTAL | SWT.SEPARATOR | SWT.CENTER);
		fd = new FormData();
		fd.top = new FormAttachment( lab_set, 0, SWT.CENTER );
		fd.left = new FormAttachment( lab_set,	3  );
		fd.right = new FormAttachment(100, -5);
		lab_dp_hs.setLayoutData(fd);

		Label lab_hp = new Label(compositeActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lab_set, AL_TOP_OFFSET2);
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_2);
		lab_hp.setLayoutData(fd);
		lab_hp.setText("HTTP port:");

		Txt_Web_HttpPort = new Text(compositeActive, SWT.SINGLE | SWT.BORDER);
		fd = new FormData();
		// Fixed 30-pixel width with no right attachment, so the range hint can follow 5 pixels
		// after it.
		fd.width = 30;
		fd.top = new FormAttachment(lab_hp, 0 , SWT.CENTER );
		fd.left = new FormAttachment(AL_COL_2, 0 );
		Txt_Web_HttpPort.setLayoutData(fd);
		// The text is set before the listener is added, so filling the field does not trigger a
		// write-back.
		Txt_Web_HttpPort.setText(String.valueOf(config.nWebHttpPort));
		// Parses on every edit. Empty text, non-numeric text such as "80a", or a number beyond int
		// range throws NumberFormatException, and 0 is stored instead; the finally block makes the
		// assignment happen on both paths. Example: typing 8080 stores 8, 80, 808 and then 8080.
		Txt_Web_HttpPort.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				Text text =(Text)e.widget;
				int i = 0;
				try
				{
					i = Integer.valueOf(text.getText());
				}
				catch(NumberFormatException ee)
				{
					i = 0;
				}
				finally
				{
					config.nWebHttpPort = i;
				}
			}
		});
		Txt_Web_HttpPort.setToolTipText(TOOLTIP_WEB_HTTP_PORT);
		
		Label lab_hpr = new Label(compositeActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lab_hp, 0 , SWT.CENTER );
		fd.left = new FormAttachment(Txt_Web_HttpPort, 5);
		lab_hpr.setLayoutData(fd);
		lab_hpr.setText("(0~65535)");
		
		Label lab_con = new Label(compositeActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lab_hp, 10);
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_2);
		lab_con.setLayoutData(fd);
		lab_con.setText("Connections:");

		Txt_Web_Connection = new Text(compositeActive, SWT.SINGLE | SWT.BORDER);
		fd = new FormData();
		fd.width = 30;
		fd.top = new FormAttachment(lab_con, 0 , SWT.CENTER );
		fd.left = new FormAttachment(AL_COL_2, 0 );
		Txt_Web_Connection.setLayoutData(fd);
		Txt_Web_Connection.setText(String.valueOf(config.nWebConnection));
		// Same parse-and-store rule, writing config.nWebConnection. Clearing the field sets it to
		// 0.
		Txt_Web_Connection.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				Text text =(Text)e.widget;
				int i = 0;
				try
				{
					i = Integer.valueOf(text.getText());
				}
				catch(NumberFormatException ee)
				{
					i = 0;
				}
				finally
				{
					config.nWebConnection = i;
				}
			}
		});
		Txt_Web_Connection.setToolTipText(TOOLTIP_WEB_CONNECTION);
		
		Label lab_conr = new Label(compositeActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lab_con, 0 , SWT.CENTER );
		fd.left = new FormAttachment(Txt_Web_Connection, 5);
		lab_conr.setLayoutData(fd);
		lab_conr.setText("(>0)");

		Label lab_st = new Label(compositeActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lab_con, 10);
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_2);
		lab_st.setLayoutData(fd);
		lab_st.setText("Session timeout:");

		Txt_Web_SessionTimeout = new Text(compositeActive, SWT.SINGLE | SWT.BORDER);
		fd = new FormData();
		fd.width = 30;
		fd.top = new FormAttachment(lab_st, 0 , SWT.CENTER );
		fd.left = new FormAttachment(AL_COL_2, 0 );
		Txt_Web_SessionTimeout.setLayoutData(fd);
		Txt_Web_SessionTimeout.setText(String.valueOf(config.nWebSessionTimeout));
		// Same parse-and-store rule for config.nWebSessionTimeout.
		Txt_Web_SessionTimeout.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				Text text =(Text)e.widget;
				int i = 0;
				try
				{
					i = Integer.valueOf(text.getText());
				}
				catch(NumberFormatException ee)
				{
					i = 0;
				}
				finally
				{
					config.nWebSessionTimeout = i;
				}
			}
		});
		Txt_Web_SessionTimeout.setToolTipText(TOOLTIP_WEB_SESSION_TIMEOUT);
		
		Label lab_sts = new Label(compositeActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lab_st, 0 , SWT.CENTER );
		fd.left = new FormAttachment(Txt_Web_SessionTimeout, 5);
		lab_sts.setLayoutData(fd);
		lab_sts.setText("sec (0~65535)");

		Label lab_pt = new Label(compositeActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment( lab_st, 10 );
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_2);
		lab_pt.setLayoutData(fd);
		lab_pt.setText("Keep-Alive timeout:");

		Txt_Web_KeepAliveTimeout = new Text(compositeActive, SWT.SINGLE | SWT.BORDER);
		fd = new FormData();
		fd.width = 30;
		fd.top = new FormAttachment(lab_pt, 0 , SWT.CENTER );
		fd.left = new FormAttachment( AL_COL_2, 0 );
		Txt_Web_KeepAliveTimeout.setLayoutData(fd);
		Txt_Web_KeepAliveTimeout.setText(String.valueOf(config.nWebKeepAliveTimeout));
		// Same parse-and-store rule for config.nWebKeepAliveTimeout.
		Txt_Web_KeepAliveTimeout.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				Text text =(Text)e.widget;
				int i = 0;
				try
				{
					i = Integer.valueOf(text.getText());
				}
				catch(NumberFormatException ee)
				{
					i = 0;
				}
				finally
				{
					config.nWebKeepAliveTimeout = i;
				}
			}
		});
		Txt_Web_KeepAliveTimeout.setToolTipText(TOOLTIP_WEB_KEEP_ALIVE_TIMEOUT);

		Label lab_pts = new Label(compositeActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lab_pt, 0 , SWT.CENTER );
		fd.left = new FormAttachment(Txt_Web_KeepAliveTimeout, 5);
		lab_pts.setLayoutData(fd);
		lab_pts.setText("sec (0~65535)");
		
		Group group = new Group(compositeActive, SWT.TRANSPARENT);
		fd = new FormData();
		fd.top = new FormAttachment(0, 0);
		fd.left = new FormAttachment(0, 0);
		fd.bottom = new FormAttachment(100, 0);
		fd.right = new FormAttachment(100, 0);
		group.setLayoutData(fd);

		compositeActive.pack();
	}

	/**
	 * Builds the CLI panel with a single telnet port field. Its listener writes
	 * config.nCliTelnetPort on every edit, using the same parse rule as the web fields, so a
	 * non-numeric entry stores 0.
	 */
	private void GroupCli(Composite container) {
		Comp_Cli = new Composite(container, SWT.NONE);

		Composite compositeActive = Comp_Cli;
		compositeActive.setLayout(new FormLayout());
		FormData fd = new FormData();
		fd.top = new FormAttachment(0, 0);
		fd.left = new FormAttachment(AL_MDI_SPLIT, 5);
		fd.bottom = new FormAttachment(100, -5);
		fd.right = new FormAttachment(100, -5);
		compositeActive.setLayoutData(fd);

		// Default settings
		Label lab_set = new Label(compositeActive, SWT.CENTER);
		lab_set.setText("Default settings");
		fd = new FormData();
		fd.top = new FormAttachment(0, AL_TOP_OFFSET1);
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_1);
		lab_set.setLayoutData(fd);
		
		final Label lab_dp_hs = new Label(compositeActive, SWT.HORIZONTAL | SWT.SEPARATOR | SWT.CENTER);
		fd = new FormData();
		fd.top = new FormAttachment( lab_set, 0, SWT.CENTER );
		fd.left = new FormAttachment( lab_set,	3  );
		fd.right = new FormAttachment(100, -5);
		lab_dp_hs.setLayoutData(fd);

		Label lab_tp = new Label(compositeActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lab_set, AL_TOP_OFFSET2);
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_2);
		lab_tp.setLayoutData(fd);
		lab_tp.setText("Telnet port:");

		Txt_Cli_TelnetPort = new Text(compositeActive, SWT.SINGLE | SWT.BORDER);
		fd = new FormData();
		fd.width = 30;
		fd.top = new FormAttachment(lab_tp, 0 , SWT.CENTER );
		fd.left = new FormAttachment(AL_COL_2, 0 );
		Txt_Cli_TelnetPort.setLayoutData(fd);
		// As with the web fields, the text is set before the listener exists, so loading does not
		// write back.
		Txt_Cli_TelnetPort.setText(String.valueOf(config.nCliTelnetPort));
		Txt_Cli_TelnetPort.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				Text text =(Text)e.widget;
				int i = 0;
				try
				{
					i = Integer.valueOf(text.getText());
				}
				catch(NumberFormatException ee)
				{
					i = 0;
				}
				finally
				{
					config.nCliTelnetPort = i;
				}
			}
		});
		Txt_Cli_TelnetPort.setToolTipText(TOOLTIP_CLI_TELNET_PORT);

		Label lab_tpr = new Label(compositeActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lab_tp, 0 , SWT.CENTER );
		fd.left = new FormAttachment(Txt_Cli_TelnetPort, 5);
		lab_tpr.setLayoutData(fd);
		lab_tpr.setText("(1~65535)");
		
		Group group = new Group(compositeActive, SWT.TRANSPARENT);
		fd = new FormData();
		fd.top = new FormAttachment(0, 0);
		fd.left = new FormAttachment(0, 0);
		fd.bottom = new FormAttachment(100, 0);
		fd.right = new FormAttachment(100, 0);
		group.setLayoutData(fd);
		
		compositeActive.pack();
	}

	/**
	 * Builds the read-only Network description panel, with TFTP server and NTP client headings and
	 * their text, laid out like the Console panel.
	 */
	private void GroupNetwork(Composite container) {
		Comp_Network = new Composite(container, SWT.NONE);

		Composite compositeActive = Comp_Network;
		compositeActive.setLayout(new FormLayout());
		FormData fd = new FormData();
		fd.top = new FormAttachment(0, 0);
		fd.left = new FormAttachment(AL_MDI_SPLIT, 5);
		fd.bottom = new FormAttachment(100, -5);
		fd.right = new FormAttachment(100, -5);
		compositeActive.setLayoutData(fd);

		Group group = new Group(compositeActive, SWT.TRANSPARENT);
		fd = new FormData();
		fd.top = new FormAttachment(0, 0);
		fd.left = new FormAttachment(0, 0);
		fd.bottom = new FormAttachment(100, 0);
		fd.right = new FormAttachment(100, 0);
		group.setLayoutData(fd);

		Label lab_tfs = new Label(compositeActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(0, AL_TOP_OFFSET1);
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_1);
		lab_tfs.setLayoutData(fd);
		lab_tfs.setText("TFTP server");

		Label lab_tfst = new Label(compositeActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lab_tfs, 10);
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_2);
		fd.right = new FormAttachment(100, -5);
		lab_tfst.setLayoutData(fd);
		lab_tfst.setText(TEXT_NETWORK_TFTP_SERVER);

		Label lab_ntc = new Label(compositeActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lab_tfst, 20);
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_1);
		lab_ntc.setLayoutData(fd);
		lab_ntc.setText("NTP client");

		Label lab_ntct = new Label(compositeActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lab_ntc, 10);
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_2);
		fd.right = new FormAttachment(100, -5);
		lab_ntct.setLayoutData(fd);
		lab_ntct.setText(TEXT_NETWORK_NTP_CLIENT);

		compositeActive.pack();
	}

	/**
	 * Builds a panel with one notice label whose top-left corner is attached at 50% of the panel's
	 * height and 30% of its width, inside a full-size frame. Nothing is read from config here.
	 */
	private void GroupTftpServer(Composite container) {
		Comp_TftpServer = new Composite(container, SWT.NONE);

		Composite compositeActive = Comp_TftpServer;
		compositeActive.setLayout(new FormLayout());
		FormData fd = new FormData();
		fd.top = new FormAttachment(0, 0);
		fd.left = new FormAttachment(AL_MDI_SPLIT, 5);
		fd.bottom = new FormAttachment(100, -5);
		fd.right = new FormAttachment(100, -5);
		compositeActive.setLayoutData(fd);

		Label lab_des = new Label(compositeActive, SWT.CENTER);
		fd = new FormData();
		fd.top = new FormAttachment(50, 0);
		fd.left = new FormAttachment(30, 0);
		lab_des.setLayoutData(fd);
		lab_des.setText("This mode has no need to config.");
		
		Group group = new Group(compositeActive, SWT.TRANSPARENT);
		fd = new FormData();
		fd.top = new FormAttachment(0, 0);
		fd.left = new FormAttachment(0, 0);
		fd.bottom = new FormAttachment(100, 0);
		fd.right = new FormAttachment(100, 0);
		group.setLayoutData(fd);

		compositeActive.pack();
	}
	
	/**
	 * Builds the read-only Misc description panel, with a CPU Monitor heading and its text, laid
	 * out like the other category panels.
	 */
	private void GroupMisc(Composite container) {
		Comp_Misc = new Composite(container, SWT.NONE);

		Composite compositeActive = Comp_Misc;
		compositeActive.setLayout(new FormLayout());
		FormData fd = new FormData();
		fd.top = new FormAttachment(0, 0);
		fd.left = new FormAttachment(AL_MDI_SPLIT, 5);
		fd.bottom = new FormAttachment(100, -5);
		fd.right = new FormAttachment(100, -5);
		compositeActive.setLayoutData(fd);

		Group group = new Group(compositeActive, SWT.TRANSPARENT);
		fd = new FormData();
		fd.top = new FormAttachment(0, 0);
		fd.left = new FormAttachment(0, 0);
		fd.bottom = new FormAttachment(100, 0);
		fd.right = new FormAttachment(100, 0);
		group.setLayoutData(fd);
		
		Label lab_cpu = new Label(compositeActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(0, AL_TOP_OFFSET1);
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_1);
		lab_cpu.setLayoutData(fd);
		lab_cpu.setText("CPU Monitor");

		Label lab_cpu_t = new Label(compositeActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lab_cpu, 10);
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_2);
		fd.right = new FormAttachment(100, -5);
		lab_cpu_t.setLayoutData(fd);
		lab_cpu_t.setText(TEXT_MISC_CPU);

		compositeActive.pack();
	}

	/**
	 * Builds the CPU Monitor panel with the same single-notice layout as the TFTP panel and no
	 * fields.
	 */
	private void GroupCpuMonitor(Composite container) {
		Comp_CpuMonitor = new Composite(container, SWT.NONE);

		Composite compositeActive = Comp_CpuMonitor;
		compositeActive.setLayout(new FormLayout());
		FormData fd = new FormData();
		fd.top = new FormAttachment(0, 0);
		fd.left = new FormAttachment(AL_MDI_SPLIT, 5);
		fd.bottom = new FormAttachment(100, -5);
		fd.right = new FormAttachment(100, -5);
		compositeActive.setLayoutData(fd);

		Label lab_des = new Label(compositeActive, SWT.CENTER);
		fd = new FormData();
		fd.top = new FormAttachment(50, 0);
		fd.left = new FormAttachment(30, 0);
		lab_des.setLayoutData(fd);
		lab_des.setText("This mode has no need to config.");
		
		Group group = new Group(compositeActive, SWT.TRANSPARENT);
		fd = new FormData();
		fd.top = new FormAttachment(0, 0);
		fd.left = new FormAttachment(0, 0);
		fd.bottom = new FormAttachment(100, 0);
		fd.right = new FormAttachment(100, 0);
		group.setLayoutData(fd);

		compositeActive.pack();
	}

	/**
	 * Accepts an Enum_Platform and leaves the tree, the panels and config unchanged.
	 */
	public void SwitchPlatform(Enum_Platform platform) {
		// No platform-specific panels are created, so there is nothing to switch
	}
}
