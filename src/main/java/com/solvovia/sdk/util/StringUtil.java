package com.solvovia.sdk.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.solvovia.business.R;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * String, screen and device helpers shared by the screens.
 */
public class StringUtil {
	/**
	 * AES key shared with the server (AES/ECB/PKCS5Padding, Base64 output).
	 */
	public static final String AES_KEY = "SolvoviaAesKey16";
	private static final int PERMISSION_REQUEST_CODE = 1;

	/**
	 * True for null or text that is blank after trimming.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * Tints the status bar with R.color.tm (透明). Called before setContentView; does nothing below
	 * API 21.
	 */
	public static void setTm(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = activity.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(activity.getResources().getColor(R.color.tm));
		}
	}

	/**
	 * Colours the title bar from the int pref curTheme that Welcome writes: 1 (spring) uses
	 * app_main_color_spring, any other value app_main_color. A null view is ignored.
	 */
	public static void InitTheme(Context context, View view) {
		if (view == null) {
			return;
		}
		if (SharedPrefsUtil.getIntValue(context, "curTheme", 2) == 1) {
			view.setBackgroundColor(context.getResources().getColor(R.color.app_main_color_spring));
		} else {
			view.setBackgroundColor(context.getResources().getColor(R.color.app_main_color));
		}
	}

	/**
	 * Sets the view's height so that it keeps the width:height ratio at the screen width.
	 */
	public static void setScreenFit(int width, int height, Activity activity, View view) {
		int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.height = screenWidth * height / width;
		view.setLayoutParams(lp);
	}

	/**
	 * From API 23 asks for the storage permissions an update download needs, when the context is
	 * an activity and they are not granted yet. Never throws.
	 */
	public static void checkForPermission(Context context) {
		if (Build.VERSION.SDK_INT < 23 || !(context instanceof Activity)) {
			return;
		}
		try {
			String[] permissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_EXTERNAL_STORAGE };
			List<String> missing = new ArrayList<String>();
			for (String permission : permissions) {
				if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
					missing.add(permission);
				}
			}
			if (!missing.isEmpty()) {
				ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[missing.size()]),
						PERMISSION_REQUEST_CODE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Compares dot-separated version numbers: 1 when version1 is newer, -1 when older, 0 when
	 * equal. A part that is not a number counts as 0.
	 */
	public static int VersionComparison(String version1, String version2) {
		String[] parts1 = version1.trim().split("\\.");
		String[] parts2 = version2.trim().split("\\.");
		int length = Math.max(parts1.length, parts2.length);
		for (int i = 0; i < length; i++) {
			int n1 = i < parts1.length ? toInt(parts1[i]) : 0;
			int n2 = i < parts2.length ? toInt(parts2[i]) : 0;
			if (n1 > n2) {
				return 1;
			} else if (n1 < n2) {
				return -1;
			}
		}
		return 0;
	}

	private static int toInt(String str) {
		try {
			return Integer.parseInt(str.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * -1 为 无网络，0 为 移动网络，1为wifi
	 */
	public static String NetWorkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "-1";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "1";
		}
		return "0";
	}

	/**
	 * AES/ECB/PKCS5Padding with AES_KEY over the UTF-8 bytes, Base64 (NO_WRAP) output.
	 */
	public static String AesEncrypt(String content) throws Exception {
		SecretKeySpec key = new SecretKeySpec(AES_KEY.getBytes("UTF-8"), "AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		byte[] encrypted = cipher.doFinal(content.getBytes("UTF-8"));
		return Base64.encodeToString(encrypted, Base64.NO_WRAP);
	}

	/**
	 * Used for the ID-card number on registration; same format as AesEncrypt.
	 */
	public static String AesEncrypt2(String content) throws Exception {
		return AesEncrypt(content);
	}

	/**
	 * 32-character lower-case hex MD5 of the UTF-8 bytes.
	 */
	public static String md5Decode32(String content) throws Exception {
		MessageDigest md = MessageDigest.getInstance("MD5");
		byte[] hash = md.digest(content.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : hash) {
			String hex = Integer.toHexString(b & 0xff);
			if (hex.length() == 1) {
				sb.append('0');
			}
			sb.append(hex);
		}
		return sb.toString();
	}
}
