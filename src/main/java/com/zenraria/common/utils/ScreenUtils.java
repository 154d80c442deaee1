/*
 * Converts dp and sp to pixels, reads the screen size and sets window alpha. Conversions use the
 * display metrics of Config.mContext, or the system metrics while that context is not yet set.
 */
package com.zenraria.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.zenraria.common.base.Config;

/**
 * Describe: 屏幕尺寸与换算
 */
public class ScreenUtils {

    // Config.init 与 MainActivity 写入
    public static int WIDTH;

    public static int HEIGHT;

    private static DisplayMetrics metrics() {
        return Config.mContext != null ? Config.mContext.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        // Adding 0.5 rounds to the nearest pixel: 1.5 dp at density 3 is 4.5 + 0.5 = 5 px, while
        // plain truncation would give 4.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }

    public static int width(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int height(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 窗口透明度，弹窗时变暗，1 恢复
     */
    public static void setAlpha(Activity activity, float alpha) {
        // alpha runs from 0, transparent, to 1, opaque. setAttributes is what applies the changed
        // value to the window.
        if (activity == null)
            return;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
