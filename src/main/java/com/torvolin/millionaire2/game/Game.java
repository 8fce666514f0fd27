package com.torvolin.millionaire2.game;

import android.os.Handler;
import android.os.Looper;

import com.torvolin.millionaire2.Engine;
import com.torvolin.millionaire2.State;
import com.torvolin.millionaire2.graphics.Graphics;
import com.torvolin.millionaire2.ground.Highscore;
import com.torvolin.millionaire2.ground.OnlineRanking;
import com.torvolin.millionaire2.ground.SoundOnOff;
import com.torvolin.millionaire2.objects.Shift;
import com.torvolin.millionaire2.scenes.SceneSwitcher;

public class Game {
	public static final int LEVELS = 15;
	// seconds for one question
	public static final int QUESTION_TIME = 30;
	// milliseconds between the parts of a question appearing
	public static final int REVEAL = 600;
	// milliseconds a marked answer waits for its result, and a result is shown
	public static final int WAIT = 2000;
	private static final int SLIDE_STEPS = 25;

	public boolean isHaveHalfer = true;
	public boolean isHaveAudience = true;
	public boolean isHavePhone = true;

	private final Difficult difficult;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int level;
	private GetQuestion question;
	private Visible visible = new Visible();
	private int marked;
	private int questionTime;
	private int time;
	// 0..3: the audience's votes for A..D, 4..7: the phoned friend's confidence in A..D
	private int[] help_result = new int[8];
	private int phoneIndex;
	private boolean isLocalR;
	private boolean isOnlineR;

	private final Runnable clock = new Runnable() {
		@Override
		public void run() {
			questionTime++;
			time++;
			Engine.getView().invalidate();
			if (questionTime < QUESTION_TIME)
				handler.postDelayed(this, 1000);
			else
				lose();
		}
	};

	public Game(Difficult difficult) {
		this.difficult = difficult;
	}

	/**
	 * The next question: its level on the strip, then the question and the
	 * answers appear in turn, then the helps, the stop and the clock.
	 */
	public void nextLevel() {
		handler.removeCallbacksAndMessages(null);
		level++;
		Shift.GAME_LEVEL.reset(-Graphics.getW() * (level - 1), 0);
		question = new GetQuestion(Engine.getMainActivity(), level, difficult);
		visible = new Visible();
		marked = 0;
		questionTime = 0;
		Engine.setState(State.Game);
		reveal(0);
	}

