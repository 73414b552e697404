/*
 * Walks the account flows from the hall page against the GameCenterServer stub: login on both
 * tabs, logout, web and native registration, and the two third-party logins. A test plays the page
 * by calling PAG_JS methods directly. It reaches each new screen with open, which builds whatever
 * the previous activity asked to start, and returnResult hands a finished screen's result back.
 * Dialogs are read through dialogMessage and dismissed with ok. loggedOut runs before and after
 * every test so no user carries over.
 */
package com.pingan.luckydice;

import static com.pingan.luckydice.AppRule.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pingan.gamecenter.GameCenterTestRule;
import com.pingan.gamecenter.activity.LoginActivity;
import com.pingan.gamecenter.activity.RegistrationActivity;
import com.pingan.gamecenter.crypto.AesCipher;
import com.pingan.gamecenter.crypto.Base64Coder;
import com.pingan.gamecenter.js.GameCenterJavaScriptInterface;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.manager.SharedPreferencesManager;
import com.pingan.gamecenter.manager.SharedPreferencesManager.SharedPreferencesObject;
import com.pingan.gamecenter.request.GameLoginRequest;
import com.pingan.gamecenter.request.GameLoginResponse;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResources;
import com.pingan.gamecenter.util.YiZhangTongRsaEncrypterCallback;
import com.pingan.gamecenter.view.LoginFormView;
import com.pingan.jkframe.util.HashUtil;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.URL;
import java.security.KeyFactory;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.GameCenterServer;

