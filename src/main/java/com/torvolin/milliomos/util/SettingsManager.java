/*
 * Persists objects as JSON strings in the app's default SharedPreferences using Gson;
 * initWithContext must be called before store or get.
 */
package com.torvolin.milliomos.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

public class SettingsManager
{
    protected static Context storedContext;
    protected static SharedPreferences prefs;

    public static void initWithContext(Context context) {
        SettingsManager.storedContext = context;
        SettingsManager.prefs = PreferenceManager.getDefaultSharedPreferences(SettingsManager.storedContext);
    }

    public static void store(String name, Object object) {
        SharedPreferences.Editor prefsEditor = SettingsManager.prefs.edit();
        Gson gson = new Gson();

        // Serializes by the runtime class, so subclass fields are kept; commit writes
        // synchronously.
        String json = gson.toJson(object, object.getClass());
        prefsEditor.putString(name, json);
        prefsEditor.commit();
    }

    public static <T> T get(String name, Class<T> classOfT) {
        Gson gson = new Gson();
        // A missing key yields an empty string, for which Gson returns null.
        String json = SettingsManager.prefs.getString(name, "");
        return gson.fromJson(json, classOfT);
    }
}
