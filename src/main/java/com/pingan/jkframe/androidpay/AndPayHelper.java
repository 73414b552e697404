/*
 * One app-wide helper drives in-app billing through a BillingStandIn. startSetup must succeed
 * first, because it sets service, and every other call fails with response 6 while service is
 * null. Queries and consumes run on new threads, and their listener calls are posted to the main
 * looper. A purchase keeps its request code and listener in fields until handleActivityResult
 * delivers the result, so only one purchase can be pending at a time.
 */
package com.pingan.jkframe.androidpay;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.BillingStandIn;
import com.pingan.jkframe.util.Logger;
import com.pingan.jkframe.util.StringUtil;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Google Play 内购流程：连接结算服务、查询库存、发起购买、消耗商品。
 * 结算服务在这里是 {@link BillingStandIn}（见 README）。回调都在主线程。
 */
public class AndPayHelper {

	private static final String ITEM_TYPE_INAPP = "inapp";
	/**
	 * This local code marks failures decided here rather than by billing: no service, a purchase
	 * already pending, or purchase JSON that will not parse.
	 */
	private static final int RESULT_ERROR = 6;

	/**
	 * Created on the first getInstance call and kept for the rest of the process.
	 */
	private static AndPayHelper instance;

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * service is set by startSetup and read by worker threads; it is volatile so they see the
	 * latest value, and each reader copies it to a local before using it.
	 */
	private volatile BillingStandIn service;
	private boolean purchaseInProgress;
	private int purchaseRequestCode;
	private IabPurchaseListener purchaseListener;

	private AndPayHelper(Context context) {
		// Only the application context is kept, so the singleton does not hold on to an activity.
		this.context = context.getApplicationContext();
	}

	public static synchronized AndPayHelper getInstance(Context context) {
		if (instance == null) {
			instance = new AndPayHelper(context);
		}
		return instance;
	}

	/**
	 * 内购要通过 Google Play 商店。
	 */
	public boolean isAvailable() {
		return isGooglePlayInstalled();
	}

	public boolean isGooglePlayInstalled() {
		return isInstalled(context, "com.android.vending");
	}

	public boolean isGoogleServiceAvailable(Context context) {
		return isInstalled(context, "com.google.android.gms");
	}

