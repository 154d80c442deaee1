// Stand-in for Tencent GDT's SplashOrder (splash ad ordering): there are no orders to take.
package com.qq.e.ads.splash;

import android.content.Context;

public class SplashOrder {

    public SplashOrder(Context context, String appId) {
    }
}
