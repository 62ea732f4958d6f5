/*
 * Shows a paged list of the user's orders, filtered by a status string chosen from the
 * "order_index" argument, with pull-to-refresh and load-more. initData picks the status, builds
 * the adapter and its listeners, then calls refresh; after that, each time the fragment becomes
 * visible it refreshes again. refresh resets paging and replaces the list through loadData, while
 * loadMore asks for the current page and appends through loadMoreData. Both advance page only on a
 * non-empty result and set hasMoreData by comparing the adapter's item count with the server
 * total. Every request is tied to the lifecycleSubject of the host OrderActivity2, so the fragment
 * works only inside that activity.
 */
package com.peltaza.androidapp.fragment.order;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.PayActivity;
import com.peltaza.androidapp.activity.ProductDetialActivity;
import com.peltaza.androidapp.activity.order.NormalOrderDetialActivity;
import com.peltaza.androidapp.activity.order.OrderActivity2;
import com.peltaza.androidapp.adapter.order.AllOrderAdapter;
import com.peltaza.androidapp.adapter.order.AllOrderNormalAdapter;
import com.peltaza.androidapp.bean.order.OrderData;
import com.peltaza.androidapp.bean.order.OrderListData;
import com.peltaza.androidapp.fragment.BaseFragment;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.peltaza.androidapp.utils.DDHUtils;
import com.peltaza.androidapp.utils.dialog.DialogHelper;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;
import com.peltaza.androidapp.view.CustomLoadMoreView;
import com.peltaza.extra.qiyu.QiyuChatUtils;
import com.flyco.dialog.widget.NormalDialog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class FragmentAllOrder extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;

    /**
     * Next page number to request. refresh sets it to 1 and each non-empty response adds one, so
     * after the first page of 12 loads, loadMore asks for page 2.
     */
    private int page;
    private AllOrderAdapter mAdapter;
    private String status;
    /**
     * Starting backing list handed to the adapter; later data arrives through setNewData and
     * addData.
     */
    private List<OrderListData> orderLists = new ArrayList<>();
    /**
     * Gates loadMore: it is false once the adapter holds as many items as the server total, or
     * when a response is null.
     */
    private boolean hasMoreData;
    /**
     * Stays false until the first initData has run, so visibility changes cannot refresh before
     * the adapter and views exist; its negation is also passed to the list requests to mark the
     * first load.
     */
    private boolean isNotFirstInto;

    @Override
    protected void initViewAndListener(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        // A missing "order_index" falls back to 0, the tab whose status is the empty string.
        Bundle arguments = getArguments();
        int order_index = arguments.getInt("order_index", 0);
        initStatus(order_index);
        // Must run before refresh, because loadData uses mAdapter and mPtrFrame.
        setShowData();
        refresh();
        // Set only after the first refresh, so that request is the only one sent with a true last
        // argument.
        isNotFirstInto = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can be called before initData; the flag blocks a refresh until setup
        // is done.
        if (isVisibleToUser && isNotFirstInto) {
            refresh();
        }
    }


    private void initStatus(int order_index) {
        // Maps the tab index to the order status filter sent to the server
        switch (order_index) {
            case 0:
                status = "";
                break;
            case 1:
                status = "1";
                break;
            case 2:
                status = "2,3,10";
                break;
            case 3:
                status = "20,25";
                break;
            case 4:
                status = "40,100";
                break;
            case 5:
                status = "30,50";
                break;
            // Any other index leaves status unset (null), and that value is sent as-is in the list
            // request.
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void setShowData() {
        LinearLayoutManager mLinearLayoutmanager = new LinearLayoutManager(context);
        mAdapter = new AllOrderAdapter(orderLists, context);
        mRv.setLayoutManager(mLinearLayoutmanager);
        mRv.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // The empty view appears in place of the rows whenever the adapter holds no data.
        View view = getLayoutInflater().inflate(R.layout.layout_empty_order, (ViewGroup) mRv.getParent(), false);
        mAdapter.setEmptyView(view);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the RecyclerView cannot scroll further up, so
                // pulling in the middle of the list just scrolls it.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }
        });
        mAdapter.setOnLoadMoreListener(() -> loadMore(), mRv);
        mAdapter.setClickListener(new AllOrderNormalAdapter.NormalOrderListener() {
            @Override
            public void againBuy(int position) {
                // Buying again opens the product page for the first goods entry of the order only.
                ProductDetialActivity.newInstance(getActivity(), mAdapter.getData().get(position).goodsList.get(0).goodsId,
                        DDHUtils.goodsType(mAdapter.getData().get(position).goodsList.get(0).goodsType));
            }

            @Override
            public void cancel(int position) {
                NormalDialog alertDialog = DialogHelper.getAlertDialog(context, "你确定要取消此订单吗？");
                // The first button only closes the dialog; the second closes it and then sends the
                // cancel request.
                alertDialog.setOnBtnClickL(() -> alertDialog.dismiss(),
                        () -> {
                            alertDialog.dismiss();
                            cancelOrder(mAdapter.getData().get(position).id + "");
                        });
            }

            @Override
            public void remind(int position) {
                remindOrder(mAdapter.getData().get(position).id + "");
            }

            @Override
            public void contactMe(int position) {
                OrderListData data = mAdapter.getData().get(position);
                String orderNo = data.orderNo;
                String goodsName = data.goodsList.get(0).goodsName;
                String picurl = data.goodsList.get(0).picurl;
                // Opens the support chat with the order number, the first goods name followed by
                // "...", and its picture.
                QiyuChatUtils.showMessage(context, 1, orderNo, goodsName + "...", "来自订单页面", picurl);
            }

            @Override
            public void pay(int position) {
                OrderListData data = mAdapter.getData().get(position);
                PayActivity.onNewInstance(getActivity(), data.orderNo, data.id);
            }
        });
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            if (position < mAdapter.getData().size() + 1) {
                // Opens the order detail screen by the id of the tapped row.
                NormalOrderDetialActivity.onNewInstance(context, mAdapter.getData().get(position).id);
            }
        });
    }

    /**
     * 下拉刷新
     */
    private void refresh() {

        // Resetting hasMoreData here lets loadMore run again after a refresh, even if the list had
        // reached its end.
        page = 1;
        hasMoreData = true;
        // Requests 12 orders per page for the current status; the other filter arguments are sent
        // empty.
        HttpUtil.getInstance()
                .toSubscribe(Api.getDefault()
                                .getOrderList(page, 12, "", status, "", "", "", "", ""),
                        new ProgressSubscriber<OrderData>(context) {
                            @Override
                            protected void _onNext(OrderData orderListDatas) {
                                loadData(orderListDatas);
                            }

                            @Override
                            protected void _onError(String message) {
                                if (!(getActivity().isFinishing())) {
                                    // An error whose message equals this fixed text shows no
                                    // dialog, and no dialog is shown while the activity is
                                    // finishing.
                                    if (!"订单展示成功".equals(message)) {
                                        ReminderDalog.show(context, message);
                                    }
                                }
                                // Runs on every error, so the pull-to-refresh header always
                                // closes.
                                mPtrFrame.refreshComplete();
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                            }

                        }, "",
                        ActivityLifeCycleEvent.DESTROY, ((OrderActivity2) getActivity()).lifecycleSubject, false, !isNotFirstInto);

    }

    private void loadData(OrderData orderListDatas) {
        // A response that arrives while the activity is finishing is dropped and the views are
        // left untouched.
        if ((((Activity) context).isFinishing())) {
            return;
        }
        if (orderListDatas != null && orderListDatas.list != null) {
            if (orderListDatas.list.size() != 0) {
                // page moves on only when rows came back: an empty first page leaves page at 1,
                // and a full one moves it to 2.
                page++;
            }
            mPtrFrame.refreshComplete();
            // Replaces the whole list, so earlier pages loaded by loadMore are discarded.
            mAdapter.setNewData(orderListDatas.list);
        } else {
            mAdapter.setNewData(null);
            mPtrFrame.refreshComplete();
        }
        // A fresh empty view is inflated and attached after every refresh.
        View view = getLayoutInflater().inflate(R.layout.layout_empty_order, (ViewGroup) mRv.getParent(), false);
        mAdapter.setEmptyView(view);
        // Example: total 30. After refresh the adapter holds 12, so there is more data. After two
        // load-more pages it holds 12 + 12 + 6 = 30, so hasMoreData becomes false.
        if (orderListDatas == null || mAdapter.getData().size() == orderListDatas.total) {
            hasMoreData = false;
        } else {
            hasMoreData = true;
        }
    }

    /**
     * 上拉加载
     */
    private void loadMore() {
        // When no data is left, loadMoreEnd shows the end-of-list footer and no request is sent.
        if (hasMoreData) {
            HttpUtil.getInstance()
                    .toSubscribe(Api.getDefault()
                                    .getOrderList(page, 12, "", status, "", "", "", "", ""),
                            new ProgressSubscriber<OrderData>(context) {
                                @Override
                                protected void _onNext(OrderData orderListDatas) {
                                    loadMoreData(orderListDatas);
                                }

                                @Override
                                protected void _onError(String message) {
                                    if (!(getActivity().isFinishing())) {
                                        if (!"订单展示成功".equals(message)) {
                                            ReminderDalog.show(context, message);
                                        }
                                    }
                                    // After a failed load page is unchanged, so a retry asks for
                                    // the same page again.
                                    mAdapter.loadMoreFail();
                                }

                                @Override
                                public void onCompleted() {
                                    super.onCompleted();
                                }

                            }, "",
                            ActivityLifeCycleEvent.DESTROY, ((OrderActivity2) getActivity()).lifecycleSubject, false, !isNotFirstInto);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    private void loadMoreData(OrderData orderListDatas) {
        if ((((Activity) context).isFinishing())) {
            return;
        }
        if (orderListDatas != null && orderListDatas.list != null) {
            if (orderListDatas.list.size() == 0) {
                // An empty page is reported as a failed load, not as the end; hasMoreData is still
                // decided below.
                mAdapter.loadMoreFail();
            } else {
                page++;
                // Appends the new rows and clears the loading footer so the next scroll can
                // trigger loadMore.
                mAdapter.addData(orderListDatas.list);
                mAdapter.loadMoreComplete();

            }
        } else {
            // A null response or null list is shown as a failed load, as an empty page is.
            mAdapter.loadMoreFail();
        }

        // Same end-of-data rule as in loadData, now measured on the list with the new rows added.
        if (orderListDatas == null || mAdapter.getData().size() == orderListDatas.total) {
            hasMoreData = false;
        } else {
            hasMoreData = true;
        }
    }

    /**
     * Sends the cancel request and ignores the result body; on success onCompleted reloads the
     * list from page 1 so the order shows its new state.
     */
    private void cancelOrder(String id) {
        HttpUtil.getInstance().toSubscribe(Api.getDefault()
                        .cancelOrder(id),
                new ProgressSubscriber<String>(context) {
                    @Override
                    protected void _onNext(String result) {

                    }

                    @Override
                    protected void _onError(String message) {
                        if (!(getActivity().isFinishing())) {
                            ReminderDalog.show(context, message);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (!(getActivity().isFinishing())) {
                            // In RxJava, onCompleted does not follow onError, so the list reloads
                            // only after a successful cancel.
                            refresh();
                        }
                    }

                }, "",
                ActivityLifeCycleEvent.DESTROY, ((OrderActivity2) getActivity()).lifecycleSubject, false, isNotFirstInto);

    }

    /**
     * Asks the server to remind the seller about the order and, on success, shows a fixed
     * confirmation message.
     */
    private void remindOrder(String id) {
        HttpUtil.getInstance().toSubscribe(Api.getDefault()
                        .remindPost(id),
                new ProgressSubscriber<String>(context) {
                    @Override
                    protected void _onNext(String result) {

                    }

                    @Override
                    protected void _onError(String message) {
                        if (!(getActivity().isFinishing())) {
                            // On failure only the server's error message is shown.
                            ReminderDalog.show(context, message);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (!(getActivity().isFinishing())) {
                            ReminderDalog.show(context, "已通知商家发货");
                        }
                    }

                }, "",
                ActivityLifeCycleEvent.DESTROY, ((OrderActivity2) getActivity()).lifecycleSubject, false, !isNotFirstInto);

    }


    @Override
    protected void onDataChange(String orderNo, String name, String icon, String tipMsg, String msg, int mesageNo) {
        // Only delegates to BaseFragment; the order list does not react to these data changes.
        super.onDataChange(orderNo, name, icon, tipMsg, msg, mesageNo);

    }


    @Override
    public int getContentViewId() {
        // This layout must contain the rv and ptr_frame views bound by
        // FragmentAllOrder_ViewBinding.
        return R.layout.fragment_all_order;
    }
}
