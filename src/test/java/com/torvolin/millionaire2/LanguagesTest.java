package com.torvolin.millionaire2;

import com.torvolin.millionaire2.objects.Button;
import com.torvolin.millionaire2.objects.Labels;
import com.torvolin.millionaire2.objects.Labels.labels;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The eight languages scroll with the arrows; the one chosen is saved and labels the main scene. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LanguagesTest {

	@Test
	public void scrollsToHungarianAndChoosesIt() throws Exception {
		Device device = Device.start("true", null);
		assertEquals(State.Language, Engine.getState());
		int h = Engine.getView().getHeight();
		Button german = Button.getTree().get(labels.Lang_German);
		Button romanian = Button.getTree().get(labels.Lang_Romanian);
		// The arrows sit in the strip right of the language buttons; x falls inside it.
		int arrow = (int) ((Engine.getView().getWidth() - german.getRight()) * 0.75f);
		float x = german.getRight() + arrow * 1.33f / 2;

		// the last languages are below the screen: the down arrow brings them up, the up arrow back
		for (int i = 0; i < 20 && romanian.getBottom() > h; i++)
			device.tap(x, h / 3 * 2);
		assertTrue(romanian.getBottom() <= h);
		int bottom = romanian.getBottom();
		device.tap(x, h / 3);
		assertTrue(romanian.getBottom() > bottom);
		// This brings Romanian back to the bottom before choosing.
		device.tap(x, h / 3 * 2);

		device.tap(labels.Lang_Hungarian);
		device.idle(Device.SLIDE);
		assertEquals("3", device.read("lang.txt"));
		assertEquals(Languages.hungarian, Engine.getLanguage());
		assertEquals(State.Main, Engine.getState());
		assertEquals("Kezdés", Labels.getText(labels.Main_start));

		// after a theme switch the list still stops with Romanian at the bottom
		int icon = (int) (Engine.getView().getWidth() * 0.18);
		device.tap(icon / 2, icon / 2);
		device.tap(labels.Main_languages);
		device.idle(Device.SLIDE);
		// Forty taps overshoot on purpose: the list must stop with Romanian's bottom within one
		// button height of the screen's bottom.
		for (int i = 0; i < 40; i++)
			device.tap(x, h / 3 * 2);
		// Fetched again from the tree, as the theme switch rebuilds the buttons.
		romanian = Button.getTree().get(labels.Lang_Romanian);
		assertTrue(romanian.getBottom() <= h && romanian.getBottom() > h - romanian.getHeight());
	}
}
