/*
 * Shows one user's statistics within one region: picture, name, four values with their ranks, and
 * a per-level graph. onCreate reads the language id, region id and user id from intent extras and
 * fills the static labels. It then calls request, which hides the content and spins a loading
 * icon. request fetches ResponseUserStat on a background thread and posts either the filled views
 * or an error state back to the UI thread. On failure a refresh icon appears, and its handler
 * calls request again.
 */
package com.torvolin.milliomos;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvolin.milliomos.entities.Language;
import com.torvolin.milliomos.entities.Region;
import com.torvolin.milliomos.server.Request;
import com.torvolin.milliomos.server.ResponseUserStat;
import com.torvolin.milliomos.util.Database;
import com.torvolin.milliomos.util.Style;
import com.torvolin.milliomos.util.Util;
import com.torvolin.milliomos.views.BorderedButton;
import com.torvolin.milliomos.views.GraphView;
import com.torvolin.milliomos.views.LazyLoadingImageView;

public class ProfileActivity extends BaseActivity {

    /**
     * Intent extra key for the user id; that id drives both the statistics query and the profile
     * picture URL.
     */
    public static final String USER_ID_KEY = "user_id_key";
    protected LazyLoadingImageView rankListRowUserImage;
    protected TextView profileName;
    protected TextView profilePlayedGameRank;
    protected TextView profilePlayedGameValue;
    protected TextView profilePlayedTimeRank;
    protected TextView profilePlayedTimeValue;
    protected TextView profileAvgRank;
    protected TextView profileAvgValue;
    protected TextView profileMoneyRank;
    protected TextView profileMoneyValue;
    protected GraphView profileGraphImageView;
    protected BorderedButton profileRegionButton;
    private Region region;
    private Language language;
    private String userID;
    private Button profileBackButton;
    private ImageView userstatloading;
    private ImageView userstatrefresh;
    private ScrollView scrollView;
    private TextView profileNameLabel;
    private TextView profileGameLabel;
    private TextView profileTimeLabel;
    private TextView profileAvgLabel;
    private TextView profileMoneyLabel;
    private TextView r1;
    private TextView r2;
    private TextView r3;
    private TextView r4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        // Missing extras default to -1. language and region are dereferenced at the region button
        // below and inside request, so the caller must pass ids that select an entry.
        language = Database.getInstance().selectLanguage(getIntent().getIntExtra("language", -1));
        region = Database.getInstance().selectRegio(getIntent().getIntExtra("region", -1));
        userID = getIntent().getStringExtra(USER_ID_KEY);

        profileBackButton = (Button) findViewById(R.id.profileBackButton);
        profileNameLabel = (TextView) findViewById(R.id.profileNameLabel);
        profileGameLabel = (TextView) findViewById(R.id.profileGameLabel);
        profileTimeLabel = (TextView) findViewById(R.id.profileTimeLabel);
        profileAvgLabel = (TextView) findViewById(R.id.profileAvgLabel);
        r1 = (TextView) findViewById(R.id.r1);
        r2 = (TextView) findViewById(R.id.r2);
        r3 = (TextView) findViewById(R.id.r3);
        r4 = (TextView) findViewById(R.id.r4);
        profileMoneyLabel = (TextView) findViewById(R.id.profileMoneyLabel);

        profileBackButton.setText(Database.getInstance().getWord("back"));
        profileNameLabel.setText(Database.getInstance().getWord("name"));
        profileTimeLabel.setText(Database.getInstance().getWord("played_time"));
        profileGameLabel.setText(Database.getInstance().getWord("played_game"));
        profileAvgLabel.setText(Database.getInstance().getWord("avarage_earn"));
        profileMoneyLabel.setText(Database.getInstance().getWord("money"));

        // All four rank labels carry the same text, for example "Rank:".
        r1.setText(Database.getInstance().getWord("rank") + ":");
        r2.setText(Database.getInstance().getWord("rank") + ":");
        r3.setText(Database.getInstance().getWord("rank") + ":");
        r4.setText(Database.getInstance().getWord("rank") + ":");

        userstatloading = (ImageView) findViewById(R.id.userstatloading);
        userstatrefresh = (ImageView) findViewById(R.id.userstatrefresh);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        rankListRowUserImage = (LazyLoadingImageView) findViewById(R.id.rankListRowUserImage);
        profileName = (TextView) findViewById(R.id.profileName);
        profilePlayedGameRank = (TextView) findViewById(R.id.profilePlayedGameRank);
        profilePlayedGameValue = (TextView) findViewById(R.id.profilePlayedGameValue);
        profilePlayedTimeRank = (TextView) findViewById(R.id.profilePlayedTimeRank);
        profilePlayedTimeValue = (TextView) findViewById(R.id.profilePlayedTimeValue);
        profileAvgRank = (TextView) findViewById(R.id.profileAvgRank);
        profileAvgValue = (TextView) findViewById(R.id.profileAvgValue);
        profileMoneyRank = (TextView) findViewById(R.id.profileMoneyRank);
        profileMoneyValue = (TextView) findViewById(R.id.profileMoneyValue);
        profileGraphImageView = (GraphView) findViewById(R.id.profileGraphImageView);
        profileRegionButton = (BorderedButton) findViewById(R.id.profileRegionButton);

