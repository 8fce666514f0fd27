/*
 * Exercises `Highscore` on a plain `Activity`, without the game's view. A new list is checked,
 * then which results `isonlist` admits, then the order after four adds and the same lines read
 * back by a fresh `Highscore`. A second test writes a file that stops after its size and expects
 * the default list. Note that `add` takes name, time, then level, while `isonlist` takes the level
 * first and the time last.
 */
package com.torvolin.millionaire2;

import android.app.Activity;

import com.torvolin.millionaire2.ground.Highscore;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The high score list on the phone: its order, adding to it, saving and reading it back. */
@RunWith(RobolectricTestRunner.class)
public class HighscoreTest {

	@Test
	public void orderedByLevelThenHelpsLeftThenTimeAndReadBack() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Highscore list = new Highscore(activity);
		// a new list: ten players of level 1 with no help left, in 90..99 seconds
		assertEquals("MaxRunner", list.getName(0));
		assertEquals(99, list.getTime(9));

		// Level 0 never enters, even with every help left and 1 second.
		assertFalse(list.isonlist(0, true, true, true, 1));
		assertFalse(list.isonlist(1, false, false, false, 99));
		// Against the tenth default (level 1, 99 s, no help), 99 s ties and stays out, and 98 s
		// enters.
		assertTrue(list.isonlist(1, false, false, false, 98));
		// A help left beats any time on the same level.
		assertTrue(list.isonlist(1, false, false, true, 500));
		// A higher level beats any time.
		assertTrue(list.isonlist(2, false, false, false, 500));

		list.add("slow", 500, 2, false, false, false);
		list.add("help", 500, 1, false, true, false);
		list.add("fast", 50, 1, false, false, false);
		list.add("tie", 92, 1, false, false, false);
		List<String> lines = lines(list);
		// Level sorts first (slow), then helps left (help), then time; tie at 92 lands after
		// Kitten, whose time it equals, and the four adds push the last four defaults out.
		assertEquals(Arrays.asList("slow", "help", "fast", "MaxRunner", "Borika", "Kitten", "tie", "T.Anna", "Kovacs",
				"Lilla"), lines.stream().map(line -> line.split(" ")[0]).toList());
		// This pins how `add`'s three help flags come back through `getHH`, `getHA` and `getHP`:
		// passed as false, true, false, they read false, false, true.
		assertEquals("help 1 500 false false true", lines.get(1));

		assertEquals(lines, lines(new Highscore(activity)));
	}

	@Test
	public void aFileCutShortAfterItsSizeGivesTheNewList() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The file ends after the size, with no entries to read.
		Files.write(new File(activity.getFilesDir(), "hslist.txt").toPath(), "var size=\n10\n;result_db=new Array();\n".getBytes());
		assertEquals("MaxRunner", new Highscore(activity).getName(0));
	}

	private static List<String> lines(Highscore list) {
		List<String> lines = new ArrayList<>();
		for (int i = 0; i < list.getSize(); i++)
			lines.add(list.getName(i) + " " + list.getLevel(i) + " " + list.getTime(i) + " " + list.getHH(i) + " "
					+ list.getHA(i) + " " + list.getHP(i));
		return lines;
	}
}
