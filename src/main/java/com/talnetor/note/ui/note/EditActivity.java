/*
 * Edits one saved note, which arrives as a serializable "data" extra. isTran picks the editing
 * fragment placed into act_edit_fl: NoteRFragment for a transfer-classified note, NoteLFragment
 * otherwise. The toolbar's right button becomes a delete button that opens a confirmation dialog.
 * Its confirm action removes the note through SqliteExecute, reports RESULT_OK and finishes.
 */
package com.talnetor.note.ui.note;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenraria.common.constants.Res;
import com.zenraria.common.dialog.DialogBuilder;
import com.zenraria.common.dialog.DialogButton;
import com.zenraria.common.utils.LogUtils;
import com.zenraria.common.utils.ToastUtils;
import com.talnetor.note.R;
import com.talnetor.note.base.BaseActivity;
import com.talnetor.note.bean.TNote;
import com.talnetor.note.db.SqliteExecute;

/**
 * 类描述：日常资金流动详细编辑界面
 */
public class EditActivity extends BaseActivity {

    @Bind(R.id.act_base_ib_right2)
    ImageButton actCountIbDelete;
    private TNote mNote;
    NoteLFragment mLFragment;
    NoteRFragment mRFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        initView();
    }

    private void initView() {
        setTitle(Res.getStr(R.string.xiugaijilu));
        actCountIbDelete.setVisibility(View.VISIBLE);
        actCountIbDelete.setImageDrawable(Res.getDrawable(R.drawable.icon_delete_blue));
        // mNote must be set before initFragment, which reads it to choose the fragment and fill
        // its arguments.
        mNote = (TNote) getIntent().getSerializableExtra("data");
        initFragment();
    }

    private void initFragment() {
        Bundle bundle = new Bundle();
        // Both fragment kinds receive the note under "data"; only the non-transfer branch also
        // adds "type".
        bundle.putSerializable("data",mNote);
        //是转账就设置r
        if (isTran()){
            mRFragment = new NoteRFragment();
            mRFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.act_edit_fl, mRFragment).commit();
        } else {
            // Passes the note's stored type, so NoteLFragment gets the same sign that NoteActivity
            // sets as 1 or -1 for a new note.
            bundle.putInt("type",mNote.getType());
            LogUtils.w("type = "+mNote.getType());
            mLFragment = new NoteLFragment();
            mLFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.act_edit_fl, mLFragment).commit();
        }
    }

    private boolean isTran() {
        // A note counts as a transfer when its classify text equals either of two resource
        // strings; the resource string is the receiver, so a null classify yields false.
        return Res.getStr(R.string.zhuangchu).equals(mNote.getClassify()) ||
                Res.getStr(R.string.zhuangru).equals(mNote.getClassify());
    }

    @OnClick(R.id.act_base_ib_right2)
    public void onClick(View v) {
        if (v.getId()==R.id.act_base_ib_right2){
            showDialog();
        }
    }
    private void showDialog() {
        new DialogBuilder(this).setMessage(Res.getStr(R.string.shifoushanchugaijilu))
                .setLeftButton(new DialogButton(Res.getStr(R.string.quxiao),new DialogBuilder.OnClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, int which) {
                        // Cancel only closes the dialog; the note is kept.
                        dialog.dismiss();
                    }
                })).setRightButton(new DialogButton(Res.getStr(R.string.queding),new DialogBuilder.OnClickListener() {
            @Override
            public void onClick(AlertDialog dialog, int which) {
                delete();
                dialog.dismiss();
            }
        })).build();
    }

    private void delete() {
        SqliteExecute.deleteNote(mNote);
        ToastUtils.show(Res.getStr(R.string.shanchuchenggong));
        // NoteDetailActivity starts this screen with request code 1000 and closes itself only on
        // RESULT_OK, so it stays open when the user backs out without deleting.
        setResult(RESULT_OK);
        finish();
    }
}
