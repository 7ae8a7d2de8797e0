/*
 * Holds one project's settings in the Eclipse workspace and moves them between this object and the
 * project's files. ReadConfigProgram fills an instance from include/miine_apps.h, sys_default.c
 * and the preference file under .settings, and the Modify methods write them back. The inner
 * ResourceMap turns the selected program types into index-aligned source and destination path
 * lists, copies the SDK template into a project, and later adds or removes service directories.
 * SampleAppDesc parses an application's sources descriptor. Static helpers find and rewrite C
 * declarations, #define lines and Makefile assignments inside line lists, and applyBakGeneration
 * carries GenUtil.FileNameCheckReplace's answer from one file step to the next.
 */
package com.peldara.miineport_p;

import com.peldara.personal.GenUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Label;

/**
 * An instance starts with the constructor's defaults, and its public fields are then changed in
 * place or overwritten by ReadConfigProgram. The static Modify, Create and Remove methods take an
 * instance and read its fields directly, so every field they dereference must be set before they
 * run. Nearly every method reports trouble through a JFace dialog, so this class needs a running
 * UI.
 */
public class MiiNePortConfig {
    //MiiNePort Project
    private final static String	MSG_TITLE			= "MiiNePort-SDK";

    /**
     * Both names are joined to a project root by ReadConfigProgram and ModifyMiiNeApps:
     * sys_default.c sits directly in the root, and miine_apps.h sits in its include folder.
     */
    private final static String FILENAME_SYS_DEFAULT	= "sys_default.c";		//Default settings
    private final static String FILENAME_MIINE_APPS		= "miine_apps.h";   	//Includes all of options

    /**
     * Chooses where ModifyMiiNeApps looks for .settings. True builds the path from
     * strProjectLocation and strProjectName; false asks GenUtil for the active project's location
     * instead.
     */
    public boolean bIsNewProject; 		//is new project
    public String strProjectName; 		//project name

    public boolean bIsDefaultLocation;
    /**
     * Parent folder of the project, so paths are built as strProjectLocation + "/" +
     * strProjectName. The constructor sets it to the workspace root, and ReadConfigProgram sets it
     * to the parent of the root it is given.
     */
    public String strProjectLocation; 	// project location

    // Basic
    public Enum_Platform Platform; 		//Select platform define
    /**
     * Name of an SDK version folder under GenUtil.getUpperDir(GenUtil.getEclipseRoot()). It is
     * joined into the template paths for samples and op modes and into SDK_PATH in Makefile.defs,
     * so it must name a folder that exists there.
     */
    public String	strVersion; 		//SDK version

    public Enum_Debugger Debugger; 		//Select Debugger

    public String strDeviceName; 		//Name @Gsys_deviceName
    public Enum_IpConfig IpConfig;
    public String strIPAddress; 		// IP Address @Gsys_defaultIp
    public String strNetMask; 			// Netmask @Gsys_defaultNetmask
    public String strGateway; 			// Gateway @Gsys_defaultGateway
    public String strDnsServer1; 		// DNS 1 @Gsys_defaultDnsServer1
    public String strDnsServer2; 		// DNS 2 @Gsys_defaultDnsServer2

    /**
     * Each serial setting is kept as an enum and written to sys_default.c as its strDef.
     * ReadConfigProgram maps the text back through getEnumByDef. On a null result it shows a
     * warning and falls back to a fixed value.
     */
    public Enum_SerialBaudrate	serialBaudrate;
    public Enum_SerialDataBit	serialDataBit;
    public Enum_SerialStopBit	serialStopBit;
    public Enum_SerialParity	serialParity;
    public Enum_SerialFlowControl		serialFlowControl;
    public Enum_SerialFifo		serialFifo;
    public Enum_SerialInterface	serialInterface;

    public Combo 				Cmb_SerialInterface = null;
    public Label 				Lab_SerialInterface = null;

    /**
     * Fixed order of all 17 selectable program types. ReadConfigProgram and ModifyMiiNeApps walk
     * this array by index, so its order sets the order of arraySelectProgram and the order in
     * which preference flags and init calls are handled.
     */
    public static final Enum_ProgramType[] arrayProgramType = {
            Enum_ProgramType.WebConsole,
            Enum_ProgramType.CLI,
            Enum_ProgramType.SNMPAgent,
            Enum_ProgramType.SCMConsole,
            Enum_ProgramType.TFTPServer,
            Enum_ProgramType.TFTPClient,
            Enum_ProgramType.SMTPClient,
            Enum_ProgramType.NTPClient,
            Enum_ProgramType.RealComMode,
            Enum_ProgramType.TCPServerMode,
            Enum_ProgramType.TCPClientMode,
            Enum_ProgramType.UDPMode,
            Enum_ProgramType.PairConnectionMaster,
            Enum_ProgramType.PairConnectionSlave,
            Enum_ProgramType.EthernetModemMode,
            Enum_ProgramType.DIO,
            Enum_ProgramType.CpuMonitor,
    }; 		//The fixed list

    /**
     * Selected types packed at the front, with null after the last one. Loops that stop at the
     * first null ignore everything after it. ReadConfigProgram sizes the array to
     * arrayProgramType.length, and ModifyMiiNeApps depends on the two arrays having that same
     * length.
     */
    public Enum_ProgramType[] arraySelectProgram;	//The real value for default settings

    /**
     * Plans and carries out the file copies that create a project, and the service changes for an
     * existing one. CreateResource fills the path lists. doCopy then copies them and writes the
     * op-mode or sample application. AdjustResource later compares apps/services with
     * arraySelectProgram. It reads the outer instance's selection and op-mode fields and updates
     * its applyBakGeneration.
     */
    public class ResourceMap	{
        /**
         * Folders copied into every new project. Each name is joined to both the template root and
         * the project root, and its destination then goes through GenUtil.getUpperDir.
         */
        private final String[] BasicDirList = {
                "include",
                "userapps"
        };
        /**
         * Files copied into every new project, each to the same relative path under the project
         * root. That covers the Makefile, .gdbcmd and sys_default.c that the Modify methods and
         * the flash-write helpers edit later.
         */
        private final String[] BasicFileList = {
                "apps/Makefile",
                "apps/miine_apps.c",
                ".gdbcmd",
                "config_init.c",
                "COPYING-GPL.TXT",
                "main.c",
                "Makefile",
                "Makefile.defs",
                "Makefile.tools",
                "sys_default.c",
                "sys_reset.c"
        };

        /**
         * srcDirs[k] is copied into dstDirs[k], and srcFiles[k] to dstFiles[k]. CreateResource
         * always adds to both lists of a pair together, which keeps the indexes aligned; doCopy
         * reads them by a shared index and relies on that.
         */
        public ArrayList <String> srcDirs;			//source (directory)
        public ArrayList <String> srcFiles;			//source (file)
        public ArrayList <String> dstDirs;			//destination (directory)
        public ArrayList <String> dstFiles;			//destination (file)

        /**
         * CreateResource sets one of these from the outer DefaultOpMode: selectSampleApp for
         * SampleApps, selectOpMode for any other mode. The other one stays null.
         */
        public Enum_ProgramType selectOpMode;
        public SampleAppDesc selectSampleApp;

        /**
         * Every non-null selected program type, in selection order, as CreateResource met it. This
         * includes types with no source folder of their own.
         */
        public ArrayList<Enum_ProgramType> opMode;

        /**
         * Display name of the chosen application: the sample's Name, or the program type's
         * strName. It stays empty until CreateResource runs.
         */
        public String OpModeName;

        /**
         * Starts with empty lists and no chosen application, so nothing is copied until
         * CreateResource has filled the plan.
         */
        public ResourceMap ()	{
            // src
            srcDirs = new ArrayList <String> ();
            srcFiles = new ArrayList <String> ();

            // dst
            dstDirs = new ArrayList <String> ();
            dstFiles = new ArrayList <String> ();

            // Op mode
            opMode = new ArrayList<Enum_ProgramType>();
            selectOpMode = null;
            selectSampleApp = null;

            OpModeName = "";
        }

        /**
         * Scratch fields shared by CreateResource, doCopy and AddService. Each method sets them
         * before it reads them, so no value carries over from one call to the next.
         */
        private int i;
        private String strTmp;
        //Create populate list
        public void CreateResource (String src, String dst)	{
            // Dir
            boolean isWeb = false;
            // Appends the copy plan for a new project, from template root src to project root dst,
            // and never clears it first, so a second call duplicates every entry. srcDirs gets, in
            // order, the basic folders, each selected type's strSrcDir, and then romfs or romfs2.
            // arraySelectProgram must be set. DefaultSampleApp, or DefaultOpMode.programType, must
            // be non-null for the branch taken at the end, since that branch dereferences it.
            for (i = 0; i < BasicDirList.length; i++)	{
                srcDirs.add (src + "/" + BasicDirList[i]);
                strTmp = dst + "/" + BasicDirList[i];
                // Only the destination goes through GenUtil.getUpperDir. AddService builds a
                // service's destination in the same way, so a service folder lands in the same
                // place whether it is created here or added later.
                strTmp = GenUtil.getUpperDir(strTmp);
                dstDirs.add (strTmp);
            }

            //Basic File
            for (i = 0; i < BasicFileList.length; i++)	{
                srcFiles.add (src + "/" + BasicFileList[i]);
                dstFiles.add (dst + "/" + BasicFileList[i]);
            }

            // Stops at the first null, so only the packed front of arraySelectProgram counts. A
            // type with an empty strSrcDir adds no folder but is still recorded in opMode.
            for (Enum_ProgramType type : arraySelectProgram) //Program File
            {
                if (type == null)
                    break;

                if (!type.strSrcDir.isEmpty ())	{
                    srcDirs.add (src + "/" + type.strSrcDir);
                    strTmp = dst + "/" + type.strSrcDir;
                    strTmp = GenUtil.getUpperDir(strTmp);
                    dstDirs.add (strTmp);
                }

                if (type == Enum_ProgramType.WebConsole) 	{
                    isWeb = true;
                }

                opMode.add(type);
            }

            // One ROM tree is copied straight into dst: romfs when WebConsole is selected, romfs2
            // otherwise. doCopy renames dst/romfs2 to dst/romfs, so the project ends up with a
            // folder named romfs either way.
            if (isWeb)	{
                srcDirs.add (src + "/" + "romfs");
                dstDirs.add (dst);
            }
            else	{
                srcDirs.add(src + "/" + "romfs2");
                dstDirs.add(dst);
            }

            // Example: DefaultOpMode is SampleApps and the sample's Name is "Blink". Then
            // OpModeName becomes "Blink" and selectOpMode stays null. Any other mode takes its
            // name from programType.strName.
            if (DefaultOpMode == Enum_OpMode.SampleApps)	{
                selectSampleApp = DefaultSampleApp;
                OpModeName = selectSampleApp.Name;
            }
            else	{
                selectOpMode = DefaultOpMode.programType;
                OpModeName = selectOpMode.strName;
            }
        }

        //Let populated list copy the resource from src to dst
        public boolean doCopy ()	{
            // Set to the destination of the romfs copy. It stays empty when romfs2 was copied, and
            // that fits, because WebAddFlashWrite is only called below when WebConsole is
            // selected, which is exactly when romfs is copied.
            String strWebDst = "";

            // Runs the plan in a fixed order: folders, then files, then the sample or op-mode
            // application, then the web flash-write line. The first failure shows a dialog naming
            // the source and returns false. Whatever was copied before that failure stays in
            // place. dstDirs must have at least as many entries as srcDirs.
            for (i = 0; i < srcDirs.size (); i++)	{
                try	{
                    System.out.println("DIR:" + srcDirs.get(i) + " to " + dstDirs.get(i));
                    FileUtils.copyDirectory (new File (srcDirs.get (i)), new File (dstDirs.get (i)));
                    // The copy is recognised by the last name in its source path. "x/romfs" passes
                    // the first test, and "x/romfs2" passes only the second, since the comparison
                    // is exact.
                    if (new File (srcDirs.get (i)).getName().compareTo("romfs") == 0)
                        strWebDst = dstDirs.get (i);
                    if (new File (srcDirs.get (i)).getName().compareTo("romfs2") == 0)
                    {
                        // The ROM tree copied as romfs2 gets the name romfs, the same name the web
                        // variant uses, so later steps can always find it there.
                        String src = dstDirs.get (i)+ "/romfs2";
                        String dst = dstDirs.get (i)+ "/romfs";
                        new File (src).renameTo(new File(dst));
                    }
                }
                catch (IOException e)	{
                    e.printStackTrace();
                    MessageDialog.openError(null, MSG_TITLE, "Error: Failed to copy directory" + "\n" + srcDirs.get (i));
                    return false;
                }
            }

            for (i = 0; i < srcFiles.size (); i++)	{
                try	{
                    FileUtils.copyFile (new File (srcFiles.get (i)), new File (dstFiles.get (i)));
                }
                catch (IOException e)	{
                    e.printStackTrace();
                    MessageDialog.openError(null, MSG_TITLE, "Error: Failed to copy file" + "\n" + srcFiles.get (i));
                    return false;
                }
            }

            // Sample applications come from template/apps/application/sample and op-mode
            // applications from template/apps/application/opmode. Both land in the project's
            // apps/application and include/apps.
            if (DefaultOpMode == Enum_OpMode.SampleApps)
            {
                if (!CreateSampleApp (MiiNePortConfig.this))	{
                    MessageDialog.openError(null, MSG_TITLE, "Error: Failed to copy sample application." + "\n");
                    return false;
                }
            }
            else
            {
                if (!CreateOpMode (MiiNePortConfig.this))	{
                    MessageDialog.openError(null, MSG_TITLE, "Error: Failed to copy Op mode application." + "\n");
                    return false;
                }
            }


            // Unlike CreateResource, this loop does not stop at null, but a null entry never
            // equals WebConsole. The break keeps the flash-write insertion to a single call.
            for (Enum_ProgramType t : arraySelectProgram)
            {
                if (t == Enum_ProgramType.WebConsole)
                {
                    WebAddFlashWrite(strWebDst);
                    break;
                }
            }

            return true;
        }

        /**
         * Copies one service's template folder into an existing project. For WebConsole it also
         * copies the romfs tree into dst and adds the flash-write line to dst/.gdbcmd. The
         * destination is built through GenUtil.getUpperDir, the same way CreateResource builds it.
         * The first failed copy shows a dialog naming the source and returns false. The WebConsole
         * extras run only after the service folder itself has been copied.
         */
        public boolean AddService(String src, String dst, Enum_ProgramType type)
        {
            File srcF = new File(src + "/" + type.strSrcDir);
            strTmp = dst + "/" + type.strSrcDir;
            strTmp = GenUtil.getUpperDir(strTmp);
            File dstF = new File(strTmp);

            try	{
                FileUtils.copyDirectory (srcF, dstF);
            }
            catch (IOException e)	{
                e.printStackTrace();
                MessageDialog.openError(null, MSG_TITLE, "Error: " + "Failed to copy file" + "\n" + srcF.toString() + "@AddService" );
                return false;
            }

            if (type == Enum_ProgramType.WebConsole)	{
                srcF = new File (src + "/" + "romfs");
                dstF = new File (dst);

                try	{
                    FileUtils.copyDirectory (srcF, dstF);
                }
                catch (IOException e)	{
                    e.printStackTrace();
                    MessageDialog.openError(null, MSG_TITLE, "Error: " + "Failed to copy file" + "\n" + srcF.toString() + "@AddService" );
                    return false;
                }

                WebAddFlashWrite(dst);
            }

            return true;
        }

        /**
         * child is a path relative to dst of the form "apps/services/<name>", the form
         * AdjustResource passes. WebConsole is recognised by exact equality with that type's
         * strSrcDir. Any other service only goes through the check-replace step.
         */
        public boolean RemoveService(String src, String dst, String child)
        {
            // Passes the service directory, and for WebConsole also dst/romfs, to
            // GenUtil.FileNameCheckReplace, storing the returned answer back for the next call.
            // Removing WebConsole also drops the flash-write line and puts romfs2 back under the
            // name romfs.
            applyBakGeneration = GenUtil.FileNameCheckReplace (dst + "/" + child, applyBakGeneration);
            if (child.compareTo((Enum_ProgramType.WebConsole.strSrcDir)) == 0)
            {
                applyBakGeneration = GenUtil.FileNameCheckReplace (dst + "/" + "romfs", applyBakGeneration);
                WebRemoveFlashWrite(dst);

                File srcF = new File (src + "/" + "romfs2");
                File dstF = new File (dst);

                try	{
                    FileUtils.copyDirectory (srcF, dstF);
                }
                catch (IOException e)	{
                    e.printStackTrace();
                    MessageDialog.openError(null, MSG_TITLE, "Error: " + "Failed to copy directory" + "\n" + srcF.toString()+ "@RemoveService" );
                    return false;
                }

                // After this rename the project's romfs folder holds the romfs2 variant. That is
                // the same layout CreateResource sets up for a project without WebConsole.
                new File (dst + "/" + "romfs2").renameTo(new File (dst + "/" + "romfs"));
            }
            return true;
        }

        /**
         * Passes the previous op-mode application's files, then the previous sample application's
         * files, to GenUtil.FileNameCheckReplace. Both lookups use PreviousOpMode and
         * PreviousSampleApp. Their results are ignored, so this always returns true.
         */
        public boolean RemoveOpModeApp()
        {
            RemoveOpMode(MiiNePortConfig.this);
            RemoveSampleApp(MiiNePortConfig.this);

            return true;
        }

        /**
         * Copies the application for the current DefaultOpMode, the same step that ends doCopy.
         * AdjustResource calls it right after RemoveOpModeApp, so the old files are handled before
         * the new ones are written.
         */
        public boolean UpdateOpModeApp()
        {
            if (DefaultOpMode == Enum_OpMode.SampleApps) 	{
                if (!CreateSampleApp (MiiNePortConfig.this))	{
                    MessageDialog.openError(null, MSG_TITLE, "Error: Failed to copy sample application." + "\n");
                    return false;
                }
            }
            else 
            {
                if (!CreateOpMode (MiiNePortConfig.this))	{
                    MessageDialog.openError(null, MSG_TITLE, "Error: Failed to copy Op mode application." + "\n");
                    return false;
                }
            }

            return true;
        }

