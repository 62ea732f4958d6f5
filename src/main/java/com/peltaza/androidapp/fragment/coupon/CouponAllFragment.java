/*
 * Shows one list of coupons in a pull-to-refresh RecyclerView, and the "coupon_type" argument
 * chooses the source: type 0 lists coupons that can be drawn and lets a tap draw one, and any
 * other type pages through the user's coupons. initData reads the type, builds the matching
 * adapter and calls refresh(). A pull gesture, the fragment becoming visible, or a successful draw
 * calls refresh() again, while the adapter's load-more callback calls loadMore(). Both paths share
 * page and hasMoreData: refresh resets them, and loadData and loadMoreData advance page and
 * recompute hasMoreData from each response. Requests are tied to CouponActivity's lifecycle
 * subject, so the host must be that activity.
 */
package com.peltaza.androidapp.fragment.coupon;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.CouponActivity;
import com.peltaza.androidapp.adapter.coupon.CanUseCouponAdapter;
import com.peltaza.androidapp.adapter.coupon.CouponAdapter;
import com.peltaza.androidapp.bean.coupon.CanDrawCouponData;
import com.peltaza.androidapp.bean.coupon.CouponBean;
import com.peltaza.androidapp.bean.coupon.CouponData;
import com.peltaza.androidapp.fragment.BaseFragment;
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

public class CouponAllFragment extends BaseFragment {

    @BindView(R.id.rv)
    RecyclerView mRv;
    /**
     * 0 selects the drawable-coupon list and CanUseCouponAdapter, and any other value selects the
     * paged list and CouponAdapter. Only the adapter for the chosen type is created, so the other
     * adapter field stays null.
     */
    private int couponType = 0;
    private List<CouponData> list = new ArrayList<>();
    private List<CanDrawCouponData> listcan = new ArrayList<>();
    private CouponAdapter mAdapterCoupon;
    private CanUseCouponAdapter mAdapterCanUse;
    /**
     * Next page number to request from getCouponList; refresh resets it to 1, and each non-empty
     * response increments it.
     */
    private int page;
    /**
     * Gate for loadMore: when false, the adapter is told loading has ended and no request is sent.
     */
    private boolean hasMoreData;
    /**
     * Set by initData; setUserVisibleHint refreshes only while it is true, which is after the
     * views and adapter exist.
     */
    private boolean isFirst;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;

