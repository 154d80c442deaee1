/*
 * Configures MPAndroidChart pie and line charts and loads data into them. The init methods set
 * look and behaviour and leave the data alone; the set methods replace the data and force a
 * redraw. initPieChart sets up a donut with centre text, no legend and white slice labels, and
 * setPieChartData wraps entries in a coloured data set with per-slice values hidden. initLineChart
 * sets up a touch-disabled line chart with x labels at the bottom and no legend. setLineChartData
 * pairs string x labels with numeric y values by index.
 */
package com.talnetor.note.utils;

import android.graphics.Color;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.zenraria.common.constants.Res;
import com.talnetor.note.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图表工具类
 */
public class ChartUtils {

    /**
     * 初始化饼状图
     * @param centerText 中间文字
     * @param mPieChart 要初始化的图表
     * */
    public static void initPieChart(PieChart mPieChart,String centerText){
        mPieChart.setUsePercentValues(false);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.setExtraOffsets(0, 0, 0, 0);

        mPieChart.setDragDecelerationFrictionCoef(0.95f);

        mPieChart.setCenterText(centerText);
        mPieChart.setCenterTextColor(Res.getColor(R.color.font_dark));
        mPieChart.setCenterTextSize(11f);

        mPieChart.setDrawHoleEnabled(true);
        // The hole is transparent, so whatever lies behind the chart shows in its centre; the
        // translucent ring spans from 40% to 45% of the radius.
        mPieChart.setHoleColor(Res.getColor(R.color.transparent));

        mPieChart.setTransparentCircleColor(Res.getColor(R.color.white));
        mPieChart.setTransparentCircleAlpha(110);
        mPieChart.setHoleRadius(40f);
        mPieChart.setTransparentCircleRadius(45f);
        mPieChart.setDrawCenterText(true);
        mPieChart.setRotationAngle(0);
        mPieChart.setRotationEnabled(false);
        mPieChart.setHighlightPerTapEnabled(true);
        mPieChart.animateY(1000, Easing.EasingOption.EaseInOutQuad);

        Legend mLegend=mPieChart.getLegend();
        mLegend.setEnabled(false);

        mPieChart.setEntryLabelColor(Res.getColor(R.color.font_white));
        mPieChart.setEntryLabelTextSize(9f);
        mPieChart.setDrawEntryLabels(true);
        // Passing null clears any highlighted slice, and the empty no-data text leaves a chart
        // without data blank.
        mPieChart.highlightValues(null);
        mPieChart.setNoDataText("");
    }

    /**
     * 加载数据到饼图中
     * @param data 加载的数据
     * @param mPieChart 视图使用的图表
     * */
    public static void setPieChartData(PieChart mPieChart,ArrayList<PieEntry> data){
        // Fifteen colours, which the data set cycles through by slice index, so slice 15 reuses
        // the first colour; entries 7 to 10 and 11 to 14 repeat entries 3 to 6.
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.rgb(252, 106, 169));
        colors.add(Color.rgb(0, 170, 255));
        colors.add(Color.rgb(89, 215, 151));
        colors.add(Color.rgb(249, 103, 104));
        colors.add(Color.rgb(248, 183, 88));
        colors.add(Color.rgb(122, 209, 171));
        colors.add(Color.rgb(125, 206, 232));

        colors.add(Color.rgb(249, 103, 104));
        colors.add(Color.rgb(248, 183, 88));
        colors.add(Color.rgb(122, 209, 171));
        colors.add(Color.rgb(125, 206, 232));

        colors.add(Color.rgb(249, 103, 104));
        colors.add(Color.rgb(248, 183, 88));
        colors.add(Color.rgb(122, 209, 171));
        colors.add(Color.rgb(125, 206, 232));

