package com.solvovia.business;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvovia.sdk.request.DataDao;
import com.solvovia.stub.StubServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import static java.nio.charset.StandardCharsets.UTF_8;

/** Starts the server stand-in and waits for DataDao's replies, which come on the main looper. */
public final class AppTestSupport {

	private AppTestSupport() {
	}

	public static StubServer server() {
		return StubServer.start();
	}

	/** The server's address as the app builds it from strings.xml. */
	public static String base() {
		Context c = RuntimeEnvironment.getApplication();
		return "http://" + c.getString(R.string.server_IP) + ":" + c.getString(R.string.server_port)
				+ c.getString(R.string.server_context);
	}

	/**
	 * Signs the app's session in as this user (by SMS code, as LoginActivity does) without going
	 * through the screen: the session cookie lands in the cookie store DataDao uses.
	 */
	public static void signIn(String mobileno) {
		StubServer server = server();
		signOut();
		http("/xyplus/app/getRandCode", "mobileno=" + mobileno + "&loginFlag=1");
		http("/xyplus/app/login", "mobileno=" + mobileno + "&loginFlag=1&randCode=" + server.codeFor(mobileno));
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

	/**
	 * Drags a finger dy pixels down (negative: up) over the view and lifts it, as a user pulls a
	 * PullToRefreshLayout to refresh or to load more.
	 */
	public static void pull(View view, float dy) {
		long t = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, y + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, y + dy, 0));
	}

	/** The text of the view id in the row at position, as the list's adapter builds it. */
	public static String rowText(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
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
}