        /**
         * Brings an existing project's apps/services in line with arraySelectProgram. In the first
         * pass, each selected type with a non-empty strEntry is kept if its folder exists, or else
         * copied in with AddService. The second pass is skipped when the folder could not be
         * listed. In it, a folder that belongs to a known service but is not selected is removed
         * with RemoveService, and unknown folders stay. Finally, a changed mode or sample replaces
         * the application. PreviousOpMode, PreviousSampleApp and DefaultSampleApp must be
         * non-null. Always returns true.
         */
        public boolean AdjustResource (String src, String dst)
        {
            ArrayList<Enum_ProgramType> newService = new ArrayList<Enum_ProgramType>();
            // Entries of dst/apps/services are compared as "apps/services/<name>". Only a type
            // whose strSrcDir has exactly that form can ever match a folder here.
            File dir = new File(dst + "/apps/" + "services");
            boolean bFreshDir = false;
            boolean bFound = false;
            // Op Mode service
            for (Enum_ProgramType type : arraySelectProgram) //Program File
            {
                if (type == null)
                    break;

                // A type with an empty strEntry has no init function and is not treated as a
                // service: it is never added to newService and never copied here.
                if (!type.strEntry.isEmpty ())	{
                    if (type == Enum_ProgramType.WebConsole)
                    {

                    }

                    //add new
                    String[] children = dir.list();
                    // The folder is listed again for each type, so a service copied in an earlier
                    // iteration is already seen by the later ones.
                    bFound = false;
                    // File.list returns null when dst/apps/services is missing or cannot be read.
                    // In that case the type is added without any comparison, and bFreshDir makes
                    // the method skip the removal pass.
                    if (children != null)
                    {
                        // Example: the children are {"a","b"}. A type with strSrcDir
                        // "apps/services/a" matches at "a", so it is recorded and nothing is
                        // copied. A type with "apps/services/c" matches nothing and is copied in
                        // by AddService below.
                        for (int i = 0; i < children.length; i++)
                        {
                            String child = "apps/services/" + children[i];
                            if (child.compareTo(type.strSrcDir) == 0)
                            {
                                newService.add(type);
                                bFound = true;
                                break;
                            }
                        }
                        //No apps/service/child in the list
                        if (!bFound)
                        {
                            newService.add(type);
                            // The target path goes to FileNameCheckReplace before AddService
                            // writes into it. The result of AddService is not checked, and the
                            // type stays recorded in newService either way.
                            applyBakGeneration = GenUtil.FileNameCheckReplace(dst + "/" + type.strSrcDir, applyBakGeneration);
                            AddService(src, dst, type);   
                        }
                    } 
                    else
                    {
                        //apps/service is empty now.
                        newService.add(type);

                        applyBakGeneration = GenUtil.FileNameCheckReplace(dst + "/" + type.strSrcDir, applyBakGeneration);
                        AddService(src, dst, type);   
                        bFreshDir = true;

                    }
                }
            }

            // Second pass. Example: the children are {"a","b","c"} and newService holds
            // apps/services/a and apps/services/c. That leaves "b" unselected. If some type with
            // an entry has strSrcDir "apps/services/b", the folder is removed; if no type does,
            // "b" is left alone.
            if (!bFreshDir)	{
                String[] children = dir.list();
                if (children != null)
                {
                    for (int i = 0; i < children.length; i++)
                    {
                        String child = "apps/services/" + children[i];
                        bFound = false;
                        //find the same name first
                        {
                            for (Enum_ProgramType type : newService) 
                            {
                                if (type.strSrcDir.compareTo(child) == 0)
                                {
                                    bFound = true;
                                    break;
                                }
                            }
                        }

                        //Not selected: remove it only if it is the directory of a known service
                        if (!bFound)
                        {
                            // bFound is reused here with the opposite meaning. It starts true,
                            // meaning keep, and turns false only when a service type with an entry
                            // owns the folder.
                            bFound = true;
                            for (Enum_ProgramType type : Enum_ProgramType.values())
                            {
                                if (type == null)
                                    break;

                                if (type.strEntry.isEmpty ())
                                    continue;

                                if (type.strSrcDir.compareTo(child)== 0)
                                {
                                    bFound = false;
                                    break;
                                }
                            }
                        }

                        if (!bFound)
                        {
                            RemoveService(src, dst, child);
                        }
                    }
                }
            }

            // PreviousOpMode and PreviousSampleApp hold what ReadConfigProgram found in the
            // preferences. Any difference from the current mode name or sample name replaces the
            // application, with removal run first.
            if ((PreviousOpMode.compareTo(DefaultOpMode.strName)!= 0) || (PreviousSampleApp.compareTo(DefaultSampleApp.Name) != 0))
            {
                RemoveOpModeApp ();
                UpdateOpModeApp ();
            }

            return true;
        }

        /**
         * Inserts the flash-write command for the ROM tree into dst/.gdbcmd just before the first
         * "mon soft_reset_halt" line. Nothing is inserted if a flash-write line comes earlier.
         * Lines are compared after tabs become spaces, runs of spaces collapse and letters are
         * lowered, but the stored lines keep their form. If neither line is present, the file is
         * written back unchanged. A failed read or write ends in Assert.isTrue(false), which
         * throws AssertionFailedException.
         */
        public void  WebAddFlashWrite (String dst)
        {
            ArrayList <String> LineList = new ArrayList <String> ();
            try {
                LineList = FileUtils.getFileContent(dst + "/.gdbcmd"); 
            }
            catch (IOException e)	{
                e.printStackTrace();
                Assert.isTrue (false, "Failed to get .gdbcmd.");
            }


            String aLine;
            String strTmp;
            for (int i = 0; i < LineList.size (); i++)	{
                aLine = LineList.get (i);
                strTmp = aLine;
                strTmp = strTmp.replace ("\t", " ");
                // Example: "mon\t  soft_reset_halt" becomes "mon   soft_reset_halt", then "mon
                // soft_reset_halt", then "mon soft_reset_halt". The loop stops on the pass that
                // changes nothing.
                do	{
                    aLine = strTmp;
                    strTmp = aLine.replace ("  ", " ");
                }
                while (strTmp.compareTo (aLine) != 0);

                strTmp = strTmp.toLowerCase ();
                
                // indexOf(...) == 0 is a prefix test. The line must start with the command, and
                // any text may follow. A line with leading spaces does not match, because the line
                // is not trimmed.
                if (strTmp.indexOf ("mon flashwrite 0x180000 debug/romfs 0") == 0)
                {
                    break;
                }
                else if (strTmp.indexOf ("mon soft_reset_halt") == 0)	{
                    // add(i, ...) moves the soft_reset_halt line down one slot, so the new line
                    // sits directly before it. The break then ends the scan before the shifted
                    // line is read again.
                    LineList.add (i, "mon flashwrite 0x180000 Debug/ROMFS 0" +  "\n");
                    break;
                }

            }

            try {
                FileUtils.setFileContent (LineList, dst + "/.gdbcmd");
            }
            catch (IOException e)	{
                e.printStackTrace();
                Assert.isTrue (false, "Failed to save .gdbcmd.");
            }            
        }

        /**
         * Deletes every flash-write line that comes before the first "mon soft_reset_halt" line,
         * using the same normalised comparison as WebAddFlashWrite. Lines after that point are
         * kept. Read and write failures end the same way, in Assert.isTrue(false).
         */
        public void  WebRemoveFlashWrite (String dst)
        {
            ArrayList <String> LineList = new ArrayList <String> ();
            try {
                LineList = FileUtils.getFileContent(dst + "/.gdbcmd"); 
            }
            catch (IOException e)	{
                e.printStackTrace();
                Assert.isTrue (false, "Failed to get .gdbcmd.");
            }


            String aLine;
            String strTmp;
            for (int i = 0; i < LineList.size (); i++)	{
                aLine = LineList.get (i);
                strTmp = aLine;
                strTmp = strTmp.replace ("\t", " ");
                do	{
                    aLine = strTmp;
                    strTmp = aLine.replace ("  ", " ");
                }
                while (strTmp.compareTo (aLine) != 0);

                strTmp = strTmp.toLowerCase ();


                if (strTmp.indexOf ("mon flashwrite 0x180000 debug/romfs 0") == 0)
                {
                    LineList.remove(i);
                    // i-- makes the next pass look at the line that has just moved into slot i.
                    // Example: [flash, flash, halt] becomes [flash, halt] with i back at 0, then
                    // [halt], and then halt stops the scan.
                    i--;
                }
                else if (strTmp.indexOf ("mon soft_reset_halt") == 0)	{
                    break;
                }

            }

            try {
                FileUtils.setFileContent (LineList, dst + "/.gdbcmd");
            }
            catch (IOException e)	{
                e.printStackTrace();
                Assert.isTrue (false, "Failed to save .gdbcmd.");
            }            
        }
    }
    /**
     * Created by the constructor. As an inner instance it reads this object's selection, op-mode
     * and sample fields, and it writes this object's applyBakGeneration.
     */
    public ResourceMap resourceMap;

    //System default
    public final String 	strDefaultProjectName = "HelloWorld"; 		//Default project name

    public int defaultInactivityTime;          				//Real Comm. Mode Inactivity Time
    public int defaultLocalTCPPort;         				//Real Comm. Mode Local TCP Port
    public int defaultCommandPort;                 			//Real Comm. Mode Command Port
    public String defaultTCPDestIpAddr1;   					//Real Comm. Mode Destination IP Address1
    public int defaultTCPDestPort1;                		 	//Real Comm. Mode Destination Port1
    public String defaultTCPDestIpAddr2;    				//Real Comm. Mode Destination IP Address2
    public int defaultTCPDestPort2;                 		//Real Comm. Mode Destination Port2
    public String defaultTCPDestIpAddr3;    				//Real Comm. Mode Destination IP Address3
    public int defaultTCPDestPort3;                 		//Real Comm. Mode Destination Port3
    public String defaultTCPDestIpAddr4;    				//Real Comm. Mode Destination IP Address4
    public int defaultTCPDestPort4;                 		//Real Comm. Mode Destination Port4
    public int defaultDesignatedLocalPort1;            		//TCP Client Mode Designated Local Port1
    public int defaultDesignatedLocalPort2;            		//TCP Client Mode Designated Local Port2
    public int defaultDesignatedLocalPort3;            		//TCP Client Mode Designated Local Port3
    public int defaultDesignatedLocalPort4;            		//TCP Client Mode Designated Local Port4
    public String defaultUDPDest1IpBegin;
    public String defaultUDPDest1IpEnd;
    public int defaultUDPDest1Port;                 		//UDP Dest. 1 Port
    public String defaultUDPDest2IpBegin;
    public String defaultUDPDest2IpEnd;
    public int defaultUDPDest2Port;                 		//UDP Dest. 2 Port
    public String defaultUDPDest3IpBegin;
    public String defaultUDPDest3IpEnd;
    public int defaultUDPDest3Port;                 		//UDP Dest. 3 Port
    public String defaultUDPDest4IpBegin;
    public String defaultUDPDest4IpEnd;
    public int defaultUDPDest4Port;                 		//UDP Dest. 4 Port
    public int defaultUDPLocalListenPort;     				//UDP Local Listen Port
    public boolean defaultSecureEnabled; 					//Enable/Disable secure
    public String defaultMasterPairConnDestAddr;			//Master Pair Connection Destination Address
    public int defaultMasterPairConnPort;					//Master Pair Connection Port
    public int defaultSlavePairConnPort;					//Slave Pair Connection Port

    /**
     * Instance constants that serve both as field initialisers and as the constructor's values.
     * ReadConfigProgram then overwrites the four settings with what sys_default.c holds.
     */
    public final int WEB_HTTP_PORT_DEFAULT	= 80;
    public final int WEB_CONNECTION_DEFAULT = 5;
    public final int WEB_SESSION_TIMEOUT_DEFAULT	= 300;
    public final int WEB_KEEP_ALIVE_TIMEOUT_DEFAULT	= 25;

    public int nWebHttpPort				= WEB_HTTP_PORT_DEFAULT;
    public int nWebConnection			= WEB_CONNECTION_DEFAULT;
    public int nWebSessionTimeout		= WEB_SESSION_TIMEOUT_DEFAULT;
    public int nWebKeepAliveTimeout		= WEB_KEEP_ALIVE_TIMEOUT_DEFAULT;

    /**
     * Applied only by the constructor. ReadConfigProgram replaces the port with
     * Gsys_defaultCliTelnetPort from sys_default.c.
     */
    public final int CLI_TELNET_PORT_DEFAULT = 23;
    public int nCliTelnetPort;

    /**
     * The version constants are bit flags. The constructor ORs them, 1 | 2 = 3, and
     * ModifyMiiNeApps writes lSnmpVersion to Gsys_defaultSnmpVersion as that decimal number.
     */
    public final int SNMP_V1			= 1;
    public final int SNMP_V2			= 2;
    public long lSnmpVersion;
    public String strSnmpReadCommunity;
    public String strSnmpWriteCommunity;
    public String strSnmpDescriptor;
    public String strSnmpContact;
    public String strSnmpName;
    public String strSnmpLocation;
    public int nSnmpService;
    /**
     * Dotted form of the numeric array Gsys_defaultSnmpOid[]: "4.7.9" stands for {4,7,9}.
     * GetDefaultValueWithArray and SetDefaultValueWithArray convert between the two forms.
     */
    public String strSnmpOid;

    /**
     * Each String here maps to a quoted char array in sys_default.c, and each int to a bare int,
     * under the C names used in ReadConfigProgram and ModifyMiiNeApps.
     */
    public String strNTPCServerName1;
    public String strNTPCServerName2;
    public int nNTPCTimeOffset;
    public int nNTPCQueryPeriod;

    public String strSMTPCServerName;
    public String strSMTPCAccountName;
    public String strSMTPCPassword;
    public String strSMTPCFromAddr;
    public String strSMTPCToAddr1;
    public String strSMTPCToAddr2;

    public String strFtpsIp;
    public String strFtpsId;
    public String strFtpsPassword;
    public int nFtpsPort;
    public String strFtpsHomeDir;

    public String strTftpsIp;
    public String strTftpsHomeDir;

    //Start OP
    public static class SampleAppDesc
    {
        /**
         * Filled by ReadSampleAppDesc from one sources file. DirectoryName is the folder that was
         * read. Entry is the init function name, used to build "Entry();" calls and extern
         * declarations. OpMode is compared with Enum_OpMode strDef values to pick an op-mode
         * application.
         */
        public String DirectoryName;
        public String Name;
        public String Description;
        public String Entry;
        public String OpMode;

        /**
         * File names relative to the application's template folder, in file order. CreateSampleApp
         * copies listSrc into apps/application and listInc into include/apps. ModifyMiiNeApps
         * turns each listInc name into "#include <apps/NAME>".
         */
        public ArrayList<String> listSrc;
        public ArrayList<String> listInc;

        /**
         * Becomes true only after a ReadSampleAppDesc that found every required key.
         * ReadConfigProgram accepts only a valid descriptor as DefaultSampleApp.
         */
        public boolean valid;

        /**
         * Starts with empty strings and lists, so the checks at the end of ReadSampleAppDesc treat
         * each key as missing until some line sets it.
         */
        public SampleAppDesc ()
        {
            DirectoryName = "";
            Name = "";
            Description = "";
            Entry = "";
            OpMode = "";

            listSrc = new ArrayList<String>();
            listInc = new ArrayList<String>();

            valid = false;
        }

        /**
         * Parses strPath/strDir/sources, which holds one KEY = value per line. Keys are matched
         * without regard to case, anywhere on the line, and the first key in this chain that
         * matches a line wins. SAMPLE_APP_NAME, SAMPLE_APP_DESC, SAMPLE_ENTRY, OP_MODE and at
         * least one SOURCES item are required; INCLUDE is optional. A key with an empty value counts
         * as missing. A missing file returns false with no dialog. Otherwise all missing keys are
         * reported together in one dialog, and valid becomes true only when none is missing.
         */
        public boolean ReadSampleAppDesc (String strPath, String strDir)	{
            String aLine;  
            File source_file = new File (strPath + "/" + strDir + "/sources");
            Scanner scFile = null;
            boolean result = false;
            String strTmp = null;
            boolean more_desc = false;
            String strDesc = null;

            // Set before the file is opened, so DirectoryName holds strDir even when the read
            // fails and the descriptor comes back invalid.
            DirectoryName = strDir;
            // result turns true only when the file opens. Each missing key found below turns it
            // back to false.
            try	{
                scFile = new Scanner(source_file);
                result = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return result;
            }

            while(scFile.hasNextLine())	{
                strTmp = scFile.nextLine();
                // findInLine searches the whole line, so a key may follow other text. The
                // continuation test comes first, so while a description continues, a line that
                // looks like "KEY = value" is taken as description text. A key repeated on a later
                // line overwrites the earlier value, except SOURCES and INCLUDE, which add up.
                Scanner scLine = new Scanner(strTmp);

                // A line that follows one ending in "\" is appended to the description after a
                // newline. If it ends in "\" as well, that backslash is dropped and the
                // continuation goes on. An empty or blank line ends the continuation without
                // adding anything.
                if (more_desc)
                {
                    if (!strTmp.trim ().isEmpty ())
                    {
                        // strTmp is not blank here, so after trim the charAt(length - 1) below
                        // always has a character to read.
                        strTmp = scLine.nextLine ().trim ();
                        if (strTmp.charAt (strTmp.length () - 1) == '\\')
                        {
                            more_desc = true;
                            strDesc = strDesc + "\n" + strTmp;
                            // Example: the line "second part\" appends "\nsecond part\" and then
                            // drops that final backslash, leaving "...\nsecond part", and
                            // continuation goes on.
                            strDesc = new String (new StringBuffer (strDesc).deleteCharAt(strDesc.length() - 1));
                        }
                        else
                        {
                            strDesc = strDesc + "\n" + strTmp;
                            more_desc = false;
                        }
                    }
                    else
                    {
                        more_desc = false;
                    }
                }
                else if ((aLine = scLine.findInLine (Pattern.compile ("(\\s*)SAMPLE_APP_NAME(\\s*)=(\\s*)([\\p{Print}&&[^\\/:*?\"<>|]])*", Pattern.CASE_INSENSITIVE))) != null)
                {
                    // The name pattern stops at the first character that is not printable or that
                    // is one of \ / : * ? " < > |, and keeps only the text before it. The matched
                    // text is scanned again, and skip drops the key, the "=" and the spaces around
                    // them.
                    scLine = new Scanner (aLine);
                    scLine = scLine.skip (Pattern.compile ("(\\s*)SAMPLE_APP_NAME(\\s*)=(\\s*)", Pattern.CASE_INSENSITIVE));
                    Name = scLine.hasNextLine () ? scLine.nextLine () : "";
                }
                else if ((aLine = scLine.findInLine (Pattern.compile ("(\\s*)SAMPLE_APP_DESC(\\s*)=(\\s*)(\\p{Print})*", Pattern.CASE_INSENSITIVE))) != null)
                {
                    scLine = new Scanner (aLine);
                    scLine = scLine.skip (Pattern.compile ("(\\s*)SAMPLE_APP_DESC(\\s*)=(\\s*)", Pattern.CASE_INSENSITIVE));

                    strTmp = scLine.hasNextLine () ? scLine.nextLine ().trim () : "";
                    // a trailing backslash continues the description on the next line
                    if (strTmp.endsWith ("\\"))
                    {
                        more_desc = true;
                        // Example: "SAMPLE_APP_DESC = Reads a sensor \" gives "Reads a sensor "
                        // with more_desc set, so the next non-blank line is appended after a
                        // newline.
                        strDesc = new String (new StringBuffer (strTmp).deleteCharAt(strTmp.length() - 1));
                    }
                    else
                    {
                        strDesc = strTmp;
                        more_desc = false;
                    }
                }
                else if ((aLine = scLine.findInLine (Pattern.compile ("(\\s*)SAMPLE_ENTRY(\\s*)=(\\s*)(\\p{Alnum})*", Pattern.CASE_INSENSITIVE))) != null)
                {
                    // \p{Alnum} covers only letters and digits, so the value ends at the first
                    // other character: "SAMPLE_ENTRY = app_main" reads as "app".
                    scLine = new Scanner (aLine);
                    scLine = scLine.skip (Pattern.compile ("(\\s*)SAMPLE_ENTRY(\\s*)=(\\s*)", Pattern.CASE_INSENSITIVE));
                    Entry = scLine.hasNextLine () ? scLine.nextLine () : "";
                }
                else if ((aLine = scLine.findInLine (Pattern.compile ("(\\s*)OP_MODE(\\s*)=(\\s*)(\\p{Print})*", Pattern.CASE_INSENSITIVE))) != null)
                {
                    // Any printable text is accepted here. It is matched later, exactly, against
                    // Enum_OpMode strDef values by CreateOpMode, RemoveOpMode and ModifyMiiNeApps.
                    scLine = new Scanner (aLine);
                    scLine = scLine.skip (Pattern.compile ("(\\s*)OP_MODE(\\s*)=(\\s*)", Pattern.CASE_INSENSITIVE));
                    OpMode = scLine.hasNextLine () ? scLine.nextLine () : "";
                }
                else if ((aLine = scLine.findInLine (Pattern.compile ("(\\s*)SOURCES(\\s*)=(\\s*)(([\\p{Print}&&[^\\/:*?\"<>|]])(\\s*))++", Pattern.CASE_INSENSITIVE))) != null)
                {
                    // ++ requires at least one name. The names after "=" are split at single
                    // spaces and appended, so several SOURCES lines add up. Example: "SOURCES =
                    // a.c b.c" adds "a.c" and then "b.c".
                    scLine = new Scanner (aLine);

                    scLine = scLine.skip (Pattern.compile ("(\\s*)SOURCES(\\s*)=(\\s*)", Pattern.CASE_INSENSITIVE));

                    aLine = scLine.hasNextLine () ? scLine.nextLine () : "";
                    scLine = new Scanner (aLine).useDelimiter (" ");

                    while(scLine.hasNext()) 	{
                        aLine = scLine.next(); 
                        listSrc.add (aLine);
                    }
                }
                else if ((aLine = scLine.findInLine (Pattern.compile ("(\\s*)INCLUDE(\\s*)=(\\s*)(([\\p{Print}&&[^\\/:*?\"<>|]])(\\s*))*+", Pattern.CASE_INSENSITIVE))) != null)
                {
                    // *+ also accepts "INCLUDE =" with nothing after it, which adds no entries.
                    // Otherwise the names are split and appended as for SOURCES.
                    scLine = new Scanner(aLine);

                    scLine = scLine.skip (Pattern.compile ("(\\s*)INCLUDE(\\s*)=(\\s*)", Pattern.CASE_INSENSITIVE));

                    aLine = scLine.hasNextLine () ? scLine.nextLine () : "";
                    scLine = new Scanner(aLine).useDelimiter(" ");

                    while(scLine.hasNext()) 	{
                        aLine = scLine.next();
                        listInc.add (aLine);
                    }
                }

            }

            // Description stays null when no SAMPLE_APP_DESC line was seen, and the check below
            // reports that the same way as an empty one.
            Description = strDesc;

            strTmp = "";
            if (Name.isEmpty ()) 	{
                strTmp = "Error: SAMPLE_APP_NAME can't be recognized in sources.\n";
                result = false;
            }

            if (Description == null || Description.isEmpty ())	{
                strTmp += "Error: SAMPLE_APP_DESC can't be recognized in sources.\n";	
                result = false;
            }

            if (Entry.isEmpty ())	{
                strTmp += "Error: SAMPLE_ENTRY can't be recognized in sources.\n";
                result = false;
            }

            if (OpMode.isEmpty ())	{
                strTmp += "Error: OP_MODE can't be recognized in sources.\n";
                result = false;
            }

            if (listSrc.isEmpty ())	{
                strTmp += "Error: SOURCES is empty in sources.\n";
                result = false;
            }

            if (result)	{
                valid = true;
            }
            else	{
                MessageDialog.openError(null, MSG_TITLE, "File: " + strPath + "/" + strDir + "\n" + strTmp);
            }
            return result;
        }
    }

