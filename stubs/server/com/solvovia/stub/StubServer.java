/*
 * StubServer: a stand-in for the app's server (server_IP:server_port + server_context), used by the
 * tests and by the start runner. It is not the real server; it only answers what the app asks,
 * computed from stubs/server/data.json (loaded at start, changed in memory, never written back)
 * and from the request.
 *
 * Alone: java -cp <classes>:<org.json jar> com.solvovia.stub.StubServer; tests: StubServer.start().
 * To add an endpoint: write a method (Session, params) -> reply text, put it in routes() under its
 * full path, and answer with ok/fail (new style envelope) or okOld/failOld (old style).
 */
package com.solvovia.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
	public static final String NOT_LOGGED_IN = "未登录";
	private static final String COOKIE = "JSESSIONID";
	private static StubServer running;

	/** One per JSESSIONID cookie. user is null until a login succeeds. */
	public static class Session {
		public String id;
		public JSONObject user;
		/** Anything else an endpoint wants to keep for this client. */
		public final Map<String, Object> values = new HashMap<String, Object>();
	}

	/** An endpoint: gets the session and the form params, returns the reply body. */
	public interface Handler {
		String handle(Session session, Map<String, String> params) throws Exception;
	}

	private final JSONObject data;
	private final File www;
	private final HttpServer http;
	private final Map<String, Handler> routes = new HashMap<String, Handler>();
	/** Server-made HTML pages (GET), by path; a key ending in "/" serves every path below it. */
	private final Map<String, Handler> pages = new HashMap<String, Handler>();
	private final Map<String, Session> sessions = new HashMap<String, Session>();
	/** The SMS code last issued, per mobile number. */
	private final Map<String, String> codes = new HashMap<String, String>();
	private final SecureRandom random = new SecureRandom();

	private StubServer(File dataFile) throws Exception {
		data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), UTF_8));
		www = new File(dataFile.getAbsoluteFile().getParentFile(), "www");
		routes();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", data.getInt("port")), 0);
		http.createContext("/", this::exchange);
		// Default executor: one thread, so handlers never run at the same time.
		http.start();
	}

	/** Starts the server on 127.0.0.1 and data.json's port, or returns the one already running. */
	public static synchronized StubServer start() {
		if (running == null) {
			try {
				running = new StubServer(new File(System.getProperty("stub.data", "stubs/server/data.json")));
			} catch (Exception e) {
				throw new IllegalStateException("StubServer could not start", e);
			}
		}
		return running;
	}

	public static void main(String[] args) {
		System.out.println("StubServer on http://127.0.0.1:" + start().http.getAddress().getPort());
	}

	/** The code last sent to this number, as the user reads it from the SMS. */
	public String codeFor(String mobileno) {
		return codes.get(mobileno);
	}

	/** The live data (changed by the calls). */
	public JSONObject data() {
		return data;
	}

	// ---- endpoints ----

	/** Every endpoint, by full path. */
	private void routes() {
		routes.put("/student/app/version2_0/appTheme", this::appTheme);
		routes.put("/xyplus/app/getRandCode", this::getRandCode);
		routes.put("/xyplus/app/login", this::login);
		routes.put("/xyplus/app/mineMessage", this::mineMessage);
		routes.put("/xyplus/app/messageList", this::messageList);
		routes.put("/xyplus/app/creditAction", this::creditAction);
		routes.put("/xyplus/app/useRecord", this::useRecord);
		routes.put("/xyplus/V2/unifiedorder", this::unifiedorder);
		pages.put("/xyplus/V2/toMerchant", this::toMerchant);
		pages.put("/xyplus/V2/toMyOrder", this::toMyOrder);
		pages.put("/xyplus/app/message/", this::messagePage);
	}

	/** Not in an envelope: Welcome reads the members of the body object itself. */
	private String appTheme(Session session, Map<String, String> p) throws Exception {
		JSONObject t = data.getJSONObject("theme");
		return json("theme", t.optString("theme"), "welcomeImg", t.optString("welcomeImg"),
				"welcomeId", t.optString("welcomeId"), "themeName", t.optString("themeName"));
	}

	/** loginFlag "0" (registration) sends the user's token as mobileno; otherwise the phone number. */
	private String getRandCode(Session session, Map<String, String> p) throws Exception {
		String mobileno = p.getOrDefault("mobileno", "");
		JSONObject user = "0".equals(p.get("loginFlag")) ? findUser("token", mobileno) : null;
		if (user == null) {
			if (!mobileno.matches("\\d{11}")) {
				return fail("请输入正确的手机号码");
			}
			user = findUser("mobileno", mobileno);
			if (user == null) {
				return fail("用户不存在");
			}
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(user.getString("mobileno"), code);
		return ok("验证码已发送", code);
	}

	/**
	 * loginFlag "1": mobileno is the phone number and randCode the code last issued for it.
	 * loginFlag "0" (automatic sign-in): mobileno is the user's token or AES(phone number), and
	 * randCode = md5(mobileno + "@" + today as yyyy-MM-dd).
	 */
	private String login(Session session, Map<String, String> p) throws Exception {
		String mobileno = p.getOrDefault("mobileno", "");
		String randCode = p.getOrDefault("randCode", "");
		boolean auto = "0".equals(p.get("loginFlag"));
		if (!auto && !"1".equals(p.get("loginFlag"))) {
			return fail("登录方式错误");
		}
		JSONObject user = auto ? findUser("token", mobileno) : findUser("mobileno", mobileno);
		if (user == null && auto) {
			user = findUser("mobileno", aesDecrypt(mobileno));
		}
		if (user == null) {
			return fail("用户不存在");
		}
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		String expected = auto ? md5(mobileno + "@" + today) : codes.get(mobileno);
		if (randCode.isEmpty() || !randCode.equals(expected)) {
			return fail("验证码错误");
		}
		codes.remove(mobileno);
		session.user = user;
		JSONObject reply = new JSONObject(user.toString());
		reply.put("logmsg", user.optString("logmsg"));
		return ok("登录成功", reply);
	}

	/** The signed-in user's own messages, newest first, paged. */
	private String mineMessage(Session session, Map<String, String> p) throws Exception {
		if (!loggedIn(session)) {
			return fail(NOT_LOGGED_IN);
		}
		return messages(currentUser(session).getString("id"), p);
	}

	/** The system messages (those of no user), newest first, paged; no sign-in needed. */
	private String messageList(Session session, Map<String, String> p) throws Exception {
		return messages("", p);
	}

	private String messages(String userId, Map<String, String> p) throws Exception {
		List<JSONObject> rows = rows("messages", "userId", userId);
		rows.sort((a, b) -> b.optString("creatime").compareTo(a.optString("creatime")));
		return ok("", json("list", pageOf(rows, p)));
	}

	/**
	 * The signed-in user's credit: code and rank as stored, sum_score = the starting 10 plus the
	 * records (kind "01" takes off), and the records, newest first, paged.
	 */
	private String creditAction(Session session, Map<String, String> p) throws Exception {
		if (!loggedIn(session)) {
			return fail(NOT_LOGGED_IN);
		}
		JSONObject credit = find("credits", "userId", currentUser(session).getString("id"));
		JSONArray all = credit == null ? new JSONArray() : credit.optJSONArray("records");
		List<JSONObject> records = new ArrayList<JSONObject>();
		double sum = 10;
		for (int i = 0; all != null && i < all.length(); i++) {
			JSONObject r = all.getJSONObject(i);
			sum += ("01".equals(r.optString("kind")) ? -1 : 1) * r.optDouble("score", 0);
			records.add(r);
		}
		records.sort((a, b) -> b.optString("found_time").compareTo(a.optString("found_time")));
		JSONObject base = new JSONObject().put("code", credit == null ? "" : credit.optString("code"))
				.put("rank", credit == null ? "0" : credit.optString("rank"))
				.put("sum_score", new BigDecimal(sum).stripTrailingZeros().toPlainString());
		return ok("", json("baseInfo", base, "recordList", pageOf(records, p)));
	}

	/** The signed-in user's discount uses, newest first, paged, with the merchant's name; total counts all. */
	private String useRecord(Session session, Map<String, String> p) throws Exception {
		if (!loggedIn(session)) {
			return fail(NOT_LOGGED_IN);
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject r : rows("useRecords", "userId", currentUser(session).getString("id"))) {
			JSONObject merchant = find("merchants", "id", r.optString("merchantId"));
			rows.add(new JSONObject(r.toString()).put("name", merchant == null ? "" : merchant.optString("name")));
		}
		rows.sort((a, b) -> b.optString("use_time").compareTo(a.optString("use_time")));
		return ok("", json("total", String.valueOf(rows.size()), "list", pageOf(rows, p)));
	}

	/**
	 * A WeChat prepay order for the signed-in user's unpaid order: a new prepayid is kept on the
	 * order, and data holds the fields the app hands to WeChat, signed with data.json's key. With
	 * no unpaid order data holds retcode/retmsg. The order stays unpaid: nothing here pays it.
	 */
	private String unifiedorder(Session session, Map<String, String> p) throws Exception {
		if (!loggedIn(session)) {
			return fail(NOT_LOGGED_IN);
		}
		JSONObject order = null;
		for (JSONObject o : rows("orders", "userId", currentUser(session).getString("id"))) {
			order = "待支付".equals(o.optString("state")) ? o : order;
		}
		if (order == null) {
			return ok("没有待支付的订单", json("retcode", "-1", "retmsg", "没有待支付的订单"));
		}
		JSONObject wx = data.getJSONObject("wechat");
		order.put("prepayid", "wx" + System.currentTimeMillis() + order.getString("id"));
		Map<String, String> req = new TreeMap<String, String>();
		req.put("appid", wx.getString("appid"));
		req.put("partnerid", wx.getString("partnerid"));
		req.put("prepayid", order.getString("prepayid"));
		req.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
		req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		req.put("package", "Sign=WXPay");
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> e : req.entrySet()) {
			text.append(e.getKey()).append('=').append(e.getValue()).append('&');
		}
		JSONObject reply = new JSONObject(req);
		reply.put("sign", md5(text + "key=" + wx.getString("key")).toUpperCase());
		return ok("", reply);
	}

	// ---- pages ----

	/** The merchants, nearest first when lat and lung are sent, with their discounts. */
	private String toMerchant(Session session, Map<String, String> p) throws Exception {
		List<JSONObject> rows = rows("merchants", null, null);
		double lat = parse(p.get("lat")), lung = parse(p.get("lung"));
		if (!Double.isNaN(lat) && !Double.isNaN(lung)) {
			rows.sort(Comparator.comparingDouble((JSONObject m) -> Math.hypot(
					m.optDouble("lat") - lat, (m.optDouble("lung") - lung) * Math.cos(Math.toRadians(lat)))));
		}
		StringBuilder body = new StringBuilder("<ul>");
		for (JSONObject m : rows) {
			body.append("<li>").append(esc(m.optString("name"))).append(" · ").append(esc(m.optString("discount")))
					.append("<br>").append(esc(m.optString("address"))).append("</li>");
		}
		return html("附近商户", body.append("</ul>").toString());
	}

	/** The orders of the user in userId, with amount and state. */
	private String toMyOrder(Session session, Map<String, String> p) throws Exception {
		if (findUser("id", p.get("userId")) == null) {
			return html("我的订单", "<p>请先登录</p>");
		}
		StringBuilder body = new StringBuilder("<ul>");
		for (JSONObject o : rows("orders", "userId", p.get("userId"))) {
			body.append("<li>").append(esc(o.optString("body"))).append(" ￥")
					.append(String.format("%.2f", o.optInt("total_fee") / 100.0)).append(" ")
					.append(esc(o.optString("state"))).append("</li>");
		}
		return html("我的订单", body.append("</ul>").toString());
	}

	/** One system message, by the id after /xyplus/app/message/; null (404) for another. */
	private String messagePage(Session session, Map<String, String> p) throws Exception {
		JSONObject m = find("messages", "id", p.get("rest"));
		if (m == null || m.has("userId")) {
			return null;
		}
		return html(m.optString("msg_title"), "<p>" + esc(m.optString("creatime")) + "</p><p>"
				+ esc(m.optString("msg_content")) + "</p>");
	}

	// ---- helpers for endpoints ----

	/**
	 * The objects in data.json's array name: all when field is null, those without field when value
	 * is empty, else those whose field equals value.
	 */
	public List<JSONObject> rows(String name, String field, String value) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONArray array = data.optJSONArray(name);
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			if (field == null || (value == null || value.isEmpty() ? !o.has(field) : value.equals(o.optString(field, null)))) {
				rows.add(o);
			}
		}
		return rows;
	}

	/** The first of rows(name, field, value), or null. */
	public JSONObject find(String name, String field, String value) {
		List<JSONObject> rows = value == null || value.isEmpty() ? null : rows(name, field, value);
		return rows == null || rows.isEmpty() ? null : rows.get(0);
	}

	/** The page params pageNo (from 1) and pageSize ask for, as a JSON array. */
	public static JSONArray pageOf(List<JSONObject> rows, Map<String, String> p) {
		int size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
		int from = Math.max(0, (Integer.parseInt(p.getOrDefault("pageNo", "1")) - 1) * size);
		return new JSONArray(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
	}

	/** A page: title as its heading, body as HTML. */
	public static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>"
				+ esc(title) + "</h3>" + body + "</body></html>";
	}

	public static String esc(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static double parse(String number) {
		try {
			return Double.parseDouble(number);
		} catch (Exception e) {
			return Double.NaN;
		}
	}


	public static boolean loggedIn(Session session) {
		return session != null && session.user != null;
	}

	/** The logged-in user of the session, or null. */
	public static JSONObject currentUser(Session session) {
		return session == null ? null : session.user;
	}

	/** The first user in data.json whose field equals value (not empty), or null. */
	public JSONObject findUser(String field, String value) {
		if (value == null || value.isEmpty()) {
			return null;
		}
		JSONArray users = data.optJSONArray("users");
		for (int i = 0; users != null && i < users.length(); i++) {
			JSONObject user = users.optJSONObject(i);
			if (user != null && value.equals(user.optString(field, null))) {
				return user;
			}
		}
		return null;
	}

	/** New style: {"success":true,"msg":..,"data":..}; a null data is left out. */
	public static String ok(String msg, Object data) {
		return json("success", true, "msg", msg, "data", data);
	}

	public static String fail(String msg) {
		return json("success", false, "msg", msg);
	}

	/** Old style: {"STATUS":"1","MSG":..,"CONTENT":..}; a null content is left out. */
	public static String okOld(String msg, Object content) {
		return json("STATUS", "1", "MSG", msg, "CONTENT", content);
	}

	public static String failOld(String msg) {
		return json("STATUS", "0", "MSG", msg);
	}

	/** A JSON object text from key, value, key, value...; null values are left out. */
	public static String json(Object... pairs) {
		try {
			JSONObject o = new JSONObject();
			for (int i = 0; i + 1 < pairs.length; i += 2) {
				if (pairs[i + 1] != null) {
					o.put((String) pairs[i], pairs[i + 1]);
				}
			}
			return o.toString();
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** AES/ECB/PKCS5Padding with data.json's aesKey, from Base64; null if text is not such a value. */
	public String aesDecrypt(String text) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(data.getString("aesKey").getBytes(UTF_8), "AES"));
			return new String(cipher.doFinal(Base64.getDecoder().decode(text)), UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	/** Lower-case 32-hex MD5 of the UTF-8 bytes. */
	public static String md5(String text) throws Exception {
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8))));
	}

	// ---- HTTP ----

	private synchronized void exchange(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Handler handler = routes.get(path);
			String folder = path.substring(0, path.lastIndexOf('/') + 1);
			Handler page = pages.containsKey(path) ? pages.get(path) : pages.get(folder);
			if (handler != null) {
				Map<String, String> params = parseForm(ex.getRequestURI().getRawQuery());
				params.putAll(parseForm(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
				String reply = handler.handle(session(ex), params);
				send(ex, 200, "application/json;charset=UTF-8", reply.getBytes(UTF_8));
			} else if ("GET".equals(ex.getRequestMethod()) && page != null) {
				Map<String, String> params = parseForm(ex.getRequestURI().getRawQuery());
				params.put("rest", pages.containsKey(path) ? "" : path.substring(folder.length()));
				String reply = page.handle(session(ex), params);
				if (reply == null) {
					send(ex, 404, "no such page: " + path);
				} else {
					send(ex, 200, "text/html;charset=UTF-8", reply.getBytes(UTF_8));
				}
			} else if ("GET".equals(ex.getRequestMethod())
					&& (path.startsWith("/page/") || path.endsWith(".html") || path.endsWith(".htm"))) {
				staticFile(ex, path);
			} else {
				send(ex, 404, "no such path: " + path);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, String.valueOf(e));
		} finally {
			ex.close();
		}
	}

	/** The session of the JSESSIONID cookie; a new one (and Set-Cookie) if none or unknown. */
	private Session session(HttpExchange ex) {
		String cookies = ex.getRequestHeaders().getFirst("Cookie");
		for (String part : cookies == null ? new String[0] : cookies.split(";")) {
			String[] kv = part.trim().split("=", 2);
			if (kv.length == 2 && COOKIE.equals(kv[0]) && sessions.containsKey(kv[1])) {
				return sessions.get(kv[1]);
			}
		}
		Session session = new Session();
		session.id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
		sessions.put(session.id, session);
		ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + session.id + "; Path=/; HttpOnly");
		return session;
	}

	private void staticFile(HttpExchange ex, String path) throws IOException {
		File file = new File(www, path).getCanonicalFile();
		if (!file.getPath().startsWith(www.getCanonicalPath() + File.separator) || !file.isFile()) {
			send(ex, 404, "no such page: " + path);
			return;
		}
		String type = URLConnection.guessContentTypeFromName(file.getName());
		type = type == null ? "application/octet-stream" : type.startsWith("text/") ? type + ";charset=UTF-8" : type;
		send(ex, 200, type, Files.readAllBytes(file.toPath()));
	}

	private static Map<String, String> parseForm(String form) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		for (String pair : form == null || form.isEmpty() ? new String[0] : form.split("&")) {
			String[] kv = pair.split("=", 2);
			params.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
		}
		return params;
	}

	private static void send(HttpExchange ex, int status, String text) throws IOException {
		send(ex, status, "text/plain;charset=UTF-8", text.getBytes(UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
