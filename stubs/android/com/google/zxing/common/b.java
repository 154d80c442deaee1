// Stand-in for zxing's BitMatrix under the obfuscated name the tree uses (com.google.zxing.common.b),
// a thin wrapper over the served zxing core 3.3.3 class: a(x,y) get, e() width, f() height, g() clone, a() rotate180.
package com.google.zxing.common;

public final class b {

    private final BitMatrix mMatrix;

    public b(BitMatrix matrix) {
        mMatrix = matrix;
    }

    /** The zxing core matrix this wraps. */
    public BitMatrix matrix() {
        return mMatrix;
    }

    public boolean a(int x, int y) {
        return mMatrix.get(x, y);
    }

    public int e() {
        return mMatrix.getWidth();
    }

    public int f() {
        return mMatrix.getHeight();
    }

    public b g() {
        return new b(mMatrix.clone());
    }

    public void a() {
        mMatrix.rotate180();
    }
}
