package com.torvolin.millionaire2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.torvolin.millionaire2.game.Game;
import com.torvolin.millionaire2.ground.FileTheme;
import com.torvolin.millionaire2.ground.SoundOnOff;
import com.torvolin.millionaire2.objects.Button;
import com.torvolin.millionaire2.objects.Labels.labels;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.res.android.NativeObjRegistry;
import org.robolectric.res.android.Registries;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import static org.robolectric.Shadows.shadowOf;

/** Millionaire 2 on a phone: started, touched at the buttons' places, waited on, drawn. */
public class Device {
	public static final int OLD_GREEN = 0xff00a94c, OLD_YELLOW = 0xffffbc03, OLD_RED = 0xffe70000;
	// milliseconds a scene takes to slide in
	public static final int SLIDE = 700;

	public ActivityController<MainActivity> controller;

	/**
	 * Starts the app as a new process would, with the files given already saved
	 * (a null content: not saved). No game server runs: the online lists cannot be read.
	 */
	public static Device start(String theme, String lang) throws Exception {
		// Written before the activity is created, so it reads them as it starts.
		File files = RuntimeEnvironment.getApplication().getFilesDir();
		if (theme != null)
			Files.write(new File(files, "theme.txt").toPath(), theme.getBytes(StandardCharsets.UTF_8));
		if (lang != null)
			Files.write(new File(files, "lang.txt").toPath(), lang.getBytes(StandardCharsets.UTF_8));
		Device device = new Device();
		// Created but not yet started: the kept objects are renewed between create and start, so
		// starting, resuming and drawing see the renewed values.
		device.controller = Robolectric.buildActivity(MainActivity.class).create();
		// the theme and the sounds are kept once a process: read anew, as a new process does
		renew(FileTheme.INSTANCE, new FileTheme(device.controller.get()));
		renew(SoundOnOff.getSounds(), new SoundOnOff(device.controller.get()));
		device.controller.start().resume().visible();
		device.idle(SLIDE);
		return device;
	}

	/** A player who has chosen the old theme and English. */
	public static Device started() throws Exception {
		return start("true", "0");
	}

