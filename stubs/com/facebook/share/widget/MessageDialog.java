// Stand-in for the Facebook SDK's MessageDialog (Messenger sharing service, not reachable here): records what it was given.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.ShareContent;

public class MessageDialog {
    public static ShareContent shown;

    public static void show(Activity activity, ShareContent content) {
        shown = content;
    }
}
