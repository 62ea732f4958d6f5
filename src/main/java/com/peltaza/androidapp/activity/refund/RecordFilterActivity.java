/*
 * Shows a pull-to-refresh, paged list of after-sale records, in one of two modes chosen by the
 * "from" extra: a search screen or a filter-result screen. onNewInstance packs the mode and filter
 * values into an Intent; initData reads them, builds the list in setShowData, then either waits
 * for a keyboard search or loads at once. refresh() and loadMore() request pages of 12 through the
 * same service call and share page, hasMoreData, texe, the time range and searchInfo. loadData
 * replaces the list while loadMoreData appends to it. page holds the next page to request, and
 * hasMoreData turns false once the shown item count equals the server's total.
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
import com.peltaza.androidapp.adapter.afterSale.RefundRecordAdapter;
import com.peltaza.androidapp.bean.customerService.AlreadyApplyOrder;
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

public class RecordFilterActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_refund_search)
    EditText mEtRefundSearch;
    @BindView(R.id.tv_refund_search_cancel)
    TextView mTvRefundSearchCancel;
    @BindView(R.id.ll_serach_title)
    LinearLayout mLlSerachTitle;
    //筛选 类型:["搜索","筛选结果"]
    private int from;
    //RecyclerView
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    //page
    private int page;
    /**
     * Set true by refresh(), then recomputed after each response by comparing the adapter's item
     * count with the server total. While it is false, loadMore() sends no request.
     */
    private boolean hasMoreData;
    //适配器
    private RefundRecordAdapter mAdapter;
    /**
     * Starts empty and is handed to the adapter. Later code reads rows through mAdapter.getData()
     * instead.
     */
    private List<AlreadyApplyOrder.DataBean> listOrder = new ArrayList<>();
    //筛选条件 搜索内容
    private String startTime = "", endTime = "", texe = "", searchInfo = "";

    //入口
    public static void onNewInstance(Context context, int from, String startTime, String endTime, String texe) {
        // Mode 0 opens the search screen and any other value the filter results. The three strings
        // become the texe, startTime and endTime request parameters.
        Intent intent = new Intent(context, RecordFilterActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("texe", texe);
        context.startActivity(intent);
    }

    /**
     * Nothing to register here; listeners are set up in initData and setShowData.
     */
    @Override
    protected void initListener() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_refund_filter;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, which replaces the empty-string
        // defaults of the fields; that value is then sent as-is with each request.
        from = intent.getIntExtra("from", 0);
        startTime = intent.getStringExtra("startTime");
        endTime = intent.getStringExtra("endTime");
        texe = intent.getStringExtra("texe");
        //设置UI
        setShowData();
        // Mode 0 shows the search bar and loads nothing until a query is submitted. Any other mode
        // hides the bar and loads at once with the filter values.
        if (from == 0) {
            mTvTitle.setText("售后搜索");
            mLlSerachTitle.setVisibility(View.VISIBLE);
            mEtRefundSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    // Only the keyboard's search action is handled. The text is trimmed first, so
                    // whitespace-only input counts as empty and shows a reminder; in that case and
                    // for other actions false is returned.
                    if (i == EditorInfo.IME_ACTION_SEARCH) {
                        String content = mEtRefundSearch.getText().toString().trim();
                        if (!TextUtils.isEmpty(content)) {
                            toSearch(content);
                            return true;
                        } else {
                            ReminderDalog.show(context, "搜索内容不能为空");
                        }
                    }
                    return false;
                }
            });
        } else {
            mTvTitle.setText("筛选结果");
            mLlSerachTitle.setVisibility(View.GONE);
            // Loads page 1 right away, because this mode has no search step.
            refresh();
        }
    }

    //设置UI
    private void setShowData() {
        //正常的显示列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mAdapter = new RefundRecordAdapter(R.layout.item_apply_for_refund_record, listOrder, context);
        mRv.setLayoutManager(layoutManager);
        mRv.setAdapter(mAdapter);

        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Tapping a row, or a child view inside it, opens the detail screen for the id of the item
        // at that position.
        mAdapter.setOnItemClickListener((adapter, view, position) -> RefundDetialActivity.onNewInstance(context, mAdapter.getData().get(position).getId()));
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> RefundDetialActivity.onNewInstance(context, mAdapter.getData().get(position).getId()));

        // The empty view is inflated with the list's parent for layout params but not attached,
        // then handed to the adapter to show when it has no rows.
        View view = getLayoutInflater().inflate(R.layout.layout_empty_order, (ViewGroup) mRv.getParent(), false);
        ((TextView) view.findViewById(R.id.tv_mesg)).setText("暂无售后记录");
        mAdapter.setEmptyView(view);
        // Reaching the end of mRv triggers loadMore().
        mAdapter.setOnLoadMoreListener(() -> loadMore(), mRv);

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts a refresh when mRv cannot scroll further up, so pulling
                // mid-list scrolls instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }
        });
    }

    //刷新
    private void refresh() {
        // Paging is reset before the request. Page 1, size 12, the filter values and any
        // searchInfo are sent, and the response replaces the list in loadData.
        page = 1;
        hasMoreData = true;
        HttpUtil.getInstance().toSubscribe(Api.getNewService().getAlreadyApplyOrder(page, 12, texe, startTime, endTime, "", searchInfo), new ProgressSubscriber<AlreadyApplyOrder>(context) {
            @Override
            protected void _onNext(AlreadyApplyOrder data) {
                loadData(data);
            }

            @Override
            protected void _onError(String message) {
                // Errors show a dialog and stop the refresh spinner, but only while the activity
                // is not finishing.
                if (!isFinishing()) {
                    ReminderDalog.show(context, message);
                    mPtrFrame.refreshComplete();
                }
            }
        }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false);
    }

    //填充数据
    private void loadData(AlreadyApplyOrder data) {
        // Responses that arrive after finish() are ignored, so no views of a closing screen are
        // touched.
        if (isFinishing()) {
            return;
        }
        if (data != null && data.getData() != null) {
            // An empty page leaves page unchanged, so the next request asks for the same page. A
            // non-empty one advances it: after refresh returns 12 rows, page becomes 2.
            if (data.getData().size() == 0) {
                mPtrFrame.refreshComplete();
            } else {
                page++;
                mPtrFrame.refreshComplete();
            }
            // Replaces all rows, so a new search or a pull-to-refresh drops pages loaded earlier.
            mAdapter.setNewData(data.getData());
        } else {
            mPtrFrame.refreshComplete();
        }
        // A null response stops paging. Otherwise more data is assumed until the row count equals
        // getTotal(): with a total of 30, the counts go 12, 24, then 30, and paging stops.
        if (data == null || mAdapter.getData().size() == data.getTotal()) {
            hasMoreData = false;
        } else {
            hasMoreData = true;
        }
    }

    //加载
    private void loadMore() {
        // When paging is exhausted, the footer goes straight to its end state and no request is
        // sent.
        if (hasMoreData) {
            HttpUtil.getInstance().toSubscribe(Api.getNewService().getAlreadyApplyOrder(page, 12, texe, startTime, endTime, "", searchInfo), new ProgressSubscriber<AlreadyApplyOrder>(context) {
                @Override
                protected void _onNext(AlreadyApplyOrder data) {
                    loadMoreData(data);
                }

                @Override
                protected void _onError(String message) {
                    if (!isFinishing()) {
                        ReminderDalog.show(context, message);
                        // On a failed request the footer is put in its end state, not its failed
                        // state.
                        mAdapter.loadMoreEnd();
                    }
                }
            }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    //加载
    private void loadMoreData(AlreadyApplyOrder data) {
        if (isFinishing()) {
            return;
        }
        if (data != null && data.getData() != null) {
            // An empty page shows the footer's failed state and leaves page as is, so the next
            // load-more asks for the same page while hasMoreData stays true.
            if (data.getData().size() == 0) {
                mAdapter.loadMoreFail();
            } else {
                page++;
                // Appends after the existing rows, then marks this load finished so the adapter
                // can ask for the next page.
                mAdapter.addData(data.getData());
                mAdapter.loadMoreComplete();
            }
        } else {
            mAdapter.loadMoreFail();
        }
        if (data == null || mAdapter.getData().size() == data.getTotal()) {
            hasMoreData = false;
        } else {
            hasMoreData = true;
        }
    }

    //搜索
    private void toSearch(String content) {
        // Keeps the query so refresh() and every later loadMore() send it, then restarts from page
        // 1.
        searchInfo = content;
        refresh();
    }

    @OnClick({R.id.iv_back, R.id.tv_refund_search_cancel})
    public void onViewClicked(View view) {
        // Back closes the screen. Cancel only clears the search box and keeps searchInfo and the
        // rows already shown.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_refund_search_cancel:
                mEtRefundSearch.setText("");
                break;
        }
    }
}
