/*
 * Wraps a subclass's content in a vertical layout, can insert a title bar with a shadow above it,
 * and ties a broadcast receiver to the activity's lifetime. The final onCreate prepares the window
 * and calls initContent, where the subclass must call setContentView once and may then call
 * setTitleBar and addIntentAction. Only after that does it register the receiver for the collected
 * actions plus ACTION_FINISH. A tap on an item that reports isBackItem becomes onBackPressed.
 */
package com.pingan.jkframe.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.lang.reflect.Constructor;

import com.google.common.base.Preconditions;
import com.pingan.jkframe.FrameConstants;
import com.pingan.jkframe.resource.DrawableId;
import com.pingan.jkframe.resource.DrawableResource;
import com.pingan.jkframe.util.Logger;
import com.pingan.jkframe.util.ViewUtil;
import com.pingan.jkframe.titlebar.TitleBar;
import com.pingan.jkframe.titlebar.TitleBarItem;
import com.pingan.jkframe.titlebar.TitleBarItemView;
import com.pingan.jkframe.titlebar.TitleBarListener;

/**
 * <p>
 * 应用的activity可以继承这个类，并且overide {@link #initContent(Bundle)}方法<br>
 * 这样可以取得标题栏的功能。
 * </p>
 */
public abstract class BaseActivity extends Activity implements TitleBarListener {

    private TitleBar titleBar;
    private ActionReceiver receiver = null;
    private LinearLayout contentLayout;
    private FrameLayout contentContainer;
    private IntentFilter intentFilter;
    private boolean titleBarFlag = false;

    /**
     * An action reaches the receiver only if it is added before registration at the end of
     * onCreate, which means during initContent.
     */
    protected void addIntentAction(String action) {
        if (intentFilter == null) {
            intentFilter = new IntentFilter();
        }
        intentFilter.addAction(action);
    }

    protected void onIntentReceived(Context context, Intent intent) {
    }

    /**
     * Calls the item class's constructor that takes a single Context and passes it the application
     * context. If that constructor is missing or throws, the error is logged and null is returned,
     * so that slot of the item array stays null.
     */
    private TitleBarItemView createTitleBarItem(TitleBarItem item) {
        TitleBarItemView titleBarItem = null;
        try {
            Constructor<? extends TitleBarItemView> constructor = item.getItemView()
                .getDeclaredConstructor(Context.class);
            titleBarItem = constructor.newInstance(getApplicationContext());
        } catch (Exception e) {
            Logger.error("creates titleBarItem failed:" + item.getItemView().getSimpleName(), e);
        }
        return titleBarItem;
    }

    @Override
    public void onBackClick() {
    }

    @Override
    public void onItemClick(TitleBarItemView item) {
        if (item.isBackItem()) {
            onBackPressed();
        }
    }

    protected void setTitleBar(String name, TitleBarItem... items) {
        TitleBarItemView[] itemViews = null;
        if (items != null) {
            itemViews = new TitleBarItemView[items.length];
            int i = 0;
            for (TitleBarItem item : items) {
                itemViews[i++] = createTitleBarItem(item);
            }
        }
        setTitleBar(name, itemViews);
    }

    protected void setTitleBar(String name, TitleBarItemView... items) {
        // Exactly one child means setContentView has run and no title bar is there yet. Afterwards
        // the layout holds the title bar and the container, so a second call fails here.
        Preconditions.checkState(contentLayout.getChildCount() == 1, "you should setContentView first.");

        titleBar = new TitleBar(getApplicationContext(), name, titleBarFlag, items);
        titleBar.setOnTitleBarClickListener(this);

        // The activity's view is moved out of contentLayout into a FrameLayout, which leaves the
        // order as title bar first, then the container holding the content.
        View actContentView = contentLayout.getChildAt(0);
        contentLayout.removeAllViews();
        contentLayout.addView(titleBar, 0);

        contentContainer = new FrameLayout(getApplicationContext());
        contentContainer.addView(actContentView);

        ImageView imageView = new ImageView(getApplicationContext());
        imageView.setBackgroundResource(DrawableResource.getDrawableResId(this,
            DrawableId.jkframe_title_bar_shadow));
        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Because it is added after the content, the full-width shadow image draws over the top of
        // the content, just below the title bar.
        contentContainer.addView(imageView, layoutParams);

        contentLayout.addView(contentContainer, ViewUtil.matchParentParams);
    }

    protected abstract void initContent(Bundle savedInstanceState);

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtil.init(this);
        // This must come before the setContentView call inside initContent, because a window
        // feature cannot be requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(null);
        // for receive actions.
        receiver = new ActionReceiver(this);
        initContent(savedInstanceState);

        // Added after initContent so the filter already holds any subclass actions; this also
        // creates the filter when the subclass added none.
        addIntentAction(FrameConstants.ACTION_FINISH);
        // register receiver.
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            // Clearing the field stops a second onDestroy from unregistering the same receiver
            // again.
            receiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the root element's layout attributes, and the view
        // then gets match-parent params through the null-params path.
        View contentView = LayoutInflater.from(this).inflate(layoutResID, null);
        setContentView(contentView);
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, null);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        Preconditions.checkState(contentLayout == null, "you have been setContentView before.");
        ViewGroup.LayoutParams layoutParams = (params == null ? ViewUtil.matchParentParams : params);
        contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(view, layoutParams);
        getWindow().setContentView(contentLayout);
    }

    /**
     * For example, sendActionBroadcast(FrameConstants.ACTION_FINISH) makes each BaseActivity whose
     * receiver is still registered call finish.
     */
    public void sendActionBroadcast(String action) {
        this.sendBroadcast(new Intent(action));
    }
}
