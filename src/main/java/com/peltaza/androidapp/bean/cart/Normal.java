/*
 * Holds two CartGoodsData lists, integral and normal, for one cart bucket.
 */
package com.peltaza.androidapp.bean.cart;

import java.io.Serializable;
import java.util.List;

public class Normal implements Serializable {
    public List<CartGoodsData> integral;
    public List<CartGoodsData> normal;
}
