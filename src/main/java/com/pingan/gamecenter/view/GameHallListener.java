/*
 * Callbacks invoked by NativeCallTask, UserLoadTask, UserDataTask and DeviceInfoTask; a user
 * argument is null when the JSON it came from was empty.
 */
package com.pingan.gamecenter.view;

import com.pingan.gamecenter.data.DeviceInfo;
import com.pingan.gamecenter.data.GameUser;

public interface GameHallListener {

    public void onNativeCall(int code, String arg1, String arg2, String arg3);

    public void onUserLoaded(GameUser user);

    public void onUserLoadedWithData(GameUser user, String arg);

    public void onDeviceInfo(String key, DeviceInfo deviceInfo);
}
