/*
 * Checks the splash screen. Welcome fetches a theme, stores it under curTheme, and after a delay
 * starts LoginActivity and finishes itself. With the server's theme entry removed, the screen
 * still moves on to sign-in.
 */
package com.solvovia.business.login;

import static com.solvovia.business.AppTestSupport.server;
import static com.solvovia.business.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.solvovia.business.login.activity.LoginActivity;
import com.solvovia.business.login.activity.Welcome;
import com.solvovia.sdk.util.SharedPrefsUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

	@Test
	public void splashStoresTheThemeAndMovesOnToSignIn() {
		server();
		final Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		// -1 is the default that means not yet stored, so the wait ends once the theme reply has
		// been saved.
		waitFor(() -> SharedPrefsUtil.getIntValue(welcome, "curTheme", -1) != -1);
		assertEquals(1, SharedPrefsUtil.getIntValue(welcome, "curTheme", -1));
		// Advancing the main looper by 3 s runs the delayed move, so the delay must be no longer
		// than that.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void whenTheThemeCannotBeHadTheSplashStillMovesOnToSignIn() throws Exception {
		// The server data is shared across tests, so the entry is put back in finally even if the
		// test fails.
		JSONObject theme = (JSONObject) server().data().remove("theme");
		try {
			final Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
			waitFor(() -> {
				// Each poll advances the looper by one second, so the delayed move runs however
				// many seconds it takes.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
				return welcome.isFinishing();
			});
			assertEquals(LoginActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		} finally {
			server().data().put("theme", theme);
		}
	}
}
