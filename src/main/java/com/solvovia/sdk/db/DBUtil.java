package com.solvovia.sdk.db;

import android.content.Context;

import com.solvovia.sdk.util.SharedPrefsUtil;

/**
 * Keeps the name of the last user who logged in.
 */
public class DBUtil {
	private static final String KEY_USER_NAME = "dbUserName";

	public static String getUserName(Context context) {
		return SharedPrefsUtil.getStringValue(context, KEY_USER_NAME, "");
	}

	public static void writeUserName(Context context, String userName) {
		SharedPrefsUtil.putStringValue(context, KEY_USER_NAME, userName);
	}
}
