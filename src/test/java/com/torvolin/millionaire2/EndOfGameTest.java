/*
 * Ends easy games with the stop button and follows the result. A stop at level 3 enters the local
 * top ten, and the name typed on the keyboard is saved. Taps just below the top of keys check that
 * they type their own row. A list filled beforehand with level-15 results keeps a level-1 result
 * out. `Highscore` objects built anew from the activity read back what the game wrote to
 * hslist.txt.
 */
package com.torvolin.millionaire2;

import com.torvolin.millionaire2.ground.Highscore;
import com.torvolin.millionaire2.objects.Labels.labels;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A result for the top ten asks for a name and is saved; any other goes to the after scene. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EndOfGameTest {

	@Test
	public void aTopTenResultIsSavedUnderTheNameTyped() throws Exception {
		Device device = Device.started();
		device.startGame(labels.Difficult_easy);
		device.playTo(3);
		device.tap(labels.Game_stop);
		device.waitEnd();
		assertEquals(State.Keyboard, Engine.getState());
		// The result made the local list, so the keyboard opens instead of the after scene.
		assertTrue(Engine.getIsLocalR());
		// the online list could not be read
		assertFalse(Engine.getIsOnOnlineR());

		device.type("bob");
		assertEquals("bob", Engine.name);
		device.enter();
		device.idle(Device.SLIDE);
		assertEquals(State.After, Engine.getState());
		assertTrue(device.read("hslist.txt").contains("\nbob\n"));
		Highscore list = new Highscore(device.activity());
		assertEquals("bob", list.getName(0));
		// Stopping on level 3 keeps the level-2 prize.
		assertEquals(2, list.getLevel(0));
		// The saved time is the game's own time.
		assertEquals(Engine.getGame().getTime(), list.getTime(0));
	}

	@Test
	public void theTopOfAKeyTypesItsOwnRow() throws Exception {
		Device device = Device.started();
		device.stopWithFirstPrize();
		// a little below the top of the first key of the second, third and fourth rows
		int w = Engine.getView().getWidth() / 10;
		float row = w * 1.5f, bottom = Engine.getView().getHeight();
		for (int r = 1; r < 4; r++)
			device.tap(w / 2, bottom - row * (3.9f - r));
		assertEquals("az1", Engine.name);
	}

	@Test
	public void aResultBelowTheTenthGoesToTheAfterScene() throws Exception {
		Device device = Device.started();
		Highscore full = new Highscore(device.activity());
		for (int i = 0; i < 10; i++)
			full.add("win" + i, 100, 15, false, false, false);
		device.startGame(labels.Difficult_easy);
		device.playTo(2);
		device.tap(labels.Game_stop);
		device.waitEnd();
		// Stopping on level 2 keeps level 1.
		assertEquals(1, Engine.getGame().getLevel());
		assertFalse(Engine.getIsLocalR());
		assertEquals(State.After, Engine.getState());
		// The tenth entry is still one written above, so nothing was added.
		assertEquals("win9", new Highscore(device.activity()).getName(9));
	}
}
