/*
 * Connects SelectCountActivity to its views: it fills mIbClose, actCountIbAdd, actSelectCountLv
 * and listEmptyView. It routes taps on the add button, the empty view and the space view to the
 * one onClick(View), and list item taps to onItemClick with the row position. unbind clears the
 * four fields but leaves every listener in place.
 */
package com.talnetor.note.ui.select_count;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talnetor.note.R;

public class SelectCountActivity$$ViewBinder<T extends SelectCountActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.act_base_ib_return, "field 'mIbClose'");
        target.mIbClose = finder.castView(view, R.id.act_base_ib_return, "field 'mIbClose'");
        // The description names both the field and the method, so a missing view is reported
        // against both uses.
        view = finder.findRequiredView(source, R.id.act_base_ib_right2, "field 'actCountIbAdd' and method 'onClick'");
        target.actCountIbAdd = finder.castView(view, R.id.act_base_ib_right2, "field 'actCountIbAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so that onClick can tell its three sources apart
                // by id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.act_select_count_lv, "field 'actSelectCountLv' and method 'onItemClick'");
        target.actSelectCountLv = finder.castView(view, R.id.act_select_count_lv, "field 'actSelectCountLv'");
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onItemClick(p2);
            }
        });
        view = finder.findRequiredView(source, R.id.list_empty_view, "field 'listEmptyView' and method 'onClick'");
        target.listEmptyView = finder.castView(view, R.id.list_empty_view, "field 'listEmptyView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The space view has no field; it is looked up only to attach the listener, so unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.act_select_count_space, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mIbClose = null;
        target.actCountIbAdd = null;
        target.actSelectCountLv = null;
        target.listEmptyView = null;
    }
}
