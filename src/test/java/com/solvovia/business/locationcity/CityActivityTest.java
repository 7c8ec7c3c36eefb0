/*
 * Checks that CityActivity lists the phone's contacts and narrows them as the search text changes.
 * A small content provider is installed under the contacts authority, and each of its queries runs
 * straight against an in-memory SQLite table of three rows. The test starts the activity with a
 * city extra and reads each row's name through names(). It also checks that the cursor a text
 * change replaces gets closed, and that the cursor in use at destroy is closed as well.
 */
package com.solvovia.business.locationcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.business.locationcity.activity.CityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CityActivityTest {

	/** The phone's contacts, as the device's contacts provider gives its raw_contacts rows. */
	public static class Contacts extends ContentProvider {
		/**
		 * Created in onCreate and kept for the provider's lifetime; every query reads from it.
		 */
		private SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			// A null path gives an in-memory database, so each provider instance starts with
			// exactly the three rows inserted next.
			db = SQLiteDatabase.create(null);
			db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, display_name TEXT, sort_key TEXT)");
			db.execSQL("INSERT INTO raw_contacts (display_name, sort_key) VALUES"
					+ " ('张伟', 'ZHANG 张 WEI 伟'), ('李娜', 'LI 李 NA 娜'), ('张敏', 'ZHANG 张 MIN 敏')");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The uri is ignored, and projection, selection, args and order go to the table
			// unchanged, so whatever filter the activity builds runs as SQL against raw_contacts.
			return db.query("raw_contacts", projection, selection, args, null, null, order);
		}

		@Override
		public String getType(Uri uri) {
			// The remaining operations do nothing, since the activity only reads contacts here.
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			// Reads column 1 of each row the adapter holds, so the expected names only match if
			// the activity's projection puts display_name second.
			names.add(((Cursor) list.getItemAtPosition(i)).getString(1));
		}
		return names;
	}

	@Test
	public void listsContactsAndFiltersThemAsTheTextChanges() {
		// This must come before the activity is built, so that its first query reaches this
		// provider and not an empty one.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityActivity.class).putExtra("adrdee", "乌鲁木齐市");
		ActivityController<CityActivity> controller = Robolectric.buildActivity(CityActivity.class, intent).setup();
		CityActivity activity = controller.get();
		ListView list = (ListView) activity.findViewById(R.id.list_svw);
		Cursor first = ((CursorAdapter) list.getAdapter()).getCursor();
		SearchView search = (SearchView) activity.findViewById(R.id.sv_view);
		assertEquals("乌鲁木齐市", ((TextView) activity.findViewById(R.id.tv_dedain)).getText().toString());
		assertEquals("[张伟, 李娜, 张敏]", names(list).toString());

		// Passing false only changes the text without submitting; idling the main looper lets any
		// work the change posted finish before the list is read.
		search.setQuery("张", false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[张伟, 张敏]", names(list).toString());
		// the query each change replaces is closed
		assertTrue(first.isClosed());
		// The sort key (the names' pinyin) is searched as well.
		search.setQuery("min", false);
		// "min" matches no display name, only the third row's sort_key, so the single row kept
		// shows that the filter also covers sort_key.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[张敏]", names(list).toString());
		// An empty query brings back all three rows.
		search.setQuery("", false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, list.getCount());
		Cursor last = ((CursorAdapter) list.getAdapter()).getCursor();
		// Tearing the activity down must close the cursor that was current at that point.
		controller.pause().stop().destroy();
		assertTrue(last.isClosed());
	}
}
