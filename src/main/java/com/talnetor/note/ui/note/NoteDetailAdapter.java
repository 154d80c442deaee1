/*
 * Supplies the rows of the note detail list, reusing row views through a ViewHolder stored as each
 * view's tag.
 */
package com.talnetor.note.ui.note;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenraria.common.constants.Res;
import com.zenraria.common.utils.TimeUtils;
import com.talnetor.note.R;
import com.talnetor.note.base.BaseListAdapter;
import com.talnetor.note.bean.TNote;
import com.talnetor.note.constants.InClass;

import java.util.List;

/**
 * 类描述：记账明细列表的adapter
 */
public class NoteDetailAdapter extends BaseListAdapter<TNote> {
    public NoteDetailAdapter(List<TNote> data, Context context) {
        super(data, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and bound only when no recycled view is offered; otherwise the holder
        // saved in the tag is reused.
        if (convertView == null) {
            convertView = getItemViewFromLayout(R.layout.item_note_detail);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TNote tNote = mData.get(position);
        // Classify values found in InClass.map get their mapped drawable and no text; any other
        // value gets the blue oval with the classify text itself.
        if (InClass.map.containsKey(tNote.getClassify())){
            holder.img.setBackgroundResource(InClass.map.get(tNote.getClassify()));
            // The text must be cleared because a recycled row may still show text from a note
            // whose classify was not in the map.
            holder.img.setText("");
        } else {
            holder.img.setBackgroundResource(R.drawable.caleandar_shap_bac_oval_blue);
            holder.img.setText(tNote.getClassify());
        }
        // For classify "X" and count 3 this shows X【3】.
        holder.tv_class.setText(tNote.getClassify() +"【" +tNote.getCount()+"】");
        holder.tvMoney.setText(""+tNote.getAmount());
        // Both colors are set on every call for the same recycled-row reason; a type of 0 takes
        // font_in.
        if (tNote.getType()<0){
            holder.tvMoney.setTextColor(Res.getColor(R.color.font_out));
        } else {
            holder.tvMoney.setTextColor(Res.getColor(R.color.font_in));
        }
        holder.tvTime.setText(TimeUtils.format(tNote.getTime_long(),"MM月dd日"));
        // Uses the same timestamp as tvTime, formatted with the "E" pattern instead.
        holder.tvSub.setText(TimeUtils.format(tNote.getTime_long(),"E"));
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.item_note_detial_img)
        TextView img;
        @Bind(R.id.item_note_detial_class)
        TextView tv_class;
        @Bind(R.id.item_note_detial_time)
        TextView tvTime;
        @Bind(R.id.item_note_detial_amount)
        TextView tvMoney;
        @Bind(R.id.item_note_detial_sub)
        TextView tvSub;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
