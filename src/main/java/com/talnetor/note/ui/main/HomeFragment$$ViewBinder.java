/*
 * Wires HomeFragment's views and clicks. bind looks up each required view by id in source, casts
 * it into the matching target field, and gives the six clickable views a debouncing listener that
 * forwards to target.onClick. unbind clears the four view fields but leaves the listeners on the
 * views. bind has to run before the fragment reads any of these fields.
 */
package com.talnetor.note.ui.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talnetor.note.R;

public class HomeFragment$$ViewBinder<T extends com.talnetor.note.ui.main.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frag_main_tv_list, "field 'fragMainTvList'");
    target.fragMainTvList = finder.castView(view, R.id.frag_main_tv_list, "field 'fragMainTvList'");
    // The empty-view container is both a field and a click target, so the one looked-up view is
    // cast into the field and also gets the listener.
    view = finder.findRequiredView(source, R.id.list_empty_view, "field 'mLlEmpty' and method 'onClick'");
    target.mLlEmpty = finder.castView(view, R.id.list_empty_view, "field 'mLlEmpty'");
    // The debouncing listener filters rapid repeat taps, so at most one onClick runs per burst.
    // All six listeners call the same onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.list_empty_tv_error, "field 'mTvEmptyError'");
    target.mTvEmptyError = finder.castView(view, R.id.list_empty_tv_error, "field 'mTvEmptyError'");
    view = finder.findRequiredView(source, R.id.frag_main_tv_month, "field 'mTvMonth'");
    target.mTvMonth = finder.castView(view, R.id.frag_main_tv_month, "field 'mTvMonth'");
    // The add button and the detail, count, calendar and invest rows are only click targets, so no
    // field is assigned for them.
    view = finder.findRequiredView(source, R.id.frag_main_add, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.frag_main_ll_detail, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.frag_main_ll_count, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.frag_main_ll_rili, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.frag_main_ll_invest, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the four fields are cleared; the views keep their listeners, which hold target.
    target.fragMainTvList = null;
    target.mLlEmpty = null;
    target.mTvEmptyError = null;
    target.mTvMonth = null;
  }
}
