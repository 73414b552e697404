/*
 * Base for activities that host a WebContainerView page and turn native events into calls to the
 * page's JavaScript. initContent registers three broadcast actions and calls the subclass's
 * setupContent, which must supply the web view. It then uploads in-app purchase receipts that were
 * never consumed and starts billing setup. onIntentReceived shows download progress for this app's
 * own update package in a notification, and reports other games' progress and installs to the
 * page. onActivityResult keeps results in pendingResults until the page is ready, and
 * onPageFinished replays them in order.
 */
package com.pingan.gamecenter.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;

import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.pingan.gamecenter.BroadcastActions;
import com.pingan.gamecenter.DrawableRes;
import com.pingan.gamecenter.IdRes;
import com.pingan.gamecenter.LayoutRes;
import com.pingan.gamecenter.data.GameUser;
import com.pingan.gamecenter.js.GameStatus;
import com.pingan.gamecenter.js.LoginResult;
import com.pingan.gamecenter.manager.GamePackageManager;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.view.PageFinishedListener;
import com.pingan.gamecenter.view.WebContainerView;
import com.pingan.jkframe.activity.BaseActivity;
import com.pingan.jkframe.androidpay.AndPayHelper;
import com.pingan.jkframe.androidpay.AndPayPurchase;
import com.pingan.jkframe.androidpay.ConsumeListener;
import com.pingan.jkframe.androidpay.HttpRequester;
import com.pingan.jkframe.androidpay.InventoryListener;
import com.pingan.jkframe.androidpay.PurchaseDatabase;
import com.pingan.jkframe.androidpay.SetupListener;
import com.pingan.jkframe.api.ApiMeta;
import com.pingan.jkframe.json.ResponseGson;

import java.io.File;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.java_websocket.util.Base64;

public abstract class BaseWebActivity extends BaseActivity implements PageFinishedListener {
    /**
     * Holds the arguments of one onActivityResult call so it can be replayed later; only
     * requestCode, resultCode and data are read when replaying.
     */
    class ActivityResult implements Serializable {
        private static final long serialVersionUID = 1L;

        final BaseWebActivity activity;
        final int requestCode;
        final int resultCode;
        final Intent data;

