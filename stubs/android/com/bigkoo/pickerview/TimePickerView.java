// Stand-in for Android-PickerView's TimePickerView: a date (and, if asked, time) picker dialog over the given
// range that hands the chosen Date to the listener. Blank confirm/cancel texts fall back to 确定/取消.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Keeps the builder's settings and, on the first show, builds a platform AlertDialog, then reuses
 * that dialog on later shows. The dialog holds a DatePicker limited to the range and, when the
 * type asks for hour or minute, a 24-hour TimePicker. Confirm copies the initial date, overlays
 * the picked fields and hands the Date to the listener; cancel only closes.
 */
public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context mContext;
        private final OnTimeSelectListener mListener;
        private String mTitle = "";
        private String mSubmit = "";
        private String mCancel = "";
        private boolean[] mType = {true, true, true, true, true, true};
        private int mDividerColor = 0xFFd5d5d5;
        private Integer mBackgroundColor;
        private Calendar mDate;
        private Calendar mStart;
        private Calendar mEnd;

        public Builder(Context context, OnTimeSelectListener listener) {
            mContext = context;
            mListener = listener;
        }

        public Builder setTitleText(String text) {
            mTitle = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            mSubmit = text;
            return this;
        }

        public Builder setCancelText(String text) {
            mCancel = text;
            return this;
        }

        /** Which of year, month, day, hour, minute, second are picked; hour or minute adds a time picker. */
        public Builder setType(boolean[] type) {
            mType = type;
            return this;
        }

        /** The platform pickers carry their own unit labels. */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            return this;
        }

        /** The platform pickers carry their own unit labels. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /** The colour of the line under the title. */
        public Builder setDividerColor(int color) {
            mDividerColor = color;
            return this;
        }

        public Builder setDate(Calendar date) {
            mDate = date;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            mStart = start;
            mEnd = end;
            return this;
        }

        /** The platform pickers keep their own text size. */
        public Builder setContentSize(int size) {
            return this;
        }

        /** The colour (its alpha) of the shade behind the dialog. */
        public Builder setBackgroundId(int color) {
            mBackgroundColor = color;
            return this;
        }

        /** A dialog needs no host view; null stands for the activity's window, which the dialog covers. */
        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final Builder mBuilder;
    private AlertDialog mDialog;

    private TimePickerView(Builder builder) {
        mBuilder = builder;
    }

    public void show() {
        if (mDialog == null) {
            mDialog = createDialog();
        }
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private AlertDialog createDialog() {
        final Builder b = mBuilder;
        Context context = b.mContext;
        final Calendar initial = Calendar.getInstance();
        if (b.mDate != null) {
            initial.setTimeInMillis(b.mDate.getTimeInMillis());
        }
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        View divider = new View(context);
        divider.setBackgroundColor(b.mDividerColor);
        content.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.max(1, (int) context.getResources().getDisplayMetrics().density)));

        final DatePicker datePicker = new DatePicker(context);
        if (b.mStart != null) {
            datePicker.setMinDate(b.mStart.getTimeInMillis());
        }
        if (b.mEnd != null) {
            datePicker.setMaxDate(b.mEnd.getTimeInMillis());
        }
        datePicker.updateDate(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
        content.addView(datePicker);

        // Unlike the library, which shows a wheel only for each true entry of the type, this stub
        // always picks year, month and day and never seconds. Only hour or minute (entries 3 and
        // 4) adds the time picker.
        boolean withTime = b.mType != null && b.mType.length > 4 && (b.mType[3] || b.mType[4]);
        final TimePicker timePicker = withTime ? new TimePicker(context) : null;
        if (timePicker != null) {
            timePicker.setIs24HourView(true);
            timePicker.setHour(initial.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(initial.get(Calendar.MINUTE));
            content.addView(timePicker);
        }

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(TextUtils.isEmpty(b.mTitle) ? null : b.mTitle)
                .setView(content)
                .setNegativeButton(TextUtils.isEmpty(b.mCancel) ? "取消" : b.mCancel, null)
                .create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, TextUtils.isEmpty(b.mSubmit) ? "确定" : b.mSubmit,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Fields not picked keep the initial date's values.
                        Calendar picked = (Calendar) initial.clone();
                        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        if (timePicker != null) {
                            picked.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                            picked.set(Calendar.MINUTE, timePicker.getMinute());
                        }
                        if (b.mListener != null) {
                            b.mListener.onTimeSelect(picked.getTime(), dialog.getButton(DialogInterface.BUTTON_POSITIVE));
                        }
                    }
                });
        if (b.mBackgroundColor != null && dialog.getWindow() != null) {
            dialog.getWindow().setDimAmount(Color.alpha(b.mBackgroundColor) / 255f);
        }
        return dialog;
    }
}
