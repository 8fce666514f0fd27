/*
 * Robolectric tests of the first start of a fresh install. The main screen gives way to the
 * language list, the chosen language leads to the region screen, then to the Facebook login
 * screen, and at last to the main menu, whose start label is in the chosen language. Each test
 * then drops what is in memory and reads the kept language, region and currency back from storage.
 */
package com.torvolin.milliomos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import com.torvolin.milliomos.util.FacebookTools;
import com.torvolin.milliomos.util.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The first start: language -> region -> Facebook login -> main menu, the choices kept.
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

    /**
     * Every test starts with no choices saved.
     */
    @Before
    public void setUp() throws Exception {
        Screens.freshInstall();
    }

    /**
     * With nothing saved, the main screen has no start button and finishes itself, opening the
     * language list; the item at the given position is clicked, and the region screen is expected
     * next.
     */
    private RegionSelectorActivity chooseLanguage(int position) {
        MainActivity first = Screens.start(MainActivity.class, new Intent());
        assertNull(first.findViewById(R.id.mainStartButton));
        LanguageSelectorActivity languages = Screens.next(first, LanguageSelectorActivity.class);
        assertTrue(first.isFinishing());
        ListView list = languages.findViewById(R.id.languageList);
        list.performItemClick(null, position, position);
        return Screens.next(languages, RegionSelectorActivity.class);
    }

    /**
     * The login screen must hand over to the main menu and finish, and the start button must read
     * startLabel; the saved currency id must equal the saved region's moneyId.
     */
    private void assertMainMenuAndSaved(FacebookLoginActivity login, String startLabel, int languageId, int regionId) throws Exception {
        MainActivity main = Screens.next(login, MainActivity.class);
        assertTrue(login.isFinishing());
        assertEquals(startLabel, ((Button) main.findViewById(R.id.mainStartButton)).getText().toString());

        Screens.freshInstall(); // forget what is in memory: read the saved choices back
        assertEquals(languageId, Settings.getInstance().getLanguage().id.intValue());
        assertEquals(regionId, Settings.getInstance().getRegion().id.intValue());
        assertEquals(Settings.getInstance().getRegion().moneyId.intValue(), Settings.getInstance().currency.id);
    }

    @Test
    public void englishWithTwoRegionsShowsTheRegionListThenSkipsLogin() throws Exception {
        // Position 0 has two regions in its list; the second one (position 1) is picked, and
        // language 11 with region 2 is expected to be kept, with no Facebook login.
        RegionSelectorActivity regions = chooseLanguage(0);
        ListView list = regions.findViewById(R.id.regionList);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        FacebookLoginActivity login = Screens.next(regions, FacebookLoginActivity.class);
        Screens.click(login, R.id.fbSkipButton);
        assertTrue(!FacebookTools.isLoggedIn());
        assertMainMenuAndSaved(login, "New game", 11, 2);
    }

    @Test
    public void hungarianWithOneRegionSkipsTheListAndLogsIn() throws Exception {
        // Position 1 has a single region, so no list is built and the region screen goes on to the
        // login screen by itself and finishes.
        RegionSelectorActivity regions = chooseLanguage(1);
        assertNull(regions.findViewById(R.id.regionList));
        FacebookLoginActivity login = Screens.next(regions, FacebookLoginActivity.class);
        assertTrue(regions.isFinishing());
        Screens.click(login, R.id.fbLoginButton);
        assertNotNull(com.facebook.Profile.getCurrentProfile());
        // The expected start label is the Hungarian one, written with Unicode escapes; language 12
        // and region 3 must be kept.
        assertMainMenuAndSaved(login, "\u00daj j\u00e1t\u00e9k", 12, 3);
    }
}
