/*
 * Stand-in for the game-center server, which can't be had here. A small HTTP server on this
 * machine's loopback (127.0.0.1, port PORT) that answers every URL of res/raw/jkframe_api_meta.xml
 * from what the app sends: it keeps its own users, captchas, SMS codes, orders and icons in memory.
 * Errors are answered with a non-200 status and {"errorCode", "errorMessage"}, as the SDK's
 * GameCenterApiError reads them. Started in-process by the tests and by the app's start.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

public class GameCenterServer {

	/** The port that the api meta file's URLs name. */
	public static final int PORT = 17123;
	public static final String BASE = "http://127.0.0.1:" + PORT;

	/** The key that BaseWanLiTongRequest signs with. */
	static final String WANLITONG_SIGN_KEY = "YOUR_SIGN_KEY";

	private static GameCenterServer running;

	final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();
	final Map<String, Account> sessions = new ConcurrentHashMap<String, Account>();
	final Map<String, String> captchas = new ConcurrentHashMap<String, String>();
	final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
	final Map<String, Integer> failures = new ConcurrentHashMap<String, Integer>();
	final Map<String, String> orders = new ConcurrentHashMap<String, String>();
	final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	final List<String> requests = new ArrayList<String>();
	private final AtomicInteger sequence = new AtomicInteger(1000);
	private final SecureRandom random = new SecureRandom();
	private final Gson gson = new Gson();
	private final PrivateKey appSignKey;
	private HttpServer server;

	/** A user of the stand-in. */
	static class Account {
		String mobile;
		String password;
		String name;
		String parterUserName;
		long points;
		double balance;
		long gameCoins;
		Map<String, String> icons;
		List<Long> coupons = new ArrayList<Long>();
	}

	GameCenterServer() throws Exception {
		InputStream in = GameCenterServer.class.getResourceAsStream("/keys/wlt_app_sign.pk8");
		appSignKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(in.readAllBytes()));
		in.close();
		addAccount("13800138000", "abc135", 5000, 200.0, 800);
	}

	/**
	 * Starts the server once per process and returns it; later calls return the running one.
	 */
	public static synchronized GameCenterServer start() throws Exception {
		if (running == null) {
			GameCenterServer s = new GameCenterServer();
			s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
			s.server.createContext("/", s::handle);
			s.server.start();
			running = s;
		}
		return running;
	}

	public static synchronized void stop() {
		if (running != null) {
			running.server.stop(0);
			running = null;
		}
	}

	public Account addAccount(String mobile, String password, long points, double balance, long gameCoins) {
		Account a = new Account();
		a.mobile = mobile;
		a.password = password;
		a.name = "玩家" + mobile.substring(mobile.length() - 4);
		a.parterUserName = "wlt_" + mobile;
		a.points = points;
		a.balance = balance;
		a.gameCoins = gameCoins;
		a.coupons.add(10L);
		accounts.put(mobile, a);
		return a;
	}

	/** The code that a captcha image (by its cookie value or id) shows: what a person reads off it. */
	public String captchaCode(String id) {
		return captchas.get(id);
	}

	/** The SMS code last sent to a phone: what a person reads off the SMS. */
	public String smsCode(String phone) {
		return smsCodes.get(phone);
	}

	/** The paths of the requests received so far, oldest first. */
	public synchronized List<String> requestLog() {
		return new ArrayList<String>(requests);
	}

	// ------------------------------------------------------------------ HTTP

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			synchronized (this) {
				requests.add(path);
			}
			byte[] body = exchange.getRequestBody().readAllBytes();
			Map<String, String> params = new TreeMap<String, String>();
			parseForm(exchange.getRequestURI().getRawQuery(), params);
			String authorization = exchange.getRequestHeaders().getFirst("Authorization");
			if (authorization != null && authorization.startsWith("OAuth ")) {
				// OAuth 1.0a sends its parameters as k="v", ... in this header
				parseForm(authorization.substring(6).replace("\"", "").replaceAll(",\\s*", "&"), params);
			}
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0], params);
			} else {
				parseForm(new String(body, StandardCharsets.UTF_8), params);
			}
			route(exchange, path, params);
		} catch (ApiError e) {
			JsonObject error = new JsonObject();
			error.addProperty("errorCode", e.code);
			error.addProperty("errorMessage", e.getMessage());
			send(exchange, 400, "application/json", error.toString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			if (exchange.getResponseCode() == -1) {
				send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			} else {
				exchange.close();
			}
		}
	}

	static class ApiError extends RuntimeException {
		final String code;

		ApiError(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	private void route(HttpExchange ex, String path, Map<String, String> p) throws Exception {
		switch (path) {
		case "/wanlitong/captcha": {
			String id = newCaptcha();
			ex.getResponseHeaders().add("Set-Cookie", "captcha=" + id + "; Path=/");
			send(ex, 200, "image/png", captchaImage(captchas.get(id)));
			return;
		}
		case "/yizhangtong/captcha": {
			String id = newCaptcha();
			JsonObject o = new JsonObject();
			o.addProperty("", id);
			o.addProperty("img", "data:image/png;base64,"
					+ Base64.getEncoder().encodeToString(captchaImage(captchas.get(id))));
			send(ex, 200, "text/plain", ("captcha(" + o + ")").getBytes(StandardCharsets.UTF_8));
			return;
		}
		case "/login/wanlitong":
			json(ex, loginWanLiTong(p));
			return;
		case "/login/yizhangtong":
			json(ex, loginYiZhangTong(p));
			return;
		case "/wanlitong/checkUser": {
			checkSign(p);
			JsonObject o = new JsonObject();
			o.addProperty("registed", accounts.containsKey(required(p, "id")));
			json(ex, o);
			return;
		}
		case "/wanlitong/registrationSms": {
			checkSign(p);
			String phone = required(p, "phoneNum");
			smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
			JsonObject o = new JsonObject();
			o.addProperty("send", true);
			json(ex, o);
			return;
		}
		case "/registration":
			json(ex, register(p));
			return;
		case "/pay/info":
			json(ex, payInfo(p));
			return;
		case "/pay":
			json(ex, pay(p));
			return;
		case "/exchange/info":
			json(ex, exchangeInfo(session(p)));
			return;
		case "/exchange":
			json(ex, exchange(p));
			return;
		case "/recharge/rate": {
			JsonObject o = new JsonObject();
			o.addProperty("rnbChangeTDRate", 10);
			json(ex, o);
			return;
		}
		case "/recharge": {
			session(p);
			long amount = Long.parseLong(required(p, "amount"));
			if (amount <= 0) {
				throw new ApiError("3002", "充值金额无效");
			}
			json(ex, order("recharge", amount));
			return;
		}
		case "/sms/rate": {
			JsonObject o = new JsonObject();
			o.addProperty("RNBChangeTelSMSRate", 1.25);
			json(ex, o);
			return;
		}
		case "/sms/pay":
			json(ex, smsPay(p));
			return;
		case "/upload":
			json(ex, upload(p));
			return;
		case "/loginLog":
		case "/loginLog/update": {
			session(p);
			JsonObject o = new JsonObject();
			o.addProperty("loginLogId", p.containsKey("loginLogId")
					? Integer.parseInt(p.get("loginLogId")) : sequence.incrementAndGet());
			json(ex, o);
			return;
		}
		case "/andpay/checkOrder": {
			JsonObject o = new JsonObject();
			String flowNo = p.get("flowNo");
			o.addProperty("success", flowNo != null && !flowNo.isEmpty());
			o.addProperty("developerPayload", "payload-" + flowNo);
			json(ex, o);
			return;
		}
		case "/andpay/complete":
		case "/andpay/uploadReceipts":
			json(ex, receipts(p));
			return;
		case "/oauth/request_token": {
			// An OAuth 1.0a provider checks the consumer key and the request's signature before it
			// issues a request token; this stub checks neither and needs only oauth_callback.
			String token = "rt" + Long.toHexString(random.nextLong());
			orders.put(token, "oauth:" + required(p, "oauth_callback"));
			form(ex, "oauth_token=" + token + "&oauth_token_secret=s" + token + "&oauth_callback_confirmed=true");
			return;
		}
		case "/oauth/authenticate":
		case "/oauth/authorize": {
			String token = required(p, "oauth_token");
			// Under OAuth 1.0a the provider asks the user here whether to grant access; this stub
			// skips that step and at once links back to the callback with a new verifier.
			String callback = orders.get(token).substring("oauth:".length());
			String verifier = "v" + sequence.incrementAndGet();
			orders.put(verifier, token);
			page(ex, "<a href=\"" + callback + "?oauth_token=" + token + "&oauth_verifier=" + verifier
					+ "\">授权登录</a>");
			return;
		}
		case "/oauth/access_token": {
			// OAuth 1.0a also requires a signed request and a verifier issued for the oauth_token
			// that comes with it; this stub takes any verifier it has issued, once, whatever token
			// is sent.
			String verifier = required(p, "oauth_verifier");
			if (orders.remove(verifier) == null) {
				throw new ApiError("401", "invalid verifier");
			}
			int userId = sequence.incrementAndGet();
			form(ex, "oauth_token=" + userId + "-at" + verifier + "&oauth_token_secret=ats" + verifier
					+ "&user_id=" + userId + "&screen_name=player" + userId);
			return;
		}
		case "/thirdparty/login": {
			JsonObject o = new JsonObject();
			o.addProperty("errorCode", "0000");
			o.addProperty("seqNo", String.valueOf(sequence.incrementAndGet()));
			json(ex, o);
			return;
		}
		case "/footbar/config":
			json(ex, footBarConfig());
			return;
		case "/games.html":
			page(ex, "<h1>游戏</h1>");
			return;
		case "/user.html":
			page(ex, "<h1>我的</h1>");
			return;
		case "/hall.html":
			page(ex, "<h1>游戏大厅</h1>");
			return;
		case "/registration.html":
			page(ex, "<h1>注册</h1>");
			return;
		default:
			if (path.startsWith("/download/")) {
				download(ex, path);
				return;
			}
			if (path.startsWith("/files/") && files.containsKey(path)) {
				send(ex, 200, "image/png", files.get(path));
				return;
			}
			send(ex, 404, "text/plain", ("no such page: " + path).getBytes(StandardCharsets.UTF_8));
		}
	}

	// ------------------------------------------------------------------ jobs

	private JsonObject loginWanLiTong(Map<String, String> p) {
		String user = required(p, "userID");
		String validCode = p.get("validCode");
		Integer failed = failures.get(user);
		if (failed != null && failed > 0) {
			String id = cookie(p.get("cookies"), "captcha");
			String expected = id == null ? null : captchas.get(id);
			if (validCode == null || expected == null || !expected.equalsIgnoreCase(validCode)) {
				throw new ApiError("1111", "请输入正确的验证码");
			}
			captchas.remove(id);
		}
		Account account = accounts.get(user);
		if (account == null || !account.password.equals(p.get("loginPwd"))) {
			failures.put(user, failed == null ? 1 : failed + 1);
			throw new ApiError("2001", "用户名或密码错误");
		}
		failures.remove(user);
		return loginResult(account);
	}

	private JsonObject loginYiZhangTong(Map<String, String> p) {
		String id = required(p, "validCodeId");
		String expected = captchas.remove(id);
		if (expected == null || !expected.equalsIgnoreCase(p.get("validCode"))) {
			throw new ApiError("1111", "请输入正确的验证码");
		}
		Account account = accounts.get(required(p, "userID"));
		// The password comes RSA-encrypted under the page's key: 128 bytes as hex.
		if (account == null || !required(p, "loginPwd").matches("[0-9a-f]{256}")) {
			throw new ApiError("2001", "用户名或密码错误");
		}
		return loginResult(account);
	}

	private JsonObject register(Map<String, String> p) throws Exception {
		String mobile = required(p, "mobile");
		String code = smsCodes.get(mobile);
		if (code == null || !code.equals(p.get("validCode"))) {
			throw new ApiError("2003", "短信验证码错误");
		}
		if (accounts.containsKey(mobile)) {
			throw new ApiError("2004", "该手机号已注册");
		}
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, appSignKey);
		String password = new String(cipher.doFinal(Base64.getMimeDecoder().decode(required(p, "password"))),
				StandardCharsets.UTF_8);
		smsCodes.remove(mobile);
		return loginResult(addAccount(mobile, password, 0, 0, 0));
	}

	private JsonObject payInfo(Map<String, String> p) {
		Account a = session(p);
		double amount = Long.parseLong(required(p, "amount"));
		JsonObject o = new JsonObject();
		o.addProperty("tdAmount", amount);
		o.addProperty("pointAmount", a.points / 100.0);
		o.addProperty("pointsLeft", a.points);
		o.addProperty("availAmount", a.balance);
		JsonArray coupons = new JsonArray();
		for (Long value : a.coupons) {
			JsonObject c = new JsonObject();
			c.addProperty("id", value);
			c.addProperty("title", value + "元优惠券");
			c.addProperty("amount", value.doubleValue());
			coupons.add(c);
		}
		o.add("couponList", coupons);
		return o;
	}

	private JsonObject pay(Map<String, String> p) {
		Account a = session(p);
		double amount = Double.parseDouble(required(p, "tdAmount"));
		if ("1".equals(p.get("alipayFlag"))) {
			JsonObject o = order("pay", Math.round(amount * 100));
			o.addProperty("amount", amount);
			return o;
		}
		double left = amount;
		long couponId = p.containsKey("couponId") ? Long.parseLong(p.get("couponId")) : 0;
		if (couponId != 0) {
			if (!a.coupons.contains(couponId)) {
				throw new ApiError("3003", "优惠券不可用");
			}
			left -= couponId;
		}
		long points = 0;
		if ("1".equals(p.get("pointFlag")) && left > 0) {
			points = Math.min(a.points, (long) Math.ceil(left * 100));
			left -= points / 100.0;
		}
		double balance = 0;
		if ("1".equals(p.get("balanceFlag")) && left > 0) {
			balance = Math.min(a.balance, left);
			left -= balance;
		}
		if (left > 0.000001) {
			throw new ApiError("3001", "余额不足");
		}
		a.coupons.remove(couponId);
		a.points -= points;
		a.balance -= balance;
		JsonObject o = new JsonObject();
		o.addProperty("amount", amount);
		return o;
	}

	private JsonObject exchangeInfo(Account a) {
		JsonObject o = new JsonObject();
		o.addProperty("gameCoinName", "金豆");
		o.addProperty("gameCoinCount", a.gameCoins);
		o.addProperty("wanlitongPoint", a.points);
		o.addProperty("feeRate", 0.1);
		JsonObject rate = new JsonObject();
		rate.addProperty("tDChangeWLTRate", 10.0);
		rate.addProperty("tDChangeGameRate", 1.0);
		o.add("exchangeRate", rate);
		return o;
	}

	private JsonObject exchange(Map<String, String> p) {
		Account a = session(p);
		long amount = Long.parseLong(required(p, "amount"));
		if (amount <= 0 || amount > a.gameCoins) {
			throw new ApiError("4001", "可兑换的游戏币不足");
		}
		a.gameCoins -= amount;
		a.points += amount * 10;
		return exchangeInfo(a);
	}

	private JsonObject smsPay(Map<String, String> p) {
		session(p);
		String channel = required(p, "payChannel");
		long amount = Long.parseLong(required(p, "amount"));
		String order = "S" + sequence.incrementAndGet();
		orders.put(order, "sms:" + amount);
		JsonObject o = new JsonObject();
		// the SMS to send as the app reads it: body|address
		o.addProperty("sms", channel.replace("SMS_", "") + "#" + order + "#" + amount + "|10658000");
		return o;
	}

	private JsonObject upload(Map<String, String> p) {
		Account a = session(p);
		byte[] image = p.containsKey("file") ? p.get("file").getBytes(StandardCharsets.ISO_8859_1) : null;
		if (image == null || image.length == 0) {
			throw new ApiError("5001", "没有收到图片");
		}
		String name = "/files/icon" + sequence.incrementAndGet() + ".png";
		files.put(name, image);
		a.icons = new LinkedHashMap<String, String>();
		a.icons.put("big", BASE + name);
		a.icons.put("small", BASE + name);
		JsonObject o = new JsonObject();
		o.add("iconList", gson.toJsonTree(a.icons));
		return o;
	}

	private JsonObject receipts(Map<String, String> p) {
		String data = p.get("receiptData");
		JsonArray done = new JsonArray();
		if (data != null) {
			JsonElement list = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(data),
					StandardCharsets.UTF_8));
			for (JsonElement purchase : list.getAsJsonArray()) {
				JsonElement id = purchase.getAsJsonObject().get("mOrderId");
				if (id != null) {
					done.add(id.getAsString());
				}
			}
		}
		JsonObject o = new JsonObject();
		o.addProperty("success", true);
		o.add("successOrders", done);
		return o;
	}

	/**
	 * A package file of 64 KiB. A name with "broken" in it breaks off after half of it, as a
	 * download whose connection drops; one with "chunked" in it is sent without a length.
	 */
	private static void download(HttpExchange ex, String path) throws IOException {
		byte[] apk = new byte[64 * 1024];
		for (int i = 0; i < apk.length; i++) {
			apk[i] = (byte) (i * 31 + path.length());
		}
		ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		ex.sendResponseHeaders(200, path.contains("chunked") ? 0 : apk.length);
		OutputStream out = ex.getResponseBody();
		if (path.contains("broken")) {
			out.write(apk, 0, apk.length / 2);
			out.flush();
			throw new IOException("download broken off");
		}
		out.write(apk);
		out.close();
	}

	/**
	 * The app's foot bar: hall, games and the user's page; each item's redirect keys are the keys
	 * of the pages that belong to it.
	 */
	private static JsonObject footBarConfig() {
		String[][] items = { { "大厅", "hall.html", "hall" }, { "游戏", "games.html", "games" },
				{ "我的", "user.html", "user" } };
		JsonArray list = new JsonArray();
		for (String[] item : items) {
			JsonObject info = new JsonObject();
			info.addProperty("name", item[0]);
			info.addProperty("url", item[1]);
			JsonObject keys = new JsonObject();
			keys.addProperty(item[2], item[1]);
			JsonObject redirect = new JsonObject();
			redirect.add("redirect_back_key_map", keys);
			info.add("redirect_url", redirect);
			list.add(info);
		}
		JsonObject body = new JsonObject();
		body.add("footBarInfo", list);
		body.addProperty("show_flag", "1");
		JsonObject o = new JsonObject();
		o.add("body", body);
		return o;
	}

	// ------------------------------------------------------------------ helpers

	private JsonObject loginResult(Account a) {
		String token = "T" + Long.toHexString(random.nextLong());
		sessions.put(token, a);
		JsonObject user = new JsonObject();
		user.addProperty("token", token);
		user.addProperty("name", a.name);
		user.addProperty("mobile", a.mobile);
		user.addProperty("parterUserName", a.parterUserName);
		if (a.icons != null) {
			user.add("iconList", gson.toJsonTree(a.icons));
		}
		JsonObject o = new JsonObject();
		o.add("gameUser", user);
		return o;
	}

	private Account session(Map<String, String> p) {
		Account a = sessions.get(String.valueOf(p.get("token")));
		if (a == null) {
			throw new ApiError("101", "登录已过期，请重新登录");
		}
		return a;
	}

	private JsonObject order(String kind, long amount) {
		String order = "P" + sequence.incrementAndGet();
		orders.put(order, kind + ":" + amount);
		JsonObject o = new JsonObject();
		o.addProperty("orderId", order);
		o.addProperty("payAmount", amount);
		return o;
	}

	private String newCaptcha() {
		String id = Long.toHexString(random.nextLong());
		captchas.put(id, String.format("%04d", random.nextInt(10000)));
		return id;
	}

	/** MD5 of the sorted "name=value&" pairs (sign left out) followed by the sign key. */
	private void checkSign(Map<String, String> p) throws Exception {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> e : p.entrySet()) {
			if (!e.getKey().equals("sign") && !e.getValue().isEmpty()) {
				text.append(e.getKey()).append('=').append(e.getValue()).append('&');
			}
		}
		text.append(WANLITONG_SIGN_KEY);
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02x", b));
		}
		if (!hex.toString().equals(p.get("sign"))) {
			throw new ApiError("9001", "签名错误");
		}
	}

	private static String required(Map<String, String> p, String name) {
		String value = p.get(name);
		if (value == null || value.isEmpty()) {
			throw new ApiError("9002", "缺少参数 " + name);
		}
		return value;
	}

	private static String cookie(String cookies, String name) {
		if (cookies != null) {
			for (String part : cookies.split(";")) {
				String[] kv = part.trim().split("=", 2);
				if (kv.length == 2 && kv[0].equals(name)) {
					return kv[1];
				}
			}
		}
		return null;
	}

	/** Four digits drawn as blocks of a seven-segment display, black on white. */
	static byte[] captchaImage(String code) throws IOException {
		int[] segments = { 0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f };
		BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 100, 40);
		g.setColor(Color.BLACK);
		for (int i = 0; i < code.length(); i++) {
			int s = segments[code.charAt(i) - '0'];
			int x = 8 + i * 23;
			int[][] rects = { { 3, 4, 12, 3 }, { 14, 4, 3, 15 }, { 14, 19, 3, 15 }, { 3, 33, 12, 3 },
					{ 0, 19, 3, 15 }, { 0, 4, 3, 15 }, { 3, 18, 12, 3 } };
			for (int k = 0; k < 7; k++) {
				if ((s & (1 << k)) != 0) {
					g.fillRect(x + rects[k][0], rects[k][1], rects[k][2], rects[k][3]);
				}
			}
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static void page(HttpExchange ex, String body) throws IOException {
		send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>"
				+ body + "</body></html>").getBytes(StandardCharsets.UTF_8));
	}

	private static void form(HttpExchange ex, String body) throws IOException {
		send(ex, 200, "application/x-www-form-urlencoded", body.getBytes(StandardCharsets.UTF_8));
	}

	private void json(HttpExchange ex, JsonObject o) throws IOException {
		send(ex, 200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	static void parseForm(String text, Map<String, String> params) throws IOException {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	/** Text parts as UTF-8; a file part's bytes are kept as ISO-8859-1 characters. */
	static void parseMultipart(byte[] body, String boundary, Map<String, String> params) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + boundary)) {
			int headerEnd = part.indexOf("\r\n\r\n");
			if (headerEnd < 0) {
				continue;
			}
			String headers = part.substring(0, headerEnd);
			int nameStart = headers.indexOf("name=\"") + 6;
			String name = headers.substring(nameStart, headers.indexOf('"', nameStart));
			String value = part.substring(headerEnd + 4, part.length() - 2);
			if (!headers.contains("filename=")) {
				value = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
			}
			params.put(name, value);
		}
	}
}
