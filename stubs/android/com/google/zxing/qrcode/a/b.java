// Stand-in for zxing's qrcode ByteMatrix under the obfuscated name the tree uses (com.google.zxing.qrcode.a.b),
// a thin wrapper over the served zxing core 3.3.3 class: a() height, b() width, c() the array.
package com.google.zxing.qrcode.a;

import com.google.zxing.qrcode.encoder.ByteMatrix;

public final class b {

    private final ByteMatrix mMatrix;

    public b(ByteMatrix matrix) {
        mMatrix = matrix;
    }

    public int a() {
        return mMatrix.getHeight();
    }

    public int b() {
        return mMatrix.getWidth();
    }

    public byte[][] c() {
        return mMatrix.getArray();
    }
}