    @Override
    protected void initViewAndListener(Bundle savedInstanceState) {
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows the pull only when the RecyclerView is at its top, so a pull in the
                // middle of the list scrolls the list instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }
        });
    }

    /**
     * Reloads the first page, and loadData replaces the adapter's contents. On an error, a dialog
     * is shown if the activity is still alive, and the refresh header is always stopped here
     * because loadData does not run in that case.
     */
    private void refresh() {
        page = 1;
        hasMoreData = true;
        if (couponType == 0) {
            HttpUtil.getInstance().toSubscribe(Api.getDefault().getCanDrawCoupon(couponType),
                    new ProgressSubscriber<List<CanDrawCouponData>>(context) {
                @Override
                protected void _onNext(List<CanDrawCouponData> data) {
                    loadData(data);
                }

                @Override
                protected void _onError(String message) {
                    if (!getActivity().isFinishing()) {
                        ReminderDalog.show(context, message);
                    }
                    mPtrFrame.refreshComplete();
                }
            }, "", ActivityLifeCycleEvent.DESTROY, ((CouponActivity) getActivity()).lifecycleSubject, false, false);
        } else {
            // The server type is couponType + 1, so tab 1 requests type 2; the page size is fixed
            // at 10.
            HttpUtil.getInstance().toSubscribe(Api.getDefault().getCouponList(couponType + 1, page, 10),
                    new ProgressSubscriber<CouponBean>(context) {
                @Override
                protected void _onNext(CouponBean data) {
                    loadData(data);
                }

                @Override
                protected void _onError(String message) {
                    if (!getActivity().isFinishing()) {
                        ReminderDalog.show(context, message);
                    }
                    mPtrFrame.refreshComplete();
                }
            }, "", ActivityLifeCycleEvent.DESTROY, ((CouponActivity) getActivity()).lifecycleSubject, false, false);
        }
    }

    /**
     * Handles a refresh response. data is a List<CanDrawCouponData> for type 0 and a CouponBean
     * otherwise, and the casts rely on couponType being unchanged since the request was sent.
     */
    private void loadData(Object data) {
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (couponType == 0) {
            List<CanDrawCouponData> canDrawCouponData = (List<CanDrawCouponData>) data;
            if (canDrawCouponData != null) {
                if (canDrawCouponData.size() != 0) {
                    page++;
                }
                mPtrFrame.refreshComplete();
                mAdapterCanUse.setNewData(canDrawCouponData);
            } else {
                mPtrFrame.refreshComplete();
            }
            // The drawable list is fetched in one request with no page argument, so load-more is
            // switched off after the first response.
            hasMoreData = false;
        } else {
            CouponBean couponBean = (CouponBean) data;
            if (couponBean != null && couponBean.data != null) {
                if (couponBean.data.size() != 0) {
                    page++;
                }
                mPtrFrame.refreshComplete();
                mAdapterCoupon.setNewData(couponBean.data);
            } else {
                mPtrFrame.refreshComplete();
            }
            // Paging continues until the adapter holds as many rows as the server's total. With
            // total 25 and pages of 10: after refresh the adapter holds 10, which is not 25, so
            // paging continues; the load-mores bring it to 20 and then 25, and paging stops. The
            // null check comes first, so total is never read from a null bean.
            if (couponBean == null || mAdapterCoupon.getData().size() == couponBean.total) {
                hasMoreData = false;
            } else {
                hasMoreData = true;
            }
        }
    }

    /**
     * Called by the adapter when the list is scrolled to its end. A failure marks the load-more
     * footer as failed so the user can retry; no dialog is shown.
     */
    private void loadMore() {
        if (couponType == 0) {
            if (hasMoreData) {
                HttpUtil.getInstance().toSubscribe(Api.getDefault().getCanDrawCoupon(couponType),
                        new ProgressSubscriber<List<CanDrawCouponData>>(context) {
                    @Override
                    protected void _onNext(List<CanDrawCouponData> data) {
                        loadMoreData(data);
                    }

                    @Override
                    protected void _onError(String message) {
                        mAdapterCanUse.loadMoreFail();
                    }
                }, "", ActivityLifeCycleEvent.DESTROY, ((CouponActivity) getActivity()).lifecycleSubject, false, false);
            } else {
                mAdapterCanUse.loadMoreEnd();
            }
        } else {
            if (hasMoreData) {
                HttpUtil.getInstance().toSubscribe(Api.getDefault().getCouponList(couponType + 1, page, 10),
                        new ProgressSubscriber<CouponBean>(context) {
                    @Override
                    protected void _onNext(CouponBean data) {
                        loadMoreData(data);
                    }

                    @Override
                    protected void _onError(String message) {
                        mAdapterCoupon.loadMoreFail();
                    }
                }, "", ActivityLifeCycleEvent.DESTROY, ((CouponActivity) getActivity()).lifecycleSubject, false, false);
            } else {
                mAdapterCoupon.loadMoreEnd();
            }

        }
    }

    /**
     * Appends a further page. An empty page is reported as a failed load, and whether loading has
     * ended is decided by the total check below.
     */
    private void loadMoreData(Object data) {
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (couponType == 0) {
            List<CanDrawCouponData> canDrawCouponData = (List<CanDrawCouponData>) data;
            if (canDrawCouponData != null) {
                if (canDrawCouponData.size() == 0) {
                    mAdapterCanUse.loadMoreFail();
                } else {
                    page++;
                    mAdapterCanUse.addData(canDrawCouponData);
                    mAdapterCanUse.loadMoreComplete();
                }
            } else {
                mAdapterCanUse.loadMoreFail();
            }
            // As in loadData, type 0 never pages past its first append.
            hasMoreData = false;

        } else {
            CouponBean couponBean = (CouponBean) data;
            if (couponBean != null && couponBean.data != null) {
                if (couponBean.data.size() == 0) {
                    mAdapterCoupon.loadMoreFail();
                } else {
                    page++;
                    mAdapterCoupon.addData(couponBean.data);
                    mAdapterCoupon.loadMoreComplete();
                }
            } else {
                mAdapterCoupon.loadMoreFail();
            }
            if (couponBean == null || mAdapterCoupon.getData().size() == couponBean.total) {
                hasMoreData = false;
            } else {
                hasMoreData = true;
            }
        }
    }

    /**
     * The fragment must be created with arguments that hold a "coupon_type" int. Both branches
     * attach the same empty-state layout and load-more footer, and only type 0 makes rows
     * tappable.
     */
    @Override
    protected void initData() {
        isFirst = true;
        Bundle bundle = getArguments();
        couponType = bundle.getInt("coupon_type");
        if (couponType == 0) {
            mAdapterCanUse = new CanUseCouponAdapter(R.layout.item_coupon, listcan);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            mRv.setLayoutManager(manager);
            mRv.setAdapter(mAdapterCanUse);
            mAdapterCanUse.setOnItemClickListener((adapter, view, position) -> {
                receiveCoupon(position);
            });
            mAdapterCanUse.setLoadMoreView(new CustomLoadMoreView());
            mAdapterCanUse.setOnLoadMoreListener(() -> loadMore(), mRv);
            // The view is inflated against the RecyclerView's parent to get layout params but is
            // not attached; the adapter shows it when it has no rows.
            View view = getLayoutInflater().inflate(R.layout.layout_empty_coupon, (ViewGroup) mRv.getParent(), false);
            mAdapterCanUse.setEmptyView(view);
        } else {
            mAdapterCoupon = new CouponAdapter(R.layout.item_coupon_outdate, list, couponType);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            mRv.setLayoutManager(manager);
            mRv.setAdapter(mAdapterCoupon);
            mAdapterCoupon.setLoadMoreView(new CustomLoadMoreView());
            mAdapterCoupon.setOnLoadMoreListener(() -> loadMore(), mRv);
            View view = getLayoutInflater().inflate(R.layout.layout_empty_coupon, (ViewGroup) mRv.getParent(), false);
            mAdapterCoupon.setEmptyView(view);
        }
        refresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isFirst) {
            refresh();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_coupon;
    }

    /**
     * Draws the coupon at the tapped position, using its id from the adapter's current data.
     * _onNext ignores the body. Success is handled in onCompleted, which shows a confirmation and
     * refreshes so the list reflects the draw.
     */
    private void receiveCoupon(int position) {
        HttpUtil.getInstance().toSubscribe(Api.getDefault().drawCoupon(mAdapterCanUse.getData().get(position).id),
                new ProgressSubscriber<String>(context) {
            @Override
            protected void _onNext(String data) {

            }

            @Override
            protected void _onError(String message) {
                if (!getActivity().isFinishing()) {
                    ReminderDalog.show(context, message);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                if (!getActivity().isFinishing()) {
                    ReminderDalog.show(context, "领取成功");
                    refresh();
                }
            }
        }, "", ActivityLifeCycleEvent.DESTROY, ((CouponActivity) getActivity()).lifecycleSubject, false, false);
    }
}
