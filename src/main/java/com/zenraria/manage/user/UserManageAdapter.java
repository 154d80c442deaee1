/*
 * Binds User records to list rows showing name, time, app text and photo. Each row's holder looks
 * up its views once when it is created, then bind copies the record's fields into them on every
 * reuse. The photo is handed to the shared ImageLoader instance. Attaching the adapter to a
 * RecyclerView installs a vertical linear layout manager.
 */
package com.zenraria.manage.user;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenraria.common.imagecache.ImageLoader;
import com.zenraria.manage.R;

import java.util.List;

public class UserManageAdapter extends BaseQuickAdapter<User, UserManageAdapter.ViewHolder> {
    public UserManageAdapter(@Nullable List<User> data) {
        super(R.layout.item_user_manage, data);
    }

    @Override
    protected void convert(ViewHolder helper, User item) {
        helper.bind(item);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The layout manager is set before the base attach logic runs. The list is therefore
        // already linear when that logic sees it.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        super.onAttachedToRecyclerView(recyclerView);
    }

    public class ViewHolder extends BaseViewHolder {
        private TextView tvName;
        private TextView tvTime;
        private TextView tvApp;
        private ImageView iv;

        /**
         * The views are looked up once here so that binding a reused row does no further lookups.
         */
        public ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.act_user_manage_tv_name);
            tvTime = view.findViewById(R.id.act_user_manage_tv_time);
            tvApp = view.findViewById(R.id.act_user_manage_tv_app);
            iv = view.findViewById(R.id.act_user_manage_iv);
        }

        public void bind(User user) {
            // The text values are shown exactly as stored in the record, with no formatting.
            tvName.setText(user.getName());
            tvTime.setText(user.getTime());
            tvApp.setText(user.getApp());
            // The photo string is passed to the loader unchanged.
            ImageLoader.getInstance().loadImage(iv, user.getPhoto());
        }
    }
}
