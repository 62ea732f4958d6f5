/*
 * Shows coupons in four swipeable tabs. initData builds one CouponAllFragment per title, with
 * coupon_type set to the loop index. It hands the fragments and titles to XtlFragmentVpAdapter and
 * links the tab bar to the pager. It then opens the tab that newIntent asked for.
 */
package com.peltaza.androidapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.adapter.XtlFragmentVpAdapter;
import com.peltaza.androidapp.fragment.coupon.CouponAllFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券：每个标签一个 CouponAllFragment，coupon_type 为标签位置（0 领取，1 未使用，2 已使用，3 已过期）。
 * The fragments run their requests on this activity's lifecycleSubject, inherited from BaseActivity.
 */
public class CouponActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.xtl_coupon)
    XTabLayout xtlCoupon;
    @BindView(R.id.vp_coupon)
    ViewPager vpCoupon;

    /**
     * The order here fixes each tab's coupon_type, because the loop passes the array index as the
     * type.
     */
    private String[] TITLES = new String[]{"领取优惠券", "未使用", "已使用", "已过期"};

    /**
     * tab is the position of the tab shown first. NEW_TASK lets GotoUtils start it from a
     * non-Activity context, as WebActivity does.
     */
    public static void newIntent(Context context, int tab) {
        Intent intent = new Intent(context, CouponActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("index", tab);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        tvTitle.setText("优惠券");
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < TITLES.length; i++) {
            Bundle arg = new Bundle();
            arg.putInt("coupon_type", i);
            CouponAllFragment fragment = new CouponAllFragment();
            fragment.setArguments(arg);
            fragmentList.add(fragment);
        }
        vpCoupon.setAdapter(new XtlFragmentVpAdapter(getSupportFragmentManager(), fragmentList, TITLES));
        xtlCoupon.setupWithViewPager(vpCoupon);
        // A missing index extra opens the first tab, and ViewPager clamps an out-of-range value,
        // so 7 opens the last tab.
        vpCoupon.setCurrentItem(getIntent().getIntExtra("index", 0));
        // A limit equal to the page count (4) keeps every coupon fragment alive while the user
        // switches tabs, instead of destroying and recreating them.
        vpCoupon.setOffscreenPageLimit(fragmentList.size());
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
