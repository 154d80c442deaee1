/*
 * Reports whether a tap came within 1000 ms of the last accepted tap; only accepted taps update
 * the stored time.
 */
package com.zenraria.ad;

public class CheckClickUtils {
    private static long time;

    public static boolean isDouble() {
        long currClickTime = System.currentTimeMillis();
        long timeDiff = Math.abs(currClickTime - time);
        if (timeDiff < 1000) {
            return true;
        }
        time = System.currentTimeMillis();
        return false;
    }


}
