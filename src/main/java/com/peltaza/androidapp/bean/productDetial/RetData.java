/*
 * Holds the BestSku record plus a numeric better value, inside Ret.
 */
package com.peltaza.androidapp.bean.productDetial;

public class RetData {
    public BestSku bestSku;
    public double better;
}
