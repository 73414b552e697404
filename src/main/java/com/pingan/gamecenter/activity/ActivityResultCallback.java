/*
 * Takes the same three arguments as Activity.onActivityResult.
 */
package com.pingan.gamecenter.activity;

import android.content.Intent;

/**
 * 页面结束时收到其结果（请求码、结果码与数据）。
 */
public interface ActivityResultCallback {

    void onResult(int requestCode, int resultCode, Intent data);
}
