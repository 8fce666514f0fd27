/*
 * Saves a high-scoring entry and opens the local list from the main scene. It checks the entry in
 * the file and its help icons by pixel, then resets to the defaults and goes back. A tap on the
 * online list with no server shows a toast and stays on the main scene. `assertOnlyHalferCrossed`
 * samples the three help icons of the first row drawn.
 */
package com.torvolin.millionaire2;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.torvolin.millionaire2.graphics.Graphics;
import com.torvolin.millionaire2.ground.Highscore;
import com.torvolin.millionaire2.objects.Labels.labels;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The high score list on the phone, with its reset; the online list when it cannot be read. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HighscoresTest {

	@Test
	public void localListIsShownAndReset() throws Exception {
		Device device = Device.started();
		// zed used the halfer only
		new Highscore(device.activity()).add("zed", 10, 14, false, true, true);
		device.tap(labels.Main_highscore_local);
		device.idle(Device.SLIDE);
		assertEquals(State.HighScore, Engine.getState());
		// Each name sits on a line of its own in the file.
		assertTrue(device.read("hslist.txt").contains("\nzed\n"));
		assertOnlyHalferCrossed(device);

		device.tap(labels.Highscore_Reset);
		assertFalse(device.read("hslist.txt").contains("\nzed\n"));
		// The reset writes the default list back.
		assertEquals("MaxRunner", new Highscore(device.activity()).getName(0));

		device.tap(labels.Highscore_Back);
		device.idle(Device.SLIDE);
		assertEquals(State.Main, Engine.getState());
	}

	@Test
	public void onlineListThatCannotBeReadSaysSo() throws Exception {
		Device device = Device.started();
		device.tap(labels.Main_highscore_offline);
		assertEquals("Internet connection problem", ShadowToast.getTextOfLatestToast());
		device.idle(Device.SLIDE);
		// The online scene is never entered.
		assertEquals(State.Main, Engine.getState());
	}

	// on the first line of the list drawn, the halfer's icon is crossed out, the audience's and the phone's are not
	static void assertOnlyHalferCrossed(Device device) {
		// The first row drawn is sampled at 2/12 of the height.
		int w = Engine.getView().getWidth(), y = Engine.getView().getHeight() * 2 / 12;
		// The icon's drawn width follows from the height rate; half of it is added to each left
		// edge to hit the icon's middle.
		int icon = (int) (Graphics.getRateH() * 0.1f * 170 / 2 / 106f);
		Bitmap list = device.draw();
		int halfer = list.getPixel((int) (w * 0.3f) + icon / 2, y);
		// The halfer's icon, at 30% of the width, shows red over blue where it is crossed.
		assertTrue(Color.red(halfer) > Color.blue(halfer));
		assertEquals(0xff2e7d32, list.getPixel((int) (w * 0.36f) + icon / 2, y));
		// The phone's icon at 42%, like the audience's at 36%, keeps its own colour, uncrossed.
		assertEquals(0xff00838f, list.getPixel((int) (w * 0.42f) + icon / 2, y));
	}
}
