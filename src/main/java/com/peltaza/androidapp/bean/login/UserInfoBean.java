/*
 * Holds a message, an int code and a UserInfoData with a head image link and five long counts.
 */
package com.peltaza.androidapp.bean.login;

public class UserInfoBean {

    public String errMsg;
    public UserInfoData data;
    public int errCode;
    
    /**
     * This is a non-static inner class, so creating one with plain new needs an enclosing
     * UserInfoBean instance.
     */
    public class UserInfoData{

        public String headImg;
        public long orderCount;
        public long perparePay;
        public long consign;
        public long refund;
        public long inHand;
        
    }
}
