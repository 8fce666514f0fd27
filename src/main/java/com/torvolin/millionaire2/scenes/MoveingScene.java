/*
 * Holds the two scenes of a running slide transition and paints both each frame. set stores them
 * and puts Engine into the Moveing state, which SceneSwitcher triggers and later replaces with the
 * arriving scene.
 */
package com.torvolin.millionaire2.scenes;

import android.graphics.Canvas;

import com.torvolin.millionaire2.Engine;
import com.torvolin.millionaire2.State;

public class MoveingScene {
	private static State display;
	private static State disappearance;

	/**
	 * The arriving scene is drawn first, so the leaving one is painted on top where they overlap;
	 * a null field skips that half.
	 */
	public static void draw(Canvas cv) {
		if (display != null) {
			switch (display) {
			case Language:
				LanguagesScene.draw(cv);
				break;
			case Main:
				MainScene.draw(cv);
				break;
			case HighScore:
				HighscoreScene.draw(cv);
				break;
			case Game:
				GameScene.draw(cv);
				break;
			case After:
				AfterScene.draw(cv);
				break;
			case Keyboard:
				KeyboardScene.draw(cv);
			default:
				break;
			}
		}
		if (disappearance != null) {
			switch (disappearance) {
			case Language:
				LanguagesScene.draw(cv);
				break;
			case Main:
				MainScene.draw(cv);
				break;
			case HighScore:
				HighscoreScene.draw(cv);
				break;
			case Game:
				GameScene.draw(cv);
				break;
			case After:
				AfterScene.draw(cv);
				break;
			case Keyboard:
				KeyboardScene.draw(cv);
			default:
				break;
			}
		}
	}

	/**
	 * The parameter order is (display, disappearance), the reverse of SceneSwitcher.switchScene.
	 */
	public static void set(State display, State disappearance) {
		MoveingScene.display = display;
		MoveingScene.disappearance = disappearance;
		Engine.setState(State.Moveing);
	}
}
