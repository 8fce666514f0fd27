/*
 * Loads, scales and caches the UI bitmaps as static fields sized to the screen (Graphics width and
 * height), the orientation and the theme. The old theme reads images from "img", the other theme
 * from "img2". generate() sets the decode options, builds the sliced button pieces, then the
 * backgrounds and icons, and then calls HighscoreScene.createObjects. Each rebuild first recycles
 * the previous bitmaps, so a Bitmap fetched before a later generate call must not be drawn
 * afterwards. Buttons are split into left cap, right cap, stretched centre and full-width line per
 * Size.Type. The getters map a type to its cached piece and return null under the old theme, or
 * for a type with no such piece.
 */
package com.torvolin.millionaire2.objects;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.torvolin.millionaire2.Engine;
import com.torvolin.millionaire2.graphics.Graphics;
import com.torvolin.millionaire2.ground.FileTheme;
import com.torvolin.millionaire2.scenes.GameScene;
import com.torvolin.millionaire2.scenes.HighscoreScene;

import java.io.IOException;
import java.io.InputStream;

public class Bitmaps {

	private static Bitmap background;
	private static Bitmap logo;
	private static Bitmap sound_on;
	private static Bitmap sound_off;
	/**
	 * Shared decode options, used only for the logo, sound icons, game background and game line;
	 * the other images decode with default settings.
	 */
	private static BitmapFactory.Options opt;

	// Menu
	private static Bitmap button_menu_line;
	private static Bitmap button_menu_left;
	private static Bitmap button_menu_right;
	private static Bitmap button_menu_center;

	// Highscore
	private static Bitmap button_highscore_line_left;
	private static Bitmap button_highscore_line_right;
	private static Bitmap button_highscore_line_center;

	// Mini/Exit
	private static Bitmap button_mini_line;
	private static Bitmap button_mini_center;

	// Questions
	private static Bitmap button_question_left;
	private static Bitmap button_question_right;
	private static Bitmap button_question_center;

	// Answers
	private static Bitmap button_answers_center;

	// Level
	private static Bitmap level_background;
	private static Bitmap game_background;
	private static Bitmap button_level_left;
	private static Bitmap button_level_right;
	private static Bitmap button_level_center;
	private static Bitmap button_level_line;
	
	/**
	 * Set only in landscape; null in portrait.
	 */
	private static Bitmap game_line;

	public static void generate() throws IOException {

		// Created before buttons() and images() so the decodes that pass opt see the ARGB_4444
		// setting.
		opt = new BitmapFactory.Options();
		// ARGB_4444 stores 2 bytes per pixel instead of 4, halving memory for those images at the
		// cost of colour depth.
		opt.inPreferredConfig = Bitmap.Config.ARGB_4444;

		buttons();

		images();

		HighscoreScene.createObjects();
	}

