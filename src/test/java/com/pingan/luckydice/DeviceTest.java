/*
 * Tests the hall page's device features through the PAG_JS bridge: taking, cropping and uploading
 * photos, downloading, installing and starting games, the app's own upgrade, and tracking links.
 * The test plays each outside actor itself. It writes the camera and crop pictures and feeds their
 * results back. It runs the download service from the intent the app started and calls the
 * manifest's receivers by hand. It mounts an sd card when a case needs storage. Results are read
 * from what the hall loads into its page, from started intents, toasts and notifications, and from
 * log lines under the framework's tag. open and handBack share the started field, so a screen
 * opened with open must be handed back before the next open.
 */
package com.pingan.luckydice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.media.ExifInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pingan.gamecenter.BroadcastActions;
import com.pingan.gamecenter.GameCenterTestRule;
import com.pingan.gamecenter.activity.GameWebActivity;
import com.pingan.gamecenter.activity.LoginActivity;
import com.pingan.gamecenter.activity.PhotoPreviewActivity;
import com.pingan.gamecenter.data.GameUser;
import com.pingan.gamecenter.js.GameCenterJavaScriptInterface;
import com.pingan.gamecenter.manager.GamePackageManager.DownLoadGameInfo;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.request.GameLoginRequest;
import com.pingan.gamecenter.request.GameLoginResponse;
import com.pingan.gamecenter.service.GameDownLoadService;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import stubs.GameCenterServer;

