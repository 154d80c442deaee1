/*
 * Connects the views of the chart layout to the fields and click handler of a ChartFragment. bind
 * looks up each view by id in source through the Finder, casts it to the type of the matching
 * field and stores it on target; a lookup fails, quoting the field or method name, when the id is
 * missing. Four container views get listeners that forward to target.onClick. unbind clears the
 * view fields again so the fragment no longer holds them.
 */
package com.talnetor.note.ui.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.talnetor.note.R;

/**
 * The generic bound lets this binder serve ChartFragment or any subclass of it, since it only
 * touches fields and the onClick method declared there.
 */
public class ChartFragment$$ViewBinder<T extends ChartFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView fails when the id is absent from source, and
   * castView fails when the view is not of the field's type, both naming the field in their
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frag_chart_tv_currmonth, "field 'mTvCurrmonth'");
    target.mTvCurrmonth = finder.castView(view, R.id.frag_chart_tv_currmonth, "field 'mTvCurrmonth'");
    view = finder.findRequiredView(source, R.id.frag_chart_tv_curramount, "field 'mTvCurramount'");
    target.mTvCurramount = finder.castView(view, R.id.frag_chart_tv_curramount, "field 'mTvCurramount'");
    view = finder.findRequiredView(source, R.id.frag_chart_tv_out, "field 'mTvOut'");
    target.mTvOut = finder.castView(view, R.id.frag_chart_tv_out, "field 'mTvOut'");
    view = finder.findRequiredView(source, R.id.frag_chart_tv_in, "field 'mTvIn'");
    target.mTvIn = finder.castView(view, R.id.frag_chart_tv_in, "field 'mTvIn'");
    view = finder.findRequiredView(source, R.id.frag_chart_pc_class, "field 'mPcClass'");
    target.mPcClass = finder.castView(view, R.id.frag_chart_pc_class, "field 'mPcClass'");
    view = finder.findRequiredView(source, R.id.frag_chart_tv_qiri, "field 'mTvQiri'");
    target.mTvQiri = finder.castView(view, R.id.frag_chart_tv_qiri, "field 'mTvQiri'");
    view = finder.findRequiredView(source, R.id.frag_chart_lc_qiri, "field 'mLcQiri'");
    target.mLcQiri = finder.castView(view, R.id.frag_chart_lc_qiri, "field 'mLcQiri'");
    view = finder.findRequiredView(source, R.id.frag_chart_tv_qizhou, "field 'mTvQizhou'");
    target.mTvQizhou = finder.castView(view, R.id.frag_chart_tv_qizhou, "field 'mTvQizhou'");
    view = finder.findRequiredView(source, R.id.frag_chart_lc_qizhou, "field 'mLcQizhou'");
    target.mLcQizhou = finder.castView(view, R.id.frag_chart_lc_qizhou, "field 'mLcQizhou'");
    view = finder.findRequiredView(source, R.id.frag_chart_tv_qiyue, "field 'mTvQiyue'");
    target.mTvQiyue = finder.castView(view, R.id.frag_chart_tv_qiyue, "field 'mTvQiyue'");
    view = finder.findRequiredView(source, R.id.frag_chart_tv_lcqiyue, "field 'mLcqiyue'");
    target.mLcqiyue = finder.castView(view, R.id.frag_chart_tv_lcqiyue, "field 'mLcqiyue'");
    view = finder.findRequiredView(source, R.id.frag_chart_sv, "field 'mSv'");
    target.mSv = finder.castView(view, R.id.frag_chart_sv, "field 'mSv'");
    // The four click targets share one handler, and target.onClick tells them apart by view id;
    // DebouncingOnClickListener ignores further clicks that arrive before the main thread has run
    // again after one is handled.
    view = finder.findRequiredView(source, R.id.frag_chart_ll_out, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.frag_chart_ll_in, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.frag_chart_tv_more, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.frag_chart_ll_total, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the view fields are nulled; the click listeners set in bind are left on their views.
   */
  @Override public void unbind(T target) {
    target.mTvCurrmonth = null;
    target.mTvCurramount = null;
    target.mTvOut = null;
    target.mTvIn = null;
    target.mPcClass = null;
    target.mTvQiri = null;
    target.mLcQiri = null;
    target.mTvQizhou = null;
    target.mLcQizhou = null;
    target.mTvQiyue = null;
    target.mLcqiyue = null;
    target.mSv = null;
  }
}
