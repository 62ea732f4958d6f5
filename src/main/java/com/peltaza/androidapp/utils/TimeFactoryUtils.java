/*
 * Formats today and shifted dates as yyyy-MM-dd and turns remaining milliseconds into countdown
 * text. Every date method goes through format, and the shift methods share dateAfter, which moves
 * a Calendar set to now along one field.
 */
package com.peltaza.androidapp.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具：筛选用的日期（yyyy-MM-dd）与倒计时文字
 */
public class TimeFactoryUtils {

    private static String format(Date date, String pattern) {
        // SimpleDateFormat keeps mutable state, so creating one per call means no instance is
        // shared between threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static String dateAfter(int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add carries into larger fields and clamps the day; for example, one month after
        // January 31 is the last day of February.
        calendar.add(field, amount);
        return format(calendar.getTime(), "yyyy-MM-dd");
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentTime() {
        return format(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 今天 yyyy-MM-dd
     */
    public static String getNowDateString() {
        return format(new Date(), "yyyy-MM-dd");
    }

    /**
     * 前后推 days 天的日期，负数为往前
     */
    public static String getPushBackTime(int days) {
        return dateAfter(Calendar.DAY_OF_MONTH, days);
    }

    /**
     * 前后推 months 个月的日期
     */
    public static String getPushBackMonth(int months) {
        return dateAfter(Calendar.MONTH, months);
    }

    /**
     * 前后推 years 年的日期
     */
    public static String getPushBackYear(int years) {
        return dateAfter(Calendar.YEAR, years);
    }

    /**
     * 毫秒转为倒计时文字，如 "05分09秒"，满一小时为 "1时05分09秒"
     */
    public static String mmToDate(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        // Leftover milliseconds are dropped. For example, 3,909,500 ms is 3,909 s, which is 1 h
        // and 309 s, giving "1时05分09秒".
        String text = String.format(Locale.CHINA, "%02d分%02d秒", seconds % 3600 / 60, seconds % 60);
        return hours > 0 ? hours + "时" + text : text;
    }

    /**
     * 毫秒转为活动倒计时文字，如 "02:05:09"，满一天为 "1天02:05:09"
     */
    public static String mmToDate2(long millis) {
        long seconds = millis / 1000;
        long days = seconds / 86400;
        // For example, 93,909,000 ms is 93,909 s: 1 day with 7,509 s left, which is 2 h 5 min 9 s,
        // giving "1天02:05:09".
        String text = String.format(Locale.CHINA, "%02d:%02d:%02d", seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
        return days > 0 ? days + "天" + text : text;
    }
}
