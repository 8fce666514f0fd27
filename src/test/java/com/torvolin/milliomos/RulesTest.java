/*
 * Checks the rules that the game screens depend on, with settings installed for language 11 and
 * region 2. It covers which difficulty file a question comes from at each game difficulty and
 * level, the audience and phone helps, the question database's non-repetition and answer shuffle,
 * currency formats, saved settings, the halving help, and graph labels. Session is a shared
 * singleton, so each check restarts a game with Session.startNewGame before it reads the question
 * session, and the MainActivity built in setUp serves as the context throughout.
 */
package com.torvolin.milliomos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.torvolin.milliomos.entities.Question;
import com.torvolin.milliomos.util.Database;
import com.torvolin.milliomos.util.QuestionSession;
import com.torvolin.milliomos.util.Session;
import com.torvolin.milliomos.util.Settings;
import com.torvolin.milliomos.util.Style;
import com.torvolin.milliomos.views.GraphView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

// The rules the Milliomos screens rest on.
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * The context for Session, QuestionSession and GraphView, and the screen from which
     * Screens.next reads the started QuestionActivity.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Clears the Settings singleton first, so choices saved by an earlier test do not carry
        // over.
        Screens.installed(11, 2);
        // Gives every media data source a 100 ms duration and no preparation delay, so the app's
        // sounds can be prepared under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0)); // the sounds load
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // the difficulty file (questions/2/<1..5>) a question of this level is drawn from
    private int difficultyAt(int level) {
        // A new QuestionSession reads the level from the session singleton, so the level is set
        // before it is built.
        Session.getInstance().level = level;
        // Maps three consecutive ids per file: id 210 gives (10 - 1) / 3 + 1 = 4, id 212 gives 11
        // / 3 + 1 = 4, and ids 201 to 203 give 1.
        return (new QuestionSession(main).getQuestion().id % 100 - 1) / 3 + 1;
    }

    @Test
    public void questionSessionDifficultyAudienceAndPhone() {
        // Rows are game difficulties 1 to 3 and columns are levels 1 to 15; for example,
        // difficulty 3 at level 13 draws from file 5.
        int[][] expected = {
                {1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 3, 3, 3, 3, 3},
                {1, 1, 1, 1, 2, 2, 2, 2, 3, 3, 3, 3, 4, 4, 4},
                {1, 1, 1, 2, 2, 2, 3, 3, 3, 4, 4, 4, 5, 5, 5}};
        for (int difficulty = 1; difficulty <= 3; difficulty++) {
            Session.startNewGame(main, difficulty);
            int[] got = new int[15];
            for (int level = 1; level <= 15; level++) {
                got[level - 1] = difficultyAt(level);
            }
            // Comparing whole rows as strings makes a failure show the entire row for that
            // difficulty.
            assertEquals("difficulty " + difficulty, Arrays.toString(expected[difficulty - 1]), Arrays.toString(got));
        }

        // Each level is sampled 40 times so that the audience split and the correct answer's
        // position vary between draws.
        for (int level = 1; level <= 15; level++) {
            for (int i = 0; i < 40; i++) {
                Session.startNewGame(main, 1);
                Session.getInstance().level = level;
                QuestionSession session = Session.getInstance().getQuestionSession();
                int[] chance = session.getChance();
                int correct = session.getQuestion().correctIndex;
                // The four chances are percentages and together account for every vote.
                assertEquals(100, chance[0] + chance[1] + chance[2] + chance[3]);
                for (int c = 0; c < 4; c++) {
                    assertTrue(Arrays.toString(chance), chance[c] >= 0);
                    // up to level 5 the audience always favours the correct answer, wherever it stands
                    assertTrue(level + " " + correct + Arrays.toString(chance), level > 5 || c == correct || chance[c] < chance[correct]);
                }
            }
        }

        // Reuses the session left by the last loop, at difficulty 1 and level 15.
        QuestionSession session = Session.getInstance().getQuestionSession();
        // The letter follows the largest share (index 1 gives B, index 2 gives C), but the
        // percentage is not always that share: 70 shows as 100%, while 40 stays 40%.
        assertEquals("B: 100%", session.getPhoneString(new int[] {5, 70, 15, 10}));
        assertEquals("C: 40%", session.getPhoneString(new int[] {30, 20, 40, 10}));
    }

    @Test
    public void databaseDoesNotRepeatAndTheCorrectAnswerIsFoundAfterTheShuffle() throws Exception {
        // Database keeps the ids already drawn in a private static list; clearing it lets each
        // round start as if no question had been asked.
        Field prev = Database.class.getDeclaredField("prev");
        prev.setAccessible(true);
        for (int round = 0; round < 20; round++) {
            prev.set(null, new ArrayList<Integer>()); // a new app process
            Set<Integer> ids = new HashSet<>();
            for (int i = 0; i < 3; i++) {
                ids.add(Database.getInstance().getRandomQuestion(4).id);
            }
            // Three draws from difficulty 4 must give three distinct ids, and that file holds
            // exactly 210, 211 and 212.
            assertEquals(new HashSet<>(Arrays.asList(210, 211, 212)), ids);
        }

        ArrayList<String> answers = new ArrayList<>(Arrays.asList("Budapest", "Vienna", "Prague", "Warsaw"));
        for (int i = 0; i < 50; i++) {
            // The first answer given is the correct one; across 50 constructions, correctIndex
            // must follow it through the shuffle while the set of answers stays unchanged.
            Question question = new Question(1, "Capital of Hungary?", answers, "link");
            assertEquals("Budapest", question.answers.get(question.correctIndex));
            assertEquals(new HashSet<>(answers), new HashSet<>(question.answers));
        }
    }

    @Test
    public void currencyFormatsAndSettingsAreKept() throws Exception {
        // Currency 1 puts the symbol after the amount and currency 2 puts it before; both use dots
        // as thousands separators.
        assertEquals("1.500.000 Ft", Style.formatCurrency(1500000, Database.getInstance().selectCurrency(1)));
        assertEquals("\u00a3 1.000.000", Style.formatCurrency(1000000, Database.getInstance().selectCurrency(2)));

        Screens.installed(12, 3);
        Settings.getInstance().sound = false;
        Settings.getInstance().isSideOpen = true;
        Settings.getInstance().save();
        // Clearing the singleton makes the next getInstance load what save() stored.
        Screens.freshInstall(); // read back what was saved
        Settings settings = Settings.getInstance();
        assertFalse(settings.sound);
        assertTrue(settings.isSideOpen);
        assertEquals(12, settings.getLanguage().id.intValue());
        assertEquals(3, settings.getRegion().id.intValue());
        // Region 3 brings HUF as its currency.
        assertEquals("HUF", settings.currency.code);
    }

    @Test
    public void halvingNeverHidesTheCorrectAnswer() {
        // Repeated over 25 games because the positions of the correct answer and of the hidden
        // pair vary.
        for (int game = 0; game < 25; game++) {
            Session.startNewGame(main, 1);
            QuestionActivity q = Screens.next(main, QuestionActivity.class);
            // Lets the answers, which are shown one after another, appear before the halving help
            // is used.
            Screens.idleFor(5500);
            q.halfHelp.performClick();
            int hidden = 0;
            for (int i = 0; i < 4; i++) {
                hidden += q.questionButtons.get(i).getVisibility() == View.VISIBLE ? 0 : 1;
            }
            assertEquals(2, hidden);
            assertEquals(View.VISIBLE, q.questionButtons.get(Session.getInstance().getQuestionSession().getQuestion().correctIndex).getVisibility());
        }
    }

    @Test
    public void eachBarOfTheGraphIsLabelledWithItsValue() {
        GraphView graph = new GraphView(main);
        // Three bars, each of which should be labelled with its value drawn without decimals.
        graph.loadData(new Float[] {2f, 5f, 3f});
        graph.layout(0, 0, 300, 200);
        List<String> labels = new ArrayList<>();
        // Records every text the graph draws instead of rendering it.
        graph.draw(new Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                labels.add(text);
            }
        });
        assertEquals(Arrays.asList("", "2", "5", "3"), labels); // the title, then the bars
    }
}
