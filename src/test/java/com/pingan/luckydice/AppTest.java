/*
 * Robolectric tests of the app's own screens, each starting from AppRule, which supplies the
 * running server, the opened hall, its WebView, the last loaded URL and the page bridge. They
 * follow the splash to the hall, or to the reload screen when the server is stopped. They also
 * cover retry, foot bar taps and highlight, and the panel shown by showFootBar pages and moved by
 * the keyboard. The remaining cases are load errors and bridge calls made the way the hall page's
 * script makes them. nextStarted is the shared wait used wherever one screen starts another.
 */
package com.pingan.luckydice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.gamecenter.GameCenterTestRule;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.luckydice.activity.MainActivity;
import com.pingan.luckydice.activity.ReloadActivity;
import com.pingan.luckydice.activity.SplashActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import stubs.GameCenterServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Rule
	public AppRule app = new AppRule();

	/** Runs the main looper until the activity starts another one, then through the delay. */
	private static Intent nextStarted(Activity activity) {
		// Each round advances the looper clock by 50 ms and sleeps 10 ms, for at most 300 rounds,
		// about 15 s of looper time. peek leaves the intent in place while waiting; the final get
		// removes it and gives null if nothing was started.
		for (int i = 0; i < 300 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// Interruption becomes an AssertionError, so the helper needs no checked
				// exception.
				throw new AssertionError(e);
			}
		}
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void startOpensTheHallWithTheConfigsItemsOrReloadWhenTheServerIsDown() throws Exception {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent main = nextStarted(splash);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		MainActivity hall = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		ViewGroup footBar = hall.findViewById(R.id.footBar);
		// The served config gives three foot bar items, and the first one starts out selected.
		assertEquals(3, footBar.getChildCount());
		assertTrue(footBar.getChildAt(0).isSelected());
		String page = shadowOf(AppRule.findWebView(hall.getWindow().getDecorView())).getLastLoadedUrl();
		// Only the prefix and suffix are checked; the appName value between them is not fixed
		// here.
		assertTrue(page, page.startsWith(GameCenterServer.BASE + "/hall.html?appName="));
		assertTrue(page, page.endsWith("&channelId=official&version=1.0"));

		// a config answer without a body: the hall opens with no items
		MainActivity bare = Robolectric.buildActivity(MainActivity.class,
				new Intent(splash, MainActivity.class).putExtra("listJson", "{}")).setup().get();
		// A listJson of "{}" carries no foot bar items, so the bar is built empty.
		assertEquals(0, ((ViewGroup) bare.findViewById(R.id.footBar)).getChildCount());

		// The server is stopped inside try/finally so the next test always finds it running. The
		// new instance goes back into app.server so later uses of the rule refer to it.
		GameCenterServer.stop();
		try {
			Activity offline = Robolectric.buildActivity(SplashActivity.class).setup().get();
			assertEquals(ReloadActivity.class.getName(), nextStarted(offline).getComponent().getClassName());

			// retry while the server is still down: the screen stays
			ReloadActivity reload = Robolectric.buildActivity(ReloadActivity.class).setup().get();
			reload.findViewById(R.id.retryBtn).performClick();
			// Two seconds of looper time let the retry's attempt end; with the server down nothing
			// is started and the screen stays open.
			ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
			assertNull(shadowOf(reload).getNextStartedActivity());
			assertFalse(reload.isFinishing());
		} finally {
			app.server = GameCenterServer.start();
		}
	}

	@Test
	public void retryOpensTheHallOnceTheConfigLoads() {
		ReloadActivity reload = Robolectric.buildActivity(ReloadActivity.class).setup().get();
		reload.findViewById(R.id.retryBtn).performClick();
		// With the server up, retry hands the hall the config JSON, which contains footBarInfo.
		Intent main = nextStarted(reload);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(main.getStringExtra("listJson").contains("footBarInfo"));
		assertTrue(reload.isFinishing());
	}

	@Test
	public void footBarTapLoadsItsPageMovesTheHighlightAndTracks() throws Exception {
		MainActivity hall = app.openHall();
		ViewGroup footBar = hall.findViewById(R.id.footBar);
		// Clearing the log makes the tap's Analytics entry the first one read below.
		ShadowLog.clear();
		footBar.getChildAt(1).performClick();
		// Tapping item 1 loads games.html with the same channelId and version query that the hall
		// page received.
		assertEquals(GameCenterServer.BASE + "/games.html?channelId=official&version=1.0", app.lastLoaded());
		assertTrue(footBar.getChildAt(1).isSelected());
		assertFalse(footBar.getChildAt(0).isSelected());
		assertTrue(ShadowLog.getLogsForTag("Analytics").get(0).msg.contains("action=游戏"));

		// a page of the user item's keys moves the highlight there
		shadowOf(app.webView).getWebViewClient().onPageFinished(app.webView,
				GameCenterServer.BASE + "/user.html?footBarKey=user");
		// onPageFinished for a URL with footBarKey=user moves the selection to item 2, the user
		// item.
		assertTrue(footBar.getChildAt(2).isSelected());
		assertFalse(footBar.getChildAt(1).isSelected());
	}

	@Test
	public void aShowFootBarPageShowsThePanelWhoseButtonsNavigate() throws Exception {
		MainActivity hall = app.openHall();
		View panel = hall.findViewById(R.id.panel);
		View footBar = hall.findViewById(R.id.footBar);
		String gamePage = GameCenterServer.BASE + "/games.html?showFootBar=0";
		// A showFootBar=0 page swaps the foot bar for the panel and has the app load a javascript
		// call of PAG_EVENT_onPageFinished.
		shadowOf(app.webView).getWebViewClient().onPageFinished(app.webView, gamePage);
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals(View.GONE, footBar.getVisibility());
		assertTrue(app.lastLoaded().contains("PAG_EVENT_onPageFinished()"));

		app.webView.loadUrl(GameCenterServer.BASE + "/user.html");
		// After another page is loaded, homeBtn goes back to the showFootBar page that opened the
		// panel.
		hall.findViewById(R.id.homeBtn).performClick();
		assertEquals(gamePage, app.lastLoaded());

		// the keyboard coming up hides both bars; going down brings the panel back
		View root = hall.findViewById(R.id.footBarPanel);
		// The first 800-high layout sets the baseline; a drop to 400 is taken as the keyboard and
		// hides the panel, and the full height shows it again.
		root.layout(0, 0, 480, 800);
		root.layout(0, 0, 480, 400);
		assertEquals(View.GONE, panel.getVisibility());
		root.layout(0, 0, 480, 800);
		assertEquals(View.VISIBLE, panel.getVisibility());

		// a load error opens the reload screen
		shadowOf(app.webView).getWebViewClient().onReceivedError(app.webView, -2, "down", gamePage);
		// A receive error for the current page starts ReloadActivity from the hall.
		assertEquals(ReloadActivity.class.getName(), shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
	}

	/** Calls a bridge method as the page's script does. */
	private static void call(Object bridge, String name, Class<?>[] types, Object... args) throws Exception {
		// getMethod finds only public methods; invoke wraps anything the bridge throws in
		// InvocationTargetException.
		java.lang.reflect.Method method = bridge.getClass().getMethod(name, types);
		method.setAccessible(true);
		method.invoke(bridge, args);
	}

	@Test
	public void hallBridgeCallsReachTheApp() throws Exception {
		app.openHall();
		Object bridge = app.pagJs();
		// loginSend takes the name of a page callback; the app answers by loading javascript that
		// calls it with device JSON containing the package name.
		call(bridge, "loginSend", new Class<?>[] { String.class }, "PAG_deviceInfo");
		String js = app.lastLoaded();
		assertTrue(js, js.contains("PAG_deviceInfo({") && js.contains("\"packageName\":\"com.pingan.luckydice\""));

		call(bridge, "startLottery", new Class<?>[] { String.class },
				"{\"token\":\"T1\",\"name\":\"player\",\"mobile\":\"13800138000\"}");
		// startLottery logs the user in off the main thread, so the test waits. The logout keeps
		// that user from leaking into later calls.
		GameCenterTestRule.idleUntil(() -> GameUserManager.INSTANCE.isLogin());
		assertEquals("T1", GameUserManager.INSTANCE.getUser().getToken());
		GameUserManager.INSTANCE.logout();

		// The arguments are the int followed by three Strings; the share arrives as a chooser
		// intent that wraps the real one in EXTRA_INTENT.
		call(bridge, "shareToWX", new Class<?>[] { int.class, String.class, String.class, String.class },
				1, "标题", "内容", "http://example.com/x");
		GameCenterTestRule.idleUntil(() -> shadowOf(app.hall).peekNextStartedActivity() != null);
		Intent chooser = shadowOf(app.hall).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertNotNull(chooser.getParcelableExtra(Intent.EXTRA_INTENT));
	}
}
