package com.torvolin.millionaire2;

import com.torvolin.millionaire2.game.Difficult;
import com.torvolin.millionaire2.game.Game;
import com.torvolin.millionaire2.graphics.Graphics;
import com.torvolin.millionaire2.ground.FileLanguage;
import com.torvolin.millionaire2.scenes.SceneSwitcher;

import java.io.File;

public class Engine {
	// the name typed on the keyboard after a game
	public static String name = "";

	private static MainActivity mainActivity;
	private static Graphics view;
	private static State state;
	private static int orientation;
	private static Game game;
	private static Languages language;

	/**
	 * Sets the Engine going on the activity's view. A new start opens the theme
	 * choice when none is saved yet; a re-created activity (a turned screen)
	 * keeps the scene and the game where they are.
	 */
	public static void start(MainActivity ma, Graphics v, boolean isRecreated) {
		mainActivity = ma;
		view = v;
		orientation = ma.getResources().getConfiguration().orientation;
		if (isRecreated && state != null)
			return;
		if (game != null)
			game.quit();
		game = null;
		name = "";
		if (new File(ma.getFilesDir(), "theme.txt").exists()) {
			startApp2();
		} else {
			state = State.Theme;
		}
	}

	// after the theme is known: the languages slide in on the first start, else the main scene
	public static void startApp2() {
		view.generate();
		language = FileLanguage.getLanguage();
		if (language == null) {
			language = Languages.english;
			SceneSwitcher.switchScene(null, State.Language);
		} else {
			SceneSwitcher.switchScene(null, State.Main);
		}
	}

	public static void switchLanguage(Languages lang) {
		language = lang;
		FileLanguage.setLanguage(lang);
		SceneSwitcher.switchScene(State.Language, State.Main);
	}

	public static void startGame(Difficult difficult) {
		game = new Game(difficult);
		SceneSwitcher.switchScene(State.Main, State.Game);
	}

	public static void restartGame(Difficult difficult) {
		game = new Game(difficult);
		SceneSwitcher.switchScene(State.After, State.Game);
	}

	public static void stop() {
		game.stop();
	}

	public static Graphics getView() {
		return view;
	}

	public static State getState() {
		return state;
	}

	public static void setState(State state) {
		Engine.state = state;
	}

	public static int getOrientation() {
		return orientation;
	}

	public static void setOrientation(int orientation) {
		Engine.orientation = orientation;
	}

	public static MainActivity getMainActivity() {
		return mainActivity;
	}

	public static Game getGame() {
		return game;
	}

	public static Languages getLanguage() {
		return language;
	}

	// the result of the last game enters the online top ten
	public static boolean getIsOnOnlineR() {
		return game.isOnOnlineRanking();
	}

	// the result of the last game enters the top ten on the phone
	public static boolean getIsLocalR() {
		return game.isOnLocalRanking();
	}
}
