/*
 * Runs the cart screen: an address bar above a tab strip that drives a three-page pager of child
 * cart fragments. initData builds the pages, loads the address list and picks the default address,
 * then loads the cart for that address's area; recommended goods load in parallel. Both results
 * reach the children only through the three listener fields, which the children must have set. The
 * cart reloads when the fragment is shown again, when an address in another area is picked, on a
 * "carchange" broadcast, or when notifyDataChange is called. The receiver registered in initData
 * is released in onDestroyView.
 */
package com.peltaza.androidapp.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.MainActivity;
import com.peltaza.androidapp.adapter.XtlFragmentVpAdapter;
import com.peltaza.androidapp.bean.address.Addresses;
import com.peltaza.androidapp.bean.cart.CartData;
import com.peltaza.androidapp.bean.cart.CartRecommedData;
import com.peltaza.androidapp.controller.address.AddressSelectPop;
import com.peltaza.androidapp.fragment.cart.CartBondleFragment;
import com.peltaza.androidapp.fragment.cart.CartBondleFragment2;
import com.peltaza.androidapp.fragment.cart.CartNormalFragment;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.peltaza.androidapp.utils.SpUtils;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;

import java.util.ArrayList;
import java.util.List;

public class CartFragment extends BaseFragment {


    @BindView(R.id.tv_cart_position)
    TextView tvCartPosition;
    @BindView(R.id.iv_cart_position_arrow)
    ImageView ivCartPositionArrow;
    @BindView(R.id.ll_cart_position)
    LinearLayout llCartPosition;
    @BindView(R.id.xtl_cart)
    XTabLayout xtlCart;
    @BindView(R.id.vp_cart)
    ViewPager vpCart;

    private XtlFragmentVpAdapter vpAdapter;
    /**
     * Tab titles matched by index to the pages in fragmentList, so the two must keep the same
     * order and length.
     */
    private String[] TITLE = new String[]{"一般贸易", "跨境保税", "海外直邮"};
    private List<Fragment> fragmentList = new ArrayList<>();


    /**
     * Area of the current address and the only parameter of the cart request, so the cart shown
     * belongs to this area; null until an address is picked.
     */
    private String areaId;
    /**
     * Seeded from shared preferences, then replaced by the default or picked address, and handed
     * to the address popup.
     */
    private long addressId;
    /**
     * True while the address popup is open, so a second tap does not open another one.
     */
    private boolean isPopShow;
    /**
     * Lets onDestroyView unregister the receiver at most once.
     */
    private boolean isRegistered;
    /**
     * Last chosen address, public so other code can read it; null until one is chosen.
     */
    public Addresses addresses;


    @Override
    protected void initViewAndListener(Bundle savedInstanceState) {
        addressId = SpUtils.getLong(context, "sp_address_id");
    }

    @Override
    protected void initData() {
        initFragment();
        vpAdapter = new XtlFragmentVpAdapter(getChildFragmentManager(), fragmentList, TITLE);
        // With three pages, a limit of 3 keeps every child page alive while swiping between tabs.
        vpCart.setOffscreenPageLimit(3);
        vpCart.setAdapter(vpAdapter);
        xtlCart.setupWithViewPager(vpCart);
        // The cart itself is requested only after this address request returns, because the cart
        // query needs the chosen address's area.
        getAddress(true);

        getRecommedData();

        IntentFilter filter = new IntentFilter();
        filter.addAction("carchange");
        context.registerReceiver(receiver, filter);
        isRegistered = true;
    }

    //获取推荐商品数据
    private void getRecommedData() {
        // The request is tied to the host's lifecycle subject and ends on DESTROY; the cast means
        // the host activity must be MainActivity or this throws ClassCastException.
        HttpUtil
                .getInstance()
                .toSubscribe(Api.getDefault().getRecommend(12,1),
                        new ProgressSubscriber<List<CartRecommedData>>(context) {
                            @Override
                            protected void _onNext(List<CartRecommedData> cartRecommedData) {
                                parseRecommendata(cartRecommedData);
                            }

                            @Override
                            protected void _onError(String message) {
                                ReminderDalog.show(CartFragment.this.context, message);
                            }
                        }, "", ActivityLifeCycleEvent.DESTROY, ((MainActivity) getActivity()).lifecycleSubject, false,false);
    }

    //解析推荐商品数据
    private void parseRecommendata(List<CartRecommedData> cartRecommedData) {
        // Listeners not yet set are skipped, so data arriving before a child page registers is
        // never delivered to it.
        if (listener1!=null){
            listener1.recommedData(cartRecommedData);
        }
        if (listener2!=null){
            listener2.recommedData(cartRecommedData);
        }
        if (listener3!=null){
            listener3.recommedData(cartRecommedData);
        }
    }

    private void initFragment() {
        // Cleared first so a repeated initData does not stack duplicate pages.
        fragmentList.clear();
        fragmentList.add(new CartNormalFragment());
        fragmentList.add(new CartBondleFragment());
        fragmentList.add(new CartBondleFragment2());
    }

    /**
     * 获取地址
     *
     * @param isFirst 是否是第一次
     */
    private void getAddress(boolean isFirst) {
        HttpUtil
                .getInstance()
                .toSubscribe(Api.getDefault().getAddressList2(),
                        new ProgressSubscriber<List<Addresses>>(context) {
                            @Override
                            protected void _onNext(List<Addresses> addressInfo) {
                                refreshAddress(addressInfo, isFirst);
                            }

                            @Override
                            protected void _onError(String message) {
                                ReminderDalog.show(CartFragment.this.context, message);
                            }
                        }, "cacheKey", ActivityLifeCycleEvent.DESTROY, ((MainActivity) getActivity()).lifecycleSubject, false,false);
    }

