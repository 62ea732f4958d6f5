/*
 * Holds a code, a message and an ActiviData with a url. Width and height are strings, so they must
 * be parsed before use as numbers.
 */
package com.peltaza.androidapp.bean.homeFragment;

public class WvActiviBean {

    public int errCode;
    public String errMsg;
    public ActiviData data;

    public class ActiviData{

        public String height;
        public String url;
        public String width;
        
    }
}
