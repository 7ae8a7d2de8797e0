/*
 * Creates and edits C-style source files, treating each as a list of text lines. miine_apps_gen
 * first gathers header text, include lines, extra text, and functions with their body lines in
 * memory; generateFile then writes them in that order to sourcePathName. The add and remove
 * methods instead reread the file already on disk through FileUtils, scan it while skipping blank
 * and comment lines, and write the whole list back. Lines are matched by plain substring search,
 * not by parsing. Each failure shows an error dialog and returns false.
 */
package com.peldara.miineport_p;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.dialogs.MessageDialog;

public class SourceTools
{
	/**
	 * Dialog title for the file-editing methods; addFunction and generateFile use the object's
	 * toString instead.
	 */
	static private final String MSG_TITLE = "MiiNePort-SDK Project";
	
	static class miine_apps_gen
	{
		String sourcePathName;
		ArrayList<String> listHeader;
		ArrayList<String> listInclude;
		ArrayList<String> listExtraInfo;
		/**
		 * One generated function, written out as "ret name (param)" followed by its body lines in
		 * the order they were added.
		 */
		class Function
		{
			String ret;
			String name;
			String param;
			ArrayList<String> listCode;
			public Function(String ret, String name, String param)
			{
				super();
				this.ret = ret;
				this.name = name;
				this.param = param;
				listCode = new ArrayList<String>();
			}
			
			public void addCode(String s)
			{
				listCode.add(s);
			}
		}
		ArrayList<Function> listFunction;

		public miine_apps_gen(String pathName)
		{
			super();
			this.sourcePathName = pathName;
			listHeader = new ArrayList<String>();
			listInclude = new ArrayList<String>();
			listExtraInfo = new ArrayList<String>();
			listFunction = new ArrayList<Function>();
		}

		public void addHeader(String string)
		{
			listHeader.add(string);
		}

		public void addInclude(String string)
		{
			listInclude.add(string);
		}

		public void addExtraInfo(String string)
		{
			listExtraInfo.add(string);
		}

		/**
		 * Names must match exactly, via compareTo, to count as duplicates; the list keeps
		 * insertion order, which is also the output order.
		 */
		public boolean addFunction(String ret, String func, String param)
		{
			for(Function f : listFunction)
			{
				if (f.name.compareTo(func) == 0)
				{
					MessageDialog.openError(null, this.toString(), "Error: Duplicated function name @addFunction.");
					return false;
				}
			}
			listFunction.add(new Function(ret, func, param));
			return true;
		}

		/**
		 * A name never passed to addFunction makes Assert.isTrue(false) throw
		 * AssertionFailedException, so addFunction must come first.
		 */
		public void addCode(String funcName, String line)
		{
			for(Function f : listFunction)
			{
				if (f.name.compareTo(funcName) == 0)
				{
					f.addCode(line);
					return;
				}
			}
			Assert.isTrue(false);
		}

		/**
		 * Opening a PrintStream on the File creates or truncates it. Header and extra-info strings
		 * go out with print, so they need their own line breaks, while includes and body lines get
		 * println. Example: function ("void", "f", "int a") with the line "x();" yields "void f
		 * (int a)", "{", "", "x();", "", "}".
		 */
		public boolean generateFile()
		{
			PrintStream fout = null;
			try
			{
				fout = new PrintStream(new File(sourcePathName));
			} catch (FileNotFoundException e)
			{
				e.printStackTrace();
				MessageDialog.openError(null, this.toString(), "Error: Can't generate code @ generateFile.");
				return false;
			}
			// header
			for(String s : listHeader)
			{
				fout.print(s);
			}
			
			// include
			fout.println("");
			for(String s : listInclude)
			{
				fout.println(s);
			}
			
			// info
			fout.println("");
			for(String s : listExtraInfo)
			{
				fout.print(s);
			}
			
			// generate code
			fout.println("");
			for(Function f : listFunction)
			{
				fout.println(String.format("%s %s (%s)", f.ret, f.name, f.param));
				fout.println("{");
				fout.println("");
				for(String s : f.listCode)
				{
					fout.println(s);
				}
				fout.println("");
				fout.println("}");
			}
			// EOF
			fout.println("");
			fout.close();
			return true;
		}

