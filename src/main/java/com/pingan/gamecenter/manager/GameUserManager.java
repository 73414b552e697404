/*
 * Enum singleton holding the logged-in game user, cached in memory and persisted in shared
 * preferences. Login saves the user before uploading the login log, and logout updates the log
 * before removing the user. That order matters because both log calls need isLogin() and the
 * user's token.
 */
package com.pingan.gamecenter.manager;

import com.pingan.gamecenter.data.GameUser;
import com.pingan.gamecenter.manager.SharedPreferencesManager.SharedPreferencesObject;
import com.pingan.gamecenter.tracking.AnalyticsTracker;

import java.util.Map;

public enum GameUserManager {

	INSTANCE;

	private GameUser gameUser;

	private LogoutListener onLogoutListener;

	private void removeUser() {
		this.gameUser = null;
		SharedPreferencesManager.INSTANCE.clear(SharedPreferencesObject.GAME_USER);
	}

	private void saveUser(GameUser gameUser) {
		this.gameUser = gameUser;
		SharedPreferencesManager.INSTANCE.saveObject(SharedPreferencesObject.GAME_USER, gameUser);
	}

	/**
	 * getUser loads the stored user into the field first, so the saveUser call after it persists
	 * that same object.
	 */
	public void clearUserIcon() {
		getUser().clearIconList();
		saveUser(gameUser);
	}

	public GameUser getUser() {
		if (gameUser == null) {
			gameUser = SharedPreferencesManager.INSTANCE.getObject(
					SharedPreferencesObject.GAME_USER, GameUser.class);
		}
		return gameUser;
	}

	/**
	 * Logged in simply means a user is in memory or stored in preferences.
	 */
	public boolean isLogin() {
		return getUser() != null;
	}

	public void login(GameUser loginUser) {
		AnalyticsTracker.trackEvent("");
		// Saved first so uploadLoginLog sees isLogin() true and can read the token.
		saveUser(loginUser);
		LoginLogManager.uploadLoginLog();
	}

	public void logout() {
		AnalyticsTracker.trackEvent("");
		// Must run before removeUser, since it needs the user and token that removeUser clears.
		LoginLogManager.updateLoginLog();
		removeUser();
		if (onLogoutListener != null) {
			onLogoutListener.onLogout();
		}
	}

	/**
	 * Reads the field directly instead of getUser, so it does nothing until the user has been
	 * loaded or logged in during this run.
	 */
	public void updateUserIconList(Map<String, String> iconList) {
		if (gameUser != null) {
			gameUser.setIconList(iconList);
			saveUser(gameUser);
		}
	}

}
