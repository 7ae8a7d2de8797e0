/*
 * Modal SWT dialog that adds either a plain node or a command under a given tree item of the CLI
 * tree. openDialog builds the form, adding a Function field only for commands, and limits the text
 * that can be typed into the name fields. It then runs its own event loop, so the call returns
 * only after the shell is disposed. Confirm validates the fields, creates a new CliTreeItem child
 * marked ST_NEW and disposes the shell. Cancel or the close button disposes the shell without
 * changes.
 */
package com.peldara.miineport_p.wizards;

import org.eclipse.swt.SWT;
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
import org.eclipse.swt.widgets.TreeItem;

public class AddNodeDialog extends Dialog {
	/**
	 * Values for the type argument; they choose the dialog's labels and whether a command or a
	 * plain node is created.
	 */
	public final static int TYPE_NODE = 0;
	public final static int TYPE_CMD = 1;
	/**
	 * Each row is a label in the first column and its text field in the second.
	 */
	public final static int LAYOUT_COLUMN =	2;
	
	private int			type;
	/**
	 * The item the new child is attached under; it is also passed to the name check for ancestors
	 * and siblings.
	 */
	private TreeItem	parent_node = null;
	private Text 		Text_Name=null;
	private Text 		Text_Brief=null;
	private Text 		Text_Func=null;
	private Button		ConfirmButton = null;
	private Button		CancelButton = null;
	
	public AddNodeDialog(Shell parent, int type, TreeItem parent_node) {
		super(parent);
		this.type = type;
		this.parent_node = parent_node;
	}
	
