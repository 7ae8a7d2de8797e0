/*
 * Shows a modal About dialog for the SDK from a workbench menu action. The constructor reads the
 * build date from the SDK preference file into the version line, and init stores the workbench
 * window's shell. Run builds the dialog around that shell: it centres and clamps the position,
 * lays out two icons beside four text lines, then runs its own event loop until OK closes the
 * dialog. Run needs init to have been called first, because shell.getLocation throws
 * NullPointerException while shell is still null.
 */
package com.peldara.miineport_p;

import com.peldara.personal.GenUtil;

import java.io.IOException;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class MiiNePortAboutAction implements IWorkbenchWindowActionDelegate {
    private Shell shell = null;

    private final String PRODUCT_NAME = "Product: MiiNePort-SDK";
    private final String COPYRIGHT = "Copyright: Example Systems Inc.";
    private final String ECLIPSE_BASE = "This product is based on Eclipse Project from http://www.eclipse.org";
    private String VERSION = null;

    private final int DIALOG_WIDTH = 500;
    private final int DIALOG_HEIGHT = 180;

    /**
     * Reads the build date from the SDK preferences as version info
     */
    public MiiNePortAboutAction() {
        // check version info
        PreferenceStore ps = new PreferenceStore(GenUtil.getEclipseRoot() + "/configuration/.settings/com.peldara.miineportsdk.prefs");
        try {
            ps.load();
            VERSION = ps.getString("BUILD_DATE");
            // A missing BUILD_DATE key reads back from a JFace PreferenceStore as an empty string,
            // so both null and empty count as unknown.
            if (VERSION == null || VERSION.isEmpty())
                VERSION = "Version: Unknown";
            else
                VERSION = "Version: " + VERSION;
        } catch (IOException e) {
            // A missing or unreadable preferences file is shown as Unknown too.
            VERSION = "Version: Unknown";
        }
    }

    public void run(IAction action) {
        // show dialog here
        final Shell dialog = new Shell(shell, SWT.DIALOG_TRIM
                | SWT.APPLICATION_MODAL);
        dialog.setText("About MiiNePort-SDK");
        dialog.setSize(DIALOG_WIDTH, DIALOG_HEIGHT);
        // form layout
        FormLayout formLayout = new FormLayout();
        dialog.setLayout(formLayout);

        // get shell/MiiNePort-SDK and Display size
        Point pl = shell.getLocation();
        Point ps = shell.getSize();
        // Centres the dialog on the workbench shell. For a shell at (100, 50) with size 800x600, x
        // = 100 + 400 - 250 = 250 and y = 50 + 300 - 90 = 260.
        int x = pl.x + ps.x / 2 - DIALOG_WIDTH / 2;
        int y = pl.y + ps.y / 2 - DIALOG_HEIGHT / 2;

        // check overflow
        Rectangle deskRectangle = shell.getDisplay().getClientArea();
        // Only the top-left corner is clamped. A negative coordinate becomes 0, and one past the
        // client area moves the dialog to mid-screen; for example, x = 2000 on a 1920-wide area
        // becomes 960 - 250 = 710.
        if (x < 0) x = 0;
        else if (x > deskRectangle.width)   x = deskRectangle.width / 2 - DIALOG_WIDTH / 2;
        if (y < 0) y = 0;
        else if (y > deskRectangle.height)  y = deskRectangle.height / 2 - DIALOG_HEIGHT / 2;
        dialog.setLocation(x, y);
        dialog.setSize(DIALOG_WIDTH, DIALOG_HEIGHT);
        
        FormData fd = new FormData();


        // group
        Group group = new Group(dialog, SWT.NONE);
        // set position
        fd = new FormData();
        // The group sits 5 pixels in from the top, left and right edges. It has no bottom
        // attachment, so its height follows its contents.
        fd.top = new FormAttachment(0, 5);
        fd.left = new FormAttachment(0, 5);
        fd.right = new FormAttachment(100, -5);
        group.setLayoutData(fd);
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 2;
        group.setLayout(gridLayout);

        Image image = null;
        String iconName = GenUtil.getEclipseRoot() + "\\plugins\\org.eclipse.platform_3.6.0.v201006080911\\eclipse32.png";

        Label label = new Label(group, SWT.NONE);
        try {
            // Loading throws when the file is missing or unreadable. The catch then puts a blank
            // image in the background colour into the icon cell, so the layout keeps its shape.
            image = new Image(group.getDisplay(), iconName);
        } catch (Exception e) {
            // fall back to a blank 32x32 image
            image = new Image(group.getDisplay(), 32, 32);
            Color color = group.getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND);
            GC gc = new GC(image);
            gc.setBackground(color);
            gc.fillRectangle(image.getBounds());
            // The GC holds an operating-system resource, so it is released as soon as the fill is
            // done.
            gc.dispose();
        }

        GridData gd = new GridData();
        gd.verticalAlignment = SWT.FILL;
        gd.verticalSpan = 2;
        label.setLayoutData(gd);
        label.setImage(image);
        // Kept to be disposed with the second image once the dialog closes.
        Image firstImage = image;

        gd = new GridData();
        gd.horizontalIndent = 20;
        Label l = new Label(group, SWT.NONE);
        l.setLayoutData(gd);
        l.setText(PRODUCT_NAME);

        gd = new GridData();
        gd.horizontalIndent = 20;
        l = new Label(group, SWT.NONE);
        l.setLayoutData(gd);
        l.setText(VERSION);

        iconName = GenUtil.getEclipseRoot() + "\\plugins\\org.eclipse.platform_3.6.0.v201006080911\\eclipse32_1.png";
        label = new Label(group, SWT.NONE);
        try {
            // This reassigns image, which is why the first image was saved in firstImage.
            image = new Image(group.getDisplay(), iconName);
        } catch (Exception e) {
            image = new Image(group.getDisplay(), 32, 32);
            Color color = group.getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND);
            GC gc = new GC(image);
            gc.setBackground(color);
            gc.fillRectangle(image.getBounds());
            gc.dispose();
        }

        gd = new GridData();
        gd.verticalAlignment = SWT.FILL;
        gd.verticalSpan = 2;
        label.setLayoutData(gd);
        label.setImage(image);

        gd = new GridData();
        gd.horizontalIndent = 20;
        l = new Label(group, SWT.NONE);
        l.setLayoutData(gd);
        l.setText(COPYRIGHT);

        gd = new GridData();
        gd.horizontalIndent = 20;
        l = new Label(group, SWT.NONE);
        l.setLayoutData(gd);
        l.setText(ECLIPSE_BASE);


        // button
        Button ok = new Button(dialog, SWT.NONE);
        fd = new FormData();
        fd.top = new FormAttachment(group, 5);
        // The button's left edge sits 40 pixels left of the midpoint and its width is 80, which
        // centres it horizontally.
        fd.left = new FormAttachment(50, -40);
        fd.width = 80;
        ok.setLayoutData(fd);
        ok.setText("OK");
        ok.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                dialog.close();
            }
        });

        // show dialog
        dialog.open();
        // This loop keeps run from returning until OK or the title bar disposes the dialog, and it
        // dispatches events meanwhile.
        while (!dialog.isDisposed()) {
            if (!dialog.getDisplay().readAndDispatch())
                dialog.getDisplay().sleep();
        }
        // Images are not freed together with the labels that show them, so both are disposed here,
        // once the dialog is gone.
        firstImage.dispose();
        image.dispose();
    }

    public void selectionChanged(IAction action, ISelection selection) {
        // Do nothing
    }

    public void dispose() {
        // Do nothing
    }

    public void init(IWorkbenchWindow window) {
        // This must run before run, which parents the dialog to this shell and reads the shell's
        // position and size.
        shell = window.getShell();
    }
}
