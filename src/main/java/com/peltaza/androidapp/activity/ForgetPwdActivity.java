/*
 * Resets a forgotten password in two requests. The send-code button checks that the phone number
 * has 11 characters, then asks DDHUtils to send a code. Confirm checks the three inputs and
 * verifies the code with the server. Only when that call completes does it send the new password.
 * Failures appear in a reminder dialog, and success shows a toast and closes the screen.
 */
package com.peltaza.androidapp.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.peltaza.androidapp.utils.DDHUtils;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;

/**
 * 忘记密码：给手机号发验证码，校验验证码后设置新密码
 */
public class ForgetPwdActivity extends BaseActivity {

    /**
     * sendType and useType of the codes this screen sends and checks.
     */
    private static final int SEND_TYPE = 2;
    private static final int USE_TYPE = 2;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_forget_phone)
    EditText etForgetPhone;
    @BindView(R.id.et_forget_code)
    EditText etForgetCode;
    @BindView(R.id.et_forget_password)
    EditText etForgetPassword;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        tvTitle.setText("忘记密码");
    }

    @OnClick({R.id.iv_back, R.id.tv_forget_send_code, R.id.tv_forget_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_forget_send_code:
                String tel = etForgetPhone.getText().toString().trim();
                // Only the length after trim is checked: "138 0000 0000" has 13 characters and is
                // refused, while any 11 characters pass.
                if (tel.length() != 11) {
                    ReminderDalog.show(context, "请输入正确的手机号！");
                    return;
                }
                // submit verifies with the same two constants, so the code being checked belongs
                // to the same send and use types as the one sent here.
                DDHUtils.sendCheckCode(tel, SEND_TYPE, USE_TYPE, this);
                break;
            case R.id.tv_forget_ok:
                submit();
                break;
        }
    }

    private void submit() {
        // tel and password are final because the anonymous subscriber reads them later, in
        // onCompleted.
        final String tel = etForgetPhone.getText().toString().trim();
        String code = etForgetCode.getText().toString().trim();
        final String password = etForgetPassword.getText().toString().trim();
        // The checks run in order and stop at the first failure, so an empty code and an empty
        // password together show only the code message.
        if (tel.length() != 11) {
            ReminderDalog.show(context, "请输入正确的手机号！");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ReminderDalog.show(context, "验证码不能为空！");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ReminderDalog.show(context, "密码不能为空！");
            return;
        }
        // The password is reset only after the code checks out, as UpdateBrandTel2Activity does.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().verifyCheckCode(tel, SEND_TYPE, USE_TYPE, code), new ProgressSubscriber<String>(context) {
            @Override
            protected void _onNext(String s) {

            }

            @Override
            protected void _onError(String message) {
                // The response can arrive after the user has left, so isFinishing keeps a dialog
                // off a closing activity.
                if (!isFinishing()) {
                    ReminderDalog.show(context, message);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // _onNext ignores the body, so completion alone counts as a verified code and
                // starts the reset. The isFinishing check also stops the second request once the
                // screen is closing.
                if (!isFinishing()) {
                    resetPassword(tel, password);
                }
            }
        }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, true);
    }

    private void resetPassword(String tel, String password) {
        // The trimmed password from submit is what gets sent, so leading or trailing spaces are
        // not part of the new password.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().forgetPassword(tel, password), new ProgressSubscriber<String>(context) {
            @Override
            protected void _onNext(String s) {

            }

            @Override
            protected void _onError(String message) {
                if (!isFinishing()) {
                    ReminderDalog.show(context, message);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                if (!isFinishing()) {
                    // Success is judged only by completion; the response string is not read.
                    Toast.makeText(context, "密码重置成功，请重新登录", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, true);
    }
}
