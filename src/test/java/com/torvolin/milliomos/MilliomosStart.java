package com.torvolin.milliomos;

import android.content.Intent;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

// The start of Milliomos (README): its launcher activity on a fresh install, with the game server stand-in
// running, pictured to target/screens/milliomos.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MilliomosStart {

    @Test
    public void start() throws Exception {
        // The port comes from the gameserver.port system property.
        GameServer server = GameServer.start(Integer.getInteger("gameserver.port"));
        try {
            Screens.freshInstall();
            MainActivity main = Screens.start(MainActivity.class, new Intent());
            LanguageSelectorActivity languages = Screens.next(main, LanguageSelectorActivity.class);
            System.out.println("Milliomos screen: " + Screens.picture(languages, "milliomos").getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
