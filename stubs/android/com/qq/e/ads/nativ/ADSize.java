// Stand-in for Tencent GDT's ADSize: the size asked for a native ad (-2: wrap content).
package com.qq.e.ads.nativ;

public class ADSize {

    private final int mWidth;
    private final int mHeight;

    public ADSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }
}
