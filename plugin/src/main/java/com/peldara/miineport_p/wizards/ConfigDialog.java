/*
 * Shows a modal SWT window for adding or editing one configuration entry and returns it as a
 * ConfigElement, or null when nothing was confirmed. OpenDialog fills the fields from the given
 * entry or from defaults, attaches listeners that keep the size and default-value fields
 * consistent with the chosen type, then runs its own event loop until the window is disposed. The
 * Confirm handler validates the fields in turn, showing an error box and keeping the window open
 * at the first failure; on success it stores a new entry in item and disposes the window. setPage
 * must be called before OpenDialog, because the page supplies the name-conflict check and the
 * bounds used for centering.
 */
package com.peldara.miineport_p.wizards;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ConfigDialog extends Dialog{

	public static final int LAYOUT_COLUMN = 2;
	public static final int TYPE_ADD = 0;
	public static final int TYPE_MODIFY = 1;
	/**
	 * Upper bound, in bytes, that Confirm enforces on the size field.
	 */
	public static final int MAX_DEF_SIZE = 64;

	private Page_ConfigSetting page = null;
	private Text T_config_name;
	private Text T_size;
	private Text T_def;
	private Text T_des;
	private CCombo C_type;
	private Button Chk_btn;

	/**
	 * Chooses the window title and whether the name-conflict check lets an entry keep its own
	 * name; set through setType before OpenDialog.
	 */
	private int DialogType = TYPE_ADD;
	/**
	 * Result of OpenDialog; only the Confirm handler assigns it.
	 */
	private ConfigElement item = null;

	public ConfigDialog(Shell parent){
		super(parent);
	}

	public void setPage(Page_ConfigSetting page){
		this.page = page;
	}

	public void setType(int type){
		DialogType = type;
	}

	/**
	 * In modify mode input must be non-null, since Confirm compares the typed name with
	 * input.getName().
	 */
	public ConfigElement OpenDialog(ConfigElement input){
		Shell parent = this.getParent();
		Shell shell = new Shell(SWT.CLOSE | SWT.BORDER | SWT.APPLICATION_MODAL);
		Display display = parent.getDisplay();
		GridLayout layout = new GridLayout();
		int def_size = 0;
		String def_val = null;
		String def_type = "Int";
		boolean def_isNum = true;

		if(DialogType != TYPE_MODIFY)
			shell.setText("Add New Configure");
		else
			shell.setText("Modify Configure");
		shell.setLayout(layout);
		layout.numColumns = LAYOUT_COLUMN;
		//init config dialog window
		GridData griddata = new GridData();
		griddata.widthHint = 100;

		//Config Name
		Label L_config_name = new Label(shell, SWT.NONE);
		L_config_name.setText("Configure Name:");
		L_config_name.setLayoutData(griddata);
		T_config_name = new Text(shell, SWT.BORDER);
		T_config_name.setLayoutData(griddata);
		if(input == null)
			T_config_name.setText("");
		else
			T_config_name.setText(input.getName());

		//Available
		Label L_available = new Label(shell, SWT.NONE);
		L_available.setText("Available:");
		L_available.setLayoutData(griddata);
		Chk_btn = new Button(shell, SWT.CHECK);
		Chk_btn.setLayoutData(griddata);
		if(input == null)
			Chk_btn.setSelection(true);
		else
			Chk_btn.setSelection(input.getValid());

		//Type
		Label L_type = new Label(shell, SWT.NONE);
		L_type.setText("Type:");
		L_type.setLayoutData(griddata);
		//combo listing the supported data types
		C_type = new CCombo(shell, SWT.BORDER | SWT.READ_ONLY);
		C_type.setLayoutData(griddata);

		// The combo selection and the initial size and default come from the enum constant whose
		// display name equals def_type; "Int" gives size 4 and default "0".
		if(input != null)
			def_type =  input.getType();
		for(ConfigDataType datatype : ConfigDataType.values())
		{
			C_type.add(datatype.type_name);
			if(datatype.type_name.compareTo(def_type) == 0)
			{
				def_size = datatype.type_size;
				def_val = "0";
				// select takes a combo position, and the names are added in enum order, so this
				// works because each shown constant's index equals its declaration position.
				C_type.select(datatype.index);
				def_isNum = datatype.isNum;
			}
		}
		//Type size
		Label L_size = new Label(shell, SWT.NONE);
		L_size.setText("Size (byte):");
		L_size.setLayoutData(griddata);
		T_size = new Text(shell, SWT.BORDER);
		if(input == null)
			T_size.setText(String.valueOf(def_size));
		else
			T_size.setText(String.valueOf(input.getSize()));
		T_size.setLayoutData(griddata);
		// Numeric types have a fixed size from the enum, so the size field is read-only for them.
		if(def_isNum)
			T_size.setEditable(false);
		else
			T_size.setEditable(true);

		//Default value
		Label L_def = new Label(shell, SWT.NONE);
		L_def.setText("Default Value:");
		L_def.setLayoutData(griddata);
		T_def = new Text(shell, SWT.BORDER);
		if(input == null)
			T_def.setText(def_val);
		else
			T_def.setText(input.getDef());
		if(!def_isNum)
			T_def.setTextLimit(input.getSize());
		T_def.setLayoutData(griddata);

		//Describe 
		Label L_des = new Label(shell, SWT.NONE);
		L_des.setText("Description:");
		L_des.setLayoutData(griddata);
		T_des = new Text(shell, SWT.BORDER);
		if(input == null)
			T_des.setText("");
		else
			T_des.setText(input.getDes());
		T_des.setLayoutData(griddata);

		griddata = new GridData();
		//Confirm button 
		final Button Confirm_btn = new Button(shell, SWT.PUSH);
		Confirm_btn.setText("Confirm");
		griddata.horizontalAlignment = SWT.END;
		Confirm_btn.setLayoutData(griddata);

		//Cancel button
		Button Cancel_btn = new Button(shell, SWT.PUSH);
		Cancel_btn.setText("Cancel");

		//Add Listener
		//combo change
		C_type.addModifyListener(new ComboModifyEvent(this));
		//Size input Verify
		T_size.addVerifyListener(new SizeVerifyEvent());
		//Size input change
		T_size.addModifyListener(new SizeModifyEvent(this));
		//Default input Verify
		T_def.addVerifyListener(new DefVerifyEvent(this));
		//Cancel button selected
		Cancel_btn.addSelectionListener(new CancelEvent(shell, item));

		// Checks run in this order: name not empty, name not taken, size not empty, size at most
		// MAX_DEF_SIZE, default length matching the limit for non-numeric types, default not
		// empty, default within the type's range.
		Confirm_btn.addSelectionListener(new SelectionListener(){

			@Override
			public void widgetSelected(SelectionEvent e) {
				//config dialog end handle
				boolean check_size = false;
				long max, min;
				max = min = 0;
				//check config name
				String config_name = T_config_name.getText();
				if(config_name.length() == 0)
				{
					MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
					mb.setText("Config Error");
					mb.setMessage("The configure name field should not be empty");
					mb.open();
					return;
				}

				// A modified entry may keep its own name, but not take another entry's.
				if(page != null && (DialogType != TYPE_MODIFY || !config_name.equals(input.getName())) && page.CheckName(config_name))
				{
					MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
					mb.setText("Config Error");
					mb.setMessage("The configure name conflict");
					mb.open();
					return;
				}
				//check config type
				String config_type = C_type.getText();
				for(ConfigDataType datatype : ConfigDataType.values())
				{
					if(datatype.type_name.compareTo(config_type) == 0)
					{
						// For a numeric type the range comes from ConfigDataType, e.g. Short gives
						// max 32767 and min -32768, Unsigned Char gives 255 and 0.
						check_size = !datatype.isNum;
						max = datatype.max;
						min = datatype.min;
					}
				}

				//check config size
				if(T_size.getText().length() == 0)
				{
					MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
					mb.setText("Config Error");
					mb.setMessage("The size field should not be empty");
					mb.open();
					return;
				}
				// The text holds only digits because SizeVerifyEvent rejects any other input, and
				// the check above ensures it is not empty.
				int config_size = Integer.parseInt(T_size.getText());
				if(config_size > MAX_DEF_SIZE)
				{
					MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
					mb.setText("Config Error");
					mb.setMessage("The length of default value should not more than "+MAX_DEF_SIZE+" bytes");
					mb.open();
					return;
				}

				// For non-numeric types the default's text limit equals the size, so this requires
				// the default to fill exactly that many characters.
				if(check_size && (T_def.getTextLimit() != T_def.getText().length()))
				{
					MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
					mb.setText("Config Error");
					mb.setMessage("The length of default field should same as size field");
					mb.open();
					return;
				}

				//check config default
				String config_def = T_def.getText();
				if(config_def.length() == 0)
				{
					MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
					mb.setText("Config Error");
					mb.setMessage("The default value field should not be empty");
					mb.open();
					return;
				}
				else if(max != min)
				{
					//a lone sign such as "-" or "+-" is not a number
					boolean in_range;
					try
					{
						long value = Long.parseLong(config_def);
						in_range = value >= min && value <= max;
					}
					catch(NumberFormatException ex)
					{
						in_range = false;
					}
					if(!in_range)
					{
						MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
						mb.setText("Config Error");
						mb.setMessage("The default value should in the range (" + min + "~" +max+ ")");
						mb.open();
						return;
					}
				}

				//check config describe
				String config_des = T_des.getText();
				//get config valid
				boolean config_valid = Chk_btn.getSelection();

				// The new entry always gets a null C type name and isNum true; the input entry is
				// not changed.
				item = new ConfigElement(config_name, config_type, null, config_size, config_def, config_des, config_valid, true);

				shell.dispose();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}

		});

		// Centers the dialog on the page's shell: a parent at x 100 with width 800 and a packed
		// dialog 300 wide gives x = 100 + 400 - 150 = 350.
		Rectangle p_bounds = page.getShell().getBounds();
		shell.pack();


		shell.setLocation(p_bounds.x+p_bounds.width/2-shell.getBounds().width/2, 
				p_bounds.y+p_bounds.height/2-shell.getBounds().height/2);

		shell.open();


		// Blocks here until Confirm, Cancel or the close button disposes the shell, then returns
		// item, which Confirm sets only after all checks pass.
		while(!shell.isDisposed())
			if(!display.readAndDispatch())
				display.sleep();
		return item;
	}


	/**
	 * On each type change, resets the size and the default for the newly selected type: numeric
	 * types get default "0" with no length limit, others get an empty default limited to the type
	 * size.
	 */
	private class ComboModifyEvent implements ModifyListener{
		ConfigDialog dialog;
		public ComboModifyEvent(ConfigDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void modifyText(ModifyEvent e) {
			CCombo type_combo = (CCombo) e.getSource();
			Text def_text = dialog.T_def;
			Text size_text = dialog.T_size;
			String select = type_combo.getText();
			def_text.setEditable(true);
			for(ConfigDataType datatype : ConfigDataType.values())
			{
				if(select.equals(datatype.type_name))
				{
					// A type whose size is -1 instead gets an editable size starting at 16 and an
					// empty default.
					if(datatype.type_size != -1)
					{
						size_text.setText(String.valueOf(datatype.type_size));
						size_text.setEditable(false);
						if(!datatype.isNum)
						{
							def_text.setTextLimit(datatype.type_size);
							def_text.setText("");
						}
						else
						{
							def_text.setTextLimit(Text.LIMIT);
							def_text.setText("0");
						}
					}
					else
					{
						size_text.setText("16");
						size_text.setEditable(true);
						def_text.setText("");
					}
				}
			}
		}
	}

	/**
	 * Rejects any insertion into the size field that contains a non-digit, so "12" can be typed
	 * but "-" or "1a" cannot.
	 */
	private class SizeVerifyEvent implements VerifyListener{

		@Override
		public void verifyText(VerifyEvent e) {
			Text source = (Text)e.getSource();
			e.doit = true;
			String regexp = "[0-9]*";

			e.doit = e.text.matches(regexp);

		}
	}

	/**
	 * Restricts typing in the default field for numeric types only; e.text is the inserted text,
	 * not the whole field.
	 */
	private class DefVerifyEvent implements VerifyListener{
		ConfigDialog dialog;

		public DefVerifyEvent(ConfigDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void verifyText(VerifyEvent e) { 
			boolean isNum = false;
			boolean isfloat = false;
			e.doit = true;
			Text source = (Text)e.getSource();
			CCombo type_combo = dialog.C_type;
			String type_name = type_combo.getText();
			String regexp;
			// Signs are allowed only while the field is empty, so "-5" can be typed but a "-"
			// after "5" is rejected.
			if(source.getText().length() == 0)
				regexp = "[+]*[-]*[0-9]*";
			else
				regexp = "[0-9]*"; 
			for(ConfigDataType datatype : ConfigDataType.values())
			{
				if(type_name.compareTo(datatype.type_name)==0)
				{
					isNum = datatype.isNum;
				}
			}

			if(isfloat && source.getText().length() != 0)
			{
				if(source.getText().lastIndexOf('.') == -1)
				{
					regexp += "[.]*";
				}
			} 

			if(isNum)
				e.doit = e.text.matches(regexp); 
		} 
	}

	/**
	 * For non-numeric types, a size change resizes the default's limit and truncates it to fit; a
	 * size of 3 turns "abcde" into "abc", and a size of 0 clears and disables the default field.
	 */
	private class SizeModifyEvent implements ModifyListener{
		private ConfigDialog dialog;

		public SizeModifyEvent(ConfigDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void modifyText(ModifyEvent e) {
			Text source = (Text)e.getSource();
			Text def_text = dialog.T_def;
			CCombo type_combo = dialog.C_type;
			for(ConfigDataType datatype : ConfigDataType.values())
			{
				if(type_combo.getText().compareTo(datatype.type_name) == 0)
				{
					if(!datatype.isNum)
					{
						if(source.getText().length() == 0)
							def_text.setTextLimit(Text.LIMIT);
						else
						{
							int size = Integer.parseInt(source.getText());
							if(size != 0)
							{
								def_text.setTextLimit(size);
								def_text.setEnabled(true);
								size = Math.min(size, def_text.getText().length());
								def_text.setText(def_text.getText().substring(0, size));
							}
							else
							{
								def_text.setText("");
								def_text.setEnabled(false);
							}
						}
					}
					else
						def_text.setTextLimit(Text.LIMIT);
				}
			}
		}
	}

	/**
	 * Disposing the shell ends the loop in OpenDialog, which then returns the dialog's own item
	 * field.
	 */
	private class CancelEvent implements SelectionListener{
		Shell shell;
		ConfigElement item;

		public CancelEvent(Shell shell, ConfigElement item) {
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