		/**
		 * Finds the first uncommented line containing func, then counts braces forward; when the
		 * count returns to 0, the closing line is reached and code is inserted above it. If a body
		 * line already starts with code, the walk stops without inserting. The file is rewritten
		 * in both cases, and true is also returned when func never appears. Example: "void
		 * f(void)" gives 0, "{" gives 1, "x();" leaves 1, and "}" gives 0, so the code is inserted
		 * before "}".
		 */
		public boolean addFunctionCode(String func, String code)
		{
			int nIndex, nBracket = 0;
			boolean commentSection = false;
			ArrayList<String> LineList;
			String aLine = "";

			try
			{
				LineList = FileUtils.getFileContent(sourcePathName);
			} catch (IOException e)
			{
				MessageDialog.openError(null, SourceTools.MSG_TITLE, "Error: Failed to read file content @" + sourcePathName);
				e.printStackTrace();
				return false;
			}

			for (int i = 0; i < LineList.size(); i++)
			{
				// get a line
				aLine = LineList.get(i);
				aLine = aLine.replace("\t", " ");
				aLine = aLine.trim();
				
				// Check comments
				if (aLine.isEmpty())
					continue;
				if (aLine.indexOf("//") == 0)
					continue;
				if (aLine.indexOf("/*") == 0)
					commentSection = true;
				if (aLine.indexOf("*/") != -1)
					commentSection = false;
				if (commentSection)
					continue;
				
				// is function line?
				nIndex = aLine.indexOf(func);
				if (nIndex == -1)
					continue;

				// this is right => Next, check bracket... ( about Text in Function )
				if (aLine.indexOf("{") > nIndex)
					nBracket++;

				for (i++; i < LineList.size(); i++)
				{
					// get a line
					aLine = LineList.get(i);
					aLine = aLine.replace("\t", " ");
					aLine = aLine.trim();

					// Check comments
					if (aLine.isEmpty())
						continue;
					if (aLine.indexOf("//") == 0)
						continue;
					if (aLine.indexOf("/*") == 0)
						commentSection = true;
					if (aLine.indexOf("*/") != -1)
						commentSection = false;
					if (commentSection)
						continue;

					// Each check looks for one occurrence only, so a line such as "{ }" raises and
					// lowers the count once and nets zero.
					if (aLine.indexOf("{") != -1)
						nBracket++;
					if (aLine.indexOf("}") != -1)
						nBracket--;

					if (nBracket == 0)
					{
						// Both entries go in at the closing-brace line, and the second add pushes
						// the first down. The result is "\tcode", then the entry ending its line,
						// then "}".
						LineList.add(i, "\t\r\n");
						LineList.add(i, "\t" + code); //for formating
						// Setting i past the end ends the inner loop, and the outer loop ends too,
						// after the write and break below.
						i = LineList.size()+1;
					} else
					{
						// Only a body line that starts with code counts as already present; a
						// match later in the line is ignored.
						nIndex = aLine.indexOf(code);
						if (nIndex != 0)
							continue;
						i = LineList.size()+1; // Jump out
					}
				}
				try
				{
					FileUtils.setFileContent(LineList, sourcePathName);
				} catch (IOException e1)
				{
					MessageDialog.openError(null, SourceTools.MSG_TITLE, "Error: Failed to save file content @" + sourcePathName);
					e1.printStackTrace();
					return false;
				}
				break;
			}

			return true;
		}

		/**
		 * Uses the same function search and brace counting as addFunctionCode, but it does not
		 * stop at a match. Every body line starting with code has each occurrence of code prefixed
		 * with "//". Lines already starting with "//" are skipped as comments, so a repeat call
		 * does not double the prefix.
		 */
		public boolean removeFunctionCode(String func, String code)
		{
			int nIndex, nBracket = 0;
			boolean commentSection = false;
			ArrayList<String> LineList;
			String aLine = "";

			try
			{
				LineList = FileUtils.getFileContent(sourcePathName);
			} catch (IOException e)
			{
				MessageDialog.openError(null, SourceTools.MSG_TITLE, "Error: Failed to read file content @" + sourcePathName);
				e.printStackTrace();
				return false;
			}

			for (int i = 0; i < LineList.size(); i++)
			{
				// get a line
				aLine = LineList.get(i);
				aLine = aLine.replace("\t", " ");
				aLine = aLine.trim();
				
				// Check comments
				if (aLine.isEmpty())
					continue;
				if (aLine.indexOf("//") == 0)
					continue;
				if (aLine.indexOf("/*") == 0)
					commentSection = true;
				if (aLine.indexOf("*/") != -1)
					commentSection = false;
				if (commentSection)
					continue;
				
				// is function line?
				nIndex = aLine.indexOf(func);
				if (nIndex == -1)
					continue;

				// this is right => Next, check bracket... ( about Text in Function )
				if (aLine.indexOf("{") > nIndex)
					nBracket++;

				for (i++; i < LineList.size(); i++)
				{
					// get a line
					aLine = LineList.get(i);
					// The untrimmed line is kept so the replacement preserves indentation:
					// "\tfoo();" becomes "\t//foo();".
					String strNew = aLine;
					aLine = aLine.replace("\t", " ");
					aLine = aLine.trim();

					// Check comments
					if (aLine.isEmpty())
						continue;
					if (aLine.indexOf("//") == 0)
						continue;
					if (aLine.indexOf("/*") == 0)
						commentSection = true;
					if (aLine.indexOf("*/") != -1)
						commentSection = false;
					if (commentSection)
						continue;

					if (aLine.indexOf("{") != -1)
						nBracket++;
					if (aLine.indexOf("}") != -1)
						nBracket--;

					if (nBracket == 0)
					{
						i = LineList.size()+1; // Jump out
					} else
					{
						nIndex = aLine.indexOf(code);
						if (nIndex != 0)
							continue;

						aLine = strNew.replace(code, "//" + code);
						LineList.set(i, aLine);
					}
				}
				try
				{
					FileUtils.setFileContent(LineList, sourcePathName);
				} catch (IOException e1)
				{
					MessageDialog.openError(null, SourceTools.MSG_TITLE, "Error: Failed to save file content @" + sourcePathName);
					e1.printStackTrace();
					return false;
				}
				break;
			}

			return true;
		}
		
