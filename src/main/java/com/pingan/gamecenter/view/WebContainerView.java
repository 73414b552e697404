/*
 * Frame layout that stacks a WebView, a loading spinner and an error page with a retry button.
 * init builds these children, configures JavaScript, DOM storage, app cache and database paths,
 * and installs PageWebViewClient and LoggingChromeClient. It then calls onActivityReady so
 * subclasses can add their JavaScript interfaces. The clients and tasks in this package share its
 * package-visible state: pageReady gates every scripted call and back press, and failedUrl decides
 * whether a finished load shows the page or keeps the error view. failedUrl is set on an error and
 * cleared on each loadUrl or retry.
 */
package com.pingan.gamecenter.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.Method.WebSocket.WebSocketFactory;
import com.pingan.gamecenter.js.JsInterface;
import com.pingan.gamecenter.resource.DrawableId;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResources;
import com.pingan.gamecenter.util.ViewFactory;
import com.pingan.jkframe.api.ApiMeta;
import com.pingan.jkframe.resource.DrawableResource;
import com.pingan.jkframe.util.ViewUtil;

public class WebContainerView extends FrameLayout {

    private ProgressBar progressBar;
    private LinearLayout errorView;
    PageFinishedListener pageFinishedListener;
    String failedUrl;
    /**
     * Written only by setLoading and false until the first load ends; volatile, so a read from
     * another thread sees the latest write.
     */
    volatile boolean pageReady;
    /**
     * Stays null when init returns early; of the methods here, only destroyWebView checks it for
     * null.
     */
    WebView webView;

    public WebContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WebContainerView(Context context) {
        super(context);
        init();
    }

