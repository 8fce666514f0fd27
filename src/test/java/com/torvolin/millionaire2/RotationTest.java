/*
 * Plays an easy game to level 8 and turns the phone to landscape. It checks that the same Game and
 * question remain while the sizes, buttons and ladder follow the new width. It then answers
 * correctly, turns back to portrait and checks the level.
 */
package com.torvolin.millionaire2;

import android.content.res.Configuration;
import android.graphics.Bitmap;

import com.torvolin.millionaire2.game.Game;
import com.torvolin.millionaire2.graphics.Graphics;
import com.torvolin.millionaire2.objects.Button;
import com.torvolin.millionaire2.objects.Labels.labels;
import com.torvolin.millionaire2.scenes.GameScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.torvolin.millionaire2.Device.answerLabel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Turning the phone regenerates sizes, pictures and buttons; the game goes on, with the ladder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RotationTest {

	@Test
	public void turningKeepsTheGameOnTheNewLayout() throws Exception {
		Device device = Device.started();
		device.startGame(labels.Difficult_easy);
		device.playTo(8);
		Game game = Engine.getGame();
		String question = game.getQuestion().getQuestion();

		device.rotate("land");
		assertEquals(Configuration.ORIENTATION_LANDSCAPE, Engine.getOrientation());
		int w = Engine.getView().getWidth(), h = Engine.getView().getHeight();
		System.out.println("ROT " + w + "x" + h + " o=" + Engine.getOrientation() + " act=" + device.activity() + " cfg=" + device.activity().getResources().getConfiguration());
		assertTrue(w > h);
		assertEquals(w, Graphics.getW());
		// The same object, not a rebuilt game, so state such as the level survives the turn.
		assertSame(game, Engine.getGame());
		assertEquals(question, game.getQuestion().getQuestion());
		// the answers in two columns left of the ladder
		int ladder = GameScene.getXLevelLine();
		// For example, with the ladder line at 800, answer A starts at 200 and B at 600.
		assertEquals(ladder / 4, Button.getTree().get(labels.Game_answerA).getX());
		assertEquals(ladder * 3 / 4, Button.getTree().get(labels.Game_answerB).getX());

		// the ladder: level 8 in the middle is highlighted, level 9 above it is not
		Bitmap screen = device.draw();
		// x lies 40% of the way into the ladder's strip; step is one and a half times h / 35 with
		// integer division, so h = 720 gives 20 and a step of 30.
		int x = ladder + (int) ((w - ladder) * 0.4f), step = (int) (1.5f * (h / 35));
		// 0xff000000 is opaque black, expected on the middle row but not one step above it.
		assertEquals(0xff000000, screen.getPixel(x, h / 2));
		assertNotEquals(0xff000000, screen.getPixel(x, h / 2 - step));

		int correct = game.getQuestion().getCorrect();
		device.answer(correct);
		assertEquals(Device.OLD_GREEN, device.colourOf(answerLabel(correct)));

		device.rotate("port");
		assertEquals(Configuration.ORIENTATION_PORTRAIT, Engine.getOrientation());
		assertEquals(Engine.getView().getWidth() / 2, Button.getTree().get(labels.Game_answerA).getX());
		assertEquals(8, game.getLevel());
	}
}
