/*
 * Renders a list of TNote records as rows, with a day header and a month header shown above the
 * first row of each day and each month, and lets one row be selected to reveal delete and edit
 * buttons. The selection lives in curr_position, and the previously selected row lives in
 * last_position. A tap on a row or its category view updates both fields and calls
 * notifyDataSetChanged, and getView then slides the buttons in on the selected row and out on the
 * old one. A Handler hides the buttons once that slide ends. Edit opens EditActivity with the
 * selected note, and delete asks for confirmation, removes the note from the database and tells
 * MainActivity to refresh.
 */
package com.talnetor.note.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenraria.common.constants.Res;
import com.zenraria.common.dialog.DialogBuilder;
import com.zenraria.common.dialog.DialogButton;
import com.zenraria.common.utils.DoubleUtils;
import com.zenraria.common.utils.ScreenUtils;
import com.talnetor.note.R;
import com.talnetor.note.base.BaseListAdapter;
import com.talnetor.note.bean.TNote;
import com.talnetor.note.constants.InClass;
import com.talnetor.note.db.SqliteExecute;
import com.talnetor.note.ui.note.EditActivity;
import com.talnetor.note.utils.AmiUtils;
import com.talnetor.note.utils.NoteUtils;

import java.util.List;

public class HomeAdapter extends BaseListAdapter<TNote> {

    /**
     * Index of the row whose buttons must slide out on the next redraw, or -1 if there is none.
     * getView sets it back to -1 after starting that animation, so the slide-out plays only once.
     */
    private int last_position = -1;

    /**
     * Index of the selected row, or -1 if none is selected. Edit and delete both read
     * mData.get(curr_position), so they rely on this being a valid index when their buttons are
     * tapped.
     */
    private int curr_position = -1;

    public HomeAdapter(List<TNote> data, Context context) {
        super(data, context);
    }


    /**
     * 动画时长
     */
    private long duration = 200;


    public int getLast_position() {
        return last_position;
    }

    /**
     * Changing either position has no visible effect until the list redraws, because only getView
     * reads these fields.
     */
    public void setLast_position(int last_position) {
        this.last_position = last_position;
    }

    public int getCurr_position() {
        return curr_position;
    }

