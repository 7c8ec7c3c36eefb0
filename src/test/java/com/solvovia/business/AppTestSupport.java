package com.solvovia.business;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.solvovia.business.login.activity.LoginActivity;
import com.solvovia.business.pulltorefresh.PullToRefreshLayout;
import com.solvovia.stub.StubServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the server stand-in and waits for DataDao's replies, which come on the main looper. */
public final class AppTestSupport {

	private AppTestSupport() {
	}

	public static StubServer server() {
		return StubServer.start();
	}

	/** Runs the main looper until done holds, for 15 s at most. */
	public static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for the server's reply");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Signs the user of data.json's id in through LoginActivity and the code the stand-in sends. */
	public static JSONObject signIn(String id) {
		JSONObject user = server().findUser("id", id);
		String number = user.optString("mobileno");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.nameField)).setText(number);
		login.findViewById(R.id.tv_getyzm).performClick();
		waitFor(() -> ReflectionHelpers.getField(login, "yzm") != null);
		((EditText) login.findViewById(R.id.pswField2)).setText(server().codeFor(number));
		login.findViewById(R.id.login).performClick();
		waitFor(login::isFinishing);
		return user;
	}

	/**
	 * Scrolls the list to its end and drags the refresh layout up from near its bottom to near its
	 * top, as a finger would; then lets the screens' 3 s load-more delay pass.
	 */
	public static void pullUp(PullToRefreshLayout layout, ListView list) {
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		long now = SystemClock.uptimeMillis();
		float x = layout.getWidth() / 2f;
		float from = layout.getHeight() * 0.9f;
		float to = layout.getHeight() * 0.1f;
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, from, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, to, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, to, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}
}