    /**
     * The function name passed to every gen.addFunctionCode, addFunctionInc, removeFunctionCode
     * and removeFunctionInc call in ModifyMiiNeApps.
     */
    public final static String AppsInitEntry				= "sysAppsInit";
    public Enum_OpMode DefaultOpMode;				//Default op mode
    /**
     * strName of the mode stored under DEFAULT_OP_MODE when ReadConfigProgram ran. AdjustResource
     * and RemoveOpMode compare against it. It stays null on an instance that was not built by
     * ReadConfigProgram.
     */
    String PreviousOpMode;

    SampleAppDesc DefaultSampleApp;				//Default sample application
    /**
     * Sample name stored under DEFAULT_SAMPLE_APP_NAME when the project was read, or "" when none
     * is stored. RemoveSampleApp looks up the old sample in listSampleApp by this name.
     */
    String PreviousSampleApp;
    /**
     * Both lists start empty in the constructor. listSampleApp is searched by Name in
     * RemoveSampleApp. listOpMode is searched by OpMode in CreateOpMode, RemoveOpMode and
     * ModifyMiiNeApps, and with no match those steps fail or add nothing.
     */
    ArrayList<SampleAppDesc> listSampleApp;				//sample application list
    ArrayList<SampleAppDesc> listOpMode;

    /**
     * Op-mode settings written to sys_default.c by ModifyMiiNeApps: most as decimal, the booleans
     * as 1 or 0, and the two delimiter bytes as hex.
     */
    public int nOpAliveCheckTime;				//Alive Check Time @Gsys_defaultOpAliveCheckTime
    public int nOpInactivityTime;				//Inactivity time @Gsys_defaultOpInactivityTime
    public int nOpMaxConnection;					//Max Connection @Gsys_defaultOpMaxConnection
    public boolean bOpJammedIpEnabled;
    public boolean bOpAllowDriverControlEnabled;

    public int nOpPacketLength;					//Packet length @Gsys_defaultOpPacketLength
    public boolean bOpDelimiter1Enable;			//Delimiter 1 enable	@Gsys_defaultOpDelimiter1Enable
    /**
     * Written with "0x%02X": 10 becomes "0x0A". A value above 0xFF prints with more digits, e.g.
     * 300 as "0x12C".
     */
    public int nOpDelimiter1;				//Delimiter 1	@Gsys_defaultOpDelimiter1
    public boolean bOpDelimiter2Enable;			//Delimiter 2 enable	@Gsys_defaultOpDelimiter2Enable
    public int nOpDelimiter2;				//Delimiter 2	@Gsys_defaultOpDelimiter2
    public Enum_DelimiterProcess OpDelimiterProcess;	//Delimiter process	@Gsys_defaultOpDelimiterProcess
    public int nOpForceTransmit;					//Force transmit	@Gsys_defaultOpForceTransmit

    public int nTcpsLocalPort;						//Local port for TCP Server	@Gsys_defaultTcpsLocalPort
    public int nTcpsCommandPort;					//Command port for TCP Server	@Gsys_defaultTcpsCommandPort

    public String strTcpcDestIp1;					//Destination IP 1	@Gsys_defaultTcpcDestIp1[]
    public String strTcpcDestIp2;					//Destination IP 2	@Gsys_defaultTcpcDestIp2[]
    public String strTcpcDestIp3;					//Destination IP 3	@Gsys_defaultTcpcDestIp3[]
    public String strTcpcDestIp4;					//Destination IP 4	@Gsys_defaultTcpcDestIp4[]
    public int nTcpcDestPort1;						//Destination Port 1	@Gsys_defaultTcpcDestPort1
    public int nTcpcDestPort2;						//Destination Port 2	@Gsys_defaultTcpcDestPort2
    public int nTcpcDestPort3;						//Destination Port 3	@Gsys_defaultTcpcDestPort3
    public int nTcpcDestPort4;						//Destination Port 4	@Gsys_defaultTcpcDestPort4
    public int nTcpcLocalPort1;						//Designate Local Port 1	@Gsys_defaultTcpcLocalPort1
    public int nTcpcLocalPort2;						//Designate Local Port 2	@Gsys_defaultTcpcLocalPort2
    public int nTcpcLocalPort3;						//Designate Local Port 3	@Gsys_defaultTcpcLocalPort3
    public int nTcpcLocalPort4;						//Designate Local Port 4	@Gsys_defaultTcpcLocalPort4
    public Enum_Connection TcpcConnection;			//Connection control	@Gsys_defaultTcpcConnectionControl

    public int nUdpLocalListenPort;					//Local listening port	@Gsys_defaultUdpLocalListenPort
    public int nUdpDestPort1;						//Destination Port 1	@Gsys_defaultUdpDestPort1
    public int nUdpDestPort2;						//Destination Port 2	@Gsys_defaultUdpDestPort2
    public int nUdpDestPort3;						//Destination Port 3	@Gsys_defaultUdpDestPort3
    public int nUdpDestPort4;						//Destination Port 4	@Gsys_defaultUdpDestPort4
    public String strUdpDestEndIp1;					//End IP of IP range 1	@Gsys_defaultUdpDestEndIp1[]
    public String strUdpDestEndIp2;					//End IP of IP range 2	@Gsys_defaultUdpDestEndIp2[]
    public String strUdpDestEndIp3;					//End IP of IP range 3	@Gsys_defaultUdpDestEndIp3[]
    public String strUdpDestEndIp4;					//End IP of IP range 4	@Gsys_defaultUdpDestEndIp4[]
    public String strUdpDestStartIp1;				//Start IP of IP range 1	@Gsys_defaultUdpDestStartIp1[]
    public String strUdpDestStartIp2;				//Start IP of IP range 2	@Gsys_defaultUdpDestStartIp2[]
    public String strUdpDestStartIp3;				//Start IP of IP range 3	@Gsys_defaultUdpDestStartIp3[]
    public String strUdpDestStartIp4;				//Start IP of IP range 4	@Gsys_defaultUdpDestStartIp4[]

    public String strPairMasterDestIp;				//Destination IP	@Gsys_defaultPairMasterDestIp[]
    public int nPairMasterDestPort;					//Destination Port	@Gsys_defaultPairMasterDestPort
    public int nPairSlavePort;						//Slave Port	@Gsys_defaultPairSlavePort

    public int nEtherPort;							//Ethernet Port

    public boolean bScmEnable; 		    //SerialCommand Port	@Gsys_defaultScmEnable
    public int	nScmPort;					//SerialCommand Port	@Gsys_defaultScmPort
    public Enum_ScmTriggerMode ScmMode;				//Scm Trigger mode	@Gsys_defaultScmTrigger
    /**
     * The three channel values are written in the same "0x%02X" form as the delimiters, and read
     * back through GenUtil.StringToNumber.
     */
    public int nScmCh1;							//Scm Channel 1	@Gsys_defaultScmCh1
    public int nScmCh2;							//Scm Channel 2	@Gsys_defaultScmCh2
    public int nScmCh3;							//Scm Channel 3	@Gsys_defaultScmCh3
    public int nScmHwDio;						//Scm assigned DIO for Hardware Trigger mode	@Gsys_defaultScmHwDio
    public int nScmHwTrigger;					//Scm hardware trigger	@Gsys_defaultScmHwTrigger
    public long lScmTimeout;						//Scm timeout	@Gsys_defaultScmTimeout

    /**
     * ReadConfigProgram accepts only certain functions for each pin: RTS, DO or EN485 for pin 0;
     * SWRESET, DIO, DTR or EN485 for pin 1; CTS, DI or DSR for pin 2. Anything else brings a
     * warning and the constructor's default.
     */
    public Enum_DioFunc   	D0PinFunc;				//DIO Pin 0 Function	@Gsys_defaultE1Dio0PinFunc
    public Enum_DioFunc   	D1PinFunc;				//DIO Pin 1 Function	@Gsys_defaultE1Dio1PinFunc
    public Enum_DioFunc   	D2PinFunc;				//DIO Pin 2 Function	@Gsys_defaultE1Dio2PinFunc

    public Enum_DioMode   	D0Mode;					//DIO Pin 0 Mode	@Gsys_defaultDio0Mode
    public Enum_DioMode   	D1Mode;					//DIO Pin 1 Mode	@Gsys_defaultDio1Mode
    public Enum_DioMode   	D2Mode;					//DIO Pin 2 Mode	@Gsys_defaultDio2Mode
    public Enum_DioMode   	D3Mode;					//DIO Pin 3 Mode	@Gsys_defaultDio3Mode
    public Enum_DioState   	D0State;				//DIO Pin 0 State	@Gsys_defaultDio0State
    public Enum_DioState   	D1State;				//DIO Pin 1 State	@Gsys_defaultDio1State
    public Enum_DioState   	D2State;				//DIO Pin 2 State	@Gsys_defaultDio2State
    public Enum_DioState   	D3State;				//DIO Pin 3 State	@Gsys_defaultDio3State
    public int 				nDioTcpPort;			//DIO TCP server Port	@Gsys_defaultDioTcpPort
    public boolean   		bE1ExTriggerEnabled;			//DIO Pin 1 External trigger Enable@Gsys_defaultE1DioExTrigger

    /**
     * Handed to GenUtil.FileNameCheckReplace on every call and replaced by what it returns, so the
     * answer carries from one call to the next.
     */
    private int applyBakGeneration;

    // main for test
    public static void main(String[] args) {

        // Builds a config and prints its project location. The constructor asks ResourcesPlugin
        // for the workspace, so this needs an open Eclipse workspace.
        MiiNePortConfig 	mpc = new MiiNePortConfig();

        System.out.println("---Program start---");

        System.out.println(mpc.strProjectLocation);

        System.out.println("---Program end---");

    }

    /**
     * Sets every default that a new project and ReadConfigProgram start from.
     * ResourcesPlugin.getWorkspace throws IllegalStateException when no workspace is open.
     * strProjectLocation becomes the workspace root, and strVersion becomes the first SDK version
     * folder, or "V1.0" when there is none.
     */
    public MiiNePortConfig ()	{
        // Get eclipse path:
        IWorkspace workspace = ResourcesPlugin.getWorkspace();
        IWorkspaceRoot root = workspace.getRoot();
        IPath location = root.getLocation();

        bIsNewProject = true;
        strProjectName = "";
        bIsDefaultLocation = true;
        strProjectLocation = location.toString ();

        // Basic
        Platform = Enum_Platform.MiiNePortE1P;
        // GetNextVersion(0) is the first matching folder in File.list order, and Java does not
        // guarantee that order is sorted.
        strVersion = GetNextVersion (0);
        if (strVersion == null)
            strVersion = "V1.0";

        Debugger = Enum_Debugger.OpenJTAG; 		//Select Debugger

        strDeviceName = MSG_TITLE; 		//Name @Gsys_deviceName
        IpConfig = Enum_IpConfig.Static;
        strIPAddress = "192.168.127.254"; 		// IP Address @Gsys_defaultIp
        strNetMask = "255.255.255.0"; 			// Netmask @Gsys_defaultNetmask
        strGateway = "0.0.0.0"; 		// Gateway @Gsys_defaultGateway
        strDnsServer1 = "0.0.0.0"; 		// DNS 1 @Gsys_defaultDnsServer1
        strDnsServer2 = "0.0.0.0"; 		// DNS 2 @Gsys_defaultDnsServer2

        serialBaudrate		= Enum_SerialBaudrate.		BAUD_115200;		//gsys_defaultSerialBaudrate
        serialDataBit		= Enum_SerialDataBit.		DATA_BITS_8;		//gsys_defaultSerialDatabits
        serialStopBit 		= Enum_SerialStopBit.		STOP_BITS_1;		//gsys_defaultSerialStopbits
        serialParity 		= Enum_SerialParity.		PARITY_NONE;		//gsys_defaultSerialParity
        serialFlowControl 	= Enum_SerialFlowControl.	RtsCts;				//gsys_defaultSerialFlowCtrl
        serialFifo 			= Enum_SerialFifo.			Enable;			//gsys_defaultSerialFIFO
        serialInterface   	= Enum_SerialInterface.		RS232;			//gsys_defaultSerialInterface

        //Start web
        nWebHttpPort = WEB_HTTP_PORT_DEFAULT;				//HTTP port	@Gsys_defaultWebHttpPort
        nWebConnection = WEB_CONNECTION_DEFAULT;				//	Connection  @Gsys_defaultWebConnection
        nWebSessionTimeout = WEB_SESSION_TIMEOUT_DEFAULT;		//Session Timeout	@Gsys_defaultWebSessionTimeout
        nWebKeepAliveTimeout = WEB_KEEP_ALIVE_TIMEOUT_DEFAULT;	//Keepalive Timeout @Gsys_defaultWebKeepAliveTimeout

        nCliTelnetPort = CLI_TELNET_PORT_DEFAULT;

        //Snmp init
        lSnmpVersion = SNMP_V1 | SNMP_V2;
        strSnmpReadCommunity = "public";
        strSnmpWriteCommunity = "private";
        strSnmpDescriptor = "";
        strSnmpContact = "";
        strSnmpName = "";
        strSnmpLocation = "";
        nSnmpService = 0;	//No support Layer
        strSnmpOid = "";

        strNTPCServerName1 = "";
        strNTPCServerName2 = "";
        nNTPCTimeOffset = 0;                //default time zone offset;

        nNTPCQueryPeriod = 600;

        //SMTP
        strSMTPCServerName = "";
        strSMTPCAccountName = "";
        strSMTPCPassword = "";
        strSMTPCFromAddr = "";
        strSMTPCToAddr1 = "";
        strSMTPCToAddr2 = "";

        //FtpsIp;
        strFtpsIp = "";
        //FtpsId;
        strFtpsId = "";
        //FtpsPassword;
        strFtpsPassword = "";
        //FtpsValidPort;
        nFtpsPort = 21;
        //FtpsHomeDir;
        strFtpsHomeDir = "/";

        //TftpsIp;
        strTftpsIp = "";
        //TftpsHomeDir;
        strTftpsHomeDir = "/";

        //Start OP
        DefaultOpMode		= Enum_OpMode.RealCom;
        nOpAliveCheckTime	= 7;
        nOpInactivityTime		= 0;
        nOpMaxConnection		= 1;
        bOpJammedIpEnabled	= true;
        bOpAllowDriverControlEnabled 	= true;

        nOpPacketLength		= 0;
        bOpDelimiter1Enable		= false;
        nOpDelimiter1			= 0;
        bOpDelimiter2Enable		= false;
        nOpDelimiter2			= 0;
        OpDelimiterProcess		= Enum_DelimiterProcess.DoNothing;
        nOpForceTransmit		= 0;

        nTcpsLocalPort			= 4001;		//Local port for TCP Server	@Gsys_defaultTcpsLocalPort
        nTcpsCommandPort		= 966;			//Command port for TCP Server	@Gsys_defaultTcpsCommandPort

        strTcpcDestIp1		= "";					//Destination IP 1	@Gsys_defaultTcpcDestIp1[]
        strTcpcDestIp2		= "";					//Destination IP 2	@Gsys_defaultTcpcDestIp2[]
        strTcpcDestIp3		= "";					//Destination IP 3	@Gsys_defaultTcpcDestIp3[]
        strTcpcDestIp4		= "";					//Destination IP 4	@Gsys_defaultTcpcDestIp4[]
        nTcpcDestPort1		= 4001;					//Destination Port 1	@Gsys_defaultTcpcDestPort1
        nTcpcDestPort2		= 4001;					//Destination Port 2	@Gsys_defaultTcpcDestPort2
        nTcpcDestPort3		= 4001;					//Destination Port 3	@Gsys_defaultTcpcDestPort3
        nTcpcDestPort4		= 4001;					//Destination Port 4	@Gsys_defaultTcpcDestPort4
        nTcpcLocalPort1		= 5011;					//Designate Local Port 1	@Gsys_defaultTcpcLocalPort1
        nTcpcLocalPort2		= 5012;					//Designate Local Port 2	@Gsys_defaultTcpcLocalPort2
        nTcpcLocalPort3		= 5013;					//Designate Local Port 3	@Gsys_defaultTcpcLocalPort3
        nTcpcLocalPort4		= 5014;					//Designate Local Port 4	@Gsys_defaultTcpcLocalPort4
        TcpcConnection		= Enum_Connection.Startup_None;		//Connection control	@Gsys_defaultTcpcConnectionControl

        nUdpLocalListenPort	= 4001;					//Local listening port	@Gsys_defaultUdpLocalListenPort
        nUdpDestPort1		= 4001;					//Destination Port 1	@Gsys_defaultUdpDestPort1
        nUdpDestPort2		= 4001;					//Destination Port 2	@Gsys_defaultUdpDestPort2
        nUdpDestPort3		= 4001;					//Destination Port 3	@Gsys_defaultUdpDestPort3
        nUdpDestPort4		= 4001;					//Destination Port 4	@Gsys_defaultUdpDestPort4
        strUdpDestEndIp1	= "";				//End IP of IP range 1	@Gsys_defaultUdpDestEndIp1[]
        strUdpDestEndIp2	= "";				//End IP of IP range 2	@Gsys_defaultUdpDestEndIp2[]
        strUdpDestEndIp3	= "";				//End IP of IP range 3	@Gsys_defaultUdpDestEndIp3[]
        strUdpDestEndIp4	= "";				//End IP of IP range 4	@Gsys_defaultUdpDestEndIp4[]
        strUdpDestStartIp1	= "";				//Start IP of IP range 1	@Gsys_defaultUdpDestStartIp1[]
        strUdpDestStartIp2	= "";				//Start IP of IP range 2	@Gsys_defaultUdpDestStartIp2[]
        strUdpDestStartIp3	= "";				//Start IP of IP range 3	@Gsys_defaultUdpDestStartIp3[]
        strUdpDestStartIp4	= "";				//Start IP of IP range 4	@Gsys_defaultUdpDestStartIp4[]

        D0PinFunc       	= Enum_DioFunc.RTS;				//DIO Pin 0 Function	@Gsys_defaultE1Dio0PinFunc
        D1PinFunc       	= Enum_DioFunc.SWRESET;				//DIO Pin 1 Function	@Gsys_defaultE1Dio1PinFunc
        D2PinFunc       	= Enum_DioFunc.CTS;				//DIO Pin 2 Function	@Gsys_defaultE1Dio2PinFunc

        D0Mode          	= Enum_DioMode.Input;				//DIO Pin 0 Mode	@Gsys_defaultDio0Mode
        D1Mode          	= Enum_DioMode.Input;				//DIO Pin 1 Mode	@Gsys_defaultDio1Mode
        D2Mode          	= Enum_DioMode.Input;				//DIO Pin 2 Mode	@Gsys_defaultDio2Mode
        D3Mode          	= Enum_DioMode.Input;				//DIO Pin 3 Mode	@Gsys_defaultDio3Mode
        D0State         	= Enum_DioState.Low;				//DIO Pin 0 State	@Gsys_defaultDio0State
        D1State         	= Enum_DioState.Low;				//DIO Pin 1 State	@Gsys_defaultDio1State
        D2State         	= Enum_DioState.Low;				//DIO Pin 2 State	@Gsys_defaultDio2State
        D3State         	= Enum_DioState.Low;				//DIO Pin 3 State	@Gsys_defaultDio3State
        nDioTcpPort			= 5001;				//DIO TCP Server Port	@Gsys_defaultDioTcpPort
        bE1ExTriggerEnabled        	= false;

        strPairMasterDestIp		= "";				//Destination IP	@Gsys_defaultPairMasterDestIp[]
        nPairMasterDestPort		= 4001;				//Destination Port	@Gsys_defaultPairMasterDestPort

        nPairSlavePort			= 4001;				//Slave Port	@Gsys_defaultPairSlavePort

        nEtherPort				= 4001;				//Ethernet Port

        bScmEnable				= true;
        nScmPort				= 1;
        ScmMode					= Enum_ScmTriggerMode.SwTrigger;
        nScmCh1					= 88;
        nScmCh2					= 88;
        nScmCh3					= 88;
        nScmHwDio				= 0;
        nScmHwTrigger			= 0;
        lScmTimeout				= 3000;

        //End OP

        //Sample application
        listSampleApp = new ArrayList <SampleAppDesc>();
        listOpMode = new ArrayList <SampleAppDesc> ();
        resourceMap = new ResourceMap ();

        applyBakGeneration = IDialogConstants.YES_TO_ALL_ID;	//Keep backups without asking
    }

