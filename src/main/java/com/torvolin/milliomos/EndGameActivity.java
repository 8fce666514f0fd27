/*
 * Shows the prize for the session level from the currency's level values, then the player's rank
 * and money once the server answers. The answer is kept in Session.requestResult, so a re-created
 * screen shows it and sends nothing again. Without it, a logged-in player sends at once, and
 * others use the login button, whose success comes back through loginSucces. Leaving for the main
 * menu asks first through AlertSaveDialog while nothing is saved, and sets this screen as
 * pre_activity so the main menu closes it.
 */
package com.torvolin.milliomos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.torvolin.milliomos.popups.AlertSaveDialog;
import com.torvolin.milliomos.popups.ShareDialog;
import com.torvolin.milliomos.server.Request;
import com.torvolin.milliomos.server.ResponseUserRankMoney;
import com.torvolin.milliomos.util.Database;
import com.torvolin.milliomos.util.FacebookTools;
import com.torvolin.milliomos.util.Session;
import com.torvolin.milliomos.util.Settings;
import com.torvolin.milliomos.util.Style;

public class EndGameActivity extends BaseActivity {

    private TextView endRankText;
    private Button endLoginButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end_game);

        ((TextView) findViewById(R.id.endPrizeLabel)).setText(Database.getInstance().getWord("myprize"));
        ((TextView) findViewById(R.id.endPrize)).setText(Style.formatCurrency(Settings.getInstance().currency.level_values[Session.getInstance().level]));
        ((Button) findViewById(R.id.endShareButton)).setText(Database.getInstance().getWord("share_result"));
        ((Button) findViewById(R.id.endMainButton)).setText(Database.getInstance().getWord("main_menu"));
        endRankText = (TextView) findViewById(R.id.endRankText);
        endLoginButton = (Button) findViewById(R.id.endLoginButton);
        endLoginButton.setText(Database.getInstance().getWord("login"));

        // a re-created screen shows what the server answered and sends nothing again
        if (Session.getInstance().requestResult != null) {
            showRankMoney();
        } else if (FacebookTools.isLoggedIn()) {
            loginSucces();
        }
    }

    // sends the result of the game, then shows the player's rank and money in the region
    @Override
    public void loginSucces() {
        // Hidden before the request so it cannot start a second one while this one runs; it stays
        // hidden even if the request fails.
        endLoginButton.setVisibility(View.GONE);
        // The request runs off the UI thread, and its outcome is handed back through runOnUiThread
        // because views may only be changed there.
        new Thread() {
            public void run() {
                final ResponseUserRankMoney response = Request.sendGameResultGetUserRankMoney();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null response counts as a failed connection: requestResult stays null,
                        // so leaving the screen still asks about saving.
                        if (response == null) {
                            Toast.makeText(activity, Database.getInstance().getWord("error_internet_conn"), Toast.LENGTH_LONG).show();
                        } else {
                            // Kept as {rank, money}, the order showRankMoney reads back.
                            Session.getInstance().requestResult = new int[]{response.rank, response.money};
                            showRankMoney();
                        }
                    }
                });
            }
        }.start();
    }

    // the result is saved: the player's rank and money in the region
    private void showRankMoney() {
        int[] result = Session.getInstance().requestResult;
        // Hidden here as well because onCreate calls this directly, without going through
        // loginSucces.
        endLoginButton.setVisibility(View.GONE);
        // For rank 3, the text reads the "rank" word, then ": 3.", three spaces, then the "money"
        // word and the money formatted as currency.
        endRankText.setText(Database.getInstance().getWord("rank") + ": " + result[0] + ".   "
                + Database.getInstance().getWord("money") + ": " + Style.formatCurrency(result[1]));
    }

    public void loginClick(View v) {
        FacebookTools.login(this);
    }

    public void shareClick(View v) {
        new ShareDialog(this, ShareDialog.Type_Subject.result).show();
    }

    public void mainClick(View v) {
        if (Session.getInstance().requestResult != null) {
            openMainMenu();
        } else {
            new AlertSaveDialog(this, new AlertSaveDialog.AlertSaveCallback() {
                @Override
                public void post() {
                    openMainMenu();
                }
            }).show();
        }
    }

    private void openMainMenu() {
        MillionaireApplication.pre_activity = activity;
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
    }

    @Override
    public void onBackPressed() {
        // Back takes the same path as the main menu button, so a result that is not saved still
        // raises the save prompt.
        mainClick(null);
    }
}
