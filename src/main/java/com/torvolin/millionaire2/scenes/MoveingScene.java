package com.torvolin.millionaire2.scenes;

import android.graphics.Canvas;

import com.torvolin.millionaire2.Engine;
import com.torvolin.millionaire2.State;

public class MoveingScene {
	private static State display;
	private static State dissapperence;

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
		if (dissapperence != null) {
			switch (dissapperence) {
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

	public static void set(State display, State dissapperence) {
		MoveingScene.display = display;
		MoveingScene.dissapperence = dissapperence;
		Engine.setState(State.Moveing);
	}
}
