/*
 * Reads CLI command definitions back out of a C source file. ParseItemList loads the whole file,
 * strips comments, then scans it line by line. Quoted text assigned to char* variables whose names
 * end in _brief is remembered. Each cliAddCmd call becomes a CliItem with its parent, name, brief
 * text and handler name. Brief variables are looked up only among those seen on earlier lines.
 * close releases the reader opened by the constructor.
 */
package com.peldara.miineport_p.wizards;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

public class FileParser {
	private BufferedReader fin=null;
	private class BriefInfo{
		public String name;
		public String brief;
		public BriefInfo(String name,String brief){
			this.name=name;
			this.brief=brief;
		}
	}
	private static final int T_NORMAL=0;
	private static final int T_READY=1;
	private static final int T_STAR=2;
	private static final int T_STAR_LEAVE=3;
	private static final int T_LINE=4;
	private static final int T_SKIP=5;
	public FileParser(String path){
		try {
			fin=new BufferedReader(new FileReader(path));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	public ArrayList<CliItem> ParseItemList(){
		ArrayList<CliItem> list=new ArrayList<CliItem>();
		String input;
		ArrayList<BriefInfo> Brieflist=new ArrayList<BriefInfo>();
		String buf=new String();
		// A file that could not be opened gives no items.
		if(fin==null)
			return list;
		try {
			while((input=fin.readLine())!=null){
				input+="\n";
				buf+=input;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return list;
		}
		buf=TrimComment(buf);
		
		try {
			BufferedReader reader=new BufferedReader(new StringReader(buf));
			while((input=reader.readLine())!=null){
				input=TrimHeaderSpace(input);
				if(input.startsWith("char*")){
					// Splitting on single whitespace characters leaves the variable name in
					// tokens[1] only when exactly one space or tab follows char*.
					String[] tokens=input.split("\\s");
					// For "char* help_brief = \"Show help\";" the name is "help_brief" and the
					// brief is "Show help". A declaration with no quoted text after '=' on its line
					// is not read.
					if(tokens[1].matches(".*(_brief)")&&input.matches("[^=]*=.*\".*\".*")){
						String name=tokens[1];
						String brief=input.split("=",2)[1];
						brief=TrimHeaderSpace(brief);
						brief=brief.substring(brief.indexOf('\"')+1);
						brief=brief.substring(0,brief.indexOf('\"'));
						Brieflist.add(new BriefInfo(name,brief));
					}
				}else if(input.startsWith("cliAddCmd")){
					// Arguments run from the first '(' to the first ')' on the line and are split
					// on commas, so the call needs at least four arguments on one line. For
					// cliAddCmd("root", "show", show_brief, &doShow) the parent is root, the item
					// is show, the brief variable is show_brief and the handler is doShow.
					String args=input.substring(input.indexOf("(")+1,input.indexOf(")"));
					String[] params=args.split(",");
					String parent_name=TrimDoubleQuote(params[0].trim());
					String item_name=TrimDoubleQuote(params[1].trim());
					String func_name=TrimDoubleQuote(params[3].trim());
					if(func_name.startsWith("&")){
						func_name=func_name.substring(func_name.indexOf('&')+1);
					}
					String brief=null;
					String brief_name=null;
					for(BriefInfo item:Brieflist){
						if(item.name.compareTo(params[2].trim())==0){
							brief=item.brief;
							brief_name=item.name;
							break;
						}
					}
					if(brief==null){
						brief="";
					}
					// Parsed items get status ST_OLD. A missing brief becomes "" with a null brief
					// name.
					list.add(new CliItem(parent_name,item_name,brief,func_name,CliItem.ST_OLD,brief_name));
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * Returns the text between the first two double quotes; with no quote the input comes back
	 * unchanged, and with only one quote, everything after it.
	 */
	private String TrimDoubleQuote(String buf){
		int index=buf.indexOf('\"');
		if(index==-1)
			return buf;
		buf=buf.substring(index+1);
		index=buf.indexOf('\"');
		if(index==-1)
			return buf;
		buf=buf.substring(0,buf.indexOf('\"'));
		return buf;
	}
	// strips C comments while keeping string literals intact
	private String TrimComment(String buf){
		String out=new String();
		int status=T_NORMAL;
		char in;
		for(int i=0;i<buf.length();i++){
			in=buf.charAt(i);
			switch(status){
			case T_NORMAL:
				if(in=='/')
					status=T_READY;
				else {
					if(in=='\"')
						status=T_SKIP;
					out+=in;
				}
				break;
			case T_READY:
				if(in=='/')
					status=T_LINE;
				else if(in=='*')
					status=T_STAR;
				else
				{
					status=T_NORMAL;
					out+='/';
					out+=in;
				}
				break;
			// The newline ending a "//" comment is kept, so the next line stays a line of its own.
			case T_LINE:
				if(in=='\n'){
					status=T_NORMAL;
					out+=in;
				}
				break;
			case T_STAR:
				if(in=='*')
					status=T_STAR_LEAVE;
				break;
			case T_STAR_LEAVE:
				if(in=='/')
					status=T_NORMAL;
				else if(in=='*')
					;
				else
					status=T_STAR;
				break;
			case T_SKIP:
				if(in=='\"')
					status=T_NORMAL;
				out+=in;
				break;
				
			}
		}
		return out;
	}
	private String TrimHeaderSpace(String input){
		// Leading spaces and tabs are removed; a line of only blanks gives an empty string.
		int index=0;
		for(int i=0;i<input.length();i++,index++)
			if(input.charAt(index)!=' '&&input.charAt(index)!='\t')
				break;
		input=input.substring(index);
		return input;
	}
	public void close(){
		try {
			if(fin!=null){
				fin.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
