/*
 * Finds the notification layout's ID by name when the class loads, after
 * GameCenterBootstrap.start; getIdentifier gives 0 when the layout is missing.
 */
package com.pingan.gamecenter;

import android.content.Context;

/**
 * 下载通知的布局，运行时按名称查找。
 */
public final class LayoutRes {

    public static final int layout_notification = find("layout_notification");

    private static int find(String name) {
        Context context = GameCenterBootstrap.getAppContext();
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
}
