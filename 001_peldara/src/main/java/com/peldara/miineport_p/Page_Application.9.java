package com.peldara.miineport_p;

import com.peldara.personal.GenUtil;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public class Page_Application extends WizardPage 
{
	private MiiNePortConfig config;

	private Combo  Cmb_SampleApp;
	private StyledText Text_AppDesc;
	
	private OpModePage SampleAppPage(Control top, Composite parent) 
	{
		FormData fd = null;

		OpModePage omp = new OpModePage();

		omp.opMode = Enum_OpMode.SampleApps;
		omp.selectName = omp.opMode.strName;
		omp.topControl = top;
		
		omp.groupUI = new Group(parent, SWT.NULL);
		omp.groupUI.setLayout(new FormLayout());
		omp.groupName = "Select serial to ethernet application";

		fd = new FormData();
		// The group sits 10 px below the given control and fills the rest of the parent.
		fd.top = new FormAttachment(top, 10);
		fd.left = new FormAttachment(0);
		fd.bottom = new FormAttachment(100);
		fd.right = new FormAttachment(100);
		omp.groupUI.setLayoutData(fd);

		Composite groupActive = omp.groupUI;

		Label lab_sa = new Label(groupActive, SWT.CENTER);
		lab_sa.setText("Sample application:");
		fd = new FormData();
		fd.top = new FormAttachment(0,10);
		fd.left = new FormAttachment(0, 10);
		lab_sa.setLayoutData(fd);

		Cmb_SampleApp = new Combo(groupActive, SWT.DROP_DOWN | SWT.READ_ONLY);
		fd = new FormData();
		fd.top = new FormAttachment(lab_sa, 0, SWT.CENTER);
		fd.left = new FormAttachment(lab_sa, 2);
		fd.right = new FormAttachment(100, -5);
		Cmb_SampleApp.setLayoutData(fd);
		Cmb_SampleApp
				.setToolTipText("Select one of sample application.");

		int i = 0;
		boolean bFlag = false;
		MiiNePortConfig.SampleAppDesc app = null;
		// Sample templates are looked up under the parent of the Eclipse root, in a folder named
		// after the configured version.
		String strPath = GenUtil.getUpperDir(GenUtil.getEclipseRoot()) 
							+"/"+ config.strVersion+"/template/apps/application/sample";
		
		// Walks sample slots by index until the lookup returns null. i counts every slot,
		// including ones skipped as invalid.
		while((app = MiiNePortConfig.GetNextAppSample(strPath, i)) != null)
		{
			if(app.valid == false) {
				i++;
				continue;
			}

			Cmb_SampleApp.add(app.Name);
			config.listSampleApp.add(app);
			// The saved default is only honoured when the default operating mode is SampleApps.
			// Names are compared ignoring case.
			if ((config.DefaultOpMode == Enum_OpMode.SampleApps) &&
				(config.DefaultSampleApp.Name.compareToIgnoreCase(app.Name) == 0)) 
			{
				// select the entry just added; skipped invalid samples have no combo entry
				Cmb_SampleApp.select(Cmb_SampleApp.getItemCount() - 1);
				bFlag = true;
			}
			i++;
		}
		
		Cmb_SampleApp.addSelectionListener(new SelectionAdapter() 
		{				
			public void widgetSelected(SelectionEvent e) 
			{
				Combo cmb = (Combo) e.widget;

				// The combo's items and listSampleApp are appended together, only for valid
				// samples, so a combo index is used directly as a list index.
				MiiNePortConfig.SampleAppDesc app= config.listSampleApp.get(cmb.getSelectionIndex());
				AppDescTextOut(app.Name, app.Description);
				
				// The picked sample becomes the config default, so it is what gets preselected the
				// next time this page is built.
				config.DefaultSampleApp = app;
				
			}
		});
		
		Label lab_des = new Label(groupActive, SWT.NONE);
		fd= new FormData();
		fd.top= new FormAttachment(Cmb_SampleApp, 10);
		fd.left = new FormAttachment(0, 10);
		lab_des.setLayoutData(fd);
		lab_des.setText("Application description:");

		Text_AppDesc = new StyledText(groupActive, SWT.READ_ONLY | SWT.BORDER);
		fd = new FormData();
		fd.top = new FormAttachment(lab_des, 10);
		fd.left = new FormAttachment(0, 10);
		fd.right = new FormAttachment(100, -10);
		fd.bottom = new FormAttachment(100, -5);
		Text_AppDesc.setLayoutData(fd);
		
		// Reached only when the very first lookup returned null, so no slot was found at all.
		if (i == 0) {
			MessageDialog.openWarning(null, "MiiNePort-SDK Project", "No sample application in this version.");
			Cmb_SampleApp.add("N/A");
			Cmb_SampleApp.select(0);
			config.DefaultSampleApp = null;
			omp.groupUI.pack();
			return omp;
		}
		
		// If no saved default matched, fall back to the first listed sample so DefaultSampleApp is
		// set before its description is shown.
		if (bFlag == false ) {
			Cmb_SampleApp.select(0);
			app = config.listSampleApp.get(0);
			config.DefaultSampleApp = app;
		}

		AppDescTextOut(config.DefaultSampleApp.Name, config.DefaultSampleApp.Description);	

		omp.groupUI.pack();

		return omp;
	}	
	
	public class SelectionAdapterForScm extends SelectionAdapter
	{
		OpModePage omp;
		public SelectionAdapterForScm(OpModePage omp) {
			super();
			this.omp = omp;
		}
		
		/**
		 * Applies the given enable states directly, without mapping from a combo index.
		 */
		public SelectionAdapterForScm(OpModePage omp, boolean isSoftware, boolean isHardware, boolean isBootup ) {
			super();
			this.omp = omp;
			
			omp.getText("TEXT_SCM_1ST_CH").setEnabled(isSoftware);
			omp.getText("TEXT_SCM_2ND_CH").setEnabled(isSoftware);
			omp.getText("TEXT_SCM_3RD_CH").setEnabled(isSoftware);
			omp.getCombo("COMBO_SCM_HW_DIO").setEnabled(isHardware);	
			omp.getCombo("COMBO_SCM_DIO_TRIGGER_MODE").setEnabled(isHardware);
			omp.getText("TEXT_SCM_BOOT_UP_TIMEOUT").setEnabled(isBootup);
		}
		
		public SelectionAdapterForScm(OpModePage omp, int selection) {
			super();
			this.omp = omp;
			SelectScmMode(selection);
		}
		/**
		 * Index 0 enables the hardware DIO controls, 1 enables the three software channel fields,
		 * and 2 enables those fields plus the boot-up timeout. Any other index disables
		 * everything.
		 */
		private void SelectScmMode(int selection) {
			boolean isSoftware = false;
			boolean isHardware = false;
			boolean isBootup   = false;
			switch(selection) {
			case 0:
				isSoftware = false; isHardware = true; isBootup   = false;
				break;
			case 1:
				isSoftware = true; isHardware   = false; isBootup   = false;
				break;
			case 2:
				isSoftware = true; isHardware   = false; isBootup   = true;
				break;
			}
			omp.getText("TEXT_SCM_1ST_CH").setEnabled(isSoftware);
			omp.getText("TEXT_SCM_2ND_CH").setEnabled(isSoftware);
			omp.getText("TEXT_SCM_3RD_CH").setEnabled(isSoftware);
			omp.getCombo("COMBO_SCM_HW_DIO").setEnabled(isHardware);
			omp.getCombo("COMBO_SCM_DIO_TRIGGER_MODE").setEnabled(isHardware);
			omp.getText("TEXT_SCM_BOOT_UP_TIMEOUT").setEnabled(isBootup);
		}
		public void widgetSelected(SelectionEvent e) {
			Combo cmb = (Combo) e.widget;
			SelectScmMode(cmb.getSelectionIndex());
		}

	}

}
