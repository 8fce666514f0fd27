/*
 * Drives the app's screens through Robolectric against a GameServer started on the port given by
 * the gameserver.port system property. It seeds the server with other players' results using the
 * same form posts the app sends. startServer and stopServer bracket every test, and a test that
 * stops the server itself sets the field to null so the teardown skips it. The helpers chain the
 * screens: newGame goes from the main menu to the first shown question, and answer clicks the
 * right or a wrong button and opens the statistics page. Screens.until waits for results that
 * background server calls hand to the main looper. The money and rank values asserted follow from
 * the seeded games and the region's currency.
 */
package com.torvolin.milliomos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.share.model.SharePhotoContent;
import com.torvolin.milliomos.util.Session;
import com.torvolin.milliomos.util.Settings;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

// The statistics page, the end of a game and the statistics screens against the game server stand-in,
// and a game played while it is down.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServerJobsTest {

    /**
     * Indexed by a question's correctIndex, 0 to 3.
     */
    private static final int[] ANSWERS = {R.id.questionFirstButton, R.id.questionSecondButton, R.id.questionThirdButton, R.id.questionFourthButton};

    /**
     * Null once a test has stopped it.
     */
    private GameServer server;

    @Before
    public void startServer() {
        server = GameServer.start(Integer.getInteger("gameserver.port"));
    }

    @After
    public void stopServer() {
        // A test that already stopped the server leaves this null, so it is not stopped twice.
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    // what other players sent, posted as the app posts it
    private String post(String task, String form) throws IOException {
        // The task query parameter selects the server operation; the body is a URL-encoded form.
        HttpURLConnection c = (HttpURLConnection) new URL(server.address() + "/server/server/server.php?task=" + task).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response sends the request; an HTTP error status makes getInputStream throw,
        // which fails the test.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Records a finished game for a player. Duration is in seconds, since 400 + 400 + 434 = 1234
     * later shows as 20:34.
     */
    private void game(String userId, int region, int level, int duration) throws IOException {
        post("send_game_result_get_user_rank_money", "user_id=" + userId + "&region=" + region + "&level=" + level + "&duration=" + duration);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Fails if the latest dialog has been closed, then idles so the click's effects run.
     */
    private static void clickInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
        Screens.idle();
    }

    // main menu -> new game -> difficulty -> the first question, its answers shown
    private static QuestionActivity newGame() {
        MainActivity main = Screens.start(MainActivity.class, new Intent());
        Screens.click(main, R.id.mainStartButton);
        clickInDialog(R.id.diffEasyModeButton);
        return shownQuestion(main);
    }

    private static QuestionActivity shownQuestion(Activity from) {
        QuestionActivity question = Screens.next(from, QuestionActivity.class);
        // Gives the answers, which are revealed one by one, time to appear before one is clicked.
        Screens.idleFor(6000);
        return question;
    }

    private static StatisticsActivity answer(QuestionActivity question, boolean correct) {
        int right = Session.getInstance().getQuestionSession().getQuestion().correctIndex;
        // A wrong answer is the next button round, so correct index 3 clicks button 0.
        Screens.click(question, ANSWERS[correct ? right : (right + 1) % 4]);
        // Lets the answer reveal finish before the statistics page is started.
        Screens.idleFor(3000);
        return Screens.next(question, StatisticsActivity.class);
    }

    private static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    // the page after an answer shows what the server counted for the question, reports, shares, goes on
    @Test
    public void statisticsPageShowsTheServersCountOfTheQuestion() throws Exception {
        // Each test installs its own language and region; region 1 matches the region in the posts
        // below.
        Screens.installed(11, 1);
        QuestionActivity question = newGame();
        Integer questionId = Session.getInstance().getQuestionSession().getQuestion().id;
        // Four other players answered this question wrongly before the player did.
        for (int i = 0; i < 4; i++) {
            post("send_get_question_stat", "region=1&question_id=" + questionId + "&iscorrect=0&time=9&used_help=0");
        }

        StatisticsActivity stats = answer(question, true);
        // The statistics load on a background call, so this waits until the rate is shown.
        Screens.until(() -> visible(stats, R.id.statrate));
        // Four wrong answers plus the player's correct one: 1 of 5, which is 20%.
        assertEquals("20%", text(stats, R.id.statrate));
        assertEquals("Number of answers: 5", text(stats, R.id.statanswernum));
        // The player's own correct answer was recorded on the server, alongside the four seeded
        // ones.
        assertEquals("{\"correct_num\":1,\"notknow_num\":4}", post("get_question_stat", "region=1&question_id=" + questionId));
        Screens.picture(stats, "statistics");

        Screens.click(stats, R.id.statReportButton);
        // The report button hides once the server has acknowledged the report.
        Screens.until(() -> stats.findViewById(R.id.statReportButton).getVisibility() == View.INVISIBLE);
        assertEquals("Thank you for the report!", ShadowToast.getTextOfLatestToast());

        // A static field set by the share dialog; clearing it lets the wait see only this share.
        com.facebook.share.widget.ShareDialog.shown = null;
        Screens.click(stats, R.id.statShareButton);
        clickInDialog(R.id.sdfb);
        Screens.until(() -> com.facebook.share.widget.ShareDialog.shown != null);
        assertTrue(((SharePhotoContent) com.facebook.share.widget.ShareDialog.shown).photos.get(0).bitmap.getWidth() > 0);

        Screens.click(stats, R.id.statNextButton);
        QuestionActivity second = shownQuestion(stats);
        // Going to the next question finishes the statistics page, and the status line starts with
        // the new level number.
        assertTrue(stats.isFinishing());
        assertTrue(text(second, R.id.questionStatusTextView).startsWith("2."));
    }

    // the end of a game: the prize; not logged in: login button, leaving asks; after login the result is sent, rank and money shown
    @Test
    public void endOfGameSendsTheResultOnceLoggedIn() throws Exception {
        // Language 12 and region 3 give Hungarian dialog texts and forint amounts.
        Screens.installed(12, 3);
        // Two players already have results in region 3, so the rank shown after login is counted
        // among them.
        game("7", 3, 10, 300);
        game("1", 3, 5, 100);

        StatisticsActivity stats = answer(newGame(), true);
        Screens.click(stats, R.id.statNextButton);
        QuestionActivity second = shownQuestion(stats);
        // Stopping after one correct answer ends the game with the first level's prize.
        Screens.click(second, R.id.questionStopButton);
        Screens.idleFor(2000);
        stats = Screens.next(second, StatisticsActivity.class);
        Screens.click(stats, R.id.statNextButton);
        EndGameActivity end = Screens.next(stats, EndGameActivity.class);

        assertEquals("5.000 Ft", text(end, R.id.endPrize));
        assertTrue(visible(end, R.id.endLoginButton));
        // The rank stays empty until a logged-in send returns.
        assertEquals("", text(end, R.id.endRankText));

        Screens.click(end, R.id.endMainButton);
        assertEquals("Az eredményed nincs elmentve. Biztosan kilépsz?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.asdtext)).getText().toString());
        // Going back from the warning keeps the end screen, so no activity is started.
        clickInDialog(R.id.asdback);
        assertNull(shadowOf(end).getNextStartedActivity());

        Screens.click(end, R.id.endLoginButton);
        // The result is sent after login, and the rank and total money come back from the server;
        // the wait ends when they fill the text.
        Screens.until(() -> !text(end, R.id.endRankText).isEmpty());
        assertEquals("Helyezés: 2.   Összes nyeremény: 105.000 Ft", text(end, R.id.endRankText));
        assertFalse(visible(end, R.id.endLoginButton));
        Screens.picture(end, "end");

        // the phone turned: the kept result is shown at once and not sent again
        EndGameActivity turned = Screens.start(EndGameActivity.class, end.getIntent());
        // No wait is needed, because the result is shown at once.
        assertEquals("Helyezés: 2.   Összes nyeremény: 105.000 Ft", text(turned, R.id.endRankText));
        assertFalse(visible(turned, R.id.endLoginButton));

        com.facebook.share.widget.ShareDialog.shown = null;
        Screens.click(turned, R.id.endShareButton);
        clickInDialog(R.id.sdfb);
        assertTrue(((SharePhotoContent) com.facebook.share.widget.ShareDialog.shown).photos.get(0).bitmap.getHeight() > 0);

        Screens.click(turned, R.id.endMainButton);
        Screens.next(turned, MainActivity.class);
        // Going to the main menu finishes the end screen.
        assertTrue(turned.isFinishing());
    }

    /**
     * The list carries added views such as a paging footer, so the wrapped adapter's count covers
     * only data rows.
     */
    private static ListAdapter rows(RankListActivity ranks) {
        return ((HeaderViewListAdapter) ranks.list.getAdapter()).getWrappedAdapter();
    }

    private static String row(RankListActivity ranks, int position, int id) {
        View view = ranks.list.getAdapter().getView(position, null, ranks.list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    // my statistics and the leaderboard (sorting, paging, a row's profile, another region)
    @Test
    public void statisticsAndLeaderboardFromTheServer() throws Exception {
        Screens.installed(11, 1);
        // Players 101 to 112 reached levels 1 to 12 with durations of 10 to 120 seconds.
        for (int k = 1; k <= 12; k++) {
            game(String.valueOf(100 + k), 1, k, 10 * k);
        }
        // Player 1 has three level-2 games in region 1 and player 201 has one in region 2, which
        // should not appear in region 1's lists.
        game("1", 1, 2, 400);
        game("1", 1, 2, 400);
        game("1", 1, 2, 434);
        game("201", 2, 15, 50);

        MainActivity main = Screens.start(MainActivity.class, new Intent());
        Screens.click(main, R.id.mainStatButton);
        clickInDialog(R.id.statdialogmystat);
        ProfileActivity mine = Screens.next(main, ProfileActivity.class);
        Screens.until(() -> visible(mine, R.id.scrollview));
        assertEquals("Player 1", text(mine, R.id.profileName));
        // Three games, more than any seeded player, so rank 1.
        assertEquals("3", text(mine, R.id.profilePlayedGameValue));
        assertEquals("1.", text(mine, R.id.profilePlayedGameRank));
        // 400 + 400 + 434 = 1234 seconds, which is 20 minutes 34 seconds.
        assertEquals("20:34", text(mine, R.id.profilePlayedTimeValue));
        assertEquals("1.", text(mine, R.id.profilePlayedTimeRank));
        // Total £600 over 3 games gives an average of £200.
        assertEquals("£ 200", text(mine, R.id.profileAvgValue));
        assertEquals("11.", text(mine, R.id.profileAvgRank));
        assertEquals("£ 600", text(mine, R.id.profileMoneyValue));
        assertEquals("9.", text(mine, R.id.profileMoneyRank));
        Screens.picture(mine, "profile");
        Screens.click(mine, R.id.profileBackButton);
        assertTrue(mine.isFinishing());

        Screens.click(main, R.id.mainStatButton);
        clickInDialog(R.id.statdialogleaderboard);
        RankListActivity ranks = Screens.next(main, RankListActivity.class);
        // The first page holds 10 rows sorted by total money, with player 112's level-12 game on
        // top.
        Screens.until(() -> rows(ranks).getCount() >= 10);
        assertEquals("Player 112", row(ranks, 0, R.id.rankListRowUserName));
        assertEquals("£ 125.000", row(ranks, 0, R.id.rankListRowUserAllMoney));
        // Ninth row, matching the money rank of 9 on the profile.
        assertEquals("Player 1", row(ranks, 8, R.id.rankListRowUserName));
        assertEquals("£ 200", row(ranks, 8, R.id.rankListRowUserAvgMoney));
        Screens.picture(ranks, "leaderboard");

        // the second page: scrolled to the end (or already asked for if the footer came into view first)
        ranks.list.setSelection(9);
        // The second page adds the remaining 3 of region 1's 13 players.
        Screens.until(() -> rows(ranks).getCount() == 13);
        assertEquals("Player 104", row(ranks, 9, R.id.rankListRowUserName));
        assertEquals("Player 101", row(ranks, 12, R.id.rankListRowUserName));

        // Clicking a row opens the profile of that row's player.
        ranks.list.performItemClick(null, 0, 0);
        ProfileActivity top = Screens.next(ranks, ProfileActivity.class);
        Screens.until(() -> visible(top, R.id.scrollview));
        assertEquals("Player 112", text(top, R.id.profileName));
        assertEquals("£ 125.000", text(top, R.id.profileMoneyValue));
        assertEquals("1.", text(top, R.id.profileMoneyRank));

        ranks.findViewById(R.id.rankListMoneySortingButton).performClick(); // another sorting chosen before this list is in
        Screens.click(ranks, R.id.rankListPlayedGameSortingButton);
        // Gives the reply to the money request time to arrive, so that a stale reply appended to
        // the list would be caught.
        Thread.sleep(500);
        Screens.until(() -> rows(ranks).getCount() >= 10);
        Set<String> names = new HashSet<>();
        for (int i = 0; i < rows(ranks).getCount(); i++) {
            names.add(row(ranks, i, R.id.rankListRowUserName));
        }
        assertEquals(rows(ranks).getCount(), names.size()); // nobody twice: the money list's rows are left out
        // Player 1's three games put them first by games played.
        assertEquals("Player 1", row(ranks, 0, R.id.rankListRowUserName));
        assertEquals("3", row(ranks, 0, R.id.rankListRowUserPlayedGame));
        assertEquals("20:34", row(ranks, 0, R.id.rankListRowUserTime));

        // Choosing another region for the leaderboard goes through the language and then the
        // region selector.
        Screens.click(ranks, R.id.rankListRegionButton);
        LanguageSelectorActivity languages = Screens.next(ranks, LanguageSelectorActivity.class);
        ((ListView) languages.findViewById(R.id.languageList)).performItemClick(null, 0, 0);
        RegionSelectorActivity regions = Screens.next(languages, RegionSelectorActivity.class);
        ((ListView) regions.findViewById(R.id.regionList)).performItemClick(null, 1, 1);
        RankListActivity us = Screens.next(regions, RankListActivity.class);
        // Region 2's list holds only player 201, whose level-15 game shows in dollars.
        Screens.until(() -> rows(us).getCount() == 1);
        assertEquals("Player 201", row(us, 0, R.id.rankListRowUserName));
        assertEquals("$ 1.000.000", row(us, 0, R.id.rankListRowUserAllMoney));
        // Viewing another region's leaderboard leaves the saved region at 1.
        assertEquals(1, Settings.getInstance().getRegion().id.intValue());
    }

    // the server down: the statistics page and the leaderboard offer a refresh, the result can't be saved and leaving asks
    @Test
    public void withTheServerDownTheStatisticsRefreshAndLeavingAsks() throws Exception {
        Screens.installed(11, 2);
        // Kept so the server can be restarted at the same address the app uses.
        int port = server.port();
        server.stop();
        // Null, so the teardown does not stop the server again.
        server = null;

        StatisticsActivity stats = answer(newGame(), false);
        Screens.until(() -> visible(stats, R.id.statRefresh));
        assertEquals("Internet connection error", ShadowToast.getTextOfLatestToast());
        for (int drawable : new int[]{R.drawable.refresh, R.drawable.loading}) {
            Bitmap icon = BitmapFactory.decodeResource(stats.getResources(), drawable);
            // The refresh and loading icons must be fully opaque at their centre.
            assertEquals(0xff, Color.alpha(icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2)));
        }
        assertFalse(visible(stats, R.id.statrate));

        // After a restart on the same port, the refresh shows the player's single wrong answer as
        // 0%.
        server = GameServer.start(port);
        Screens.click(stats, R.id.statRefresh);
        Screens.until(() -> visible(stats, R.id.statrate));
        assertEquals("0%", text(stats, R.id.statrate));
        assertEquals("Number of answers: 1", text(stats, R.id.statanswernum));
        // Stopped again so that sending the result at the end fails.
        server.stop();
        server = null;

        Screens.click(stats, R.id.statNextButton);
        EndGameActivity end = Screens.next(stats, EndGameActivity.class);
        // A wrong first answer wins nothing.
        assertEquals("$ 0", text(end, R.id.endPrize));
        // Cleared so the wait below sees a new error toast, not the earlier one.
        ShadowToast.reset();
        Screens.click(end, R.id.endLoginButton);
        Screens.until(() -> "Internet connection error".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(end, R.id.endRankText));

        Screens.click(end, R.id.endMainButton);
        // Confirming leaves without saving and opens the main menu.
        clickInDialog(R.id.asdok);
        MainActivity main = Screens.next(end, MainActivity.class);

        Screens.click(main, R.id.mainStatButton);
        clickInDialog(R.id.statdialogleaderboard);
        RankListActivity ranks = Screens.next(main, RankListActivity.class);
        // A failed leaderboard load shows the refresh control.
        Screens.until(() -> ranks.refresher.getVisibility() == View.VISIBLE);
        server = GameServer.start(port);
        // A result seeded after the restart becomes the single row the refresh loads.
        game("7", 2, 5, 100);
        ranks.refresher.performClick();
        Screens.until(() -> rows(ranks).getCount() == 1);
        assertEquals("Player 7", row(ranks, 0, R.id.rankListRowUserName));
    }
}
