/*
 * Shows the user's saved addresses from the server with edit, delete and set-default actions on
 * each row, an empty-state panel when there are none, and an optional selection mode that hands
 * the tapped address back to the caller. initData builds the list and fetches it; row buttons open
 * the edit screen under request code 55 or confirm through a dialog before sending a delete or
 * set-default request. A successful delete, or a result under 55 that carries a true "success"
 * extra, refetches the list; a successful set-default only updates the flags in the local list.
 * addressList is shared by every callback, and adapter positions index into it.
 */
package com.peltaza.androidapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.adapter.address.AddressListAdapter;
import com.peltaza.androidapp.bean.address.Addresses;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.peltaza.androidapp.utils.dialog.DialogHelper;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;
import com.flyco.dialog.widget.NormalDialog;

import java.util.ArrayList;
import java.util.List;

public class AddressManagerActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_address_empty)
    LinearLayout llAddressEmpty;
    @BindView(R.id.recv_address)
    RecyclerView recvAddress;
    @BindView(R.id.ll_address_add)
    LinearLayout llAddressAdd;
    /**
     * Backing list for the adapter; a non-empty server response replaces it, while an empty or
     * null one leaves it as it was and only changes which views are visible.
     */
    private List<Addresses> addressList = new ArrayList<>();
    private AddressListAdapter adapter;

    private boolean isSelect;//点击条目时把所选地址返回给调用方
    @Override
    protected void initListener() {
        // Defaults to false, so row taps do nothing unless the caller passed isSelect through
        // onNewInstance.
        isSelect = getIntent().getBooleanExtra("isSelect", false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_address_manager;
    }

    @Override
    protected void initData() {
        tvTitle.setText("地址管理");
        // The adapter starts with the same list instance; getAddressList later hands it the
        // server's list through setNewData.
        adapter = new AddressListAdapter(R.layout.item_address_list, addressList,context);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recvAddress.setLayoutManager(manager);
        recvAddress.setAdapter(adapter);
        getAddressList();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                NormalDialog alertDialog;
                switch (view.getId()){
                    case R.id.tv_address_edit://编辑
                        Intent intent = new Intent(context, AddAddressNorActivity.class);
                        intent.putExtra("address",addressList.get(position));
                        // Request code 55 comes back to onActivityResult, which refetches only
                        // when the edit screen reports success.
                        startActivityForResult(intent, 55);

                        break;
                    case R.id.tv_address_delete://删除
                        // A value of 1 marks the default address; the delete is refused locally
                        // before any dialog or request.
                        if(addressList.get(position).deFault==1){
                            ReminderDalog.show(context,"默认地址不能删除！");
                            return;
                        }
                        alertDialog = DialogHelper.getAlertDialog(context, "你确定要删除此地址吗？");
                        // By the order given, the first callback only closes the dialog and the
                        // second one runs the delete.
                        alertDialog.setOnBtnClickL(
                                () -> {
                                    alertDialog.dismiss();
                                },
                                () -> {
                                    deleteAddress(position);
                                    alertDialog.dismiss();
                                });
                        break;
                    case R.id.iv_address_defalut://设置默认地址
                        alertDialog = DialogHelper.getAlertDialog(context, "你确定要设置当前为默认地址？");
                        alertDialog.setOnBtnClickL(
                                () -> {
                                    alertDialog.dismiss();
                                },
                                () -> {
                                    setDefaultAddress(position);
                                    alertDialog.dismiss();
                                });
                        break;
                }
            }
        });

        // Rows return their address only in selection mode: name, tel, address, area and the id as
        // a string, under result code 55, and then the activity finishes.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if(isSelect){
                Intent intent = new Intent();
                intent.putExtra("name",addressList.get(position).consigee);
                intent.putExtra("tel",addressList.get(position).consigeePhone);
                intent.putExtra("address",addressList.get(position).totaladdress);
                intent.putExtra("area",addressList.get(position).addressCode);
                intent.putExtra("addressId",""+addressList.get(position).id);
                setResult(55, intent);
                finish();

            }
        });
    }

    //设置默认地址
    private void setDefaultAddress(int position) {
        // The response body is ignored; once the request completes, the flags are updated locally
        // instead of fetching the list again.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().setAddressDefault(addressList.get(position).id), new ProgressSubscriber<String>(context) {

            @Override
            protected void _onNext(String s) {

            }

            @Override
            protected void _onError(String info) {
                ReminderDalog.show(context, info);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                updateDefault(position);

            }
        }, "", ActivityLifeCycleEvent.DESTROY,lifecycleSubject,false,false);
    }
    //更新默认地址
    private  void updateDefault(int position) {
        // Skips the update if the activity is closing, since the request may complete after the
        // user has left.
        if(isFinishing())return;
        // Exactly one entry ends up as default, for example three addresses with position 1 become
        // 0, 1, 0.
        for(int i=0;i<addressList.size();i++){
            if(i== position){
                addressList.get(i).deFault= 1;
            }else {
                addressList.get(i).deFault= 0;
            }
        }
        adapter.setNewData(addressList);

    }

    //删除地址
    private void deleteAddress(int position) {
        // After a delete the list is fetched again, so rows and positions match the server instead
        // of being removed locally.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().deleteAddress(addressList.get(position).id), new ProgressSubscriber<String>(context) {

            @Override
            protected void _onNext(String s) {

            }

            @Override
            protected void _onError(String info) {
                ReminderDalog.show(context, info);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                getAddressList();

            }
        }, "", ActivityLifeCycleEvent.DESTROY,lifecycleSubject,false,true);
    }

    //获取用户地址列表
    private void getAddressList() {
        // Shared by start-up, delete completion and the result from the add or edit screen.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getAddressList2(), new ProgressSubscriber<List<Addresses>>(context) {

            @Override
            protected void _onNext(List<Addresses> addresses) {

                // Both callbacks return early when the activity is finishing, so no views or
                // dialogs are touched after it has been left.
                if(isFinishing())return;

                // Null or empty hides the list and the add button and shows the empty panel, which
                // itself opens the add screen.
                if (addresses!=null&&addresses.size()>0){
                    addressList = addresses;
                    recvAddress.setVisibility(View.VISIBLE);
                    llAddressAdd.setVisibility(View.VISIBLE);
                    llAddressEmpty.setVisibility(View.GONE);
                    adapter.setNewData(addresses);

                }else {
                    recvAddress.setVisibility(View.GONE);
                    llAddressAdd.setVisibility(View.GONE);
                    llAddressEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void _onError(String info) {
                if(isFinishing())return;
                ReminderDalog.show(context, info);

            }
        }, "", ActivityLifeCycleEvent.DESTROY,lifecycleSubject,false,true);
    }

    /**
     * The caller's request code is used for startActivityForResult, and isSelect true turns row
     * taps into a selection that is returned to the caller.
     */
    public static void onNewInstance(Activity activity, int rqCode,boolean isSelect) {
        Intent intent = new Intent(activity, AddressManagerActivity.class);
        intent.putExtra("isSelect", isSelect);
        activity.startActivityForResult(intent, rqCode);
    }

    @OnClick({R.id.iv_back, R.id.ll_address_add,R.id.ll_address_empty})
    public void onViewClicked(View view) {
        // The empty panel and the add button open the same add screen with request code 55, so
        // either path refetches on success.
        switch (view.getId()) {
            case R.id.ll_address_empty:
                AddAddressNorActivity.onNewInstance(this,55);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_address_add:
                AddAddressNorActivity.onNewInstance(this, 55);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; only the request code and the "success" extra decide
        // whether to refetch.
        if (requestCode == 55) {
            if (data != null && data.getBooleanExtra("success", false)) {
                getAddressList();

            }
        }
    }
}
