/*
 * Parsed from both login and registration replies; gameUser is null when the reply lacks it.
 */
package com.pingan.gamecenter.request;

import com.pingan.gamecenter.data.GameUser;
import com.pingan.jkframe.request.Response;

/**
 * 登录或注册成功的用户。
 */
public class GameLoginResponse extends Response {

    private static final long serialVersionUID = 1L;

    private GameUser gameUser;

    public GameUser getGameUser() {
	return gameUser;
    }
}
