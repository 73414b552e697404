/*
 * Calls the hall page's PAG_JS object directly, as the page's JavaScript would, and checks what
 * each call does on the Android side: the device and app info JSON, dialogs whose buttons load
 * javascript callbacks, the clipboard, outside links, the back key, leaving, and the error view of
 * a failed game page. Whatever the app tells the page comes back through app.lastLoaded, the last
 * URL loaded into the web view, so a callback shows as a javascript: URL. Game screens are built
 * by hand from the intent that was started, since Robolectric launches no activity itself.
 */
package com.pingan.luckydice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pingan.gamecenter.activity.GameWebActivity;
import com.pingan.gamecenter.js.GameCenterJavaScriptInterface;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResources;
import com.pingan.luckydice.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.GameCenterServer;

/** The hall page's PAG_JS object, called as the page calls it. */
@RunWith(RobolectricTestRunner.class)
public class PageBridgeTest {

	@Rule
	public AppRule app = new AppRule();

	@Test
	public void deviceAndAppInfo() throws Exception {
		TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// Both ids are set before the hall opens so getDeviceInfo reads these values.
		shadowOf(phone).setDeviceId("860000000000001");
		shadowOf(phone).setSubscriberId("460000000000001");
		app.openHall();
		GameCenterJavaScriptInterface js = app.pagJs();
		JsonObject info = JsonParser.parseString(js.getDeviceInfo()).getAsJsonObject();
		assertEquals("860000000000001", info.get("deviceId").getAsString());
		assertEquals("460000000000001", info.get("subscriberId").getAsString());
		assertEquals("com.pingan.luckydice", info.get("packageName").getAsString());
		assertEquals("official", info.get("channelId").getAsString());
		assertEquals(app.hall.getResources().getDisplayMetrics().widthPixels, info.get("screenWidth").getAsInt());
		assertEquals("{\"versionName\":\"1.0\",\"versionCode\":1}", js.getVersion());
		assertEquals("{\"packageName\":\"com.pingan.luckydice\"}", js.getPackageName());
		// The bridge reports 11 as its JavaScript interface version.
		assertEquals(11, js.getJsVersion());
		assertEquals("circus", js.getAppName());
	}

	private static String callback(String name) {
		// The page function runs only if the page defines it, so a page without it gets no script
		// error.
		return "javascript:if(typeof(" + name + ")!='undefined'){" + name + "();};";
	}

	@Test
	public void dialogsCallBackThePage() throws Exception {
		app.openHall();
		app.pagJs().alert("提示");
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提示", shadowOf(alert).getMessage().toString());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(callback("PAG_CALLBACK_alert"), app.lastLoaded());

		// cancel closes the confirm without a callback, OK calls back
		app.pagJs().confirm("确认?");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(app.lastLoaded().contains("PAG_CALLBACK_confirm"));
		// Cancel dismisses the dialog as well as sending no callback.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		app.pagJs().confirm("确认?");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(callback("PAG_CALLBACK_confirm"), app.lastLoaded());

		// a page asking for the location is not given it unasked
		boolean[] allowed = { true };
		// The chrome client's geolocation prompt is called as a page asking would call it; the
		// callback records what it was told, and false means refused.
		shadowOf(app.webView).getWebChromeClient().onGeolocationPermissionsShowPrompt(GameCenterServer.BASE,
				(origin, allow, retain) -> allowed[0] = allow);
		assertFalse(allowed[0]);
	}

	@Test
	public void clipboardLinksBackKeyAndLeaving() throws Exception {
		MainActivity hall = app.openHall();
		GameCenterJavaScriptInterface js = app.pagJs();
		// An empty clipboard reads as an empty string, not null.
		assertEquals("", js.paste());
		js.copy("复制的文字");
		assertEquals("复制的文字", js.paste());

		js.startUrl("http://example.com/page");
		Intent view = shadowOf(hall).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://example.com/page", view.getDataString());

		// the back key: the page's PAG_EVENT_onBack, else history back, or finish on the first page
		hall.onBackPressed();
		// On the first page there is no history, so the page's fallback is PAG_JS.finish.
		assertEquals("javascript:if(typeof(PAG_EVENT_onBack)!='undefined'){PAG_EVENT_onBack();}else{PAG_JS.finish();}", app.lastLoaded());
		// Two history entries make the web view able to go back, so the fallback becomes
		// history.go(-1).
		shadowOf(app.webView).pushEntryToHistory(GameCenterServer.BASE + "/hall.html");
		shadowOf(app.webView).pushEntryToHistory(GameCenterServer.BASE + "/games.html");
		hall.onBackPressed();
		assertEquals("javascript:if(typeof(PAG_EVENT_onBack)!='undefined'){PAG_EVENT_onBack();}else{window.history.go(-1);}", app.lastLoaded());

		// exit: a toast, then a second call within 5 s closes every screen
		GameWebActivity.startGame(hall, GameCenterServer.BASE + "/games.html");
		Activity game = Robolectric.buildActivity(GameWebActivity.class, shadowOf(hall).getNextStartedActivity()).setup().get();
		js.exit();
		app.lastLoaded();
		assertEquals(StringResources.getString(StringId.exit_confirm), ShadowToast.getTextOfLatestToast());
		assertFalse(hall.isFinishing());
		// The second call comes at once, well within the 5 s, so it closes the hall.
		js.exit();
		app.lastLoaded();
		assertTrue(hall.isFinishing());
		// The game screen closes too: exit finishes every screen, not only the one whose page
		// called.
		assertTrue(game.isFinishing());

		Activity other = Robolectric.buildActivity(GameWebActivity.class, game.getIntent()).setup().get();
		// The new screen's own web view carries its own PAG_JS object, fetched here from
		// Robolectric's record of registered interfaces.
		GameCenterJavaScriptInterface otherJs = (GameCenterJavaScriptInterface) shadowOf(
				AppRule.findWebView(other.getWindow().getDecorView())).getJavascriptInterface("PAG_JS");
		// Unlike exit, this closes at once with no toast and no second call.
		otherJs.exitWithoutAlert();
		app.lastLoaded();
		assertTrue(other.isFinishing());
		Activity last = Robolectric.buildActivity(GameWebActivity.class, game.getIntent()).setup().get();
		((GameCenterJavaScriptInterface) shadowOf(AppRule.findWebView(last.getWindow().getDecorView()))
				.getJavascriptInterface("PAG_JS")).finish();
		assertTrue(last.isFinishing());
	}

	@Test
	public void failedPageShowsTheErrorViewWhoseRetryReloads() throws Exception {
		app.openHall();
		String url = GameCenterServer.BASE + "/games.html";
		app.pagJs().startWebGame(url);
		// Starting a web game closes the hall.
		assertTrue(app.hall.isFinishing());
		Activity game = Robolectric.buildActivity(GameWebActivity.class, shadowOf(app.hall).getNextStartedActivity()).setup().get();
		WebView web = AppRule.findWebView(game.getWindow().getDecorView());
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// A failed load (error -2) followed by the page-finished call hides the web view and shows
		// the retry button.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_CONNECTION_REFUSED", url);
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertEquals(View.INVISIBLE, web.getVisibility());
		Button retry = AccountTest.withText(game, Button.class, StringResources.getString(StringId.err_page));
		assertTrue(retry.isShown());
		// Loading about:blank first proves that retry loads the failed URL again.
		web.loadUrl("about:blank");
		retry.performClick();
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// A page that then finishes without an error brings the web view back and hides the retry
		// button.
		AppRule.finishPage(web);
		assertEquals(View.VISIBLE, web.getVisibility());
		assertFalse(retry.isShown());
	}
}
