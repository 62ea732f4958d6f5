/*
 * Envelope whose data holds a long total and a list of RefundListData rows.
 */
package com.peltaza.androidapp.bean.order;

import java.util.List;

public class RefundListBean {
    public long errCode;
    public String errMsg;
    public RefundData data;

    public class RefundData{
        public long total;
        public List<RefundListData> list;
    }
}
