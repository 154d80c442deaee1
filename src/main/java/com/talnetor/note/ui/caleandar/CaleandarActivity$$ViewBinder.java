/*
 * Wires CaleandarActivity's list view and empty-state layout into its fields and forwards list
 * item clicks to the activity's onItemClick with only the position. unbind nulls both fields so
 * the target no longer holds the views.
 */
package com.talnetor.note.ui.caleandar;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.talnetor.note.R;
import com.talnetor.note.view.list.MyListView;

public class CaleandarActivity$$ViewBinder<T extends CaleandarActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_calendar_lv, "field 'mLv' and method 'onItemClick'");
    target.mLv = finder.castView(view, R.id.act_calendar_lv, "field 'mLv'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(position);
      }
    });
    view = finder.findRequiredView(source, R.id.list_empty_view, "field 'mLlEmpty'");
    target.mLlEmpty = finder.castView(view, R.id.list_empty_view, "field 'mLlEmpty'");
  }

  @Override public void unbind(T target) {
    target.mLv = null;
    target.mLlEmpty = null;
  }
}
