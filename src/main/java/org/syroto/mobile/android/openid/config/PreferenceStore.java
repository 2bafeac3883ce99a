/*
 * Wraps one private SharedPreferences file, SHARED_PREF_OPENIDLIB, with static typed getters and
 * setters. Each call looks the file up again from the given Context. Writes go through commit,
 * which saves synchronously before returning, so a later get sees the value.
 */
package org.syroto.mobile.android.openid.config;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore {

    private static final String PREF_NAME = "SHARED_PREF_OPENIDLIB";

    public static String getString2(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Returns null when the key is absent; a key stored with another type makes
        // SharedPreferences throw ClassCastException.
        String value = preferences.getString(key,null);
        return value;
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor meb = preferences.edit();
        meb.putString(key, value);
        // commit writes to storage before returning, unlike apply, which saves in the background.
        meb.commit();
    }

    public static boolean getBoolean2(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // An absent key reads as false, so a missing key and a stored false look the same to
        // callers.
        boolean value = preferences.getBoolean(key,false);
        return value;
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor meb = preferences.edit();
        meb.putBoolean(key, value);
        meb.commit();
    }

    public static long getLong2(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // An absent key reads as 0L, which cannot be told apart from a stored zero.
        long value = preferences.getLong(key,0L);
        return value;
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor meb = preferences.edit();
        meb.putLong(key, value);
        meb.commit();
    }

    public static void remove(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor meb = preferences.edit();
        // Removing a key that is not present leaves the file unchanged.
        meb.remove(key);
        meb.commit();
    }

    private static void clear(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor meb = preferences.edit();
        // Drops every key in this preferences file, not only the ones a given caller wrote.
        meb.clear();
        meb.commit();
    }
}
