/*
 * Robolectric tests of the main menu and the options screen on an install with language 11 and
 * region 2 saved. The menu test covers statistics that need a login first, the options link,
 * sharing the store link, and starting a realistic game. The options test covers the sound switch,
 * logging in and out, and changing the region and then the language, checking what is saved each
 * time.
 */
package com.torvolin.milliomos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.Profile;
import com.facebook.share.model.ShareLinkContent;
import com.torvolin.milliomos.popups.DiffDialog;
import com.torvolin.milliomos.popups.StatDialog;
import com.torvolin.milliomos.util.Session;
import com.torvolin.milliomos.util.Settings;
import com.torvolin.milliomos.util.SettingsManager;
import com.torvolin.milliomos.util.SoundPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

// The main menu and the options.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMenuTest {

    /**
     * Same start state as the game tests.
     */
    @Before
    public void setUp() throws Exception {
        Screens.installed(11, 2);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0)); // the sounds load
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric's getNextStartedActivity also removes the intent it returns, so each call sees
     * the next start.
     */
    static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void mainMenuStatisticsOptionsSharingAndANewGame() {
        MainActivity main = Screens.start(MainActivity.class, new Intent());
        assertEquals("Statistics", text(main, R.id.mainStatButton));

        Screens.click(main, R.id.mainStatButton); // not logged in: log in first
        // The click logs in first and then shows the statistics dialog.
        assertTrue(Profile.getCurrentProfile() != null);
        Dialog stat = ShadowDialog.getLatestDialog();
        assertTrue(stat instanceof StatDialog && stat.isShowing());
        stat.dismiss();
        // A second click builds a new dialog rather than showing the dismissed one.
        Screens.click(main, R.id.mainStatButton);
        assertTrue(ShadowDialog.getLatestDialog() instanceof StatDialog);
        assertNotSame(stat, ShadowDialog.getLatestDialog());

        Screens.click(main, R.id.mainOptionsButton);
        assertEquals(OptionsActivity.class.getName(), started(main));

        com.facebook.share.widget.ShareDialog.shown = null;
        Screens.click(main, R.id.mainShareButton);
        Dialog share = ShadowDialog.getLatestDialog();
        assertEquals("Tell your friends about the game!", ((TextView) share.findViewById(R.id.sdtext)).getText().toString());
        share.findViewById(R.id.sdfb).performClick();
        // The Play Store link is what both Facebook and other apps receive, the latter as plain
        // text in ACTION_SEND.
        String link = "http://play.google.com/store/apps/details?id=com.torvolin.milliomos";
        assertEquals(link, ((ShareLinkContent) com.facebook.share.widget.ShareDialog.shown).contentUrl.toString());
        Screens.click(main, R.id.mainShareButton);
        ShadowDialog.getLatestDialog().findViewById(R.id.sdother).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));

        Screens.click(main, R.id.mainStartButton);
        Dialog diff = ShadowDialog.getLatestDialog();
        assertTrue(diff instanceof DiffDialog);
        assertEquals("Realistic", ((TextView) diff.findViewById(R.id.diffHardModeButton)).getText().toString());
        // The button labelled Realistic closes the dialog, sets the session to difficulty 3 at
        // level 1, and the question screen replaces the menu.
        diff.findViewById(R.id.diffHardModeButton).performClick();
        assertFalse(diff.isShowing());
        assertEquals(3, Session.getInstance().difficulty.intValue());
        assertEquals(1, Session.getInstance().level);
        Screens.next(main, QuestionActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void optionsSoundLoginLanguageAndRegion() throws Exception {
        MainActivity main = Screens.start(MainActivity.class, new Intent());
        Screens.click(main, R.id.mainOptionsButton);
        OptionsActivity options = Screens.next(main, OptionsActivity.class);
        Screens.picture(options, "options");

        // Every MediaPlayer created from here on is collected, to count the sounds played.
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // The label names what a click does: "Off" while sound is on.
        assertEquals("Off", text(options, R.id.optionsSoundButton));
        SoundPlayer.getInstance().playWithDelay(R.raw.help, options, true, 1000);
        SoundPlayer.getInstance().playHelpSound(options); // comes before the waiting sound, which is dropped
        // After 2 s exactly two players exist and the first one made has been released (END).
        Screens.idleFor(2000);
        assertEquals(2, players.size());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        // A click turns sound off: the label reads "On" and the stored sound flag is false; a play
        // then makes no player but still calls playerFinished.
        Screens.click(options, R.id.optionsSoundButton);
        assertEquals("On", text(options, R.id.optionsSoundButton));
        assertFalse(SettingsManager.get(Settings.STORE_NAME, Settings.class).sound);
        boolean[] finished = {false};
        SoundPlayer.getInstance().play(R.raw.help, options, true, new SoundPlayer.SoundPlayerCallback() {
            @Override
            public void playerFinished() {
                finished[0] = true;
            }
        });
        assertEquals(2, players.size()); // silent
        assertTrue(finished[0]); // and who waits for the sound goes on

        // Logging in turns the label to "Log out"; logging out clears the Facebook profile.
        Screens.click(options, R.id.optionsFBLoginButton);
        assertEquals("Log out", text(options, R.id.optionsFBLoginButton));
        Screens.click(options, R.id.optionsFBLoginButton);
        assertNull(Profile.getCurrentProfile());
        assertEquals("Log in", text(options, R.id.optionsFBLoginButton));

        // Region position 0 is expected to be the United Kingdom with GBP, and the options screen
        // is opened anew.
        Screens.click(options, R.id.optionsRegionButton);
        RegionSelectorActivity regions = Screens.next(options, RegionSelectorActivity.class);
        ((ListView) regions.findViewById(R.id.regionList)).performItemClick(null, 0, 0);
        options = Screens.next(regions, OptionsActivity.class);
        assertEquals("United Kingdom", text(options, R.id.optionsRegionButton));
        assertEquals("GBP", Settings.getInstance().currency.code);

        // Picking language position 1 passes through the region screen, which goes on by itself,
        // back to options in Hungarian; language 12, region 3 and HUF are saved, and the region
        // button is gone.
        Screens.click(options, R.id.optionsLanguageButton);
        LanguageSelectorActivity languages = Screens.next(options, LanguageSelectorActivity.class);
        ((ListView) languages.findViewById(R.id.languageList)).performItemClick(null, 1, 1);
        options = Screens.next(Screens.next(languages, RegionSelectorActivity.class), OptionsActivity.class);
        assertEquals("Magyar", text(options, R.id.optionsLanguageButton));
        assertEquals("Hang", text(options, R.id.optionsSoundTextview));
        assertEquals(View.GONE, options.findViewById(R.id.optionsRegionButton).getVisibility());
        Settings saved = SettingsManager.get(Settings.STORE_NAME, Settings.class);
        assertEquals(12, saved.getLanguage().id.intValue());
        assertEquals(3, saved.getRegion().id.intValue());
        assertEquals("HUF", saved.currency.code);

        // Back opens a new main menu with the Hungarian start label and finishes the options
        // screen.
        Screens.click(options, R.id.optionsBackButton);
        assertEquals("\u00daj j\u00e1t\u00e9k", text(Screens.next(options, MainActivity.class), R.id.mainStartButton));
        assertTrue(options.isFinishing());
    }
}
