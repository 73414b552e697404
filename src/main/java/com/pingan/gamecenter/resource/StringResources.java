/*
 * Maps a StringId to a resource id through DrawableResource, then fetches that string from the app
 * context, formatted with any arguments.
 */
package com.pingan.gamecenter.resource;

import com.pingan.gamecenter.GameCenterBootstrap;
import com.pingan.jkframe.resource.DrawableResource;

/**
 * 按名称在运行时取得 {@link StringId} 的字符串资源。
 */
public class StringResources {

	public static String getString(StringId id, Object... args) {
		return GameCenterBootstrap.getAppContext().getString(
				DrawableResource.getResourceId(GameCenterBootstrap.getAppContext(), id), args);
	}

	/**
	 * Same lookup without format arguments.
	 */
	public static String get(StringId id) {
		return getString(id);
	}
}
