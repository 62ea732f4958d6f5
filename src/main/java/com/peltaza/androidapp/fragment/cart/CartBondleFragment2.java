/*
 * Shows the direct-shipping section of the cart inside a parent CartFragment, which owns the cart
 * data. The parent pushes cart contents and recommendations through a Listener3 callback. This
 * fragment asks the parent to reload with notifyDataChange after a pull-to-refresh, a successful
 * delete or a count update. Cart rows come from the direct section's integral and normal lists,
 * and when both are empty a scroll view with a recommendation grid is shown instead. Buying a row
 * sends a one-item order for preparation and, if the server returns data, opens the order
 * submission screen.
 */
package com.peltaza.androidapp.fragment.cart;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.MainActivity;
import com.peltaza.androidapp.activity.ProductDetialActivity;
import com.peltaza.androidapp.activity.SubmitOrderActivity;
import com.peltaza.androidapp.adapter.cart.CarBondedAdapter;
import com.peltaza.androidapp.adapter.search.CartRecommedAdapter;
import com.peltaza.androidapp.bean.cart.CartData;
import com.peltaza.androidapp.bean.cart.CartGoodsData;
import com.peltaza.androidapp.bean.cart.CartRecommedData;
import com.peltaza.androidapp.bean.order.GoodsJsonBean;
import com.peltaza.androidapp.bean.order.OrderPrepareData;
import com.peltaza.androidapp.controller.cart.CartOperation;
import com.peltaza.androidapp.fragment.BaseFragment;
import com.peltaza.androidapp.fragment.CartFragment;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.peltaza.androidapp.utils.GoodesTypeUtils;
import com.peltaza.androidapp.utils.dialog.DialogHelper;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;
import com.peltaza.androidapp.view.FullyGridLayoutManager;
import com.peltaza.androidapp.view.MyScrollView;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class CartBondleFragment2 extends BaseFragment {

    @BindView(R.id.tv_cart_no_product_more)
    TextView tvCartNoProductMore;
    @BindView(R.id.recv_cart_no_product)
    RecyclerView recvCartNoProduct;
    @BindView(R.id.layout_cart_no_product)
    LinearLayout layoutCartNoProduct;
    @BindView(R.id.recv_cart_normal_product)
    RecyclerView recvCartNormalProduct;
    @BindView(R.id.sv_cart_normal)
    MyScrollView svCartEmpty;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    /**
     * Created in initData; the delete confirmation calls it, so initData has to have run before a
     * delete is confirmed.
     */
    private CartOperation cartOperation;
    private CarBondedAdapter adapter;
    /**
     * Latest recommendation list from the parent, read by position in the grid click handler; it
     * is the same list handed to the grid adapter, so positions line up.
     */
    private List<CartRecommedData> cartRecommedBean;
    private CartFragment cartFragment;
    private List<CartRecommedData> recommedDataList = new ArrayList<>();
    /**
     * Backing list of the cart adapter, cleared and refilled in place by dataUpdate; every row
     * position coming from the adapter indexes into it.
     */
    private List<CartGoodsData> dataList = new ArrayList<>();




    @Override
    protected void initViewAndListener(Bundle savedInstanceState) {
        recvCartNoProduct.setFocusable(false);
        // The parent has to be a CartFragment: the cast throws otherwise, and the Listener3
        // registration, reloads and address lookups below all go through it.
        cartFragment = (CartFragment) getParentFragment();
        LinearLayoutManager manager = new LinearLayoutManager(context);

        recvCartNormalProduct.setLayoutManager(manager);
        adapter = new CarBondedAdapter(R.layout.item_cart_bonded, dataList, context);
        recvCartNormalProduct.setAdapter(adapter);
        recvCartNormalProduct.setNestedScrollingEnabled(false);
        adapter.setListener(new CarBondedAdapter.CartBrondLisener() {
            @Override
            public void delete(int position) {
                NormalDialog alertDialog = DialogHelper.getAlertDialog(context, "你确定要删除此商品吗？");
                // The first action only cancels; the second dismisses and asks cartOperation to
                // delete by row id, and the list is reloaded only when its isSuccess callback
                // reports true.
                alertDialog.setOnBtnClickL(() -> alertDialog.dismiss(), () -> {
                    alertDialog.dismiss();
                    cartOperation.delet(dataList.get(position).id);
                });
            }

            @Override
            public void countChange(int position, int count) {
                // A status of 2 or 3 blocks the change with a reminder; otherwise only the local
                // goodsNumber changes and the adapter redraws, with no server call made here.
                if (dataList.get(position).f_status == 2) {
                    ReminderDalog.show(context, "该地区无货！");
                } else if (dataList.get(position).f_status == 3) {
                    ReminderDalog.show(context, "商品已下架！");
                } else {
                    dataList.get(position).goodsNumber = count;
                    adapter.setNewData(dataList);
                }
            }

            @Override
            public void buy(int position) {
                if (dataList.get(position).f_status == 2) {
                    ReminderDalog.show(context, "该地区无货！");
                } else if (dataList.get(position).f_status == 3) {
                    ReminderDalog.show(context, "商品已下架！");
                } else {
                    // More than one unit shows the one-item limit prompt and then submits anyway;
                    // submit always orders 1 unit, so a row with goodsNumber 3 is still sent with
                    // goodsNumber 1.
                    if (dataList.get(position).goodsNumber > 1) {
                        NormalDialog promptDialog = DialogHelper.getPromptDialog(context, "跨境和海外直邮商品限购一件");
                        promptDialog.setOnBtnClickL(() -> {
                            promptDialog.dismiss();
                            submit(position);
                        });
                    } else {
                        submit(position);
                    }
                }
            }
        });
        // Taps on the icon, description, sku, price or total price open the product detail; other
        // child ids fall through and are ignored.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_cart_normal_icon:
                case R.id.tv_cart_normal_desc:
                case R.id.tv_cart_normal_sku:
                case R.id.tv_cart_normal_price:
                case R.id.tv_cart_normal_total_price:
                    JumpToDetail(position);
                    break;
            }
        });

        // Two-column grid for the recommendations shown when the cart is empty.
        FullyGridLayoutManager manager1 = new FullyGridLayoutManager(context, 2);
        CartRecommedAdapter recommedAdapter = new CartRecommedAdapter(R.layout.layout_recommend_hotsale, recommedDataList, context);
        recvCartNoProduct.setLayoutManager(manager1);
        recvCartNoProduct.setAdapter(recommedAdapter);
        recvCartNoProduct.setNestedScrollingEnabled(false);
        recommedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProductDetialActivity.newInstance(context, cartRecommedBean.get(position).id, 0);
            }
        });
        cartFragment.setListener3(new CartFragment.Listener3() {
            @Override
            public void dataUpdate(CartData cartData) {
                // Ends the pull-to-refresh animation on every update, including one with an empty
                // cart.
                mPtrFrame.refreshComplete();
                dataList.clear();
                // Integral items come first, then normal ones: with 2 integral and 3 normal items,
                // positions 0–1 are integral and 2–4 are normal.
                dataList.addAll(cartData.direct.integral);
                dataList.addAll(cartData.direct.normal);
                // With an empty cart, the scroll view with recommendations replaces the list, and
                // the adapter is left unchanged.
                if (dataList.size() > 0) {
                    svCartEmpty.setVisibility(View.GONE);
                    recvCartNormalProduct.setVisibility(View.VISIBLE);
                    adapter.setNewData(dataList);
                } else {
                    svCartEmpty.setVisibility(View.VISIBLE);
                    recvCartNormalProduct.setVisibility(View.GONE);
                }
            }

            @Override
            public void recommedData(List<CartRecommedData> recommedData) {
                cartRecommedBean = recommedData;
                recommedAdapter.setNewData(recommedData);
            }
        });
        svCartEmpty.setScrollChangeListener(new MyScrollView.ScrollChangeListener() {
            @Override
            public void change(int l, int t, int oldl, int oldt) {
                // Once the scroll view is more than 3 units from its top, pull-to-refresh is
                // disabled so a downward drag scrolls back instead; near the top it is enabled
                // again.
                if (t > 3 && cartFragment != null) {
                    mPtrFrame.setEnabled(false);
                } else {
                    mPtrFrame.setEnabled(true);
                }
            }
        });
        recvCartNormalProduct.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(-1) is true while the list is not at its top, so refresh
                // stays off until the list is scrolled back up; this is checked only when the
                // scroll state changes.
                if (recvCartNormalProduct.canScrollVertically(-1) == true && cartFragment != null) {
                    mPtrFrame.setEnabled(false);
                } else {
                    mPtrFrame.setEnabled(true);
                }

            }

        });

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the cart list itself can be pulled down, that is,
                // when it is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recvCartNormalProduct, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The parent reloads and answers through dataUpdate, which calls refreshComplete.
                cartFragment.notifyDataChange();
            }
        });
    }

    /**
     * Applies the same status 2 and 3 guards as buying; a "normal" goodsType opens by goodsId, and
     * any other type opens by gskuId with the type code from GoodesTypeUtils.
     */
    private void JumpToDetail(int position) {
        if (dataList.get(position).f_status == 2) {
            ReminderDalog.show(context, "该地区无货！");
        } else if (dataList.get(position).f_status == 3) {
            ReminderDalog.show(context, "商品已下架！");
        } else {
            long id = dataList.get(position).goodsType.equals("normal") ? dataList.get(position).goodsId : dataList.get(position).gskuId;
            ProductDetialActivity.newInstance(context, id, GoodesTypeUtils.getGoogsType(dataList.get(position).goodsType));
        }
    }

    private void submit(int position) {
        // Builds a one-element goods list for the chosen row, with the quantity fixed at 1.
        List<GoodsJsonBean> orderGoods = new ArrayList<>();
        GoodsJsonBean goodsJsonBean = new GoodsJsonBean();
        goodsJsonBean.goodsNumber = 1;
        goodsJsonBean.goodsType = dataList.get(position).goodsType;
        goodsJsonBean.goodsValue = dataList.get(position).goodsValue;
        orderGoods.add(goodsJsonBean);
        // The same JSON string goes both to the prepare call and to SubmitOrderActivity, so both
        // steps see the same goods.
        String info = new Gson().toJson(orderGoods);
        // Needs cartFragment.addresses to be set and the host to be MainActivity; the request ends
        // with that activity's DESTROY event from lifecycleSubject.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().orderPrepare(info, cartFragment.addresses.addressArea), new ProgressSubscriber<OrderPrepareData>(context) {
            @Override
            protected void _onNext(OrderPrepareData prepareData) {
                // A null prepare result does nothing; no screen opens and no message is shown.
                if (prepareData != null) {
                    SubmitOrderActivity.onNewInstance(getActivity(), info, cartFragment.addresses);
                }
            }

            @Override
            protected void _onError(String message) {
                // Shows the error text passed back by the subscriber as a reminder.
                ReminderDalog.show(context, message);
            }
        }, "", ActivityLifeCycleEvent.DESTROY, ((MainActivity) getActivity()).lifecycleSubject, false, false);
    }

    @Override
    protected void initData() {
        cartOperation = new CartOperation();
        cartOperation.setListener(new CartOperation.ConttrollListener() {
            @Override
            public void isSuccess(boolean isdelet) {
                // A successful delete reloads the cart through the parent; a failure shows "delete
                // failed".
                if (isdelet) {
                    cartFragment.notifyDataChange();
                } else {
                    ReminderDalog.show(context, "删除失败！");
                }
            }

            @Override
            public void updateCount(boolean isSuccess) {
                // A failed count update is silent and does not reload.
                if (isSuccess) {
                    cartFragment.notifyDataChange();
                }
            }
        });
    }

    @OnClick(R.id.tv_cart_no_product_more)
    public void onViewClicked() {
        // Goes through MainActivity's static instance, so that activity has to exist when the text
        // is tapped.
        MainActivity.instance.switchPage("1");
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_cart_specl;
    }
}