        // The region button shows the language and region ISO codes.
        profileRegionButton.setColoredText(language.isoCode, region.isoCode);

        request();
    }

    /**
     * Can run more than once, from onCreate and from the refresh handler; each call first resets
     * the screen to its loading state, then starts a new fetch thread.
     */
    void request() {
        profileRegionButton.setVisibility(View.INVISIBLE);
        scrollView.setVisibility(View.INVISIBLE);
        userstatrefresh.setVisibility(View.INVISIBLE);
        userstatloading.setVisibility(View.VISIBLE);

        // Spins the loading image about its own centre (0.5 of width and height) from 0 to 350
        // degrees in 700 ms, linearly, repeating until clearAnimation is called in either result
        // branch.
        RotateAnimation rotate = new RotateAnimation(
                0, 350,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(700);
        userstatloading.setAnimation(rotate);

        // The network call runs off the main thread, since Android rejects network access on the
        // UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // String.valueOf turns a null userID into the text "null" instead of throwing; a
                // null response is treated as a connection failure.
                final ResponseUserStat res = Request.getUserStat(String.valueOf(userID), region.id);

                if (res != null) {

                    // Views may only be changed on the UI thread, so the results are posted back
                    // through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The user id doubles as a Facebook Graph id to fetch a 200 by 200
                            // square picture.
                            rankListRowUserImage.loadImageFromUrl("https://graph.facebook.com/" + userID + "/picture?type=square&width=200&height=200");
                            profileName.setText(res.name);
                            profilePlayedGameValue.setText(res.playedGame.toString());
                            profilePlayedTimeValue.setText(Util.getStringTime(res.time));
                            // Both money figures are formatted with the currency selected by the
                            // region's moneyId.
                            profileAvgValue.setText(Style.formatCurrency(res.avarageMoney, Database.getInstance().selectCurrency(region.moneyId)));
                            profileMoneyValue.setText(Style.formatCurrency(res.money, Database.getInstance().selectCurrency(region.moneyId)));
                            // Ranks get a trailing period, so a rank of 3 shows as "3.".
                            profilePlayedGameRank.setText(res.playedGameRank.toString() + ".");
                            profilePlayedTimeRank.setText(res.timeRank.toString() + ".");
                            profileAvgRank.setText(res.avgMoneyRank.toString() + ".");
                            profileMoneyRank.setText(res.moneyRank.toString() + ".");

                            // The levels list is copied into an array for GraphView; the axis
                            // labels "0" through "15" are sixteen entries, and the second label
                            // array is empty.
                            Float[] fs = res.levels.toArray(new Float[res.levels.size()]);
                            profileGraphImageView.loadData(fs, Database.getInstance().getWord("levels"), new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15"}, new String[]{ }, true);

                            // Stopping the infinite rotation needs clearAnimation as well as
                            // hiding the icon; the content is revealed only after every field is
                            // filled.
                            userstatloading.setVisibility(View.INVISIBLE);
                            userstatloading.clearAnimation();
                            profileRegionButton.setVisibility(View.VISIBLE);
                            scrollView.setVisibility(View.VISIBLE);
                        }
                    });

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // On failure the content stays hidden, the spinner stops, and the
                            // refresh icon replaces it so the user can retry.
                            userstatloading.setVisibility(View.INVISIBLE);
                            userstatloading.clearAnimation();
                            userstatrefresh.setVisibility(View.VISIBLE);

                            // The message is the localized connection-error word.
                            Toast.makeText(activity, Database.getInstance().getWord("error_internet_conn"), Toast.LENGTH_LONG).show();
                        }
                    });


                }
            }
        }).start();
    }

    /**
     * Simply closes this screen, returning to whichever activity launched it.
     */
    public void profileBackButtonClick(View v) {
        finish();
    }

    public void profileRegionButtonClick(View v) {
    }

    /**
     * Reruns the whole fetch from the loading state.
     */
    public void refreshButton(View v) {
        request();
    }

    @Override
    public void onBackPressed() {
        // System back behaves exactly like the on-screen back button.
        profileBackButtonClick(null);
    }

}
