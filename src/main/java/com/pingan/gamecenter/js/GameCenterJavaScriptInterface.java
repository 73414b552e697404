/*
 * Exposes native Android features to the web page hosted in a WebContainerView. JavaScript calls
 * the @JavascriptInterface methods under the name returned by getInterfaceName, and results come
 * back either as returned JSON strings or as PAG_CALLBACK_* functions called on the web view. Most
 * methods hand off to activities or singleton managers, while the constructor gathers device and
 * package data once into a DeviceInfo. In-app purchase runs launchPay, then an HTTP order check,
 * then launchBuyProductFlow, which consumes leftover stored purchases, then launchBuyProduct,
 * which buys, consumes and uploads the receipt and ends with PAG_CALLBACK_purchaseComplete. State
 * shared across calls is the Gson instance, the last exit time and the static Facebook service
 * URL.
 */
package com.pingan.gamecenter.js;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.login.LoginManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pingan.gamecenter.GameCenterBootstrap;
import com.pingan.gamecenter.StringResources;
import com.pingan.gamecenter.activity.AliPayActivity;
import com.pingan.gamecenter.activity.ExchangeActivity;
import com.pingan.gamecenter.activity.GameWebActivity;
import com.pingan.gamecenter.activity.LoginActivity;
import com.pingan.gamecenter.activity.PayActivity;
import com.pingan.gamecenter.activity.PhotoPreviewActivity;
import com.pingan.gamecenter.activity.RechargeActivity;
import com.pingan.gamecenter.activity.RegistrationActivity;
import com.pingan.gamecenter.activity.SmsPaySendActivity;
import com.pingan.gamecenter.data.DeviceInfo;
import com.pingan.gamecenter.data.GameUser;
import com.pingan.gamecenter.manager.GamePackageManager;
import com.pingan.gamecenter.manager.GamePackageManager.DownLoadGameInfo;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.request.AndPayCheckOrderResponse;
import com.pingan.gamecenter.request.AndPayUploadReceiptsResponse;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.serialization.GsonProvider;
import com.pingan.gamecenter.service.GameDownLoadService;
import com.pingan.gamecenter.twitter.TwitterLoginActivity;
import com.pingan.gamecenter.view.WebContainerView;
import com.pingan.jkframe.androidpay.AndPayException;
import com.pingan.jkframe.androidpay.AndPayHelper;
import com.pingan.jkframe.androidpay.AndPayPurchase;
import com.pingan.jkframe.androidpay.AndPayResult;
import com.pingan.jkframe.androidpay.ConsumeListener;
import com.pingan.jkframe.androidpay.ConsumeProductListener;
import com.pingan.jkframe.androidpay.HttpRequester;
import com.pingan.jkframe.androidpay.IabPurchaseListener;
import com.pingan.jkframe.androidpay.PurchaseDatabase;
import com.pingan.jkframe.androidpay.SetupListener;
import com.pingan.jkframe.api.ApiMeta;
import com.pingan.jkframe.json.ResponseGson;
import com.pingan.jkframe.util.DialogUtil;
import com.pingan.jkframe.util.Logger;
import com.pingan.jkframe.util.StringUtil;
import com.pingan.jkframe.util.ToastUtil;
import com.pingan.jkframe.util.ViewUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.java_websocket.util.Base64;

public class GameCenterJavaScriptInterface implements JsInterface {

	/**
	 * Static, so the URL given to faceBookLogin is kept at class level rather than per instance;
	 * it stays empty until that method runs.
	 */
	public static String FACEBOOKSERVICEURL = "";
	private static final int PAG_JS_VERSION = 11;

	public Activity activity;
	private Gson gson;
	private DeviceInfo deviceInfo;
	/**
	 * Milliseconds within which a second exit() call actually quits; lastExitTime starts at 0, so
	 * the first call always shows the confirmation toast.
	 */
	private long EXIT_CONFIRM_INTERVAL = 5000;
	private long lastExitTime;
	protected WebContainerView webView;

