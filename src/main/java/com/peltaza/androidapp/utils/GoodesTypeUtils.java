/*
 * Maps product type names to detail-page codes with exact, case-sensitive matching. Calling equals
 * on the literal means a null name gives -1 instead of throwing.
 */
package com.peltaza.androidapp.utils;

/**
 * 商品类型
 */
public class GoodesTypeUtils {

    /**
     * 商品类型名转为详情页的类型：normal 0，integral 1，combal 2，specialarea 3；其它为 -1（详情页不传类型）
     */
    public static int getGoogsType(String goodsType) {
        if ("normal".equals(goodsType)) {
            return 0;
        } else if ("integral".equals(goodsType)) {
            return 1;
        } else if ("combal".equals(goodsType)) {
            return 2;
        } else if ("specialarea".equals(goodsType)) {
            return 3;
        }
        return -1;
    }
}
