// Stand-in for MPAndroidChart's YAxis: a vertical axis (left or right) with its labels and grid lines.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private final boolean mLeft;

    public YAxis(boolean left) {
        mLeft = left;
    }

    public boolean isLeft() {
        return mLeft;
    }
}
