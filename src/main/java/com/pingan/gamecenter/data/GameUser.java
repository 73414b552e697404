/*
 * The session user built from a login or registration response. The token, name, mobile and
 * parterUserName fields have only getters, while the icon map can be replaced or cleared after
 * creation.
 */
package com.pingan.gamecenter.data;

import java.io.Serializable;
import java.util.Map;

/**
 * 登录后的游戏中心用户：会话token、用户名、手机号、万里通用户名与头像列表。
 */
public class GameUser implements Serializable {

	private static final long serialVersionUID = 1L;

	private String token;
	private String name;
	private String mobile;
	private String parterUserName;
	private Map<String, String> iconList;

	/**
	 * A user that only carries an icon list, handed back to the page after an upload.
	 */
	public static GameUser fakeUser(Map<String, String> iconList) {
		// Every other field is left null, so getToken and getName return null on such a user.
		GameUser user = new GameUser();
		user.iconList = iconList;
		return user;
	}

	public String getToken() {
		return token;
	}

	public String getName() {
		return name;
	}

	public String getMobile() {
		return mobile;
	}

	public String getParterUserName() {
		return parterUserName;
	}

	public Map<String, String> getIcons() {
		return iconList;
	}

	public void setIconList(Map<String, String> iconList) {
		this.iconList = iconList;
	}

	public void clearIconList() {
		this.iconList = null;
	}
}
