/*
 * Offers a login before the main menu. A successful login and a skip both start MainActivity and
 * set this screen as pre_activity, so MainActivity's creation finishes it.
 */
package com.torvolin.milliomos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torvolin.milliomos.util.Database;
import com.torvolin.milliomos.util.FacebookTools;

public class FacebookLoginActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook_login);

        ((TextView) findViewById(R.id.fbLoginText)).setText(Database.getInstance().getWord("login_text"));
        ((Button) findViewById(R.id.fbLoginButton)).setText(Database.getInstance().getWord("login"));
        ((Button) findViewById(R.id.fbSkipButton)).setText(Database.getInstance().getWord("skip"));
    }

    public void loginClick(View v) {
        FacebookTools.login(this);
    }

    @Override
    public void loginSucces() {
        // Success reuses the skip path; skipClick never reads its view, so null is enough.
        skipClick(null);
    }

    public void skipClick(View v) {
        MillionaireApplication.pre_activity = activity;
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
    }
}
