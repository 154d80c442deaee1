/*
 * Lists the notes the caller passes in, shows their total incoming and outgoing amounts, and can
 * switch to one month's notes. Notes come from the "notes" extra and months from
 * SqliteExecute.queryMonth. A popup under the filter button lists the months; picking one reloads
 * mData, the totals and the title. Row taps open EditActivity and empty-view taps open
 * NoteActivity, both with request code 1000.
 */
package com.talnetor.note.ui.note;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.zenraria.common.constants.Res;
import com.zenraria.common.utils.DoubleUtils;
import com.zenraria.common.utils.ScreenUtils;
import com.talnetor.note.R;
import com.talnetor.note.base.BaseActivity;
import com.talnetor.note.bean.TNote;
import com.talnetor.note.db.SqliteExecute;
import com.talnetor.note.ui.other.FlterMonthAdapter;

import java.util.List;
import java.util.Map;

/***
 * 类描述：记账明细界面，可按月份筛选
 */
public class NoteDetailActivity extends BaseActivity {

    @Bind(R.id.act_note_detail_lv)
    ListView mLv;
    @Bind(R.id.act_note_detail_tv_out)
    TextView mTvOut;
    @Bind(R.id.act_note_detail_tv_in)
    TextView mTvIn;
    @Bind(R.id.list_empty_view)
    LinearLayout listEmptyView;
    //筛选
    @Bind(R.id.act_base_ib_right2)
    ImageButton mFliter;
    List<TNote> mData;
    NoteDetailAdapter mAdapter;
    private PopupWindow popupWindow;
    List<String> mMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_detail);
        initView();
    }

    private void initView() {
        setTitle(getIntent().getStringExtra("title"));
        mFliter.setVisibility(View.VISIBLE);
        mFliter.setImageDrawable(Res.getDrawable(R.drawable.icon_flter_rili));
        // The caller must put a serializable List of TNote under "notes"; the cast is unchecked.
        mData = (List<TNote>) getIntent().getSerializableExtra("notes");
        mMonth = SqliteExecute.queryMonth();
        // Totals come from the map's "in_amount" and "out_amount" entries and are formatted by
        // cutDecimalOrInt; queryDataByMonth repeats these steps for the new list.
        Map<String, Double> inOut = SqliteExecute.getInOut(mData);
        mTvIn.setText(DoubleUtils.cutDecimalOrInt(inOut.get("in_amount")));
        mTvOut.setText(DoubleUtils.cutDecimalOrInt(inOut.get("out_amount")));
        mAdapter = new NoteDetailAdapter(mData, this);
        mLv.setAdapter(mAdapter);
        // When mData is empty the list hides and listEmptyView shows instead; tapping it leads to
        // NoteActivity.
        mLv.setEmptyView(listEmptyView);
    }

    private void showPopupWindow() {
        initPopuWindow();
        popupWindow.showAsDropDown(mFliter);
        //使屏幕变暗
        ScreenUtils.setAlpha(this, 0.6f);
    }

    private void initPopuWindow() {
        // The popup is built once per activity, so the month list it shows is mMonth as loaded in
        // initView.
        if (popupWindow != null) return;
        View popupView = LayoutInflater.from(this).inflate(R.layout.popupview_flter_month, null);
        popupWindow = new PopupWindow(popupView,
                ScreenUtils.dp2px(120),
                LayoutParams.WRAP_CONTENT);
        ListView lv = (ListView) popupView.findViewById(R.id.popup_flter_lv);
        TextView emptyView = (TextView) popupView.findViewById(R.id.popup_flter_tv_empty);
        lv.setAdapter(new FlterMonthAdapter(mMonth, getActivity()));
        lv.setEmptyView(emptyView);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mMonth directly because the popup adapter was built on that
                // list; the chosen month string also becomes the title.
                queryDataByMonth(mMonth.get(position));
                popupWindow.dismiss();
                setTitle(mMonth.get(position));
            }
        });
        // A non-null background lets outside touches dismiss the popup on older platform versions;
        // a transparent one keeps the popup layout's own look.
        ColorDrawable background = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(background);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the full brightness lowered to 0.6 in showPopupWindow, whether the
                // popup closed by a month pick, an outside tap or the back key.
                ScreenUtils.setAlpha(getActivity(), 1f);
            }
        });
        //获取焦点
        popupWindow.setOutsideTouchable(true);
        // Focusable lets the popup take key events, so the back key closes the popup rather than
        // the activity.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * 根据月份查询当月的所有数据
     */
    private void queryDataByMonth(String month) {
        List<TNote> tNotes = SqliteExecute.queryMonthNote(month);
        // Refills the list object handed to the adapter instead of replacing the field, so
        // notifyDataSetChanged redraws the new rows.
        mData.clear();
        mData.addAll(tNotes);
        mAdapter.notifyDataSetChanged();
        Map<String, Double> inOut = SqliteExecute.getInOut(mData);
        mTvIn.setText(DoubleUtils.cutDecimalOrInt(inOut.get("in_amount")));
        mTvOut.setText(DoubleUtils.cutDecimalOrInt(inOut.get("out_amount")));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1000:
                // Any request-1000 child returning RESULT_OK, such as EditActivity after a delete,
                // closes this screen; mData is not reloaded.
                finish();
                break;
        }
    }

    @OnClick({R.id.list_empty_view, R.id.act_base_ib_right2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.list_empty_view:
                Intent intent = new Intent(this, NoteActivity.class);
                startActivityForResult(intent, 1000);
                break;
            case R.id.act_base_ib_right2:
                showPopupWindow();
                break;
        }
    }

    /**
     * 点击条目进入编辑界面
     */
    @OnItemClick(R.id.act_note_detail_lv)
    public void onItemClick(int position) {
        Intent intent = new Intent(this, EditActivity.class);
        // Sends the tapped note under "data", the key EditActivity reads.
        intent.putExtra("data", mData.get(position));
        startActivityForResult(intent, 1000);
    }
}
