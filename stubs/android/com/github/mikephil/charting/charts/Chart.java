// Stand-in for MPAndroidChart's Chart: the base of the chart views (data, no-data text, offsets, Y animation,
// description, legend). Everything is drawn at draw time from the data it holds.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the data, highlights, offsets and Y animation state, and draws everything in onDraw. With
 * no data or no entries it shows the no-data text in the middle. Otherwise it lays out the content
 * area from the padding and dp offsets, draws the legend along the bottom, and hands the rest to
 * the subclass's drawChart with the animation phase. The description goes at the bottom right.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    protected T mData;
    protected Highlight[] mIndicesToHighlight;
    protected boolean mTouchEnabled = true;
    protected float mDragDecelerationFrictionCoef = 0.9f;

    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private String mNoDataText = "暂无数据";
    private float mExtraLeft, mExtraTop, mExtraRight, mExtraBottom;

    private long mAnimStart;
    private int mAnimDuration;
    private Easing.EasingOption mEasing = Easing.EasingOption.Linear;

    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The library works out the data's ranges and offsets when data is set, through
     * notifyDataSetChanged. This stub only stores the data, clears the highlights and redraws, and
     * leaves all working out to onDraw.
     */
    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Nothing is worked out ahead here: the entries are read at draw time. */
    public void notifyDataSetChanged() {
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    /** Offsets in dp added around the drawing area. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = left;
        mExtraTop = top;
        mExtraRight = right;
        mExtraBottom = bottom;
    }

    public void setExtraLeftOffset(float offset) {
        mExtraLeft = offset;
    }

    public void setExtraTopOffset(float offset) {
        mExtraTop = offset;
    }

    public void setExtraRightOffset(float offset) {
        mExtraRight = offset;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottom = offset;
    }

    /** Grows the values from 0 to full over the given time, in a straight line. */
    public void animateY(int durationMillis) {
        animateY(durationMillis, Easing.EasingOption.Linear);
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        mAnimStart = SystemClock.uptimeMillis();
        mAnimDuration = durationMillis;
        mEasing = easing;
        invalidate();
    }

    /** Null clears every highlight. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
        invalidate();
    }

    /** How far the Y animation has come (0..1); asks for the next frame while it runs. */
    protected float getPhaseY() {
        if (mAnimDuration <= 0) {
            return 1f;
        }
        float t = (SystemClock.uptimeMillis() - mAnimStart) / (float) mAnimDuration;
        if (t >= 1f) {
            mAnimDuration = 0;
            return 1f;
        }
        postInvalidateOnAnimation();
        return mEasing.apply(Math.max(0f, t));
    }

    protected float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) dp(200);
        setMeasuredDimension(Math.max(getSuggestedMinimumWidth(), resolveSize(size, widthMeasureSpec)),
                Math.max(getSuggestedMinimumHeight(), resolveSize(size, heightMeasureSpec)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || !hasEntries()) {
            if (mNoDataText != null && mNoDataText.length() > 0) {
                mTextPaint.setColor(Color.rgb(247, 189, 51));
                mTextPaint.setTextSize(dp(12));
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            }
            return;
        }
        RectF content = new RectF(getPaddingLeft() + dp(mExtraLeft), getPaddingTop() + dp(mExtraTop),
                getWidth() - getPaddingRight() - dp(mExtraRight), getHeight() - getPaddingBottom() - dp(mExtraBottom));
        if (mLegend.isEnabled()) {
            content.bottom -= drawLegend(canvas, content);
        }
        drawChart(canvas, content, getPhaseY());
        if (mDescription.isEnabled() && mDescription.getText().length() > 0) {
            mTextPaint.setColor(mDescription.getTextColor());
            mTextPaint.setTextSize(dp(mDescription.getTextSize()));
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - getPaddingRight() - dp(5),
                    getHeight() - getPaddingBottom() - dp(5), mTextPaint);
        }
    }

    /** Draws the legend on the bottom line of the area; returns the height it took. */
    private float drawLegend(Canvas canvas, RectF content) {
        List<Integer> colors = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        collectLegend(colors, labels);
        if (colors.isEmpty()) {
            return 0f;
        }
        mTextPaint.setColor(mLegend.getTextColor());
        mTextPaint.setTextSize(dp(mLegend.getTextSize()));
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        float box = dp(8), gap = dp(6), height = Math.max(box, mTextPaint.getFontSpacing());
        float x = content.left, baseline = content.bottom - (height - mTextPaint.getTextSize()) / 2f;
        for (int i = 0; i < colors.size(); i++) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(colors.get(i));
            canvas.drawRect(x, content.bottom - (height + box) / 2f, x + box, content.bottom - (height - box) / 2f, mPaint);
            x += box + gap / 2f;
            String label = labels.get(i);
            if (label != null && label.length() > 0) {
                canvas.drawText(label, x, baseline, mTextPaint);
                x += mTextPaint.measureText(label);
            }
            x += gap;
        }
        return height + gap;
    }

    /** Draws the multi-line text centred on (x, y); lines are split at '\n'. */
    protected void drawCenteredLines(Canvas canvas, String text, float x, float y, Paint paint) {
        String[] lines = text.split("\n", -1);
        float spacing = paint.getFontSpacing();
        Paint.FontMetrics fm = paint.getFontMetrics();
        float top = y - spacing * lines.length / 2f - fm.ascent;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], x, top + i * spacing, paint);
        }
    }

    protected abstract boolean hasEntries();

    protected abstract void drawChart(Canvas canvas, RectF content, float phaseY);

    protected abstract void collectLegend(List<Integer> colors, List<String> labels);
}
