/*
 * Touch handler of the game view. Only touch-downs reach a scene, chosen by Engine's current
 * state. Scenes test their buttons with isClicked against the bounds stored in Button's tree.
 */
package com.torvolin.millionaire2;

import android.view.MotionEvent;
import android.view.View;

import com.torvolin.millionaire2.objects.Button;
import com.torvolin.millionaire2.objects.Labels;
import com.torvolin.millionaire2.scenes.AfterScene;
import com.torvolin.millionaire2.scenes.DifficultScene;
import com.torvolin.millionaire2.scenes.GameScene;
import com.torvolin.millionaire2.scenes.HighscoreScene;
import com.torvolin.millionaire2.scenes.KeyboardScene;
import com.torvolin.millionaire2.scenes.LanguagesScene;
import com.torvolin.millionaire2.scenes.MainScene;
import com.torvolin.millionaire2.scenes.ThemeScene;

public class Listener implements View.OnTouchListener {

	// the touch is on the button of the label
	public static boolean isClicked(MotionEvent me, Labels.labels label) {
		Button button = Button.getTree().get(label);
		// The comparisons are strict, so a touch exactly on an edge misses.
		return me.getX() > button.getLeft() && me.getX() < button.getRight()
				&& me.getY() > button.getTop() && me.getY() < button.getBottom();
	}

	// hands each touch to the scene on the screen
	@Override
	public boolean onTouch(View v, MotionEvent me) {
		// Other actions are still consumed, so the gesture keeps coming to this listener, but they
		// trigger nothing.
		if (me.getAction() != MotionEvent.ACTION_DOWN)
			return true;
		switch (Engine.getState()) {
		case Theme:
			ThemeScene.click(me);
			break;
		case Language:
			LanguagesScene.click(me);
			break;
		case Main:
			MainScene.click(me);
			break;
		case HighScore:
			HighscoreScene.click(me);
			break;
		case Difficult:
		// Both difficulty states, before a game and after one, share the same scene.
		case DifficultAfter:
			DifficultScene.click(me);
			break;
		case Game:
			GameScene.click(me);
			break;
		case After:
			AfterScene.click(me);
			break;
		case Keyboard:
			KeyboardScene.click(me);
			break;
		default:
			// sliding scenes, a marked answer, a result or a stop take no touch
			break;
		}
		return true;
	}
}
