// Stand-in for MPAndroidChart's IDataSet: what a chart reads from one series of entries.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

public interface IDataSet<T extends Entry> {

    void setDrawValues(boolean enabled);

    boolean isDrawValuesEnabled();

    int getEntryCount();

    T getEntryForIndex(int index);

    String getLabel();

    /** The colour of entry i: the colours repeat when there are fewer colours than entries. */
    int getColor(int index);

    int getValueTextColor();

    /** In dp. */
    float getValueTextSize();

    void setValueTextColor(int color);

    void setValueTextSize(float size);

    void setValueFormatter(IValueFormatter f);

    /** The formatter set, or null for the chart's default. */
    IValueFormatter getValueFormatter();
}
