/*
 * Coupons that can be exchanged for points. Each entry carries its name, face value in yuan, point
 * cost, expiry text, usage notes and a nested condition whose only field is a description text.
 * All fields are filled by parsing and exposed through getters only.
 */
package com.peltaza.androidapp.bean.integral;

import java.util.List;

/**
 * 可用积分兑换的优惠券（getListExchangeCoupons）
 */
public class CouponExchangeBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String couponName;
        /**
         * Face value in yuan as a double.
         */
        private double couponLoanYuan;
        /**
         * 兑换所需积分
         */
        private int score;
        /**
         * 有效期，至少10个字符（显示前10位）
         */
        private String useEnd;
        private String useIntroduce;
        /**
         * An object field, so it is null when the response leaves the condition out. Callers must
         * check before calling getTexesDesc.
         */
        private UseConditionBean useCondition;

        public int getId() {
            return id;
        }

        public String getCouponName() {
            return couponName;
        }

        public double getCouponLoanYuan() {
            return couponLoanYuan;
        }

        public int getScore() {
            return score;
        }

        public String getUseEnd() {
            return useEnd;
        }

        public String getUseIntroduce() {
            return useIntroduce;
        }

        public UseConditionBean getUseCondition() {
            return useCondition;
        }

        /**
         * 使用条件
         */
        public static class UseConditionBean {

            private String texesDesc;

            public String getTexesDesc() {
                return texesDesc;
            }
        }
    }
}
