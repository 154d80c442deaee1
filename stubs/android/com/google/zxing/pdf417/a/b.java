// Stand-in for zxing's PDF417DetectorResult under the obfuscated name the tree uses (com.google.zxing.pdf417.a.b),
// a thin wrapper over the served zxing core 3.3.3 class.
package com.google.zxing.pdf417.a;

import com.google.zxing.ResultPoint;
import com.google.zxing.i;
import com.google.zxing.pdf417.detector.PDF417DetectorResult;

import java.util.ArrayList;
import java.util.List;

public final class b {

    private final PDF417DetectorResult mResult;

    public b(com.google.zxing.common.b bits, List<i[]> points) {
        mResult = new PDF417DetectorResult(bits.matrix(), new ArrayList<ResultPoint[]>(points));
    }

    /** The zxing core result this wraps. */
    public PDF417DetectorResult result() {
        return mResult;
    }
}
