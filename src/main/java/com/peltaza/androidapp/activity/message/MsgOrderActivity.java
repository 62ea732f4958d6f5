/*
 * Shows the order messages as a paged list with pull-to-refresh and load-more. refresh always
 * requests page 1 and replaces the list through loadData, and loadMore requests the current page
 * and appends it through loadMoreData. Both handlers advance page after each non-empty response.
 * Both set hasMoreData by comparing the adapter's item count with the response's count, and that
 * flag decides whether loadMore calls the server at all. initListener creates mAdapter and
 * initData uses it, so initListener has to run first.
 */
package com.peltaza.androidapp.activity.message;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.BaseActivity;
import com.peltaza.androidapp.adapter.message.MsgOrderAdapter;
import com.peltaza.androidapp.bean.message.MsgBean;
import com.peltaza.androidapp.bean.message.MsgData;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.peltaza.androidapp.utils.dialog.DialogHelper;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;
import com.peltaza.androidapp.view.CommonItemDecoration;
import com.peltaza.androidapp.view.CustomLoadMoreView;
import com.flyco.dialog.widget.NormalDialog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class MsgOrderActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    /**
     * Built in initListener over msgList and attached to mRv in initData; if initData ran first,
     * setAdapter would receive null.
     */
    private MsgOrderAdapter mAdapter;
    private List<MsgData> msgList = new ArrayList<>();
    /**
     * Next page number to request: refresh sets it to 1, and each non-empty response increments
     * it, so after a successful first load it is 2.
     */
    private int page;
    /**
     * Gates loadMore's network call; it turns false once the adapter holds exactly the response's
     * count of items, or when a response is null.
     */
    private boolean hasMoreData;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_msg_order;
    }

    /**
     * 启动方法
     *
     * @param context
     */
    public static void onNewInstance(Context context) {
        context.startActivity(new Intent(context, MsgOrderActivity.class));
    }

    @Override
    protected void initListener() {
        mAdapter = new MsgOrderAdapter(R.layout.item_msg, msgList);
        // The adapter calls loadMore when the list is scrolled to its last item.
        mAdapter.setOnLoadMoreListener(() -> loadMore(), mRv);
        //下拉刷新
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only while mRv is at its top, so a downward swipe in the middle of
                // the list scrolls instead of refreshing.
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
        tvTitle.setText("订单消息");
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRv.setLayoutManager(manager);
        mRv.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRv.addItemDecoration(new CommonItemDecoration());
        // Inflated against the list's parent for its layout params but not attached, so the
        // adapter can show it in place of rows while its data is empty.
        View view = getLayoutInflater().inflate(R.layout.layout_no_product, (ViewGroup) mRv.getParent(), false);
        mAdapter.setEmptyView(view);
        TextView textView = view.findViewById(R.id.tv_notice);
        textView.setText("暂无消息");
        // The first load uses the same path as pull-to-refresh.
        refresh();
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            List<MsgData> data = adapter.getData();
            // Reads the message from the adapter's current data, so the position matches what is
            // on screen after appends.
            NormalDialog normalDialog = DialogHelper.getPromptDialog(MsgOrderActivity.this, data.get(position).message);
            normalDialog.setOnBtnClickL(() -> normalDialog.dismiss());
        });
    }

    private void refresh() {
        // Resetting both before the request re-enables paging, even after an earlier load reached
        // the end.
        page = 1;
        hasMoreData = true;
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getOrderMsg(page), new ProgressSubscriber<MsgBean>(context) {
            @Override
            protected void _onNext(MsgBean msgBean) {
                loadData(msgBean);
            }

            @Override
            protected void _onError(String message) {
                ReminderDalog.show(MsgOrderActivity.this.context, message);
                // Stops the pull header on failure too; otherwise it would keep spinning.
                mPtrFrame.refreshComplete();
            }
        }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false);
    }

    private void loadData(MsgBean msgBean) {
        // The response can arrive after the user has left, so views are not touched while
        // finishing.
        if (isFinishing()) {
            return;
        }
        if (msgBean != null && msgBean.data != null) {
            if (msgBean.data.size() == 0) {
                mPtrFrame.refreshComplete();
            } else {
                page++;
                mPtrFrame.refreshComplete();
            }
            // Replaces the whole list, which drops any pages appended before this refresh.
            mAdapter.setNewData(msgBean.data);
        } else {
            mPtrFrame.refreshComplete();
        }
        // For example, with count 25 and 10 items on the first page, 10 differs from 25, so paging
        // stays on; once appends bring the total to 25, it stops.
        if (msgBean == null || mAdapter.getData().size() == msgBean.count) {
            hasMoreData = false;
        } else {
            hasMoreData = true;
        }
    }

    private void loadMore() {
        if (hasMoreData) {
            HttpUtil.getInstance().toSubscribe(Api.getDefault().getOrderMsg(page), new ProgressSubscriber<MsgBean>(context) {
                @Override
                protected void _onNext(MsgBean msgBean) {
                    loadMoreData(msgBean);
                }

                @Override
                protected void _onError(String message) {
                    ReminderDalog.show(MsgOrderActivity.this.context, message);
                    // Marks the load-more footer as failed, so the adapter can offer a retry of
                    // the same page.
                    mAdapter.loadMoreFail();
                }
            }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false);
        } else {
            // No request is made; the adapter shows its end-of-list state.
            mAdapter.loadMoreEnd();
        }
    }

    private void loadMoreData(MsgBean msgBean) {
        if (isFinishing()) {
            return;
        }
        if (msgBean != null && msgBean.data != null) {
            if (msgBean.data.size() == 0) {
                // An empty page is reported as a failure rather than as the end; the end is
                // decided only by the count check below.
                mAdapter.loadMoreFail();
            } else {
                page++;
                // Appends after the existing rows, then clears the footer's loading state.
                mAdapter.addData(msgBean.data);
                mAdapter.loadMoreComplete();
            }
        } else {
            mAdapter.loadMoreFail();
        }
        if (msgBean == null || mAdapter.getData().size() == msgBean.count) {
            hasMoreData = false;
        } else {
            hasMoreData = true;
        }
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        finish();
    }
}
