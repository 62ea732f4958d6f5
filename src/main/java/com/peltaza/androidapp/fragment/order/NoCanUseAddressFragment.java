/*
 * Shows the addresses in the nocan list of the data that the host CanUseAddressActivity2 pushes to
 * it, switching between that list and an empty-state panel. No data is loaded here: rows arrive
 * only when the activity calls the DataChangeListenerNo registered in initData. Because of that,
 * the fragment must be hosted by CanUseAddressActivity2 and must reach initData before the
 * activity delivers data.
 */
package com.peltaza.androidapp.fragment.order;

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
import com.peltaza.androidapp.utils.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class NoCanUseAddressFragment extends BaseFragment {

    @BindView(R.id.recv_order_address)
    RecyclerView recvOrderAddress;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpyt;
    @BindView(R.id.tv_mesg)
    TextView tvMsg;
    @BindView(R.id.iv_icon)
    ImageView ivEmpty;

    /**
     * Empty starting list for the adapter; later rows replace it through setNewData.
     */
    private List<Can> canList = new ArrayList<>();
    private CanUseAddressAdpter2 canUseAdapter;

    @Override
    protected void initViewAndListener(Bundle savedInstanceState) {
        // The empty-state text and icon are set once, before any data arrives.
        tvMsg.setText("没有此类地址！");
        ivEmpty.setImageResource(R.mipmap.empty_address);
    }

    @Override
    protected void initData() {
        canUseAdapter = new CanUseAddressAdpter2(R.layout.item_can_use_address_select, canList);
        LinearLayoutManager linearLayoutmanager = new LinearLayoutManager(context);
        recvOrderAddress.setLayoutManager(linearLayoutmanager);
        recvOrderAddress.setAdapter(canUseAdapter);
        // Rows fade in with an alpha animation as they appear.
        canUseAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);


        ((CanUseAddressActivity2) getActivity()).setDataChangeListenerNo(new CanUseAddressActivity2.DataChangeListenerNo() {
            @Override
            public void dataChange(CanUseAddressData data) {
                // Logs the whole payload as JSON at error level each time data arrives.
                LogUtils.logE("NoCanUseAddressFragment" + new Gson().toJson(data));
                if (canUseAdapter != null) {
                    // With a null payload or an empty nocan list, the empty panel is shown and the
                    // adapter keeps its old rows, which are only hidden.
                    if (data != null && data.nocan != null && data.nocan.size() > 0) {
                        llEmpyt.setVisibility(View.GONE);
                        recvOrderAddress.setVisibility(View.VISIBLE);
                        canUseAdapter.setNewData(data.nocan);
                    } else {
                        llEmpyt.setVisibility(View.VISIBLE);
                        recvOrderAddress.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_can_use_address;
    }
}
