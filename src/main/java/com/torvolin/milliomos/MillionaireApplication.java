package com.torvolin.milliomos;

import android.app.Activity;
import android.app.Application;

import com.facebook.CallbackManager;
import com.torvolin.milliomos.util.SettingsManager;
import com.torvolin.milliomos.util.Style;

public class MillionaireApplication extends Application {

    // the screen that the next started screen closes (see BaseActivity)
    public static Activity pre_activity;

    private static MillionaireApplication instance;

    private CallbackManager callbackManager;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        callbackManager = new CallbackManager();
        SettingsManager.initWithContext(this);
        Style.initWithContext(this);
    }

    public static MillionaireApplication getAppContext() {
        return instance;
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    // there is no ad network in this build: the statistics page follows every question
    public boolean showAd() {
        return true;
    }
}
