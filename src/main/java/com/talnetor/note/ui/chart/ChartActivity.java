/*
 * Shows income or spending for a chosen month, a year or all records as two pie charts and two
 * lists, one grouped by category and one by account. refresh calls initData on an io thread, which
 * loads the notes and sums them into four maps. Back on the main thread, initChartData turns those
 * maps into sorted entry lists, and setTypeData feeds the charts and list adapters for the
 * direction held in mType. Switching direction redraws from the entries already built, with no new
 * query, while picking a period from the popup sets mMonth and calls refresh again. The export
 * button writes the totals, the four breakdowns and every note to a CSV file on an io thread.
 */
package com.talnetor.note.ui.chart;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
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

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.zenraria.common.base.widget.LoadingWindow;
import com.zenraria.common.constants.Res;
import com.zenraria.common.dialog.DialogBuilder;
import com.zenraria.common.dialog.DialogButton;
import com.zenraria.common.utils.DoubleUtils;
import com.zenraria.common.utils.SDUtils;
import com.zenraria.common.utils.ScreenUtils;
import com.zenraria.common.utils.TimeUtils;
import com.zenraria.common.utils.ToastUtils;
import com.talnetor.note.R;
import com.talnetor.note.base.BaseActivity;
import com.talnetor.note.bean.TNote;
import com.talnetor.note.db.SqliteExecute;
import com.talnetor.note.db.SqliteManage;
import com.talnetor.note.ui.note.NoteDetailActivity;
import com.talnetor.note.ui.other.FlterMonthAdapter;
import com.talnetor.note.utils.ChartUtils;
import com.talnetor.note.utils.NoteUtils;
import com.talnetor.note.view.list.MyListView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChartActivity extends BaseActivity {

  @Bind(R.id.act_chart_root)
  LinearLayout mRoot;

  @Bind(R.id.act_chart_tv_total)
  TextView mTvTotal;
  @Bind(R.id.act_chart_pc_class_out)
  PieChart mPcClass;
  @Bind(R.id.act_chart_class_out)
  MyListView mLvClass;
  @Bind(R.id.act_chart_pc_count_out)
  PieChart mPcCount;
  @Bind(R.id.act_chart_lv_count_out)
  MyListView mLvCount;
  @Bind(R.id.act_chart_tv_out)
  TextView mTvOut;
  @Bind(R.id.act_chart_tv_in)
  TextView mTvIn;
  @Bind(R.id.act_base_ib_right1)
  ImageButton mExcel;
  @Bind(R.id.act_base_ib_right2)
  ImageButton mFliter;

  //占比低于该值的项目合并为“其他”
  private double mMinPecentValue = 0.03;
  /**
   * The single "other" slice always gets this fixed share of the direction total, whatever the
   * small items it replaces add up to; a spending total of 1000 gives an "other" slice of 20.
   */
  private double mMinPecentShow = 0.02;

  //根据筛选条件筛选出来的数据
  List<TNote> mData;

  //按月、或按年、或全部
  String mMonth;

  private LoadingWindow mLoadWindow;
  /**
   * Entries for the period popup as built by initMonth: "全部账单" first, then for each year a year
   * entry followed by that year's months.
   */
  List<String> mMonths;
  private PopupWindow popupWindow;

  /**
   * Slices drawn in the pie charts. Items below mMinPecentValue of their total are left out here
   * and replaced by one "other" entry.
   */
  ArrayList<PieEntry> mEntriesClassOut;
  ArrayList<PieEntry> mEntriesClassIn;
  ArrayList<PieEntry> mEntriesCountOut;
  ArrayList<PieEntry> mEntriesCountIn;

  /**
   * Every item with its full sum. These lists feed the list views and the export, and the item
   * click handlers index them by row position. They are cleared and refilled in place, and these
   * same list objects are passed to the adapters in init.
   */
  ArrayList<PieEntry> mEntriesClassOutAdapterData;
  ArrayList<PieEntry> mEntriesClassInAdapterData;
  ArrayList<PieEntry> mEntriesCountOutAdapterData;
  ArrayList<PieEntry> mEntriesCountInAdapterData;

  /**
   * Spending sums keyed by category name and by account name. initData fills them on an io thread
   * and initChartData reads them afterwards on the main thread.
   */
  Map<String, Float> mMsgClassOut;
  Map<String, Float> mMsgCountOut;

  Map<String, Float> mMsgClassIn;
  Map<String, Float> mMsgCountIn;

  /**
   * One adapter per list; setAdapter puts the spending pair or the income pair on the two list
   * views according to mType.
   */
  ChartVpAdapter mAdapterClassOut;
  ChartVpAdapter mAdapterCountOut;
  ChartVpAdapter mAdapterClassIn;
  ChartVpAdapter mAdapterCountIn;

  /**
   * Period totals from SqliteExecute.getInOut; they are the divisors for the share checks in
   * initChartData.
   */
  private double mAmountOut;
  private double mAmountIn;
  private CompositeDisposable mCompositeDisposable;

  /**
   * onClick also compares against this value, so tapping the tab that is already shown does
   * nothing.
   */
  private int mType = -1;//1是收入 -1是支出
  private Dialog mEprortDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_chart);
    init();
  }

  protected void init() {
    setTitle(TimeUtils.format(System.currentTimeMillis(), "yyyy年MM月"));
    mLoadWindow = new LoadingWindow(mRoot);
    mCompositeDisposable = new CompositeDisposable();

    // Without a "type" extra the screen opens on spending, because the default is -1.
    mType = getIntent().getIntExtra("type", -1);

    mFliter.setVisibility(View.VISIBLE);
    mFliter.setImageDrawable(Res.getDrawable(R.drawable.icon_flter_rili));
    mExcel.setVisibility(View.VISIBLE);
    mExcel.setImageDrawable(Res.getDrawable(R.drawable.excel));
    // Unlike refresh, the period list is queried directly on the main thread.
    initMonth();


    mLvClass.setFocusable(false);
    mLvCount.setFocusable(false);


    mMsgClassIn = new HashMap<>();
    mMsgClassOut = new HashMap<>();
    mMsgCountIn = new HashMap<>();
    mMsgCountOut = new HashMap<>();

    mEntriesClassOut = new ArrayList<>();
    mEntriesClassIn = new ArrayList<>();
    mEntriesCountOut = new ArrayList<>();
    mEntriesCountIn = new ArrayList<>();

    mEntriesClassOutAdapterData = new ArrayList<>();
    mEntriesClassInAdapterData = new ArrayList<>();
    mEntriesCountOutAdapterData = new ArrayList<>();
    mEntriesCountInAdapterData = new ArrayList<>();

    // Each adapter is built around one of the adapter-data lists that initChartData later refills,
    // so setAdapter only needs notifyDataSetChanged afterwards.
    mAdapterClassOut = new ChartVpAdapter(mEntriesClassOutAdapterData, getActivity());
    mAdapterCountOut = new ChartVpAdapter(mEntriesCountOutAdapterData, getActivity());
    mAdapterClassIn = new ChartVpAdapter(mEntriesClassInAdapterData, getActivity());
    mAdapterCountIn = new ChartVpAdapter(mEntriesCountInAdapterData, getActivity());

    // A positive type selects the income label and a negative one selects the spending label.
    mTvIn.setSelected(mType > 0);
    mTvOut.setSelected(mType < 0);

    refresh();
  }


  /**
   * Builds the popup entries from the months returned by queryMonth, whose first four characters
   * are taken as the year. A year entry goes in front of the first month and wherever the year
   * changes between neighbours, so months of one year must sit together. Example: months of year A
   * followed by months of year B get an A entry at the front and a B entry before B's first month.
   * The list grows during the loop, and size() is read again on each pass.
   */
  private void initMonth() {
    mMonth = TimeUtils.format(System.currentTimeMillis(), "yyyy年MM月");
    mMonths = SqliteExecute.queryMonth();
    for (int i = 0; i < mMonths.size(); i++) {
      String currYear = mMonths.get(i).substring(0, 4);
      // Inserting at 0 shifts the first month to index 1, which the next pass then handles as the
      // current element.
      if (i == 0) {
        mMonths.add(0, currYear + "年账单");
      } else {
        if (i == mMonths.size() - 1) {
          break;
        }
        // After an insert, the next pass starts on the new year entry, whose year matches the
        // month that follows it, so no second entry is added.
        String nextYear = mMonths.get(i + 1).substring(0, 4);
        if (!nextYear.equals(currYear)) {
          mMonths.add(i + 1, nextYear + "年账单");
        }
      }
    }

    // With no months at all nothing is added, and the popup shows its empty view.
    if (!mMonths.isEmpty()) {
      mMonths.add(0, "全部账单");
    }
  }

  private void setAdapter() {
    // This runs on every setTypeData call and swaps both lists between the spending and the income
    // adapters.
    if (mType < 0) {
      mLvClass.setAdapter(mAdapterClassOut);
      mLvCount.setAdapter(mAdapterCountOut);
      mAdapterClassOut.notifyDataSetChanged();
      mAdapterCountOut.notifyDataSetChanged();
    } else {
      mLvClass.setAdapter(mAdapterClassIn);
      mLvCount.setAdapter(mAdapterCountIn);
      mAdapterClassIn.notifyDataSetChanged();
      mAdapterCountIn.notifyDataSetChanged();
    }
  }

  /**
   * Querying and summing run on an io thread. The chart and list data, which the views read, are
   * refilled in onNext on the main thread. The loading window stays up until onNext runs.
   */
  private void refresh() {
    mLoadWindow.showLoading();
    Observable observable = Observable.create(new ObservableOnSubscribe<String>() {
      @Override
      public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        // initData fills mData, the maps and the totals off the main thread, and onNext reads them
        // only after emitter.onNext, so the reads follow the writes.
        initData();
        emitter.onNext("");
      }
    });
    Observer observer = new Observer<String>() {
      @Override
      public void onSubscribe(Disposable d) {
        // Stored so that onDestroy can dispose a load that is still running.
        mCompositeDisposable.add(d);
      }

      @Override
      public void onError(Throwable e) {
      }

      @Override
      public void onComplete() {

      }

      @Override
      public void onNext(String o) {
        //钱
        mTvIn.setText(DoubleUtils.cutDecimalOrInt(mAmountIn));
        mTvOut.setText(DoubleUtils.cutDecimalOrInt(mAmountOut));
        // The balance shown is income minus spending.
        NoteUtils.setInOutText(mTvTotal, mAmountIn - mAmountOut);
        // initChartData must run before setTypeData, because setTypeData draws from the entry
        // lists it builds.
        initChartData();
        setTypeData();
        mLoadWindow.dismiss();
      }
    };
    observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
  }

  /**
   * Each item from the four sum maps goes into its adapter-data list. In the chart list it gets
   * its own slice only if its share of the direction total is at least mMinPecentValue. Otherwise
   * a flag records that an "other" slice is needed.
   */
  private void initChartData() {
    mEntriesClassOut.clear();
    mEntriesClassIn.clear();
    mEntriesCountOut.clear();
    mEntriesCountIn.clear();
    mEntriesClassOutAdapterData.clear();
    mEntriesClassInAdapterData.clear();
    mEntriesCountOutAdapterData.clear();
    mEntriesCountInAdapterData.clear();

    boolean hasOtherClassOut = false;
    for (String key : mMsgClassOut.keySet()) {
      mEntriesClassOutAdapterData.add(new PieEntry(mMsgClassOut.get(key), key));
      // Example: with mAmountOut at 1000, an item of 25 is 2.5% and appears only in the list,
      // while an item of 40 (4%) also gets its own slice.
      if (mMsgClassOut.get(key) / mAmountOut < mMinPecentValue) {
        hasOtherClassOut = true;
      } else {
        mEntriesClassOut.add(new PieEntry(mMsgClassOut.get(key), key));
      }

    }

    boolean hasOtherClassIn = false;
    for (String key : mMsgClassIn.keySet()) {
      mEntriesClassInAdapterData.add(new PieEntry(mMsgClassIn.get(key), key));
      if (mMsgClassIn.get(key) / mAmountIn < mMinPecentValue) {
        hasOtherClassIn = true;
      } else {
        mEntriesClassIn.add(new PieEntry(mMsgClassIn.get(key), key));
      }
    }

    // Account sums are compared against the same direction totals as the categories.
    boolean hasOtherCountOut = false;
    for (String key : mMsgCountOut.keySet()) {
      mEntriesCountOutAdapterData.add(new PieEntry(mMsgCountOut.get(key), key));
      if (mMsgCountOut.get(key) / mAmountOut < mMinPecentValue) {
        hasOtherCountOut = true;
      } else {
        mEntriesCountOut.add(new PieEntry(mMsgCountOut.get(key), key));
      }
    }

    boolean hasOtherCountIn = false;
    for (String key : mMsgCountIn.keySet()) {
      mEntriesCountInAdapterData.add(new PieEntry(mMsgCountIn.get(key), key));
      if (mMsgCountIn.get(key) / mAmountIn < mMinPecentValue) {
        hasOtherCountIn = true;
      } else {
        mEntriesCountIn.add(new PieEntry(mMsgCountIn.get(key), key));
      }
    }

    // The "other" value is the mMinPecentShow share of the total, cut by the "0.00" pattern and
    // parsed back to a float; with a spending total of 1000 it is 20.
    float cutOutDecimal = Float.parseFloat(DoubleUtils.cutDecimal(mMinPecentShow * mAmountOut, "0.00"));
    float cutInDecimal = Float.parseFloat(DoubleUtils.cutDecimal(mMinPecentShow * mAmountIn, "0.00"));
    if (hasOtherClassOut) {
      mEntriesClassOut.add(new PieEntry(cutOutDecimal, Res.getStr(R.string.qita)));
    }
    if (hasOtherClassIn) {
      mEntriesClassIn.add(new PieEntry(cutInDecimal, Res.getStr(R.string.qita)));
    }
    if (hasOtherCountOut) {
      mEntriesCountOut.add(new PieEntry(cutOutDecimal, Res.getStr(R.string.qita)));
    }
    if (hasOtherCountIn) {
      mEntriesCountIn.add(new PieEntry(cutInDecimal, Res.getStr(R.string.qita)));
    }

    // mComparator puts the largest value first, so slices and list rows run from the biggest to
    // the smallest.
    Collections.sort(mEntriesClassOut, mComparator);
    Collections.sort(mEntriesClassIn, mComparator);
    Collections.sort(mEntriesCountOut, mComparator);
    Collections.sort(mEntriesCountIn, mComparator);
    Collections.sort(mEntriesClassOutAdapterData, mComparator);
    Collections.sort(mEntriesClassInAdapterData, mComparator);
    Collections.sort(mEntriesCountOutAdapterData, mComparator);
    Collections.sort(mEntriesCountInAdapterData, mComparator);
  }

  /**
   * Draws both charts and sets the list totals for the current mType from entries that are already
   * built. No query runs, so onClick can switch direction at once.
   */
  private void setTypeData() {
    if (mType < 0) {
      ChartUtils.initPieChart(mPcCount, Res.getStr(R.string.zhanghuzhichu));
      ChartUtils.initPieChart(mPcClass, Res.getStr(R.string.fenleizhichu));
      if (mEntriesCountOut.size() != 0) {
        ChartUtils.setPieChartData(mPcCount, mEntriesCountOut);
      } else {
        // With no entries, a single unlabelled slice of 100 is drawn so the chart still shows a
        // full circle.
        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(100, ""));
        ChartUtils.setPieChartData(mPcCount, entries);
      }
      if (mEntriesClassOut.size() != 0) {
        ChartUtils.setPieChartData(mPcClass, mEntriesClassOut);
      } else {
        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(100, ""));
        ChartUtils.setPieChartData(mPcClass, entries);
      }
    } else {
      ChartUtils.initPieChart(mPcCount, Res.getStr(R.string.zhanghushouru));
      ChartUtils.initPieChart(mPcClass, Res.getStr(R.string.fenleishouru));

      if (mEntriesCountIn.size() != 0) {
        ChartUtils.setPieChartData(mPcCount, mEntriesCountIn);
      } else {
        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(100, ""));
        ChartUtils.setPieChartData(mPcCount, entries);
      }
      if (mEntriesClassIn.size() != 0) {
        ChartUtils.setPieChartData(mPcClass, mEntriesClassIn);
      } else {
        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(100, ""));
        ChartUtils.setPieChartData(mPcClass, entries);
      }
    }

    // The adapter totals are parsed back from the amount labels set in onNext, so cutDecimalOrInt
    // must produce text that Float.parseFloat accepts. The export also uses these totals for its
    // percentages.
    mAdapterClassOut.setmTotal(Float.parseFloat(mTvOut.getText().toString()));
    mAdapterClassIn.setmTotal(Float.parseFloat(mTvIn.getText().toString()));
    mAdapterCountOut.setmTotal(Float.parseFloat(mTvOut.getText().toString()));
    mAdapterCountIn.setmTotal(Float.parseFloat(mTvIn.getText().toString()));

    setAdapter();
  }

  /**
   * Runs on an io thread from refresh. It loads the notes of the chosen period into mData, reads
   * both totals, then adds each note's amount to the category map and the account map of its
   * direction.
   */
  private void initData() {
    mMsgClassIn.clear();
    mMsgClassOut.clear();
    mMsgCountIn.clear();
    mMsgCountOut.clear();

    // Month keys contain "月". Year entries such as "…年账单" contain "年" but not "月", and their first
    // four characters give the year. "全部账单" contains neither, so it loads every note.
    if (mMonth.contains("月")) {
      mData = SqliteExecute.queryMonthNote(mMonth);
    } else if (mMonth.contains("年")) {
      mData = SqliteExecute.queryYearNote(mMonth.substring(0, 4));
    } else {
      mData = SqliteExecute.queryAllNote();
    }

    // The totals are read before the empty check, so an empty period still updates them.
    Map<String, Double> inOut = SqliteExecute.getInOut(mData);
    mAmountOut = inOut.get("out_amount");
    mAmountIn = inOut.get("in_amount");

    if (mData == null || mData.size() == 0) {
      return;
    }
    for (int i = 0; i < mData.size(); i++) {
      TNote note = mData.get(i);
      // Transfers, recognised by their category text, are left out of all four maps.
      if (note.getClassify().equals(Res.getStr(R.string.zhuangchu)) || note.getClassify().equals(Res.getStr(R.string.zhuangru))) {
        continue;
      }

      // A positive type counts as income and a negative one as spending; a type of 0 goes into
      // neither.
      if (note.getType() > 0) {
        if (mMsgClassIn.containsKey(note.getClassify())) {
          // Example: two notes of 12 and 30 in the same category leave 42 under that category.
          mMsgClassIn.put(note.getClassify(), note.getAmount() + mMsgClassIn.get(note.getClassify()));
        } else {
          mMsgClassIn.put(note.getClassify(), note.getAmount());
        }

        if (mMsgCountIn.containsKey(note.getCount())) {
          mMsgCountIn.put(note.getCount(), note.getAmount() + mMsgCountIn.get(note.getCount()));
        } else {
          mMsgCountIn.put(note.getCount(), note.getAmount());
        }
      }

      if (note.getType() < 0) {
        if (mMsgClassOut.containsKey(note.getClassify())) {
          mMsgClassOut.put(note.getClassify(), note.getAmount() + mMsgClassOut.get(note.getClassify()));
        } else {
          mMsgClassOut.put(note.getClassify(), note.getAmount());
        }

        if (mMsgCountOut.containsKey(note.getCount())) {
          mMsgCountOut.put(note.getCount(), note.getAmount() + mMsgCountOut.get(note.getCount()));
        } else {
          mMsgCountOut.put(note.getCount(), note.getAmount());
        }
      }

    }


  }

  /**
   * Export and filter open their dialogs. The two direction tabs set mType and redraw from the
   * data already loaded.
   */
  @OnClick({R.id.act_base_ib_right2, R.id.act_base_ib_right1, R.id.act_chart_ll_in, R.id.act_chart_ll_out})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.act_base_ib_right1:
        showEprortDialog();
        break;
      case R.id.act_base_ib_right2:
        showPopupWindow();
        break;
      case R.id.act_chart_ll_in:
        // Returning early keeps a tap on the active tab from redrawing for nothing.
        if (mType > 0) {
          return;
        }
        mTvIn.setSelected(true);
        mTvOut.setSelected(false);
        mType = 1;
        setTypeData();
        break;
      case R.id.act_chart_ll_out:
        if (mType < 0) {
          return;
        }
        mTvIn.setSelected(false);
        mTvOut.setSelected(true);
        mType = -1;
        setTypeData();
        break;
    }
  }


  @OnItemClick(R.id.act_chart_lv_count_out)
  public void OnItemClickCountOut(int position) {
    Intent intent;
    if (mType < 0) {
      String key = mEntriesCountOutAdapterData.get(position).getLabel();
      intent = new Intent(getActivity(), NoteDetailActivity.class);
      intent.putExtra("notes", fliter(key, 1));
      intent.putExtra("title", key);
      startActivityForResult(intent, 1000);
    } else {
      String key = mEntriesCountInAdapterData.get(position).getLabel();
      intent = new Intent(getActivity(), NoteDetailActivity.class);
      intent.putExtra("notes", fliter(key, 1));
      intent.putExtra("title", key);
      startActivityForResult(intent, 1000);
    }
  }


  @OnItemClick(R.id.act_chart_class_out)
  public void OnItemClickClassOut(int position) {
    Intent intent;
    if (mType < 0) {
      String key = mEntriesClassOutAdapterData.get(position).getLabel();
      intent = new Intent(getActivity(), NoteDetailActivity.class);
      intent.putExtra("notes", fliter(key, 0));
      intent.putExtra("title", key);
      startActivityForResult(intent, 1000);
    } else {
      String key = mEntriesClassInAdapterData.get(position).getLabel();
      intent = new Intent(getActivity(), NoteDetailActivity.class);
      intent.putExtra("notes", fliter(key, 0));
      intent.putExtra("title", key);
      startActivityForResult(intent, 1000);
    }
  }

  //type 0 按分类筛选，1 按账户筛选
  private ArrayList<TNote> fliter(String key, int type) {
    ArrayList<TNote> data = new ArrayList<>();
    // Searches the notes loaded by the last refresh, for the selected period. As in the sums the
    // lists show, only the shown direction counts and transfers are left out.
    for (TNote note : mData) {
      // The product of the two types is positive only when their signs match. Example: with mType
      // at -1, a spending note of -1 gives 1 and is kept, while an income note of 1 gives -1 and
      // is skipped.
      if (note.getType() * mType <= 0 || note.getClassify().equals(Res.getStr(R.string.zhuangchu)) || note.getClassify().equals(Res.getStr(R.string.zhuangru))) {
        continue;
      }
      if (type == 0 && note.getClassify().equals(key)) {
        data.add(note);
      }
      if (type == 1 && note.getCount().equals(key)) {
        data.add(note);
      }
    }
    return data;
  }

  /**
   * Dims the screen to half opacity while the popup is open; the dismiss listener set in
   * initPopuWindow restores full opacity.
   */
  private void showPopupWindow() {
    initPopuWindow();
    popupWindow.showAsDropDown(mFliter);
    ScreenUtils.setAlpha(ChartActivity.this, 0.5f);
  }

  private void initPopuWindow() {
    // The popup is built once and reused; its list shows mMonths as filled by initMonth.
    if (popupWindow != null) {
      return;
    }
    View popupwindow_view = LayoutInflater.from(this).inflate(R.layout.popupview_flter_month, null);
    popupWindow = new PopupWindow(popupwindow_view, ScreenUtils.dp2px(120), WindowManager.LayoutParams.WRAP_CONTENT);

    ListView lv = (ListView) popupwindow_view.findViewById(R.id.popup_flter_lv);
    TextView tv = (TextView) popupwindow_view.findViewById(R.id.popup_flter_tv_empty);
    lv.setAdapter(new FlterMonthAdapter(mMonths, getActivity()));
    lv.setEmptyView(tv);
    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The chosen entry text serves both as the period key for initData and as the screen
        // title.
        mMonth = mMonths.get(position);
        refresh();
        popupWindow.dismiss();
        setTitle(mMonths.get(position));
      }
    });

    // A background is set together with setOutsideTouchable so that a tap outside the popup closes
    // it.
    ColorDrawable drawable = new ColorDrawable(0x000000);
    popupWindow.setBackgroundDrawable(drawable);

    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        ScreenUtils.setAlpha(getActivity(), 1f);
      }
    });
    popupWindow.setOutsideTouchable(true);
    popupWindow.setFocusable(true);
    popupWindow.setTouchable(true);
    popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
  }

  private void showEprortDialog() {
    // The file name comes from the current title, which the popup sets to the chosen period.
    String name = getTitleName() + ".csv";
    String url = File.separator + SqliteManage.DISK_File_FIR + File.separator + name;
    if (mEprortDialog == null) {
      mEprortDialog = new DialogBuilder(this).setTitle("确定导出Excel至以下目录").setMessage(url)
              .setLeftButton(new DialogButton("取消", new DialogBuilder.OnClickListener() {
                @Override
                public void onClick(AlertDialog dialog, int position) {
                  mEprortDialog.dismiss();
                }
              }))
              .setRightButton(new DialogButton("确定", new DialogBuilder.OnClickListener() {
                @Override
                public void onClick(AlertDialog dialog, int position) {
                  // The export starts running on an io thread before the dialog closes.
                  saveDataAnsy();
                  mEprortDialog.dismiss();
                }
              })).build();
    } else {
      // The period may have changed since the dialog was built.
      ((AlertDialog) mEprortDialog).setMessage(url);
      mEprortDialog.show();
    }
  }

  /**
   * Works like refresh, but saveData runs on the io thread and a toast reports the result. An
   * exception thrown by saveData reaches onError, which also hides the loading window.
   */
  private void saveDataAnsy() {
    mLoadWindow.showLoading();
    Observable observable = Observable.create(new ObservableOnSubscribe<String>() {
      @Override
      public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        saveData();
        emitter.onNext("");
      }
    });
    Observer observer = new Observer<String>() {
      @Override
      public void onSubscribe(Disposable d) {
        mCompositeDisposable.add(d);
      }

      @Override
      public void onError(Throwable e) {
        ToastUtils.show("导出失败");
        mLoadWindow.dismiss();
      }

      @Override
      public void onComplete() {

      }

      @Override
      public void onNext(String o) {
        ToastUtils.show("导出成功");
        mLoadWindow.dismiss();
      }
    };
    observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
  }

  private void saveData() {
    // An empty period returns without writing anything.
    if (mData == null || mData.size() == 0) {
      return;
    }

    String name = getTitleName() + ".csv";
    // Any earlier export of the same period is deleted before the lines are written, one
    // NoteUtils.save call per line.
    SDUtils.delete(SqliteManage.data() + File.separator + name);

    //合计
    NoteUtils.writeBom(name);
    NoteUtils.save(name, getTitleName());
    StringBuilder builder = new StringBuilder();
    // The totals row reuses the label texts, so its numbers match what the screen shows.
    builder.append("总收入,");
    builder.append(mTvIn.getText().toString());
    builder.append(",总支出,");
    builder.append(mTvOut.getText().toString());
    builder.append(",合计,");
    builder.append(mTvTotal.getText().toString());
    NoteUtils.save(name, builder.toString());


    // The breakdowns use the full adapter data rather than the chart slices, so items merged into
    // "other" are listed one by one. Percentages are taken over the adapter totals set in
    // setTypeData.
    saveChartData("分类支出", mEntriesClassOutAdapterData, mAdapterClassOut.getmTotal());
    saveChartData("分类收入", mEntriesClassInAdapterData, mAdapterClassIn.getmTotal());
    saveChartData("账户支出", mEntriesCountOutAdapterData, mAdapterCountOut.getmTotal());
    saveChartData("账户收入", mEntriesCountInAdapterData, mAdapterCountIn.getmTotal());

    NoteUtils.save(name, "");
    NoteUtils.save(name, "账单明细");
    NoteUtils.save(name, "序号,日期,星期,收/支,金额,分类,账户,备注");


    for (int i = 0; i < mData.size(); i++) {
      TNote note = mData.get(i);
      StringBuilder sb = new StringBuilder();
      sb.append(i + 1);
      sb.append(",");
      // The date pattern includes a trailing comma, so the date and the weekday fill two separate
      // columns.
      sb.append(TimeUtils.format(note.getTime_long(), "yyyy年MM月dd日,"));
      sb.append(TimeUtils.format(note.getTime_long(), "E,"));
      // Any type that is not positive is written in the spending wording.
      sb.append(note.getType() > 0 ? "收人," : "支出,");
      sb.append(note.getAmount());
      sb.append(",");
      // Free-text fields go through quote so that commas inside them do not shift the columns.
      sb.append(quote(note.getClassify()));
      sb.append(",");
      sb.append(quote(note.getCount()));
      sb.append(",");
      sb.append(quote(note.getMsg()));
      NoteUtils.save(name, sb.toString());
    }
  }

  /**
   * Writes one block: a blank line, the title, a three-column header, then per entry its label,
   * its amount and its percent of total.
   */
  private void saveChartData(String title, ArrayList<PieEntry> entries, float total) {
    String name = getTitleName() + ".csv";
    NoteUtils.save(name, "");
    NoteUtils.save(name, title);
    // Example: "分类收入" gives the header 分类,收入,百分比.
    NoteUtils.save(name, title.substring(0, 2) + "," + title.substring(2) + ",百分比");
    for (int i = 0; i < entries.size(); i++) {
      PieEntry pieEntry = entries.get(i);
      StringBuilder sb = new StringBuilder();
      sb.append(quote(pieEntry.getLabel()));
      sb.append(",");
      sb.append(DoubleUtils.cutDecimalOrInt(pieEntry.getValue()));
      sb.append(",");
      // Example: a value of 250 with a total of 1000 is written as 25%.
      sb.append(DoubleUtils.cutDecimalOrInt(pieEntry.getValue() * 100 / total));
      sb.append("%");
      NoteUtils.save(name, sb.toString());
    }
  }

  /**
   * One CSV field in quotes, so a comma or quote in the text stays in its column.
   */
  private static String quote(String text) {
    // String.valueOf turns null into the text "null", and each inner quote is doubled; for
    // example, a"b becomes "a""b".
    return "\"" + String.valueOf(text).replace("\"", "\"\"") + "\"";
  }

  /**
   * Sorts by value in descending order; Float.compare gives a consistent order, including for
   * equal values.
   */
  private Comparator<PieEntry> mComparator = new Comparator<PieEntry>() {
    @Override
    public int compare(PieEntry o1, PieEntry o2) {
      return Float.compare(o2.getValue(), o1.getValue());
    }
  };

  @Override
  protected void onDestroy() {
    if (mCompositeDisposable != null) {
      // Disposing stops a running load or export from calling onNext on the views of a finished
      // activity.
      mCompositeDisposable.clear();
    }
    super.onDestroy();
  }
}