    // read project configuration
    public static MiiNePortConfig ReadConfigProgram (String strProjectRoot)	{
        int i = 0, j = 0; 		//loop value

        String strTmp; //loop value

        // Starts from the constructor's defaults and overwrites them from three sources.
        // include/miine_apps.h gives the platform. The preference file gives name, version,
        // program selection and op mode. sys_default.c gives the rest. A failed preference load or
        // header read shows a warning and returns what is filled so far. A failed sys_default.c
        // read is only printed, and the config is still returned.
        MiiNePortConfig config = new MiiNePortConfig ();
        PreferenceStore ps = null;

        // Sized for every type, filled from index 0, and left null after the last selected type,
        // the layout the rest of the class expects.
        config.arraySelectProgram = new Enum_ProgramType[arrayProgramType.length];

        ArrayList <String> LineList = null;

        String FileName = strProjectRoot + "/" + "include/" + FILENAME_MIINE_APPS;

        // read FILENAME_MIINE_APPS file
        try	{
            LineList = FileUtils.getFileContent(FileName);

            // The preference file belongs to GenUtil.getActiveProject(), not to strProjectRoot, so
            // both must name the same project for the values read here to match the files.
            IProject project = GenUtil.getActiveProject ();

            File dotSettings = new File (project.getLocation().toString () + "/.settings");
            // mkdir creates .settings when it is missing, but PreferenceStore.load throws
            // FileNotFoundException for a file that does not exist. That case is handled by the
            // catch below.
            if (!dotSettings.exists ())
                dotSettings.mkdir ();

            // ModifyMiiNeApps and getPreferenceString open the preference file by this same name
            // under .settings, so all three share one store.
            ps = new PreferenceStore (dotSettings.toString () + "/com.peldara.miineportsdk.project.prefs");
            try {
                ps.load ();
            } catch (IOException e) {
                e.printStackTrace ();
                MessageDialog.openWarning(null, MSG_TITLE, "Warning: Failed to get preference stroe @ReadConfigProgram.");
                // A config returned here holds the constructor's defaults. Its arraySelectProgram
                // is sized but empty, so no program counts as selected.
                return config;
            }

            config.strProjectName = ps.getString ("MIINEPORT_PROJECT_NAME");

            // Example: the root "/ws/Demo" gives the location "/ws", so strProjectLocation + "/" +
            // strProjectName rebuilds the root when the stored name equals the folder name.
            config.strProjectLocation =  new File (strProjectRoot).getParent ();

            // Get Platform string
            strTmp = GetDefineString (LineList, "MIINEPORT_PLATFORM", false);
            // GetDefineString returns null when the #define is missing, and toUpperCase then
            // throws NullPointerException, so miine_apps.h must contain MIINEPORT_PLATFORM.
            config.Platform = Enum_Platform.DefGetType (strTmp.toUpperCase ());

            // The version read here chooses the SDK folder whose sample templates are searched
            // further down.
            config.strVersion = ps.getString ("MIINEPORT_VERSION");

            // Walks the fixed order and packs each type whose preference flag, the type's strDef
            // key, is true. PreferenceStore.getBoolean gives false for an absent key, so a store
            // without flags selects nothing.
            for (i = 0; i < arrayProgramType.length; i++) 	{
                if (arrayProgramType[i] == null)
                    break;

                if (ps.getBoolean (arrayProgramType[i].strDef))
                {
                    config.arraySelectProgram[j++] = arrayProgramType[i];
                }
            }

        }
        catch (IOException e)	{
            e.printStackTrace();
            MessageDialog.openWarning(null, MSG_TITLE, "Warning: Failed to get FILENAME_MIINE_APPS @ReadConfigProgram.");
            return config;
        }

        // read FILENAME_SYS_DEFAULT file
        FileName = strProjectRoot + "/" + FILENAME_SYS_DEFAULT;
        try	{
            LineList = FileUtils.getFileContent(FileName);

            // Get device name, @@System
            config.strDeviceName = GetDefaultValue (LineList, "char Gsys_deviceName[]", true);

            strTmp = GetDefaultValue (LineList, "char Gsys_defaultIpConfig", false);
            // When no strDef matches, IpConfig keeps the constructor's default.
            for (Enum_IpConfig IpConfig : Enum_IpConfig.values())
            	if (IpConfig.strDef.compareTo (strTmp) == 0)
            	{
            		config.IpConfig = IpConfig;
            		break;
            	}

            config.strIPAddress = GetDefaultValue (LineList, "char Gsys_defaultIp[]", true);
            config.strNetMask = GetDefaultValue (LineList, "char Gsys_defaultNetmask[]", true);
            config.strGateway = GetDefaultValue (LineList, "char Gsys_defaultGateway[]", true);
            config.strDnsServer1 = GetDefaultValue (LineList, "char Gsys_defaultDnsServer1[]", true);
            config.strDnsServer2 = GetDefaultValue (LineList, "char Gsys_defaultDnsServer2[]", true);

            //Start get web info
            strTmp = GetDefaultValue (LineList, "int Gsys_defaultWebHttpPort", false);
            config.nWebHttpPort= GenUtil.StringToNumber (strTmp); 

            strTmp = GetDefaultValue (LineList, "int Gsys_defaultWebConnection", false);
            config.nWebConnection= GenUtil.StringToNumber (strTmp); 

            strTmp = GetDefaultValue (LineList, "int Gsys_defaultWebSessionTimeout", false);
            config.nWebSessionTimeout = GenUtil.StringToNumber (strTmp); 

            strTmp = GetDefaultValue (LineList, "int Gsys_defaultWebKeepAliveTimeout", false);
            config.nWebKeepAliveTimeout = GenUtil.StringToNumber (strTmp); 

            //Start CLI
            strTmp = GetDefaultValue (LineList, "int Gsys_defaultCliTelnetPort", false);
            config.nCliTelnetPort = GenUtil.StringToNumber (strTmp); 

            //Start get Snmp
            strTmp = GetDefaultValue (LineList, "int Gsys_defaultSnmpVersion", false);
            config.lSnmpVersion = GenUtil.StringToNumber (strTmp);

            config.strSnmpReadCommunity = GetDefaultValue (LineList, "char Gsys_defaultSnmpReadCommunity[]", true);
            config.strSnmpWriteCommunity = GetDefaultValue (LineList, "char Gsys_defaultSnmpWriteCommunity[]", true);
            config.strSnmpDescriptor = GetDefaultValue (LineList, "char Gsys_defaultSnmpDescription[]", true);
            config.strSnmpContact = GetDefaultValue (LineList, "char Gsys_defaultSnmpContact[]", true);
            config.strSnmpName = GetDefaultValue (LineList, "char Gsys_defaultSnmpName[]", true);
            config.strSnmpLocation = GetDefaultValue (LineList, "char Gsys_defaultSnmpLocation[]", true);

            strTmp = GetDefaultValue (LineList, "int Gsys_defaultSnmpService", false);
            config.nSnmpService = GenUtil.StringToNumber (strTmp); 

            // The brace list is turned into dotted form: {4, 7, 9} reads as "4.7.9", and a list
            // that is not plain numbers reads as "".
            config.strSnmpOid = GetDefaultValueWithArray (LineList, "u_long Gsys_defaultSnmpOid[]", ".", false);

            //End Snmp

            //Start SMTP
            config.strSMTPCServerName = GetDefaultValue (LineList, "char Gsys_defaultSmtpServerName[]", true);
            config.strSMTPCAccountName = GetDefaultValue (LineList, "char Gsys_defaultSmtpUserName[]", true);
            config.strSMTPCPassword = GetDefaultValue (LineList, "char Gsys_defaultSmtpPassword[]", true);
            config.strSMTPCFromAddr = GetDefaultValue (LineList, "char Gsys_defaultSmtpFromAddr[]", true);
            config.strSMTPCToAddr1 = GetDefaultValue (LineList, "char Gsys_defaultSmtpToAddr1[]", true);
            config.strSMTPCToAddr2 = GetDefaultValue (LineList, "char Gsys_defaultSmtpToAddr2[]", true);

            //Start NTP
            config.strNTPCServerName1 = GetDefaultValue (LineList, "char Gsys_defaultNtpTimeServer1[]", true);
            config.strNTPCServerName2 = GetDefaultValue (LineList, "char Gsys_defaultNtpTimeServer2[]", true);
            strTmp = GetDefaultValue (LineList, "int Gsys_defaultNtpTimeOffset", false);
            config.nNTPCTimeOffset = GenUtil.StringToNumber (strTmp);                
            strTmp = GetDefaultValue (LineList, "int Gsys_defaultNtpQueryPeriod", false);
            config.nNTPCQueryPeriod = GenUtil.StringToNumber (strTmp);

            //FtpsIp;
            config.strFtpsIp = GetDefaultValue (LineList, "char Gsys_defaultFtpsIp[]", true);
            //FtpsId;
            config.strFtpsId = GetDefaultValue (LineList, "char Gsys_defaultFtpsId[]", true);
            //FtpsPassword;
            config.strFtpsPassword = GetDefaultValue (LineList, "char Gsys_defaultFtpsPassword[]", true);
            //FtpsValidPort;
            strTmp = GetDefaultValue (LineList, "int Gsys_defaultFtpsPort", false);
            config.nFtpsPort= GenUtil.StringToNumber (strTmp);                
            //FtpsHomeDir;
            config.strFtpsHomeDir = GetDefaultValue (LineList, "char Gsys_defaultFtpsHomeDir[]", true);

            //TftpsIp;
            config.strTftpsIp = GetDefaultValue (LineList, "char Gsys_defaultTftpsIp[]", true);
            //TftpsHomeDir;
            config.strTftpsHomeDir = GetDefaultValue (LineList, "char Gsys_defaultTftpsHomeDir[]", true);

            //Start OP
            strTmp = ps.getString ("DEFAULT_OP_MODE");
            // The op mode is read by its strName from the preference key DEFAULT_OP_MODE, not from
            // sys_default.c. PreferenceStore.getString returns "" for an absent key.
            config.DefaultOpMode = Enum_OpMode.getEnumByName (strTmp);
            if (config.DefaultOpMode == Enum_OpMode.Disable)
            {
            	MessageDialog.openWarning(null, MSG_TITLE, String.format ("Gsys_defaultOpMode is not valid in %s.", FILENAME_SYS_DEFAULT));
            	config.DefaultOpMode = Enum_OpMode.RealCom;
            }

            //SampleApp
            config.PreviousOpMode = ps.getString ("DEFAULT_OP_MODE");

            // The SampleApps name forces SampleApps, whatever getEnumByName returned, so a stored
            // sample selection comes back as SampleApps mode.
            if (config.PreviousOpMode.compareTo (Enum_OpMode.SampleApps.strName) == 0) 
            {
                config.DefaultOpMode = Enum_OpMode.SampleApps;
            }


            // "" when no sample is stored, which skips the search loop below and leaves
            // DefaultSampleApp null.
            config.PreviousSampleApp = ps.getString ("DEFAULT_SAMPLE_APP_NAME");
            i = 0;
            // Sample templates live under <SDK
            // root>/<strVersion>/template/apps/application/sample, one folder per sample with its
            // own sources file.
            String strPath = GenUtil.getUpperDir(GenUtil.getEclipseRoot()) + "/" + config.strVersion + "/template/apps/application/sample";
            SampleAppDesc app;
            // Walks the sample folders by index until a valid one has the stored name, or until
            // the folders run out. Each step lists the folder again and parses one sources file,
            // and a file that lacks keys shows its own error dialog.
            while (!config.PreviousSampleApp.isEmpty ())
            {
                app = GetNextAppSample (strPath, i++);
                if (app == null)
                    break;

                // Only a valid descriptor can be chosen. A folder with the stored name whose
                // sources file is invalid is passed over, and the walk goes on.
                if (app.valid && app.Name.compareTo (config.PreviousSampleApp) == 0)
                {
                    config.DefaultSampleApp = app;
                    break;
                }
            }

            strTmp = GetDefaultValue (LineList, "int Gsys_defaultOpAliveCheckTime", false);
            config.nOpAliveCheckTime = GenUtil.StringToNumber (strTmp);                

            strTmp = GetDefaultValue (LineList, "int Gsys_defaultOpInactivityTime", false);
            config.nOpInactivityTime = GenUtil.StringToNumber (strTmp);                

            strTmp = GetDefaultValue (LineList, "int Gsys_defaultOpMaxConnection", false);
            config.nOpMaxConnection = GenUtil.StringToNumber (strTmp);                

            strTmp = GetDefaultValue (LineList, "int Gsys_defaultOpPacketLength", false);
            config.nOpPacketLength = GenUtil.StringToNumber (strTmp);                

            strTmp = GetDefaultValue (LineList, "int Gsys_defaultOpDelimiter1", false);
            config.nOpDelimiter1 = GenUtil.StringToNumber (strTmp);                

            strTmp = GetDefaultValue (LineList, "int Gsys_defaultOpDelimiter2", false);
            config.nOpDelimiter2 = GenUtil.StringToNumber (strTmp);                

            strTmp = GetDefaultValue (LineList, "int Gsys_defaultOpDelimiterProcess", false);
            config.OpDelimiterProcess = Enum_DelimiterProcess.getEnumByDef(strTmp);            
            if (config.OpDelimiterProcess == Enum_DelimiterProcess.None)
            {
            	MessageDialog.openWarning(null, MSG_TITLE, String.format ("Gsys_defaultOpDelimiterProcess is not valid in %s.", FILENAME_SYS_DEFAULT));
            	config.OpDelimiterProcess = Enum_DelimiterProcess.DoNothing;
            }

            strTmp = GetDefaultValue (LineList, "int Gsys_defaultOpForceTransmit", false);
            config.nOpForceTransmit = GenUtil.StringToNumber (strTmp);                

            strTmp = GetDefaultValue (LineList, "int Gsys_defaultOpIgnoreJammedIpEnable", false);
            config.bOpJammedIpEnabled = (GenUtil.StringToNumber (strTmp) != 0);

            strTmp = GetDefaultValue (LineList, "int Gsys_defaultOpAllowDriverControlEnable", false);
            config.bOpAllowDriverControlEnabled = (GenUtil.StringToNumber (strTmp) != 0);

            strTmp = GetDefaultValue (LineList, "int Gsys_defaultOpDelimiter1Enable", false);
            config.bOpDelimiter1Enable = (GenUtil.StringToNumber (strTmp) != 0);

            strTmp = GetDefaultValue (LineList, "int Gsys_defaultOpDelimiter2Enable", false);
            config.bOpDelimiter2Enable = (GenUtil.StringToNumber (strTmp) != 0);

            //Tcps init
            strTmp = GetDefaultValue (LineList, "int Gsys_defaultTcpsLocalPort", false);
            config.nTcpsLocalPort = GenUtil.StringToNumber (strTmp);                

            strTmp = GetDefaultValue (LineList, "int Gsys_defaultTcpsCommandPort", false);
            config.nTcpsCommandPort = GenUtil.StringToNumber (strTmp);                

            config.strTcpcDestIp1 = GetDefaultValue (LineList, "char Gsys_defaultTcpcDestIp1[]", true);
            config.strTcpcDestIp2 = GetDefaultValue (LineList, "char Gsys_defaultTcpcDestIp2[]", true);
            config.strTcpcDestIp3 = GetDefaultValue (LineList, "char Gsys_defaultTcpcDestIp3[]", true);
            config.strTcpcDestIp4 = GetDefaultValue (LineList, "char Gsys_defaultTcpcDestIp4[]", true);

            strTmp = GetDefaultValue (LineList, "int Gsys_defaultTcpcDestPort1", false);
            config.nTcpcDestPort1 = GenUtil.StringToNumber (strTmp);                

            strTmp = GetDefaultValue (LineList, "int Gsys_defaultTcpcDestPort2", false);
            config.nTcpcDestPort2 = GenUtil.StringToNumber (strTmp);                

            strTmp = GetDefaultValue (LineList, "int Gsys_defaultTcpcDestPort3", false);
            config.nTcpcDestPort3 = GenUtil.StringToNumber (strTmp);                

            strTmp = GetDefaultValue (LineList, "int Gsys_defaultTcpcDestPort4", false);
            config.nTcpcDestPort4 = GenUtil.StringToNumber (strTmp);                

            strTmp = GetDefaultValue (LineList, "int Gsys_defaultTcpcLocalPort1", false);
            config.nTcpcLocalPort1 = GenUtil.StringToNumber (strTmp);                

            strTmp = GetDefaultValue (LineList, "int Gsys_defaultTcpcLocalPort2", false);
            config.nTcpcLocalPort2 = GenUtil.StringToNumber (strTmp);                

            strTmp = GetDefaultValue (LineList, "int Gsys_defaultTcpcLocalPort3", false);
            config.nTcpcLocalPort3 = GenUtil.StringToNumber (strTmp);                

            strTmp = GetDefaultValue (LineList, "int Gsys_defaultTcpcLocalPort4", false);
            config.nTcpcLocalPort4 = GenUtil.StringToNumber (strTmp);                

            // Unlike the other enum lookups, an unknown connection value falls back without
            // showing a warning.
            strTmp = GetDefaultValue (LineList, "int Gsys_defaultTcpcConnectionControl", false);
            config.TcpcConnection = Enum_Connection.getEnumByDef (strTmp);
            if (config.TcpcConnection == Enum_Connection.None)
            	config.TcpcConnection = Enum_Connection.Startup_None;

            strTmp = GetDefaultValue (LineList, "int Gsys_defaultUdpLocalListenPort", false);
            config.nUdpLocalListenPort = GenUtil.StringToNumber (strTmp);                

            strTmp = GetDefaultValue (LineList, "int Gsys_defaultUdpDestPort1", false);
            config.nUdpDestPort1 = GenUtil.StringToNumber (strTmp);                

            strTmp = GetDefaultValue (LineList, "int Gsys_defaultUdpDestPort2", false);
            config.nUdpDestPort2 = GenUtil.StringToNumber (strTmp);                

            strTmp = GetDefaultValue (LineList, "int Gsys_defaultUdpDestPort3", false);
            config.nUdpDestPort3 = GenUtil.StringToNumber (strTmp);                

            strTmp = GetDefaultValue (LineList, "int Gsys_defaultUdpDestPort4", false);
            config.nUdpDestPort4 = GenUtil.StringToNumber (strTmp);                

            config.strUdpDestStartIp1 = GetDefaultValue (LineList, "char Gsys_defaultUdpDestStartIp1[]", true);
            config.strUdpDestStartIp2 = GetDefaultValue (LineList, "char Gsys_defaultUdpDestStartIp2[]", true);
            config.strUdpDestStartIp3 = GetDefaultValue (LineList, "char Gsys_defaultUdpDestStartIp3[]", true);
            config.strUdpDestStartIp4 = GetDefaultValue (LineList, "char Gsys_defaultUdpDestStartIp4[]", true);

            config.strUdpDestEndIp1   = GetDefaultValue (LineList, "char Gsys_defaultUdpDestEndIp1[]", true);
            config.strUdpDestEndIp2   = GetDefaultValue (LineList, "char Gsys_defaultUdpDestEndIp2[]", true);
            config.strUdpDestEndIp3   = GetDefaultValue (LineList, "char Gsys_defaultUdpDestEndIp3[]", true);
            config.strUdpDestEndIp4   = GetDefaultValue (LineList, "char Gsys_defaultUdpDestEndIp4[]", true);

            config.strPairMasterDestIp = GetDefaultValue (LineList, "char Gsys_defaultPairMasterDestIp[]", true);
            strTmp = GetDefaultValue (LineList, "int Gsys_defaultPairMasterDestPort", false);
            config.nPairMasterDestPort = GenUtil.StringToNumber (strTmp);                

            strTmp = GetDefaultValue (LineList, "int Gsys_defaultPairSlavePort", false);
            config.nPairSlavePort = GenUtil.StringToNumber (strTmp);                

            strTmp = GetDefaultValue (LineList, "int Gsys_defaultEmodemPort", false);
            config.nEtherPort = GenUtil.StringToNumber (strTmp);                

            strTmp = GetDefaultValue (LineList, "int Gsys_defaultScmEnable", false);
            config.bScmEnable = (GenUtil.StringToNumber (strTmp) != 0);

            strTmp = GetDefaultValue (LineList, "int Gsys_defaultScmPort", false);
            config.nScmPort = GenUtil.StringToNumber (strTmp);                

            strTmp = GetDefaultValue (LineList, "int Gsys_defaultScmTrigger", false);
            config.ScmMode = Enum_ScmTriggerMode.getEnumByDef(strTmp);
            if (config.ScmMode == Enum_ScmTriggerMode.None)
            {
            	MessageDialog.openWarning(null, MSG_TITLE, String.format ("Gsys_defaultScmTrigger is not valid in %s.", FILENAME_SYS_DEFAULT));
            	config.ScmMode = Enum_ScmTriggerMode.HwTrigger;
            }

            strTmp = GetDefaultValue (LineList, "char Gsys_defaultScmCh1", false);
            config.nScmCh1 = GenUtil.StringToNumber (strTmp);                

            strTmp = GetDefaultValue (LineList, "char Gsys_defaultScmCh2", false);
            config.nScmCh2 = GenUtil.StringToNumber (strTmp);                

            strTmp = GetDefaultValue (LineList, "char Gsys_defaultScmCh3", false);
            config.nScmCh3 = GenUtil.StringToNumber (strTmp);                

            strTmp = GetDefaultValue (LineList, "int Gsys_defaultScmHwDio", false);
            // (char) keeps only the low 16 bits, read as unsigned: -1 becomes 65535.
            config.nScmHwDio = (char)GenUtil.StringToNumber (strTmp);

            strTmp = GetDefaultValue (LineList, "int Gsys_defaultScmHwTrigger", false);
            config.nScmHwTrigger = (char)GenUtil.StringToNumber (strTmp);

            strTmp = GetDefaultValue (LineList, "u_long Gsys_defaultScmTimeout", false);
            // The timeout also passes through (char). 3000 stays 3000, while 70000 would read as
            // 70000 - 65536 = 4464.
            config.lScmTimeout = (char)GenUtil.StringToNumber (strTmp);

            //DIO 0
            strTmp = GetDefaultValue (LineList, "int Gsys_defaultE1Dio0PinFunc", false);
            config.D0PinFunc = Enum_DioFunc.getEnumByDef(strTmp);            
            // getEnumByDef may return any Enum_DioFunc, so each pin is checked against its own
            // allowed set instead of a single None value.
            if (
            	 (config.D0PinFunc != Enum_DioFunc.RTS) &&
            	 (config.D0PinFunc != Enum_DioFunc.DO) &&
            	 (config.D0PinFunc != Enum_DioFunc.EN485))
            {
            	MessageDialog.openWarning(null, MSG_TITLE, String.format ("Gsys_defaultE1Dio0PinFunc is not valid in %s.", FILENAME_SYS_DEFAULT));
            	config.D0PinFunc = Enum_DioFunc.RTS;
            }

            //DIO1
            strTmp = GetDefaultValue (LineList, "int Gsys_defaultE1Dio1PinFunc", false);
            config.D1PinFunc = Enum_DioFunc.getEnumByDef(strTmp);            
            if (
             	(config.D1PinFunc != Enum_DioFunc.SWRESET) &&
             	(config.D1PinFunc != Enum_DioFunc.DIO) &&
             	(config.D1PinFunc != Enum_DioFunc.DTR) &&
             	(config.D1PinFunc != Enum_DioFunc.EN485))
            {
            	MessageDialog.openWarning(null, MSG_TITLE, String.format ("Gsys_defaultE1Dio1PinFunc is not valid in %s.", FILENAME_SYS_DEFAULT));
            	config.D1PinFunc = Enum_DioFunc.SWRESET;
            }

            //DIO2
            strTmp = GetDefaultValue (LineList, "int Gsys_defaultE1Dio2PinFunc", false);
            config.D2PinFunc = Enum_DioFunc.getEnumByDef(strTmp);            
            if (
            	(config.D2PinFunc != Enum_DioFunc.CTS) &&
            	(config.D2PinFunc != Enum_DioFunc.DI) &&
            	(config.D2PinFunc != Enum_DioFunc.DSR))
            {
            	MessageDialog.openWarning(null, MSG_TITLE, String.format ("Gsys_defaultE1Dio2PinFunc is not valid in %s.", FILENAME_SYS_DEFAULT));
            	config.D2PinFunc = Enum_DioFunc.CTS;
            }

            //DIO 0 Mode
            strTmp = GetDefaultValue (LineList, "int Gsys_defaultDio0Mode", false);
            config.D0Mode = Enum_DioMode.getEnumByDef(strTmp);            
            if (config.D0Mode == Enum_DioMode.None)
            {
            	MessageDialog.openWarning(null, MSG_TITLE, String.format ("Gsys_defaultDio0Mode is not valid in %s.", FILENAME_SYS_DEFAULT));
            	config.D0Mode = Enum_DioMode.Input;
            }

            //DIO 1 Mode
            strTmp = GetDefaultValue (LineList, "int Gsys_defaultDio1Mode", false);
            config.D1Mode = Enum_DioMode.getEnumByDef(strTmp);            
            if (config.D1Mode == Enum_DioMode.None)
            {
            	MessageDialog.openWarning(null, MSG_TITLE, String.format ("Gsys_defaultDio1Mode is not valid in %s.", FILENAME_SYS_DEFAULT));
            	config.D1Mode = Enum_DioMode.Input;
            }

            //DIO 2 Mode
            strTmp = GetDefaultValue (LineList, "int Gsys_defaultDio2Mode", false);
            config.D2Mode = Enum_DioMode.getEnumByDef(strTmp);            
            if (config.D2Mode == Enum_DioMode.None)
            {
            	MessageDialog.openWarning(null, MSG_TITLE, String.format ("Gsys_defaultDio2Mode is not valid in %s.", FILENAME_SYS_DEFAULT));
            	config.D2Mode = Enum_DioMode.Input;
            }

            //DIO 3 Mode
            strTmp = GetDefaultValue (LineList, "int Gsys_defaultDio3Mode", false);
            config.D3Mode = Enum_DioMode.getEnumByDef(strTmp);            
            if (config.D3Mode == Enum_DioMode.None)
            {
            	MessageDialog.openWarning(null, MSG_TITLE, String.format ("Gsys_defaultDio3Mode is not valid in %s.", FILENAME_SYS_DEFAULT));
            	config.D3Mode = Enum_DioMode.Input;
            }

            //DIO 0 State
            strTmp = GetDefaultValue (LineList, "int Gsys_defaultDio0State", false);
            config.D0State = Enum_DioState.getEnumByDef(strTmp);            
            if (config.D0State == Enum_DioState.None)
            {
            	MessageDialog.openWarning(null, MSG_TITLE, String.format ("Gsys_defaultDio0State is not valid in %s.", FILENAME_SYS_DEFAULT));
            	config.D0State = Enum_DioState.Low;
            }

            //DIO 1 State
            strTmp = GetDefaultValue (LineList, "int Gsys_defaultDio1State", false);
            config.D1State = Enum_DioState.getEnumByDef(strTmp);            
            if (config.D1State == Enum_DioState.None)
            {
            	MessageDialog.openWarning(null, MSG_TITLE, String.format ("Gsys_defaultDio1State is not valid in %s.", FILENAME_SYS_DEFAULT));
            	config.D1State = Enum_DioState.Low;
            }

            //DIO 2 State
            strTmp = GetDefaultValue (LineList, "int Gsys_defaultDio2State", false);
            config.D2State = Enum_DioState.getEnumByDef(strTmp);            
            if (config.D2State == Enum_DioState.None)
            {
            	MessageDialog.openWarning(null, MSG_TITLE, String.format ("Gsys_defaultDio2State is not valid in %s.", FILENAME_SYS_DEFAULT));
            	config.D2State = Enum_DioState.Low;
            }

            //DIO 3 State
            strTmp = GetDefaultValue (LineList, "int Gsys_defaultDio3State", false);
            config.D3State = Enum_DioState.getEnumByDef(strTmp);            
            if (config.D3State == Enum_DioState.None)
            {
            	MessageDialog.openWarning(null, MSG_TITLE, String.format ("Gsys_defaultDio3State is not valid in %s.", FILENAME_SYS_DEFAULT));
            	config.D3State = Enum_DioState.Low;
            }

            strTmp = GetDefaultValue (LineList, "int Gsys_defaultDioTcpPort", false);
            config.nDioTcpPort = GenUtil.StringToNumber (strTmp);                

            strTmp = GetDefaultValue (LineList, "int Gsys_defaultE1DioExTrigger", false);
            config.bE1ExTriggerEnabled = (GenUtil.StringToNumber (strTmp) != 0);

            //Serial part
            strTmp = GetDefaultValue (LineList, "int Gsys_defaultSerialBaudrate", false);
            // The serial lookups report an unknown value with null, while the DIO mode, DIO state,
            // delimiter and trigger lookups above report it with None.
            config.serialBaudrate = Enum_SerialBaudrate.getEnumByDef (strTmp);
            if (config.serialBaudrate == null)
            {
            	MessageDialog.openWarning(null, MSG_TITLE, String.format ("Gsys_defaultSerialBaudrate is not valid in %s.", FILENAME_SYS_DEFAULT));
            	config.serialBaudrate= Enum_SerialBaudrate.BAUD_115200;
            }

            //The data bit
            strTmp = GetDefaultValue (LineList, "int Gsys_defaultSerialDatabits", false);
            config.serialDataBit = Enum_SerialDataBit.getEnumByDef (strTmp);
            if (config.serialDataBit == null)
            {
            	MessageDialog.openWarning(null, MSG_TITLE, String.format ("Gsys_defaultSerialDatabits is not valid in %s.", FILENAME_SYS_DEFAULT));
            	config.serialDataBit= Enum_SerialDataBit.DATA_BITS_8;
            }

            //The stop bit
            strTmp = GetDefaultValue (LineList, "int Gsys_defaultSerialStopbits", false);
            config.serialStopBit = Enum_SerialStopBit.getEnumByDef (strTmp);
            if (config.serialStopBit == null)
            {
            	MessageDialog.openWarning(null, MSG_TITLE, String.format ("Gsys_defaultSerialStopbits is not valid in %s.", FILENAME_SYS_DEFAULT));
            	config.serialStopBit= Enum_SerialStopBit.STOP_BITS_1;
            }

            //The parity
            strTmp = GetDefaultValue (LineList, "int Gsys_defaultSerialParity", false);
            config.serialParity = Enum_SerialParity.getEnumByDef (strTmp);
            if (config.serialParity == null)
            {
            	MessageDialog.openWarning(null, MSG_TITLE, String.format ("Gsys_defaultSerialParity is not valid in %s.", FILENAME_SYS_DEFAULT));
            	config.serialParity= Enum_SerialParity.PARITY_NONE;
            }

            //The flow control
            strTmp = GetDefaultValue (LineList, "int Gsys_defaultSerialFlowCtrl", false);
            config.serialFlowControl = Enum_SerialFlowControl.getEnumByDef (strTmp);
            if (config.serialFlowControl == null)
            {
            	MessageDialog.openWarning(null, MSG_TITLE, String.format ("Gsys_defaultSerialFlowCtrl is not valid in %s.", FILENAME_SYS_DEFAULT));
            	config.serialFlowControl= Enum_SerialFlowControl.None;
            }

            //The fifo
            strTmp = GetDefaultValue (LineList, "int Gsys_defaultSerialFIFO", false);
            config.serialFifo = Enum_SerialFifo.getEnumByDef (strTmp);
            if (config.serialFifo == null)
            {
            	MessageDialog.openWarning(null, MSG_TITLE, String.format ("Gsys_defaultSerialFIFO is not valid in %s.", FILENAME_SYS_DEFAULT));
            	config.serialFifo= Enum_SerialFifo.Disable;
            }

            //The serial interface
            strTmp = GetDefaultValue (LineList, "int Gsys_defaultSerialInterface", false);
            config.serialInterface = Enum_SerialInterface.getEnumByDef (strTmp);
            if (config.serialInterface == null)
            {
            	MessageDialog.openWarning(null, MSG_TITLE, String.format ("Gsys_defaultSerialInterface is not valid in %s.", FILENAME_SYS_DEFAULT));
            	config.serialInterface= Enum_SerialInterface.RS232;
            }

        }
        catch (IOException e)	{
            // Only the failed sys_default.c read ends here. Fields read before it keep their
            // values, and the rest keep the defaults.
            e.printStackTrace();
        }

        return config;
    }

