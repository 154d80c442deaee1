/*
 * Adjusts an activity's status bar: background color, dark or light icons, a transparent bar with
 * content drawn beneath it, or full screen. Color and transparency need API 21 and icon tone needs
 * API 23; below those levels the calls return without changes. setTransparencyBar combines the
 * steps and ends by choosing the icon tone.
 */
package com.zenraria.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Describe: 状态栏颜色、图标深浅、沉浸
 */
public class StatusBarUtils {

    public static void setColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT < 21)
            return;
        Window window = activity.getWindow();
        // A translucent status flag would override the color, so it is cleared and system bar
        // backgrounds enabled before setStatusBarColor can take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * 深色图标（浅色背景）
     */
    public static void setLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT < 23)
            return;
        View decor = activity.getWindow().getDecorView();
        // OR keeps the other system UI flags; setDarkMode clears only this bit with AND NOT.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 浅色图标（深色背景）
     */
    public static void setDarkMode(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < 23)
            return;
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 透明状态栏，内容延伸到状态栏下；toolbar 不为空时下移状态栏高度
     */
    public static void setTransparencyBar(Activity activity, View toolbar, boolean lightMode) {
        if (Build.VERSION.SDK_INT < 21)
            return;
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN lets content draw under the status bar, and LAYOUT_STABLE keeps layout
        // insets steady as bars show and hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Each call adds the status bar height to the current top padding, so calling twice on one
        // toolbar pads it twice.
        if (toolbar != null)
            toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + statusBarHeight(activity),
                    toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        if (lightMode)
            setLightMode(activity);
        else
            setDarkMode(activity);
    }

    public static void fullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private static int statusBarHeight(Activity activity) {
        // Reads the platform status_bar_height dimension, or uses 0 when that resource is absent.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
