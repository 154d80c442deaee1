/*
 * Pairs a button label with its click listener; a null listener makes the button just close the
 * dialog.
 */
package com.zenraria.common.dialog;

/**
 * Describe: 对话框按钮
 */
public class DialogButton {

    String text;

    DialogBuilder.OnClickListener listener;

    public DialogButton(String text, DialogBuilder.OnClickListener listener) {
        this.text = text;
        this.listener = listener;
    }
}
