/*
 * Amount keypad screen. Each key press edits a text buffer and mirrors it into a TextView. The
 * confirm key parses the buffer as a BigDecimal and returns it as the activity result. The space
 * key closes without setting a result. Both closes go through the overridden finish, which plays
 * the same slide animation.
 */
package com.talnetor.note.ui.input;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.talnetor.note.R;

import java.math.BigDecimal;

/**
 * 金额键盘：数字、小数点、删除、完成。完成时返回 "data1"，两位小数的金额文本。
 */
public class InputActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Digit buttons; onClick appends each button's own label text, not its index in this array.
     */
    private static final int[] DIGITS = {R.id.act_input_0, R.id.act_input_1, R.id.act_input_2,
            R.id.act_input_3, R.id.act_input_4, R.id.act_input_5, R.id.act_input_6,
            R.id.act_input_7, R.id.act_input_8, R.id.act_input_9};

    private TextView mTvValue;
    /**
     * The raw typed text; empty means nothing has been typed yet, and it is then shown as 0.00.
     */
    private StringBuilder mValue = new StringBuilder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_input);
        mTvValue = (TextView) findViewById(R.id.act_input_tv_value);
        for (int id : DIGITS) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.act_input_point).setOnClickListener(this);
        findViewById(R.id.act_input_delete).setOnClickListener(this);
        findViewById(R.id.act_input_sure).setOnClickListener(this);
        findViewById(R.id.act_input_space).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Position of the decimal point, or -1 if none has been typed; read before any edit is
        // made.
        int point = mValue.indexOf(".");
        if (id == R.id.act_input_point) {
            if (point < 0) {
                // A point typed first becomes "0." so the text always parses; a second point is
                // ignored.
                mValue.append(mValue.length() == 0 ? "0." : ".");
            }
        } else if (id == R.id.act_input_delete) {
            if (mValue.length() > 0) {
                mValue.deleteCharAt(mValue.length() - 1);
            }
        } else if (id == R.id.act_input_sure) {
            sure();
            return;
        } else if (id == R.id.act_input_space) {
            finish();
            return;
        } else {
            // 最多两位小数、整数八位；开头的 0 被替换
            String digit = ((TextView) v).getText().toString();
            // With "12.34" the point is at 2 and the length is 5, so 5 - 2 = 3 > 2 and a third
            // decimal is refused. With "12.3", 4 - 2 = 2 and the digit is accepted. Without a
            // point, 8 characters block a ninth.
            if (point >= 0 ? mValue.length() - point > 2 : mValue.length() >= 8) {
                return;
            }
            // Only a lone "0" is replaced, so typing "0" then "5" gives "5", while "0." keeps its
            // zero.
            if ("0".equals(mValue.toString())) {
                mValue.setLength(0);
            }
            mValue.append(digit);
        }
        mTvValue.setText(mValue.length() == 0 ? "0.00" : mValue.toString());
    }

    private void sure() {
        // Empty input submits 0. "3." parses as 3, and setScale turns it into "3.00"; ROUND_DOWN
        // never rounds up, and the typing limits already keep the input to two decimals.
        String value = mValue.length() == 0 ? "0" : mValue.toString();
        Intent intent = new Intent();
        intent.putExtra("data1", new BigDecimal(value).setScale(2, BigDecimal.ROUND_DOWN).toPlainString());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void finish() {
        // Overridden so that both ways out, confirm and space, use the bottom_in / top_out
        // transition.
        super.finish();
        overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
    }
}
