/*
 * Calendar screen that pages through months in a ViewPager and lists one chosen day's notes below
 * it. A FragmentStatePagerAdapter maps each position to a month offset from the current month.
 * Selecting a page updates mCurrYear and mCurrMonth, and setPrimaryItem then refreshes the title
 * and the visible fragment. A day tap in a CalendarFragment calls refresh, which reloads mData
 * from SqliteExecute for that day, and tapping a listed note opens EditActivity with it.
 * initCurrDay must run before initView, because the pager math uses mYear and mMonth.
 */
package com.talnetor.note.ui.caleandar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnItemClick;

import com.zenraria.common.constants.Res;
import com.zenraria.common.utils.LogUtils;
import com.zenraria.common.utils.ScreenUtils;
import com.zenraria.common.utils.TimeUtils;
import com.talnetor.note.R;
import com.talnetor.note.base.BaseActivity;
import com.talnetor.note.bean.TNote;
import com.talnetor.note.db.SqliteExecute;
import com.talnetor.note.ui.note.EditActivity;
import com.talnetor.note.ui.note.NoteDetailAdapter;
import com.talnetor.note.view.list.MyListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CaleandarActivity extends BaseActivity {

    private ViewPager mVp;
    private RadioGroup mRg;
    private CalendarFragment currentFragment;

    @Bind(R.id.act_calendar_lv)
    MyListView mLv;
    @Bind(R.id.list_empty_view)
    LinearLayout mLlEmpty;


    NoteDetailAdapter mAdapter;

    List<TNote> mData;

    /**
     * Both are -1 until initCurrDay sets them. mYear and mMonth stay fixed at the current month as
     * the anchor for page offsets, while mCurrYear and mCurrMonth follow the selected page.
     */
    private int mYear = -1;
    private int mMonth = -1;
    private int mCurrYear = -1;
    private int mCurrMonth = -1;

    private int PAGE_COUNT = 6;

    /**
     * With 6 pages the anchor sits at index 4, so positions 0 to 5 cover four months back through
     * one month ahead.
     */
    private int START_PAGE = PAGE_COUNT - 2;//开始的初始化当前页面
    private int mPosition;
    /**
     * Set by onPageSelected and consumed once by setPrimaryItem, so the title and fragment update
     * wait until the adapter reports that page as primary.
     */
    private boolean is_select = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.caleand_act_main_ril);
        initCurrDay();
        initView();
    }

    private void initCurrDay() {
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based; adding 1 gives the 1 to 12 month used in titles and
        // DateUtils calls.
        mMonth = calendar.get(Calendar.MONTH) + 1;

        mCurrYear = mYear;
        mCurrMonth = mMonth;

        // The first list shows today's notes, queried by a "yyyy年MM月" month string and a two-digit
        // day.
        mData = SqliteExecute.queryDayNote(TimeUtils.format(System.currentTimeMillis(), "yyyy年MM月"), TimeUtils.format(System.currentTimeMillis(), "dd"));
        mAdapter = new NoteDetailAdapter(mData, this);
        // mLv must already be non-null here, since this runs before initView.
        mLv.setAdapter(mAdapter);

    }

    private void initView() {
        setTitle(mCurrYear + Res.getStr(R.string.year) + mCurrMonth + Res.getStr(R.string.month));
        mVp = (ViewPager) findViewById(R.id.act_ril_vp);
        // Sizes the pager to fit six rows of day cells before the adapter is attached.
        setSize(mVp);
        mLv.setEmptyView(mLlEmpty);
        mRg = (RadioGroup) findViewById(R.id.act_ril_rg);
        mVp.setAdapter(adapter);
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: swiping to position 2 gives an offset of 2 - 4 = -2, so the page shows
                // the month two before the anchor.
                Date date = DateUtils.dateAddMonth(DateUtils.getDateFromString(mYear, mMonth), position - START_PAGE);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);

                mCurrYear = calendar.get(Calendar.YEAR);
                mCurrMonth = calendar.get(Calendar.MONTH) + 1;

                is_select = true;
                mPosition = position;
                setValue(mCurrYear, mCurrMonth);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mVp.setCurrentItem(START_PAGE, false);
    }

    private FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            Date date = DateUtils.dateAddMonth(DateUtils.getDateFromString(mYear, mMonth), position - START_PAGE);
            Bundle bundle = new Bundle();
            bundle.putSerializable("date", date);
            CalendarFragment fragment = new CalendarFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Only the position recorded by the last onPageSelected qualifies, and the flag is
            // cleared so repeated setPrimaryItem calls during layout do nothing more.
            if (is_select && mPosition == position) {
                currentFragment = ((CalendarFragment) object);
                currentFragment.requestNetWork();
                setTitle(mCurrYear + Res.getStr(R.string.year) + mCurrMonth + Res.getStr(R.string.month));
                is_select = false;
            }
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }
    };

    /**
     * date must match the "yyyy年MM月dd日" pattern used for the fragment's cell tags. The list is
     * cleared before parsing, so an unparseable string leaves mData empty.
     */
    public void refresh(String date) {
        mData.clear();
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        try {
            Date time = format.parse(date);
            List<TNote> data = SqliteExecute.queryDayNote(TimeUtils.format(time.getTime(), "yyyy年MM月"), TimeUtils.format(time.getTime(), "dd"));
            mData.addAll(data);
            mAdapter.notifyDataSetChanged();
        } catch (ParseException e) {
            LogUtils.e(e);
        }
    }

    private void setSize(View view) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Each cell is (screen width - 120dp) / 7 pixels with integer division, times six rows,
        // plus 30dp. On a 1080-pixel-wide screen at 3 pixels per dp that is (1080 - 360) / 7 =
        // 102, then 102 * 6 = 612, plus 90 gives 702 pixels. This matches
        // CalendarFragment.setSize.
        int height = (metrics.widthPixels - ScreenUtils.dp2px(120)) / 7 * 6 + ScreenUtils.dp2px(30);
        lp.height = height;
        view.setLayoutParams(lp);
    }

    public void setValue(int year, int month) {
        if (year == mCurrYear) {
            if (month == mCurrMonth) {

            } else {

            }
        } else {

        }
    }


    @OnItemClick(R.id.act_calendar_lv)
    public void onItemClick(int position) {
        Intent intent = new Intent(this, EditActivity.class);
        // Passes the tapped note under "data" with request code 1000; position indexes mData, so
        // it must match what the adapter currently shows.
        intent.putExtra("data", mData.get(position));
        startActivityForResult(intent, 1000);

    }
}
