/*
 * Changes the phone number bound to the account in two network steps and locks the send button
 * with a countdown. sendCode reads the number, requests a code and starts a 120-second countdown
 * run by the handler and updateTime. submit reuses the number sendCode captured, checks the typed
 * code and, on completion, calls updateBundleTel. On success it shows a notice, opens login,
 * finishes this screen, logs out and closes the main activity if one is recorded.
 */
package com.peltaza.androidapp.activity;

import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.peltaza.androidapp.utils.DDHUtils;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;
import com.peltaza.androidapp.utils.login.LoginMsgUtils;

/**
 * Sends a code to the typed number and checks the typed code against that number.
 * It then updates the binding with tel and the "code" extra, and logs out.
 */
public class UpdateBrandTel2Activity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_password1)
    EditText etPassword1;
    @BindView(R.id.et_check_code)
    EditText etCheckCode;
    @BindView(R.id.tv_send_code_btn)
    TextView tvSendCodeBtn;
    private String tel;
    /**
     * Seconds left before the send button is enabled again; only updateTime decrements it.
     */
    private int count;
    private String code;
    /**
     * Each message either shows the next second or, once count reaches zero, restores the button
     * text and enables the button.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (count > 0) {
                updateTime();

            } else {
                tvSendCodeBtn.setText("发送验证码");
                tvSendCodeBtn.setEnabled(true);
            }
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_update_brand_tel2;
    }


    @Override protected void initData() {

        tvTitle.setText("修改绑定手机号码");
        etPassword1.setInputType(InputType.TYPE_CLASS_PHONE);
        etCheckCode.setInputType(InputType.TYPE_CLASS_PHONE);
        code = getIntent().getStringExtra("code");
    }

    @Override
    protected void initListener() {

    }


    @OnClick({R.id.iv_back, R.id.tv_send_code_btn, R.id.tv_upadre_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send_code_btn://发送验证码
                sendCode();
                break;
            case R.id.tv_upadre_ok://确认
                submit();
                break;
        }
    }

    private void updateTime() {
        // Example: sendCode sets count to 120, so this shows 120 and leaves 119. After the display
        // reaches 1, count is 0, and the next message enables the button again.
        tvSendCodeBtn.setText(count + "");
        handler.sendEmptyMessageDelayed(1, 1000);
        count--;
    }

    private void sendCode() {
        tel = etPassword1.getText().toString().trim();
        // Only emptiness and a length of exactly 11 characters are checked; the empty else-if
        // branch lets an 11-character value continue.
        if (TextUtils.isEmpty(tel)) {
            Snackbar.make(ivBack, "手机号码不能为空", Snackbar.LENGTH_LONG).show();
            return;
        } else if (tel.length() == 11) {

        } else {
            Snackbar.make(ivBack, "手机号码不正确", Snackbar.LENGTH_LONG).show();
            return;
        }

        // The values 2 and 3 are the same pair that submit later passes to verifyCheckCode.
        DDHUtils.sendCheckCode(tel, 2, 3, this);
        tvSendCodeBtn.setEnabled(false);
        count = 120;
        updateTime();
    }

    private void submit() {
        // Only sendCode sets tel, so pressing confirm before sending a code stops here with the
        // empty-number message, and edits made to the number after sending are ignored.
        if (TextUtils.isEmpty(tel)) {
            Snackbar.make(ivBack, "手机号码不能为空", Snackbar.LENGTH_LONG).show();
            return;
        } else if (tel.length() == 11) {

        } else {
            Snackbar.make(ivBack, "手机号码不正确", Snackbar.LENGTH_LONG).show();
            return;
        }
        // This local shadows the code field, so only the verification request sees the typed
        // value, while updateBundleTel sends the field taken from the intent.
        String code = etCheckCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            Snackbar.make(ivBack, "验证码不能为空", Snackbar.LENGTH_LONG).show();
            // A code must be exactly 4 characters long to reach the request.
            return;
        } else if (code.length() == 4) {
        } else {
            Snackbar.make(ivBack, "验证码不正确", Snackbar.LENGTH_LONG).show();
            return;
        }
        HttpUtil.getInstance()
                .toSubscribe(Api.getDefault().verifyCheckCode(tel, 2, 3, code), new ProgressSubscriber<String>(context) {
                    @Override
                    protected void _onNext(String s) {

                    }

                    @Override
                    protected void _onError(String errMsg) {
                        if (!isFinishing())
                            ReminderDalog.show(UpdateBrandTel2Activity.this.context, errMsg);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The second request starts only from onCompleted and only while the
                        // screen is still open; _onNext ignores the response body.
                        if (!isFinishing())
                            updateBundleTel();
                    }
                }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, true);
    }

    private void updateBundleTel() {
        HttpUtil.getInstance()
                .toSubscribe(Api.getDefault().updateBundlePhone(tel, code), new ProgressSubscriber<String>(context) {
                    @Override
                    protected void _onNext(String s) {

                    }

                    @Override
                    protected void _onError(String errMsg) {
                        if (!isFinishing())
                            ReminderDalog.show(UpdateBrandTel2Activity.this.context, errMsg);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (!isFinishing()) {
                            ReminderDalog.show(UpdateBrandTel2Activity.this.context, "修改成功！");
                            LoginActivity.newIntent(UpdateBrandTel2Activity.this, false);
                            finish();
                            // The logout runs after the login screen is started and this one is
                            // finished; the recorded MainActivity is closed as well, so it is not
                            // left behind the login screen.
                            LoginMsgUtils.LoginOut();
                            if (MainActivity.instance != null) {
                                MainActivity.instance.finish();
                            }
                        }
                    }
                }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, true);
    }

    @Override
    protected void onDestroy() {
        // Removing all pending messages stops the countdown from touching the button after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
