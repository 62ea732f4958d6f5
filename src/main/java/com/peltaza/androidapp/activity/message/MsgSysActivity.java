/*
 * Shows system messages from a single request for page 1, with no paging or refresh. The response
 * fills the adapter, and a tap on a row either opens MsgWebActivity or shows a one-button dialog,
 * depending on whether the text looks like markup. The click listener is installed only after
 * non-empty data arrives.
 */
package com.peltaza.androidapp.activity.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.BaseActivity;
import com.peltaza.androidapp.adapter.message.MsgAdapter;
import com.peltaza.androidapp.bean.message.MsgBean;
import com.peltaza.androidapp.bean.message.MsgData;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.flyco.dialog.widget.NormalDialog;

import java.util.ArrayList;
import java.util.List;

public class MsgSysActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recv_msg_sys)
    RecyclerView recvMsgSys;

    private MsgAdapter adapter;
    private List<MsgData> msgData = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_msg_sys;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        tvTitle.setText("系统消息");
        adapter = new MsgAdapter(R.layout.item_msg,msgData);
        // Inflated against the list's parent but not attached; the adapter shows it while there
        // are no rows, which stays the case if the response is empty.
        View view = getLayoutInflater().inflate(R.layout.layout_no_product, (ViewGroup) recvMsgSys
                .getParent(), false);
        adapter.setEmptyView(view);
        TextView textView = view.findViewById(R.id.tv_notice);
        textView.setText("暂无消息");
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recvMsgSys.setLayoutManager(manager);
        recvMsgSys.setAdapter(adapter);
        getSysData();
    }

    /**
     * 启动方法
     * @param context
     */
    public static void onNewInstance(Context context){
        context.startActivity(new Intent(context,MsgSysActivity.class));
    }


    /**
     * 获取系统消息的内容
     */
    private void getSysData() {
        // Only page 1 is ever requested, so messages beyond the first page are not shown.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getSystemMsg(1), new ProgressSubscriber<MsgBean>(context) {
            @Override
            protected void _onNext(MsgBean msgBean) {
                parseSysData(msgBean);
            }

            @Override
            protected void _onError(String message) {
            }
        }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject,false,true);
    }

    /**
     * 解析系统消息的数据
     * @param msgBean
     */
    private void parseSysData(MsgBean msgBean) {
        // Skips view updates when the response arrives after the activity began finishing.
        if (isFinishing()){
            return;
        }
        if (msgBean!=null && msgBean.data.size() > 0){
            adapter.setNewData(msgBean.data);
            // The lambda indexes msgBean.data by the tapped position, which lines up with the rows
            // because that same list was just passed to setNewData.
            adapter.setOnItemClickListener((adapter, view, position) -> judgeJump(msgBean.data.get(position).content));
        }
    }

    /**
     * 判断要显示对话框还是跳转到MsgWebActivity中
     */
    private void judgeJump(String str) {
        // Needs both characters anywhere in the text: "<p>Hi</p>" opens the web view, while "a <
        // b" or "Hello" shows a dialog.
        if (str.contains("<") && str.contains(">")) {
            MsgWebActivity.onNewInstance(context, str);
        } else {
            final NormalDialog normalDialog = new NormalDialog(context);
            // A dialog with no title and one button, showing the raw text.
            normalDialog.isTitleShow(false)
                    .btnTextColor(Color.parseColor("#61AEDC"))
                    .btnNum(1)
                    .content(str);
            normalDialog.show();
        }
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        finish();
    }
}