	private static void images() throws IOException {

		int w = Graphics.getW();
		int h = Graphics.getH();

		AssetManager am = Engine.getMainActivity().getAssets();

		String folder;
		if (FileTheme.INSTANCE.isOld())
			folder = "img";
		else
			folder = "img2";

		// Recycling frees the old pixels before replacement; until reassigned below, each field
		// still points at a recycled bitmap.
		clear(background);
		clear(logo);
		clear(sound_on);
		clear(sound_off);
		clear(level_background);
		clear(game_background);
		clear(game_line);

		// Portrait sizes images from screen width, landscape from height. The background keeps a
		// 480:1000 aspect, with multiplication done before integer division: width 720 gives
		// 720*1000/480 = 1500 high.
		if (Engine.getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
			// background
			background = Bitmap.createScaledBitmap(
					BitmapFactory.decodeStream(am.open(folder + "/bg.png")),
					Graphics.getW(),
					Graphics.getW() * 1000 / 480, true);

			// The logo is a square, 70% of the screen width: 720 gives 504.
			logo = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(
					am.open(folder + "/logo.png"), null, opt),
					(int) (Graphics.getW() * 0.7),
					(int) (Graphics.getW() * 0.7), true);

			// sound
			sound_on = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(
					am.open(folder + "/hangbe.png"), null, opt),
					(int) (w * 0.18), (int) (w * 0.18), true);
			sound_off = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(
					am.open(folder + "/hangki.png"), null, opt),
					(int) (w * 0.18), (int) (w * 0.18), true);

			// Landscape-only images are nulled so their getters return null instead of recycled
			// bitmaps.
			level_background = null;
			game_background = null;
			game_line = null;

		} else {
			// background
			background = Bitmap.createScaledBitmap(
					BitmapFactory.decodeStream(am.open(folder + "/bg.png")),
					Graphics.getH(),
					Graphics.getH() * 1000 / 480, true);

			logo = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(
					am.open(folder + "/logo.png"), null, opt),
					(int) (Graphics.getH() * 0.7),
					(int) (Graphics.getH() * 0.7), true);

			// sound
			sound_on = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(
					am.open(folder + "/hangbe.png"), null, opt),
					(int) (h * 0.18), (int) (h * 0.18), true);
			sound_off = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(
					am.open(folder + "/hangki.png"), null, opt),
					(int) (h * 0.18), (int) (h * 0.18), true);

			// level
			level_background = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(
					am.open(folder + "/bg.png")), (int) (Graphics.getH() / 1000d * 480d), Graphics.getH(), true);
			// gamebg keeps a 991:720 aspect. If the screen is taller than gamebg would be at width
			// XLevelLine, it fills the full height; otherwise it fills width XLevelLine. For
			// XLevelLine 900, that height is 653; with H=720 it becomes 991x720.
			if (Graphics.getH() > (int) (GameScene.getXLevelLine() / 991d * 720d))
				game_background = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(
						am.open(folder + "/gamebg.png"), null, opt), ((int) (Graphics
						.getH() * 991f / 720f)), Graphics.getH(), true);
			else
				game_background = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(
						am.open(folder + "/gamebg.png"), null, opt),
						GameScene.getXLevelLine(), (int) (GameScene.getXLevelLine() / 991d * 720d), true);

			// Always read from img2 whatever the theme, sized to screen height by the menu button
			// height.
			game_line = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(am.open("img2/button_line.png"),
					null, opt), Graphics.getH(), Size.getSize(Size.Type.menu).getHeight(), true);
		}

	}

	private static void buttons() throws IOException {

		// As in images(), the old pieces are recycled before the theme check replaces or nulls
		// them.
		clear(button_menu_line);
		clear(button_menu_left);
		clear(button_menu_right);
		clear(button_menu_center);
		clear(button_answers_center);
		clear(button_highscore_line_center);
		clear(button_mini_center);
		clear(button_highscore_line_left);
		clear(button_highscore_line_right);
		clear(button_mini_line);
		clear(button_question_left);
		clear(button_question_right);
		clear(button_question_center);
		clear(button_level_left);
		clear(button_level_right);
		clear(button_level_center);
		clear(button_level_line);

		// The old theme has no sliced buttons, so every piece is null and every button getter
		// returns null.
		if (FileTheme.INSTANCE.isOld()) {
			button_menu_line = null;
			button_menu_left = null;
			button_menu_right = null;
			button_menu_center = null;
			button_answers_center = null;
			button_highscore_line_center = null;
			button_mini_center = null;
			button_highscore_line_left = null;
			button_highscore_line_right = null;
			button_mini_line = null;
			button_question_left = null;
			button_question_right = null;
			button_question_center = null;
			button_level_left = null;
			button_level_right = null;
			button_level_center = null;
			button_level_line = null;
		} else {

			int h;
			int w;
			AssetManager am = Engine.getMainActivity().getAssets();

			// Cap width keeps a 90:103 ratio to height: h=103 gives 90, h=60 gives 52 (52.4
			// truncated).
			h = Size.getSize(Size.Type.menu).getHeight();
			w = (int) (h / 103f * 90);

			// Menu
			button_menu_line = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(am
					.open("img2/button_line.png")), Graphics.getW(), h, true);
			button_menu_left = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(am
					.open("img2/button_left.png")), w, h, true);
			button_menu_right = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(am
					.open("img2/button_right.png")), w, h, true);
			// The centre fills the width between two caps: menu width 600 with w=52 gives 600 -
			// 104 = 496.
			button_menu_center = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(am
					.open("img2/button_center.png")), Size.getSize(Size.Type.menu)
					.getWidth() - w * 2, h, true);

			// Answer
			button_answers_center = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(am
					.open("img2/button_center.png")), Size.getSize(Size.Type.answer)
					.getWidth() - w * 2, h, true);

			// Highscore Line
			button_highscore_line_center = Bitmap.createScaledBitmap(BitmapFactory
					.decodeStream(am.open("img2/button_center.png")), Size.getSize(
					Size.Type.highscore_line).getWidth()
					- w * 2, h, true);
			// Mini
			button_mini_center = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(am
					.open("img2/button_center.png")), Size.getSize(Size.Type.mini)
					.getWidth() - w * 2, Size.getSize(Size.Type.mini).getHeight(), true);

			// Cap size is recomputed from the highscore_line height; the highscore and mini caps
			// below use this w.
			h = Size.getSize(Size.Type.highscore_line).getHeight();
			w = (int) (h / 103f * 90);
			// Highscore Line
			button_highscore_line_center = Bitmap.createScaledBitmap(BitmapFactory
					.decodeStream(am.open("img2/button_center.png")), Size.getSize(
					Size.Type.highscore_line).getWidth()
					- w * 2, h, true);
			button_highscore_line_left = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(am
					.open("img2/button_left.png")), w, h, true);
			button_highscore_line_right = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(am
					.open("img2/button_right.png")), w, h, true);
			// Mini
			button_mini_line = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(am
					.open("img2/button_line.png")), Graphics.getW(), Size.getSize(
					Size.Type.mini).getHeight(), true);

			// Question pieces use caps sized from the question height.
			h = Size.getSize(Size.Type.question).getHeight();
			w = (int) (h / 103f * 90);
			// Question
			button_question_left = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(am
					.open("img2/button_left.png")), w, h, true);
			button_question_right = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(am
					.open("img2/button_right.png")), w, h, true);
			button_question_center = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(am
					.open("img2/button_center.png")), Size.getSize(Size.Type.question)
					.getWidth() - w * 2, h, true);

			// Level pieces use caps sized from the level height.
			h = Size.getSize(Size.Type.level).getHeight();
			w = (int) (h / 103f * 90);
			// Level
			button_level_left = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(am
					.open("img2/button_left.png")), w, h, true);
			button_level_right = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(am
					.open("img2/button_right.png")), w, h, true);
			button_level_center = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(am
					.open("img2/button_center.png")), Size.getSize(Size.Type.level)
					.getWidth() - w * 2, h, true);
			// The level line spans the full screen width at the level height.
			button_level_line = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(am
					.open("img2/button_line.png")), Graphics.getW(), Size.getSize(
					Size.Type.level).getHeight(), true);
		}
	}

	/**
	 * menu and answer share the menu line, and mini and level have their own. highscore_line,
	 * question and any other type return null.
	 */
	public static Bitmap getButtonLine(Size.Type t) {

		Bitmap b = null;
		switch (t) {
		case menu:
			b = button_menu_line;
			break;
		case mini:
			b = button_mini_line;
			break;
		case answer:
			b = button_menu_line;
			break;
		case level:
			b = button_level_line;
			break;
		case highscore_line:
			break;
		case question:
			break;
		default:
			break;
		}
		return b;
	}

	/**
	 * mini borrows the highscore_line cap and answer borrows the menu cap; the rest have their
	 * own.
	 */
	public static Bitmap getButtonLeft(Size.Type t) {

		Bitmap b = null;
		switch (t) {
		case menu:
			b = button_menu_left;
			break;
		case mini:
			b = button_highscore_line_left;
			break;
		case answer:
			b = button_menu_left;
			break;
		case level:
			b = button_level_left;
			break;
		case highscore_line:
			b = button_highscore_line_left;
			break;
		case question:
			b = button_question_left;
			break;
		default:
			break;
		}
		return b;
	}

	/**
	 * Same mapping as getButtonLeft: mini uses the highscore_line cap and answer the menu cap.
	 */
	public static Bitmap getButtonRight(Size.Type t) {
		Bitmap b = null;
		switch (t) {
		case menu:
			b = button_menu_right;
			break;
		case mini:
			b = button_highscore_line_right;
			break;
		case answer:
			b = button_menu_right;
			break;
		case level:
			b = button_level_right;
			break;
		case highscore_line:
			b = button_highscore_line_right;
			break;
		case question:
			b = button_question_right;
			break;
		default:
			break;
		}
		return b;
	}

	/**
	 * Each type has its own centre piece, because centre width depends on that type's button
	 * width.
	 */
	public static Bitmap getButtonCenter(Size.Type t) {
		Bitmap b = null;
		switch (t) {
		case menu:
			b = button_menu_center;
			break;
		case mini:
			b = button_mini_center;
			break;
		case answer:
			b = button_answers_center;
			break;
		case level:
			b = button_level_center;
			break;
		case highscore_line:
			b = button_highscore_line_center;
			break;
		case question:
			b = button_question_center;
			break;
		default:
			break;
		}
		return b;
	}

	public static Bitmap getBackground() {
		return background;
	}

	public static Bitmap getLogo() {
		return logo;
	}

	public static Bitmap getSoundOn() {
		return sound_on;
	}

	public static Bitmap getSoundOff() {
		return sound_off;
	}

	public static Bitmap getlevelbackground() {
		return level_background;
	}

	public static Bitmap getGameBackground() {
		return game_background;
	}

	/**
	 * Returns the same bitmap as getButtonLine for menu.
	 */
	public static Bitmap getButtonMainLine() {
		return button_menu_line;
	}
	
	public static Bitmap getGameLine() {
		return game_line;
	}

	/**
	 * Null is ignored. A recycled bitmap throws if it is later drawn, so callers must replace or
	 * drop the reference.
	 */
	public static void clear(Bitmap bm) {
		if (bm != null) bm.recycle();
	}

	// a picture of the assets, its stream closed once it is read
	public static Bitmap decode(AssetManager am, String path) throws IOException {
		try (InputStream in = am.open(path)) {
			// decodeStream returns null for data it cannot decode; only opening or reading the
			// asset throws IOException.
			return BitmapFactory.decodeStream(in);
		}
	}

}
