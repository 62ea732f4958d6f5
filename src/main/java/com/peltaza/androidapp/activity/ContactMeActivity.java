/*
 * Contact screen with four actions handled in one click handler: going back, opening a chat
 * through QiyuChatUtils, calling a fixed phone number, or showing a full-screen popup. The popup
 * is built once in initData. Tapping anywhere on its root view closes it, and onDestroy also
 * closes it.
 */
package com.peltaza.androidapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.utils.CallUtils;
import com.peltaza.extra.qiyu.QiyuChatUtils;

/**
 *  联系我们
 */

public class ContactMeActivity extends BaseActivity {

    /**
     * Starts this screen from the given context without passing extras.
     */
    public static void onNewInstance(Context context) {
        context.startActivity(new Intent(context, ContactMeActivity.class));
    }

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_contact_qq)
    TextView tvContactQq;
    @BindView(R.id.tv_contact_tel)
    TextView tvContactTel;
    @BindView(R.id.tv_contact_wx)
    TextView tvContactWx;
    /**
     * Created once in initPop and reused for every tap on tvContactWx.
     */
    private PopupWindow mPop;

    @Override
    protected void initListener() {
        tvTitle.setText("联系我们");
    }

    @Override
    protected void initData() {
        initPop();
    }

    private void initPop() {
        mPop = new PopupWindow(this);
        // Sized to fill the screen so its content covers the whole window.
        mPop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mPop.setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        View view = LayoutInflater.from(this).inflate(R.layout.pop_wx_code, null);
        // Tapping the popup's root view closes it.
        view.findViewById(R.id.root).setOnClickListener(v -> mPop.dismiss());

        mPop.setContentView(view);
        mPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPop.setOutsideTouchable(false);
        // Being focusable lets the popup take key input, so the back key closes the popup instead
        // of reaching the activity.
        mPop.setFocusable(true);
    }

    @OnClick({R.id.iv_back, R.id.tv_contact_qq, R.id.tv_contact_tel, R.id.tv_contact_wx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_contact_qq:
                QiyuChatUtils.showMessage(context, 0, null, null, null, null);
                break;
            case R.id.tv_contact_tel:
                CallUtils.call("4001234567", this);
                break;
            case R.id.tv_contact_wx:
                showWxDialog();
                break;
        }
    }

    private void showWxDialog() {
        // Centered over the decor view with no offset.
        mPop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onDestroy() {
        // Dismissing before destruction keeps the popup's window from outliving the activity.
        if (mPop != null) mPop.dismiss();
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_contact_me;
    }
}
