/*
 * Shows the points-seckill sessions as tabs over a ViewPager. initData, and later dataChange,
 * fetch the session list; setData then discards any previous pages, builds one SeckingFragment per
 * session with its arguments, and selects the session of type 2. Replies are dropped once the
 * activity is finishing, and errors are shown in a dialog.
 */
package com.peltaza.androidapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.adapter.XtlFragmentVpAdapter;
import com.peltaza.androidapp.bean.seckilling.SckillDataOne;
import com.peltaza.androidapp.bean.seckilling.SeckingAllBean;
import com.peltaza.androidapp.fragment.secking.SeckingFragment;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分秒杀：每个场次一个 SeckingFragment 标签，参数 data（场次）、disTime（本机与服务器的时差）、index（位置），
 * 打开时停在进行中的场次
 */
public class SeckingActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.xtl_secking)
    XTabLayout xtlSecking;
    @BindView(R.id.vp_secking)
    ViewPager vpSecking;

    /**
     * Pages in session order; setData empties and refills this list on each load, and the adapter
     * is built from it.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * NEW_TASK lets GotoUtils start it from a non-Activity context, as WebActivity does.
     */
    public static void onNewInstance(Context context) {
        Intent intent = new Intent(context, SeckingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_secking;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        tvTitle.setText("积分秒杀");
        dataChange();
    }

    /**
     * Loads the sessions again and rebuilds the tabs; SeckingFragment calls it when the running
     * session ends.
     */
    public void dataChange() {
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getSeckillList(0), new ProgressSubscriber<SeckingAllBean>(context) {
            @Override
            protected void _onNext(SeckingAllBean seckingAllBean) {
                // A missing body or data list leaves the current tabs as they are.
                if (seckingAllBean != null && seckingAllBean.data != null && !isFinishing()) {
                    setData(seckingAllBean);
                }
            }

            @Override
            protected void _onError(String message) {
                if (!isFinishing()) {
                    ReminderDalog.show(context, message);
                }
            }
        }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false);
    }

    private void setData(SeckingAllBean seckingAllBean) {
        // Empty only on the first load, when there are no old pages to remove.
        if (!fragmentList.isEmpty()) {
            // The old pages go, so the new adapter builds fresh fragments instead of reusing the
            // ones holding the previous sessions.
            vpSecking.setAdapter(null);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : fragmentList) {
                transaction.remove(fragment);
            }
            // commitNow runs the removals before the new adapter is set below. AllowingStateLoss
            // avoids the exception that a commit raises after the activity's state has been saved,
            // which a late network reply can run into.
            transaction.commitNowAllowingStateLoss();
            fragmentList.clear();
        }
        // How far the server's clock is ahead of this device's; the fragments subtract it from
        // their countdowns to follow the server's clock.
        long disTime = seckingAllBean.now - System.currentTimeMillis();
        // Tab i and fragment i both come from session i. For disTime above: with now at 1,000,500
        // ms and the device at 1,000,000 ms, it is 500.
        String[] titles = new String[seckingAllBean.data.size()];
        // Stays 0 when no session has type 2, and if several do, the last one wins: for types 1,
        // 2, 3 it becomes 1.
        int current = 0;
        for (int i = 0; i < seckingAllBean.data.size(); i++) {
            SckillDataOne seckillData = seckingAllBean.data.get(i);
            // Two-line tab label: the session name over its tyeName.
            titles[i] = seckillData.name + "\n" + seckillData.tyeName;
            if (seckillData.type == 2) {
                current = i;
            }
            // Each fragment gets its own Bundle; disTime is the same for all of them and is taken
            // once per load.
            Bundle arg = new Bundle();
            arg.putSerializable("data", seckillData);
            arg.putLong("disTime", disTime);
            arg.putInt("index", i);
            SeckingFragment fragment = new SeckingFragment();
            fragment.setArguments(arg);
            fragmentList.add(fragment);
        }
        // An empty data list gives an adapter with no pages and a tab bar with no tabs.
        vpSecking.setAdapter(new XtlFragmentVpAdapter(getSupportFragmentManager(), fragmentList, titles));
        // The tabs are set up after the adapter so that they read the new titles.
        xtlSecking.setupWithViewPager(vpSecking);
        vpSecking.setCurrentItem(current);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
