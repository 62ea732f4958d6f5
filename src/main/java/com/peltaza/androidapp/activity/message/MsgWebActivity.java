/*
 * Displays one message as an HTML page in a WebView. The markup comes from the "content" extra
 * that onNewInstance puts into the Intent, is wrapped in a fixed page with a small stylesheet, and
 * is loaded with zoom enabled.
 */
package com.peltaza.androidapp.activity.message;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.BaseActivity;
import com.peltaza.androidapp.controller.WebManage;

public class MsgWebActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.wv_msg)
    WebView wvMsg;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_msg_web;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The value is null if the activity is started without the extra.
        String str = intent.getStringExtra("content");
        tvTitle.setText("消息详情");
        String head = "<html>" +
                "<!DOCTYPE html PUBLIC \"-//WAPFORUM//DTD XHTML Mobile 1.0//EN\" \"http://www.wapforum.org/DTD/xhtml-mobile10.dtd\">" +
                "<head><style>p{text-align:center;}" +
                "img{max-width: 120%; width:auto; height: auto;}" +
                "</style></head><body>";
        String tail = "</body></html>";
        str = head + str + tail;
        // The plain text replacement runs over the whole page, including the message, so
        // "font-size:18px" becomes "font-size:40px" and "16px" becomes "20px"; it runs in this
        // order, and "40px" is never matched again.
        str = str.replace("18px", "40px").replace("16px", "20px");
        // A null base URL means the page has no origin of its own from which to resolve relative
        // links.
        wvMsg.loadDataWithBaseURL(null, str, "text/html", "UTF-8", null);
        WebManage.setWebSettings(this, wvMsg);
        //设置缩放
        wvMsg.getSettings().setLoadWithOverviewMode(true);  //内容缩小以适应屏幕宽度
        wvMsg.getSettings().setSupportZoom(true);    //设置此属性，可任意比例缩放
        wvMsg.getSettings().setBuiltInZoomControls(true);    //设置此属性，显示内置的缩放工具
        wvMsg.getSettings().setDisplayZoomControls(true);    //显示原生的缩放控件
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * 启动方法
     *
     * @param context
     * @param content 要显示的内容
     */
    public static void onNewInstance(Context context, String content) {
        Intent intent = new Intent(context, MsgWebActivity.class);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }
}
