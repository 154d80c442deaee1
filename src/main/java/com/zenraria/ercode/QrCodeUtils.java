/*
 * Turns a text string into a QR code bitmap of the requested size using ZXing's QRCodeWriter. The
 * encoder produces a BitMatrix, each module is copied into an int pixel array row by row, and the
 * array becomes an RGB_565 Bitmap. Any exception is printed and null is returned.
 */
package com.zenraria.ercode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeUtils {

    public static Bitmap createQRImage(String url, int width, int height) {
        try {
            //创建二维码矩阵，参数对应为（二维码矩阵要保存的信息，编码类型，生成图片宽度，生成图片高度，编码时指定的属性）
            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            //设置utf-8,保证解析出中文
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // A zero margin lets the code fill the whole requested area with no quiet zone around
            // it.
            hints.put(EncodeHintType.MARGIN, 0);
            BitMatrix bitMatrix = qrCodeWriter.encode(url, BarcodeFormat.QR_CODE, width, height, hints);
            //图片像素数组
            int[] pixels = new int[width * height];
            //两个for循环组合判断所有二维码点阵位置决定黑白色块
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    // BitMatrix.get takes (x, y), so j is the column and i the row. Index i *
                    // width + j lays the rows end to end; for example, width 200, row 3, column 5
                    // lands at 605.
                    if (bitMatrix.get(j, i)) {
                        //生成黑色点
                        pixels[i * width + j] = 0x00000000;
                    } else {
                        //生成白色点
                        pixels[i * width + j] = 0xffffffff;
                    }
                }
            }
            //创建图像，返回图像bitmap
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.RGB_565);
        } catch (Exception t) {
            t.printStackTrace();
        }
        // This is reached only after an exception, so callers must handle a null bitmap.
        return null;
    }

}