	/**
	 * Copies every instance field of fresh into kept, so code holding the kept object sees the new
	 * values. Static fields are left alone.
	 */
	private static void renew(Object kept, Object fresh) throws Exception {
		for (Field field : kept.getClass().getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers())) {
				field.setAccessible(true);
				field.set(kept, field.get(fresh));
			}
		}
	}

	public MainActivity activity() {
		return controller.get();
	}

	public void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		// idleFor runs what falls due within the time; idle then runs what those tasks posted for
		// now.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void tap(float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
		// The same point, 50 ms later: a short tap, not a drag.
		MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
		Engine.getView().dispatchTouchEvent(down);
		Engine.getView().dispatchTouchEvent(up);
		// Runs what the touch posted before the caller checks.
		idle(0);
	}

	/** Taps the middle of a button. */
	public void tap(labels label) {
		Button button = Button.getTree().get(label);
		tap(button.getX(), button.getY());
	}

	/** Taps the middle of the right end of a button, away from its text. */
	public void tapEnd(labels label) {
		tap(endX(label), Button.getTree().get(label).getY());
	}

	public static int endX(labels label) {
		Button button = Button.getTree().get(label);
		// A point one button height plus 4 pixels in from the right edge.
		return button.getRight() - button.getHeight() - 4;
	}

	/** Turns the phone ("land" or "port"): the activity is made anew. */
	public void rotate(String orientation) {
		// "+" adds the qualifier to the ones in force instead of replacing them.
		RuntimeEnvironment.setQualifiers("+" + orientation);
		controller.configurationChange();
		controller.visible();
		idle(0);
	}

	public Bitmap draw() {
		Bitmap bitmap = Bitmap.createBitmap(Engine.getView().getWidth(), Engine.getView().getHeight(),
				Bitmap.Config.ARGB_8888);
		Engine.getView().draw(new Canvas(bitmap));
		return bitmap;
	}

	/** The colour drawn at the right end of a button. */
	public int colourOf(labels label) {
		return draw().getPixel(endX(label), Button.getTree().get(label).getY());
	}

	/** How many assets are open now: Robolectric keeps each open one in a registry. */
	public static int openAssets() throws Exception {
		// Reads a private field of Robolectric's registry by name.
		Field map = NativeObjRegistry.class.getDeclaredField("nativeObjToIdMap");
		map.setAccessible(true);
		return ((Map<?, ?>) map.get(Registries.NATIVE_ASSET_REGISTRY)).size();
	}

	public String read(String file) throws Exception {
		return new String(Files.readAllBytes(new File(activity().getFilesDir(), file).toPath()),
				StandardCharsets.UTF_8);
	}

	// ------------------------------------------------------------------ a game

	public static labels answerLabel(int i) {
		// i is 1 to 4; anything else throws ArrayIndexOutOfBoundsException.
		return new labels[] {labels.Game_answerA, labels.Game_answerB, labels.Game_answerC, labels.Game_answerD}[i - 1];
	}

	/** From the main scene: a game of the difficulty, its first question open with the clock going. */
	public void startGame(labels difficulty) {
		tap(labels.Main_start);
		tap(difficulty);
		idle(SLIDE + 7 * Game.REVEAL);
	}

	/** Marks an answer (1..4) and waits for its result. */
	public void answer(int i) {
		tapEnd(answerLabel(i));
		idle(Game.WAIT);
	}

	/** Answers correctly until the level is reached, its question open. */
	public void playTo(int level) {
		// Stops with that level's question open. A level at or below the current one does nothing.
		while (Engine.getGame().getLevel() < level) {
			answer(Engine.getGame().getQuestion().getCorrect());
			idle(Game.WAIT + SLIDE);
			tap(labels.Pause_next);
			idle(7 * Game.REVEAL);
		}
	}

	/** From the main scene: an easy game stopped at level 2, the first prize kept; the name keyboard opens. */
	public void stopWithFirstPrize() {
		startGame(labels.Difficult_easy);
		playTo(2);
		tap(labels.Game_stop);
		waitEnd();
	}

	/** Waits for the end of the game and the next scene to slide in. */
	public void waitEnd() {
		idle(Game.WAIT + SLIDE);
	}

	/** Types on the name keyboard: keys in 4 rows of 10, shift, back and enter above them. */
	public void type(String keys) {
		// A key's index here gives its place: 'a' is 10, so row 1, column 0. A character not on
		// the keys gives -1 and taps left of the screen.
		String small = "qwertyuiopasdfghjkl!zxcvbnm.-_1234567890";
		int w = Engine.getView().getWidth() / 10;
		float rowHeight = w * 1.5f;
		// The middle of the first of four rows, each 1.5 w high, at the bottom: 3.5 rows up.
		int top = Engine.getView().getHeight() - (int) (rowHeight * 4 - rowHeight / 2);
		for (char key : keys.toCharArray()) {
			int i = small.indexOf(key);
			tap(w / 2 + w * (i % 10), top + rowHeight * (i / 10));
		}
	}

	public void enter() {
		int w = Engine.getView().getWidth(), h = Engine.getView().getHeight();
		// For a 480-wide view: key 48, height 48, shift 4 (from 4.8). So x = 480 - 4 - 39.6 =
		// 436.4, and y is shift plus height above the first row's middle.
		int key = w / 10, height = (int) (w * 0.1f);
		int shift = (int) ((key - key * 0.8f) / 2);
		tap(w - shift - height * 1.65f / 2, h - (int) (key * 1.5f * 4 - key * 1.5f / 2) - shift - height);
	}

	/** The records of a question file: question, answers A..D and the correct one's number. */
	public static Map<String, String[]> questions(String file) throws Exception {
		Map<String, String[]> questions = new HashMap<>();
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(RuntimeEnvironment.getApplication().getAssets().open(file));
		NodeList records = doc.getElementsByTagName("record");
		for (int i = 0; i < records.getLength(); i++) {
			Element record = (Element) records.item(i);
			String[] fields = new String[5];
			for (int k = 0; k < 5; k++)
				fields[k] = record.getElementsByTagName(new String[] {"A", "B", "C", "D", "Correct"}[k]).item(0).getTextContent();
			// Keyed by question text, so a repeated question keeps the later record.
			questions.put(record.getElementsByTagName("Question").item(0).getTextContent(), fields);
		}
		return questions;
	}
}
