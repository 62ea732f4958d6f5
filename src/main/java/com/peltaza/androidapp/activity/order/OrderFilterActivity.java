/*
 * Shows a paged, pull-to-refresh order list driven either by a typed search or by the date and
 * trade-type filters in the intent. initData builds the adapter, then either waits for a search
 * action or loads the first page at once. refresh resets page to 1 and replaces the rows; loadMore
 * appends the next page while hasMoreData holds. Both go through getOrderList, which reads the
 * shared page, texe, orderNo, goodsName and date fields, so the terms set by toSearch stay in
 * effect for later pages. After each response, hasMoreData is recomputed by comparing the shown
 * row count with the server's total.
 */
package com.peltaza.androidapp.activity.order;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.dialog.widget.NormalDialog;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.BaseActivity;
import com.peltaza.androidapp.activity.PayActivity;
import com.peltaza.androidapp.activity.ProductDetialActivity;
import com.peltaza.androidapp.adapter.order.AllOrderAdapter;
import com.peltaza.androidapp.adapter.order.AllOrderNormalAdapter;
import com.peltaza.androidapp.bean.order.OrderData;
import com.peltaza.androidapp.bean.order.OrderListData;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.peltaza.androidapp.utils.DDHUtils;
import com.peltaza.androidapp.utils.dialog.DialogHelper;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;
import com.peltaza.androidapp.view.CustomLoadMoreView;
import com.peltaza.extra.qiyu.QiyuChatUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单搜索（from 0，按订单编号或商品名称）和订单筛选结果（from 1，按支付时间和贸易类型），每页12条
 */
