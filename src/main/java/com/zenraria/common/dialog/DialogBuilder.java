/*
 * Collects a title, a message, a custom view or a list of items, and up to two buttons; build()
 * then creates and shows an AlertDialog in one step. Buttons are first registered with no listener
 * and rebound after show(), so a press runs the DialogButton's own listener instead of the
 * dialog's built-in dismissal. Every setter returns the builder for chaining.
 */
package com.zenraria.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Describe: 对话框；build() 创建并显示。按钮点击不自动关闭，由监听决定
 */
public class DialogBuilder {

    private Context mContext;

    private String mTitle;

    private String mMessage;

    private View mContentView;

    private String[] mItems;

    private AdapterView.OnItemClickListener mItemListener;

    private DialogButton mLeft;

    private DialogButton mRight;

    public DialogBuilder(Context context) {
        mContext = context;
    }

    public DialogBuilder setTitle(String title) {
        mTitle = title;
        return this;
    }

    public DialogBuilder setMessage(String message) {
        mMessage = message;
        return this;
    }

    public DialogBuilder setContentView(View view) {
        mContentView = view;
        return this;
    }

    public DialogBuilder setItems(String[] items, AdapterView.OnItemClickListener listener) {
        mItems = items;
        mItemListener = listener;
        return this;
    }

    public DialogBuilder setLeftButton(DialogButton button) {
        mLeft = button;
        return this;
    }

    public DialogBuilder setRightButton(DialogButton button) {
        mRight = button;
        return this;
    }

    public AlertDialog build() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        if (mTitle != null)
            builder.setTitle(mTitle);
        if (mMessage != null)
            builder.setMessage(mMessage);
        // A custom content view wins; the item list is used only when no view is set, and either
        // one can appear together with the message.
        if (mContentView != null) {
            builder.setView(mContentView);
        } else if (mItems != null) {
            ListView lv = new ListView(mContext);
            lv.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, mItems));
            // With a null listener, item taps do nothing, and the dialog stays open after an item
            // is picked.
            lv.setOnItemClickListener(mItemListener);
            builder.setView(lv);
        }
        // 先占位，show 之后换成不自动关闭的点击
        if (mLeft != null)
            builder.setNegativeButton(mLeft.text, null);
        if (mRight != null)
            builder.setPositiveButton(mRight.text, null);
        final AlertDialog dialog = builder.create();
        // The buttons exist only once the dialog is shown, so getButton returns them only after
        // this call.
        dialog.show();
        bind(dialog, DialogInterface.BUTTON_NEGATIVE, mLeft);
        bind(dialog, DialogInterface.BUTTON_POSITIVE, mRight);
        return dialog;
    }

    /**
     * When the button has a listener, closing the dialog is up to that listener; with none, a
     * press just dismisses the dialog.
     */
    private void bind(final AlertDialog dialog, final int which, final DialogButton button) {
        if (button == null || dialog.getButton(which) == null)
            return;
        dialog.getButton(which).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (button.listener != null)
                    button.listener.onClick(dialog, which);
                else
                    dialog.dismiss();
            }
        });
    }

    /**
     * Receives the dialog and which button was pressed (BUTTON_NEGATIVE for left, BUTTON_POSITIVE
     * for right), so the handler can dismiss it.
     */
    public interface OnClickListener {
        void onClick(AlertDialog dialog, int which);
    }
}
