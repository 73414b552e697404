/*
 * Opens each game-center screen under Robolectric the way the app does. A screen's static start
 * method is called on a plain host activity, the intent it sends is captured, and that intent
 * builds the real activity with its layout before the main looper is idled. assertScreen then
 * checks that the activity is still open, that it has a TitleBar whose texts contain the expected
 * title followed by a line break, and that it contains the expected main view class. Screens that
 * load data are opened after a real login against the test server and wait for their expected
 * text; web screens are checked by the URL their WebView loaded last.
 */
package com.pingan.gamecenter.activity;

import static com.pingan.luckydice.AppRule.find;
import static com.pingan.luckydice.AppRule.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.pingan.gamecenter.GameCenterTestRule;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.request.GameLoginRequest;
import com.pingan.gamecenter.request.GameLoginResponse;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResources;
import com.pingan.gamecenter.twitter.TwitterLoginActivity;
import com.pingan.gamecenter.view.BitmapImageView;
import com.pingan.gamecenter.view.ExchangeInfoView;
import com.pingan.gamecenter.view.JsWebView;
import com.pingan.gamecenter.view.LoginFormView;
import com.pingan.gamecenter.view.OrderPayView;
import com.pingan.gamecenter.view.RechargeView;
import com.pingan.gamecenter.view.RegisterView;
import com.pingan.gamecenter.view.ResultView;
import com.pingan.gamecenter.view.SmsPaySendView;
import com.pingan.gamecenter.view.SmsPayView;
import com.pingan.gamecenter.view.TermsView;
import com.pingan.gamecenter.view.UrlWebView;
import com.pingan.jkframe.api.ApiMeta;
import com.pingan.jkframe.titlebar.TitleBar;

