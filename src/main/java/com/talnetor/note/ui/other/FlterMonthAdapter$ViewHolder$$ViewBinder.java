/*
 * Binds and releases the month text view of a FlterMonthAdapter.ViewHolder: bind looks up the view
 * with id item_flter_month_tv_month in the given source and stores it in tv_month, and unbind
 * clears that reference.
 */
package com.talnetor.note.ui.other;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talnetor.note.R;

public class FlterMonthAdapter$ViewHolder$$ViewBinder<T extends FlterMonthAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field, so a failed lookup of a required view reports
        // which field it was for.
        view = finder.findRequiredView(source, R.id.item_flter_month_tv_month, "field 'tv_month'");
        target.tv_month = finder.castView(view, R.id.item_flter_month_tv_month, "field 'tv_month'");
    }

    @Override
    public void unbind(T target) {
        target.tv_month = null;
    }
}
