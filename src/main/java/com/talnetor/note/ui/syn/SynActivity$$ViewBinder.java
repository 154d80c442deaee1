/*
 * Connects SynActivity's views to its fields and its sync button to its click handler. bind looks
 * up each view in source by resource id, casts it into the matching field and attaches the click
 * listener, and unbind clears the three view fields. bind has to run before the activity touches
 * those fields.
 */
package com.talnetor.note.ui.syn;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talnetor.note.R;

// Generated code from Butter Knife. Do not modify!
public class SynActivity$$ViewBinder<T extends com.talnetor.note.ui.syn.SynActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks the id, so renaming an id in the layout breaks
    // binding here.
    view = finder.findRequiredView(source, R.id.act_syn_tv_time_submit, "field 'mTvSubmit'");
    target.mTvSubmit = finder.castView(view, R.id.act_syn_tv_time_submit, "field 'mTvSubmit'");
    view = finder.findRequiredView(source, R.id.act_syn_tv_time_update, "field 'mTvTimeUpdate'");
    target.mTvTimeUpdate = finder.castView(view, R.id.act_syn_tv_time_update, "field 'mTvTimeUpdate'");
    view = finder.findRequiredView(source, R.id.act_syn_tv_synmsg, "field 'mTvSynmsg'");
    target.mTvSynmsg = finder.castView(view, R.id.act_syn_tv_synmsg, "field 'mTvSynmsg'");
    // The listener is debounced, so a second click that arrives before the first is handled does
    // not start another run of onClick.
    view = finder.findRequiredView(source, R.id.act_syn_tv_syn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvSubmit = null;
    target.mTvTimeUpdate = null;
    target.mTvSynmsg = null;
  }
}
