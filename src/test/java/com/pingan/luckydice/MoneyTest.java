/*
 * Drives the money screens end to end under Robolectric: each test opens the hall through AppRule,
 * calls the page's PAG_JS object as the page would, builds the screen the hall started, taps its
 * views by string resource, and checks the texts, toasts, dialogs, the fake server's request log
 * and the javascript callback loaded back into the hall. The helpers open and handBack do by hand
 * what Android does between screens: open takes the next started intent and builds that activity,
 * and handBack delivers a finished screen's result to the hall's onActivityResult. Screens read
 * the logged-in user from GameUserManager.INSTANCE, which login sets directly after a real request
 * to the fake server. ToastUtil's static lastMessage is cleared before each test because static
 * state outlives a test while the looper's clock does not move on.
 */
package com.pingan.luckydice;

import static com.pingan.luckydice.AppRule.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.vending.billing.BillingStandIn;
import com.pingan.gamecenter.GameCenterBootstrap;
import com.pingan.gamecenter.GameCenterTestRule;
import com.pingan.gamecenter.activity.AliPayActivity;
import com.pingan.gamecenter.activity.ExchangeActivity;
import com.pingan.gamecenter.activity.LoginActivity;
import com.pingan.gamecenter.activity.PayActivity;
import com.pingan.gamecenter.activity.RechargeActivity;
import com.pingan.gamecenter.activity.ResultActivity;
import com.pingan.gamecenter.activity.SmsPayActivity;
import com.pingan.gamecenter.activity.SmsPaySendActivity;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.request.GameExchangeInfoRequest;
import com.pingan.gamecenter.request.GameExchangeInfoResponse;
import com.pingan.gamecenter.request.GameLoginRequest;
import com.pingan.gamecenter.request.GameLoginResponse;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResources;
import com.pingan.jkframe.androidpay.AndPayPurchase;
import com.pingan.jkframe.androidpay.PurchaseDatabase;
import com.pingan.jkframe.util.ToastUtil;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The money screens, run from the hall page's PAG_JS calls to the page callback. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

	/**
	 * Each test gets its own rule, which supplies the fake server (app.server), the hall activity
	 * (app.hall) and its web view (app.webView) used throughout.
	 */
	@Rule
	public AppRule app = new AppRule();

	private static String texts(Activity activity) {
		// Reads the whole window from its decor view; the tests then match each view's text
		// followed by a newline, as in "50.00\n".
		return AppRule.texts(activity.getWindow().getDecorView());
	}

	/** The view whose text is text (for a text without a button of its own, its clickable parent). */
	private static View tap(Activity activity, StringId text) {
		// Button extends TextView, so buttons are matched here too; the first view whose text
		// equals the resource string exactly wins, so a label with extra words is never found.
		for (TextView view : views(activity, TextView.class)) {
			if (StringResources.getString(text).contentEquals(view.getText())) {
				// A plain label is taken to sit inside its clickable row, so the row is clicked
				// instead of the label.
				View target = view instanceof Button ? view : (View) view.getParent();
				target.performClick();
				// The clicked view is returned so a caller can inspect it, as the recharge test
				// checks isEnabled.
				return target;
			}
		}
		// The failure lists every text on screen, which shows at once what was there instead.
		throw new AssertionError("no " + text + " in " + texts(activity));
	}

	/** Opens the screen that the activity started last. */
	private static <T extends Activity> T open(Activity activity, Class<T> screen) {
		// Screens are often started only after a server answer, so the looper runs until an intent
		// is queued; peek leaves it queued and getNextStartedActivity then removes it, so one
		// start can be opened only once.
		GameCenterTestRule.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Comparing class names first makes a wrong screen fail with both names, not somewhere
		// inside the build.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// Built with the very intent that was started, so its extras reach the screen; setup runs
		// it through create, start and resume.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The screen finished: Android hands its result to the hall. */
	private void handBack(Activity screen) {
		// Only a finished screen has a result to deliver; a screen still open would be handed back
		// too early.
		assertTrue(screen.isFinishing());
		// Robolectric finds the request code from the intent the hall started for a result, which
		// is the screen's own intent here, and calls the hall's onActivityResult with the screen's
		// result code and data.
		shadowOf(app.hall).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
				shadowOf(screen).getResultIntent());
	}

	/** ToastUtil skips a toast that repeats the last one within a second: the last one outlives a test, the clock does not. */
	@Before
	public void forgetEarlierToasts() throws Exception {
		// The field is private, so it is reached by reflection; renaming it in ToastUtil makes
		// every test here fail with NoSuchFieldException.
		Field lastMessage = ToastUtil.class.getDeclaredField("lastMessage");
		lastMessage.setAccessible(true);
		// The field is static, so the instance argument is null, and the value set is null, so the
		// next toast is never taken for a repeat.
		lastMessage.set(null, null);
	}

	private static GameLoginResponse login(String phone) {
		// The password must match what addAccount gave the account; the tests that log in
		// 13800138000 add no account, so the fake server already knows that one.
		GameLoginResponse response = GameCenterTestRule.run(GameLoginRequest.wanlitong2(phone, "abc135", null, null)).get();
		// Screens read the user from GameUserManager, not from the response, so this line is what
		// makes them see a login.
		GameUserManager.INSTANCE.login(response.getGameUser());
		return response;
	}

	@Test
	public void payAsksForLoginShowsThePayInfoAndPaysWhatPointsAndBalanceCover() throws Exception {
		// As the pay info below shows, 2000 are the points and 30 the balance in yuan; in the
		// exchange test the last value (800) appears as the coin count.
		app.server.addAccount("13900001401", "abc135", 2000, 30, 0);
		app.openHall();
		// Logged out on purpose: the pay screen must then start the login screen before showing
		// anything.
		GameUserManager.INSTANCE.logout();
		app.pagJs().pay("金币礼包", 50, "G1401");
		PayActivity pay = open(app.hall, PayActivity.class);
		// The login screen is never built; the test logs in itself and hands pay the RESULT_OK
		// that login would have sent.
		Intent toLogin = shadowOf(pay).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
		login("13900001401");
		shadowOf(pay).receiveResult(toLogin, Activity.RESULT_OK, null);
		// The pay info loads only after the login result, and the user's name wlt_ plus the phone
		// number shows that it came.
		GameCenterTestRule.idleUntil(() -> texts(pay).contains("wlt_13900001401"));
		String info = texts(pay);
		assertTrue(info, info.contains("金币礼包\n") && info.contains("50.00\n"));
		// 2000 points deduct 20.00 yuan, so 100 points make one yuan.
		assertTrue(info, info.contains("（您有1张优惠券可用）") && info.contains("剩余积分2000，可抵扣20.00元")
				&& info.contains("可用余额30.00元"));

		// coupon 10 and points 20 do not cover 50: refused
		List<CheckBox> boxes = views(pay, CheckBox.class);
		// The default choices add up to 10 + 20 = 30, short of 50, so the pay is refused with the
		// err_sum dialog.
		tap(pay, StringId.pay_sure);
		assertEquals(StringResources.getString(StringId.err_sum),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(pay.isFinishing());

		// After the third check box is ticked the same tap goes through; the boxes list was taken
		// before the first tap.
		boxes.get(2).performClick();
		tap(pay, StringId.pay_sure);
		// Pay finishes itself once paid, and only then is the result screen's intent looked at.
		GameCenterTestRule.idleUntil(pay::isFinishing);
		ResultActivity result = open(pay, ResultActivity.class);
		assertTrue(texts(result), texts(result).contains("支付成功\n您已成功支付50.00元"));
		// Handing pay's RESULT back is what makes the hall load the payFinish callback checked
		// next.
		handBack(pay);
		assertEquals("javascript:if(typeof(PAG_CALLBACK_payFinish)!='undefined'){PAG_CALLBACK_payFinish();};",
				app.lastLoaded());

		// a guessing order paid by Alipay: the answer's order id goes to Alipay, which answers unpaid
		ShadowToast.reset();
		app.pagJs().payGuessing("冠军竞猜", "appkey01", 20, "Q7", "A3");
		PayActivity guessing = open(app.hall, PayActivity.class);
		GameCenterTestRule.idleUntil(() -> texts(guessing).contains("20.00\n"));
		assertTrue(texts(guessing).contains("冠军竞猜\n"));
		// The fourth check box is the one that makes the pay go to Alipay, as the comment above
		// says.
		views(guessing, CheckBox.class).get(3).performClick();
		tap(guessing, StringId.pay_sure);
		GameCenterTestRule.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("用户中途取消", ShadowToast.getTextOfLatestToast());
		assertFalse(guessing.isFinishing());
		// Unpaid, the screen stays open and starts no result screen.
		assertNull(shadowOf(guessing).getNextStartedActivity());
		List<String> log = app.server.requestLog();
		// The order reached the server before Alipay was asked, so the last request logged is
		// /pay.
		assertEquals("/pay", log.get(log.size() - 1));
	}

	@Test
	public void alipayClosesAtOnceForNothingAndCancelledWhenUnpaid() throws Exception {
		app.openHall();
		login("13800138000");
		app.pagJs().alipay(0, "P1500");
		// An amount of 0 has nothing to pay, so the screen finishes during setup without calling
		// Alipay.
		assertTrue(open(app.hall, AliPayActivity.class).isFinishing());

		app.pagJs().alipay(1200, "P1501");
		AliPayActivity alipay;
		// Posting to the main looper locks this queue, so while it is held the Alipay answer
		// cannot arrive and the check inside cannot race with it.
		synchronized (Looper.getMainLooper().getQueue()) { // Alipay answers only once the user is back
			alipay = Robolectric.buildActivity(AliPayActivity.class, shadowOf(app.hall).getNextStartedActivity())
					.setup().pause().stop().restart().start().resume().get();
			assertFalse("back from Alipay, the screen waits for its answer", alipay.isFinishing());
		}
		GameCenterTestRule.idleUntil(alipay::isFinishing);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(alipay).getResultCode());
		// Loading about:blank first means lastLoaded staying about:blank proves the hall loaded no
		// callback for a cancelled pay.
		app.webView.loadUrl("about:blank");
		handBack(alipay);
		assertEquals("about:blank", app.lastLoaded());
	}

	@Test
	public void rechargeShowsTheRateRefusesABadAmountAndSendsTheOrderToAlipay() throws Exception {
		app.openHall();
		login("13800138000");
		app.pagJs().recharge();
		RechargeActivity recharge = open(app.hall, RechargeActivity.class);
		// The rate text is built from the same resource with 10, as the screen is expected to fill
		// it once its info arrives.
		String rate = StringResources.getString(StringId.rate, 10);
		GameCenterTestRule.idleUntil(() -> texts(recharge).contains(rate));
		assertTrue(texts(recharge), texts(recharge).contains(rate));

		EditText amount = views(recharge, EditText.class).get(0);
		for (String bad : new String[] { "", "abc", "0" }) {
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the same toast shows again after a second
			ShadowToast.reset();
			amount.setText(bad);
			View button = tap(recharge, StringId.recharge_by_alipay);
			// An empty amount disables the button, yet performClick calls the listener whatever
			// the enabled state, so the same error toast is still expected for all three inputs.
			assertEquals(bad, !bad.isEmpty(), button.isEnabled());
			assertEquals(StringResources.getString(StringId.err_amount), ShadowToast.getTextOfLatestToast());
		}
		// None of the bad amounts sent an order to the server.
		assertFalse(app.server.requestLog().contains("/recharge"));

		ShadowToast.reset();
		amount.setText("30");
		tap(recharge, StringId.recharge_by_alipay);
		GameCenterTestRule.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("用户中途取消", ShadowToast.getTextOfLatestToast());
		assertTrue(app.server.requestLog().contains("/recharge"));
		assertFalse(recharge.isFinishing());
	}

	@Test
	public void exchangeSendsTheTypedAmountAndShowsTheResult() throws Exception {
		app.server.addAccount("13900001701", "abc135", 1000, 0, 800);
		app.openHall();
		String token = login("13900001701").getGameUser().getToken();
		app.pagJs().exchange("G1701");
		ExchangeActivity exchange = open(app.hall, ExchangeActivity.class);
		// 金豆 is the first text the loaded exchange info shows, so waiting for it waits for the
		// server's answer.
		GameCenterTestRule.idleUntil(() -> texts(exchange).contains("金豆"));
		String info = texts(exchange);
		assertTrue(info, info.contains("金豆\n") && info.contains("800\n") && info.contains("1000\n")
				&& info.contains("wlt_13900001701\n"));
		// 5000 points at 10 per coin are 500 coins, with a fee rate of 0.1
		assertTrue(info, info.contains("手续费：\n50.00\n") && info.contains("合计扣费：\n550.00\n"));

		// Typing updates the sums at once: 100 points at 10 per coin are 10 coins, fee 10 × 0.1 =
		// 1.00, total 11.00.
		views(exchange, EditText.class).get(0).setText("100");
		assertTrue(texts(exchange), texts(exchange).contains("手续费：\n1.00\n")
				&& texts(exchange).contains("合计扣费：\n11.00\n"));
		tap(exchange, StringId.exchange_sure);
		GameCenterTestRule.idleUntil(exchange::isFinishing);
		ResultActivity result = open(exchange, ResultActivity.class);
		assertTrue(texts(result), texts(result).contains("兑换成功\n您已成功兑换100"));
		GameExchangeInfoResponse after = GameCenterTestRule.run(new GameExchangeInfoRequest(token,
				GameCenterBootstrap.getAppKey(), GameCenterBootstrap.getServerId())).get();
		// Asked again from the server: 800 coins less the 100 exchanged leave 700.
		assertEquals(700, after.getGameCoinCount());
		handBack(exchange);
		assertEquals("javascript:if(typeof(PAG_CALLBACK_exchangeFinish)!='undefined'){PAG_CALLBACK_exchangeFinish();};",
				app.lastLoaded());

		// more than the coins left: the server refuses, the failure shows and the page hears nothing
		app.pagJs().exchange();
		ExchangeActivity refused = open(app.hall, ExchangeActivity.class);
		GameCenterTestRule.idleUntil(() -> texts(refused).contains("700\n"));
		tap(refused, StringId.exchange_sure);
		ResultActivity failure = open(refused, ResultActivity.class);
		assertTrue(texts(failure), texts(failure).contains("兑换失败"));
		// The toast joins the server's error code and message.
		assertEquals("4001 可兑换的游戏币不足", ShadowToast.getTextOfLatestToast());
		// On failure the screen does not finish itself, unlike on success, so the test finishes it
		// for handBack's isFinishing check.
		refused.finish();
		app.webView.loadUrl("about:blank");
		handBack(refused);
		assertEquals("about:blank", app.lastLoaded());
	}

	@Test
	public void smsPayFindsTheCarrierSendsTheOrderAndShowsTheSmsToSend() throws Exception {
		app.server.addAccount("13900001801", "abc135", 0, 0, 0);
		app.openHall();
		login("13900001801");
		// Built straight from an intent rather than through the page, to test the screen's own
		// order flow.
		SmsPayActivity smsPay = Robolectric.buildActivity(SmsPayActivity.class,
				new Intent(app.hall, SmsPayActivity.class)).setup().get();
		// Computed in double arithmetic rather than written out, so the expected text has the same
		// digits as a double computation of 2 × (1 − 1/1.25).
		String rate = "扣除话费2元，实际到账" + 2 * (1 - 1 / 1.25) + "元";
		GameCenterTestRule.idleUntil(() -> texts(smsPay).contains(rate));
		assertTrue(texts(smsPay), texts(smsPay).contains("13900001801\n") && texts(smsPay).contains("30元\n"));
		EditText phone = views(smsPay, EditText.class).get(0);
		phone.getText().replace(0, phone.length(), "13012345678"); // typed over the whole number
		assertEquals("13012345678", phone.getText().toString());
		assertFalse(texts(smsPay).contains("5元\n"));
		phone.setText("13900001801");
		// The 10元 option is chosen; it shows later as 10.00 yuan and as #1000 in the SMS, in
		// hundredths of a yuan.
		for (Button button : views(smsPay, Button.class)) {
			if ("10元".contentEquals(button.getText())) {
				button.performClick();
			}
		}

		// a number no carrier has, then one too short
		phone.setText("17012345678");
		// The first pass submits the 170 number and expects right_phone, then sets a seven-digit
		// number, so the second pass expects invalid_phone.
		for (StringId error : new StringId[] { StringId.error_sms_pay_right_phone, StringId.error_sms_pay_invalid_phone }) {
			tap(smsPay, StringId.submit_order);
			assertEquals(StringResources.getString(error),
					shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			phone.setText("1390000");
		}

		phone.setText("13900001801");
		tap(smsPay, StringId.submit_order);
		SmsPaySendActivity send = open(smsPay, SmsPaySendActivity.class);
		String sms = texts(send);
		// The S followed by digits is the order id the server gave, so only its form is matched.
		assertTrue(sms, sms.matches("(?s).*请使用手机号13900001801编辑短信MOBILE#S\\d+#1000发送至10658000，即可支付10.00元。.*"));

		tap(send, StringId.send_sms);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(StringResources.getString(StringId.send_sms_ok),
				confirm.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// Only the positive button opens the SMS app; the intent checked next is the one it
		// started.
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		GameCenterTestRule.idleUntil(() -> true);
		Intent smsApp = shadowOf(send).getNextStartedActivity();
		assertEquals("vnd.android-dir/mms-sms", smsApp.getType());
		assertEquals("10658000", smsApp.getStringExtra("address"));
		assertTrue(smsApp.getStringExtra("sms_body").endsWith("#1000"));

		tap(send, StringId.sms_pay_finished);
		GameCenterTestRule.idleUntil(() -> true);
		assertTrue(send.isFinishing());
		// Finishing the send screen also finishes the SmsPay screen behind it.
		assertTrue(smsPay.isFinishing());

		// the page's own SMS: the phone number, then the SMS as body|address
		app.pagJs().smsPay("13900001801", "MOBILE#S9#500|10658000", 500, 10);
		SmsPaySendActivity fromPage = open(app.hall, SmsPaySendActivity.class);
		assertTrue(texts(fromPage), texts(fromPage).contains("编辑短信MOBILE#S9#500发送至10658000，即可支付5.00元"));
	}

	@Test
	public void googlePlayPurchaseChecksTheOrderAndReportsWhatBillingAnswers() throws Exception {
		// a real device has the Play Store and Play services
		for (String name : new String[] { "com.android.vending", "com.google.android.gms" }) {
			// Both packages are installed into Robolectric's package manager so the app finds the
			// Play Store and Play services as on a real device.
			PackageInfo installed = new PackageInfo();
			installed.packageName = name;
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
		}
		// a purchase left unconsumed last time is uploaded when a web screen opens
		PurchaseDatabase database = PurchaseDatabase.getInstance(RuntimeEnvironment.getApplication());
		database.addPurchase(new AndPayPurchase("inapp", "{\"orderId\":\"GPA.1900\",\"purchaseToken\":\"t1900\"}", ""));
		assertEquals(1, database.getUnconsumedPurchases().size());
		app.openHall();
		// Opening the hall uploads the stored purchase and removes it from the database.
		GameCenterTestRule.idleUntil(() -> database.getUnconsumedPurchases().isEmpty());
		assertTrue(database.getUnconsumedPurchases().isEmpty());
		assertTrue(app.server.requestLog().contains("/andpay/uploadReceipts"));

		// The page hears purchaseComplete with an empty order and code 3001 for every failed
		// purchase below.
		String failed = "javascript:if(typeof(PAG_CALLBACK_purchaseComplete)!='undefined'){PAG_CALLBACK_purchaseComplete('','3001');};";
		// An empty order id is refused at once, before any request to the server.
		app.pagJs().launchPay("", "body", "sku.coins");
		assertEquals(failed, app.lastLoaded());
		assertFalse(app.server.requestLog().contains("/andpay/checkOrder"));

		app.webView.loadUrl("about:blank");
		// With an order id the server's checkOrder is asked, then billing answers user cancelled,
		// so the same 3001 comes back and no toast shows.
		app.pagJs().launchPay("F1901", "body", "sku.coins");
		GameCenterTestRule.idleUntil(() -> app.lastLoaded().contains("purchaseComplete"));
		assertEquals(failed, app.lastLoaded());
		assertTrue(app.server.requestLog().contains("/andpay/checkOrder"));
		assertNull(ShadowToast.getTextOfLatestToast());

		// The flag is static, so finally resets it; otherwise later tests would buy as paid.
		BillingStandIn.setTestPurchasesPaid(true);
		try {
			app.pagJs().launchPay("F1902", "body", "sku.coins");
			GameCenterTestRule.idleUntil(() -> app.lastLoaded().contains("'0000'"));
		} finally {
			BillingStandIn.setTestPurchasesPaid(false);
		}
		assertEquals("javascript:if(typeof(PAG_CALLBACK_purchaseComplete)!='undefined'){PAG_CALLBACK_purchaseComplete('F1902','0000');};",
				app.lastLoaded());
		List<String> log = app.server.requestLog();
		// A paid purchase is checked, completed and then its receipt uploaded, in this order.
		assertEquals(List.of("/andpay/checkOrder", "/andpay/complete", "/andpay/uploadReceipts"),
				log.subList(log.size() - 3, log.size()));
		GameCenterTestRule.idleUntil(() -> database.getUnconsumedPurchases().isEmpty());
		assertTrue(database.getUnconsumedPurchases().isEmpty());
		// After upload the purchase is gone from both the unconsumed and the consumed lists.
		assertTrue(database.getConsumedPurchases().isEmpty());
	}
}