        public ActivityResult(BaseWebActivity activity, int requestCode, int resultCode, Intent data) {
            this.activity = activity;
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Every JSON payload this class sends to the page is serialized through the shared
     * ResponseGson instance.
     */
    protected String toJson(Object o) {
        return gson.toJson(o);
    }

    private WebContainerView gameView;
    private Notification.Builder notificationBuilder;
    private Notification notification;
    private NotificationManager notificationManager;
    private final Gson gson = new ResponseGson().getGson();
    /**
     * Filled by onActivityResult while the page is not ready, and emptied by onPageFinished.
     */
    private List<ActivityResult> pendingResults = com.google.common.collect.Lists.newArrayList();
    /**
     * Formats the current time shown in the download_time field of the update notification.
     */
    private DateFormat dateFormat = new SimpleDateFormat("", Locale.SIMPLIFIED_CHINESE);


    /**
     * Called from initContent. Before it returns, the implementation must set the game view,
     * either through setGameView or by passing a WebContainerView to setContentView, or the
     * checkNotNull that follows throws NullPointerException.
     */
    protected abstract void setupContent(Bundle savedInstanceState);

    protected void setGameView(WebContainerView gameView) {
        this.gameView = gameView;
    }

    /**
     * Receives any broadcast whose action is not one of the three handled in onIntentReceived; by
     * default it ignores them.
     */
    protected void handleOtherIntent(Context context, Intent intent) {
    }

    /*
     * ----------------- 内购相关-----begin ------------------
     */

    void uploadReceipts(List<AndPayPurchase> purchases) {
        // A null or empty list returns without sending any request.
        if(purchases == null || purchases.size() == 0){
            return ;
        }
        String url = ApiMeta.findByName("AndPayUploadReceiptsRequest").getUrl();
        Map<String, String> map = new HashMap<String, String>();
        // The whole list is serialized with a new plain Gson rather than the ResponseGson one. The
        // bytes come from String.getBytes with the platform default charset and are sent
        // Base64-encoded as the receiptData form field.
        map.put("receiptData", Base64.encodeBytes(new Gson().toJson(purchases).getBytes()));
        // Relies on webActivity, which initContent assigns before it calls this method.
        HttpRequester.getInstance(webActivity).enqueueRequest(url, null, map,
                new ReceiptUploadListener(this), null);
    }

    /**
     * Assigned to this at the start of initContent.
     */
    BaseWebActivity webActivity;

    /**
     * Stays null until initContent, so onActivityResult checks for null before using it.
     */
    AndPayHelper billingHelper = null;

    /**
     * Handed to startSetup in initContent when billing setup is needed.
     */
    SetupListener purchaseListener = new AndPaySetupListener(this);

    InventoryListener inventoryListener = new InventoryQueryListener(this);

    ConsumeListener consumeListener = new ConsumeMultiListener(this);

    /*
     * ----------------- 内购相关-----end ------------------
     */

    @Override
    public void onPageFinished() {
        // 执行页面加载完成之前已经产生的回调。
        for (ActivityResult pair : pendingResults) {
            // Results are replayed in the order they arrived.
            onActivityResult(pair.requestCode, pair.resultCode, pair.data);
        }
        // Cleared so a later page-finished event does not deliver the same results again.
        pendingResults.clear();
    }

    @Override
    protected final void onIntentReceived(Context context, Intent intent) {
        // The method is final, so subclasses handle extra actions through handleOtherIntent.
        String action = intent.getAction();

        if (BroadcastActions.DOWNLOAD_PROGRESS.equals(action)) {
            // The progress codes are: -2 means failed, -1 means waiting, 100 or more means done,
            // and any other value is a percentage. Both branches below use this mapping.
            GamePackageManager.DownLoadGameInfo downloadInfo = (GamePackageManager.DownLoadGameInfo) intent.getSerializableExtra("OBJ_GAME_DOWNLOAD_INFO");
            int downloadProgress = intent.getIntExtra("INT_GAME_DOWNLOAD_PROGRESS", 0);

            // 游戏大厅自身的更新包在通知栏显示进度，其他游戏的进度交给页面处理
            if (context.getPackageName().equals(downloadInfo.packageName)) {
                // 下载开始时，或本页面在下载开始之后才打开时，先建好通知
                if (downloadProgress == -1 || notificationBuilder == null) {
                    // The builder built here is reused by every later progress update for this
                    // package.
                    notificationManager = (NotificationManager) this
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationBuilder = new Notification.Builder(this);
                    RemoteViews remoteViews = new RemoteViews(this.getPackageName(),
                            LayoutRes.layout_notification);
                    remoteViews.setTextViewText(IdRes.download_content, "\u6e38\u620f\u5927\u5385\u66f4\u65b0");// 关联控件ID
                    notificationBuilder.setContent(remoteViews);// 设置自定义提示视图
                    notificationBuilder.setWhen(System.currentTimeMillis());// 通知时间
                    notificationBuilder.setTicker("");// 通知时提示文字
                    notificationBuilder
                            .setSmallIcon(DrawableRes.ic_launcher);// 在通知栏中的小图标
                }
                // Failure shows 0% with FLAG_AUTO_CANCEL, so the user can dismiss the notification
                // by tapping it.
                if (downloadProgress == -2) {
                    notification = notificationBuilder.build();
                    notification.contentView.setTextViewText(IdRes.download_status, "");
                    notification.contentView.setTextViewText(IdRes.download_time,
                            dateFormat.format(new Date()));
                    notification.contentView.setTextViewText(IdRes.download_progress_rate, "0%");
                    notification.contentView.setProgressBar(IdRes.download_progress_bar, 100, 0, false);
                    notification.flags = android.app.Notification.FLAG_AUTO_CANCEL;
                    // Every branch posts under id 111, so each update replaces the same
                    // notification.
                    notificationManager.notify(111, notification);
                } else if (downloadProgress == -1) {
                    notification = notificationBuilder.build();
                    notification.contentView.setTextViewText(IdRes.download_status, "");
                    notification.contentView.setTextViewText(IdRes.download_time,
                            dateFormat.format(new Date()));
                    notification.contentView.setTextViewText(IdRes.download_progress_rate, "0%");
                    notification.contentView.setProgressBar(IdRes.download_progress_bar, 100, 0, false);
                    notification.flags = android.app.Notification.FLAG_NO_CLEAR;
                    notificationManager.notify(111, notification);
                } else if (downloadProgress >= 100) {
                    notification = notificationBuilder.build();
                    notification.contentView.setTextViewText(IdRes.download_status, "");
                    notification.contentView.setTextViewText(IdRes.download_time,
                            dateFormat.format(new Date()));
                    notification.contentView.setTextViewText(IdRes.download_progress_rate, "100%");
                    notification.contentView.setProgressBar(IdRes.download_progress_bar, 100, 100,
                            false);
                    notification.flags = android.app.Notification.FLAG_AUTO_CANCEL;
                    notificationManager.notify(111, notification);
                    Intent intentInstall = new Intent(Intent.ACTION_VIEW);
                    intentInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentInstall.setAction(Intent.ACTION_VIEW);
                    intentInstall.setDataAndType(Uri.fromFile(new File(intent.getStringExtra("STRING_APKFILE_PATH"))), "application/vnd.android.package-archive");
                    context.startActivity(intentInstall);
                } else {
                    notification = notificationBuilder.build();
                    notification.contentView.setTextViewText(IdRes.download_time,
                            dateFormat.format(new Date()));
                    notification.contentView.setTextViewText(IdRes.download_progress_rate, downloadProgress + "%");
                    notification.contentView.setProgressBar(IdRes.download_progress_bar, 100, downloadProgress, false);
                    notification.flags = android.app.Notification.FLAG_NO_CLEAR;
                    notificationManager.notify(111, notification);
                }
            } else {
                // For example, progress 37 becomes GameStatus.downloading(pkg, 37), which is sent
                // as JSON to PAG_CALLBACK_gameStatus.
                GameStatus status = null;

                if (downloadProgress == -2) {
                    status = GameStatus.failed(downloadInfo.packageName);
                } else if (downloadProgress == -1) {
                    status = GameStatus.waiting(downloadInfo.packageName);
                } else if (downloadProgress >= 100) {
                    status = GameStatus.downloaded(downloadInfo.packageName);
                } else {
                    status = GameStatus.downloading(downloadInfo.packageName, downloadProgress);
                }
                gameView.callJsFunction("PAG_CALLBACK_gameStatus", toJson(status));
            }

        } else if (BroadcastActions.INSTALLED.equals(action)) {
            String packageName = intent
                    .getStringExtra("STRING_PACKAGE_NAME");
            // Looks up the installed version so the page gets it together with the package name.
            int version = GamePackageManager.INSTANCE
                    .getGameVersion(context, packageName);
            GameStatus status = GameStatus.installed(packageName, version);
            gameView.callJsFunction("PAG_CALLBACK_gameStatus", toJson(status));
        } else if ("facebookOrTwitterLogin".equals(action)) {
            // Both the JavaScript function name and its JSON argument come from the broadcast and
            // are passed on unchanged.
            String function = intent.getStringExtra("function");
            String returnToJson = intent.getStringExtra("returnToJson");
            gameView.callJsFunction(function, returnToJson);

        } else {
            handleOtherIntent(context, intent);
        }
    }

    @Override
    protected final void initContent(Bundle savedInstanceState) {
        // Must come before uploadReceipts, which reads webActivity.
        webActivity = this;
        // Registers exactly the three actions that onIntentReceived handles itself.
        addIntentAction("facebookOrTwitterLogin");
        addIntentAction(BroadcastActions.DOWNLOAD_PROGRESS);
        addIntentAction(BroadcastActions.INSTALLED);

        setupContent(savedInstanceState);

        // Checked only after setupContent, because that is where the game view gets set.
        Preconditions.checkNotNull(gameView, "gameWebView must be not null. call setGameView.");
        // Lets onPageFinished run once the page loads, which flushes any results cached before
        // then.
        gameView.setOnPageFinishedListener(this);

        // 上传尚未消耗的内购凭据
        List<AndPayPurchase> purchases = PurchaseDatabase.getInstance(this)
                .getUnconsumedPurchases();
        uploadReceipts(purchases);

        // 初始化内购
        billingHelper = AndPayHelper.getInstance(this);
        // Setup runs only when a helper exists, billing is available and setup has not already
        // finished.
        if (billingHelper != null && billingHelper.isAvailable() && !billingHelper.isSetupDone()) {
            billingHelper.startSetup(purchaseListener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 页面加载完成之前的结果，先缓存起来。
        if (!gameView.isPageReady()) {
            // The data Intent is kept as it is and passed back unchanged on replay.
            pendingResults.add(new ActivityResult(this, requestCode, resultCode, data));
            return;
        }

        // 内购的结果先交给内购库处理。
        if (billingHelper != null && billingHelper.isSetupDone()
                && billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            // The billing library has consumed this result, so it gets no JavaScript callback.
            return;
        }

        // The request codes match the starters: 1004 is AliPayActivity, 1005 is PayActivity, 1006
        // is ExchangeActivity and 1000 is LoginActivity. Code 1005 calls PAG_CALLBACK_payFinish
        // whatever the result code is.
        switch (requestCode) {
        case 1005:
            gameView.callJsFunction("PAG_CALLBACK_payFinish");
            break;
        case 1000:
        case 1001:
            // On success the user comes from GameUserManager, not from the returned intent.
            if (resultCode == BaseActivity.RESULT_OK) {
                GameUser user = GameUserManager.INSTANCE.getUser();
                gameView.callJsFunction("PAG_CALLBACK_login",
                        toJson(LoginResult.success(user)));
            } else {
                gameView.callJsFunction("PAG_CALLBACK_login",
                        toJson(LoginResult.failure()));
            }
            break;
        case 1003:
            if (resultCode == RESULT_OK) {
                // Code 1003 reads the user from the OBJ_GAME_USER extra and sends only its icons
                // to the page.
                GameUser user = (GameUser) data
                        .getSerializableExtra("OBJ_GAME_USER");
                gameView.callJsFunction("PAG_CALLBACK_photo",
                        toJson(user.getIcons()));
            }
            break;
        case 1004:
            if (resultCode == RESULT_OK) {
                gameView.callJsFunction("PAG_CALLBACK_rechargeFinish");
            }
            break;
        case 1006:
            if (resultCode == RESULT_OK) {
                gameView.callJsFunction("PAG_CALLBACK_exchangeFinish");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses go to the web view, and super is not called, so the activity does not
        // finish here.
        gameView.handleBack();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates the layout with no parent and sends it through the View overload, so a
        // WebContainerView root is still detected.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, null);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // A WebContainerView root becomes the game view automatically, which satisfies the check
        // in initContent.
        if (view instanceof WebContainerView) {
            setGameView((WebContainerView) view);
        }
        super.setContentView(view, params);
    }
}
