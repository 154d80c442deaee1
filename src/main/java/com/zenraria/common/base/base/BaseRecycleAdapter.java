/*
 * Generic base over BaseQuickAdapter that only forwards the item layout id and the data list,
 * giving subclasses one shared class to extend.
 */
package com.zenraria.common.base.base;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Describe: RecyclerView 适配器基类
 */
public abstract class BaseRecycleAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    public BaseRecycleAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
