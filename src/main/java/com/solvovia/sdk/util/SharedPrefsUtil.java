package com.solvovia.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings in one named preferences file, so values written through
 * the application context and read through an activity are the same.
 */
public class SharedPrefsUtil {
	private static final String PREFS_NAME = "solvovia_prefs";

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static void putStringValue(Context context, String key, String value) {
		getPrefs(context).edit().putString(key, value).commit();
	}

	public static String getStringValue(Context context, String key, String defValue) {
		return getPrefs(context).getString(key, defValue);
	}

	public static void putIntValue(Context context, String key, int value) {
		getPrefs(context).edit().putInt(key, value).commit();
	}

	public static int getIntValue(Context context, String key, int defValue) {
		return getPrefs(context).getInt(key, defValue);
	}
}
