/*
 * One month page of the calendar: a 42-cell grid (six weeks of seven days) for the month of the
 * "date" argument. init works out the first-day offset and the day count, collects the days that
 * have notes from SqliteExecute, then attaches the grid adapter. Each day cell carries its
 * "yyyy年MM月dd日" key as a tag. Tapping a cell stores that key as mSelectDay, redraws the grid to
 * move the highlight, and asks the host CaleandarActivity to list that day's notes. The fragment
 * needs a CaleandarActivity host and a "date" argument.
 */
package com.talnetor.note.ui.caleandar;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenraria.common.constants.Res;
import com.zenraria.common.utils.LogUtils;
import com.zenraria.common.utils.ScreenUtils;
import com.zenraria.common.utils.TimeUtils;
import com.talnetor.note.R;
import com.talnetor.note.base.BaseFragment;
import com.talnetor.note.bean.TNote;
import com.talnetor.note.db.SqliteExecute;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarFragment extends BaseFragment {

    private GridView mGv;
    /**
     * Defaults to today's year and month; initDate overwrites both from the argument date.
     */
    int year = DateUtils.getCurrentYear();
    int month = DateUtils.getCurrentMonth();
    int index;
    int count;
    /**
     * Day number for each grid cell, 0 for cells before the first day or after the last.
     */
    private int[] date;
    private PopupWindow popupWindow;
    private Date firstDate;

    /**
     * Starts on today's key, so today is highlighted until another day is tapped.
     */
    private String mSelectDay = TimeUtils.format(System.currentTimeMillis(), "yyyy年MM月dd日");

    /**
     * Used as a set: keys are day strings that have notes, and every value is an empty string.
     */
    Map<String, String> mDayList;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        setLayout(R.layout.caleandar_item_calendar);
        return rootView;
    }


    @Override
    protected void init() {
        // Order matters: initDate needs firstDate, and initDayList must fill mDayList before
        // setAdapter lets getView read it.
        firstDate = (Date) getArguments().getSerializable("date");
        mDayList = new HashMap<>();
        initDate();
        mGv = (GridView) find(R.id.item_calendar_gv);
        initDayList();
        setAdapter();
    }


    private void initDayList() {
        List<TNote> monthNote = SqliteExecute.queryMonthNote(TimeUtils.format(firstDate.getTime(), "yyyy年MM月"));
        for (int i = 0; i < monthNote.size(); i++) {
            // Each note is keyed by its own timestamp formatted to the day, so several notes on
            // one day collapse into one entry.
            String time = TimeUtils.format(monthNote.get(i).getTime_long(), "yyyy年MM月dd日");
            if (!mDayList.containsKey(time)) {
                mDayList.put(time, "");
                LogUtils.w(time);
            }
        }

    }


    private void initDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(firstDate);
        date = new int[42];
        index = DateUtils.getWeekDayIndex(firstDate);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        count = DateUtils.getMonthDays(year, month);
        // Example: with an offset of 3 and a 30-day month, cells 3 through 32 get 1 through 30 and
        // all others stay 0.
        for (int i = index; i < count + index; i++) {
            date[i] = i + 1 - index;
        }
    }


    private void setAdapter() {
        mGv.setAdapter(adapter);
    }


    BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return 42;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A fresh holder is built on every call but is replaced by the tagged one when the
            // view is recycled.
            ViewHolder holder = new ViewHolder();
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.caleandar_item_calendar_gv, null);
                holder.mTv = (TextView) view.findViewById(R.id.item_calendar_gv_tv);
                holder.mTvError = (TextView) view.findViewById(R.id.item_calendar_gv_tv_error);
                setSize(holder.mTv);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Blank cells drop their click listener and text, so a recycled day view cannot be
            // tapped or show a stale number.
            if (date[position] <= 0) {
                holder.mTvError.setVisibility(View.GONE);
                holder.mTv.setText("");
                holder.mTv.setOnClickListener(null);
                holder.mTv.setBackgroundColor(Res.getColor(R.color.transparent));
            } else {
                // The key must equal the TimeUtils format used in initDayList and mSelectDay;
                // month 3 and day 7 become "03月" and "07日".
                String key = year + "年" + (month < 10 ? "0" + (month) : month) + "月" + (date[position] < 10 ? "0" : "") + date[position] + "日";
                if (mDayList.containsKey(key)) {
                    holder.mTvError.setVisibility(View.VISIBLE);
                } else {
                    holder.mTvError.setVisibility(View.GONE);
                }
                holder.mTv.setTag(key);
                holder.mTv.setOnClickListener(listener);
                holder.mTv.setText((date[position] < 10 ? "0" : "") + date[position] + "");

                // The selected cell gets a blue oval, so its note marker switches to a white oval;
                // on other cells the marker is blue.
                if (mSelectDay.equals(key)) {
                    holder.mTv.setTextColor(Res.getColor(R.color.caleander_font_white));
                    holder.mTv.setBackgroundResource(R.drawable.shap_bac_oval_blue);
                    holder.mTvError.setBackgroundResource(R.drawable.shap_bac_oval_white);
                } else {
                    holder.mTv.setTextColor(Res.getColor(R.color.font_dark));
                    holder.mTv.setBackgroundColor(Res.getColor(R.color.transparent));
                    holder.mTvError.setBackgroundResource(R.drawable.shap_bac_oval_blue);
                }

                // Today's cell shows the R.string.jin text instead of its number but keeps its tag
                // and click listener.
                if (year == DateUtils.getCurrentYear() && month == DateUtils.getCurrentMonth() && date[position] == DateUtils.getCurrentMonthDay()) {
                    holder.mTv.setText(Res.getStr(R.string.jin));
                }

            }
            return view;
        }

    };

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only day cells have this listener and a tag, so the tag is always a day key here.
            mSelectDay = (String) v.getTag();
            adapter.notifyDataSetChanged();
            refresh(mSelectDay);
        }
    };

    private void setSize(View view) {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Square cell of (screen width - 120dp) / 7 pixels, the same cell size
        // CaleandarActivity.setSize uses for the pager height.
        int width = (metrics.widthPixels - ScreenUtils.dp2px(120)) / 7;
        lp.width = width;
        lp.height = width;
        view.setLayoutParams(lp);
    }

    /**
     * Casts the host to CaleandarActivity, so another host activity would throw here.
     */
    private void refresh(String date) {
        ((CaleandarActivity)getActivity()).refresh(date);
    }

    public void requestNetWork() {
    }

    class ViewHolder {
        TextView mTv;
        TextView mTvError;
    }

}
