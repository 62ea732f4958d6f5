package com.peltaza.androidapp.view.logistics;

/**
 * One tracking entry of a shipment, parsed from the express reply's data array: what happened
 * (context) and when (time, shown as given).
 */
public class LogisticsData {
    public String time;
    public String context;
}
