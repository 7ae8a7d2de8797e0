/*
 * Shows a modal dialog that asks for a MIB node name and a MIB file, checks both, and returns a
 * new SnmpMIBInfo, or null if nothing was confirmed. openDialog builds the shell, wires the
 * Browse, Confirm and Cancel listeners, centres the shell over the parent, then runs its own event
 * loop until the shell is disposed and returns the info field. Confirm checks in this order: a
 * path is given, a name is given, SnmpTool.checkMIB reports no messages, checkNode accepts the
 * node, and the page set through setPage does not already hold the name. Only then does it build
 * info with the page's next free index and close the shell.
 */
package com.peldara.miineport_p.wizards;

import java.util.ArrayList;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class MIBDialog extends Dialog{
	private Page_MIBSetting page = null; 
	/**
	 * Stays null unless Confirm passes every check; this is the value openDialog returns.
	 */
	SnmpMIBInfo info = null;
	/**
	 * Each row uses three columns: a label, a text field, then either Browse or the text field's
	 * second column.
	 */
	public static final int LAYOUT_COLUMN = 3;
	private Text T_mib_name;
	private Text T_mib_file;
	private Button fileBrowse;
	
	public MIBDialog (Shell parent) {
		super(parent);
	}
	
	public MIBDialog (Shell parent, int style) {
		super(parent, style);
	}
	
	public void setPage(Page_MIBSetting page) {
		this.page = page;
	}
	
	public SnmpMIBInfo openDialog() {
		Shell parent = getParent();
		// The shell has no parent and is APPLICATION_MODAL, so it blocks input to the
		// application's other windows while it is open.
		final Shell shell = new Shell(SWT.APPLICATION_MODAL | SWT.CLOSE | SWT.BORDER);
		Display display = parent.getDisplay();
		GridLayout layout;
		GridData griddata;
		
		layout = new GridLayout();
		shell.setText("Add New private MIB");
		shell.setLayout(layout);
		// The grid holds the rows name label plus name text (span 2), file label plus file text
		// plus Browse, two hint labels (span 3), and Confirm (span 2, right-aligned) plus Cancel.
		layout.numColumns = LAYOUT_COLUMN;
		
		griddata = new GridData();
		griddata.widthHint = 80;
		Label L_node_name = new Label(shell, SWT.NONE);
		L_node_name.setText("Node name:");
		L_node_name.setLayoutData(griddata);
		
		griddata = new GridData();
		griddata.widthHint = 200;
		griddata.horizontalSpan = 2;
		
		T_mib_name = new Text(shell, SWT.BORDER);
		T_mib_name.setLayoutData(griddata);
		griddata = new GridData();
		griddata.widthHint = 80;
		Label L_mib_path = new Label(shell, SWT.NONE);
		L_mib_path.setText("MIB file:");
		L_mib_path.setLayoutData(griddata);
		
		griddata = new GridData();
		griddata.widthHint = 200;
		T_mib_file = new Text(shell, SWT.BORDER);
		T_mib_file.setLayoutData(griddata);
		// The field is read-only, so its path can come only from the Browse file chooser.
		T_mib_file.setEditable(false);
		
		griddata = new GridData();
		griddata.horizontalAlignment = SWT.LEFT;
		fileBrowse = new Button(shell, SWT.PUSH);
		fileBrowse.setText("Browse");
		fileBrowse.setLayoutData(griddata);
		
		griddata = new GridData ();
		griddata.horizontalSpan = LAYOUT_COLUMN;
		griddata.widthHint = 355;
		Label hint_label_1 = new Label(shell, SWT.NONE);
		hint_label_1.setText("Hint: MIB Wizard only generates C code for top level MIB node,");
		hint_label_1.setLayoutData(griddata);
		Label hint_label_2 = new Label(shell, SWT.NONE);
		hint_label_2.setText("          please don’t assign leaf node name in MIB file.");
		hint_label_2.setLayoutData(griddata);
		
		griddata = new GridData();
		griddata.horizontalSpan= 2;
		Button Confirm_btn = new Button(shell, SWT.PUSH);
		Confirm_btn.setText("Confirm");
		griddata.horizontalAlignment = SWT.END;
		Confirm_btn.setLayoutData(griddata);
		
		Button Cancel_btn = new Button(shell, SWT.PUSH);
		Cancel_btn.setText("Cancel");
		
		// Cancel only disposes the shell, so openDialog returns info as it stands: null for a
		// fresh dialog. The window's close button ends the loop the same way.
		Cancel_btn.addSelectionListener(new CancelEvent(shell, info));        
		
		fileBrowse.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				String path = null; 
				FileDialog filedialog;
				filedialog = new FileDialog(shell, SWT.OPEN);  
				filedialog.setFilterNames(new String[] { "All Files (*)" });  
				filedialog.setFilterExtensions(new String[] { "*" });
				// The chooser starts in the selected project's folder.
				filedialog.setFilterPath(MiiNePort_PSnmpWizard.GetCurrentProjectPath());  
				path = filedialog.open();
				// A cancelled chooser returns null and leaves any earlier path in the field.
				if(path != null){
					T_mib_file.setText(path);	
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				
			}
		});
		
		Confirm_btn.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				SnmpTool tool = new SnmpTool();
				String name = T_mib_name.getText();
				String path = T_mib_file.getText();
				if (path.length() == 0) {
					MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
					mb.setText("Error");
					mb.setMessage("The MIB file path must be specified");
					mb.open();
					return;
				}
				if (name.length() == 0) {
					MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
					mb.setText("Error");
					mb.setMessage("The node name field should not be empty");
					mb.open();
					return;
				}
				ArrayList<String> msg = null;
				// checkMIB gives null when the file is accepted; otherwise each message becomes a
				// child ERROR status in the details of ErrDialog.
				if ((msg = tool.checkMIB(path)) != null) {
					MultiStatus status = new MultiStatus("PID", 1, "The MIB file parsing error, please check detail.", null);
					for (String m : msg) {
						status.add(new Status(IStatus.ERROR, "PID", 1, m, null));						
					}
					ErrDialog err = new ErrDialog(shell, "Error", "MIB file parsing error.", 
							status, IStatus.ERROR);
					err.openDialog();
					return;
				}
				if (!tool.checkNode(name, path)) {
					MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
					mb.setText("Error");
					mb.setMessage("Couldn’t find or accept mib node: " + name);
					mb.open();
					return;
				}
				// The duplicate-name check is skipped when no page was set.
				if ((page != null) && (page.checkName(T_mib_name.getText()))) {		
					MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
					mb.setText("Error");
					mb.setMessage("The node name " + "\"" + T_mib_name.getText() + "\"" + " already exist!!");
					mb.open();
					return;
				}
				info = new SnmpMIBInfo(page.findValidIdx(), T_mib_name.getText(), T_mib_file.getText());
				// Disposing the shell ends the event loop below, and openDialog then returns the
				// new info.
				shell.dispose();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
					
			}
			
		});
		
		Rectangle p_bounds = parent.getBounds();
				
		// pack() sizes the shell first, so the bounds used for centring are its real size.
		shell.pack();
		// Centring example: a parent at x=100 with width 800 and a shell 400 wide gives x = 100 +
		// 400 - 200 = 300.
		shell.setLocation (p_bounds.x + p_bounds.width / 2 - shell.getBounds().width / 2, 
						   p_bounds.y + p_bounds.height / 2 - shell.getBounds().height / 2) ;
		shell.open();
		 
		// This loop keeps openDialog blocked until Confirm, Cancel or the close button disposes
		// the shell.
		while(!shell.isDisposed()){
			if (!display.readAndDispatch()) {  
	            display.sleep();  
	        } 
		}
		return info;
	}
	
	private class CancelEvent implements SelectionListener {
		Shell shell;
		SnmpMIBInfo item;
		
		public CancelEvent(Shell shell, SnmpMIBInfo item) {
			this.shell = shell;
			this.item = item;
		}
		
		@Override
		public void widgetSelected(SelectionEvent e) {
			item = null;
			shell.dispose();
		}

		@Override
		public void widgetDefaultSelected(SelectionEvent e) {

		}
	}
}
