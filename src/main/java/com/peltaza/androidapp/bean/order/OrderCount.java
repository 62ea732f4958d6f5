/*
 * Three int counters, named for order stages, each starting at zero.
 */
package com.peltaza.androidapp.bean.order;

public class OrderCount {
    public int waitPay;
    public int inProgress;
    public int waitSign;
}
