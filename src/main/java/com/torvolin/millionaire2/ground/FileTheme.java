/*
 * Keeps one boolean theme flag, read from theme.txt when the shared INSTANCE is created and
 * written back each time sw flips it. The flag defaults to true when the file cannot be opened or
 * read. INSTANCE is built during class initialisation, so Engine.getMainActivity must already
 * return the activity when this class is first used.
 */
package com.torvolin.millionaire2.ground;

import com.torvolin.millionaire2.Engine;
import com.torvolin.millionaire2.MainActivity;

import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;

public class FileTheme {
	private boolean isOld;
	public static final FileTheme INSTANCE = new FileTheme(Engine.getMainActivity());
	private MainActivity ma;
	public FileTheme(MainActivity m){
		ma=m;
		try(FileInputStream fin = new FileInputStream(new File(ma.getFilesDir(),"theme.txt"))){
			DataInputStream in = new DataInputStream(fin);
			// parseBoolean returns false for any text other than "true" (case ignored), including
			// null from an empty file, so only a failed open or read yields the default of true.
			isOld=Boolean.parseBoolean(in.readLine());
		}catch(Exception e){
			isOld = true;
		}
	}
	public boolean isOld() {
		return isOld;
	}
	public void sw() throws IOException {
		// The flag is flipped before writing, so if the write throws, memory keeps the new value
		// while the file keeps the old one.
		isOld=!isOld;
		File file = new File(ma.getFilesDir(),"theme.txt");
		if(!file.exists())
			file.createNewFile();
		FileWriter fw = new FileWriter(file.getAbsoluteFile());
		BufferedWriter bw = new BufferedWriter(fw);
		bw.write(Boolean.toString(isOld));
		bw.close();
	}
}
