/*
 * Plays easy games with Robolectric's clock driving every timed step, through `Device.idle`. One
 * game shows a question revealed a part per `REVEAL`, the clock counting, a marked answer turning
 * yellow then green, the pause with "Next", and a wrong answer ending at level 0. Another leaves
 * mid-game and starts as a new process, finding no game running. A third lets the 30-second clock
 * run out. `Game` and its `Visible` are read directly for what is shown.
 */
package com.torvolin.millionaire2;

import com.torvolin.millionaire2.game.Game;
import com.torvolin.millionaire2.game.Visible;
import com.torvolin.millionaire2.graphics.Graphics;
import com.torvolin.millionaire2.objects.Labels.labels;
import com.torvolin.millionaire2.objects.Shift;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.torvolin.millionaire2.Device.answerLabel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A question revealed in turn, the clock, marking, the result, "Next", a wrong answer, the time-out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {

	@Test
	public void questionMarkedJudgedNextThenWrong() throws Exception {
		Device device = Device.started();
		device.tap(labels.Main_start);
		device.tap(labels.Difficult_easy);
		// Only the slide is waited, so each reveal step can be checked from the first.
		device.idle(Device.SLIDE);
		Game game = Engine.getGame();
		Visible visible = game.getVisible();
		assertEquals(1, game.getLevel());
		// Level 1 of an easy game in English takes its question from en/neh1.xml.
		assertTrue(Device.questions("en/neh1.xml").containsKey(game.getQuestion().getQuestion()));

		assertTrue(visible.isQuestionBar());
		assertFalse(visible.isQuestionText());
		device.idle(Game.REVEAL);
		assertTrue(visible.isQuestionText());
		assertFalse(visible.isAnswerAText());
		device.idle(Game.REVEAL);
		assertTrue(visible.isAnswerAText());
		assertFalse(visible.isAnswerBText());
		// B, C and D each take one more `REVEAL`.
		device.idle(3 * Game.REVEAL);
		assertTrue(visible.isAnswerDText());
		assertFalse(visible.isMarkers());
		device.idle(Game.REVEAL);
		assertTrue(visible.isMarkers());
		device.idle(5000);
		// 5000 ms on the clock count as 5 question seconds.
		assertEquals(5, game.getQuestionTime());

		int correct = game.getQuestion().getCorrect();
		device.tapEnd(answerLabel(correct));
		assertEquals(State.Game_Marked, Engine.getState());
		// A marked answer stays yellow until `WAIT` passes, then the correct one turns green.
		assertEquals(Device.OLD_YELLOW, device.colourOf(answerLabel(correct)));
		device.idle(Game.WAIT);
		assertEquals(State.Game_Result, Engine.getState());
		assertEquals(Device.OLD_GREEN, device.colourOf(answerLabel(correct)));
		// then "Next", and the level strip moves on to level 2
		device.idle(Game.WAIT + Device.SLIDE);
		assertTrue(visible.isPauseElems());
		// During the pause the level strip sits one screen width to the left.
		assertEquals(-Graphics.getW(), (int) Shift.GAME_LEVEL.getX());
		device.tap(labels.Pause_next);
		assertEquals(2, game.getLevel());

		device.idle(7 * Game.REVEAL);
		correct = game.getQuestion().getCorrect();
		// Any answer but the correct one: 2 when 1 is correct, else 1.
		int wrong = correct == 1 ? 2 : 1;
		device.answer(wrong);
		assertEquals(Device.OLD_RED, device.colourOf(answerLabel(wrong)));
		// Both the wrong mark in red and the correct answer in green are shown.
		assertEquals(Device.OLD_GREEN, device.colourOf(answerLabel(correct)));
		device.waitEnd();
		assertEquals(0, game.getLevel());
		assertEquals(State.After, Engine.getState());
	}

	@Test
	public void reopenedAfterLeavingMidGameStartsAnew() throws Exception {
		Device device = Device.started();
		device.startGame(labels.Difficult_easy);
		device.activity().onBackPressed();
		device.controller.pause().stop().destroy();
		device = Device.started();
		// This waits past a full question clock and the end of a game, so a game resumed from the
		// first process would have moved on; the main scene and a null game show none was.
		device.idle(Game.QUESTION_TIME * 1000 + Game.WAIT + Device.SLIDE);
		assertEquals(State.Main, Engine.getState());
		assertEquals(null, Engine.getGame());
	}

	@Test
	public void timeOutLoses() throws Exception {
		Device device = Device.started();
		device.startGame(labels.Difficult_easy);
		Game game = Engine.getGame();
		// At 29 seconds the question is still open; the 30th second ends it.
		device.idle(29000);
		assertEquals(State.Game, Engine.getState());
		device.idle(1000);
		assertEquals(30, game.getQuestionTime());
		assertEquals(State.Game_Result, Engine.getState());
		// On a time-out the correct answer is shown in green.
		assertEquals(Device.OLD_GREEN, device.colourOf(answerLabel(game.getQuestion().getCorrect())));
		device.waitEnd();
		assertEquals(0, game.getLevel());
		assertEquals(State.After, Engine.getState());
	}
}
