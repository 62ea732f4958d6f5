/*
 * Shows a full-screen popup at the bottom of the screen that lists the user's saved addresses and
 * reports the one picked through AddressListener. showPop builds the window, wires its buttons and
 * list, then calls getAddress. On success, getAddress hands the list to refreshAddress, which
 * marks the entry whose id equals addressId and scrolls to it. Any way of closing the popup
 * restores the dimmed background and calls onDestroy. Picking a different address also calls
 * onItemClick, so the listener must be set before the user can act.
 */
package com.peltaza.androidapp.controller.address;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.AddAddressNorActivity;
import com.peltaza.androidapp.adapter.cart.CartAddressAdapter;
import com.peltaza.androidapp.bean.address.Addresses;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.peltaza.androidapp.utils.ActivityBGAnim;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;

import java.util.ArrayList;
import java.util.List;

public class AddressSelectPop {

    /**
     * Created anew on every showPop call and null until the first one, which is why isShowing and
     * dismiss check it first.
     */
    private PopupWindow addressPop;
    private CartAddressAdapter adapter;
    private AddressListener listener;
    /**
     * refreshAddress replaces this list, so item clicks look up the same list the adapter is
     * showing.
     */
    private List<Addresses> addressList = new ArrayList<>();
    private long addressId;//默认地址
    private RecyclerView mRv;
    private Activity activity;
    private int from;//0：可新增地址；其他：仅选择地区

    public AddressSelectPop(Activity activity, long addressId, int from) {
        this.activity = activity;
        this.addressId = addressId;
        this.from = from;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    // 显示弹窗
    public void showPop(View parentView) {
        View view = View.inflate(activity, R.layout.layout_cart_address, null);
        addressPop = new PopupWindow(activity);
        addressPop.setContentView(view);
        addressPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        addressPop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        addressPop.setBackgroundDrawable(activity.getResources().getDrawable(R.color.transparent));
        addressPop.setAnimationStyle(R.style.mypopwindow_anim_tran_style);
        addressPop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        // Paired with setBgLight in the dismiss listener, so every way of closing the popup undoes
        // the dimming.
        ActivityBGAnim.setBgDark(activity);//背景变暗
        addressPop.setOnDismissListener(() -> {
            ActivityBGAnim.setBgLight(activity);
            if (listener != null) {
                listener.onDestroy();
            }
        });

        // The finish icon and the ll_cart_address view only close the popup; neither reports a
        // choice.
        view.findViewById(R.id.iv_cart_address_finish).setOnClickListener(v -> addressPop.dismiss());
        view.findViewById(R.id.ll_cart_address).setOnClickListener(v -> addressPop.dismiss());
        // Any from other than 0 hides the add row and retitles the popup, leaving only selection.
        if (from == 0) {
            view.findViewById(R.id.ll_address_add).setOnClickListener(v1 -> {
                AddAddressNorActivity.onNewInstance(activity, 55);
                addressPop.dismiss();
            });
        } else {
            view.findViewById(R.id.ll_address_add).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.tv_title)).setText("选择地区");
        }
        view.findViewById(R.id.ll_address_add).setOnClickListener(v -> {
            AddAddressNorActivity.onNewInstance(activity, 55);
            addressPop.dismiss();
        });

        mRv = (RecyclerView) view.findViewById(R.id.recv_cart_address);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        adapter = new CartAddressAdapter(R.layout.item_cart_address_list, addressList);
        mRv.setLayoutManager(manager);
        mRv.setAdapter(adapter);
        // The popup closes first, and the listener hears of the choice only when the tapped id
        // differs from addressId. Example: with addressId 42, tapping the entry with id 42 just
        // closes the popup, while tapping the one with id 7 sends that entry to onItemClick.
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            addressPop.dismiss();
            if (listener != null && addressId != addressList.get(position).id) {
                listener.onItemClick(addressList.get(position));
            }
        });
        getAddress();//网络请求信息
    }

    private void getAddress() {
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getAddressList2(),
                new ProgressSubscriber<List<Addresses>>(activity) {
                    @Override
                    protected void _onNext(List<Addresses> list) {// 请求成功
                        // A null or empty reply leaves the list as it was, so on a first load the
                        // popup stays without rows.
                        if (list != null && list.size() > 0)
                            refreshAddress(list);
                    }

                    @Override
                    protected void _onError(String message) {
                        ReminderDalog.show(activity, message);
                    }

                }, "", ActivityLifeCycleEvent.DESTROY, null, false, false);

    }

    /**
     * Marks every entry whose id equals addressId as selected and scrolls to the last matching
     * index, or to 0 when none match. Example: addressId 42 at index 3 of five entries scrolls to
     * 3. Entries that don't match keep whatever isSelect value they arrived with.
     */
    private void refreshAddress(final List<Addresses> addresses) {
        int position = 0;
        for (int i = 0; i < addresses.size(); i++) {
            if (addressId == addresses.get(i).id) {
                addresses.get(i).isSelect = true;
                position = i;
            }
        }
        mRv.scrollToPosition(position);
        addressList = addresses;
        adapter.setNewData(addressList);
    }

    public void setAddressListener(AddressListener addressListener) {
        this.listener = addressListener;
    }

    public boolean isShowing() {
        return addressPop != null ? addressPop.isShowing() : false;
    }

    public void dismiss() {
        if (addressPop != null) addressPop.dismiss();
    }

    // 弹窗回调接口
    public interface AddressListener {
        void onDestroy();

        void onItemClick(Addresses addresses);
    }


}
