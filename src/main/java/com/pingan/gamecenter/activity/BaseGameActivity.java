/*
 * Base for the game screens, adding a login gate and a one-shot result callback. Subclasses build
 * their UI in setupContent. Unless they call markInitialized there, initContent then runs
 * onLoggedIn for a logged-in user or starts the login screen. A later RESULT_OK under request code
 * 1000 runs onLoggedIn, and any other result for that code finishes the activity. Results set
 * through finishWithResult also go to a static callback registered with setResultCallback, which
 * every instance shares.
 */
package com.pingan.gamecenter.activity;

import android.content.Intent;
import android.os.Bundle;

import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.jkframe.activity.BaseActivity;

public abstract class BaseGameActivity extends BaseActivity {
    private static int resultRequestCode;
    /**
     * Static, so the registration is shared across instances and outlives the activity that set
     * it; whichever activity next calls finishWithResult consumes it.
     */
    private static ActivityResultCallback resultCallback;
    private boolean initialized;

    /**
     * A null callback is ignored and leaves any earlier registration in place.
     */
    protected static void setResultCallback(int requestCode, ActivityResultCallback callback) {
        if(callback != null){
            resultRequestCode = requestCode;
            resultCallback = callback;
        }
    }
    protected void markInitialized() {
        initialized = true;
    }

    protected void finishWithCode(int resultCode){
        finishWithResult(resultCode, null);
    }
    /**
     * This does not finish the activity. The callback fires at most once per registration because
     * it is cleared right after use.
     */
    protected void finishWithResult(int resultCode, Intent data){
        setResult(resultCode, data);
        if(resultCallback != null){
            resultCallback.onResult(resultRequestCode, resultCode, data);
            resultCallback = null;
        }
    }

    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected abstract void setupContent(Bundle savedInstanceState);

    @Override
    protected final void initContent(Bundle savedInstanceState) {
        setupContent(savedInstanceState);
        if(!initialized){//setupContent()中没有调用markInitialized标记初始化已处理的情况下，重定向到登录页面或直接执行初始化
            if(GameUserManager.INSTANCE.isLogin()) {
                onLoggedIn();
            } else {
                redirectToLogin();
            }
        }
    }
    public boolean isInitialized() {
        return initialized;
    }
    /**
     * 登录后初始化内容
     */
    protected void onLoggedIn() {

    }
    public void redirectToLogin() {
        LoginActivity.startLogin(this);
    }

    /**
     * Final, so subclasses see results only through handleActivityResult, after login results have
     * been handled here.
     */
    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1000 is treated as the login result. A non-OK result finishes the activity
        // and is never passed on to handleActivityResult.
        if(requestCode == 1000){
            if(resultCode == RESULT_OK){
                onLoggedIn();
            } else {
                finish();
                return;
            }
        }
        handleActivityResult(requestCode, resultCode, data);
    }
}
