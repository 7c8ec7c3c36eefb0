/*
 * Covers SMS sign-in on LoginActivity in four cases: signing in with the code the stub server
 * issued, a wrong code, the number checks made before any code is requested, and pressing sign-in
 * with empty fields. requestCode is the shared step. It types NUMBER, clicks the request view,
 * waits until the reply's code is stored in the activity's yzm field, and returns the code the
 * server recorded for that number.
 */
package com.solvovia.business.login;

import static com.solvovia.business.AppTestSupport.server;
import static com.solvovia.business.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solvovia.business.AppTestSupport;
import com.solvovia.business.R;
import com.solvovia.business.login.activity.LoginActivity;
import com.solvovia.sdk.util.SharedPrefsUtil;
import com.solvovia.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	@After
	public void stopTimers() {
		AppTestSupport.stopTimers();
	}

	/**
	 * Eleven digits; the check test uses the ten-digit "1380000000" to trigger the wrong-number
	 * toast.
	 */
	private static final String NUMBER = "13800000001";

	private LoginActivity activity;

	private LoginActivity start() {
		activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		return activity;
	}

	private void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private String requestCode(StubServer server) {
		type(R.id.nameField, NUMBER);
		activity.findViewById(R.id.tv_getyzm).performClick();
		// The code comes back in the reply too; the app keeps it once the reply is handled.
		waitFor(() -> ReflectionHelpers.getField(activity, "yzm") != null);
		return server.codeFor(NUMBER);
	}

	@Test
	public void signsInWithTheSmsCode() {
		StubServer server = server();
		start();
		String code = requestCode(server);
		// The request view stays disabled after a code has been sent.
		assertFalse(activity.findViewById(R.id.tv_getyzm).isEnabled());
		type(R.id.pswField2, code);
		activity.findViewById(R.id.login).performClick();
		waitFor(() -> activity.isFinishing());
		// On success the sign-in flag, user id, name and number are written to shared preferences;
		// id 1001 is the user the server holds for NUMBER.
		assertEquals("1", SharedPrefsUtil.getStringValue(activity, "isLogin", "0"));
		assertEquals("1001", SharedPrefsUtil.getStringValue(activity, "UserId", ""));
		assertEquals("张三", SharedPrefsUtil.getStringValue(activity, "UserName", ""));
		assertEquals(NUMBER, SharedPrefsUtil.getStringValue(activity, "loginname", ""));
	}

	@Test
	public void aWrongCodeShowsTheServersMessage() {
		StubServer server = server();
		start();
		String code = requestCode(server);
		// Picks a code that surely differs from the issued one: 111111 if the issued code is
		// 000000, and 000000 otherwise.
		type(R.id.pswField2, code.equals("000000") ? "111111" : "000000");
		Button login = (Button) activity.findViewById(R.id.login);
		login.performClick();
		// The button being enabled again marks the reply as handled; the dialog is only read after
		// that.
		waitFor(() -> login.isEnabled());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		TextView message = (TextView) dialog.findViewById(R.id.tv_con);
		assertEquals("验证码错误", message.getText().toString());
		assertFalse(activity.isFinishing());
		assertEquals("0", SharedPrefsUtil.getStringValue(activity, "isLogin", "0"));
	}

	@Test
	public void theNumberIsCheckedBeforeACodeIsAsked() {
		start();
		activity.findViewById(R.id.tv_getyzm).performClick();
		assertEquals("手机号码不能为空！", ShadowToast.getTextOfLatestToast());
		// Ten digits fail the format check, so no request goes out and the request view stays
		// enabled.
		type(R.id.nameField, "1380000000");
		activity.findViewById(R.id.tv_getyzm).performClick();
		assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.findViewById(R.id.tv_getyzm).isEnabled());
	}

	@Test
	public void emptyFieldsShowNullInput() {
		start();
		// With both fields empty, the dialog shows at once without any request, so no wait is
		// needed.
		activity.findViewById(R.id.login).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.nullInput),
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
	}
}
