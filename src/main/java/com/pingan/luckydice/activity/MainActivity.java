/*
 * Runs the game-hall web screen. setupContent inflates the layout, wires up the navigation
 * buttons, the keyboard listener and the hall view's JavaScript and page callbacks, and builds the
 * foot bar from config JSON. That JSON comes from the launcher's intent or, when the intent has
 * none, from a GET of the FootBarConfig URL. The hall page is loaded at the same time with the
 * channel and version parameters appended, so the page and the config arrive independently.
 * Foot-bar state such as currentIndex, footBarPage and hideBars sits in package-private fields
 * that the helper listener classes, which are given this activity, read directly. The
 * GameHallListener callbacks turn page requests into a share sheet, logins and game screens.
 */
package com.pingan.luckydice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.pingan.gamecenter.GameCenterBootstrap;
import com.pingan.gamecenter.activity.BaseWebActivity;
import com.pingan.gamecenter.activity.GameWebActivity;
import com.pingan.gamecenter.data.DeviceInfo;
import com.pingan.gamecenter.data.GameUser;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.util.DeviceInfoUtil;
import com.pingan.gamecenter.view.GameHallListener;
import com.pingan.gamecenter.view.GameHallView;
import com.pingan.gamecenter.view.Panel;
import com.pingan.jkframe.api.ApiMeta;
import com.pingan.jkframe.util.StringUtil;
import com.pingan.luckydice.R;
import com.pingan.luckydice.json.FootBarParser;
import com.pingan.luckydice.json.bean.FootBarInfo;
import com.pingan.luckydice.util.FootBarPanel;

import java.net.URL;
import java.util.List;

/**
 * The game hall: its page, the foot bar built from the config, and the navigation panel that
 * replaces the foot bar on pages that ask for it.
 */
public class MainActivity extends BaseWebActivity implements GameHallListener {

	/** A page URL with this shows the panel instead of the foot bar. */
	final String showFootBarParam = "showFootBar=0";
	/** The URL parameter whose value is the page's key for the foot-bar highlight. */
	final String footBarKeyParam = "footBarKey";

	GameHallView gameHallView;
	Panel panel;
	LinearLayout footBar;
	FootBarPanel footBarPanel;
	List<FootBarInfo> footBarList;
	/**
	 * Index of the highlighted item, both in footBarList and among footBar's children; showFootBar
	 * resets it to 0.
	 */
	int currentIndex;
	/**
	 * The hall's own URL as read from gameHallView; it is the first page loaded and the base
	 * against which relative item URLs are resolved.
	 */
	String defaultUrl;
	/**
	 * Query string appended to the hall URL; for example, channel c1 and version 2.0 give
	 * channelId=c1&version=2.0.
	 */
	String commonParams;
	String currentUrl;
	String homeUrl;
	int historyDepth;
	/**
	 * MainKeyboardStateListener reads this to choose between the foot bar and the panel when the
	 * keyboard closes.
	 */
	boolean footBarPage;
	/**
	 * True when the config's show flag is "0"; neither bar is then shown again after the keyboard
	 * closes.
	 */
	boolean hideBars;
	boolean exitPending;

