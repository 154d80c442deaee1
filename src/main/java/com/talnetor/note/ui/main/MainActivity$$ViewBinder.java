/*
 * Binds MainActivity's tab container, radio group and find button into its fields. The find button
 * also gets a debouncing listener that forwards taps to target.onClick. unbind clears all three
 * fields, and bind must run before they are used.
 */
package com.talnetor.note.ui.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talnetor.note.R;

public class MainActivity$$ViewBinder<T extends com.talnetor.note.ui.main.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_main_fl, "field 'actMainFl'");
    target.actMainFl = finder.castView(view, R.id.act_main_fl, "field 'actMainFl'");
    view = finder.findRequiredView(source, R.id.act_main_rg, "field 'actMainRg'");
    target.actMainRg = finder.castView(view, R.id.act_main_rg, "field 'actMainRg'");
    view = finder.findRequiredView(source, R.id.act_main_rb_find, "field 'mRbFind' and method 'onClick'");
    target.mRbFind = finder.castView(view, R.id.act_main_rb_find, "field 'mRbFind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.actMainFl = null;
    target.actMainRg = null;
    target.mRbFind = null;
  }
}
