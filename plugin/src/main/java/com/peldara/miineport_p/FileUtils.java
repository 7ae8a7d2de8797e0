package com.peldara.miineport_p;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

/**
 * File helpers of the wizards: line lists that keep their line endings, and copies of files and
 * directory trees.
 */
public class FileUtils {

	/**
	 * Returns the file's lines, each with the line ending it had ("\r\n", "\n" or none for the
	 * last line), so that writing them back with setFileContent gives the same file.
	 */
	public static ArrayList<String> getFileContent(String path) throws IOException {
		ArrayList<String> lines = new ArrayList<String>();
		String content = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.ISO_8859_1);
		int start = 0;
		for (int i = 0; i < content.length(); i++) {
			if (content.charAt(i) == '\n') {
				lines.add(content.substring(start, i + 1));
				start = i + 1;
			}
		}
		if (start < content.length())
			lines.add(content.substring(start));
		return lines;
	}

	/**
	 * Writes the elements one after another, as given.
	 */
	public static void setFileContent(ArrayList<String> lines, String path) throws IOException {
		OutputStream out = new FileOutputStream(path);
		try {
			for (String line : lines)
				out.write(line.getBytes(StandardCharsets.ISO_8859_1));
		} finally {
			out.close();
		}
	}

	/**
	 * Copies src to dst, overwriting it; missing parent folders of dst are created.
	 */
	public static void copyFile(File src, File dst) throws IOException {
		createDir(dst.getAbsoluteFile().getParentFile());
		Files.copy(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * Copies the folder srcDir with all its content into dstDir, giving dstDir/<name of srcDir>;
	 * files that exist there are overwritten.
	 */
	public static void copyDirectory(File srcDir, File dstDir) throws IOException {
		File target = new File(dstDir, srcDir.getName());
		File[] children = srcDir.listFiles();
		if (children == null)
			throw new IOException("Not a directory: " + srcDir);
		createDir(target);
		for (File child : children) {
			if (child.isDirectory())
				copyDirectory(child, target);
			else
				copyFile(child, new File(target, child.getName()));
		}
	}

	/**
	 * Deletes the folder with all its content; a missing folder is left as it is.
	 */
	public static void deleteDir(String path) {
		File dir = new File(path);
		deleteDirectoryContent(dir);
		dir.delete();
	}

	/**
	 * Deletes everything inside dir and keeps dir itself.
	 */
	public static void deleteDirectoryContent(File dir) {
		File[] children = dir.listFiles();
		if (children == null)
			return;
		for (File child : children) {
			if (child.isDirectory())
				deleteDirectoryContent(child);
			child.delete();
		}
	}

	/**
	 * Creates dir with all its missing parent folders.
	 */
	public static void createDir(File dir) {
		dir.mkdirs();
	}
}
