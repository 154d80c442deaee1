/*
 * Screen that runs a data sync on demand and shows its outcome. On open it shows the last backup
 * and last update times read from stored parameters, plus the log saved by the previous run. A
 * click resets the in-memory log and starts a Syn submit behind a progress dialog. Each callback
 * appends a time-stamped line to synMsg. The two ending callbacks also hide the dialog, save the
 * log under SYN_MSG, show it and refresh the times.
 */
package com.talnetor.note.ui.syn;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenraria.common.constants.Res;
import com.zenraria.common.sharepreferences.SPUtils;
import com.zenraria.common.utils.TimeUtils;
import com.talnetor.note.R;
import com.talnetor.note.base.BaseActivity;
import com.talnetor.note.bean.TParams;
import com.talnetor.note.utils.Syn;

/**
 * 数据同步
 */
public class SynActivity extends BaseActivity{

    @Bind(R.id.act_syn_tv_time_submit)
    TextView mTvSubmit;

    @Bind(R.id.act_syn_tv_time_update)
    TextView mTvTimeUpdate;

    @Bind(R.id.act_syn_tv_synmsg)
    TextView mTvSynmsg;


    String synMsg = "";//数据日志

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_syn);
        init();
    }

    private void init(){
        setTitle(Res.getStr(R.string.shujutongbu));
        initSynTime();
        // The stored log is shown only when non-empty; otherwise the view keeps its layout text.
        String msg=SPUtils.getString("SYN_MSG","");
        if(!TextUtils.isEmpty(msg))
        mTvSynmsg.setText("更新日志\n"+msg);
    }

    private void initSynTime(){
        // Parameters b and c hold millisecond timestamps as decimal strings; an empty value shows
        // the label followed by 无 instead of a time.
        String timeSubmit=TParams.get("b");
        if(!TextUtils.isEmpty(timeSubmit)){
            long time= Long.parseLong(timeSubmit);
            mTvSubmit.setText(Res.getStr(R.string.jinqibeifen)+ TimeUtils.yyMMddHHmmss(time));
        }else{
            mTvSubmit.setText(Res.getStr(R.string.jinqibeifen)+"无");
        }

        String timeUpdate=TParams.get("c");
        if(!TextUtils.isEmpty(timeUpdate)){
            long time= Long.parseLong(timeUpdate);
            mTvTimeUpdate.setText(Res.getStr(R.string.jinqigengxin)+ TimeUtils.yyMMddHHmmss(time));
        }else{
            mTvTimeUpdate.setText(Res.getStr(R.string.jinqigengxin)+"无");
        }
    }

    @OnClick(R.id.act_syn_tv_syn)
    public void onClick(){
        // Clearing first means that when a run ends, its lines replace the saved log rather than
        // being added to it.
        synMsg="";
        initSyn();
    }

    private void initSyn(){
        showProgressDialog();
        new Syn(){
            @Override
            public void onUpdateNoteSuccess() {
                hideProgressDialog();
                synMsg+= TimeUtils.yyMMddHHmmss(System.currentTimeMillis())+"："+"更新记录成功\n";
                mTvSynmsg.setText("更新日志\n"+synMsg);
                SPUtils.setString("SYN_MSG",synMsg);
                initSynTime();
            }

            @Override
            public void onUpdateCountSuccess() {
                synMsg+= TimeUtils.yyMMddHHmmss(System.currentTimeMillis())+"："+"更新账户成功\n";
            }

            @Override
            public void onSubmitSuccess() {
                synMsg+= TimeUtils.yyMMddHHmmss(System.currentTimeMillis())+"："+"备份成功\n";
            }

            @Override
            public void onFail(String msg) {
                hideProgressDialog();
                synMsg+= TimeUtils.yyMMddHHmmss(System.currentTimeMillis())+"："+msg+"\n";
                SPUtils.setString("SYN_MSG",synMsg);
                mTvSynmsg.setText("更新日志\n"+synMsg);
                initSynTime();
            }
        }.submit();
    }

}
