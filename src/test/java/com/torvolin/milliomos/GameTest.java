/*
 * Robolectric tests that drive games through the real screens, reading the Session singleton to
 * know the correct answer and the level. Helpers start an easy game from the main menu, wait for
 * the answers to appear, click a right or a wrong answer, and follow the statistics page to the
 * next question. The tests cover winning all fifteen levels and falling back to the safe level,
 * helps that work once a game and show the same result when reopened, stopping, the prize ladder
 * in landscape, and sharing.
 */
package com.torvolin.milliomos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.MessageDialog;
import com.torvolin.milliomos.popups.ShareDialog;
import com.torvolin.milliomos.util.Session;
import com.torvolin.milliomos.util.Settings;
import com.torvolin.milliomos.util.SettingsManager;
import com.torvolin.milliomos.util.StopWatch;
import com.torvolin.milliomos.util.Style;
import com.torvolin.milliomos.views.BorderedButton;
import com.torvolin.milliomos.views.PhoneResultView;
import com.torvolin.milliomos.views.ResultGraphView;
import com.torvolin.milliomos.views.ScoreTableView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.Date;

// A question, the helps, stopping, the side prize ladder, sharing a question: games started from the main menu.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {

    /**
     * Every test starts from an install with language 11 and region 2 saved; each sound reports a
     * 100 ms length.
     */
    @Before
    public void setUp() throws Exception {
        Screens.installed(11, 2); // English, United States: "$ 100"
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0)); // the sounds load
    }

    static Session session() {
        return Session.getInstance();
    }

    /**
     * This is a 0-based index into questionButtons, so helpers can click the right answer without
     * knowing the question.
     */
    static int correct() {
        return session().getQuestionSession().getQuestion().correctIndex;
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    // main menu -> new game -> easy: the first question
    static QuestionActivity newGame() {
        // After the start click, the difficulty dialog is the newest dialog; its easy button opens
        // the first question screen.
        MainActivity main = Screens.start(MainActivity.class, new Intent());
        Screens.click(main, R.id.mainStartButton);
        ShadowDialog.getLatestDialog().findViewById(R.id.diffEasyModeButton).performClick();
        return ready(Screens.next(main, QuestionActivity.class));
    }

    // the answers appear one a second, then the buttons and helps work
    static QuestionActivity ready(QuestionActivity q) {
        // After one second only the question and answer A are filled in, B is still empty and the
        // answer buttons are off; 4.5 s later answer D is there and the buttons are on.
        Screens.idleFor(1000);
        assertEquals(session().getQuestionSession().getQuestion().question, text(q.questionTextView));
        assertEquals(session().getQuestionSession().getQuestion().answers.get(0), text(q.findViewById(R.id.qa1)));
        assertEquals("", text(q.findViewById(R.id.qa2)));
        assertFalse(q.questionFirstButton.isEnabled());
        Screens.idleFor(4500);
        assertEquals(session().getQuestionSession().getQuestion().answers.get(3), text(q.findViewById(R.id.qa4)));
        assertTrue(q.questionFirstButton.isEnabled());
        return q;
    }

    // an answer: orange, then green or red with the correct one green, then the statistics page
    static StatisticsActivity answer(QuestionActivity q, boolean right) {
        // A wrong pick is the next index round the four, e.g. correct 3 gives (3 + 1) % 4 = 0, so
        // it never falls on the correct one.
        BorderedButton clicked = q.questionButtons.get(right ? correct() : (correct() + 1) % 4);
        clicked.performClick();
        // Running the queued tasks turns the clicked answer orange at once; one second later the
        // result colours show, and after one more second the statistics page opens.
        Screens.idle();
        assertEquals(Style.ORANGE_COLOR, clicked.getGlowColor());
        Screens.idleFor(1000);
        assertEquals(right ? Style.GREEN_COLOR : Style.RED_COLOR, clicked.getGlowColor());
        assertEquals(Style.GREEN_COLOR, q.questionButtons.get(correct()).getGlowColor());
        Screens.idleFor(1000);
        return Screens.next(q, StatisticsActivity.class);
    }

    static QuestionActivity next(StatisticsActivity stat) {
        Screens.click(stat, R.id.statNextButton);
        return ready(Screens.next(stat, QuestionActivity.class));
    }

    /**
     * Each right answer raises the session level by one from 1, so play(12) gives 11 right answers
     * and returns the 12th question.
     */
    static QuestionActivity play(int toLevel) {
        QuestionActivity q = newGame();
        while (session().level < toLevel) {
            q = next(answer(q, true));
        }
        return q;
    }

    /**
     * The session must flag the end, and Next on the statistics page must start the end screen
     * rather than a question.
     */
    static void assertGameEnds(StatisticsActivity stat) {
        assertTrue(session().endGame);
        Screens.click(stat, R.id.statNextButton);
        assertEquals(EndGameActivity.class.getName(), shadowOf(stat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fifteenRightAnswersWinAndAWrongOneFallsToTheSafeLevel() throws Exception {
        // The first question's status line shows the level and the first prize in the saved
        // currency.
        QuestionActivity q = newGame();
        assertEquals("1.   $ 100", text(q.findViewById(R.id.questionStatusTextView)));
        Screens.picture(q, "question");
        // Swaps in a stopwatch whose start lies in the past, so the time counted when the answer
        // is given is known exactly.
        session().getQuestionSession().watch = new StopWatch() {{
            startTime = new Date(System.currentTimeMillis() - 42000); // 42 s to answer
        }};
        StatisticsActivity stat = answer(q, true);
        assertEquals(2, session().level);
        assertEquals(42, session().fullTime);
        // For levels 2..15 the status line shows the level and that level's entry of the
        // currency's level_values, formatted by Style.
        for (int level = 2; level <= 15; level++) {
            q = next(stat);
            assertEquals(level + ".   " + Style.formatCurrency(Settings.getInstance().currency.level_values[level]),
                    text(q.findViewById(R.id.questionStatusTextView)));
            assertFalse(session().endGame);
            stat = answer(q, true);
        }
        // After the fifteenth right answer the level stays 15, as no further question comes, and
        // the game ends.
        assertEquals("15.   $ 1.000.000", text(q.findViewById(R.id.questionStatusTextView)));
        assertEquals(15, session().level);
        assertGameEnds(stat);

        // In a second game, a wrong answer on question 12 must drop the session level to 10.
        q = play(12);
        assertGameEnds(answer(q, false));
        assertEquals(10, session().level);
    }

    /**
     * Returns the help overlay when the last child of questionLayout is a group whose first child
     * has the given type, else null, so a closed overlay reads as null.
     */
    static <T extends View> T overlay(QuestionActivity q, Class<T> type) {
        View last = q.questionLayout.getChildAt(q.questionLayout.getChildCount() - 1);
        if (last instanceof ViewGroup && type.isInstance(((ViewGroup) last).getChildAt(0))) {
            return type.cast(((ViewGroup) last).getChildAt(0));
        }
        return null;
    }

    /**
     * Closing is a click on the group that wraps the overlay content.
     */
    static void close(View overlayContent) {
        ((View) overlayContent.getParent()).performClick();
    }

    @Test
    public void helpsOnceAGameWithTheSameResultWhenReopened() throws Exception {
        QuestionActivity q = newGame();

        // After halving, the help button hides; on this screen and on a new one started from the
        // same intent, exactly two answers are hidden, never the correct one, each with its text.
        Screens.click(q, R.id.halfHelp);
        assertEquals(View.INVISIBLE, q.halfHelp.getVisibility());
        for (QuestionActivity shown : new QuestionActivity[] {q, Screens.start(QuestionActivity.class, q.getIntent())}) {
            int hidden = 0;
            for (int i = 0; i < 4; i++) {
                if (shown.questionButtons.get(i).getVisibility() != View.VISIBLE) {
                    hidden++;
                    assertNotEquals(correct(), i);
                    assertEquals(View.INVISIBLE, shown.answerButtonsText.get(i).getVisibility());
                }
            }
            assertEquals(2, hidden);
        }

        Screens.click(q, R.id.audHelp);
        // The graph's private values field is read by reflection; the four votes must add up to
        // 100.
        int[] votes = (int[]) field(overlay(q, ResultGraphView.class), "values");
        assertEquals(100, votes[0] + votes[1] + votes[2] + votes[3]);
        close(overlay(q, ResultGraphView.class));
        assertNull(overlay(q, ResultGraphView.class));
        Screens.click(q, R.id.audHelp);
        // On reopening, the graph must hold the very same array object, not new votes.
        assertSame(votes, field(overlay(q, ResultGraphView.class), "values"));
        Screens.picture(q, "audience");
        close(overlay(q, ResultGraphView.class));

        Screens.click(q, R.id.phoneHelp);
        String friend = text(overlay(q, PhoneResultView.class));
        // The friend's answer is one letter and a percent, e.g. "B: 73%", and reopening must show
        // the same text.
        assertTrue(friend, friend.matches("[ABCD]: \\d+%"));
        close(overlay(q, PhoneResultView.class));
        Screens.click(q, R.id.phoneHelp);
        assertEquals(friend, text(overlay(q, PhoneResultView.class)));
        close(overlay(q, PhoneResultView.class));

        // On the next question all three help buttons stay hidden, since each help is spent for
        // the whole game.
        q = next(answer(q, true));
        assertEquals(View.INVISIBLE, q.halfHelp.getVisibility());
        assertEquals(View.INVISIBLE, q.audHelp.getVisibility());
        assertEquals(View.INVISIBLE, q.phoneHelp.getVisibility());
    }

    @Test
    public void stopShowsTheCorrectAnswerAndKeepsThePrizeBefore() {
        // Stopping on question 3 turns the correct answer green at once; the level stays 3 and a
        // second later drops to 2, the last question answered.
        QuestionActivity q = play(3);
        Screens.click(q, R.id.questionStopButton);
        assertEquals(Style.GREEN_COLOR, q.questionButtons.get(correct()).getGlowColor());
        assertEquals(3, session().level);
        Screens.idleFor(1000);
        assertEquals(2, session().level);
        assertGameEnds(Screens.next(q, StatisticsActivity.class));
    }

    @Test
    public void theSidePrizeLadderOpensInLandscape() throws Exception {
        // In landscape with the side panel closed there is no ladder.
        RuntimeEnvironment.setQualifiers("+land");
        QuestionActivity q = newGame();
        assertNull(q.findViewById(R.id.questionScoreTable));
        int[] lastAnswer = new int[2];
        int[] bottomBar = new int[2];
        // The bottom of the fourth answer must not reach below the top of the stop button.
        q.questionFourthButton.getLocationInWindow(lastAnswer);
        q.questionStopButton.getLocationInWindow(bottomBar);
        assertTrue(lastAnswer[1] + q.questionFourthButton.getHeight() <= bottomBar[1]); // all four answers in sight
        Screens.picture(q, "question-land");

        // The open button saves isSideOpen, and a new question screen replaces this one, which
        // finishes.
        Screens.click(q, R.id.questionOpenButton);
        assertTrue(SettingsManager.get(Settings.STORE_NAME, Settings.class).isSideOpen);
        QuestionActivity open = Screens.next(q, QuestionActivity.class);
        assertTrue(q.isFinishing());
        // The ladder has 15 rows: the top row holds the million, the bottom row holds the first
        // prize, underlined as the current one; row text is 14 sp.
        ScoreTableView ladder = open.findViewById(R.id.questionScoreTable);
        assertEquals(15, ladder.getChildCount());
        TextView top = (TextView) ladder.getChildAt(0);
        TextView current = (TextView) ladder.getChildAt(14);
        assertEquals("$ 1.000.000", text(top));
        assertEquals("$ 100", text(current).trim());
        assertTrue((current.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, open.getResources().getDisplayMetrics()),
                top.getTextSize(), 0.01f);
        // The rebuilt screen keeps the same question.
        assertEquals(text(q.findViewById(R.id.qa3)), text(open.findViewById(R.id.qa3)));
        Screens.picture(open, "ladder");

        // Clicking again saves false, and the rebuilt screen has no ladder.
        Screens.click(open, R.id.questionOpenButton);
        assertFalse(Settings.getInstance().isSideOpen);
        assertNull(Screens.next(open, QuestionActivity.class).findViewById(R.id.questionScoreTable));

        // With the flag set in memory, a portrait screen still shows no ladder.
        Settings.getInstance().isSideOpen = true;
        RuntimeEnvironment.setQualifiers("+port");
        assertNull(Screens.start(QuestionActivity.class, q.getIntent()).findViewById(R.id.questionScoreTable));
    }

    @Test
    public void aQuestionIsSharedToFacebookMessengerAndOtherApps() throws Exception {
        // The Facebook dialog classes keep the last content they showed in static shown fields;
        // clearing them lets until() wait for the next share.
        com.facebook.share.widget.ShareDialog.shown = null;
        MessageDialog.shown = null;
        QuestionActivity q = newGame();

        Screens.click(q, R.id.questionShareButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog);
        assertEquals("Ask your friends for help!", text(dialog.findViewById(R.id.sdtext)));
        // The Facebook button shares a photo of the question, and until() waits for it to arrive.
        dialog.findViewById(R.id.sdfb).performClick();
        Screens.until(() -> com.facebook.share.widget.ShareDialog.shown != null);
        assertTrue(((SharePhotoContent) com.facebook.share.widget.ShareDialog.shown).photos.get(0).bitmap.getHeight() > 0);

        // On the statistics page the Messenger button also sends a photo.
        StatisticsActivity stat = answer(q, true);
        Screens.click(stat, R.id.statShareButton);
        ShadowDialog.getLatestDialog().findViewById(R.id.sdfbm).performClick();
        Screens.until(() -> MessageDialog.shown != null);
        assertTrue(((SharePhotoContent) MessageDialog.shown).photos.get(0).bitmap.getHeight() > 0);

        // Opened from the statistics page, the share dialog hides its text.
        Screens.click(stat, R.id.statShareButton);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.sdtext).getVisibility());
        // Other apps get a chooser wrapping ACTION_SEND with a PNG served by the app's file
        // provider; its decoded image must match the cached images/image.png.
        dialog.findViewById(R.id.sdother).performClick();
        Screens.until(() -> shadowOf(stat).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(stat).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.torvolin.milliomos.fileprovider/cache/images/image.png", image.toString());
        assertEquals("image/png", send.getType());
        File file = new File(stat.getCacheDir(), "images/image.png");
        Bitmap shared = BitmapFactory.decodeStream(stat.getContentResolver().openInputStream(image));
        assertTrue(shared.getWidth() > 0 && shared.sameAs(BitmapFactory.decodeStream(new FileInputStream(file))));
    }

    /**
     * getDeclaredField finds only fields declared in the object's own class, not inherited ones.
     */
    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
