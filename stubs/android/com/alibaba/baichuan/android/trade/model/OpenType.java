// Stand-in for Alibaba Baichuan's OpenType: open a page in the Taobao client (Native) or as the system sees fit (Auto).
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Auto, Native
}
