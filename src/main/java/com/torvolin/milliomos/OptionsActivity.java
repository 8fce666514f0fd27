/*
 * Runs the settings screen for sound, Facebook login and language/region. Button captions are
 * looked up with Database.getWord and rebuilt by refreshButtons after every action that can change
 * a setting. The sound toggle writes to the shared Settings singleton and saves it. Language and
 * region open selector activities tagged with EXTRA_TYPE. Back always starts MainActivity in a
 * cleared task. Facebook login results arrive through onActivityResult and the loginSucces
 * callback, and both end in another refreshButtons.
 */
package com.torvolin.milliomos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.torvolin.milliomos.util.Database;
import com.torvolin.milliomos.util.FacebookTools;
import com.torvolin.milliomos.util.Settings;
import com.torvolin.milliomos.views.BorderedButton;

public class OptionsActivity extends BaseActivity {

    /**
     * Sent under the "open_type" extra to both selector activities.
     */
    public static final String EXTRA_TYPE = "setting";

    protected BorderedButton optionsBackButton;
    protected BorderedButton optionsFBLoginButton;
    protected TextView optionsFacebookTextview;
    protected BorderedButton optionsSoundButton;
    protected BorderedButton optionsLanguageButton;
    private TextView optionsSoundTextview;
    private TextView optionsLanguageTextview;
    protected BorderedButton optionsRegionButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_options);

        optionsSoundTextview = (TextView) findViewById(R.id.optionsSoundTextview);
        optionsLanguageTextview = (TextView) findViewById(R.id.optionsLanguageTextview);
        optionsBackButton = (BorderedButton) findViewById(R.id.optionsBackButton);
        optionsFBLoginButton = (BorderedButton) findViewById(R.id.optionsFBLoginButton);
        optionsFacebookTextview = (TextView) findViewById(R.id.optionsFacebookTextview);
        optionsSoundButton = (BorderedButton) findViewById(R.id.optionsSoundButton);
        optionsLanguageButton = (BorderedButton) findViewById(R.id.optionsLanguageButton);
        optionsRegionButton = (BorderedButton) findViewById(R.id.optionsRegionButton);


        // Must run after every findViewById above, because refreshButtons writes to the button
        // fields and would throw on a null view.
        refreshButtons();

        optionsSoundTextview.setText(Database.getInstance().getWord("sound"));
        optionsLanguageTextview.setText(Database.getInstance().getWord("language") + " / " + Database.getInstance().getWord("region"));
        optionsBackButton.setText(Database.getInstance().getWord("back"));

    }

    /**
     * Derives every dynamic caption from current state rather than from what was clicked, so it is
     * safe to call after any change.
     */
    protected void refreshButtons() {
        //======// sound
        if (!Settings.getInstance().sound) {
            // The caption names the action, not the state: with sound off the button reads "on",
            // and with sound on it reads "off".
            optionsSoundButton.setText(Database.getInstance().getWord("on"));
        } else {
            optionsSoundButton.setText(Database.getInstance().getWord("off"));
        }

        //======// login
        if (FacebookTools.isLoggedIn()) {
            // Same action-label rule: a logged-in user sees "logout".
            optionsFBLoginButton.setText(Database.getInstance().getWord("logout"));
        } else {
            optionsFBLoginButton.setText(Database.getInstance().getWord("login"));
        }

        //======// language
        optionsLanguageButton.setText(Settings.getInstance().getLanguage().name);

        //======// regions
        optionsRegionButton.setText(Settings.getInstance().getRegion().name);
        // With exactly one region for the current language there is nothing to pick, so the button
        // is removed from layout (GONE); a list of size 0 or 2 or more keeps it VISIBLE.
        if (Database.getInstance().getRegionList(Settings.getInstance().getLanguage().id).size() == 1) {
            optionsRegionButton.setVisibility(View.GONE);
        } else {
            optionsRegionButton.setVisibility(View.VISIBLE);
        }
    }

    //======// back
    public void backButtonClick(View v) {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // NEW_TASK together with CLEAR_TASK discards the current back stack, so MainActivity
        // becomes the only activity and pressing back there will not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Records this screen in the application-wide pre_activity field before the next activity
        // starts.
        MillionaireApplication.pre_activity = activity;
        startActivity(intent);
    }

    //======// FB loginout
    public void loginoutButtonClick(View v) {
        if (FacebookTools.isLoggedIn()) {
            // After logging out, the caption is recomputed from FacebookTools.isLoggedIn.
            LoginManager.getInstance().logOut();
            refreshButtons();
        } else {
            FacebookTools.login(this);
            // This refresh shows the state at the moment login starts; loginSucces refreshes again
            // once the login result comes back.
            refreshButtons();
        }
    }

    @Override
    public void loginSucces() {
        refreshButtons();
    }

    //======// sound
    public void soundButtonClick(View v) {
        // Flips the flag and saves before refreshing, so the new value persists and the caption
        // flips with it.
        Settings.getInstance().sound = !Settings.getInstance().sound;
        Settings.getInstance().save();
        refreshButtons();
    }

    //======// language
    public void languageButtonClick(View v) {
        Intent intent = new Intent(getApplicationContext(), LanguageSelectorActivity.class);
        intent.putExtra("open_type", EXTRA_TYPE);
        startActivity(intent);

        MillionaireApplication.pre_activity = activity;
    }

    //======// regions
    public void regionButtonClick(View v) {
        Intent intent = new Intent(getApplicationContext(), RegionSelectorActivity.class);
        intent.putExtra("open_type", EXTRA_TYPE);
        // Passes the current language id so the region selector receives it under "language".
        intent.putExtra("language", Settings.getInstance().getLanguage().id);
        startActivity(intent);

        MillionaireApplication.pre_activity = activity;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the application's Facebook callback manager, which is how the login
        // flow started by FacebookTools.login gets its answer.
        MillionaireApplication.getAppContext().getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // System back takes the same path as the back button, so it also restarts MainActivity in
        // a fresh task; the null view is unused by backButtonClick.
        backButtonClick(null);
    }
}
