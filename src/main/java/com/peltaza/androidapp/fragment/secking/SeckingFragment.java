/*
 * Shows one flash-sale session: it reads a session object, a clock offset and a tab position from
 * its arguments, labels the session state, counts down to the session's start or end, and lists
 * its goods. The countdown is kept live by a Handler that calls setCountDown once per message;
 * each call restarts the CountdownView from a freshly computed remaining time and posts the next
 * message one second later. When the time runs out the message chain stops, and on tab position 2
 * the host SeckingActivity's dataChange is called. onDestroyView empties the handler queue so no
 * tick outlives the bound views.
 */
package com.peltaza.androidapp.fragment.secking;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.ProductDetialActivity;
import com.peltaza.androidapp.activity.SeckingActivity;
import com.peltaza.androidapp.adapter.secking.SeckingAdapter;
import com.peltaza.androidapp.bean.seckilling.SckillDataOne;
import com.peltaza.androidapp.fragment.BaseFragment;
import com.peltaza.androidapp.utils.CalendarUtils;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;
import com.peltaza.androidapp.view.CountdownView;

import pub.devrel.easypermissions.EasyPermissions;

public class SeckingFragment extends BaseFragment {

    @BindView(R.id.recv_secking)
    RecyclerView recvSecking;
    @BindView(R.id.tv_secking_state)
    TextView tvSeckingState;
    @BindView(R.id.cdv_secking)
    CountdownView countdownView;
    private SckillDataOne seckillData;
    /**
     * Any message, whatever its what value, counts as one tick and recomputes the countdown.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setCountDown();
        }
    };
    /**
     * targetTime is the epoch-millisecond instant counted toward; missTime is an offset read from
     * "disTime" (default 0) and subtracted from every remaining-time result.
     */
    private long targetTime, missTime;
    private int index;

    @Override
    protected void initData() {

        // The arguments bundle must exist and hold "data"; a missing bundle fails here, and a
        // missing "data" fails with a NullPointerException at the type check below.
        seckillData = (SckillDataOne) getArguments().getSerializable("data");
        missTime = getArguments().getLong("disTime", 0);
        index = getArguments().getInt("index", 0);


        // Type 3 shows the ended label and starts no countdown; type 2 counts toward the end time,
        // and any other type counts toward the start time.
        if (seckillData.type == 3) {
            tvSeckingState.setText("已结束");
        } else {
            tvSeckingState.setText(seckillData.type == 2 ? "距结束" : "距开始");
            setCountDown();
        }
        // With a null or empty goods list no adapter is set, so neither the reminder nor the
        // item-click listener is installed.
        if (seckillData.datas != null && seckillData.datas.size() > 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            SeckingAdapter adapter = new SeckingAdapter(R.layout.item_seking, seckillData.datas, context, seckillData.type);
            recvSecking.setLayoutManager(layoutManager);
            recvSecking.setAdapter(adapter);
            // Cancelling a reminder only flips the flag and refreshes the row; it removes no
            // calendar entry. Setting one needs both calendar permissions; without them the
            // permissions are requested with request code 0, the flag stays false, and this
            // listener does not retry.
            adapter.setListener(position -> {
                if (seckillData.datas.get(position).isRemind) {
                    seckillData.datas.get(position).isRemind = false;
                    adapter.setNewData(seckillData.datas);//将原来的显示提醒改为取消提醒
                    ReminderDalog.show(context, "已取消提醒");
                } else {
                    String[] perms = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
                    if (EasyPermissions.hasPermissions(getActivity(), perms)) {
                        seckillData.datas.get(position).isRemind = true;
                        adapter.setNewData(seckillData.datas);//将原来的提醒改为显示已提醒
                        // Every item's reminder uses the session's start time, not a per-item
                        // time.
                        CalendarUtils.addCalendarEvent(context, "备货通秒杀活动开始了！", seckillData.datas.get(position).goodsName + "秒杀活动开始抢购了！", seckillData.start);
                    } else {
                        requestPermissions(perms, 0);
                    }
                }
            });
            adapter.setOnItemClickListener((adapter1, view, position) -> ProductDetialActivity.newInstance(context, seckillData.datas.get(position).id, 1));
        }

    }

    /**
     * Remaining time is targetTime minus now minus missTime; e.g. target 30 000 ms ahead of now
     * with missTime 5 000 gives 25 000 ms, so the view restarts at 25 s and another tick is
     * queued. A result of zero or less ends the chain.
     */
    private void setCountDown() {
        long currentTime = System.currentTimeMillis();
        targetTime = seckillData.type == 2 ? seckillData.end : seckillData.start;
        if (targetTime - currentTime - missTime > 0) {//未结束
            countdownView.start(targetTime - currentTime - missTime);
            if (handler != null) {
                // Each call posts exactly one delayed message, so a single chain of ticks runs.
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        } else {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            SeckingActivity seckingActivity = (SeckingActivity) getActivity();
            // Only the tab at position 2 notifies the activity; other tabs just stop ticking.
            if (seckingActivity != null && index == 2) {//进行中的秒杀活动已经结束
                seckingActivity.dataChange();
            }

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        System.out.println("onStop");
    }

    @Override
    public void onDestroyView() {
        // Pending delayed messages would otherwise call setCountDown on this fragment after its views
        // are unbound; a page the pager brings back starts its countdown again in initData.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    protected void initViewAndListener(Bundle savedInstanceState) {

    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_secking;
    }
}
