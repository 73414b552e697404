/*
 * A factory for the two login request types. Each method adds the appkey, serverId and channelId
 * stored by GameCenterBootstrap.start, which must have run first, or those values are null.
 */
package com.pingan.gamecenter.request;

import com.pingan.gamecenter.GameCenterBootstrap;

/**
 * 登录请求：万里通（验证码Cookie）与壹账通（验证码ID、RSA加密的密码）两种。
 */
public abstract class GameLoginRequest extends BaseGameCenterRequest {

    private static final long serialVersionUID = 1L;

    public static GameLoginRequest wanlitong2(String user, String password, String validateCode, String cookies) {
	return new GameWanLiTongLogin2Request(user, password, validateCode, cookies,
		GameCenterBootstrap.getAppKey(), GameCenterBootstrap.getServerId(), GameCenterBootstrap.getChannelId());
    }

    /**
     * Expects the password already encrypted; this method does not encrypt it.
     */
    public static GameLoginRequest yizhangtong(String user, String encryptedPassword, String validateCode, String imageId) {
	return new GameYiZhangTongLoginRequest(user, encryptedPassword, validateCode, imageId,
		GameCenterBootstrap.getAppKey(), GameCenterBootstrap.getServerId(), GameCenterBootstrap.getChannelId());
    }
}
