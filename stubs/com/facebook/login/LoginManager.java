// Stand-in for the Facebook SDK's LoginManager (sign-in service, not reachable here):
// logging in succeeds at once with a local profile, logging out clears it.
package com.facebook.login;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.Collection;

public class LoginManager {
    public static final String LOCAL_USER_ID = "1";

    private static LoginManager instance;

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Profile.setCurrentProfile(new Profile(LOCAL_USER_ID));
        if (callback != null) {
            callback.onSuccess(new LoginResult());
        }
    }

    public void logOut() {
        Profile.setCurrentProfile(null);
    }
}