		//---------------------------------------------------------
		// add include file
		//---------------------------------------------------------
		public boolean addFunctionInc(String func, String include)
		{
			int nIndex, nDex;
			boolean commentSection = false;
			ArrayList<String> LineList;
			String aLine = "";

			try
			{
				LineList = FileUtils.getFileContent(sourcePathName);
			} catch (IOException e)
			{
				MessageDialog.openError(null, SourceTools.MSG_TITLE, "Error: Failed to read file include @" + sourcePathName);
				e.printStackTrace();
				return false;
			}

			for (int i = 0; i < LineList.size(); i++)
			{
				// get a line
				aLine = LineList.get(i);
				aLine = aLine.replace("\t", " ");
				aLine = aLine.trim();
				
				// Check comments
				if (aLine.isEmpty())
					continue;
				if (aLine.indexOf("//") == 0)
					continue;
				if (aLine.indexOf("/*") == 0)
					commentSection = true;
				if (aLine.indexOf("*/") != -1)
					commentSection = false;
				if (commentSection)
					continue;
				
				// check include
				nIndex = aLine.indexOf(include);
				// The include must begin the trimmed line; a commented-out copy starts with "//",
				// is skipped above, and so does not count.
				if (nIndex == 0)
					return true;
				
				// is function line?
				nIndex = aLine.indexOf(func);
				if (nIndex == -1)
					continue;

				// find the insert position above the function
				int j;
				// Walks upward from the line before func. On the nearest line holding "#include"
				// or "extern ", it inserts just below it. On the nearest blank line, it inserts at
				// its index, so the blank ends up below the include. Comment lines are not skipped
				// here, so "//#include" also anchors. With none of these above, it goes on line 0.
				for(j=i-1; j>=0; j--)
				{
					aLine = LineList.get(j);
					aLine = aLine.replace("\t", " ");
					aLine = aLine.trim();
					
					nDex = aLine.indexOf("#include");
					if (nDex != -1)
					{
						i = LineList.size() + 2; // jump out
						j++;
						break;
					}
					nDex = aLine.indexOf("extern ");
					if (nDex != -1)
					{
						i = LineList.size() + 2; // jump out
						j++;
						break;
					}
					
					if (aLine.isEmpty())
					{	
						i = LineList.size() + 2; // jump out
						break;
					}
				}
					
				// The upward walk leaves j at -1 when it runs off the top without finding an
				// anchor, so it is clamped here.
				LineList.add(Math.max(j, 0), include+"\r\n");
				try
				{
					FileUtils.setFileContent(LineList, sourcePathName);
				} catch (IOException e1)
				{
					MessageDialog.openError(null, SourceTools.MSG_TITLE, "Error: Failed to save file include @" + sourcePathName);
					e1.printStackTrace();
					return false;
				}
				break;
			}

			return true;
		}

		//---------------------------------------------------------
		// comment out include file
		//---------------------------------------------------------
		public boolean removeFunctionInc(String func, String include)
		{
			int nIndex;
			boolean commentSection = false, isModified = false;
			ArrayList<String> LineList;
			String aLine = "";

			try
			{
				LineList = FileUtils.getFileContent(sourcePathName);
			} catch (IOException e)
			{
				MessageDialog.openError(null, SourceTools.MSG_TITLE, "Error: Failed to read file include @" + sourcePathName);
				e.printStackTrace();
				return false;
			}

			for (int i = 0; i < LineList.size(); i++)
			{
				// get a line
				aLine = LineList.get(i);
				// The original text is kept so the "//" goes in front of any indentation rather
				// than replacing it.
				String strNew = aLine;
				aLine = aLine.replace("\t", " ");
				aLine = aLine.trim();
				
				// Check comments
				if (aLine.isEmpty())
					continue;
				if (aLine.indexOf("//") == 0)
					continue;
				if (aLine.indexOf("/*") == 0)
					commentSection = true;
				if (aLine.indexOf("*/") != -1)
					commentSection = false;
				if (commentSection)
					continue;
				
				// check include
				nIndex = aLine.indexOf(include);
				if (nIndex != 0)
					continue;
				
				// found!
				aLine = "//" + strNew;
				LineList.set(i, aLine);
				isModified = true;
			}

			// write file
			if (isModified)
			{
				try
				{
					FileUtils.setFileContent(LineList, sourcePathName);
				} catch (IOException e1)
				{
					MessageDialog.openError(null, SourceTools.MSG_TITLE, "Error: Failed to save file include @" + sourcePathName);
					e1.printStackTrace();
					return false;
				}
			}
			return true;
		}
	}
}
