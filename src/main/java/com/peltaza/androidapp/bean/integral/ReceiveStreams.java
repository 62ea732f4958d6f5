/*
 * Holds one score record: a remark, a score, a description, a time as text, a type code, and two
 * more int values.
 */
package com.peltaza.androidapp.bean.integral;

public class ReceiveStreams {
    public String remark;
    public int score;
    public String streamDesc;
    public String streamTime;
    public int streamType;
    public int total;
    public int data;
}
