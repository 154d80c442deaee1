// Stand-in for MPAndroidChart's PieChart: draws the slices of its data set on a Canvas (colours, hole,
// transparent ring, centre text, entry labels and values through the formatter); a tap highlights a slice.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

/**
 * Draws the first pie data set with Canvas paths and maps taps back to a slice from the centre and
 * radius stored by the last draw, instead of going through MPAndroidChart's renderer and touch
 * listener classes.
 */
public class PieChart extends Chart<PieData> {

    private boolean mUsePercentValues = false;
    private boolean mDrawHole = true;
    private boolean mDrawCenterText = true;
    private boolean mRotationEnabled = true;
    private boolean mHighlightPerTap = true;
    private boolean mDrawEntryLabels = true;
    private CharSequence mCenterText = "";
    private int mCenterTextColor = Color.BLACK;
    private float mCenterTextSize = 12f;
    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;
    private int mHoleColor = Color.WHITE;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mRotationAngle = 270f;
    private int mEntryLabelColor = Color.WHITE;
    private float mEntryLabelTextSize = 13f;

    // Where the last draw put the pie, for taps.
    private float mCenterX, mCenterY, mRadius;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    /** Turning by drag is not offered; the charts here keep it off. */
    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTap = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
    }

    /** In dp. */
    public void setCenterTextSize(float size) {
        mCenterTextSize = size;
    }

    /** In percent of the radius. */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        // A negative angle stays negative here (-90 stays -90), whereas MPAndroidChart normalises
        // the rotation angle into 0 to 360.
        mRotationAngle = angle % 360f;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    /** In dp. */
    public void setEntryLabelTextSize(float size) {
        mEntryLabelTextSize = size;
    }

    private IPieDataSet dataSet() {
        return mData == null || mData.getDataSets().isEmpty() ? null : mData.getDataSets().get(0);
    }

    @Override
    protected boolean hasEntries() {
        return dataSet() != null;
    }

    private static float total(IPieDataSet set) {
        float sum = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            sum += Math.abs(set.getEntryForIndex(i).getValue());
        }
        return sum;
    }

    private boolean isHighlighted(int index) {
        if (mIndicesToHighlight == null) {
            return false;
        }
        for (Highlight h : mIndicesToHighlight) {
            if (h != null && (int) h.getX() == index) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void drawChart(Canvas canvas, RectF content, float phaseY) {
        IPieDataSet set = dataSet();
        float shift = dp(set.getSelectionShift());
        mCenterX = content.centerX();
        mCenterY = content.centerY();
        mRadius = Math.max(0f, Math.min(content.width(), content.height()) / 2f - shift);
        float holeR = mDrawHole ? mRadius * mHoleRadius / 100f : 0f;

        // Slices, as ring segments when there is a hole so that a see-through hole shows the background.
        float total = total(set);
        int count = set.getEntryCount();
        int visible = 0;
        for (int i = 0; i < count; i++) {
            if (set.getEntryForIndex(i).getValue() != 0f) {
                visible++;
            }
        }
        float[] mids = new float[count];
        float angle = mRotationAngle;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < count && total > 0f; i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f * phaseY;
            mids[i] = angle + sweep / 2f;
            if (sweep > 0f) {
                float start = angle;
                float space = visible > 1 && mRadius > 0f ? (float) Math.toDegrees(dp(set.getSliceSpace()) / mRadius) : 0f;
                float drawSweep = sweep;
                if (space > 0f && sweep > space) {
                    start += space / 2f;
                    drawSweep -= space;
                }
                float r = mRadius + (isHighlighted(i) ? shift : 0f);
                mPaint.setColor(set.getColor(i));
                canvas.drawPath(slicePath(start, drawSweep, r, holeR), mPaint);
            }
            angle += sweep;
        }

        if (mDrawHole) {
            float ringR = mRadius * mTransparentCircleRadius / 100f;
            if (ringR > holeR) {
                mPaint.setColor(mTransparentCircleColor);
                mPaint.setAlpha((int) (mTransparentCircleAlpha * phaseY));
                canvas.drawPath(slicePath(0f, 360f, ringR, holeR), mPaint);
            }
            if (Color.alpha(mHoleColor) > 0) {
                mPaint.setColor(mHoleColor);
                canvas.drawCircle(mCenterX, mCenterY, holeR, mPaint);
            }
        }

        // Entry labels and values, in the middle of each slice's ring.
        boolean drawValues = set.isDrawValuesEnabled();
        if ((drawValues || mDrawEntryLabels) && total > 0f) {
            IValueFormatter f = set.getValueFormatter() != null ? set.getValueFormatter()
                    : DefaultValueFormatter.forMagnitude(mUsePercentValues ? 100f : mData.getMaxAbsY());
            float labelR = mDrawHole ? holeR + (mRadius - holeR) / 2f : mRadius * 0.64f;
            for (int i = 0; i < count; i++) {
                PieEntry e = set.getEntryForIndex(i);
                if (e.getValue() == 0f) {
                    continue;
                }
                double rad = Math.toRadians(mids[i]);
                float x = mCenterX + labelR * (float) Math.cos(rad);
                float y = mCenterY + labelR * (float) Math.sin(rad);
                boolean label = mDrawEntryLabels && e.getLabel() != null && e.getLabel().length() > 0;
                if (label) {
                    mTextPaint.setColor(mEntryLabelColor);
                    mTextPaint.setTextSize(dp(mEntryLabelTextSize));
                    // The entry label goes above the value here, whereas MPAndroidChart draws the
                    // value on top and the entry label one line below it.
                    drawCenteredLines(canvas, e.getLabel(), x, drawValues ? y - mTextPaint.getFontSpacing() / 2f : y, mTextPaint);
                }
                if (drawValues) {
                    float v = mUsePercentValues ? Math.abs(e.getValue()) / total * 100f : e.getValue();
                    mTextPaint.setColor(set.getValueTextColor());
                    mTextPaint.setTextSize(dp(set.getValueTextSize()));
                    drawCenteredLines(canvas, f.getFormattedValue(v, e, 0), x, label ? y + mTextPaint.getFontSpacing() / 2f : y, mTextPaint);
                }
            }
        }

        if (mDrawCenterText && mCenterText.length() > 0) {
            mTextPaint.setColor(mCenterTextColor);
            mTextPaint.setTextSize(dp(mCenterTextSize));
            drawCenteredLines(canvas, mCenterText.toString(), mCenterX, mCenterY, mTextPaint);
        }
    }

    /** A pie slice (innerR 0) or a ring segment; a full turn is drawn as a disc or ring. */
    private Path slicePath(float start, float sweep, float outerR, float innerR) {
        Path p = new Path();
        RectF outer = new RectF(mCenterX - outerR, mCenterY - outerR, mCenterX + outerR, mCenterY + outerR);
        if (sweep >= 359.99f) {
            p.setFillType(Path.FillType.EVEN_ODD);
            p.addCircle(mCenterX, mCenterY, outerR, Path.Direction.CW);
            if (innerR > 0f) {
                p.addCircle(mCenterX, mCenterY, innerR, Path.Direction.CW);
            }
            return p;
        }
        if (innerR > 0f) {
            RectF inner = new RectF(mCenterX - innerR, mCenterY - innerR, mCenterX + innerR, mCenterY + innerR);
            p.arcTo(outer, start, sweep, true);
            p.arcTo(inner, start + sweep, -sweep, false);
        } else {
            p.moveTo(mCenterX, mCenterY);
            p.arcTo(outer, start, sweep, false);
        }
        p.close();
        return p;
    }

    @Override
    protected void collectLegend(List<Integer> colors, List<String> labels) {
        IPieDataSet set = dataSet();
        for (int i = 0; set != null && i < set.getEntryCount(); i++) {
            colors.add(set.getColor(i));
            labels.add(set.getEntryForIndex(i).getLabel());
        }
    }

    /** A tap on a slice highlights it (pushed out by the selection shift); a second tap or a tap beside the pie clears it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || !mHighlightPerTap || dataSet() == null) {
            return super.onTouchEvent(event);
        }
        // Any finger lift counts as a tap, even one that ends a drag, while MPAndroidChart
        // highlights only on a single tap recognised by its gesture detector.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = indexAt(event.getX(), event.getY());
            if (index < 0 || isHighlighted(index)) {
                highlightValues(null);
            } else {
                highlightValues(new Highlight[]{new Highlight(index, 0)});
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private int indexAt(float x, float y) {
        IPieDataSet set = dataSet();
        float dx = x - mCenterX, dy = y - mCenterY;
        float total = total(set);
        if (Math.sqrt(dx * dx + dy * dy) > mRadius || total <= 0f) {
            return -1;
        }
        float a = (float) Math.toDegrees(Math.atan2(dy, dx)) - mRotationAngle;
        a = ((a % 360f) + 360f) % 360f;
        float acc = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            acc += Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f;
            if (a < acc) {
                return i;
            }
        }
        return -1;
    }
}
