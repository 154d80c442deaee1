/*
 * Records a transfer between two accounts, either as a new entry or as an edit of a TNote passed
 * in the arguments under "data". The amount and both accounts are picked in child activities
 * started for a result, and the host window stays dimmed until onActivityResult restores it. The
 * date comes from a year-month-day picker dialog. On confirm, check validates the shown texts, and
 * then add either inserts a new entry or, in edit mode, deletes the old note and inserts again,
 * but only when a shown value differs. Each save writes two TNote rows that share one uuid: an
 * incoming row with type 1 and an outgoing row with type -1, with the accounts swapped between
 * count and param3.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.zenraria.ad.CoinsApi;
import com.zenraria.common.constants.Res;
import com.zenraria.common.utils.EventUtils;
import com.zenraria.common.utils.LogUtils;
import com.zenraria.common.utils.ScreenUtils;
import com.zenraria.common.utils.TimeUtils;
import com.zenraria.common.utils.ToastUtils;
import com.talnetor.note.R;
import com.talnetor.note.base.BaseFragment;
import com.talnetor.note.bean.TNote;
import com.talnetor.note.db.SqliteExecute;
import com.talnetor.note.ui.input.InputActivity;
import com.talnetor.note.ui.main.MainActivity;
import com.talnetor.note.ui.select_count.SelectCountActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * 功能：记账 转账类型
 */
public class NoteRFragment extends BaseFragment {


    @Bind(R.id.frag_notel_tv_amount)
    TextView mTvAmount;//钱
    @Bind(R.id.frag_notel_tv_count_in)
    TextView mTvCountIn;//转入账户
    @Bind(R.id.frag_notel_tv_count)
    TextView mTvCountOut;//转出账户
    @Bind(R.id.frag_notel_tv_time)
    TextView mTvTime;
    @Bind(R.id.frag_notel_et_msg)
    EditText mEtMsg;
    @Bind(R.id.frag_notel_ll_class)
    LinearLayout mLlClass;
    @Bind(R.id.frag_notel_ll_count_in)
    LinearLayout mLlCountIn;
    //选时间
    TimePickerView mPickView;
    /**
     * Account names loaded from the edited note, used by update to detect a change; both stay null
     * for a new entry.
     */
    private String mCountIn;
    private String mCountOut;

