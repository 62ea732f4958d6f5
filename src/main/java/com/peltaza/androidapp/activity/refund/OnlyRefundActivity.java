package com.peltaza.androidapp.activity.refund;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltaza.androidapp.R;

/**
 * 仅退款：退款数量和可选的凭证图片，提交售后申请
 */
public class OnlyRefundActivity extends RefundFormActivity {
    /**
     * The reasons of RefundReasonActivity for afterSaleType 2, in the order of selectId 1 to 5.
     */
    private static final String[] REASONS = {"订单拦截", "没有收到商品", "快递少件", "拒收该商品(商品破损等)", "拒收该商品(无理由拒收)"};
    /**
     * The labels of the three picture slots as the layout shows them; each is the key of its URLs
     * in picurls.
     */
    private static final String[] PIC_TITLES = {"凭证图片1", "凭证图片2", "凭证图片3"};

    /**
     * The pictures are optional here; only a refund count is required.
     */
    public OnlyRefundActivity() {
        super("仅退款", "退款数量", false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_only_refund;
    }

    @Override
    protected void initData() {
        initForm(REASONS, PIC_TITLES, new LinearLayout[]{mLlUploadImg1, mLlUploadImg2, mLlUploadImg3},
                new TextView[]{mTvRefundState1, mTvRefundState2, mTvRefundState3});
    }

    /**
     * The bundle is the one RefundReasonActivity passes on, with afterSaleType 2 and selectId.
     */
    public static void onNewInstance(Context context, Bundle bundle) {
        Intent intent = new Intent(context, OnlyRefundActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
