/*
 * Ties CountActivity's views to its fields and its handlers. The add button and the empty view
 * both send taps to onClick, and list item taps send only the position to onItemClick. bind looks
 * up every id in the view tree passed as source; unbind clears all eleven view fields.
 */
package com.talnetor.note.ui.count;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.PieChart;
import com.talnetor.note.R;
import com.talnetor.note.view.list.MyListView;

public class CountActivity$$ViewBinder<T extends CountActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // actCountIbAdd is found under act_base_ib_right2 rather than an act_count id, so that id
        // must be present in the activity's view tree.
        view = finder.findRequiredView(source, R.id.act_base_ib_right2, "field 'actCountIbAdd' and method 'onClick'");
        target.actCountIbAdd = finder.castView(view, R.id.act_base_ib_right2, "field 'actCountIbAdd'");
        // DebouncingOnClickListener ignores further taps until it re-enables itself on the next
        // main-thread pass, so a quick double tap does not start AddCountActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Each lookup fails at bind time with an error quoting the field name when its id is
        // absent, rather than leaving a null field to fail later.
        view = finder.findRequiredView(source, R.id.act_count_total, "field 'actCountTotal'");
        target.actCountTotal = finder.castView(view, R.id.act_count_total, "field 'actCountTotal'");
        view = finder.findRequiredView(source, R.id.act_count_cash, "field 'actCountCash'");
        target.actCountCash = finder.castView(view, R.id.act_count_cash, "field 'actCountCash'");
        view = finder.findRequiredView(source, R.id.act_count_zhi, "field 'actCountZhi'");
        target.actCountZhi = finder.castView(view, R.id.act_count_zhi, "field 'actCountZhi'");
        view = finder.findRequiredView(source, R.id.act_count_wechat, "field 'actCountWechat'");
        target.actCountWechat = finder.castView(view, R.id.act_count_wechat, "field 'actCountWechat'");
        view = finder.findRequiredView(source, R.id.act_count_bank, "field 'actCountBank'");
        target.actCountBank = finder.castView(view, R.id.act_count_bank, "field 'actCountBank'");
        view = finder.findRequiredView(source, R.id.act_count_other, "field 'actCountOther'");
        target.actCountOther = finder.castView(view, R.id.act_count_other, "field 'actCountOther'");
        view = finder.findRequiredView(source, R.id.act_count_ll, "field 'actCountLl'");
        target.actCountLl = finder.castView(view, R.id.act_count_ll, "field 'actCountLl'");
        view = finder.findRequiredView(source, R.id.act_count_chart, "field 'actCountChart'");
        target.actCountChart = finder.castView(view, R.id.act_count_chart, "field 'actCountChart'");
        // The list is cast to AdapterView so an item listener can be attached. Of the four
        // callback arguments only the position p2 is passed on, and onItemClick uses it as an
        // index into its data list.
        view = finder.findRequiredView(source, R.id.act_count_list, "field 'mLv' and method 'onItemClick'");
        target.mLv = finder.castView(view, R.id.act_count_list, "field 'mLv'");
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override public void onItemClick(
                            AdapterView<?> p0,
                            View p1,
                            int p2,
                            long p3
                    ) {
                        target.onItemClick(p2);
                    }
                });
        // mEmptyView is kept as a plain View, so it needs no cast; it shares onClick with the add
        // button.
        view = finder.findRequiredView(source, R.id.list_empty_view, "field 'mEmptyView' and method 'onClick'");
        target.mEmptyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls every bound field so the activity stops referencing its views; the listeners set in
     * bind are not removed here.
     */
    @Override public void unbind(T target) {
        target.actCountIbAdd = null;
        target.actCountTotal = null;
        target.actCountCash = null;
        target.actCountZhi = null;
        target.actCountWechat = null;
        target.actCountBank = null;
        target.actCountOther = null;
        target.actCountLl = null;
        target.actCountChart = null;
        target.mLv = null;
        target.mEmptyView = null;
    }
}
