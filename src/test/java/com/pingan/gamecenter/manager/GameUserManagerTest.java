/*
 * Checks that GameUserManager keeps the logged-in user in SharedPreferences and that the
 * preferences wrapper enforces one class per key. A "fresh start" is simulated by nulling the
 * manager's private cached user through reflection, so the next getUser must rebuild it from the
 * stored data. The test user comes from a real login request answered by the server that
 * GameCenterTestRule provides.
 */
package com.pingan.gamecenter.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.pingan.gamecenter.GameCenterTestRule;
import com.pingan.gamecenter.data.GameUser;
import com.pingan.gamecenter.manager.SharedPreferencesManager.SharedPreferencesObject;
import com.pingan.gamecenter.request.GameLoginRequest;
import com.pingan.gamecenter.request.GameLoginResponse;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameUserManagerTest {

	/**
	 * Supplies the server and the run/idle helpers used by these tests.
	 */
	@Rule
	public GameCenterTestRule rule = new GameCenterTestRule();

	/** The user as a fresh start reads it: the in-memory field dropped, so it comes from the preferences. */
	private static GameUser reread() throws Exception {
		forget();
		return GameUserManager.INSTANCE.getUser();
	}

	/**
	 * Clears the private gameUser field of the singleton, so the next access cannot use the
	 * in-memory copy.
	 */
	private static void forget() throws Exception {
		Field field = GameUserManager.class.getDeclaredField("gameUser");
		field.setAccessible(true);
		field.set(GameUserManager.INSTANCE, null);
	}

	@Test
	public void loginKeepsTheUserAndItsIconsAcrossARereadAndLogoutForgetsIt() throws Exception {
		// Logs in with the password only; no captcha and no cookies are needed for a first
		// attempt.
		GameLoginResponse response = GameCenterTestRule.run(
				GameLoginRequest.wanlitong2("13800138000", "abc135", null, null)).get();
		GameUser user = response.getGameUser();
		GameUserManager.INSTANCE.login(user);

		GameUser stored = reread();
		assertTrue(GameUserManager.INSTANCE.isLogin());
		assertEquals(user.getToken(), stored.getToken());
		assertEquals("13800138000", stored.getMobile());
		assertEquals(user.getName(), stored.getName());

		Map<String, String> icons = Collections.singletonMap("big", "http://127.0.0.1/icon.png");
		GameUserManager.INSTANCE.updateUserIconList(icons);
		// updateUserIconList writes the icons through to storage, since they survive the reread.
		assertEquals(icons, reread().getIcons());
		// a fresh start that clears the icons before anything read the user
		forget();
		GameUserManager.INSTANCE.clearUserIcon();
		assertNull(reread().getIcons());
		// Clearing the icons leaves the rest of the stored user, such as the token, in place.
		assertEquals(user.getToken(), GameUserManager.INSTANCE.getUser().getToken());

		// nothing in the SDK sets the LogoutListener, so only the stored user is checked here
		GameUserManager.INSTANCE.logout();
		assertFalse(GameUserManager.INSTANCE.isLogin());
		// Logout removes the stored entry rather than writing an empty user, so the raw string is
		// null.
		assertNull(SharedPreferencesManager.INSTANCE.getString(SharedPreferencesObject.GAME_USER));
		assertNull(reread());
	}

	@Test
	public void preferencesRefuseAClassOtherThanTheKeys() {
		SharedPreferencesManager prefs = SharedPreferencesManager.INSTANCE;
		// The GAME_USER key is bound to GameUser; saving or reading it as String throws
		// IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> prefs.saveObject(SharedPreferencesObject.GAME_USER, "user"));
		assertThrows(IllegalArgumentException.class, () -> prefs.getObject(SharedPreferencesObject.GAME_USER, String.class));
		// The refused save wrote nothing.
		assertNull(prefs.getString(SharedPreferencesObject.GAME_USER));

		// a String is kept as it is, not as JSON, and still reads back through getObject
		assertTrue(prefs.saveObject(SharedPreferencesObject.LOGLOGIN_ID, "1001"));
		assertEquals("1001", prefs.getString(SharedPreferencesObject.LOGLOGIN_ID));
		assertEquals("1001", prefs.getObject(SharedPreferencesObject.LOGLOGIN_ID, String.class));
	}
}
