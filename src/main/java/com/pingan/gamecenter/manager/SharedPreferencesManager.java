/*
 * Enum singleton that stores a fixed set of typed values in one private preferences file. Each key
 * in SharedPreferencesObject declares the single class it holds, and saves and reads check that
 * class exactly. Objects go in as Gson JSON, while Strings are written raw.
 */
package com.pingan.gamecenter.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.pingan.gamecenter.GameCenterBootstrap;
import com.pingan.gamecenter.data.GameUser;
import com.pingan.gamecenter.data.WanLiTongUser;
import com.pingan.jkframe.json.ResponseGson;

public enum SharedPreferencesManager {

	INSTANCE;

	private Gson gson;

	/**
	 * Exact class equality, so a subclass of the declared type is rejected with
	 * IllegalArgumentException.
	 */
	private static void checkClassType(Object obj, Class<?> claxx) {
		Class<? extends Object> objClaxx = obj.getClass();
		String message = "invalid class type, expect:" + claxx + ", infact:"
				+ objClaxx;
		Preconditions.checkArgument(obj.getClass() == claxx, message);
	}

	private SharedPreferencesManager() {
		gson = new ResponseGson().getGson();
	}

	/**
	 * Writing null for a key removes it from the preferences; any extra keys are cleared in the
	 * same commit.
	 */
	public void clear(SharedPreferencesObject key,
			SharedPreferencesObject... others) {
		Editor edit = getSharedPreferences().edit();
		edit.putString(key.name(), null);
		if (others != null) {
			for (SharedPreferencesObject object : others) {
				edit.putString(object.name(), null);
			}
		}
		edit.commit();
	}

	/**
	 * The requested class must equal the key's declared class. A missing key yields a null string,
	 * and Gson returns null for null input.
	 */
	public <T> T getObject(SharedPreferencesObject sharedPreferencesObject,
			Class<T> claxx) {
		String message = "invalid class type, expect:"
				+ sharedPreferencesObject.classOfT + ", infact:" + claxx;
		Preconditions.checkArgument(claxx == sharedPreferencesObject.classOfT, message);
		return gson.fromJson(getString(sharedPreferencesObject), claxx);
	}

	public SharedPreferences getSharedPreferences() {
		return GameCenterBootstrap.getAppContext().getSharedPreferences(
				"pag_sharedpreferences.pref", Context.MODE_PRIVATE);
	}

	public String getString(SharedPreferencesObject key) {
		return getSharedPreferences().getString(key.name(), null);
	}

	/**
	 * A null object is not stored, leaves the old value in place, and returns false. Otherwise the
	 * method returns the result of the synchronous commit.
	 */
	public boolean saveObject(SharedPreferencesObject key, Object obj) {
		boolean res = false;

		if (obj != null) {
			checkClassType(obj, key.classOfT);

			Class<?> claxx = obj.getClass();

			SharedPreferences sharedPreferences = getSharedPreferences();

			Editor editor = sharedPreferences.edit();
			// Strings are stored as they are, not JSON-quoted; LOGLOGIN_ID 42 is stored as 42, not
			// "42".
			if (claxx == String.class) {
				editor.putString(key.name(), obj.toString());
			} else {
				editor.putString(key.name(), gson.toJson(obj));
			}
			res = editor.commit();
		}

		return res;
	}

	/**
	 * Preference keys, each stored under its enum name and tied to the one class it may hold.
	 */
	public enum SharedPreferencesObject {

		GAME_USER(GameUser.class),

		WANLITONG_USER(WanLiTongUser.class),

		USER_TOKEN(String.class),

		LOGLOGIN_ID(String.class);

		Class<?> classOfT;

		SharedPreferencesObject(Class<?> classOfT) {
			this.classOfT = classOfT;
		}

	}

}
