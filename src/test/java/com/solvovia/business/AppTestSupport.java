package com.solvovia.business;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvovia.business.login.activity.LoginActivity;
import com.solvovia.business.pulltorefresh.PullToRefreshLayout;
import com.solvovia.sdk.activity.AppManager;
import com.solvovia.sdk.request.DataDao;
import com.solvovia.stub.StubServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Stack;
import java.util.Timer;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import static java.nio.charset.StandardCharsets.UTF_8;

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

	/** Waits until no request of DataDao is in flight and every reply has been handled. */
	public static void settle() {
		ThreadPoolExecutor requests = ReflectionHelpers.getField(DataDao.getInstance(), "executor");
		waitFor(() -> requests.getActiveCount() == 0);
		shadowOf(Looper.getMainLooper()).idle();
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
		stopTimers();
		return user;
	}

	/**
	 * Cancels the countdown timers (sign-in, registration, password, exam) of the screens still
	 * open: their ticks would otherwise reach the main looper after the test has ended.
	 */
	public static void stopTimers() {
		Stack<Activity> open = ReflectionHelpers.getStaticField(AppManager.class, "activityStack");
		for (Activity activity : open) {
			try {
				Timer timer = ReflectionHelpers.getField(activity, "timer");
				if (timer != null) {
					timer.cancel();
				}
			} catch (RuntimeException noTimer) {
				// a screen without a countdown
			}
		}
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

	/** The server's address as the app builds it from strings.xml. */
	public static String base() {
		Context c = RuntimeEnvironment.getApplication();
		return "http://" + c.getString(R.string.server_IP) + ":" + c.getString(R.string.server_port)
				+ c.getString(R.string.server_context);
	}

	/** Drops the app's session cookie, so the next request starts a session that is not signed in. */
	public static void signOut() {
		DataDao.getInstance();
		((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
	}

	/** The body the server gives for path (GET, or POST of form when not null), with the app's cookies. */
	public static String http(String path, String form) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(path.startsWith("http") ? path : base() + path).openConnection();
			if (form != null) {
				conn.setDoOutput(true);
				try (OutputStream out = conn.getOutputStream()) {
					out.write(form.getBytes(UTF_8));
				}
			}
			try (InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream()) {
				return conn.getResponseCode() + " " + new String(in.readAllBytes(), UTF_8);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The text of the view id in the row at position, as the list's adapter builds it. */
	public static String rowText(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}
}
