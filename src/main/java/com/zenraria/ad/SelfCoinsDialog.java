/*
 * Shows a popup that can't be cancelled, carrying a message from the caller and, when SelfAdUtils
 * holds native ads, one of those ads with its title and image. The constructor builds the dialog
 * and wires the close text and the ad image to onClick. show(desc) fills the title, then loadAd
 * picks the ad and shows the dialog. Tapping the image opens the picked ad's skip_url through an
 * ACTION_VIEW intent.
 */
package com.zenraria.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenraria.ad.bean.Ad;
import com.zenraria.common.base.widget.LoadingWindow;
import com.zenraria.common.imagecache.ImageLoader;

public class SelfCoinsDialog implements View.OnClickListener {
    private Activity activity;
    private Dialog dialog;
    private LoadingWindow mLoadingWindow;
    private Ad ad;
    /**
     * Random start index from 0 to 99. loadAd takes it modulo the ad count and increments it after
     * each ad shown, so repeated shows step through the list.
     */
    private int num = (int) (Math.random() * 100);

    public SelfCoinsDialog(Activity activity) {
        this(activity, null);
    }

    public SelfCoinsDialog(Activity activity, LoadingWindow loadingWindow) {
        this.activity = activity;
        mLoadingWindow = loadingWindow;
        init();
    }

    private void init() {
        dialog = new Dialog(activity, R.style.dialogTran);
        // Back presses and outside taps don't close the dialog; only the close text does.
        dialog.setCancelable(false);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_coins_self, null);
        TextView tvClose = (TextView) view.findViewById(R.id.dialog_coins_tv_close);
        ImageView ivImage = (ImageView) view.findViewById(R.id.dialog_coins_iv_image);
        tvClose.setOnClickListener(this);
        ivImage.setOnClickListener(this);
        dialog.setContentView(view);
    }

    public void show(String desc) {
        TextView tvDesc = (TextView) dialog.findViewById(R.id.dialog_coins_tv_title);
        tvDesc.setText(desc);
        loadAd();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_coins_tv_close) {
            dialog.dismiss();
        } else if (v.getId() == R.id.dialog_coins_iv_image && ad != null) {
            Intent intent = new Intent();
            intent.setData(Uri.parse(ad.skip_url));
            intent.setAction(Intent.ACTION_VIEW);
            activity.startActivity(intent);
        }
    }

    private void loadAd() {
        // Without native ads (e.g. after the video task) the dialog shows the title alone.
        if (SelfAdUtils.nativeAd == null || SelfAdUtils.nativeAd.isEmpty()) {
            dialog.show();
            return;
        }
        // Example: num 57 with 5 ads picks index 2.
        ad = SelfAdUtils.nativeAd.get(num % SelfAdUtils.nativeAd.size());
        TextView tvAd = (TextView) dialog.findViewById(R.id.dialog_coins_tv_ad);
        ImageView ivImage = (ImageView) dialog.findViewById(R.id.dialog_coins_iv_image);
        tvAd.setText(ad.title);
        ImageLoader.getInstance().loadImage(ivImage, ad.image_url);
        dialog.show();
        num++;
    }
}
