/*
 * Offers two stat screens: the user's own profile and the leaderboard. Each button closes the
 * dialog and starts its activity with the current settings' language and region ids as the
 * "language" and "region" extras.
 */
package com.torvolin.milliomos.popups;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.facebook.Profile;
import com.torvolin.milliomos.MillionaireApplication;
import com.torvolin.milliomos.ProfileActivity;
import com.torvolin.milliomos.R;
import com.torvolin.milliomos.RankListActivity;
import com.torvolin.milliomos.util.Database;
import com.torvolin.milliomos.util.Settings;
import com.torvolin.milliomos.views.BorderedButton;

public class StatDialog extends Dialog {

	private BorderedButton mystat, leaderboard;
	private Activity activity;

	/**
	 * The activity is kept so the button listeners can build intents and start them.
	 */
	public StatDialog(Activity activity_) {
		super(activity_);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		activity = activity_;
		init();
	}

	private void init(){
		setContentView(R.layout.stat_dialog);
		setCancelable(true);

		mystat = (BorderedButton)findViewById(R.id.statdialogmystat);
		leaderboard = (BorderedButton)findViewById(R.id.statdialogleaderboard);
		mystat.setText(Database.getInstance().getWord("mystat"));
		leaderboard.setText(Database.getInstance().getWord("leaderboard"));

		mystat.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				StatDialog.this.dismiss();
				Intent intent = new Intent(activity, ProfileActivity.class);
				// Assumes a Facebook profile is currently set, since getId is called on it
				// directly.
				intent.putExtra(ProfileActivity.USER_ID_KEY, Profile.getCurrentProfile().getId());
				intent.putExtra("language", Settings.getInstance().getLanguage().id);
				intent.putExtra("region", Settings.getInstance().getRegion().id);

				activity.startActivity(intent);
			}
		});
		leaderboard.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				StatDialog.this.dismiss();
				Intent intent = new Intent(activity, RankListActivity.class);
				intent.putExtra("language", Settings.getInstance().getLanguage().id);
				intent.putExtra("region", Settings.getInstance().getRegion().id);
				// Stores the launching activity in a static field of the application class before
				// the leaderboard starts; the profile path does not set it.
				MillionaireApplication.pre_activity = activity;
				activity.startActivity(intent);
			}
		});

	}
}
