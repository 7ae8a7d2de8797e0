/*
 * Writes a C header that declares one handler prototype per CLI item, between a fixed comment
 * banner and an include guard. The constructor opens and truncates the target file; if it cannot
 * be opened, every method does nothing. Call GenerateContent once, then close.
 */
package com.peldara.miineport_p.wizards;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.util.ArrayList;

public class FileHeaderGenerator {
	private PrintStream fout=null;
	public FileHeaderGenerator(String path){
		try{
			fout=new PrintStream(new File(path));
		}catch(FileNotFoundException e){
			e.printStackTrace();
		}
	}
	public void GenerateContent(ArrayList<CliItem> list,ArrayList<CliItem> unknowList){
		if(fout==null)
			return;
		GenerateHeader();
		GenerateFunc(list,unknowList);
	}
	private void GenerateHeader(){
		if(fout==null)
			return;
		fout.println("/*\n * clicmd.h\n *\n *\tThe header file of CLI command\n *\n * The content of this file is generate by Cli Wizard\n */\n\n#ifndef CLICMD_H_\n#define CLICMD_H_\n");
	}
	private void GenerateFunc(ArrayList<CliItem> list,ArrayList<CliItem> unknowList){
		if(fout==null)
			return;
		// A null list writes no prototypes and no closing guard line.
		if(list==null)
			return;
		for(CliItem item:list){
			if(item.GetFuncName().toLowerCase().compareTo("null")!=0){
				// For the function name show this prints int<tab>show(char*); and names equal to
				// "null" in any case get no prototype.
				String line=String.format("int\t%s(char*);", item.GetFuncName());
				fout.println(line);
			}
		}
		if(unknowList!=null){
			for(CliItem item:unknowList){
				if(item.GetFuncName().toLowerCase().compareTo("null")!=0){
					String line=String.format("int\t%s(char*);", item.GetFuncName());
					fout.println(line);
				}
			}
		}

		fout.println("\nvoid cliCmdInit(void);\n\n#endif /* CLICMD_H_ */");
	}
	public void close(){
		if(fout!=null)
			fout.close();
	}
}
