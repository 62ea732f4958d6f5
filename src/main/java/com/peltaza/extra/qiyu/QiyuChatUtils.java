package com.peltaza.extra.qiyu;

import android.content.Context;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;

/**
 * 打开七鱼客服会话
 */
public class QiyuChatUtils {

    /**
     * type 0：普通咨询，其余参数可为 null；type 1：从订单咨询，带订单号、商品标题、来源说明和商品图片
     */
    public static void showMessage(Context context, int type, String orderNo, String title, String desc, String picurl) {
        ConsultSource source;
        if (type == 1) {
            // The source carries the order: its picture as the link, the page it came from as the
            // title, and order number plus goods title as the custom text.
            source = new ConsultSource(picurl, desc, "订单编号：" + orderNo + " " + title);
        } else {
            source = new ConsultSource(null, null, null);
        }
        Unicorn.openServiceActivity(context, "在线客服", source);
    }
}
