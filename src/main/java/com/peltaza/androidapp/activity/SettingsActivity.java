/*
 * One screen serves as both settings and security center, chosen by the type extra, and shows the
 * stored phone number and the avatar passed in iconUrl. Every bound click goes through
 * onViewClicked, which reads the code field first. It then picks a picture, sends a code to the
 * stored phone, changes the password, passes the code on to UpdateBrandTel2Activity, or logs out.
 * A picked picture comes back through onActivityResult with request code 188, is uploaded, and its
 * URL is saved and shown. Late replies are ignored once the activity is finishing.
 */
package com.peltaza.androidapp.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.refund.RefundUpLoadPicActivity;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.peltaza.androidapp.utils.DDHUtils;
import com.peltaza.androidapp.utils.SpUtils;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;
import com.peltaza.androidapp.utils.login.LoginMsgUtils;
import com.peltaza.androidapp.view.GlideCircleTransform;

/**
 * 设置（type 0）/ 安全中心（type 1）：换头像，用发到当前手机号的验证码修改密码或修改绑定手机号，退出登录
 */
public class SettingsActivity extends BaseActivity {

    /**
     * sendType and useType of the code sent to the current phone; UpdateBrandTel2Activity checks
     * its codes with the same pair.
     */
    private static final int SEND_TYPE = 2;
    private static final int USE_TYPE = 3;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_settings_icon)
    ImageView ivSettingsIcon;
    @BindView(R.id.tv_settings_phone)
    TextView tvSettingsPhone;
    @BindView(R.id.et_settings_code)
    EditText etSettingsCode;
    @BindView(R.id.et_settings_password)
    EditText etSettingsPassword;

    public static void onNewInstance(Context context, String iconUrl, int type) {
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtra("iconUrl", iconUrl);
        intent.putExtra("type", type);
        // No NEW_TASK flag is added here, so this needs an Activity context.
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Any type other than 1, including a missing extra, shows the settings title.
        tvTitle.setText(getIntent().getIntExtra("type", 0) == 1 ? "安全中心" : "设置");
        tvSettingsPhone.setText(LoginMsgUtils.getUserTel());
        showIcon(getIntent().getStringExtra("iconUrl"));
    }

    private void showIcon(String url) {
        // An empty or missing URL leaves the layout's default image in place.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(this).load(url).transform(new GlideCircleTransform(this)).into(ivSettingsIcon);
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_settings_icon, R.id.tv_settings_send_code, R.id.tv_settings_update_pwd,
            R.id.tv_settings_update_tel, R.id.tv_settings_logout})
    public void onViewClicked(View view) {
        // Read for every click, though only the password and phone branches use it.
        String code = etSettingsCode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_settings_icon:
                // At most one picture can be picked; the result comes back to onActivityResult
                // under 188.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .selectionMode(1)
                        .forResult(188);
                break;
            case R.id.tv_settings_send_code:
                // The code always goes to the stored phone number, not to anything typed on this
                // screen.
                DDHUtils.sendCheckCode(LoginMsgUtils.getUserTel(), SEND_TYPE, USE_TYPE, this);
                break;
            case R.id.tv_settings_update_pwd:
                String password = etSettingsPassword.getText().toString().trim();
                // The code is checked before the password, so when both are empty only the code
                // message appears.
                if (TextUtils.isEmpty(code)) {
                    ReminderDalog.show(context, "验证码不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ReminderDalog.show(context, "密码不能为空！");
                    return;
                }
                // Both values were trimmed, so a password of only spaces counts as empty and never
                // gets here.
                updatePassword(code, password);
                break;
            case R.id.tv_settings_update_tel:
                if (TextUtils.isEmpty(code)) {
                    ReminderDalog.show(context, "验证码不能为空！");
                    return;
                }
                // UpdateBrandTel2Activity sends this code along with the new number.
                Intent intent = new Intent(context, UpdateBrandTel2Activity.class);
                intent.putExtra("code", code);
                startActivity(intent);
                break;
            case R.id.tv_settings_logout:
                logout();
                break;
        }
    }

    private void updatePassword(String code, String password) {
        HttpUtil.getInstance().toSubscribe(Api.getDefault().updatePasswrord(code, password), new ProgressSubscriber<String>(context) {
            // The reply body is not used; success is handled in onCompleted.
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
                // This runs only when the call ends without error, since RxJava never calls
                // onCompleted after onError.
                super.onCompleted();
                if (!isFinishing()) {
                    etSettingsCode.setText("");
                    etSettingsPassword.setText("");
                    ReminderDalog.show(context, "密码修改成功");
                }
            }
        }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, true);
    }

    /**
     * The session ends on this device whether or not the server answers.
     */
    private void logout() {
        HttpUtil.getInstance().toSubscribe(Api.getDefault().exitLogin(), new ProgressSubscriber<String>(context) {
            @Override
            protected void _onNext(String s) {

            }

            @Override
            protected void _onError(String message) {
                toLogin();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                toLogin();
            }
        }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, true);
    }

    private void toLogin() {
        // Guards the two paths into here: once finish has run, isFinishing is true and any later
        // call returns.
        if (isFinishing()) {
            return;
        }
        // Local login data is cleared before the login screen opens.
        LoginMsgUtils.LoginOut();
        LoginActivity.newIntent(this, false);
        // MainActivity is finished through its static instance so that going back from the login
        // screen does not return to a logged-in home.
        if (MainActivity.instance != null) {
            MainActivity.instance.finish();
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (requestCode == 188 && resultCode == RESULT_OK) {
            // The uploaded picture's URL becomes the stored avatar that the mine tab shows.
            RefundUpLoadPicActivity.upload(this, PictureSelector.obtainMultipleResult(data), new ProgressSubscriber<String>(context) {
                @Override
                protected void _onNext(String url) {
                    if (isFinishing()) return;
                    // Saved before it is shown, so the stored avatar changes even if loading the
                    // image fails.
                    SpUtils.saveString(context, "user_icon", url);
                    showIcon(url);
                }

                @Override
                protected void _onError(String message) {
                    if (!isFinishing()) {
                        ReminderDalog.show(context, "图片上传失败");
                    }
                }
            });
        }
    }
}
