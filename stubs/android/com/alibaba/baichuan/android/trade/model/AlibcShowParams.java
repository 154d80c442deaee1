// Stand-in for Alibaba Baichuan's AlibcShowParams: how a trade page is shown.
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {

    private final OpenType mOpenType;
    private String mBackUrl;
    private String mClientType;

    public AlibcShowParams(OpenType openType) {
        mOpenType = openType;
    }

    public void setBackUrl(String backUrl) {
        mBackUrl = backUrl;
    }

    public void setClientType(String clientType) {
        mClientType = clientType;
    }
}
