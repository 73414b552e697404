/*
 * A web container for the game hall page. Once an activity is ready, it registers a
 * GameHallJsBridge so the page's scripts can reach native code. It builds the page address from
 * the GameHallUrl entry in ApiMeta, adding an optional appName query parameter. A listener set
 * through setOnGameCenterJsListener is kept in a package-visible field.
 */
package com.pingan.gamecenter.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.pingan.jkframe.api.ApiMeta;
import com.pingan.jkframe.json.ResponseGson;
import com.pingan.jkframe.util.StringUtil;

public class GameHallView extends com.pingan.gamecenter.view.WebContainerView {
	GameHallListener listener;
	private String appName;
	com.google.gson.Gson converter = new ResponseGson().getGson();

	public GameHallView(Context context) {
		super(context);
	}

	public GameHallView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GameHallView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onActivityReady(Activity activity) {

		this.addJsInterface(new GameHallJsBridge(this, activity, this));
	}

	public void setOnGameCenterJsListener(GameHallListener listener) {
		this.listener = listener;
	}

	public String getGameHallUrl() {
		// For example, appName "demo" gives the base URL plus "?appName=demo", while a null or
		// empty appName adds nothing.
		String param = StringUtil.isEmpty(appName) ? "" : "?appName=" + appName;
		return ApiMeta.findByName("GameHallUrl").getUrl() + param;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

}