    /**
     * Returns the value of the first line that starts with "#define DefName", compared without
     * regard to case after trimming, turning tabs into spaces and collapsing runs of spaces. The
     * value is the rest of that normalised line, trimmed, with every double quote removed when
     * bIsQuote is set. Spaces inside the value collapse too. Returns null when no line matches.
     * Example: "#define\tABC   \"x y\"" gives "x y" with bIsQuote set.
     */
    public static String GetDefineString (ArrayList <String> LineList, String DefName, boolean bIsQuote)	{
        int i;
        int nIndex;
        int nSize;
        String strOp;
        String strToken;
        String strRet;
        String aLine;

        strRet = null;
        nSize = LineList.size ();
        strToken = "#define " + DefName;
        strToken = strToken.toUpperCase ();

        for (i = 0; i < nSize; i++)	{
            aLine = LineList.get (i);

            aLine = aLine.trim ();
            strOp = aLine;
            strOp = strOp.replace ("\t", " ");
            do	{
                aLine = strOp;
                strOp = aLine.replace ("  ", " ");
            }
            while (strOp.compareTo (aLine) != 0);

            // The value is cut from the normalised line, not from its upper-cased copy, so its
            // case is kept.
            strOp = aLine;
            strOp = strOp.toUpperCase ();

            nIndex = strOp.indexOf (strToken);
            if (nIndex == 0) 	{
                aLine = aLine.substring (strToken.length ());
                strRet = aLine.trim ();

                if (bIsQuote)
                    strRet = strRet.replace ("\"", "");
                break;
            }
        }

        return strRet;
    }

    /**
     * Same lookup as GetDefaultValue: after normalising, the line must start with "DefName = ",
     * semicolons are dropped, and quotes are removed when asked. It differs only in returning null
     * instead of "" when nothing matches.
     */
    public static String GetCharString (ArrayList <String> LineList, String DefName, boolean bIsQuote)	{
        int i;
        int nIndex;
        int nSize;
        String strOp;
        String strToken;
        String strRet;
        String aLine;

        strRet = null;
        nSize = LineList.size ();
        strToken = DefName + " = ";
        strToken = strToken.toUpperCase ();

        for (i = 0; i < nSize; i++)	{
            aLine = LineList.get (i);

            aLine = aLine.trim ();
            strOp = aLine;
            strOp = strOp.replace ("\t", " ");
            do	{
                aLine = strOp;
                strOp = aLine.replace ("  ", " ");
            }
            while (strOp.compareTo (aLine) != 0);

            strOp = aLine;
            strOp = strOp.toUpperCase ();

            nIndex = strOp.indexOf (strToken);
            if (nIndex == 0) 	{
                aLine = aLine.substring (strToken.length ());
                aLine = aLine.replace (";", "");
                strRet = aLine.trim ();

                if (bIsQuote)
                    strRet = strRet.replace ("\"", "");
                break;
            }
        }

        return strRet;
    }

    // Modify project Makefile
    public static boolean ModifyMakefile (MiiNePortConfig 		config)	{
        int 			i, j;
        int 			nSize; 		// loop
        String 			strTmp, strOp; //tmp
        String 			aLine = null; 		// current line String

        ArrayList <String> 	LineList = null;
        Enum_ProgramType[] 	SelectedProgram;

        SelectedProgram = config.arraySelectProgram;

        // Rewrites the first SUBDIR := line of the project Makefile. The new line lists apps,
        // apps/application and userapps first, then the strObj of each selected type with an
        // entry, then every other name that was on the line. Every known type's strObj is removed
        // from the old names first, so deselected types drop off. Returns false when there is no
        // SUBDIR line. A failed read or write throws from Assert.isTrue(false).
        String strPathName = config.strProjectLocation + "/" + 
                config.strProjectName + "/" + "Makefile";

        // read file
        try	{
            LineList = FileUtils.getFileContent (strPathName);
        }
        catch (IOException e)	{
            e.printStackTrace();
            Assert.isTrue (false);
            return false;
        }

        // change Makefile content
        nSize = LineList.size();

        // The match ignores case and every space and tab, so "subdir :=" and "SUBDIR\t:=x" both
        // count. The break leaves i and aLine on that line.
        for (i = 0; i < nSize; i++)	{
            aLine = LineList.get(i);

            //strOp
            strTmp = "SUBDIR:=";
            strTmp = strTmp.toUpperCase ();
            strOp = aLine.trim ();
            strOp = strOp.toUpperCase ();

            strOp = strOp.replace (" ", "");
            strOp = strOp.replace ("\t", "");
            if (strOp.indexOf(strTmp) == 0)	{
                break;
            }
        }

        // i equals nSize only when the loop found no SUBDIR line, and then the file is left
        // unwritten.
        if (i != nSize)	{
            strOp = aLine;
            strOp = strOp.replace ("\t", " ");
            // Padding ":=" lets the prefix "SUBDIR :=" come off in one piece once the space runs
            // collapse. Example: "SUBDIR\t:=apps  foo" becomes "SUBDIR := apps foo", and then "
            // apps foo".
            strOp = strOp.replace (":=", " := ");
            strOp = strOp.replace ("\n", "");
            strOp = strOp.replace ("\r", "");

            do	{
                strTmp = strOp;
                strOp = strTmp.replace ("  ", " ");
            }
            while (strOp.compareTo(strTmp) != 0);

            strOp = strOp.replace ("SUBDIR :=", "");
            // The trailing space puts a space on both sides of every name, which the " %s "
            // replacements need. Example: " apps foo " loses " apps " and becomes " foo ".
            strOp += " ";

            for (Enum_ProgramType type : Enum_ProgramType.values ())
                strOp = strOp.replace (String.format (" %s ", type.strObj), " ");
            strOp = strOp.replace (" apps ", " ");
            strOp = strOp.replace (" apps/application ", " ");
            strOp = strOp.replace (" userapps ", " ");

            do	{
                strTmp = strOp;
                strOp = strTmp.replace ("  ", " ");
            }
            while (strOp.compareTo (strTmp) != 0);

            // Example: the leftover names are " foo " and one selected type has strObj "bar". The
            // result is "SUBDIR\t:= apps apps/application userapps bar foo " followed by CR LF.
            aLine = "SUBDIR\t:=";
            aLine += " apps apps/application userapps";

            for (j = 0; j < SelectedProgram.length; j++)
            {
                if (SelectedProgram[j] == null)
                    break;
                final Enum_ProgramType Program = SelectedProgram[j];

                if (!Program.strEntry.isEmpty ()) 	{
                    // indexOf is a substring test, so a strObj that already appears anywhere in
                    // the line, even inside a longer name, is not added again.
                    if (aLine.indexOf (Program.strObj) == -1)	{
                        aLine += " " + Program.strObj;
                    }
                }
            }

            aLine += strOp;
            aLine += "\r\n";
            LineList.set(i, aLine);

            try	{
                FileUtils.setFileContent (LineList, strPathName);
            }

            catch (IOException e)	{
                e.printStackTrace();
                Assert.isTrue (false);
                return false;
            }
        }
        else	{
            return false;
        }

        return true;
    }

