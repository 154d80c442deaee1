/*
 * Connects the add-count screen's views to fields of the target activity and sends taps on four of
 * its views to that activity's single onClick handler. bind looks up each view by id in source.
 * findRequiredView throws if the id is absent, so every view named here must exist in the layout.
 * bind casts each view into its matching field and attaches a debouncing listener wherever a click
 * is wanted. unbind clears the same five fields, so those fields hold views only between the two
 * calls.
 */
package com.talnetor.note.ui.add_count;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talnetor.note.R;

public class AddCountActivity$$ViewBinder<T extends com.talnetor.note.ui.add_count.AddCountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_add_count_name, "field 'actAddCountName'");
    target.actAddCountName = finder.castView(view, R.id.act_add_count_name, "field 'actAddCountName'");
    // The amount view is both stored and clickable, so one lookup fills the field and also gets a
    // listener.
    view = finder.findRequiredView(source, R.id.act_add_count_amount, "field 'actAddCountAmount' and method 'onClick'");
    target.actAddCountAmount = finder.castView(view, R.id.act_add_count_amount, "field 'actAddCountAmount'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.act_add_count_zc, "field 'actAddCountZc'");
    target.actAddCountZc = finder.castView(view, R.id.act_add_count_zc, "field 'actAddCountZc'");
    view = finder.findRequiredView(source, R.id.act_add_count_type, "field 'actAddCountType'");
    target.actAddCountType = finder.castView(view, R.id.act_add_count_type, "field 'actAddCountType'");
    // The field name differs from its id here; the activity's onClick switches on this id to open
    // the delete confirmation.
    view = finder.findRequiredView(source, R.id.act_base_ib_right2, "field 'actCountIbDelete' and method 'onClick'");
    target.actCountIbDelete = finder.castView(view, R.id.act_base_ib_right2, "field 'actCountIbDelete'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The confirm and help views only get listeners and no field holds them, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.act_add_count_tv_sure, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.act_add_count_help, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the five stored views are nulled; the listeners attached in bind stay on the views
    // themselves.
    target.actAddCountName = null;
    target.actAddCountAmount = null;
    target.actAddCountZc = null;
    target.actAddCountType = null;
    target.actCountIbDelete = null;
  }
}
