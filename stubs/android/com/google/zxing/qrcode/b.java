// Stand-in for zxing's QRCodeWriter under the obfuscated name the tree uses (com.google.zxing.qrcode.b),
// a thin wrapper over the served zxing core 3.3.3 class: a(...) is encode.
package com.google.zxing.qrcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;

import java.util.Map;

public final class b {

    private final QRCodeWriter mWriter = new QRCodeWriter();

    public b() {
    }

    public com.google.zxing.common.b a(String contents, BarcodeFormat format, int width, int height,
                                       Map<EncodeHintType, ?> hints) throws WriterException {
        return new com.google.zxing.common.b(mWriter.encode(contents, format, width, height, hints));
    }
}
