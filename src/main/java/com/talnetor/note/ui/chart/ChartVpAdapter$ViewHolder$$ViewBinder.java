/*
 * Binds the four text views of one chart list row onto a ChartVpAdapter.ViewHolder by looking each
 * up by id in source and casting it to the field's type; unbind clears the same four fields.
 */
package com.talnetor.note.ui.chart;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talnetor.note.R;

public class ChartVpAdapter$ViewHolder$$ViewBinder<T extends ChartVpAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with an error quoting the field name when the id is missing, so each
     * of these ids must exist in the item_chart layout.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_chart_tv_img, "field 'tvImg'");
        target.tvImg = finder.castView(view, R.id.item_chart_tv_img, "field 'tvImg'");
        view = finder.findRequiredView(source, R.id.item_chart_tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.item_chart_tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.item_chart_tv_pecent, "field 'tvPecent'");
        target.tvPecent = finder.castView(view, R.id.item_chart_tv_pecent, "field 'tvPecent'");
        view = finder.findRequiredView(source, R.id.item_chart_tv_value, "field 'tvValue'");
        target.tvValue = finder.castView(view, R.id.item_chart_tv_value, "field 'tvValue'");
    }

    /**
     * Nulls each field set in bind so the holder keeps no view references.
     */
    @Override public void unbind(T target) {
        target.tvImg = null;
        target.tvName = null;
        target.tvPecent = null;
        target.tvValue = null;
    }
}
