// Stand-in for Alibaba Baichuan's AlibcMyCartsPage: the Taobao shopping cart page.
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyCartsPage extends AlibcBasePage {

    public AlibcMyCartsPage() {
    }

    @Override
    public String getUrl() {
        return "https://h5.m.taobao.com/mlapp/cart.html";
    }
}
