package com.torvolin.millionaire2;

import android.content.Intent;

import com.torvolin.millionaire2.ground.FileTheme;
import com.torvolin.millionaire2.ground.SoundOnOff;
import com.torvolin.millionaire2.objects.Labels.labels;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main scene's sound and theme switches (saved), game sharing, quit and start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainSceneTest {

	@Test
	public void switchesShareQuitAndStart() throws Exception {
		Device device = Device.started();
		// The corner icons are squares of 18% of the width, e.g. 194 px on a 1080 px screen.
		int w = Engine.getView().getWidth(), icon = (int) (w * 0.18);

		// the sound switch below the settings icon, drawn as hangki.png when off (its word in the middle)
		device.tap(icon / 2, icon * 3 / 2);
		assertFalse(SoundOnOff.getSounds().getSound());
		assertEquals("false", device.read("sound.txt"));
		// At 5/4 of an icon down, the sample is inside the sound switch, where its word is drawn.
		assertEquals(0xff555555, device.draw().getPixel(icon / 2, icon * 5 / 4));

		// the settings icon switches the theme: the new theme's buttons are drawn
		device.tap(icon / 2, icon / 2);
		assertFalse(FileTheme.INSTANCE.isOld());
		assertEquals("false", device.read("theme.txt"));
		assertEquals(0xff1565c0, device.colourOf(labels.Main_start));

		device.tap(labels.Main_pages);
		Intent share = shadowOf(device.activity()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, share.getAction());
		assertTrue(share.getDataString().contains("share.php?lang=11"));

		device.tap(labels.Main_start);
		assertEquals(State.Difficult, Engine.getState());
		device.tap(labels.Difficult_back);

		// The top-right square quits: the activity finishes.
		device.tap(w - icon / 2, icon / 2);
		assertTrue(device.activity().isFinishing());
	}
}