    public WebContainerView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init();
    }

    /**
     * Built hidden; showError reveals it and showWebView hides it again.
     */
    private LinearLayout createErrorView(Context context) {
        LinearLayout errorLayout = new LinearLayout(context);
        errorLayout.setLayoutParams(ViewUtil.matchParentParams);
        errorLayout.setGravity(Gravity.CENTER);
        errorLayout.setBackgroundResource(DrawableResource.getResourceId(context, DrawableId.app_bg));
        errorLayout.setOrientation(LinearLayout.VERTICAL);
        errorLayout.setVisibility(View.GONE);

        // errorIcon
        ImageView errorIcon = new ImageView(context);
        errorIcon.setImageResource(DrawableResource.getResourceId(context, DrawableId.fail));
        errorLayout.addView(errorIcon);

        // retryButton
        Button retryButton = new Button(context);
        retryButton.setBackgroundDrawable(null);
        retryButton.setText(StringResources.getString(StringId.err_page));
        retryButton.setTextColor(ViewFactory.createColorStateList(ViewFactory.COLOR_DARK_GRAY, ViewFactory.COLOR_ORANGE, ViewFactory.COLOR_ORANGE));
        retryButton.setTextSize(16);
        // Padding is in raw pixels, not dp, so the gap looks smaller on denser screens.
        retryButton.setPadding(0, 10, 0, 0);
        retryButton.setOnClickListener(new RetryClickListener(this));
        errorLayout.addView(retryButton);

        errorLayout.setVisibility(View.GONE);
        return errorLayout;
    }

    void showWebView() {
        webView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    void showError(String url) {
        this.failedUrl = url;
        // INVISIBLE keeps the WebView's size and loaded content while the error page covers it.
        webView.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Joins arguments with commas and no quoting, turning null entries into empty text; e.g. {"1",
     * null, "'x'"} gives "1,,'x'", and a null or empty array gives an empty string.
     */
    static String joinArgs(String[] args) {
        String result = "";
        if (args != null && args.length != 0) {
            StringBuilder argsString = new StringBuilder();

            int index = 0;
            for (String arg : args) {
                if (arg == null) {
                    arg = "";
                }
                if (index > 0) {
                    argsString.append(",");
                }
                argsString.append(arg);
                index++;
            }

            result = argsString.toString();
        }
        return result;
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void init() {
        // Layout editor previews stop here and leave webView, progressBar and errorView null;
        // addJsInterface also checks edit mode.
        if (isInEditMode()) {
            return;
        }

        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        // The context must be an Activity; any other context throws ClassCastException here.
        Activity activity = (Activity) getContext();
        // A finishing activity also skips building the children, so onActivityReady is never
        // called for it.
        if (activity.isFinishing()) {
            return;
        }

        // Every API type other than prod counts as debug, which enables remote WebView debugging
        // and the console dialogs.
        boolean debug = !"prod".equals(ApiMeta.getApiType());

        // webView
        webView = new WebView(activity);
        webView.setLongClickable(false);
        addView(webView, ViewUtil.matchParentParams);
        if (debug) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // This switch is static and process-wide, so it affects every WebView in the app,
                // not only this one.
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        // progressLayout
        LinearLayout progressLayout = new LinearLayout(activity);
        progressLayout.setGravity(Gravity.CENTER);
        addView(progressLayout, ViewUtil.matchParentParams);

        // progressBar
        progressBar = new ProgressBar(activity);
        progressLayout.addView(progressBar, ViewUtil.wrapContentParams);

        errorView = createErrorView(activity);
        // Added last, so the error page is drawn above both the WebView and the spinner.
        addView(errorView, ViewUtil.matchParentParams);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);

        // 添加DOM storage
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // The cap is 8 MB; when a page needs more, LoggingChromeClient raises the quota.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        // getDir creates these app-private directories if they are missing.
        String cacheDirPath = activity.getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(cacheDirPath);

        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        String databaseDirPath = activity.getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(databaseDirPath);

        // Before KitKat, a WebSocketFactory object is exposed to page script under that name;
        // KitKat and later skip it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            WebSocketFactory webSocketFactory = new WebSocketFactory(webView);
            webView.addJavascriptInterface(webSocketFactory, "WebSocketFactory");
        }

        // 支持文件下载
        webView.setDownloadListener(new WebDownloadListener(this, activity));
        setWebViewClient(new PageWebViewClient(this));
        setWebChromeClient(new LoggingChromeClient(this, debug, activity));
        // The spinner starts hidden; the first onPageStarted shows it.
        progressBar.setVisibility(View.GONE);
        // Called last, after both clients are set, so subclasses see a fully built view.
        onActivityReady(activity);
    }

    protected void onActivityReady(Activity activity) {
    }

    public void addJsInterface(JsInterface jsInterface) {
        if (!isInEditMode()) {
            // Registered under the name the interface reports, so page script can reach it by that
            // name.
            webView.addJavascriptInterface(jsInterface, jsInterface.getInterfaceName());
        }
    }

    public void callJsFunction(String function, String... args) {
        // Null or empty names are ignored; View.post runs the call on the UI thread, where
        // JsCallTask checks pageReady at run time.
        if (function != null && function.length() >= 1) {
            post(new JsCallTask(this, function, args));
        }
    }

    public void loadUrl(String url) {
        // Clearing failedUrl first lets the next onPageFinished show the page rather than the
        // error view.
        failedUrl = null;
        webView.loadUrl(url);
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void destroyWebView() {
        if (webView != null) {
            webView.destroy();
        }
    }

    public void goBack() {
        webView.goBack();
    }

    public void goForward() {
        webView.goForward();
    }

    public boolean isErrorShown() {
        return errorView.getVisibility() == View.VISIBLE;
    }

    public boolean isPageReady() {
        return pageReady;
    }

    public String getCurrentUrl() {
        return webView.getUrl();
    }

    public void handleBack() {
        // Posted, so the choice uses the ready and error state at the time it runs on the UI
        // thread.
        post(new BackNavigationTask(this));
    }

    public void reload() {
        webView.reload();
    }

    /**
     * While loading, the WebView takes no clicks and pageReady is false, so posted script calls
     * and back presses are dropped; setLoading(false) after onReceivedError makes pageReady true
     * even while the error page shows.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            webView.setClickable(false);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            webView.setClickable(true);
            progressBar.setVisibility(View.GONE);
        }
        pageReady = !loading;
    }

    public void setOnPageFinishedListener(PageFinishedListener pageFinishedListener) {
        this.pageFinishedListener = pageFinishedListener;
    }

    public void setWebChromeClient(WebChromeClient client) {
        webView.setWebChromeClient(client);
    }

    public void setWebViewClient(WebViewClient client) {
        webView.setWebViewClient(client);
    }
}
