/*
 * Shows the user's saved items as a paged list with pull-to-refresh, and lets the user remove one
 * item or clear the list after a confirmation dialog. initListener builds the adapter and wires
 * the load-more and pull-down callbacks. initData then attaches that adapter to the RecyclerView
 * and starts the first load, so initListener must run first. refresh and loadMore fetch pages
 * through HttpUtil and pass the results to loadData or loadMoreData, which share the page counter
 * and the hasMoreData flag. A successful delete starts a new pull-down reload.
 */
package com.peltaza.androidapp.activity;

import android.app.Activity;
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
import com.peltaza.androidapp.adapter.product.CollectAdapter;
import com.peltaza.androidapp.bean.productDetial.CollectData;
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

/**
 * 我的收藏页
 */

public class CollectActivity extends BaseActivity {

    /**
     * Holds the most recently set-up instance; it is assigned in initListener.
     */
    public static CollectActivity instance;

    /**
     * Starts this screen from the given activity without passing extras.
     */
    public static void onNewInstance(Activity activity) {
        activity.startActivity(new Intent(activity, CollectActivity.class));
    }

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    /**
     * Backing list handed to the adapter. The network callbacks use the same name for their own
     * parameter, so they never write to this field directly.
     */
    private List<CollectData> collectBean = new ArrayList<>();
    private CollectAdapter adapter;
    /**
     * Next page number to request. refresh resets it to 1, and it goes up by one after each
     * non-empty page.
     */
    private int page;
    /**
     * Decides whether loadMore fetches anything; it is true only when the last page held at least
     * 10 items.
     */
    private boolean hasMoreData;

    @Override
    protected void initListener() {
        instance = this;
        adapter = new CollectAdapter(R.layout.item_collect, collectBean, context);

        // Fires when the list is scrolled to its end.
        adapter.setOnLoadMoreListener(() -> {
            loadMore();
        }, mRv);

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows the pull-down gesture only when the RecyclerView cannot scroll further
                // up, that is, when it is at its top.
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
        tvTitle.setText("我的收藏");
        LinearLayoutManager manager = new LinearLayoutManager(context);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        mRv.addItemDecoration(new CommonItemDecoration());
        mRv.setLayoutManager(manager);
        mRv.setAdapter(adapter);
        // Each row's delete action reports an id, which is turned into its string form for the
        // delete request.
        adapter.setDeleteListener(id -> {
            cancelCollect(id + "");
        });
        // Inflated with the RecyclerView's parent for layout params but not attached; the adapter
        // shows it when the list has no items.
        View view = getLayoutInflater().inflate(R.layout.layout_empty_browse, (ViewGroup) mRv.getParent(), false);
        adapter.setEmptyView(view);
        // First page load; it runs after the adapter is attached so the results have somewhere to
        // go.
        refresh();
    }

    private void refresh() {
        // Restarts paging. hasMoreData is set to true for now, and loadData corrects it once it
        // sees the page size.
        page = 1;
        hasMoreData = true;

        HttpUtil.getInstance().toSubscribe(
                Api.getDefault().getCollectList(page),
                new ProgressSubscriber<List<CollectData>>(context) {
                    @Override
                    protected void _onNext(List<CollectData> collectBean) {
                        loadData(collectBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        ReminderDalog.show(context, message);
                        // Stops the pull-down spinner on failure, because loadData is never
                        // reached on this path.
                        mPtrFrame.refreshComplete();
                    }
                }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false);
    }

    private void loadData(List<CollectData> collectBean) {
        // Drops responses that arrive while the activity is finishing.
        if (isFinishing())
            return;
        if (collectBean == null || collectBean.size() == 0) {
            mPtrFrame.refreshComplete();
        } else {
            // Example: page 1 returns 10 items, so page becomes 2 and hasMoreData stays true; the
            // next loadMore then asks for page 2.
            page = page + 1;
            mPtrFrame.refreshComplete();
        }
        // Replaces the whole list, discarding any pages loaded earlier.
        adapter.setNewData(collectBean);

        // A page of 10 or more items means another page may exist; fewer means the end has been
        // reached.
        if (collectBean != null && collectBean.size() >= 10) {
            hasMoreData = true;
        } else {
            hasMoreData = false;
        }
    }

    private void loadMore() {
        if (hasMoreData) {
            HttpUtil.getInstance().toSubscribe(
                    Api.getDefault().getCollectList(page),
                    new ProgressSubscriber<List<CollectData>>(context) {
                        @Override
                        protected void _onNext(List<CollectData> collectBean) {
                            loadMoreData(collectBean);
                        }

                        @Override
                        protected void _onError(String message) {
                            ReminderDalog.show(context, message);
                            adapter.loadMoreFail();
                        }
                    }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false);
        } else {
            // Shows the adapter's end-of-list state instead of sending a request.
            adapter.loadMoreEnd();
        }
    }

    private void loadMoreData(List<CollectData> collectBean) {
        if (isFinishing())
            return;
        // An empty page shows the load-failed state and leaves page unchanged. hasMoreData then
        // becomes false, so the next trigger calls loadMoreEnd.
        if (collectBean == null || collectBean.size() == 0) {
            adapter.loadMoreFail();
        } else {
            // Example: after page 2 returns 4 items, page becomes 3, the items are appended and
            // hasMoreData becomes false.
            page = page + 1;
            adapter.addData(collectBean);
            adapter.loadMoreComplete();
        }
        if (collectBean != null && collectBean.size() >= 10) {
            hasMoreData = true;
        } else {
            hasMoreData = false;
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_clear_collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_clear_collect:
                final NormalDialog alertDialog = DialogHelper.getAlertDialog(this, "是否要清空收藏？");
                // The first button only closes the dialog; the second sends the clear request and
                // then closes it.
                alertDialog.setOnBtnClickL(
                        () -> alertDialog.dismiss(),
                        () -> {
                            cancelCollect("");
                            alertDialog.dismiss();
                        });
                break;
        }
    }

    /**
     * Sends a delete request for the given id. On success, autoRefresh shows the pull-down header
     * and starts a refresh through the PtrHandler, which reloads from page 1. Errors are ignored
     * here, so a failed delete leaves the list as it was.
     */
    private void cancelCollect(String id) {
        HttpUtil.getInstance().toSubscribe(
                Api.getDefault().delCollect(id),
                new ProgressSubscriber<List<CollectData>>(context) {
                    @Override
                    protected void _onNext(List<CollectData> collectData) {
                        mPtrFrame.autoRefresh(true);
                    }

                    @Override
                    protected void _onError(String message) {
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_collect;
    }
}
