/*
 * Drives ForgetPw through its field checks in order, then through a full password reset. Each
 * missing or too-short field gets its own toast. After that, a code is requested, the code the
 * stub server recorded is typed in, and the test waits until the activity finishes and the
 * server's user record holds the new password.
 */
package com.solvovia.business.login;

import static com.solvovia.business.AppTestSupport.server;
import static com.solvovia.business.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.solvovia.business.AppTestSupport;
import com.solvovia.business.R;
import com.solvovia.business.login.activity.ForgetPw;
import com.solvovia.stub.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwTest {
	/**
	 * Runs after every test, even one that fails.
	 */
	@After
	public void stopTimers() {
		AppTestSupport.stopTimers();
	}


	private ForgetPw activity;

	private void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Clicks submit and expects the given toast at once, so every check before a request is
	 * synchronous.
	 */
	private void submit(String toast) {
		activity.findViewById(R.id.regist_submit_tv).performClick();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void resetsThePasswordWithTheSmsCode() throws Exception {
		StubServer server = server();
		JSONObject user = server.findUser("id", "1001");
		String number = user.getString("mobileno");
		activity = Robolectric.buildActivity(ForgetPw.class).setup().get();
		submit("手机号码不能为空！");
		type(R.id.nameField, number);
		submit("验证码不能为空！");
		type(R.id.pswField2, "123456");
		type(R.id.pswField3, "12345");
		// "12345" has five characters, one short of the 6 minimum.
		submit("输入密码长度6-20位！");

		// The code before the click is kept so that the wait can tell when a fresh code has been
		// recorded for the number.
		String before = server.codeFor(number);
		activity.findViewById(R.id.tv_getyzm).performClick();
		waitFor(() -> server.codeFor(number) != before);
		type(R.id.pswField2, server.codeFor(number));
		type(R.id.pswField3, "newpass88");
		activity.findViewById(R.id.regist_submit_tv).performClick();
		// Both conditions are awaited because findUser returns the server's own record, so the
		// password change shows up in user once the reset request is handled.
		waitFor(() -> activity.isFinishing() && "newpass88".equals(user.optString("password")));
		assertEquals("修改密码成功！", ShadowToast.getTextOfLatestToast());
	}
}
