/*
 * Pairs an int count with a list of MsgData records, with no logic.
 */
package com.peltaza.androidapp.bean.message;

import java.util.List;

public class MsgBean {
    public int count;
    public List<MsgData> data;
}
