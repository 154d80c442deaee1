// Stand-in for Alibaba Baichuan's AlibcTaokeParams: the affiliate (taoke) ids sent with trade pages.
package com.alibaba.baichuan.trade.biz.core.taoke;

import java.util.Map;

public class AlibcTaokeParams {

    public String pid;
    public String subPid;
    public String unionId;
    public String adzoneid;
    public Map<String, String> extraParams;

    public AlibcTaokeParams(String pid, String subPid, String adzoneid) {
        this.pid = pid;
        this.subPid = subPid;
        this.adzoneid = adzoneid;
    }
}