import java.util.function.Consumer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Each screen opens with its real views: its title bar and title, its main view, and the data it loads. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Rule
	public GameCenterTestRule rule = new GameCenterTestRule();

	/**
	 * A bare activity used only as the context whose started intents are captured; JUnit builds it
	 * again for each test.
	 */
	private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

	/** The intent a screen's own start method sends from the host. */
	private Intent started(Consumer<Activity> start) {
		// getNextStartedActivity removes the intent it returns, so each call yields the intent
		// this start produced, or null when nothing was started.
		start.accept(host);
		return shadowOf(host).getNextStartedActivity();
	}

	private static Activity open(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// Runs what the activity posted to the main looper during setup before any assertion looks
		// at its views.
		ShadowLooper.idleMainLooper();
		return activity;
	}

	private static View root(Activity activity) {
		return activity.getWindow().getDecorView();
	}

	private static void assertScreen(Activity activity, String title, Class<? extends View> main) {
		String name = activity.getClass().getSimpleName();
		// A screen that has finished itself during setup counts as a failure.
		assertFalse(name, activity.isFinishing());
		TitleBar titleBar = find(root(activity), TitleBar.class);
		assertNotNull(name + " title bar", titleBar);
		// The title must be followed by a line break in texts' output, so a longer text that
		// merely begins with the title does not pass.
		assertTrue(name + " title: " + texts(titleBar), texts(titleBar).contains(title + "\n"));
		assertNotNull(name + " main view", find(root(activity), main));
	}

	private static void login() {
		// Logs in with a real request against the test server and stores the returned user, so
		// screens that need a user find one.
		GameLoginResponse response = GameCenterTestRule.run(
				GameLoginRequest.wanlitong2("13800138000", "abc135", null, null)).get();
		GameUserManager.INSTANCE.login(response.getGameUser());
	}

	@Test
	public void formScreensOpenWithTheirTitleAndView() throws Exception {
		// Each row holds the intent to open, the StringId of the expected title and the expected
		// main view class.
		Object[][] screens = {
				{ started(LoginActivity::startLogin), StringId.login, LoginFormView.class },
				{ new Intent(host, RegistrationActivity.class), StringId.registration, RegisterView.class },
				{ started(RegistrationRuleActivity::startRegistrationRule), StringId.wanlitong_registration_rule, TermsView.class },
				{ started(a -> ResultActivity.startResult(a, StringResources.getString(StringId.exchange), "ok", "done", true)),
						StringId.exchange, ResultView.class },
				{ started(a -> SmsPaySendActivity.startSmsSend(a, "13800138000", "MOBILE#S1001#500", 500, 1.25)),
						StringId.pay_mode_sms_title, SmsPaySendView.class } };
		for (Object[] screen : screens) {
			@SuppressWarnings("unchecked")
			Class<? extends View> main = (Class<? extends View>) screen[2];
			assertScreen(open((Intent) screen[0]), StringResources.getString((StringId) screen[1]), main);
		}
	}

	@Test
	public void aScreenThatNeedsAUserOpensLoginWithoutOne() throws Exception {
		// With no user logged in, the exchange screen's next started activity must be
		// LoginActivity.
		GameUserManager.INSTANCE.logout();
		Activity exchange = open(started(ExchangeActivity::startExchange));
		assertEquals(LoginActivity.class.getName(), shadowOf(exchange).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void moneyScreensShowWhatTheServerAnswers() throws Exception {
		login();
		// Each row adds a fourth entry: text that must appear once the server's answer is shown.
		// The SMS row expects the money text of 2 * (1 - 1 / 1.25), which is 2 * 0.2, about 0.4,
		// and the recharge row expects the rate text for 10.
		Object[][] screens = {
				{ started(a -> PayActivity.startPayment(a, 50, "G1001", "道具")), StringId.pay, OrderPayView.class,
						"wlt_13800138000" },
				{ started(ExchangeActivity::startExchange), StringId.exchange, ExchangeInfoView.class, "金豆" },
				{ started(RechargeActivity::startRecharge), StringId.recharge_center, RechargeView.class,
						StringResources.getString(StringId.rate, 10) },
				{ new Intent(host, SmsPayActivity.class).putExtra("amount", "5"), StringId.pay_mode_sms_title,
						SmsPayView.class, StringResources.getString(StringId.money, 2 * (1 - 1 / 1.25)) } };
		for (Object[] screen : screens) {
			@SuppressWarnings("unchecked")
			Class<? extends View> main = (Class<? extends View>) screen[2];
			Activity activity = open((Intent) screen[0]);
			assertScreen(activity, StringResources.getString((StringId) screen[1]), main);
			// Waits up to 10 seconds for the loaded text; the assertion that follows repeats the
			// check so that a failure reports all of the screen's texts.
			GameCenterTestRule.idleUntil(() -> texts(root(activity)).contains((String) screen[3]));
			assertTrue(activity.getClass().getSimpleName() + ": " + texts(root(activity)),
					texts(root(activity)).contains((String) screen[3]));
		}
	}

	@Test
	public void aliPayAndPhotoScreensHandOnToAlipayAndTheGallery() throws Exception {
		login();
		// With an amount of 0 the AliPay screen is already finishing after setup. With 1200 it
		// finishes later with RESULT_CANCELED, which the test waits for.
		assertTrue(open(started(a -> AliPayActivity.startPayment(a, 0, "P1"))).isFinishing());
		Activity alipay = open(started(a -> AliPayActivity.startPayment(a, 1200, "P1002")));
		GameCenterTestRule.idleUntil(alipay::isFinishing);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(alipay).getResultCode());

		// The photo screen shows its image view and hands off to the gallery with an ACTION_PICK
		// intent.
		Activity photo = open(started(PhotoPreviewActivity::startPickPhoto));
		assertNotNull(find(root(photo), BitmapImageView.class));
		assertEquals(Intent.ACTION_PICK, shadowOf(photo).getNextStartedActivity().getAction());
	}

	/** The web view of a web screen's page container (it has no title bar). */
	private static WebView webView(Activity activity, Class<? extends View> container) {
		// The container is searched first, so the WebView found belongs to the page and not to
		// some other view on the screen.
		assertFalse(activity.isFinishing());
		return find(find(root(activity), container), WebView.class);
	}

	@Test
	public void webScreensLoadTheirPage() throws Exception {
		WebView registration = webView(open(new Intent(host, RegistrationWebActivity.class)), UrlWebView.class);
		// The registration page must load the URL named GameRegistrationWebUrl.
		assertEquals(ApiMeta.findByName("GameRegistrationWebUrl").getUrl(), shadowOf(registration).getLastLoadedUrl());

		WebView game = webView(open(started(a -> GameWebActivity.startGame(a, "http://127.0.0.1:17123/game.html"))),
				JsWebView.class);
		assertEquals("http://127.0.0.1:17123/game.html", shadowOf(game).getLastLoadedUrl());
		// The game page must have a JavaScript interface registered under the name PAG_JS.
		assertNotNull(shadowOf(game).getJavascriptInterface("PAG_JS"));

		WebView twitter = webView(open(new Intent(host, TwitterLoginActivity.class).putExtra("url",
				"http://127.0.0.1:17123/trd")), JsWebView.class);
		// The Twitter screen has loaded no URL right after setup. The test waits for one and
		// expects the local server's authenticate page with an oauth_token parameter.
		GameCenterTestRule.idleUntil(() -> shadowOf(twitter).getLastLoadedUrl() != null);
		assertTrue(shadowOf(twitter).getLastLoadedUrl(), shadowOf(twitter).getLastLoadedUrl()
				.startsWith("http://127.0.0.1:17123/oauth/authenticate?oauth_token="));
	}
}
