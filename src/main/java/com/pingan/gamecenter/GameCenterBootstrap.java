/*
 * Holds the SDK's process-wide state in static fields that start sets and the rest of the SDK
 * reads; the resource lookup classes and the login request factories call these getters. Every
 * getter returns null until start has run, so start must be the first call.
 */
package com.pingan.gamecenter;

import android.content.Context;
import android.content.Intent;

import com.pingan.gamecenter.manager.LoginLogManager;
import com.pingan.gamecenter.util.RsaHelper;
import com.pingan.jkframe.FrameConstants;
import com.pingan.jkframe.api.ApiMeta;
import com.pingan.jkframe.util.CacheDirs;
import com.pingan.jkframe.util.ViewUtil;

/**
 * 游戏中心SDK的入口，由应用的 Application 启动：保存应用上下文与接入参数（应用key、服务器ID、渠道ID），
 * 并初始化接口配置、缓存目录、RSA加密与视图尺寸。
 */
public class GameCenterBootstrap {

	private static Context appContext;
	private static String appKey;
	private static String serverId;
	private static String channelId;

	/**
	 * @param appKey 应用key（请求中的 appkey）
	 * @param serverId 服务器ID（请求中的 serverId）
	 * @param channelId 渠道ID（请求中的 channelId）
	 */
	public static void start(Context context, String appKey, String serverId, String channelId) {
		// Keeps the application context rather than the caller's, so an Activity passed in is not
		// held for the life of the process.
		appContext = context.getApplicationContext();
		GameCenterBootstrap.appKey = appKey;
		GameCenterBootstrap.serverId = serverId;
		GameCenterBootstrap.channelId = channelId;
		ViewUtil.init(appContext);
		CacheDirs.initCacheDir();
		ApiMeta.init(appContext);
		RsaHelper.init(appContext);
		LoginLogManager.setEnabled(true);
	}

	public static Context getAppContext() {
		return appContext;
	}

	public static String getAppKey() {
		return appKey;
	}

	public static String getServerId() {
		return serverId;
	}

	public static String getChannelId() {
		return channelId;
	}

	/**
	 * 关闭所有页面。
	 */
	public static void sendBroadcastAction() {
		// Throws NullPointerException if called before start, because appContext is still null.
		appContext.sendBroadcast(new Intent(FrameConstants.ACTION_FINISH));
	}
}
