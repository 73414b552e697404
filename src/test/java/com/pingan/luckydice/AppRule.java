/*
 * A JUnit rule that starts the GameCenterServer stub and logs out before each test, plus helpers
 * to open the hall screen and drive its WebView. openHall sets server-dependent state in order:
 * controller, then hall, then webView. pagJs and lastLoaded read that webView, so openHall must
 * run before either is called. The static view helpers walk a view tree depth-first and back every
 * lookup the tests make.
 */
package com.pingan.luckydice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.pingan.gamecenter.GameCenterTestRule;
import com.pingan.gamecenter.js.GameCenterJavaScriptInterface;
import com.pingan.luckydice.activity.MainActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.GameCenterServer;

/**
 * The running app for a test: the server stand-in, the application (which starts the SDK), and the
 * hall screen opened as the splash opens it. Robolectric runs no JavaScript, so a test plays the
 * page: it finishes the page load and calls the PAG_JS object that the app registered.
 */
public class AppRule extends ExternalResource {

	public GameCenterServer server;
	public ActivityController<MainActivity> controller;
	public MainActivity hall;
	public WebView webView;

	@Override
	protected void before() throws Throwable {
		// Only the server and the logout happen per test. The hall is built by openHall, so tests
		// that never call it never create one.
		server = GameCenterServer.start();
		GameCenterTestRule.logOut();
	}

	/** The foot-bar config as the server sends it. */
	public static String config() throws Exception {
		// Fetches the foot-bar config over HTTP, so the hall gets exactly what the stub serves.
		try (InputStream in = new URL(GameCenterServer.BASE + "/footbar/config").openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Opens the hall as SplashActivity does and lets its first page finish loading. */
	public MainActivity openHall() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		// MainActivity reads its config from the listJson extra.
		intent.putExtra("listJson", config());
		controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		hall = controller.get();
		webView = findWebView(hall.getWindow().getDecorView());
		// Reporting the first page as loaded means whatever the app does on page load has run
		// before a test calls into the page.
		finishPage(webView);
		return hall;
	}

	/** The page in webView finished loading (what the WebView would report). */
	public static void finishPage(WebView webView) {
		shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
		// idleUntil with an always-true condition serves as a plain idle step after the callback.
		GameCenterTestRule.idleUntil(() -> true);
	}

	/** The page's PAG_JS object. */
	public GameCenterJavaScriptInterface pagJs() {
		return (GameCenterJavaScriptInterface) shadowOf(webView).getJavascriptInterface("PAG_JS");
	}

	/** The last URL or script that the app loaded into the hall's page. */
	public String lastLoaded() {
		GameCenterTestRule.idleUntil(() -> true);
		// The shadow records the last loadUrl argument, so javascript: calls into the page show up
		// here as well.
		return shadowOf(webView).getLastLoadedUrl();
	}

	public static WebView findWebView(View view) {
		return find(view, WebView.class);
	}

	/** Every view of the type in the tree under view, in tree order. */
	public static <T extends View> List<T> views(View view, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// Pre-order: a view comes before its children, so the outermost match is first, which find
		// depends on.
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		// With instanceof in the loop condition, a plain view simply visits no children.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			found.addAll(views(((ViewGroup) view).getChildAt(i), type));
		}
		return found;
	}

	public static <T extends View> List<T> views(Activity activity, Class<T> type) {
		return views(activity.getWindow().getDecorView(), type);
	}

	/** The first view of the type under view, or null. */
	public static <T extends View> T find(View view, Class<T> type) {
		List<T> found = views(view, type);
		// Returns null instead of throwing when nothing matches.
		return found.isEmpty() ? null : found.get(0);
	}

	/** Every text shown under the view, one per line. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		for (TextView text : views(view, TextView.class)) {
			// Buttons and EditTexts count too, as TextView subclasses; each adds one line ending
			// in a newline.
			out.append(text.getText()).append('\n');
		}
		return out.toString();
	}
}
