/*
 * Tests the online high-score list against a GameServer run on loopback, started fresh for each
 * test so it begins with no scores. Results reach the server in two ways: from the app after a
 * game, under the name typed on the keyboard screen, or straight from post(). They are read back
 * through OnlineRanking or through the list HighscoreScene holds. The app's network work runs on
 * other threads, so before acting a test takes a snapshot of the running threads, then calls
 * waitFor to join the new ones and let the main thread run what they posted. One test points the
 * app at a socket that never answers, to check that the screens still move on.
 */
package com.torvolin.millionaire2;


import com.torvolin.millionaire2.ground.Highscore;
import com.torvolin.millionaire2.ground.OnlineRanking;
import com.torvolin.millionaire2.objects.Labels.labels;
import com.torvolin.millionaire2.scenes.HighscoreScene;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Set;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The online high scores: results posted to the game server stand-in and its list shown. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineScoresTest {

	/**
	 * Created in startServer and stopped in stopServer, so scores posted in one test never show up
	 * in another.
	 */
	private GameServer server;

	@Before
	public void startServer() {
		// The port comes from the gameserver.port system property; GameServer.start treats 0 as
		// any free port.
		server = GameServer.start(Integer.getInteger("gameserver.port"));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	// another player's result, posted as KeyboardScene posts it
	private void post(String name, int time, int ha, int hh, int hp, int level) throws Exception {
		// The name goes into the query without URL encoding, so callers must pass plain names; the
		// server reads every parameter from the query, and the body stays empty.
		HttpURLConnection c = (HttpURLConnection) new URL(server.address() + "/apps/millionairein.php?name=" + name
				+ "&time=" + time + "&ha=" + ha + "&hh=" + hh + "&hp=" + hp + "&level=" + level).openConnection();
		c.setRequestMethod("POST");
		try (InputStream in = c.getInputStream()) {
			// GameServer answers "error" for an empty name and "success" only after storing the
			// score, so this confirms the score was kept.
			assertEquals("success", new String(in.readAllBytes(), "UTF-8"));
		}
	}

	@Test
	public void aResultForTheOnlineTopTenOnlyIsPostedUnderTheNameTyped() throws Exception {
		Device device = Device.started();
		// the phone's list is full of winners: only the online list can take the result
		Highscore full = new Highscore(device.activity());
		for (int i = 0; i < 10; i++)
			full.add("win" + i, 100, 15, false, false, false);
		device.startGame(labels.Difficult_easy);
		// Idling 5000 ms before playing gives the game a time of at least 5, which is checked once
		// the result is read back.
		device.idle(5000);
		device.tap(labels.Game_halfer);
		device.playTo(3);
		device.tap(labels.Game_stop);
		device.waitEnd();
		// The test expects the keyboard screen next, with the local flag off and the online flag
		// on.
		assertEquals(State.Keyboard, Engine.getState());
		assertFalse(Engine.getIsLocalR());
		assertTrue(Engine.getIsOnOnlineR());

		device.type("amy");
		// Taken just before enter, so waitFor joins exactly the threads that the submit starts.
		Set<Thread> running = Thread.getAllStackTraces().keySet();
		device.enter();
		waitFor(running, device);
		device.idle(Device.SLIDE);
		assertEquals(State.After, Engine.getState());
		OnlineRanking online = new OnlineRanking(device.activity());
		assertTrue(online.isComplited());
		assertEquals("amy", online.getName(0));
		// Stopping at level 3 keeps level 2, and that is the level the server must have stored.
		assertEquals(2, online.getLevel(0));
		assertTrue(Engine.getGame().getTime() >= 5);
		assertEquals(Engine.getGame().getTime(), online.getTime(0));
		assertFalse(online.getHH(0));
		assertTrue(online.getHA(0));
		assertTrue(online.getHP(0));
		// The server fills the rows after the stored scores with "-" entries, so a second row of
		// "-" shows that only this one result was sent.
		assertEquals("-", online.getName(1));
		// The newlines around the name make this match a whole line of hslist.txt, so the result
		// must not reach the phone's own list.
		assertFalse(device.read("hslist.txt").contains("\namy\n"));
	}

	@Test
	public void aServerThatDoesNotAnswerHoldsUpNoScreen() throws Exception {
		Device device = Device.started();
		device.stopWithFirstPrize();
		device.type("amy");
		// takes the name and never answers; shut after 5 s at the latest
		ServerSocket mute = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		// This thread starts before the thread snapshot is taken, so waitFor never waits out its
		// sleep.
		new Thread(() -> { try { Thread.sleep(5000); mute.close(); } catch (Exception e) { } }).start();
		// setProperty returns the previous address, which finally restores so that later code
		// reaches the GameServer again.
		String scores = System.setProperty("millionaire2.scores", "http://127.0.0.1:" + mute.getLocalPort());
		Set<Thread> running = Thread.getAllStackTraces().keySet();
		try {
			device.enter();
			// Checked straight after enter: the failure message must not be there yet, so the
			// submit does not hold the main thread on the request.
			assertNotEquals("Internet connection problem", ShadowToast.getTextOfLatestToast());
		} finally {
			System.setProperty("millionaire2.scores", scores);
			// Closing here, right after enter, ends the app's waiting request, which produces the
			// toast checked after waitFor.
			mute.close();
		}
		waitFor(running, device);
		assertEquals("Internet connection problem", ShadowToast.getTextOfLatestToast());
		device.idle(Device.SLIDE);
		assertEquals(State.After, Engine.getState());
	}

	// waits for the threads started since the set was taken, then for what they handed to the main thread
	private static void waitFor(Set<Thread> running, Device device) throws InterruptedException {
		// Each new thread gets up to 5 s; one still running after that is left behind, and threads
		// that have already ended are no longer listed.
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (!running.contains(thread))
				thread.join(5000);
		device.idle(0);
	}

	@Test
	public void theOnlineListShowsWhatTheServerWasSent() throws Exception {
		// Sorted by level * 100000 + time, top gives 1700020, mid 300090 and low 300050, so the
		// list reads top, mid, low, then the "-" filler.
		post("low", 50, 1, 1, 1, 3);
		post("top", 20, 1, 0, 1, 17);
		post("mid", 90, 0, 1, 0, 3);
		Device device = Device.started();
		// Tapping this label is expected to open the online list, with the Loading... toast shown
		// before the screen slides in.
		device.tap(labels.Main_highscore_offline);
		assertEquals("Loading...", ShadowToast.getTextOfLatestToast());
		device.idle(Device.SLIDE);
		assertEquals(State.HighScore, Engine.getState());

		// highscorelist is a private static field, hence get(null); renaming it or changing its
		// type breaks this test.
		Field field = HighscoreScene.class.getDeclaredField("highscorelist");
		field.setAccessible(true);
		OnlineRanking shown = (OnlineRanking) field.get(null);
		String[] names = {"top", "mid", "low", "-"};
		for (int i = 0; i < names.length; i++)
			assertEquals(names[i], shown.getName(i));
		assertEquals(17, shown.getLevel(0));
		assertEquals(20, shown.getTime(0));
		assertFalse(shown.getHH(0));
		assertTrue(shown.getHA(0) && shown.getHP(0));
		// mid was posted with ha 0 and hp 0; the server stores any nonzero value as 1 and zero as
		// 0.
		assertFalse(shown.getHA(1) || shown.getHP(1));
		// Row 9 is filler, whose level is 0.
		assertEquals(0, shown.getLevel(9));
		// the reset button is the local list's only
		assertFalse(HighscoreScene.getIsLocal());
		HighscoresTest.assertOnlyHalferCrossed(device);

		device.tap(labels.Highscore_Back);
		device.idle(Device.SLIDE);
		assertEquals(State.Main, Engine.getState());
	}
}
