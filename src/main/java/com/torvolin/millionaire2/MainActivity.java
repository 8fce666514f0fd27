/*
 * The game's one activity: it creates an analytics tracker and a Graphics view that Listener
 * handles, then starts Engine.
 */
package com.torvolin.millionaire2;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.torvolin.millionaire2.graphics.Graphics;

public class MainActivity extends Activity {
	public static Tracker mTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTracker = GoogleAnalytics.getInstance(this).newTracker("YOUR_TRACKING_ID");

		Graphics view = new Graphics(this);
		view.setOnTouchListener(new Listener());
		setContentView(view);
		// savedInstanceState is non-null only when the activity is re-created, for example after
		// rotation, and Engine then keeps its scene and game.
		Engine.start(this, view, savedInstanceState != null);
	}
}
