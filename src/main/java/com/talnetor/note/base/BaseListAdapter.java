/*
 * Holds the list and context for ListView adapters; subclasses supply getView and can inflate rows
 * with getItemViewFromLayout.
 */
package com.talnetor.note.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import java.util.List;

/**
 * 列表适配器基类，子类只写 getView。数据列表由调用方原地刷新。
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected List<T> mData;
    protected Context mContext;

    public BaseListAdapter(List<T> data, Context context) {
        this.mData = data;
        this.mContext = context;
    }

    protected View getItemViewFromLayout(int layoutRes) {
        // A throwaway FrameLayout parent with attach false lets the row's layout_ attributes apply
        // without adding the row to any view.
        return LayoutInflater.from(mContext).inflate(layoutRes, new FrameLayout(mContext), false);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }
}
