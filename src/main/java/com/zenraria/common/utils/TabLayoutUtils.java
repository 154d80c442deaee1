/*
 * Narrows TabLayout indicators by giving each tab equal side margins once layout is done. The work
 * is posted to run after measuring, so tab widths are known. The TabLayout's first child is taken
 * as the strip that holds the tabs.
 */
package com.zenraria.common.utils;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Describe: TabLayout 指示条宽度
 */
public class TabLayoutUtils {

    /**
     * 每个 tab 两侧留边，使指示条约为 dp 宽；布局完成后执行
     */
    public static void setIndicatorWidth(final TabLayout tabLayout, final int dp) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                if (tabLayout.getChildCount() == 0)
                    return;
                ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
                int width = ScreenUtils.dp2px(dp);
                for (int i = 0; i < strip.getChildCount(); i++) {
                    View tab = strip.getChildAt(i);
                    if (!(tab.getLayoutParams() instanceof LinearLayout.LayoutParams))
                        continue;
                    // 不窄于标题文字
                    int target = Math.max(width, textWidth(tab));
                    // Example: a 200 px tab with a 60 px target gets 70 px margins on each side; a
                    // target wider than the tab gives 0.
                    int margin = Math.max(0, (tab.getWidth() - target) / 2);
                    // Horizontal padding is removed so that the margins alone narrow the tab.
                    tab.setPadding(0, tab.getPaddingTop(), 0, tab.getPaddingBottom());
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
                    params.leftMargin = margin;
                    params.rightMargin = margin;
                    tab.setLayoutParams(params);
                }
                tabLayout.requestLayout();
            }
        });
    }

    /**
     * Returns the measured width of the first TextView found depth first, or 0 when there is none.
     */
    private static int textWidth(View tab) {
        if (tab instanceof TextView)
            return tab.getWidth();
        if (tab instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) tab;
            for (int i = 0; i < group.getChildCount(); i++) {
                int w = textWidth(group.getChildAt(i));
                if (w > 0)
                    return w;
            }
        }
        return 0;
    }
}
