/*
 * Holds three int counts: consumed, received, and sign-in days for the month.
 */
package com.peltaza.androidapp.bean.integral;

public class StatisDetail {
    public int consumeStatis;
    public int receiveStatis;
    public int signDaysMonth;
}