	public GameCenterJavaScriptInterface(Activity activity, WebContainerView webView)
	{
		this.activity = activity;
		this.webView = webView;

		// Subscriber and device ids are read once here and frozen into deviceInfo; later changes
		// are not seen.
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		String subscriberId = tm.getSubscriberId();
		String deviceId = tm.getDeviceId();
		String androidVersion = Build.VERSION.SDK;

		DisplayMetrics display = ViewUtil.getDisplayMetrics();

		// These defaults stay in deviceInfo if the package lookup below throws
		// NameNotFoundException, which is swallowed.
		String versionName = "1.0";
		int versionCode = 0;
		String packageName = null;
		try
		{
			PackageInfo pInfo = this.activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			versionName = pInfo.versionName;
			versionCode = pInfo.versionCode;
			packageName = pInfo.packageName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
		}
		deviceInfo = new DeviceInfo(deviceId, subscriberId,
				androidVersion, display.widthPixels, display.heightPixels, versionName, versionCode, packageName, GameCenterBootstrap.getChannelId());

		// This Gson serves toJson and the GameUser parsing in login and startGame2; purchase
		// responses are parsed with GsonProvider's Gson instead.
		gson = new ResponseGson().getGson();
	}

	@JavascriptInterface
	public void album() {
		PhotoPreviewActivity.startPickPhoto(activity);
	}

