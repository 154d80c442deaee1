/*
 * Binds the five TextViews of one detail-list row into NoteDetailAdapter.ViewHolder by id and
 * clears them on unbind. Each id must exist in the row layout, or binding fails with the field
 * name in the message.
 */
package com.talnetor.note.ui.note;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talnetor.note.R;

public class NoteDetailAdapter$ViewHolder$$ViewBinder<T extends NoteDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // img is typed as a TextView because the adapter sets both a background and text on it.
    view = finder.findRequiredView(source, R.id.item_note_detial_img, "field 'img'");
    target.img = finder.castView(view, R.id.item_note_detial_img, "field 'img'");
    view = finder.findRequiredView(source, R.id.item_note_detial_class, "field 'tv_class'");
    target.tv_class = finder.castView(view, R.id.item_note_detial_class, "field 'tv_class'");
    view = finder.findRequiredView(source, R.id.item_note_detial_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.item_note_detial_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.item_note_detial_amount, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.item_note_detial_amount, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.item_note_detial_sub, "field 'tvSub'");
    target.tvSub = finder.castView(view, R.id.item_note_detial_sub, "field 'tvSub'");
  }

  @Override public void unbind(T target) {
    target.img = null;
    target.tv_class = null;
    target.tvTime = null;
    target.tvMoney = null;
    target.tvSub = null;
  }
}
