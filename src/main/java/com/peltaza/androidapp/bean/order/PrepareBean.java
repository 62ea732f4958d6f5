/*
 * Envelope holding an error code, a message and a Data payload of totals, one Activi and a list of
 * PrepareList items.
 */
package com.peltaza.androidapp.bean.order;

import java.util.List;

public class PrepareBean {

    public long errCode;
    public String errMsg;
    public Data data;

    public class Activi {
        public String name;
        public double loan;
    }

    /**
     * Non-static inner class, so creating one in code needs an enclosing bean, as in bean.new
     * Data().
     */
    public class Data {
        public int totalNum;
        public double totalPrice;
        public Activi activity;
        public int texe;
        public List<PrepareList> list;

    }

}
