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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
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
	/**
	 * Web pages (GET, text/html), by exact path or by a prefix ending in "/" whose rest of the path
	 * comes as param "id"; a handler's null answers 404.
	 */
	private final Map<String, Handler> pages = new HashMap<String, Handler>();
	/**
	 * Paths of outside hosts ("host/path") that the app asks directly; the JVM's http proxy
	 * setting sends those requests to the proxy port (see proxied).
	 */
	private final Map<String, Handler> outside = new HashMap<String, Handler>();
	private final Map<String, Session> sessions = new HashMap<String, Session>();
	/** The SMS code last issued, per mobile number. */
	private final Map<String, String> codes = new HashMap<String, String>();
	private final SecureRandom random = new SecureRandom();
	/** The file parts of the multipart request being handled, by part name. */
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	/** The pictures on the pic server (data.json's uploads), by the path they are served at. */
	private final Map<String, byte[]> pictures = new HashMap<String, byte[]>();

	private StubServer(File dataFile) throws Exception {
		data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), UTF_8));
		www = new File(dataFile.getAbsoluteFile().getParentFile(), "www");
		routes();
		for (JSONObject f : rows("uploads", f -> true)) {
			pictures.put(f.getString("url"), Files.readAllBytes(new File(www, f.getString("url")).toPath()));
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", data.getInt("port")), 0);
		http.createContext("/", this::exchange);
		// Default executor: one thread, so handlers never run at the same time.
		http.start();
		ServerSocket proxy = new ServerSocket(data.getInt("proxyPort"), 50, InetAddress.getByName("127.0.0.1"));
		Thread proxyThread = new Thread(() -> {
			while (true) {
				try (Socket socket = proxy.accept()) {
					proxied(socket);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}, "StubServer proxy");
		proxyThread.setDaemon(true);
		proxyThread.start();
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
		routes.put("/xyplus/app/registerTips", this::registerTips);
		routes.put("/xyplus/app/getAppUserInfo", this::getAppUserInfo);
		routes.put("/xyplus/app/register", this::register);
		routes.put("/app/mycenter/backSendCode", this::backSendCode);
		routes.put("/app/mycenter/getBackPwd", this::getBackPwd);
		routes.put("/app/mycenter/pwdUpdate", this::pwdUpdate);
		routes.put("/app/login/changePhone", this::changePhone);
		routes.put("/xyplus/app/policyList", this::policyList);
		routes.put("/xyplus/app/readPolicy", this::readPolicy);
		routes.put("/xyplus/app/redBlackList", this::redBlackList);
		pages.put("/xyplus/app/friendtip", this::friendtip);
		pages.put("/xyplus/app/article/", this::article);
		routes.put("/app/special/specialDate", this::specialDate);
		routes.put("/app/mycenter/myStudyCurrList", this::myStudyCurrList);
		routes.put("/app/exam/myStudyExamList", this::myStudyExamList);
		routes.put("/app/mycenter/queryStudyCurrTree", this::queryStudyCurrTree);
		routes.put("/app/common/coursewareWritingContent", this::coursewareWritingContent);
		routes.put("/app/mycenter/findCoursewareContent", this::findCoursewareContent);
		routes.put("/app/mycenter/saveStudyRecord", this::saveStudyRecord);
		routes.put("/app/exam/myStudyExamQuestion", this::myStudyExamQuestion);
		routes.put("/app/exam/savePaperQuestInfo", this::savePaperQuestInfo);
		routes.put("/app/exam/savePaperExamInfo", this::savePaperExamInfo);
		routes.put("/xyplus/app/discountList", this::discountList);
		routes.put("/xyplus/app/queryMineSHSort", this::queryMineSHSort);
		routes.put("/xyplus/app/discountDetail", this::discountDetail);
		routes.put("/xyplus/app/useDiscount", this::useDiscount);
		pages.put("/app/common/contentDetail", this::contentDetail);
		pages.put("/xyplus/app/carousel/", this::carouselPage);
		pages.put("/xyplus/V2/toCate", this::toCate);
		routes.put("/xyplus/app/mineMessage", this::mineMessage);
		routes.put("/xyplus/app/messageList", this::messageList);
		routes.put("/xyplus/app/creditAction", this::creditAction);
		routes.put("/xyplus/app/useRecord", this::useRecord);
		routes.put("/xyplus/V2/unifiedorder", this::unifiedorder);
		pages.put("/xyplus/V2/toMerchant", this::toMerchant);
		pages.put("/xyplus/V2/toMyOrder", this::toMyOrder);
		pages.put("/xyplus/app/message/", this::messagePage);
		routes.put("/xyplus/app/appIndex", this::appIndex);
		routes.put("/xyplus/app/appIndexAlert", this::appIndexAlert);
		routes.put("/xyplus/app/queryApkEdition", this::queryApkEdition);
		pages.put("/xyplus/V2/toMerchantDetail", this::toMerchantDetail);
		pages.put("/xyplus/vegetable/view", this::vegetablePage);
		pages.put("/xyplus/app/xycn", this::xycn);
		outside.put("wthrcdn.etouch.cn/weather_mini", this::weather);
		routes.put("/xyplus/app/myCenter", this::myCenter);
		routes.put("/xyplus/app/louout", this::louout);
		routes.put("/platform/upload/uploadFile", this::uploadFile);
		routes.put("/platform/upload/delFile", this::delFile);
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
	 * randCode = md5(mobileno + "@" + today as yyyy-MM-dd); right after a registration, the
	 * number this session has just registered, with an empty randCode.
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
		boolean registered = auto && mobileno.equals(session.values.remove("registered"));
		if (registered) {
			user = findUser("mobileno", mobileno);
		}
		if (user == null) {
			return fail("用户不存在");
		}
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		String expected = auto ? md5(mobileno + "@" + today) : codes.get(mobileno);
		if (!registered && (randCode.isEmpty() || !randCode.equals(expected))) {
			return fail("验证码错误");
		}
		codes.remove(mobileno);
		session.user = user;
		JSONObject reply = new JSONObject(user.toString());
		reply.put("logmsg", user.optString("logmsg"));
		reply.remove("password");
		return ok("登录成功", reply);
	}

	/** Plain text (Registered shows the body as it comes). */
	private String registerTips(Session session, Map<String, String> p) throws Exception {
		return data.getString("registerTips");
	}

	/**
	 * idCode is AES(ID-card number). An unknown number answers an empty object (the app tells the
	 * user to report first); a known one its id, name, mobileno and token (made on first look-up).
	 */
	private String getAppUserInfo(Session session, Map<String, String> p) throws Exception {
		String idCode = aesDecrypt(p.getOrDefault("idCode", ""));
		if (idCode == null) {
			return fail("身份证号码有误");
		}
		JSONObject user = findUser("idCode", idCode);
		if (user == null) {
			return ok("未找到备案信息", new JSONObject());
		}
		if (user.optString("token").isEmpty()) {
			user.put("token", String.format("%016x", random.nextLong()));
		}
		return ok("查询成功", new JSONObject().put("id", user.getString("id")).put("name", user.optString("name"))
				.put("mobileno", user.optString("mobileno")).put("token", user.getString("token")));
	}

	/** id from getAppUserInfo and the code last sent to that user's number; once per user. */
	private String register(Session session, Map<String, String> p) throws Exception {
		JSONObject user = findUser("id", p.get("id"));
		if (user == null) {
			return fail("用户不存在");
		}
		String mobileno = user.getString("mobileno");
		String code = codes.get(mobileno);
		if (code == null || !code.equals(p.get("randCode"))) {
			return fail("验证码错误");
		}
		if (user.optBoolean("registered")) {
			return fail("该用户已注册");
		}
		codes.remove(mobileno);
		user.put("registered", true);
		session.values.put("registered", mobileno);
		return ok("注册成功", null);
	}

	/** Old envelope. Sends a code to phone; getBackPwd takes it with the same uniqueCode. */
	private String backSendCode(Session session, Map<String, String> p) throws Exception {
		String phone = p.getOrDefault("phone", "");
		if (findUser("mobileno", phone) == null) {
			return failOld("用户不存在");
		}
		codes.put(phone, String.format("%06d", random.nextInt(1000000)));
		session.values.put("uniqueCode", p.get("uniqueCode"));
		return okOld("验证码已发送", null);
	}

	private String getBackPwd(Session session, Map<String, String> p) throws Exception {
		String phone = p.getOrDefault("phone", "");
		JSONObject user = findUser("mobileno", phone);
		if (user == null) {
			return failOld("用户不存在");
		}
		String code = codes.get(phone);
		if (code == null || !code.equals(p.get("randomCode"))
				|| !String.valueOf(session.values.get("uniqueCode")).equals(p.get("uniqueCode"))) {
			return failOld("验证码错误");
		}
		codes.remove(phone);
		user.put("password", p.get("newPwd"));
		return okOld("密码已重置", null);
	}

	/** Old envelope; a wrong old password answers the plain text passwordre. */
	private String pwdUpdate(Session session, Map<String, String> p) throws Exception {
		JSONObject user = currentUser(session);
		if (user == null) {
			return failOld(NOT_LOGGED_IN);
		}
		if (!user.optString("password").equals(p.get("oldPwd"))) {
			return "passwordre";
		}
		user.put("password", p.get("newPwd"));
		return okOld("修改成功", null);
	}

	/** The signed-in user's number becomes phone, unless another user has it. */
	private String changePhone(Session session, Map<String, String> p) throws Exception {
		JSONObject user = currentUser(session);
		if (user == null) {
			return fail(NOT_LOGGED_IN);
		}
		String phone = p.getOrDefault("phone", "");
		if (!phone.matches("\\d{11}")) {
			return fail("新手机号格式不正确");
		}
		JSONObject other = findUser("mobileno", phone);
		if (other != null && other != user) {
			return fail("该手机号已被使用");
		}
		user.put("mobileno", phone);
		return ok("修改成功", null);
	}

	/** Articles of kind ("1" news, "2" knowledge, "3" risk warnings) whose title holds title, newest first. */
	private String policyList(Session session, Map<String, String> p) throws Exception {
		String kind = p.getOrDefault("kind", "");
		String title = p.getOrDefault("title", "");
		List<JSONObject> rows = rows("policies",
				row -> kind.equals(row.optString("kind")) && row.optString("title").contains(title));
		rows.sort(Comparator.comparing((JSONObject row) -> row.optString("publish_time")).reversed());
		return ok("查询成功", page(rows, p));
	}

	/** One more read of article id. */
	private String readPolicy(Session session, Map<String, String> p) throws Exception {
		JSONObject policy = find("policies", "id", p.get("id"));
		if (policy == null) {
			return fail("文章不存在");
		}
		policy.put("read_number", policy.optInt("read_number") + 1);
		return ok("已阅读", new JSONObject().put("read_number", policy.getInt("read_number")));
	}

	/**
	 * type "0" the red list (highest score first), "1" the black list (lowest first); name filters
	 * by name; location "1" keeps the signed-in user's province (the ID-card number's first two
	 * digits) and needs a session.
	 */
	private String redBlackList(Session session, Map<String, String> p) throws Exception {
		String type = p.getOrDefault("type", "");
		String name = p.getOrDefault("name", "");
		String province;
		if ("1".equals(p.get("location"))) {
			JSONObject user = currentUser(session);
			if (user == null) {
				return fail(NOT_LOGGED_IN);
			}
			province = user.getString("idCode").substring(0, 2);
		} else {
			province = "";
		}
		List<JSONObject> rows = rows("redBlackList", row -> type.equals(row.optString("type"))
				&& row.optString("name").contains(name) && row.optString("idcode").startsWith(province));
		Comparator<JSONObject> byScore = Comparator.comparingInt((JSONObject row) -> row.optInt("sum_score"));
		rows.sort("0".equals(type) ? byScore.reversed() : byScore);
		return ok("查询成功", new JSONObject().put("rows", page(rows, p)).put("total", rows.size()));
	}

	/** The risk-warning page above RiskWarning's list. */
	private String friendtip(Session session, Map<String, String> p) throws Exception {
		JSONObject tip = data.getJSONObject("friendtip");
		StringBuilder body = new StringBuilder("<h3>" + tip.getString("title") + "</h3>");
		JSONArray content = tip.getJSONArray("content");
		for (int i = 0; i < content.length(); i++) {
			body.append("<p>").append(content.getString(i)).append("</p>");
		}
		return html(tip.getString("title"), body.toString());
	}

	/** The article of the path's id, with its read count. */
	private String article(Session session, Map<String, String> p) throws Exception {
		JSONObject policy = find("policies", "id", p.get("id"));
		if (policy == null) {
			return null;
		}
		String title = policy.getString("title");
		return html(title, "<h3>" + title + "</h3><p>" + policy.optString("publish_time") + " "
				+ policy.optInt("read_number") + "人浏览</p><p>" + policy.optString("content") + "</p>");
	}

	// ---- learning platform (old style envelope) ----

	/** Topics whose name holds the search text, paged. Open to all. */
	private String specialDate(Session session, Map<String, String> p) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject s : items(learning().getJSONArray("specials"), "name", p.get("name"), null)) {
			rows.add(s);
		}
		return okOld("成功", page(rows, p));
	}

	/** The user's courses by name, paged, with their courseware count and how many of them the user studied. */
	private String myStudyCurrList(Session session, Map<String, String> p) throws Exception {
		if (!loggedIn(session)) {
			return failOld(NOT_LOGGED_IN);
		}
		JSONObject records = userPart("records", session);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject c : items(learning().getJSONArray("courses"), "curr_name", p.get("name"), session)) {
			int num = 0, studied = 0;
			for (JSONObject item : items(c.getJSONArray("tree"), null, null, null)) {
				if (item.has("courseware_type")) {
					num++;
					studied += records.has(item.getString("id")) ? 1 : 0;
				}
			}
			JSONObject row = copy(c, "id", "plan_id", "curr_name", "curr_property", "curriculum_type", "remark",
					"start_date", "end_date");
			rows.add(row.put("curr_img_url", mediaUrl(c.optString("curr_img_url")))
					.put("courseware_num", String.valueOf(num)).put("courseware_num_study", String.valueOf(studied)));
		}
		return okOld("成功", page(rows, p));
	}

	/**
	 * The user's exams by name, paged. status "2" with the score once handed in, else "1"; opera "1" before
	 * start_date, "3" after end_date, "2" in between.
	 */
	private String myStudyExamList(Session session, Map<String, String> p) throws Exception {
		if (!loggedIn(session)) {
			return failOld(NOT_LOGGED_IN);
		}
		JSONObject results = userPart("results", session);
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject e : items(learning().getJSONArray("exams"), "name", p.get("name"), session)) {
			String score = results.optString(e.getString("examid"), "");
			String opera = today.compareTo(e.getString("start_date")) < 0 ? "1"
					: today.compareTo(e.getString("end_date")) > 0 ? "3" : "2";
			rows.add(copy(e, "id", "examid", "name", "start_date", "end_date", "paper_time").put("score", score)
					.put("status", score.isEmpty() ? "1" : "2").put("opera", opera));
		}
		return okOld("成功", page(rows, p));
	}

	/** The course's chapters and courseware; a courseware's status is "1" once the user studied it. */
	private String queryStudyCurrTree(Session session, Map<String, String> p) throws Exception {
		if (!loggedIn(session)) {
			return failOld(NOT_LOGGED_IN);
		}
		JSONObject course = find(items(learning().getJSONArray("courses"), null, null, session), "id", p.get("curriculumId"));
		if (course == null) {
			return failOld("课程不存在");
		}
		JSONObject records = userPart("records", session);
		JSONArray rows = new JSONArray();
		for (JSONObject item : items(course.getJSONArray("tree"), null, null, null)) {
			JSONObject row = copy(item, "id", "pId", "name", "courseware_type");
			rows.put(item.has("courseware_type") ? row.put("status", records.has(item.getString("id")) ? "1" : "0") : row);
		}
		return okOld("成功", rows);
	}

	/** The document courseware as a page (the WebView's GET carries no session). */
	private String coursewareWritingContent(Session session, Map<String, String> p) throws Exception {
		JSONObject item = courseware(p.get("coursewareId"));
		return item == null ? "<html><body><p>课件不存在</p></body></html>"
				: "<html><head><meta charset=\"utf-8\"><title>" + item.getString("name") + "</title></head><body>"
						+ item.optString("content") + "</body></html>";
	}

	/** The address of the video courseware's file. */
	private String findCoursewareContent(Session session, Map<String, String> p) throws Exception {
		if (!loggedIn(session)) {
			return failOld(NOT_LOGGED_IN);
		}
		JSONObject item = courseware(p.get("coursewareId"));
		if (item == null || !item.has("path")) {
			return failOld("课件不存在");
		}
		return okOld("成功", mediaUrl(item.getString("path")));
	}

	/** One more study minute of the user on the courseware (posted every minute). */
	private String saveStudyRecord(Session session, Map<String, String> p) throws Exception {
		if (!loggedIn(session)) {
			return failOld(NOT_LOGGED_IN);
		}
		JSONObject records = userPart("records", session);
		String id = p.getOrDefault("coursewareId", "");
		if (courseware(id) == null) {
			return failOld("课件不存在");
		}
		records.put(id, records.optInt(id) + 1);
		return okOld("成功", null);
	}

	/**
	 * Question questionInex (from 1) of the user's paper, with the answer saved for it and the question
	 * count in ALLCOUNT. isFirst "1" starts the exam afresh: the answers saved before are dropped.
	 */
	private String myStudyExamQuestion(Session session, Map<String, String> p) throws Exception {
		JSONObject exam = exam(session, p.get("examId"));
		if (exam == null) {
			return failOld(loggedIn(session) ? "考试不存在" : NOT_LOGGED_IN);
		}
		if ("1".equals(p.get("isFirst"))) {
			userPart("answers", session).remove(exam.getString("examid"));
		}
		JSONArray questions = exam.getJSONArray("questions");
		int index = Integer.parseInt(p.getOrDefault("questionInex", "1"));
		if (index < 1 || index > questions.length()) {
			return failOld("没有这道题");
		}
		JSONObject q = questions.getJSONObject(index - 1);
		JSONArray options = new JSONArray();
		for (JSONObject o : items(q.getJSONArray("options"), null, null, null)) {
			options.put(copy(o, "id", "name").put("img_url", mediaUrl(o.optString("img_url"))));
		}
		// A picture in the name (<img src="/...">) gets the stand-in's address.
		JSONObject content = copy(q, "id", "questionType").put("imgUrl", mediaUrl(q.optString("imgUrl")))
				.put("questionName", q.getString("questionName").replace(" src=\"/", " src=\"" + mediaUrl("/")))
				.put("optionList", options).put("answerSel", answers(session, exam).optString(q.getString("id")));
		return json("STATUS", "1", "MSG", "成功", "CONTENT", content, "ALLCOUNT", String.valueOf(questions.length()));
	}

	/** Keeps answerSel (comma-joined option ids) as the user's answer to questId. */
	private String savePaperQuestInfo(Session session, Map<String, String> p) throws Exception {
		JSONObject exam = exam(session, p.get("examId"));
		if (exam == null) {
			return failOld(loggedIn(session) ? "考试不存在" : NOT_LOGGED_IN);
		}
		if (find(items(exam.getJSONArray("questions"), null, null, null), "id", p.get("questId")) == null) {
			return failOld("没有这道题");
		}
		answers(session, exam).put(p.get("questId"), p.getOrDefault("answerSel", ""));
		return okOld("成功", null);
	}

	/** Hands the paper in: the score is the share (of 100) of questions whose saved answer is the right one. */
	private String savePaperExamInfo(Session session, Map<String, String> p) throws Exception {
		JSONObject exam = exam(session, p.get("examId"));
		if (exam == null) {
			return failOld(loggedIn(session) ? "考试不存在" : NOT_LOGGED_IN);
		}
		JSONObject answers = answers(session, exam);
		List<JSONObject> questions = items(exam.getJSONArray("questions"), null, null, null);
		int right = 0;
		for (JSONObject q : questions) {
			right += optionSet(q.getString("answer")).equals(optionSet(answers.optString(q.getString("id")))) ? 1 : 0;
		}
		String score = String.valueOf(questions.isEmpty() ? 0 : Math.round(100.0 * right / questions.size()));
		userPart("results", session).put(exam.getString("examid"), score);
		return okOld("成功", new JSONObject().put("score", score));
	}

	private JSONObject learning() throws JSONException {
		return data.getJSONObject("learning");
	}

	/**
	 * The objects of array whose field holds text (all when text is empty) and, with a session, that
	 * list the session's user under "users".
	 */
	private static List<JSONObject> items(JSONArray array, String field, String text, Session session) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			if (text != null && !text.isEmpty() && !o.optString(field).contains(text)) {
				continue;
			}
			if (session == null || listed(o, session)) {
				out.add(o);
			}
		}
		return out;
	}

	/** Whether o's "users" holds the session user's id. */
	private static boolean listed(JSONObject o, Session session) {
		JSONArray users = o.optJSONArray("users");
		for (int i = 0; users != null && i < users.length(); i++) {
			if (users.optString(i).equals(session.user.optString("id"))) {
				return true;
			}
		}
		return false;
	}

	private static JSONObject find(List<JSONObject> list, String field, String value) {
		for (JSONObject o : list) {
			if (o.optString(field).equals(value)) {
				return o;
			}
		}
		return null;
	}

	/** A new object with the named fields of o that it has. */
	private static JSONObject copy(JSONObject o, String... fields) throws JSONException {
		JSONObject out = new JSONObject();
		for (String f : fields) {
			if (o.has(f)) {
				out.put(f, o.get(f));
			}
		}
		return out;
	}

	/** The session user's object under learning.name (records, answers, results), made on first use. */
	private JSONObject userPart(String name, Session session) throws JSONException {
		JSONObject all = learning().getJSONObject(name);
		String id = session.user.getString("id");
		if (!all.has(id)) {
			all.put(id, new JSONObject());
		}
		return all.getJSONObject(id);
	}

	/** The courseware with that id in any course. */
	private JSONObject courseware(String id) throws JSONException {
		for (JSONObject c : items(learning().getJSONArray("courses"), null, null, null)) {
			JSONObject item = find(items(c.getJSONArray("tree"), null, null, null), "id", id);
			if (item != null && item.has("courseware_type")) {
				return item;
			}
		}
		return null;
	}

	/** The exam (by examid) of the signed-in user, or null. */
	private JSONObject exam(Session session, String examId) throws JSONException {
		return loggedIn(session) ? find(items(learning().getJSONArray("exams"), null, null, session), "examid", examId) : null;
	}

	/** The user's saved answers of the exam, by question id. */
	private JSONObject answers(Session session, JSONObject exam) throws JSONException {
		JSONObject all = userPart("answers", session);
		if (!all.has(exam.getString("examid"))) {
			all.put(exam.getString("examid"), new JSONObject());
		}
		return all.getJSONObject(exam.getString("examid"));
	}

	private static Set<String> optionSet(String ids) {
		return new TreeSet<String>(Arrays.asList(ids.split(",")));
	}

	/** A path of the stand-in's own media (www/media) as a full address; "" stays "". */
	private String mediaUrl(String path) {
		return path.isEmpty() ? "" : "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort() + path;
	}

	// ---- merchants and their discounts ----

	/**
	 * With channelId: the merchants of that sub-column (indexList), paged. Otherwise the merchants
	 * (listMerchant, paged) of kind sort whose name holds name, nearest first (orderBy distance) or
	 * most discounts first (grade), with the banner, the most used merchants (likedMerchants), the
	 * kinds (dm_shlb) and the sub-columns (childList).
	 */
	private String discountList(Session session, Map<String, String> p) throws Exception {
		double lat = parse(p.get("lat")), lung = parse(p.get("lung"));
		String channel = p.get("channelId");
		if (channel != null) {
			return ok("", json("indexList", page(merchantRows(m -> channel.equals(m.optString("channelId")), lat, lung), p)));
		}
		String sort = p.getOrDefault("sort", ""), name = p.getOrDefault("name", "");
		List<JSONObject> rows = merchantRows(m -> (sort.isEmpty() || sort.equals(m.optString("sort")))
				&& m.optString("name").contains(name), lat, lung);
		if ("distance".equals(p.get("orderBy"))) {
			rows.sort(Comparator.comparingDouble(m -> m.optDouble("juni")));
		} else if ("grade".equals(p.get("orderBy"))) {
			rows.sort(Comparator.comparingInt((JSONObject m) -> -m.optInt("d_number")).thenComparingInt(m -> -m.optInt("stars")));
		}
		return ok("", json("listMerchant", page(rows, p), "likedMerchants", liked(lat, lung),
				"dm_shlb", new JSONArray(rows("merchantSorts", c -> true)), "childList",
				new JSONArray(rows("merchantChannels", c -> true)), "carousels", carousels()));
	}

	/** The four most used merchants (most discount uses first). */
	private JSONArray liked(double lat, double lung) throws JSONException {
		List<JSONObject> liked = merchantRows(m -> true, lat, lung);
		liked.sort(Comparator.comparingInt(m -> -m.optInt("ex_number")));
		return new JSONArray(liked.subList(0, Math.min(4, liked.size())));
	}

	/** The banner: the carousel rows of no merchant, each with its page (url, or its carousel page). */
	private JSONArray carousels() throws JSONException {
		JSONArray carousels = new JSONArray();
		for (JSONObject c : rows("carousels", c -> !c.has("merchantId"))) {
			carousels.put(copy(c, "id", "title", "thumb", "release_date").put("url",
					c.optString("url", "/xyplus/app/carousel/" + c.getString("id"))));
		}
		return carousels;
	}

	/** All kinds (dm_shlb), and the kinds of the merchants where the signed-in user used a discount (dm_shlb_flag). */
	private String queryMineSHSort(Session session, Map<String, String> p) throws Exception {
		Set<String> used = new HashSet<String>();
		if (loggedIn(session)) {
			for (JSONObject use : rows("useRecords", u -> u.optString("userId").equals(currentUser(session).optString("id")))) {
				JSONObject merchant = find("merchants", "id", use.optString("merchantId"));
				used.add(merchant == null ? "" : merchant.optString("sort"));
			}
		}
		return ok("", json("dm_shlb", new JSONArray(rows("merchantSorts", c -> true)), "dm_shlb_flag",
				new JSONArray(rows("merchantSorts", c -> used.contains(c.optString("code"))))));
	}

	/**
	 * The merchant (baseInfo, with minScore, the lowest score any of its discounts asks, and the
	 * signed-in user's sumScore), its discounts (with the user's score as sum_score) and its
	 * carousel rows. Signed out, the user's scores are "".
	 */
	private String discountDetail(Session session, Map<String, String> p) throws Exception {
		JSONObject m = find("merchants", "id", p.get("id"));
		if (m == null) {
			return fail("商户不存在");
		}
		String score = loggedIn(session) ? plain(roseScore(currentUser(session).getString("id"))) : "";
		JSONObject base = merchantRow(m, parse(p.get("lat")), parse(p.get("lung")));
		JSONArray discounts = new JSONArray();
		double min = Double.MAX_VALUE;
		for (int i = 0; i < m.getJSONArray("discounts").length(); i++) {
			JSONObject d = m.getJSONArray("discounts").getJSONObject(i);
			min = Math.min(min, d.getDouble("minscore"));
			discounts.put(copy(d, "title", "minscore").put("code", "玫瑰分≥" + d.getString("minscore")).put("sum_score", score));
		}
		base.put("minScore", discounts.length() == 0 ? "" : plain(min)).put("sumScore", score);
		JSONArray carousels = new JSONArray();
		for (JSONObject c : rows("carousels", c -> m.optString("id").equals(c.optString("merchantId")))) {
			carousels.put(copy(c, "id", "title", "thumb", "url"));
		}
		return ok("", json("baseInfo", base, "discountList", discounts, "carouselList", carousels));
	}

	/**
	 * Uses the best discount of the merchant that the signed-in user's score reaches: a use record
	 * with a new 8-digit code, which the reply shows (name, title, code). Refused when no discount's
	 * minscore is reached.
	 */
	private String useDiscount(Session session, Map<String, String> p) throws Exception {
		if (!loggedIn(session)) {
			return fail(NOT_LOGGED_IN);
		}
		JSONObject m = find("merchants", "id", p.get("id"));
		if (m == null) {
			return fail("商户不存在");
		}
		String userId = currentUser(session).getString("id");
		double score = roseScore(userId);
		JSONObject best = null;
		for (int i = 0; i < m.getJSONArray("discounts").length(); i++) {
			JSONObject d = m.getJSONArray("discounts").getJSONObject(i);
			if (d.getDouble("minscore") <= score && (best == null || d.getDouble("minscore") > best.getDouble("minscore"))) {
				best = d;
			}
		}
		if (best == null) {
			return fail("玫瑰分不足，不能使用优惠");
		}
		String code = String.format("%08d", random.nextInt(100000000));
		data.getJSONArray("useRecords").put(new JSONObject().put("userId", userId).put("merchantId", m.getString("id"))
				.put("title", best.getString("title")).put("code", code)
				.put("use_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
		return ok("", json("name", m.getString("name"), "title", best.getString("title"), "code", code));
	}

	/** The merchant's introduction (contentId is the merchant's id). */
	private String contentDetail(Session session, Map<String, String> p) throws Exception {
		JSONObject m = find("merchants", "id", p.get("contentId"));
		return m == null ? null : titled(m.getString("name"), "<p>" + esc(m.optString("content")) + "</p><p>"
				+ esc(m.optString("address") + " " + m.optString("teleno")) + "</p>");
	}

	/** A carousel entry's page, by the id after /xyplus/app/carousel/. */
	private String carouselPage(Session session, Map<String, String> p) throws Exception {
		JSONObject c = find("carousels", "id", p.get("id"));
		return c == null ? null : titled(c.getString("title"), "<p>" + esc(c.optString("release_date")) + "</p><p>"
				+ esc(c.optString("content")) + "</p>");
	}

	/** The merchants of kind code, nearest to lat/lung first, with their discounts. */
	private String toCate(Session session, Map<String, String> p) throws Exception {
		JSONObject kind = find("merchantSorts", "code", p.get("code"));
		if (kind == null) {
			return null;
		}
		List<JSONObject> rows = merchantRows(m -> kind.optString("code").equals(m.optString("sort")), parse(p.get("lat")),
				parse(p.get("lung")));
		rows.sort(Comparator.comparingDouble(m -> m.optDouble("juni")));
		StringBuilder body = new StringBuilder("<ul>");
		for (JSONObject m : rows) {
			JSONObject merchant = find("merchants", "id", m.getString("id"));
			body.append("<li>").append(esc(m.getString("name"))).append(" ").append(m.getString("juni")).append("km");
			for (int i = 0; i < merchant.getJSONArray("discounts").length(); i++) {
				body.append(" · ").append(esc(merchant.getJSONArray("discounts").getJSONObject(i).getString("title")));
			}
			body.append("</li>");
		}
		return titled(kind.getString("title"), body.append("</ul>").toString());
	}

	/** The list rows of the merchants keep holds for, in data order. */
	private List<JSONObject> merchantRows(Predicate<JSONObject> keep, double lat, double lung) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject m : rows("merchants", keep)) {
			rows.add(merchantRow(m, lat, lung));
		}
		return rows;
	}

	/**
	 * The merchant as the lists show it: juni = km from lat/lung to it, one decimal ("99999" when
	 * either place is unknown), d_number = its discounts, ex_number = the uses of them.
	 */
	private JSONObject merchantRow(JSONObject m, double lat, double lung) throws JSONException {
		JSONObject row = copy(m, "id", "name", "logo", "poster", "stars", "address", "teleno", "content", "origin",
				"release_date", "file_url");
		String juni = "99999";
		if (!Double.isNaN(lat) && !Double.isNaN(lung) && m.has("lat") && m.has("lung")) {
			double km = 111.195 * Math.hypot(m.getDouble("lat") - lat,
					(m.getDouble("lung") - lung) * Math.cos(Math.toRadians(lat)));
			juni = String.format(Locale.ROOT, "%.1f", km);
		}
		String id = m.getString("id");
		return row.put("juni", juni).put("d_number", String.valueOf(m.getJSONArray("discounts").length()))
				.put("ex_number", String.valueOf(rows("useRecords", u -> id.equals(u.optString("merchantId"))).size()));
	}

	/** The user's 信易玫瑰分: 10 to start with, plus the credit records (kind "01" takes off). */
	public double roseScore(String userId) throws JSONException {
		double sum = 10;
		for (JSONObject credit : rows("credits", c -> userId.equals(c.optString("userId")))) {
			JSONArray records = credit.getJSONArray("records");
			for (int i = 0; i < records.length(); i++) {
				JSONObject r = records.getJSONObject(i);
				sum += ("01".equals(r.optString("kind")) ? -1 : 1) * r.optDouble("score", 0);
			}
		}
		return sum;
	}

	/** A number as plain text: 7.0 gives "7". */
	private static String plain(double value) {
		return new BigDecimal(String.valueOf(value)).stripTrailingZeros().toPlainString();
	}

	/** The signed-in user's own messages, newest first, paged; those it sends count as read (appIndex's unreadMsg). */
	private String mineMessage(Session session, Map<String, String> p) throws Exception {
		if (!loggedIn(session)) {
			return fail(NOT_LOGGED_IN);
		}
		JSONArray shown = messages(currentUser(session).getString("id"), p);
		String reply = ok("", json("list", shown));
		for (int i = 0; i < shown.length(); i++) {
			shown.getJSONObject(i).put("read", true);
		}
		return reply;
	}

	/** The system messages (those of no user), newest first, paged; no sign-in needed. */
	private String messageList(Session session, Map<String, String> p) throws Exception {
		return ok("", json("list", messages("", p)));
	}

	private JSONArray messages(String userId, Map<String, String> p) throws Exception {
		List<JSONObject> rows = rows("messages", m -> m.optString("userId").equals(userId));
		rows.sort((a, b) -> b.optString("creatime").compareTo(a.optString("creatime")));
		return page(rows, p);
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
		List<JSONObject> records = creditRecords(credit);
		JSONObject base = new JSONObject().put("code", credit == null ? "" : credit.optString("code"))
				.put("rank", credit == null ? "0" : credit.optString("rank"))
				.put("sum_score", plain(roseScore(currentUser(session).getString("id"))));
		return ok("", json("baseInfo", base, "recordList", page(records, p)));
	}

	/** The credit's records, newest first; none without a credit. */
	private static List<JSONObject> creditRecords(JSONObject credit) throws JSONException {
		JSONArray all = credit == null ? new JSONArray() : credit.optJSONArray("records");
		List<JSONObject> records = new ArrayList<JSONObject>();
		for (int i = 0; all != null && i < all.length(); i++) {
			records.add(all.getJSONObject(i));
		}
		records.sort((a, b) -> b.optString("found_time").compareTo(a.optString("found_time")));
		return records;
	}

	/** The signed-in user's discount uses, newest first, paged, with the merchant's name; total counts all. */
	private String useRecord(Session session, Map<String, String> p) throws Exception {
		if (!loggedIn(session)) {
			return fail(NOT_LOGGED_IN);
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		String me = currentUser(session).getString("id");
		for (JSONObject r : rows("useRecords", r -> me.equals(r.optString("userId")))) {
			JSONObject merchant = find("merchants", "id", r.optString("merchantId"));
			rows.add(new JSONObject(r.toString()).put("name", merchant == null ? "" : merchant.optString("name")));
		}
		rows.sort((a, b) -> b.optString("use_time").compareTo(a.optString("use_time")));
		return ok("", json("total", String.valueOf(rows.size()), "list", page(rows, p)));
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
		String me = currentUser(session).getString("id");
		for (JSONObject o : rows("orders", o -> me.equals(o.optString("userId")))) {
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

	/** The signed-in user for the mine page; portrait is the picture's path, refid its upload's id. */
	private String myCenter(Session session, Map<String, String> p) throws Exception {
		JSONObject user = currentUser(session);
		if (user == null) {
			return fail(NOT_LOGGED_IN);
		}
		return ok("", copy(user, "id", "name", "mobileno", "portrait", "refid"));
	}

	/** Ends the session's sign-in. */
	private String louout(Session session, Map<String, String> p) throws Exception {
		session.user = null;
		return ok("已退出登录", null);
	}

	/**
	 * The pic server's upload: the file part image is kept in uploads (owner refid) and served at
	 * /upload/folder/id.ext; with saveMode "true" it becomes the portrait of the user refid names.
	 * The url comes at the top of the reply.
	 */
	private String uploadFile(Session session, Map<String, String> p) throws Exception {
		byte[] image = files.get("image");
		if (image == null || image.length == 0) {
			return fail("没有上传的文件");
		}
		String id = String.format("%08x", random.nextInt()), name = p.getOrDefault("image", "");
		String url = "/upload/" + p.getOrDefault("folder", "") + "/" + id
				+ (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
		pictures.put(url, image);
		data.getJSONArray("uploads").put(new JSONObject().put("id", id).put("folder", p.getOrDefault("folder", ""))
				.put("refid", p.getOrDefault("refid", "")).put("name", name).put("url", url));
		JSONObject owner = findUser("id", p.get("refid"));
		if ("true".equals(p.get("saveMode")) && owner != null) {
			owner.put("portrait", url).put("refid", id);
		}
		return json("success", true, "msg", "上传成功", "url", url, "data", json("id", id, "url", url));
	}

	/** Removes the signed-in user's upload ufId of folder, and its picture. */
	private String delFile(Session session, Map<String, String> p) throws Exception {
		JSONObject user = currentUser(session);
		if (user == null) {
			return fail(NOT_LOGGED_IN);
		}
		JSONArray uploads = data.getJSONArray("uploads");
		for (int i = 0; i < uploads.length(); i++) {
			JSONObject f = uploads.getJSONObject(i);
			if (f.getString("id").equals(p.get("ufId")) && f.getString("folder").equals(p.get("folder"))
					&& f.getString("refid").equals(user.getString("id"))) {
				uploads.remove(i);
				pictures.remove(f.getString("url"));
				return ok("删除成功", null);
			}
		}
		return fail("文件不存在");
	}

	// ---- pages ----

	/** The merchants, nearest first when lat and lung are sent, with their discounts. */
	private String toMerchant(Session session, Map<String, String> p) throws Exception {
		List<JSONObject> rows = rows("merchants", m -> true);
		double lat = parse(p.get("lat")), lung = parse(p.get("lung"));
		if (!Double.isNaN(lat) && !Double.isNaN(lung)) {
			rows.sort(Comparator.comparingDouble((JSONObject m) -> Math.hypot(
					m.optDouble("lat") - lat, (m.optDouble("lung") - lung) * Math.cos(Math.toRadians(lat)))));
		}
		StringBuilder body = new StringBuilder("<ul>");
		for (JSONObject m : rows) {
			body.append("<li>").append(esc(m.optString("name"))).append(" · ")
					.append(esc(m.getJSONArray("discounts").getJSONObject(0).optString("title")))
					.append("<br>").append(esc(m.optString("address"))).append("</li>");
		}
		return titled("附近商户", body.append("</ul>").toString());
	}

	/** The orders of the user in userId, with amount and state. */
	private String toMyOrder(Session session, Map<String, String> p) throws Exception {
		if (findUser("id", p.get("userId")) == null) {
			return titled("我的订单", "<p>请先登录</p>");
		}
		StringBuilder body = new StringBuilder("<ul>");
		for (JSONObject o : rows("orders", o -> o.optString("userId").equals(p.get("userId")))) {
			body.append("<li>").append(esc(o.optString("body"))).append(" ￥")
					.append(String.format("%.2f", o.optInt("total_fee") / 100.0)).append(" ")
					.append(esc(o.optString("state"))).append("</li>");
		}
		return titled("我的订单", body.append("</ul>").toString());
	}

	/** One system message, by the id after /xyplus/app/message/; null (404) for another. */
	private String messagePage(Session session, Map<String, String> p) throws Exception {
		JSONObject m = find("messages", "id", p.get("id"));
		if (m == null || m.has("userId")) {
			return null;
		}
		return titled(m.optString("msg_title"), "<p>" + esc(m.optString("creatime")) + "</p><p>"
				+ esc(m.optString("msg_content")) + "</p>");
	}

	// ---- home page ----

	/**
	 * The home page: banner (carousels), today's prices (vegetables, one line each), the kinds
	 * (dm_shlb), the most used merchants (likedMerchants) and the merchants nearest to lat/lung
	 * first (listMerchant, paged). Signed in (loginFlag "1") also the user's unread messages,
	 * roses (the credit's rank), 信易玫瑰分, paid orders, merchant pages viewed and credit records
	 * newest first; signed out loginFlag "0" and unreadMsg "0".
	 */
	private String appIndex(Session session, Map<String, String> p) throws Exception {
		double lat = parse(p.get("lat")), lung = parse(p.get("lung"));
		List<JSONObject> merchants = merchantRows(m -> true, lat, lung);
		merchants.sort(Comparator.comparingDouble(m -> m.optDouble("juni")));
		JSONArray vegetables = new JSONArray();
		for (JSONObject v : rows("vegetables", v -> true)) {
			vegetables.put(new JSONObject().put("title", v.getString("name") + " " + v.getString("price") + v.getString("unit")));
		}
		JSONObject reply = new JSONObject(json("carousels", carousels(), "vegetables", vegetables, "dm_shlb",
				new JSONArray(rows("merchantSorts", c -> true)), "likedMerchants", liked(lat, lung), "listMerchant",
				page(merchants, p), "loginFlag", loggedIn(session) ? "1" : "0", "unreadMsg", "0"));
		if (loggedIn(session)) {
			JSONObject user = currentUser(session);
			String id = user.getString("id");
			JSONObject credit = find("credits", "userId", id);
			reply.put("unreadMsg", String.valueOf(rows("messages", m -> id.equals(m.optString("userId")) && !m.optBoolean("read")).size()))
					.put("rose_number", credit == null ? "0" : credit.optString("rank", "0"))
					.put("sumScore", plain(roseScore(id)))
					.put("payTimes", String.valueOf(rows("orders", o -> id.equals(o.optString("userId")) && "已支付".equals(o.optString("state"))).size()))
					.put("viewTimes", String.valueOf(user.optInt("viewTimes")))
					.put("recordList", new JSONArray(creditRecords(credit)));
		}
		return ok("", reply);
	}

	/** The pop-up banner: the alerts whose end date is not past, each with its page (content_url). */
	private String appIndexAlert(Session session, Map<String, String> p) throws Exception {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		JSONArray carousels = new JSONArray();
		for (JSONObject a : rows("alerts", a -> a.optString("end").compareTo(today) >= 0)) {
			carousels.put(copy(a, "id", "title", "thumb", "release_date", "content_url"));
		}
		return ok("", json("carousels", carousels));
	}

	/** The newest edition (by its dotted number), the full address of its apk, and what it brings. */
	private String queryApkEdition(Session session, Map<String, String> p) throws Exception {
		JSONObject newest = null;
		for (JSONObject e : rows("editions", e -> true)) {
			newest = newest == null || newer(e.getString("edition"), newest.getString("edition")) ? e : newest;
		}
		return json("success", true, "edition", newest.getString("edition"), "apkurl", mediaUrl(newest.getString("apk")),
				"description", newest.getString("description"));
	}

	private static boolean newer(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
			if (d != 0) {
				return d > 0;
			}
		}
		return false;
	}

	/** A merchant's page: its distance from lat/lung, address, discounts; one more page view for userId. */
	private String toMerchantDetail(Session session, Map<String, String> p) throws Exception {
		JSONObject m = find("merchants", "id", p.get("id"));
		if (m == null) {
			return null;
		}
		JSONObject user = findUser("id", p.get("userId"));
		if (user != null) {
			user.put("viewTimes", user.optInt("viewTimes") + 1);
		}
		JSONObject row = merchantRow(m, parse(p.get("lat")), parse(p.get("lung")));
		StringBuilder body = new StringBuilder("<p>" + esc(m.optString("address")) + " " + row.getString("juni") + "km</p><ul>");
		for (int i = 0; i < m.getJSONArray("discounts").length(); i++) {
			JSONObject d = m.getJSONArray("discounts").getJSONObject(i);
			body.append("<li>").append(esc(d.getString("title"))).append("（玫瑰分≥").append(d.getString("minscore")).append("）</li>");
		}
		return titled(m.getString("name"), body.append("</ul><p>").append(esc(m.optString("content"))).append("</p>").toString());
	}

	/** Today's prices. */
	private String vegetablePage(Session session, Map<String, String> p) throws Exception {
		StringBuilder body = new StringBuilder("<table>");
		for (JSONObject v : rows("vegetables", v -> true)) {
			body.append("<tr><td>").append(esc(v.getString("name"))).append("</td><td>").append(esc(v.getString("price")))
					.append(esc(v.getString("unit"))).append("</td></tr>");
		}
		return titled("今日菜价", body.append("</table>").toString());
	}

	/** The credit promise, signed with the name of the user uid; asks to sign in for another uid. */
	private String xycn(Session session, Map<String, String> p) throws Exception {
		JSONObject user = findUser("id", p.get("uid"));
		JSONObject promise = data.getJSONObject("creditPromise");
		return titled(promise.getString("title"), user == null ? "<p>请先登录</p>"
				: "<p>" + esc(promise.getString("content")) + "</p><p>承诺人：" + esc(user.optString("name")) + "</p>");
	}

	/**
	 * The outside weather service: data holds the city's temperature now (wendu) and its forecast
	 * (type of each day); an unknown city gets status 1002 and no data.
	 */
	private String weather(Session session, Map<String, String> p) throws Exception {
		String city = p.getOrDefault("city", "");
		JSONObject w = data.getJSONObject("weather").optJSONObject(city);
		if (w == null) {
			return json("status", 1002, "desc", "invilad-citykey");
		}
		return json("data", new JSONObject(w.toString()).put("city", city), "status", 1000, "desc", "OK");
	}

	// ---- helpers for endpoints ----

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

	/** A page with title as its heading. */
	private static String titled(String title, String body) {
		return html(esc(title), "<h3>" + esc(title) + "</h3>" + body);
	}


	/** The objects of data.json's array list that keep holds for, in their order. */
	public List<JSONObject> rows(String list, Predicate<JSONObject> keep) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONArray all = data.getJSONArray(list);
		for (int i = 0; i < all.length(); i++) {
			if (keep.test(all.getJSONObject(i))) {
				rows.add(all.getJSONObject(i));
			}
		}
		return rows;
	}

	/** The rows that pageNo (from 1) and pageSize ask for. */
	public static JSONArray page(List<JSONObject> rows, Map<String, String> p) {
		int size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
		int from = (Integer.parseInt(p.getOrDefault("pageNo", "1")) - 1) * size;
		JSONArray slice = new JSONArray();
		for (int i = Math.max(0, from); i < Math.min(rows.size(), from + size); i++) {
			slice.put(rows.get(i));
		}
		return slice;
	}

	public static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body>"
				+ body + "</body></html>";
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
		return find("users", field, value);
	}

	/** The first object of data.json's array list whose field equals value (not empty), or null. */
	public JSONObject find(String list, String field, String value) {
		if (value == null || value.isEmpty()) {
			return null;
		}
		JSONArray rows = data.optJSONArray(list);
		for (int i = 0; rows != null && i < rows.length(); i++) {
			JSONObject row = rows.optJSONObject(i);
			if (row != null && value.equals(row.optString(field, null))) {
				return row;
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
			String prefix = path.substring(0, path.lastIndexOf('/') + 1);
			Handler page = pages.containsKey(path) ? pages.get(path) : pages.get(prefix);
			if (handler != null) {
				Map<String, String> params = parseForm(ex.getRequestURI().getRawQuery());
				byte[] body = ex.getRequestBody().readAllBytes();
				String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
				files.clear();
				if (type.startsWith("multipart/form-data")) {
					parseMultipart(new String(body, ISO_8859_1), type.substring(type.indexOf("boundary=") + 9), params);
				} else {
					params.putAll(parseForm(new String(body, UTF_8)));
				}
				String reply = handler.handle(session(ex), params);
				send(ex, 200, reply.startsWith("<") ? "text/html;charset=UTF-8" : "application/json;charset=UTF-8",
						reply.getBytes(UTF_8));
			} else if (page != null && "GET".equals(ex.getRequestMethod())) {
				Map<String, String> params = parseForm(ex.getRequestURI().getRawQuery());
				if (!pages.containsKey(path)) {
					params.put("id", path.substring(prefix.length()));
				}
				String reply = page.handle(session(ex), params);
				if (reply == null) {
					send(ex, 404, "no such page: " + path);
				} else {
					send(ex, 200, "text/html;charset=UTF-8", reply.getBytes(UTF_8));
				}
			} else if ("GET".equals(ex.getRequestMethod()) && pictures.containsKey(path)) {
				String type = URLConnection.guessContentTypeFromName(path);
				send(ex, 200, type == null ? "application/octet-stream" : type, pictures.get(path));
			} else if ("GET".equals(ex.getRequestMethod())
					&& (path.startsWith("/page/") || path.startsWith("/media/") || path.startsWith("/img/") || path.endsWith(".html") || path.endsWith(".htm"))) {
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

	/**
	 * One request for an outside host on the proxy port ("GET http://host/path?query HTTP/1.1"),
	 * answered from outside and closed. The JVM sends the query's non-ASCII characters as raw UTF-8,
	 * which the JDK's HttpServer refuses, so this port reads the request itself.
	 */
	private void proxied(Socket socket) throws IOException {
		InputStream in = socket.getInputStream();
		String[] request = line(in).split(" ");
		while (!line(in).isEmpty()) {
			// headers: not needed
		}
		String target = request.length > 1 ? request[1].replaceFirst("^http://", "") : "";
		int q = target.indexOf('?');
		Handler handler = outside.get(q < 0 ? target : target.substring(0, q));
		int status = 200;
		String reply;
		try {
			synchronized (this) {
				reply = handler == null ? null : handler.handle(null, parseForm(q < 0 ? null : target.substring(q + 1)));
			}
			if (reply == null) {
				status = 404;
				reply = "no such outside path: " + target;
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			reply = String.valueOf(e);
		}
		byte[] body = reply.getBytes(UTF_8);
		OutputStream out = socket.getOutputStream();
		out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: "
				+ (status == 200 ? "application/json" : "text/plain") + ";charset=UTF-8\r\nContent-Length: " + body.length
				+ "\r\nConnection: close\r\n\r\n").getBytes(UTF_8));
		out.write(body);
		out.flush();
	}

	/** A request line or header line, read as UTF-8, without its line end. */
	private static String line(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
			if (b != '\r') {
				bytes.write(b);
			}
		}
		return new String(bytes.toByteArray(), UTF_8);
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

	/** A multipart body's text parts into params; its file parts into files, their file names into params. */
	private void parseMultipart(String body, String boundary, Map<String, String> params) {
		for (String part : body.split(Pattern.quote("--" + boundary))) {
			int head = part.indexOf("\r\n\r\n");
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
			if (part.startsWith("--") || head < 0 || !name.find() || name.start() > head) {
				continue;
			}
			String content = part.substring(head + 4, part.length() - 2);
			Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, head));
			if (file.find()) {
				files.put(name.group(1), content.getBytes(ISO_8859_1));
				params.put(name.group(1), file.group(1));
			} else {
				params.put(name.group(1), new String(content.getBytes(ISO_8859_1), UTF_8));
			}
		}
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
