// Stand-in for Umeng's UMConfigure (analytics set-up): there is nothing to set up.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
