/*
 * Lets the user choose a date, hour and minute that define a 20-minute window, posts that window
 * to the order endpoint, and shows a paged log of windows below. initFirst seeds the date with
 * today and creates the adapter before initView attaches it, and initListener then wires the
 * pickers and load-more. Paging state lives only in currPage. Load-more advances it, a failed
 * load-more steps it back, and a retry or a successful post resets it to 1. The window is rebuilt
 * from the displayed date, hour and minute texts, so those texts must keep the "yyyy-MM-dd
 * HH:mm:ss" shape when joined.
 */
package com.zenraria.manage.order;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenraria.common.base.base.BaseActivity;
import com.zenraria.common.constants.Res;
import com.zenraria.common.dialog.DialogBuilder;
import com.zenraria.common.dialog.DialogButton;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.utils.JSONUtils;
import com.zenraria.common.utils.TimeUtils;
import com.zenraria.common.utils.ToastUtils;
import com.zenraria.manage.R;
import com.zenraria.manage.constants.ManageHttpConstants;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OrderManageActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvDate;
    private TextView mTvHour;
    private TextView mTvMin;
    private TextView mTvEnd;
    private RecyclerView mRv;

    /**
     * mMonth is zero-based, as Calendar and DatePicker give it. Only setDayText adds one for
     * display.
     */
    private int mYear;
    private int mMonth;
    private int mDay;


    private Dialog mDialogHour;
    private Dialog mDialogMin;
    private OrderLogAdapter mAdapter;
    /**
     * currPage is a 1-based page index sent with each request. pageSize is both sent and used to
     * decide whether another page may exist.
     */
    private int currPage = 1;
    private int pageSize = 15;

    /**
     * The hour labels are always two digits, so the joined string parses with the HH pattern.
     */
    private String[] hour = {"00", "01", "02", "03", "04", "05", "06", "07", "08", "09"
            , "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23"};

    /**
     * The minute choices step by 20, matching the 20 minutes added to build each window, so
     * consecutive choices tile an hour without gaps.
     */
    private String[] min = {"00", "20", "40"};

    @Override
    protected int onCreateContentViewId() {
        return R.layout.activity_order_manage;
    }

    @Override
    protected void initFirst() {
        super.initFirst();
        // The adapter is created empty here so it exists before initView sets it on the list and
        // initListener registers load-more on it.
        mAdapter = new OrderLogAdapter(null);
        Calendar cd = Calendar.getInstance();
        mYear = cd.get(Calendar.YEAR);
        mMonth = cd.get(Calendar.MONTH);
        mDay = cd.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void initView() {
        mTvDate = findViewById(R.id.act_order_manage_date);
        mTvHour = findViewById(R.id.act_order_manage_hour);
        mTvMin = findViewById(R.id.act_order_manage_min);
        mTvEnd = findViewById(R.id.act_order_manage_end);
        mRv = findViewById(R.id.act_order_manage_rv);
        setTitle(Res.getStr(R.string.tongbudingdan));
        mRv.setAdapter(mAdapter);
        // Only the date text is filled at start. The hour and minute views keep their layout text
        // until the user picks values.
        setDayText();
        showContentView();
    }

    @Override
    protected void initListener() {
        addClickListener(this, R.id.act_order_manage_date);
        addClickListener(this, R.id.act_order_manage_hour);
        addClickListener(this, R.id.act_order_manage_min);
        addClickListener(this, R.id.act_order_manage_refresh);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request. onFailure undoes this when the request
                // fails.
                currPage++;
                initData();
            }
        }, mRv);
    }

    @Override
    protected void initData() {
        HttpOptions.url(ManageHttpConstants.ORDER_LOG_URL)
                .params("currPage", currPage + "")
                .params("pageSize", pageSize + "")
                .post(new HttpCallBack() {
                    @Override
                    public void onResponse(HttpResult result) {
                        // The rows come from the "page" array inside the response data.
                        List<OrderLogBean> page = JSONUtils.jsonToList(JSONUtils.getArray(result.getData(), "page"), OrderLogBean[].class);
                        // Page 1 replaces the list, for a first load or after a reset. Any later
                        // page is appended.
                        if (currPage == 1) {
                            mAdapter.setNewData(page);
                        } else {
                            mAdapter.addData(page);

                        }
                        // A full page of 15 rows means more may follow. A shorter one, say 7 rows,
                        // ends load-more so no further request is made.
                        if (page.size() == pageSize) {
                            mAdapter.loadMoreComplete();
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        // The load-more failure state is signalled only when the list already has
                        // rows, and the page is stepped back so the retry asks for it again. On an
                        // empty list a failure changes nothing.
                        if (!mAdapter.getData().isEmpty()) {
                            currPage--;
                            mAdapter.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    protected void onTryClick() {
        super.onTryClick();
        // A retry restarts paging from the first page.
        currPage = 1;
        initData();
    }

    @Override
    public void onClick(View v) {
        // These checks are independent, but a click carries one id, so at most one branch runs.
        if (v.getId() == R.id.act_order_manage_date) {
            selectTime();
        }

        if (v.getId() == R.id.act_order_manage_hour) {
            selectHour();
        }

        if (v.getId() == R.id.act_order_manage_min) {
            selectMin();
        }

        if (v.getId() == R.id.act_order_manage_refresh) {
            refresh();
        }
    }

    private void selectTime() {
        // The picker opens on the stored date. Confirming overwrites all three fields and redraws
        // the date text.
        DatePickerDialog dialog = new DatePickerDialog(this, DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                mYear = year;
                mMonth = month;
                mDay = day;
                setDayText();
            }
        }, mYear, mMonth, mDay);
        dialog.show();
    }

    private void setDayText() {
        // The month is shifted to 1-based and both parts are zero-padded. For example, month index
        // 2 and day 5 give "-03-05", while day 12 stays "12".
        mTvDate.setText(mYear + "-" + (mMonth + 1 > 9 ? (mMonth + 1) : ("0" + (mMonth + 1))) + "-" + (mDay > 9 ? mDay : ("0" + mDay)));
    }

    private void selectHour() {
        // The hour dialog is built on the first tap. Later taps reuse the cached instance through
        // show().
        if (mDialogHour == null) {
            mDialogHour = new DialogBuilder(this).setItems(hour, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing an hour updates its label and recomputes the displayed end time
                    // before closing the dialog.
                    mTvHour.setText(hour[position]);
                    setEndTime();
                    mDialogHour.dismiss();
                }
            }).setRightButton(new DialogButton(Res.getStr(R.string.guanbi), new DialogBuilder.OnClickListener() {
                @Override
                public void onClick(AlertDialog dialog, int type) {
                    mDialogHour.dismiss();
                }
            })).build();
        } else {
            mDialogHour.show();
        }
    }

    private void selectMin() {
        if (mDialogMin == null) {
            // The minute dialog is cached the same way as the hour dialog.
            mDialogMin = new DialogBuilder(this).setItems(min, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mTvMin.setText(min[position]);
                    setEndTime();
                    mDialogMin.dismiss();
                }
            }).setRightButton(new DialogButton(Res.getStr(R.string.guanbi), new DialogBuilder.OnClickListener() {
                @Override
                public void onClick(AlertDialog dialog, int type) {
                    mDialogMin.dismiss();
                }
            })).build();
        } else {
            mDialogMin.show();
        }
    }

    private void setEndTime() {
        // The date, hour and minute texts are joined with seconds fixed to "00". The result is
        // parsed, 20 minutes are added, and only HH:mm is shown. For example, 23 and 40 give
        // 00:00, which belongs to the next day, but the date is not displayed.
        String date = mTvDate.getText() + " " + mTvHour.getText() + ":" + mTvMin.getText() + ":00";
        Date endTime = TimeUtils.addDate(TimeUtils.strToDate(date, "yyyy-MM-dd HH:mm:ss"), 20, Calendar.MINUTE);
        mTvEnd.setText(TimeUtils.format(endTime.getTime(), "HH:mm"));
    }

    private void refresh() {
        // The start is built from the same texts as setEndTime, so the posted window matches the
        // end time on screen.
        final String startTime = mTvDate.getText() + " " + mTvHour.getText() + ":" + mTvMin.getText() + ":00";
        Date endTime = TimeUtils.addDate(TimeUtils.strToDate(startTime, "yyyy-MM-dd HH:mm:ss"), 20, Calendar.MINUTE);
        String end = TimeUtils.format(endTime.getTime(), "yyyy-MM-dd HH:mm:00");
        // A window whose end is later than the current time is refused with a toast and nothing is
        // sent. For example, at 10:30 a start of 10:20 ends at 10:40, so it is rejected.
        if (endTime.getTime()>System.currentTimeMillis()){
            ToastUtils.show("请选择正确的时间");
            return;
        }
        mLoadingWindow.showLoading();
        HttpOptions.url(ManageHttpConstants.ORDER_GET_URL)
                .params("startTime", startTime)
                .params("endTime", end)
                .post(new HttpCallBack() {
                    @Override
                    public void onResponse(HttpResult result) {
                        mLoadingWindow.dismiss();
                        // Only on success does the log reload from page 1 to show the result. The
                        // server message is toasted in either case.
                        if (result.isSuccess()) {
                            currPage = 1;
                            initData();
                        }
                        ToastUtils.show(result.getMsg());
                    }

                    @Override
                    public void onFailure(int code) {
                        // A network failure only hides the loading window and gives no message.
                        mLoadingWindow.dismiss();
                    }
                });
    }
}
