/*
 * Rewrites a C source file so that its int name(char* ...) handler functions match a list of CLI
 * items. LoadContent must run first: it reads the whole file into content and records, in file
 * order, each handler's name and the span from its 'int' to its closing brace. GenerateContent
 * then marks each span to keep, comment out or rename, and adds stub entries for handlers not in
 * the file. It rebuilds the text by copying the gaps between spans, then overwrites the file.
 */
package com.peldara.miineport_p.wizards;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileFuncGenerator {
	private String path=null;
	private ArrayList<FuncInfo> func_list=null;
	private String content=null;
	/**
	 * One handler span: StartPos is the index of its 'int' and EndPos the index of its closing
	 * brace, both inclusive; entries added for handlers not in the file use 0 and 0 with state
	 * NEW.
	 */
	private class FuncInfo{
		public String FuncName=null;
		public String NewName=null;
		public int StartPos,EndPos;
		public int state;
		public static final int KEEP=0;
		public static final int REMOVE=1;
		public static final int MODIFY=2;
		public static final int NEW=3;
		public FuncInfo(String name, int startpos, int endpos){
			FuncName=name;
			StartPos=startpos;
			EndPos=endpos;
			state=KEEP;
		}
	}
	public FileFuncGenerator(String path){
		this.path=path;
		func_list=new ArrayList<FuncInfo>();
	}
	public boolean LoadContent(){
		BufferedReader fin=null;
		String buffer="";
		try{
			fin=new BufferedReader(new FileReader(path));
		}catch(FileNotFoundException e){
			e.printStackTrace();
			return false;
		}
		String input;
		try{
			while((input=fin.readLine())!=null){
				buffer+=input;
				buffer+="\n";
			}
		}catch(IOException e){
			e.printStackTrace();
			return false;
		}
		content=buffer;
		// The character before 'int' must not be '/', so a signature commented out as //int
		// f(char* s){ is not matched. Group 3 is the text between 'int' and the parameter list,
		// which is the name, and the match ends just after the opening brace.
		Pattern ptn=Pattern.compile("(([^/]int\\s*)(.*)(\\s*\\(\\s*char\\s*\\*.*\\s*\\)\\s*\\{))");
		Matcher mch=ptn.matcher(buffer);
		while(mch.find()){
			int ParseIndex;
			int StartPos;
			// Starts at 1 because the match already consumed the opening brace.
			int stack=1;
			boolean skip=false;
			int skip_type=0;
			StartPos=mch.start();
			ParseIndex=mch.end();
			// The match begins on the character before 'int', so StartPos moves forward to the
			// 'i'.
			while(buffer.charAt(StartPos)!='i')
				StartPos++;
			// find the closing brace, ignoring braces inside strings and comments
			while(ParseIndex<buffer.length()){
				if(skip){
					switch(skip_type){
						case 0:
							if(buffer.charAt(ParseIndex)=='\"')
								skip=false;
							break;
						case 1:
							if(buffer.charAt(ParseIndex)=='\n')
								skip=false;
							break;
						case 2:
							if(buffer.charAt(ParseIndex)=='/'&&buffer.charAt(ParseIndex-1)=='*')
								skip=false;
							break;
						default:
							break;
					}
				}else if(buffer.charAt(ParseIndex)=='{')
					stack++;
				else if(buffer.charAt(ParseIndex)=='}')
					stack--;
				else if(buffer.charAt(ParseIndex)=='\"'){
					skip=true;
					skip_type=0;
				}
				else if(buffer.charAt(ParseIndex)=='/'&&buffer.charAt(ParseIndex-1)=='/')
				{
					skip=true;
					skip_type=1;
				}
				else if(buffer.charAt(ParseIndex)=='*'&&buffer.charAt(ParseIndex-1)=='/')
				{
					skip=true;
					skip_type=2;
				}
				// When the count reaches 0, ParseIndex rests on the closing brace itself, which is
				// why later code copies up to EndPos+1. For int f(char* s){ if(x){} } the inner
				// pair takes the count to 2 and back to 1, and the last brace takes it to 0.
				if(stack==0)
					break;
				ParseIndex++;
			}
			int EndPos=ParseIndex;
			func_list.add(new FuncInfo(mch.group(3).trim(),StartPos,EndPos));
		}
		try{
			fin.close();
		}catch(IOException e){
			e.printStackTrace();
		}
		return true;
	}
	public void GenerateContent(ArrayList<CliItem> deleteList,ArrayList<CliItem> list){
		PrintStream fout=null;
		String output="";
		int outIdx=0;
		if(content==null)
			return;
		try {
			String funcname;
			for(CliItem delete:deleteList){
				for(FuncInfo info:func_list){
					funcname=null;
					// Items with status ST_OLD are matched by their current name, all others by
					// their old name.
					if(delete.GetStatus()==CliItem.ST_OLD)
						funcname=delete.GetFuncName();
					else
						funcname=delete.GetOldFunc();
					// Only the first span with that name is marked.
					if(funcname.compareTo(info.FuncName)==0){
						info.state=FuncInfo.REMOVE;
						break;
						}
				}
			}
			for(CliItem item:list){
				// Items whose function name is "null", in any letter case, have no handler.
				if(item.GetFuncName().toLowerCase().compareTo("null")==0)
					continue;
				if(item.GetStatus()==CliItem.ST_MODIFY){
					funcname=item.GetOldFunc();
					boolean find=false;
					for(FuncInfo info:func_list){
						if(funcname.compareTo(info.FuncName)==0){
							info.state=FuncInfo.MODIFY;
							info.NewName=item.GetFuncName();
							find=true;
							break;
						}
					}
					// A renamed handler whose old name is not in the file gets a new stub under
					// its new name.
					if(find==false){
						FuncInfo newFunc=new FuncInfo(item.GetFuncName(),0,0);
						newFunc.state=FuncInfo.NEW;
						func_list.add(newFunc);
					}
				}else if(item.GetStatus()==CliItem.ST_NEW){
					FuncInfo newFunc=new FuncInfo(item.GetFuncName(),0,0);
					newFunc.state=FuncInfo.NEW;
					func_list.add(newFunc);
				}else if(item.GetStatus()==CliItem.ST_OLD){
					funcname=item.GetFuncName();
					boolean find=false;
					for(FuncInfo info:func_list){
						if(funcname.compareTo(info.FuncName)==0){
							find=true;
							break;
						}
					}
					if(find==false){
						FuncInfo newFunc=new FuncInfo(item.GetFuncName(),0,0);
						newFunc.state=FuncInfo.NEW;
						func_list.add(newFunc);
					}
				}
			}
			// Parsed spans come in ascending file order and NEW entries come last, so stubs land
			// right after the last parsed handler and before the remaining tail of the file.
			for(FuncInfo info:func_list){
				if(info.StartPos>outIdx){
						output+=content.substring(outIdx,info.StartPos);
						outIdx=info.StartPos;
					}
				if(info.state==FuncInfo.KEEP){
					output+=content.substring(info.StartPos,info.EndPos+1);
					outIdx=info.EndPos+1;
				}else if(info.state==FuncInfo.NEW){
					// For the name show this emits int show(char* input) with a body returning 0,
					// wrapped in blank lines. outIdx does not move, because no original text is
					// consumed.
					output+=String.format("\n\nint %s(char* input)\n{\n\treturn 0;\n}\n\n",info.FuncName);
				}else if(info.state==FuncInfo.REMOVE){
					String before=content.substring(info.StartPos,info.EndPos+1);
					String after="//"+before;
					// Every line of the span gets a // prefix, so a two-line span int f(char* s){
					// and } becomes //int f(char* s){ and //}.
					after=after.replace("\n","\n//");
					output+=after;
					outIdx=info.EndPos+1;
				}else if(info.state==FuncInfo.MODIFY){
					String before=content.substring(info.StartPos,info.EndPos+1);
					// replaceFirst reads the old name as a regular expression and swaps its first
					// occurrence in the span, which is normally the name in the signature.
					String after=before.replaceFirst(info.FuncName,info.NewName);
					output+=after;
					outIdx=info.EndPos+1;
				}
			}
			if(outIdx<content.length())
				output+=content.substring(outIdx);
			// Opening the stream truncates the file, so it is opened only once the whole output
			// has been built from the loaded content.
			fout=new PrintStream(new File(path));
			fout.print(output);
			fout.close();
		}catch(FileNotFoundException e) {
			e.printStackTrace();
		}
	}
}
