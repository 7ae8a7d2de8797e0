package com.peldara.miineport_p.wizards;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.eclipse.core.runtime.Platform;

/**
 * Runs the Cygwin tools found beside the install location and moves their output into the current
 * project.
 */
public class SnmpTool {
	private static final String SNMP_DIR = "/apps/services/snmp/";
	private static final String INCLUDE_DIR = "/include/apps/";
	private Runtime runtime;
	private String prj_path;
	private String bin_path;
	private String script_path;
	
	public SnmpTool()
	{
		runtime = Runtime.getRuntime();
		prj_path = MiiNePort_PSnmpWizard.GetCurrentProjectPath();
		bin_path = Platform.getInstallLocation().getURL().getPath();
		// On Windows the URL path starts with a slash before the drive, so "/C:/ide/" becomes
		// "C:/ide/../cygwin/bin/"; a path without a drive keeps its slash.
		if(bin_path.matches("/[A-Za-z]:.*"))
			bin_path = bin_path.substring(1);
		bin_path += "../cygwin/bin/";
		
		script_path = Platform.getInstallLocation().getURL().getPath();
		if(script_path.matches("/[A-Za-z]:.*"))
			script_path = script_path.substring(1);
		script_path += "../cygwin/usr/local/bin/";
	}
	
	/**
	 * The three generated files are renamed with a .bak suffix instead of deleted.
	 */
	public void remove(String name)
	{
		String dst_mib_dir = prj_path + SNMP_DIR + "mibs/";
		String dst_header_dir = prj_path + INCLUDE_DIR;
		File dir_mib = new File(dst_mib_dir);
		File dir_header = new File(dst_header_dir);
		
		File file_api = new File(dir_mib, "getset-" + name + "-api.c");
		File file_mib = new File(dir_mib, "mib" + name + ".c");
		File file_header = new File(dir_header, "mib" + name + ".h");

		renameFile(file_api, "bak");
		renameFile(file_mib, "bak");
		renameFile(file_header, "bak");
	}
	
	/**
	 * Returns the lines smilint writes to stderr, or null when there are none. The stream is read
	 * to its end before waitFor. When smilint cannot be run, the list holds the error message.
	 */
	public ArrayList<String> checkMIB(String path)
	{
		String[] cmd;
		ArrayList<String> ret = new ArrayList<String>();
		
		cmd = new String[] {bin_path + "smilint.exe", "-l", "1", toCygPath(path)};
		
		try {
			String line = null;
			Process pr = runtime.exec(cmd);

			BufferedReader input = new BufferedReader(new InputStreamReader(pr.getErrorStream()));
	    	
								
			while((line = input.readLine()) != null)
			{
				ret.add(line);
			}
		 
		    pr.waitFor();
		} catch (IOException e) {
			e.printStackTrace();
			ret.add(e.getMessage());
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		if(ret.size() == 0)
			return null;
		
		return ret;
	}
	
	/**
	 * Returns true only when the nodecheck script exits with status 0; false when it cannot be run
	 * or the wait is interrupted.
	 */
	public boolean checkNode(String name, String path)
	{
		boolean ret = false;
		String[] cmd;
		
		int retval = -1;
		
		cmd = new String[] {bin_path + "perl.exe", script_path + "nodecheck", "-m", toCygPath(path), name};
		
		try {
			// Its output is discarded, so the script never blocks on a full pipe.
			Process pr = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
			retval = pr.waitFor();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	
		
		if(retval != 0)
			ret = false;
		else
			ret = true;
		
		return ret;
	}
	
	/**
	 * mib2c writes its three files into the project root. They are then moved into mibs/ and
	 * include/apps/. Returns false for a null argument, a nonzero exit, or when mib2c cannot be run
	 * or the wait is interrupted.
	 */
	public boolean Mib2c(int idx, String name, String path)
	{
		String[] cmd;
		int exitVal = -1;
		
		if(name == null || path == null)
			return false;
		
		String dst_mib_dir = prj_path + SNMP_DIR + "mibs/";
		String dst_header_dir = prj_path + INCLUDE_DIR;
		File dir_mib = new File(dst_mib_dir);
		File dir_header = new File(dst_header_dir);
		
		cmd = new String[] {bin_path + "perl.exe", script_path + "mib2c", "-m", toCygPath(path), "-i", 
				String.valueOf(idx), "-o", prj_path, name};
		        	
    	try {
			// Its output is discarded, so the script never blocks on a full pipe.
			Process pr = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
			exitVal = pr.waitFor();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		if(exitVal != 0)
			return false;
		
		File src_api = new File(prj_path + "/getset-" + name + "-api.c");
		File src_mib = new File(prj_path + "/mib" + name + ".c");
		File src_header = new File(prj_path + "/mib" + name + ".h");
		
		File dst_api = new File(dir_mib, src_api.getName());
		File dst_mib = new File(dir_mib, src_mib.getName());
		File dst_header = new File(dir_header, src_header.getName());
		
		// When a move fails, the generated file is deleted so the project root keeps no copy.
		if(!src_api.renameTo(dst_api))
			src_api.delete();
		if(!src_mib.renameTo(dst_mib))
			src_mib.delete();
		if(!src_header.renameTo(dst_header))
			src_header.delete();
		
		return true;
	}
	
	/**
	 * Directories are skipped. mibfoo.h becomes mibfoo.h.bak, or mibfoo.h(1).bak, mibfoo.h(2).bak
	 * and so on if those names are taken.
	 */
	private void renameFile(File file, String ext)
	{
		int i = 1;
		if(file.isDirectory())
			return;
		
		String f_name = file.getAbsolutePath();
		File new_file = new File(f_name + "." + ext);
		
		/* If there is an identical filename */
		while(new_file.exists())
		{
			String new_path = String.format("%s(%d).%s", f_name, i, ext);
			new_file = new File(new_path);
			i++;
		}
		
		/* Rename the file */
		file.renameTo(new_file);
	}
	
	private String getExt(File file)
	{
		String ext = null;
	
		if(file.isDirectory())
			return ext;
		
		ext = file.getName();
		// With no dot, lastIndexOf returns -1, so the whole name is returned.
		ext = ext.substring(ext.lastIndexOf(".") + 1);
		
		return ext;
	}

	/**
	 * "C:\\m\\a.mib" becomes "/cygdrive/C/m/a.mib". A path whose second and third characters are
	 * not ":/" only has its backslashes changed, and an empty path throws.
	 */
	private String toCygPath(String path)
	{
		path = path.replace("\\", "/");
		String drive_idx = String.format("%c:/", path.charAt(0));
		String drive = String.format("/cygdrive/%c/", path.charAt(0));
		
		return path.replaceFirst(drive_idx, drive);
	}
}
