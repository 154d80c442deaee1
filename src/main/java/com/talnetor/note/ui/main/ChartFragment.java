/*
 * Builds the statistics screen: this month's income, expense and net total, a pie chart of expense
 * by category, and three line charts of net amounts over the last seven days, weeks and months.
 * init formats the current month, creates the shared lists and map, styles the charts, then runs
 * initLineDate before initPicData, because initPicData also pushes the line lists that
 * initLineDate fills. Pull-to-refresh clears the axis lists, repeats both loads and stops its
 * spinner through a delayed handler message. Taps on the summary areas open ChartActivity.
 */
package com.talnetor.note.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.zenraria.common.constants.Res;
import com.zenraria.common.utils.DoubleUtils;
import com.zenraria.common.utils.StatusBarUtils;
import com.zenraria.common.utils.TimeUtils;
import com.talnetor.note.R;
import com.talnetor.note.base.BaseFragment;
import com.talnetor.note.bean.TNote;
import com.talnetor.note.db.SqliteExecute;
import com.talnetor.note.ui.chart.ChartActivity;
import com.talnetor.note.utils.ChartUtils;
import com.talnetor.note.utils.NoteUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 统计
 */
public class ChartFragment extends BaseFragment {


	@Bind(R.id.frag_chart_sv)
	SwipeRefreshLayout mSv;
	@Bind(R.id.frag_chart_tv_currmonth)
	TextView           mTvCurrmonth;
	@Bind(R.id.frag_chart_tv_curramount)
	TextView           mTvCurramount;
	@Bind(R.id.frag_chart_tv_out)
	TextView           mTvOut;
	@Bind(R.id.frag_chart_tv_in)
	TextView           mTvIn;
	@Bind(R.id.frag_chart_pc_class)
	PieChart           mPcClass;
	@Bind(R.id.frag_chart_tv_qiri)
	TextView           mTvQiri;
	@Bind(R.id.frag_chart_lc_qiri)
	LineChart          mLcQiri;
	@Bind(R.id.frag_chart_tv_qizhou)
	TextView           mTvQizhou;
	@Bind(R.id.frag_chart_lc_qizhou)
	LineChart          mLcQizhou;
	@Bind(R.id.frag_chart_tv_qiyue)
	TextView           mTvQiyue;
	@Bind(R.id.frag_chart_tv_lcqiyue)
	LineChart          mLcqiyue;

	/**
	 * Set once in init, then shown in the header and passed to queryMonthNote, so a refresh still
	 * loads the month the fragment was created in.
	 */
	String mCurrMonth;
	/**
	 * 当月笔记数据
	 */
	private List<TNote> mData;
	private double      mAmountOut;
	private double      mAmountIn;
	/**
	 * 单项支出占总支出比例低于此值时归入"其他"
	 */
	private double mMinPecentValue = 0.03;
	/**
	 * "其他"在饼图中按总支出的此比例显示
	 */
	private double mMinPecentShow  = 0.02;

