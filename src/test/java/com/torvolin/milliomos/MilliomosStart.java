package com.torvolin.milliomos;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

// The start of Milliomos (README): its launcher activity on a fresh install, pictured to target/screens/milliomos.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MilliomosStart {

    @Test
    public void start() throws Exception {
        Screens.freshInstall();
        MainActivity main = Screens.start(MainActivity.class, new Intent());
        LanguageSelectorActivity languages = Screens.next(main, LanguageSelectorActivity.class);
        System.out.println("Milliomos screen: " + Screens.picture(languages, "milliomos").getAbsolutePath());
    }
}
