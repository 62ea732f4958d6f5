/*
 * Shows the outcome of an order's payment: the from extra chooses between the offline result and
 * the online result, which also shows a grid of recommended products. onNewInstance writes orderId
 * and from into the intent, and initListener reads them back. initData then uses from to set the
 * title, icon and sections before requesting recommendations, which parseRecommendata puts into
 * the list the adapter shares. Back and the order-detail text are handled in onViewClicked.
 */
package com.peltaza.androidapp.activity.order;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.BaseActivity;
import com.peltaza.androidapp.activity.MainActivity;
import com.peltaza.androidapp.activity.ProductDetialActivity;
import com.peltaza.androidapp.adapter.search.CartRecommedAdapter;
import com.peltaza.androidapp.bean.cart.CartRecommedData;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;
import com.peltaza.androidapp.view.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class PaySuccessActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_pay_status)
    ImageView mIvPayStatus;
    @BindView(R.id.ll_pay_result_offline)
    LinearLayout mLlPayResultOffline;
    @BindView(R.id.tv_see_order_detail)
    TextView mTvSeeOrderDetail;
    @BindView(R.id.ll_pay_result_online)
    LinearLayout mLlPayResultOnline;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.ll_guess_like)
    LinearLayout mLlGuessLike;
    @BindView(R.id.layout_cart_no_product)
    LinearLayout mLayoutCartNoProduct;
    /**
     * 0 when the intent carries no orderId; it is only used to open the order detail screen.
     */
    private long orderId;
    private int from;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void initListener() {
        //1为线下支付 其他为线上支付
        orderId = getIntent().getLongExtra("orderId", 0);
        from = getIntent().getIntExtra("from", 0);

    }

    @Override
    protected void initData() {
        // Must run after initListener has read from; with from still 0, an offline payment would
        // be shown as an online result.
        if (from == 1) {
            mTvTitle.setText("等待审核");
            mLlPayResultOffline.setVisibility(View.VISIBLE);

            mLlPayResultOnline.setVisibility(View.GONE);
            mLlGuessLike.setVisibility(View.GONE);
            mIvPayStatus.setImageResource(R.mipmap.icon_pay_check);
        } else {
            mTvTitle.setText("支付成功");
            mLlPayResultOffline.setVisibility(View.GONE);

            mLlPayResultOnline.setVisibility(View.VISIBLE);
            mLlGuessLike.setVisibility(View.VISIBLE);
            mIvPayStatus.setImageResource(R.mipmap.icon_pay_success);
        }
        // Two-column grid; the adapter gets the same list object that parseRecommendata later
        // clears and refills.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(context, 2);
        recommedAdapter = new CartRecommedAdapter(R.layout.layout_recommend_hotsale, recommedDataList, context);
        mRv.setLayoutManager(layoutManager);
        mRv.setAdapter(recommedAdapter);
        mRv.setNestedScrollingEnabled(false);
        // position indexes recommedDataList directly, which holds because the adapter was given
        // that list; the product page opens with the item's id and 0.
        recommedAdapter.setOnItemClickListener((adapter, view, position) -> {
            ProductDetialActivity.newInstance(context, recommedDataList.get(position).id, 0);
        });
        getRecommedData();
    }

    private CartRecommedAdapter recommedAdapter;
    /**
     * Created with the activity and never reassigned, so the adapter and parseRecommendata always
     * work on the same instance.
     */
    private List<CartRecommedData> recommedDataList = new ArrayList<>();

    //获取推荐商品
    private void getRecommedData() {
        // Runs in the offline case too, even though the grid's container is hidden there; a
        // failure only shows the message in a reminder dialog.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getRecommend(12, 1), new ProgressSubscriber<List<CartRecommedData>>(context) {
            @Override
            protected void _onNext(List<CartRecommedData> result) {
                parseRecommendata(result);
            }

            @Override
            protected void _onError(String message) {
                ReminderDalog.show(PaySuccessActivity.this.context, message);
            }
        }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, true);

    }

    //解析推荐商品
    private void parseRecommendata(List<CartRecommedData> result) {
        // A null or empty result keeps what the list held before, so an empty response does not
        // wipe earlier items; setNewData runs either way.
        if (null != result && result.size() > 0) {
            recommedDataList.clear();
            recommedDataList.addAll(result);
        }
        recommedAdapter.setNewData(recommedDataList);

    }

    /**
     * The extra keys must match those read in initListener; for example onNewInstance(ctx, 42, 1)
     * opens the offline result for order 42.
     */
    public static void onNewInstance(Context context, long orderId, int from) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @OnClick({R.id.iv_back, R.id.tv_see_order_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // instance is static and may be null; the check lets back still close this screen
                // when there is no main screen to switch.
                if (MainActivity.instance != null) {
                    MainActivity.instance.switchPage("1");
                }
                finish();
                break;
            case R.id.tv_see_order_detail:
                NormalOrderDetialActivity.onNewInstance(context, orderId);
                break;
        }
    }
}
