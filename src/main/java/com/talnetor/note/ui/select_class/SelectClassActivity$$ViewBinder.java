/*
 * Wires SelectClassActivity to its layout: the return button is stored in mIbClose, and a tap on
 * the class_lv_space view calls the activity's onClick through a debouncing listener.
 */
package com.talnetor.note.ui.select_class;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talnetor.note.R;

public class SelectClassActivity$$ViewBinder<T extends SelectClassActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.act_base_ib_return, "field 'mIbClose'");
        target.mIbClose = finder.castView(view, R.id.act_base_ib_return, "field 'mIbClose'");
        view = finder.findRequiredView(source, R.id.class_lv_space, "method 'onClick'");
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field is cleared here; the click listener stays on the view.
        target.mIbClose = null;
    }
}
