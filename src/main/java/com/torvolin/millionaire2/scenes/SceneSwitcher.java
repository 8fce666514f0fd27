/*
 * Animates a change between two scenes by sliding their Shift offsets vertically over a fixed
 * number of frames. switchScene puts both offsets at their start positions and hands both scenes
 * to MoveingScene, so they are drawn together. It then posts a Handler loop that moves each offset
 * one step per tick and redraws. After the last tick the offsets snap to their end positions and
 * Engine switches to the arriving scene.
 */
package com.torvolin.millionaire2.scenes;

import android.os.Handler;
import android.util.Log;

import com.torvolin.millionaire2.Engine;
import com.torvolin.millionaire2.MainActivity;
import com.torvolin.millionaire2.State;
import com.torvolin.millionaire2.graphics.Graphics;
import com.torvolin.millionaire2.objects.Shift;
import com.google.android.gms.analytics.HitBuilders;

public class SceneSwitcher {
	/**
	 * Overwritten on every switchScene call and read by the static helpers while that slide runs.
	 */
	private static boolean toGame;
	/**
	 * Serves as both the frame count and the delay in milliseconds between frames, so a slide
	 * takes 25 ticks about 25 ms apart.
	 */
	private static final int speed = 25;

	public static void switchScene(final State disappearance, final State display) {
		MoveingScene.set(display, disappearance);
		if (disappearance != null) {
			startDisappearanceShift(disappearance);
		}
		if (display != null) {
			startDisplayShift(display);
			Log.d("asd", "asd");
			MainActivity.mTracker.setScreenName("Screen: " + display.toString());
			MainActivity.mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		}
		if (display == State.Game) {
			toGame = true;
		} else {
			toGame = false;
		}
		// new Handler() binds to the calling thread's Looper, so switchScene must be called from a
		// thread that has one, such as the UI thread.
		final Handler timer = new Handler();
		Runnable run = new Runnable() {
			private int counter = 0;

			@Override
			public void run() {
				if (disappearance != null) {
					processDisappearanceShift(disappearance);
				}
				if (display != null) {
					processDisplayShift(display);
				}
				// The first tick runs at once from post, and counter counts finished ticks, so the
				// offsets move exactly speed times before the stop branch runs.
				Engine.getView().invalidate();
				counter++;
				if (counter < speed) {
					timer.postDelayed(this, speed);
				} else {
					if (disappearance != null) {
						stopDisappearanceShift(disappearance);
					}
					if (display != null) {
						stopDisplayShift(display);
					}
					Engine.setState(display);
					Engine.getView().invalidate();
				}
			}
		};
		timer.post(run);
	}

	private static void startDisappearanceShift(State scene) {
		switch (scene) {
		case Language:
			Shift.LANG_PAGE.reset();
			break;
		case Main:
			Shift.MAIN_PAGE.reset();
			break;
		case HighScore:
			Shift.HIGHSCORE_PAGE.reset();
			break;
		case Game:
			Shift.GAME_PAGE.reset();
			break;
		case After:
			Shift.AFTER_PAGE.reset();
			break;
		case Keyboard:
			Shift.KEY_PAGE.reset();
		default:
			break;
		}
	}

	/**
	 * Each arriving page starts one screen height away: Main, After and Keyboard above (-H), and
	 * Language, HighScore and Game below (+H).
	 */
	private static void startDisplayShift(State scene) {
		switch (scene) {
		case Language:
			Shift.LANG_BUTTONS.reset();
			Shift.LANG_PAGE.reset(0f, Graphics.getH());
			break;
		case Main:
			Shift.MAIN_PAGE.reset(0f, -Graphics.getH());
			break;
		case HighScore:
			Shift.HIGHSCORE_PAGE.reset(0f, Graphics.getH());
			break;
		case Game:
			Shift.GAME_LEVEL.reset();
			Shift.GAME_PAGE.reset(0f, Graphics.getH());
			break;
		case After:
			Shift.AFTER_PAGE.reset(0f, -Graphics.getH());
			break;
		case Keyboard:
			// Showing the Keyboard scene also clears Engine.name before the page slides in.
			Engine.name = "";
			Shift.KEY_PAGE.reset(0f, -Graphics.getH());
		default:
			break;
		}
	}

	private static void processDisappearanceShift(State scene) {
		switch (scene) {
		case Language:
			// Steps use integer division. With H 1010 each step is 40, so 25 steps cover 1000 and
			// the stop method's reset supplies the last 10 px.
			Shift.LANG_PAGE.addY(Graphics.getH() / speed);
			break;
		case Main:
			Shift.MAIN_PAGE.addY(-Graphics.getH() / speed);
			break;
		case HighScore:
			Shift.HIGHSCORE_PAGE.addY(Graphics.getH() / speed);
			break;
		case Game:
			Shift.GAME_PAGE.addY(Graphics.getH() / speed);
			break;
		case After:
			// The After page leaves upward when the next scene is Game and downward otherwise,
			// matching the end position set in stopDisappearanceShift.
			if (toGame) {
				Shift.AFTER_PAGE.addY(-Graphics.getH() / speed);
			} else {
				Shift.AFTER_PAGE.addY(Graphics.getH() / speed);
			}
			break;
		case Keyboard:
			Shift.KEY_PAGE.addY(Graphics.getH() / speed);
		default:
			break;
		}
	}

	private static void processDisplayShift(State scene) {
		switch (scene) {
		case Language:
			Shift.LANG_PAGE.addY(-Graphics.getH() / speed);
			break;
		case Main:
			Shift.MAIN_PAGE.addY(Graphics.getH() / speed);
			break;
		case HighScore:
			Shift.HIGHSCORE_PAGE.addY(-Graphics.getH() / speed);
			break;
		case Game:
			Shift.GAME_PAGE.addY(-Graphics.getH() / speed);
			break;
		case After:
			Shift.AFTER_PAGE.addY(Graphics.getH() / speed);
			break;
		case Keyboard:
			Shift.KEY_PAGE.addY(Graphics.getH() / speed);
		default:
			break;
		}
	}

	private static void stopDisappearanceShift(State scene) {
		switch (scene) {
		case Language:
			Shift.LANG_PAGE.reset(0f, Graphics.getH());
			break;
		case Main:
			Shift.MAIN_PAGE.reset(0f, -Graphics.getH());
			break;
		case HighScore:
			Shift.HIGHSCORE_PAGE.reset(0f, Graphics.getH());
			break;
		case Game:
			Shift.GAME_PAGE.reset(0f, Graphics.getH());
			break;
		case After:
			if (toGame) {
				Shift.AFTER_PAGE.reset(0f, -Graphics.getH());
			} else {
				Shift.AFTER_PAGE.reset(0f, Graphics.getH());
			}
			break;
		case Keyboard:
			Shift.KEY_PAGE.reset(0f, Graphics.getH());
		default:
			break;
		}
	}

	private static void stopDisplayShift(State scene) {
		switch (scene) {
		case Language:
			Shift.LANG_PAGE.reset(0f, 0f);
			break;
		case Main:
			Shift.MAIN_PAGE.reset(0f, 0f);
			break;
		case HighScore:
			Shift.HIGHSCORE_PAGE.reset(0f, 0f);
			break;
		case Game:
			Shift.GAME_PAGE.reset(0f, 0f);
			// Reaching the Game scene also advances the game by one level, once per completed
			// slide.
			Engine.getGame().nextLevel();
			break;
		case After:
			Shift.AFTER_PAGE.reset(0f, 0f);
			break;
		case Keyboard:
			Shift.KEY_PAGE.reset(0f, 0f);
		default:
			break;
		}
	}
}
