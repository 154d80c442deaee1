/*
 * GridView that reports the full height of all its rows in onMeasure and is made non-focusable in
 * both constructors.
 */
package com.talnetor.note.view.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在 ScrollView 或列表中时展开到全部高度的 GridView
 */
public class MyGridView extends GridView {

    public MyGridView(Context context) {
        super(context);
        // Not focusable, so the grid itself does not take focus inside its parent.
        setFocusable(false);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits in the size bits below MeasureSpec's two mode bits; with
        // AT_MOST, GridView sums all rows instead of limiting itself to one.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
