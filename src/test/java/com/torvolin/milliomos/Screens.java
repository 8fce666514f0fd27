package com.torvolin.milliomos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.facebook.Profile;
import com.torvolin.milliomos.util.Database;
import com.torvolin.milliomos.util.Settings;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

// Test helpers: a fresh install, the screens a user goes through, and pictures of them.
public class Screens {

    // what a new install has: no saved settings, nobody logged in
    public static void freshInstall() throws Exception {
        // The Settings singleton is cleared by reflection, so the next getInstance reads from the
        // store. The field name must stay "instance".
        Field instance = Settings.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Profile.setCurrentProfile(null);
        // pre_activity is reset along with the settings so that every test starts from the same
        // state.
        MillionaireApplication.pre_activity = null;
    }

    // an install whose first start chose this language and region
    public static void installed(int languageId, int regionId) throws Exception {
        freshInstall();
        Settings.getInstance().setLanguage(Database.getInstance().selectLanguage(languageId));
        Settings.getInstance().setRegion(Database.getInstance().selectRegio(regionId));
        // Saving makes the choices survive a later freshInstall.
        Settings.getInstance().save();
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // visible attaches the window so views get laid out and can be drawn. idle then runs the
        // work posted during start.
        T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        idle();
        return activity;
    }

    // opens the screen that the given one started, as Android would
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // The intent is consumed here, so next works only once for each started screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return start(expected, intent);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // lets the clock run: delayed work (blinks, answers shown one by one) happens
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // runs the main looper until what a background thread (a server call) hands it has come true
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // This waits at most 500 × 20 ms = 10 s.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        // The condition is checked once more after the last sleep.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static File picture(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // The decor view must already be laid out. A zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The screens.dir system property overrides the output folder.
        File file = new File(System.getProperty("screens.dir", "target/screens"), name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
