/*
 * Tests Registered, the sign-up screen reached from LoginActivity. The main test follows one user
 * end to end: tips loaded from the server, an ID-card lookup that fills a masked phone number and
 * name, a code request, and registration that stores the user's token. It then hands the result
 * back to LoginActivity, which signs the new user in. Other tests check the toasts for missing
 * input, an ID card the server does not know, and the two agreement links.
 */
package com.solvovia.business.login;

import static com.solvovia.business.AppTestSupport.server;
import static com.solvovia.business.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.solvovia.business.AppTestSupport;
import com.solvovia.business.R;
import com.solvovia.business.login.activity.Instructions;
import com.solvovia.business.login.activity.LoginActivity;
import com.solvovia.business.login.activity.Registered;
import com.solvovia.sdk.util.SharedPrefsUtil;
import com.solvovia.sdk.util.StringUtil;
import com.solvovia.stub.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RegisteredTest {
	/**
	 * Runs after every test, even one that fails.
	 */
	@After
	public void stopTimers() {
		AppTestSupport.stopTimers();
	}


	/**
	 * server() comes before the build, as in every test here; a null intent builds the screen
	 * without any extras.
	 */
	private Registered start(Intent intent) {
		server();
		return Robolectric.buildActivity(Registered.class, intent).setup().get();
	}

	/** Types the ID-card number and leaves the field, which looks it up. */
	private void lookUp(Registered activity, String idCode) {
		// Focus is put on the field before the text is set, so that moving focus to et_yzm counts
		// as leaving it.
		EditText field = (EditText) activity.findViewById(R.id.et_idcode);
		field.requestFocus();
		field.setText(idCode);
		activity.findViewById(R.id.et_yzm).requestFocus();
	}

	@Test
	public void registersAndSignsInAtOnce() throws Exception {
		StubServer server = server();
		JSONObject user = server.findUser("id", "1002");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.tv_regist).performClick();
		ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
		// Built from the intent LoginActivity started, so that the result can later be delivered
		// against that same request.
		Registered activity = start(started.intent);
		TextView tips = (TextView) activity.findViewById(R.id.tv_tsnr);
		// The tips arrive in a reply, so the test waits until the view has text.
		waitFor(() -> tips.length() > 0);
		assertEquals(server.data().getString("registerTips"), tips.getText().toString());

		lookUp(activity, user.getString("idCode"));
		TextView phone = (TextView) activity.findViewById(R.id.tv_phone);
		waitFor(() -> phone.length() > 0);
		// User 1002's number is shown with its first four and last three digits and the middle
		// four starred, while the name keeps only its first character.
		assertEquals("1390****002", phone.getText().toString());
		assertEquals("李*", ((EditText) activity.findViewById(R.id.et_name)).getText().toString());

		activity.findViewById(R.id.tv_getyzm).performClick();
		// The code is typed only after the reply has set yzm.
		waitFor(() -> ReflectionHelpers.getField(activity, "yzm") != null);
		((EditText) activity.findViewById(R.id.et_yzm)).setText(server.codeFor(user.getString("mobileno")));
		activity.findViewById(R.id.tv_saveregister).performClick();
		waitFor(activity::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		// Registering stores the token the server holds for user 1002.
		assertEquals(user.getString("token"), SharedPrefsUtil.getStringValue(activity, "token", ""));

		// LoginActivity signs the new user in with the number handed back.
		shadowOf(login).receiveResult(started.intent, shadowOf(activity).getResultCode(),
				shadowOf(activity).getResultIntent());
		// The wait covers the sign-in request LoginActivity sends with the number it was handed
		// back.
		waitFor(login::isFinishing);
		assertEquals("1", SharedPrefsUtil.getStringValue(login, "isLogin", "0"));
		assertEquals("1002", SharedPrefsUtil.getStringValue(login, "UserId", ""));
		assertEquals(user.getString("mobileno"), SharedPrefsUtil.getStringValue(login, "loginname", ""));
	}

	@Test
	public void theCodeNeedsARecordedNumberAndTheRegistrationACode() throws Exception {
		// With no ID card looked up, the code request and the registration each fail with a toast,
		// in that order.
		Registered activity = start(null);
		activity.findViewById(R.id.tv_getyzm).performClick();
		assertEquals("手机号码不能为空！", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.tv_saveregister).performClick();
		assertEquals("验证码不能为空！", ShadowToast.getTextOfLatestToast());
		// An ID card the server has no record of leaves the number empty.
		lookUp(activity, "110101200001010000");
		// The toast only appears after the lookup reply, hence the wait.
		waitFor(() -> "手机号不可用，请前往社区管理处修改您的登记信息".equals(ShadowToast.getTextOfLatestToast()));
		// The lookup for an unknown card leaves the activity's id field unset.
		assertEquals(null, ReflectionHelpers.getField(activity, "id"));
	}

	@Test
	public void theAgreementLinksOpenTheTextOfTheirFlag() {
		Registered activity = start(null);
		TextView links = (TextView) activity.findViewById(R.id.tv_yhxy);
		// The spans come back in text order, so index 0 is the user agreement and index 1 the
		// privacy policy.
		ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
		String[] titles = { "用户协议", "隐私政策" };
		int[] texts = { R.string.instruction, R.string.instruction_pre };
		assertEquals(2, spans.length);
		for (int i = 0; i < 2; i++) {
			spans[i].onClick(links);
			Intent intent = shadowOf(activity).getNextStartedActivity();
			// The flag is i + 1, so "1" for the first link and "2" for the second; Instructions
			// picks its title and text by this flag.
			assertEquals(String.valueOf(i + 1), intent.getStringExtra("flag"));
			Instructions page = Robolectric.buildActivity(Instructions.class, intent).setup().get();
			assertEquals(titles[i], ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
			assertEquals(activity.getString(texts[i]),
					((TextView) page.findViewById(R.id.tv_content)).getText().toString());
		}
	}
}
