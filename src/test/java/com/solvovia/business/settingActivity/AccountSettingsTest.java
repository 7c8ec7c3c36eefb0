/*
 * Signs in user 1003 and drives the password and phone change screens: type and submit fill fields
 * and tap pass_modify_submit, an id both layouts share. Each test walks the client-side checks
 * first, whose toasts are asserted at once, then the server's answers, which are awaited, and
 * finally checks that the server's user record changed.
 */
package com.solvovia.business.settingActivity;

import static com.solvovia.business.AppTestSupport.server;
import static com.solvovia.business.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.solvovia.business.AppTestSupport;
import com.solvovia.business.R;
import com.solvovia.business.login.activity.LoginActivity;
import com.solvovia.business.settingActivity.activity.PasswordModify;
import com.solvovia.business.settingActivity.activity.PhoneModify;
import com.solvovia.sdk.util.SharedPrefsUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Change password and change phone: both need a signed-in user (1003). */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

	private Activity activity;
	/**
	 * The user record returned by signIn; it is read after a change, so the tests expect it to
	 * reflect the server's updates.
	 */
	private JSONObject user;

	private void signIn() throws Exception {
		user = AppTestSupport.signIn("1003");
	}

	private void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private void submit() {
		activity.findViewById(R.id.pass_modify_submit).performClick();
	}

	private void submitPasswords(String oldPwd, String newPwd, String sure) {
		type(R.id.oldpassword, oldPwd);
		type(R.id.newpassword, newPwd);
		type(R.id.newpassword_sure, sure);
		submit();
	}

	private void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void changesThePasswordAndSendsTheUserToSignIn() throws Exception {
		signIn();
		activity = Robolectric.buildActivity(PasswordModify.class).setup().get();
		submit();
		assertEquals("输入新旧密码不能为空！", ShadowToast.getTextOfLatestToast());
		submitPasswords("old", "abc12345", "abc12346");
		assertEquals("两次输入新密码不一致！", ShadowToast.getTextOfLatestToast());
		submitPasswords("old", "abc12", "abc12");
		// abc12 has 5 characters, one short of the 6–20 range.
		assertEquals("输入密码长度6-20位！", ShadowToast.getTextOfLatestToast());

		submitPasswords("not-the-old", "abc12345", "abc12345");
		waitForToast("原密码不正确！");
		// The current password is read from the user record, so the test needs no fixed value.
		submitPasswords(user.getString("password"), "abc12345", "abc12345");
		waitForToast("修改成功！");
		assertEquals("abc12345", user.getString("password"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The neutral button dismisses the success dialog; idling the main looper lets the queued
		// work start LoginActivity and finish the screen before the asserts.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void changesThePhoneNumberAndStoresIt() throws Exception {
		signIn();
		activity = Robolectric.buildActivity(PhoneModify.class).setup().get();
		submit();
		assertEquals("新手机号不能为空！", ShadowToast.getTextOfLatestToast());
		// Ten digits fail the format check; the 11-digit 13700000033 below is accepted.
		type(R.id.newphone, "1370000000");
		submit();
		assertEquals("新手机号格式不正确！", ShadowToast.getTextOfLatestToast());
		// 1002's current number is already in use, which only the server can tell.
		type(R.id.newphone, server().findUser("id", "1002").getString("mobileno"));
		submit();
		waitForToast("该手机号已被使用");

		type(R.id.newphone, "13700000033");
		submit();
		// On success the screen finishes itself, so that is awaited before the toast is read.
		waitFor(activity::isFinishing);
		assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("13700000033", user.getString("mobileno"));
		// The new number is also written into the userInfo JSON in preferences, under phone.
		assertEquals("13700000033", new JSONObject(SharedPrefsUtil.getStringValue(activity, "userInfo", "")).getString("phone"));
	}
}
