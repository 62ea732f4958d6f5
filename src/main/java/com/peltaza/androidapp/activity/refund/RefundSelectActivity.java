/*
 * Shows the product described by the incoming extras and lets the user choose one of three
 * after-sale types. initData keeps the extras in bundle and fills the image, name and properties
 * from it. Each type button writes afterSaleType 1, 2 or 3 and selectId 0 into that bundle, then
 * opens RefundReasonActivity with it. The back icon finishes the screen, and tapping the product
 * row does nothing.
 */
package com.peltaza.androidapp.activity.refund;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.BaseActivity;

public class RefundSelectActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_good_ic)
    ImageView ivGoodIc;
    @BindView(R.id.tv_good_desc)
    TextView tvGoodDesc;
    @BindView(R.id.tv_good_sku)
    TextView tvGoodSku;
    @BindView(R.id.rl_good)
    RelativeLayout rlGood;
    @BindView(R.id.tv_refund_apply)
    TextView tvRefundApply;
    @BindView(R.id.tv_refund_retrun)
    TextView tvRefundRetrun;
    @BindView(R.id.tv_refund_apply_retrun)
    TextView tvRefundApplyRetrun;

    /**
     * Incoming extras, reused and modified by every type button, so a later tap overwrites the
     * values written by an earlier one.
     */
    private Bundle bundle;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_refund_select;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        tvTitle.setText("选择服务类型");
        bundle = getIntent().getExtras();
        // Loads the image from the goodsSkuPicurl extra, shows the placeholder until the image
        // arrives, and caches the downloaded source data on disk.
        Glide.with(context).load(bundle.getString("goodsSkuPicurl")).placeholder(R.mipmap.default_120x120).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivGoodIc);
        tvGoodDesc.setText(bundle.getString("goodsName"));
        tvGoodSku.setText(bundle.getString("properties"));
    }

    @OnClick({R.id.iv_back, R.id.rl_good, R.id.tv_refund_apply, R.id.tv_refund_retrun, R.id.tv_refund_apply_retrun})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_good:
                break;
            case R.id.tv_refund_apply://申请退款
                bundle.putInt("afterSaleType", 1);
                // Resetting the selection makes the reason screen open with no row chosen, even if
                // the incoming extras already held a selectId.
                bundle.putInt("selectId", 0);
                RefundReasonActivity.onNewInstance(context, bundle);
                break;
            case R.id.tv_refund_retrun:
                bundle.putInt("afterSaleType", 2);
                bundle.putInt("selectId", 0);
                RefundReasonActivity.onNewInstance(context, bundle);
                break;
            case R.id.tv_refund_apply_retrun://退货退款
                bundle.putInt("afterSaleType", 3);
                bundle.putInt("selectId", 0);
                RefundReasonActivity.onNewInstance(context, bundle);
                break;
        }
    }

    public static void onNewInstance(Context context, Bundle bundle) {
        Intent intent = new Intent(context, RefundSelectActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
