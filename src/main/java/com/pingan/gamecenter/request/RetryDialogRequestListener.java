/*
 * Replaces the toast for network errors with a confirm dialog, while API errors still go through
 * the parent's handling. The dialog's callback either calls retry or finishes the activity, so
 * each subclass decides what sending again means.
 */
package com.pingan.gamecenter.request;

import com.pingan.gamecenter.activity.BaseGameActivity;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResources;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.util.DialogUtil;

import java.io.IOException;

/**
 * 请求因网络错误失败时会弹出一个对话框，给用户是否重试的选择，此类是这些请求监听器的共同父类。
 *
 */
public abstract class RetryDialogRequestListener extends ActivityRequestListener {

    /**
     * These strings are read once, when the class is initialized, so StringResources must be
     * usable before the first subclass loads, and later changes to the strings are not picked up.
     */
    private static final String netErrorMessage = StringResources.get(StringId.error_net_error);
    private static final String retryLabel = StringResources.get(StringId.retry);
    private static final String cancelLabel = StringResources.get(StringId.cancel);
    
    public RetryDialogRequestListener(BaseGameActivity activity) {
        super(activity);
    }
    
    protected abstract void retry();

    @Override
    public void onNetError(Request request, IOException e) {
	// Each network failure builds a new callback and shows its own dialog.
	DialogUtil.showConfirmWithCallback(
		activity,
		netErrorMessage,
		retryLabel,
		cancelLabel,
		new RetryDialogCallback(this));
    }
}
