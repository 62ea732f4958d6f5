/*
 * Holds one entry of three strings: ftime, context and time.
 */
package com.peltaza.androidapp.bean.order;

public class ExpressData {
         public String ftime;
         public String context;
         public String time;
}
