/*
 * Holds the weekly sum and seven-day count as ints, with today's and the week's records kept as
 * plain strings.
 */
package com.peltaza.androidapp.bean.integral;

public class SignScoreOfWeek {
    public int scoreWeekSum;
    public int sevenDays;
    public String todayStream;
    public String weekStreams;
}
