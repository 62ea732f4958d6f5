/*
 * Placeholder screen: onNewInstance puts the caller's title in the intent, initData shows it in
 * the header, and the back view finishes the activity.
 */
package com.peltaza.androidapp.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltaza.androidapp.R;

/**
 * 功能开发中：只显示调用方给的标题和一句说明
 */
public class DevelopActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    public static void onNewInstance(Context context, String title) {
        Intent intent = new Intent(context, DevelopActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_develop;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // A missing title extra yields null, which TextView shows as empty text.
        tvTitle.setText(getIntent().getStringExtra("title"));
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
