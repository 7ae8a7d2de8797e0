/*
 * Wizard page listing the chosen project, network and service settings as a read-only text
 * summary. The configuration reaches the page only through UpdateConfig. ShowSummary rebuilds the
 * text from it and does nothing while no configuration is set. createControl creates the text
 * widget and calls ShowSummary, so UpdateConfig must be called only after createControl, because
 * ShowSummary writes to that widget.
 */
package com.peldara.miineport_p;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class Page_Confirm extends WizardPage {
	private Text Text_Summary;
	private MiiNePortConfig Config;
	
	public Page_Confirm(String pageName) {
		super(pageName);
		setTitle("Confirm\n");
		setDescription("Confirm your selection. Press Finish to create the MiiNePort Project.\n");
	}

	public Page_Confirm(String pageName, MiiNePortConfig config) {
		super(pageName);
		setTitle("Confirm\n");
		setDescription("Confirm your selection. Press Finish to create the MiiNePort Project.\n");
	}

	public Page_Confirm(String pageName, String title, ImageDescriptor titleImage) {
		super(pageName, title, titleImage);
	}

	/**
	 * @see IDialogPage#createControl(Composite)
	 */
	@Override
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		container.setLayout(layout);
		new Label(container, SWT.NONE).setText("You have selected the following settings:\n");
		
		// Read-only so the summary cannot be edited, and WRAP keeps long lines within the widget's
		// width.
		Text_Summary = new Text(container, SWT.BORDER | SWT.MULTI | SWT.READ_ONLY | SWT.WRAP);
		ShowSummary();

		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		gd.verticalAlignment = SWT.FILL;
		gd.verticalSpan = 15;
		Text_Summary.setLayoutData(gd);
		
		container.pack();
		setControl(container);
	}
	
	public void UpdateConfig(MiiNePortConfig config) {
		Config = config;
		ShowSummary();
	}
	
	private void ShowSummary() {
		if (Config == null) return;
		
		// Cleared first so each call replaces the previous summary instead of adding to it.
		Text_Summary.setText("");
		Text_Summary.append("Project Settings\n");
		
		Text_Summary.append("   Project name:" + Config.strProjectName + "\n");
		Text_Summary.append("   Location:" + Config.strProjectLocation + "\n");
		Text_Summary.append("   Platform:" + Config.Platform.strName + "\n");
		Text_Summary.append("   Kernel version:" + Config.strVersion + "\n");
		
		Text_Summary.append("Network Settings:\n");
		Text_Summary.append("   Device name:" + Config.strDeviceName + "\n");
		Text_Summary.append("   IP configuration:" + Config.IpConfig.strName + "\n");
		Text_Summary.append("   IP address:" + Config.strIPAddress + "\n");
		Text_Summary.append("   Netmask:" + Config.strNetMask + "\n");
		Text_Summary.append("   Gateway:" + Config.strGateway + "\n");
		Text_Summary.append("   DNS server 1:" + Config.strDnsServer1 + "\n");
		Text_Summary.append("   DNS server 2:" + Config.strDnsServer2 + "\n");
		
		Text_Summary.append("Selected service:\n");
		Text_Summary.append("   ");
		
		// Names are read up to the first null entry and joined with ", "; for entries A, B, null
		// the line reads "   A, B".
		for (int i = 0; i < Config.arraySelectProgram.length; ++i) {
			if (Config.arraySelectProgram[i] == null) break;
			
			if (i != 0)
				Text_Summary.append(", ");
			Text_Summary.append(Config.arraySelectProgram[i].strName);
		}
	}
}
