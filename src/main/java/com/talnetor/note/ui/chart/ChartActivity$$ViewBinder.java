/*
 * Connects a ChartActivity to its layout. bind looks up each view by id, casts it into the
 * matching activity field, and forwards list item taps and button clicks to the activity's handler
 * methods. unbind clears the view fields again. All of it works by direct field access, so the
 * bound fields must stay visible from this package.
 */
package com.talnetor.note.ui.chart;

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

/**
 * Generic in T so that any subclass of ChartActivity binds through the same code.
 */
public class ChartActivity$$ViewBinder<T extends ChartActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error that includes the given description when the id is absent
    // from source, so every id used here must exist in the layout.
    view = finder.findRequiredView(source, R.id.act_chart_root, "field 'mRoot'");
    target.mRoot = (LinearLayout) finder.castView(view, R.id.act_chart_root, "field 'mRoot'");
    view = finder.findRequiredView(source, R.id.act_chart_tv_total, "field 'mTvTotal'");
    target.mTvTotal = (TextView) finder.castView(view, R.id.act_chart_tv_total, "field 'mTvTotal'");
    view = finder.findRequiredView(source, R.id.act_chart_pc_class_out, "field 'mPcClass'");
    target.mPcClass = (PieChart) finder.castView(view, R.id.act_chart_pc_class_out, "field 'mPcClass'");
    // The same view is stored in mLvClass and also gets an item click listener.
    view = finder.findRequiredView(source, R.id.act_chart_class_out, "field 'mLvClass' and method 'OnItemClickClassOut'");
    target.mLvClass = (MyListView) finder.castView(view, R.id.act_chart_class_out, "field 'mLvClass'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> parent,
          View item,
          int position,
          long id
        ) {
          // Only the row position is passed on, so the activity has to look the row up in the list
          // its adapter was built from.
          target.OnItemClickClassOut(position);
        }
      });
    view = finder.findRequiredView(source, R.id.act_chart_pc_count_out, "field 'mPcCount'");
    target.mPcCount = (PieChart) finder.castView(view, R.id.act_chart_pc_count_out, "field 'mPcCount'");
    view = finder.findRequiredView(source, R.id.act_chart_lv_count_out, "field 'mLvCount' and method 'OnItemClickCountOut'");
    target.mLvCount = (MyListView) finder.castView(view, R.id.act_chart_lv_count_out, "field 'mLvCount'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> parent,
          View item,
          int position,
          long id
        ) {
          target.OnItemClickCountOut(position);
        }
      });
    view = finder.findRequiredView(source, R.id.act_chart_tv_out, "field 'mTvOut'");
    target.mTvOut = (TextView) finder.castView(view, R.id.act_chart_tv_out, "field 'mTvOut'");
    view = finder.findRequiredView(source, R.id.act_chart_tv_in, "field 'mTvIn'");
    target.mTvIn = (TextView) finder.castView(view, R.id.act_chart_tv_in, "field 'mTvIn'");
    view = finder.findRequiredView(source, R.id.act_base_ib_right1, "field 'mExcel' and method 'onClick'");
    target.mExcel = (ImageButton) finder.castView(view, R.id.act_base_ib_right1, "field 'mExcel'");
    // DebouncingOnClickListener drops a click that follows another one too closely, so a quick
    // double tap reaches target.onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.act_base_ib_right2, "field 'mFliter' and method 'onClick'");
    target.mFliter = (ImageButton) finder.castView(view, R.id.act_base_ib_right2, "field 'mFliter'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // This view is bound for clicks only and has no field; onClick tells all four clickable views
    // apart by their id.
    view = finder.findRequiredView(source, R.id.act_chart_ll_in, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.act_chart_ll_out, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the listeners set in bind stay on the views and still
    // refer to target.
    target.mRoot = null;
    target.mTvTotal = null;
    target.mPcClass = null;
    target.mLvClass = null;
    target.mPcCount = null;
    target.mLvCount = null;
    target.mTvOut = null;
    target.mTvIn = null;
    target.mExcel = null;
    target.mFliter = null;
  }
}
