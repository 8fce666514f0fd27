package com.torvolin.millionaire2;

import com.torvolin.millionaire2.objects.Labels.labels;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

/** The difficulty choice over the main scene: back, or a game of the difficulty chosen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DifficultyTest {

	@Test
	public void backOrAGameOfTheChosenDifficulty() throws Exception {
		Device device = Device.started();
		device.tap(labels.Main_start);
		// The choice opens over the main scene, and back returns to it.
		assertEquals(State.Difficult, Engine.getState());
		device.tap(labels.Difficult_back);
		assertEquals(State.Main, Engine.getState());

		device.tap(labels.Main_start);
		device.tap(labels.Difficult_medium);
		device.idle(Device.SLIDE);
		assertEquals(State.Game, Engine.getState());
		// The level counts within the game; the difficulty level adds 15 for medium.
		assertEquals(1, Engine.getGame().getLevel());
		// level 1 of a medium game
		assertEquals(1 + 15, Engine.getGame().getDiffLevel());
	}
}
