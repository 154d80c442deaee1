/*
 * Wires LoadActivity's views for ButterKnife: bind looks up the day, time and content views by id,
 * casts each into the matching activity field, and attaches a click listener to the next-layout
 * view that calls onClick. unbind clears only the three fields, and the listener stays on its
 * view.
 */
package com.talnetor.note.ui.load;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talnetor.note.R;

public class LoadActivity$$ViewBinder<T extends LoadActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_load_tv_day, "field 'mTvDay'");
    target.mTvDay = finder.castView(view, R.id.act_load_tv_day, "field 'mTvDay'");
    view = finder.findRequiredView(source, R.id.act_load_tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.act_load_tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.act_load_fl_content, "field 'mFlContent'");
    target.mFlContent = finder.castView(view, R.id.act_load_fl_content, "field 'mFlContent'");
    view = finder.findRequiredView(source, R.id.act_load_ll_next, "method 'onClick'");
    // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps triggers onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvDay = null;
    target.mTvTime = null;
    target.mFlContent = null;
  }
}