    /**
     * Non-null only when editing; add uses it to choose between update and insert.
     */
    private TNote mNote;
    //uuid
    String uuid = UUID.randomUUID().toString();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayout(R.layout.frag_note_l);
        return rootView;
    }


    @Override
    protected void init() {
        // Today is the default; initNote() runs after it, so an edited note keeps its own date.
        mTvTime.setText(TimeUtils.format(System.currentTimeMillis(), "yyyy年MM月dd日"));
        initNote();
        // A transfer has no category row but needs the second account row, so the layout's
        // visibility is adjusted here.
        mLlClass.setVisibility(View.GONE);
        mLlCountIn.setVisibility(View.VISIBLE);
    }

    private void initNote() {
        Bundle arguments = getArguments();
        // Without arguments or a note, the fragment stays in new-entry mode with empty fields and
        // today's date.
        if (arguments == null) return;

        mNote = (TNote) arguments.getSerializable("data");
        if (mNote == null) return;
        LogUtils.w(mNote.getUuid());
        // A positive type marks the incoming row, whose count holds the receiving account and
        // param3 the sending one; any other type is the reverse. For example, a row with type -1,
        // count "A" and param3 "B" shows A as the out account and B as the in account.
        if (mNote.getType()>0) {
            mCountIn = mNote.getCount();
            mCountOut = mNote.getParam3();
            mTvCountIn.setText(mNote.getCount());
            mTvCountOut.setText(mNote.getParam3());
        }else{
            mCountIn = mNote.getParam3();
            mCountOut = mNote.getCount();
            mTvCountIn.setText(mNote.getParam3());
            mTvCountOut.setText(mNote.getCount());
        }


        mTvAmount.setText(""+mNote.getAmount());
        mTvTime.setText(TimeUtils.format(mNote.getTime_long(), "yyyy年MM月dd日"));
        mEtMsg.setText(mNote.getMsg());
    }


    /**
     * Returns true only when validation passes and the save path succeeds; onClick leaves the
     * screen only then.
     */
    public boolean add() {
        if (check()) {
            if (mNote != null) {
                return update();
            } else {
                return insert();
            }
        }
        return false;
    }

    private boolean update() {
        // A change in any of the five shown values counts as an edit; the date is compared in its
        // displayed form, so only a change of day counts.
        if (!mTvCountIn.getText().toString().equals(mCountIn)
                || !mTvCountOut.getText().toString().equals(mCountOut)
                || !mTvTime.getText().toString().equals(TimeUtils.format(mNote.getTime_long(), "yyyy年MM月dd日"))
                || !mTvAmount.getText().toString().equals(mNote.getAmount() + "")
                || !mEtMsg.getText().toString().equals(mNote.getMsg())
                ) {
            // If the delete reports failure, nothing is inserted; otherwise insert writes the new
            // pair under this fragment's uuid, not the old note's.
            if (SqliteExecute.deleteNote(mNote)) {//删除后插入
                return insert();
            }else{
                ToastUtils.show(Res.getStr(R.string.tianjiashibai));
                return false;
            }
        }else{
            // Nothing changed, so no database write happens and the save still counts as
            // successful.
            return true;
        }

    }

    private boolean insert() {
        TNote note = new TNote();
        // The shown amount has to parse as a float; check only rules out the exact text "0.00".
        float amount = Float.parseFloat(mTvAmount.getText().toString());
        String inStr = mTvCountIn.getText().toString();
        String outStr = mTvCountOut.getText().toString();
        note.setAmount(amount);
        // The date text is parsed with a pattern built from the year, month and day string
        // resources, and this pattern must match the displayed format for the timestamp to come
        // back correctly.
        note.setTime_long(TimeUtils.strToLong(mTvTime.getText().toString(), "yyyy"+ Res.getStr(R.string.year) + "MM"+Res.getStr(R.string.month)+"dd"+Res.getStr(R.string.day)));
        note.setMsg(mEtMsg.getText().toString());
        note.setUuid(uuid);//添加uuid
        note.setClassify(Res.getStr(R.string.zhuangru));
        note.setCount(inStr);
        note.setParam3(outStr);
        note.setType(1);
        SqliteExecute.insert(note);
        // The same object is reused for the outgoing row, so these setters have to run after the
        // first insert; they swap count and param3 and flip the type to -1.
        note.setClassify(Res.getStr(R.string.zhuangchu));
        note.setCount(outStr);
        note.setParam3(inStr);
        note.setType(-1);
        SqliteExecute.insert(note);
        // The coin request and the event fire after both inserts and do not change the returned
        // true.
        CoinsApi.newInstance().getCoins(104, System.currentTimeMillis()+"");
        EventUtils.sendEvent("记账");
        return true;
    }


    private boolean check() {
        String amount = mTvAmount.getText().toString();
        String inStr = mTvCountIn.getText().toString();
        String outStr = mTvCountOut.getText().toString();

        // The checks run in order, and the first failure shows its toast and stops; an amount
        // counts as missing only when it reads exactly "0.00".
        if ("0.00".equals(amount)) {
            ToastUtils.show(Res.getStr(R.string.qingshurujine));
            return false;
        }

        if (TextUtils.isEmpty(inStr)) {
            ToastUtils.show(Res.getStr(R.string.qinxuanzheshouruzhanghu));
            return false;
        }
        if (TextUtils.isEmpty(outStr)) {
            ToastUtils.show(Res.getStr(R.string.qinxuanzhezhichuzhanghu));
            return false;
        }

        // A transfer from an account to itself is refused by comparing the two shown names
        // exactly.
        if (mTvCountIn.getText().toString().equals(mTvCountOut.getText().toString())) {
            ToastUtils.show(Res.getStr(R.string.shouruhezhichuzhanghaobunengxiangtong));
            return false;
        }

        return true;
    }

    /**
     * Base request code; the offsets +2 and +3 mark the incoming and outgoing account pickers in
     * onActivityResult.
     */
    private static final int REQUEST_CODE = 1000;

    @OnClick({R.id.frag_notel_tv_amount, R.id.frag_notel_ll_count_in, R.id.frag_notel_ll_count, R.id.frag_notel_ll_time, R.id.frag_notel_tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {//输入框
            case R.id.frag_notel_tv_amount:
                startActivityForResult(new Intent(getActivity(), InputActivity.class), REQUEST_CODE);
                getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                // The host window is dimmed to 0.6 alpha while the child screen is open;
                // onActivityResult sets it back to 1.
                ScreenUtils.setAlpha(getActivity(), 0.6f);

                break;
            case R.id.frag_notel_ll_count_in://账户
                startActivityForResult(new Intent(getActivity(), SelectCountActivity.class), REQUEST_CODE + 2);
                getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                ScreenUtils.setAlpha(getActivity(), 0.6f);
                break;
            case R.id.frag_notel_ll_count://账户
                startActivityForResult(new Intent(getActivity(), SelectCountActivity.class), REQUEST_CODE + 3);
                getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                ScreenUtils.setAlpha(getActivity(), 0.6f);
                break;
            case R.id.frag_notel_ll_time://时间
                showTimeDialog();
                break;
            case R.id.frag_notel_tv_sure://确认
                if (add()) {
                    startAct(MainActivity.class);
                }
                break;
        }
    }


    private void showTimeDialog() {
        // A picker that is still open is dismissed before a new one replaces it.
        if (mPickView != null) mPickView.dismiss();
        Calendar start = Calendar.getInstance();
        //设置开始时间
        start.set(2017, 9, 1);
        //设置结束时间
        Calendar end = Calendar.getInstance();

        mPickView = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar nCalendar = Calendar.getInstance(Locale.CHINA);
                nCalendar.setTime(date);
                // Only the formatted day is kept; the picker's time of day is dropped.
                mTvTime.setText(TimeUtils.format(date.getTime(), "yyyy年MM月dd日"));
            }
        }).setTitleText(Res.getStr(R.string.qingxuanzheshijian)).setSubmitText("").setCancelText("")
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(true) //是否只显示中间的label

                .setDividerColor(Res.getColor(R.color.line_gray))//隔条颜色
                .setDate(end)//默认选中当前时间
                .setRangDate(start, end)//起始终止年月日设定
                .setContentSize(18)
                .setBackgroundId(Res.getColor(R.color.dark_translucent))
                .setDecorView(null)
                .build();
        mPickView.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Alpha is restored before the result code is checked, so a cancelled child screen still
        // undoes the dimming.
        ScreenUtils.setAlpha(getActivity(), 1f);
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {//输入框
            case REQUEST_CODE:
                String value = data.getStringExtra("data1");
                // An empty value leaves the previous text in place.
                if (TextUtils.isEmpty(value)) return;
                mTvAmount.setText(value);
                break;
            case REQUEST_CODE + 2://存入
                value = data.getStringExtra("data1");
                if (TextUtils.isEmpty(value)) return;
                mTvCountIn.setText(value);
                break;
            case REQUEST_CODE + 3:
                value = data.getStringExtra("data1");
                if (TextUtils.isEmpty(value)) return;
                mTvCountOut.setText(value);
                break;
        }

    }




}
