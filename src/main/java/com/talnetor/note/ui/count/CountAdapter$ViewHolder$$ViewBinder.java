/*
 * Binds the name, amount, row container and icon views of one account row onto a
 * CountAdapter.ViewHolder by id; unbind clears the same fields.
 */
package com.talnetor.note.ui.count;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talnetor.note.R;

public class CountAdapter$ViewHolder$$ViewBinder<T extends CountAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup fails with an error quoting the field when its id is missing from the row
     * layout. count_amount is found under the id item_count_amout.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_count_name, "field 'count_name'");
        target.count_name = finder.castView(view, R.id.item_count_name, "field 'count_name'");
        view = finder.findRequiredView(source, R.id.item_count_amout, "field 'count_amount'");
        target.count_amount = finder.castView(view, R.id.item_count_amout, "field 'count_amount'");
        view = finder.findRequiredView(source, R.id.item_count_ll, "field 'count_item'");
        target.count_item = finder.castView(view, R.id.item_count_ll, "field 'count_item'");
        view = finder.findRequiredView(source, R.id.item_count_iv_img, "field 'count_icon'");
        target.count_icon = finder.castView(view, R.id.item_count_iv_img, "field 'count_icon'");
    }

    /**
     * Clearing the fields leaves the holder with no view references.
     */
    @Override public void unbind(T target) {
        target.count_name = null;
        target.count_amount = null;
        target.count_item = null;
        target.count_icon = null;
    }
}
