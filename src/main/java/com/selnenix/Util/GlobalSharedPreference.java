/*
 * Wraps the app's one private SharedPreferences file, named by Constant.SHARED_PREF, with typed
 * getters and setters. Every setter opens an editor and calls commit(), so each write is written
 * synchronously before the method returns. The getters supply fixed defaults for absent keys.
 */
package com.selnenix.Util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class GlobalSharedPreference {
    public final SharedPreferences preferences;

    public GlobalSharedPreference (Context activity) {
        this.preferences = activity.getSharedPreferences (Constant.SHARED_PREF, Context.MODE_PRIVATE);
    }

    public String getKeyString(String key) {
        // An absent key returns Constant.NULL_STRING.
        return (preferences.getString (key, Constant.NULL_STRING));
    }

    public int getKeyInt(String key) {
        // An absent key returns NULL_VALUE, which is -1; use the two-argument overload for a
        // different default.
        return (preferences.getInt (key, Constant.NULL_VALUE));
    }

    public boolean getKeyBoolean(String key) {
        // Defaults to true, so a flag that was never stored reads as true.
        return (preferences.getBoolean (key, true));
    }

    public Set<String> getKeySet(String key) {
        // Returns null when the key is absent, so callers must check before iterating.
        return (preferences.getStringSet (key, null));
    }

    public void setKeyString (String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString (key, value);
        // commit blocks until the write finishes; its boolean result is ignored here and in the
        // other setters.
        editor.commit();
    }

    public void setKeyInt (String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt (key, value);
        editor.commit();
    }

    public void setKeyBoolean (String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean (key, value);
        editor.commit();
    }

    public void setKeySet (String key, Set<String> value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putStringSet (key, value);
        editor.commit();
    }

    /**
     * Removes every key in this file, including the email and password that FingerprintHandler
     * reads.
     */
    public void clearAll () {
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

    public int getKeyInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }
}