    /**
     * 更新地址信息
     *
     * @param isFirst     是否是第一次更新
     */
    private void refreshAddress(List<Addresses> addressInfo, boolean isFirst) {
        // Only the first load picks an address; with isFirst false the list is ignored.
        if (isFirst) {
            String position = "";
            // There is no break, so if several addresses are flagged default, the last one in the
            // list wins.
            for (Addresses addressInfoItem : addressInfo) {
                if (addressInfoItem.defaultAddress == 1) {
                    areaId = addressInfoItem.addressArea;
                    position = addressInfoItem.addressFormal;
                    addresses=addressInfoItem;
                    addressId = addressInfoItem.id;
                }
            }
            // Falls back to the merchant default only when no default address gave a non-empty
            // label; e.g. [A merchantDefault=1, B defaultAddress=1] picks B, while [A
            // merchantDefault=1] alone picks A.
            if (TextUtils.isEmpty(position)) {
                for (Addresses addressInfoItem : addressInfo) {
                    if (addressInfoItem.merchantDefault == 1) {
                        areaId = addressInfoItem.addressArea;
                        position = addressInfoItem.addressFormal;
                        addressId = addressInfoItem.id;
                        addresses=addressInfoItem;
                    }
                }
            }
            // If neither flag matched, the label is cleared and the cart is still requested with
            // whatever areaId already held.
            tvCartPosition.setText(position);
            getCartData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads every time the fragment is shown after being hidden; hiding it loads nothing.
        if (!hidden) {
            getCartData();
        }

    }

    /**
     * The three interfaces are identical; each has its own field so each child page can register
     * separately.
     */
    public interface Listener1{
        void dataUpdate(CartData cartData);
        void recommedData(List<CartRecommedData> cartRecommedData);
    }

    public interface Listener2{
        void dataUpdate(CartData cartData);
        void recommedData(List<CartRecommedData> cartRecommedData);
    }

    public interface Listener3{
        void dataUpdate(CartData cartData);
        void recommedData(List<CartRecommedData> cartRecommedData);
    }
    
    public Listener1 listener1;
    public Listener2 listener2;
    public Listener3 listener3;


    //调用接口，获取购物车数据
    private void getCartData() {
        HttpUtil
                .getInstance()
                .toSubscribe(Api.getDefault().getCartList(areaId),
                        new ProgressSubscriber<CartData>(context) {
                            @Override
                            protected void _onNext(CartData data) {
                                // A null body is ignored, so the children keep showing their
                                // previous cart.
                                if (data != null) {
                                    parseCartData(data);
                                }
                            }

                            @Override
                            protected void _onError(String message) {
                                ReminderDalog.show(CartFragment.this.context, message);
                            }
                        }, "cacheKey", ActivityLifeCycleEvent.DESTROY, ((MainActivity) getActivity()).lifecycleSubject, false,false);
    }

    /**
     * 把数据传递给三个fragment
     */
    private void parseCartData(CartData cartData) {
        if (listener1!=null){
            listener1.dataUpdate(cartData);
        }
        if (listener2!=null){
            listener2.dataUpdate(cartData);
        }
        if (listener3!=null){
            listener3.dataUpdate(cartData);
        }



    }

    //跳转fragment
    public void setTabIndex(int index) {
        // vpCart is null before the views are bound and after unbind, so calls at those times are
        // ignored.
        if (vpCart != null) {
            vpCart.setCurrentItem(index);
        }
    }

    @OnClick(R.id.ll_cart_position)
    public void onViewClicked() {
        // Ignored while a popup is open; the arrow turns red and flips until the popup's onDestroy
        // restores it.
        if (!isPopShow) {
            showAddressPopw();
            ivCartPositionArrow.setImageResource(R.mipmap.arrow_down_red);
            ivCartPositionArrow.setRotation(180);
        }
    }

    /**
     * 显示选择地址的pop
     */
    private void showAddressPopw() {
        isPopShow = true;
        AddressSelectPop pop = new AddressSelectPop(getActivity(), addressId, 1);
        pop.showPop(vpCart);
        pop.setAddressListener(new AddressSelectPop.AddressListener() {
            @Override
            public void onItemClick(Addresses merchantAddressInfo) {
                tvCartPosition.setText(merchantAddressInfo.addressFormal);
                // The label always changes, but the cart is refetched only when the area differs,
                // since the cart query depends on areaId alone; two addresses in the same area
                // share one cart result.
                if (!TextUtils.equals(areaId, merchantAddressInfo.addressArea)) {
                    areaId = merchantAddressInfo.addressArea;
                    getCartData();
                }
                addressId = merchantAddressInfo.id;
                addresses=merchantAddressInfo;
            }

            @Override
            public void onDestroy() {
                // Resets the arrow and clears isPopShow so the next tap can open the popup again.
                ivCartPositionArrow.setImageResource(R.mipmap.arrow_down);
                ivCartPositionArrow.setRotation(0);
                isPopShow = false;
            }
        });
    }

    //通知各个fragment更新数据
    public void notifyDataChange() {
        getCartData();
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast triggers a full cart request; the intent's extras are not read.
            getCartData();
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.fragment_cart;
    }



    public void setListener1(Listener1 listener1) {
        this.listener1 = listener1;
    }

    public void setListener2(Listener2 listener2) {
        this.listener2 = listener2;
    }

    public void setListener3(Listener3 listener) {
        this.listener3 = listener;
    }

    @Override
    public void onDestroyView() {
        // The receiver is unregistered before the view is torn down, matching the registration in
        // initData(), which does not run while offline.
        if (isRegistered) {
            isRegistered = false;
            context.unregisterReceiver(receiver);
        }
        super.onDestroyView();
    }
}
