/*
 * Main menu. With no language in Settings, it sends the player to LanguageSelectorActivity with
 * open_type "start" and returns before any layout is set. Otherwise it labels its buttons with
 * words from the Database. A new game takes a difficulty from DiffDialog and starts through
 * Session.startNewGame; statistics need a login first.
 */
package com.torvolin.milliomos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.torvolin.milliomos.popups.DiffDialog;
import com.torvolin.milliomos.popups.ShareDialog;
import com.torvolin.milliomos.popups.StatDialog;
import com.torvolin.milliomos.util.Database;
import com.torvolin.milliomos.util.FacebookTools;
import com.torvolin.milliomos.util.Session;
import com.torvolin.milliomos.util.Settings;

public class MainActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Settings.getInstance().getLanguage() == null) {
            Intent intent = new Intent(getApplicationContext(), LanguageSelectorActivity.class);
            intent.putExtra("open_type", "start");
            // The language selector finishes this screen when it is created, so a menu without a
            // layout never stays behind.
            MillionaireApplication.pre_activity = activity;
            startActivity(intent);
            return;
        }

        setContentView(R.layout.activity_main);

        ((Button) findViewById(R.id.mainStartButton)).setText(Database.getInstance().getWord("new_game"));
        ((Button) findViewById(R.id.mainStatButton)).setText(Database.getInstance().getWord("statistics"));
        ((Button) findViewById(R.id.mainOptionsButton)).setText(Database.getInstance().getWord("options"));
        ((Button) findViewById(R.id.mainShareButton)).setText(Database.getInstance().getWord("share_game"));
    }

    public void startClick(View v) {
        new DiffDialog(this, new DiffDialog.DiffDialogCallback() {
            @Override
            public void diffSelected(int id) {
                // Set before the game starts so the next screen created finishes the menu.
                MillionaireApplication.pre_activity = activity;
                Session.startNewGame(activity, id);
            }
        }).show();
    }

    public void statClick(View v) {
        if (FacebookTools.isLoggedIn()) {
            new StatDialog(this).show();
        } else {
            // Once the login succeeds, loginSucces below opens the same StatDialog a logged-in
            // player gets directly.
            FacebookTools.login(this);
        }
    }

    @Override
    public void loginSucces() {
        new StatDialog(this).show();
    }

    public void optionsClick(View v) {
        MillionaireApplication.pre_activity = activity;
        startActivity(new Intent(getApplicationContext(), OptionsActivity.class));
    }

    public void shareClick(View v) {
        new ShareDialog(this, ShareDialog.Type_Subject.game).show();
    }
}
