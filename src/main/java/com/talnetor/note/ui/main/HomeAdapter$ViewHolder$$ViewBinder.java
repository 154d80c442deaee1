/*
 * Fills the view fields of a HomeAdapter row holder with the views that carry the matching ids in
 * an inflated row, and clears them again. bind must run before any holder field is read, and it
 * runs once per holder, from the holder's constructor. unbind sets all thirteen fields back to
 * null so the holder no longer references the row's views.
 */
package com.talnetor.note.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talnetor.note.R;

/**
 * The type parameter lets one binder serve HomeAdapter.ViewHolder and any subclass, since every
 * assignment goes through fields declared on that holder.
 */
public class HomeAdapter$ViewHolder$$ViewBinder<T extends HomeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each line looks up one id under source with findRequiredView, which fails with an error
     * naming the quoted field if the row layout lacks that id. castView then converts the result
     * to the field's declared type, and a mismatch also fails with that field's name. The lookups
     * are independent, so their order does not matter.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.itemFragMainNoteTvDayLeft = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_frag_main_note_tv_day_left, "field 'itemFragMainNoteTvDayLeft'"), R.id.item_frag_main_note_tv_day_left, "field 'itemFragMainNoteTvDayLeft'");
        // This field and vLine are plain View, so no castView step is needed and the found view is
        // assigned as is.
        target.itemFragMainNoteVTotal = (View) finder.findRequiredView(source, R.id.item_frag_main_note_v_total, "field 'itemFragMainNoteVTotal'");
        target.itemFragMainNoteTvDayRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_frag_main_note_tv_day_right, "field 'itemFragMainNoteTvDayRight'"), R.id.item_frag_main_note_tv_day_right, "field 'itemFragMainNoteTvDayRight'");
        target.itemFragMainNoteTvIn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_frag_main_note_tv_in, "field 'itemFragMainNoteTvIn'"), R.id.item_frag_main_note_tv_in, "field 'itemFragMainNoteTvIn'");
        target.itemFragMainNoteIvClassify = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_frag_main_note_iv_classify, "field 'itemFragMainNoteIvClassify'"), R.id.item_frag_main_note_iv_classify, "field 'itemFragMainNoteIvClassify'");
        target.itemFragMainNoteTvOut = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_frag_main_note_tv_out, "field 'itemFragMainNoteTvOut'"), R.id.item_frag_main_note_tv_out, "field 'itemFragMainNoteTvOut'");
        target.itemFragMainNoteLlTime = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.item_frag_main_note_ll_time, "field 'itemFragMainNoteLlTime'"), R.id.item_frag_main_note_ll_time, "field 'itemFragMainNoteLlTime'");
        target.itemFragMainNoteLlNote = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.item_frag_main_note_ll_note, "field 'itemFragMainNoteLlNote'"), R.id.item_frag_main_note_ll_note, "field 'itemFragMainNoteLlNote'");
        target.itemFragMainNoteIvDelete = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_frag_main_note_iv_delete, "field 'itemFragMainNoteIvDelete'"), R.id.item_frag_main_note_iv_delete, "field 'itemFragMainNoteIvDelete'");
        target.itemFragMainNoteIvChange = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_frag_main_note_iv_change, "field 'itemFragMainNoteIvChange'"), R.id.item_frag_main_note_iv_change, "field 'itemFragMainNoteIvChange'");
        target.itemFragMainNoteTvMonth = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_frag_main_note_tv_month, "field 'itemFragMainNoteTvMonth'"), R.id.item_frag_main_note_tv_month, "field 'itemFragMainNoteTvMonth'");
        target.itemFragMainNoteLlMonth = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.item_frag_main_note_ll_month, "field 'itemFragMainNoteLlMonth'"), R.id.item_frag_main_note_ll_month, "field 'itemFragMainNoteLlMonth'");
        target.vLine = (View) finder.findRequiredView(source, R.id.item_frag_main_note_v_line, "field 'vLine'");
    }

    /**
     * Nulling the fields lets the row's views be released even while the holder object stays
     * reachable, for example through a view tag.
     */
    @Override public void unbind(T target) {
        target.itemFragMainNoteTvDayLeft = null;
        target.itemFragMainNoteVTotal = null;
        target.itemFragMainNoteTvDayRight = null;
        target.itemFragMainNoteTvIn = null;
        target.itemFragMainNoteIvClassify = null;
        target.itemFragMainNoteTvOut = null;
        target.itemFragMainNoteLlTime = null;
        target.itemFragMainNoteLlNote = null;
        target.itemFragMainNoteIvDelete = null;
        target.itemFragMainNoteIvChange = null;
        target.itemFragMainNoteTvMonth = null;
        target.itemFragMainNoteLlMonth = null;
        target.vLine = null;
    }
}
