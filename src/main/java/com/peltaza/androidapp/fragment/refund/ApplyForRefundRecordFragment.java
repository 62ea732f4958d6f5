/*
 * Shows a paged list of past after-sale records from getAlreadyApplyOrder, ten per request, with
 * pull-to-refresh and a text empty view. Tapping a row, or a child view of it, opens
 * RefundDetialActivity for that record's id. initViewAndListener builds the adapter and its
 * listeners, and initData attaches the adapter to the RecyclerView and starts the first refresh.
 * refresh and loadMore share page, the next page to ask for, and hasMoreData, which loadData and
 * loadMoreData recompute by comparing the adapter's item count with the server's total. A refresh
 * resets both fields and replaces the list, and load-more appends to it.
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
import com.peltaza.androidapp.activity.refund.RefundDetialActivity;
import com.peltaza.androidapp.adapter.afterSale.RefundRecordAdapter;
import com.peltaza.androidapp.bean.customerService.AlreadyApplyOrder;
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

public class ApplyForRefundRecordFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    private RefundRecordAdapter adapter;
    /**
     * Starting data for the adapter; it is empty until the first response arrives.
     */
    private List<AlreadyApplyOrder.DataBean> dataList = new ArrayList<>();
    /**
     * Next page to request, counted from 1: refresh sets it to 1 and each non-empty response adds
     * one.
     */
    private int page;
    /**
     * When false, loadMore calls loadMoreEnd instead of making a request.
     */
    private boolean hasMoreData;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_apply_for_refund;
    }

    @Override
    protected void initViewAndListener(Bundle savedInstanceState) {
        // This reuses the same fragment layout as the apply list, with a record-specific item
        // layout; it must run before initData, which attaches this adapter.
        adapter = new RefundRecordAdapter(R.layout.item_apply_for_refund_record, dataList, context);

        adapter.setOnLoadMoreListener(this::loadMore, mRv);

        // position indexes the adapter's current data, so the id passed is that of the tapped
        // record in the list built by refresh and load-more.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            RefundDetialActivity.onNewInstance(context, ((AlreadyApplyOrder.DataBean) adapter.getData().get(position)).getId());
        });
        // 查看详情 and the state label report as child clicks and open the same detail.
        adapter.setOnItemChildClickListener((adapter, view, position) ->
                RefundDetialActivity.onNewInstance(context, ((AlreadyApplyOrder.DataBean) adapter.getData().get(position)).getId()));
        // Uses mRv rather than content, so a pull-down refreshes only when the list is at its top.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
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
        // Inflated with the RecyclerView's parent only for layout params and left unattached; the
        // adapter shows it while no records are present.
        View view = getLayoutInflater().inflate(R.layout.layout_empty_order, (ViewGroup) mRv.getParent(), false);
        TextView tvMesg = view.findViewById(R.id.tv_mesg);
        tvMesg.setText("暂无售后记录");
        adapter.setEmptyView(view);

        refresh();
    }

    private void refresh() {
        // Resetting before the request makes the next load-more ask for page 2 of the fresh list.
        page = 1;
        hasMoreData = true;
        // The context cast needs the host to be a BaseActivity, or it throws ClassCastException.
        HttpUtil.getInstance().toSubscribe(Api.getNewService().getAlreadyApplyOrder(page, 10, "0", "", "", "", ""),
                new ProgressSubscriber<AlreadyApplyOrder>(context) {
                    @Override
                    protected void _onNext(AlreadyApplyOrder records) {
                        loadData(records);
                    }

                    @Override
                    protected void _onError(String message) {
                        if (getActivity().isFinishing()) return;
                        ReminderDalog.show(context, message);
                        // Stops the header even on failure so another pull is possible.
                        mPtrFrame.refreshComplete();

                    }
                }, "", ActivityLifeCycleEvent.DESTROY, ((BaseActivity) context).lifecycleSubject, false, false);
    }

    private void loadData(AlreadyApplyOrder records) {
        // Returns without touching views if the host activity is finishing.
        if (((Activity) context).isFinishing()) return;
        if (records == null || records.getData() == null) {
            mPtrFrame.refreshComplete();
        } else {
            if (records.getData().size() == 0) {
                mPtrFrame.refreshComplete();
            } else {
                // page advances only on a non-empty page; an empty response keeps it at 1.
                page++;
                mPtrFrame.refreshComplete();
            }
            // Replaces the whole list; an empty result brings the empty view back.
            adapter.setNewData(records.getData());

        }
        // Example: total 12 with 10 rows gives true, so load-more fetches page 2; once 12 rows are
        // shown it becomes false. A null response keeps it true.
        if (records != null && adapter.getData().size() == records.getTotal()) {
            hasMoreData = false;
        } else {
            hasMoreData = true;
        }
    }

    private void loadMore() {
        // Skipping the request when false keeps load-more from asking for pages beyond the total.
        if (hasMoreData) {
            HttpUtil.getInstance().toSubscribe(Api.getNewService().getAlreadyApplyOrder(page, 10, "0", "", "", "", ""),
                    new ProgressSubscriber<AlreadyApplyOrder>(context) {
                        @Override
                        protected void _onNext(AlreadyApplyOrder records) {
                            loadMoreData(records);
                        }

                        @Override
                        protected void _onError(String message) {
                            if (getActivity().isFinishing()) return;
                            ReminderDalog.show(context, message);
                            // Marks the attempt as failed; since page did not change, the next
                            // attempt requests the same page.
                            adapter.loadMoreFail();

                        }
                    }, "", ActivityLifeCycleEvent.DESTROY, ((BaseActivity) context).lifecycleSubject, false, false);
        } else {
            adapter.loadMoreEnd();
        }
    }

    private void loadMoreData(AlreadyApplyOrder records) {
        if (((Activity) context).isFinishing()) return;
        if (records == null || records.getData() == null) {
            adapter.loadMoreFail();
        } else {
            if (records.getData().size() == 0) {
                // An empty page is treated as a failure, and page stays where it was.
                adapter.loadMoreFail();
            } else {
                page++;
                // Appends, then completes, so the adapter may call loadMore again at the list's
                // end.
                adapter.addData(records.getData());
                adapter.loadMoreComplete();
            }
        }
        // Counts the appended rows against the total, for example 20 of 25 keeps loading and 25 of
        // 25 stops it.
        if (records != null && adapter.getData().size() == records.getTotal()) {
            hasMoreData = false;
        } else {
            hasMoreData = true;
        }
    }
}
