// Stand-in for MPAndroidChart's LineData: the line series of a line chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineData extends ChartData<ILineDataSet> {

    public LineData(ILineDataSet... dataSets) {
        for (ILineDataSet set : dataSets) {
            mDataSets.add(set);
        }
    }
}
