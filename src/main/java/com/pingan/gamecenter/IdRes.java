/*
 * Resolves the notification layout's view IDs by name in static initializers the first time the
 * class is used. GameCenterBootstrap.start must have run by then, or getAppContext returns null
 * and class loading fails.
 */
package com.pingan.gamecenter;

import android.content.Context;

/**
 * 下载通知视图中的控件ID，运行时按名称查找。
 */
public final class IdRes {

    public static final int download_content = find("download_content");
    public static final int download_status = find("download_status");
    public static final int download_time = find("download_time");
    public static final int download_progress_rate = find("download_progress_rate");
    public static final int download_progress_bar = find("download_progress_bar");

    private static int find(String name) {
        Context context = GameCenterBootstrap.getAppContext();
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
