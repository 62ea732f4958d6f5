/*
 * Turns numeric order status codes into display text for lists, detail headers and individual
 * products. Every unknown code gives an empty string. getChildOrderStatus reuses getOrderStatus
 * and overrides only one code.
 */
package com.peltaza.androidapp.utils;

/**
 * 订单状态码转文字：1 待付款，2 已付款待验货，3/10 待发货，20 部分发货，25 已发货，30 已取消，
 * 40/100 已完成，50 已关闭
 */
public class OrderStatusUtils {

    /**
     * 订单状态（列表、详情标题）
     */
    public static String getOrderStatus(int status) {
        // Codes 3 and 10 share a label, as do 40 and 100, through case fall-through.
        switch (status) {
            case 1:
                return "待付款";
            case 2:
                return "待验货";
            case 3:
            case 10:
                return "待发货";
            case 20:
                return "部分发货";
            case 25:
                return "已发货";
            case 30:
                return "已取消";
            case 40:
            case 100:
                return "已完成";
            case 50:
                return "已关闭";
            default:
                return "";
        }
    }

    /**
     * 订单详情的状态说明（状态1由倒计时显示）
     */
    public static String getOrderStatusDesc(int status) {
        // Status 1 has no case here, so it falls to the empty default along with every unlisted
        // code.
        switch (status) {
            case 2:
                return "您已付款，请等待审核";
            case 3:
            case 10:
                return "商家正在备货，请耐心等待";
            case 20:
                return "部分商品已发货，请注意查收";
            case 25:
                return "商品已发货，请注意查收";
            case 30:
                return "订单已取消，谢谢您的惠顾";
            case 40:
            case 100:
                return "订单已完成，谢谢您的惠顾";
            case 50:
                return "订单已关闭";
            default:
                return "";
        }
    }

    /**
     * 订单中单个商品的状态，码与订单相同；商品只有发货与未发货，20 与 25 都为已发货
     */
    public static String getChildOrderStatus(int status) {
        // For example, 20 gives "已发货" directly and 25 reaches the same text through
        // getOrderStatus; every other code matches the order's text.
        return status == 20 ? "已发货" : getOrderStatus(status);
    }
}
