package com.torvolin.millionaire2;

import android.graphics.Color;

import com.torvolin.millionaire2.game.Game;
import com.torvolin.millionaire2.game.Visible;
import com.torvolin.millionaire2.objects.Button;
import com.torvolin.millionaire2.objects.Labels.labels;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.torvolin.millionaire2.Device.answerLabel;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Halving, the audience and the phone, each once a game. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpsTest {

	@Test
	public void eachHelpOnceAGame() throws Exception {
		Device device = Device.started();
		device.startGame(labels.Difficult_easy);
		Game game = Engine.getGame();
		Visible visible = game.getVisible();
		int correct = game.getQuestion().getCorrect();

		device.tap(labels.Game_halfer);
		// Index 0..3 tells whether answers 1..4 still show their text.
		boolean[] shown = shown(visible);
		assertTrue(shown[correct - 1]);
		assertEquals(2, (shown[0] ? 1 : 0) + (shown[1] ? 1 : 0) + (shown[2] ? 1 : 0) + (shown[3] ? 1 : 0));
		// This finds an answer the halfer hid: the first of A, B, C not shown. With two of four
		// shown, one of these three is always hidden.
		int hidden = shown[0] ? (shown[1] ? 3 : 2) : 1;
		// Tapping a hidden answer must not mark it: the state stays Game.
		device.tapEnd(answerLabel(hidden));
		assertEquals(State.Game, Engine.getState());
		// a used help is crossed out in red
		Button halfer = Button.getTree().get(labels.Game_halfer);
		int x = device.draw().getPixel(halfer.getX(), halfer.getY());
		// Red outweighs blue at the button's point only once the cross is drawn.
		assertTrue(Color.red(x) > Color.blue(x));

		// the audience votes among the two answers left, at level 1 most for the correct one
		device.tap(labels.Game_audience);
		int[] result = game.getHelp_result();
		assertTrue(visible.isAudienceHelp());
		assertEquals(100, result[0] + result[1] + result[2] + result[3]);
		assertEquals(0, result[hidden - 1]);
		for (int i = 0; i < 4; i++)
			assertTrue(i == correct - 1 || result[i] < result[correct - 1]);

		// the friend names an answer (4..7: A..D), at level 1 the correct one, and how sure he is
		device.tap(labels.Game_phone);
		assertTrue(visible.isPhoneHelp());
		// getPhoneIndex is 4..7 for A..D, so answer 1 gives 4. The same index reads the friend's
		// certainty from help_result, after the four votes.
		assertEquals(3 + correct, game.getPhoneIndex());
		assertTrue(result[game.getPhoneIndex()] > 60);

		// A second tap of each help must change neither the answers shown nor the results.
		int[] before = result.clone();
		device.tap(labels.Game_halfer);
		device.tap(labels.Game_audience);
		device.tap(labels.Game_phone);
		assertArrayEquals(shown, shown(visible));
		assertArrayEquals(before, game.getHelp_result());
		assertFalse(game.isHaveHalfer || game.isHaveAudience || game.isHavePhone);
	}

	@Test
	public void aFrameOfTheNewThemeLeavesNoPictureOpen() throws Exception {
		Device device = Device.start("false", "0");
		device.startGame(labels.Difficult_easy);
		device.tap(labels.Game_audience);
		// the help icons, the clock and the audience's frame are read again for each frame
		int open = Device.openAssets();
		device.draw();
		assertEquals(open, Device.openAssets());
	}

	private static boolean[] shown(Visible v) {
		return new boolean[] {v.isAnswerAText(), v.isAnswerBText(), v.isAnswerCText(), v.isAnswerDText()};
	}
}
