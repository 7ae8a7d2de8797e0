/*
 * Shows user configuration entries in a five-column table (name, type, array length, default
 * value, description) on a wizard page. createControl builds the table and the Add, Modify, Remove
 * and Remove All buttons, then fills rows from config_init.c in the wizard's current project
 * folder, parsed by ConfigFileUtil. Each row stores its ConfigElement under the item data key
 * "Element" and a validity flag under "Valid", and rows whose flag is false are painted gray. Add
 * and Modify open ExtendedConfigDialog and write the element it returns into a row through
 * AddConfigItem or ModifyConfigItem. The validation helpers instead read per-row TableEditor
 * widgets stored under the "Name", "Type", "Default" and "Size" keys.
 */
package com.peldara.miineport_p.wizards;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class Page_ConfigSetting extends WizardPage{
	/**
	 * The title label spans both grid columns, the table fills the first column and the buttons
	 * stack in the second.
	 */
	private final static int LAYOUT_COLUMN = 2;
	/**
	 * Row limit: once the table holds this many rows, the Add handler returns without opening its
	 * dialog.
	 */
	public final static int USER_CONFIG_MAX = 320;
	/**
	 * Largest array length, in bytes, that CheckError accepts for non-numeric types.
	 */
	private final static int VALUE_MAX_LEN = 64;
	/**
	 * Stays null until createControl runs, which is why the Add and Remove handlers test it.
	 */
	private Table config_table = null;
	private TableColumn nameCol, typeCol, sizeCol, defCol, desCol;
	private Button addConfigButton;
	private Button removeConfigButton;
	private Button removeAllButton;
	private Button selectAllButton;
	private Button unselectAllButton;
	private Button modifyButton;
	
	protected Page_ConfigSetting(String pageName) {
		super(pageName);
		setTitle("Configure Setting");
		setDescription("Wizard page for user configure settings");
	}

	@Override
	public void createControl(Composite parent) {
		String config_path = null;
		// Create a container to hold all the widget
		Composite container = new Composite(parent, SWT.NONE );
		
		GridLayout layout = new GridLayout();
		GridData griddata = new GridData();
		container.setLayout(layout);
		layout.numColumns = LAYOUT_COLUMN;

		griddata.horizontalSpan = LAYOUT_COLUMN;
		Label config_label = new Label(container, SWT.NONE);
		config_label.setText("Configure Settings");
		config_label.setLayoutData(griddata);
		
		// SWT.SINGLE keeps getSelectionIndex, used by Modify and Remove, pointing at one row.
		config_table = new Table(container, SWT.SINGLE |SWT.H_SCROLL | SWT.V_SCROLL |SWT.BORDER |SWT.FULL_SELECTION);
		config_table.setHeaderVisible(true);
		config_table.setLinesVisible(true);
		griddata = new GridData();
		// A vertical span of 6 lets the four buttons stack in the second column beside the table.
		griddata.verticalSpan = 6;
		griddata.horizontalAlignment = SWT.FILL;
		griddata.heightHint = 300;
		config_table.setLayoutData(griddata);
		
		nameCol = new TableColumn(config_table, SWT.CENTER);
		nameCol.setText("Name");
		nameCol.setWidth(80);
		typeCol = new TableColumn(config_table, SWT.CENTER);
		typeCol.setText("Type");
		typeCol.setWidth(80);
		sizeCol = new TableColumn(config_table, SWT.CENTER);
		sizeCol.setText("Array Length");
		sizeCol.setWidth(100);
		defCol = new TableColumn(config_table, SWT.CENTER);
		defCol.setText("Default value");
		defCol.setWidth(100);
		desCol = new TableColumn(config_table, SWT.CENTER);
		desCol.setText("Description");
		desCol.setWidth(200);
		
		griddata = new GridData();
		griddata.horizontalAlignment = SWT.FILL;
		griddata.verticalAlignment = SWT.BEGINNING;
		
		addConfigButton = new Button(container, SWT.PUSH);
		addConfigButton.setText("Add");
		addConfigButton.setLayoutData(griddata);
		addConfigButton.addSelectionListener(new AddConfigEvent(this));

		griddata = new GridData(SWT.FILL, SWT.BEGINNING, false, false);
		modifyButton = new Button(container, SWT.PUSH);
		modifyButton.setText("Modify");
		modifyButton.setLayoutData(griddata);
		modifyButton.addSelectionListener(new ModifyEvent(this));
		
		griddata = new GridData(SWT.FILL, SWT.BEGINNING, false, false);
		removeConfigButton = new Button(container, SWT.PUSH);
		removeConfigButton.setText("Remove");
		removeConfigButton.setLayoutData(griddata);
		removeConfigButton.addSelectionListener(new RemoveConfigEvent(this));
		
		griddata = new GridData(SWT.FILL, SWT.BEGINNING, false, false);
		removeAllButton = new Button(container, SWT.PUSH);
		removeAllButton.setText("Remove All");
		removeAllButton.setLayoutData(griddata);
		removeAllButton.addSelectionListener(new RemoveAllEvent(this));
		
		// setControl comes before reading the file, so the page still has its control when one of
		// the early returns below is taken.
		setControl(container);
				
		/* Read from config_init.c */
		config_path = MiiNePort_PConfigWizard.GetCurrentProjectPath();
		// With no project path the page is left with an empty table.
		if(config_path == null)
			return;
		config_path += "/config_init.c";
		// The reader is closed right after parsing and before the null check, so it is closed on
		// both outcomes.
		ConfigFileUtil config_util = new ConfigFileUtil(config_path, ConfigFileUtil.READ_MODE);
		ArrayList<ConfigElement> list = null;
		list = config_util.ParseFileContent();
		config_util.close();
		// A null list leaves the table empty and the page usable.
		if(list == null)
			return;
		Iterator<ConfigElement> it = list.iterator();
		while(it.hasNext()){
			ConfigElement e = it.next();
			// The element itself goes along so the row keeps a reference for Modify and the
			// select-all handlers.
			AddConfigItem(e.getName(), e.getType(),
						  e.getSize(),e.getDef(), e.getDes(), e.getValid(), e);
		}
	}
	
	private void AddConfigItem(String name ,
							   String type,
							   int size,
							   String def,
							   String des,
							   boolean valid,
							   ConfigElement element){
		
		// The new row is appended at the end of the table.
		TableItem item = new TableItem(config_table, SWT.NONE);

		item.setText(0, name);
		// A null default is shown as an empty cell and also keeps the hex formatting below from
		// splitting null.
		if(def == null)
			def = "";

		// The type cell is filled only when the type equals some ConfigDataType name; otherwise it
		// stays empty. A match also overwrites the element's type name with that data type's
		// type_p.
		if(type != null) for(ConfigDataType datatype : ConfigDataType.values()){
			if(datatype.type_name.compareTo(type) == 0){
				item.setText(1, type);
				boolean isNum = datatype.isNum;
				int type_size = datatype.type_size;
				element.setTypeName(datatype.type_p);
			}
		}
		
		// A size of 0 marks a scalar and is shown as "-".
		if(size == 0)
			item.setText(2, "-");
		else
			item.setText(2, String.valueOf(size));

		// Example: a hex element with default "1,ff" displays "0x1, 0xff".
		if(element.getHex()){
			/* Show each comma-separated default value with a 0x prefix */
			String temp_def[] = def.split(",");
			String str_def = "";
			for(int i = 0;i < temp_def.length;i++){
				
				if(i == 0)
					str_def = str_def + "0x" + temp_def[i];
				else
					str_def = str_def + ", 0x" + temp_def[i];
			}
			item.setText(3, str_def);
		}else
			item.setText(3, def);

		item.setText(4, des);
		Color gray = item.getDisplay().getSystemColor(SWT.COLOR_GRAY);
		
		// These keys are read back by ModifyEvent and rewritten by the select-all and unselect-all
		// handlers.
		item.setData("Valid", valid);
		item.setData("Element", element);
		
		
		// Valid rows keep the table's default background.
		if(valid == false)
			item.setBackground(gray);
	}
	
	/**
	 * Rewrites the row at index in place; unlike AddConfigItem, the type text is written as given
	 * without a ConfigDataType lookup, and def must not be null because it is split directly.
	 */
	private void ModifyConfigItem(int index,
								   String name ,
								   String type,
								   int size,
								   String def,
								   String des,
								   boolean valid,
								   ConfigElement element ){

		// getItem throws IllegalArgumentException when index is outside the table.
		TableItem item = config_table.getItem(index);

		item.setText(0, name);
		item.setText(1, type);

		if(size == 0)
			item.setText(2, "-");
		else
			item.setText(2, String.valueOf(size));

		if(element.getHex()){
			/* Show each comma-separated default value with a 0x prefix */
			String temp_def[] = def.split(",");
			String str_def = "";
			for(int i = 0;i < temp_def.length;i++){
				
				if(i == 0)
					str_def = str_def + "0x" + temp_def[i];
				else
					str_def = str_def + ", 0x" + temp_def[i];
			}
			item.setText(3, str_def);
		}else
			item.setText(3, def);

		item.setText(4, des);
		Color gray = item.getDisplay().getSystemColor(SWT.COLOR_GRAY);
		Color white = item.getDisplay().getSystemColor(SWT.COLOR_WHITE);
		
		item.setData("Valid", valid);
		item.setData("Element", element);
			
		// White is set explicitly for valid rows because the row may have been gray before this
		// edit.
		if(valid == false)
			item.setBackground(gray);
		else
			item.setBackground(white);
		
	}

	/**
	 * Returns true at the first row whose "Name" editor holds empty text; every row must carry a
	 * TableEditor under "Name".
	 */
	private boolean CheckNameEmpty(){
		boolean ret = false;
		
		TableItem items[] = config_table.getItems();
		int count = config_table.getItemCount();
		
		for(int i = 0;i < count;i++){
			TableEditor editor= (TableEditor)items[i].getData("Name");
			Text text = (Text)editor.getEditor();
			
			if(text.getText().length() == 0){
				ret = true;
				break;
			}
		}
		return ret;
	}
	
	/* Check if there's configuration name the same */
	private boolean CheckAllConfigName(){
		// Stops at the first row whose name matches any other row's name.
		boolean ret = false;
		
		TableItem items[] = config_table.getItems();
		int count = config_table.getItemCount();
		
		for(int i = 0;i < count;i++){
			if(CheckConfigName(items[i])){
				ret = true;
				break;
			}
		}
		return ret;
	}
	
	/* Check if the given name exist */
	private boolean CheckConfigName(String name){
		// Compares name with every row's "Name" editor text and scans the whole table without
		// stopping; a null name gives false.
		boolean ret = false;
		
		if(name == null)
			return false;
		
		TableItem items[] = config_table.getItems();
				
		for(int i = 0;i < config_table.getItemCount();i++){
			TableEditor compare_editor = (TableEditor)items[i].getData("Name");
			Text compare_text = (Text)compare_editor.getEditor();
			if(name.compareTo(compare_text.getText()) == 0)
				ret = true;
		}
		return ret;
	}
	
	/* Check if there is another configuration using the same name */
	private boolean CheckConfigName(TableItem item){
		// The row's own entry is skipped by the equals test so that it never matches itself.
		boolean ret = false;
		TableEditor editor= (TableEditor)item.getData("Name");
		Text name_text = (Text)editor.getEditor();
		
		if(name_text == null)
			return false;		

		Table table = item.getParent();
		String check = name_text.getText();
		TableItem items[] = table.getItems();
		
		for(int i = 0;i < table.getItemCount();i++){
			if(items[i].equals(item))
				continue;
			TableEditor compare_editor = (TableEditor)items[i].getData("Name");
			Text compare_text = (Text)compare_editor.getEditor();
			if(check.compareTo(compare_text.getText()) == 0)
				ret = true;
		}
		return ret;
	}
	
	/**
	 * Reads the displayed text of column 0, not an editor, so it works for rows made by
	 * AddConfigItem. name must be non-null, since compareTo throws on null; with rows "baud" and
	 * "mode", CheckName("mode") returns true.
	 */
	public boolean CheckName(String name){
		boolean ret = false;
		
		TableItem items[] = config_table.getItems();
				
		for(TableItem item:items){
			if(item.getText(0).compareTo(name) == 0){
				ret = true;
			}
		}
		
		return ret;
	}
	
	/**
	 * Runs every check without stopping early, so each failure overwrites the error message and
	 * the last one found is shown. Returns true if any check failed; only when none fail is the
	 * message cleared and the page marked complete.
	 */
	private boolean CheckError(){
		boolean ret = false;
		TableItem items[] = config_table.getItems();
		
		if(CheckNameEmpty()){
			setErrorMessage("The configure name should not be empty");
			setPageComplete(false);
			ret = true;
		}
		
		if(CheckAllConfigName()){
			setErrorMessage("The configure name should not be the same");
			setPageComplete(false);
			ret = true;			
		}
		
		for(int i = 0;i < config_table.getItemCount();i++){
			// isNum starts true, so if the combo text matches no ConfigDataType, min and max stay
			// 0 and only an empty default or 0 passes.
			boolean isNum = true;
			long max = 0, min = 0, data = 0;
			TableItem item = items[i];
			
			TableEditor editor = (TableEditor)item.getData("Type");
			CCombo type_combo = (CCombo)editor.getEditor();

			editor = (TableEditor)item.getData("Default");
			Text def_text = (Text)editor.getEditor();
			
			editor = (TableEditor)item.getData("Size");
			Text size_text = (Text)editor.getEditor();
			
			for(ConfigDataType datatype : ConfigDataType.values()){
				if(type_combo.getText().compareTo(datatype.type_name) == 0){
					isNum = datatype.isNum;
					max = datatype.max;
					min = datatype.min;
				}
			}
			
			if(isNum){
				/* An empty default string field counts as 0 */
				if(def_text.getText().length() == 0)
					data = 0;
				else
					data = Long.parseLong(def_text.getText());
				
				if((data < min) ||
					(data > max)){
					setPageComplete(false);
					setErrorMessage("The default value is not valid");
					ret = true;
				}
			}else{
				// Non-numeric types are checked by array length instead of default; "65" exceeds
				// VALUE_MAX_LEN and fails.
				if(size_text.getText().length() == 0){
					setPageComplete(false);
					setErrorMessage("The size field should not empty");
					ret = true;
				}else{
					int size = Integer.parseInt(size_text.getText());
					if(size > VALUE_MAX_LEN){
						setPageComplete(false);
						setErrorMessage("The size length should not greater than " + VALUE_MAX_LEN + " bytes");
						ret = true;
					}
				}
			}
		}
		
		// Only a fully clean pass clears the message and re-enables completion.
		if(!ret){
			setErrorMessage(null);
			setPageComplete(true);
		}
		
		return ret;
	}
	
	/**
	 * Handles the Add button: opens the dialog for a new entry and appends the result.
	 */
	private class AddConfigEvent extends SelectionAdapter{
		private Page_ConfigSetting page;
		
		public AddConfigEvent(Page_ConfigSetting page){
			this.page = page;
		}

		@Override
		public void widgetSelected(SelectionEvent e) {
			
			if(page.config_table == null)
				return;
			
			int item_count = page.config_table.getItemCount();
			// At USER_CONFIG_MAX rows, clicking Add does nothing.
			if(item_count >= USER_CONFIG_MAX){
				return;
			}
				
			ExtendedConfigDialog dialog = new ExtendedConfigDialog(page.getShell());
			
			dialog.setPage(page);
			// A null argument opens the dialog with no existing element; a null result leaves the
			// table unchanged.
			ConfigElement element = dialog.OpenDialog(null);
			if(element != null)
				page.AddConfigItem(element.getName(), 
							  element.getType(),
							  element.getSize(),
							  element.getDef(),
							  element.getDes(),
							  element.getValid(),
							  element);
			
			super.widgetSelected(e);
		}
		
	}
	
	/**
	 * Handles the Remove button: deletes the single selected row.
	 */
	private class RemoveConfigEvent extends SelectionAdapter{
		private Page_ConfigSetting page;
		
		public RemoveConfigEvent(Page_ConfigSetting page){
			this.page = page;
		}
		
		@Override
		public void widgetSelected(SelectionEvent e) {
			if(page.config_table == null)
				return;
			
			int selected = page.config_table.getSelectionIndex();
			// -1 means no row is selected.
			if(selected == -1)
				return;
			// Only the table row is removed; its stored element goes with it.
			page.config_table.remove(selected);
			
			super.widgetSelected(e);
		}
		
	}
	
	/**
	 * Handles Remove All: clears every row and the elements stored on them.
	 */
	private class RemoveAllEvent extends SelectionAdapter{
		private Page_ConfigSetting page;
		
		public RemoveAllEvent(Page_ConfigSetting page){
			this.page = page;			
		}
		
		@Override
		public void widgetSelected(SelectionEvent e) {
			page.config_table.removeAll();
			
			super.widgetSelected(e);
		}
		
	}
	
	/**
	 * Handles the Modify button: edits the selected row's element in the dialog and rewrites the
	 * row.
	 */
	private class ModifyEvent extends SelectionAdapter{
		private Page_ConfigSetting page;
		
		public ModifyEvent(Page_ConfigSetting page){
			this.page = page;			
		}
		
		@Override
		public void widgetSelected(SelectionEvent e) {
			int selection = page.config_table.getSelectionIndex();
			if(selection == -1)
				return;
			TableItem item = page.config_table.getItem(selection);
			// The cast unboxes the Boolean stored under "Valid" by AddConfigItem or
			// ModifyConfigItem.
			boolean selected = (Boolean)item.getData("Valid");
			ConfigElement element = (ConfigElement)item.getData("Element");
			ExtendedConfigDialog dialog = new ExtendedConfigDialog(page.getShell());
			dialog.setPage(page);
			// TYPE_MODIFY together with the row's current element puts the dialog into edit mode.
			dialog.setType(ExtendedConfigDialog.TYPE_MODIFY);
			ConfigElement result = dialog.OpenDialog(element);
			if(result == null)
				return;
			
			// The selection index is read again after the dialog closes, and the row at that index
			// is replaced with the result's values.
			page.ModifyConfigItem(page.config_table.getSelectionIndex(), 
								   result.getName(), 
								   result.getType(),
								   result.getSize(),
								   result.getDef(),
								   result.getDes(),
								   result.getValid(),
								   result);
			
			
			super.widgetSelected(e);
		}
		
	}
	
	/**
	 * Marks every row valid, in both the item data and its element, and resets the background to
	 * the default.
	 */
	private class SelectAllEvent extends SelectionAdapter{
		private Page_ConfigSetting page;
		
		public SelectAllEvent(Page_ConfigSetting page){
			this.page = page;
		}
		
		@Override
		public void widgetSelected(SelectionEvent e) {
		    
			for(TableItem item : page.config_table.getItems()){
				ConfigElement element = (ConfigElement)item.getData("Element");
				item.setData("Valid", true);
				element.setValid(true);
				item.setData("Element", element);
				item.setBackground(null);
			}
			
			super.widgetSelected(e);
		}
	}
	
	/**
	 * Marks every row invalid, in both the item data and its element, and paints it gray.
	 */
	private class UnSelectAllEvent extends SelectionAdapter{
		private Page_ConfigSetting page;
		
		public UnSelectAllEvent(Page_ConfigSetting page){
			this.page = page;
		}
		
		@Override
		public void widgetSelected(SelectionEvent e) {
			for(TableItem item : page.config_table.getItems()){
				ConfigElement element = (ConfigElement)item.getData("Element");
				item.setData("Valid", false);
				element.setValid(false);
				item.setData("Element", element);
				Color gray = item.getDisplay().getSystemColor(SWT.COLOR_GRAY);
				item.setBackground(gray);
			}
			
		}
	}
	
	/**
	 * Returns null before createControl has built the table.
	 */
	public Table getTable(){
		return this.config_table;
	}

}
