// Stand-in for zxing's ResultPoint under the obfuscated name the tree uses (com.google.zxing.i),
// a thin subclass of the served zxing core 3.3.3 class: a() is getX, b() is getY.
package com.google.zxing;

public class i extends ResultPoint {

    public i(float x, float y) {
        super(x, y);
    }

    public final float a() {
        return getX();
    }

    public final float b() {
        return getY();
    }
}
