/*
 * Builds device info through a new GameCenterJavaScriptInterface tied to the bridge's activity and
 * view, then hands it to the view's GameHallListener with the caller's key passed through
 * unchanged.
 */
package com.pingan.gamecenter.view;

import com.pingan.gamecenter.data.DeviceInfo;
import com.pingan.gamecenter.js.GameCenterJavaScriptInterface;

class DeviceInfoTask implements Runnable {

    final GameHallJsBridge outer;
    final String key;

    DeviceInfoTask(GameHallJsBridge view, String key) {
        outer = view;
        this.key = key;
    }

    @Override
    public void run() {
        GameCenterJavaScriptInterface javaScriptInterface = new GameCenterJavaScriptInterface(outer.activity, outer.view);
        DeviceInfo deviceInfo = javaScriptInterface.getDeviceInfoObject();
        outer.view.listener.onDeviceInfo(key, deviceInfo);
    }
}
