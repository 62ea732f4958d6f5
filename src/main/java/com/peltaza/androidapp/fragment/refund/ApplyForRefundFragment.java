/*
 * Shows a paged list of orders from getCanApplyOrder, ten per request, with pull-to-refresh and a
 * text empty view. initViewAndListener builds the adapter and routes the adapter's load-more to
 * loadMore and pull-down to refresh. initData attaches that adapter to the RecyclerView and starts
 * the first refresh. refresh and loadMore share two fields: page, the next page to ask for, and
 * hasMoreData, which loadData and loadMoreData recompute by comparing the adapter's item count
 * with the server's total. A refresh resets both fields and replaces the list, and later load-more
 * calls append to it.
 */
package com.peltaza.androidapp.fragment.refund;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.BaseActivity;
import com.peltaza.androidapp.adapter.afterSale.RefundApplyForAdapter;
import com.peltaza.androidapp.bean.customerService.CanApplyOrder;
import com.peltaza.androidapp.fragment.BaseFragment;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;
import com.peltaza.androidapp.view.CommonItemDecoration;
import com.peltaza.androidapp.view.CustomLoadMoreView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class ApplyForRefundFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    private RefundApplyForAdapter adapter;
    /**
     * Handed to the adapter as its starting data; it is empty, so no rows show until the first
     * response arrives.
     */
    private List<CanApplyOrder.DataBean> dataList = new ArrayList<>();
    /**
     * Next page to request, counted from 1: refresh sets it to 1, and each non-empty response adds
     * one, so after the first page it is 2.
     */
    private int page;
    /**
     * Read only by loadMore; when false, loadMore ends loading instead of calling the server.
     */
    private boolean hasMoreData;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_apply_for_refund;
    }

    @Override
    protected void initViewAndListener(Bundle savedInstanceState) {
        // The adapter is created here because the load-more listener below and initData both use
        // it, so this must run before initData.
        adapter = new RefundApplyForAdapter(R.layout.item_apply_for_refund, dataList, context);

        // Tying load-more to mRv lets the adapter call loadMore when the list is scrolled to its
        // end.
        adapter.setOnLoadMoreListener(this::loadMore, mRv);

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests mRv rather than content, so a pull-down starts a refresh only when the
                // list cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }
        });
    }

    @Override
    protected void initData() {
        mRv.setLayoutManager(new LinearLayoutManager(context));
        mRv.setAdapter(adapter);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        mRv.addItemDecoration(new CommonItemDecoration());
        // Inflated with the RecyclerView's parent only for layout params and left unattached
        // (false); the adapter shows this view while it holds no items.
        View view = getLayoutInflater().inflate(R.layout.layout_empty_order, (ViewGroup) mRv.getParent(), false);
        TextView tvMesg = view.findViewById(R.id.tv_mesg);
        tvMesg.setText("暂无售后申请");
        adapter.setEmptyView(view);

        refresh();
    }

    private void refresh() {
        // Resetting page and hasMoreData first means the next load-more continues from page 2 of
        // the new list, not from where the old list stopped.
        page = 1;
        hasMoreData = true;
        // Asks for page 1 with 10 items; the cast of context needs the host to be a BaseActivity,
        // or it throws ClassCastException.
        HttpUtil.getInstance().toSubscribe(Api.getNewService().getCanApplyOrder(page, 10, "0", "", "", "", ""),
                new ProgressSubscriber<CanApplyOrder>(context) {
                    @Override
                    protected void _onNext(CanApplyOrder orders) {
                        loadData(orders);
                    }

                    @Override
                    protected void _onError(String message) {
                        // No dialog is shown once the host activity is finishing.
                        if (getActivity().isFinishing()) return;
                        ReminderDalog.show(context, message);
                        // Stops the refresh header so the user can pull again after the error.
                        mPtrFrame.refreshComplete();

                    }
                }, "", ActivityLifeCycleEvent.DESTROY, ((BaseActivity) context).lifecycleSubject, false, false);
    }

    private void loadData(CanApplyOrder orders) {
        // Returns before touching any view if the activity is finishing; the header is then left
        // as it is.
        if (((Activity) context).isFinishing()) return;
        if (orders == null || orders.getData() == null) {
            mPtrFrame.refreshComplete();
        } else {
            if (orders.getData().size() == 0) {
                mPtrFrame.refreshComplete();
            } else {
                // Only a non-empty page moves page forward, so an empty response leaves it at 1.
                page++;
                mPtrFrame.refreshComplete();
            }
            // Replaces rather than appends, so rows from before the refresh are dropped; an empty
            // list brings the empty view back.
            adapter.setNewData(orders.getData());
        }
        // Example: with total 25 and 10 rows shown, the counts differ and hasMoreData stays true;
        // it turns false once 25 rows are shown. A null response also leaves it true.
        if (orders != null && adapter.getData().size() == orders.getTotal()) {
            hasMoreData = false;
        } else {
            hasMoreData = true;
        }
    }

    private void loadMore() {
        // When false, loadMoreEnd tells the adapter there is nothing more, and no request is made.
        if (hasMoreData) {
            // Same query as refresh, but for the current page, which loadData has already moved
            // past the rows on screen.
            HttpUtil.getInstance().toSubscribe(Api.getNewService().getCanApplyOrder(page, 10, "0", "", "", "", ""),
                    new ProgressSubscriber<CanApplyOrder>(context) {
                        @Override
                        protected void _onNext(CanApplyOrder orders) {
                            loadMoreData(orders);
                        }

                        @Override
                        protected void _onError(String message) {
                            if (getActivity().isFinishing()) return;
                            ReminderDalog.show(context, message);
                            // Marks this load-more attempt as failed; page is unchanged, so the
                            // next attempt asks for the same page.
                            adapter.loadMoreFail();

                        }
                    }, "", ActivityLifeCycleEvent.DESTROY, ((BaseActivity) context).lifecycleSubject, false, false);
        } else {
            adapter.loadMoreEnd();
        }
    }

    private void loadMoreData(CanApplyOrder orders) {
        if (((Activity) context).isFinishing()) return;
        if (orders == null || orders.getData() == null) {
            adapter.loadMoreFail();
        } else {
            if (orders.getData().size() == 0) {
                // An empty page also counts as a failure and leaves page unchanged.
                adapter.loadMoreFail();
            } else {
                page++;
                // Appends the new rows, then signals completion so the adapter can call loadMore
                // again at the list's end.
                adapter.addData(orders.getData());
                adapter.loadMoreComplete();
            }
        }
        // Same rule as in loadData, now counting appended rows: with total 25, 20 rows keeps it
        // true and 25 makes it false.
        if (orders != null && adapter.getData().size() == orders.getTotal()) {
            hasMoreData = false;
        } else {
            hasMoreData = true;
        }
    }
}
