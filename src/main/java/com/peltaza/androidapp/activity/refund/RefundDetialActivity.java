/*
 * Shows the detail of one after-sale (refund) record, looked up by an int id. onNewInstance starts
 * the screen with the id as an intent extra, and initData reads it back and sends
 * getAfterSaleDetail through HttpUtil. A successful reply is stored in afterSaleDetail and then
 * passed to initView, which fills the product, amount, date, status and an operation timeline of
 * up to four rows. A failed reply only shows a toast and leaves afterSaleDetail null.
 * onViewClicked handles the back arrow and the again-buy button, and the button does nothing until
 * a reply has been stored.
 */
package com.peltaza.androidapp.activity.refund;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.BaseActivity;
import com.peltaza.androidapp.activity.ProductDetialActivity;
import com.peltaza.androidapp.bean.customerService.AfterSaleDetail;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.peltaza.androidapp.view.logistics.NodeProgressView;

import java.util.ArrayList;

/**
 * 退款详情
 */
public class RefundDetialActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_refund_state)
    ImageView ivRefundState;
    @BindView(R.id.tv_refund_state)
    TextView tvRefundState;
    @BindView(R.id.npv_NodeProgressView)
    NodeProgressView npvNodeProgressView;
    @BindView(R.id.iv_good_ic)
    ImageView ivGoodIc;
    @BindView(R.id.tv_good_desc)
    TextView tvGoodDesc;
    @BindView(R.id.tv_good_sku)
    TextView tvGoodSku;
    @BindView(R.id.rl_good)
    RelativeLayout rlGood;
    @BindView(R.id.tv_refund_id)
    TextView tvRefundId;
    @BindView(R.id.tv_refund_date)
    TextView tvRefundDate;
    @BindView(R.id.tv_refund_money)
    TextView tvRefundMoney;
    @BindView(R.id.tv_refund_type)
    TextView tvRefundType;
    @BindView(R.id.tv_refund_reason)
    TextView tvRefundReason;
    @BindView(R.id.tv_again_buy)
    TextView mTvAgainBuy;
    @BindView(R.id.iv_state_circle1)
    ImageView mIvStateCircle1;
    @BindView(R.id.tv_state_line1)
    TextView mTvStateLine1;
    @BindView(R.id.iv_state_circle2)
    ImageView mIvStateCircle2;
    @BindView(R.id.tv_state_line2)
    TextView mTvStateLine2;
    @BindView(R.id.iv_state_circle3)
    ImageView mIvStateCircle3;
    @BindView(R.id.tv_state_line3)
    TextView mTvStateLine3;
    @BindView(R.id.iv_state_circle4)
    ImageView mIvStateCircle4;
    @BindView(R.id.tv_state_time1)
    TextView mTvStateTime1;
    @BindView(R.id.tv_state_desc1)
    TextView mTvStateDesc1;
    @BindView(R.id.tv_state_time2)
    TextView mTvStateTime2;
    @BindView(R.id.tv_state_desc2)
    TextView mTvStateDesc2;
    @BindView(R.id.tv_state_time3)
    TextView mTvStateTime3;
    @BindView(R.id.tv_state_desc3)
    TextView mTvStateDesc3;
    @BindView(R.id.tv_state_time4)
    TextView mTvStateTime4;
    @BindView(R.id.tv_state_desc4)
    TextView mTvStateDesc4;

    /**
     * Copied from the reply at the start of initView and used only by its status switch; it stays
     * 0 until a reply arrives.
     */
    private int status;
    /**
     * Record id from the "id" extra; 0 when the extra is absent.
     */
    private int id;

    /**
     * Null until the first successful reply; initView assumes it is set, and onViewClicked checks
     * it before use.
     */
    private AfterSaleDetail afterSaleDetail;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_refund_detial;
    }

    @Override
    protected void initListener() {
        tvTitle.setText("退款详情");
    }

    @Override
    protected void initData() {
        // onNewInstance always puts this extra, but a caller that skips it still triggers a
        // request, with id 0.
        id = getIntent().getIntExtra("id", 0);
        // The DESTROY event and this activity's lifecycleSubject are passed along with the
        // request.
        HttpUtil.getInstance().toSubscribe(Api.getNewService().getAfterSaleDetail(id),
                new ProgressSubscriber<AfterSaleDetail>(context) {
                    @Override
                    protected void _onNext(AfterSaleDetail afterSaleDetail) {

                        // A reply that arrives after the activity has started finishing is
                        // dropped, so views on a closing screen are never filled.
                        if (isFinishing()) return;

                        // The qualified this is required because the parameter has the same name
                        // as the field; an unqualified assignment would write the parameter to
                        // itself, and the field would stay null.
                        RefundDetialActivity.this.afterSaleDetail = afterSaleDetail;

                        // initView reads the field set just above, so the assignment has to happen
                        // first.
                        initView();
                    }

                    @Override
                    protected void _onError(String message) {
                        // On failure nothing is stored, so the views keep their layout contents
                        // and the again-buy button stays inert.
                        Toast.makeText(RefundDetialActivity.this.context, message, Toast.LENGTH_SHORT).show();
                    }
                }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, true);


    }

    /**
     * Fills every view from afterSaleDetail. It is called only from _onNext after the field is
     * set; calling it earlier would throw at the first getter.
     */
    private void initView() {
        status = afterSaleDetail.getStatus();

        // Glide shows the placeholder until the image loads, and SOURCE disk caching keeps the
        // downloaded original so later loads can skip the network.
        Glide.with(context).load(afterSaleDetail.getGoodImg()).placeholder(R.mipmap.default_120x120).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivGoodIc); //商品图片
        tvGoodDesc.setText(afterSaleDetail.getGoodsName()); //商品描述
        tvGoodSku.setText(afterSaleDetail.getProperties()); //商品规格
        tvRefundId.setText(afterSaleDetail.getAfterSaleNo()); //售后单号

        // The fixed texts replace the amount only when the after type is 申请补偿 and the reason
        // matches one of the two literals. Calling equals on the literal keeps a null type or
        // reason from throwing. For example, 申请补偿 with any other reason falls through to the
        // numeric amount.
        if ("申请补偿".equals(afterSaleDetail.getAfterType()) && "效期不符".equals(afterSaleDetail.getReason())){
            tvRefundMoney.setText("具体金额以退款标准为准");
        }else if ("申请补偿".equals(afterSaleDetail.getAfterType()) && "商品发错".equals(afterSaleDetail.getReason())){
            tvRefundMoney.setText("按商品实际差价补偿");
        }else {
            // %.2f rounds to two decimals, so a price of 12.5 shows as "¥ 12.50".
            tvRefundMoney.setText("¥ "+String.format("%.2f",afterSaleDetail.getRefundPriceYUAN()));// 退款金额
        }

        // The date is the createTime of the last stream entry; with three entries it reads index
        // 2. A null or empty list shows 未知 instead.
        if (afterSaleDetail.getAfterSaleStreamList() == null || afterSaleDetail.getAfterSaleStreamList().size() <= 0){
            tvRefundDate.setText("未知");// 退款日期
        }else {
            tvRefundDate.setText(afterSaleDetail.getAfterSaleStreamList().get(afterSaleDetail.getAfterSaleStreamList().size() - 1).getCreateTime());// 退款日期
        }
        tvRefundType.setText(afterSaleDetail.getAfterType()); // 服务类型
        tvRefundReason.setText(afterSaleDetail.getReason()); //退款原因

        // Status values 1 to 4 each set a label and an icon; any other value, including 0, leaves
        // both as the layout defines them.
        switch (status) {
            case 1:
                tvRefundState.setText("已申请");
                ivRefundState.setImageResource(R.mipmap.icon_application);
                break;
            case 2:
                tvRefundState.setText("处理中");
                ivRefundState.setImageResource(R.mipmap.icon_handle);
                break;
            case 3:
                tvRefundState.setText("处理完成");
                ivRefundState.setImageResource(R.mipmap.icon_successful_refund);
                break;
            case 4:
                tvRefundState.setText("已驳回");
                ivRefundState.setImageResource(R.mipmap.icon_unsuccessful_refund);
                break;
            default:
                break;
        }

        //售后操作流水
        // A null list hides the timeline, as an empty one does.
        if (afterSaleDetail.getAfterSaleStreamList() == null) afterSaleDetail.setAfterSaleStreamList(new ArrayList<>());
        // Branches on the entry count, and entries fill the rows in list order, starting at index
        // 0. Counts 2 to 4 show n circles, n−1 connecting lines and n rows. Any other count,
        // including 0 or more than 4, reaches the final else.
        if (afterSaleDetail.getAfterSaleStreamList().size() == 1) {
            // With a single entry, only its time and description are shown, without circles or
            // connectors.
            mIvStateCircle1.setVisibility(View.GONE);
            mIvStateCircle2.setVisibility(View.GONE);
            mIvStateCircle3.setVisibility(View.GONE);
            mIvStateCircle4.setVisibility(View.GONE);
            mTvStateLine1.setVisibility(View.GONE);
            mTvStateLine2.setVisibility(View.GONE);
            mTvStateLine3.setVisibility(View.GONE);
            mTvStateTime1.setVisibility(View.VISIBLE);
            mTvStateTime2.setVisibility(View.GONE);
            mTvStateTime3.setVisibility(View.GONE);
            mTvStateTime4.setVisibility(View.GONE);
            mTvStateDesc1.setVisibility(View.VISIBLE);
            mTvStateDesc2.setVisibility(View.GONE);
            mTvStateDesc3.setVisibility(View.GONE);
            mTvStateDesc4.setVisibility(View.GONE);

            mTvStateTime1.setText(afterSaleDetail.getAfterSaleStreamList().get(0).getCreateTime());
            mTvStateDesc1.setText(afterSaleDetail.getAfterSaleStreamList().get(0).getDetail());
        } else if (afterSaleDetail.getAfterSaleStreamList().size() == 2) {
            mIvStateCircle1.setVisibility(View.VISIBLE);
            mIvStateCircle2.setVisibility(View.VISIBLE);
            mIvStateCircle3.setVisibility(View.GONE);
            mIvStateCircle4.setVisibility(View.GONE);
            mTvStateLine1.setVisibility(View.VISIBLE);
            mTvStateLine2.setVisibility(View.GONE);
            mTvStateLine3.setVisibility(View.GONE);
            mTvStateTime1.setVisibility(View.VISIBLE);
            mTvStateTime2.setVisibility(View.VISIBLE);
            mTvStateTime3.setVisibility(View.GONE);
            mTvStateTime4.setVisibility(View.GONE);
            mTvStateDesc1.setVisibility(View.VISIBLE);
            mTvStateDesc2.setVisibility(View.VISIBLE);
            mTvStateDesc3.setVisibility(View.GONE);
            mTvStateDesc4.setVisibility(View.GONE);

            mTvStateTime1.setText(afterSaleDetail.getAfterSaleStreamList().get(0).getCreateTime());
            mTvStateDesc1.setText(afterSaleDetail.getAfterSaleStreamList().get(0).getDetail());
            mTvStateTime2.setText(afterSaleDetail.getAfterSaleStreamList().get(1).getCreateTime());
            mTvStateDesc2.setText(afterSaleDetail.getAfterSaleStreamList().get(1).getDetail());
        } else if (afterSaleDetail.getAfterSaleStreamList().size() == 3) {
            mIvStateCircle1.setVisibility(View.VISIBLE);
            mIvStateCircle2.setVisibility(View.VISIBLE);
            mIvStateCircle3.setVisibility(View.VISIBLE);
            mIvStateCircle4.setVisibility(View.GONE);
            mTvStateLine1.setVisibility(View.VISIBLE);
            mTvStateLine2.setVisibility(View.VISIBLE);
            mTvStateLine3.setVisibility(View.GONE);
            mTvStateTime1.setVisibility(View.VISIBLE);
            mTvStateTime2.setVisibility(View.VISIBLE);
            mTvStateTime3.setVisibility(View.VISIBLE);
            mTvStateTime4.setVisibility(View.GONE);
            mTvStateDesc1.setVisibility(View.VISIBLE);
            mTvStateDesc2.setVisibility(View.VISIBLE);
            mTvStateDesc3.setVisibility(View.VISIBLE);
            mTvStateDesc4.setVisibility(View.GONE);

            mTvStateTime1.setText(afterSaleDetail.getAfterSaleStreamList().get(0).getCreateTime());
            mTvStateDesc1.setText(afterSaleDetail.getAfterSaleStreamList().get(0).getDetail());
            mTvStateTime2.setText(afterSaleDetail.getAfterSaleStreamList().get(1).getCreateTime());
            mTvStateDesc2.setText(afterSaleDetail.getAfterSaleStreamList().get(1).getDetail());
            mTvStateTime3.setText(afterSaleDetail.getAfterSaleStreamList().get(2).getCreateTime());
            mTvStateDesc3.setText(afterSaleDetail.getAfterSaleStreamList().get(2).getDetail());
        } else if (afterSaleDetail.getAfterSaleStreamList().size() == 4) {
            mIvStateCircle1.setVisibility(View.VISIBLE);
            mIvStateCircle2.setVisibility(View.VISIBLE);
            mIvStateCircle3.setVisibility(View.VISIBLE);
            mIvStateCircle4.setVisibility(View.VISIBLE);
            mTvStateLine1.setVisibility(View.VISIBLE);
            mTvStateLine2.setVisibility(View.VISIBLE);
            mTvStateLine3.setVisibility(View.VISIBLE);
            mTvStateTime1.setVisibility(View.VISIBLE);
            mTvStateTime2.setVisibility(View.VISIBLE);
            mTvStateTime3.setVisibility(View.VISIBLE);
            mTvStateTime4.setVisibility(View.VISIBLE);
            mTvStateDesc1.setVisibility(View.VISIBLE);
            mTvStateDesc2.setVisibility(View.VISIBLE);
            mTvStateDesc3.setVisibility(View.VISIBLE);
            mTvStateDesc4.setVisibility(View.VISIBLE);

            mTvStateTime1.setText(afterSaleDetail.getAfterSaleStreamList().get(0).getCreateTime());
            mTvStateDesc1.setText(afterSaleDetail.getAfterSaleStreamList().get(0).getDetail());
            mTvStateTime2.setText(afterSaleDetail.getAfterSaleStreamList().get(1).getCreateTime());
            mTvStateDesc2.setText(afterSaleDetail.getAfterSaleStreamList().get(1).getDetail());
            mTvStateTime3.setText(afterSaleDetail.getAfterSaleStreamList().get(2).getCreateTime());
            mTvStateDesc3.setText(afterSaleDetail.getAfterSaleStreamList().get(2).getDetail());
            mTvStateTime4.setText(afterSaleDetail.getAfterSaleStreamList().get(3).getCreateTime());
            mTvStateDesc4.setText(afterSaleDetail.getAfterSaleStreamList().get(3).getDetail());
        }else {
            mIvStateCircle1.setVisibility(View.GONE);
            mIvStateCircle2.setVisibility(View.GONE);
            mIvStateCircle3.setVisibility(View.GONE);
            mIvStateCircle4.setVisibility(View.GONE);
            mTvStateLine1.setVisibility(View.GONE);
            mTvStateLine2.setVisibility(View.GONE);
            mTvStateLine3.setVisibility(View.GONE);
            mTvStateTime1.setVisibility(View.GONE);
            mTvStateTime2.setVisibility(View.GONE);
            mTvStateTime3.setVisibility(View.GONE);
            mTvStateTime4.setVisibility(View.GONE);
            mTvStateDesc1.setVisibility(View.GONE);
            mTvStateDesc2.setVisibility(View.GONE);
            mTvStateDesc3.setVisibility(View.GONE);
            mTvStateDesc4.setVisibility(View.GONE);

            return;
        }
    }


    /**
     * These three ids are wired to this method by the binding class, and the clicked view's id
     * selects the case.
     */
    @OnClick({R.id.iv_back, R.id.rl_good, R.id.tv_again_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_good:
                // Tapping the product row is bound but has no action.
                break;
            // Opens product detail with the goods id and 0. The null guard skips the action when
            // no reply has arrived or the request failed.
            case R.id.tv_again_buy:
                //查看订商品详情
                if (afterSaleDetail != null) ProductDetialActivity.newInstance(context, afterSaleDetail.getGoodsId(), 0);

                break;
        }
    }

    /**
     * Static starter that stores the id under the same "id" key initData reads.
     */
    public static void onNewInstance(Context context, int id) {
        Intent intent = new Intent(context, RefundDetialActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
}
