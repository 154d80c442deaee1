/*
 * Binds a list of product records to reusable list rows, each showing a name, description and
 * image. Each row also has a download label that appears only when the record has a non-empty
 * download URL. Rows are inflated through the base adapter's layout helper, and their child views
 * are cached in a holder stored as the row's tag.
 */
package com.zenraria.aboutus;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenraria.common.base.base.BaseListAdapter;
import com.zenraria.common.imagecache.ImageLoader;

import java.util.List;

public class ProductAdapter extends BaseListAdapter<ProductBean> {

    public ProductAdapter(List<ProductBean> data, Context context) {
        super(data, context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated once
        // and its children are looked up and cached. Recycled rows reuse the cached holder instead
        // of repeating the findViewById calls.
        if (convertView == null) {
            convertView = getItemViewFromLayout(R.layout.item_prouct);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProductBean item = mData.get(position);
        holder.name.setText(item.getName());
        holder.desc.setText(item.getDescript());
        ImageLoader.getInstance().loadImage(holder.icon, item.getImage());
        // Visibility is set in both branches because a recycled row may still carry the state left
        // by an earlier product.
        if (TextUtils.isEmpty(item.getDownload_url())) {
            holder.download.setVisibility(View.GONE);
        } else {
            holder.download.setVisibility(View.VISIBLE);
        }
        return convertView;
    }


    static class ViewHolder {
        ImageView icon;
        TextView name;
        TextView desc;
        TextView download;

        ViewHolder(View convertView) {
            icon = (ImageView) convertView.findViewById(R.id.item_product_iv);
            name = (TextView) convertView.findViewById(R.id.item_product_name);
            desc = (TextView) convertView.findViewById(R.id.item_product_desc);
            download = (TextView) convertView.findViewById(R.id.item_product_download);
        }
    }

}