/** Login, logout, registration, Twitter and Facebook login, from the hall page. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Rule
	public AppRule app = new AppRule();

	/** Opens the screen that activity started, as Android would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Activity activity) throws Exception {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The screen class is read from the intent's component, so the started intent has to be
		// explicit. getNextStartedActivity takes the intent off Robolectric's queue, so each
		// started screen can be opened only once.
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		// setup drives the activity through create, start and resume with the real intent, so its
		// extras are read as on a device.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Android hands the finished screen's result back to the screen that started it. */
	static void returnResult(Activity from, Activity to) {
		// Refuses to deliver a result from a screen that has not called finish.
		assertTrue(from.isFinishing());
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	static Object field(Object owner, String name) throws Exception {
		// getDeclaredField looks only at the object's own class, not its superclasses.
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	static String dialogMessage() {
		// Waits past progress dialogs, because a submit can show one before the real message. The
		// latest non-progress alert is the one whose message is returned.
		GameCenterTestRule.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static void ok() {
		// After the positive button is pressed, reset forgets the dialog. The next dialogMessage
		// then waits for a new one instead of reading this one again.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowAlertDialog.reset();
		ShadowLooper.idleMainLooper();
	}

	@Before
	@After
	public void loggedOut() {
		// Runs both before and after each test, so a logged-in user never leaks between tests.
		GameUserManager.INSTANCE.logout();
	}

	private void fill(LoginActivity login, String user, String password, String code) {
		// Relies on the login layout order: the first three EditTexts are user name, password and
		// validate code, and the third Button submits. Dialogs are reset before the click so
		// dialogMessage reports only what this submit produced.
		List<EditText> edits = views(login, EditText.class);
		edits.get(0).setText(user);
		edits.get(1).setText(password);
		edits.get(2).setText(code);
		ShadowAlertDialog.reset();
		views(login, Button.class).get(2).performClick();
	}

	@Test
	public void loginBothTabs() throws Exception {
		app.server.addAccount("13900000801", "pw0801", 0, 0, 0);
		app.openHall();
		// Before any login the page sees only isLogin 0.
		assertEquals("{\"isLogin\":0}", app.pagJs().isLogin());

		// a screen that needs a user sends a logged-out user to login first; cancelled, it closes
		app.pagJs().exchange();
		// exchange opens a screen from the hall, and that screen immediately starts login because
		// no user is set. Backing out of login and handing its result back makes the exchange
		// screen finish too.
		Activity exchange = open(app.hall);
		LoginActivity login = open(exchange);
		login.onBackPressed();
		returnResult(login, exchange);
		assertTrue(exchange.isFinishing());

		// 万里通: empty fields, the server's refusals, its validate code, then the screen goes on
		app.pagJs().exchange();
		Activity exchange2 = open(app.hall);
		login = open(exchange2);
		LoginFormView form = views(login, LoginFormView.class).get(0);
		assertFalse(form.isValidateCodeShown());
		// An empty user name and then an empty password are answered with the app's own prompt
		// strings. A wrong password brings back the server's message text.
		fill(login, "", "x", "");
		assertEquals(StringResources.getString(StringId.input_user_name), dialogMessage());
		fill(login, "13900000801", "", "");
		assertEquals(StringResources.getString(StringId.input_password), dialogMessage());
		fill(login, "13900000801", "wrong", "");
		assertEquals("用户名或密码错误", dialogMessage());
		ok();
		// The right password now meets the server's demand for a validate code, which makes the
		// code field appear.
		fill(login, "13900000801", "pw0801", "");
		assertEquals("请输入正确的验证码", dialogMessage());
		assertTrue(form.isValidateCodeShown());
		ok();
		// The captcha image loads asynchronously. Its cookie carries the captcha id, taken by the
		// regex as the hex run after "captcha=". The stub server maps that id to the code it
		// expects.
		GameCenterTestRule.idleUntil(() -> form.getValidateImageCookies() != null);
		String id = form.getValidateImageCookies().replaceAll(".*captcha=([0-9a-f]+).*", "$1");
		fill(login, "13900000801", "pw0801", app.server.captchaCode(id));
		// A correct code finishes login. Returning the result to the exchange screen lets it
		// continue, which shows as the /exchange/info request, the user saved to preferences and
		// the user visible to the page.
		GameCenterTestRule.idleUntil(login::isFinishing);
		returnResult(login, exchange2);
		GameCenterTestRule.idleUntil(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertTrue(app.server.requestLog().contains("/exchange/info"));
		assertTrue(SharedPreferencesManager.INSTANCE.getString(SharedPreferencesObject.GAME_USER).contains("13900000801"));
		assertTrue(app.pagJs().isLogin().contains("\"mobile\":\"13900000801\""));
		GameUserManager.INSTANCE.logout();

		// 壹账通 from the page: captcha JSON, the password encrypted by the RSAJSon.htm page
		app.pagJs().requestLogin();
		LoginActivity login2 = open(app.hall);
		LoginFormView form2 = views(login2, LoginFormView.class).get(0);
		// The second button switches to the other login form, which shows its code field at once
		// and fetches an image id.
		views(login2, Button.class).get(1).performClick();
		assertTrue(form2.isValidateCodeShown());
		GameCenterTestRule.idleUntil(() -> form2.getImageId() != null);
		fill(login2, "13900000801", "pw0801", "");
		// A submit with no code is refused here with the app's prompt, before any encryption.
		assertEquals(StringResources.getString(StringId.input_validate_code), dialogMessage());
		String used = form2.getImageId();
		// The leading "0" makes the code wrong on purpose. used keeps the old image id so the test
		// can see when the failure brings a new image.
		fill(login2, "13900000801", "pw0801", "0" + app.server.captchaCode(used));
		// The submit waits on the RSA page, so encrypt must answer before the server's verdict can
		// appear.
		encrypt(login2, "pw0801");
		assertEquals("请输入正确的验证码", dialogMessage());
		ok();
		// the second submit sends what was typed this time
		GameCenterTestRule.idleUntil(() -> !used.equals(form2.getImageId()));
		fill(login2, "13900000801", "pw0801", app.server.captchaCode(form2.getImageId()));
		encrypt(login2, "pw0801");
		GameCenterTestRule.idleUntil(login2::isFinishing);
		returnResult(login2, app.hall);
		// After login the hall calls PAG_CALLBACK_login with the user JSON. That JSON holds a
		// server token starting with "T", the mobile number and the partner user name.
		String js = app.lastLoaded();
		assertTrue(js, js.startsWith("javascript:if(typeof(PAG_CALLBACK_login)!='undefined'){PAG_CALLBACK_login({\"gameUser\":{\"token\":\"T"));
		assertTrue(js, js.endsWith("\"mobile\":\"13900000801\",\"parterUserName\":\"wlt_13900000801\"},\"isLogin\":1});};"));
		assertTrue(app.pagJs().isLogin().startsWith("{\"gameUser\":{\"token\":\"T"));
	}

	@Test
	public void logoutCallsBackAndWritesTheLoginLog() throws Exception {
		app.server.addAccount("13900000901", "pw0901", 0, 0, 0);
		// Gets a logged-in GameUser straight from the request layer, without going through the
		// login screen.
		GameCenterTestRule.Result result = GameCenterTestRule.run(GameLoginRequest.wanlitong2("13900000901", "pw0901", null, null));
		app.openHall();
		// Passing the user JSON to the page's login stores the user and sends /loginLog. The test
		// waits until LOGLOGIN_ID is saved before it logs out.
		app.pagJs().login(new Gson().toJson(((GameLoginResponse) result.get()).getGameUser()));
		GameCenterTestRule.idleUntil(() -> app.server.requestLog().contains("/loginLog"));
		assertTrue(app.pagJs().isLogin().contains("13900000901"));
		GameCenterTestRule.idleUntil(() -> SharedPreferencesManager.INSTANCE.getString(SharedPreferencesObject.LOGLOGIN_ID) != null);

		// requestLogout clears the user and calls the page's logout callback at once. The
		// /loginLog/update request is sent afterwards, so the test waits for it.
		app.pagJs().requestLogout();
		assertEquals("javascript:if(typeof(PAG_CALLBACK_logout)!='undefined'){PAG_CALLBACK_logout();};", app.lastLoaded());
		assertEquals("{\"isLogin\":0}", app.pagJs().isLogin());
		GameCenterTestRule.idleUntil(() -> app.server.requestLog().contains("/loginLog/update"));
		assertTrue(app.server.requestLog().contains("/loginLog/update"));

		// the page's own logout clears the user too
		app.pagJs().login(new Gson().toJson(((GameLoginResponse) result.get()).getGameUser()));
		assertTrue(app.pagJs().isLogin().contains("13900000901"));
		// The page's own logout also removes the stored GAME_USER entry.
		app.pagJs().logout();
		assertEquals("{\"isLogin\":0}", app.pagJs().isLogin());
		assertNull(SharedPreferencesManager.INSTANCE.getString(SharedPreferencesObject.GAME_USER));
	}

	@Test
	public void webRegistrationLogsTheUserIn() throws Exception {
		app.openHall();
		app.pagJs().requestRegister();
		Activity web = open(app.hall);
		// The registration screen loads its page from the stub server. finishPage then reports the
		// load as the WebView would.
		WebView page = AppRule.findWebView(web.getWindow().getDecorView());
		assertEquals(GameCenterServer.BASE + "/registration.html", shadowOf(page).getLastLoadedUrl());
		AppRule.finishPage(page);
		Object bridge = shadowOf(page).getJavascriptInterface("PAG_JS");
		// The bridge's class is known only at run time, so the callback is found by reflection.
		// setAccessible lets invoke work even if that class is not public.
		Method callBack = bridge.getClass().getMethod("gameCenterWebViewCallBack", String.class);
		callBack.setAccessible(true);
		// A blank payload makes registration fail with a toast and leaves the screen open. A user
		// JSON then finishes the screen, and the hall gets that user through PAG_CALLBACK_login.
		callBack.invoke(bridge, " ");
		assertEquals("注册失败", ShadowToast.getTextOfLatestToast());
		assertFalse(web.isFinishing());
		callBack.invoke(bridge, "{\"token\":\"R1\",\"name\":\"新玩家\",\"mobile\":\"13900001001\"}");
		GameCenterTestRule.idleUntil(web::isFinishing);
		returnResult(web, app.hall);
		assertTrue(app.lastLoaded().contains("PAG_CALLBACK_login({\"gameUser\":{\"token\":\"R1\",\"name\":\"新玩家\",\"mobile\":\"13900001001\"},\"isLogin\":1})"));
		GameUserManager.INSTANCE.logout();

		// from the login screen's register link
		app.pagJs().requestLogin();
		LoginActivity login = open(app.hall);
		clickLink(login);
		web = open(login);
		page = AppRule.findWebView(web.getWindow().getDecorView());
		AppRule.finishPage(page);
		// Reuses the Method found on the first bridge, so this bridge must be of the same class.
		callBack.invoke(shadowOf(page).getJavascriptInterface("PAG_JS"), "{\"token\":\"R2\",\"mobile\":\"13900001002\"}");
		GameCenterTestRule.idleUntil(web::isFinishing);
		// The new user travels back from the web screen to login and then to the hall, each screen
		// passing it on.
		returnResult(web, login);
		returnResult(login, app.hall);
		assertTrue(app.lastLoaded().contains("PAG_CALLBACK_login({\"gameUser\":{\"token\":\"R2\""));
	}

	/** Taps the link in a screen's text. */
	static void clickLink(Activity activity) {
		// Clicks every ClickableSpan in every TextView, so a screen with several links would
		// follow all of them.
		for (TextView text : views(activity, TextView.class)) {
			if (text.getText() instanceof Spanned) {
				for (ClickableSpan span : ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)) {
					span.onClick(text);
				}
			}
		}
	}

	static <T extends TextView> T withText(Activity activity, Class<T> type, String text) {
		// findFirst().get() throws NoSuchElementException when no view of that type shows exactly
		// this text.
		return views(activity, type).stream().filter(v -> v.getText().toString().equals(text)).findFirst().get();
	}

	@Test
	public void registrationForm() throws Exception {
		RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
		List<EditText> edits = views(form, EditText.class);
		Button sms = withText(form, Button.class, StringResources.getString(StringId.get_sms_validate_code));
		Button register = withText(form, Button.class, StringResources.getString(StringId.register));
		// A seven-digit number is refused as invalid. 13800138000 is reported as already
		// registered, and the SMS button stays enabled.
		edits.get(0).setText("1390000");
		sms.performClick();
		assertEquals(StringResources.getString(StringId.error_invalid_phone), dialogMessage());
		ShadowAlertDialog.reset();
		edits.get(0).setText("13800138000");
		sms.performClick();
		assertEquals(StringResources.getString(StringId.registered_phone), dialogMessage());
		assertTrue(sms.isEnabled());

		ShadowAlertDialog.reset();
		edits.get(0).setText("13900001101");
		sms.performClick();
		// A new number sends the SMS and disables the button for a countdown. One second in it
		// reads 59 seconds, and sixty more seconds enable it again.
		assertEquals(StringResources.getString(StringId.sms_sending), dialogMessage());
		assertFalse(sms.isEnabled());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("59秒后重新获取", sms.getText().toString());
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		assertTrue(sms.isEnabled());

		edits.get(1).setText(app.server.smsCode("13900001101"));
		// "ab4567cd" is refused for its run of consecutive digits, the same input StringUtilTest
		// expects ERROR_ORDER for.
		edits.get(2).setText("ab4567cd");
		edits.get(3).setText("ab4567cd");
		ShadowAlertDialog.reset();
		register.performClick();
		assertEquals("密码包含连续数字", dialogMessage());
		edits.get(2).setText("reg1101x");
		edits.get(3).setText("reg1101x");
		// With the terms box unchecked, registration stops at the read-the-rules prompt.
		views(form, CheckBox.class).get(0).setChecked(false);
		ShadowAlertDialog.reset();
		register.performClick();
		assertEquals(StringResources.getString(StringId.read_wanlitong_rule), dialogMessage());

		// the terms screen's Agree checks the box
		clickLink(form);
		Activity terms = open(form);
		withText(terms, Button.class, StringResources.getString(StringId.agree)).performClick();
		returnResult(terms, form);
		assertTrue(views(form, CheckBox.class).get(0).isChecked());

		// A wrong SMS code does reach the server, and its error number and message come back as a
		// toast.
		edits.get(1).setText("0");
		register.performClick();
		GameCenterTestRule.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("2003 短信验证码错误", ShadowToast.getTextOfLatestToast());
		edits.get(1).setText(app.server.smsCode("13900001101"));
		ShadowAlertDialog.reset();
		register.performClick();
		// Success logs the new user in at once. Confirming the dialog finishes the form with
		// RESULT_OK.
		assertEquals(StringResources.getString(StringId.registration_success), dialogMessage());
		assertEquals("13900001101", GameUserManager.INSTANCE.getUser().getMobile());
		ok();
		assertTrue(form.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
	}

	/** Twitter login from the page through OAuth: the authorisation page's link to oauth://t4jsample. */
	private Activity twitter(String url) throws Exception {
		// The page passes the sign-in URL that the app calls once OAuth completes. The tests use
		// one URL that fails and one that succeeds.
		app.pagJs().twitterLogin(url);
		Activity twitter = open(app.hall);
		WebView page = AppRule.findWebView(twitter.getWindow().getDecorView());
		GameCenterTestRule.idleUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
		String authorize = shadowOf(page).getLastLoadedUrl();
		assertTrue(authorize, authorize.startsWith(GameCenterServer.BASE + "/oauth/authenticate?oauth_token=rt"));
		String html;
		try (InputStream in = new URL(authorize).openStream()) {
			html = new String(in.readAllBytes(), "UTF-8");
		}
		// The leading .* is greedy, so the last href on the authorisation page is the one
		// captured.
		String callback = html.replaceAll("(?s).*href=\"([^\"]+)\".*", "$1");
		assertTrue(callback, callback.startsWith("oauth://t4jsample?oauth_token="));
		// Hands the callback to the WebViewClient as a navigation. It must claim the URL by
		// returning true, then exchange the token and finish the screen.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, callback));
		GameCenterTestRule.idleUntil(twitter::isFinishing);
		assertTrue(twitter.isFinishing());
		return twitter;
	}

	@Test
	public void twitterLoginHandsTheEncryptedIdToThePage() throws Exception {
		app.openHall();
		// With the /thirdparty/none URL sign-in fails: a toast appears and the page gets no
		// trdLogin call.
		twitter(GameCenterServer.BASE + "/thirdparty/none");
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		assertFalse(app.lastLoaded().contains("trdLogin"));

		twitter(GameCenterServer.BASE + "/thirdparty/login");
		String js = app.lastLoaded();
		assertTrue(js, js.startsWith("javascript:if(typeof(trdLogin)!='undefined'){trdLogin({"));
		// Cuts out the object passed to trdLogin. indexOf + 9 lands on its opening brace, since
		// "trdLogin({" is ten characters. lastIndexOf("});};") + 1 keeps its closing brace.
		JsonObject login = JsonParser.parseString(js.substring(js.indexOf("trdLogin({") + 9, js.lastIndexOf("});};") + 1)).getAsJsonObject();
		assertEquals("twitter", login.get("loginChannel").getAsString());
		String userId = login.get("userId").getAsString();
		String seqNo = login.get("seqNo").getAsString();
		// sign is the SHA-1 of userId, "&", seqNo and the app's signing key. userId is the Base64
		// of AES-encrypted digits.
		assertEquals(HashUtil.sha1(userId + "&" + seqNo + "YOUR_SIGN_KEY"), login.get("sign").getAsString());
		String plain = new String(new AesCipher("YOUR_AES_KEY_16B".getBytes(), true).decrypt(Base64Coder.decode(userId)));
		assertTrue(plain, plain.matches("\\d+"));
		// All three OAuth and sign-in requests reached the stub server.
		assertTrue(app.server.requestLog().containsAll(Arrays.asList("/oauth/request_token", "/oauth/access_token", "/thirdparty/login")));
	}

	@Test
	public void facebookLoginReachesTheSignIn() throws Exception {
		app.openHall();
		app.pagJs().faceBookLogin(GameCenterServer.BASE + "/thirdparty/login");
		// faceBookLogin keeps the URL in a static field and asks for read permissions. The request
		// is observed only through its log entry.
		assertEquals(GameCenterServer.BASE + "/thirdparty/login", GameCenterJavaScriptInterface.FACEBOOKSERVICEURL);
		assertEquals("logInWithReadPermissions MainActivity [public_profile, user_friends]",
				ShadowLog.getLogsForTag("FacebookLogin").get(0).msg);
	}

	/**
	 * Plays the RSAJSon.htm page of the submit's PasswordEncrypter: it finishes loading, then answers
	 * PSAPassword(password, modulus) through myObject with the RSA PKCS#1 ciphertext in hex.
	 */
	static void encrypt(LoginActivity login, String password) throws Exception {
		// yiZhangTongLogin and its webView are private, so field reaches them by reflection; the
		// RSA page runs in that WebView.
		WebView page = (WebView) field(field(login, "yiZhangTongLogin"), "webView");
		// Reporting the asset page as loaded makes the encrypter call PSAPassword with the
		// password and the modulus in upper-case hex.
		shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/pag_assets/RSAJSon.htm");
		String call = shadowOf(page).getLastLoadedUrl();
		assertTrue(call, call.startsWith("javascript:PSAPassword(\"" + password + "\",'"));
		Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		// Builds the public key from that modulus with the exponent 0x10001 (65537) and encrypts
		// the way the page would.
		rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(
				new BigInteger(call.replaceAll(".*,'([0-9A-F]+)'\\)$", "$1"), 16), BigInteger.valueOf(0x10001))));
		// BigInteger drops leading zero bytes, so the ciphertext is padded back to 256 hex digits
		// before it goes to outPassword as the page's reply.
		String hex = String.format("%0256x", new BigInteger(1, rsa.doFinal(password.getBytes("UTF-8"))));
		((YiZhangTongRsaEncrypterCallback) shadowOf(page).getJavascriptInterface("myObject")).outPassword(hex);
	}
}
