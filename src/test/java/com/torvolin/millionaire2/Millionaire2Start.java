package com.torvolin.millionaire2;

import com.torvolin.milliomos.Screens;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts Millionaire 2 as on a fresh install, with the game server stand-in running, and writes what its
 * screen shows to millionaire2.png in the build's screens.dir (else target/screens), printing its path.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Millionaire2Start {

	@Test
	public void start() throws Exception {
		// The port comes from the gameserver.port system property.
		GameServer server = GameServer.start(Integer.getInteger("gameserver.port"));
		try {
			Device device = Device.start(null, null);
			System.out.println("Millionaire 2 screen: " + Screens.picture(device.activity(), "millionaire2").getAbsolutePath());
		} finally {
			// Stopped even when the start or the picture fails, so the port is free for the next
			// run.
			server.stop();
		}
	}
}
