// Stand-in for the Facebook SDK's CallbackManager (sign-in service, not reachable here).
// The stand-in's login finishes at once, so no activity result is ever pending for it.
package com.facebook;

import android.content.Intent;

public class CallbackManager {
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