    /**
     * Sets SDK_PATH, MODEL and PROJECT_NAME in the project's Makefile.defs through
     * SetMakefileValue, then writes the file back. PROJECT_NAME gets underscores for spaces, so
     * "My App" becomes "My_App". A failed read or write throws from Assert.isTrue(false) before
     * false can be returned.
     */
    public static boolean ModifyMakefileDef (MiiNePortConfig 		config)	{
        String FileName;
        ArrayList <String> LineList;
        FileName = config.strProjectLocation + "/" + config.strProjectName + "/Makefile.defs"; 

        try	{
            String strDriver = null;
            LineList = FileUtils.getFileContent(FileName);

            String strTmp = GenUtil.getEclipseRoot();
            // Backslashes become slashes first, so the ":/" test and lastIndexOf('/') below also
            // work on Windows-style paths.
            strTmp = strTmp.replace ('\\', '/');

            strTmp = strTmp.substring (0, strTmp.lastIndexOf ('/'));

            // Turns the SDK directory, which is the Eclipse root minus its last path segment, into
            // a Cygwin path. Example: "C:\sdk\eclipse" becomes "C:/sdk". The drive part "C:/" is
            // cut off and lower-cased to "c", giving "/cygdrive/c/sdk/<strVersion>". A root with no
            // drive letter followed by ":/" is kept as it is: "/opt/sdk/eclipse" gives
            // "/opt/sdk/<strVersion>".
            int nIndex = strTmp.indexOf (":/");
            if (nIndex == -1)
                strTmp = String.format ("%s/%s", strTmp, config.strVersion);
            else	{
                strDriver = strTmp.substring (0, nIndex + 2);

                strTmp = strTmp.replace (strDriver, "");
                strDriver = strDriver.substring (0, 1).toLowerCase ();

                strTmp = String.format ("/cygdrive/%s/%s/%s", strDriver, strTmp, config.strVersion);
            }

            SetMakefileValue (LineList, "SDK_PATH", strTmp);
            SetMakefileValue (LineList, "MODEL", config.Platform.strDef);
            SetMakefileValue (LineList, "PROJECT_NAME", config.strProjectName.replace (" ", "_"));
            FileUtils.setFileContent (LineList, FileName);
        } catch (IOException e) {
            e.printStackTrace();
            Assert.isTrue (false);
            
            return false;
        }


        return true;
    }

    /**
     * Replaces the first line that starts with Name once it is trimmed, upper-cased and its space
     * runs collapsed, writing "Name = Value" with CR LF. Since only the start is compared, a
     * longer variable that begins with Name also matches if it comes first. Nothing is added when
     * no line matches. Example: Name "MODEL" turns "model\t:= x" into "MODEL = " followed by
     * Value.
     */
    public static void SetMakefileValue (ArrayList <String> LineList, String Name, String Value)
    {
        int nSize, nIndex;
        String aLine, strToken, strNew;

        nSize = LineList.size ();

        strToken = Name;
        strToken = strToken.toUpperCase ();

        nIndex = 0;

        for (int i = 0; i < nSize; i++)	{
            aLine = LineList.get (i);
            aLine = aLine.trim ();
            aLine = aLine.toUpperCase ();

            strNew = aLine;
            strNew = strNew.replace ("\t", " ");
            do	{
                aLine = strNew;
                strNew = aLine.replace ("  ", " ");
            }
            while (strNew.compareTo (aLine) != 0);

            nIndex = aLine.indexOf(strToken);
            if (nIndex == 0) 	{
                aLine = Name;

                aLine += " = ";
                aLine += Value;

                aLine += "\r\n";
                LineList.set(i, aLine);
                break;
            }
        }
    }

    // Modify miine_apps.h file
    public static boolean ModifyMiiNeApps (MiiNePortConfig 		config)	{
        // Writes the whole config into the project, in this order. The platform #define goes to
        // include/miine_apps.h. The init calls and includes go through gen. Every Gsys_ value goes
        // to sys_default.c. The preference file is saved last. A failed preference load or save
        // shows a dialog and returns false. A failed read or write of the header or of
        // sys_default.c throws from Assert.isTrue(false). Steps already done stay done when a
        // later one fails.
        String FileName;
        String strTmp; 		// current item string
        int		i, j; 	// loop value
        boolean bFlag = false;

        ArrayList <String> LineList;

        File dotSettings = null;

        //Get ProjectRoot location
        if (config.bIsNewProject)
        {
            // For a new project the .settings path comes from location and name. Otherwise it
            // comes from the active project's location, which must then be the project being
            // written.
            dotSettings = new File (config.strProjectLocation + "/" + config.strProjectName + "/.settings");
        }
        else
        {
            IProject project = GenUtil.getActiveProject ();
            dotSettings = new File (project.getLocation().toString () + "/.settings");
        }

        if (!dotSettings.exists ())
            dotSettings.mkdir ();

        PreferenceStore ps = new PreferenceStore (dotSettings.toString () + "/com.peldara.miineportsdk.project.prefs");
        try {
            // load throws when the preference file does not exist, so the file must already be in
            // .settings before this runs.
            ps.load ();
        } catch (IOException e) {
            e.printStackTrace ();
            MessageDialog.openError(null, MSG_TITLE, "Error: Failed to load preference store @ ModifyMiiNeApps.");
            return false;
        }

        FileName = config.strProjectLocation + "/" + config.strProjectName + "/include/" + FILENAME_MIINE_APPS;
        // Modify FILENAME_MIINE_APPS file

        try	{
            LineList = FileUtils.getFileContent(FileName);

            // The version keys are reset to 1.0.0 on every call, whatever they held before.
            ps.setValue ("MAJOR_VERSION", 1);
            ps.setValue ("MINOR_VERSION", 0);
            ps.setValue ("REVISION_VERSION", 0);
            ps.setValue ("MIINEPORT_PROJECT_NAME", config.strProjectName);
            SetDefineValue (LineList, "MIINEPORT_PLATFORM", config.Platform.strDef, false);

            ps.setValue ("MIINEPORT_VERSION", config.strVersion);

            FileUtils.setFileContent (LineList, FileName);
        }
        catch (IOException e)	{
            e.printStackTrace();
            Assert.isTrue (false);
            return false;
        }

        {	// Modify miine_apps.c
            SourceTools.miine_apps_gen gen = new SourceTools.miine_apps_gen(
                    config.strProjectLocation + "/" + config.strProjectName +
                    "/apps/miine_apps.c");
            // Index i walks arrayProgramType but is bounded by arraySelectProgram's length.
            // arraySelectProgram must therefore be exactly as long as arrayProgramType, as
            // ReadConfigProgram makes it: shorter would skip the last types, and longer would
            // index past the end of arrayProgramType. The inner loop looks for the type among the
            // selected ones, up to the first null.
            for (i = 0; i < config.arraySelectProgram.length; i++)	{
                // find the selected program
                bFlag = false;

                for (j = 0; j < config.arraySelectProgram.length; j++)	{
                    if (config.arraySelectProgram[j] == null)
                        break;

                    // A selected type gets its preference flag set to true. If it has an init
                    // function, its "Entry();" call and strInclude are added to AppsInitEntry.
                    // SNMPAgent and CLI also set their WIZARD_ flags.
                    if (arrayProgramType[i] == config.arraySelectProgram[j])	{
                        ps.setValue (config.arraySelectProgram[j].strDef, true);
                        if (config.arraySelectProgram[j] == Enum_ProgramType.SNMPAgent) {
                            ps.setValue ("WIZARD_SNMP_ENABLE", true);
                        } else if (config.arraySelectProgram[j] == Enum_ProgramType.CLI) {
                            ps.setValue ("WIZARD_CLI_ENABLE", true);
                        }

                        bFlag = true;
                        if (!config.arraySelectProgram[j].strEntry.isEmpty ()) 	{
                            gen.addFunctionCode(AppsInitEntry, config.arraySelectProgram[j].strEntry + "();");
                            gen.addFunctionInc(AppsInitEntry, config.arraySelectProgram[j].strInclude);
                        }

                        break;
                    }
                }

                // An unselected type gets the opposite: its flag set to false and its call and
                // include removed, so running this again after a type is deselected takes it back
                // out.
                if (!bFlag)
                {
                    ps.setValue (arrayProgramType[i].strDef, false);
                    if (arrayProgramType[i] == Enum_ProgramType.SNMPAgent) {
                        ps.setValue ("WIZARD_SNMP_ENABLE", false);
                    } else if (arrayProgramType[i] == Enum_ProgramType.CLI) {
                        ps.setValue ("WIZARD_CLI_ENABLE", false);
                    }

                    if (!arrayProgramType[i].strEntry.isEmpty ()) {
                        gen.removeFunctionCode(AppsInitEntry, arrayProgramType[i].strEntry + "();");
                        gen.removeFunctionInc(AppsInitEntry, arrayProgramType[i].strInclude);
                    }
                }

            }

            //OpMode
            String strEntry = ps.getString ("OMP_APP_ENTRY");
            // The previous application's call and include lines are kept in the preferences. The
            // includes are stored as one string starting with a comma, e.g. ",#include
            // <apps/a.h>,#include <apps/b.h>". Scanner skips the leading comma when splitting it.
            String strIncludeSet = ps.getString ("OMP_APP_INCLUDE");

            strTmp = ps.getString ("DEFAULT_OP_MODE");

            // Runs only when a mode was stored before and differs from the current one. On a first
            // run nothing is stored, so neither branch runs and no op-mode call is added here.
            if (!strTmp.isEmpty () && (strTmp != null) && (config.DefaultOpMode.strName.compareTo (strTmp) != 0))
            {
                //Op mode changed: remove the previous entry and includes
                if (!strEntry.isEmpty ())
                    gen.removeFunctionCode(AppsInitEntry, strEntry);

                if (!strIncludeSet.isEmpty ())
                {
                    Scanner scLine = new Scanner (strIncludeSet).useDelimiter (",");
                    while (scLine.hasNext ())
                    {
                        String s = scLine.next ();
                        gen.removeFunctionInc(AppsInitEntry, s);
                    }
                }

                strIncludeSet = "";

                // Sample includes are passed as "#include <apps/NAME>", one per listInc entry, and
                // the call as a tab, Entry and "();". DefaultSampleApp must be non-null in
                // SampleApps mode.
                if (config.DefaultOpMode == Enum_OpMode.SampleApps)
                {
                    for (Iterator<String> it = config.DefaultSampleApp.listInc.iterator(); it.hasNext(); )
                    {
                        String strInclude = "#include <apps/" + it.next() + ">";
                        gen.addFunctionInc(AppsInitEntry, strInclude.trim ());

                        strIncludeSet += "," + strInclude.trim ();
                    }

                    strEntry = "\t" + config.DefaultSampleApp.Entry + "();";
                }
                else
                {
                    // For any other mode, the first listOpMode entry whose OpMode equals the
                    // mode's strDef supplies the include lines and the entry name.
                    for (SampleAppDesc ap: config.listOpMode)
                    {
                        if (ap.OpMode.compareTo (config.DefaultOpMode.strDef) != 0)
                            continue;

                        for (Iterator<String> it = ap.listInc.iterator(); it.hasNext(); )
                        {
                            String strInclude = "#include <apps/" + it.next() + ">";
                            gen.addFunctionInc(AppsInitEntry, strInclude.trim ());

                            strIncludeSet += "," + strInclude.trim ();
                        }

                        strEntry = "\t" + ap.Entry + "();";
                        break;
                    }
                }

                // The call is passed trimmed. That is the same text saved to OMP_APP_ENTRY below,
                // so a later removal names exactly what was added.
                gen.addFunctionCode(AppsInitEntry, strEntry.trim ());
            }
            else
            {
                // With the mode unchanged or never stored, only a changed sample name replaces the
                // application, using the same steps as above. DefaultSampleApp must be non-null
                // whenever a sample name is stored.
                strTmp = ps.getString ("DEFAULT_SAMPLE_APP_NAME");
                if ((strTmp != null) && (!strTmp.isEmpty()) && (config.DefaultSampleApp.Name.compareTo(strTmp) != 0))
                {
                    //Sample application changed: remove the previous entry and includes
                    if (!strEntry.isEmpty ())
                        gen.removeFunctionCode(AppsInitEntry, strEntry);

                    if (!strIncludeSet.isEmpty ())
                    {
                        Scanner scLine = new Scanner (strIncludeSet).useDelimiter (",");
                        while (scLine.hasNext ())
                        {
                            String s = scLine.next ();
                            gen.removeFunctionInc(AppsInitEntry, s);
                        }
                    }

                    if (config.DefaultOpMode == Enum_OpMode.SampleApps)
                    {
                        for (Iterator<String> it = config.DefaultSampleApp.listInc.iterator(); it.hasNext(); )
                        {
                            String strInclude = "#include <apps/" + it.next() +">";
                            gen.addFunctionInc(AppsInitEntry, strInclude.trim ());

                            strIncludeSet +=  "," + strInclude.trim();
                        }

                        strEntry = "\t" + config.DefaultSampleApp.Entry + "();";
                    }
                    else
                    {
                        for (SampleAppDesc ap: config.listOpMode)
                        {
                            if (ap.OpMode.compareTo (config.DefaultOpMode.strDef) != 0)
                                continue;

                            for (Iterator<String> it = ap.listInc.iterator(); it.hasNext(); )
                            {
                                String strInclude = "#include <apps/" + it.next() + ">";
                                gen.addFunctionInc(AppsInitEntry, strInclude.trim ());

                                strIncludeSet +=  "," + strInclude.trim();
                            }

                            strEntry = "\t" + ap.Entry + "();";
                            break;
                        }
                    }

                    gen.addFunctionCode(AppsInitEntry, strEntry.trim ());
                }
            }


            // Saved in every case, changed or not, so the next call knows which call and which
            // includes to remove.
            ps.setValue ("OMP_APP_ENTRY", strEntry.trim ());
            ps.setValue ("OMP_APP_INCLUDE", strIncludeSet);
        }

        FileName = config.strProjectLocation + "/" + config.strProjectName + "/" + FILENAME_SYS_DEFAULT;
        // Modify FILENAME_SYS_DEFAULT file

        try	{
            LineList = FileUtils.getFileContent(FileName);
            // Each SetDefaultValue call rewrites, or appends, one "Type Name = value;" line:
            // quoted for char arrays, bare for numbers and enum strDef values.
            SetDefaultValue (LineList, "char", "Gsys_apName[]", config.strProjectName, true);

            // Get device name, @@System
            SetDefaultValue (LineList, "char", "Gsys_deviceName[]", config.strDeviceName, true);
            SetDefaultValue (LineList, "char", "Gsys_defaultIpConfig", config.IpConfig.strDef, false);

            SetDefaultValue (LineList, "char", "Gsys_defaultIp[]", config.strIPAddress, true);
            SetDefaultValue (LineList, "char", "Gsys_defaultNetmask[]", config.strNetMask, true);
            SetDefaultValue (LineList, "char", "Gsys_defaultGateway[]", config.strGateway, true);
            SetDefaultValue (LineList, "char", "Gsys_defaultDnsServer1[]", config.strDnsServer1, true);
            SetDefaultValue (LineList, "char", "Gsys_defaultDnsServer2[]", config.strDnsServer2, true);

            //Web part
            SetDefaultValue (LineList, "int", "Gsys_defaultWebHttpPort", String.valueOf (config.nWebHttpPort), false);
            SetDefaultValue (LineList, "int", "Gsys_defaultWebConnection", String.valueOf (config.nWebConnection), false);
            SetDefaultValue (LineList, "int", "Gsys_defaultWebSessionTimeout", String.valueOf (config.nWebSessionTimeout), false);
            SetDefaultValue (LineList, "int", "Gsys_defaultWebKeepAliveTimeout", String.valueOf (config.nWebKeepAliveTimeout), false);

            //CLI part
            SetDefaultValue (LineList, "int", "Gsys_defaultCliTelnetPort", String.valueOf (config.nCliTelnetPort), false);

            //SNMP part
            SetDefaultValue (LineList, "int", "Gsys_defaultSnmpVersion", String.valueOf (config.lSnmpVersion), false);
            SetDefaultValue (LineList, "char", "Gsys_defaultSnmpReadCommunity[]", config.strSnmpReadCommunity, true);
            SetDefaultValue (LineList, "char", "Gsys_defaultSnmpWriteCommunity[]", config.strSnmpWriteCommunity, true);
            SetDefaultValue (LineList, "char", "Gsys_defaultSnmpDescription[]", config.strSnmpDescriptor, true);
            SetDefaultValue (LineList, "char", "Gsys_defaultSnmpContact[]", config.strSnmpContact, true);
            SetDefaultValue (LineList, "char", "Gsys_defaultSnmpName[]", config.strSnmpName, true);
            SetDefaultValue (LineList, "char", "Gsys_defaultSnmpLocation[]", config.strSnmpLocation, true);
            SetDefaultValue (LineList, "int", "Gsys_defaultSnmpService", Integer.toString (config.nSnmpService), false);

            // The OID array's element count goes into Gsys_defaultSnmpOidLen: "4.7.9" writes
            // {4,7,9} and a length of 3. The count is 0 when the line had to be appended, and also
            // when the value is not numbers and dots.
            i = SetDefaultValueWithArray (LineList, "u_long", "Gsys_defaultSnmpOid[]", config.strSnmpOid, ".", false);
            SetDefaultValue (LineList, "int", "Gsys_defaultSnmpOidLen", Integer.toString (i), false);

            //NTP part
            SetDefaultValue (LineList, "char", "Gsys_defaultNtpTimeServer1[]", config.strNTPCServerName1, true);
            SetDefaultValue (LineList, "char", "Gsys_defaultNtpTimeServer2[]", config.strNTPCServerName2, true);
            SetDefaultValue (LineList, "int", "Gsys_defaultNtpTimeOffset", String.valueOf (config.nNTPCTimeOffset), false);
            SetDefaultValue (LineList, "int", "Gsys_defaultNtpQueryPeriod", String.valueOf (config.nNTPCQueryPeriod), false);

            //SMTP part
            SetDefaultValue (LineList, "char", "Gsys_defaultSmtpServerName[]", config.strSMTPCServerName, true);
            SetDefaultValue (LineList, "char", "Gsys_defaultSmtpUserName[]", config.strSMTPCAccountName, true);
            SetDefaultValue (LineList, "char", "Gsys_defaultSmtpPassword[]", config.strSMTPCPassword, true);
            SetDefaultValue (LineList, "char", "Gsys_defaultSmtpFromAddr[]", config.strSMTPCFromAddr, true);
            SetDefaultValue (LineList, "char", "Gsys_defaultSmtpToAddr1[]", config.strSMTPCToAddr1, true);
            SetDefaultValue (LineList, "char", "Gsys_defaultSmtpToAddr2[]", config.strSMTPCToAddr2, true);

            //FTPS part
            SetDefaultValue (LineList, "char", "Gsys_defaultFtpsIp[]", config.strFtpsIp, true);
            SetDefaultValue (LineList, "char", "Gsys_defaultFtpsId[]", config.strFtpsId, true);
            SetDefaultValue (LineList, "char", "Gsys_defaultFtpsPassword[]", config.strFtpsPassword, true);
            SetDefaultValue (LineList, "int", "Gsys_defaultFtpsPort", String.valueOf (config.nFtpsPort), false);
            SetDefaultValue (LineList, "char", "Gsys_defaultFtpsHomeDir[]", config.strFtpsHomeDir, true);

            //TFTPS part
            SetDefaultValue (LineList, "char", "Gsys_defaultTftpsIp[]", config.strTftpsIp, true);
            SetDefaultValue (LineList, "char", "Gsys_defaultTftpsHomeDir[]", config.strTftpsHomeDir, true);

            // Both branches store DefaultOpMode.strName in effect, because the first one runs only
            // when DefaultOpMode is SampleApps.
            if ((config.DefaultOpMode == Enum_OpMode.SampleApps) && (config.DefaultSampleApp!= null))
            {
                ps.setValue ("DEFAULT_OP_MODE", Enum_OpMode.SampleApps.strName);
            }
            else
            {
                ps.setValue ("DEFAULT_OP_MODE", config.DefaultOpMode.strName);
            }

            if (config.DefaultSampleApp == null)
            {
                ps.setValue ("DEFAULT_SAMPLE_APP_NAME", "");
            }
            else
            {
                ps.setValue ("DEFAULT_SAMPLE_APP_NAME", config.DefaultSampleApp.Name);
            }

            SetDefaultValue (LineList, "int", "Gsys_defaultOpAliveCheckTime", String.valueOf (config.nOpAliveCheckTime), false);
            SetDefaultValue (LineList, "int", "Gsys_defaultOpInactivityTime", String.valueOf (config.nOpInactivityTime), false);
            SetDefaultValue (LineList, "int", "Gsys_defaultOpMaxConnection", String.valueOf (config.nOpMaxConnection), false);
            SetDefaultValue (LineList, "int", "Gsys_defaultOpPacketLength", String.valueOf (config.nOpPacketLength), false);
            SetDefaultValue (LineList, "int", "Gsys_defaultOpDelimiter1", String.format ("0x%02X", config.nOpDelimiter1), false);
            SetDefaultValue (LineList, "int", "Gsys_defaultOpDelimiter2", String.format ("0x%02X", config.nOpDelimiter2), false);
            SetDefaultValue (LineList, "int", "Gsys_defaultOpDelimiterProcess", config.OpDelimiterProcess.strDef, false);
            SetDefaultValue (LineList, "int", "Gsys_defaultOpForceTransmit", String.valueOf (config.nOpForceTransmit), false);
            // Booleans are stored as 1 or 0. ReadConfigProgram reads them back as true when the
            // number is nonzero.
            SetDefaultValue (LineList, "int", "Gsys_defaultOpIgnoreJammedIpEnable", config.bOpJammedIpEnabled ? "1" : "0", false);
            SetDefaultValue (LineList, "int", "Gsys_defaultOpAllowDriverControlEnable", config.bOpAllowDriverControlEnabled ? "1" : "0", false);
            SetDefaultValue (LineList, "int", "Gsys_defaultOpDelimiter1Enable", config.bOpDelimiter1Enable ? "1" : "0", false);
            SetDefaultValue (LineList, "int", "Gsys_defaultOpDelimiter2Enable", config.bOpDelimiter2Enable ? "1" : "0", false);

            SetDefaultValue (LineList, "int", "Gsys_defaultEmodemPort", String.valueOf (config.nEtherPort), false);

            SetDefaultValue (LineList, "int", "Gsys_defaultScmEnable", config.bScmEnable ? "1" : "0", false);
            // WIZARD_SCM_ENABLE mirrors bScmEnable in the preferences, next to the C value written
            // above.
            ps.setValue ("WIZARD_SCM_ENABLE", config.bScmEnable);
            SetDefaultValue (LineList, "int", "Gsys_defaultScmPort", String.valueOf (config.nScmPort), false);
            SetDefaultValue (LineList, "int", "Gsys_defaultScmTrigger", config.ScmMode.strDef, false);
            SetDefaultValue (LineList, "char", "Gsys_defaultScmCh1", String.format ("0x%02X", config.nScmCh1), false);
            SetDefaultValue (LineList, "char", "Gsys_defaultScmCh2", String.format ("0x%02X", config.nScmCh2), false);
            SetDefaultValue (LineList, "char", "Gsys_defaultScmCh3", String.format ("0x%02X", config.nScmCh3), false);
            SetDefaultValue (LineList, "int", "Gsys_defaultScmHwDio", String.valueOf (config.nScmHwDio), false);
            SetDefaultValue (LineList, "int", "Gsys_defaultScmHwTrigger", String.valueOf (config.nScmHwTrigger), false);
            SetDefaultValue (LineList, "u_long", "Gsys_defaultScmTimeout", String.valueOf (config.lScmTimeout), false);

            SetDefaultValue (LineList, "int", "Gsys_defaultE1Dio0PinFunc", config.D0PinFunc.strDef, false);
            SetDefaultValue (LineList, "int", "Gsys_defaultE1Dio1PinFunc", config.D1PinFunc.strDef, false);
            SetDefaultValue (LineList, "int", "Gsys_defaultE1Dio2PinFunc", config.D2PinFunc.strDef, false);

            SetDefaultValue (LineList, "int", "Gsys_defaultDio0Mode", String.valueOf (config.D0Mode.strDef), false);
            SetDefaultValue (LineList, "int", "Gsys_defaultDio1Mode", String.valueOf (config.D1Mode.strDef), false);
            SetDefaultValue (LineList, "int", "Gsys_defaultDio2Mode", String.valueOf (config.D2Mode.strDef), false);
            SetDefaultValue (LineList, "int", "Gsys_defaultDio3Mode", String.valueOf (config.D3Mode.strDef), false);

            SetDefaultValue (LineList, "int", "Gsys_defaultDio0State", String.valueOf (config.D0State.strDef), false);
            SetDefaultValue (LineList, "int", "Gsys_defaultDio1State", String.valueOf (config.D1State.strDef), false);
            SetDefaultValue (LineList, "int", "Gsys_defaultDio2State", String.valueOf (config.D2State.strDef), false);
            SetDefaultValue (LineList, "int", "Gsys_defaultDio3State", String.valueOf (config.D3State.strDef), false);
            SetDefaultValue (LineList, "int", "Gsys_defaultDioTcpPort", String.valueOf (config.nDioTcpPort), false);

            SetDefaultValue (LineList, "int", "Gsys_defaultE1DioExTrigger", config.bE1ExTriggerEnabled ? "1" : "0", false);

            SetDefaultValue (LineList, "int", "Gsys_defaultSerialBaudrate", String.valueOf (config.serialBaudrate.strDef), false);
            SetDefaultValue (LineList, "int", "Gsys_defaultSerialDatabits", String.valueOf (config.serialDataBit.strDef), false);
            SetDefaultValue (LineList, "int", "Gsys_defaultSerialStopbits", String.valueOf (config.serialStopBit.strDef), false);
            SetDefaultValue (LineList, "int", "Gsys_defaultSerialParity", String.valueOf (config.serialParity.strDef), false);
            SetDefaultValue (LineList, "int", "Gsys_defaultSerialFlowCtrl", String.valueOf (config.serialFlowControl.strDef), false);
            SetDefaultValue (LineList, "int", "Gsys_defaultSerialFIFO", String.valueOf (config.serialFifo.strDef), false);
            SetDefaultValue (LineList, "int", "Gsys_defaultSerialInterface", String.valueOf (config.serialInterface.strDef), false);

            // sys_default.c is written before ps.save. A failure here therefore leaves the
            // preference changes above unsaved, while miine_apps.h has already been written.
            FileUtils.setFileContent(LineList, FileName);
        }
        catch (IOException e)	{
            e.printStackTrace();
            Assert.isTrue (false);
            return false;
        }

        try {
            ps.save ();
        } catch (IOException e) {
            e.printStackTrace ();
            MessageDialog.openError(null, MSG_TITLE, "Error: Failed to save preference store @ ModifyMiiNeApps.");
            return false;
        }

        return true;
    }

