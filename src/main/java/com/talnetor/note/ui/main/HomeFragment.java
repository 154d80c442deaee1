/*
 * Shows the home list of recent notes with a month header and shortcut buttons. init sets up the
 * ListView over mData with an empty view and HomeAdapter, then starts a sync. queryData refills
 * mData from SQLite on each resume, on a note-sync success and from MainActivity. onClick routes
 * taps to the note, detail, statistics, calendar or store screens. Sync results from every run
 * pile up in synMsg and are saved to preferences.
 */
package com.talnetor.note.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenraria.common.constants.Res;
import com.zenraria.common.eventbus.EventBusUtils;
import com.zenraria.common.eventbus.EventMessage;
import com.zenraria.common.sharepreferences.SPUtils;
import com.zenraria.common.utils.StatusBarUtils;
import com.zenraria.common.utils.TimeUtils;
import com.zenraria.store.utils.StoreSdk;
import com.talnetor.note.R;
import com.talnetor.note.base.BaseFragment;
import com.talnetor.note.bean.TNote;
import com.talnetor.note.db.SqliteExecute;
import com.talnetor.note.ui.caleandar.CaleandarActivity;
import com.talnetor.note.ui.count.CountActivity;
import com.talnetor.note.ui.note.NoteActivity;
import com.talnetor.note.ui.note.NoteDetailActivity;
import com.talnetor.note.utils.Syn;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseFragment {

    /**
     * Sync log kept for the life of the fragment and appended to by every Syn callback, one
     * timestamped line each. It is written to "SYN_MSG" only on count success or failure, so
     * note-update and backup lines reach preferences only with a later write.
     */
    String synMsg = "";
    HomeAdapter mAdapter;

    @Bind(R.id.frag_main_tv_list)
    ListView fragMainTvList;

    @Bind(R.id.list_empty_view)
    LinearLayout mLlEmpty;
    @Bind(R.id.list_empty_tv_error)
    TextView mTvEmptyError;
    @Bind(R.id.frag_main_tv_month)
    TextView mTvMonth;

    /**
     * The list handed to HomeAdapter in init. queryData clears and refills this same instance,
     * then notifies the adapter.
     */
    ArrayList<TNote> mData;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayout(R.layout.frag_home);
        return rootView;
    }

    /**
     * MainActivity switches tabs by hide and show, not replace, so onResume does not run on a tab
     * switch. This hook re-applies the status bar whenever the fragment becomes visible again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        initStatus();
    }

    @Override
    public void onResume() {
        super.onResume();
        initStatus();
        // Loads the list when first shown and again on coming back, e.g. from EditActivity.
        queryData();
    }

    /**
     * The isHidden guard stops a hidden tab from overwriting the status bar colour set by the
     * visible one.
     */
    private void initStatus() {
        if (!isHidden()) {
            StatusBarUtils.setDarkMode(getActivity());
            StatusBarUtils.setColor(getActivity(), Res.getColor(R.color.main_color));
        }
    }

    @Override
    protected void init() {
        EventBusUtils.register(this);

        mTvEmptyError.setText(Res.getStr(R.string.zanwujiludianjitianjia));

        // With zero items the ListView shows mLlEmpty, and tapping it opens NoteActivity, the same
        // as the add button.
        fragMainTvList.setEmptyView(mLlEmpty);
        mData = new ArrayList<>();
        mAdapter = new HomeAdapter(mData, getActivity());
        fragMainTvList.setAdapter(mAdapter);

        setListener();
        initSyn();
    }


    /**
     * Needs init to have created mData and mAdapter first. The query uses arguments 0 and 30, and
     * clear plus addAll replaces the list rather than appending to it, so it only ever holds that
     * one page.
     */
    public void queryData() {
        //分页查询
        List<TNote> list = SqliteExecute.queryPageNote(0, 30);
        mData.clear();
        mData.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.frag_main_add, R.id.frag_main_ll_detail, R.id.frag_main_ll_count, R.id.list_empty_view, R.id.frag_main_ll_invest, R.id.frag_main_ll_rili})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.frag_main_add:
            case R.id.list_empty_view:
                startAct(NoteActivity.class);
                break;
            case R.id.frag_main_ll_detail:
                // The detail screen gets whatever notes are loaded now, not a fresh query.
                Intent detailIntent = new Intent(getActivity(), NoteDetailActivity.class);
                detailIntent.putExtra("notes", mData);
                detailIntent.putExtra("title", Res.getStr(R.string.jinqimingxi));
                startActivity(detailIntent);
                break;
            case R.id.frag_main_ll_count:
                startAct(CountActivity.class);
                break;
            case R.id.frag_main_ll_rili:
                startAct(CaleandarActivity.class);
                break;
            case R.id.frag_main_ll_invest:
                // The scan result comes back through MainActivity.onActivityResult, which hands it
                // to StoreSdk.
                StoreSdk.startErCode(getActivity());
                break;
        }
    }

    @Subscribe
    public void onLoginSuccess(EventMessage eventMessage) {
        // Sync is restarted only for login-success messages; every other EventMessage type is
        // ignored.
        if (eventMessage.type != "LOGIN_SUCCESS")
            return;

        initSyn();
    }

    private void setListener() {
        fragMainTvList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A curr_position of -1 means no row is expanded. Any change in scroll state moves
                // the expanded row into last_position and collapses it, then redraws.
                if (mAdapter.getCurr_position() != -1) {
                    // 需要更新item
                    // 收缩
                    mAdapter.setLast_position(mAdapter.getCurr_position());
                    mAdapter.setCurr_position(-1);
                    // 通知数据更新
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The header stays hidden while the first row is at the top. Otherwise it shows
                // the month of the first visible row, e.g. firstVisibleItem 5 reads mData.get(5).
                // This relies on list positions matching mData indices.
                if (firstVisibleItem == 0) {
                    mTvMonth.setVisibility(View.GONE);
                } else {
                    mTvMonth.setVisibility(View.VISIBLE);
                    mTvMonth.setText(mData.get(firstVisibleItem).getTime_text_month());
                }
            }
        });
    }

    private void initSyn() {
        // Each call builds a new Syn and submits it straight away. Only a successful note update
        // reloads the list, and the other callbacks only log.
        new Syn() {
            @Override
            public void onUpdateNoteSuccess() {
                synMsg += TimeUtils.yyMMddHHmmss(System.currentTimeMillis()) + "：更新记录成功" + "\n";
                queryData();
            }

            @Override
            public void onUpdateCountSuccess() {
                synMsg += TimeUtils.yyMMddHHmmss(System.currentTimeMillis()) + "：更新账户成功" + "\n";
                SPUtils.setString("SYN_MSG", synMsg);
            }

            @Override
            public void onSubmitSuccess() {
                synMsg += TimeUtils.yyMMddHHmmss(System.currentTimeMillis()) + "：备份成功" + "\n";
            }

            @Override
            public void onFail(String errorMsg) {
                synMsg += TimeUtils.yyMMddHHmmss(System.currentTimeMillis()) + "：" + errorMsg + "\n";
                SPUtils.setString("SYN_MSG", synMsg);
            }
        }.submit();
    }

}
