/*
 * Binds the views of NoteRFragment's layout to its fields and sends their clicks to its one
 * onClick handler. bind looks up each required view in source through the Finder and casts it into
 * the matching field. For five of the views it also attaches a DebouncingOnClickListener that
 * passes the clicked view to target.onClick, which tells them apart by id. unbind clears the seven
 * view fields but leaves the listeners on the views.
 */
package com.talnetor.note.ui.note;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talnetor.note.R;

public class NoteRFragment$$ViewBinder<T extends NoteRFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so a layout without one of these ids breaks binding instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.frag_notel_tv_amount, "field 'mTvAmount' and method 'onClick'");
    target.mTvAmount = finder.castView(view, R.id.frag_notel_tv_amount, "field 'mTvAmount'");
    // The debouncing wrapper ignores further clicks until it re-enables itself after the current
    // one, so a quick double tap does not start the same child screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The out-account text sits under frag_notel_tv_count, with no out suffix; this field and the
    // next four get no listener.
    target.mTvCountOut = finder.castView(finder.findRequiredView(source, R.id.frag_notel_tv_count, "field 'mTvCountOut'"), R.id.frag_notel_tv_count, "field 'mTvCountOut'");
    target.mTvCountIn = finder.castView(finder.findRequiredView(source, R.id.frag_notel_tv_count_in, "field 'mTvCountIn'"), R.id.frag_notel_tv_count_in, "field 'mTvCountIn'");
    target.mTvTime = finder.castView(finder.findRequiredView(source, R.id.frag_notel_tv_time, "field 'mTvTime'"), R.id.frag_notel_tv_time, "field 'mTvTime'");
    target.mEtMsg = finder.castView(finder.findRequiredView(source, R.id.frag_notel_et_msg, "field 'mEtMsg'"), R.id.frag_notel_et_msg, "field 'mEtMsg'");
    target.mLlClass = finder.castView(finder.findRequiredView(source, R.id.frag_notel_ll_class, "field 'mLlClass'"), R.id.frag_notel_ll_class, "field 'mLlClass'");
    view = finder.findRequiredView(source, R.id.frag_notel_ll_count_in, "field 'mLlCountIn' and method 'onClick'");
    target.mLlCountIn = finder.castView(view, R.id.frag_notel_ll_count_in, "field 'mLlCountIn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three ids are bound for clicks only: the out-account row, the date row and the confirm
    // button have no field in the fragment.
    view = finder.findRequiredView(source, R.id.frag_notel_ll_count, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.frag_notel_ll_time, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.frag_notel_tv_sure, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind still hold a reference to target.
    target.mTvAmount = null;
    target.mTvCountOut = null;
    target.mTvCountIn = null;
    target.mTvTime = null;
    target.mEtMsg = null;
    target.mLlClass = null;
    target.mLlCountIn = null;
  }
}
