/*
 * Base of the app's screens: on creation each screen finishes the one stored in
 * MillionaireApplication.pre_activity and clears that field, so a screen that sets it before
 * starting another is closed once the next exists.
 */
package com.torvolin.milliomos;

import android.app.Activity;
import android.os.Bundle;

public class BaseActivity extends Activity {

    protected BaseActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        if (MillionaireApplication.pre_activity != null) {
            MillionaireApplication.pre_activity.finish();
            MillionaireApplication.pre_activity = null;
        }
    }

    // called by FacebookTools when a login has succeeded
    public void loginSucces() {
    }
}
