/*
 * Holds one ad record in public boxed fields, so any field may be null when the source leaves it
 * out.
 */
package com.zenraria.manage.admanage;

import java.io.Serializable;

/**
 * 自有广告，列表与编辑之间以 Serializable 传递
 */
public class Ad implements Serializable {
    public Long id;
    public String title;
    public String descript;
    public String image_url;
    public String skip_url;
    public Integer rate;
    // 1 原生，2 视频
    public Integer type;
    // 1 开启，-1 关闭
    public Integer status;
}