	List<String>                                   mQiRiDataX;
	/**
	 * The AxisX and AxisY lists each hold seven entries after initLineDate, index 0 the oldest
	 * period and index 6 the current one, X holding the labels and Y the matching amounts.
	 */
	List<String>                                   mQiRiAxisX;
	List<Double>                                   mQiRiAxisY;
	List<String>                                   mQiZhouAxisX;
	List<Double>                                   mQiZhouAxisY;
	List<String>                                   mQiYueDataX;
	List<String>                                   mQiYueAxisX;
	List<Double>                                   mQiYueAxisY;
	Map<String, Float>                             mMsgClassOut;
	ArrayList<PieEntry>                            mEntriesClassOut;
	/**
	 * Returns 1 when the left value is smaller, so sorting puts the largest slice first.
	 */
	private Comparator<PieEntry> mComparator = new Comparator<PieEntry>() {
		@Override
		public int compare(PieEntry l, PieEntry r) {
			if (l.getValue() < r.getValue()) {
				return 1;
			} else {
				return -1;
			}
		}
	};

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setLayout(R.layout.frag_chart);
		return rootView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		initStatus();
	}

	@Override
	public void onResume() {
		super.onResume();
		initStatus();
	}

	/**
	 * Called from both onResume and onHiddenChanged; the isHidden check stops a hidden fragment
	 * from recolouring the status bar.
	 */
	private void initStatus() {
		if (!isHidden()) {
			StatusBarUtils.setDarkMode(getActivity());
			StatusBarUtils.setColor(getActivity(), Res.getColor(R.color.main_color));
		}
	}

	@Override
	protected void init() {
		//获取当月日期
		mCurrMonth = TimeUtils.format(System.currentTimeMillis(), "yyyy\u5e74MM\u6708");
		mTvCurrmonth.setText(mCurrMonth);
		mQiRiDataX = new ArrayList<>();
		mQiRiAxisX = new ArrayList<>();
		mQiRiAxisY = new ArrayList<>();
		mQiZhouAxisX = new ArrayList<>();
		mQiZhouAxisY = new ArrayList<>();
		mQiYueDataX = new ArrayList<>();
		mQiYueAxisX = new ArrayList<>();
		mQiYueAxisY = new ArrayList<>();
		mMsgClassOut = new HashMap<>();
		mEntriesClassOut = new ArrayList<>();
		//初始化图表样式
		initDefault();
		//初始化折线图数据
		initLineDate();
		//初始化图表数据
		initPicData();
		mSv.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// initLineDate only appends, so without these clears each refresh would add seven
				// more points per chart.
				mQiRiAxisY.clear();
				mQiZhouAxisY.clear();
				mQiYueAxisY.clear();
				mQiRiAxisX.clear();
				mQiYueAxisX.clear();
				mQiZhouAxisX.clear();
				initLineDate();
				initPicData();
				// The loads above return before this is sent; the message only ends the refresh
				// animation after 200 ms.
				mHandler.sendEmptyMessageDelayed(1, 200);
			}
		});

	}

	/**
	 * Computes net amounts for three rolling windows with one query per period: days start at
	 * midnight today, weeks at this week's Monday, months at the first of this month, each stepped
	 * back six times.
	 */
	private void initLineDate() {
		Calendar c = Calendar.getInstance(Locale.CHINA);
		// Milliseconds are not cleared, so every bound is later cut to whole seconds with / 1000 *
		// 1000.
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		//今天
		Date currDate = c.getTime();
		//这个月的第一天
		c.set(Calendar.DAY_OF_MONTH, 1);
		Date firstDayInMonth = c.getTime();
		c.setFirstDayOfWeek(Calendar.MONDAY);//设置周一为本周第一天
		//设置成一周的
		c.setTime(currDate);
		// With Monday as first day of the week, setting DAY_OF_WEEK to MONDAY moves to the Monday
		// of the week holding today; for a Sunday that is six days back.
		c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		//本周一
		Date dayTimeOnFirstDayOfWeek = c.getTime();
		//某日开始
		Date dayStart;
		//某日结束
		Date dayEnd;
		//某周开始
		Date weekStart;
		//某周结束
		Date weekEnd;
		//某月开始
		Date monthStart;
		//某月结束
		Date monthEnd;
		double qiriTotal = 0;
		double qizhouTotal = 0;
		double qiyueTotal = 0;
		//七日，七周，七月
		double qiriAmount = 0;
		double qizhouAmount = 0;
		double qiyueAmount = 0;
		// Each window runs from its start to the next period's start: for i = 6 the day window is
		// today 00:00 to tomorrow 00:00, for i = 0 it begins six days ago; weeks shift by 7 * (i -
		// 6) days.
		for (int i = 0; i < 7; i++) {
			dayStart = add(currDate, Calendar.DAY_OF_MONTH, i - 6);
			dayEnd = add(currDate, Calendar.DAY_OF_MONTH, i - 5);
			weekStart = add(dayTimeOnFirstDayOfWeek, Calendar.DAY_OF_MONTH, 7 * (i - 6));
			weekEnd = add(dayTimeOnFirstDayOfWeek, Calendar.DAY_OF_MONTH, 7 * (i - 5));
			monthStart = add(firstDayInMonth, Calendar.MONTH, i - 6);
			monthEnd = add(firstDayInMonth, Calendar.MONTH, i - 5);
			// The last slot gets fixed current-period labels; earlier slots show the day of month,
			// the month number, or a week count from 1 to 6.
			if (i == 6) {
				mQiRiAxisX.add("\u4eca\u65e5");
				mQiYueAxisX.add("\u672c\u6708");
				mQiZhouAxisX.add("\u672c\u5468");
			} else {
				mQiRiAxisX.add(TimeUtils.format(dayStart.getTime(), "dd\u65e5"));
				mQiYueAxisX.add(TimeUtils.format(monthStart.getTime(), "MM\u6708"));
				mQiZhouAxisX.add(i + 1 + "\u5468");
			}
			qiriAmount = SqliteExecute.queryInOutByTime(dayStart.getTime() / 1000 * 1000, dayEnd.getTime() / 1000 * 1000);
			qizhouAmount = SqliteExecute.queryInOutByTime(weekStart.getTime() / 1000 * 1000, weekEnd.getTime() / 1000 * 1000);
			qiyueAmount = SqliteExecute.queryInOutByTime(monthStart.getTime() / 1000 * 1000, monthEnd.getTime() / 1000 * 1000);
			mQiRiAxisY.add(qiriAmount);
			mQiZhouAxisY.add(qizhouAmount);
			mQiYueAxisY.add(qiyueAmount);
			qiriTotal = qiriTotal + qiriAmount;
			qizhouTotal = qizhouTotal + qizhouAmount;
			qiyueTotal = qiyueTotal + qiyueAmount;
		}
		NoteUtils.setInOutText(mTvQiri, qiriTotal);
		NoteUtils.setInOutText(mTvQizhou, qizhouTotal);
		NoteUtils.setInOutText(mTvQiyue, qiyueTotal);
	}

	//饼图数据
	private void initPicData() {
		//获取当月账单
		mData = SqliteExecute.queryMonthNote(mCurrMonth);
		//计算当月收入支出
		Map<String, Double> map = SqliteExecute.getInOut(mData);
		mAmountOut = map.get("out_amount");
		mAmountIn = map.get("in_amount");
		mTvIn.setText(DoubleUtils.cutDecimalOrInt(mAmountIn));
		mTvOut.setText(DoubleUtils.cutDecimalOrInt(mAmountOut));
		NoteUtils.setInOutText(mTvCurramount, map.get("total_amount"));

		mEntriesClassOut.clear();
		mMsgClassOut.clear();
		//按分类统计支出
		for (int i = 0; i < mData.size(); i++) {
			TNote note = mData.get(i);
			// Notes whose classify equals the zhuangchu or zhuangru string are left out, and only
			// notes with a negative type count as expense.
			if (!note.getClassify().equals(Res.getStr(R.string.zhuangchu)) && !note.getClassify().equals(Res.getStr(R.string.zhuangru)))//不计算转入转出
			{
				if (note.getType() < 0) {
					if (mMsgClassOut.containsKey(note.getClassify())) {
						mMsgClassOut.put(note.getClassify(), note.getAmount() + mMsgClassOut.get(note.getClassify()));
					} else {
						mMsgClassOut.put(note.getClassify(), note.getAmount());
					}
				}
			}
		}
		//占比过小的支出合并为"其他"

		boolean flag = false;
		// Example: with 1000 spent, a category of 25 gives 0.025, below 0.03, so it is dropped and
		// flag set, while one of 40 gets its own slice; the merged slice then shows 0.02 * 1000 =
		// 20.00.
		for (String k : mMsgClassOut.keySet()) {
			//支出占比不足3%
			if (mMsgClassOut.get(k) / mAmountOut < mMinPecentValue) {
				flag = true;
			} else {
				mEntriesClassOut.add(new PieEntry(mMsgClassOut.get(k), k));
			}
		}
		//保留两位小数
		float qita = Float.parseFloat(DoubleUtils.cutDecimal(mMinPecentShow * mAmountOut, "0.00"));
		if (flag) {
			mEntriesClassOut.add(new PieEntry(qita, Res.getStr(R.string.qita)));
		}

		if (!mEntriesClassOut.isEmpty()) {
			Collections.sort(mEntriesClassOut, mComparator);
			ChartUtils.setPieChartData(mPcClass, mEntriesClassOut);
		}
		//没有支出数据时设置占位数据
		else {
			ArrayList<PieEntry> values = new ArrayList<PieEntry>();
			values.add(new PieEntry(100f, ""));
			ChartUtils.setPieChartData(mPcClass, values);
		}

		// Line data is pushed here rather than in initLineDate, so those lists must already be
		// filled when this runs.
		ChartUtils.setLineChartData(mLcQiri, mQiRiAxisX, mQiRiAxisY);
		ChartUtils.setLineChartData(mLcQizhou, mQiZhouAxisX, mQiZhouAxisY);
		ChartUtils.setLineChartData(mLcqiyue, mQiYueAxisX, mQiYueAxisY);
	}

	/**
	 * 初始化饼图和折线图
	 */
	private void initDefault() {
		//饼图
		ChartUtils.initPieChart(mPcClass, Res.getStr(R.string.fenleizhichu));

		//折线图
		ChartUtils.initLineChart(mLcQiri);
		ChartUtils.initLineChart(mLcQizhou);
		ChartUtils.initLineChart(mLcqiyue);

	}

	/**
	 * Returns a new Date shifted by amount units of field, with Calendar rolling over month and
	 * year ends: -6 months from 1 March gives 1 September of the year before.
	 */
	public static Date add(Date date, int field, int amount) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(field, amount);
		return cal.getTime();
	}

	/**
	 * Any message, whatever its what value, stops the refresh spinner.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mSv.setRefreshing(false);
		}
	};

	/**
	 * Only the income area passes type 1 to ChartActivity; the other three open it through
	 * startAct with no extra.
	 */
	@OnClick({R.id.frag_chart_ll_out, R.id.frag_chart_ll_in, R.id.frag_chart_tv_more, R.id.frag_chart_ll_total})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.frag_chart_ll_in:
				Intent intent = new Intent(getActivity(), ChartActivity.class);
				intent.putExtra("type", 1);
				startActivity(intent);
				break;
			case R.id.frag_chart_tv_more:
			case R.id.frag_chart_ll_out:
			case R.id.frag_chart_ll_total:
				startAct(ChartActivity.class);
				break;
		}
	}
}
