/*
 * Keeps the state of one game as a shared instance: difficulty, remaining lifelines, level, end
 * flag, total time and the current QuestionSession. getInstance returns null until startNewGame
 * runs.
 */
package com.torvolin.milliomos.util;

import com.torvolin.milliomos.BaseActivity;
import com.torvolin.milliomos.StatisticsActivity;

public class Session {
    public int[] requestResult;

    public Integer difficulty;

    public Boolean phoneHelp;
    public Boolean audienceHelp;
    public Boolean halfHelp;

    public int level;
    public boolean endGame;
    public int fullTime;

    private QuestionSession questionSession;


    private static Session instance;

    private Session(BaseActivity questionActivity, Integer difficulty) {
        this.requestResult = null;

        this.difficulty = difficulty;

        this.phoneHelp = true;
        this.audienceHelp = true;
        this.halfHelp = true;

        this.level = 1;

        this.endGame = false;
        this.fullTime = 0;
    }

    public static Session getInstance() {
        return instance;
    }


    /**
     * The instance is assigned before the QuestionSession is built, because that constructor reads
     * this session to choose its question.
     */
    public static void startNewGame(BaseActivity questionActivity, Integer difficulty) {
        instance = new Session(questionActivity, difficulty);
        instance.questionSession = new QuestionSession(questionActivity);
    }


    public QuestionSession getQuestionSession() {
        return this.questionSession;
    }

    /**
     * Replaces the round with a fresh question for the current level and opens QuestionActivity
     * from the statistics screen.
     */
    public void newQuestion(StatisticsActivity statisticsActivity) {
        this.questionSession = new QuestionSession(statisticsActivity);
    }
}
