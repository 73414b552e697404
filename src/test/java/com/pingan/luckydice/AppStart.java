/*
 * Runs the app's launch under Robolectric with native graphics, then reports each screen it
 * reaches. It builds the splash activity and pumps the main looper until the splash starts another
 * activity or the rounds run out. It then advances the looper clock and reads the started intent.
 * When an intent is found, the target screen is built from that intent and shown. show prints the
 * screen name, the WebView's last URL and the foot bar items, and renders the decor view at
 * 480x800 into a PNG named after the activity class.
 */
package com.pingan.luckydice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pingan.luckydice.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stubs.GameCenterServer;

/**
 * The app's start, as a user opens it: the launcher with the game-center server stand-in running,
 * through the splash delay to the screen it leads to. Prints each screen reached and what it shows,
 * and saves a PNG of each under target/screens. Run it with the README's start command; it is left
 * out of the test command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		// The server comes up first; AppTest shows that with it stopped the splash leads to the
		// reload screen instead of the hall.
		GameCenterServer.start();
		Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		show(activity);
		// Each of at most 300 rounds sleeps 10 ms of real time, so background work can post back,
		// then runs what is queued on the main looper. That is about 3 s of wall time in all.
		for (int i = 0; i < 300 && shadowOf(activity).getNextStartedActivity() == null; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		// Moves the looper clock on by 1600 ms so messages the splash posted with a delay get to
		// run.
		ShadowLooper.idleMainLooper(1600, java.util.concurrent.TimeUnit.MILLISECONDS);
		android.content.Intent next = shadowOf(activity).peekNextStartedActivity();
		// With no started intent the splash is the only screen reported.
		if (next == null) {
			System.out.println("stayed on " + activity.getClass().getSimpleName());
			return;
		}
		// The class is loaded by the name in the intent's component, so the run follows whichever
		// screen the splash chose. Passing the intent keeps its extras, such as listJson.
		Activity reached = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		ShadowLooper.idleMainLooper();
		show(reached);
	}

	/**
	 * Output depends only on the given activity's decor view; each call writes one PNG, and a
	 * later run overwrites a file with the same class name.
	 */
	private static void show(Activity activity) throws Exception {
		String name = activity.getClass().getSimpleName();
		System.out.println("screen: " + name);
		View root = activity.getWindow().getDecorView();
		// findWebView can give null on a screen without a WebView; then no page line is printed.
		android.webkit.WebView web = AppRule.findWebView(root);
		if (web != null) {
			System.out.println("  page: " + shadowOf(web).getLastLoadedUrl());
		}
		View footBar = root.findViewById(R.id.footBar);
		// instanceof is also false for null, so a screen without R.id.footBar skips this block.
		if (footBar instanceof ViewGroup) {
			ViewGroup items = (ViewGroup) footBar;
			for (int i = 0; i < items.getChildCount(); i++) {
				// Every child is cast to TextView, so any other kind of child would throw
				// ClassCastException here.
				TextView item = (TextView) items.getChildAt(i);
				System.out.println("  foot bar item: " + item.getText() + (item.isSelected() ? " (selected)" : ""));
			}
		}
		// An exact 480x800 measure and layout gives every view its bounds before draw, so the
		// picture matches the bitmap's size.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		// The result of mkdirs is ignored; a directory that already exists is fine.
		dir.mkdirs();
		File png = new File(dir, name + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  saved " + png.getPath());
	}
}
