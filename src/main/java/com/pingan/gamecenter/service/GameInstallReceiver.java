/*
 * Relays the system's package-installed broadcast as the app's own INSTALLED broadcast, carrying
 * the installed package name so that listening pages can react.
 */
package com.pingan.gamecenter.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pingan.gamecenter.BroadcastActions;

/**
 * 游戏安装完成后，通知页面（BroadcastActions.INSTALLED，附带包名）。
 */
public class GameInstallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent installed = new Intent(BroadcastActions.INSTALLED);
		// For data "package:com.example.game" the scheme-specific part is "com.example.game".
		installed.putExtra("STRING_PACKAGE_NAME", intent.getData().getSchemeSpecificPart());
		context.sendBroadcast(installed);
	}
}
