/*
 * Fills an account-info screen from two sources. The shop type comes from the login JSON stored in
 * preferences, parsed at once. The shop name, contact, phone and detailed address come from a
 * getMyPage request whose reply arrives later. The position line is fixed text, and a failed
 * request shows its message unless the screen is finishing.
 */
package com.peltaza.androidapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.bean.login.LoginData;
import com.peltaza.androidapp.bean.login.MyPage;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.peltaza.androidapp.utils.GsonUtils;
import com.peltaza.androidapp.utils.SpUtils;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;
import com.peltaza.androidapp.utils.login.LoginMsgUtils;

/**
 * 账户信息：店铺名称、联系人、电话和详细地址来自我的首页，店铺类型和省市区来自登录数据
 */
public class ShopMsgActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_type)
    TextView tvShopType;
    @BindView(R.id.tv_person_name)
    TextView tvPersonName;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    /**
     * The login's type indexes this list, in the order AddNewShopActivity offers the types.
     */
    private static final String[] SHOP_TYPES = {"总店", "分店"};

    public static void onNewInstance(Activity activity) {
        activity.startActivity(new Intent(activity, ShopMsgActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shop_msg;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        tvTitle.setText("账户信息");
        // A null result from parsing skips the type below.
        LoginData loginData = GsonUtils.parseJsonWithGson(SpUtils.getString(context, "sp_login_data_key"), LoginData.class);
        // Type 0 shows 总店 and type 1 shows 分店; any other value, negative or past the end, leaves
        // the field blank.
        if (loginData != null && loginData.loginVo != null
                && loginData.loginVo.type >= 0 && loginData.loginVo.type < SHOP_TYPES.length) {
            tvShopType.setText(SHOP_TYPES[loginData.loginVo.type]);
        }
        // Only the store's own account logs in; employee accounts are not offered yet.
        tvPosition.setText("店长");
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getMyPage(), new ProgressSubscriber<MyPage>(context) {
            @Override
            protected void _onNext(MyPage myPage) {
                // A null page or a finishing screen leaves every field as laid out.
                if (myPage == null || isFinishing()) {
                    return;
                }
                tvShopName.setText(myPage.getStoreName());
                tvPersonName.setText(myPage.getOpName());
                tvPhone.setText(myPage.getStoreMobile());
                // The region part comes from stored login data and the street part from this
                // reply, joined by one space.
                tvAddress.setText(LoginMsgUtils.getAddressFormal() + " " + myPage.getStoreAddressDetail());
            }

            @Override
            protected void _onError(String message) {
                if (!isFinishing()) {
                    ReminderDalog.show(context, message);
                }
            }
        }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
