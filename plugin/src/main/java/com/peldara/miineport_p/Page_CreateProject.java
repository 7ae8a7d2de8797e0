/*
 * Builds a JFace wizard page that shows and edits the settings held in a MiiNePortConfig: project
 * name, location, platform, kernel version, a hidden debugger choice, and digital IO pin settings
 * for two platforms. createControl lays out the common fields. GroupDioE1 and GroupDioE2 then
 * build two overlapping composites anchored at the same spot below the kernel version combo, and
 * SwitchPlatform makes one of them visible at startup and whenever the platform combo changes. The
 * config seeds every widget; the location controls and SwitchPlatform write back into it, while
 * the other choices stay in the widgets and are read through the getters and public fields. The
 * DIO0 and DIO1 listeners share the EN485 flags and remembered indices, so choosing EN485 on one
 * pin is refused while the other pin holds it.
 */
package com.peldara.miineport_p;

import com.peldara.personal.GenUtil;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.dialogs.MessageDialog;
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
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class Page_CreateProject extends WizardPage {
	
	private final String TOOLTIP_PROJECT_NAME = "The name of MiiNePort-SDK project.";
	private final String TOOLTIP_DEFAULT_LOCATION = "Check this button to save project in default directory.";
	private final String TOOLTIP_PLATFORM = "Select your target platform.";
	private final String TOOLTIP_OS_VERSION = "Select the available version for your platform.";
	private final String TOOLTIP_DEBUGGER = "Select one of the debugger connect to your platform.";

	private final String MSG_TITLE = "MiiNePort-SDK";
	
	/**
	 * Seeds every widget in createControl and the DIO groups. The default-location checkbox, the
	 * Browse button and SwitchPlatform also write into it directly.
	 */
	private MiiNePortConfig config;
	
	// GUI components
	private Text Text_ProjectName;
	private Button Btn_DefaultLocation;
	private Text Text_Location;
	private Button Btn_Browse;
	private Combo Cmb_Platform;
	private Combo Cmb_OsVersion;
	private Combo Cmb_Debugger;
	
	/**
	 * Static, so every instance of this page shares these two references and the latest
	 * GroupDioE1/GroupDioE2 call sets them; DisableAllGroup and SwitchPlatform act on whatever
	 * they hold.
	 */
	private static Composite Comp_DioE1;
	private static Composite Comp_DioE2;
	/**
	 * Public so the DIO choices can be read from the widgets directly; nothing in this class
	 * copies them back into config.
	 */
	public Combo Cmb_E1_D0PinFunc;
	public Combo Cmb_E1_D1PinFunc;
	public Combo Cmb_E1_D2PinFunc;
	public Combo Cmb_E1_D0Mode;
	public Combo Cmb_E1_D1Mode;
	public Combo Cmb_E1_D2Mode;
	public Combo Cmb_E1_D0State;
	public Combo Cmb_E1_D1State;
	public Combo Cmb_E1_D2State;
	public Text Txt_E1_TcpPort;
	public Text Txt_E2_TcpPort;
	public Button Btn_E1_ExTriggerEnable;
	public Button Btn_E1_ExTriggerDisable;
	public Combo Cmb_E2_D0Mode;
	public Combo Cmb_E2_D1Mode;
	public Combo Cmb_E2_D2Mode;
	public Combo Cmb_E2_D3Mode;
	public Combo Cmb_E2_D0State;
	public Combo Cmb_E2_D1State;
	public Combo Cmb_E2_D2State;
	public Combo Cmb_E2_D3State;
	/**
	 * When one of these is the first argument of a FormAttachment it is a percentage of the
	 * parent's size; as the second argument it is a pixel offset. For example,
	 * FormAttachment(AL_COL_2, AL_BOUNDARY) in a 400 px wide container puts an edge at 13% of 400
	 * plus 5, that is 57 px. The E2 columns differ from E1 because the E2 rows have no
	 * pin-function column, so Mode spans 30–65% and State 65–100%.
	 */
	private final int AL_COL_1 = 0;
	private final int AL_COL_2 = 13;									// 13%
	private final int AL_COL_2_DIOE1 = 30;								// 30%
	private final int AL_COL_2_DIOE2 = 30;								// 30%
	private final int AL_COL_3_DIOE1 = 60;								// 60%
	private final int AL_COL_3_DIOE2 = 65;								// 65%
	private final int AL_COL_4_DIOE1 = 80;								// 80%
	private final int AL_TOP = 0;
	private final int AL_TOP_OFFSET1 = 20;								// 20 pixels
	private final int AL_TOP_OFFSET2 = 10;								// 10 pixels
	private final int AL_RIGHT = 100;									// 100%
	public static final int AL_BOUNDARY = 5;							// 5 pixels
	private final int AL_INDENT_1 = 10;									// 10 pixels
	private final int AL_INDENT_2 = 20;									// 20 pixels
	public static final int AL_LINE_OFFSET_1 = 10;						// 10 pixels
	public static final int AL_LINE_OFFSET_2 = 20;						// 20 pixels
	public static final int AL_INDENT_ADJ = 5;							// 5 pixels
	
	// TOOLTIP text
	private final String TOOLTIP_E1_D0_PIN_FUNC = "Pin function of digital IO.";
	private final String TOOLTIP_E1_D1_PIN_FUNC = "Pin function of digital IO.";
	private final String TOOLTIP_E1_D2_PIN_FUNC = "Pin function of digital IO.";
	private final String TOOLTIP_DIO_MODE = "Pin IO mode.";
	private final String TOOLTIP_DIO_STATE = "Pin state.";
	private final String TOOLTIP_E1_EXTRIGGER = "Reset the module to Acme’s default configuration and\nrestarting the Module.";
	
	// for D0/1 exclusive selection
	private boolean isD0485Enabled = false;
	/**
	 * Together with isD0485Enabled, records which of DIO0 and DIO1 holds EN485. Each Action clears
	 * its own pin's flag when another function is chosen, and checks the other pin's flag before
	 * accepting EN485.
	 */
	private boolean isD1485Enabled = false;
	/**
	 * Last accepted pin-function indices. When an EN485 choice is refused, widgetSelected
	 * reselects these indices and reruns Action with them.
	 */
	private int indexD0Selection = 0;
	private int indexD1Selection = 0;
	
	/**
	 * The description depends only on bIsNewProject. The config is kept because createControl and
	 * the listeners read it later and write into it.
	 */
	public Page_CreateProject(String pageName, MiiNePortConfig config) {
		super(pageName);
		setTitle("MiiNePort-SDK Project");
		if (config.bIsNewProject)
			setDescription("Create your MiiNePort-SDK project.");
		else
			setDescription("Modify the MiiNePort-SDK project.");
		this.config = config;
	}
	
	/**
	 * Builds the whole page into a FormLayout container. Each control is attached to the container
	 * edges or to a control created before it, so creation order matters. Controls after the
	 * project name reuse its left edge through alignControl, which keeps the input column lined up
	 * at 13% plus 5 px.
	 */
	@Override
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NULL);
		FormLayout layout= new FormLayout();
		container.setLayout(layout);
		boolean bFlag = false;
		// Project name group
		Label lab_pn = new Label(container, SWT.NONE);
		FormData fd = new FormData();
		fd.top = new FormAttachment(AL_TOP, AL_TOP_OFFSET2);
		fd.left = new FormAttachment(AL_COL_1, AL_BOUNDARY);
		lab_pn.setText("Project name:");
		lab_pn.setLayoutData(fd);

		Text_ProjectName = new Text(container, SWT.SINGLE | SWT.BORDER);
		fd = new FormData();
		fd.top = new FormAttachment(AL_TOP, AL_TOP_OFFSET2);
		fd.left = new FormAttachment(AL_COL_2, AL_BOUNDARY);
		fd.right = new FormAttachment(AL_RIGHT, -AL_BOUNDARY);
		Text_ProjectName.setLayoutData(fd);
		// A new project starts with a fixed name. An existing project shows its stored name and
		// locks the field, so GetProjectName returns config.strProjectName unchanged.
		if (config.bIsNewProject)
			Text_ProjectName.setText("HelloWorld");
		else{
			Text_ProjectName.setText(config.strProjectName);
			Text_ProjectName.setEnabled(false);
		}
		Text_ProjectName.setToolTipText(TOOLTIP_PROJECT_NAME);
		// Inputs attach to this control with SWT.LEFT, so they follow any change to the project
		// name field's left attachment.
		Control alignControl = Text_ProjectName;
		
		// Location group
		Btn_DefaultLocation = new Button(container, SWT.CHECK);
		Btn_DefaultLocation.setText("Use default location");
		fd = new FormData();
		fd.top = new FormAttachment(lab_pn, AL_TOP_OFFSET2);
		fd.left = new FormAttachment(alignControl, 0, SWT.LEFT);
		Btn_DefaultLocation.setLayoutData(fd);
		// The checkbox listener exists only for new projects. In edit mode the box shows the
		// stored choice but is disabled, so the location cannot change.
		if (config.bIsNewProject){
			Btn_DefaultLocation.setSelection(config.bIsDefaultLocation);
			Btn_DefaultLocation.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					if (Btn_DefaultLocation.getSelection()) {
						Text_Location.setEnabled(false);
						Btn_Browse.setEnabled(false);
						// Checking the box overwrites config.strProjectLocation with the workspace
						// root path and shows it in the text field. Unchecking re-enables editing
						// but leaves the field's text as it was.
						config.strProjectLocation = ResourcesPlugin.getWorkspace().getRoot().getLocation().toString();
						Text_Location.setText(config.strProjectLocation);
					}
					else {
						Text_Location.setEnabled(true);
						Btn_Browse.setEnabled(true);
					}
				}
			});
		}
		else{
			Btn_DefaultLocation.setSelection(config.bIsDefaultLocation);
			Btn_DefaultLocation.setEnabled(false);
		}
		Btn_DefaultLocation.setToolTipText(TOOLTIP_DEFAULT_LOCATION);
		Label lab_l = new Label(container, SWT.NONE);
		lab_l.setText("Location:");
		fd = new FormData();
		fd.top = new FormAttachment(Btn_DefaultLocation, AL_TOP_OFFSET2);
		fd.left = new FormAttachment(AL_COL_1, AL_BOUNDARY);
		lab_l.setLayoutData(fd);
		
		Text_Location = new Text(container, SWT.SINGLE | SWT.BORDER);
		fd = new FormData();
		// SWT.CENTER on an attachment to lab_l centres the field vertically on the label, so the
		// label and the field share one row.
		fd.top = new FormAttachment(lab_l, 0, SWT.CENTER);
		fd.left = new FormAttachment(alignControl, 0, SWT.LEFT);
		fd.right = new FormAttachment(90);
		Text_Location.setLayoutData(fd);
		Text_Location.setEnabled(false);
		Text_Location.setText(config.strProjectLocation);
		
		// browse button
		Btn_Browse = new Button(container, SWT.NONE);
		Btn_Browse.setText("Browse...");
		fd = new FormData();
		fd.top = new FormAttachment(lab_l, 0, SWT.CENTER);
		fd.left = new FormAttachment(Text_Location, AL_BOUNDARY);
		fd.right = new FormAttachment(AL_RIGHT, -AL_BOUNDARY);
		Btn_Browse.setLayoutData(fd);
		Btn_Browse.setEnabled(false);
		Btn_Browse.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// On win32 and wpf the dialog opens at the current project location; on every
				// other SWT platform it opens at the filesystem root.
				final String initPath;
				DirectoryDialog dialog = new DirectoryDialog(getShell());
				final String platform = SWT.getPlatform();
				if (platform.equals("win32") || platform.equals("wpf")){
					initPath = config.strProjectLocation;
				}
				else{
					initPath = "/";
				}
				
				// open directory dialog
				dialog.setFilterPath(initPath);
				// open() returns null when the dialog is cancelled. In that case both config and
				// the text field keep their old location.
				String s = dialog.open();
				if (s != null){
					config.strProjectLocation = s;
					Text_Location.setText(s);
				}
				
			}
		});
		// The final enablement is set here, after both controls exist. The checkbox listener only
		// reacts to later clicks, so without this the startup state would not match
		// bIsDefaultLocation.
		Text_Location.setEnabled(!config.bIsDefaultLocation);
		Btn_Browse.setEnabled(!config.bIsDefaultLocation);

		// separator
		Label lab1 = new Label(container, SWT.HORIZONTAL | SWT.SEPARATOR | SWT.CENTER);
		fd = new FormData();
		fd.top = new FormAttachment(lab_l, AL_TOP_OFFSET1);
		fd.left = new FormAttachment(AL_COL_1, AL_BOUNDARY);
		fd.right = new FormAttachment(AL_RIGHT, -AL_BOUNDARY);
		lab1.setLayoutData(fd);
		
		// Platform group
		Label lab_pf = new Label(container, SWT.NONE);
		lab_pf.setText("Platform:");
		fd = new FormData();
		fd.top = new FormAttachment(lab1, AL_TOP_OFFSET2);
		fd.left = new FormAttachment(AL_COL_1, AL_BOUNDARY);
		lab_pf.setLayoutData(fd);
		
		Cmb_Platform = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		fd = new FormData();
		fd.top = new FormAttachment(lab_pf, 0, SWT.CENTER);
		fd.left = new FormAttachment(alignControl, 0, SWT.LEFT);
		fd.right = new FormAttachment(AL_RIGHT, -AL_BOUNDARY);
		Cmb_Platform.setLayoutData(fd);
		// Items are added in Enum_Platform.values() order, so a combo index equals the enum
		// ordinal. Both the select call below and GetPlatform rely on that.
		for (Enum_Platform platform : Enum_Platform.values()) {
			Cmb_Platform.add(platform.strName);
		}
		Cmb_Platform.select(config.Platform.ordinal());
		Cmb_Platform.setToolTipText(TOOLTIP_PLATFORM);
		Cmb_Platform.addSelectionListener(new SelectAdapterForPlatform());
		
		Label lab_os = new Label(container, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lab_pf, AL_TOP_OFFSET1);
		fd.left = new FormAttachment(AL_COL_1, AL_BOUNDARY);
		lab_os.setLayoutData(fd);
		lab_os.setText("Kernel version:");
		
		Cmb_OsVersion = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		fd = new FormData();
		fd.top = new FormAttachment(lab_os, 0, SWT.CENTER);
		fd.left = new FormAttachment(alignControl, 0, SWT.LEFT);
		fd.right = new FormAttachment(AL_RIGHT, -AL_BOUNDARY);
		Cmb_OsVersion.setLayoutData(fd);
		String strVer = "Begin";
		int i=0;
		bFlag = false;
		// GetNextVersion is queried with 0, 1, 2, … until it returns null, so i ends up as the
		// number of versions. A case-insensitive match with config.strVersion selects that entry;
		// if several match, the last one wins.
		for(i=0; (strVer = MiiNePortConfig.GetNextVersion(i)) != null; i++){
			Cmb_OsVersion.add(strVer);
			if (config.strVersion.compareToIgnoreCase(strVer) == 0){
				Cmb_OsVersion.select(i);
				bFlag = true;
			}
		}
		// With no versions the combo stays empty and an error dialog is shown. With versions but
		// no match, the first entry is selected.
		if (i==0){
			MessageDialog.openError(container.getShell(), MSG_TITLE, "No SDK version folder found.");
		}
		else if (bFlag==false){
			Cmb_OsVersion.select(0);
		}
		Cmb_OsVersion.setToolTipText(TOOLTIP_OS_VERSION);
		
		// The debugger combo gets no layout data and is hidden. It still carries config.Debugger's
		// ordinal as its selection, which GetDebugger reads back.
		Cmb_Debugger = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		for (Enum_Debugger debugger : Enum_Debugger.values()) {
			Cmb_Debugger.add(debugger.strName);
		}
		Cmb_Debugger.select(config.Debugger.ordinal());
		Cmb_Debugger.setToolTipText(TOOLTIP_DEBUGGER);
		Cmb_Debugger.setVisible(false);
		
		
		// DIO configuration settings
		GroupDioE1(container);
		GroupDioE2(container);
		
		// disable all group
		DisableAllGroup();
		
		// switch to selected platform
		SwitchPlatform(config.Platform);
		
		// setControl registers the container as the page's control, as a WizardPage requires once
		// createControl has run.
		container.pack();
		setControl(container);
	}
	
	/**
	 * Maps the platform name selected in the combo back to its enum through getEnumByName and
	 * swaps the visible DIO composite. It does not update config.Platform.
	 */
	class SelectAdapterForPlatform extends SelectionAdapter{
		@Override
		public void widgetSelected(SelectionEvent e) {
			Combo cmb = Combo.class.cast(e.widget);
			Enum_Platform platform = Enum_Platform.getEnumByName(cmb.getItem(cmb.getSelectionIndex()));
			SwitchPlatform(platform);
		}
	}
	
	//------------------------------------------------------------------------------------
	// Public get functions
	//------------------------------------------------------------------------------------
	//Get project name (user entry)
	public String GetProjectName(){
		// Returns the raw text as typed, with no trimming or validation.
		return Text_ProjectName.getText();
	}
	
	//Get save location is default or not
	public boolean IsDefaultLocation(){
		return Btn_DefaultLocation.getSelection();
	}
	
	//Get save location (user entry)
	public String GetLocation(){
		// When the default box is checked the value comes from config. The checkbox listener and
		// the Browse handler keep config and the text field in step.
		if (Btn_DefaultLocation.getSelection())
			return config.strProjectLocation;
		else
			return Text_Location.getText();
	}
	
	//Get platform (user select)
	public Enum_Platform GetPlatform(){
		// Relies on the combo items being in values() order. With no selection the index is -1, no
		// ordinal matches, and Assert.isTrue(false) throws AssertionFailedException, so the null
		// return is never reached.
		for (Enum_Platform platform : Enum_Platform.values()) {
			if (platform.ordinal() == Cmb_Platform.getSelectionIndex())
				return platform;
		}
		Assert.isTrue(false);
		return null;
	}
	
	//Get kernel version (user select)
	public String GetOsVersion(){
		// If no kernel version was found the selection index is -1, and SWT's getItem throws
		// IllegalArgumentException for that index.
		return Cmb_OsVersion.getItem(Cmb_OsVersion.getSelectionIndex());
	}
	
	//Get debugger (user select)
	public Enum_Debugger GetDebugger(){
		// Same ordinal-to-index mapping and failure path as GetPlatform, applied to the hidden
		// debugger combo.
		for (Enum_Debugger debugger : Enum_Debugger.values()) {
			if (debugger.ordinal() == Cmb_Debugger.getSelectionIndex())
				return debugger;
		}
		Assert.isTrue(false);
		return null;
	}
	
	//------------------------------------------------------------------------------------
	// Listeners
	//------------------------------------------------------------------------------------
	public class SelectionAdapterForE1D0 extends SelectionAdapter {
		/**
		 * Handles user changes to the DIO0 pin-function combo. The no-argument form is the one
		 * registered as a listener and runs no Action, because the mode and state combos do not
		 * exist yet when it is attached.
		 */
		public SelectionAdapterForE1D0() {
		}
		/**
		 * Built only to run Action once with the pin-function index that matched config. The
		 * instance itself is then dropped. On success it stores the index in indexD0Selection.
		 */
		public SelectionAdapterForE1D0(int index) {
			if(Action(index))
				indexD0Selection = index;
		}

		/**
		 * The case numbers follow the order of items added to Cmb_E1_D0PinFunc: 0 RTS, 1 DO, 2
		 * EN485. RTS and EN485 fix the mode to Output and the state to Low and lock both combos;
		 * DO fixes Output but leaves the state editable. An index outside 0–2 runs no case and
		 * still returns true.
		 */
		private boolean Action(int index){
			switch(index){
			case 0:	// RTS
				// Mode and state combos list Input/Output and Low/High from index 0, so an enum
				// constant's combo index is its ordinal minus one.
				Cmb_E1_D0Mode.select(Enum_DioMode.Output.ordinal()-1);
				Cmb_E1_D0Mode.setEnabled(false);
				Cmb_E1_D0State.select(Enum_DioState.Low.ordinal()-1);
				Cmb_E1_D0State.setEnabled(false);
				isD0485Enabled = false;
				break;
			case 1:	// DO
				Cmb_E1_D0Mode.select(Enum_DioMode.Output.ordinal()-1);
				Cmb_E1_D0Mode.setEnabled(false);
				Cmb_E1_D0State.setEnabled(true);
				isD0485Enabled = false;
				break;
			case 2:	// EN485
				// EN485 is refused while DIO1 holds it. The method returns false without touching
				// the widgets or isD0485Enabled.
				if(isD1485Enabled){
					MessageDialog.openInformation(null, GenUtil.getTitle(), Enum_DioFunc.EN485.strName+" is selected repeatedly.");
					return false;
				}
				else{
					Cmb_E1_D0Mode.select(Enum_DioMode.Output.ordinal()-1);
					Cmb_E1_D0Mode.setEnabled(false);
					Cmb_E1_D0State.select(Enum_DioState.Low.ordinal()-1);
					Cmb_E1_D0State.setEnabled(false);
					isD0485Enabled = true;
				}
				break;
			}
			return true;
		}
		
		@Override
		public void widgetSelected(SelectionEvent e) {
			// On refusal, the combo is put back to the last accepted function and Action is rerun
			// for it. With indexD0Selection 1 (DO) and a refused EN485, for example, the combo
			// returns to DO and the state combo is re-enabled.
			int index = Combo.class.cast(e.widget).getSelectionIndex();
			if(Action(index))
				indexD0Selection = index;
			else{
				Cmb_E1_D0PinFunc.select(indexD0Selection);
				Action(indexD0Selection);
			}
		}
	}
	
	/**
	 * Same pattern as the DIO0 listener for the DIO1 pin-function combo, with four functions and
	 * its own shared index and flag.
	 */
	public class SelectionAdapterForE1D1 extends SelectionAdapter {
		public SelectionAdapterForE1D1() {
		}
		/**
		 * Called from GroupDioE1 after the DIO0 row has set isD0485Enabled, so a DIO1 EN485 taken
		 * from config is checked against DIO0. If refused, indexD1Selection keeps its previous
		 * value.
		 */
		public SelectionAdapterForE1D1(int index) {
			if(Action(index))
				indexD1Selection = index;
		}

		/**
		 * The case numbers follow the combo items: 0 SWRESET, 1 DIO, 2 DTR, 3 EN485. Only DIO
		 * leaves the mode editable.
		 */
		private boolean Action(int index){
			switch(index){
			case 0:	// SWRESET
				Cmb_E1_D1Mode.select(Enum_DioMode.Input.ordinal()-1);
				Cmb_E1_D1Mode.setEnabled(false);
				Cmb_E1_D1State.select(Enum_DioState.Low.ordinal()-1);
				Cmb_E1_D1State.setEnabled(false);
				isD1485Enabled = false;
				break;
				
			case 1:	// DIO
				// For DIO the state combo is enabled only when the current mode is index 1
				// (Output). After this, SelectionAdapterForOutputMode on the mode combo keeps it
				// in step.
				Cmb_E1_D1Mode.setEnabled(true);
				if(Cmb_E1_D1Mode.getSelectionIndex()==0)	// Input
					Cmb_E1_D1State.setEnabled(false);
				else										// Output
					Cmb_E1_D1State.setEnabled(true);
				isD1485Enabled = false;
				break;
				
			case 2:	// DTR
				Cmb_E1_D1Mode.select(Enum_DioMode.Output.ordinal()-1);
				Cmb_E1_D1Mode.setEnabled(false);
				Cmb_E1_D1State.select(Enum_DioState.Low.ordinal()-1);
				Cmb_E1_D1State.setEnabled(false);
				isD1485Enabled = false;
				break;
				
			case 3:	// EN485
				if(isD0485Enabled){
					MessageDialog.openInformation(null, GenUtil.getTitle(), Enum_DioFunc.EN485.strName+" is selected repeatedly.");
					return false;
				}
				else{
					Cmb_E1_D1Mode.select(Enum_DioMode.Output.ordinal()-1);
					Cmb_E1_D1Mode.setEnabled(false);
					Cmb_E1_D1State.select(Enum_DioState.Low.ordinal()-1);
					Cmb_E1_D1State.setEnabled(false);
					isD1485Enabled = true;
				}
				break;
			}
			return true;
		}
		
		@Override
		public void widgetSelected(SelectionEvent e) {
			// Same revert-and-reapply handling as DIO0, using indexD1Selection and
			// Cmb_E1_D1PinFunc.
			int index = Combo.class.cast(e.widget).getSelectionIndex();
			if(Action(index))
				indexD1Selection = index;
			else{
				Cmb_E1_D1PinFunc.select(indexD1Selection);
				Action(indexD1Selection);
			}
		}
	}
	
	/**
	 * Attached to a mode combo. It enables the paired state combo unless the new mode is Input,
	 * because a state is only editable for an output. It changes only enablement and never the
	 * state's selection.
	 */
	public class SelectionAdapterForOutputMode extends SelectionAdapter {
		private Combo state;
		public SelectionAdapterForOutputMode(Combo state) {
			this.state = state;
		}
		@Override
		public void widgetSelected(SelectionEvent e) {
			int index = Combo.class.cast(e.widget).getSelectionIndex();
			if(index==Enum_DioMode.Input.ordinal()-1)
				state.setEnabled(false);
			else
				state.setEnabled(true);
		}
	}
	
	//------------------------------------------------------------------------------------
	// Group control functions
	//------------------------------------------------------------------------------------
	private void GroupDioE1(Composite container){
		// Anchors the E1 composite 10 px under the kernel version combo; GroupDioE2 uses the same
		// anchor.
		Control topControl = Cmb_OsVersion;
		
		Comp_DioE1 = new Composite(container, SWT.NONE);
		
		Composite compositeActive = Comp_DioE1; 
		compositeActive.setLayout(new FormLayout());
		FormData fd = new FormData();
		fd.top = new FormAttachment(topControl, AL_TOP_OFFSET2);
		fd.left = new FormAttachment(AL_COL_1, AL_BOUNDARY);
		fd.right = new FormAttachment(AL_RIGHT, -AL_BOUNDARY);
		compositeActive.setLayoutData(fd);

		Label lab_set = new Label(compositeActive, SWT.CENTER);
		lab_set.setText("DIO settings");
		fd = new FormData();
		fd.top = new FormAttachment(AL_TOP, AL_TOP_OFFSET1);
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_1);
		lab_set.setLayoutData(fd);
		
		// separator
		Label lab_dp_hs = new Label(compositeActive, SWT.HORIZONTAL | SWT.SEPARATOR | SWT.CENTER);
		fd = new FormData();
		fd.top = new FormAttachment(lab_set, 0, SWT.CENTER);
		fd.left = new FormAttachment(lab_set, 3);
		fd.right = new FormAttachment(AL_RIGHT, -AL_BOUNDARY);
		lab_dp_hs.setLayoutData(fd);

		Label lab_pn = new Label(compositeActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lab_set, AL_TOP_OFFSET2);
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_2);
		lab_pn.setLayoutData(fd);
		lab_pn.setText("DIO number");
		
		Label lab_pf = new Label(compositeActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lab_pn, 0, SWT.CENTER);
		fd.left = new FormAttachment(AL_COL_2_DIOE1, 0);
		fd.right = new FormAttachment(AL_COL_3_DIOE1, -AL_BOUNDARY);
		lab_pf.setLayoutData(fd);
		lab_pf.setText("Pin function");

		Label lab_md = new Label(compositeActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lab_pn, 0, SWT.CENTER);
		fd.left = new FormAttachment(AL_COL_3_DIOE1, 0);
		fd.right = new FormAttachment(AL_COL_4_DIOE1, -AL_BOUNDARY);
		lab_md.setLayoutData(fd);
		lab_md.setText("Mode");

		Label lab_st = new Label(compositeActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lab_pn, 0, SWT.CENTER);
		fd.left = new FormAttachment(AL_COL_4_DIOE1, 0);
		fd.right = new FormAttachment(AL_RIGHT, -AL_BOUNDARY);
		lab_st.setLayoutData(fd);
		lab_st.setText("State");

		Label lab_dio0 = new Label(compositeActive, SWT.NONE);																// DIO0
		fd = new FormData();
		fd.top = new FormAttachment(lab_pn, AL_TOP_OFFSET2);
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_2);
		lab_dio0.setText("DIO 0 (Pin 6)");
		lab_dio0.setLayoutData(fd);

		Cmb_E1_D0PinFunc = new Combo(compositeActive, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);			// DIO0 PIN function
		fd = new FormData();
		fd.top = new FormAttachment(lab_dio0, 0, SWT.CENTER);
		fd.left = new FormAttachment(AL_COL_2_DIOE1, 0);
		fd.right = new FormAttachment(AL_COL_3_DIOE1, -AL_BOUNDARY);
		Cmb_E1_D0PinFunc.add(Enum_DioFunc.RTS.strName);
		Cmb_E1_D0PinFunc.add(Enum_DioFunc.DO.strName);
		Cmb_E1_D0PinFunc.add(Enum_DioFunc.EN485.strName);
		Cmb_E1_D0PinFunc.setLayoutData(fd);
		Cmb_E1_D0PinFunc.setToolTipText(TOOLTIP_E1_D0_PIN_FUNC);
		// i keeps the matched index (or the item count if none matched)
		int i;
		// Matches the config function by display name. If it is EN485, isD0485Enabled is set here,
		// before any listener or Action runs.
		for(i=0; i<Cmb_E1_D0PinFunc.getItemCount(); i++){
			if(Cmb_E1_D0PinFunc.getItem(i).compareTo(config.D0PinFunc.strName) == 0){
				Cmb_E1_D0PinFunc.select(i);
				if(config.D0PinFunc.strName.compareTo(Enum_DioFunc.EN485.strName) == 0){
					isD0485Enabled = true;
				}
				break;
			}
		}
		// No Action runs at this point; the initial Action waits until the mode and state combos
		// exist, at the SelectionAdapterForE1D0(i) call below.
		Cmb_E1_D0PinFunc.addSelectionListener(new SelectionAdapterForE1D0());

		Cmb_E1_D0Mode = new Combo(compositeActive, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);							// DIO0 mode
		fd = new FormData();
		fd.top = new FormAttachment(lab_dio0, 0, SWT.CENTER);
		fd.left = new FormAttachment(AL_COL_3_DIOE1, 0);
		fd.right = new FormAttachment(AL_COL_4_DIOE1, -AL_BOUNDARY);
		Cmb_E1_D0Mode.add("Input");
		Cmb_E1_D0Mode.add("Output");
		Cmb_E1_D0Mode.setLayoutData(fd);
		// DIO0 mode always starts at Output whatever config holds, and every DIO0 function in
		// Action forces Output as well.
		Cmb_E1_D0Mode.select(1);
		Cmb_E1_D0Mode.setToolTipText(TOOLTIP_DIO_MODE);
		Cmb_E1_D0Mode.setEnabled(false);
		
		Cmb_E1_D0State = new Combo(compositeActive, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);							// DIO0 state
		fd = new FormData();
		fd.top = new FormAttachment(lab_dio0, 0, SWT.CENTER);
		fd.left = new FormAttachment(AL_COL_4_DIOE1, 0);
		fd.right = new FormAttachment(AL_RIGHT, -AL_BOUNDARY);
		Cmb_E1_D0State.add("Low");
		Cmb_E1_D0State.add("High");
		Cmb_E1_D0State.setLayoutData(fd);
		// State starts from config.D0State, using the ordinal-minus-one mapping; for RTS and EN485
		// the Action below then forces it to Low.
		Cmb_E1_D0State.select(config.D0State.ordinal()-1);
		Cmb_E1_D0State.setToolTipText(TOOLTIP_DIO_STATE);
		Cmb_E1_D0State.setEnabled(false);
		// Must follow the creation of both DIO0 combos, because Action selects and enables them.
		// If nothing matched in the loop, i equals the item count, 3, and no case runs.
		new SelectionAdapterForE1D0(i);

		
		Label lab_dio1 = new Label(compositeActive, SWT.NONE);																// DIO1
		fd = new FormData();
		fd.top = new FormAttachment(lab_dio0, AL_TOP_OFFSET2);
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_2);
		lab_dio1.setText("DIO 1 (Pin 7)");
		lab_dio1.setLayoutData(fd);

		Cmb_E1_D1PinFunc = new Combo(compositeActive, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);			// DIO1 PIN function
		fd = new FormData();
		fd.top = new FormAttachment(lab_dio1, 0, SWT.CENTER);
		fd.left = new FormAttachment(AL_COL_2_DIOE1, 0);
		fd.right = new FormAttachment(AL_COL_3_DIOE1, -AL_BOUNDARY);
		Cmb_E1_D1PinFunc.setLayoutData(fd);
		Cmb_E1_D1PinFunc.add(Enum_DioFunc.SWRESET.strName);
		Cmb_E1_D1PinFunc.add(Enum_DioFunc.DIO.strName);
		Cmb_E1_D1PinFunc.add(Enum_DioFunc.DTR.strName);
		Cmb_E1_D1PinFunc.add(Enum_DioFunc.EN485.strName);
		Cmb_E1_D1PinFunc.setToolTipText(TOOLTIP_E1_D1_PIN_FUNC);
		// i is reused: it now ends at the matched DIO1 function's index, or at 4 if none matched.
		for(i=0; i<Cmb_E1_D1PinFunc.getItemCount(); i++){
			if(Cmb_E1_D1PinFunc.getItem(i).compareTo(config.D1PinFunc.strName) == 0){
				Cmb_E1_D1PinFunc.select(i);
				if(config.D1PinFunc.strName.compareTo(Enum_DioFunc.EN485.strName) == 0){
					isD1485Enabled = true;
				}
				break;
			}
		}
		Cmb_E1_D1PinFunc.addSelectionListener(new SelectionAdapterForE1D1());

		Cmb_E1_D1Mode = new Combo(compositeActive, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);							// DIO1 mode
		fd = new FormData();
		fd.top = new FormAttachment(lab_dio1, 0, SWT.CENTER);
		fd.left = new FormAttachment(AL_COL_3_DIOE1, 0);
		fd.right = new FormAttachment(AL_COL_4_DIOE1, -AL_BOUNDARY);
		Cmb_E1_D1Mode.setLayoutData(fd);
		Cmb_E1_D1Mode.add("Input");
		Cmb_E1_D1Mode.add("Output");
		// Mode and state start from config and locked. The Action at the end of this row unlocks
		// them only for the DIO function.
		Cmb_E1_D1Mode.select(config.D1Mode.ordinal()-1);
		Cmb_E1_D1Mode.setToolTipText(TOOLTIP_DIO_MODE);
		Cmb_E1_D1Mode.setEnabled(false);

		Cmb_E1_D1State = new Combo(compositeActive, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);							// DIO1 state
		fd = new FormData();
		fd.top = new FormAttachment(lab_dio1, 0, SWT.CENTER);
		fd.left = new FormAttachment(AL_COL_4_DIOE1, 0);
		fd.right = new FormAttachment(AL_RIGHT, -AL_BOUNDARY);
		Cmb_E1_D1State.setLayoutData(fd);
		Cmb_E1_D1State.add("Low");
		Cmb_E1_D1State.add("High");
		Cmb_E1_D1State.select(config.D1State.ordinal()-1);
		Cmb_E1_D1State.setToolTipText(TOOLTIP_DIO_STATE);
		// Attaching this listener before the state combo is disabled does not trigger it;
		// listeners fire only on user selection.
		Cmb_E1_D1Mode.addSelectionListener(new SelectionAdapterForOutputMode(Cmb_E1_D1State));
		Cmb_E1_D1State.setEnabled(false);
		// Runs after the DIO1 mode and state combos exist, for the same reason as the DIO0 call.
		new SelectionAdapterForE1D1(i);

		
		Label lab_dio2 = new Label(compositeActive, SWT.NONE);																// DIO2
		fd = new FormData();
		fd.top = new FormAttachment(lab_dio1, AL_TOP_OFFSET2);
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_2);
		lab_dio2.setLayoutData(fd);
		lab_dio2.setText("DIO 2 (Pin 8)");

		Cmb_E1_D2PinFunc = new Combo(compositeActive, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);			// DIO2 PIN function
		fd = new FormData();
		fd.top = new FormAttachment(lab_dio2, 0, SWT.CENTER);
		fd.left = new FormAttachment(AL_COL_2_DIOE1, 0);
		fd.right = new FormAttachment(AL_COL_3_DIOE1, -AL_BOUNDARY);
		Cmb_E1_D2PinFunc.setLayoutData(fd);
		Cmb_E1_D2PinFunc.add(Enum_DioFunc.CTS.strName);
		Cmb_E1_D2PinFunc.add(Enum_DioFunc.DI.strName);
		Cmb_E1_D2PinFunc.add(Enum_DioFunc.DSR.strName);
		Cmb_E1_D2PinFunc.setToolTipText(TOOLTIP_E1_D2_PIN_FUNC);
		// The DIO2 row has no listener. Its function follows config, its mode and state come from
		// config, and both stay locked.
		for(i=0; i<Cmb_E1_D2PinFunc.getItemCount(); i++){
			if(Cmb_E1_D2PinFunc.getItem(i).compareTo(config.D2PinFunc.strName) == 0){
				Cmb_E1_D2PinFunc.select(i);
				break;
			}
		}

		Cmb_E1_D2Mode = new Combo(compositeActive, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);							// DIO2 mode
		fd = new FormData();
		fd.top = new FormAttachment(lab_dio2, 0, SWT.CENTER);
		fd.left = new FormAttachment(AL_COL_3_DIOE1, 0);
		fd.right = new FormAttachment(AL_COL_4_DIOE1, -AL_BOUNDARY);
		Cmb_E1_D2Mode.add("Input");
		Cmb_E1_D2Mode.add("Output");
		Cmb_E1_D2Mode.setLayoutData(fd);
		Cmb_E1_D2Mode.select(config.D2Mode.ordinal()-1);
		Cmb_E1_D2Mode.setToolTipText(TOOLTIP_DIO_MODE);
		Cmb_E1_D2Mode.setEnabled(false);
		
		Cmb_E1_D2State = new Combo(compositeActive, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);							// DIO2 state
		fd = new FormData();
		fd.top = new FormAttachment(lab_dio2, 0, SWT.CENTER);
		fd.left = new FormAttachment(AL_COL_4_DIOE1, 0);
		fd.right = new FormAttachment(AL_RIGHT, -AL_BOUNDARY);
		Cmb_E1_D2State.add("Low");
		Cmb_E1_D2State.add("High");
		Cmb_E1_D2State.setLayoutData(fd);
		Cmb_E1_D2State.select(config.D2State.ordinal()-1);
		Cmb_E1_D2State.setToolTipText(TOOLTIP_DIO_STATE);
		Cmb_E1_D2State.setEnabled(false);

		
		// Hidden and given no layout data. It only carries config.nDioTcpPort as text in a public
		// field.
		Txt_E1_TcpPort = new Text(compositeActive, SWT.SINGLE | SWT.BORDER);				// TCP port of DIO
		Txt_E1_TcpPort.setText(String.valueOf(config.nDioTcpPort));
		Txt_E1_TcpPort.setVisible(false);

		Label lab_et = new Label(compositeActive, SWT.CENTER);									// ExTrigger
		lab_et.setText("ExTrigger");
		fd = new FormData();
		fd.top = new FormAttachment(lab_dio2, AL_TOP_OFFSET1);
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_1);
		lab_et.setLayoutData(fd);

		Label lab_et_hs = new Label(compositeActive, SWT.HORIZONTAL | SWT.SEPARATOR | SWT.CENTER);
		fd = new FormData();
		fd.top = new FormAttachment(lab_et, 0, SWT.CENTER);
		fd.left = new FormAttachment(lab_et, 3);
		fd.right = new FormAttachment(AL_RIGHT, -AL_BOUNDARY);
		lab_et_hs.setLayoutData(fd);

		Label lab_res = new Label(compositeActive, SWT.NONE);												// RESTART
		fd = new FormData();
		fd.top = new FormAttachment(lab_et, AL_TOP_OFFSET2);
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_2);
		lab_res.setText("Restart:");
		lab_res.setLayoutData(fd);
		
		// A RowLayout composite holds the two radio buttons side by side. Radio buttons sharing
		// one parent are mutually exclusive, so exactly one is selected from bE1ExTriggerEnabled.
		Composite c1 = new Composite(compositeActive, SWT.NONE);
		c1.setLayout(new RowLayout());
		fd = new FormData();
		fd.top = new FormAttachment(lab_res, 0, SWT.CENTER);
		fd.left = new FormAttachment(AL_COL_2_DIOE1, 0);
		c1.setLayoutData(fd);
		Btn_E1_ExTriggerEnable = new Button(c1, SWT.RADIO | SWT.CENTER);
		Btn_E1_ExTriggerEnable.setText("Enable");
		Btn_E1_ExTriggerEnable.setToolTipText(TOOLTIP_E1_EXTRIGGER);
		Btn_E1_ExTriggerDisable = new Button(c1, SWT.RADIO | SWT.CENTER);
		Btn_E1_ExTriggerDisable.setText("Disable");
		Btn_E1_ExTriggerDisable.setToolTipText(TOOLTIP_E1_EXTRIGGER);
		if(config.bE1ExTriggerEnabled){
			Btn_E1_ExTriggerEnable.setSelection(true);
			Btn_E1_ExTriggerDisable.setSelection(false);
		}
		else{
			Btn_E1_ExTriggerEnable.setSelection(false);
			Btn_E1_ExTriggerDisable.setSelection(true);
		}

		// The empty label sits 20 px below the Restart row, so the packed composite, and the group
		// stretched over it, extends past the last row.
		Label l1 = new Label(compositeActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lab_res, AL_LINE_OFFSET_2);
		l1.setText("");
		l1.setLayoutData(fd);

		
		// The group is attached to all four composite edges at 0% and 100% and covers the whole
		// composite as a titled frame.
		Group group = new Group(compositeActive, SWT.TRANSPARENT);
		fd = new FormData();
		fd.top = new FormAttachment(0, 0);
		fd.left = new FormAttachment(0, 0);
		fd.bottom = new FormAttachment(100, 0);
		fd.right = new FormAttachment(100, 0);
		group.setLayoutData(fd);
		group.setText("Platform settings:");
		
		// Packing computes the composite's size from its children. createControl packs the outer
		// container afterwards.
		compositeActive.pack();
	}

	private void GroupDioE2(Composite container){
		Control topControl = Cmb_OsVersion;
		
		// Same structure as the E1 group but with four DIO rows of mode and state only, seeded
		// from the same config.D0–D3 fields, and with no pin functions or ExTrigger.
		Comp_DioE2 = new Composite(container, SWT.NONE);
		
		Composite compositeActive = Comp_DioE2; 
		compositeActive.setLayout(new FormLayout());
		FormData fd = new FormData();
		fd.top = new FormAttachment(topControl, AL_TOP_OFFSET2);
		fd.left = new FormAttachment(AL_COL_1, AL_BOUNDARY);
		fd.right = new FormAttachment(AL_RIGHT, -AL_BOUNDARY);
		compositeActive.setLayoutData(fd);

		Label lab_set = new Label(compositeActive, SWT.CENTER);
		lab_set.setText("DIO settings");
		fd = new FormData();
		fd.top = new FormAttachment(AL_TOP, AL_TOP_OFFSET1);
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_1);
		lab_set.setLayoutData(fd);
		
		// separator
		Label lab_dp_hs = new Label(compositeActive, SWT.HORIZONTAL | SWT.SEPARATOR | SWT.CENTER);
		fd = new FormData();
		fd.top = new FormAttachment(lab_set, 0, SWT.CENTER);
		fd.left = new FormAttachment(lab_set, 3);
		fd.right = new FormAttachment(AL_RIGHT, -AL_BOUNDARY);
		lab_dp_hs.setLayoutData(fd);

		Label lab_pn = new Label(compositeActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lab_set, AL_TOP_OFFSET2);
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_2);
		lab_pn.setLayoutData(fd);
		lab_pn.setText("DIO number");
		
		Label lab_md = new Label(compositeActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lab_pn, 0, SWT.CENTER);
		fd.left = new FormAttachment(AL_COL_2_DIOE2, 0);
		fd.right = new FormAttachment(AL_COL_3_DIOE2, -AL_BOUNDARY);
		lab_md.setLayoutData(fd);
		lab_md.setText("Mode");

		Label lab_st = new Label(compositeActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lab_pn, 0, SWT.CENTER);
		fd.left = new FormAttachment(AL_COL_3_DIOE2, 0);
		fd.right = new FormAttachment(AL_RIGHT, -AL_BOUNDARY);
		lab_st.setLayoutData(fd);
		lab_st.setText("State");

		Label lab_dio0 = new Label(compositeActive, SWT.NONE);																// DIO0
		fd = new FormData();
		fd.top = new FormAttachment(lab_pn, AL_TOP_OFFSET2);
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_2);
		lab_dio0.setText("DIO 0");
		lab_dio0.setLayoutData(fd);

		Cmb_E2_D0Mode = new Combo(compositeActive, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);							// DIO0 mode
		fd = new FormData();
		fd.top = new FormAttachment(lab_dio0, 0, SWT.CENTER);
		fd.left = new FormAttachment(AL_COL_2_DIOE2, 0);
		fd.right = new FormAttachment(AL_COL_3_DIOE2, -AL_BOUNDARY);
		Cmb_E2_D0Mode.add("Input");
		Cmb_E2_D0Mode.add("Output");
		Cmb_E2_D0Mode.setLayoutData(fd);
		Cmb_E2_D0Mode.select(config.D0Mode.ordinal()-1);
		Cmb_E2_D0Mode.setToolTipText(TOOLTIP_DIO_MODE);
		
		Cmb_E2_D0State = new Combo(compositeActive, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);							// DIO0 state
		fd = new FormData();
		fd.top = new FormAttachment(lab_dio0, 0, SWT.CENTER);
		fd.left = new FormAttachment(AL_COL_3_DIOE2, 0);
		fd.right = new FormAttachment(AL_RIGHT, -AL_BOUNDARY);
		Cmb_E2_D0State.add("Low");
		Cmb_E2_D0State.add("High");
		Cmb_E2_D0State.setLayoutData(fd);
		Cmb_E2_D0State.select(config.D0State.ordinal()-1);
		Cmb_E2_D0State.setToolTipText(TOOLTIP_DIO_STATE);
		Cmb_E2_D0Mode.addSelectionListener(new SelectionAdapterForOutputMode(Cmb_E2_D0State));
		// The mode listener only fires on later user changes, so the state combo's initial
		// enablement is set here from the mode loaded from config. The same step is repeated for
		// DIO1–DIO3.
		if(Cmb_E2_D0Mode.getSelectionIndex()==Enum_DioMode.Input.ordinal()-1)
			Cmb_E2_D0State.setEnabled(false);
		else
			Cmb_E2_D0State.setEnabled(true);

		Label lab_dio1 = new Label(compositeActive, SWT.NONE);																// DIO1
		fd = new FormData();
		fd.top = new FormAttachment(lab_dio0, AL_TOP_OFFSET2);
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_2);
		lab_dio1.setText("DIO 1");
		lab_dio1.setLayoutData(fd);

		Cmb_E2_D1Mode = new Combo(compositeActive, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);							// DIO1 mode
		fd = new FormData();
		fd.top = new FormAttachment(lab_dio1, 0, SWT.CENTER);
		fd.left = new FormAttachment(AL_COL_2_DIOE2, 0);
		fd.right = new FormAttachment(AL_COL_3_DIOE2, -AL_BOUNDARY);
		Cmb_E2_D1Mode.setLayoutData(fd);
		Cmb_E2_D1Mode.add("Input");
		Cmb_E2_D1Mode.add("Output");
		Cmb_E2_D1Mode.select(config.D1Mode.ordinal()-1);
		Cmb_E2_D1Mode.setToolTipText(TOOLTIP_DIO_MODE);

		Cmb_E2_D1State = new Combo(compositeActive, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);							// DIO1 state
		fd = new FormData();
		fd.top = new FormAttachment(lab_dio1, 0, SWT.CENTER);
		fd.left = new FormAttachment(AL_COL_3_DIOE2, 0);
		fd.right = new FormAttachment(AL_RIGHT, -AL_BOUNDARY);
		Cmb_E2_D1State.setLayoutData(fd);
		Cmb_E2_D1State.add("Low");
		Cmb_E2_D1State.add("High");
		Cmb_E2_D1State.select(config.D1State.ordinal()-1);
		Cmb_E2_D1State.setToolTipText(TOOLTIP_DIO_STATE);
		Cmb_E2_D1Mode.addSelectionListener(new SelectionAdapterForOutputMode(Cmb_E2_D1State));
		if(Cmb_E2_D1Mode.getSelectionIndex()==Enum_DioMode.Input.ordinal()-1)
			Cmb_E2_D1State.setEnabled(false);
		else
			Cmb_E2_D1State.setEnabled(true);

		Label lab_dio2 = new Label(compositeActive, SWT.NONE);																// DIO2
		fd = new FormData();
		fd.top = new FormAttachment(lab_dio1, AL_TOP_OFFSET2);
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_2);
		lab_dio2.setLayoutData(fd);
		lab_dio2.setText("DIO 2");

		Cmb_E2_D2Mode = new Combo(compositeActive, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);							// DIO2 mode
		fd = new FormData();
		fd.top = new FormAttachment(lab_dio2, 0, SWT.CENTER);
		fd.left = new FormAttachment(AL_COL_2_DIOE2, 0);
		fd.right = new FormAttachment(AL_COL_3_DIOE2, -AL_BOUNDARY);
		Cmb_E2_D2Mode.add("Input");
		Cmb_E2_D2Mode.add("Output");
		Cmb_E2_D2Mode.setLayoutData(fd);
		Cmb_E2_D2Mode.select(config.D2Mode.ordinal()-1);
		Cmb_E2_D2Mode.setToolTipText(TOOLTIP_DIO_MODE);
		
		Cmb_E2_D2State = new Combo(compositeActive, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);							// DIO2 state
		fd = new FormData();
		fd.top = new FormAttachment(lab_dio2, 0, SWT.CENTER);
		fd.left = new FormAttachment(AL_COL_3_DIOE2, 0);
		fd.right = new FormAttachment(AL_RIGHT, -AL_BOUNDARY);
		Cmb_E2_D2State.add("Low");
		Cmb_E2_D2State.add("High");
		Cmb_E2_D2State.setLayoutData(fd);
		Cmb_E2_D2State.select(config.D2State.ordinal()-1);
		Cmb_E2_D2State.setToolTipText(TOOLTIP_DIO_STATE);
		Cmb_E2_D2Mode.addSelectionListener(new SelectionAdapterForOutputMode(Cmb_E2_D2State));
		if(Cmb_E2_D2Mode.getSelectionIndex()==Enum_DioMode.Input.ordinal()-1)
			Cmb_E2_D2State.setEnabled(false);
		else
			Cmb_E2_D2State.setEnabled(true);

		Label lab_dio3 = new Label(compositeActive, SWT.NONE);																// DIO3
		fd = new FormData();
		fd.top = new FormAttachment(lab_dio2, AL_TOP_OFFSET2);
		fd.left = new FormAttachment(AL_COL_1, AL_INDENT_2);
		lab_dio3.setLayoutData(fd);
		lab_dio3.setText("DIO 3");

		Cmb_E2_D3Mode = new Combo(compositeActive, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);							// DIO3 mode
		fd = new FormData();
		fd.top = new FormAttachment(lab_dio3, 0, SWT.CENTER);
		fd.left = new FormAttachment(AL_COL_2_DIOE2, 0);
		fd.right = new FormAttachment(AL_COL_3_DIOE2, -AL_BOUNDARY);
		Cmb_E2_D3Mode.add("Input");
		Cmb_E2_D3Mode.add("Output");
		Cmb_E2_D3Mode.setLayoutData(fd);
		Cmb_E2_D3Mode.select(config.D3Mode.ordinal()-1);
		Cmb_E2_D3Mode.setToolTipText(TOOLTIP_DIO_MODE);
		
		Cmb_E2_D3State = new Combo(compositeActive, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);							// DIO3 state
		fd = new FormData();
		fd.top = new FormAttachment(lab_dio3, 0, SWT.CENTER);
		fd.left = new FormAttachment(AL_COL_3_DIOE2, 0);
		fd.right = new FormAttachment(AL_RIGHT, -AL_BOUNDARY);
		Cmb_E2_D3State.add("Low");
		Cmb_E2_D3State.add("High");
		Cmb_E2_D3State.setLayoutData(fd);
		Cmb_E2_D3State.select(config.D3State.ordinal()-1);
		Cmb_E2_D3State.setToolTipText(TOOLTIP_DIO_STATE);
		Cmb_E2_D3Mode.addSelectionListener(new SelectionAdapterForOutputMode(Cmb_E2_D3State));
		if(Cmb_E2_D3Mode.getSelectionIndex()==Enum_DioMode.Input.ordinal()-1)
			Cmb_E2_D3State.setEnabled(false);
		else
			Cmb_E2_D3State.setEnabled(true);
		
		// Hidden copy of the TCP port text for this platform's group, filled from the same
		// config.nDioTcpPort as the E1 one.
		Txt_E2_TcpPort = new Text(compositeActive, SWT.SINGLE | SWT.BORDER);				// TCP port of DIO
		Txt_E2_TcpPort.setText(String.valueOf(config.nDioTcpPort));
		Txt_E2_TcpPort.setVisible(false);

		// Adds 20 px below the DIO3 row so the group frame extends past the last row.
		Label l1 = new Label(compositeActive, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lab_dio3, AL_LINE_OFFSET_2);
		l1.setText("");
		l1.setLayoutData(fd);
		
		Group group = new Group(compositeActive, SWT.TRANSPARENT);
		fd = new FormData();
		fd.top = new FormAttachment(0, 0);
		fd.left = new FormAttachment(0, 0);
		fd.bottom = new FormAttachment(100, 0);
		fd.right = new FormAttachment(100, 0);
		group.setLayoutData(fd);
		group.setText("Platform settings:");
		
		compositeActive.pack();
	}
	
	/**
	 * Hides both DIO composites; SwitchPlatform starts from this state before showing one.
	 */
	private void DisableAllGroup(){
		Comp_DioE1.setVisible(false);
		Comp_DioE2.setVisible(false);
	}
	
	/**
	 * Public, so it can run outside createControl, but it needs both composites built first, since
	 * DisableAllGroup calls setVisible on each.
	 */
	public void SwitchPlatform(Enum_Platform platform){
		DisableAllGroup();
	
		// E1P shows only the E1 composite and E2P only the E2 one. Any other platform value leaves
		// both hidden.
		if (platform == Enum_Platform.MiiNePortE1P && Comp_DioE2 != null){
			Comp_DioE1.setVisible(true);
			Comp_DioE2.setVisible(false);
			// force RS232 and hide the serial interface combo
			if(config.Cmb_SerialInterface != null){
				// For E1P, config.serialInterface is forced to RS232, the combo is set to match,
				// and both the combo and its label are hidden. This runs only when another part of
				// the program has put the combo into config.
				config.serialInterface = Enum_SerialInterface.RS232;
				config.Cmb_SerialInterface.select(config.serialInterface.ordinal());
				config.Cmb_SerialInterface.setVisible(false);
				config.Lab_SerialInterface.setVisible(false);
			}
		}
		else if (platform == Enum_Platform.MiiNePortE2P && Comp_DioE1 != null){
			Comp_DioE1.setVisible(false);
			Comp_DioE2.setVisible(true);
			// show the serial interface combo
			if(config.Cmb_SerialInterface != null){
				// For E2P the serial interface controls are shown again, and
				// config.serialInterface keeps whatever value it has, including the RS232 forced
				// by an earlier E1P switch.
				config.Cmb_SerialInterface.setVisible(true);
				config.Lab_SerialInterface.setVisible(true);
			}
		}
	}
}