	private void reveal(final int step) {
		switch (step) {
		case 0:
			visible.setQuestionBar(true);
			break;
		case 1:
			visible.setQuestionText(true);
			break;
		case 2:
			visible.setAnswerAText(true);
			break;
		case 3:
			visible.setAnswerBText(true);
			break;
		case 4:
			visible.setAnswerCText(true);
			break;
		case 5:
			visible.setAnswerDText(true);
			break;
		default:
			visible.setMarkers(true);
			break;
		}
		Engine.getView().invalidate();
		if (step < 6) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					reveal(step + 1);
				}
			}, REVEAL);
		} else {
			handler.postDelayed(clock, 1000);
		}
	}

	// answer 1..4 (A..D) marked: the clock stops, the result follows
	public void markAnswer(int answer) {
		handler.removeCallbacksAndMessages(null);
		marked = answer;
		Engine.setState(State.Game_Marked);
		SoundOnOff.getSounds().playBefore();
		Engine.getView().invalidate();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				result();
			}
		}, WAIT);
	}

	private void result() {
		if (marked != question.getCorrect()) {
			lose();
			return;
		}
		Engine.setState(State.Game_Result);
		Engine.getView().invalidate();
		if (level == LEVELS) {
			SoundOnOff.getSounds().playCorrect2();
			endLater(LEVELS);
			return;
		}
		SoundOnOff.getSounds().playCorrect();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				pause();
			}
		}, WAIT);
	}

	// between two questions: "Next", and the level strip moves on to the next level
	private void pause() {
		Engine.setState(State.Game);
		visible.setPauseElems(true);
		slideLevelStrip(1);
	}

	private void slideLevelStrip(final int step) {
		Shift.GAME_LEVEL.reset(-Graphics.getW() * (level - 1) - Graphics.getW() * step / SLIDE_STEPS, 0);
		Engine.getView().invalidate();
		if (step < SLIDE_STEPS) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					slideLevelStrip(step + 1);
				}
			}, 25);
		}
	}

	// a wrong answer or the time out: the correct answer is shown, the last safe level is kept
	private void lose() {
		handler.removeCallbacksAndMessages(null);
		Engine.setState(State.Game_Result);
		SoundOnOff.getSounds().playWrong();
		Engine.getView().invalidate();
		endLater(getSafeLevel());
	}

	// the prizes kept after a lost question: those of level 5 or 10 when passed
	private int getSafeLevel() {
		return (level - 1) / 5 * 5;
	}

	// the player stops: the correct answer is shown, the prizes won so far are kept
	public void stop() {
		if (!visible.isMarkers())
			return;
		handler.removeCallbacksAndMessages(null);
		Engine.setState(State.Game_Stop);
		Engine.getView().invalidate();
		endLater(level - 1);
	}

	private void endLater(final int won) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				end(won);
			}
		}, WAIT);
	}

	/**
	 * The end of the game: the level becomes the number of prizes won; a result
	 * that enters the top ten on the phone or online asks for a name. A game that
	 * won nothing enters no list (the lists keep the prizes of a difficulty as
	 * 1..15 on top of 15 x the difficulty, nothing won only for easy).
	 */
	private void end(int won) {
		level = won;
		if (won > 0) {
			Highscore highscore = new Highscore(Engine.getMainActivity());
			isLocalR = highscore.isonlist(getDiffLevel(), isHaveHalfer, isHaveAudience, isHavePhone, time);
			OnlineRanking ranking = new OnlineRanking(Engine.getMainActivity());
			isOnlineR = ranking.isComplited() && ranking.isOn(getDiffLevel(), time);
		}
		if (isLocalR || isOnlineR)
			SceneSwitcher.switchScene(State.Game, State.Keyboard);
		else
			SceneSwitcher.switchScene(State.Game, State.After);
	}

	// the app starts anew: nothing of this game runs any more
	public void quit() {
		handler.removeCallbacksAndMessages(null);
	}

	// two wrong answers are hidden
	public void halfer() {
		if (!visible.isMarkers())
			return;
		isHaveHalfer = false;
		int correct = question.getCorrect();
		int keep = correct;
		while (keep == correct)
			keep = 1 + (int) (Math.random() * 4);
		visible.setAnswerAText(correct == 1 || keep == 1);
		visible.setAnswerBText(correct == 2 || keep == 2);
		visible.setAnswerCText(correct == 3 || keep == 3);
		visible.setAnswerDText(correct == 4 || keep == 4);
		SoundOnOff.getSounds().playHelp();
		Engine.getView().invalidate();
	}

	// the audience votes among the answers shown, the more for the correct one the lower the level
	public void audience() {
		if (!visible.isMarkers())
			return;
		isHaveAudience = false;
		int[] votes = new int[4];
		int sum = 0;
		for (int i = 0; i < 4; i++) {
			if (isShown(i + 1)) {
				votes[i] = (int) (Math.random() * 100);
				if (i + 1 == question.getCorrect())
					votes[i] += (LEVELS + 1 - level) * 10;
				sum += votes[i];
			}
		}
		int percent = 0;
		for (int i = 0; i < 4; i++) {
			help_result[i] = votes[i] * 100 / sum;
			percent += help_result[i];
		}
		// what the rounding left goes to the correct answer
		help_result[question.getCorrect() - 1] += 100 - percent;
		visible.setAudienceHelp(true);
		SoundOnOff.getSounds().playHelp();
		Engine.getView().invalidate();
	}

	// the friend names an answer shown, the correct one the more likely the lower the level
	public void phone() {
		if (!visible.isMarkers())
			return;
		isHavePhone = false;
		int answer = question.getCorrect();
		if (Math.random() * 20 < level - 1) {
			do {
				answer = 1 + (int) (Math.random() * 4);
			} while (answer == question.getCorrect() || !isShown(answer));
		}
		phoneIndex = 3 + answer;
		if (answer == question.getCorrect())
			help_result[phoneIndex] = 100 - (level - 1) * 3 - (int) (Math.random() * 20);
		else
			help_result[phoneIndex] = 20 + (int) (Math.random() * 40);
		visible.setPhoneHelp(true);
		SoundOnOff.getSounds().playHelp();
		Engine.getView().invalidate();
	}

	private boolean isShown(int answer) {
		switch (answer) {
		case 1:
			return visible.isAnswerAText();
		case 2:
			return visible.isAnswerBText();
		case 3:
			return visible.isAnswerCText();
		default:
			return visible.isAnswerDText();
		}
	}

	public Visible getVisible() {
		return visible;
	}

	public GetQuestion getQuestion() {
		return question;
	}

	// the answer marked, 1..4 (A..D); 0: none
	public int getMarked() {
		return marked;
	}

	// the level played, 1..15; at the end of the game the number of prizes won
	public int getLevel() {
		return level;
	}

	public int[] getHelp_result() {
		return help_result;
	}

	// 4..7: the answer A..D the friend named on the phone
	public int getPhoneIndex() {
		return phoneIndex;
	}

	// seconds used of the question's 30
	public int getQuestionTime() {
		return questionTime;
	}

	// the level with the difficulty in it, as the high score lists keep it
	public int getDiffLevel() {
		return level + LEVELS * difficult.ordinal();
	}

	// seconds played: the clock's seconds of all the questions
	public int getTime() {
		return time;
	}

	public boolean isOnLocalRanking() {
		return isLocalR;
	}

	public boolean isOnOnlineRanking() {
		return isOnlineR;
	}
}
