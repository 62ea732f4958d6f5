/*
 * Lets the user pick one after-sale reason from up to six rows, then forwards the choice to the
 * next screen. initData reads afterSaleType and selectId from the launching intent's extras, marks
 * the matching row's icon as selected, and fills the row labels for that type, hiding the rows the
 * type does not use. Tapping a row writes its number into the same bundle as selectId and opens
 * the screen for afterSaleType 1, 2 or 3, passing that bundle on. onActivityResult reloads both
 * values and reruns initData. The bundle field is shared state, so initData must have set it
 * before any row click uses it.
 */
package com.peltaza.androidapp.activity.refund;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.BaseActivity;

public class RefundReasonActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_1)
    TextView mTv1;
    @BindView(R.id.iv_1)
    ImageView mIv1;
    @BindView(R.id.tv_2)
    TextView mTv2;
    @BindView(R.id.iv_2)
    ImageView mIv2;
    @BindView(R.id.ll_2)
    LinearLayout mLl2;
    @BindView(R.id.tv_3)
    TextView mTv3;
    @BindView(R.id.iv_3)
    ImageView mIv3;
    @BindView(R.id.ll_3)
    LinearLayout mLl3;
    @BindView(R.id.tv_4)
    TextView mTv4;
    @BindView(R.id.iv_4)
    ImageView mIv4;
    @BindView(R.id.ll_4)
    LinearLayout mLl4;
    @BindView(R.id.tv_5)
    TextView mTv5;
    @BindView(R.id.iv_5)
    ImageView mIv5;
    @BindView(R.id.ll_5)
    LinearLayout mLl5;
    @BindView(R.id.tv_6)
    TextView mTv6;
    @BindView(R.id.iv_6)
    ImageView mIv6;
    @BindView(R.id.ll_6)
    LinearLayout mLl6;

    /**
     * Extras of the launching intent; row clicks add selectId to it, and it is handed whole to the
     * next screen.
     */
    private Bundle bundle;
    /**
     * Selected row, 1 to 6, or 0 for none; row clicks update the bundle, not this field.
     */
    private int selectId;
    /**
     * Chooses both the label set and the next screen. Any value other than 1, 2 or 3 matches no
     * case, so the labels stay as in the layout and row clicks open nothing.
     */
    private int afterSaleType;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_refund_reason;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        mTvTitle.setText("退款原因");
        bundle = getIntent().getExtras();
        // Missing keys read as 0, which selects no row and matches no label set.
        afterSaleType = bundle.getInt("afterSaleType", 0);
        selectId = bundle.getInt("selectId", 0);
        // Values 1 to 6 select exactly one icon and 0 selects none. A value outside 0 to 6 matches
        // no case and leaves every icon as it was.
        switch (selectId) {
            case 0:
                mIv1.setSelected(false);
                mIv2.setSelected(false);
                mIv3.setSelected(false);
                mIv4.setSelected(false);
                mIv5.setSelected(false);
                mIv6.setSelected(false);
                break;
            case 1:
                mIv1.setSelected(true);
                mIv2.setSelected(false);
                mIv3.setSelected(false);
                mIv4.setSelected(false);
                mIv5.setSelected(false);
                mIv6.setSelected(false);
                break;
            case 2:
                mIv1.setSelected(false);
                mIv2.setSelected(true);
                mIv3.setSelected(false);
                mIv4.setSelected(false);
                mIv5.setSelected(false);
                mIv6.setSelected(false);
                break;
            case 3:
                mIv1.setSelected(false);
                mIv2.setSelected(false);
                mIv3.setSelected(true);
                mIv4.setSelected(false);
                mIv5.setSelected(false);
                mIv6.setSelected(false);
                break;
            case 4:
                mIv1.setSelected(false);
                mIv2.setSelected(false);
                mIv3.setSelected(false);
                mIv4.setSelected(true);
                mIv5.setSelected(false);
                mIv6.setSelected(false);
                break;
            case 5:
                mIv1.setSelected(false);
                mIv2.setSelected(false);
                mIv3.setSelected(false);
                mIv4.setSelected(false);
                mIv5.setSelected(true);
                mIv6.setSelected(false);
                break;
            case 6:
                mIv1.setSelected(false);
                mIv2.setSelected(false);
                mIv3.setSelected(false);
                mIv4.setSelected(false);
                mIv5.setSelected(false);
                mIv6.setSelected(true);
                break;
        }
        // Type 1 labels four rows and hides rows 5 and 6, type 2 labels five and hides row 6, and
        // type 3 labels all six. No branch sets a row back to VISIBLE, so a row hidden by an
        // earlier call stays hidden when initData runs again. Example: type 2 with selectId 5
        // shows five rows with the fifth icon selected.
        switch (afterSaleType) {
            case 1://申请退款
                mTv1.setText("包装破损");
                mTv2.setText("效期不符");
                mTv3.setText("瘪罐(仅奶粉)");
                mTv4.setText("商品发错");
                mLl5.setVisibility(View.GONE);
                mLl6.setVisibility(View.GONE);
                break;
            case 2:
                mTv1.setText("订单拦截");
                mTv2.setText("没有收到商品");
                mTv3.setText("快递少件");
                mTv4.setText("拒收该商品(商品破损等)");
                mTv5.setText("拒收该商品(无理由拒收)");
                mLl6.setVisibility(View.GONE);
                break;
            case 3://退货退款
                mTv1.setText("瘪罐(仅奶粉)");
                mTv2.setText("爆罐(仅奶粉)");
                mTv3.setText("包装破损");
                mTv4.setText("效期不符");
                mTv5.setText("商品发错");
                mTv6.setText("无理由退货");
                break;
        }
    }

    /**
     * The back case returns instead of breaking, so it skips the forwarding switch below. Each row
     * case stores its number in bundle and sets the icons as initData does, then reaches the
     * forwarding switch. Example: tapping ll_3 with afterSaleType 3 puts selectId 3 into bundle
     * and starts ReturnRefundActivity. This screen is not finished here.
     */
    @OnClick({R.id.iv_back, R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4, R.id.ll_5, R.id.ll_6})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                return;
            case R.id.ll_1:
                bundle.putInt("selectId", 1);
                mIv1.setSelected(true);
                mIv2.setSelected(false);
                mIv3.setSelected(false);
                mIv4.setSelected(false);
                mIv5.setSelected(false);
                mIv6.setSelected(false);
                break;
            case R.id.ll_2:
                bundle.putInt("selectId", 2);
                mIv1.setSelected(false);
                mIv2.setSelected(true);
                mIv3.setSelected(false);
                mIv4.setSelected(false);
                mIv5.setSelected(false);
                mIv6.setSelected(false);
                break;
            case R.id.ll_3:
                bundle.putInt("selectId", 3);
                mIv1.setSelected(false);
                mIv2.setSelected(false);
                mIv3.setSelected(true);
                mIv4.setSelected(false);
                mIv5.setSelected(false);
                mIv6.setSelected(false);
                break;
            case R.id.ll_4:
                bundle.putInt("selectId", 4);
                mIv1.setSelected(false);
                mIv2.setSelected(false);
                mIv3.setSelected(false);
                mIv4.setSelected(true);
                mIv5.setSelected(false);
                mIv6.setSelected(false);
                break;
            case R.id.ll_5:
                bundle.putInt("selectId", 5);
                mIv1.setSelected(false);
                mIv2.setSelected(false);
                mIv3.setSelected(false);
                mIv4.setSelected(false);
                mIv5.setSelected(true);
                mIv6.setSelected(false);
                break;
            case R.id.ll_6:
                bundle.putInt("selectId", 6);
                mIv1.setSelected(false);
                mIv2.setSelected(false);
                mIv3.setSelected(false);
                mIv4.setSelected(false);
                mIv5.setSelected(false);
                mIv6.setSelected(true);
                break;
        }
        // The destination depends only on afterSaleType. The bundle carries the new selectId along
        // with the extras that arrived with the intent.
        switch (afterSaleType) {
            case 1://申请退款
                ApplyForRefundActivity.onNewInstance(context, bundle);
                break;
            case 2:
                OnlyRefundActivity.onNewInstance(context, bundle);
                break;
            case 3://退货退款
                ReturnRefundActivity.onNewInstance(context, bundle);
                break;
        }
    }

    /**
     * Starts this screen with the bundle's entries as intent extras. The bundle should hold
     * afterSaleType and selectId, which RefundSelectActivity sets before calling this.
     */
    public static void onNewInstance(Context context, Bundle bundle) {
        Intent intent = new Intent(context, RefundReasonActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on an OK result for request code 1 that carries data; any other result is
        // ignored. Extras missing from data read as 0.
        if (resultCode == RESULT_OK && requestCode == 1 && data != null) {
            selectId = data.getIntExtra("selectId", 0);
            afterSaleType = data.getIntExtra("afterSaleType", 0);
            // initData reads both from the intent, so the returned values go there first.
            getIntent().putExtra("selectId", selectId).putExtra("afterSaleType", afterSaleType);
            // Rerunning initData also replaces bundle with the updated extras, so later row clicks
            // forward the returned afterSaleType.
            initData();
        }
    }
}
