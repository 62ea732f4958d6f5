/*
 * Collects a consignee, phone, region and detail line, then sends an add request or an update for
 * the address given in the "address" extra. The region comes from AddressSelectActivity under
 * request code 33, and only its area code is sent. The default flag toggles locally and is sent as
 * "1" or "0". save checks the four inputs in order and stops at the first empty one with a
 * reminder. Completion of the request sets the result and closes the screen, while an error leaves
 * the form open for another try.
 */
package com.peltaza.androidapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.bean.address.Addresses;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;

import rx.Observable;

/**
 * 新增或编辑收货地址（extra address 为要编辑的地址）。保存成功后返回 success=true
 */
public class AddAddressNorActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_address_name)
    EditText etAddressName;
    @BindView(R.id.et_address_tel)
    EditText etAddressTel;
    @BindView(R.id.tv_address_area)
    TextView tvAddressArea;
    @BindView(R.id.et_address_detail)
    EditText etAddressDetail;
    @BindView(R.id.iv_address_default)
    ImageView ivAddressDefault;

    /**
     * null when adding; the address being edited otherwise.
     */
    private Addresses address;
    /**
     * Empty until an area is picked or an edited address supplies one; save refuses to submit
     * while it is empty.
     */
    private String areaCode = "";
    /**
     * Mirrors the check icon and starts false for a new address.
     */
    private boolean isDefault;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_address_nor;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        address = (Addresses) getIntent().getSerializableExtra("address");
        if (address != null) {
            tvTitle.setText("编辑地址");
            etAddressName.setText(address.consigee);
            etAddressTel.setText(address.consigeePhone);
            tvAddressArea.setText(address.addressFormal);
            etAddressDetail.setText(address.addressDetail);
            areaCode = address.addressCode;
            // A deFault of 1 means default; any other value shows as not default.
            isDefault = address.deFault == 1;
        } else {
            tvTitle.setText("新增地址");
        }
        // Runs in both modes, so the icon matches isDefault from the start.
        ivAddressDefault.setImageResource(isDefault ? R.mipmap.select_on : R.mipmap.select_grey);
    }

    @OnClick({R.id.iv_back, R.id.tv_address_area, R.id.iv_address_default, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_address_area:
                // Request code 33 is the one matched in onActivityResult.
                AddressSelectActivity.onNewInstance(this, 33);
                break;
            case R.id.iv_address_default:
                isDefault = !isDefault;
                ivAddressDefault.setImageResource(isDefault ? R.mipmap.select_on : R.mipmap.select_grey);
                break;
            case R.id.tv_save:
                save();
                break;
        }
    }

    private void save() {
        // The inputs are trimmed, so a field holding only spaces counts as empty.
        String name = etAddressName.getText().toString().trim();
        String tel = etAddressTel.getText().toString().trim();
        String detail = etAddressDetail.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ReminderDalog.show(context, "请输入收货人");
            return;
        }
        if (TextUtils.isEmpty(tel)) {
            ReminderDalog.show(context, "请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(areaCode)) {
            ReminderDalog.show(context, "请选择所在地区");
            return;
        }
        if (TextUtils.isEmpty(detail)) {
            ReminderDalog.show(context, "请输入详细地址");
            return;
        }
        String setDefault = isDefault ? "1" : "0";
        // With no address being edited the add call is used; otherwise the update also carries the
        // edited address's id.
        Observable<?> observable = address == null
                ? Api.getDefault().addNewAddress(name, tel, detail, setDefault, areaCode)
                : Api.getDefault().updateAddress(address.id, name, tel, detail, setDefault, areaCode);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<Object>(context) {
            @Override
            protected void _onNext(Object o) {
            }

            @Override
            protected void _onError(String message) {
                ReminderDalog.show(context, message);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // The screen may already be closing when the reply arrives; in that case no result
                // is set.
                if (isFinishing()) return;
                Intent intent = new Intent();
                intent.putExtra("success", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AddressSelectActivity answers with result code 88.
        if (requestCode == 33 && data != null) {
            // Only the area code is kept for saving. The shown text joins province, city and area
            // with single spaces, for example "A B C".
            areaCode = data.getStringExtra(AddressSelectActivity.AREA_CODE);
            tvAddressArea.setText(data.getStringExtra(AddressSelectActivity.PROVINCE) + " "
                    + data.getStringExtra(AddressSelectActivity.CITY) + " "
                    + data.getStringExtra(AddressSelectActivity.AREA));
        }
    }

    /**
     * Adds an address; the result carries success=true once saved.
     */
    public static void onNewInstance(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AddAddressNorActivity.class), requestCode);
    }
}