/** Photos, games and tracking, played from the hall page. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

	@Rule
	public AppRule app = new AppRule();

	/**
	 * Holds the request intent from the last open, so handBack can pass it to receiveResult and
	 * the result reaches the hall as the answer to that request.
	 */
	private Intent started;

	/**
	 * The device's media provider. For an app targeting below R, Android scans a camera's file
	 * output through it (MediaStore.scanFile); Robolectric has none. This one answers the file's URI.
	 */
	public static class MediaProvider extends ContentProvider {
		/**
		 * call answers every method with a file URI built from arg, a file path; the other
		 * provider methods do nothing and return null, 0 or true.
		 */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/** An sd card mounted with 400 MB free, as a device has. */
	private static void mountSdCard() {
		// The provider is registered under MediaStore.AUTHORITY. The registerStats numbers are
		// total, free and available blocks: 100000 available blocks at the shadow's 4096-byte
		// block size make about 400 MB.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 200000, 100000, 100000);
	}

	/** The page logs in the user that the server's login answered. */
	private GameUser pageLogin(String phone) {
		// Gives the server an account, logs in through the real request, then passes the user to
		// the page bridge as Gson JSON, the form the page uses. The caller gets that user back to
		// compare tokens.
		app.server.addAccount(phone, "abc135", 0, 0, 0);
		GameLoginResponse response = GameCenterTestRule.run(GameLoginRequest.wanlitong2(phone, "abc135", null, null)).get();
		app.pagJs().login(new Gson().toJson(response.getGameUser()));
		return response.getGameUser();
	}

	/** A picture file as the camera or the crop writes it. */
	private static void writeImage(Uri uri, int width, int height) throws Exception {
		// A plain blue RGB_565 bitmap saved as JPEG at quality 90. The URI must be a file URI,
		// since only its path is used, and missing parent directories are created.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		bitmap.eraseColor(Color.BLUE);
		File file = new File(uri.getPath());
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	/** Opens the screen that the hall started. */
	private <T extends Activity> T open(Class<T> cls) {
		// Removes the hall's next started intent, checks its target class and builds the screen
		// from it so its extras arrive.
		started = shadowOf(app.hall).getNextStartedActivity();
		assertEquals(cls.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(cls, started).setup().get();
	}

	/** The screen finished: Android hands its result to the hall. */
	private void handBack(Activity screen) {
		// The assert is repeated so a wait that ends without the screen finishing fails here
		// rather than later.
		GameCenterTestRule.idleUntil(screen::isFinishing);
		assertTrue(screen.isFinishing());
		// Hands the screen's result code and intent to the hall under the request intent kept by
		// open.
		shadowOf(app.hall).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	/** Plays the camera: the picture goes to the file the screen named. */
	private static Intent takePicture(Activity preview) throws Exception {
		// The camera intent's EXTRA_OUTPUT names the file to fill; an 800x400 landscape picture is
		// written there, and the intent is returned so its result can be answered.
		Intent camera = shadowOf(preview).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		writeImage(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), 800, 400);
		return camera;
	}

	/** Plays the crop app: it writes the cropped picture where it is asked to and answers its URI. */
	private static void crop(Activity preview, Uri picture) throws Exception {
		// The crop must be asked for the same picture. The 300x300 result is written to the URI in
		// the "output" extra and answered as the data of an OK result.
		Intent crop = shadowOf(preview).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(picture, crop.getData());
		Uri output = crop.getParcelableExtra("output");
		writeImage(output, 300, 300);
		shadowOf(preview).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(output));
	}

	/**
	 * Full camera path for a logged-in user: rotated picture, crop, upload, page callback, then
	 * clearPhoto.
	 */
	@Test
	public void photoFromTheCameraIsCroppedUploadedAndHandedToThePage() throws Exception {
		app.openHall();
		mountSdCard();
		pageLogin("13900000201");

		app.pagJs().photo();
		PhotoPreviewActivity preview = open(PhotoPreviewActivity.class);
		Intent camera = takePicture(preview);
		String picture = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
		ExifInterface exif = new ExifInterface(picture);
		// An EXIF tag of a 90-degree rotation on the 800x400 picture; after the camera result the
		// file must be 400 wide, so the app turned it to 400x800.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		shadowOf(preview).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals("turned upright before the crop", 400, ImageIO.read(new File(picture)).getWidth());
		crop(preview, Uri.fromFile(new File(picture)));
		handBack(preview);

		// The uploaded picture's URL is used for both big and small in the callback.
		String icon = GameUserManager.INSTANCE.getUser().getIcons().get("big");
		assertTrue(icon, icon.startsWith(GameCenterServer.BASE + "/files/icon"));
		assertEquals("javascript:if(typeof(PAG_CALLBACK_photo)!='undefined'){PAG_CALLBACK_photo({\"big\":\"" + icon
				+ "\",\"small\":\"" + icon + "\"});};", app.lastLoaded());
		// Reading the URL back shows the server really stored the upload.
		assertNotNull("the server keeps the uploaded picture", ImageIO.read(new URL(icon)));
		assertTrue(app.pagJs().isLogin().contains(icon));

		// clearPhoto drops the icons from the user, and the login JSON no longer carries iconList.
		app.pagJs().clearPhoto();
		assertNull(GameUserManager.INSTANCE.getUser().getIcons());
		assertFalse(app.pagJs().isLogin().contains("iconList"));
	}

	/**
	 * Gallery path for a token given by the page, with the screen recreated while the gallery is
	 * open.
	 */
	@Test
	public void selectAlbumUploadsTheGalleryPictureForTheTokenGiven() throws Exception {
		app.openHall();
		mountSdCard();
		app.server.addAccount("13900000202", "abc135", 0, 0, 0);
		// The token comes from a login the page is never told of, so no user is logged in inside
		// the app when the upload ends.
		String token = GameCenterTestRule.run(GameLoginRequest.wanlitong2("13900000202", "abc135", null, null))
				.<GameLoginResponse>get().getGameUser().getToken();

		app.pagJs().selectAlbum(token);
		started = shadowOf(app.hall).getNextStartedActivity();
		ActivityController<PhotoPreviewActivity> screen = Robolectric.buildActivity(PhotoPreviewActivity.class, started).setup();
		Intent gallery = shadowOf(screen.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// the screen is made anew while the gallery is open
		PhotoPreviewActivity preview = screen.recreate().get();
		Uri picture = Uri.parse("content://media/external/images/media/7");
		// The result is delivered straight to the new instance with request code 1, since it did
		// not start the gallery itself.
		shadowOf(preview).callOnActivityResult(1, Activity.RESULT_OK, new Intent().setData(picture));
		crop(preview, picture);
		handBack(preview);

		String js = app.lastLoaded();
		assertTrue(js, js.startsWith("javascript:if(typeof(PAG_CALLBACK_photo)!='undefined'){PAG_CALLBACK_photo({\"big\":\""
				+ GameCenterServer.BASE + "/files/icon"));
		assertNull("no user is logged in", GameUserManager.INSTANCE.getUser());
	}

	@Test
	public void photoIsRefusedWithoutSdCardUserOrValidTokenAndCancelledWithTheCamera() throws Exception {
		app.openHall();
		// Kept to show at the end that none of the refusals sends anything to the page.
		String before = app.lastLoaded();

		// no user: the screen closes at once
		app.pagJs().photo();
		// photo() with no user logged in opens the preview screen, which finishes at once.
		assertTrue(open(PhotoPreviewActivity.class).isFinishing());

		// no sd card: refused with its message, no camera
		app.pagJs().selectPhoto("T1");
		// Without a mounted card the screen shows its storage message and starts no camera.
		PhotoPreviewActivity preview = open(PhotoPreviewActivity.class);
		assertEquals("SD卡不可用或存储空间不足", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(preview).getNextStartedActivity());

		// the camera cancelled: the screen closes, the page hears nothing
		mountSdCard();
		app.pagJs().selectPhoto("T1");
		preview = open(PhotoPreviewActivity.class);
		// A cancelled camera closes the screen; handBack still delivers the result to the hall.
		shadowOf(preview).receiveResult(takePicture(preview), Activity.RESULT_CANCELED, null);
		handBack(preview);

		// a token the server does not know: the upload is refused with its message
		app.pagJs().selectPhoto("Texpired");
		preview = open(PhotoPreviewActivity.class);
		Intent camera = takePicture(preview);
		shadowOf(preview).receiveResult(camera, Activity.RESULT_OK, null);
		crop(preview, camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		handBack(preview);
		// The server refuses the unknown token. The toast shows its code and message, and the
		// page's last load is still the one captured at the start.
		assertEquals("101 登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
		assertEquals(before, app.lastLoaded());
	}

	/** Runs the service that the app started, as Android would. */
	private static void runService() {
		// Removes the service intent the app started, checks it is GameDownLoadService, and runs
		// onCreate then onStartCommand with flags 0 and start id 1.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(GameDownLoadService.class.getName(), intent.getComponent().getClassName());
		Robolectric.buildService(GameDownLoadService.class, intent).create().startCommand(0, 1);
	}

	/** The game statuses that the page was called back with, oldest first. */
	private static List<String> gameStatusCalls() {
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("[ jinke-frame ]")) {
			// For a log line "javascript:if(...){PAG_CALLBACK_gameStatus({...});};", start is the
			// index of the 25-character marker. The substring runs from just past the marker to
			// four characters before the end, which drops ");};" and leaves the JSON argument.
			// start > 0 requires some text before the marker.
			int start = item.msg.indexOf("{PAG_CALLBACK_gameStatus(");
			if (item.msg.startsWith("javascript:") && start > 0) {
				calls.add(item.msg.substring(start + 25, item.msg.length() - 4));
			}
		}
		return calls;
	}

	/**
	 * versionCode is always 0 in this form, matching the callbacks of downloads; getGameStatus of
	 * an installed game carries its real version instead.
	 */
	private static String status(String packageName, int status, int progress) {
		return "{\"packageName\":\"" + packageName + "\",\"versionCode\":0,\"status\":" + status + ",\"progress\":" + progress + "}";
	}

	private static void awaitStatus(String status) {
		// Waits for the status, then asserts with the whole list as message so a miss shows every
		// call seen.
		GameCenterTestRule.idleUntil(() -> gameStatusCalls().contains(status));
		assertTrue(gameStatusCalls().toString(), gameStatusCalls().contains(status));
	}

	private static List<String> trackLines() {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("[ jinke-frame ]")) {
			// Keeps only the framework's "track " lines, in logged order.
			if (item.msg.startsWith("track ")) {
				lines.add(item.msg);
			}
		}
		return lines;
	}

	/**
	 * A served 64 KiB game: its statuses run -4, then -2 with rising progress, then -1, and
	 * installGame opens the installer.
	 */
	@Test
	public void downloadGameReportsItsProgressToThePageAndInstallGameOpensTheInstaller() throws Exception {
		app.openHall();
		mountSdCard();
		ShadowLog.clear();
		app.pagJs().downloadGame("com.example.dice", 3, "Dice", GameCenterServer.BASE + "/download/dice.apk");
		runService();
		awaitStatus(status("com.example.dice", -1, 0));
		List<String> calls = gameStatusCalls();
		assertEquals(status("com.example.dice", -4, 0), calls.get(0));
		assertEquals(status("com.example.dice", -1, 0), calls.get(calls.size() - 1));
		int progress = 0;
		// Every call between the first and the last must be a -2 whose progress rises strictly and
		// stays under 100. Together with the size check, at least two such calls are required.
		for (String call : calls.subList(1, calls.size() - 1)) {
			assertTrue(call, call.contains("\"status\":-2"));
			// The regex keeps only the digits after "progress":, for example 37 from
			// "...\"progress\":37}".
			int next = Integer.parseInt(call.replaceAll(".*\"progress\":(\\d+)}", "$1"));
			assertTrue(call, next > progress && next < 100);
			progress = next;
		}
		assertTrue(calls.toString(), calls.size() > 3);
		assertEquals(List.of("track event:点击游戏下载:Dice(com.example.dice)", "track event:游戏下载完成:Dice(com.example.dice)"),
				trackLines());
		assertEquals(status("com.example.dice", -1, 0), app.pagJs().getGameStatus("com.example.dice", 3));

		app.pagJs().installGame("com.example.dice", 3);
		Intent installer = shadowOf(app.hall).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		// The installer gets the downloaded file, which has the full 64 KiB size served.
		assertEquals(64 * 1024, new File(installer.getData().getPath()).length());
	}

	/**
	 * Statuses when nothing can be downloaded, when the download breaks, and while a server has
	 * not answered.
	 */
	@Test
	public void gameStatusOfNoneAndDownloadingAndFailedDownloads() throws Exception {
		app.openHall();
		GameCenterJavaScriptInterface js = app.pagJs();
		// no sd card: nothing is downloaded
		js.downloadGame("com.example.nocard", 1, "NoCard", GameCenterServer.BASE + "/download/nocard.apk");
		runService();
		// With no card mounted the service downloads nothing, and the game reads as status 0.
		assertEquals(status("com.example.nocard", 0, 0), js.getGameStatus("com.example.nocard", 1));

		mountSdCard();
		ShadowLog.clear();
		js.downloadGame("com.example.dropped", 1, "Dropped", GameCenterServer.BASE + "/download/broken.apk");
		runService();
		// broken.apk ends in a -3 callback; afterwards getGameStatus is back to 0 and installGame
		// starts nothing.
		awaitStatus(status("com.example.dropped", -3, 0));
		assertEquals(status("com.example.dropped", 0, 0), js.getGameStatus("com.example.dropped", 1));
		js.installGame("com.example.dropped", 1);
		assertNull("nothing to install", shadowOf(app.hall).getNextStartedActivity());

		// a server that has not answered yet: the game is downloading
		try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			js.downloadGame("com.example.slow", 1, "Slow", "http://127.0.0.1:" + slow.getLocalPort() + "/slow.apk");
			runService();
			GameCenterTestRule.idleUntil(() -> js.getGameStatus("com.example.slow", 1).contains("\"status\":-2"));
			assertEquals(status("com.example.slow", -2, 1), js.getGameStatus("com.example.slow", 1));
		}
		awaitStatus(status("com.example.slow", -3, 0));
	}

	/** A game installed on the device, with its launcher screen. */
	private void install(String packageName, int versionCode) {
		// Registers the package and a launcher activity named after it, so the app can resolve a
		// MAIN/LAUNCHER intent for it.
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionCode = versionCode;
		shadowOf(app.hall.getPackageManager()).installPackage(info);
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.hall.getPackageManager()).addActivityIfNotPresent(main);
		shadowOf(app.hall.getPackageManager()).addIntentFilterForActivity(main, filter);
	}

	/**
	 * Installed games report status 1 and are started with the logged-in user or the user passed
	 * in by the page.
	 */
	@Test
	public void installedGamesStartWithTheUser() throws Exception {
		app.openHall();
		install("com.example.cards", 7);
		GameUser user = pageLogin("13900000203");
		// An installed game reports status 1 with its installed versionCode, here 7.
		assertEquals("{\"packageName\":\"com.example.cards\",\"versionCode\":7,\"status\":1,\"progress\":0}",
				app.pagJs().getGameStatus("com.example.cards", 7));

		app.pagJs().startGame("com.example.cards");
		Intent game = shadowOf(app.hall).getNextStartedActivity();
		assertEquals("com.example.cards.Main", game.getComponent().getClassName());
		// The game gets the logged-in user as a serializable extra under OBJ_GAME_USER.
		assertEquals(user.getToken(), ((GameUser) game.getSerializableExtra("OBJ_GAME_USER")).getToken());

		// startGame2 sends the user the page passes as JSON instead of the logged-in one.
		app.pagJs().startGame2("com.example.cards", "{\"token\":\"T9\",\"name\":\"guest\"}");
		game = shadowOf(app.hall).getNextStartedActivity();
		assertEquals("T9", ((GameUser) game.getSerializableExtra("OBJ_GAME_USER")).getToken());

		app.pagJs().startGame("com.example.absent");
		assertNull("a game not installed does not start", shadowOf(app.hall).getNextStartedActivity());

		// the system tells the manifest's receivers of an install, and the page hears of it
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.example.cards"));
		// Calls every receiver the app registered for PACKAGE_ADDED, as the system would. The page
		// then receives a status 1 callback for the package.
		for (android.content.BroadcastReceiver receiver : shadowOf(app.hall.getApplication()).getReceiversForIntent(added)) {
			receiver.onReceive(app.hall.getApplication(), added);
		}
		GameCenterTestRule.idleUntil(() -> app.lastLoaded().contains("\"status\":1"));
		assertTrue(app.lastLoaded(), app.lastLoaded().contains("PAG_CALLBACK_gameStatus({\"packageName\":\"com.example.cards\",\"versionCode\":7,\"status\":1"));
	}

	/**
	 * The app's own upgrade shows progress in notification 111, opens the installer at 100 and
	 * sends no game status to the page.
	 */
	@Test
	public void appUpgradeShowsItsProgressInANotificationAndOpensTheInstallerAt100() throws Exception {
		app.openHall();
		mountSdCard();
		ShadowLog.clear();
		app.pagJs().appUpgrade(GameCenterServer.BASE + "/download/luckydice-2.apk");
		runService();
		GameCenterTestRule.idleUntil(() -> shadowOf(app.hall).peekNextStartedActivity() != null);

		Intent installer = shadowOf(app.hall).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertEquals(64 * 1024, new File(installer.getData().getPath()).length());
		assertTrue("the hall's own update is not the page's", gameStatusCalls().isEmpty());
		NotificationManager manager = (NotificationManager) app.hall.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(111);
		// RemoteViews.apply inflates the notification's layout so its texts and progress can be
		// read.
		View view = notification.contentView.apply(app.hall, null);
		assertEquals("游戏大厅更新", ((TextView) view.findViewById(R.id.download_content)).getText().toString());
		assertEquals("100%", ((TextView) view.findViewById(R.id.download_progress_rate)).getText().toString());
		assertEquals(100, ((android.widget.ProgressBar) view.findViewById(R.id.download_progress_bar)).getProgress());

		// a screen opened after the upgrade began shows its progress as well
		GameWebActivity.startGame(app.hall, GameCenterServer.BASE + "/games.html");
		Activity game = Robolectric.buildActivity(GameWebActivity.class, shadowOf(app.hall).getNextStartedActivity()).setup().get();
		// A progress broadcast of 50 for the app's own package, sent from a game screen opened
		// after the upgrade began, sets the notification to 50%.
		game.sendBroadcast(new Intent(BroadcastActions.DOWNLOAD_PROGRESS).putExtra("INT_GAME_DOWNLOAD_PROGRESS", 50)
				.putExtra("OBJ_GAME_DOWNLOAD_INFO", new DownLoadGameInfo(game.getPackageName(), 2, "幸运骰子", "")));
		// Idling delivers the broadcast before the notification is read again.
		ShadowLooper.idleMainLooper();
		view = shadowOf(manager).getNotification(111).contentView.apply(app.hall, null);
		assertEquals("50%", ((TextView) view.findViewById(R.id.download_progress_rate)).getText().toString());
	}

	/**
	 * Tracking from the login screen's open and close, from game-page links in both letter cases,
	 * and from the register event.
	 */
	@Test
	public void pagesBeginAndEndTalkingDataLinksAndTheRegisterEventAreTracked() throws Exception {
		app.openHall();
		ShadowLog.clear();
		app.pagJs().requestLogin();
		// The login screen is built and destroyed at once.
		Robolectric.buildActivity(LoginActivity.class, shadowOf(app.hall).getNextStartedActivity()).setup().destroy();
		app.pagJs().startWebGame(GameCenterServer.BASE + "/games/dice.html");
		assertTrue("the hall makes way for the game", app.hall.isFinishing());
		GameWebActivity game = open(GameWebActivity.class);
		WebView page = AppRule.findWebView(game.getWindow().getDecorView());
		assertEquals(GameCenterServer.BASE + "/games/dice.html", shadowOf(page).getLastLoadedUrl());
		assertNotNull(shadowOf(page).getJavascriptInterface("PAG_JS"));

		for (String link : new String[] { "talkingdata:pageBegin:%E6%B8%B8%E6%88%8F", "TalkingData:event:share:wx",
				"talkingdata:event:win", "talkingdata:pageEnd:%E6%B8%B8%E6%88%8F", "talkingdata:pageBegin" }) {
			// Each tracking link, with either capitalization of the scheme, is consumed and
			// returns true, so the page stays on dice.html; an ordinary URL is loaded.
			assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
		}
		assertEquals(GameCenterServer.BASE + "/games/dice.html", shadowOf(page).getLastLoadedUrl());
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, GameCenterServer.BASE + "/games/cards.html");
		assertEquals(GameCenterServer.BASE + "/games/cards.html", shadowOf(page).getLastLoadedUrl());
		// The first two lines come from the steps before the links and have empty labels. The
		// percent-encoded label is decoded. The last link, which has no label, adds no line.
		assertEquals(List.of("track pageBegin:", "track pageEnd:", "track pageBegin:游戏", "track event:share:wx", "track event:win",
				"track pageEnd:游戏"), trackLines());

		((GameCenterJavaScriptInterface) shadowOf(page).getJavascriptInterface("PAG_JS")).trackRegisterEvent("0");
		// A register event with "0" logs a trackEvent line with a fixed token under its own tag.
		assertEquals("trackEvent rg4x2k", ShadowLog.getLogsForTag("Adjust").get(0).msg);
	}
}
