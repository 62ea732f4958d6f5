/*
 * Return-and-refund form built on RefundFormActivity. initData picks the evidence labels from the
 * selectId reason and, for the two can reasons, from the texe extra, shows that many of the eight
 * slot rows with those labels and hides the rest. It then hands the labels, all eight slot rows
 * and all eight state views to initForm, which uses only the first picTitles.length of each, so
 * hidden rows take part in neither uploading nor the submit check. Because pictures are required,
 * every visible slot must be uploaded.
 */
package com.peltaza.androidapp.activity.refund;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.peltaza.androidapp.R;

/**
 * 退货退款：退货数量和按原因要求的凭证图片，提交售后申请
 */
public class ReturnRefundActivity extends RefundFormActivity {
    @BindView(R.id.tv_refund_state4)
    TextView mTvRefundState4;
    /**
     * Label texts of the eight slot rows, filled from picTitles.
     */
    @BindView(R.id.tv_refund_fun1)
    TextView mTvRefundFun1;
    @BindView(R.id.tv_refund_fun2)
    TextView mTvRefundFun2;
    @BindView(R.id.tv_refund_fun3)
    TextView mTvRefundFun3;
    @BindView(R.id.tv_refund_fun4)
    TextView mTvRefundFun4;
    @BindView(R.id.ll_upload_img4)
    LinearLayout mLlUploadImg4;
    @BindView(R.id.tv_refund_fun5)
    TextView mTvRefundFun5;
    @BindView(R.id.tv_refund_state5)
    TextView mTvRefundState5;
    @BindView(R.id.ll_upload_img5)
    LinearLayout mLlUploadImg5;
    @BindView(R.id.tv_refund_fun6)
    TextView mTvRefundFun6;
    @BindView(R.id.tv_refund_state6)
    TextView mTvRefundState6;
    @BindView(R.id.ll_upload_img6)
    LinearLayout mLlUploadImg6;
    @BindView(R.id.tv_refund_fun7)
    TextView mTvRefundFun7;
    @BindView(R.id.tv_refund_state7)
    TextView mTvRefundState7;
    @BindView(R.id.ll_upload_img7)
    LinearLayout mLlUploadImg7;
    @BindView(R.id.tv_refund_fun8)
    TextView mTvRefundFun8;
    @BindView(R.id.tv_refund_state8)
    TextView mTvRefundState8;
    @BindView(R.id.ll_upload_img8)
    LinearLayout mLlUploadImg8;

    /**
     * The reasons of RefundReasonActivity for afterSaleType 3, in the order of selectId 1 to 6.
     */
    private static final String[] REASONS = {"瘪罐(仅奶粉)", "爆罐(仅奶粉)", "包装破损", "效期不符", "商品发错", "无理由退货"};

    /**
     * A return count is required, and every visible slot must be uploaded.
     */
    public ReturnRefundActivity() {
        super("退货退款", "退货数量", true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_return_refund;
    }

    @Override
    protected void initData() {
        int selectId = getIntent().getIntExtra("selectId", 0);
        // Missing means 0, which for reasons 1 and 2 selects the seven-label list.
        int texe = getIntent().getIntExtra("texe", 0);
        String[] picTitles;
        // The evidence asked for per reason, as ApplyForRefundActivity asks it for the same
        // reasons; a return without reason asks for none.
        switch (selectId) {
            case 1://瘪罐
            case 2://爆罐
                // texe 1 gives five slots; any other value gives seven.
                picTitles = texe == 1
                        ? new String[]{"快递面单照", "商品开盖及正面照", "商品与快递面单照", "商品效期或二维码照", "快递外箱照"}
                        : new String[]{"商品与快递面单照", "快递外箱照", "破损处照", "商品正面照", "商品批次号与效期处照", "气泡柱/泡沫箱", "快递面单照"};
                break;
            case 3://包装破损
                picTitles = new String[]{"快递面单照", "快递外箱照", "破损处照", "商品与快递面单照"};
                break;
            case 4://效期不符
                picTitles = new String[]{"快递面单照", "商品效期处照", "商品正面照", "商品与快递面单照"};
                break;
            case 5://商品发错
                picTitles = new String[]{"快递面单照", "商品正面照", "发错内容清晰照", "所有商品合照"};
                break;
            default:
                // Reason 6, a missing selectId or any other value gives no slots, so all eight
                // rows are hidden and only the return count is needed.
                picTitles = new String[0];
                break;
        }
        LinearLayout[] slotViews = {mLlUploadImg1, mLlUploadImg2, mLlUploadImg3, mLlUploadImg4,
                mLlUploadImg5, mLlUploadImg6, mLlUploadImg7, mLlUploadImg8};
        TextView[] funViews = {mTvRefundFun1, mTvRefundFun2, mTvRefundFun3, mTvRefundFun4,
                mTvRefundFun5, mTvRefundFun6, mTvRefundFun7, mTvRefundFun8};
        // Visibility is set both ways for every row, so the layout's own defaults do not matter.
        for (int i = 0; i < slotViews.length; i++) {
            if (i < picTitles.length) {
                slotViews[i].setVisibility(View.VISIBLE);
                funViews[i].setText(picTitles[i]);
            } else {
                slotViews[i].setVisibility(View.GONE);
            }
        }
        // State views 1 to 3 are bound in RefundFormActivity and 4 to 8 here; their order must
        // match slotViews.
        initForm(REASONS, picTitles, slotViews, new TextView[]{mTvRefundState1, mTvRefundState2, mTvRefundState3,
                mTvRefundState4, mTvRefundState5, mTvRefundState6, mTvRefundState7, mTvRefundState8});
    }

    /**
     * The bundle is the one RefundReasonActivity passes on, with afterSaleType 3 and selectId.
     */
    public static void onNewInstance(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ReturnRefundActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
