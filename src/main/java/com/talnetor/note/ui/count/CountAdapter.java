/*
 * Renders each TCount as a row whose background and icon follow its type, with text showing the
 * value from getCount and the amount. Rows reuse recycled views through a ViewHolder stored as the
 * view's tag.
 */
package com.talnetor.note.ui.count;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenraria.common.utils.DoubleUtils;
import com.talnetor.note.R;
import com.talnetor.note.base.BaseListAdapter;
import com.talnetor.note.bean.TCount;

import java.util.List;

public class CountAdapter extends BaseListAdapter<TCount>
{

	public CountAdapter(List<TCount> list, Context context)
	{
		super(list, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder vh = null;
		// A holder is created and tagged only for a newly inflated row; a recycled view already
		// carries its holder.
		if (convertView == null)
		{
			convertView = getItemViewFromLayout(R.layout.item_count);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		}
		else
		{
			vh = (ViewHolder) convertView.getTag();
		}

		TCount tCount = mData.get(position);
		// Types 0 to 4 each set both the background and the icon. For any other type nothing is
		// set here, so the row keeps whatever its view already showed.
		switch (tCount.getType())
		{
		case 0:
			vh.count_item.setBackgroundResource(R.drawable.shap_bac_rect_circle_zhi);
			vh.count_icon.setImageResource(R.drawable.icon_cash);
			break;
		case 1:
			vh.count_item.setBackgroundResource(R.drawable.shap_bac_rect_circle_button_blue);
			vh.count_icon.setImageResource(R.drawable.icon_zhi);
			break;
		case 2:
			vh.count_item.setBackgroundResource(R.drawable.shap_bac_rect_circle_green);
			vh.count_icon.setImageResource(R.drawable.icon_wechart);
			break;
		case 3:
			vh.count_item.setBackgroundResource(R.drawable.shap_bac_rect_circle_red);
			vh.count_icon.setImageResource(R.drawable.icon_bank);
			break;
		case 4:
			vh.count_item.setBackgroundResource(R.drawable.shap_bac_rect_circle_orange);
			vh.count_icon.setImageResource(R.drawable.icon_other);
			break;

		default:
			break;
		}
		
		// This check runs after the switch, so a negative amount replaces the type's background
		// with the gray one but keeps the type's icon; e.g. a type 3 entry of -50 shows gray with
		// icon_bank.
		if (mData.get(position).getAmount() < 0)
		{
			vh.count_item.setBackgroundResource(R.drawable.shap_bac_rect_circle_gray);
		}

		vh.count_name.setText(tCount.getCount());
		vh.count_amount.setText(DoubleUtils.cutDecimalOrInt(tCount.getAmount()));

		return convertView;
	}

	class ViewHolder
	{
		@Bind(R.id.item_count_name)
		TextView count_name;
		@Bind(R.id.item_count_amout)
		TextView count_amount;
		@Bind(R.id.item_count_ll)
		LinearLayout count_item;
		@Bind(R.id.item_count_iv_img)
		ImageView count_icon;

		public ViewHolder(View view)
		{
			ButterKnife.bind(this, view);
		}
	}
}
