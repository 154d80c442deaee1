/*
 * Offers to search for clipboard text when the host activity resumes. onResume posts check to the
 * decor view. check reads the first clip item, skips text equal to the value last stored in
 * preferences, stores the new text and shows the popup centred. Any click dismisses the popup, and
 * the search button also opens the classify-detail route with the text as both title and keyword.
 */
package com.zenraria.store.ui.store.search_result.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenraria.common.sharepreferences.SPUtils;
import com.zenraria.common.utils.IntentUitls;
import com.zenraria.store.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 回到前台时，若剪贴板有新复制的文字，弹窗询问是否搜索该商品
 */
public class SearchResultPopupWindow implements View.OnClickListener {
    private Activity activity;
    private View decorView;
    private PopupWindow popupWindow;
    private TextView contentTv;
    private String text;

    public SearchResultPopupWindow(Activity activity, View decorView) {
        this.activity = activity;
        this.decorView = decorView;
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_search_result, null);
        contentTv = (TextView) view.findViewById(R.id.popup_search_result_tv_content);
        view.findViewById(R.id.popup_search_result_tv_search).setOnClickListener(this);
        view.findViewById(R.id.popup_search_result_tv_close).setOnClickListener(this);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
    }

    public void onResume() {
        // 等窗口挂上后再读剪贴板、弹窗
        decorView.post(new Runnable() {
            @Override
            public void run() {
                check();
            }
        });
    }

    private void check() {
        // Returns early if the activity is finishing or the decor view has no window token,
        // because showAtLocation needs an attached window.
        if (activity.isFinishing() || decorView.getWindowToken() == null) return;
        ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = manager == null ? null : manager.getPrimaryClip();
        // Only the first clip item's text is used; empty clipboards and items without text are
        // ignored.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) return;
        String copied = clip.getItemAt(0).getText().toString().trim();
        // 同一段文字只询问一次
        if (TextUtils.isEmpty(copied) || copied.equals(SPUtils.getString("store_sp_c", ""))) return;
        // The text is saved before the popup appears, so the same copy is not offered again even
        // if the user closes the popup without searching.
        SPUtils.setString("store_sp_c", copied);
        // text holds the value onClick sends; it changes only when a new popup is shown.
        text = copied;
        contentTv.setText(copied);
        popupWindow.showAtLocation(decorView, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        // Both buttons dismiss the popup; only the search button starts navigation.
        if (v.getId() == R.id.popup_search_result_tv_search) {
            Map<String, String> params = new HashMap<>();
            params.put("title", text);
            params.put("keyword", text);
            IntentUitls.start(activity, "red://store/classifyDetail", params);
        }
    }
}
