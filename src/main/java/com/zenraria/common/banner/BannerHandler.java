/*
 * Turns message codes into calls on a banner, always running them on the main looper. Messages
 * that arrive after the banner has been garbage-collected are dropped.
 */
package com.zenraria.common.banner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Describe: 1 → onTimmer，2 → onPageChangeAfter，均在主线程；弱引用持有 Banner
 */
public class BannerHandler extends Handler {

    private final WeakReference<IBanner.IHandler2Banner> mBanner;

    public BannerHandler(IBanner.IHandler2Banner banner) {
        // Bound to the main looper whatever thread constructs it.
        super(Looper.getMainLooper());
        mBanner = new WeakReference<>(banner);
    }

    @Override
    public void handleMessage(Message msg) {
        IBanner.IHandler2Banner banner = mBanner.get();
        // The banner may have been collected while messages were still queued; such messages are
        // ignored.
        if (banner == null)
            return;
        // Any what value other than 1 or 2 is ignored.
        if (msg.what == 1)
            banner.onTimmer();
        else if (msg.what == 2)
            banner.onPageChangeAfter();
    }
}