	@JavascriptInterface
	public void alert(String message) {
		// The callback is attached only to the positive button, so the page hears
		// PAG_CALLBACK_alert only when the user confirms.
		DialogUtil.showPositiveDialog(activity, message, new OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				webView.callJsFunction("PAG_CALLBACK_alert");
			}
		});
	}

	@JavascriptInterface
	public void alipay(long amount, String orderId) {
		AliPayActivity.startPayment(activity, amount, orderId);
	}

	@JavascriptInterface
	public void appUpgrade(String url) {
		String packageName = activity.getPackageName();
		// The app's own package and installed version are passed to the same download path used
		// for games, under the fixed version label "GameHall".
		int versionCode = GamePackageManager.INSTANCE.getGameVersion(activity, packageName);

		GamePackageManager.INSTANCE.downloadGame(activity, new DownLoadGameInfo(packageName, versionCode, "GameHall", url));
	}

	@JavascriptInterface
	public void clearPhoto() {
		GameUserManager.INSTANCE.clearUserIcon();
	}

	@JavascriptInterface
	public void confirm(String message) {
		// As with alert, PAG_CALLBACK_confirm is called only from the listener that DialogUtil
		// attaches; the page gets no callback through this code for any other choice.
		DialogUtil.showConfirm(activity, message, new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				webView.callJsFunction("PAG_CALLBACK_confirm");
			}
		});
	}

	@JavascriptInterface
	public void downloadGame(String packageName, int versionCode, String version, String url) {
		GamePackageManager.INSTANCE.downloadGame(activity, new DownLoadGameInfo(packageName, versionCode, version, url));
	}

	@JavascriptInterface
	public void exchange() {
		ExchangeActivity.startExchange(activity);
	}

	@JavascriptInterface
	public void exchange(String orderId) {
		ExchangeActivity.startExchangeWithOrder(activity, orderId);
	}

	@JavascriptInterface
	public void exit() {
		long tempTime = System.currentTimeMillis();
		// Double-press exit: calls at t=0 and t=3000 toast and then quit, but calls at t=0 and
		// t=6000 toast both times. lastExitTime is updated on every call, so each call starts a
		// new window.
		if(tempTime - lastExitTime < EXIT_CONFIRM_INTERVAL)
		{
			GameCenterBootstrap.sendBroadcastAction();
		}
		else
		{

			ToastUtil.showToast(activity, com.pingan.gamecenter.resource.StringResources.getString(StringId.exit_confirm));
		}
		lastExitTime = tempTime;
	}
	
	@JavascriptInterface
	public void exitWithoutAlert(){
		Logger.info("exitWithoutAlert()");
		GameCenterBootstrap.sendBroadcastAction();
	}
	
	@JavascriptInterface
	public void faceBookLogin(String serviceURl){
		// The URL is stored before the Facebook login flow starts, so it is in place when that
		// flow finishes.
		FACEBOOKSERVICEURL = serviceURl;
		LoginManager.getInstance().logInWithReadPermissions(
				activity, 
				Arrays.asList(
						"public_profile", 
						"user_friends"
						)
				);
	}

	@JavascriptInterface
	public void finish() {
		activity.finish();
	}

	@JavascriptInterface
	public String getAppName() {
		return "circus";
	}

	@JavascriptInterface
	public String getDeviceInfo() {
		// The DeviceInfo built in the constructor is serialised again on each call, so the page
		// always gets the same values.
		return toJson(deviceInfo);
	}

	protected String toJson(Object bean) {
		return gson.toJson(bean);
	}

	public DeviceInfo getDeviceInfoObject() {
		return deviceInfo;
	}

	@JavascriptInterface
	public String getGameStatus(String packageName, int versionCode) {
		int installVersion = GamePackageManager.INSTANCE.getGameVersion(activity, packageName);
		GameStatus state;
		// A negative installed version means not installed. The checks then run in priority order:
		// live progress, then queued, then a finished file for this versionCode, then nothing. For
		// example, progress 40 yields downloading(pkg, 40) even if an older file was already
		// downloaded.
		if (installVersion < 0) {
			int downloadProgress = GameDownLoadService.getDownloadProgress(packageName);
			if (downloadProgress >= 0) {
				state = GameStatus.downloading(packageName, downloadProgress);
			} else if (GameDownLoadService.isDownloading(packageName)) {
				state = GameStatus.waiting(packageName);
			} else if (GamePackageManager.INSTANCE.isDownloaded(packageName, versionCode)) {
				state = GameStatus.downloaded(packageName);
			} else {
				state = GameStatus.non(packageName);
			}
		} else {
			state = GameStatus.installed(packageName, installVersion);
		}
		return toJson(state);
	}
	
	@Override
	public String getInterfaceName() {
		return "PAG_JS";
	}

	@JavascriptInterface
	public int getJsVersion() {
		return PAG_JS_VERSION;
	}

	@JavascriptInterface
	public String getPackageName() {
		// JSON is built by string concatenation rather than Gson, so the values are inserted
		// without escaping.
		return "{\"packageName\":\"" + deviceInfo.packageName + "\"}";
	}

	@JavascriptInterface
	public String getVersion() {
		return "{\"versionName\":\"" + deviceInfo.versionName + "\",\"versionCode\":" + deviceInfo.versionCode + "}";
	}

	@JavascriptInterface
	public void installGame(String packageName, int versionCode) {
		boolean res = GamePackageManager.INSTANCE.installGame(activity, packageName, versionCode);
		if (!res) {
			// When installGame returns false, the page is pushed the downloaded status, so its
			// view goes back to the pre-install state.
			webView.callJsFunction("PAG_CALLBACK_gameStatus", toJson(GameStatus.downloaded(packageName)));
		}
	}

	@JavascriptInterface
	public String isLogin() {
		GameUser user = GameUserManager.INSTANCE.getUser();
		if (user == null) {
			return toJson(LoginResult.failure());
		}
		return toJson(LoginResult.success(user));
	}

	
	@JavascriptInterface
	public void launchPay(final String flowNo, final String body, final String productId) {
		// Missing order or product ids fail at once with code '3001' and no network call.
		// Arguments are passed already quoted as JavaScript string literals.
		if (StringUtil.isEmpty(flowNo) || StringUtil.isEmpty(productId)) {
			webView.callJsFunction("PAG_CALLBACK_purchaseComplete", "''", "'3001'");
			return;
		}

		String url = ApiMeta.findByName("AndPayCheckOrderRequest").getUrl();
		CookieManager cookieManager = CookieManager.getInstance();
		String gameHost = ApiMeta.findByName("AndPayHost").getUrl();
		// The WebView's cookie for the payment host is forwarded so the native HTTP request
		// carries the page's session.
		String cookie = cookieManager.getCookie(gameHost);

		// The order check runs off the main thread. The execute call at the end passes url, cookie
		// and flowNo in the order doInBackground reads them.
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				String urlString = params[0];
				String cookie = params[1];
				String flowNo = params[2];
				try {
					HttpPost httpRequest = new HttpPost(urlString);
					httpRequest.setHeader(new BasicHeader("Cookie", cookie));

					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
					nameValuePairs.add(new BasicNameValuePair("flowNo", flowNo));

					httpRequest.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));

					HttpParams httpParams = new BasicHttpParams();
					// Both connect and read timeouts are 10 seconds; a timeout lands in the catch
					// and becomes an empty result.
					httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
					httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
					DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);

					HttpResponse httpResponse = httpClient.execute(httpRequest);

					int code = httpResponse.getStatusLine().getStatusCode();
					if (code == HttpStatus.SC_OK) {
						String strResult = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
						return strResult;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// An empty string covers non-200 replies and all exceptions; onPostExecute treats
				// it as failure.
				return "";
			}

			@Override
			protected void onPostExecute(String result) {
				// Runs on the UI thread, which the toasts in launchBuyProductFlow need. Success
				// requires parseable JSON, isSuccess(), and no AndPayException from
				// launchBuyProductFlow; anything else reports '3001'.
				boolean success = false;
				if (!StringUtil.isEmpty(result)) {
					try {
						AndPayCheckOrderResponse response = new GsonProvider().getGson()
								.fromJson(result, AndPayCheckOrderResponse.class);
						if (response.isSuccess()) {
							String developerPayload = response.getDeveloperPayload();
							launchBuyProductFlow(flowNo, productId, developerPayload);
							success = true;
						}
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (AndPayException e) {
						e.printStackTrace();
					}
				}
				if (!success) {
					webView.callJsFunction("PAG_CALLBACK_purchaseComplete", "''", "'3001'");
				}
			}
		}.execute(url, cookie, flowNo);
	}

	/**
	 * Each failed precondition throws AndPayException, which launchPay turns into '3001'. When the
	 * helper is not bound, setup is started but the purchase is not retried, so the page must call
	 * launchPay again after binding.
	 */
	final void launchBuyProductFlow(final String flowNo, final String productId, final String developerPayload)
			throws AndPayException {
		final AndPayHelper helper = AndPayHelper.getInstance(activity);
		if (helper == null) {
			throw new AndPayException();
		}
		if (helper.isPurchaseInProgress()) {
			throw new AndPayException();
		}

		if (!helper.isGoogleServiceAvailable(activity)) {
			Toast.makeText(activity, StringResources.msg_no_googleservice, Toast.LENGTH_SHORT).show();
			throw new AndPayException();
		}
		if (!helper.isGooglePlayInstalled()) {
			Toast.makeText(activity, StringResources.msg_no_googleplay, Toast.LENGTH_SHORT).show();
			helper.openGooglePlayStore();
			throw new AndPayException(); // googleplay如果未安装，不进行支付操作
		}
		if (!helper.isBound()) {
			Toast.makeText(activity, StringResources.msg_bind_googlepay, Toast.LENGTH_SHORT).show();
			helper.startSetup(new SetupListener() {
				@Override
				public void onAndPaySetupFinished(AndPayResult result) {
					if (!result.isSuccess()) {
						Toast.makeText(activity, StringResources.msg_bind_googlepay_failure, Toast.LENGTH_SHORT)
								.show();
					} else {
						Toast.makeText(activity, StringResources.msg_bind_googlepay_success, Toast.LENGTH_SHORT)
								.show();
					}
				}
			});
			throw new AndPayException(); // 服务未开启，不进行支付操作
		}

		// 消耗本地所有未消耗成功的purchases，然后再进行支付
		final List<AndPayPurchase> purchases = PurchaseDatabase.getInstance(activity).getUnconsumedPurchases();
		// In the callback the new purchase starts before the consumed leftovers are uploaded, so
		// the leftovers do not delay it.
		helper.consumeMultiProducts(purchases, new ConsumeListener() {
			@Override
			public void onConsumeMultiProductFinished(List<AndPayPurchase> purchases, List<AndPayResult> results) {
				launchBuyProduct(productId, flowNo, developerPayload);
				handleConsumePurchases(purchases, results);
			}
		});
	}

	/**
	 * results must be index-aligned with purchases. With three purchases and results [ok, fail,
	 * ok], only purchases 0 and 2 are uploaded.
	 */
	final void handleConsumePurchases(List<AndPayPurchase> purchases, List<AndPayResult> results) {
		// 处理上传回执码结果
		List<AndPayPurchase> uploadPurchases = new ArrayList<AndPayPurchase>();

		for (int i = 0; i < results.size(); i++) {
			AndPayResult result = results.get(i);
			if (result.isSuccess()) {
				uploadPurchases.add(purchases.get(i));
			}
		}
		if (uploadPurchases.size() > 0) {
			String url = ApiMeta.findByName("AndPayUploadReceiptsRequest").getUrl();
			Map<String, String> params = new HashMap<String, String>();
			// The receipt is a JSON array of purchases, Base64-encoded into the receiptData form
			// field; getBytes uses the platform default charset.
			params.put("receiptData", Base64.encodeBytes(new Gson().toJson(uploadPurchases).getBytes()));
			HttpRequester.getInstance(activity).enqueueRequest(url, null, params, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					if (!StringUtil.isEmpty(response)) {
						try {
							AndPayUploadReceiptsResponse body = new GsonProvider().getGson().fromJson(response, AndPayUploadReceiptsResponse.class);
							if (body.isSuccess()) {
								List<String> orders = body.getSuccessOrders();
								if (orders != null && orders.size() != 0) {
									// Only orders the server lists as successful are removed from
									// the database; the others stay stored.
									PurchaseDatabase.getInstance(activity).removePurchases(orders);
								}
							}
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
					}
				}
			}, null);
			// Marked consumed locally straight after the upload is queued, without waiting for its
			// response.
			PurchaseDatabase.getInstance(activity).consumePurchases(uploadPurchases);
		}
	}

	final void launchBuyProduct(String productId, final String flowNo, final String developerPayload) {
		final AndPayHelper helper = AndPayHelper.getInstance(activity);
		// developerPayload from the order check is handed to the purchase flow unchanged.
		helper.launchPurchaseFlow(activity, productId, 1008, new IabPurchaseListener() {
			@Override
			public void onIabPurchaseFinished(AndPayResult result, AndPayPurchase purchase) {
				if (result.isFailure()) {
					webView.callJsFunction("PAG_CALLBACK_purchaseComplete", "''", "'3001'");
				} else {
					// PAG_CALLBACK_payComplete fires as soon as the store purchase succeeds. The
					// final outcome comes later through PAG_CALLBACK_purchaseComplete, after
					// consume and upload.
					webView.callJsFunction("PAG_CALLBACK_payComplete");

					// 第一步：上传GooglePay当前订单号进行支付
					{
						String url = ApiMeta.findByName("AndPayCompleteRequest").getUrl();
						Map<String, String> params = new HashMap<String, String>();
						List<AndPayPurchase> purchases = new ArrayList<AndPayPurchase>();
						purchases.add(purchase);// 把purchase加入列表
						params.put("receiptData", Base64.encodeBytes(new Gson().toJson(purchases).getBytes()));
						// This request has no listeners, so its outcome affects nothing here.
						HttpRequester.getInstance(activity).enqueueRequest(url, null, params, null, null);
					}

					// The purchase is stored before consuming, so if the consume or upload fails
					// it remains in the database for the next flow's leftover cleanup.
					PurchaseDatabase.getInstance(activity).addPurchase(purchase);

					// 第二步：消耗该订单
					helper.consumeProduct(purchase, new ConsumeProductListener() {
						@Override
						public void onConsumeProductFinished(AndPayPurchase purchase, AndPayResult result) {
							// 如果消耗成功，则继续上传回执码；否则返回失败状态给游戏
							if (result != null && result.isSuccess()) {
								final AndPayPurchase consumedPurchase = purchase;

								String url = ApiMeta.findByName("AndPayUploadReceiptsRequest").getUrl();

								Map<String, String> params = new HashMap<String, String>();
								List<AndPayPurchase> purchases = new ArrayList<AndPayPurchase>();
								purchases.add(consumedPurchase);// 把purchase加入列表
								params.put("receiptData", Base64.encodeBytes(new Gson().toJson(purchases).getBytes()));
								HttpRequester.getInstance(activity).enqueueRequest(url, null, params, new Response.Listener<String>() {
									@Override
									public void onResponse(String response) {
										boolean success = false;
										if (!StringUtil.isEmpty(response)) {
											try {
												AndPayUploadReceiptsResponse body = new GsonProvider().getGson().fromJson(response, AndPayUploadReceiptsResponse.class);
												if (body.isSuccess()) {
													success = true;
													// On success flowNo goes back quoted with '0000';
													// every other path in this chain sends an empty
													// flowNo with '3001'.
													webView.callJsFunction("PAG_CALLBACK_purchaseComplete", "'" + flowNo + "'", "'0000'");
													List<String> orders = body.getSuccessOrders();
													if (orders != null && orders.size() != 0) {
														PurchaseDatabase.getInstance(activity).removePurchases(orders);
													}
												}
											} catch (JsonSyntaxException e) {
												e.printStackTrace();
											}
										}
										if (!success) {
											webView.callJsFunction("PAG_CALLBACK_purchaseComplete", "''", "'3001'");
										}
									}
								}, new Response.ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError error) {
										webView.callJsFunction("PAG_CALLBACK_purchaseComplete", "''", "'3001'");
									}
								});
								// As in handleConsumePurchases, the purchase is marked consumed
								// locally whatever the upload result is.
								PurchaseDatabase.getInstance(activity).consumePurchase(purchase);
							} else {
								webView.callJsFunction("PAG_CALLBACK_purchaseComplete", "''", "'3001'");
							}
						}
					});
				}
			}
		}, developerPayload);
	}

	@JavascriptInterface
	public void login(String user) {
		if (!StringUtil.isEmpty(user)) {
			// The page passes the user as a JSON string; an empty string leaves the login state
			// unchanged.
			GameUserManager.INSTANCE.login(gson.fromJson(user, GameUser.class));
		}
	}

	@JavascriptInterface
	public void logout() {
		GameUserManager.INSTANCE.logout();
	}

	@JavascriptInterface
	public String paste() {
		ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// Uses the older android.text.ClipboardManager text API, which reads and writes only plain
		// text.
		CharSequence text = cm.getText();
		// the clipboard returns null when it is empty
		return text == null ? "" : text.toString();
	}

	@JavascriptInterface
	public void copy(String text) {
		ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setText(text);
	}

	@JavascriptInterface
	public void pay(String source, long amount, String orderId) {
		PayActivity.startPayment(activity, amount, orderId, source);
	}

	@JavascriptInterface
	public void payGuessing(String source, String channel, long amount, String orderId, String gameId) {
		PayActivity.startPaymentWithInfo(activity, channel, amount, orderId, source, gameId);
	}

	@JavascriptInterface
	public void photo() {
		PhotoPreviewActivity.startCapturePhoto(activity);
	}

	@JavascriptInterface
	public void recharge() {
		RechargeActivity.startRecharge(activity);
	}

	@JavascriptInterface
	public void requestLogin() {
		LoginActivity.startLogin(activity);
	}

	@JavascriptInterface
	public void requestLogout() {
		// The local session is cleared before the page is told, so PAG_CALLBACK_logout handlers
		// already see the logged-out state.
		logout();
		webView.callJsFunction("PAG_CALLBACK_logout");
	}

	@JavascriptInterface
	public void requestRegister() {
		RegistrationActivity.startRegistration(activity);
	}

	@JavascriptInterface
	public void selectAlbum(String filePath) {
		PhotoPreviewActivity.startPickPhotoForToken(activity, filePath);
	}

	@JavascriptInterface
	public void selectPhoto(String filePath) {
		PhotoPreviewActivity.startCapturePhotoForToken(activity, filePath);
	}

	@JavascriptInterface
	public void smsPay(String content, String to, long gold, double money) {
		SmsPaySendActivity.startSmsSend(activity, content, to, gold, 1 / money);
	}

	@JavascriptInterface
	public void startGame(String packageName) {
		GamePackageManager.INSTANCE.startGame(activity, packageName);
	}

	@JavascriptInterface
	public void startGame2(String packageName, String user) {
		GameUser gameUser = null;
		// An empty user string starts the game with a null GameUser rather than failing.
		if (!StringUtil.isEmpty(user)) {
			gameUser = gson.fromJson(user, GameUser.class);
		}
		GamePackageManager.INSTANCE.startGame(activity, packageName, gameUser);
	}

	@JavascriptInterface
	public void startUrl(String url) {
		// Any URL the page supplies is handed to the system ACTION_VIEW intent to resolve.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	@JavascriptInterface
	public void startWebGame(String url) {
		GameWebActivity.startGame(activity, url);
		// The current activity is finished after the web game activity starts, so going back does
		// not return here.
		activity.finish();
	}

	@JavascriptInterface
	public void trackRegisterEvent(String adRevenue) {
		ApplicationInfo ai;
		try {
			ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
			// The event token comes from the manifest meta-data key AdjustRegisterToken on this
			// application.
			String eventToken = ai.metaData.getString("AdjustRegisterToken");

			Adjust.trackEvent(new AdjustEvent(eventToken));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void trdLoginCallback(String platform){
		Toast.makeText(activity, platform, Toast.LENGTH_SHORT).show();
	}

	@JavascriptInterface
	public void twitterLogin(String serviceURl) {
		// The service URL travels to TwitterLoginActivity as the "url" extra.
		Intent i = new Intent();

		i.putExtra("url", serviceURl);

		i.setClass(activity, TwitterLoginActivity.class);
		activity.startActivity(i);
	}
}
