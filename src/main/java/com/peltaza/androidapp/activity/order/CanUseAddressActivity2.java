/*
 * Hosts two tab pages for choosing a delivery address and feeds both from a single request.
 * initData builds the pages, attaches them to the ViewPager and tab strip, then starts the fetch
 * with the goods extra. The response is cached in data and pushed to whichever page listeners are
 * set. A page that registers later gets the cached value at registration, so the fetch and page
 * creation may finish in either order. Each listener slot holds one listener, and a new
 * registration replaces the old one.
 */
package com.peltaza.androidapp.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.BaseActivity;
import com.peltaza.androidapp.adapter.XtlFragmentVpAdapter;
import com.peltaza.androidapp.bean.address.CanUseAddressData;
import com.peltaza.androidapp.fragment.order.CanUseAddressFragment;
import com.peltaza.androidapp.fragment.order.NoCanUseAddressFragment;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择收货地址：可配送与不可配送两个标签页，数据来自 getCanUseAddressList(goods)。
 * 可配送页点击地址后以 55 返回 name、tel、address、area、addressId
 */
public class CanUseAddressActivity2 extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.xtl_address)
    XTabLayout xtlAddress;
    @BindView(R.id.vp_address)
    ViewPager vpAddress;

    /**
     * Titles line up with fragmentList by index, since both are handed to the adapter together:
     * index 0 is CanUseAddressFragment, index 1 NoCanUseAddressFragment.
     */
    private String[] TITLES = new String[]{"可配送地址", "不可配送地址"};
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Null until the first successful response; it stays null after an error, so pages then
     * receive nothing.
     */
    private CanUseAddressData data;
    private DataChangeListener dataChangeListener;
    private DataChangeListenerNo dataChangeListenerNo;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_can_use_address2;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        tvTitle.setText("选择收货地址");
        fragmentList.add(new CanUseAddressFragment());
        fragmentList.add(new NoCanUseAddressFragment());
        vpAddress.setAdapter(new XtlFragmentVpAdapter(getSupportFragmentManager(), fragmentList, TITLES));
        xtlAddress.setupWithViewPager(vpAddress);
        // The fetch starts after the pager is wired, and pages receive the data whether they
        // register before or after it arrives.
        getCanUseAddress();
    }

    private void getCanUseAddress() {
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getCanUseAddressList(getIntent().getStringExtra("goods")),
                new ProgressSubscriber<CanUseAddressData>(context) {
                    @Override
                    protected void _onNext(CanUseAddressData result) {
                        // Late responses are ignored once the screen is closing, so no page or
                        // dialog is touched after finish.
                        if (isFinishing()) return;
                        data = result;
                        if (dataChangeListener != null) {
                            dataChangeListener.dataChange(data);
                        }
                        if (dataChangeListenerNo != null) {
                            dataChangeListenerNo.dataChange(data);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        if (isFinishing()) return;
                        ReminderDalog.show(context, message);
                    }
                }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, true);
    }

    /**
     * A page registering after the list arrived gets it at once.
     */
    public void setDataChangeListener(DataChangeListener listener) {
        dataChangeListener = listener;
        // If the response is already cached, the new listener is called at once; otherwise it
        // waits for _onNext. Registering twice keeps only the last listener.
        if (data != null) {
            listener.dataChange(data);
        }
    }

    public void setDataChangeListenerNo(DataChangeListenerNo listener) {
        dataChangeListenerNo = listener;
        if (data != null) {
            listener.dataChange(data);
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * goods is the order's goods JSON; the pick comes back with result code 55.
     */
    public static void onNewInstance(Activity activity, int requestCode, String goods) {
        Intent intent = new Intent(activity, CanUseAddressActivity2.class);
        intent.putExtra("goods", goods);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 可配送地址页接收数据
     */
    public interface DataChangeListener {
        /**
         * Both pages are handed the same CanUseAddressData object.
         */
        void dataChange(CanUseAddressData data);
    }

    /**
     * 不可配送地址页接收数据
     */
    public interface DataChangeListenerNo {
        /**
         * It has the same shape as DataChangeListener but is a distinct type, so each page
         * registers into its own slot.
         */
        void dataChange(CanUseAddressData data);
    }
}