    /**
     * Replaces the first "#define Name" line, matched by prefix without regard to case, or appends
     * one at the end of the file. "#define Name" is padded to the length of strSpace, and the value
     * is quoted when bIsQuote is set.
     */
    private static void SetDefineValue (ArrayList <String> LineList, String Name, String Value, boolean bIsQuote)	{
        int nSize, nIndex;
        String aLine, strSpace, strToken, strNew;
        int i;

        nSize = LineList.size ();

        strToken = "#define " + Name;
        strToken = strToken.toUpperCase ();
        // strSpace sets the column where the value starts. If "#define " plus Name is longer than
        // strSpace, the substring below throws StringIndexOutOfBoundsException.
        strSpace = "                                            ";

        nIndex = 0;

        for (i = 0; i < nSize; i++)	{
            aLine = LineList.get(i);
            aLine = aLine.trim ();
            aLine = aLine.toUpperCase ();

            strNew = aLine;
            strNew = strNew.replace("\t", " ");
            do	{
                aLine = strNew;
                strNew = aLine.replace("  ", " ");
            }
            while (strNew.compareTo(aLine) != 0);

            nIndex = aLine.indexOf(strToken);
            if (nIndex == 0) 	{
                aLine = "#define " + Name;

                aLine += strSpace.substring(aLine.length());
                if (bIsQuote) aLine += "\"";				
                aLine += Value;
                if (bIsQuote) aLine += "\"";				
                aLine += "\r\n";

                LineList.set(i, aLine);
                break;
            }
        }

        // i reaches nSize only when the loop ran out without a break, which is how a missing
        // define is detected before one is appended.
        if (i >= nSize)	{

            aLine = "#define " + Name;

            aLine += strSpace.substring(aLine.length());
            if (bIsQuote) aLine += "\"";
            aLine += Value;
            if (bIsQuote) aLine += "\"";
            aLine += "\r\n";

            LineList.add(aLine);
        }
    }

    /**
     * Same as SetDefaultValue with Type fixed to "char". It replaces the first line starting with
     * "char Name", ignoring case and blank runs, or appends one, in the form "char Name", padding,
     * "= ", value, ";" and CR LF.
     */
    private static void SetCharValue (ArrayList <String> LineList, String Name, String Value, boolean bIsQuote)	{
        int nSize, nIndex;
        String aLine, strSpace, strToken, strNew;
        int i;

        nSize = LineList.size ();

        strToken = "char " + Name;
        strToken = strToken.toUpperCase ();
        strSpace = "                                            ";
        nIndex = 0;

        for (i = 0; i < nSize; i++)	{
            aLine = LineList.get(i);
            aLine = aLine.trim ();
            aLine = aLine.toUpperCase ();

            strNew = aLine;
            strNew = strNew.replace("\t", " ");
            do	{
                aLine = strNew;
                strNew = aLine.replace("  ", " ");
            }
            while (strNew.compareTo(aLine) != 0);

            nIndex = aLine.indexOf(strToken);
            if (nIndex == 0) 	{
                aLine = "char " + Name;

                aLine += strSpace.substring(aLine.length());
                aLine += "= ";
                if (bIsQuote) aLine += "\"";
                aLine += Value;
                if (bIsQuote) aLine += "\"";
                aLine += ";\r\n";

                LineList.set(i, aLine);
                break;
            }
        }

        if (i >= nSize)	{
            aLine = "char " + Name;

            aLine += strSpace.substring(aLine.length());
            aLine += "= ";
            if (bIsQuote) aLine += "\"";
            aLine += Value;
            if (bIsQuote) aLine += "\"";
            aLine += ";\r\n";

            LineList.add(aLine);
        }
    }


    /**
     * Replaces the first line that starts with "Type Name" once it is trimmed, upper-cased and its
     * blank runs collapsed, or appends one at the end. The line is Type and Name padded to
     * strSpace's width, then "= ", the value (quoted when bIsQuote is set), ";" and CR LF. Since
     * only the start is compared, a line for a longer name that begins with Name counts if it
     * comes first. Example: ("int", "Gsys_x", "5", false) writes "int Gsys_x", spaces, "= 5;".
     */
    private static void SetDefaultValue (ArrayList <String> LineList, String Type, String Name, String Value, boolean bIsQuote)	{
        int nSize, nIndex;
        String aLine, strSpace, strToken, strNew;
        int i;

        nSize = LineList.size ();

        strToken = Type + " " + Name;
        strToken = strToken.toUpperCase ();
        strSpace = "                                            ";

        nIndex = 0;

        for (i = 0; i < nSize; i++)	{
            aLine = LineList.get(i);
            aLine = aLine.trim ();
            aLine = aLine.toUpperCase ();

            strNew = aLine;
            strNew = strNew.replace("\t", " ");
            do	{
                aLine = strNew;
                strNew = aLine.replace("  ", " ");
            }
            while (strNew.compareTo(aLine) != 0);

            nIndex = aLine.indexOf(strToken);
            if (nIndex == 0) 	{
                aLine = Type + " " + Name;

                // The padding needs Type + " " + Name to be no longer than strSpace, or substring
                // throws StringIndexOutOfBoundsException.
                aLine += strSpace.substring(aLine.length());
                aLine += "= ";
                if (bIsQuote) aLine += "\"";
                aLine += Value;
                if (bIsQuote) aLine += "\"";
                aLine += ";\r\n";

                LineList.set(i, aLine);
                break;
            }
        }

        if (i >= nSize)	{
            aLine = Type + " " + Name;

            aLine += strSpace.substring(aLine.length());
            aLine += "= ";
            if (bIsQuote) aLine += "\"";
            aLine += Value;
            if (bIsQuote) aLine += "\"";
            aLine += ";\r\n";

            LineList.add(aLine);
        }
    }

    /**
     * Writes Value, numbers separated by Delimiter, as a C brace list on the first "Type Name"
     * line, or on a new line at the end, and returns the element count. Example: "4.7.9" with "."
     * gives {4,7,9} and returns 3 when the line already existed. A Value that does not match, ""
     * included, writes {}. The count is 0 in that case, and also whenever the line had to be
     * appended.
     */
    private static int SetDefaultValueWithArray (ArrayList <String> LineList, String Type, String Name, String Value, String Delimiter, boolean bIsQuote)	{
        int nSize, nIndex;
        String aLine, strSpace, strToken, strNew;
        int	i;
        int ArraySize;

        nSize = LineList.size ();

        strToken = Type + " " + Name;
        strToken = strToken.toUpperCase ();
        strSpace = "                                            ";

        nIndex = 0;
        ArraySize = 0;

        for (i = 0; i < nSize; i++)	{
            aLine = LineList.get(i);
            aLine = aLine.trim ();
            aLine = aLine.toUpperCase ();

            strNew = aLine;
            strNew = strNew.replace ("\t", " ");
            do	{
                aLine = strNew;
                strNew = aLine.replace("  ", " ");
            }
            while (strNew.compareTo (aLine) != 0);

            nIndex = aLine.indexOf (strToken);
            if (nIndex == 0) 	{
                break;
            }
        }

        // The delimiter is escaped with a backslash inside the regex, so "." becomes "\." and
        // "4.7.9" matches while "4x7" does not.
        Pattern p = Pattern.compile (String.format("(\\d+)((\\%s\\d+)+)?", Delimiter));

        Matcher matcher = p.matcher(Value);
        if (matcher.matches ())
        {
            // the element count is only reported when an existing line is replaced
            if (i < nSize)
            {
                strNew = Value;
                // Counts the delimiters and then adds one for the last element: "4.7.9" has two,
                // so ArraySize ends at 3.
                while (!strNew.isEmpty ())
                {
                    nIndex = strNew.indexOf (Delimiter);
                    if (nIndex == -1)
                        break;

                    ArraySize++;
                    strNew = strNew.substring (nIndex + 1);
                }

                ArraySize++;
            }

            strNew = "";

            if (bIsQuote)
                strNew += "\"";

            // With bIsQuote each element is quoted: "4.7" becomes {"4","7"}. Without it the
            // delimiters simply become commas.
            if (bIsQuote)
                strNew += Value.replace (Delimiter, "\",\"");
            else
                strNew += Value.replace (Delimiter, ",");

            if (bIsQuote)
                strNew += "\"";

            strNew = String.format ("{%s}", strNew);
        }
        else
        {
            strNew = "{}";
        }

        // Replaced or appended, the line has the same form; only its position in the list differs.
        if (i >= nSize)	{
            aLine = Type + " " + Name;

            aLine += strSpace.substring (aLine.length());
            aLine += "= ";
            aLine += strNew;

            aLine += ";\r\n";

            LineList.add(aLine);
        }
        else
        {
            aLine = Type + " " + Name;

            aLine += strSpace.substring (aLine.length());
            aLine += "= ";

            aLine += strNew;

            aLine += ";\r\n";

            LineList.set(i, aLine);
        }

        return ArraySize;
    }


    /**
     * Finds the first line that starts with "DefName = " after trimming, turning tabs into spaces,
     * collapsing space runs and ignoring case. Returns the rest of that line with every ';'
     * removed, trimmed, and with double quotes removed when bIsQuote is set. Returns "" when
     * nothing matches. The "=" must have one space on each side after collapsing, so "int x=5;" is
     * not found. Example: "char Gsys_a[]\t=  \"b  c\";" gives "b c".
     */
    public static String GetDefaultValue (ArrayList <String> LineList, String DefName, boolean bIsQuote)	{
        int i;
        int nIndex;
        int nSize;
        String strOp;
        String strToken;
        String strRet;
        String aLine;

        strRet = "";
        nSize = LineList.size ();
        strToken = DefName + " = ";
        strToken = strToken.toUpperCase ();

        for (i = 0; i < nSize; i++)	{
            aLine = LineList.get(i);

            aLine = aLine.trim ();
            strOp = aLine;
            strOp = strOp.replace ("\t", " ");
            do	{
                aLine = strOp;
                strOp = aLine.replace ("  ", " ");
            }
            while (strOp.compareTo (aLine) != 0);

            // The value is taken from the normalised line in its original case. Runs of spaces
            // inside it, even inside quotes, have already collapsed to one.
            strOp = aLine;
            strOp = strOp.toUpperCase ();

            nIndex = strOp.indexOf (strToken);
            if (nIndex == 0) 	{
                aLine = aLine.substring (strToken.length ());
                aLine = aLine.replace (";", "");
                strRet = aLine.trim ();

                if (bIsQuote)
                    strRet = strRet.replace ("\"", "");
                break;
            }
        }

        return strRet;
    }

    /**
     * Reads a C brace list from the first line starting with "DefName = " and returns its numbers
     * joined by Delimiter. Spaces, tabs, braces and ';' are stripped first, and what is left must
     * be numbers separated by commas. Example: "u_long Gsys_o[] = {4, 7, 9};" gives "4.7.9" with
     * "."; "{}" or a missing line gives "".
     */
    public static String GetDefaultValueWithArray (ArrayList <String> LineList, String DefName, String Delimiter, boolean bIsQuote)	{
        int i;
        int nIndex;
        int nSize;
        String strOp;
        String strToken;
        String strRet;
        String aLine;

        strRet = "";
        nSize = LineList.size ();
        strToken = DefName + " = ";
        strToken = strToken.toUpperCase ();

        for (i = 0; i < nSize; i++)	{
            aLine = LineList.get(i);

            aLine = aLine.trim ();
            strOp = aLine;
            strOp = strOp.replace("\t", " ");
            do	{
                aLine = strOp;
                strOp = aLine.replace("  ", " ");
            }
            while (strOp.compareTo (aLine) != 0);

            strOp = aLine;
            strOp = strOp.toUpperCase ();

            nIndex = strOp.indexOf (strToken);
            if (nIndex == 0) 	{
                aLine = aLine.substring (strToken.length ());
                aLine = aLine.replace (";", "");
                aLine = aLine.replace (" ", "");
                aLine = aLine.replace ("\t", "");

                aLine = aLine.replace ("{", "");
                aLine = aLine.replace ("}", "");

                if (bIsQuote)
                    strRet = strRet.replace ("\"", "");

                // Example: after stripping, "4,7,9" matches and "4,,7" does not, so the second
                // gives "".
                Pattern p = Pattern.compile ("(\\d+)((\\,\\d+)+)?");

                Matcher matcher = p.matcher(aLine);
                if (matcher.matches ())
                {
                    strRet = aLine.replace (",", Delimiter);
                }
                else
                {
                    strRet = "";
                }

                break;
            }
        }

        return strRet;
    }

