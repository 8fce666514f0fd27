/*
 * Plays an easy game to level 3 and stops. It checks that the correct answer is marked while in
 * the stop state, then that the game ends at level 2 with that level's amount shown.
 */
package com.torvolin.millionaire2;

import com.torvolin.millionaire2.game.Game;
import com.torvolin.millionaire2.objects.Labels;
import com.torvolin.millionaire2.objects.Labels.labels;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.torvolin.millionaire2.Device.answerLabel;
import static org.junit.Assert.assertEquals;

/** Stopping shows the correct answer and keeps the prize of the level before. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StopTest {

	@Test
	public void stopShowsTheCorrectAnswerAndKeepsTheLevelBefore() throws Exception {
		Device device = Device.started();
		device.startGame(labels.Difficult_easy);
		device.playTo(3);
		Game game = Engine.getGame();
		device.tap(labels.Game_stop);
		assertEquals(State.Game_Stop, Engine.getState());
		assertEquals(Device.OLD_GREEN, device.colourOf(answerLabel(game.getQuestion().getCorrect())));
		device.waitEnd();
		assertEquals(2, game.getLevel());
		// Matched exactly, space separator included, so any change to money formatting breaks this
		// check.
		assertEquals("$ 2 000", Labels.getText(labels.After_Money));
	}
}
