/*
 * Calendar arithmetic for a month grid, taking and returning 1-based months and converting them to
 * Calendar's 0-based MONTH field. Each method builds a fresh Calendar in the default time zone, so
 * the methods share no state.
 */
package com.talnetor.note.ui.caleandar;

import java.util.Calendar;
import java.util.Date;

/**
 * 日历用的日期工具，月份从 1 开始
 */
public class DateUtils {

    /**
     * 该月 1 日 0 点
     */
    public static Date getDateFromString(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field first, so the result has no time-of-day carried over from
        // now.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getTime();
    }

    public static Date dateAddMonth(Date date, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add clamps the day to the target month: 31 January plus one month gives the
        // last day of February.
        calendar.add(Calendar.MONTH, months);
        return calendar.getTime();
    }

    /**
     * 星期几所在的列：周日 0 … 周六 6
     */
    public static int getWeekDayIndex(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting 1 gives 0 to 6.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public static int getMonthDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // getActualMaximum accounts for leap years: year 2024, month 2 gives 29, while 2023 gives
        // 28.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentMonth() {
        // Adds 1 to convert Calendar's 0-based month to the 1-based form the rest of this class
        // uses.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentMonthDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
}
