/*
 * Tests picture scanning in the code reader. A QR code is drawn into a PNG file and fed to the
 * capture screen through the image picker it starts. The result intent the screen finishes with is
 * handed to StoreSdk.onErCodeResult from a host activity. A goods URL must start a view intent,
 * and other text must show a dialog whose buttons copy or close. A blank picture must keep the
 * capture screen open with a failure hint. A separate test decodes a rendered PDF417 code and
 * checks the order of the corner points the detector returns.
 */
package com.zenraria.store;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.pdf417.PDF417Reader;
import com.google.zxing.pdf417.PDF417Writer;
import com.google.zxing.pdf417.detector.Detector;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zenraria.store.ui.other.capture.CaptureActivity;
import com.zenraria.store.ui.user.set.SetActivity;
import com.zenraria.store.utils.StoreSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import static com.zenraria.store.StoreSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The scanner reads a picked picture; a goods URL opens its Taobao page, plain text the copy dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {

    /** Scans a picture of a QR code holding the text; returns what the scanner hands back. */
    private Intent scan(String text) throws Exception {
        // The UTF-8 hint lets the non-ASCII text in the copy-dialog test survive encoding.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // BitMatrix.get takes column then row. Set bits become black pixels and clear bits
                // white, one matrix cell per pixel since the matrix was requested at 300 by 300.
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File file = File.createTempFile("qrcode", ".png");
        ImageIO.write(img, "png", file);
        CaptureActivity capture = pick(file);
        // A successful scan finishes the capture screen with RESULT_OK, so the result intent is
        // read from its shadow.
        assertTrue(capture.isFinishing());
        ShadowActivity shadow = shadowOf(capture);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return shadow.getResultIntent();
    }

    /** Opens the scanner and picks the picture file in the picker it opens. */
    private CaptureActivity pick(File file) {
        CaptureActivity capture = launch(CaptureActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("red://zxing/capture")));
        ShadowActivity shadow = shadowOf(capture);
        // The screen starts a chooser, and the GET_CONTENT request sits inside it as EXTRA_INTENT.
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        Intent get = picker.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        assertEquals("image/*", get.getType());
        // Answers the picker with a file URI, as a gallery returns a picked image.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return capture;
    }

    @Test
    public void goodsUrlOpensTaobaoPage() throws Exception {
        Intent result = scan("https://item.taobao.com/item.htm?spm=a1&id=600000000002");
        assertEquals("https://item.taobao.com/item.htm?spm=a1&id=600000000002", result.getStringExtra("result"));
        // The default of true makes the assertion fail if the extra is absent, so the scan must
        // set it to false.
        assertFalse(result.getBooleanExtra("isAuth", true));

        SetActivity host = launch(SetActivity.class, new Intent(RuntimeEnvironment.getApplication(), SetActivity.class));
        clearStarted();
        StoreSdk.onErCodeResult(host, 100, Activity.RESULT_OK, result);
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Only the item id has to appear in the data, not the whole scanned URL.
        assertTrue(view.getDataString().contains("id=600000000002"));
    }

    @Test
    public void plainTextShowsCopyDialog() throws Exception {
        Intent result = scan("会员卡 NO.12345");
        SetActivity host = launch(SetActivity.class, new Intent(RuntimeEnvironment.getApplication(), SetActivity.class));
        clearStarted();
        StoreSdk.onErCodeResult(host, 100, Activity.RESULT_OK, result);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("会员卡 NO.12345", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // copy
        ((android.support.v7.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ClipboardManager clip = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("会员卡 NO.12345", clip.getText().toString());

        // close only closes
        StoreSdk.onErCodeResult(host, 100, Activity.RESULT_OK, result);
        clearStarted();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // clearStarted ran just before the click, so any intent found here would come from the
        // close button.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void pdf417PictureDecodesThroughTheDetector() throws Exception {
        BitMatrix m = new PDF417Writer().encode("NO.12345 card", BarcodeFormat.PDF_417, 400, 200);
        // Pixels are row-major opaque ARGB, indexed as y times width plus x, which is the layout
        // RGBLuminanceSource reads.
        int[] pixels = new int[m.getWidth() * m.getHeight()];
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                pixels[y * m.getWidth() + x] = m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        // HybridBinarizer turns luminance into black and white before the reader or the detector
        // sees it.
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(m.getWidth(), m.getHeight(), pixels)));
        // the reader finds the code through the tree's Detector
        assertEquals("NO.12345 card", new PDF417Reader().decode(bitmap).getText());
        // No hints are passed and multiple is false, so a single code should yield one entry.
        List<ResultPoint[]> found = Detector.detect(bitmap, null, false).getPoints();
        assertEquals(1, found.size());
        ResultPoint[] corners = found.get(0);
        // Each entry must fill all eight slots, with none left null.
        assertEquals(8, corners.length);
        for (ResultPoint corner : corners) {
            assertNotNull(corner);
        }
        // slots: 0/1 start left (top/bottom), 4/5 start right, 6/7 stop left, 2/3 stop right
        assertTrue(corners[0].getX() < corners[4].getX() && corners[4].getX() < corners[6].getX() && corners[6].getX() < corners[2].getX());
        assertTrue(corners[1].getX() < corners[5].getX() && corners[5].getX() < corners[7].getX() && corners[7].getX() < corners[3].getX());
        // On both the start and the stop edge, the top point lies above the bottom point.
        assertTrue(corners[0].getY() < corners[1].getY() && corners[2].getY() < corners[3].getY());
    }

    @Test
    public void pictureWithoutCodeKeepsScanner() throws Exception {
        File file = File.createTempFile("blank", ".png");
        // A new TYPE_INT_RGB image starts all black, so the file holds no code.
        ImageIO.write(new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB), "png", file);
        CaptureActivity capture = pick(file);
        // A failed decode leaves the screen open instead of finishing it with a result.
        assertFalse(capture.isFinishing());
        assertEquals(capture.getString(R.string.store_scan_failed),
                ((TextView) capture.findViewById(R.id.act_capture_tv_hint)).getText().toString());
    }
}
