/*
 * Grid adapter for one group of the class picker: it shows each child name of row mPosition with
 * an image from InClass.map. The sign of type picks the same out or in arrays as
 * SelectClassAdapter, so the row index given by that adapter refers to the same group here.
 */
package com.talnetor.note.ui.select_class;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetor.note.R;
import com.talnetor.note.constants.InClass;

public class SelectClassGrAdapter extends BaseAdapter {
    private Context mContext;
    private int mPosition;
    private int mType;
    private String[] mClassFather;
    private String[][] mClassChild;

    public SelectClassGrAdapter(Context context, int position, int type) {
        this.mContext = context;
        this.mPosition = position;
        this.mType = type;
        if (mType < 0) {
            mClassFather = InClass.class_out_father;
            mClassChild = InClass.class_out_child;
        } else {
            mClassFather = InClass.class_in_father;
            mClassChild = InClass.class_in_child;
        }
    }

    @Override
    public int getCount() {
        // The cell count is the length of the child array for this adapter's row.
        return mClassChild[mPosition].length;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gr, null);
            holder.tv = (TextView) convertView.findViewById(R.id.item_gr_tv);
            holder.img = (ImageView) convertView.findViewById(R.id.item_gr_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The cell position indexes within the fixed row, so cell 0 of row 1 is mClassChild[1][0].
        String classStr = mClassChild[mPosition][position];
        holder.tv.setText(classStr);
        // Each child name is expected to be a key of InClass.map, and its value is used as the
        // image resource.
        holder.img.setImageResource(InClass.map.get(classStr));
        return convertView;
    }

    class ViewHolder {
        TextView tv;
        ImageView img;

    }
}
