/*
 * Lists orders that can still take an after-sale application, fetched twelve at a time, from
 * either a search term or the filter chosen on the after-sale screen. The "from" extra picks the
 * mode: 0 shows a search box and loads nothing until a search is submitted, and any other value
 * loads filtered results at once. refresh restarts at page 1 and replaces the rows, loadMore
 * appends the next page, and both share page and hasMoreData, which the result handlers update
 * from the server total. Pull-to-refresh and the adapter's load-more hook drive these two calls.
 */
package com.peltaza.androidapp.activity.refund;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.BaseActivity;
import com.peltaza.androidapp.adapter.afterSale.RefundApplyForAdapter;
import com.peltaza.androidapp.bean.customerService.CanApplyOrder;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;
import com.peltaza.androidapp.view.CustomLoadMoreView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class ApplyFilterActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.ll_serach_title)
    LinearLayout mLlSerachTitle;
    @BindView(R.id.et_refund_search)
    EditText mEtRefundSearch;
    @BindView(R.id.tv_refund_search_cancel)
    TextView mTvRefundSearchCancel;
    /**
     * Next page to request; refresh sets it to 1 and each non-empty response moves it on by one.
     */
    private int page;//页码初始值
    /**
     * Goes false once the shown rows equal the server total, after which loadMore sends no
     * request.
     */
    private boolean hasMoreData;
    private List<CanApplyOrder.DataBean> listOrder = new ArrayList<>();
    private RefundApplyForAdapter mAdapter;
    private int from;
    private String startTime = "";
    private String endTime = "";
    /**
     * Type index string from the caller, sent unchanged with the dates and searchInfo in every
     * request.
     */
    private String texe = "";
    /**
     * Empty until a search is submitted, then kept for later refreshes and pages.
     */
    private String searchInfo = "";

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        from = intent.getIntExtra("from", 0);
        // onNewInstance always puts all four extras, with empty strings when there is no date
        // range.
        startTime = intent.getStringExtra("startTime");
        endTime = intent.getStringExtra("endTime");
        texe = intent.getStringExtra("texe");
        setShowData();
        //筛选结果&&搜索结果
        if (from == 0) {
            mTvTitle.setText("售后搜索");
            mLlSerachTitle.setVisibility(View.VISIBLE);
            mEtRefundSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    // Only the keyboard's search action is handled; a blank trimmed query shows a
                    // reminder and returns false, so the editor keeps its default handling.
                    if (i == EditorInfo.IME_ACTION_SEARCH) {
                        String content = mEtRefundSearch.getText().toString().trim();
                        if (!TextUtils.isEmpty(content)) {
                            toSearch(content);
                            return true;
                        } else
                            ReminderDalog.show(context, "搜索内容不能为空");
                    }
                    return false;
                }
            });
        } else {
            mTvTitle.setText("筛选结果");
            mLlSerachTitle.setVisibility(View.GONE);
            refresh();
        }
    }

    private void setShowData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mAdapter = new RefundApplyForAdapter(R.layout.item_apply_for_refund, listOrder, context);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // The empty view shows whenever the adapter has no rows, including before the first search
        // in mode 0.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty_order, (ViewGroup) mRv.getParent(), false);
        TextView tvMesg = emptyView.findViewById(R.id.tv_mesg);
        tvMesg.setText("暂无售后申请");
        mAdapter.setEmptyView(emptyView);
        mRv.setLayoutManager(layoutManager);
        mRv.setAdapter(mAdapter);
        // The adapter calls loadMore when the list scrolls near its end.
        mAdapter.setOnLoadMoreListener(this::loadMore, mRv);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The pull is allowed only while the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }
        });
    }

    //去搜索
    private void toSearch(String searchStr) {
        searchInfo = searchStr;
        refresh();
    }

    private void refresh() {
        // Paging resets before the request, so a refresh starts over at the first page and its
        // response replaces the rows.
        page = 1;
        hasMoreData = true;
        HttpUtil.getInstance().toSubscribe(Api.getNewService()
                        .getCanApplyOrder(page, 12, texe, startTime, endTime, "", searchInfo),
                new ProgressSubscriber<CanApplyOrder>(context) {
                    @Override
                    protected void _onNext(CanApplyOrder canApplyOrder) {
                        loadData(canApplyOrder);
                    }

                    @Override
                    protected void _onError(String message) {
                        if (!isFinishing()) {
                            ReminderDalog.show(context, message);
                            // Without refreshComplete on error, the pull header would stay open.
                            mPtrFrame.refreshComplete();
                        }
                    }
                }, "", ActivityLifeCycleEvent.DESTROY,
                lifecycleSubject,
                false, false);
    }

    private void loadData(CanApplyOrder canApplyOrder) {
        // A response that arrives while the activity is closing is dropped.
        if (isFinishing()) return;
        if (canApplyOrder != null && canApplyOrder.getData() != null) {
            if (canApplyOrder.getData().size() == 0) {
                mPtrFrame.refreshComplete();
            } else {
                page++;
                mPtrFrame.refreshComplete();
            }
            // An empty result still replaces the rows, which clears earlier results and shows the
            // empty view.
            mAdapter.setNewData(canApplyOrder.getData());
        } else {
            mPtrFrame.refreshComplete();
        }
        //判断是否有更多数据
        if (canApplyOrder == null || mAdapter.getData().size() == canApplyOrder.getTotal()) {
            // Reached when shown rows equal the server total, or on a null response. With a total
            // of 30, the first page shows 12 and more is still expected.
            hasMoreData = false;
        } else {
            hasMoreData = true;
        }
    }

    private void loadMore() {
        // With no more data, the adapter is told the end was reached and no request is made.
        if (hasMoreData) {
            HttpUtil.getInstance().toSubscribe(Api.getNewService()
                            .getCanApplyOrder(page, 12, texe, startTime, endTime, "", searchInfo),
                    new ProgressSubscriber<CanApplyOrder>(context) {
                        @Override
                        protected void _onNext(CanApplyOrder canApplyOrder) {
                            loadMoreData(canApplyOrder);
                        }

                        @Override
                        protected void _onError(String message) {
                            if (!isFinishing()) {
                                ReminderDalog.show(context, message);
                                mAdapter.loadMoreEnd();
                            }
                        }
                    }, "", ActivityLifeCycleEvent.DESTROY,
                    lifecycleSubject,
                    false, false);
        } else
            mAdapter.loadMoreEnd();

    }

    private void loadMoreData(CanApplyOrder canApplyOrder) {
        if (isFinishing()) return;
        if (canApplyOrder != null && canApplyOrder.getData() != null) {
            // An empty page marks load-more as failed, not ended; hasMoreData still follows the
            // total below.
            if (canApplyOrder.getData().size() == 0)
                mAdapter.loadMoreFail();
            else {
                page++;
                mAdapter.addData(canApplyOrder.getData());
                mAdapter.loadMoreComplete();
            }
        } else {
            mAdapter.loadMoreFail();
        }
        //判断是否有更多数据
        if (canApplyOrder == null || mAdapter.getData().size() == canApplyOrder.getTotal()) {
            hasMoreData = false;
        } else {
            hasMoreData = true;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_refund_filter;
    }

    @OnClick({R.id.iv_back, R.id.tv_refund_search_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_refund_search_cancel:
                // Clears only the text box; searchInfo and the shown rows keep the last search
                // until another is submitted.
                mEtRefundSearch.setText("");
                break;
        }
    }

    /**
     * from 0 opens search mode and any other value opens filter results; the three strings go
     * straight into each request.
     */
    public static void onNewInstance(Context context, int from, String startTime, String endTime, String texe) {
        Intent intent = new Intent(context, ApplyFilterActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("texe", texe);
        context.startActivity(intent);
    }
}
