/*
 * Lets the user enter an income amount and pick a date, then posts both to UPDATE_INCOME_URL.
 * Existing values come in through the amount and time intent extras. The picked date is kept in
 * mYear, mMonth and mDay, which initData seeds with today and the picker overwrites. A successful
 * response sets RESULT_OK and finishes, which the list screen uses to reload.
 */
package com.zenraria.manage.income;

import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.zenraria.common.base.base.BaseActivity;
import com.zenraria.common.constants.Res;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.utils.DoubleUtils;
import com.zenraria.common.utils.ToastUtils;
import com.zenraria.manage.R;
import com.zenraria.manage.constants.ManageHttpConstants;

import java.util.Calendar;

/**
 * @desc 编辑收入
 */

public class EditInComeActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtAmount;
    private TextView mTvTime;

    @Override
    protected int onCreateContentViewId() {
        return R.layout.activity_edit_in_come;
    }

    @Override
    protected void initView() {
        setTitle(Res.getStr(R.string.shourubianji));

        mEtAmount = (EditText) findViewById(R.id.act_edit_income_et);
        mTvTime = (TextView) findViewById(R.id.act_edit_income_time);

        double amount = getIntent().getDoubleExtra("amount", 0.0);
        // An amount of exactly zero, including the default when no extra is passed, leaves the
        // field empty, so the required-input check in next still applies.
        if (amount != 0) {
            mEtAmount.setText(DoubleUtils.cutDecimal(amount, "0.00"));
        }
        // With no time extra the label stays empty, and next refuses to submit until a date is
        // picked.
        mTvTime.setText(getIntent().getStringExtra("time"));

        showContentView();
    }

    @Override
    protected void initListener() {
        addClickListener(this, R.id.act_edit_income_next);
        addClickListener(this, R.id.act_edit_income_time);
    }

    /**
     * Date the picker opens on, with mMonth zero-based as Calendar and DatePicker use it; these
     * start at today rather than at the date from the intent, until the user picks once.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    @Override
    protected void initData() {
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.act_edit_income_time) {
            selectTime();
        }
        if (v.getId() == R.id.act_edit_income_next) {
            next();
        }
    }

    private void selectTime() {

        DatePickerDialog datePicker = new DatePickerDialog(this, DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                        mYear = year;
                        mMonth = month;
                        mDay = dayOfMonth;

                        // Shifts the zero-based month by one and pads month and day to two digits,
                        // so month index 8 gives 09, index 9 gives 10 and day 7 gives 07.
                        mTvTime.setText(new StringBuilder()
                                .append(mYear)
                                .append("-")
                                .append(mMonth + 1 > 9 ? mMonth + 1 : "0" + (mMonth + 1))
                                .append("-")
                                .append(mDay > 9 ? mDay : "0" + mDay)
                                .toString());
                    }
                }, mYear, mMonth, mDay);

        datePicker.show();
    }

    private void next() {
        if (android.text.TextUtils.isEmpty(mEtAmount.getText())) {
            ToastUtils.show("请输入收入");
            return;
        }

        if (android.text.TextUtils.isEmpty(mTvTime.getText())) {
            ToastUtils.show("请选择时间");
            return;
        }

        mLoadingWindow.showLoading();
        // Both values are sent as the raw text on screen: the amount exactly as typed and the time
        // as the label shows it, whether from the picker or from the intent extra.
        HttpOptions.url(ManageHttpConstants.UPDATE_INCOME_URL)
                .params("amount", mEtAmount.getText().toString())
                .params("time", mTvTime.getText().toString())
                .post(new HttpCallBack() {
                    @Override
                    public void onResponse(HttpResult httpResult) {
                        mLoadingWindow.dismiss();
                        ToastUtils.show(httpResult.getMsg());
                        // The server message is toasted either way, but only success closes the
                        // screen; a rejected update keeps the form open for correction.
                        if (httpResult.isSuccess()) {
                            setResult(RESULT_OK);
                            finish();
                        }

                    }

                    @Override
                    public void onFailure(int errorCode) {
                        // A transport failure only hides the loading window and leaves the form as
                        // it was.
                        mLoadingWindow.dismiss();
                    }
                });
    }
}
