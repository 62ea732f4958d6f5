/*
 * Shows a message center with one system and one order message row. initData sets the title and
 * sends two independent requests, each called with 1. Each result fills its row from the list's
 * first item. A result is dropped if the activity is finishing or the list is null or empty. The
 * order row is made visible when an order message arrives, while the system row is filled in
 * place. Tapping back finishes the screen, and tapping a row opens the matching message list.
 */
package com.peltaza.androidapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.message.MsgOrderActivity;
import com.peltaza.androidapp.activity.message.MsgSysActivity;
import com.peltaza.androidapp.bean.message.MsgBean;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;

public class MessageActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    @BindView(R.id.iv_msg_sys)
    ImageView ivMsgSys;
    @BindView(R.id.tv_msg_title_sys)
    TextView tvMsgTitleSys;
    @BindView(R.id.tv_msg_time_sys)
    TextView tvMsgTimeSys;
    @BindView(R.id.tv_msg_content_sys)
    TextView tvMsgContentSys;
    @BindView(R.id.rl_msg_sys)
    RelativeLayout rlMsgSys;
    @BindView(R.id.iv_msg_order)
    ImageView ivMsgOrder;
    @BindView(R.id.tv_msg_title_order)
    TextView tvMsgTitleOrder;
    @BindView(R.id.tv_msg_time_order)
    TextView tvMsgTimeOrder;
    @BindView(R.id.tv_msg_content_order)
    TextView tvMsgContentOrder;
    @BindView(R.id.rl_msg_order)
    RelativeLayout rlMsgOrder;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        tvTitle.setText("消息中心");
        getSysData();
        getOrderData();
    }

    /**
     * Request errors are ignored, leaving the order row as the layout defines it.
     */
    private void getOrderData() {
        HttpUtil.getInstance()
                .toSubscribe(Api.getDefault().getOrderMsg(1),new ProgressSubscriber<MsgBean>(context) {
                    @Override
                    protected void _onNext(MsgBean msgBean) {
                        parseOrderData(msgBean);

                    }

                    @Override
                    protected void _onError(String message) {

                    }
                },"", ActivityLifeCycleEvent.DESTROY, lifecycleSubject,false,false);
    }

    private void parseOrderData(MsgBean msgBean) {
           // The response can arrive after the user has left, so nothing is written to views once
           // the activity is finishing.
           if(isFinishing()){
               return;
           }
           if(msgBean!=null&&msgBean.data!=null&&msgBean.data.size()>0){
               rlMsgOrder.setVisibility(View.VISIBLE);
               // Only item 0 is shown; the order row shows its message text, while the system row
               // shows the item's title.
               tvMsgContentOrder.setText(msgBean.data.get(0).message);
               tvMsgTimeOrder.setText(msgBean.data.get(0).created);
           }
    }

    private void getSysData() {
        HttpUtil.getInstance()
                .toSubscribe(Api.getDefault().getSystemMsg(1),new ProgressSubscriber<MsgBean>(context) {
                    @Override
                    protected void _onNext(MsgBean msgBean) {
                         parseSysData(msgBean);
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                },"", ActivityLifeCycleEvent.DESTROY, lifecycleSubject,false,false);
    }

    private void parseSysData(MsgBean msgBean) {
          if(isFinishing()){
              return;
          }
          // Same null and empty checks as parseOrderData, but the row's visibility is left
          // unchanged.
          if(msgBean!=null&&msgBean.data!=null&&msgBean.data.size()>0){
              tvMsgContentSys.setText(msgBean.data.get(0).title);
              tvMsgTimeSys.setText(msgBean.data.get(0).created);
          }
    }

    public static void onNewInstance(Activity activity) {
         activity.startActivity(new Intent(activity,MessageActivity.class));
    }

    /**
     * One handler serves all three click targets; the back icon closes this screen, and each row
     * starts its own list activity using the shared context.
     */
    @OnClick({R.id.iv_back, R.id.rl_msg_sys, R.id.rl_msg_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_msg_sys:
                MsgSysActivity.onNewInstance(context);
                break;
            case R.id.rl_msg_order:
                MsgOrderActivity.onNewInstance(context);
                break;
            default:
                break;

        }
    }
}
