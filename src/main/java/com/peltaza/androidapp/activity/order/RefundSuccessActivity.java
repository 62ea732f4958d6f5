/*
 * Shows a fixed after-sales request screen with a title and a back icon that closes it; it takes
 * no extras and loads no data.
 */
package com.peltaza.androidapp.activity.order;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.BaseActivity;

public class RefundSuccessActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_refund_success;
    }
    @Override
    protected void initListener() {
        // Setting the title is the only runtime setup; initData does nothing.
        tvTitle.setText("售后申请");
    }

    @Override
    protected void initData() {

    }


    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        finish();
    }
    public static void onNewInstance(Context context) {
        Intent intent = new Intent(context, RefundSuccessActivity.class);
        context.startActivity(intent);
    }


}
