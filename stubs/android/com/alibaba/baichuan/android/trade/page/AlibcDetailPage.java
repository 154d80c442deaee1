// Stand-in for Alibaba Baichuan's AlibcDetailPage: the detail page of one Taobao item.
package com.alibaba.baichuan.android.trade.page;

public class AlibcDetailPage extends AlibcBasePage {

    private final String mItemId;

    public AlibcDetailPage(String itemId) {
        mItemId = itemId;
    }

    @Override
    public String getUrl() {
        return "https://item.taobao.com/item.htm?id=" + mItemId;
    }
}
