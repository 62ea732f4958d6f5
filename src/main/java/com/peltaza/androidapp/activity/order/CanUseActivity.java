/*
 * Plain value holder with public fields and no behaviour; values are exactly what the response
 * carried.
 */
package com.peltaza.androidapp.activity.order;

/**
 * 可用活动（getCanUseActivity 的返回数据）；loan 大于0表示有满减
 */
public class CanUseActivity {

    public long activityId;
    public String name;
    /**
     * 减免金额，单位分
     */
    public long loan;
    /**
     * 减免金额，单位元
     */
    public double loanYUAN;
}
