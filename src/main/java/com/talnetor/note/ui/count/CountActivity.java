/*
 * Lists TCount records loaded from SQLite and sums their amounts into five per-type totals. Those
 * totals and their sum go into text views and are drawn as a pie chart. init builds the list and
 * the chart before the first initCount, because initCount refills mData and mPicEntry in place and
 * the adapter and chart hold those same lists. Tapping add, the empty view or a row opens
 * AddCountActivity, and a RESULT_OK reply reloads everything through initCount.
 */
package com.talnetor.note.ui.count;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.zenraria.common.constants.Res;
import com.zenraria.common.utils.DoubleUtils;
import com.zenraria.common.utils.ScreenUtils;
import com.talnetor.note.R;
import com.talnetor.note.base.BaseActivity;
import com.talnetor.note.bean.TCount;
import com.talnetor.note.db.SqliteExecute;
import com.talnetor.note.ui.add_count.AddCountActivity;
import com.talnetor.note.view.list.MyListView;

import java.util.ArrayList;
import java.util.List;

public class CountActivity extends BaseActivity
{
	@Bind(R.id.act_base_ib_right2)
	ImageButton actCountIbAdd;
	@Bind(R.id.act_count_total)
	TextView actCountTotal;
	@Bind(R.id.act_count_cash)
	TextView actCountCash;
	@Bind(R.id.act_count_zhi)
	TextView actCountZhi;
	@Bind(R.id.act_count_wechat)
	TextView actCountWechat;
	@Bind(R.id.act_count_bank)
	TextView actCountBank;
	@Bind(R.id.act_count_other)
	TextView actCountOther;
	@Bind(R.id.act_count_ll)
	LinearLayout actCountLl;
	@Bind(R.id.act_count_chart)
	PieChart actCountChart;

	// 图表开始
	ArrayList<PieEntry> mPicEntry;// 图表数据
	/**
	 * Per-type totals, rebuilt from mData by setCountValue on each load; types 0 to 4 map to these
	 * five fields in order.
	 */
	float mCash;
	float mZhi;
	float mWechat;
	float mBank;
	float mOther;

