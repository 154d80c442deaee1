// Stand-in for MPAndroidChart's LineChart: draws its line data sets on a Canvas (grid, axes, lines through
// the points, point circles, icons, values, and the x-axis labels from the IAxisValueFormatter).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws every line data set itself in one pass over a Canvas, scaling both y axes from the left
 * axis and the data, with none of the zoom, drag, cubic or stepped modes, fills or limit on
 * visible values that MPAndroidChart's LineChart offers.
 */
public class LineChart extends Chart<LineData> {

    private static final float MIN_OFFSET_DP = 15f;

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(true);
    private final YAxis mAxisRight = new YAxis(false);
    /**
     * Starts true here, whereas MPAndroidChart leaves the grid background off until
     * setDrawGridBackground(true) is called.
     */
    private boolean mDrawGridBackground = true;
    private final int mGridBackgroundColor = Color.rgb(240, 240, 240);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    @Override
    protected boolean hasEntries() {
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() > 0) {
                return true;
            }
        }
        return false;
    }

    /** Label positions: a round step (1, 2 or 5 times a power of ten) giving about labelCount labels. */
    private static List<Float> labelValues(float min, float max, int labelCount) {
        List<Float> out = new ArrayList<>();
        double raw = (max - min) / labelCount;
        if (raw <= 0 || Double.isNaN(raw) || Double.isInfinite(raw)) {
            return out;
        }
        double mag = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = Math.round(raw / mag) * mag;
        if (step / mag > 5) {
            step = 10 * mag;
        }
        for (double v = Math.ceil(min / step) * step; v <= max + step * 1e-4 && out.size() < 100; v += step) {
            out.add((float) v);
        }
        return out;
    }

    private static String[] lines(String text) {
        return (text == null ? "" : text).split("\n", -1);
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area, float phaseY) {
        // Ranges, read from the entries now.
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (mXAxis.isAxisMinCustom()) {
            xMin = mXAxis.getAxisMinimum();
        }
        if (xMax <= xMin) {
            xMax = xMin + 1f;
        }
        if (yMax == yMin) {
            yMax += 1f;
            yMin -= 1f;
        }
        // Only the left axis's custom minimum and label count shape the y range, and the right
        // axis reuses that scale and those labels, while MPAndroidChart gives each y axis its own
        // range and labels.
        if (mAxisLeft.isAxisMinCustom()) {
            yMin = mAxisLeft.getAxisMinimum();
        } else {
            yMin -= (yMax - yMin) * 0.1f;
        }
        yMax += (yMax - yMin) * 0.1f;

        // X labels through the formatter; their lines decide the room they need.
        IAxisValueFormatter xf = mXAxis.getValueFormatter() != null ? mXAxis.getValueFormatter()
                : DefaultValueFormatter.forMagnitude(Math.max(Math.abs(xMin), Math.abs(xMax)));
        List<Float> xValues = labelValues(xMin, xMax, mXAxis.getLabelCount());
        List<String> xLabels = new ArrayList<>();
        int xLines = 0;
        for (float v : xValues) {
            String label = xf.getFormattedValue(v, mXAxis);
            xLabels.add(label);
            xLines = Math.max(xLines, lines(label).length);
        }
        mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
        boolean xLabelsOn = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
        float xLabelHeight = xLabelsOn ? xLines * mTextPaint.getFontSpacing() + dp(5) : 0f;

        List<Float> yValues = labelValues(yMin, yMax, mAxisLeft.getLabelCount());
        // Y labels always use this default from the data's magnitude, so a formatter set on either
        // y axis is ignored, unlike MPAndroidChart, which formats y labels with the axis's own
        // formatter.
        IAxisValueFormatter yf = DefaultValueFormatter.forMagnitude(Math.max(Math.abs(yMin), Math.abs(yMax)));
        float yLabelWidth = 0f;
        mTextPaint.setTextSize(dp(mAxisLeft.getTextSize()));
        for (float v : yValues) {
            yLabelWidth = Math.max(yLabelWidth, mTextPaint.measureText(yf.getFormattedValue(v, mAxisLeft)) + dp(5));
        }

        RectF c = new RectF(area.left + dp(MIN_OFFSET_DP), area.top + dp(MIN_OFFSET_DP),
                area.right - dp(MIN_OFFSET_DP), area.bottom - dp(MIN_OFFSET_DP));
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        if (bottom) {
            c.bottom -= xLabelHeight;
        } else {
            c.top += xLabelHeight;
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()) {
            c.left += yLabelWidth;
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled()) {
            c.right -= yLabelWidth;
        }
        if (c.width() <= 0 || c.height() <= 0) {
            return;
        }
        float xRange = xMax - xMin, yRange = yMax - yMin;

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(c, mPaint);
        }

        // Grid lines, axis lines and labels.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1));
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled()) {
                continue;
            }
            float ax = axis.isLeft() ? c.left : c.right;
            mTextPaint.setColor(axis.getTextColor());
            mTextPaint.setTextSize(dp(axis.getTextSize()));
            mTextPaint.setTextAlign(axis.isLeft() ? Paint.Align.RIGHT : Paint.Align.LEFT);
            for (float v : yValues) {
                float y = c.bottom - (v - yMin) / yRange * c.height();
                if (axis.isDrawGridLinesEnabled()) {
                    mPaint.setColor(axis.getGridColor());
                    canvas.drawLine(c.left, y, c.right, y, mPaint);
                }
                if (axis.isDrawLabelsEnabled()) {
                    canvas.drawText(yf.getFormattedValue(v, axis), axis.isLeft() ? ax - dp(5) : ax + dp(5),
                            y + mTextPaint.getTextSize() / 3f, mTextPaint);
                }
            }
            if (axis.isDrawAxisLineEnabled()) {
                mPaint.setColor(axis.getAxisLineColor());
                canvas.drawLine(ax, c.top, ax, c.bottom, mPaint);
            }
        }
        if (mXAxis.isEnabled()) {
            mTextPaint.setColor(mXAxis.getTextColor());
            mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            float spacing = mTextPaint.getFontSpacing();
            for (int i = 0; i < xValues.size(); i++) {
                float x = c.left + (xValues.get(i) - xMin) / xRange * c.width();
                if (mXAxis.isDrawGridLinesEnabled()) {
                    mPaint.setColor(mXAxis.getGridColor());
                    canvas.drawLine(x, c.top, x, c.bottom, mPaint);
                }
                if (xLabelsOn) {
                    String[] ls = lines(xLabels.get(i));
                    float first = bottom ? c.bottom + dp(5) - mTextPaint.getFontMetrics().ascent
                            : c.top - dp(5) - mTextPaint.getFontMetrics().descent - (ls.length - 1) * spacing;
                    for (int k = 0; k < ls.length; k++) {
                        canvas.drawText(ls[k], x, first + k * spacing, mTextPaint);
                    }
                }
            }
            if (mXAxis.isDrawAxisLineEnabled()) {
                mPaint.setColor(mXAxis.getAxisLineColor());
                float y = bottom ? c.bottom : c.top;
                canvas.drawLine(c.left, y, c.right, y, mPaint);
            }
        }

        // Lines, then circles, then values and icons.
        IValueFormatter defaultValues = DefaultValueFormatter.forMagnitude(mData.getMaxAbsY());
        List<ILineDataSet> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            ILineDataSet set = sets.get(s);
            int n = set.getEntryCount();
            float[] px = new float[n], py = new float[n];
            Path path = new Path();
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                px[i] = c.left + (e.getX() - xMin) / xRange * c.width();
                py[i] = c.bottom - (e.getY() * phaseY - yMin) / yRange * c.height();
                if (i == 0) {
                    path.moveTo(px[i], py[i]);
                } else {
                    path.lineTo(px[i], py[i]);
                }
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            // One colour draws the whole line, whereas MPAndroidChart colours each segment by its
            // index when the set holds several colours.
            mPaint.setColor(set.getColor(0));
            canvas.drawPath(path, mPaint);

            float circleR = dp(set.getCircleRadius());
            if (set.isDrawCirclesEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                for (int i = 0; i < n; i++) {
                    mPaint.setColor(set.getCircleColor(i));
                    canvas.drawCircle(px[i], py[i], circleR, mPaint);
                    // The hole is drawn whenever its radius is below the circle's, without the
                    // draw-circle-hole switch that MPAndroidChart also checks.
                    if (set.getCircleHoleRadius() < set.getCircleRadius()) {
                        mPaint.setColor(set.getCircleHoleColor());
                        canvas.drawCircle(px[i], py[i], dp(set.getCircleHoleRadius()), mPaint);
                    }
                }
            }

            IValueFormatter vf = set.getValueFormatter() != null ? set.getValueFormatter() : defaultValues;
            mTextPaint.setColor(set.getValueTextColor());
            mTextPaint.setTextSize(dp(set.getValueTextSize()));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                if (set.isDrawValuesEnabled()) {
                    // With circles off the offset is a fixed 5 dp here, whereas MPAndroidChart
                    // halves its offset of 1.75 times the circle radius.
                    float offset = set.isDrawCirclesEnabled() ? circleR * 1.75f : dp(5);
                    canvas.drawText(vf.getFormattedValue(e.getY(), e, s), px[i], py[i] - offset, mTextPaint);
                }
                Drawable icon = e.getIcon();
                if (set.isDrawIconsEnabled() && icon != null) {
                    int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : (int) (circleR * 2);
                    int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : (int) (circleR * 2);
                    icon.setBounds((int) (px[i] - w / 2f), (int) (py[i] - h / 2f), (int) (px[i] + w / 2f), (int) (py[i] + h / 2f));
                    icon.draw(canvas);
                }
            }
        }
    }

    @Override
    protected void collectLegend(List<Integer> colors, List<String> labels) {
        if (mData == null) {
            return;
        }
        for (ILineDataSet set : mData.getDataSets()) {
            colors.add(set.getColor(0));
            labels.add(set.getLabel());
        }
    }
}
