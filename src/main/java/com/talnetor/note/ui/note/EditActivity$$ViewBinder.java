/*
 * Binds EditActivity's delete image button into its field and routes that button's clicks through
 * a debouncing listener to the activity's onClick; unbind clears the field.
 */
package com.talnetor.note.ui.note;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talnetor.note.R;

public class EditActivity$$ViewBinder<T extends EditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with this description if the id is missing, so the layout must contain this view.
    view = finder.findRequiredView(source, R.id.act_base_ib_right2, "field 'actCountIbDelete' and method 'onClick'");
    target.actCountIbDelete = finder.castView(view, R.id.act_base_ib_right2, "field 'actCountIbDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.actCountIbDelete = null;
  }
}