	private CountAdapter mAdapter;
	private List<TCount> mData;// 数据集合
	@Bind(R.id.act_count_list)
	MyListView mLv;
	@Bind(R.id.list_empty_view)
	View mEmptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_count);

		init();
	}

	private void init()
	{
		setTitle(Res.getStr(R.string.zongzhichan));
		actCountIbAdd.setVisibility(View.VISIBLE);
		actCountIbAdd.setImageDrawable(Res.getDrawable(R.drawable.icon_add));
		mPicEntry = new ArrayList<>();

		// The order is required: initListView creates mData and the adapter, and initChart wraps
		// mPicEntry in the data set, before initCount fills both.
		setLLHight();
		initListView();
		initChart(actCountChart, mPicEntry, "");
		initCount();
	}

	private void setLLHight()
	{
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) actCountLl.getLayoutParams();
		// The chart area is made half the screen width tall, e.g. a 1080 px wide screen gives a
		// 540 px high layout.
		int height = ScreenUtils.width(this) / 2;
		layoutParams.height = height;
		actCountLl.setLayoutParams(layoutParams);
	}

	private void initListView()
	{
		mData = new ArrayList<>();
		mAdapter = new CountAdapter(mData, this);
		mLv.setAdapter(mAdapter);
		mLv.setEmptyView(mEmptyView);
		mLv.setFocusable(false);
	}

	private void initCount()
	{
		// The list is cleared and refilled rather than replaced, because the adapter was built on
		// this same mData object.
		List<TCount> tCounts = SqliteExecute.queryCount();
		mData.clear();
		mData.addAll(tCounts);
		mAdapter.notifyDataSetChanged();
		setCountValue();

		float empty = 0;
		mPicEntry.clear();

		// One entry per type is always added, in the order cash, zhi, wechat, bank, other, so each
		// type keeps its slice position and colour. A total of zero or less gives a 0 slice, and
		// its size is added to empty.
		if (mCash > 0)
		{
			mPicEntry.add(new PieEntry(mCash, ""));
		}
		else
		{
			empty += -mCash;
			mPicEntry.add(new PieEntry(0, ""));
		}

		if (mZhi > 0)
		{
			mPicEntry.add(new PieEntry(mZhi, ""));
		}
		else
		{
			empty += -mZhi;
			mPicEntry.add(new PieEntry(0, ""));
		}

		if (mWechat > 0)
		{
			mPicEntry.add(new PieEntry(mWechat, ""));
		}
		else
		{
			empty += -mWechat;
			mPicEntry.add(new PieEntry(0, ""));
		}

		if (mBank > 0)
		{
			mPicEntry.add(new PieEntry(mBank, ""));
		}
		else
		{
			empty += -mBank;
			mPicEntry.add(new PieEntry(0, ""));
		}

		if (mOther > 0)
		{
			mPicEntry.add(new PieEntry(mOther, ""));
		}
		else
		{
			empty += -mOther;
			mPicEntry.add(new PieEntry(0, ""));
		}

		// The sixth slice adds up the sizes of the non-positive totals, e.g. totals 100, -30, 0,
		// 50, -20 give slices 100, 0, 0, 50, 0 and empty 30 + 0 + 20 = 50.
		mPicEntry.add(new PieEntry(empty, ""));
		// The chart works out its slices again from the refilled list, then redraws.
		actCountChart.notifyDataSetChanged();
		actCountChart.invalidate();

	}

	private void setCountValue()
	{
		mCash = 0;
		mZhi = 0;
		mWechat = 0;
		mBank = 0;
		mOther = 0;
		// Types outside 0 to 4 fall to default and count toward no field, so they are left out of
		// the grand total too.
		for (TCount tCount : mData)
		{
			switch (tCount.getType())
			{
			case 0:
				mCash += tCount.getAmount();
				break;
			case 1:
				mZhi += tCount.getAmount();
				break;
			case 2:
				mWechat += tCount.getAmount();
				break;
			case 3:
				mBank += tCount.getAmount();
				break;
			case 4:
				mOther += tCount.getAmount();
				break;

			default:
				break;
			}
		}

		actCountCash.setText(DoubleUtils.cutDecimalOrInt(mCash));
		actCountZhi.setText(DoubleUtils.cutDecimalOrInt(mZhi));
		actCountWechat.setText(DoubleUtils.cutDecimalOrInt(mWechat));
		actCountBank.setText(DoubleUtils.cutDecimalOrInt(mBank));
		actCountOther.setText(DoubleUtils.cutDecimalOrInt(mOther));
		actCountTotal.setText(DoubleUtils.cutDecimalOrInt(mCash + mZhi + mWechat + mBank + mOther));
	}

	@OnClick({	R.id.act_base_ib_right2, R.id.list_empty_view})
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// Both ids open AddCountActivity with no extra under request code 1000.
		case R.id.act_base_ib_right2:
		case R.id.list_empty_view:
			Intent intent = new Intent(getActivity(), AddCountActivity.class);
			startActivityForResult(intent, 1000);
			break;
		}
	}

	@OnItemClick(R.id.act_count_list)
	public void onItemClick(int position)
	{
		Intent intent = new Intent(this, AddCountActivity.class);
		// The tapped TCount is sent under the key "count"; position indexes mData, which is the
		// list the adapter shows.
		intent.putExtra("count", mData.get(position));
		startActivityForResult(intent, 1002);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, so a RESULT_OK from either request reloads the list,
		// totals and chart.
		if (resultCode == RESULT_OK)
		{
			initCount();
		}
	}

	// 初始化饼图
	private void initChart(PieChart mChart, ArrayList<PieEntry> mPicEntry, CharSequence name)
	{
		// Raw amounts are kept rather than converted to percentages; slice sizes are still in
		// proportion to the values.
		mChart.setUsePercentValues(false);
		mChart.getDescription().setEnabled(false);
		mChart.setExtraOffsets(5, 5, 5, 5);

		mChart.setDragDecelerationFrictionCoef(0.95f);

		mChart.setCenterText(name);
		mChart.setCenterTextColor(Res.getColor(R.color.font_gray));
		mChart.setCenterTextSize(11f);

		mChart.setDrawHoleEnabled(true);
		mChart.setHoleColor(Res.getColor(R.color.transparent));

		mChart.setTransparentCircleColor(Res.getColor(R.color.white));
		mChart.setTransparentCircleAlpha(110);

		// 设置中心孔半径
		mChart.setHoleRadius(40f); // 半径
		// Both radii are percentages of the pie's radius, so the translucent ring shows as a band
		// between 40 and 45.
		mChart.setTransparentCircleRadius(45f); // 透明环半径

		mChart.setDrawCenterText(true);

		mChart.setRotationAngle(0);
		mChart.setRotationEnabled(false);
		mChart.setHighlightPerTapEnabled(true);

		// 设置动画
		mChart.animateY(800, Easing.EasingOption.EaseInOutQuad);

		Legend legend = mChart.getLegend();
		legend.setEnabled(false);

		mChart.setDrawEntryLabels(false);
		mChart.setEntryLabelColor(Res.getColor(R.color.font_gray));
		mChart.setEntryLabelTextSize(10f);
		// Colours are applied by entry index and repeat when the entries outnumber them; the six
		// entries from initCount use the first six.
		ArrayList<Integer> colors = new ArrayList<Integer>();
		colors.add(Color.rgb(0xfc, 0x6a, 0xa9));
		colors.add(Color.rgb(0x00, 0xaa, 0xff));
		colors.add(Color.rgb(0x59, 0xd7, 0x97));
		colors.add(Color.rgb(0xf9, 0x67, 0x68));
		colors.add(Color.rgb(0xf8, 0xb7, 0x58));
		colors.add(Color.rgb(0xe6, 0xe8, 0xec));
		colors.add(Color.rgb(0xf7, 0xc6, 0x00));
		colors.add(Color.rgb(0x6B, 0x95, 0x19));
		colors.add(Color.rgb(0x7F, 0x93, 0xf8));
		colors.add(Color.rgb(0xF5, 0x77, 0x25));

		mChart.highlightValues(null);

		PieDataSet dataSet = new PieDataSet(mPicEntry, "");
		dataSet.setSliceSpace(0f);// 设置饼状Item之间的间隙
		dataSet.setSelectionShift(3f);// 设置饼状Item被选中时变化的距离
		dataSet.setColors(colors);

		PieData data = new PieData(dataSet);
		data.setValueFormatter(new PercentFormatter());
		mChart.setData(data);

		// Value labels are turned off for every data set, so the PercentFormatter and the text
		// colour and size set below do not show while this holds.
		for (IDataSet<?> set : mChart.getData().getDataSets())
			set.setDrawValues(false);
		data.setValueTextColor(Res.getColor(R.color.font_white));
		data.setValueTextSize(11f);
		mChart.invalidate();
	}
}
