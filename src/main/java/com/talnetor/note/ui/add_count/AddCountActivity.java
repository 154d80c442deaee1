/*
 * Creates or edits an account record (TCount) from a name, a signed amount and a type picked in a
 * radio group. init chooses add or edit mode from the "count" intent extra and fills the views.
 * The sign radio group and the value returned by InputActivity both keep the amount text's leading
 * minus in line with mZcIndex. The confirm tap runs add, which validates the input and then calls
 * insert or update. The delete button opens a dialog that leads to delete.
 */
package com.talnetor.note.ui.add_count;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenraria.common.constants.Res;
import com.zenraria.common.dialog.DialogBuilder;
import com.zenraria.common.dialog.DialogButton;
import com.zenraria.common.utils.ScreenUtils;
import com.zenraria.common.utils.ToastUtils;
import com.talnetor.note.R;
import com.talnetor.note.base.BaseActivity;
import com.talnetor.note.bean.TCount;
import com.talnetor.note.db.SqliteExecute;
import com.talnetor.note.db.SqliteManage;
import com.talnetor.note.ui.input.InputActivity;
import com.talnetor.note.ui.main.MainActivity;

public class AddCountActivity extends BaseActivity {

    @Bind(R.id.act_add_count_name)
    EditText actAddCountName;
    @Bind(R.id.act_add_count_amount)
    TextView actAddCountAmount;
    @Bind(R.id.act_add_count_zc)
    RadioGroup actAddCountZc;
    @Bind(R.id.act_add_count_type)
    RadioGroup actAddCountType;
    @Bind(R.id.act_base_ib_right2)
    ImageButton actCountIbDelete;

    /**
     * Null in add mode; in edit mode it is the record passed in, and update changes it in place
     * before writing it.
     */
    private TCount mCount;
    /**
     * Child position of the checked type radio; add recomputes it from the view before saving, so
     * the value set in init matters only until then.
     */
    private int mCheckIndex;

