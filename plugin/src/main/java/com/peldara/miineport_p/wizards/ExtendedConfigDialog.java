/*
 * Builds and runs a modal SWT dialog where the user enters one configuration entry: name,
 * description, C type, whether it is an array and of what length, and its default value. It
 * returns the ConfigElement that the OK handler stores in item. OpenDialog creates the widgets,
 * fills them from the input element when one is given, attaches listeners, then runs its own event
 * loop until the shell is disposed. The inner DefaultValueGroup rebuilds its children as the type,
 * array box or length change. It shows a single number field, a grid of number fields, or a char
 * array as ASCII text or as hex byte fields. setPage must come before OpenDialog, which reads the
 * page's shell bounds to centre itself.
 */
package com.peldara.miineport_p.wizards;

import java.util.ArrayList;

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
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ExtendedConfigDialog extends Dialog {
	public static final int TYPE_ADD = 0;
	/**
	 * Of the two types, only TYPE_MODIFY changes behaviour: it lets the OK handler skip the
	 * name-conflict check when the name is unchanged.
	 */
	public static final int TYPE_MODIFY = 1;
	
	/**
	 * Used by the OK handler for the name-conflict check and by OpenDialog to centre the dialog
	 * over the page's shell.
	 */
	private Page_ConfigSetting page = null;
	
	private Text config_name_text = null;
	private Text des_text = null;
	private Text length_text = null;
	private CCombo type_combo = null;
	private Button avail_chk_btn = null;
	private Button array_chk_btn = null;
	private Label expr_label = null;
	private DefaultValueGroup defGui = null;
	/**
	 * Set only by the OK handler after every check passes; OpenDialog returns it once its event
	 * loop ends.
	 */
	private ConfigElement item= null;
	
	private int DialogType = TYPE_ADD;
	
	/**
	 * Divided by the selected type's type_size to give the longest allowed array length.
	 */
	public static final int MAX_ARRAY_SIZE = 64;
	
	private class HexVerifier implements VerifyListener{
		@Override
		public void verifyText(VerifyEvent e) {
			e.doit = true;
			// Checked against the inserted text only; an empty deletion always passes.
			String regexp = "[0-9A-Fa-f]*";
			e.doit = e.text.matches(regexp);
		}		
	}
	
	private class NumVerifier implements VerifyListener{
		@Override
		public void verifyText(VerifyEvent e) {
			e.doit = true;
			String regexp;
			// A chunk inserted at offset 0 may carry leading minus signs before its digits, so
			// "-12" typed or pasted at the start passes, while "3-" is rejected anywhere.
			if(e.start == 0)
				regexp = "[-]*[0-9]*";
			else
				regexp = "[0-9]*";
			e.doit = e.text.matches(regexp);
		}		
	}
	
	/**
	 * Holds either num_text alone or the array_text and array_label lists, plus the two radio
	 * buttons and the hint in char mode. mode records which public Create method ran last, and the
	 * OK handler reads it. OpenDialog gives it an 8-column GridLayout, so a horizontalSpan of 8
	 * fills a whole row.
	 */
	private class DefaultValueGroup extends Group
	{
		public static final int MODE_NUM = 0;
		public static final int MODE_NUM_ARRAY = 1;
		public static final int MODE_CHAR_ARRAY = 2;
		private Text num_text = null;
		private ArrayList<Text> array_text = null;
		private ArrayList<Label> array_label = null;
		private int mode;
		
		private Button ascii_btn = null;
		private Button hex_btn = null;
		private Label ascii_hint = null;
		
		public DefaultValueGroup(Composite parent, int style) {
			super(parent, style);
			array_text = new ArrayList<Text>();
			array_label = new ArrayList<Label>();
			mode = MODE_NUM;
		}
		
		/**
		 * Clears whatever was shown first, so only the single field remains. It starts at "0" when
		 * input is null, otherwise at input.getDef().
		 */
		public void CreateNumGui(ConfigElement input){
			GridData griddata = new GridData();
			DisposeAll();
			griddata.widthHint = 125;
			griddata.horizontalSpan = 8;
			num_text = new Text(this, SWT.BORDER);
			num_text.setLayoutData(griddata);
			num_text.addVerifyListener(new NumVerifier());
			if(input == null)
				num_text.setText("0");
			else
				num_text.setText(input.getDef());
			ReLayout();
			mode = MODE_NUM;
		}
		/**
		 * Unlike CreateNumGui, this does not dispose existing widgets or change mode. A size of 0
		 * leaves the text limit unset.
		 */
		private void CreateNum(String input, int size){
			GridData griddata = new GridData();
			griddata.widthHint = 125;
			griddata.horizontalSpan = 8;
			num_text = new Text(this, SWT.BORDER);
			num_text.setLayoutData(griddata);
			num_text.addVerifyListener(new NumVerifier());
			num_text.setText(input);
			if( size != 0)
				num_text.setTextLimit(size);
			ReLayout();
		}
		/**
		 * A size of 0 makes the field read-only instead of limiting it to zero characters. The
		 * ASCII radio handler passes length minus one, so an array length of 1 gives a read-only
		 * field that holds only room for the terminator.
		 */
		private void CreateNum(String input, int size, VerifyListener verifier){
			GridData griddata = new GridData();
			griddata.widthHint = 125;
			griddata.horizontalSpan = 8;
			num_text = new Text(this, SWT.BORDER);
			num_text.setLayoutData(griddata);
			if(verifier != null)
				num_text.addVerifyListener(verifier);
			num_text.setText(input);
			if( size != 0)
				num_text.setTextLimit(size);
			else
				num_text.setEditable(false);
			ReLayout();
		}
		private void CreateASCIILabel(String msg){
			GridData griddata = new GridData();
			griddata.horizontalSpan = 8;
			ascii_hint = new Label(this, SWT.NULL);
			ascii_hint.setText(msg);
			ascii_hint.setLayoutData(griddata);
		}
		/**
		 * Keeps the current width but takes the packed height, so the group grows or shrinks by
		 * rows while its width stays. layout must run before the width is read, and pack before
		 * the height is read.
		 */
		private void ReLayout(){
			this.layout();
			int width = this.getSize().x;
			this.pack();
			int height = this.getSize().y;
			this.setSize(width, height);			
		}
		/**
		 * Called with size 2 for hex bytes, so each field holds at most two hex digits.
		 */
		private void CreateArray(int length, VerifyListener verifier, int size){
			CreateArray(length, verifier);
			for(final Text text : array_text){
				text.setTextLimit(size);
			}
		}
		/**
		 * Lays out rows of eight: a row of index labels, then a row of text fields that each start
		 * at "0". Full rows are used while more than eight entries remain. In the final row the
		 * last label spans the unused columns, so its text fields begin on a fresh row. Example:
		 * length 10 gives labels [0]..[7] and 8 fields, then length_cnt 2 and left 7, so [9] spans
		 * 7 columns (1 + 7 = 8), followed by two fields. Exactly 8 goes straight to the final-row
		 * branch with left 1.
		 */
		private void CreateArray(int length, VerifyListener verifier){
			int cnt = 0;
			for(int length_cnt = length;length_cnt > 0;){
				if(length_cnt > 8){	
					GridData griddata = new GridData();
					griddata.widthHint = 50;			
					griddata.horizontalAlignment = SWT.CENTER;					
					for(int i=0;i<8;++i,++cnt){
						Label tmp_label = new Label(this, SWT.NULL);
						tmp_label.setLayoutData(griddata);
						tmp_label.setText("[" + cnt + "]");
						array_label.add(tmp_label);
					}
					griddata = new GridData();
					griddata.widthHint = 50;
					for(int i=0;i<8;++i){
						Text tmp_text = new Text(this, SWT.BORDER);
						tmp_text.setLayoutData(griddata);
						tmp_text.addVerifyListener(verifier);
						tmp_text.setText("0");
						array_text.add(tmp_text);
					}
					length_cnt -= 8;
				}else{					
					// Columns not taken by the earlier labels of this row, plus the last label's
					// own column.
					int left = 8-length_cnt+1;		
					for(int i=0;i<length_cnt;++i,++cnt){
						GridData griddata = new GridData();
						griddata.widthHint = 50;					
						griddata.horizontalAlignment = GridData.BEGINNING;
						if(i==length_cnt-1)
							griddata.horizontalSpan = left;
						Label tmp_label = new Label(this, SWT.NULL);
						tmp_label.setLayoutData(griddata);
						tmp_label.setText("[" + cnt + "]");
						array_label.add(tmp_label);
					}
					GridData griddata = new GridData();
					griddata.widthHint = 50;
					for(int i=0;i<length_cnt;++i){
						Text tmp_text = new Text(this, SWT.BORDER);
						tmp_text.setLayoutData(griddata);
						tmp_text.addVerifyListener(verifier);
						tmp_text.setText("0");
						array_text.add(tmp_text);
					}
					length_cnt = 0;
				}
			}
			ReLayout();
		}
		/**
		 * Replaces the contents with length numeric fields. Callers fill stored values afterwards
		 * with SetArrayValue.
		 */
		public void CreateNumArrayGui(ConfigElement input,int length){
			DisposeAll();
			CreateArray(length, new NumVerifier());
			mode = DefaultValueGroup.MODE_NUM_ARRAY;
		}
		/**
		 * A length above zero selects HEX and builds that many two-digit hex fields. A length of 0
		 * selects ASCII and builds one text field plus the hint. In ASCII mode, the dialog's
		 * length_text decides the text limit.
		 */
		public void CreateCharArrayGui(ConfigElement input, int length){
			GridData griddata = new GridData();
			DisposeAll();
			
			ascii_btn = new Button(this, SWT.RADIO);
			ascii_btn.setText("ASCII");
			// Gives the HEX button 7 columns, so ASCII (1) plus HEX (7) fill the 8-column row.
			griddata.horizontalSpan = 7;
			hex_btn = new Button(this, SWT.RADIO);
			hex_btn.setText("HEX");
			hex_btn.setLayoutData(griddata);
			if(length == 0)
				ascii_btn.setSelection(true);
			else
				hex_btn.setSelection(true);
		
			
			if(length > 0){
				CreateArray(length, new HexVerifier(), 2);
			}else{
				griddata = new GridData();
				griddata.widthHint = 125;
				griddata.horizontalSpan = 8;
				num_text = new Text(this, SWT.BORDER);
				num_text.setLayoutData(griddata);
				
				if(input == null)
					num_text.setText("");
				else
					num_text.setText(input.getDef());
				if(length_text.getText().length() == 0)
					SetNumEnable(false);
				else{
					// ASCII text holds length minus one characters. For example, length 5 gives a
					// limit of 4, and length 1 makes the field read-only.
					int array_len = Integer.parseInt(length_text.getText());
					array_len -= 1;//minus null char. 
					if(array_len == 0)//if user define array_size = 1 => user just want to a null char.
						SetNumEditable(false);
					else
						num_text.setTextLimit(Integer.parseInt(length_text.getText())-1);
				}
				CreateASCIILabel("Hint: The ASCII array needs a NULL terminate char, so the max size equal to (array length - 1).");
			}
			
			// SWT sends a selection event to both the radio losing selection and the one gaining
			// it. The losing side disposes its widgets and the gaining side rebuilds.
			ascii_btn.addSelectionListener(new SelectionListener() {				
				@Override
				public void widgetSelected(SelectionEvent e) {
					if(ascii_btn.getSelection() == false){
						DisposeNum();
						DisposeLabel();
					}
					else{
						int len = 0;
						// Returns when a single field already exists, so a repeated selection does
						// not stack a second field.
						if(num_text != null)
							return;
						
						// An empty length leaves len at 0, which makes CreateNum produce a
						// read-only field.
						if(length_text.getText().length() > 0)
							len = Integer.parseInt(length_text.getText()) - 1;	//ASCII mode should keep last char for null char
						CreateNum("", len, null);
						CreateASCIILabel("Hint: The ASCII array needs a NULL terminate char, so the max size equal to (array length - 1).");
						ReLayout();
						// Packs the shell, the group's parent, so the dialog resizes to the new
						// contents.
						getParent().pack();
					}					
				}
				
				@Override
				public void widgetDefaultSelected(SelectionEvent e) {
				}
			});
			
			hex_btn.addSelectionListener(new SelectionListener() {				
				@Override
				public void widgetSelected(SelectionEvent e) {
					if(hex_btn.getSelection() == false){
						DisposeArray();
					}
					else{
						// Builds one field when the length is empty. Otherwise it uses the full
						// length, because hex bytes may spell out the terminator themselves.
						int len = 1;
						if(array_text.size() > 0)
							return;
						
						if(length_text.getText().length() > 0)
							len = Integer.parseInt(length_text.getText());		//HEX mode can use to definit null char
						CreateArray(len,new HexVerifier(), 2);
						ReLayout();
						getParent().pack();
					}					
				}
				
				@Override
				public void widgetDefaultSelected(SelectionEvent e) {
					
				}
			});
			
			mode = DefaultValueGroup.MODE_CHAR_ARRAY;
		}
		/**
		 * Leaves mode as it was; every public Create method sets mode after rebuilding.
		 */
		public void DisposeAll(){
			if(num_text != null){
				num_text.dispose();
				num_text = null;
			}
			if(ascii_btn != null){
				ascii_btn.dispose();
				ascii_btn = null;
			}
			if(hex_btn != null){
				hex_btn.dispose();
				hex_btn = null;
			}			
			DisposeLabel();
			DisposeArray();
		}
		public void DisposeNum()
		{
			if(num_text != null)
			{
				num_text.dispose();
				num_text = null;
			}	
		}
		/**
		 * An index past the end is ignored silently, so a stored default with more values than
		 * fields drops the extras. For example, 5 values into 3 fields keeps the first 3.
		 */
		public void SetArrayValue(int idx, String value){
			Text tmp_text = null;
			try{
				tmp_text = array_text.get(idx);
			}catch(IndexOutOfBoundsException e){
				return;
			}
			tmp_text.setText(value);
		}
		public int GetArraySize(){
			return array_text.size();
		}
		/**
		 * Returns null past the end. A negative idx still reaches ArrayList.get, which throws.
		 */
		public String GetArrayValue(int idx){
			if(idx >= array_text.size())
				return null;
			return array_text.get(idx).getText();
		}
		/**
		 * Joins the fields with commas, for example "1,2,3", which is the format OpenDialog splits
		 * when loading a stored array. Returns an empty string when there are no fields.
		 */
		public String GetArrayValues(){
			String ret = "";
			for(int i=0,size=GetArraySize();i<size;++i){
				if(i==0){
					ret += GetArrayValue(i);
				}
				else{
					ret += "," + GetArrayValue(i);
				}
			}
			return ret;
		}
		public String GetNumValue(){
			// Null when the group shows no single field, for example in hex or numeric-array mode.
			if(num_text == null)
				return null;
			
			return num_text.getText();
		}
		public void SetNumValue(String value){
			if(num_text != null)
				num_text.setText(value);
		}
		public void DisposeArray(){
			for(final Text text : array_text)
				text.dispose();
			for(final Label label : array_label)
				label.dispose();
			array_text.clear();
			array_label.clear();
		}
		
		/**
		 * False whenever the radio buttons do not exist, so every non-char element is stored with
		 * hex false.
		 */
		public boolean isHex(){
			boolean ret = false;
			if(hex_btn == null)
				ret = false;
			else
				ret = hex_btn.getSelection();
			
			return ret;
		}
		// 0 = no ASCII/HEX choice shown, 1 = ASCII selected, 2 = HEX selected
		public int GetCharMode(){
			int ret = 0;
			if(ascii_btn == null)
				return 0;
			if(ascii_btn.getSelection())
				ret = 1;
			else
				ret = 2;
			
			return ret;
		}
		
		/**
		 * Both setters are no-ops when no single field exists.
		 */
		public void SetNumEnable(boolean input){
			if(num_text != null)
				num_text.setEnabled(input);
		}
		public void SetNumEditable(boolean input){
			if(num_text != null)
				num_text.setEditable(input);
		}
		public void DisposeLabel(){
			if(ascii_hint != null)
				ascii_hint.dispose();
		}
		
		/**
		 * SWT's Group.checkSubclass throws for subclasses outside SWT. The empty override allows
		 * DefaultValueGroup to extend Group.
		 */
		@Override
		protected void checkSubclass() {
			
		}		
	}
	
	public ExtendedConfigDialog(Shell parent) {
		super(parent);
	}
	
	public void setPage(Page_ConfigSetting page){
		this.page = page;
	}
	
	public void setType(int type){
		DialogType = type;
	}
	
	/**
	 * Disposing the shell ends OpenDialog's event loop, so item stays as the OK handler last left
	 * it.
	 */
	private class CancelEvent implements SelectionListener{
		Shell shell;
		ConfigElement item;
		
		public CancelEvent(Shell shell, ConfigElement item){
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
	
	/**
	 * A lone minus sign, or more digits than a long holds, is out of range too.
	 */
	private static boolean InRange(String value, long min, long max){
		// Both bounds are inclusive. With min -128 and max 127, "-128" passes and "128" fails.
		try{
			long number = Long.parseLong(value);
			return number >= min && number <= max;
		}catch(NumberFormatException e){
			return false;
		}
	}
	
	/**
	 * Rebuilds the label from the selected type's type_p, the name, and the length in brackets
	 * when the array box is checked. With no name, only the type is shown. Example: type_p "int",
	 * name "speed", length 4 gives "C expression: int speed[4]".
	 */
	private void UpdateExpr(){
		String expr = "C expression: ";
		int idx = type_combo.getSelectionIndex();
		for(ConfigDataType datatype : ConfigDataType.values()){
			if(idx == datatype.index)
				expr += datatype.type_p + " ";
		}
		if(config_name_text.getText().length() != 0){
			expr += config_name_text.getText();
			if(array_chk_btn.getSelection())
				expr += "[" + length_text.getText() + "]";
		}
		expr_label.setText(expr);
	}
	
	/**
	 * Blocks in its own read-and-dispatch loop until OK, Cancel or the close box disposes the
	 * shell, then returns item.
	 */
	public ConfigElement OpenDialog(ConfigElement input){
		Shell parent = getParent();
		final Shell shell = new Shell(SWT.APPLICATION_MODAL | SWT.BORDER | SWT.CLOSE);
		final Display display = parent.getDisplay();
		GridLayout layout = new GridLayout();
		GridData griddata;
		String def_type = "Int";
		String expr_str = "C expression: ";
		Button Confirm_btn;
		Button Cancel_btn;
		
		if(input == null )
			shell.setText("Add New Configuration");
		else
			shell.setText("Modify Configuration");	
		shell.setLayout(layout);
		
				
		// Four columns, so each row is label, field, label, field. The count is set before any
		// pack, so it takes effect.
		layout.numColumns = 4;
		griddata = new GridData();
		griddata.widthHint = 125;
		griddata.heightHint = SWT.DEFAULT;
		
		Label config_name_label = new Label(shell, SWT.NULL);
		config_name_label.setText("Configuration Name:");
		config_name_label.setLayoutData(griddata);
		
		config_name_text = new Text(shell, SWT.BORDER);
		config_name_text.setLayoutData(griddata);			
		if((input == null))
			config_name_text.setText("");
		else
			config_name_text.setText(input.getName());
		
		griddata = new GridData();
		griddata.widthHint = 125;
		griddata.heightHint = SWT.DEFAULT;
		griddata.horizontalIndent = 25;
		Label des_label = new Label(shell, SWT.NULL);
		des_label.setText("Description:");
		des_label.setLayoutData(griddata);
		
		griddata = new GridData();
		griddata.widthHint = 125;
		griddata.heightHint = SWT.DEFAULT;
		des_text = new Text(shell, SWT.BORDER);
		des_text.setLayoutData(griddata);	
		if(input == null)
			des_text.setText("");
		else
			des_text.setText(input.getDes());
		
		griddata = new GridData();
		griddata.widthHint = 130;
		Label type_label = new Label(shell, SWT.NULL);
		type_label.setText("Type:");
		type_label.setLayoutData(griddata);
						
		type_combo = new CCombo(shell, SWT.BORDER | SWT.READ_ONLY);
		type_combo.setLayoutData(griddata);
		if(input != null){
			def_type = input.getType();
		}	
		// Items are added in values() order and selected by datatype.index, which relies on each
		// index equalling its position. With no input, def_type "Int" picks the preselected type.
		for(ConfigDataType datatype : ConfigDataType.values()){
			type_combo.add(datatype.type_name);
			if(datatype.type_name.compareTo(def_type) == 0){
				expr_str += datatype.type_p;
				type_combo.select(datatype.index);//default is int.
			}
		}
		// Builds the first label in the same format UpdateExpr produces later.
		if(input != null){
			expr_str += " " + input.getName();
			if(input.getArray())
				expr_str += "[" + input.getSize() + "]";
		}
			
		griddata = new GridData();
		griddata.horizontalSpan = 2;
		griddata.widthHint = 260;
		griddata.horizontalIndent = 25;
		expr_label = new Label(shell, SWT.NULL);
		expr_label.setText(expr_str);
		expr_label.setLayoutData(griddata);
		
		griddata = new GridData();
		griddata.widthHint = 125;
		Label array_label = new Label(shell, SWT.NULL);
		array_label.setText("Array");
		array_label.setLayoutData(griddata);
		
		array_chk_btn = new Button(shell, SWT.CHECK);
		array_chk_btn.setLayoutData(griddata);
		if(  input != null){			
			array_chk_btn.setSelection(input.getArray());
		}		
		
		
		griddata = new GridData();
		griddata.widthHint = 125;
		griddata.horizontalIndent = 25;
		Label length_label = new Label(shell, SWT.NULL);
		length_label.setText("Array Length:");
		length_label.setLayoutData(griddata);
		
		griddata = new GridData();
		griddata.widthHint = 125;
		length_text = new Text(shell, SWT.BORDER);
		length_text.setLayoutData(griddata);
		if(input == null)
			length_text.setEnabled(false);
		else
			length_text.setEnabled(input.getArray());
		
		// A stored size of 0 leaves the length field empty.
		if( input != null && (input.getSize() != 0))
			length_text.setText(input.getSize() + "");	
		
		layout = new GridLayout();
		layout.numColumns = 8;
		griddata = new GridData();
		griddata.horizontalSpan = 4;
		griddata.widthHint = 550;
		
		// The group spans all four shell columns and lays out its own children in eight.
		defGui = new DefaultValueGroup(shell, SWT.NULL);//fixed number
		defGui.setLayoutData(griddata);
		defGui.setLayout(layout);
		defGui.setText("Default Value");
		if(input == null){
			defGui.CreateNumGui(null);
		}else{	
			// Numeric arrays and hex char arrays store comma-separated defaults, which are split
			// back into the fields. ASCII char arrays go through CreateCharArrayGui with length 0,
			// which shows the stored text as it is.
			if(input.getArray()){
				if(input.getType().compareTo(ConfigDataType.Char.type_name) != 0){
					String[] def_array = input.getDef().split(",");
					
					defGui.CreateNumArrayGui(null,input.getSize());
					for(int i=0; i < def_array.length; i++)
						defGui.SetArrayValue(i, def_array[i]);
				}
				else{
					if(input.getHex()){//show with hex.
						String[] def_array = input.getDef().split(",");
						defGui.CreateCharArrayGui(null,input.getSize());
						for(int i=0; i < def_array.length; i++)
							defGui.SetArrayValue(i, def_array[i]);
					}
					else{				
						defGui.CreateCharArrayGui(input, 0);
					}
				}
			}
			else{				
				defGui.CreateNumGui(input);
			}	
		}
		
		Confirm_btn = new Button(shell, SWT.PUSH);
		griddata = new GridData();			
		Confirm_btn.setText("OK");
		griddata.horizontalAlignment = SWT.END;
		griddata.horizontalSpan = 2;
		Confirm_btn.setLayoutData(griddata);
		
		Cancel_btn = new Button(shell, SWT.PUSH);
		Cancel_btn.setText("Cancel");
		Cancel_btn.addSelectionListener(new CancelEvent(shell,item));
		
		// Checking the box defaults the length to "1" and builds a char or numeric array group.
		// Unchecking returns to one number field.
		array_chk_btn.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if(array_chk_btn.getSelection()){
					length_text.setEnabled(true);
					// Setting the text here also fires the length modify listener, which rebuilds
					// the group once before the rebuild below.
					if(length_text.getText().length() == 0)
						length_text.setText("1");
					if(ConfigDataType.Char.index != type_combo.getSelectionIndex())
						defGui.CreateNumArrayGui(null,Integer.parseInt(length_text.getText()));
					else
						defGui.CreateCharArrayGui(null,Integer.parseInt(length_text.getText()));
					shell.pack();
				}else{
					length_text.setEnabled(false);
					defGui.CreateNumGui(null);
					shell.pack();
				}
				UpdateExpr();
			}			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
		// Only digits and a leading minus reach the modify listener below.
		length_text.addVerifyListener(new NumVerifier());		
		
		length_text.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				int data_size = 1;				
				boolean isChar = false;
				// Returning on empty lets the user clear the field while typing a new length.
				if(length_text.getText().length() == 0)
					return; 
				int count;
				try{
					count = Integer.parseInt(length_text.getText());
				}catch(NumberFormatException ex){
					// a lone minus sign, or more digits than an int holds
					count = length_text.getText().startsWith("-") ? -1 : Integer.MAX_VALUE;
				}
				int len;
				
				// data_size stays 1 and isChar false when no type matches the selection.
				for(ConfigDataType datatype : ConfigDataType.values()){
					if(datatype.index != type_combo.getSelectionIndex())
						continue;
					data_size = datatype.type_size;
					if(datatype.index == ConfigDataType.Char.index)
						isChar = true;
					break;
				}
				
				// The cap keeps count times type_size within 64, so a type_size of 4 allows 16
				// elements and a type_size of 1 allows 64.
				len = MAX_ARRAY_SIZE/data_size;
				// Example: with type_size 4 the cap is 16, so typing 20 shows the error and resets
				// the text to "16". That reset refires this listener with a valid count.
				if(count > len){
					MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
					mb.setText("Array length error");
					mb.setMessage("The array length should not greater than "+len);
					mb.open();
					length_text.setText(len+"");
				}else if(count <= 0){
					MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
					mb.setText("Array length error");
					mb.setMessage("The array length should not be zero or negative.");
					mb.open();
					length_text.setText("1");
				}else{
					// A char array keeps the current ASCII or HEX choice. When GetCharMode returns
					// 0, nothing is rebuilt.
					if(isChar){					
						if(defGui.GetCharMode() == 1)
							defGui.CreateCharArrayGui(null,0);
						else if(defGui.GetCharMode() == 2)
							defGui.CreateCharArrayGui(null,Integer.parseInt(length_text.getText()));
					}else
						defGui.CreateNumArrayGui(null, Integer.parseInt(length_text.getText()));
					defGui.ReLayout();
					shell.pack();
				}
				UpdateExpr();
			}		
		});
		
		// A new type clears the array setting and goes back to one number field. Clearing
		// length_text fires its listener, which returns early on empty text.
		type_combo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				array_chk_btn.setSelection(false);
				length_text.setText("");
				length_text.setEnabled(false);
				defGui.DisposeAll();
				defGui.CreateNumGui(null);
				UpdateExpr();
				defGui.ReLayout();
				shell.layout();
				shell.pack();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				
			}
		});
		
		config_name_text.addModifyListener(new ModifyListener() {	
			@Override
			public void modifyText(ModifyEvent e) {
				UpdateExpr();
			}
		});
		
		// At offset 0 only letters and underscores may be inserted; later, digits too. Each
		// inserted chunk must match the classes in the order digits, lowercase, uppercase,
		// underscore. Typing one character at a time accepts any of them except a leading digit.
		// Pasting "aB_" passes, but "Ba" fails.
		config_name_text.addVerifyListener(new VerifyListener() {
			@Override
			public void verifyText(VerifyEvent e) {
				e.doit = true;
				String regexp;
				if(e.start == 0)
					regexp = "[a-z]*[A-Z]*[_]*";
				else
					regexp = "[0-9]*[a-z]*[A-Z]*[_]*";
				e.doit = e.text.matches(regexp);
			}
		});
		
		// Checks run in order: non-empty name, name conflict, then the default values. The first
		// failure shows a message and returns, leaving the dialog open.
		Confirm_btn.addSelectionListener(new SelectionListener() {	
			@Override
			public void widgetSelected(SelectionEvent e) {
				String config_type;
				String config_def,tmp_def;
				String config_prototype = null;
				String config_name, config_des;
				int array_size = 1;
				boolean config_valid;
				long max = 0, min = 0;
				config_name = config_name_text.getText();
				if(config_name.length() == 0){
					MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
					mb.setText("Config Error");
					mb.setMessage("The configure name field should not be empty");
					mb.open();
					return;
				}
				
				// A modified element may keep its own name, but not take another element's.
				if(page != null && (DialogType != TYPE_MODIFY || !config_name.equals(input.getName()))){
					// A true result from page.CheckName is treated as a name conflict.
					if(page.CheckName(config_name)){
						MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
						mb.setText("Config Error");
						mb.setMessage("The configure name conflict");
						mb.open();
						return;
					}
				}
				
				config_type = type_combo.getText();
				
				// When no type name matches, max and min stay 0 and config_prototype stays null.
				for(ConfigDataType datatype : ConfigDataType.values()){
					if(datatype.type_name.compareTo(config_type) == 0){
						max = datatype.max;
						min = datatype.min;
						config_prototype = datatype.type_p;
					}
				}
				
				array_size = 0; //min value of array size must > 0; 0 means that this config element is not array.
				if(array_chk_btn.getSelection()){	
					int size = defGui.GetArraySize();
					config_def = "";
					if(length_text.getText().length() > 0)
						array_size = Integer.parseInt(length_text.getText());
					// ASCII char text is taken as it is, with no empty or range check.
					if((defGui.mode == DefaultValueGroup.MODE_CHAR_ARRAY) && (defGui.GetCharMode() == 1)){
						tmp_def = defGui.GetNumValue();
						config_def = tmp_def;												
					}else{
						for(int i=0;i<size;++i){
							tmp_def = defGui.GetArrayValue(i);
							if(tmp_def.length() == 0){
								MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
								mb.setText("Config Error");
								mb.setMessage("The default value field of array position " + i + " should not be empty");
								mb.open();
								return;
							}
							// Hex char fields are skipped because Long.parseLong reads decimal, so
							// "FF" would fail. The range check also runs only when max differs
							// from min, so a type with equal bounds skips it.
							if(max != min && (defGui.mode != DefaultValueGroup.MODE_CHAR_ARRAY)){
								if(!InRange(tmp_def, min, max)){
									MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
									mb.setText("Config Error");
									mb.setMessage("The default value of array position " +i+ " should in the range ("+min+"~"+max+")");
									mb.open();
									return;
								}
							}
							if(i == 0)
								config_def += tmp_def;
							else
								config_def += "," + tmp_def;
						}
					}
				}else{					
					config_def = defGui.GetNumValue();
					if(config_def.length() == 0){
						MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
						mb.setText("Config Error");
						mb.setMessage("The default value field should not be empty");
						mb.open();
						return;
					}
					if(max != min){
						if(!InRange(config_def, min, max)){
							MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
							mb.setText("Config Error");
							mb.setMessage("The default value should in the range ("+min+"~"+max + ")");
							mb.open();
							return;
						}
					}
				}
				
				config_des = des_text.getText();
				config_valid = true;
				// Array and hex flags and the C type name are set after construction. Disposing
				// the shell then ends the event loop so the new item is returned.
				item = new ConfigElement(config_name, config_type, null, array_size, config_def, config_des, config_valid,true);
				item.setArray(array_chk_btn.getSelection());
				item.setHex(defGui.isHex());
				item.setTypeName(config_prototype);
				shell.dispose();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				
			}
		});		
		
		// Centres the dialog over the page's shell. For example, a page at x 100 and width 800
		// with a dialog width of 400 gives x = 100 + 400 - 200 = 300.
		Rectangle p_bounds = page.getShell().getBounds();
		shell.pack();		
		shell.setLocation((p_bounds.x + p_bounds.width/2) - shell.getBounds().width/2, 
				(p_bounds.y + p_bounds.height/2) - shell.getBounds().height/2);
				
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) display.sleep();
		}
		return item;		
	}
}
