/*
 * Saves and loads the chosen language as a one-digit code in lang.txt in the app's files
 * directory: setLanguage maps each of eight languages to 0 to 7, and getLanguage maps the code
 * back. Both methods swallow every exception, so a failed write is silent. A missing, empty or
 * unparsable file, or a code outside 0 to 7, makes getLanguage return null.
 */
package com.torvolin.millionaire2.ground;

import com.torvolin.millionaire2.Engine;
import com.torvolin.millionaire2.Languages;

import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;

public class FileLanguage {
	public static void setLanguage(Languages lang){
		int code=0;
		switch(lang){
		case english:
			code=0;
			break;
		case french:
			code=1;
			break;
		case german:
			code=2;
			break;
		case hungarian:
			code=3;
			break;
		case italian:
			code=4;
			break;
		case romanian:
			code=5;
			break;
		case spanish:
			code=6;
			break;
		case russian:
			code=7;
			break;
		}
		try{
			File file = new File(Engine.getMainActivity().getFilesDir(),"lang.txt");
			if(!file.exists())
				file.createNewFile();
			FileWriter fw = new FileWriter(file.getAbsoluteFile());
			BufferedWriter bw = new BufferedWriter(fw);
			// FileWriter without append truncates the file, so it holds only the latest code.
			bw.write(Integer.toString(code));
			bw.close();
		}catch(Exception e){
		}
	}
	public static Languages getLanguage(){
		Languages back=null;
		try(FileInputStream fin = new FileInputStream(new File(Engine.getMainActivity().getFilesDir(),"lang.txt"))){
			DataInputStream in = new DataInputStream(fin);
			// On an empty file readLine returns null and parseInt throws, which the catch below
			// turns into a null result.
			int code=Integer.parseInt(in.readLine());
			switch(code){
				case 0:
					back=Languages.english;
					break;
				case 1:
					back=Languages.french;
					break;
				case 2:
					back=Languages.german;
					break;
				case 3:
					back=Languages.hungarian;
					break;
				case 4:
					back=Languages.italian;
					break;
				case 5:
					back=Languages.romanian;
					break;
				case 6:
					back=Languages.spanish;
					break;
				case 7:
					back=Languages.russian;
					break;
			}
			
		}catch(Exception e){
		}
		return back;
	}
}
