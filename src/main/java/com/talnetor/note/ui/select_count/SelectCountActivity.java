/*
 * Screen for picking a TCount row: it lists the rows from SqliteExecute.queryCount through a
 * CountAdapter and shows listEmptyView when there are none. Picking a row returns its getCount
 * value as data1 with RESULT_OK. The add button and the empty view both open AddCountActivity with
 * request code 1000, and a RESULT_OK from it reloads the list from the database. Tapping the space
 * view closes the screen without setting a result, and every finish plays the bottom_in and
 * top_out animations.
 */
package com.talnetor.note.ui.select_count;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.zenraria.common.constants.Res;
import com.zenraria.common.utils.StatusBarUtils;
import com.talnetor.note.R;
import com.talnetor.note.base.BaseActivity;
import com.talnetor.note.bean.TCount;
import com.talnetor.note.db.SqliteExecute;
import com.talnetor.note.ui.add_count.AddCountActivity;
import com.talnetor.note.ui.count.CountAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectCountActivity extends BaseActivity {
    @Bind(R.id.act_base_ib_return)
    ImageButton mIbClose;
    @Bind(R.id.act_base_ib_right2)
    ImageButton actCountIbAdd;
    @Bind(R.id.act_select_count_lv)
    ListView actSelectCountLv;
    @Bind(R.id.list_empty_view)
    LinearLayout listEmptyView;
    CountAdapter mAdapter;
    /**
     * mData is the same list object the adapter was given, so reloads clear and refill it in place
     * rather than replacing it.
     */
    List<TCount> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_count);
        init();
    }

    @Override
    protected void setStatus() {
        StatusBarUtils.setTransparencyBar(this, null, true);
    }

    private void init() {
        setTitleColerRes(R.color.main_bac_gray);
        mIbClose.setImageDrawable(Res.getDrawable(R.drawable.icon_close_blue));
        setTitle(Res.getStr(R.string.xuanzhezhanghu));
        actCountIbAdd.setVisibility(View.VISIBLE);
        actCountIbAdd.setImageDrawable(Res.getDrawable(R.drawable.icon_add));
        initListView();
    }

    private void initListView() {
        mData = new ArrayList<>();
        mAdapter = new CountAdapter(mData, this);
        // The list shows listEmptyView whenever the adapter has no rows, and that view is itself a
        // way into the add screen.
        actSelectCountLv.setEmptyView(listEmptyView);
        actSelectCountLv.setAdapter(mAdapter);
        actSelectCountLv.setFocusable(false);
        initCount();
    }

    private void initCount() {
        // All rows are read again on each call, so the first load and every reload after an add
        // take the same path.
        List<TCount> list = SqliteExecute.queryCount();
        mData.clear();
        mData.addAll(list);
        // The adapter must be told of the change, because its list was changed in place.
        mAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.act_select_count_space, R.id.act_base_ib_right2, R.id.list_empty_view})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_select_count_space:
                finish();
                break;
            case R.id.act_base_ib_right2:
            case R.id.list_empty_view:
                // 1000 is the only request code that onActivityResult acts on.
                startActivityForResult(new Intent(getActivity(), AddCountActivity.class), 1000);
                break;
            default:
                break;
        }
    }

    @OnItemClick(R.id.act_select_count_lv)
    public void onItemClick(int position) {
        // The launching intent is reused as the result.
        Intent intent = getIntent();
        // The position comes straight from the list click and indexes mData as it is shown; the
        // caller receives getCount's value, not the TCount.
        intent.putExtra("data1", mData.get(position).getCount());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is checked first, so a cancelled add leaves the list unchanged.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1000:
                        initCount();
                        break;
                    default:
                        break;

                }

                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // Both a picked row and a tap on the space view close the screen through here, so the
        // animation applies to each.
        super.finish();
        overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
    }
}
