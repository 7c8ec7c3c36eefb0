package com.solvovia.business.learningplatform;

import static com.solvovia.business.AppTestSupport.server;
import static com.solvovia.business.AppTestSupport.waitFor;

import android.widget.EditText;

import com.solvovia.business.R;
import com.solvovia.business.login.activity.LoginActivity;
import com.solvovia.stub.StubServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** Signs user 1001 in through LoginActivity, and reads the stand-in's learning data of that user. */
final class SignIn {
	static final String NUMBER = "13800000001";

	private SignIn() {
	}

	static StubServer signIn() {
		StubServer server = server();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.nameField)).setText(NUMBER);
		login.findViewById(R.id.tv_getyzm).performClick();
		waitFor(() -> ReflectionHelpers.getField(login, "yzm") != null);
		((EditText) login.findViewById(R.id.pswField2)).setText(server.codeFor(NUMBER));
		login.findViewById(R.id.login).performClick();
		waitFor(login::isFinishing);
		return server;
	}

	/** learning.records / answers / results of user 1001 on the stand-in (empty if none yet). */
	static JSONObject mine(StubServer server, String part) {
		JSONObject all = server.data().optJSONObject("learning").optJSONObject(part).optJSONObject("1001");
		return all == null ? new JSONObject() : all;
	}
}
