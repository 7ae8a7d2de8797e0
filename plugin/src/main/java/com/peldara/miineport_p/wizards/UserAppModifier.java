/*
 * Registers a new user application in the project's existing build files. ModifyMakeFile appends
 * the app's .c file to each "COMPILE :=" line of userapps/Makefile. ModifyInitFile adds an include
 * of the app's header before userAppsInit in userapps.c and a call to the app's start function as
 * the last statement of that function's body. Both read the whole file into a string, edit it in
 * memory and write it back, and read or write errors are only printed.
 */
package com.peldara.miineport_p.wizards;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserAppModifier {
	
	private String AppName;
	
	public UserAppModifier(String AppName){
		this.AppName = AppName;
	}
	
	public void ModifyMakeFile(){
		String filepath = MiiNePort_PUserAppsWizard.GetCurrentProjectPath() + "/userapps/Makefile";
		File file = new File(filepath);
		String input;
		String content = "";
		try {
			BufferedReader fin = new BufferedReader(new FileReader(filepath));
			while ((input = fin.readLine()) != null){
				// Every line starting with "COMPILE :=" gets the name, for example "COMPILE :=
				// main.c" becomes "COMPILE := main.c foo.c"; a Makefile without such a line is
				// rewritten unchanged.
				if (input.startsWith("COMPILE :="))
					input += String.format(" %s.c", AppName);
				content += input + "\n";
			}
			fin.close();
			
			PrintStream fout = new PrintStream(file);
			fout.print(content);
			fout.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	public void ModifyInitFile(){
		
		String filepath = MiiNePort_PUserAppsWizard.GetCurrentProjectPath() + "/userapps/userapps.c";
		File file = new File(filepath);
		String input;
		String content = "";
		String output = "";
		// Whitespace is allowed before the parameter list's end and before the brace, for example
		// "void userAppsInit(void)\n{".
		Pattern ptn = Pattern.compile("void\\s*userAppsInit\\(void\\)\\s*\\{");
		try{
			BufferedReader fin = new BufferedReader(new FileReader(filepath));
			while ((input = fin.readLine()) != null){
				content += input + "\n";
			}
			System.out.println(content);
			Matcher mch = ptn.matcher(content);
			if (mch.find()){
				// The count starts at 1 because the scan begins just after the function's opening
				// brace and counts braces to find the matching close.
				int stack = 1;
				boolean skip = false;
				int skip_type = 0;
				output = content.substring(0, mch.start());
				output += String.format("#include \"%s.h\"\n\n", AppName);
				output += content.substring(mch.start(),mch.end());
				int ParseIndex = mch.end();
				while (ParseIndex < content.length()){
					
					// skip string parse
					if (skip == true){
						switch (skip_type){
						case 0:
							if (content.charAt(ParseIndex) == '\"') {
								skip = false;
							}
							break;
						case 1:
							if (content.charAt(ParseIndex) == '\n') {
								skip = false;
							}
							break;
						case 2:
							if (content.charAt(ParseIndex) == '/' && content.charAt(ParseIndex-1) == '*'){
								skip = false;
							}
							break;
						}
					}
					// main parse
					else {
						if (content.charAt(ParseIndex) == '{')
							stack++;
						else if (content.charAt(ParseIndex) == '}')
							stack--;
						else if (content.charAt(ParseIndex) == '\"') {
							skip = true;
							skip_type = 0;
						} else if (content.charAt(ParseIndex) == '/' && content.charAt(ParseIndex -1) == '/') {
							skip = true;
							skip_type = 1;
						} else if (content.charAt(ParseIndex) == '*' && content.charAt(ParseIndex -1) == '/') {
							skip = true;
							skip_type = 2;
						}
					}
					// add new code
					if (stack == 0) {
						output += String.format("\t%sStart();\n", AppName);
						output += content.charAt(ParseIndex);
						break;
					}
					
					output += content.charAt(ParseIndex);
					ParseIndex++;
				}
				
				int EndPos = ParseIndex;
				// The text after the closing brace is copied unchanged.
				if (EndPos != content.length() -1){
					output += content.substring(EndPos + 1);
				}
			}
			fin.close();
			
			// Output stays empty when the pattern is not found, so the file is rewritten only when
			// the insertions made it longer.
			if (output.length() > content.length()) {
				PrintStream fout = new PrintStream(file);
				fout.print(output);
				fout.close();
			}
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
