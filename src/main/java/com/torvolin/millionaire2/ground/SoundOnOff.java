/*
 * Plays the quiz sound effects from one SoundPool and keeps an on/off flag persisted in sound.txt.
 * The single static instance is built when the class is first used and takes its activity from
 * Engine, so Engine must already have the main activity at that point. The constructor loads five
 * clips and reads the flag, and sw flips the flag and rewrites the file. Each play method checks
 * the shared instance's flag before playing.
 */
package com.torvolin.millionaire2.ground;

import android.media.AudioManager;
import android.media.SoundPool;

import com.torvolin.milliomos.R;
import com.torvolin.millionaire2.Engine;
import com.torvolin.millionaire2.MainActivity;

import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;

public class SoundOnOff {

	/**
	 * Built during class initialisation, so Engine.getMainActivity() is read exactly once, at
	 * first use of the class.
	 */
	private static final SoundOnOff INSTANCE = new SoundOnOff(
			Engine.getMainActivity());
	private boolean isOn;
	private SoundPool spool;
	private int wrong;
	private int correct;
	private int correct2;
	private int help;
	private int before;
	private MainActivity ma;

	public void playCorrect() {
		// The arguments are left and right volume 1, priority 1, loop 0 (play once) and rate 1.0
		// (normal speed).
		if (INSTANCE.getSound())
			spool.play(correct, 1, 1, 1, 0, 1.0f);
	}

	public void playWrong() {
		if (INSTANCE.getSound())
			spool.play(wrong, 1, 1, 1, 0, 1.0f);
	}

	public void playBefore() {
		if (INSTANCE.getSound())
			spool.play(before, 1, 1, 1, 0, 1.0f);
	}

	public void playHelp() {
		if (INSTANCE.getSound())
			spool.play(help, 1, 1, 1, 0, 1.0f);
	}

	public SoundOnOff(MainActivity ma) {

		this.ma = ma;
		// maxStreams 1 lets only one clip sound at a time.
		spool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

		// load returns an ID at once while decoding continues in the background, so a play issued
		// too early may stay silent.
		wrong = spool.load(ma, R.raw.wrong, 1);
		correct = spool.load(ma, R.raw.correct, 1);
		correct2 = spool.load(ma, R.raw.correct2, 1);
		help = spool.load(ma, R.raw.help, 1);
		before = spool.load(ma, R.raw.before, 1);

		try (FileInputStream fstream = new FileInputStream(new File(ma.getFilesDir(), "sound.txt"))) {
			DataInputStream in = new DataInputStream(fstream);
			// parseBoolean gives true only for the text "true" in any case; other text, or null
			// from an empty file, turns sound off.
			isOn = Boolean.parseBoolean(in.readLine());

		} catch (Exception e1) {
			// A missing or unreadable file, as on first run, leaves sound on.
			isOn = true;
		}
	}

	/**
	 * Get the current status of the Sound
	 * 
	 * @return Current Status
	 */
	public boolean getSound() {

		return isOn;
	}

	/**
	 * Switches the state of the Sound---Saves in File
	 */
	public void sw() throws IOException {

		// The flag flips before the write, so if the write throws, memory and file disagree until
		// the next successful sw.
		isOn = !isOn;

		File f = new File(ma.getFilesDir(), "sound.txt");

		if (!f.exists()) {
			f.createNewFile();
		}

		FileWriter fstream = new FileWriter(f.getAbsoluteFile());
		BufferedWriter out = new BufferedWriter(fstream);
		// Writes "true" or "false", which the constructor's parseBoolean reads back.
		out.write(Boolean.toString(isOn));
		out.close();
	}

	public void playCorrect2() {
		if (INSTANCE.getSound())
			spool.play(correct2, 1, 1, 1, 0, 1.0f);
	}

	public static SoundOnOff getSounds() {
		return INSTANCE;
	}
}
