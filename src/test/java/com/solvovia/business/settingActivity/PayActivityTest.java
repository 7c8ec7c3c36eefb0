/*
 * Tests the pay screen against the server's unifiedorder endpoint and WXAPIFactory's recorded
 * WeChat state. setWeChatVersion decides whether WeChat counts as present, sentRequests holds the
 * PayReq objects handed to it, and registeredApps holds the registered app ids. noWeChat sets the
 * version back to 0 after each test, so every test starts without WeChat.
 */
package com.solvovia.business.settingActivity;

import static com.solvovia.business.AppTestSupport.signIn;
import static com.solvovia.business.AppTestSupport.server;
import static com.solvovia.business.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.solvovia.business.R;
import com.solvovia.business.homescreen.activity.AdvInfoDetail;
import com.solvovia.business.settingActivity.activity.PayActivity;
import com.solvovia.sdk.util.SharedPrefsUtil;
import com.solvovia.stub.StubServer;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Pay and the WeChat registration, with the WeChat stand-in (no WeChat unless a test puts one there). */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

	@After
	public void noWeChat() {
		WXAPIFactory.setWeChatVersion(0);
	}

	private static PayActivity startAs(String id) {
		signIn(id);
		PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
		// Clicks wait until the screen has set contentStr during its start.
		waitFor(() -> ReflectionHelpers.getField(pay, "contentStr") != null);
		return pay;
	}

	@Test
	public void payHandsTheServersOrderToWeChatAndNothingIsPaid() throws Exception {
		StubServer server = server();
		// A nonzero version makes check_pay_btn answer "true".
		WXAPIFactory.setWeChatVersion(0x22000001);
		PayActivity pay = startAs("1001");
		pay.findViewById(R.id.check_pay_btn).performClick();
		assertEquals("true", ShadowToast.getTextOfLatestToast());
		pay.findViewById(R.id.appay_btn).performClick();
		assertEquals("正常调起支付", ShadowToast.getTextOfLatestToast());
		// unifiedorder picks the last order of user 1001 in state "待支付", here 3002, and stores a
		// new prepayid on it; the request sent to WeChat must carry that same id.
		PayReq req = WXAPIFactory.sentRequests().get(0);
		JSONObject order = server.find("orders", "id", "3002");
		assertEquals(order.getString("prepayid"), req.prepayId);
		assertEquals("Sign=WXPay", req.packageValue);
		// unifiedorder never changes state, so the order stays unpaid.
		assertEquals("待支付", order.getString("state"));
	}

	@Test
	public void withNoUnpaidOrderTheServersMessageShowsAndThereIsNoWeChat() {
		// User 1002 has no unpaid order, so unifiedorder replies with retcode "-1" and the message
		// that the toast shows.
		PayActivity pay = startAs("1002");
		pay.findViewById(R.id.appay_btn).performClick();
		assertEquals("返回错误没有待支付的订单", ShadowToast.getTextOfLatestToast());
		// After the failure the pay button must be usable again.
		assertTrue(pay.findViewById(R.id.appay_btn).isEnabled());
		pay.findViewById(R.id.check_pay_btn).performClick();
		// No WeChat version was set in this test, so the check answers "false".
		assertEquals("false", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void nearbyMerchantsOpenInTheBrowser() {
		// Only UserId is stored, with no sign-in and no location, so lat and lung stay empty in
		// the URL.
		SharedPrefsUtil.putStringValue(RuntimeEnvironment.getApplication(), "UserId", "1001");
		PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
		pay.findViewById(R.id.check_location_btn).performClick();
		Intent next = shadowOf(pay).getNextStartedActivity();
		assertEquals(AdvInfoDetail.class.getName(), next.getComponent().getClassName());
		assertEquals("/xyplus/V2/toMerchant?userId=1001&lat=&lung=", next.getStringExtra("advUrl"));
		assertEquals("支付", next.getStringExtra("advName"));
	}

	@Test
	public void theAppRegistersWhenWeChatAsks() {
		WXAPIFactory.setWeChatVersion(0x22000001);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
		// Running the main looper delivers the broadcast to the app's receiver before the
		// registration is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[YOUR_WECHAT_APP_ID]", WXAPIFactory.registeredApps().toString());
	}
}
