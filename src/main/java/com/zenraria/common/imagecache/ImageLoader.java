/*
 * Singleton that starts a Glide load of a URL into an ImageView, bound to the view's context; a
 * null view is ignored.
 */
package com.zenraria.common.imagecache;

import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.zenraria.common.utils.LogUtils;

/**
 * Describe: 图片加载（Glide）
 */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(ImageView iv, String url) {
        loadImage(iv, url, 0);
    }

    /**
     * @param placeholder 加载中与失败时显示，0 表示没有
     */
    public void loadImage(ImageView iv, String url, int placeholder) {
        if (iv == null)
            return;
        try {
            DrawableTypeRequest<String> request = Glide.with(iv.getContext()).load(url);
            // One resource serves as both the in-progress image and the failure image; 0 leaves
            // both unset.
            if (placeholder != 0) {
                request.placeholder(placeholder);
                request.error(placeholder);
            }
            // Any exception from Glide is logged, so a failed start never reaches the caller.
            request.into(iv);
        } catch (Exception e) {
            // 页面已销毁时 Glide 拒绝加载
            LogUtils.e(e);
        }
    }
}
