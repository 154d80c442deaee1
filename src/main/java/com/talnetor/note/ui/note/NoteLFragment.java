/*
 * Screen for entering or editing one income or expense note. init reads the type and an optional
 * existing note from the arguments, then fills the views. Tapping the amount, class or account
 * opens a picker activity for a result, and onActivityResult copies the returned text back into
 * the matching view. The confirm button runs add, which validates the displayed texts and either
 * inserts a new note or replaces the stored one, then moves to MainActivity on success. Saved
 * values are read back from the view texts, so the views hold the fragment's working state.
 */
package com.talnetor.note.ui.note;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.zenraria.ad.CoinsApi;
import com.zenraria.common.constants.Res;
import com.zenraria.common.utils.EventUtils;
import com.zenraria.common.utils.ScreenUtils;
import com.zenraria.common.utils.TimeUtils;
import com.zenraria.common.utils.ToastUtils;
import com.talnetor.note.R;
import com.talnetor.note.base.BaseFragment;
import com.talnetor.note.bean.TNote;
import com.talnetor.note.db.SqliteExecute;
import com.talnetor.note.ui.input.InputActivity;
import com.talnetor.note.ui.main.MainActivity;
import com.talnetor.note.ui.select_class.SelectClassActivity;
import com.talnetor.note.ui.select_count.SelectCountActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class NoteLFragment extends BaseFragment {

    @Bind(R.id.frag_notel_tv_amount)
    TextView mTvAmount;
    @Bind(R.id.frag_notel_tv_class)
    TextView mTvClass;
    @Bind(R.id.frag_notel_tv_count)
    TextView mTvCount;
    @Bind(R.id.frag_notel_et_msg)
    EditText mEtMsg;
    @Bind(R.id.frag_notel_tv_time)
    TextView mTvTime;
    @Bind(R.id.frag_notel_tv_count_msg)
    TextView mTvCountMsg;

    private int mType = -1;// 支出 收入
    /**
     * Non-null only when the fragment was opened to edit an existing note; add uses this to choose
     * update over insert.
     */
    private TNote mNote;

    private Calendar mCalendar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setLayout(R.layout.frag_note_l);
        return rootView;
    }

    @Override
    protected void init() {
        // A missing "type" argument reads as 0, which takes the expense branches below but the
        // non-negative branch in check.
        mType = getArguments().getInt("type");
        mNote = (TNote) getArguments().getSerializable("data");

        if (mType > 0) {// 收入
            mTvClass.setText(Res.getStr(R.string.gongzhishouru));
        }

        // Today's date is the default, and initNote overwrites it when a note is being edited.
        // insert parses this same pattern back, so the shown text must keep this exact format.
        mTvTime.setText(TimeUtils.format(System.currentTimeMillis(), "yyyy年MM月dd日"));
        if (mType > 0) {
            mTvAmount.setTextColor(Res.getColor(R.color.font_in));
            mTvCountMsg.setText(Res.getStr(R.string.shouruzhanghu));
        } else {
            mTvAmount.setTextColor(Res.getColor(R.color.font_out));
        }
        initNote();
    }

    private void initNote() {
        // A new note keeps the defaults set in init.
        if (mNote == null) {
            return;
        }
        mTvClass.setText(mNote.getClassify());
        // The amount is shown in its string form, for example 12.5 becomes "12.5"; update compares
        // against the same form to detect changes.
        mTvAmount.setText(mNote.getAmount() + "");
        mTvTime.setText(TimeUtils.format(mNote.getTime_long(), "yyyy年MM月dd日"));
        mTvCount.setText(mNote.getCount());
        mEtMsg.setText(mNote.getMsg());
    }

    @OnClick({R.id.frag_notel_ll_class, R.id.frag_notel_ll_count,
            R.id.frag_notel_ll_time, R.id.frag_notel_tv_sure,
            R.id.frag_notel_tv_amount})
    public void onClick(View view) {
        Intent intent;
        // Request codes 1000, 1002 and 1003 started here are matched by the cases in
        // onActivityResult.
        switch (view.getId()) {
            case R.id.frag_notel_ll_class:// 消费分类
                intent = new Intent(getActivity(), SelectClassActivity.class);
                intent.putExtra("type", mType);
                startActivityForResult(intent, 1002);
                getActivity().overridePendingTransition(R.anim.bottom_in,
                        R.anim.top_out);
                // The setAlpha(0.6F) call is undone by the setAlpha(1F) call in onActivityResult.
                ScreenUtils.setAlpha(getActivity(), 0.6F);
                break;
            case R.id.frag_notel_ll_count:// 消费账户
                intent = new Intent(getActivity(), SelectCountActivity.class);
                startActivityForResult(intent, 1003);
                getActivity().overridePendingTransition(R.anim.bottom_in,
                        R.anim.top_out);
                ScreenUtils.setAlpha(getActivity(), 0.6F);
                break;
            case R.id.frag_notel_ll_time:// 选择时间
                showTimeDialog();
                break;
            case R.id.frag_notel_tv_sure:// 确定
                // Leaves this screen only when the note was validated and stored.
                if (add()) {
                    startAct(MainActivity.class);
                }
                break;
            case R.id.frag_notel_tv_amount:
                intent = new Intent(getActivity(), InputActivity.class);
                startActivityForResult(intent, 1000);
                getActivity().overridePendingTransition(R.anim.bottom_in,
                        R.anim.top_out);
                ScreenUtils.setAlpha(getActivity(), 0.6F);
                break;

            default:
                break;
        }
    }

    private void showTimeDialog() {
        // Only one picker is kept; a previous one is dismissed before being replaced.
        if (mPickView != null) {
            mPickView.dismiss();
        }
        Calendar tempStart = Calendar.getInstance();
        final Calendar tempEnd = Calendar.getInstance();
        tempStart.set(2017, 9, 1);
        // The picker shows only the year, month and day wheels, opens on today and allows no date
        // later than today.
        mPickView = new TimePickerView.Builder(getActivity(),
                new TimePickerView.OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date, View v) {
                        Calendar calendar = Calendar.getInstance(Locale.CHINA);
                        calendar.setTime(date);
                        mTvTime.setText(TimeUtils.format(date.getTime(), "yyyy年MM月dd日"));
                    }
                })
                .setTitleText(Res.getStr(R.string.qingxuanzheshijian))
                .setSubmitText("")
                .setCancelText("")
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(true)
                .setDividerColor(Res.getColor(R.color.line_gray))
                .setDate(tempEnd)
                .setRangDate(tempStart, tempEnd)
                .setContentSize(18)
                .setBackgroundId(Res.getColor(R.color.dark_translucent))
                .setDecorView(null)
                .build();

        mPickView.show();
    }


    TimePickerView mPickView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Alpha is restored before the result check, so a cancelled picker also undoes the change
        // made in onClick.
        ScreenUtils.setAlpha(getActivity(), 1F);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String value;
        switch (requestCode) {
            case 1000:
                // Each picker returns its choice in the "data1" extra; an empty or missing value
                // leaves the view unchanged.
                value = data.getStringExtra("data1");
                if (TextUtils.isEmpty(value)) {
                    return;
                }
                mTvAmount.setText(value);
                break;
            case 1002:// 消费类型
                value = data.getStringExtra("data1");
                if (TextUtils.isEmpty(value)) {
                    return;
                }
                mTvClass.setText(value);
                break;
            case 1003:// 消费账户
                value = data.getStringExtra("data1");
                if (TextUtils.isEmpty(value)) {
                    return;
                }
                mTvCount.setText(value);
                break;

            default:
                break;
        }
    }

    public boolean add() {
        if (!check()) {
            return false;
        }
        // Edit mode replaces the stored note; otherwise a new row is written.
        if (mNote != null) {// 修改
            return update();
        } else {
            return insert();
        }
    }

    /**
     * Edits are done as a fresh insert followed by a delete of the stored note, which is kept when
     * the insert fails. Nothing is written when every field still matches the stored note.
     */
    private boolean update() {

        // Comparison is done on strings: a stored amount of 12.5 matches a shown "12.5" but not
        // "12.50", so such a change in form counts as an edit and rewrites the note.
        if (mTvClass.getText().toString().equals(mNote.getClassify())
                && mTvAmount.getText().toString().equals(mNote.getAmount() + "")
                && mTvTime.getText().toString()
                .equals(TimeUtils.format(mNote.getTime_long(), "yyyy年MM月dd日"))
                && mTvCount.getText().toString().equals(mNote.getCount())
                && mEtMsg.getText().toString().equals(mNote.getMsg())) {
            return true;
        }

        if (insert()) {
            // The overall result is that of the delete, which runs after the new note has been
            // written.
            return SqliteExecute.deleteNote(mNote);
        } else {
            ToastUtils.show(Res.getStr(R.string.tianjiashibai));
            return false;
        }
    }

    private boolean insert() {
        TNote note = new TNote();

        // The amount text comes from the input screen or the stored note and is parsed as a float
        // here.
        float amount = Float.parseFloat(mTvAmount.getText().toString());
        String count = mTvCount.getText().toString();
        note.setAmount(amount);
        note.setCount(count);
        // The time is rebuilt from the shown date, so the stored value carries only the chosen
        // day.
        note.setTime_long(TimeUtils.strToLong(mTvTime.getText().toString(), "yyyy年MM月dd日"));
        note.setClassify(mTvClass.getText().toString());
        note.setMsg(mEtMsg.getText().toString());
        note.setType(mType);
        // getCoins is called and an event is sent on every insert attempt, before the database
        // write.
        CoinsApi.newInstance().getCoins(104, "" + System.currentTimeMillis());
        EventUtils.sendEvent("记账");
        return SqliteExecute.insert(note);
    }

    private boolean check() {

        // Only the exact text "0.00" counts as no amount; for example "0" passes this check.
        if ("0.00".equals(mTvAmount.getText().toString())) {
            ToastUtils.show(Res.getStr(R.string.qingshurujine));
            return false;
        }

        // An empty account is rejected, with the message chosen by type: negative types get one
        // message, while zero and positive types get the other.
        if (TextUtils.isEmpty(mTvCount.getText().toString())) {
            if (mType < 0) {
                ToastUtils.show(Res.getStr(R.string.qinxuanzhezhichuzhanghu));
            } else {
                ToastUtils.show(Res.getStr(R.string.qinxuanzheshouruzhanghu));
            }
            return false;
        }

        return true;
    }

}