    public void setCurr_position(int curr_position) {
        this.curr_position = curr_position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;
        ViewHolder holder = null;
        // A new row stores its holder in the view tag, so a recycled row reuses the bound views
        // instead of looking them up again.
        if (convertView == null) {
            view = getItemViewFromLayout(R.layout.item_frag_main_note);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        TNote note = mData.get(position);

        //设置记录
        if (note.getType() >= 0) {
            holder.itemFragMainNoteTvOut.setText("");
            holder.itemFragMainNoteTvIn.setText(
                    note.getClassify() + " " + DoubleUtils.cutDecimalOrInt(note.getAmount()));
        }
        if (note.getType() < 0) {
            holder.itemFragMainNoteTvIn.setText("");
            holder.itemFragMainNoteTvOut.setText(
                    note.getClassify() + " " + DoubleUtils.cutDecimalOrInt(note.getAmount()));
        }

        //日数据
        if (position == 0 || !note.getTime_text_day().equals(mData.get(position - 1).getTime_text_day())) {


            holder.itemFragMainNoteLlTime.setVisibility(View.VISIBLE);
            double currDateInOut = NoteUtils.calculateCurrDateInOut(mData, position);

            // The sign of the day figure picks the layout, and zero counts as income. Income uses
            // the in-colored dot, with the date on the right and the amount on the left, and a
            // negative figure swaps the two sides.
            if (currDateInOut >= 0) {//收入
                holder.itemFragMainNoteVTotal.setBackgroundResource(R.drawable.shap_bac_oval_font_in);
                holder.itemFragMainNoteTvDayRight.setTextColor(Res.getColor(R.color.font_gray));
                NoteUtils.setDayText(holder.itemFragMainNoteTvDayRight, note.getTime_long());
                NoteUtils.setInOutText(holder.itemFragMainNoteTvDayLeft, currDateInOut);
            } else {//支出
                holder.itemFragMainNoteVTotal.setBackgroundResource(R.drawable.shap_bac_oval_font_out);
                holder.itemFragMainNoteTvDayLeft.setTextColor(Res.getColor(R.color.font_gray));
                NoteUtils.setDayText(holder.itemFragMainNoteTvDayLeft, note.getTime_long());
                NoteUtils.setInOutText(holder.itemFragMainNoteTvDayRight, currDateInOut);
            }

        } else {
            holder.itemFragMainNoteLlTime.setVisibility(View.GONE);
        }

        //月数据
        if (position == 0 || !note.getTime_text_month().equals(mData.get(position - 1).getTime_text_month())) {
            holder.itemFragMainNoteLlMonth.setVisibility(View.VISIBLE);
            holder.itemFragMainNoteTvMonth.setText(note.getTime_text_month());
        } else {
            holder.itemFragMainNoteLlMonth.setVisibility(View.GONE);
        }
        //设置分类
        if (InClass.map.containsKey(note.getClassify())) {
            holder.itemFragMainNoteIvClassify.setBackgroundResource(InClass.map.get(note.getClassify()));
            holder.itemFragMainNoteIvClassify.setText("");
        } else {
            holder.itemFragMainNoteIvClassify.setBackgroundResource(R.drawable.caleandar_shap_bac_oval_blue);

            holder.itemFragMainNoteIvClassify.setText(note.getClassify());
        }

        //设置点击
        holder.itemFragMainNoteIvClassify.setTag(position);
        holder.itemFragMainNoteIvClassify.setOnClickListener(mListener);
        holder.itemFragMainNoteLlNote.setTag(position);
        holder.itemFragMainNoteLlNote.setOnClickListener(mListener);

        // On the selected row, delete slides in from 115 dp to the right and change slides in from
        // 115 dp to the left, taking duration ms. The amount text set above is cleared while the
        // buttons are shown.
        if (position == curr_position) {

            holder.itemFragMainNoteIvDelete.setTag(position);
            holder.itemFragMainNoteIvChange.setTag(position);

            holder.itemFragMainNoteIvDelete.setOnClickListener(mListener);
            holder.itemFragMainNoteIvChange.setOnClickListener(mListener);

            holder.itemFragMainNoteIvDelete.setVisibility(View.VISIBLE);
            holder.itemFragMainNoteIvChange.setVisibility(View.VISIBLE);

            AmiUtils.translate(holder.itemFragMainNoteIvDelete, duration, ScreenUtils.dp2px(115), 0, 0, 0);
            AmiUtils.translate(holder.itemFragMainNoteIvChange, duration, ScreenUtils.dp2px(115) * -1, 0, 0, 0);

            if (note.getType() < 0) {
                holder.itemFragMainNoteTvOut.setText("");
            } else {
                holder.itemFragMainNoteTvIn.setText("");
            }

        } else if (position == last_position) {
            AmiUtils.translate(holder.itemFragMainNoteIvDelete, duration, 0, ScreenUtils.dp2px(115), 0, 0);
            AmiUtils.translate(holder.itemFragMainNoteIvChange, duration, 0, ScreenUtils.dp2px(115) * -1, 0, 0);
            //延时消失
            Message deleteMessage = Message.obtain();
            deleteMessage.obj = holder.itemFragMainNoteIvDelete;
            mHandler.sendMessageDelayed(deleteMessage, duration);
            Message changeMessage = Message.obtain();
            changeMessage.obj = holder.itemFragMainNoteIvChange;
            mHandler.sendMessageDelayed(changeMessage, duration);
            last_position = -1;
        } else {
            holder.itemFragMainNoteIvDelete.setVisibility(View.GONE);
            holder.itemFragMainNoteIvChange.setVisibility(View.GONE);
        }


        return view;
    }




    /**
     * 延时动画消失
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            ((View) msg.obj).setVisibility(View.GONE);
        }
    };


    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is read back as an int, so every view wired to this listener needs an
            // Integer position tag, which getView sets before attaching the listener.
            int position = (int) v.getTag();
            switch (v.getId()) {
                case R.id.item_frag_main_note_iv_classify:
                case R.id.item_frag_main_note_ll_note:
                    // A tap toggles the selection. For example, if curr is 2 and row 5 is tapped,
                    // last becomes 2 and curr becomes 5. Tapping row 5 again makes last 5 and curr
                    // -1, so row 5's buttons slide out.
                    last_position = curr_position;
                    if (position == curr_position) {
                        curr_position = -1;
                    } else {
                        curr_position = position;
                    }
                    notifyDataSetChanged();
                    break;
                case R.id.item_frag_main_note_iv_change:
                    //跳转修改页
                    Intent intent = new Intent(mContext, EditActivity.class);
                    // The note sent is the selected one (curr_position), not the tapped view's tag
                    // position, though only the selected row shows this button.
                    intent.putExtra("data", mData.get(curr_position));
                    mContext.startActivity(intent);
                    break;
                case R.id.item_frag_main_note_iv_delete:
                    showDialog();
                    break;
            }
        }
    };

    /**
     * The confirm button on the right runs delete before it dismisses the dialog, and the cancel
     * button on the left only dismisses it.
     */
    private void showDialog() {
        new DialogBuilder(mContext)
                .setMessage(Res.getStr(R.string.shifoushanchugaijilu))
                .setLeftButton(new DialogButton(Res.getStr(R.string.quxiao), new DialogBuilder.OnClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, int id) {
                        dialog.dismiss();
                    }
                }))
                .setRightButton(new DialogButton(Res.getStr(R.string.queding), new DialogBuilder.OnClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, int id) {
                        delete();
                        dialog.dismiss();
                    }
                }))
                .build();
    }

    /**
     * Removes the selected note from the database and clears the selection, but it leaves mData
     * unchanged. The cast means mContext must be a MainActivity, or the cast fails here.
     */
    private void delete() {
        SqliteExecute.deleteNote(mData.get(curr_position));
        curr_position = -1;
        ((MainActivity)mContext).refreshMainNote();
    }

    static
    class ViewHolder {


        @Bind(R.id.item_frag_main_note_tv_day_left)
        TextView itemFragMainNoteTvDayLeft;
        @Bind(R.id.item_frag_main_note_v_total)
        View itemFragMainNoteVTotal;
        @Bind(R.id.item_frag_main_note_tv_day_right)
        TextView itemFragMainNoteTvDayRight;
        @Bind(R.id.item_frag_main_note_tv_in)
        TextView itemFragMainNoteTvIn;
        @Bind(R.id.item_frag_main_note_iv_classify)
        TextView itemFragMainNoteIvClassify;
        @Bind(R.id.item_frag_main_note_tv_out)
        TextView itemFragMainNoteTvOut;
        @Bind(R.id.item_frag_main_note_ll_time)
        LinearLayout itemFragMainNoteLlTime;
        @Bind(R.id.item_frag_main_note_ll_note)
        LinearLayout itemFragMainNoteLlNote;
        @Bind(R.id.item_frag_main_note_iv_delete)
        ImageView itemFragMainNoteIvDelete;
        @Bind(R.id.item_frag_main_note_iv_change)
        ImageView itemFragMainNoteIvChange;
        @Bind(R.id.item_frag_main_note_tv_month)
        TextView itemFragMainNoteTvMonth;
        @Bind(R.id.item_frag_main_note_ll_month)
        LinearLayout itemFragMainNoteLlMonth;
        @Bind(R.id.item_frag_main_note_v_line)
        View vLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
