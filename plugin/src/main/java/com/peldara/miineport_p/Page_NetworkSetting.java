package com.peldara.miineport_p;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class Page_NetworkSetting extends WizardPage {
	private final String TOOLTIP_DEVICE_NAME = "Specify the name of your target device.";
	private final String TOOLTIP_IP_CONFIG = "Select one of the methods to assign IP address for your device.";
	private final String TOOLTIP_IP_ADDRESS = "Specify the static IP address of your device.";
	private final String TOOLTIP_NETMASK = "Specify the subnet mask in your environment.";
	private final String TOOLTIP_GATEWAY = "Specify the gateway IP address.";
	private final String TOOLTIP_DNS_SERVER = "Specify the IP address of DNS server.";
	
	private Text Text_DeviceName;
	private Combo Cmb_IpConfig;
	private Text Text_IpAddress;
	private Text Text_Netmask;
	private Text Text_Gateway;
	private Text Text_DnsServer1;
	private Text Text_DnsServer2;
	private MiiNePortConfig config;
	
	public Page_NetworkSetting(String pageName, MiiNePortConfig config) {
		super(pageName);
		setTitle("Network Settings");
		setDescription("Configure the network default settings.");
		this.config = config;
	}

	/**
	 * @see IDialogPage#createControl(Composite)
	 */
	@Override
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 4;
		container.setLayout(layout);
		
	//------- Device Name -------
		new Label(container, SWT.NONE).setText("Device name:");
		Text_DeviceName = new Text(container, SWT.BORDER | SWT.SINGLE);

		GridData gd = new GridData();
		gd.horizontalAlignment = SWT.FILL;
		gd.horizontalSpan = 3;
		gd.grabExcessHorizontalSpace = true;
		Text_DeviceName.setLayoutData(gd);
		
		// Each prefilled string in the configuration must be non-null: SWT's setText rejects null,
		// and the compareTo calls below would throw on it.
		Text_DeviceName.setText(config.strDeviceName);
		Text_DeviceName.setToolTipText(TOOLTIP_DEVICE_NAME);
		
	//------- IP Config -------
		new Label(container, SWT.NONE).setText("IP configuration:");
		Cmb_IpConfig = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		// Entries are added in Enum_IpConfig declaration order, so each combo index equals the
		// enum's ordinal, which the select call below relies on.
		for (Enum_IpConfig IpConfig : Enum_IpConfig.values()) {
			Cmb_IpConfig.add(IpConfig.strName);
		}
		
		gd = new GridData();
		gd.horizontalAlignment = SWT.FILL;
		gd.horizontalSpan = 3;
		gd.grabExcessHorizontalSpace = true;
		Cmb_IpConfig.setLayoutData(gd);
		
		Cmb_IpConfig.select(config.IpConfig.ordinal());
		Cmb_IpConfig.setToolTipText(TOOLTIP_IP_CONFIG);
		
	//------- IP Address -------
		new Label(container, SWT.NONE).setText("IP address:");
		Text_IpAddress = new Text(container, SWT.BORDER | SWT.SINGLE);

		gd = new GridData();
		gd.horizontalAlignment = SWT.FILL;
		gd.horizontalSpan = 3;
		gd.grabExcessHorizontalSpace = true;
		Text_IpAddress.setLayoutData(gd);
		
		if (config.strIPAddress.compareTo("0.0.0.0") == 0)
			Text_IpAddress.setText("");
		else
			Text_IpAddress.setText(config.strIPAddress);
		Text_IpAddress.setToolTipText(TOOLTIP_IP_ADDRESS);
		
	//------- Netmask -------
		new Label(container, SWT.NONE).setText("Netmask:");
		Text_Netmask = new Text(container, SWT.BORDER | SWT.SINGLE);

		gd = new GridData();
		gd.horizontalAlignment = SWT.FILL;
		gd.horizontalSpan = 3;
		gd.grabExcessHorizontalSpace = true;
		Text_Netmask.setLayoutData(gd);
		
		if (config.strNetMask.compareTo("0.0.0.0") == 0)
			Text_Netmask.setText("");
		else
			Text_Netmask.setText(config.strNetMask);
		Text_Netmask.setToolTipText(TOOLTIP_NETMASK);
		
	//------- Gateway -------
		new Label(container, SWT.NONE).setText("Gateway:");
		Text_Gateway = new Text(container, SWT.BORDER | SWT.SINGLE);

		gd = new GridData();
		gd.horizontalAlignment = SWT.FILL;
		gd.horizontalSpan = 3;
		gd.grabExcessHorizontalSpace = true;
		Text_Gateway.setLayoutData(gd);
		
		if (config.strGateway.compareTo("0.0.0.0") == 0)
			Text_Gateway.setText("");
		else
			Text_Gateway.setText(config.strGateway);
		Text_Gateway.setToolTipText(TOOLTIP_GATEWAY);
				
	//------- DNS Server (1) -------
		new Label(container, SWT.NONE).setText("DNS server 1:");
		Text_DnsServer1 = new Text(container, SWT.BORDER | SWT.SINGLE);

		gd = new GridData();
		gd.horizontalAlignment = SWT.FILL;
		gd.horizontalSpan = 3;
		gd.grabExcessHorizontalSpace = true;
		Text_DnsServer1.setLayoutData(gd);
		
		if (config.strDnsServer1.compareTo("0.0.0.0") == 0)
			Text_DnsServer1.setText("");
		else
			Text_DnsServer1.setText(config.strDnsServer1);
		Text_DnsServer1.setToolTipText(TOOLTIP_DNS_SERVER);
		
	//------- DNS Server (2) -------
		new Label(container, SWT.NONE).setText("DNS server 2:");
		Text_DnsServer2 = new Text(container, SWT.BORDER | SWT.SINGLE);

		gd = new GridData();
		gd.horizontalAlignment = SWT.FILL;
		gd.horizontalSpan = 3;
		gd.grabExcessHorizontalSpace = true;
		Text_DnsServer2.setLayoutData(gd);
		
		if (config.strDnsServer2.compareTo("0.0.0.0") == 0)
			Text_DnsServer2.setText("");
		else
			Text_DnsServer2.setText(config.strDnsServer2);
		Text_DnsServer2.setToolTipText(TOOLTIP_DNS_SERVER);

		container.pack();
		setControl(container);
	}
	
	public String GetDeviceName() {
		return Text_DeviceName.getText();
	}
	
	/**
	 * Maps the combo index to a value by fixed position: 0 Static, 1 DHCP, 2 BOOTP. These
	 * positions must match the order Enum_IpConfig.values() gave when the combo was filled.
	 */
	public Enum_IpConfig GetIpConfig() {
		Enum_IpConfig IpConfig = Enum_IpConfig.DHCP;
		
		switch (Cmb_IpConfig.getSelectionIndex()) {
		case 0:
			IpConfig = Enum_IpConfig.Static;
			break;
		case 1:
			IpConfig = Enum_IpConfig.DHCP;
			break;
		case 2:
			IpConfig = Enum_IpConfig.BOOTP;
			break;
		// Any other index, such as -1 when nothing is selected, reaches Assert.isTrue(false),
		// which throws AssertionFailedException, so the DHCP initial value is never returned from
		// here.
		default:
			Assert.isTrue(false);
		}
		
		return IpConfig;
	}
	
	public String GetIpAddress() {
		return Text_IpAddress.getText();
	}

	public String GetNetmask() {
		return Text_Netmask.getText();
	}

	public String GetGateway() {
		if (Text_Gateway.getText().isEmpty())
			return "0.0.0.0";
		
		return Text_Gateway.getText();
	}
	
	public String GetDnsServer1() {
		if (Text_DnsServer1.getText().isEmpty())
			return "0.0.0.0";
		
		return Text_DnsServer1.getText();
	}

	/**
	 * Same mapping again for the second DNS field.
	 */
	public String GetDnsServer2() {
		if (Text_DnsServer2.getText().isEmpty())
			return "0.0.0.0";
		
		return Text_DnsServer2.getText();
	}

}
