/*
 * Base adapter for lists and grids. It keeps a data list and a context and answers count, item and
 * id from the list, so a subclass only needs to write getView.
 */
package com.zenraria.common.base.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: ListView/GridView 适配器基类，子类只写 getView
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected List<T> mData;

    protected Context mContext;

    public BaseListAdapter(List<T> data, Context context) {
        // A null list becomes an empty ArrayList, so getCount never throws. A non-null list is
        // kept by reference, so changes the caller makes to it appear after notifyDataSetChanged.
        mData = data == null ? new ArrayList<T>() : data;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id changes whenever items move.
        return position;
    }

    protected View getItemViewFromLayout(int layoutId) {
        // Inflating against a throwaway FrameLayout with attach set to false keeps the layout
        // root's width and height attributes without adding the view to any parent.
        return LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
    }
}
