/*
 * Checks which neh question file GetQuestion draws from for every language, difficulty and level,
 * and that shuffling its answers keeps the correct one marked. The first test maps each question
 * text to the file that holds it, then looks up the question GetQuestion gives for each level. The
 * second draws 200 easy level-1 questions and compares each one with its raw record.
 */
package com.torvolin.millionaire2;

import com.torvolin.millionaire2.game.Difficult;
import com.torvolin.millionaire2.game.GetQuestion;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** GetQuestion: the file of each language, difficulty and level; the shuffle keeps the correct answer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuestionFileTest {
	// the folders in the order of Languages
	private static final String[] FOLDERS = {"en", "hu", "ge", "sp", "fr", "ro", "ru", "it"};

	@Test
	public void fileOfEachLanguageDifficultyAndLevel() throws Exception {
		Device device = Device.started();
		for (Languages language : Languages.values()) {
			Engine.switchLanguage(language);
			device.idle(Device.SLIDE);
			boolean hungarian = language == Languages.hungarian;
			Map<String, Integer> fileOf = new HashMap<>();
			// Hungarian has files 1 to 15 and the other languages 1 to 5; a text found in two
			// files maps to the later one.
			for (int file = 1; file <= (hungarian ? 15 : 5); file++)
				for (String question : Device.questions(FOLDERS[language.ordinal()] + "/neh" + file + ".xml").keySet())
					fileOf.put(question, file);
			for (Difficult difficult : Difficult.values()) {
				int last = 1;
				for (int level = 1; level <= 15; level++) {
					// A question that appears in no file gives null here, and unboxing it fails
					// the test with a NullPointerException.
					int file = fileOf.get(new GetQuestion(device.activity(), level, difficult).getQuestion());
					if (!hungarian) {
						// 5, 4 and 3 levels a file
						assertEquals((level - 1) / (5 - difficult.ordinal()) + 1, file);
					} else if (difficult == Difficult.realistic) {
						assertEquals(level, file);
					} else {
						// easy and medium rise evenly to file 10 and 13
						assertTrue(file == last || file == last + 1);
						last = file;
					}
				}
				if (hungarian && difficult != Difficult.realistic)
					assertEquals(difficult == Difficult.easy ? 10 : 13, last);
			}
		}
	}

	@Test
	public void shuffleKeepsTheCorrectAnswer() throws Exception {
		Device device = Device.started();
		Map<String, String[]> records = Device.questions("en/neh1.xml");
		Set<Integer> places = new HashSet<>();
		for (int i = 0; i < 200; i++) {
			GetQuestion question = new GetQuestion(device.activity(), 1, Difficult.easy);
			String[] record = records.get(question.getQuestion());
			// record[0..3] hold the answers and record[4] holds the 1-based place of the right
			// one, the same base that getCorrect uses.
			assertEquals(record[Integer.parseInt(record[4]) - 1], question.getAnswer()[question.getCorrect() - 1]);
			// Cloned so that sorting cannot reorder the question's own answers.
			String[] answers = question.getAnswer().clone();
			String[] expected = Arrays.copyOf(record, 4);
			Arrays.sort(answers);
			Arrays.sort(expected);
			assertEquals(Arrays.asList(expected), Arrays.asList(answers));
			places.add(question.getCorrect());
		}
		// Every place must turn up; if each were equally likely, the odds of missing one in 200
		// draws are about 4 × 0.75^200, near 1e-25.
		assertEquals(4, places.size());
	}
}
