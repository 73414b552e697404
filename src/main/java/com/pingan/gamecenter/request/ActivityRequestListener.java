/*
 * Base listener that turns request failures into feedback on the owning activity. An API error
 * carrying a GameCenterApiError with one of three codes, while the activity reports it is not yet
 * initialized, logs the user out and sends them to login. Every other API error shows a toast,
 * with the code prepended for game-center errors. Network errors show one fixed localized message,
 * and success handling is left to subclasses.
 */
package com.pingan.gamecenter.request;

import com.pingan.gamecenter.activity.BaseGameActivity;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResources;
import com.pingan.jkframe.api.ApiError;
import com.pingan.jkframe.api.ApiException;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestListener;
import com.pingan.jkframe.util.ToastUtil;

import java.io.IOException;

public abstract class ActivityRequestListener implements RequestListener {

    protected BaseGameActivity activity;
    
    public ActivityRequestListener(BaseGameActivity activity) {
	this.activity = activity;
    }
    
    
    /**
     * Only the exact strings "100", "101" and "102" match; null or any other value returns false
     * because equals is called on the literals.
     */
    private boolean isSessionExpiredCode(String errorCode) {
	return "101".equals(errorCode) || "100".equals(errorCode) || "102".equals(errorCode);
    }
    
    @Override
    public void onApiError(Request request, ApiException error) {
	ApiError apiError = error.getApiError();
	if(apiError instanceof GameCenterApiError) {
	    // 先处理用户会话问题
	    GameCenterApiError gameCenterError = (GameCenterApiError) apiError;
	    // Both conditions must hold, so once the activity is initialized even these codes fall
	    // through to the toast.
	    if(!activity.isInitialized() && isSessionExpiredCode(gameCenterError.getErrorCode())) {
		// 如果是用户会话问题，则弹出登录界面
		GameUserManager.INSTANCE.logout();
		activity.redirectToLogin();
	    } else {
		// Example: code "300" with message "busy" shows the toast "300 busy".
		ToastUtil.showToast(activity, gameCenterError.getErrorCode() + " " + gameCenterError.getErrorMessage());
	    }
	} else {
	    ToastUtil.showToast(activity, apiError.getErrorMessage());
	}
    }
    
    @Override
    public void onNetError(Request request, IOException e) {
	ToastUtil.showToast(activity, StringResources.get(StringId.error_net_error));
    }
    
}
