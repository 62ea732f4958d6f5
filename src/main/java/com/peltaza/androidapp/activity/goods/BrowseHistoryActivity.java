/*
 * Shows the user's browsing history in a paged list with pull-to-refresh, load-more, and single or
 * clear-all deletion. refresh requests page 1 and loadData replaces the list; loadMore requests
 * the current page and loadMoreData appends it. Both paths share page and hasMoreData: page
 * advances after each non-empty result, and hasMoreData holds only while a result has at least 10
 * items. A successful delete triggers an automatic refresh that reloads from page 1.
 */
package com.peltaza.androidapp.activity.goods;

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
import com.peltaza.androidapp.adapter.product.BrowseHistoryAdapter;
import com.peltaza.androidapp.bean.productDetial.Browse;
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

public class BrowseHistoryActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.iv_clear_foot)
    ImageView mIvClearFoot;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    /**
     * Serves as the adapter's initial data list.
     */
    private List<Browse> mBrowseList = new ArrayList<>();
    /**
     * Page number of the next request. It is reset to 1 by refresh and incremented after each
     * non-empty result.
     */
    private int page;
    private BrowseHistoryAdapter adapter;
    private boolean hasMoreData;


    public static void onNewInstance(Context context) {
        context.startActivity(new Intent(context, BrowseHistoryActivity.class));
    }

    @Override
    protected void initListener() {

        // The adapter is created here because initData attaches it to the RecyclerView, so
        // initListener must run first.
        adapter = new BrowseHistoryAdapter(R.layout.item_browse_history, mBrowseList,context);
        adapter.setOnLoadMoreListener(() -> loadMore(), mRv);

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-to-refresh may start only when the list cannot scroll further up.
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
        tvTitle.setText("我的足迹");
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRv.setLayoutManager(manager);
        mRv.setAdapter(adapter);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        mRv.addItemDecoration(new CommonItemDecoration());
        // The listener receives the item's id, which is turned into text for delBrowse.
        adapter.setDeleteListener(l -> deleteBrowse(l + ""));
        // The parent is passed for layout parameters only; the adapter adds this view to the list
        // itself.
        View view = getLayoutInflater().inflate(R.layout.layout_empty_browse, (ViewGroup) mRv.getParent(), false);
        adapter.setEmptyView(view);
        refresh();
    }

    private void refresh() {
        page = 1;
        hasMoreData = true;
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getFootprint(page), new ProgressSubscriber<List<Browse>>(context) {
            @Override
            protected void _onNext(List<Browse> browses) {
                loadData(browses);
            }

            @Override
            protected void _onError(String message) {
                ReminderDalog.show(BrowseHistoryActivity.this.context, message);
                mPtrFrame.refreshComplete();
            }
        }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false);
    }

    private void loadData(List<Browse> browses) {
        if (isFinishing()) {
            return;
        }
        // refreshComplete runs in both branches so the pull header always closes.
        if (browses == null || browses.size() == 0) {
            mPtrFrame.refreshComplete();
        } else {
            // After page 1 loads, page becomes 2, so the first load-more asks for page 2.
            page++;
            mPtrFrame.refreshComplete();
        }
        adapter.setNewData(browses);
        // A full page of 10 or more suggests more data exists. For example, 10 items keeps loading
        // on, while 7 items makes the next load-more show the end footer without a request.
        if (browses != null && browses.size() >= 10) {
            hasMoreData = true;
        } else {
            hasMoreData = false;
        }
    }

    private void loadMore() {
        // Without more data, no request is made and the list shows its end state.
        if (hasMoreData) {
            HttpUtil.getInstance().toSubscribe(Api.getDefault().getFootprint(page), new ProgressSubscriber<List<Browse>>(context) {
                @Override
                protected void _onNext(List<Browse> browses) {
                    loadMoreData(browses);
                }

                @Override
                protected void _onError(String message) {
                    ReminderDalog.show(BrowseHistoryActivity.this.context, message);
                    // Marking the load as failed lets the adapter offer a retry.
                    adapter.loadMoreFail();
                }
            }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false);
        } else {
            adapter.loadMoreEnd();
        }
    }

    private void loadMoreData(List<Browse> browses) {
        if (isFinishing()) {
            return;
        }
        // An empty page is shown as a failed load, and hasMoreData becomes false below, so the
        // next attempt ends the list.
        if (browses == null || browses.size() == 0) {
            adapter.loadMoreFail();
        } else {
            page++;
            adapter.addData(browses);
            adapter.loadMoreComplete();
        }
        if (browses != null && browses.size() >= 10) {
            hasMoreData = true;
        } else {
            hasMoreData = false;
        }
    }

    /**
     * An empty id comes from the clear-all button. On success, autoRefresh drives the PtrHandler,
     * which calls refresh.
     */
    private void deleteBrowse(String id) {
        HttpUtil.getInstance().toSubscribe(Api.getDefault().delBrowse(id), new ProgressSubscriber<List<Browse>>(context) {
            @Override
            protected void _onNext(List<Browse> browses) {
                mPtrFrame.autoRefresh(true);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            // Errors are not shown here, so the list stays unchanged after a failed deletion.
            @Override
            protected void _onError(String message) {

            }
        }, "",ActivityLifeCycleEvent.DESTROY,lifecycleSubject,false,true );
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_browse_history;
    }

    @OnClick({R.id.iv_back, R.id.iv_clear_foot})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clear_foot:
                // The first dialog button only dismisses it; the second clears all history and
                // then dismisses.
                NormalDialog dialog = DialogHelper.getAlertDialog(this, "是否要清空足迹？");
                dialog.setOnBtnClickL(() -> dialog.dismiss(), () -> {
                    deleteBrowse("");
                    dialog.dismiss();
                });
                break;
        }
    }
}
