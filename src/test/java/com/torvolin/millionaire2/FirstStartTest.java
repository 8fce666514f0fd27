/*
 * Starts the app with nothing saved, checks the theme choice's two pictures by pixel, and picks
 * the new theme. The choice is saved, and the language list opens drawn in that theme. A start
 * with both files saved goes straight to the main scene in the saved language.
 */
package com.torvolin.millionaire2;

import com.torvolin.millionaire2.ground.FileTheme;
import com.torvolin.millionaire2.objects.Labels.labels;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The theme choice on a fresh install, then the languages; later starts skip what is saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FirstStartTest {

	@Test
	public void freshInstallChoosesThemeThenLanguage() throws Exception {
		Device device = Device.start(null, null);
		assertEquals(State.Theme, Engine.getState());
		int w = Engine.getView().getWidth(), h = Engine.getView().getHeight();
		// old.png above, new.png below
		assertEquals(0xff000000, device.draw().getPixel(w / 2, h / 4));
		assertEquals(0xff1565c0, device.draw().getPixel(w / 2, h * 3 / 4));

		// h * 3 / 4 + h / 6 falls inside the lower picture, below its middle.
		device.tap(w / 2, h * 3 / 4 + h / 6);
		device.idle(1000);
		// "false" marks the new theme, as `isOld` then returns false.
		assertEquals("false", device.read("theme.txt"));
		assertFalse(FileTheme.INSTANCE.isOld());
		assertEquals(State.Language, Engine.getState());
		// the new theme's buttons are drawn
		assertEquals(0xff1565c0, device.colourOf(labels.Lang_English));
	}

	@Test
	public void savedThemeAndLanguageOpenTheMainScene() throws Exception {
		Device.start("true", "3");
		assertEquals(State.Main, Engine.getState());
		// The saved "3" selects Hungarian, as choosing Hungarian writes "3".
		assertEquals(Languages.hungarian, Engine.getLanguage());
	}
}
