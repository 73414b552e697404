package com.pingan.gamecenter.login;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.pingan.gamecenter.login.LoginService.Type;

import java.util.Map;

/**
 * Enum singleton registry that builds one service per login type when first used. It hands that
 * service back cast to whatever subtype the caller asks for.
 */
public enum LoginServiceManager {

	INSTANCE;

	private final Map<Type, LoginService> LOGIN_SERVCIES = Maps.newHashMap();

	LoginServiceManager() {
		LOGIN_SERVCIES.put(Type.WAN_LI_TONG, new WanLiTongLoginService());
		LOGIN_SERVCIES.put(Type.YI_ZHANG_TONG, new YiZhangTongLoginService());
	}

	/**
	 * The cast is unchecked: asking for the wrong subtype fails with ClassCastException where the
	 * caller assigns the result. An unregistered type or null fails the precondition with
	 * IllegalArgumentException.
	 */
	@SuppressWarnings("unchecked")
	public <T extends LoginService> T getLoginServcie(LoginService.Type type) {
		Preconditions.checkArgument(LOGIN_SERVCIES.containsKey(type), "service not registered:" + type);
		return (T) LOGIN_SERVCIES.get(type);
	}

}
