package com.solvovia.sdk.request;

import android.content.Context;
import android.os.Handler;

import com.solvovia.business.R;
import com.solvovia.sdk.util.JSONParseUtil;
import com.solvovia.sdk.util.RegistData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends every server request of the app. requestData returns at once; the request runs on a
 * worker thread and its result is posted to the given handler: what 1 with the result, what 7 on
 * failure.
 */
public class DataDao {
	private static final int SUCCESS = 1;
	private static final int FAILURE = 7;
	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 15000;
	private static final String CHARSET = "UTF-8";

	private static DataDao instance;
	private ExecutorService executor = Executors.newCachedThreadPool();

	private DataDao() {
		// One cookie store for the whole process: the server knows the user by its session
		// cookie, and HttpURLConnection uses the default CookieHandler.
		if (CookieHandler.getDefault() == null) {
			CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
		}
	}

	public static synchronized DataDao getInstance() {
		if (instance == null) {
			instance = new DataDao();
		}
		return instance;
	}

	/**
	 * Builds the URL from the server_IP, server_port and server_context strings plus path + "/" +
	 * method. Nothing touches the UI and the context is not kept, so it may be called from any
	 * thread.
	 */
	public void requestData(Context context, final Handler handler, final ResultDataMethod resultMethod,
			String path, String method, final Map<String, String> params, final RequestMethod requestMethod,
			final Class<?> clazz) {
		final String url = "http://" + context.getString(R.string.server_IP) + ":"
				+ context.getString(R.string.server_port) + context.getString(R.string.server_context) + path
				+ "/" + method;
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Object result;
				try {
					String body = send(url, params);
					result = parse(body, resultMethod, clazz);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendMessage(handler.obtainMessage(FAILURE));
					return;
				}
				handler.sendMessage(handler.obtainMessage(SUCCESS, result));
			}
		});
	}

	/** Every call of the app is a POST: the params go as a form-encoded body. */
	private String send(String url, Map<String, String> params) throws IOException {
		byte[] data = encodeParams(params).getBytes(CHARSET);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			conn.setFixedLengthStreamingMode(data.length);
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code + " for " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
			in.close();
			return new String(bos.toByteArray(), CHARSET);
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Form-encodes the pairs in UTF-8. A null map gives an empty string and a null value is sent
	 * as "".
	 */
	private String encodeParams(Map<String, String> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (params == null) {
			return "";
		}
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			String value = entry.getValue() == null ? "" : entry.getValue();
			sb.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=')
					.append(URLEncoder.encode(value, CHARSET));
		}
		return sb.toString();
	}

	private Object parse(String body, ResultDataMethod resultMethod, Class<?> clazz) throws Exception {
		String text = body.trim();
		switch (resultMethod) {
		case STRING:
			// Welcome wraps the text in braces again, so a JSON object comes without its own.
			if (text.startsWith("{") && text.endsWith("}")) {
				return text.substring(1, text.length() - 1);
			}
			if (text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"")) {
				try {
					Object value = new JSONTokener(text).nextValue();
					if (value instanceof String) {
						return value;
					}
				} catch (JSONException e) {
					// Not a valid string literal: handed on unchanged.
				}
			}
			return text;
		case LIST:
			if (text.startsWith("[")) {
				RegistData listData = new RegistData();
				listData.setDataList(toList(new JSONArray(text), clazz));
				return listData;
			}
			RegistData envelope = (RegistData) JSONParseUtil.reflectObject(RegistData.class, new JSONObject(text));
			RegistData registData = new RegistData(envelope, clazz, null);
			if (registData.getDataList() == null) {
				throw new JSONException("no list in " + text);
			}
			return registData;
		default:
			JSONObject json;
			try {
				json = new JSONObject(text);
			} catch (JSONException e) {
				// Plain replies such as unLogin are handed on as text.
				return text;
			}
			return JSONParseUtil.reflectObject(clazz, json);
		}
	}

	private List<Object> toList(JSONArray array, Class<?> clazz) throws Exception {
		List<Object> list = new ArrayList<Object>();
		for (int i = 0; i < array.length(); i++) {
			list.add(JSONParseUtil.reflectObject(clazz, array.getJSONObject(i)));
		}
		return list;
	}
}
