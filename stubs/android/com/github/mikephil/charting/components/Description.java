// Stand-in for MPAndroidChart's Description: the text drawn in a chart's lower right corner.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private String mText = "";

    public Description() {
        mTextSize = 8f;
    }

    public String getText() {
        return mText;
    }
}
