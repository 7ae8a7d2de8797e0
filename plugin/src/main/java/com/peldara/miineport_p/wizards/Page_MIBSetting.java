/*
 * Keeps the private MIB table for the SNMP wizard. createControl reads the project's .mibs file,
 * shows those entries as rows and keeps the parsed list as old_list. Add opens MIBDialog, Remove
 * drops the selected row, and both then call sortTable so the rows stay in ascending index order.
 * MIBDialog calls checkName and findValidIdx against the current rows, and the wizard's
 * performFinish compares getMIBItems with getOldList. Every table method needs createControl to
 * have run first, since mib_table is null until then.
 */
package com.peldara.miineport_p.wizards;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class Page_MIBSetting extends WizardPage{
	private static final String SNMP_DIR = "/apps/services/snmp/";
	private static final int LAYOUT_COLUMN = 2;
	private Table mib_table = null;
	private TableColumn idxCol;
	private TableColumn nameCol;
	private TableColumn mibCol;
	private Button addMIBButton;
	private Button removeMIBButton;
	/**
	 * Stays null when there is no parsed init file. getOldList hands out this same list, so
	 * entries the wizard removes from it are gone from here too.
	 */
	private ArrayList<SnmpMIBInfo> old_list = null;
	
	public Page_MIBSetting(String pageName) {
		super(pageName);
		setTitle(pageName);
		setDescription("Wizard page for private MIB settings");
	}
	
	public ArrayList<SnmpMIBInfo> getOldList() {
		return old_list;
	}
	
	public Page_MIBSetting(String pageName, String title, ImageDescriptor titleImage) {
		super(pageName, title, titleImage);
		setTitle(pageName);
		setDescription("Wizard page for private MIB settings");
	}

	@Override
	public void createControl(Composite parent) {
	    Composite container = new Composite(parent, SWT.NONE);		
		GridLayout layout = new GridLayout();
		GridData griddata = new GridData();
		
		container.setLayout(layout);
		layout.numColumns = LAYOUT_COLUMN;

		// This spans both columns, so the label gets a row to itself and the table starts on the
		// next row.
		griddata.horizontalSpan = LAYOUT_COLUMN;
		
		Label config_label = new Label(container, SWT.NONE);
		config_label.setText("SNMP Private MIB List:");
		config_label.setLayoutData(griddata);
		
		mib_table = new Table(container, SWT.SINGLE | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION);
		mib_table.setHeaderVisible(true);
		mib_table.setLinesVisible(true);
		
		griddata = new GridData();
		// Spanning two rows lets Add and Remove stack in the second column beside the table.
		griddata.verticalSpan = 2;
		griddata.horizontalAlignment = GridData.FILL;
		griddata.heightHint = 300;
		griddata.widthHint = 400;
		mib_table.setLayoutData(griddata);
		
		idxCol = new TableColumn(mib_table, SWT.CENTER);
		idxCol.setText("Index");
		idxCol.setWidth(50);
		
		nameCol = new TableColumn(mib_table, SWT.CENTER);
		nameCol.setText("Node Name");
		nameCol.setWidth(180);
		
		mibCol = new TableColumn(mib_table, SWT.CENTER);
		mibCol.setText("MIB file");
		mibCol.setWidth(180);
		
		griddata = new GridData();
		griddata.horizontalAlignment = GridData.FILL;
		griddata.verticalAlignment = GridData.BEGINNING;
		griddata.widthHint = 60;
		addMIBButton = new Button(container, SWT.PUSH);
		addMIBButton.setText("Add");
		addMIBButton.setLayoutData(griddata);
		addMIBButton.addSelectionListener(new AddMIBEvent(this));
		removeMIBButton = new Button(container, SWT.PUSH);
		removeMIBButton.setText("Remove");
		// Remove reuses Add's GridData, so both buttons are 60 wide, fill their cell and sit at
		// the top.
		removeMIBButton.setLayoutData(griddata);
		removeMIBButton.addSelectionListener(new RemoveMIBEvent(this));
		
		setControl(container);
		
		// if the initial file does exist, parse it
		String init_path = MiiNePort_PSnmpWizard.GetCurrentProjectPath() + SNMP_DIR + ".mibs";
		SnmpFileUtil snmp_util = new SnmpFileUtil(init_path, SnmpFileUtil.READ_MODE);
		old_list = snmp_util.ParseInitFile();
		// With no parsed list the table starts empty, and performFinish then treats every row as
		// new.
		if (old_list == null)
			return;
		for (SnmpMIBInfo i : old_list) {
			addMIBItem(i);
		}
		
		// Entries are sorted by index because findValidIdx relies on ascending order.
		sortTable();

	}
	
	/**
	 * The index is written in decimal, so the parseInt calls in getMIBItems, findValidIdx and the
	 * comparator can read it back.
	 */
	private void addMIBItem(SnmpMIBInfo item) {
		if (item == null) 
			return;
		
		TableItem table_item = new TableItem(mib_table, SWT.NONE);
		table_item.setText(0, String.format("%d", item.getIndex()));
		table_item.setText(1, item.getMIBName());
		table_item.setText(2, item.getMIBPath());
	}
	
	public ArrayList<SnmpMIBInfo> getMIBItems() {
		ArrayList<SnmpMIBInfo> list = new ArrayList<SnmpMIBInfo>();
		SnmpMIBInfo item; 
		for(TableItem t_item : mib_table.getItems()) {
			// The index column must hold a decimal integer; parseInt throws on anything else.
			item = new SnmpMIBInfo(Integer.parseInt(t_item.getText(0)), t_item.getText(1), t_item.getText(2));
			list.add(item);
		}
		return list;
	}
	
	/**
	 * Only the Node Name column is compared; an empty table gives false.
	 */
	public boolean checkName(String name) {
		boolean ret = false;
		for(TableItem item : mib_table.getItems()) {
			if (item.getText(1).compareTo(name) == 0) {
				ret = true;
				break;
			}
		}
		return ret;
	}
	
	/**
	 * Returns the first gap in 1..n when the rows are in ascending index order. Examples: 1,2,4
	 * gives 3; 1,2,3 gives 4; 2,3 gives 1.
	 */
	public int findValidIdx() {
		int idx = 1; 
		for(TableItem item : mib_table.getItems()) {
			// The scan stops at the first row whose index is not the next expected value.
			if (idx == Integer.parseInt(item.getText(0))) 
				++idx;
			else
				break;
		}
		return idx;
	}
	
	
	private class AddMIBEvent extends SelectionAdapter {
		private Page_MIBSetting page;
		public AddMIBEvent(Page_MIBSetting page) {
	        this.page = page;
		}

		@Override
        public void widgetSelected(SelectionEvent e) {		
            // The table is null until createControl has run.
            if (page.mib_table == null)
            	return;
            MIBDialog dialog = new MIBDialog(page.getShell());
            dialog.setPage(page);
            // openDialog blocks in its own event loop until the dialog shell is disposed.
            SnmpMIBInfo element = dialog.openDialog();          
            // A null result from a cancelled dialog is ignored by addMIBItem.
            addMIBItem(element);
            // The new row may take a gap below existing indices, so sorting moves it into place.
            page.sortTable();
            super.widgetSelected(e); 
        }
	}
	
	private class RemoveMIBEvent extends SelectionAdapter {
		private Page_MIBSetting page;
		public RemoveMIBEvent(Page_MIBSetting page) {
	        this.page = page;
		}

		@Override
        public void widgetSelected(SelectionEvent e) {		
            if (page.mib_table == null)
            	return;
            int selected = page.mib_table.getSelectionIndex();		
            // With nothing selected, getSelectionIndex returns -1 and nothing is removed.
            if (selected == -1)
            	return;
            // Other rows keep their indices, so the gap is reused. Example: removing 2 from 1,2,3
            // makes the next Add get index 2.
            page.mib_table.remove(selected);
            page.sortTable();
            super.widgetSelected(e); 
        }
		
	}
	/**
	 * The casts expect TableItem elements, and a non-numeric index makes parseInt throw during
	 * Arrays.sort.
	 */
	private Comparator intComparator = new Comparator() {
		public int compare(Object o1, Object o2) {
			TableItem t1 = (TableItem) o1;
			TableItem t2 = (TableItem) o2;
			// Compares indices as numbers, so 9 sorts before 10; a string sort would put 10 first.
			int v1 = Integer.parseInt(t1.getText(0));
			int v2 = Integer.parseInt(t2.getText(0));
			if (v1<v2) return -1;
			else if (v1>v2) return 1;
			return 0;
		}
	};
	
	/**
	 * SWT tables cannot reorder rows, so sorted copies are inserted at position i and each old row
	 * is disposed. Redraw is off meanwhile to avoid flicker.
	 */
	public void sortTable() {
		mib_table.setRedraw(false);
		TableItem[] items = mib_table.getItems();
		Arrays.sort(items, intComparator);
		mib_table.setItemCount(items.length);
		for (int i=0; i<items.length; i++) {
			// Example with rows 3,1, sorted to [1,3]: i=0 inserts a copy of 1 at 0 and disposes
			// the old 1, leaving [1,3]; i=1 inserts a copy of 3 at 1 and disposes the old 3,
			// leaving [1,3].
			TableItem item = new TableItem(mib_table, SWT.NONE, i);
			item.setText(0, items[i].getText(0));
			item.setText(1, items[i].getText(1));
			item.setText(2, items[i].getText(2));
			items[i].dispose();
		}
		mib_table.setRedraw(true);
	}
}