	public void openDialog() {
		final Shell shell;
		Label Label_Name = null, Label_Brief = null, Label_Func = null;
		Shell parent = getParent();        
        // The shell has no parent; modality comes from APPLICATION_MODAL, and it is centred over
        // the parent shell just before opening.
        shell = new Shell(SWT.CLOSE | SWT.BORDER | SWT.APPLICATION_MODAL);
        Display display = parent.getDisplay();
        GridLayout layout = new GridLayout();
        GridData griddata = null;
        
        if(type == TYPE_NODE) {
        	shell.setText("Add New Node");
        } else if (type == TYPE_CMD){
        	shell.setText("Add New Command");
        }
        
        shell.setLayout(layout);
        layout.numColumns = LAYOUT_COLUMN;
        
        griddata = new GridData();
        griddata.widthHint = 120;
        Label_Name = new Label(shell, SWT.NONE);
        
        if(type == TYPE_NODE) {
        	Label_Name.setText("Node Name:");
        } else if (type == TYPE_CMD){
        	Label_Name.setText("Command Name:");
        }
        
        Label_Name.setLayoutData(griddata);
        
        griddata = new GridData();
        griddata.widthHint = 150;
        Text_Name = new Text(shell, SWT.BORDER);
        Text_Name.setLayoutData(griddata);
        
        // Only commands get a Function row, so Text_Func stays null for plain nodes.
        if (type == TYPE_CMD) {
        	griddata = new GridData();
        	griddata.widthHint = 120;
        	Label_Func = new Label(shell, SWT.NONE);
        	Label_Func.setText("Function:");
        	Label_Func.setLayoutData(griddata);
        	griddata = new GridData();
        	griddata.widthHint = 150;
        	Text_Func = new Text(shell, SWT.BORDER);
        	Text_Func.setLayoutData(griddata);
        }
        
        griddata = new GridData();
        griddata.widthHint = 120;
        Label_Brief = new Label(shell, SWT.NONE);
        Label_Brief.setText("Node Brief:");
        Label_Brief.setLayoutData(griddata);
        
        griddata = new GridData();
        griddata.widthHint = 150;
        Text_Brief = new Text(shell, SWT.BORDER);
        Text_Brief.setLayoutData(griddata);
        
        // Confirm fills the first column, aligned to its end, and Cancel the second, so the two
        // buttons sit side by side in the last row.
        griddata = new GridData();
        griddata.horizontalAlignment = SWT.END;
        ConfirmButton = new Button(shell, SWT.PUSH);
        ConfirmButton.setText("Confirm");
        ConfirmButton.setLayoutData(griddata);
        griddata = new GridData();
        CancelButton = new Button(shell, SWT.PUSH);
        CancelButton.setText("Cancel");
        CancelButton.setLayoutData(griddata);
        
        ConfirmButton.addSelectionListener(new  SelectionListener()
		{
			@Override
			public void widgetSelected(SelectionEvent e) 
			{
				String Name = null;
				String Brief = null;
				String Func = null;
				CliTreeItem newNode = null;
				
				Name = Text_Name.getText();
				Brief = Text_Brief.getText();
				
				// An empty name is refused and the shell stays open, so the user can correct the
				// field and confirm again.
				if (Name.length() == 0) {
					MessageBox mb = new MessageBox(shell,SWT.OK|SWT.ICON_ERROR);
					mb.setText("Name empty error");
					mb.setMessage("The node name field should not be empty.");
					mb.open();
					return;
				}
				
				// A true result from the parent-based check counts as a clash, and the dialog
				// stays open.
				if (Page_CliSetting.NodeNameCheckbyParent(parent_node, Name)) {
					MessageBox mb = new MessageBox(shell,SWT.OK|SWT.ICON_ERROR);
					mb.setText("Name duplicate error");
					mb.setMessage("The node name \"" + Name + "\" conflict with ancestors or siblings.");
					mb.open();
					return;
				}
				
				if (type==TYPE_CMD&&Text_Func!=null) {
					Func = Text_Func.getText();
					if (Func.length() == 0) {
						MessageBox mb = new MessageBox(shell,SWT.OK|SWT.ICON_ERROR);
						mb.setText("Function empty error");
						mb.setMessage("The function field should not be empty.");
						mb.open();
						return;
					}
				}
				
				if (type == TYPE_NODE) {
					// Plain nodes get the literal function "NULL" and no brief variable name, so
					// generation later derives the brief name from the node name.
					newNode = new CliTreeItem(parent_node, SWT.NONE, Name , Brief, "NULL", CliItem.ST_NEW, null);
					newNode.SetIsCommand(false);
				} else if (type == TYPE_CMD) {
					newNode = new CliTreeItem(parent_node, SWT.NONE, Name , Brief, Func, CliItem.ST_NEW, null);
					newNode.SetIsCommand(true);
				}
				
				// The CliTreeItem constructor stores the name but does not set the visible label,
				// so it is set here.
				newNode.setText(Name);
				// Disposing the shell ends the event loop in openDialog, and control returns to
				// the caller with the new child already in the tree.
				shell.dispose();
			}	
				@Override
				public void widgetDefaultSelected(SelectionEvent e) {
				}
			});
			
			CancelButton.addSelectionListener(new SelectionListener() {

				@Override
				public void widgetSelected(SelectionEvent e) {
					shell.dispose();
				}

				@Override
				public void widgetDefaultSelected(SelectionEvent e) {
				}	
			});
				
			Text_Name.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent e) {
					String regexp = null;
					
					e.doit = true;
					
					// e.start is where the text is inserted. At offset 0 the text must be
					// lowercase letters, then uppercase, then underscores, with no digits.
					// Elsewhere digits may also lead. So "a" or "A" is accepted at the start and
					// "1" is refused, "1" after existing text is accepted, and a pasted "Ab" is
					// refused anywhere. Deletions send empty text, which matches, so they always
					// pass.
					if (e.start == 0) {
						regexp ="[a-z]*[A-Z]*[_]*";
					} else {
						regexp ="[0-9]*[a-z]*[A-Z]*[_]*";
					}
					
					e.doit = e.text.matches(regexp);
				}
			});
			
			if (type == TYPE_CMD) {
				// The function field gets the same insertion rules as the name field.
				Text_Func.addVerifyListener(new VerifyListener() {
					public void verifyText(VerifyEvent e) {
						String regexp = null;
						e.doit = true;
						if (e.start == 0) {
							regexp ="[a-z]*[A-Z]*[_]*";
						} else {
							regexp ="[0-9]*[a-z]*[A-Z]*[_]*";
						}
	
						e.doit = e.text.matches(regexp);
					}
				});
			}
			
		Rectangle p_bounds = parent.getBounds();	
		
        shell.pack();
        // Centres the dialog on the parent: a parent at x=100 with width 800 and a dialog 200 wide
        // gives x = 100 + 400 - 100 = 400.
        shell.setLocation(p_bounds.x + p_bounds.width / 2 - shell.getBounds().width / 2,
        		p_bounds.y + p_bounds.height / 2 - shell.getBounds().height / 2  );
        shell.open();
        // openDialog blocks in this loop until Confirm, Cancel or the close button disposes the
        // shell.
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch())
                display.sleep();
        }
	}
	
}
