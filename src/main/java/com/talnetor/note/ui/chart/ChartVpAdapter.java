/*
 * Fills one list row per PieEntry with a badge, the label, the value, and the value's share of
 * mTotal as a percent. mTotal must be set through setmTotal before rows draw, since getView
 * divides by it. Rows reuse recycled views through a ViewHolder kept in the view's tag.
 */
package com.talnetor.note.ui.chart;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.data.PieEntry;
import com.zenraria.common.utils.DoubleUtils;
import com.talnetor.note.R;
import com.talnetor.note.base.BaseListAdapter;
import com.talnetor.note.constants.InClass;

import java.util.List;

public class ChartVpAdapter extends BaseListAdapter<PieEntry>
{
	// 总消费
	private float mTotal = 0.0f;

	public ChartVpAdapter(List<PieEntry> list, Context context)
	{
		super(list, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder vh = null;
		// A row is inflated and its holder stored as the tag only when no recycled view is passed
		// in; otherwise the holder stored earlier is reused.
		if (convertView == null)
		{
			convertView = getItemViewFromLayout(R.layout.item_chart);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else
		{
			vh = (ViewHolder) convertView.getTag();
		}

		PieEntry data = mData.get(position);
		// A label found in InClass.map shows the mapped drawable with no text; any other label
		// gets the fallback oval with the label itself as its text.
		if (InClass.map.containsKey(data.getLabel()))
		{
			vh.tvImg.setBackgroundResource(InClass.map.get(data.getLabel()));
			vh.tvImg.setText("");
		}
		else
		{
			vh.tvImg.setBackgroundResource(R.drawable.caleandar_shap_bac_oval_blue);
			vh.tvImg.setText(data.getLabel());
		}
		vh.tvName.setText(data.getLabel());
		vh.tvValue.setText(DoubleUtils.cutDecimalOrInt(data.getValue()));
		// Value as a percent of the total, e.g. value 25 with mTotal 200 gives 25 * 100 / 200 =
		// 12.5 before formatting and the added "%".
		vh.tvPecent.setText(DoubleUtils.cutDecimalOrInt(data.getValue() * 100 / mTotal) + "%");

		return convertView;
	}

	static class ViewHolder
	{
		@Bind(R.id.item_chart_tv_img)
		TextView tvImg;
		@Bind(R.id.item_chart_tv_name)
		TextView tvName;
		@Bind(R.id.item_chart_tv_pecent)
		TextView tvPecent;
		@Bind(R.id.item_chart_tv_value)
		TextView tvValue;

		ViewHolder(View view)
		{
			ButterKnife.bind(this, view);
		}
	}

	public float getmTotal()
	{
		return mTotal;
	}

	public void setmTotal(float mTotal)
	{
		this.mTotal = mTotal;
	}
}
