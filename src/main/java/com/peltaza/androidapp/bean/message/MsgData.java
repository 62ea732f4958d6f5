/*
 * Flat record for one message: a long id plus title, content, link, phone and timing fields, every
 * one of them held as a string.
 */
package com.peltaza.androidapp.bean.message;

public class MsgData {
    public long id;
    public String created;
    public String title;
    public String content;
    public String endTime;
    public String message;
    public String gotoUrl;
    public String receiveTel;
    public String sendTime;
    public String startTime;
    public String texturl;
}
