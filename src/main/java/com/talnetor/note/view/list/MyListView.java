/*
 * ListView that reports the full height of all its items in onMeasure and is made non-focusable in
 * both constructors.
 */
package com.talnetor.note.view.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 ScrollView 中时展开到全部高度的 ListView
 */
public class MyListView extends ListView {

    public MyListView(Context context) {
        super(context);
        // Not focusable, so the list itself does not take focus inside its parent.
        setFocusable(false);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits in the size bits below MeasureSpec's two mode bits; with
        // AT_MOST, ListView measures every child rather than just the first one.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
