/*
 * Shows a command-line hierarchy as an SWT tree rooted at "miine", fills it at page creation by
 * handing the root item and the path of clicmd.c to a CliParser, and lets the user edit it.
 * Selecting an item rebuilds the Information group with fields for that item, adding a Function
 * field when it is a command, and the Modify button checks those fields before writing them back
 * into the selected item. The Add and Remove buttons add items through AddNodeDialog or dispose
 * them from the tree. FinishAction passes the edited root item and the parser's two lists to a
 * CliGenerator, so it depends on createControl having set parser and rootItem first.
 */
package com.peldara.miineport_p.wizards;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class Page_CliSetting extends WizardPage {
	
	/**
	 * The container's two columns hold the tree on the left and, on the right, the info group
	 * above the three buttons stacked in the tree's four-row span.
	 */
	private final static int LAYOUT_COLUMN = 2;
	private final static String ROOT_LABEL = "miine";
	/**
	 * Both directory strings are appended directly to the project path, which is why each begins
	 * with a slash.
	 */
	private final static String CLI_DIR = "/apps/services/cli/";
	private final static String INCLUDE_DIR = "/include/apps/";
	
	private Tree CliTree = null;
	
	private Group InfoGroup = null;
	private Button AddNodeButton = null;
	private Button AddCommandButton = null;
	private Button RemoveButton = null;
	
	/**
	 * A plain TreeItem rather than a CliTreeItem, so every instanceof check treats it as the top:
	 * it cannot be edited or removed, and the ancestor-name walks stop at it.
	 */
	private TreeItem rootItem = null;
	
	/**
	 * These info controls are null whenever the group is empty, and Info_Func is set only while a
	 * command item is shown; the Modify handler relies on those nulls.
	 */
	private Text Info_Parent = null;
	private Text Info_Name = null;
	private Text Info_Brief = null;
	private Text Info_Func = null;
	private Button Info_Modify = null;	
	
	/**
	 * Kept from createControl so FinishAction can pass on the old and unknown lists the parser
	 * collected while loading.
	 */
	private CliParser parser = null;
	
	protected Page_CliSetting(String pageName) {
		super(pageName);
		setTitle(pageName);
		setDescription("Wizard page for command line interface");
	}

	
	public void createControl(Composite parent) {
		
		Composite container = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		GridLayout group_layout = new GridLayout();
		GridData griddata = new GridData();
		
		container.setLayout(layout);
		// Setting numColumns after setLayout still takes effect, because the layout reads it only
		// when the container is laid out.
		layout.numColumns = LAYOUT_COLUMN;
		
		griddata.horizontalSpan = LAYOUT_COLUMN;
		Label config_label = new Label(container, SWT.NULL);
		config_label.setText("Command Line Hierarchy Tree:");
		config_label.setLayoutData(griddata);
		
		// SWT.SINGLE means getSelection() holds at most one item, which is why every handler reads
		// only index 0.
		CliTree = new Tree( container, SWT.SINGLE | SWT.VIRTUAL | SWT.BORDER);
		griddata = new GridData();
		griddata.verticalSpan = 4;
		griddata.horizontalAlignment = SWT.FILL;
		griddata.heightHint = 300;
		griddata.widthHint = 250;
		CliTree.setLayoutData(griddata);
		CliTree.addSelectionListener( new TreeSelectionHandler(this) );
		

		
		
		// constructing the information display area
		InfoGroup = new Group( container, SWT.SHADOW_ETCHED_IN );
		InfoGroup.setText("Information");
        griddata = new GridData();
        griddata.heightHint = 200;
        griddata.widthHint = 200;
        group_layout.numColumns = 2;
        InfoGroup.setLayoutData( griddata );
        InfoGroup.setLayout( group_layout );


        // All three buttons use this one GridData: 100 pixels wide, top-aligned in their cells.
        griddata = new GridData();
        griddata.verticalAlignment = SWT.BEGINNING;
        griddata.widthHint = 100;
        
        AddNodeButton = new Button( container, SWT.PUSH );
        AddNodeButton.setText("Add Node");
        AddNodeButton.setLayoutData( griddata );
        AddNodeButton.addSelectionListener( new AddNodeEvent(this) );
        
        AddCommandButton = new Button( container, SWT.PUSH );
        AddCommandButton.setText("Add Command");
        AddCommandButton.setLayoutData( griddata );
        // Starts disabled and is enabled only by the selection handler when a non-command item is
        // selected.
        AddCommandButton.setEnabled( false );
        AddCommandButton.addSelectionListener( new AddCommandEvent(this) );
        
        RemoveButton = new Button( container, SWT.PUSH );
        RemoveButton.setText("Remove");
        RemoveButton.setLayoutData( griddata );
        RemoveButton.addSelectionListener( new RemoveEvent(this) );
        
		// constructing the root node of the hierarchy tree
		rootItem = new TreeItem ( CliTree, SWT.NULL );
		rootItem.setText( ROOT_LABEL );

		setControl(container);
		
		
		// The same clicmd.c path is built again in FinishAction as the generator's first argument.
		String clicmd = MiiNePort_PCliWizard.GetCurrentProjectPath()+CLI_DIR+"clicmd.c";
		parser = new CliParser();
		
		// The parser adds the loaded items under rootItem, and the root is then expanded so they
		// show at once.
		parser.LoadCliCmdToTree( rootItem, clicmd );
		rootItem.setExpanded( true );;
	}
	
	
	public void FinishAction( )
	{
		// Two sources under the CLI directory and one header under the include directory go to the
		// generator, which writes out the edited tree.
		String clifunc = MiiNePort_PCliWizard.GetCurrentProjectPath()+CLI_DIR+"clifunc.c";
		String clicmd = MiiNePort_PCliWizard.GetCurrentProjectPath()+CLI_DIR+"clicmd.c";
		String clicmdheader = MiiNePort_PCliWizard.GetCurrentProjectPath()+INCLUDE_DIR+"clicmd.h";
		CliGenerator generator = new CliGenerator( clicmd, clifunc, clicmdheader );
		
		generator.GenerateCmdToFile( rootItem, parser.GetOldList(), parser.GetUnknowList() );
		
	}

	
	/**
	 * Returns true if Name clashes with a sibling other than node or with any CliTreeItem
	 * ancestor; e.g. renaming "show" under a node named "sys" to "sys" fails the ancestor test.
	 * Siblings are compared by their text with the trimmed name, ancestors by GetItemName with
	 * Name as given.
	 */
	private boolean TreeNodeNameCheck( TreeItem node, String Name )
	{
		boolean ret = false;
		TreeItem parent = node.getParentItem();
		String name = Name.trim();
		
		// does Node name duplicate with the sibling node?
		for ( TreeItem item : parent.getItems() )
		{
			// Skipping the item itself lets Modify keep an unchanged name without reporting it as
			// a duplicate.
			if ( item == node ) continue;
			
			if ( item.getText().compareTo( name ) == 0 )
			{
				ret = true;
				break;
			}
		}
		
		// does Node name duplicate with its parent?
		while ( parent instanceof CliTreeItem )
		{
			if ( ((CliTreeItem)parent).GetItemName().compareTo( Name ) == 0 )
			{
				ret = true;
				break;
			}

			parent = parent.getParentItem();
			if ( parent == null ) break;			
		}
		
		return ret;
	}
	
	/**
	 * Checks a name that is not yet in the tree: every child of parent counts as a sibling, and
	 * the ancestor walk starts at parent itself. It is static so it needs no page instance.
	 */
	public static boolean NodeNameCheckbyParent( TreeItem parent, String Name )
	{
		boolean ret = false;
		String name = Name.trim();
		
		// does Node name duplicate with the sibling node?
		for ( TreeItem item : parent.getItems() )
		{	
			if ( item.getText().compareTo( name ) == 0 )
			{
				ret = true;
				break;
			}
		}
		
		// does Node name duplicate with its parent?
		while ( parent instanceof CliTreeItem )
		{
			if ( ((CliTreeItem)parent).GetItemName().compareTo( Name ) == 0 )
			{
				ret = true;
				break;
			}

			parent = parent.getParentItem();
			if ( parent == null ) break;			
		}
		
		return ret;
	}
	
	public Group GetInfoGroup(){ return InfoGroup; }
	
	
	/**
	 * Disposes every child control, then nulls the fields so later handlers find no stale widgets.
	 */
	private void CleanInfoGroup( )
	{
		for( Control control : InfoGroup.getChildren() )
			control.dispose();

		Info_Parent = null;
		Info_Name = null;
		Info_Brief = null;
		Info_Func = null;
		Info_Modify = null;
	}
	
	/**
	 * Builds the fields for a non-command item: name, brief and Modify. Info_Func is left null,
	 * which tells the Modify handler there is no function.
	 */
	private void CreateInfoGroup( String parent, String name, String brief )
	{
		GridLayout layout = new GridLayout();
		GridData griddata = new GridData(); 
		layout.numColumns = 2;
        // A fresh two-column layout is set on each rebuild; the name label and field share a row,
        // and the brief label and field each span both columns.
        InfoGroup.setLayout( layout );
        
        griddata = new GridData();
		Label name_label = new Label( InfoGroup, SWT.NULL );
		name_label.setText("Node Name:");
		name_label.setLayoutData( griddata );
		
		griddata = new GridData();
		griddata.widthHint = 100;		
		Info_Name = new Text( InfoGroup, SWT.BORDER );
		Info_Name.setLayoutData( griddata );
		Info_Name.setText( name );
		
		// Runs once per insertion, so each typed character is checked on its own. A name cannot
		// start with a digit: typing "x9" passes, because '9' arrives at start 1. Pasting "a1" at
		// once passes too, and so does a stored name put back whole by Modify. Deletions insert
		// empty text, which always matches.
		Info_Name.addVerifyListener( new VerifyListener() {			
			@Override
			public void verifyText(VerifyEvent e) {
				String regexp;
				
				e.doit = true;
				if ( e.start == 0 )
					regexp = "([a-zA-Z_][0-9a-zA-Z_]*)?";
				else
					regexp = "[0-9a-zA-Z_]*";
				
				e.doit = e.text.matches( regexp ); 
			}
		});
		
		griddata = new GridData();
		griddata.horizontalSpan = 2;
		Label brief_label = new Label( InfoGroup, SWT.NULL );
		brief_label.setText("Node Brief:");
		brief_label.setLayoutData( griddata );
		
		griddata = new GridData();
		griddata.horizontalSpan = 2;
		griddata.widthHint = 150;
		Info_Brief = new Text( InfoGroup, SWT.BORDER );
		Info_Brief.setLayoutData( griddata );
		Info_Brief.setText( brief );
		
		griddata = new GridData();
		Info_Modify = new Button( InfoGroup, SWT.PUSH );
		Info_Modify.setLayoutData( griddata );
		Info_Modify.setText("Modify");
		Info_Modify.addSelectionListener( new InfoModifyEvent(this) );
		
        // The controls are added after the group was first laid out, so layout() is needed to size
        // and show them.
        InfoGroup.layout();
	}

	/**
	 * The command variant also adds a Function field with the same identifier rule as the name,
	 * placed on the row after the name.
	 */
	private void CreateInfoGroup( String parent, String name, String brief, String func )
	{
		GridLayout layout = new GridLayout();
		GridData griddata = new GridData(); 
		layout.numColumns = 2;
        InfoGroup.setLayout( layout );
        
		griddata = new GridData();
		Label name_label = new Label( InfoGroup, SWT.NULL );
		name_label.setText("Node Name:");
		name_label.setLayoutData( griddata );
		
		griddata = new GridData();
		griddata.widthHint = 100;		
		Info_Name = new Text( InfoGroup, SWT.BORDER );
		Info_Name.setLayoutData( griddata );
		Info_Name.setText( name );
		
		Info_Name.addVerifyListener( new VerifyListener() {			
			@Override
			public void verifyText(VerifyEvent e) {
				String regexp;
				
				e.doit = true;
				if ( e.start == 0 )
					regexp = "([a-zA-Z_][0-9a-zA-Z_]*)?";
				else
					regexp = "[0-9a-zA-Z_]*";
				
				e.doit = e.text.matches( regexp ); 
			}
		});
		
		griddata = new GridData();
		Label func_label = new Label( InfoGroup, SWT.NULL );
		func_label.setText("Function:");
		func_label.setLayoutData( griddata );
		
		griddata = new GridData();
		griddata.widthHint = 100;		
		Info_Func = new Text( InfoGroup, SWT.BORDER );
		Info_Func.setLayoutData( griddata );
		Info_Func.setText( func );
		
		// Checks each insertion separately in the same way as the name field, so the function
		// field also starts with a letter or underscore when typed.
		Info_Func.addVerifyListener( new VerifyListener() {			
			@Override
			public void verifyText(VerifyEvent e) {
				String regexp;
				
				e.doit = true;
				if ( e.start == 0 )
					regexp = "([a-zA-Z_][0-9a-zA-Z_]*)?";
				else
					regexp = "[0-9a-zA-Z_]*";
				
				e.doit = e.text.matches( regexp ); 
			}
		});

		griddata = new GridData();
		griddata.horizontalSpan = 2;
		Label brief_label = new Label( InfoGroup, SWT.NULL );
		brief_label.setText("Node Brief:");
		brief_label.setLayoutData( griddata );
		
		griddata = new GridData();
		griddata.horizontalSpan = 2;
		griddata.widthHint = 150;
		Info_Brief = new Text( InfoGroup, SWT.BORDER );
		Info_Brief.setLayoutData( griddata );
		Info_Brief.setText( brief );
		
		griddata = new GridData();
		Info_Modify = new Button( InfoGroup, SWT.PUSH );
		Info_Modify.setLayoutData( griddata );
		Info_Modify.setText("Modify");
		Info_Modify.addSelectionListener( new InfoModifyEvent(this) );
		
        InfoGroup.layout();
	}

	
	/**
	 * Each selection first empties the group and disables Add Command, so only a CliTreeItem can
	 * bring the fields or the button back.
	 */
	private class TreeSelectionHandler extends SelectionAdapter {

		private Page_CliSetting page = null;
		
		public TreeSelectionHandler( Page_CliSetting page )
		{
			this.page = page;
		}

		public void widgetSelected( SelectionEvent e )
		{
			
			if ( e.getSource() instanceof Tree )
			{
				Tree tree = (Tree)e.getSource();
				page.CleanInfoGroup();
				page.AddCommandButton.setEnabled( false );
				
				if ( tree.getSelectionCount() != 0 )
				{
					// Selecting rootItem fails this test and leaves the group empty with Add
					// Command disabled.
					if ( tree.getSelection()[0] instanceof CliTreeItem )
					{
						CliTreeItem selection = (CliTreeItem)tree.getSelection()[0];
						page.GetInfoGroup();					
						CliItem item = selection.GetItem();
						
						// Commands cannot hold children, so Add Command is enabled only for node
						// items.
						if ( selection.GetIsCommand() == false )
						{
							page.CreateInfoGroup( item.GetParent(), item.GetName(), item.GetDescribe() );
							page.AddCommandButton.setEnabled( true );
						}
						else
						{
							page.CreateInfoGroup( item.GetParent(), item.GetName(), item.GetDescribe(), item.GetFuncName() );
							page.AddCommandButton.setEnabled( false );
						}
					}
				}		
			}
			
			
			super.widgetSelected(e);
		}
	}
	
	
	/**
	 * Validates the shown fields in order, name, brief, then function, and applies them only if
	 * all checks pass; every error message returns early without changing the item.
	 */
	private class InfoModifyEvent extends SelectionAdapter {
		
		private Page_CliSetting page = null;
		
		public InfoModifyEvent( Page_CliSetting page )
		{
			this.page = page;
		}
		
		public void widgetSelected( SelectionEvent e )
		{
			
			if ( page.CliTree.getSelection().length != 0 )
			{
				// The cast holds because the Modify button is created only after the selection
				// handler has built the group for a selected CliTreeItem.
				CliTreeItem selected = (CliTreeItem)page.CliTree.getSelection()[0];
				String Name, Brief, Func;
				
				if ( page.Info_Name == null ) return;
				else Name = page.Info_Name.getText();
				// An empty name is rejected, but the field keeps what the user typed.
				if ( Name.length() == 0 )
				{
					MessageBox mb = new MessageBox( page.getShell(), SWT.OK | SWT.ICON_ERROR );
					mb.setText("Name empty error");
					mb.setMessage( "The node name field should not be empty." );
					mb.open();
					return;
				}
				else if ( page.TreeNodeNameCheck( selected, Name ) )
				{
					MessageBox mb = new MessageBox( page.getShell(), SWT.OK | SWT.ICON_ERROR );
					mb.setText("Name duplicate error");
					mb.setMessage( "The node name \""+Name+"\" already exist." );
					mb.open();
					page.Info_Name.setText( selected.GetItemName() );
					return;
				}
				
				if ( page.Info_Brief == null ) return;
				else Brief = page.Info_Brief.getText();
				
				// Node items have no function field, so the literal "NULL" is passed as their
				// function.
				if ( page.Info_Func == null ) Func = "NULL";
				else 
				{
					Func = page.Info_Func.getText();
					
					// An empty function is rejected, and the field is reset to the stored function
					// name.
					if ( Func.length() == 0 )
					{
						MessageBox mb = new MessageBox( page.getShell(), SWT.OK | SWT.ICON_ERROR );
						mb.setText("Function empty error");
						mb.setMessage( "The function field should not be empty." );
						mb.open();
						page.Info_Func.setText( selected.GetItem().GetFuncName() );
						return;
					}
				}
				
				selected.ModifyItem( Name, Brief, Func );
			}
			super.widgetSelected(e);
		}
	}
	
	/**
	 * Picks the parent for a new node: the selected item, the root when nothing is selected, or
	 * the parent of a selected command; e.g. selecting command "show" under "sys" adds the node
	 * under "sys".
	 */
	private class AddNodeEvent extends SelectionAdapter {
		
		private Page_CliSetting page = null;
		
		public AddNodeEvent( Page_CliSetting page )
		{
			this.page = page;
		}
		
		public void widgetSelected( SelectionEvent e )
		{
			TreeItem[] selection = page.CliTree.getSelection();
			// without a selection the new node goes under the root
			TreeItem root = selection.length > 0 ? selection[0] : page.rootItem;
			
			if ( root instanceof CliTreeItem )
				if ( ((CliTreeItem)root).GetIsCommand() )
					root = root.getParentItem();
			
			AddNodeDialog dialog = new AddNodeDialog( page.getShell(), AddNodeDialog.TYPE_NODE, root );
			dialog.openDialog();
			super.widgetSelected(e);
		}

	}
	
	
	/**
	 * Uses the selection directly as the parent; the button is enabled only while a node item is
	 * selected, so it gets no command or root parent.
	 */
	private class AddCommandEvent extends SelectionAdapter {
		
		private Page_CliSetting page = null;
		
		public AddCommandEvent( Page_CliSetting page )
		{
			this.page = page;
		}
		
		public void widgetSelected( SelectionEvent e )
		{
			if ( page.CliTree.getSelection().length > 0 )
			{
				TreeItem parent = page.CliTree.getSelection()[0];
				AddNodeDialog dialog = new AddNodeDialog( page.getShell(), 
						  AddNodeDialog.TYPE_CMD, parent );				
				dialog.openDialog();
			}
			super.widgetSelected(e);
		}
	}

	
	/**
	 * Removes the selected CliTreeItem; nodes ask for confirmation first because disposing them
	 * also disposes their child commands, while commands go at once, and rootItem is never
	 * removed.
	 */
	private class RemoveEvent extends SelectionAdapter {
		
		private Page_CliSetting page = null;
		
		public RemoveEvent( Page_CliSetting page )
		{
			this.page = page;
		}

		
		public void widgetSelected( SelectionEvent e )
		{
			super.widgetSelected(e);

			if ( page.CliTree.getSelection().length > 0 )
			{
				TreeItem selected = page.CliTree.getSelection()[0];
				
				if ( selected instanceof CliTreeItem )
				{
					if ( ((CliTreeItem)selected).GetIsCommand() == false )
					{
						MessageBox mb = new MessageBox( page.getShell(), 
								SWT.OK | SWT.CANCEL | SWT.ICON_WARNING );
						mb.setText("Delete A Node");
						mb.setMessage( "The commands belong to this node will also be removed." );
						int ret = mb.open();
						
						// Only Cancel stops the removal; OK continues to the dispose.
						if ( ret == SWT.CANCEL )
							return;
					}
					
					// Disposing removes the item and its subtree from the tree that FinishAction
					// later passes to the generator.
					selected.dispose();
				}
			}				
		}
	}
}