	/**
	 * The package is looked up by name with flags 0, and NameNotFoundException means it is not
	 * installed.
	 */
	private static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 打开 Google Play 商店的网页，让用户去安装。
	 */
	public void openGooglePlayStore() {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store"))
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} catch (ActivityNotFoundException e) {
			Logger.warn("no activity opens the Google Play page");
		}
	}

	public boolean isSetupDone() {
		return service != null;
	}

	public boolean isBound() {
		return isSetupDone();
	}

	public boolean isPurchaseInProgress() {
		return purchaseInProgress;
	}

	/**
	 * 连接结算服务并确认支持内购。
	 */
	public void startSetup(final SetupListener listener) {
		// The connected service is reused if there is one; a non-OK answer sets service back to
		// null, so a failed retry also drops an earlier successful setup.
		BillingStandIn billing = service != null ? service : new BillingStandIn();
		final int response = billing.isBillingSupported(context.getPackageName());
		service = response == BillingStandIn.RESULT_OK ? billing : null;
		// The billing check runs on the calling thread; only the listener call is posted, so it
		// arrives on the main thread after startSetup has returned.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onAndPaySetupFinished(result(response));
			}
		});
	}

	/**
	 * 查询已购买、尚未消耗的商品。
	 */
	public void queryInventory(final InventoryListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The registry is filled on the worker thread and handed over only in the posted
				// call, so the listener sees it complete.
				final PurchaseRegistry registry = new PurchaseRegistry();
				final AndPayResult result = queryPurchases(registry);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onQueryInventoryFinished(result, registry);
					}
				});
			}
		}).start();
	}

	private AndPayResult queryPurchases(PurchaseRegistry registry) {
		BillingStandIn billing = service;
		if (billing == null) {
			return result(RESULT_ERROR);
		}
		try {
			// Each purchase JSON is parsed with an empty signature; one entry that fails to parse
			// makes the whole result 6, but entries added before it stay in the registry the
			// listener gets.
			for (String json : billing.getPurchases()) {
				registry.addPurchase(new AndPayPurchase(ITEM_TYPE_INAPP, json, ""));
			}
			return result(BillingStandIn.RESULT_OK);
		} catch (JSONException e) {
			return result(RESULT_ERROR);
		}
	}

	/**
	 * 发起购买。结算服务的购买页面以 activity result 交回结果，由 {@link #handleActivityResult} 交给 listener。
	 */
	public void launchPurchaseFlow(Activity activity, String sku, final int requestCode,
			IabPurchaseListener listener, String developerPayload) {
		// The launch is rejected at once, on the calling thread, when setup has not succeeded or
		// another purchase is pending; the listener gets 6 and a null purchase, and the pending
		// fields stay unchanged.
		if (service == null || purchaseInProgress) {
			listener.onIabPurchaseFinished(result(RESULT_ERROR), null);
			return;
		}
		// These are set before the result is posted, so a second launch made before delivery is
		// rejected.
		purchaseInProgress = true;
		purchaseRequestCode = requestCode;
		purchaseListener = listener;
		// 替身没有购买页面，当场给出页面会交回的结果
		final Intent data = service.getBuyResult(activity.getPackageName(), sku, developerPayload);
		// The result goes through handleActivityResult with RESULT_OK, the same path a real
		// activity result takes; once it is delivered, forwarding the same request code again
		// returns false.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				handleActivityResult(requestCode, Activity.RESULT_OK, data);
			}
		});
	}

	/**
	 * @return 是否是购买的结果（是则已交给购买的 listener）
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Example: with request 1001 pending, a result for 1002 returns false and leaves 1001
		// pending; a result that arrives after delivery also returns false.
		if (requestCode != purchaseRequestCode || purchaseListener == null) {
			return false;
		}
		// The pending state is cleared before the listener runs, so the listener can start a new
		// purchase.
		IabPurchaseListener listener = purchaseListener;
		purchaseListener = null;
		purchaseInProgress = false;
		// A missing RESPONSE_CODE extra is read as OK, while a non-OK result code or null data
		// counts as USER_CANCELED.
		int response = resultCode == Activity.RESULT_OK && data != null
				? data.getIntExtra(BillingStandIn.RESPONSE_CODE, BillingStandIn.RESULT_OK)
				: BillingStandIn.RESULT_USER_CANCELED;
		AndPayPurchase purchase = null;
		if (response == BillingStandIn.RESULT_OK) {
			try {
				// The purchase is built from the data and signature extras; data that fails to
				// parse turns the response into 6 and leaves purchase null.
				purchase = new AndPayPurchase(ITEM_TYPE_INAPP, data.getStringExtra(BillingStandIn.INAPP_PURCHASE_DATA),
						data.getStringExtra(BillingStandIn.INAPP_DATA_SIGNATURE));
			} catch (JSONException e) {
				response = RESULT_ERROR;
			}
		}
		listener.onIabPurchaseFinished(result(response), purchase);
		return true;
	}

	public void consumeProduct(final AndPayPurchase purchase, final ConsumeProductListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final AndPayResult result = consume(purchase);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onConsumeProductFinished(purchase, result);
					}
				});
			}
		}).start();
	}

	/**
	 * 逐个消耗，结果与 purchases 一一对应。
	 */
	public void consumeMultiProducts(final List<AndPayPurchase> purchases, final ConsumeListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Results are added in iteration order, and a failed consume does not stop the
				// ones after it.
				final List<AndPayResult> results = new ArrayList<AndPayResult>();
				for (AndPayPurchase purchase : purchases) {
					results.add(consume(purchase));
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onConsumeMultiProductFinished(purchases, results);
					}
				});
			}
		}).start();
	}

	private AndPayResult consume(AndPayPurchase purchase) {
		BillingStandIn billing = service;
		// A purchase with no token fails with 6 without calling billing.
		if (billing == null || StringUtil.isEmpty(purchase.getToken())) {
			return result(RESULT_ERROR);
		}
		return result(billing.consumePurchase(purchase.getToken()));
	}

	private static AndPayResult result(int response) {
		// The message is "OK" for success and "billing response N" otherwise, so 6 gives "billing
		// response 6".
		return new AndPayResult(response, response == BillingStandIn.RESULT_OK ? "OK" : "billing response " + response);
	}
}