	@Override
	protected void setupContent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main);
		footBarPanel = findViewById(R.id.footBarPanel);
		gameHallView = findViewById(R.id.gameHallView);
		panel = findViewById(R.id.panel);
		footBar = findViewById(R.id.footBar);
		setGameView(gameHallView);

		// One listener instance is shared by all four navigation buttons.
		NavClickListener navClickListener = new NavClickListener(this);
		for (int id : new int[] { R.id.homeBtn, R.id.reloadBtn, R.id.backBtn, R.id.forwardBtn }) {
			findViewById(id).setOnClickListener(navClickListener);
		}
		// The root layout reports the keyboard opening and closing through its size changes; this
		// listener toggles the bars in response.
		footBarPanel.setKeyboardStateListener(new MainKeyboardStateListener(this));
		gameHallView.setOnGameCenterJsListener(this);
		gameHallView.setAppName(getString(R.string.jkframe_app_name));
		gameHallView.setWebViewClient(new MainWebViewClient(this));
		// defaultUrl is read only after the view has been configured, and homeUrl starts out equal
		// to it.
		defaultUrl = gameHallView.getGameHallUrl();
		commonParams = "channelId=" + GameCenterBootstrap.getChannelId() + "&version="
				+ DeviceInfoUtil.getAppVersion(this);
		homeUrl = defaultUrl;

		// When a config arrives in the intent, no request is made. Otherwise the FootBarConfig URL
		// is fetched again, and a failed fetch replaces this screen with ReloadActivity.
		String listJson = getIntent().getStringExtra("listJson");
		if (listJson != null) {
			showFootBar(listJson);
		} else {
			Volley.newRequestQueue(this).add(new ConfigRequest(this, Request.Method.GET,
					ApiMeta.findByName("FootBarConfig").getUrl(), new ConfigListener(), new ConfigListener()));
		}
		gameHallView.loadUrl(appendQueryParams(defaultUrl, commonParams));
	}

	/**
	 * Answers the ConfigRequest made when the screen was opened without a config.
	 */
	class ConfigListener implements Response.Listener<String>, Response.ErrorListener {

		@Override
		public void onResponse(String response) {
			showFootBar(response);
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			// finish() closes this screen, so Back from the reload screen does not return to a
			// hall that has no foot bar.
			startActivity(new Intent(MainActivity.this, ReloadActivity.class));
			finish();
		}
	}

	/**
	 * One item per config entry; the first one is the hall's and starts highlighted. A show flag
	 * of "0" hides both bars.
	 */
	void showFootBar(String listJson) {
		// The list order fixes each item's index: FootBarClickListener receives that index, and it
		// equals the item's child index in footBar.
		footBarList = FootBarParser.parseFootBarInfo(listJson);
		hideBars = "0".equals(FootBarParser.showFlag);
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < footBarList.size(); i++) {
			// The item is inflated against footBar without being attached (false), so it takes the
			// bar's layout params; addView then attaches it once.
			TextView item = (TextView) inflater.inflate(R.layout.foot_bar_item, footBar, false);
			item.setText(footBarList.get(i).getName());
			item.setOnClickListener(new FootBarClickListener(this, i));
			footBar.addView(item);
		}
		// An empty list selects nothing, because footBar would have no child at index 0.
		currentIndex = 0;
		if (!footBarList.isEmpty()) {
			selectFootBarItem(0);
		}
		footBar.setVisibility(hideBars ? View.GONE : View.VISIBLE);
	}

	void selectFootBarItem(int position) {
		// position must be a child index of footBar, from 0 to footBarList.size() - 1; for any
		// other value getChildAt returns null.
		footBar.getChildAt(position).setSelected(true);
	}

	void deselectFootBarItem(int position) {
		footBar.getChildAt(position).setSelected(false);
	}

	/**
	 * A relative item URL is taken from the hall page's address.
	 */
	String resolveRedirectUrl(String url) {
		try {
			return new URL(new URL(defaultUrl), url).toString();
		} catch (java.net.MalformedURLException e) {
			return url;
		}
	}

	String appendQueryParams(String url, String params) {
		// When StringUtil.isEmpty reports params as empty, the URL is returned as it is. Otherwise
		// the params start a query with "?" or join an existing one with "&": "a" with "y=2" gives
		// "a?y=2", and "a?x=1" gives "a?x=1&y=2".
		if (StringUtil.isEmpty(params)) {
			return url;
		}
		return url + (url.contains("?") ? "&" : "?") + params;
	}

	/**
	 * shareToWX: the system's share sheet with the title, text and link.
	 */
	@Override
	public void onNativeCall(int code, String title, String content, String webLink) {
		// The code argument is never examined, so every native call opens the share chooser. The
		// text and the link are joined by one space, and the title serves as both subject and
		// chooser title.
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, content + " " + webLink);
		startActivity(Intent.createChooser(send, title));
	}

	/**
	 * startLottery: the page hands over its user, who is logged in to the game center.
	 */
	@Override
	public void onUserLoaded(GameUser user) {
		// A null user leaves the current login unchanged.
		if (user != null) {
			GameUserManager.INSTANCE.login(user);
		}
	}

	/**
	 * startThirdParty: the third party's page opens in a game screen.
	 */
	@Override
	public void onUserLoadedWithData(GameUser user, String url) {
		// The login happens before the game screen starts, so that screen already sees the user;
		// an empty URL results in a login only.
		if (user != null) {
			GameUserManager.INSTANCE.login(user);
		}
		if (!StringUtil.isEmpty(url)) {
			GameWebActivity.startGame(this, url);
		}
	}

	/**
	 * loginSend: the page's function named by key gets the device info.
	 */
	@Override
	public void onDeviceInfo(String key, DeviceInfo deviceInfo) {
		// The page's function named by key receives the device info as the JSON built by toJson.
		gameHallView.callJsFunction(key, toJson(deviceInfo));
	}
}
