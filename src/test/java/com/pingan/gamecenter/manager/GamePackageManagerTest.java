/*
 * Checks how GamePackageManager names, finds, installs, versions and starts game packages on a
 * Robolectric device. Each test first marks external storage as mounted and starts
 * GameCenterBootstrap with fixed keys. Package state comes from the shadow PackageManager, and
 * downloaded files are written by hand into GameDownLoadService's download directory. The tests
 * then read the started activities and intents back from the shadows.
 */
package com.pingan.gamecenter.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;

import com.pingan.gamecenter.GameCenterBootstrap;
import com.pingan.gamecenter.data.GameUser;
import com.pingan.gamecenter.service.GameDownLoadService;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GamePackageManagerTest {

	/**
	 * Package name used throughout; the download file name is derived from it.
	 */
	private static final String GAME = "com.example.game";

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void mountStorage() {
		// Storage must read as mounted, because isDownloaded answers false once it is removed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		GameCenterBootstrap.start(context, "appkey01", "server01", "channel01");
	}

	/**
	 * Registers a package with only a name and versionCode in the shadow PackageManager, which is
	 * all getGameVersion and startGame need here.
	 */
	private void install(String packageName, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionCode = versionCode;
		shadowOf(context.getPackageManager()).installPackage(info);
	}

	@Test
	public void aDownloadedFileNamedByMd5AndVersionIsWhatInstallGameOpens() throws Exception {
		// BigInteger(1, ...) reads the digest as a positive number, and %032x pads it with leading
		// zeros, so a digest whose first byte is 0x00 still gives the full 32 hex characters.
		String md5 = String.format("%032x", new BigInteger(1,
				MessageDigest.getInstance("MD5").digest(GAME.getBytes(StandardCharsets.UTF_8))));
		// The expected name is the MD5 hex followed by "_" and the version, for example
		// "<md5>_3.apk".
		String name = GamePackageManager.INSTANCE.getDownloadGameFileName(GAME, 3);
		assertEquals(md5 + "_3.apk", name);

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Before any file exists, installGame returns false and starts nothing.
		assertFalse(GamePackageManager.INSTANCE.isDownloaded(GAME, 3));
		assertFalse(GamePackageManager.INSTANCE.installGame(activity, GAME, 3));
		assertNull(shadowOf(activity).getNextStartedActivityForResult());

		// getDownloadDir is joined to the name by plain concatenation, so it must already end with
		// a separator.
		File apk = new File(GameDownLoadService.getDownloadDir() + name);
		apk.getParentFile().mkdirs();
		// A two-byte file is enough for isDownloaded to return true, so only the file's presence
		// under the expected name is checked, not a full archive.
		Files.write(apk.toPath(), new byte[] { 'P', 'K' });
		assertTrue(GamePackageManager.INSTANCE.isDownloaded(GAME, 3));
		// Version 4 maps to "<md5>_4.apk", a different file, so the version is part of the lookup.
		assertFalse(GamePackageManager.INSTANCE.isDownloaded(GAME, 4));
		assertTrue(GamePackageManager.INSTANCE.installGame(activity, GAME, 3));
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		// installGame starts the system installer for a result with request code 100, viewing the
		// file URI as a package archive.
		assertEquals(100, started.requestCode);
		assertEquals(Intent.ACTION_VIEW, started.intent.getAction());
		assertEquals(Uri.fromFile(apk), started.intent.getData());
		assertEquals("application/vnd.android.package-archive", started.intent.getType());

		// without storage nothing counts as downloaded
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertFalse(GamePackageManager.INSTANCE.isDownloaded(GAME, 3));
	}

	@Test
	public void gameVersionOfAnInstalledPackageOrMinusOne() {
		install(GAME, 7);
		assertEquals(7, GamePackageManager.INSTANCE.getGameVersion(context, GAME));
		// An unknown package gives -1 rather than an exception.
		assertEquals(-1, GamePackageManager.INSTANCE.getGameVersion(context, "com.example.missing"));
	}

	@Test
	public void startGameLaunchesThePackageWithTheUser() {
		install(GAME, 7);
		ComponentName main = new ComponentName(GAME, GAME + ".MainActivity");
		// The activity and its MAIN/LAUNCHER filter are registered so that the package has a
		// launcher entry startGame can resolve.
		shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
		GameUser user = GameUser.fakeUser(Collections.singletonMap("big", "b.png"));

		GamePackageManager.INSTANCE.startGame(context, GAME, user);
		// startGame was given the application context, so the started activity is read from the
		// application's shadow.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(main, started.getComponent());
		// The user travels as a Serializable extra under "OBJ_GAME_USER", and its icon map must
		// come through intact.
		GameUser passed = (GameUser) started.getSerializableExtra("OBJ_GAME_USER");
		assertEquals(user.getIcons(), passed.getIcons());

		// For a package with no launcher entry, startGame neither throws nor starts anything.
		GamePackageManager.INSTANCE.startGame(context, "com.example.missing", user);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
