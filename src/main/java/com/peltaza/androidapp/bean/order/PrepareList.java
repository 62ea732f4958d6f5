/*
 * One item row: goods id, name, code, image URL, type, property, price and quantity, with postage
 * kept as a string rather than a number.
 */
package com.peltaza.androidapp.bean.order;

public class PrepareList {
        public long goodsId;
        public String goodsName;
        public long code;
        public String picurl;
        public String goodsType;
        public String property;
        public double price;
        public long goodsNumber;
        public String postage;
        public long goodsValue;
}
