package com.torvolin.millionaire2;

import com.torvolin.millionaire2.game.Difficult;
import com.torvolin.millionaire2.game.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The prizes at the end of a game: stop, a wrong answer (the safe levels 5 and 10), the win at 15. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrizeTest {
	private static final int STOP = 0, WRONG = 1, RIGHT = 2;
	private Device device;

	@Test
	public void prizesWonAtTheEnd() throws Exception {
		device = Device.started();
		assertEquals(0, end(1, STOP));
		// Stopping at 7 keeps 6, the level before.
		assertEquals(6, end(7, STOP));
		assertEquals(0, end(5, WRONG));
		// A wrong answer drops to the last safe level passed: 0 up to 5, 5 from 6 to 10, 10 from
		// 11 to 15.
		assertEquals(5, end(6, WRONG));
		assertEquals(5, end(10, WRONG));
		assertEquals(10, end(11, WRONG));
		assertEquals(10, end(15, WRONG));
		assertEquals(15, end(15, RIGHT));
	}

	// plays a game to the level, ends it there, returns the level it ends with
	private int end(int level, int how) {
		Engine.startGame(Difficult.easy);
		device.idle(Device.SLIDE);
		Game game = Engine.getGame();
		while (game.getLevel() < level)
			game.nextLevel();
		device.idle(7 * Game.REVEAL);
		int correct = game.getQuestion().getCorrect();
		if (how == STOP)
			Engine.stop();
		else
			game.markAnswer(how == RIGHT ? correct : correct % 4 + 1);
		// Two waits and a slide cover the marking, the result and the end.
		device.idle(2 * Game.WAIT + Device.SLIDE);
		// The game ends on After, or on Keyboard when the result makes a list.
		assertTrue(Engine.getState() == State.After || Engine.getState() == State.Keyboard);
		return game.getLevel();
	}
}
