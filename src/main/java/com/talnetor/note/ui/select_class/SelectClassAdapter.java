/*
 * Adapter for the outer list of the class picker: each row is a group title from the father array,
 * shown above a MyGridView of that group's children. The sign of type picks the out or in arrays
 * from InClass, the same test SelectClassGrAdapter applies, so one row position indexes the same
 * group in both adapters. Tapping a child writes its name into the hosting activity's intent as
 * data1, sets RESULT_OK and finishes the activity.
 */
package com.talnetor.note.ui.select_class;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnetor.note.R;
import com.talnetor.note.constants.InClass;
import com.talnetor.note.view.list.MyGridView;

public class SelectClassAdapter extends BaseAdapter {
    private Context mContext;
    private int mType;
    private String[] mClassFather;
    private String[][] mClassChild;

    /**
     * The context must be an Activity, because the grid click handler casts it to one to set the
     * result.
     */
    public SelectClassAdapter(Context context, int type) {
        this.mContext = context;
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
        // Rows follow the father array, so the child array needs at least that many rows for
        // mClassChild[position] to exist.
        return mClassFather.length;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_in_class, null);
            holder.tv = (TextView) convertView.findViewById(R.id.item_class_title);
            holder.gr = (MyGridView) convertView.findViewById(R.id.item_class_gr);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An empty title hides the text view, so the row shows only its grid. Visibility is set
        // both ways because rows are reused.
        if (TextUtils.isEmpty(mClassFather[position])) {
            holder.tv.setVisibility(View.GONE);
        } else {
            holder.tv.setVisibility(View.VISIBLE);
        }
        holder.tv.setText(mClassFather[position]);
        // A new grid adapter and a new listener are made on every call, because a reused row may
        // now stand for a different position.
        SelectClassGrAdapter listAdapter = new SelectClassGrAdapter(mContext, position, mType);
        holder.gr.setAdapter(listAdapter);
        holder.gr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int childPosition, long id) {
                Activity activity = (Activity) mContext;
                // The launching intent is reused as the result, and "data1" carries the chosen
                // child name.
                Intent intent = activity.getIntent();
                // The captured row position and the tapped cell pick the name; for example, row 2
                // and cell 3 return mClassChild[2][3].
                intent.putExtra("data1", mClassChild[position][childPosition]);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();

            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv;
        MyGridView gr;

    }
}
