/*
 * Wires the views of a note-entry fragment into its fields and routes their clicks to it. bind
 * looks up each view by id in the source and casts it into the matching field of the target. For
 * each clickable id it installs a DebouncingOnClickListener that forwards to the target's single
 * onClick, which then switches on the view id. unbind only clears the six view fields.
 */
package com.talnetor.note.ui.note;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talnetor.note.R;

public class NoteLFragment$$ViewBinder<T extends NoteLFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every listed
    // view must exist in the inflated layout. The amount view is both stored in a field and made
    // clickable.
    view = finder.findRequiredView(source, R.id.frag_notel_tv_amount, "field 'mTvAmount' and method 'onClick'");
    target.mTvAmount = finder.castView(view, R.id.frag_notel_tv_amount, "field 'mTvAmount'");
    // The debouncing listener drops a click that follows one it has just handled, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.frag_notel_tv_class, "field 'mTvClass'");
    target.mTvClass = finder.castView(view, R.id.frag_notel_tv_class, "field 'mTvClass'");
    view = finder.findRequiredView(source, R.id.frag_notel_tv_count, "field 'mTvCount'");
    target.mTvCount = finder.castView(view, R.id.frag_notel_tv_count, "field 'mTvCount'");
    view = finder.findRequiredView(source, R.id.frag_notel_tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.frag_notel_tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.frag_notel_tv_count_msg, "field 'mTvCountMsg'");
    target.mTvCountMsg = finder.castView(view, R.id.frag_notel_tv_count_msg, "field 'mTvCountMsg'");
    view = finder.findRequiredView(source, R.id.frag_notel_et_msg, "field 'mEtMsg'");
    target.mEtMsg = finder.castView(view, R.id.frag_notel_et_msg, "field 'mEtMsg'");
    // These containers are only made clickable and are not stored, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.frag_notel_ll_class, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.frag_notel_ll_count, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.frag_notel_ll_time, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.frag_notel_tv_sure, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Listeners set in bind stay on the views; only the field references are dropped here.
    target.mTvAmount = null;
    target.mTvClass = null;
    target.mTvCount = null;
    target.mTvTime = null;
    target.mTvCountMsg = null;
    target.mEtMsg = null;
  }
}
