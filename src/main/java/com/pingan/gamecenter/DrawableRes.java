/*
 * Finds the notification icon's ID by name when the class loads, so GameCenterBootstrap.start must
 * run first; getIdentifier gives 0 when no such drawable exists.
 */
package com.pingan.gamecenter;

import android.content.Context;

/**
 * 下载通知的图标，运行时按名称查找。
 */
public final class DrawableRes {

    public static final int ic_launcher = find("ic_launcher");

    private static int find(String name) {
        Context context = GameCenterBootstrap.getAppContext();
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
