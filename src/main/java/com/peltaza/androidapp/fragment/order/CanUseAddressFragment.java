/*
 * Lists the addresses that can be used for an order and returns the one the user picks to the host
 * activity. The fragment sends no request of its own: initData registers a listener on
 * CanUseAddressActivity2, which pushes CanUseAddressData, and the fragment then shows either the
 * "can" addresses or an empty-state view. A tap puts the chosen address's fields in an Intent,
 * sets it as the activity result with code 55 and finishes the activity, so the host must be
 * CanUseAddressActivity2.
 */
package com.peltaza.androidapp.fragment.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.order.CanUseAddressActivity2;
import com.peltaza.androidapp.adapter.address.CanUseAddressAdpter2;
import com.peltaza.androidapp.bean.address.Can;
import com.peltaza.androidapp.bean.address.CanUseAddressData;
import com.peltaza.androidapp.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CanUseAddressFragment extends BaseFragment {

    @BindView(R.id.recv_order_address)
    RecyclerView recvOrderAddress;
    private CanUseAddressAdpter2 canUseAdapter;
    /**
     * Backing list that the click handler reads. Each non-empty update replaces it, so positions
     * match the rows shown.
     */
    private List<Can> canList = new ArrayList<>();
    @BindView(R.id.ll_empty)
    LinearLayout llEmpyt;
    @BindView(R.id.tv_mesg)
    TextView tvMsg;
    @BindView(R.id.iv_icon)
    ImageView ivEmpty;

    /**
     * Fills the shared empty-state layout with the address-specific message and icon.
     */
    @Override
    protected void initViewAndListener(Bundle savedInstanceState) {
        tvMsg.setText("没有此类地址！");
        ivEmpty.setImageResource(R.mipmap.empty_address);
    }

    @Override
    protected void initData() {
        canUseAdapter = new CanUseAddressAdpter2(R.layout.item_can_use_address_select, canList);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recvOrderAddress.setLayoutManager(manager);
        recvOrderAddress.setAdapter(canUseAdapter);
        canUseAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        ((CanUseAddressActivity2) getActivity()).setDataChangeListener(new CanUseAddressActivity2.DataChangeListener() {
            @Override
            public void dataChange(CanUseAddressData data) {
                // Guards against updates pushed before the adapter is built.
                if (canUseAdapter != null) {
                    if (data != null && data.can.size() > 0) {
                        llEmpyt.setVisibility(View.GONE);
                        recvOrderAddress.setVisibility(View.VISIBLE);
                        canUseAdapter.setNewData(data.can);
                        canList = data.can;
                    } else {
                        recvOrderAddress.setVisibility(View.GONE);
                        llEmpyt.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        canUseAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Ignores a tap whose position is outside canList, such as a position left over from
            // before a shorter update.
            if (canList.size() > position) {
                CanUseAddressActivity2 activity = (CanUseAddressActivity2) getActivity();
                Intent intent = new Intent();
                intent.putExtra("name", canList.get(position).consigee);
                intent.putExtra("tel", canList.get(position).consigeePhone);
                intent.putExtra("address", canList.get(position).totaladdress);
                intent.putExtra("area", canList.get(position).addressArea);
                // The id is put as a String extra, not a number, so the receiver must read it as a
                // string.
                intent.putExtra("addressId", "" + canList.get(position).id);
                // Result code 55 and these extra keys form the contract with whichever activity
                // started this one.
                activity.setResult(55, intent);
                activity.finish();
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_can_use_address;
    }
}
