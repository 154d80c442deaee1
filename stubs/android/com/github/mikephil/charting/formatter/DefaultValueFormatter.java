// Stand-in for MPAndroidChart's DefaultValueFormatter: a value with as many decimals as the data's size calls for.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;

public class DefaultValueFormatter implements IValueFormatter, IAxisValueFormatter {

    private final DecimalFormat mFormat;

    public DefaultValueFormatter(int digits) {
        StringBuilder b = new StringBuilder("###,###,###,##0");
        for (int i = 0; i < digits; i++) {
            b.append(i == 0 ? ".0" : "0");
        }
        mFormat = new DecimalFormat(b.toString());
    }

    /** Two significant decimals below the largest magnitude: 500 gives none, 12 one, 0.3 three. */
    public static DefaultValueFormatter forMagnitude(float reference) {
        float abs = Math.abs(reference);
        int digits = abs == 0f || Float.isInfinite(abs) || Float.isNaN(abs)
                ? 0 : (int) Math.ceil(-Math.log10(abs)) + 2;
        return new DefaultValueFormatter(Math.max(0, digits));
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex) {
        return mFormat.format(value);
    }

    @Override
    public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {
        return mFormat.format(value);
    }
}
