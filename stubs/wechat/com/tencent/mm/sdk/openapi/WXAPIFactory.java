/*
 * Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi), which can't be had here.
 * No WeChat is present: getWXAppSupportAPI answers 0, registerApp and sendReq answer false and
 * keep nothing, so no payment is ever made. Only a test's own call to setWeChatVersion puts a
 * WeChat on the device; that one takes registrations and payment requests (kept below for the test
 * to read) but pays nothing either: the app gets no payment result from it.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
	private static int weChatVersion = 0;
	private static final List<String> registeredApps = new ArrayList<String>();
	private static final List<PayReq> sentRequests = new ArrayList<PayReq>();

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return weChatVersion > 0 && registeredApps.add(appId);
			}

			@Override
			public int getWXAppSupportAPI() {
				return weChatVersion;
			}

			@Override
			public boolean sendReq(PayReq req) {
				return weChatVersion > 0 && sentRequests.add(req);
			}
		};
	}

	/** For tests: a WeChat of this API level on the device, with nothing received yet; 0: none. */
	public static void setWeChatVersion(int version) {
		weChatVersion = version;
		registeredApps.clear();
		sentRequests.clear();
	}

	/** The app ids the WeChat on the device has registered. */
	public static List<String> registeredApps() {
		return registeredApps;
	}

	/** The payment requests the WeChat on the device was handed (none of them paid). */
	public static List<PayReq> sentRequests() {
		return sentRequests;
	}
}
