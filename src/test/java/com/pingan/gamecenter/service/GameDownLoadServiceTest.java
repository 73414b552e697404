/*
 * Drives GameDownLoadService directly and checks the progress broadcasts it sends and the files it
 * leaves. Each test mounts storage, prepares the cache directories and sets the free space through
 * ShadowStatFs. The download helper starts one service per call, feeds it one or more download
 * intents, then shuts down the service's private executor and waits for it to finish. It then
 * filters the application's broadcasts down to the progress broadcasts for the first package.
 * Progress is -1 at start, rises to 100 with the APK path on success, and ends at -2 on failure.
 */
package com.pingan.gamecenter.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.pingan.gamecenter.BroadcastActions;
import com.pingan.gamecenter.GameCenterTestRule;
import com.pingan.gamecenter.manager.GamePackageManager;
import com.pingan.gamecenter.manager.GamePackageManager.DownLoadGameInfo;
import com.pingan.jkframe.util.CacheDirs;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import stubs.GameCenterServer;

@RunWith(RobolectricTestRunner.class)
public class GameDownLoadServiceTest {

	@Rule
	public GameCenterTestRule rule = new GameCenterTestRule();

	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Cache directories are set up after mounting, before the service looks for its download
		// directory.
		CacheDirs.initCacheDir();
		freeBlocks(10000); // 40000 KB of 4 KiB blocks
	}

	private static void freeBlocks(int blocks) {
		// Reports 20000 blocks in total, with the same count for free and available blocks, for
		// the external storage path.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 20000, blocks, blocks);
	}

	/**
	 * Starts one service with each package and path given, waits for their downloads and answers the
	 * progress broadcast for the first package.
	 */
	private List<Intent> download(String packageName, String path, String... otherPackagesAndPaths) throws Exception {
		// onStartCommand is called by hand on the created service, with start id 1 for the first
		// download and 2 for the others.
		GameDownLoadService service = Robolectric.buildService(GameDownLoadService.class).create().get();
		Intent start = new Intent().putExtra("OBJ_GAME_DOWNLOAD_INFO",
				new DownLoadGameInfo(packageName, 3, "游戏", GameCenterServer.BASE + path));
		service.onStartCommand(start, 0, 1);
		// The varargs come as package and path pairs, read at i and i + 1.
		for (int i = 0; i < otherPackagesAndPaths.length; i += 2) {
			service.onStartCommand(new Intent().putExtra("OBJ_GAME_DOWNLOAD_INFO", new DownLoadGameInfo(
					otherPackagesAndPaths[i], 3, "游戏", GameCenterServer.BASE + otherPackagesAndPaths[i + 1])), 0, 2);
		}
		Field field = GameDownLoadService.class.getDeclaredField("executor");
		field.setAccessible(true);
		ExecutorService executor = (ExecutorService) field.get(service);
		// shutdown lets queued downloads finish but accepts no new ones, so isTerminated becomes
		// true only after all of them end.
		executor.shutdown();
		GameCenterTestRule.idleUntil(executor::isTerminated);
		// Turns a wait that ran out into a clear failure instead of a wrong progress list.
		assertTrue("download still running", executor.isTerminated());

		List<Intent> progress = new ArrayList<Intent>();
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			DownLoadGameInfo info = (DownLoadGameInfo) intent.getSerializableExtra("OBJ_GAME_DOWNLOAD_INFO");
			// Keeps only progress broadcasts of the first package; the others still count in tests
			// that scan all broadcasts.
			if (BroadcastActions.DOWNLOAD_PROGRESS.equals(intent.getAction()) && info.packageName.equals(packageName)) {
				progress.add(intent);
			}
		}
		return progress;
	}

	private static int progress(Intent intent) {
		// A broadcast without the extra reads as 0.
		return intent.getIntExtra("INT_GAME_DOWNLOAD_PROGRESS", 0);
	}

	@Test
	public void downloadReportsRisingProgressAndEndsWithTheFile() throws Exception {
		List<Intent> broadcasts = download("com.example.game", "/download/game.apk");
		assertEquals(-1, progress(broadcasts.get(0)));
		// Starting at i = 2 skips the initial -1, so every progress value after the first is
		// strictly higher than the one before it.
		for (int i = 2; i < broadcasts.size(); i++) {
			assertTrue("progress " + progress(broadcasts.get(i - 1)) + " then " + progress(broadcasts.get(i)),
					progress(broadcasts.get(i)) > progress(broadcasts.get(i - 1)));
		}
		// More than three broadcasts, with the second at least 1, means at least one step came
		// between start and end.
		assertTrue("no progress between start and end", broadcasts.size() > 3 && progress(broadcasts.get(1)) >= 1);
		Intent last = broadcasts.get(broadcasts.size() - 1);
		assertEquals(100, progress(last));
		File apk = new File(last.getStringExtra("STRING_APKFILE_PATH"));
		assertEquals(new File(GameDownLoadService.getDownloadDir(),
				GamePackageManager.INSTANCE.getDownloadGameFileName("com.example.game", 3)), apk);
		// The served file is 64 KiB, and all of it must be on disk.
		assertEquals(64 * 1024, apk.length());
		// Once finished, the package has no active download, which reads as -1.
		assertEquals(-1, GameDownLoadService.getDownloadProgress("com.example.game"));
		assertTrue(GamePackageManager.INSTANCE.isDownloaded("com.example.game", 3));
	}

	@Test
	public void twoDownloadsAtOnceEachEndWithTheirOwnFileAlsoWhenTheServerGivesNoLength() throws Exception {
		// The first package is served without a length, and both downloads run in one service.
		download("com.example.chunked", "/download/chunked.apk", "com.example.other", "/download/other.apk");
		int done = 0;
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (progress(intent) == 100) {
				DownLoadGameInfo info = (DownLoadGameInfo) intent.getSerializableExtra("OBJ_GAME_DOWNLOAD_INFO");
				File apk = new File(intent.getStringExtra("STRING_APKFILE_PATH"));
				assertEquals(new File(GameDownLoadService.getDownloadDir(),
						GamePackageManager.INSTANCE.getDownloadGameFileName(info.packageName, 3)), apk);
				assertEquals(64 * 1024, apk.length());
				done++;
			}
		}
		// Exactly two broadcasts reach 100, one per package, so neither finishes twice.
		assertEquals(2, done);
	}

	@Test
	public void aBrokenDownloadEndsWithMinusTwoAndTooLittleSpaceStartsNone() throws Exception {
		List<Intent> broadcasts = download("com.example.broken", "/download/broken.apk");
		assertEquals(-1, progress(broadcasts.get(0)));
		assertEquals(-2, progress(broadcasts.get(broadcasts.size() - 1)));
		// A failed download leaves no file that isDownloaded would accept.
		assertFalse(GamePackageManager.INSTANCE.isDownloaded("com.example.broken", 3));
		assertEquals(-1, GameDownLoadService.getDownloadProgress("com.example.broken"));

		freeBlocks(2559); // 10236 KB, under the 10240 KB the service asks for
		// With too little space, the service starts no download and sends no progress broadcast.
		assertEquals(0, download("com.example.small", "/download/small.apk").size());
	}
}
