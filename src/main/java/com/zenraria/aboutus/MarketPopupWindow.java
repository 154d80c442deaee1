/*
 * Shows a full-width, content-height popup with a close button and a grid of app stores built from
 * MarketUtils.MarketPackages. The same list backs the adapter and the click lookup, so a grid
 * position indexes straight into it. Tapping a cell hands this app's package name and that store's
 * package to MarketUtils.launchAppDetail, then closes the popup.
 */
package com.zenraria.aboutus;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.zenraria.common.utils.MarketUtils;

public class MarketPopupWindow extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageButton closeButton;
    private GridView marketGrid;
    private MarketAdapter adapter;

    /**
     * Needed both to inflate the layout and to pass to launchAppDetail on a grid tap.
     */
    private Context context;

    public MarketPopupWindow(Context context) {
        this.context = context;

        initViews();
    }

    private void initViews() {
        // 设置弹窗宽高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // LayoutInflater用来找res/layout/下的xml布局文件，并且实例化
        LayoutInflater inflater = LayoutInflater.from(context);
        // 把菜单布局文件实例化
        View v = inflater.inflate(R.layout.popup_market, null);
        closeButton = (ImageButton) v.findViewById(R.id.popup_market_ib_close);
        marketGrid = (GridView) v.findViewById(R.id.popup_market_gv);

        closeButton.setOnClickListener(this);
        marketGrid.setOnItemClickListener(this);

        // 设置动画效果
        this.setAnimationStyle(R.style.pop_animation);
        // Outside touch plus focus lets a tap outside the popup or the back key dismiss it.
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setContentView(v);

        // The adapter gets the very list onItemClick reads, which keeps each grid position aligned
        // with its package.
        adapter = new MarketAdapter(MarketUtils.MarketPackages, context);
        marketGrid.setAdapter(adapter);
    }

    /**
     * 在底部弹出
     */
    public void showAtBottom(View baseView) {
        // Anchors to baseView's window at the bottom edge with no offset.
        this.showAtLocation(baseView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 also passes the first list entry, even though the adapter shows a default
        // icon for that cell.
        MarketUtils.launchAppDetail(context, context.getPackageName(), MarketUtils.MarketPackages.get(position));
        dismiss();
    }
}
