/*
 * Small helpers around the Facebook SDK login state and Android text sharing. login registers a
 * result callback on the application's CallbackManager and then starts a read-permission login, so
 * the activity's result must reach that same CallbackManager for the callback to fire. On success
 * it calls loginSucces on the BaseActivity passed in, and on error it logs and shows a toast.
 */
package com.torvolin.milliomos.util;

import android.app.Activity;
import android.support.v4.app.ShareCompat;
import android.util.Log;
import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.torvolin.milliomos.BaseActivity;
import com.torvolin.milliomos.MillionaireApplication;

import java.util.Arrays;

public class FacebookTools {

    public static boolean isLoggedIn()
    {
        // Logged in means the SDK holds a current Profile; no access token is checked here.
        return Profile.getCurrentProfile() != null;
    }

    public static void login(final BaseActivity activity)
    {

        LoginManager manager = LoginManager.getInstance();

        manager.registerCallback(MillionaireApplication.getAppContext().getCallbackManager(), new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                activity.loginSucces();
            }

            // A cancelled login is ignored, and the activity gets no call.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
                Log.d("FB_ERROR", "Message: " + exception.getMessage());
                exception.printStackTrace();
                Toast.makeText(activity, "Error. Message: " + exception.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        // Requests only the email and public_profile read permissions.
        manager.logInWithReadPermissions(activity, Arrays.asList("email", "public_profile"));
    }

    public static void share(Activity activity, String text)
    {
        // Opens the system chooser for a plain-text share; no Facebook API is involved.
        ShareCompat.IntentBuilder.from(activity).setType("text/plain").setText(text).startChooser();
    }

}
