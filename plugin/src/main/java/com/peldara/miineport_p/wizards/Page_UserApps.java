/*
 * Builds the single input page of the user application wizard: a three-column grid with an
 * application name field, a separator headed by a pthreads label, and a stack size field prefilled
 * with 8192. Modify listeners on both fields ask the wizard container to re-evaluate its buttons,
 * which calls isPageComplete and so TestFinish. A verify listener keeps the stack size field to
 * digits with no leading zero. The wizard reads the results through GetAppName, GetStackSize and
 * GetState when Finish is pressed.
 */
package com.peldara.miineport_p.wizards;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class Page_UserApps extends WizardPage {
	
	private static final int LAYOUT_COLUMN = 3;
	private static final int DEFAULT_STACK_SIZE = 8192;
	
	private Text AppNameText;
	private Text StackSizeText;
	private Combo DetachStateCombo;
	
	protected Page_UserApps(String pageName) {
		super(pageName);
		setTitle(pageName);
		setDescription("Wizard page for user application");
	}
	
	public void createControl(Composite parent){
		Composite container = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		GridData griddata = new GridData();

		container.setLayout(layout);
		// GridLayout reads numColumns when the container is laid out, so setting it after
		// setLayout still gives three columns.
		layout.numColumns = LAYOUT_COLUMN;
		
		// Application Name
		Label AppName_label = new Label(container,SWT.NONE);
		AppName_label.setText("Application Name:");
		griddata.horizontalAlignment = GridData.FILL;
		griddata.grabExcessHorizontalSpace = true;
		// Spanning two columns puts the name field beside its label across the rest of the
		// three-column row.
		griddata.horizontalSpan = 2;
		AppNameText = new Text(container,SWT.SINGLE|SWT.BORDER);
		AppNameText.setLayoutData(griddata);
		
		// Pthread Information
		Label pthreadLabel = new Label(container,SWT.NONE);
		pthreadLabel.setText("Pthreads Information");
		griddata = new GridData();
		griddata.horizontalAlignment = GridData.FILL;
		griddata.grabExcessHorizontalSpace = true;
		griddata.horizontalSpan = 2;
		Label seperator = new Label(container,SWT.HORIZONTAL|SWT.SEPARATOR);
		seperator.setLayoutData(griddata);
		
		// Stack Size
		Label stackSizeLabel = new Label(container,SWT.NONE);
		stackSizeLabel.setText("Stack Size (Bytes):");
		griddata = new GridData();
		// The width hint of 150 keeps the stack field narrow so the third column has room for the
		// default note.
		griddata.widthHint = 150;
		StackSizeText = new Text(container,SWT.SINGLE|SWT.BORDER);
		StackSizeText.setLayoutData(griddata);
		StackSizeText.setText(String.format("%d", DEFAULT_STACK_SIZE));
		Label stackSizeLabel2 = new Label(container,SWT.NONE);
		stackSizeLabel2.setText("(Default=8192 bytes)");
		
		// Add event register
		AppNameText.addModifyListener(new AppNameChangEvent(this));
		StackSizeText.addModifyListener(new StackSizeChangEvent(this));
		StackSizeText.addVerifyListener(new StackSizeVerifier());
		setControl(container);
	}
	
	// Check the page data and decide to enable or disable finish button.
	public boolean TestFinish(){
		// The fields exist only after createControl, so before that the page reports itself
		// incomplete instead of failing on null.
		if (AppNameText == null)  return false;
		if (StackSizeText == null) return false;
		// Only emptiness is checked here; the verifier is what keeps the stack size numeric.
		if (AppNameText.getText().length() > 0 
				&& StackSizeText.getText().length() > 0 )
			return true;
		return false;
	}
	
	/*****************
	 *	Data access interface
	 *****************/
	
	public boolean isPageComplete(){
		return TestFinish();
	}
	
	public String GetAppName(){
		return AppNameText.getText();
	}

	/*
	 * Return the stack size of this applicaiton.
	 * If the stack size is 0, it means the application use default stack size.
	 */
	public int GetStackSize() {
		// Empty text gives 0, which makes the generator leave out the stack size call; otherwise
		// the verified digits are parsed, for example "8192" gives 8192.
		if (StackSizeText.getText().length() == 0)
			return 0;
		else 
			return Integer.parseInt(StackSizeText.getText());
	}
	
	public int GetState() {
		// Every call reports the detached state; the page offers no way to pick the joinable one.
		return UserAppGenerator.DETACHED_STATE;
	}
	
	/*****************
	 *	Widget listeners
	 *****************/
	
	// Application name changed
	private class AppNameChangEvent implements ModifyListener {
		private Page_UserApps page;
		public AppNameChangEvent(final Page_UserApps page) {
			this.page = page;
		}
		
		@Override
		public void modifyText(ModifyEvent e) {
			// Each edit makes the container call isPageComplete again, so the Finish button
			// follows TestFinish as the user types.
			page.getContainer().updateButtons();
		}
	}
	
	// Stack Size changed
	private class StackSizeChangEvent implements ModifyListener {		
		private Page_UserApps page;
		public StackSizeChangEvent(final Page_UserApps page) {
			this.page = page;
		}
		
		@Override
		public void modifyText(ModifyEvent e) {
			page.getContainer().updateButtons();
		}
	}
	
	// Stack Size verifier
	private class StackSizeVerifier implements VerifyListener {
		@Override
		public void verifyText(VerifyEvent e) {
			Pattern ptn = null;
			Matcher mch = null;
			// The text checked is the field content before the edit, so the first character typed
			// into an empty field must be 1-9 and later ones may be 0-9; the backspace and delete
			// characters always pass so the field can be cleared. For example "0" typed into an
			// empty field is rejected, while "0" typed after "8" is accepted.
			if (((Text)e.widget).getText().length() == 0) 
				ptn = Pattern.compile("[\b\\x7f1-9]");
			else 
				ptn = Pattern.compile("[\b\\x7f0-9]");
			mch = ptn.matcher(String.format("%c",e.character));
			// Setting doit to false cancels the edit, so any other character, such as a letter or
			// a minus sign, never reaches the field.
			e.doit = mch.find();
		}
	}
	
}