public class OrderFilterActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_serach_title)
    LinearLayout mLlSerachTitle;
    @BindView(R.id.et_refund_search)
    EditText mEtRefundSearch;
    @BindView(R.id.tv_refund_search_cancel)
    TextView mTvRefundSearchCancel;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;

    /**
     * The next page number to request: set to 1 by refresh and increased only when a response
     * brings rows.
     */
    private int page;
    /**
     * Becomes false once the adapter holds exactly total rows; loadMore then ends without a
     * request.
     */
    private boolean hasMoreData;
    /**
     * The empty list the adapter starts with; later code reads rows through mAdapter.getData()
     * instead.
     */
    private List<OrderListData> orderLists = new ArrayList<>();
    private AllOrderAdapter mAdapter;
    /**
     * These defaults are replaced in initData by the intent extras, which are null when an extra
     * was not put.
     */
    private String startDate = "";
    private String endDate = "";
    private String texe = "";
    /**
     * At most one of orderNo and goodsName is non-empty, because toSearch clears the other one.
     */
    private String orderNo = "";
    private String goodsName = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_refund_filter;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        startDate = intent.getStringExtra("startDate");
        endDate = intent.getStringExtra("endDate");
        texe = intent.getStringExtra("texe");
        setShowData();
        // A missing from extra counts as 0, which is search mode.
        if (intent.getIntExtra("from", 0) == 0) {
            mTvTitle.setText("订单搜索");
            mLlSerachTitle.setVisibility(View.VISIBLE);
            // Search mode makes no request until the user submits, so the list stays empty until
            // then.
            mEtRefundSearch.setOnEditorActionListener((textView, i, keyEvent) -> {
                // Only the keyboard's search action is handled; other actions, and an empty search
                // after its reminder, return false for default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    String content = mEtRefundSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        toSearch(content);
                        return true;
                    } else
                        ReminderDalog.show(context, "搜索内容不能为空");
                }
                return false;
            });
        } else {
            mTvTitle.setText("筛选结果");
            mLlSerachTitle.setVisibility(View.GONE);
            // Filter mode loads the first page at once with the intent's dates and trade type.
            refresh();
        }
    }

    /**
     * This must run before any request, because loadData and loadMoreData use mAdapter.
     */
    private void setShowData() {
        mAdapter = new AllOrderAdapter(orderLists, context);
        mRv.setLayoutManager(new LinearLayoutManager(context));
        mRv.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // The empty view is inflated against the RecyclerView's parent for its layout params but
        // is not attached there.
        mAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_empty_order, (ViewGroup) mRv.getParent(), false));
        mAdapter.setOnLoadMoreListener(this::loadMore, mRv);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down starts only when mRv is scrolled to its top; the check uses mRv, not
                // the passed content view.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }
        });
        mAdapter.setClickListener(new AllOrderNormalAdapter.NormalOrderListener() {
            @Override
            public void againBuy(int position) {
                // Buying again opens the detail of the order's first goods line only.
                ProductDetialActivity.newInstance(context, mAdapter.getData().get(position).goodsList.get(0).goodsId,
                        DDHUtils.goodsType(mAdapter.getData().get(position).goodsList.get(0).goodsType));
            }

            @Override
            public void cancel(int position) {
                NormalDialog alertDialog = DialogHelper.getAlertDialog(context, "你确定要取消此订单吗？");
                // The first button only closes the dialog; the second closes it and cancels the
                // order by its id.
                alertDialog.setOnBtnClickL(() -> alertDialog.dismiss(),
                        () -> {
                            alertDialog.dismiss();
                            cancelOrder(mAdapter.getData().get(position).id + "");
                        });
            }

            @Override
            public void remind(int position) {
                // A reminder only shows a message on success; the list is not reloaded.
                HttpUtil.getInstance().toSubscribe(Api.getDefault().remindPost(mAdapter.getData().get(position).id + ""), new ProgressSubscriber<String>(context) {
                    @Override
                    protected void _onNext(String s) {
                        ReminderDalog.show(context, "已通知商家发货！");
                    }

                    @Override
                    protected void _onError(String message) {
                        if (!isFinishing()) {
                            ReminderDalog.show(context, message);
                        }
                    }
                }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false);
            }

            @Override
            public void contactMe(int position) {
                OrderListData data = mAdapter.getData().get(position);
                // The chat card describes the order by its number, its first goods name with an
                // ellipsis, and that item's picture.
                QiyuChatUtils.showMessage(context, 1, data.orderNo, data.goodsList.get(0).goodsName + "...", "来自订单页面", data.goodsList.get(0).picurl);
            }

            @Override
            public void pay(int position) {
                OrderListData data = mAdapter.getData().get(position);
                PayActivity.onNewInstance(OrderFilterActivity.this, data.orderNo, data.id);
            }
        });
        // A row tap opens that order's detail by id.
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                NormalOrderDetialActivity.onNewInstance(context, mAdapter.getData().get(position).id));
    }

    /**
     * A keyword of digits is taken as an order number, anything else as a goods name.
     */
    private void toSearch(String searchStr) {
        // Example: "1234" sets orderNo to "1234" and goodsName to ""; "milk 2" has a non-digit, so
        // it becomes goodsName and orderNo is cleared.
        if (TextUtils.isDigitsOnly(searchStr)) {
            orderNo = searchStr;
            goodsName = "";
        } else {
            orderNo = "";
            goodsName = searchStr;
        }
        // Starting again from page 1 replaces the previous keyword's results instead of appending
        // to them.
        refresh();
    }

    private void refresh() {
        // Resetting both fields before the request lets loadData count pages from 1 again.
        page = 1;
        hasMoreData = true;
        getOrderList(new ProgressSubscriber<OrderData>(context) {
            @Override
            protected void _onNext(OrderData orderData) {
                loadData(orderData);
            }

            @Override
            protected void _onError(String message) {
                // On error the pull-down header is closed too, so it does not keep spinning; on
                // success loadData closes it.
                if (!isFinishing()) {
                    showError(message);
                    mPtrFrame.refreshComplete();
                }
            }
        });
    }

    private void loadMore() {
        // When the total is already shown, the adapter is told there is no more data without a
        // request.
        if (hasMoreData) {
            getOrderList(new ProgressSubscriber<OrderData>(context) {
                @Override
                protected void _onNext(OrderData orderData) {
                    loadMoreData(orderData);
                }

                @Override
                protected void _onError(String message) {
                    if (!isFinishing()) {
                        showError(message);
                        // A failed page ends load-more and leaves page unchanged, so a later
                        // refresh starts clean.
                        mAdapter.loadMoreEnd();
                    }
                }
            });
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    private void getOrderList(ProgressSubscriber<OrderData> subscriber) {
        // Page size is fixed at 12, and page is read when the call is built, so callers set it
        // first. The empty strings fill filters this screen never sets.
        HttpUtil.getInstance().toSubscribe(Api.getDefault()
                        .getOrderList(page, 12, texe, "", orderNo, startDate, endDate, "", goodsName),
                subscriber, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false);
    }

    /**
     * As in the order tabs, an error carrying "订单展示成功" is not shown.
     */
    private void showError(String message) {
        if (!"订单展示成功".equals(message)) {
            ReminderDalog.show(context, message);
        }
    }

    private void loadData(OrderData orderData) {
        // Responses that arrive after the activity starts finishing are ignored.
        if (isFinishing()) return;
        mPtrFrame.refreshComplete();
        if (orderData != null && orderData.list != null) {
            // An empty page does not advance page, so the next request asks for page 1 again.
            if (orderData.list.size() != 0) {
                page++;
            }
            mAdapter.setNewData(orderData.list);
        } else {
            // A missing list clears the adapter instead of keeping the old rows.
            mAdapter.setNewData(null);
        }
        // Example with total 30: after page 1 the adapter holds 12, which differs from 30, so more
        // is expected; after pages 2 and 3 it holds 30 and this becomes false. A null response
        // also gives false.
        hasMoreData = orderData != null && mAdapter.getData().size() != orderData.total;
    }

    private void loadMoreData(OrderData orderData) {
        if (isFinishing()) return;
        if (orderData != null && orderData.list != null) {
            // An empty page is shown as a failed load, and page stays put, so a retry asks for the
            // same page.
            if (orderData.list.size() == 0) {
                mAdapter.loadMoreFail();
            } else {
                page++;
                // Rows are appended and page moves on only when the page has content.
                mAdapter.addData(orderData.list);
                mAdapter.loadMoreComplete();
            }
        }
        // A null list leaves the row count unchanged and only recomputes; a null response sets
        // this to false.
        hasMoreData = orderData != null && mAdapter.getData().size() != orderData.total;
    }

    private void cancelOrder(String id) {
        // A successful cancel has nothing to show here; the reload happens in onCompleted.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().cancelOrder(id), new ProgressSubscriber<String>(context) {
            @Override
            protected void _onNext(String s) {
            }

            @Override
            protected void _onError(String message) {
                if (!isFinishing()) {
                    ReminderDalog.show(context, message);
                }
            }

            @Override
            public void onCompleted() {
                // In RxJava onCompleted follows success only, not onError, so the list is reloaded
                // from page 1 only after a completed cancel.
                super.onCompleted();
                if (!isFinishing()) {
                    refresh();
                }
            }
        }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false);
    }

    @OnClick({R.id.iv_back, R.id.tv_refund_search_cancel})
    public void onViewClicked(View view) {
        // Back closes the screen; cancel only clears the search text and keeps the current
        // results.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_refund_search_cancel:
                mEtRefundSearch.setText("");
                break;
        }
    }

    /**
     * from 0 opens the search box; any other value lists the orders paid between startDate and
     * endDate with trade type texe ("" = no condition).
     */
    public static void onNewInstance(Context context, int from, String startDate, String endDate, String texe) {
        // Only from decides the mode; the dates and texe are sent in search mode too and still
        // narrow the search.
        Intent intent = new Intent(context, OrderFilterActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        intent.putExtra("texe", texe);
        context.startActivity(intent);
    }
}
