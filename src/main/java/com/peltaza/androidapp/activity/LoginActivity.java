/*
 * Drives the phone-and-password login screen: view fields are bound by the ViewBinding class and
 * every tap arrives through onViewClicked. A login tap reads the three inputs into fields, checks
 * them in order and checks the captcha against the ValidationCode view on the device. Only when
 * all checks pass does getLoginData send phone and password to the server. On success the response
 * is stored as JSON, the main screen opens and this one finishes; on failure the message is shown
 * and a new captcha is drawn. newIntent can ask the screen to warn that the earlier session
 * expired.
 */
package com.peltaza.androidapp.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.bean.login.LoginData;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.peltaza.androidapp.utils.CallUtils;
import com.peltaza.androidapp.utils.SpUtils;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;
import com.peltaza.androidapp.utils.login.LoginMsgUtils;
import com.peltaza.androidapp.view.VerificationCode.ValidationCode;
import com.google.gson.Gson;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.et_login_password)
    EditText etLoginPassword;
    @BindView(R.id.et_login_verifyCode)
    EditText etLoginVerifyCode;
    @BindView(R.id.btn_longin_ok)
    Button btnLonginOk;
    @BindView(R.id.tv_DDH_cooperation)
    TextView tvDDHCooperation;
    @BindView(R.id.tv_service_phone)
    TextView tvServicePhone;
    @BindView(R.id.verifyCode_login)
    ValidationCode validationCode;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;

    private String tel; //手机号
    private String password; //密码
    private String verifyCode; //验证码

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initListener() {
        // The phone input type applies to the captcha field too, so both open a numeric-style
        // keyboard.
        etLoginPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        etLoginVerifyCode.setInputType(InputType.TYPE_CLASS_PHONE);
        // Html.fromHtml turns the <u> markup into underlined text, so these labels look like
        // links.
        tvAgreement.setText(Html.fromHtml("<u>《备货通用户协议》</u>"));
        tvServicePhone.setText(Html.fromHtml("<u>400-555-0100</u>"));
    }

    @Override
    protected void initData() {
        // A stored customer-service number replaces the label text, but only when it is non-empty.
        String servicePhone= SpUtils.getString(this,"SP_SUBTEL_KEFU");
        if(servicePhone!=null&&servicePhone.length()>0){
            tvServicePhone.setText(servicePhone);
        }
        // The extra is written by newIntent; true shows the expired-login reminder once the screen
        // opens.
        if (getIntent().getBooleanExtra("token", false)) {
            ReminderDalog.show(context, "登录信息过期,请重新登录");
        }
    }


    /**
     * One handler serves five views and picks the action by view id; the forget-password view has
     * no field and is bound only for clicks.
     */
    @OnClick({R.id.btn_longin_ok, R.id.tv_DDH_cooperation, R.id.tv_service_phone, R.id.tv_login_forget_pwd, R.id.tv_agreement})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_longin_ok://登录
                login();
                break;
            case R.id.tv_DDH_cooperation://备货与集货合作
                intent = new Intent(context, CooperationActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_service_phone://咨询客服
                call();
                break;
            case R.id.tv_login_forget_pwd://忘记密码
                intent = new Intent(context, ForgetPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_agreement://用户协议
                WebActivity.onNewInstance(context, "v2/app/common/agreement.html");
                break;
        }
    }


    /**
     * 联系客服
     */
    private void call() {
        String servicePhone= SpUtils.getString(this,"SP_SUBTEL_KEFU");
        // Falls back to the built-in number when nothing is stored or the stored value is under 5
        // characters, so "1234" dials the default.
        if(servicePhone==null||servicePhone.length()<5){
            servicePhone="4005550100";
        }
        CallUtils.call(servicePhone, this);
    }


    /**
     * 登录
     */
    private void login() {
        // The inputs are kept in fields because getLoginData reads tel and password after
        // validation finishes.
        tel = etLoginPhone.getText().toString().trim();
        password = etLoginPassword.getText().toString().trim();
        verifyCode = etLoginVerifyCode.getText().toString().trim();
        // After trimming, the number must be exactly 11 characters: "13800000000" passes, and a
        // 10-digit entry fails and draws a new captcha.
        if ((tel == null || tel.length() != 11)) {
            Snackbar.make(etLoginPhone, "请输入正确的手机号！", Snackbar.LENGTH_SHORT).setAction("提示", null).show();
            refreshValidationCode();
            return;
        }
        if (password == null || password.length() == 0) {
            Snackbar.make(etLoginPhone, "密码不能为空！", Snackbar.LENGTH_SHORT).setAction("提示", null).show();
            refreshValidationCode();
            return;
        }
        // The field is already empty here, so only the captcha image is redrawn.
        if (verifyCode == null || verifyCode.length() == 0) {
            Snackbar.make(etLoginPhone, "验证码不能为空！", Snackbar.LENGTH_SHORT).setAction("提示", null).show();
            validationCode.refresh();
            return;
        }
        // The captcha is compared on the device only; verifyCode is never sent to the server.
        boolean isEquals = validationCode.isEquals(verifyCode);
        if (!isEquals) {
            Snackbar.make(etLoginPhone, "验证码不正确！", Snackbar.LENGTH_SHORT).show();
            refreshValidationCode();
            return;
        }
        // Reached only after all four checks pass.
        getLoginData();
    }

    /**
     * 获取登录数据
     */
    private void getLoginData() {
        // ProgressSubscriber receives the result, and ActivityLifeCycleEvent.DESTROY is passed to
        // HttpUtil along with the activity's lifecycleSubject.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().login(tel, password), new ProgressSubscriber<LoginData>(context) {
            @Override
            protected void _onNext(final LoginData data) {
                // The response can arrive after the user has left, so a closing screen ignores it.
                if (isFinishing()) {
                    return;
                }
                // The login data is saved before LoginSuccess runs and before the main screen
                // opens.
                SpUtils.saveString(LoginActivity.this.context, "sp_login_data_key", new Gson().toJson(data));
                LoginMsgUtils.LoginSuccess(); //登陆成功
                MainActivity.newIntent(LoginActivity.this);
                // Finishing removes the login screen from the back stack, so Back does not return
                // to it.
                finish();
            }

            @Override
            protected void _onError(String message) {
                if (isFinishing()) {
                    return;
                }
                showErr(message);
                // After a rejected login the old captcha is used up, so a new one must be typed.
                refreshValidationCode();
            }
        }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, true);
    }

    /**
     * Redraws the captcha and clears the typed code, so the old entry is not compared with the new
     * image.
     */
    private void refreshValidationCode(){
        validationCode.refresh();
        etLoginVerifyCode.setText("");
    }


    private void showErr(String message) {
        if (isFinishing()) {
            return;
        }
        Snackbar.make(etLoginPhone, message, Snackbar.LENGTH_SHORT).show();
    }


    /**
     * 跳入登录界面
     *
     * @param context
     * @param token   是否token过期
     */
    public static void newIntent(Context context, boolean token) {
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK is needed because the caller may pass a non-Activity context, such as one used
        // when a token expires outside any screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("token", token);
        context.startActivity(intent);
    }

}