    /**
     * Resets apps/application/sample in the project. The folder is deleted, and in SampleApps mode
     * it is made again with DefaultSampleApp's sources, while its includes go to include/apps.
     * Then apps/miine_apps.c is rewritten so the two marked blocks hold only the sample's call and
     * extern declaration, or nothing in other modes. Returns at once when DefaultSampleApp is
     * null. A copy or folder failure shows a dialog and returns before miine_apps.c is touched.
     */
    public static void CreateSample (MiiNePortConfig config) {
        if (config.DefaultSampleApp == null)
            return;

        String project_root = config.strProjectLocation + "/" + config.strProjectName;
        String sdk_root = GenUtil.getUpperDir(GenUtil.getEclipseRoot());

        String src_sample = sdk_root + "/" + config.strVersion + "/template/apps/application/sample/" + config.DefaultSampleApp.DirectoryName;
        String dest_parent = project_root + "/apps/application/sample";
        String dest_header = project_root + "/include/apps";
        String dest_sample = dest_parent + "/" + config.DefaultSampleApp.DirectoryName;
        String dest_apps_c = project_root + "/apps/miine_apps.c";
        String dest_apps_tmp = project_root + "/apps/miine_apps_tmp";
        boolean isCreateMode = true;

        FileUtils.deleteDir(dest_parent);

        if (config.DefaultOpMode == Enum_OpMode.SampleApps)
            isCreateMode = true;
        else
            isCreateMode = false;


        if (isCreateMode)
        {
            // mkdir creates one level only, so apps/application must already exist in the project.
            if (!new File (dest_parent).mkdir())	{
                MessageDialog.openError(null, MSG_TITLE, "Error: Failed to create parent directory.@CreateSample.");
                return;
            }

            if (!new File (dest_sample).mkdir())	{
                MessageDialog.openError(null, MSG_TITLE, "Error: Failed to create sample directory.@CreateSample.");
                return;
            }

            // add sources
            for (Iterator<String> it = config.DefaultSampleApp.listSrc.iterator(); it.hasNext(); )
            {
                String s = it.next();
                File fSrc = new File (src_sample + "/" + s);
                // Sources are flattened into dest_sample by file name, so "src/x.c" lands as
                // "x.c". Includes keep their relative path under include/apps.
                File fDest = new File (dest_sample + "/" + new File (s).getName());

                try	{
                    FileUtils.copyFile (fSrc, fDest);
                }
                catch (IOException e) 	{
                    e.printStackTrace();
                    MessageDialog.openError(null, MSG_TITLE, "Error: Failed to copy sources files.@CreateSample.");    
                    return;
                }
            }

            // add include
            for (Iterator<String> it = config.DefaultSampleApp.listInc.iterator(); it.hasNext(); )
            {
                String s = it.next();
                File fSrc = new File (src_sample + "/" + s);
                File fDest = new File (dest_header + "/" + s);

                try	{
                    FileUtils.copyFile (fSrc, fDest);
                }
                catch (IOException e) 	{
                    e.printStackTrace();
                    MessageDialog.openError(null, MSG_TITLE, "Error: Failed to copy include files.@CreateSample.");    
                    return;
                }
            }
        }

        // Rewrite the sample entry and declaration blocks of miine_apps.c

        BufferedReader br = null;
        BufferedWriter bw = null;
        String line;

        boolean bFoundMethod = false;
        boolean bFoundDeclare = false;

        // Copies miine_apps.c line by line into miine_apps_tmp, then deletes the original and
        // renames the copy into its place.
        try {
            br = new BufferedReader(new FileReader(dest_apps_c));
            bw = new BufferedWriter (new FileWriter (dest_apps_tmp));

            Pattern samplePattern = Pattern.compile("//#####SAMPLE_START#####");
            Pattern sampleEndPattern = Pattern.compile("//######SAMPLE_END######");

            Pattern headerStartPattern = Pattern.compile("//#####SAMPLE_HEADER_START#####");
            Pattern headerEndPattern = Pattern.compile("//######SAMPLE_HEADER_END######");

            // A start marker is written, followed in create mode by the new line, and sets a flag
            // that drops every line up to the matching end marker. The end marker clears the flag
            // and is written as usual. Example: START, "\told();", END becomes START, "\tfoo();",
            // END for Entry "foo".
            while ((line = br.readLine ()) != null) 	{

                Matcher sampleStartMatcher = samplePattern.matcher(line);
                Matcher sampleEndMatcher = sampleEndPattern.matcher(line);
                Matcher headerStartMatcher = headerStartPattern.matcher(line);
                Matcher headerEndMatcher= headerEndPattern.matcher(line);

                if (sampleStartMatcher.find())	{
                    bw.write (line);
                    bw.newLine ();

                    //Add new entry
                    if (isCreateMode)	{
                        bw.write ("\t" + config.DefaultSampleApp.Entry + "();");
                        bw.newLine ();
                    }

                    bFoundMethod = true;
                    continue;
                }
                else if (sampleEndMatcher.find())	{
                    bFoundMethod = false;
                }
                else if (headerStartMatcher.find())	{
                    bw.write (line);
                    bw.newLine ();

                    //Add new entry
                    if (isCreateMode)	{
                        bw.write ("extern void " + config.DefaultSampleApp.Entry + "();");
                        bw.newLine ();
                    }

                    bFoundDeclare = true;
                    continue;
                }
                else if (headerEndMatcher.find())	{
                    bFoundDeclare = false;
                }
                else if (bFoundMethod || bFoundDeclare) 	{
                    continue;
                }

                bw.write (line);
                bw.newLine ();
            }

            // The copy replaces the original only after both streams are closed. An exception
            // before this point leaves miine_apps.c as it was.
            br.close ();
            bw.close ();

            File f = new File (dest_apps_c);
            f.delete ();

            f = new File (dest_apps_tmp);
            f.renameTo (new File (dest_apps_c));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            MessageDialog.openError(null, MSG_TITLE, "Error: FileNotFoundException @CreateSample.");
        } catch (IOException e) {
            e.printStackTrace();
            MessageDialog.openError(null, MSG_TITLE, "Error: IoException @CreateSample.");
        }
    }

    /**
     * Copies DefaultSampleApp's files from its template folder: sources flattened by file name
     * into apps/application, includes by relative path into include/apps. Each target path first
     * goes through GenUtil.FileNameCheckReplace. Returns false when there is no sample, when
     * apps/application cannot be made, or when a copy fails, with a dialog in the last two cases.
     */
    public static boolean CreateSampleApp (MiiNePortConfig config) {
        if (config.DefaultSampleApp == null)
            return false;

        String project_root = config.strProjectLocation + "/" + config.strProjectName;
        String sdk_root = GenUtil.getUpperDir(GenUtil.getEclipseRoot());

        String src_sample = sdk_root + "/" + config.strVersion + "/template/apps/application/sample/" + config.DefaultSampleApp.DirectoryName;
        String dest_parent = project_root + "/apps/application";
        String dest_header = project_root + "/include/apps";

        File fDest = new File (dest_parent);

        if (!fDest.exists ())	{
            if (!fDest.mkdir ())	{
                MessageDialog.openError(null, MSG_TITLE, "Error: Failed to create parent directory.@CreateSample.");
                return false;
            }
        }

        // add sources
        for (Iterator<String> it = config.DefaultSampleApp.listSrc.iterator(); it.hasNext(); )
        {
            String s = it.next();

            config.applyBakGeneration = GenUtil.FileNameCheckReplace (dest_parent + "/" + s, config.applyBakGeneration);

            File fSrc = new File (src_sample + "/" + s);
            fDest = new File (dest_parent + "/" + new File (s).getName());

            try	{
                FileUtils.copyFile (fSrc, fDest);
            }
            catch (IOException e) 	{
                e.printStackTrace();
                MessageDialog.openError(null, MSG_TITLE, "Error: Failed to copy sources files.@CreateSample.");    
                return false;
            }
        }

        // add include
        for (Iterator<String> it = config.DefaultSampleApp.listInc.iterator(); it.hasNext(); )
        {
            String s = it.next();

            config.applyBakGeneration = GenUtil.FileNameCheckReplace (dest_header + "/" + s, config.applyBakGeneration);

            File fSrc = new File (src_sample + "/" + s);
            fDest = new File (dest_header + "/" + s);

            try	{
                FileUtils.copyFile (fSrc, fDest);
            }
            catch (IOException e) 	{
                e.printStackTrace();
                MessageDialog.openError(null, MSG_TITLE, "Error: Failed to copy include files.@CreateSample.");    
                return false;
            }
        }

        return true;
    }

    /**
     * Finds the first listOpMode entry whose OpMode equals DefaultOpMode.strDef and copies its
     * files from template/apps/application/opmode/<folder>. Unlike CreateSampleApp, sources keep
     * their relative path under apps/application. Returns false without a dialog when
     * DefaultOpMode is null. It returns false with a dialog when no entry matches, an empty
     * listOpMode included, or when a copy fails.
     */
    public static boolean CreateOpMode (MiiNePortConfig config) {
        SampleAppDesc app = null;

        if (config.DefaultOpMode == null)
            return false;

        for (SampleAppDesc ap: config.listOpMode)
        {
            if (ap.OpMode.compareTo (config.DefaultOpMode.strDef) == 0)
            {
                app = ap;
                break;
            }
        }

        if (app == null)
        {
            MessageDialog.openError(null, MSG_TITLE, "Error: Failed to recognize folder name of OpMode.");
            return false;
        }

        String project_root = config.strProjectLocation + "/" + config.strProjectName;
        String sdk_root = GenUtil.getUpperDir(GenUtil.getEclipseRoot());

        String src_sample = sdk_root + "/" + config.strVersion + "/template/apps/application/opmode/" + app.DirectoryName;
        String dest_parent = project_root + "/apps/application";
        String dest_header = project_root + "/include/apps";
        boolean isCreateMode = true;

        if (isCreateMode)
        {
            File fDest = new File (dest_parent);
            if (!fDest.exists ())	{
                if (!fDest.mkdir ())	{
                    MessageDialog.openError(null, MSG_TITLE, "Error: Failed to create parent directory.@CreateSample.");
                    return false;
                }
            }

            // add sources
            for (Iterator<String> it = app.listSrc.iterator(); it.hasNext(); )
            {
                String s = it.next();

                config.applyBakGeneration = GenUtil.FileNameCheckReplace (dest_parent + "/" + s, config.applyBakGeneration);

                File fSrc = new File (src_sample + "/" + s);

                fDest = new File (dest_parent + "/" + s);

                try	{
                    FileUtils.copyFile (fSrc, fDest);
                }
                catch (IOException e) 	{
                    e.printStackTrace();
                    MessageDialog.openError(null, MSG_TITLE, "Error: Failed to copy sources files.@CreateSample.");    
                    return false;
                }
            }

            // add include
            for (Iterator<String> it = app.listInc.iterator(); it.hasNext(); )
            {
                String s = it.next();

                config.applyBakGeneration = GenUtil.FileNameCheckReplace(dest_header + "/" + s, config.applyBakGeneration);

                File fSrc = new File (src_sample + "/" + s);
                fDest = new File (dest_header + "/" + s);

                try	{
                    FileUtils.copyFile (fSrc, fDest);
                }
                catch (IOException e) 	{
                    e.printStackTrace();
                    MessageDialog.openError(null, MSG_TITLE, "Error: Failed to copy include files.@CreateSample.");    
                    return false;
                }
            }
            return true;
        }

        return true;
    }

    /**
     * Looks up the previous sample by PreviousSampleApp in listSampleApp and passes each of its
     * source and include paths in the project to GenUtil.FileNameCheckReplace. Returns false when
     * no previous name is set or no sample has that name.
     */
    public static boolean RemoveSampleApp (MiiNePortConfig config)
    {
        SampleAppDesc SampleApp = null;

        if (config.PreviousSampleApp == null)
            return false;

        for (SampleAppDesc s: config.listSampleApp)
        {
            if (s.Name.compareTo (config.PreviousSampleApp) == 0)
            {
                SampleApp = s;
                break;
            }
        }

        if (SampleApp == null)
            return false;

        String project_root = config.strProjectLocation + "/" + config.strProjectName;
        GenUtil.getUpperDir(GenUtil.getEclipseRoot());

        String dest_parent = project_root + "/apps/application";
        String dest_header = project_root + "/include/apps";

        // sources
        for (Iterator<String> it = SampleApp.listSrc.iterator(); it.hasNext(); )
        {
            String s = it.next();

            config.applyBakGeneration = GenUtil.FileNameCheckReplace (dest_parent + "/" + s, config.applyBakGeneration);
        }

        // includes
        for (Iterator<String> it = SampleApp.listInc.iterator(); it.hasNext(); )
        {
            String s = it.next();

            config.applyBakGeneration = GenUtil.FileNameCheckReplace (dest_header + "/" + s, config.applyBakGeneration);
        }	

        return true;
    }

    /**
     * Finds the Enum_OpMode whose strName equals PreviousOpMode, then the listOpMode entry whose
     * OpMode equals that mode's strDef. It passes that entry's source and include paths in the
     * project to GenUtil.FileNameCheckReplace. Returns false when PreviousOpMode is null or
     * nothing matches.
     */
    public static boolean RemoveOpMode (MiiNePortConfig config)
    {
        SampleAppDesc OpMode = null;

        if (config.PreviousOpMode == null)
            return false;

        for (Enum_OpMode mode : Enum_OpMode.values ())
        {
            if (mode.strName.compareTo (config.PreviousOpMode) != 0)
                continue;

            for (SampleAppDesc s: config.listOpMode)
            {
                if (s.OpMode.compareTo (mode.strDef) == 0)
                {
                    OpMode = s;
                    break;
                }
            }
        }

        if (OpMode == null)
            return false;

        String project_root = config.strProjectLocation + "/" + config.strProjectName;
        String dest_parent = project_root + "/apps/application";
        String dest_header = project_root + "/include/apps";

        // sources
        for (Iterator<String> it = OpMode.listSrc.iterator(); it.hasNext(); )
        {
            String s = it.next ();

            config.applyBakGeneration = GenUtil.FileNameCheckReplace (dest_parent + "/" + s, config.applyBakGeneration);
        }

        // includes
        for (Iterator<String> it = OpMode.listInc.iterator(); it.hasNext(); )
        {
            String s = it.next ();

            config.applyBakGeneration = GenUtil.FileNameCheckReplace (dest_header + "/" + s, config.applyBakGeneration);
        }	

        return true;
    }

    /**
     * Returns a parsed descriptor for the nIndex-th subfolder of strPath, counting from 0 and
     * counting folders only. Returns null when strPath cannot be listed or has too few folders.
     * The result comes back even when its sources file is invalid, so callers check valid.
     * File.list gives no guaranteed order, so an index names the same folder only while the
     * listing order stays the same.
     */
    public static SampleAppDesc GetNextAppSample (String strPath, int nIndex) {
        File dir = new File (strPath);
        String[] children = dir.list();
        SampleAppDesc app = null;

        if (children == null) {
            return null;
        }
        else {
            int j;

            j = 0;
            for (int i = 0; i < children.length; i++) {
                String child = strPath +  "/" +children[i];
                File hDir = new File(child);

                if (hDir.isDirectory ()) {

                    child = children[i];
                    //Get the dir name
                    if (j++ == nIndex) {
                        app = new SampleAppDesc ();
                        app.ReadSampleAppDesc (strPath, child);

                        return app;
                    }
                }
            }

            return null;
        }
    }

    /**
     * Refreshes the workspace project named strProjectName at every depth, so Eclipse sees files
     * this class wrote through java.io. A CoreException is only printed.
     */
    public void RefreshLocal ()
    {
        IWorkspace workspace = ResourcesPlugin.getWorkspace();
        IWorkspaceRoot root = workspace.getRoot();
        IProject p = root.getProject(strProjectName);

        try {
            p.refreshLocal(IResource.DEPTH_INFINITE, null);
        } catch (CoreException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the argument of the first "mon config_to_default" line in the active project's .gdbcmd
     * to 1 or 0. Case and runs of whitespace are ignored, but the command must start the line.
     * With no active project there is no file to change.
     */
    public static void setResetAsDefault (boolean set)
    {
        int i;
        ArrayList <String> LineList = new ArrayList <String> ();

        if (GenUtil.getActiveProject () == null)
            return;
        String dst = GenUtil.getActiveProject ().getLocation ().toString ();

        try {	
            LineList = FileUtils.getFileContent(dst + "/" + ".gdbcmd");
        }
        catch (IOException e)
        {
            MessageDialog.openError(null, GenUtil.getTitle(), "Failed to get .gdbcmd @setResetAsDefault.");
            return;
        }

        String aLine;
        String strTmp;

        for (i = 0; i < LineList.size (); i++)	{
            aLine = LineList.get(i);
            strTmp = aLine;
            strTmp = strTmp.replace ("\t", " ");
            do	{
                aLine = strTmp;
                strTmp = aLine.replace ("  ", " ");
            }
            while (strTmp.compareTo (aLine) != 0);

            strTmp = strTmp.toLowerCase (); 

            if (strTmp.indexOf ("mon config_to_default") == 0)	{
                LineList.remove (i);
                // Removing and then adding at i replaces the matched line in place, so its
                // position in the file does not change.
                LineList.add (i, "mon config_to_default " + (set? "1" : "0") +  "\n");

                break;
            }
        }

        // not found: append after the last non-empty line
        if (i > 0  && (i == LineList.size ()))	{
            // Example: ["a","b","",""] ends the scan with i = 4. Stepping back past the blank
            // lines stops at 1, so the new line goes in at 2, right after "b". An empty file gives
            // i = 0 and gets no line.
            i--;
            while (i > 0 && LineList.get(i).trim ().isEmpty ())
            {
                i--;
            }

            LineList.add (i+1, "mon config_to_default " + (set? "1" : "0" ) +  "\n");
        }


        try {
            FileUtils.setFileContent (LineList, dst + "/" + ".gdbcmd");
        }
        catch (IOException e)
        {
            MessageDialog.openError(null, GenUtil.getTitle(), "Failed to save .gdbcmd @setResetAsDefault.");
        }
    }

    //Get version by index
    public static String GetNextVersion (int nIndex)   {

        // Returns the nIndex-th folder, counting from 0, under the Eclipse root's parent whose
        // name looks like a version, such as "V1.0" or "v2.3.4". Only matching folders are
        // counted, in File.list order. Returns null when the folder cannot be listed or has too
        // few matches.
        String strVersionPath = GenUtil.getUpperDir(GenUtil.getEclipseRoot());

        File dir = new File (strVersionPath);
        String[] children = dir.list();

        if (children == null) {
            return null;
        }
        else {

            int j = 0;
            for (int i = 0; i < children.length; i++) {
                String child = strVersionPath +  "/" +children[i];
                File hDir = new File(child);
                if (hDir.isDirectory ()) {
                    child = children[i];

                    Pattern p = Pattern.compile ("[v||V](\\d+)\\.(\\d+)(\\.\\d+)?");
                    Matcher matcher = p.matcher(child);
                    if (matcher.matches ())
                    {
                        if (j++ == nIndex)
                            return child;
                    }
                }
            }


            return null;
        }
    }

    /**
     * Reads one key from the project's preference file under .settings. Returns null, after a
     * warning, when .settings is missing or the load fails. Returns "" for a key the file lacks,
     * as PreferenceStore.getString does.
     */
    static public String getPreferenceString (IProject project, String name)
    {
        PreferenceStore ps = null;

        File dotSettings = new File (project.getLocation().toString () + "/.settings");
        if (!dotSettings.exists ())
            return null;

        ps = new PreferenceStore (dotSettings.toString () + "/com.peldara.miineportsdk.project.prefs");
        try {
            ps.load ();
        } catch (IOException e) {
            e.printStackTrace ();
            MessageDialog.openWarning(null, MSG_TITLE, "Warning: Failed to get preference stroe @getPreference");

            return null;
        }

        return ps.getString (name);
    }
}
