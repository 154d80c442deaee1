/*
 * Reads a QR code or barcode from an image the user picks, instead of from the camera. The image
 * chooser opens as soon as the screen loads and again from the pick button. onActivityResult
 * decodes the chosen image with ZXing. On success it returns the text as RESULT_OK and finishes;
 * on failure it shows a hint and stays open for another try.
 */
package com.zenraria.store.ui.other.capture;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.zenraria.common.base.base.BaseActivity;
import com.zenraria.store.R;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫（路由 red://zxing/capture）：选一张图片识别其中的二维码/条码，
 * 返回 RESULT_OK 及 extras result、isAuth=false
 */
public class CaptureActivity extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_PICK = 1;
    private TextView hintTv;

    @Override
    protected int onCreateContentViewId() {
        return R.layout.act_capture;
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.store_scan));
        hintTv = (TextView) findViewById(R.id.act_capture_tv_hint);
        showContentView();
    }

    @Override
    protected void initListener() {
        addClickListener(this, R.id.act_capture_tv_pick);
    }

    @Override
    protected void initData() {
        // Opens the chooser at once, so the screen shows the chooser first.
        pickImage();
    }

    @Override
    public void onClick(View v) {
        pickImage();
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, getString(R.string.store_scan_pick)), REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, a cancelled chooser, or a result with no image Uri; the screen
        // stays open.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String text = decode(data.getData());
        // A failed decode does not finish the activity; the hint changes and the pick button can
        // start a new try.
        if (text == null) {
            hintTv.setText(R.string.store_scan_failed);
            return;
        }
        Intent result = new Intent();
        result.putExtra("result", text);
        // isAuth is always false from this screen, so the caller can tell this result apart from
        // others that carry the same extras.
        result.putExtra("isAuth", false);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * 读出图片中的码，读不出时返回null
     */
    private String decode(Uri uri) {
        try {
            // The stream is closed in finally even when bitmap decoding throws, and that exception
            // then falls through to the outer catch.
            InputStream in = getContentResolver().openInputStream(uri);
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            // BitmapFactory returns null for data that is not an image, which counts as no code
            // found.
            if (bitmap == null) return null;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Needs one int per pixel; for example a 1080x1920 image gives 2,073,600 ints, about
            // 8.3 MB, and an OutOfMemoryError is an Error, not an Exception, so the catch below
            // does not cover it.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            // TRY_HARDER spends more time searching the image, and UTF-8 sets the character set
            // used to decode the code's text.
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new MultiFormatReader().decode(binaryBitmap, hints).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
