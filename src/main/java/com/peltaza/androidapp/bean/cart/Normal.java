package com.peltaza.androidapp.bean.cart;

import java.util.List;

/**
 * Two lists of cart goods with the same element type, CartGoodsData.
 */
public class Normal {
    public List<CartGoodsData> integral;
    public List<CartGoodsData> normal;
}
