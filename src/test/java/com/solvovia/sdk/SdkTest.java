/*
 * Pins down sdk behaviour the screens depend on. It covers how JSONParseUtil.reflectObject maps
 * JSON values onto RegistData's setters and how RegistData's copy constructor parses the payload
 * into a list or a single object of a given class. It also checks which message DataDao posts when
 * a request fails.
 */
package com.solvovia.sdk;

import static com.solvovia.business.AppTestSupport.server;
import static com.solvovia.business.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solvovia.business.login.entity.AppTheme;
import com.solvovia.sdk.request.DataDao;
import com.solvovia.sdk.request.RequestMethod;
import com.solvovia.sdk.request.ResultDataMethod;
import com.solvovia.sdk.util.JSONParseUtil;
import com.solvovia.sdk.util.RegistData;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The sdk rules the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class SdkTest {

	@Test
	public void reflectObjectConvertsEachValueToItsSetter() throws Exception {
		// The input mixes a boolean, an object, an array, a null and a key no setter takes; the
		// unknown key must not make the parse fail.
		JSONObject json = new JSONObject("{\"success\":true,\"msg\":\"a\",\"MSG\":\"b\",\"data\":{\"x\":[1,2]},"
				+ "\"CONTENT\":[1],\"url\":null,\"unknown\":\"c\"}");
		RegistData rd = (RegistData) JSONParseUtil.reflectObject(RegistData.class, json);
		assertEquals("true", rd.getSuccess());
		assertEquals("a", rd.getMsg());
		assertEquals("b", rd.getMSG());
		// The object under data arrives as its JSON text.
		assertEquals("{\"x\":[1,2]}", rd.getData());
		assertTrue(rd.getCONTENT() instanceof JSONArray);
		assertNull(rd.getUrl());
	}

	@Test
	public void theCopyParsesThePayloadIntoTheGivenClass() throws Exception {
		RegistData old = new RegistData();
		old.setCONTENT(new JSONArray("[{\"theme\":\"spring\"},{\"theme\":\"default\"}]"));
		old.setData("{\"theme\":\"ignored\"}");
		// The class in the second argument turns the CONTENT array into a list, and the data text
		// is ignored.
		List<Object> list = new RegistData(old, AppTheme.class, null).getDataList();
		assertEquals(2, list.size());
		assertEquals("default", ((AppTheme) list.get(1)).getTheme());

		RegistData fresh = new RegistData();
		fresh.setMsg("您的账号已在其他地方登录");
		fresh.setData("{\"theme\":\"newyear\"}");
		// The class in the third argument parses data into one object.
		RegistData copy = new RegistData(fresh, null, AppTheme.class);
		assertEquals("newyear", ((AppTheme) copy.getRetCtnJsonObj()).getTheme());
		assertTrue(copy.toString().contains("您的账号已在其他地方登录"));

		// Unparsable data gives no list and leaves its raw text as CONTENT.
		fresh.setData("[not json");
		copy = new RegistData(fresh, AppTheme.class, null);
		assertNull(copy.getDataList());
		assertEquals("[not json", copy.getCONTENT());
	}

	@Test
	public void aFailedRequestPostsSeven() {
		server();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<Message> got = new ArrayList<Message>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// The message is copied because the looper recycles the original after
				// handleMessage returns.
				got.add(Message.obtain(msg));
			}
		};
		// /no/such is no route, page, picture or static path in StubServer.exchange, so the server
		// answers 404.
		DataDao.getInstance().requestData(activity, handler, ResultDataMethod.OBJECT, "/no/such", "path", null,
				RequestMethod.POST, RegistData.class);
		waitFor(() -> !got.isEmpty());
		// The failure arrives as what 7 with no obj.
		assertEquals(7, got.get(0).what);
		assertNull(got.get(0).obj);
	}
}
