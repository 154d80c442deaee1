/*
 * Edit text that shows a clear icon at its right end only while it has focus and holds text, and
 * empties itself when that icon is tapped. The focus and text callbacks both call updateClear,
 * which replaces only the right compound drawable and keeps the other three.
 */
package com.zenraria.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Describe: 有焦点且有内容时右侧显示清除按钮，点击清空
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    private Drawable mClear;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mClear = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        // The icon is a square 1.2 times the text size, so 40 px text gives 48 px. setBounds is
        // required because setCompoundDrawables uses the bounds as already set.
        int size = (int) (getTextSize() * 1.2f);
        mClear.setBounds(0, 0, size, size);
        // The view registers itself as focus listener; a later setOnFocusChangeListener call from
        // outside would replace it and stop icon updates on focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
        updateClear();
    }

    private void updateClear() {
        Drawable[] ds = getCompoundDrawables();
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        setCompoundDrawables(ds[0], ds[1], show ? mClear : null, ds[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hits count only on ACTION_UP inside the band between the text area's right edge and the
        // right padding, which is where the icon sits.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()
                && event.getX() < getWidth() - getPaddingRight()) {
            // Clearing triggers onTextChanged, which hides the icon again.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        updateClear();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This method also overrides TextView's own onTextChanged, which can run during the
        // superclass constructor before init sets mClear. The null check covers that case.
        if (mClear != null)
            updateClear();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
