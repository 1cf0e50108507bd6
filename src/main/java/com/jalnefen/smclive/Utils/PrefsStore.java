/*
 * Lazily created single wrapper around the private SharedPreferences file "Keys", built from the
 * application context so it holds no Activity. getString returns null for absent keys; putInt
 * writes synchronously with commit, and putString commits and then also applies the same edit.
 */
package com.jalnefen.smclive.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

    private       SharedPreferences prefs;
    private static PrefsStore instance;
    private static String prefsName = "Keys";

    private PrefsStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static PrefsStore getInstance(Context context) {
        // The first caller's context builds the instance; later contexts are ignored.
        if ( instance == null ) {
            instance = new PrefsStore(context);
        }
        return instance;
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor;
        editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor;
        editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
        editor.apply();
    }
}
