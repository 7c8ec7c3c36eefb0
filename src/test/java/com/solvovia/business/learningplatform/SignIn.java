package com.solvovia.business.learningplatform;

import static com.solvovia.business.AppTestSupport.server;

import com.solvovia.business.AppTestSupport;
import com.solvovia.stub.StubServer;

import org.json.JSONObject;

/** Signs user 1001 in, and reads the stand-in's learning data of that user. */
final class SignIn {
	private SignIn() {
	}

	static StubServer signIn() {
		AppTestSupport.signIn("1001");
		return server();
	}

	/** learning.records / answers / results of user 1001 on the stand-in (empty if none yet). */
	static JSONObject mine(StubServer server, String part) {
		JSONObject all = server.data().optJSONObject("learning").optJSONObject(part).optJSONObject("1001");
		return all == null ? new JSONObject() : all;
	}
}
