/*
 * Plays Millionaire 2 through `Device`: it loses an easy game, checks the after scene's prize and
 * the picture it shares, and restarts through the difficulty choice. It then loses a realistic
 * game and leaves for the main scene. Every check reads `Engine`'s static state after a tap or a
 * wait. `lose` always marks a wrong answer and waits out the end.
 */
package com.torvolin.millionaire2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.torvolin.millionaire2.game.Game;
import com.torvolin.millionaire2.objects.Labels;
import com.torvolin.millionaire2.objects.Labels.labels;

import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** After a game: the prize, sharing it as a picture, a new game, the main scene. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AfterGameTest {

	@Test
	public void prizeShareRestartAndMain() throws Exception {
		Device device = Device.started();
		device.startGame(labels.Difficult_easy);
		lose(device);
		assertEquals(State.After, Engine.getState());
		// A loss on the first question keeps no prize.
		assertEquals("$ 0", Labels.getText(labels.After_Money));

		device.tap(labels.After_share);
		Intent send = shadowOf(device.activity()).getNextStartedActivity();
		// Sharing starts a send intent whose stream points at a PNG file, read back from its path
		// to check its size.
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri png = send.getParcelableExtra(Intent.EXTRA_STREAM);
		Bitmap picture = BitmapFactory.decodeStream(new FileInputStream(png.getPath()));
		assertEquals(470, picture.getWidth());
		assertEquals(236, picture.getHeight());

		device.tap(labels.After_restart);
		// A restart from the after scene opens the difficulty choice in its own state, so back
		// returns to the after scene, not the main one.
		assertEquals(State.DifficultAfter, Engine.getState());
		device.tap(labels.Difficult_back);
		assertEquals(State.After, Engine.getState());
		device.tap(labels.After_restart);
		device.tap(labels.Difficult_realistic);
		device.idle(Device.SLIDE + 7 * Game.REVEAL);
		assertEquals(State.Game, Engine.getState());
		// The difficulty level is 1 + 2 * 15: level 1 of the third difficulty, as a medium game
		// starts at 1 + 15.
		assertEquals(1 + 2 * 15, Engine.getGame().getDiffLevel());

		lose(device);
		device.tap(labels.After_main);
		device.idle(Device.SLIDE);
		assertEquals(State.Main, Engine.getState());
	}

	private static void lose(Device device) {
		// `% 4 + 1` moves on to the next answer round the four: correct 4 gives 1, correct 2 gives
		// 3, never the correct one.
		device.answer(Engine.getGame().getQuestion().getCorrect() % 4 + 1);
		device.waitEnd();
	}
}
