/*
 * List adapter that shows one string per row in a single TextView and reuses row views through a
 * tag-held ViewHolder that ButterKnife binds. A string that contains the character 月 is drawn in
 * normal weight; any other string is drawn in bold.
 */
package com.talnetor.note.ui.other;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talnetor.note.R;
import com.talnetor.note.base.BaseListAdapter;

import java.util.List;

public class FlterMonthAdapter extends BaseListAdapter<String> {

    public FlterMonthAdapter(List<String> data, Context context) {
        super(data, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder as its tag, while a new row is inflated, bound
        // and tagged so later calls can reuse it.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = getItemViewFromLayout(R.layout.item_flter_month);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        holder.tv_month.setText(mData.get(position));
        // The typeface is set in both branches because a reused row would otherwise keep the
        // weight of the string it showed before.
        if(mData.get(position).contains("月")){
            holder.tv_month.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }else{
            holder.tv_month.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.item_flter_month_tv_month)
        TextView tv_month;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
