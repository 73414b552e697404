/*
 * Runs each GameCenter request end to end against the rule's server and checks the parsed
 * responses and error codes. The flows covered are login with and without captcha, registration,
 * payment, exchange, recharge, SMS pay, file upload and the login log. Accounts are added on the
 * server with fresh phone numbers, and tokens come from the login helper. GameCenterTestRule.run
 * executes a request and returns a result that exposes either get() or errorCode(), and idleUntil
 * waits for work that finishes off the calling thread.
 */
package com.pingan.gamecenter.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.pingan.gamecenter.GameCenterTestRule;
import com.pingan.gamecenter.data.GameUser;
import com.pingan.gamecenter.login.LoginCallback;
import com.pingan.gamecenter.login.LoginService;
import com.pingan.gamecenter.login.LoginServiceManager;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.manager.SharedPreferencesManager;
import com.pingan.gamecenter.manager.SharedPreferencesManager.SharedPreferencesObject;
import com.pingan.gamecenter.request.wanlitong.ValidateImageResponse;
import com.pingan.gamecenter.request.wanlitong.WanLiTongCheckUserRequest;
import com.pingan.gamecenter.request.wanlitong.WanLiTongCheckUserResponse;
import com.pingan.gamecenter.request.wanlitong.WanLiTongRegistrationSmsRequest;
import com.pingan.gamecenter.request.wanlitong.WanLiTongRegistrationSmsResponse;
import com.pingan.gamecenter.util.RsaHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameCenterRequestsTest {

	/**
	 * Shared counter, so that every newPhone call in a run gives a different number and accounts
	 * never clash.
	 */
	private static final AtomicInteger phones = new AtomicInteger(100);

	@Rule
	public GameCenterTestRule rule = new GameCenterTestRule();

	private String newPhone() {
		// The first call gives "1390000" + "0101" = "13900000101"; %04d keeps the number at 11
		// digits up to counter value 9999.
		return "1390000" + String.format("%04d", phones.incrementAndGet());
	}

	/**
	 * Only returns the user from the login response; it does not call GameUserManager.login, so
	 * nothing is stored.
	 */
	private GameUser login(String phone, String password) {
		GameLoginResponse response = GameCenterTestRule.run(
				GameLoginRequest.wanlitong2(phone, password, null, null)).get();
		return response.getGameUser();
	}

	@Test
	public void wanLiTongLoginAsksForTheCaptchaAfterAFailure() {
		String phone = newPhone();
		rule.server.addAccount(phone, "abc135", 0, 0, 0);
		// A wrong password gives 2001. The retry with the right password but no captcha then gives
		// 1111, so one failure is enough to require a captcha.
		assertEquals("2001", GameCenterTestRule.run(GameLoginRequest.wanlitong2(phone, "wrong1", null, null)).errorCode());
		assertEquals("1111", GameCenterTestRule.run(GameLoginRequest.wanlitong2(phone, "abc135", null, null)).errorCode());

		ValidateImageResponse image = GameCenterTestRule.run(new GameValidateImageRequest()).get();
		String cookies = image.getResponseCookies();
		// The id is the text between "captcha=" and the first ';', so "captcha=abc; Path=/" gives
		// "abc"; the cookie string must contain a ';'.
		String id = cookies.substring("captcha=".length(), cookies.indexOf(';'));
		// Only the first byte of the raw image body is checked.
		assertEquals((byte) 0x89, image.getBytes()[0]);
		// The retry sends the code the server holds for this id, together with the cookies from
		// the image response.
		GameLoginResponse ok = GameCenterTestRule.run(GameLoginRequest.wanlitong2(phone, "abc135",
				rule.server.captchaCode(id), cookies)).get();
		assertEquals(phone, ok.getGameUser().getMobile());
		assertNotNull(ok.getGameUser().getToken());
	}

	@Test
	public void yiZhangTongLoginWithTheCaptchaOfItsJson() {
		// A one-element array lets the anonymous callback write a result, since it can only
		// capture effectively final locals.
		final String[] loaded = new String[1];
		LoginServiceManager.INSTANCE.getLoginServcie(LoginService.Type.YI_ZHANG_TONG).requestValidateImage(
				new LoginCallback() {
					@Override
					public void onFailure(LoginService.Type type) {
						loaded[0] = "failed";
					}

					@Override
					public void onImageLoaded(LoginService.Type type, Bitmap bitmap, long requestTime,
							String cookies, String imageId) {
						// Any outcome stores a non-null value so that the wait below ends; only
						// the image-id case lets the login further down succeed.
						loaded[0] = bitmap != null ? imageId : "no bitmap";
					}
				});
		GameCenterTestRule.idleUntil(() -> loaded[0] != null);
		String id = loaded[0];
		// new char[256] is all '\0', so replacing it gives 256 'a' characters, which are passed as
		// the password argument.
		String hex = new String(new char[256]).replace('\0', 'a');
		GameLoginResponse ok = GameCenterTestRule.run(GameLoginRequest.yizhangtong("13800138000", hex,
				rule.server.captchaCode(id), id)).get();
		assertEquals("13800138000", ok.getGameUser().getMobile());
		// A wrong captcha code for the same id is rejected with 1111.
		assertEquals("1111", GameCenterTestRule.run(GameLoginRequest.yizhangtong("13800138000", hex, "0000", id)).errorCode());
	}

	@Test
	public void registrationChecksTheUserSendsTheSmsAndRegisters() {
		String phone = newPhone();
		// A number already on the server reads as registered, and a new one does not.
		WanLiTongCheckUserResponse known = GameCenterTestRule.run(WanLiTongCheckUserRequest.phoneNumber("13800138000")).get();
		assertTrue(known.isRegisted());
		WanLiTongCheckUserResponse fresh = GameCenterTestRule.run(WanLiTongCheckUserRequest.phoneNumber(phone)).get();
		assertFalse(fresh.isRegisted());
		WanLiTongRegistrationSmsResponse sms = GameCenterTestRule.run(new WanLiTongRegistrationSmsRequest(phone)).get();
		assertTrue(sms.isSend());

		// The password is encrypted with RsaHelper before it is sent, and a wrong SMS code gives
		// 2003.
		assertEquals("2003", GameCenterTestRule.run(new GameRegistrationRequest(phone, RsaHelper.encrypt("pass1357"),
				"000000x", "appkey01", "server01", "channel01")).errorCode());
		GameLoginResponse registered = GameCenterTestRule.run(new GameRegistrationRequest(phone,
				RsaHelper.encrypt("pass1357"), rule.server.smsCode(phone), "appkey01", "server01", "channel01")).get();
		assertEquals(phone, registered.getGameUser().getMobile());
		// the password the app encrypted is the one the stand-in now checks
		assertEquals(phone, login(phone, "pass1357").getMobile());
	}

	@Test
	public void payInfoAndPay() {
		String phone = newPhone();
		// The account's amounts set up the balances that the pay info below reports.
		rule.server.addAccount(phone, "abc135", 3000, 20.0, 0);
		String token = login(phone, "abc135").getToken();
		GamePayInfoResponse info = GameCenterTestRule.run(new GamePayInfoRequest(token, "appkey01", 50L)).get();
		// For an amount of 50, the server reports 30 in points and 20 available.
		assertEquals(50.0, info.getTdAmount(), 0);
		assertEquals(30.0, info.getPointAmount(), 0);
		assertEquals(20.0, info.getAvailAmount(), 0);
		assertEquals(10L, info.getCouponList().get(0).getId());

		GamePayRequest tooLittle = new GamePayRequest(token, "appkey01", "server01", 50.0, 50L);
		tooLittle.setPointFlag(1);
		// Points alone cover 30 of the 50, so the pay is refused with 3001.
		assertEquals("3001", GameCenterTestRule.run(tooLittle).errorCode());
		GamePayRequest covered = new GamePayRequest(token, "appkey01", "server01", 50.0, 50L);
		covered.setPointFlag(1);
		// With the balance flag as well, 30 + 20 = 50 covers the whole amount, so the pay
		// completes without an order id.
		covered.setBalanceFlag(1);
		GamePayResponse paid = GameCenterTestRule.run(covered).get();
		assertEquals(50.0, paid.getAmount(), 0);
		assertEquals(null, paid.getOrderId());

		GamePayRequest alipay = new GamePayRequest(token, "appkey01", "server01", 50.0, 50L);
		alipay.setAlipayFlag(1);
		// The alipay route instead returns an order id with payAmount 5000, which is 50.0 × 100.
		GamePayResponse order = GameCenterTestRule.run(alipay).get();
		assertNotNull(order.getOrderId());
		assertEquals(5000, order.getPayAmount());
		// An unknown token is answered with 101.
		assertEquals("101", GameCenterTestRule.run(new GamePayInfoRequest("expired", "appkey01", 50L)).errorCode());
	}

	@Test
	public void exchangeRechargeAndSmsPay() {
		String phone = newPhone();
		rule.server.addAccount(phone, "abc135", 0, 0, 100);
		String token = login(phone, "abc135").getToken();
		GameExchangeInfoResponse info = GameCenterTestRule.run(new GameExchangeInfoRequest(token, "appkey01", "server01")).get();
		assertEquals(100, info.getGameCoinCount());
		assertEquals(10.0, info.getExchangeRate().tDChangeWLTRate, 0);
		// Exchanging 40 of the 100 coins leaves 60.
		GameExchangeInfoResponse after = GameCenterTestRule.run(new GameExchangeRequest(token, "appkey01", "server01", 40L)).get();
		assertEquals(60, after.getGameCoinCount());
		// 61 is more than the 60 left, so the server refuses it with 4001.
		assertEquals("4001", GameCenterTestRule.run(new GameExchangeRequest(token, "appkey01", "server01", 61L)).errorCode());

		GameExchangeRateResponse rate = GameCenterTestRule.run(new GameExchangeRateRequest()).get();
		assertEquals(10, rate.getRnbChangeTDRate());
		GameRechargeInpouringResponse recharge = GameCenterTestRule.run(new GameRechargeInpouringRequest(token, 1200L)).get();
		// The recharge order id begins with "P".
		assertTrue(recharge.getOrderId().startsWith("P"));

		GameSmsPayExchangeRateResponse smsRate = GameCenterTestRule.run(new GameSmsPayExchangeRateRequest()).get();
		assertEquals(1.25, smsRate.getRNBChangeTelSMSRate(), 0);
		GameSmsPayResponse sms = GameCenterTestRule.run(new GameSmsPayRequest("SMS_MOBILE", phone, 500L, token)).get();
		// The '|' is escaped so that it matches literally, and the SMS text is the assertion
		// message so a failure shows it.
		assertTrue(sms.getSms(), sms.getSms().matches("MOBILE#S\\d+#500\\|10658000"));
	}

	@Test
	public void uploadSendsTheFileAndAnswersTheIcons() throws Exception {
		String token = login("13800138000", "abc135").getToken();
		File file = File.createTempFile("icon", ".png");
		// Eight bytes including 0x00 and 0xff, so any change to binary content on the way up would
		// show.
		byte[] bytes = { (byte) 0x89, 'P', 'N', 'G', 0, 1, 2, (byte) 0xff };
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(bytes);
		}
		GameFileUploadResponse response = GameCenterTestRule.run(new GameFileUploadRequest(token, file.getPath())).get();
		String url = response.getIconList().get("big");
		// Fetches the returned "big" URL and compares its bytes, so the server must serve the
		// exact bytes that were uploaded.
		try (java.io.InputStream in = new java.net.URL(url).openStream()) {
			assertArrayEquals(bytes, in.readAllBytes());
		}
	}

	@Test
	public void loginAndLogoutWriteTheLoginLog() {
		GameUser user = login("13800138000", "abc135");
		// Storing the user through GameUserManager.login is what sends the login log; the id comes
		// back off the test thread, so the test waits for it.
		GameUserManager.INSTANCE.login(user);
		GameCenterTestRule.idleUntil(() -> SharedPreferencesManager.INSTANCE.getString(SharedPreferencesObject.LOGLOGIN_ID) != null);
		String id = SharedPreferencesManager.INSTANCE.getString(SharedPreferencesObject.LOGLOGIN_ID);
		assertTrue(rule.server.requestLog().contains("/loginLog"));
		GameUserManager.INSTANCE.logout();
		// Logout sends the update call off the test thread, so the test waits until the server has
		// logged it.
		GameCenterTestRule.idleUntil(() -> rule.server.requestLog().contains("/loginLog/update"));
		assertTrue(rule.server.requestLog().contains("/loginLog/update"));
		assertNotNull(id);
	}
}