    /**
     * Child position of the checked sign radio, 0 or 1; when it is 1 the amount text carries a
     * leading minus.
     */
    private int mZcIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_count);
        init();
    }

    private void init() {
        // getSerializableExtra gives null when no "count" extra was passed, which selects add
        // mode.
        mCount = (TCount) getIntent().getSerializableExtra("count");
        if (mCount == null) {
            setTitle(Res.getStr(R.string.tianjazhanghu));
            // A new record starts on the first type child; the sign group starts on child 0
            // through mZcIndex below.
            actAddCountType.check(actAddCountType.getChildAt(0).getId());
        } else {
            actCountIbDelete.setVisibility(View.VISIBLE);
            actCountIbDelete.setImageDrawable(Res.getDrawable(R.drawable.icon_delete_blue));
            setTitle(Res.getStr(R.string.xiugaizhanghu));
            actAddCountAmount.setText(mCount.getAmount() + "");
            actAddCountName.setText(mCount.getCount());
            mCheckIndex = mCount.getType();
            // A stored amount of -30.0 gives 1 and 30.0 gives 0; zero also gives 1 because the
            // test is strictly greater than zero.
            mZcIndex = mCount.getAmount() > 0 ? 0 : 1;
            // The stored type is used directly as a child position, so it must be below the
            // group's child count for getChildAt to return a view.
            actAddCountType.check(actAddCountType.getChildAt(mCount.getType()).getId());
        }
        // This check runs before the listener is attached, so the initial selection does not
        // rewrite the amount text.
        actAddCountZc.check(actAddCountZc.getChildAt(mZcIndex).getId());

        actAddCountZc.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.act_add_count_rb01:
                        // For example "-12.5" becomes "12.5"; replace removes every minus, not
                        // just the first one.
                        actAddCountAmount.setText(actAddCountAmount.getText().toString().replace("-", ""));
                        mZcIndex = 0;
                        break;
                    case R.id.act_add_count_rb02:
                        // An empty amount stays empty so it does not turn into a lone "-";
                        // otherwise "12.5" becomes "-12.5".
                        if (!TextUtils.isEmpty(actAddCountAmount.getText())) {
                            actAddCountAmount.setText("-" + actAddCountAmount.getText().toString());
                        }
                        mZcIndex = 1;
                        break;
                }
            }
        });
    }

    @OnClick({R.id.act_base_ib_right2, R.id.act_add_count_tv_sure, R.id.act_add_count_help, R.id.act_add_count_amount})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_base_ib_right2:
                show();
                break;
            case R.id.act_add_count_amount:
                // Request code 1000 is matched in onActivityResult, which also undoes the dimming
                // applied below.
                startActivityForResult(new Intent(getActivity(), InputActivity.class), 1000);
                getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                ScreenUtils.setAlpha(getActivity(), 0.6f);
                break;
            case R.id.act_add_count_tv_sure:
                add();
                break;
            case R.id.act_add_count_help:
                help();
                break;
        }
    }

    /**
     * 帮助
     */
    private void help() {
        // Shows the help text with a single button that only dismisses the dialog.
        new DialogBuilder(this)
                .setMessage("资产：如支付宝、微信、银行卡等，金额为正数的账户\n\n负债：如信用卡、花呗、其他借款等，金额为负数的账户")
                .setRightButton(new DialogButton(Res.getStr(R.string.queding), new DialogBuilder.OnClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, int which) {
                        dialog.dismiss();
                    }
                })).build();
    }


    private void add() {
        // Reads the type from the group instead of trusting mCheckIndex, so the radio checked at
        // save time is what gets stored.
        mCheckIndex = actAddCountType.indexOfChild(actAddCountType.findViewById(actAddCountType.getCheckedRadioButtonId()));
        if (TextUtils.isEmpty(actAddCountName.getText().toString())) {
            ToastUtils.show(Res.getStr(R.string.qinshuruzhanhumingcheng));
            return;
        }
        if (TextUtils.isEmpty(actAddCountAmount.getText().toString())) {
            ToastUtils.show(Res.getStr(R.string.qingshurujine));
            return;
        }

        // length counts characters, so a one-character name is rejected after the emptiness checks
        // pass.
        if (actAddCountName.getText().length() < 2) {
            ToastUtils.show(Res.getStr(R.string.erdaoqiweizifu));
            return;
        }

        if (mCount != null) {
            update();
        } else {
            insert();
        }
    }

    private void insert() {
        TCount count = new TCount();
        count.setCount(actAddCountName.getText().toString());
        // The amount text is the InputActivity value plus an optional minus, so "-12.5" parses to
        // -12.5.
        count.setAmount(Double.parseDouble(actAddCountAmount.getText().toString()));
        count.setType(mCheckIndex);
        // When the insert returns false the screen stays open and shows no message.
        if (SqliteExecute.insertCount(count)) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void update() {
        // Compares the text with the double's string form, so a stored 30.0 gives "30.0" and the
        // text "30" counts as a change. If nothing differs, the screen closes without writing.
        if (actAddCountName.getText().toString().equals(mCount.getCount()) && actAddCountAmount.getText().toString().equals("" + mCount.getAmount()) && mCheckIndex == mCount.getType()) {
            finish();
            return;
        }

        // Looks for another t_count row with the same name while excluding this record by uuid, so
        // keeping the record's own name is not treated as a clash.
        boolean exits = SqliteManage.getInstance().isExitInTable("t_count", " count = ? and uuid <> ? ",
                actAddCountName.getText().toString(), mCount.getUuid());
        if (exits) {
            ToastUtils.show(Res.getStr(R.string.gaizhanghuyichunzai));
            return;
        }

        // Saved before mCount is overwritten, so the rename branch below can compare the old and
        // new names and pass both.
        String oldName = mCount.getCount();
        mCount.setAmount(Double.parseDouble(actAddCountAmount.getText().toString()));
        mCount.setCount(actAddCountName.getText().toString());
        mCount.setType(mCheckIndex);
        mCount.setLast_time_long(System.currentTimeMillis());
        mCount.setStatus(1);
        // The returned result carries a db with an open transaction that this method must finish;
        // each branch below ends that transaction and closes the db.
        SqliteManage.ExecResult result = SqliteExecute.updateCount(mCount);

        // Without a rename only this record's row changes, so the transaction is marked successful
        // straight away.
        if (oldName.equals(actAddCountName.getText().toString())) { //未修改名称
            result.db.setTransactionSuccessful();
            result.db.endTransaction();
            result.db.close();
            ToastUtils.show(Res.getStr(R.string.xiugaichengong));
            setResult(RESULT_OK);
            finish();
        } else {
            // A rename also goes through the overload that takes the open db and both names,
            // inside the same transaction. When it returns false, the transaction is ended without
            // being marked successful.
            if (!SqliteExecute.updateCount(result.db, oldName, mCount.getCount())) {
                result.db.endTransaction();
                result.db.close();
                ToastUtils.show(Res.getStr(R.string.xiugaishibai));
                finish();
            } else {
                result.db.setTransactionSuccessful();
                result.db.endTransaction();
                result.db.close();
                // After a successful rename the app moves to MainActivity instead of returning a
                // result to the caller.
                startAct(MainActivity.class);
            }
        }
    }

    private void show() {
        // The confirm button runs delete and then dismisses the dialog; the cancel button only
        // dismisses it.
        new DialogBuilder(this).setMessage(Res.getStr(R.string.shifoushanchugaijilu))
                .setLeftButton(new DialogButton(Res.getStr(R.string.quxiao), new DialogBuilder.OnClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, int which) {
                        dialog.dismiss();
                    }
                })).setRightButton(new DialogButton(Res.getStr(R.string.queding), new DialogBuilder.OnClickListener() {
            @Override
            public void onClick(AlertDialog dialog, int which) {
                delete();
                dialog.dismiss();
            }
        })).build();
    }

    private void delete() {
        // Number of rows removed; zero or fewer selects the failure toast.
        long rows = SqliteExecute.deleteCount(mCount);
        if (rows > 0) {
            ToastUtils.show(Res.getStr(R.string.shanchuchenggong));
        } else {
            ToastUtils.show(Res.getStr(R.string.shanchushibai));
        }
        // RESULT_OK is set after either toast, so the caller gets OK even when no row was removed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs before the result check, so a cancelled input screen still restores full window
        // opacity.
        ScreenUtils.setAlpha(getActivity(), 1f);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1000) {
            // The typed value arrives under "data1"; an empty value leaves the current amount
            // unchanged.
            String inputValue = data.getStringExtra("data1");
            if (TextUtils.isEmpty(inputValue)) {
                return;
            }
            // Applies the current sign choice, so with index 1 an input of "8" is shown as "-8".
            if (mZcIndex == 1) {
                actAddCountAmount.setText("-" + inputValue);
            } else {
                actAddCountAmount.setText(inputValue);
            }
        }
    }
}
