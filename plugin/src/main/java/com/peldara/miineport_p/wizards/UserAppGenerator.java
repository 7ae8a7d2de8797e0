/*
 * Writes the C header and source files for a new user application into the project's userapps
 * folder. CreateContent opens each file in turn and prints a comment block naming the file and its
 * creation time, followed by the header or source text, with every C identifier built from the
 * application name. The header has an include guard, the thread id declaration and the start and
 * stop prototypes. The source defines a start function that creates a pthread running an empty
 * main stub, optionally with a set stack size, and a stop function that cancels that thread.
 */
package com.peldara.miineport_p.wizards;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.util.Date;

public class UserAppGenerator {
	
	/**
	 * The name is pasted as is into file names and C identifiers, so it must be a valid C
	 * identifier for the generated code to compile.
	 */
	private String AppName;
	
	/**
	 * These are the values the wizard page may pass as the state argument of CreateContent.
	 */
	public static final int DETACHED_STATE = 0;
	public static final int JOINABLE_STATE = 1;
	public UserAppGenerator(String AppName){
		this.AppName = AppName;
	}
	
	/*
	 * Writes the app's header and source files; false when they cannot be written.
	 */
	public boolean CreateContent(int stacksize, int state) {
		PrintStream fout = null;
		String ProjectPath = MiiNePort_PUserAppsWizard.GetCurrentProjectPath();
		String srcFilePath = String.format("%s/userapps/%s.c", ProjectPath, AppName);
		String headerFilePath = String.format("%s/userapps/%s.h", ProjectPath, AppName);

		File srcFile = new File(srcFilePath);
		File headerFile = new File(headerFilePath);
		
		try{	
			// create header file
			fout = new PrintStream(headerFile);
			this.CreateHeaderComment(fout, false);
			this.CreateHeader(fout);
			fout.close();
			// create source file
			fout = new PrintStream(srcFile);
			this.CreateHeaderComment(fout, true);
			this.CreateSrc(fout, stacksize, state);
			fout.close();
		} catch (FileNotFoundException e){
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	private void CreateHeaderComment(PrintStream out, boolean isSrc){
		Date date = new Date();
		out.println("/*");
		if (isSrc)
			out.println(String.format(" *\t%s.c", AppName));
		else 
			out.println(String.format(" *\t%s.h", AppName));
		out.println(" *");
		// Date's toString puts the local time of generation into the comment.
		out.println(" *\tCreate On: " + date);
		out.println(" *");
		out.println(" */");
	}
	private void CreateHeader(PrintStream out){
		out.println();
		// The guard uses the upper-cased name, so "myApp" gives _MYAPP_H_.
		out.println(String.format("#ifndef _%s_H_", AppName.toUpperCase()));
		out.println(String.format("#define _%s_H_", AppName.toUpperCase()));
		out.println();
		out.println("#include <pthread.h>");
		out.println();
		out.println(String.format("extern pthread_t %s_thread_id;", AppName));
		out.println();
		out.println(String.format("int %sStart(void);", AppName));
		out.println(String.format("int %sStop(void);", AppName));
		out.println();
		out.println(String.format("#endif /* _%s_H_ */", AppName.toUpperCase()));
	}
	
	private void CreateSrc(PrintStream out, int stack, int state){
		out.println();
		out.println("#include <pthread.h>");
		out.println(String.format("#include \"%s.h\"",AppName));
		out.println();
		out.println(String.format("void* %s_main(void *arg);",AppName));
		out.println();
		out.println(String.format("pthread_t %s_thread_id = 0; /* thread ID */",AppName));
		out.println();
		out.println("/*");
		out.println(String.format(" * %sStart: The start function of user app \"%s\"",AppName, AppName));
		out.println(String.format(" * Note: Do not call this function after \"%s\" start.",AppName));
		out.println(" */");
		out.println(String.format("int %sStart(void)",AppName));
		out.println("{");
		out.println("\tint ret;");
		out.println("\tpthread_attr_t attr;");
		out.println();
		out.println("\t/* Initiate attribute */");
		out.println("\tpthread_attr_init(&attr);");
		out.println();
		// A stack size of 0 or less leaves out pthread_attr_setstacksize so the thread gets the
		// library default; 8192 emits pthread_attr_setstacksize(&attr, 8192);.
		if (stack > 0) {
			out.println("\t/* Setup the pthread's stack size */");
			out.println(String.format("\tpthread_attr_setstacksize(&attr, %d);",stack));
		}
		out.println();
		out.println("\t/* Create the pthread */");
		// The thread id is stored in the global declared in the header, which the stop function
		// later passes to pthread_cancel.
		out.println(String.format("\tret = pthread_create(&%s_thread_id, &attr, %s_main, NULL);",AppName, AppName));
		out.println();
		out.println("\treturn ret;");
		out.println("}");
		out.println();
		out.println(String.format("int %sStop(void)",AppName));
		out.println("{");
		out.println("\tint ret;");
		out.println();
		out.println("\t/* Cancel the pthread */");
		out.println(String.format("\tret = pthread_cancel(%s_thread_id);",AppName));
		out.println();
		out.println("\treturn ret;");
		out.println("}");
		out.println();
		out.println(String.format("void* %s_main(void *arg)",AppName));
		out.println("{");
		out.println("\t/* TODO Add your code here */");
		out.println("\treturn NULL;");
		out.println("}");
	}
}
