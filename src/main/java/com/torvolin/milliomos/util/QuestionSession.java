/*
 * Holds the state of one question round: the question drawn for the current level and difficulty,
 * flags for reporting, first view, help use and the answer result, the buttons hidden by help, and
 * a stopwatch started on demand. Creating it draws a question from Database and opens
 * QuestionActivity, so Session must already hold its instance. getChance builds audience-help
 * percentages, and getPhoneString turns such percentages into the phone-help text.
 */
package com.torvolin.milliomos.util;

import android.content.Intent;

import com.torvolin.milliomos.BaseActivity;
import com.torvolin.milliomos.QuestionActivity;
import com.torvolin.milliomos.entities.Question;

import java.util.ArrayList;

public class QuestionSession {
    public boolean reported;
    public StopWatch watch;
    public Question question;
    public boolean first;
    public int[] requestResult;
    public String helpPhoneRes;
    public int[] helpAudRes;
    public boolean isUsedHelp;
    public ArrayList<Integer> hiddenButtons;
    public boolean answerCorrect;

    /**
     * newQuestion reads Session.getInstance(), so the session singleton must exist before this
     * runs; the activity is only used to start QuestionActivity.
     */
    public QuestionSession(BaseActivity questionActivity) {
        this.reported = false;
        this.first = true;
        this.isUsedHelp = false;
        this.answerCorrect = false;
        this.hiddenButtons = new ArrayList<Integer>();

        newQuestion();

        questionActivity.startActivity(
                new Intent(
                        questionActivity.getApplicationContext(),
                        QuestionActivity.class));
    }

    /**
     * Only the first call creates the watch; later calls keep the original start time.
     */
    public void startWatch() {
        if (this.watch == null) {
            this.watch = new StopWatch();
        }
    }

    private void newQuestion() {
        this.question = Database.getInstance().getRandomQuestion(this.getQuestionDifficult());
    }

    /**
     * Maps the level to a difficulty tier: difficulty 1 gives three tiers, 2 gives four, any other
     * value gives five. For example, difficulty 2 at level 9 fails level < 5 and level < 9, passes
     * level < 13 and returns 3.
     */
    private int getQuestionDifficult() {
        if (Session.getInstance().difficulty == 1) {
            if (Session.getInstance().level < 6) {
                return 1;
            }
            if (Session.getInstance().level < 11) {
                return 2;
            }
            return 3;
        }
        if (Session.getInstance().difficulty == 2) {
            if (Session.getInstance().level < 5) {
                return 1;
            }
            if (Session.getInstance().level < 9) {
                return 2;
            }
            if (Session.getInstance().level < 13) {
                return 3;
            }
            return 4;
        }
        if (Session.getInstance().level < 4) {
            return 1;
        }
        if (Session.getInstance().level < 7) {
            return 2;
        }
        if (Session.getInstance().level < 10) {
            return 3;
        }
        if (Session.getInstance().level < 13) {
            return 4;
        }
        return 5;
    }

    public Question getQuestion() {
        return this.question;
    }

    /**
     * Returns audience-help percentages for the four answer slots, summing to 100. The correct
     * answer's base share falls with the level from 100 to 22, levels outside 1 to 15 leave it at
     * 0, and each wrong answer starts at 20.
     */
    public int[] getChance() {
        float[] calcChance = new float[4];

        switch (Session.getInstance().level) {
            case 1:
                calcChance[0] = 100;
                break;
            case 2:
                calcChance[0] = 95;
                break;
            case 3:
                calcChance[0] = 90;
                break;
            case 4:
                calcChance[0] = 85;
                break;
            case 5:
                calcChance[0] = 80;
                break;
            case 6:
                calcChance[0] = 75;
                break;
            case 7:
                calcChance[0] = 69;
                break;
            case 8:
                calcChance[0] = 57;
                break;
            case 9:
                calcChance[0] = 48;
                break;
            case 10:
                calcChance[0] = 43;
                break;
            case 11:
                calcChance[0] = 38;
                break;
            case 12:
                calcChance[0] = 33;
                break;
            case 13:
                calcChance[0] = 29;
                break;
            case 14:
                calcChance[0] = 25;
                break;
            case 15:
                calcChance[0] = 22;
                break;
        }

        int random = 1;
        calcChance[1] = 20;
        calcChance[2] = 20;
        calcChance[3] = 20;

        // Adds noise to every share: eight times in ten an even step from -20 to 18, otherwise a
        // step from -10 to 9.
        for (int i=0; i < 4; i++) {
            if (getRandom(10) < 8) {
                calcChance[i] += (getRandom(20) - 10) * 2;
            } else {
                calcChance[i] += (getRandom(20) - 10);
            }
        }

        int sum = 0;
        for (int i = 0; i < 4; i++) {
            sum += calcChance[i];
        }

        // Scales the shares so they total 100 before flooring.
        for (int i = 0; i < 4; i++) {
            calcChance[i] = (float) (calcChance[i] * (100.0 / sum));
        }

        sum = 0;
        for (int i = 0; i < 4; i++) {
            calcChance[i] = (int) Math.floor(calcChance[i]);
            sum += calcChance[i];
        }

        // The flooring loss goes to the last wrong share. Without noise, 100,20,20,20 sums to 160,
        // scales to 62.5 and 12.5, floors to 62,12,12,12 (98), and the last becomes 14.
        calcChance[3] += (100 - sum);

        int[] chance = new int[4];
        // The correct slot gets share 0 and the other slots take shares 1 to 3 in order; slots
        // beyond the answer count stay 0.
        for (int i = 0; i < Session.getInstance().getQuestionSession().question.answers.size(); i++) {
            if (i == this.getQuestion().correctIndex) {
                chance[i] = (int) calcChance[0];
            } else {
                chance[i] = (int) calcChance[random];
                random++;
            }
        }

        return chance;
    }

    /**
     * Returns an int from 0 to random - 1.
     */
    private int getRandom(int random) {
        return (int) (Math.random() * 123434 % random);
    }


    /**
     * Picks the highest percentage, the first on ties, and shows any value above 60 as 100. For
     * example, {14, 62, 12, 12} gives "B: 100%", and an all-zero array gives "A: 0%".
     */
    public String getPhoneString(int[] percent) {
        float max = 0;
        int index = 0;

        for (int i = 0; i < percent.length; i++) {
            if (percent[i] > max) {
                max = percent[i];
                index = i;
            }
        }

        String letter = "";
        switch (index) {
            case 0:
                letter = "A";
                break;
            case 1:
                letter = "B";
                break;
            case 2:
                letter = "C";
                break;
            case 3:
                letter = "D";
                break;
        }

        if (max > 60) {
            max = 100;
        }

        return letter + ": " + ((int) max) + "%";
    }

    /**
     * Returns the help flag as 1 or 0.
     */
    public int isUsedHelp() {
        if (this.isUsedHelp) {
            return 1;
        }
        return 0;
    }
}
