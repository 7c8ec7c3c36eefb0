/*
 * Resolves the activity to show, builds it through Robolectric's full lifecycle and lets the main
 * looper run, so DataDao's replies from StubServer can fill the screen. It then walks the decor
 * view's tree depth-first, printing every visible non-empty text, and draws the same tree into a
 * bitmap that is written as a PNG. start() runs these steps in this order; print() is its only
 * helper.
 */
package com.solvovia.business;

import static com.solvovia.business.AppTestSupport.server;
import static com.solvovia.business.AppTestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start here (not a test, see README): with the server stand-in running, launches the
 * activity the manifest's MAIN/LAUNCHER intent resolves to, or the one named by -Dactivity=, lets
 * it load, prints the texts on screen and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		server();
		String name = System.getProperty("activity");
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		if (name == null) {
			// A -Dactivity= value skips this lookup. Without it, the manifest must declare a
			// MAIN/LAUNCHER activity in the app's own package, or resolveActivity gives null here.
			name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		}
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
		// setClassName makes the launcher intent explicit for the chosen class, so the activity
		// sees the same action and category as a real launch.
		Activity activity = Robolectric.buildActivity(cls, intent.setClassName(intent.getPackage(), name)).setup().get();
		final long end = System.currentTimeMillis() + 3000;
		// The condition is wall-clock time, so waitFor keeps idling the main looper for about 3 s.
		// That is well under its own 15 s limit, so it never fails here.
		waitFor(() -> System.currentTimeMillis() > end);
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + name);
		print(root);
		// Needs the decor view laid out by setup(); a zero width or height would make createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target directory must already
		// exist.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== saved target/screen.png");
	}

	private static void print(View view) {
		// A hidden or gone view is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// EditText is a TextView too, so typed field contents are printed as well as labels.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
