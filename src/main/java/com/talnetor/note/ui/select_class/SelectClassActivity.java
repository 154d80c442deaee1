/*
 * Screen for picking one class entry: it fills a ListView with SelectClassAdapter and chooses its
 * title by the sign of the "type" intent extra. Tapping the space view closes it, and every finish
 * plays the bottom_in and top_out animations.
 */
package com.talnetor.note.ui.select_class;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenraria.common.constants.Res;
import com.zenraria.common.utils.StatusBarUtils;
import com.talnetor.note.R;
import com.talnetor.note.base.BaseActivity;

public class SelectClassActivity extends BaseActivity {

    private ListView mLv;
    @Bind(R.id.act_base_ib_return)
    ImageButton mIbClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_out);
        init();
    }

    @Override
    protected void setStatus() {
        StatusBarUtils.setTransparencyBar(this, null, true);
    }

    private void init() {
        setTitleColerRes(R.color.main_bac_gray);
        mIbClose.setImageDrawable(Res.getDrawable(R.drawable.icon_close_blue));
        // A missing extra yields -1, so the negative branch is also the default. The same type
        // goes to the adapter, which applies the same sign test to pick its arrays.
        int type = getIntent().getIntExtra("type", -1);
        if (type < 0) {
            setTitle(Res.getStr(R.string.zhichuleixing));
        } else {
            setTitle(Res.getStr(R.string.shouruleixing));
        }
        mLv = (ListView) findViewById(R.id.class_lv_left);
        SelectClassAdapter adapter = new SelectClassAdapter(this, type);
        mLv.setAdapter(adapter);

    }

    @OnClick(R.id.class_lv_space)
    public void onClick() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // This runs right after super.finish so the custom animation replaces the default one.
        // Both the space tap and the adapter's selection close the screen through this method.
        overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
    }


}