        // An empty label is enough because initPieChart turns the legend off.
        PieDataSet dataSet = new PieDataSet(data, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(3f);
        dataSet.setColors(colors);
        PieData pieData = new PieData(dataSet);
        // Values get a percent formatter, but the loop after setData turns value drawing off for
        // every set, so only entry labels appear.
        pieData.setValueFormatter(new PercentFormatter());
        mPieChart.setData(pieData);
        //不显示每个扇区中的值
        for (IDataSet<?> set : (mPieChart.getData()).getDataSets())
            set.setDrawValues(false);
        // invalidate makes the chart draw the new data; setData alone does not redraw it.
        mPieChart.invalidate();
    }

    /**
     * 初始化折线图
     * @param mChart 视图中的线形图
     * */
    public static void initLineChart(LineChart mChart){
        mChart.setDrawGridBackground(false);
        mChart.getDescription().setEnabled(false);

        //相关点击事件都被禁用
        mChart.setTouchEnabled(false);

        //网格线颜色
        mChart.getXAxis().setGridColor(Res.getColor(R.color.main_bac_gray));
        mChart.getAxisLeft().setGridColor(Res.getColor(R.color.main_bac_gray));

        XAxis xAxis = mChart.getXAxis();
        // The axis starts at 0 to match setLineChartData, which places entry i at x = i.
        xAxis.setAxisMinimum(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelCount(6);
        xAxis.setDrawAxisLine(false);

        YAxis leftAxis = mChart.getAxisLeft();
        // Left-axis labels are hidden, so the three label steps only place horizontal grid lines.
        leftAxis.setLabelCount(3);
        leftAxis.setDrawLabels(false);
        mChart.getAxisRight().setEnabled(false);
        mChart.animateY(1000); // 立即执行动画
        mChart.getLegend().setEnabled(false);

        mChart.setExtraTopOffset(15);
        mChart.setExtraBottomOffset(15);
        mChart.setExtraLeftOffset(30);
        mChart.setExtraRightOffset(30);
        mChart.setNoDataText("");
    }

    /**
     * 向折线图中加载数据
     * @param mDataX X轴上的提示数据
     * @param mDataY 曲线数据
     * @param mChart 视图中的线形图
     * */
    public static void setLineChartData(LineChart mChart,final List<String> mDataX,List<Double> mDataY){
        // Mismatched or empty lists clear the chart instead of plotting it, so it shows the blank
        // no-data text; for example, 3 labels with 2 values draw nothing.
        if(mDataX.size()!=mDataY.size()) {
            mChart.setData(null);
            mChart.invalidate();
            return;
        }

        if (mDataX.size()<1||mDataY.size()<1){
            mChart.setData(null);
            mChart.invalidate();
            return;
        }

        // Axis values are truncated to an index into mDataX, so 2.7 shows label 2, and any value
        // at or past the list size, such as 5.0 with five labels, shows empty text.
        mChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if(mDataX.size()<=(int)value){
                    return "";
                }
                return "\n"+mDataX.get((int)value);
            }
        });

        ArrayList<Entry> values = new ArrayList<Entry>();

        for (int i = 0; i < mDataX.size(); i++) {
            // Each y value goes through its string form to a float, so 12.5 becomes "12.5" and
            // then 12.5f, and doubles with many digits lose some of them. Every point carries the
            // pink circle drawable as its icon.
            values.add(new Entry(i, Float.parseFloat(mDataY.get(i)+""),Res.getDrawable(R.drawable.shap_bac_circle_pink)));
        }

        LineDataSet set1;

        set1 = new LineDataSet(values, "");

        set1.setLineWidth(1.5f);
        set1.setCircleRadius(5f);
        set1.setCircleHoleRadius(3.5f);
        set1.setCircleColor(0xfffa8585);
        set1.setValueTextColor(0xff666666);
        set1.setColor(0xfffa8585);
        set1.setValueTextSize(10f);
        set1.setDrawIcons(true);


        // create a data object with the data sets
        LineData data = new LineData(set1);

        // set data
        mChart.setData(data);

        // Reapplies icons and circles to every set in the chart data, which here is only set1.
        for (ILineDataSet set : mChart.getData().getDataSets()) {
            ((LineDataSet) set).setDrawIcons(true);
            ((LineDataSet) set).setDrawCircles(true);
        }
        mChart.invalidate();
    }
}
