/*
 * Builds a wizard page of seven labelled, read-only drop-down lists for serial settings: baud
 * rate, data bits, stop bits, parity, flow control, FIFO and interface. Each list is filled from
 * an enum's values in declaration order, and its preselected entry is the ordinal of the matching
 * value in the shared config, so list index and enum ordinal stay aligned. Rows are stacked with
 * FormLayout: each label hangs below the previous row's combo, and each combo is centred on its
 * label and stretched to the right edge. The interface row's widgets are stored on the config, and
 * the config's platform decides whether they show.
 */
package com.peldara.miineport_p;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class Page_SerialParam extends WizardPage
{
	/**
	 * Shared with the caller by reference; createControl reads its current values for the initial
	 * selections and writes the interface label and combo into it.
	 */
	MiiNePortConfig config;

	/**
	 * Public, but assigned only in createControl, so each is null until the page's control has
	 * been created.
	 */
	public Combo Cmb_Baudrate;
	public Combo Cmb_Databits;
	public Combo Cmb_Stopbits;
	public Combo Cmb_Parity;
	public Combo Cmb_FlowControl;
	public Combo Cmb_Fifo;

	/**
	 * Gap in pixels kept between every combo and the container's right edge, applied as a negative
	 * offset from the 100 percent position.
	 */
	public static final int AL_BOUNDARY = 5;
	public static final int AL_INDENT_1 = 10;
	public static final int AL_INDENT_2 = 20;
	public static final int AL_LINE_OFFSET_1 = 10;
	public static final int AL_LINE_OFFSET_2 = 20;
	/**
	 * FormAttachment numerators over its default denominator of 100, so 0 is the top or left edge
	 * and 100 the bottom or right edge.
	 */
	public static final int AL_TOP = 0;
	public static final int AL_BOT = 100;
	public static final int AL_LEFT = 0;
	public static final int AL_RIGHT = 100;
	public static final int AL_COL_1 = 0; // in percentage
	public static final int AL_COL_2 = 30; // in percentage
	/**
	 * Fixed label width, so every combo starts at the same x: 10 pixels of indent, plus 70 of
	 * label, plus 20 of gap, puts each combo's left edge at 100 pixels.
	 */
	public static final int AL_WIDTH = 70; // in fixed pixels

	/**
	 * Each tooltip is set on both the label and its combo, so hovering either one shows the same
	 * hint.
	 */
	private final String TOOLTIP_BAUDRATE = 	"Serial baudrate";
	private final String TOOLTIP_DATABITS = 	"Serial data bits.";
	private final String TOOLTIP_STOPBITS = 	"Serial stop bits";
	private final String TOOLTIP_PARITY = 		"Serial parity";
	private final String TOOLTIP_FLOWCONTROL = 	"Serial flow control";
	private final String TOOLTIP_FIFO = 		"Serial FIFO";
	private final String TOOLTIP_INTERFACE = 	"Serial Interface (only for MiiNePort E2)";

	/**
	 * Only stores the config; no widgets exist until the wizard calls createControl.
	 */
	public Page_SerialParam(String pageName, MiiNePortConfig config)
	{
		super(pageName);
		setTitle("Serial Parameter Selection");
		setDescription("Select an application to represent your target device.");
		this.config = config;
	}

	/**
	 * Called by the JFace wizard when the page is first needed; it must end with setControl, or
	 * the wizard has no control to show for this page.
	 */
	public void createControl(Composite parent)
	{
		Composite container = new Composite(parent, SWT.NULL);
		FormLayout layout = new FormLayout();
		container.setLayout(layout);

		// ---------------------------------------------------
		// Baudrate
		// ---------------------------------------------------
		FormData fd;
		// The first row is anchored to the container itself, 10 pixels from the top and 10 from
		// the left; every later row chains off the row above.
		Label lab_br = new Label(container, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(AL_TOP, AL_INDENT_1);
		fd.left = new FormAttachment(AL_LEFT, AL_INDENT_1);
		fd.width = AL_WIDTH;
		lab_br.setLayoutData(fd);
		lab_br.setText("Baudrate:");
		lab_br.setToolTipText(TOOLTIP_BAUDRATE);

		// READ_ONLY limits the user to the listed entries, so the selection index always maps back
		// to an enum ordinal.
		Cmb_Baudrate = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.CENTER);
		for (Enum_SerialBaudrate e : Enum_SerialBaudrate.values())
		{
			Cmb_Baudrate.add(e.strName);
		}
		fd = new FormData();
		// Offset 0 with SWT.CENTER centres the combo vertically on its label rather than aligning
		// the top edges.
		fd.top = new FormAttachment(lab_br, 0, SWT.CENTER);
		fd.left = new FormAttachment(lab_br, AL_INDENT_2);
		fd.right = new FormAttachment(AL_RIGHT, -AL_BOUNDARY);
		Cmb_Baudrate.setLayoutData(fd);
		// Works only because the items were added in values() order just above: ordinal 0 is item
		// 0, and so on.
		Cmb_Baudrate.select(config.serialBaudrate.ordinal());
		Cmb_Baudrate.setToolTipText(TOOLTIP_BAUDRATE);

		// ---------------------------------------------------
		// Databits
		// ---------------------------------------------------
		Label lab_db = new Label(container, SWT.NONE);
		fd = new FormData();
		// Attaching to the combo above, 10 pixels below it, is what stacks the rows; inserting a
		// new row means re-pointing the following label's top attachment at the new combo.
		fd.top = new FormAttachment(Cmb_Baudrate, AL_LINE_OFFSET_1);
		fd.left = new FormAttachment(AL_LEFT, AL_INDENT_1);
		fd.width = AL_WIDTH;
		lab_db.setLayoutData(fd);
		lab_db.setText("Data bits:");
		lab_db.setToolTipText(TOOLTIP_DATABITS);

		Cmb_Databits = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.CENTER);
		for (Enum_SerialDataBit e : Enum_SerialDataBit.values())
		{
			Cmb_Databits.add(e.strName);
		}
		fd = new FormData();
		fd.top = new FormAttachment(lab_db, 0, SWT.CENTER);
		fd.left = new FormAttachment(lab_db, AL_INDENT_2);
		fd.right = new FormAttachment(AL_RIGHT, -AL_BOUNDARY);
		Cmb_Databits.setLayoutData(fd);
		Cmb_Databits.select(config.serialDataBit.ordinal());
		Cmb_Databits.setToolTipText(TOOLTIP_DATABITS);

		// ---------------------------------------------------
		// Stopbits
		// ---------------------------------------------------
		Label lab_sb = new Label(container, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(Cmb_Databits, AL_LINE_OFFSET_1);
		fd.left = new FormAttachment(AL_LEFT, AL_INDENT_1);
		fd.width = AL_WIDTH;
		lab_sb.setLayoutData(fd);
		lab_sb.setText("Stop bits:");
		lab_sb.setToolTipText(TOOLTIP_STOPBITS);

		Cmb_Stopbits = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.CENTER);
		for (Enum_SerialStopBit e : Enum_SerialStopBit.values())
		{
			Cmb_Stopbits.add(e.strName);
		}
		fd = new FormData();
		fd.top = new FormAttachment(lab_sb, 0, SWT.CENTER);
		fd.left = new FormAttachment(lab_sb, AL_INDENT_2);
		fd.right = new FormAttachment(AL_RIGHT, -AL_BOUNDARY);
		Cmb_Stopbits.setLayoutData(fd);
		Cmb_Stopbits.select(config.serialStopBit.ordinal());
		Cmb_Stopbits.setToolTipText(TOOLTIP_STOPBITS);

		// ---------------------------------------------------
		// Parity
		// ---------------------------------------------------
		Label lab_p = new Label(container, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(Cmb_Stopbits, AL_LINE_OFFSET_1);
		fd.left = new FormAttachment(AL_LEFT, AL_INDENT_1);
		fd.width = AL_WIDTH;
		lab_p.setLayoutData(fd);
		lab_p.setText("Parity:");
		lab_p.setToolTipText(TOOLTIP_PARITY);

		Cmb_Parity = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.CENTER);
		for (Enum_SerialParity e : Enum_SerialParity.values())
		{
			Cmb_Parity.add(e.strName);
		}
		fd = new FormData();
		fd.top = new FormAttachment(lab_p, 0, SWT.CENTER);
		fd.left = new FormAttachment(lab_p, AL_INDENT_2);
		fd.right = new FormAttachment(AL_RIGHT, -AL_BOUNDARY);
		Cmb_Parity.setLayoutData(fd);
		Cmb_Parity.select(config.serialParity.ordinal());
		Cmb_Parity.setToolTipText(TOOLTIP_PARITY);

		// ---------------------------------------------------
		// FlowControl
		// ---------------------------------------------------
		Label lab_fc = new Label(container, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(Cmb_Parity, AL_LINE_OFFSET_1);
		fd.left = new FormAttachment(AL_LEFT, AL_INDENT_1);
		fd.width = AL_WIDTH;
		lab_fc.setLayoutData(fd);
		lab_fc.setText("Flow control:");
		lab_fc.setToolTipText(TOOLTIP_FLOWCONTROL);

		Cmb_FlowControl = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.CENTER);
		for (Enum_SerialFlowControl e : Enum_SerialFlowControl.values())
		{
			Cmb_FlowControl.add(e.strName);
		}
		fd = new FormData();
		fd.top = new FormAttachment(lab_fc, 0, SWT.CENTER);
		fd.left = new FormAttachment(lab_fc, AL_INDENT_2);
		fd.right = new FormAttachment(AL_RIGHT, -AL_BOUNDARY);
		Cmb_FlowControl.setLayoutData(fd);
		Cmb_FlowControl.select(config.serialFlowControl.ordinal());
		Cmb_FlowControl.setToolTipText(TOOLTIP_FLOWCONTROL);

		// ---------------------------------------------------
		// FIFO
		// ---------------------------------------------------
		Label lab_f = new Label(container, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(Cmb_FlowControl, AL_LINE_OFFSET_1);
		fd.left = new FormAttachment(AL_LEFT, AL_INDENT_1);
		fd.width = AL_WIDTH;
		lab_f.setLayoutData(fd);
		lab_f.setText("FIFO:");
		lab_f.setToolTipText(TOOLTIP_FIFO);

		Cmb_Fifo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.CENTER);
		for (Enum_SerialFifo e : Enum_SerialFifo.values())
		{
			Cmb_Fifo.add(e.strName);
		}
		fd = new FormData();
		fd.top = new FormAttachment(lab_f, 0, SWT.CENTER);
		fd.left = new FormAttachment(lab_f, AL_INDENT_2);
		fd.right = new FormAttachment(AL_RIGHT, -AL_BOUNDARY);
		Cmb_Fifo.setLayoutData(fd);
		Cmb_Fifo.select(config.serialFifo.ordinal());
		Cmb_Fifo.setToolTipText(TOOLTIP_FIFO); 

		// ---------------------------------------------------
		// Interface (only shown for MiiNePort E2)
		// ---------------------------------------------------
		config.Lab_SerialInterface = new Label(container, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(Cmb_Fifo, AL_LINE_OFFSET_1);
		fd.left = new FormAttachment(AL_LEFT, AL_INDENT_1);
		fd.width = AL_WIDTH;
		config.Lab_SerialInterface.setLayoutData(fd);
		config.Lab_SerialInterface.setText("Interface:");
		config.Lab_SerialInterface.setToolTipText(TOOLTIP_INTERFACE);

		config.Cmb_SerialInterface = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.CENTER);
		for (Enum_SerialInterface e : Enum_SerialInterface.values())
		{
			config.Cmb_SerialInterface.add(e.strName);
		}
		fd = new FormData();
		fd.top = new FormAttachment(config.Lab_SerialInterface, 0, SWT.CENTER);
		fd.left = new FormAttachment(config.Lab_SerialInterface, AL_INDENT_2);
		fd.right = new FormAttachment(AL_RIGHT, -AL_BOUNDARY);
		config.Cmb_SerialInterface.setLayoutData(fd);
		config.Cmb_SerialInterface.select(config.serialInterface.ordinal());
		config.Cmb_SerialInterface.setToolTipText(TOOLTIP_INTERFACE);
		
		// E1P hides the interface row and E2P shows it; for any other platform no call is made,
		// and the widgets keep SWT's default visibility.
		if (config.Platform == Enum_Platform.MiiNePortE1P)
		{
			config.Cmb_SerialInterface.setVisible(false);
			config.Lab_SerialInterface.setVisible(false);
		}
		else if (config.Platform == Enum_Platform.MiiNePortE2P)
		{
			config.Cmb_SerialInterface.setVisible(true);
			config.Lab_SerialInterface.setVisible(true);
		}
		// pack sizes the container to its preferred size; setControl then registers it as this
		// page's control.
		container.pack();
		setControl(container);
	}
}
