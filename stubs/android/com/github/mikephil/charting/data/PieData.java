// Stand-in for MPAndroidChart's PieData: the one slice series of a pie chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

public class PieData extends ChartData<IPieDataSet> {

    public PieData(IPieDataSet dataSet) {
        mDataSets.add(dataSet);
    }
}
