// Stand-in for Tencent GDT's AdError: why an ad load answered with no ad.
package com.qq.e.comm.util;

public class AdError {

    /** The code GDT uses for "no ad to show". */
    public static final int NO_AD = 5004;

    private final int mErrorCode;
    private final String mErrorMsg;

    public AdError(int errorCode, String errorMsg) {
        mErrorCode = errorCode;
        mErrorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "AdError " + mErrorCode + ": " + mErrorMsg;
    }
}
