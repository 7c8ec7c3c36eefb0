/*
 * Stand-in for the WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi), which can't be had here: only
 * the members the app calls. WXAPIFactory makes the instances; see there what they answer.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
	/** Registers appId with the WeChat on the device; false when there is none. */
	boolean registerApp(String appId);

	/** The API level of the WeChat on the device, 0 when there is none. */
	int getWXAppSupportAPI();

	/** Hands the request to WeChat; false when there is none to take it. */
	boolean sendReq(PayReq req);
}
