// Stand-in for Alibaba Baichuan's AlibcTradeResult: the result of a finished trade (the stand-in makes none).
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}
