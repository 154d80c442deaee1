/*
 * Binds NoteDetailActivity's list, its in and out total labels, its empty view and its filter
 * button, then wires their events back to the activity. List taps go to onItemClick with the row
 * position. The empty view and the filter button share onClick, which tells them apart by view id.
 * unbind nulls every bound field.
 */
package com.talnetor.note.ui.note;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talnetor.note.R;

public class NoteDetailActivity$$ViewBinder<T extends NoteDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_note_detail_lv, "field 'mLv' and method 'onItemClick'");
    target.mLv = finder.castView(view, R.id.act_note_detail_lv, "field 'mLv'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the position is forwarded; the parent, the row view and the row id are dropped.
          target.onItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.act_note_detail_tv_out, "field 'mTvOut'");
    target.mTvOut = finder.castView(view, R.id.act_note_detail_tv_out, "field 'mTvOut'");
    view = finder.findRequiredView(source, R.id.act_note_detail_tv_in, "field 'mTvIn'");
    target.mTvIn = finder.castView(view, R.id.act_note_detail_tv_in, "field 'mTvIn'");
    // Each findRequiredView call here fails with its description if its id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.list_empty_view, "field 'listEmptyView' and method 'onClick'");
    target.listEmptyView = finder.castView(view, R.id.list_empty_view, "field 'listEmptyView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the same id that EditActivity binds as its delete button; here it serves as the
    // month filter.
    view = finder.findRequiredView(source, R.id.act_base_ib_right2, "field 'mFliter' and method 'onClick'");
    target.mFliter = finder.castView(view, R.id.act_base_ib_right2, "field 'mFliter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mLv = null;
    target.mTvOut = null;
    target.mTvIn = null;
    target.listEmptyView = null;
    target.mFliter = null;
  }
}
