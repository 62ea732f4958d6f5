/*
 * Collects a shop application: shop name, region, address, contact, phone with SMS code, and five
 * photos. Each photo slot opens PictureSelector with its Const code as the request code.
 * onActivityResult uploads the pick, records the returned URL in picUrls under that code, and
 * shows the local file in the slot. Submitting checks the inputs in order and then runs two
 * requests in sequence: verifyCheckCode with the same send and use types that sent the code, then,
 * only after it completes, registerShop with the region codes and the five URLs. A failure in
 * either request shows its message and keeps the form.
 */
package com.peltaza.androidapp.activity;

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
import com.luck.picture.lib.entity.LocalMedia;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.refund.RefundUpLoadPicActivity;
import com.peltaza.androidapp.common.Const;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.peltaza.androidapp.utils.DDHUtils;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 备货与集货合作：门店资料、所在地区、手机验证码和五张照片（门店外部、内部、营业执照、身份证正反面），
 * 验证码校验通过后提交注册申请
 */
public class CooperationActivity extends BaseActivity {

    /**
     * sendType and useType of the codes this screen sends and checks.
     */
    private static final int SEND_TYPE = 2;
    private static final int USE_TYPE = 1;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_coop_shop_name)
    EditText etCoopShopName;
    @BindView(R.id.tv_coop_region)
    TextView tvCoopRegion;
    @BindView(R.id.et_coop_address)
    EditText etCoopAddress;
    @BindView(R.id.et_coop_contact)
    EditText etCoopContact;
    @BindView(R.id.et_coop_tel)
    EditText etCoopTel;
    @BindView(R.id.et_coop_code)
    EditText etCoopCode;
    @BindView(R.id.iv_coop_out)
    ImageView ivCoopOut;
    @BindView(R.id.iv_coop_inside)
    ImageView ivCoopInside;
    @BindView(R.id.iv_coop_licenses)
    ImageView ivCoopLicenses;
    @BindView(R.id.iv_coop_front)
    ImageView ivCoopFront;
    @BindView(R.id.iv_coop_behind)
    ImageView ivCoopBehind;

    /**
     * All three are set together from one AddressSelectActivity result. submit checks only
     * areaCode, but all three are sent to registerShop.
     */
    private String provinceCode, cityCode, areaCode;
    /**
     * Uploaded picture URLs keyed by Const's picture code, which is also the picker's request code.
     */
    private Map<Integer, String> picUrls = new HashMap<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cooperation;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        tvTitle.setText("备货与集货合作");
    }

    @OnClick({R.id.iv_back, R.id.ll_coop_region, R.id.tv_coop_send_code, R.id.iv_coop_out, R.id.iv_coop_inside,
            R.id.iv_coop_licenses, R.id.iv_coop_front, R.id.iv_coop_behind, R.id.tv_coop_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_coop_region:
                AddressSelectActivity.onNewInstance(this, 33);
                break;
            case R.id.tv_coop_send_code:
                String tel = etCoopTel.getText().toString().trim();
                // Exactly 11 characters is the only phone check here, and submit applies the same
                // rule again.
                if (tel.length() != 11) {
                    ReminderDalog.show(context, "请输入正确的手机号！");
                    return;
                }
                DDHUtils.sendCheckCode(tel, SEND_TYPE, USE_TYPE, this);
                break;
            case R.id.iv_coop_out:
                selectPhoto(Const.OUT);
                break;
            case R.id.iv_coop_inside:
                selectPhoto(Const.INSIDE);
                break;
            case R.id.iv_coop_licenses:
                selectPhoto(Const.LICENSES);
                break;
            case R.id.iv_coop_front:
                selectPhoto(Const.FRONT);
                break;
            case R.id.iv_coop_behind:
                selectPhoto(Const.BEHIND);
                break;
            case R.id.tv_coop_submit:
                submit();
                break;
        }
    }

    private void selectPhoto(int code) {
        // Opens the gallery for images only, in single selection with at most one picture. The
        // slot's code comes back as requestCode.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .selectionMode(1)
                .forResult(code);
    }

    /**
     * Maps a picture code back to its slot. Any other request code gives null, which
     * onActivityResult uses to ignore unrelated results.
     */
    private ImageView imageOf(int code) {
        switch (code) {
            case Const.OUT:
                return ivCoopOut;
            case Const.INSIDE:
                return ivCoopInside;
            case Const.LICENSES:
                return ivCoopLicenses;
            case Const.FRONT:
                return ivCoopFront;
            case Const.BEHIND:
                return ivCoopBehind;
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AddressSelectActivity answers with its own result code, so only the data is checked,
        // as AddNewShopActivity does.
        if (requestCode == 33 && data != null) {
            provinceCode = data.getStringExtra(AddressSelectActivity.PROVINCE_CODE);
            cityCode = data.getStringExtra(AddressSelectActivity.CITY_CODE);
            areaCode = data.getStringExtra(AddressSelectActivity.AREA_CODE);
            tvCoopRegion.setText(data.getStringExtra(AddressSelectActivity.PROVINCE) + " "
                    + data.getStringExtra(AddressSelectActivity.CITY) + " "
                    + data.getStringExtra(AddressSelectActivity.AREA));
            // The region text switches to the title colour once a region has been chosen.
            tvCoopRegion.setTextColor(getResources().getColor(R.color.title_text));
        } else if (resultCode == RESULT_OK && imageOf(requestCode) != null) {
            // The picked picture is uploaded; its URL is kept under the code and it shows in its slot.
            List<LocalMedia> picked = PictureSelector.obtainMultipleResult(data);
            RefundUpLoadPicActivity.upload(this, picked, new ProgressSubscriber<String>(context) {
                @Override
                protected void _onNext(String url) {
                    // The upload may finish after the screen has closed; then nothing is stored or
                    // drawn.
                    if (isFinishing()) return;
                    // put replaces an earlier URL for the same slot, so picking a slot again never
                    // adds a sixth entry.
                    picUrls.put(requestCode, url);
                    // The slot shows the local file just picked, not the uploaded URL.
                    Glide.with(CooperationActivity.this).load(new File(picked.get(0).getPath())).into(imageOf(requestCode));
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

    private void submit() {
        // Declared final so the later onCompleted callback can pass these values on to register.
        final String shopName = etCoopShopName.getText().toString().trim();
        final String address = etCoopAddress.getText().toString().trim();
        final String contact = etCoopContact.getText().toString().trim();
        final String tel = etCoopTel.getText().toString().trim();
        String code = etCoopCode.getText().toString().trim();
        if (TextUtils.isEmpty(shopName)) {
            ReminderDalog.show(context, "店铺名称不能为空！");
            return;
        }
        if (TextUtils.isEmpty(areaCode)) {
            ReminderDalog.show(context, "所在地区不能为空！");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ReminderDalog.show(context, "详细地址不能为空！");
            return;
        }
        if (TextUtils.isEmpty(contact)) {
            ReminderDalog.show(context, "联系人不能为空！");
            return;
        }
        if (tel.length() != 11) {
            ReminderDalog.show(context, "请输入正确的手机号！");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ReminderDalog.show(context, "验证码不能为空！");
            return;
        }
        // Only the five slot codes are ever stored, one entry each, so fewer than five entries
        // means at least one slot has no uploaded photo.
        if (picUrls.size() < 5) {
            ReminderDalog.show(context, "请上传全部照片！");
            return;
        }
        // registerShop carries no code, so the code is checked first, as UpdateBrandTel2Activity
        // does before its change.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().verifyCheckCode(tel, SEND_TYPE, USE_TYPE, code), new ProgressSubscriber<String>(context) {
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
                // Registration starts only after the code check finishes without error, because an
                // error ends the request without reaching onCompleted.
                if (!isFinishing()) {
                    register(shopName, address, contact, tel);
                }
            }
        }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, true);
    }

    private void register(String shopName, String address, String contact, String tel) {
        // The five URLs are read by code in the fixed order registerShop takes them.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().registerShop(shopName, provinceCode, cityCode, areaCode,
                address, contact, tel, picUrls.get(Const.OUT), picUrls.get(Const.INSIDE), picUrls.get(Const.LICENSES),
                picUrls.get(Const.FRONT), picUrls.get(Const.BEHIND)), new ProgressSubscriber<String>(context) {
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
                // After a successful submit the user sees a waiting-for-review toast and the
                // screen closes.
                if (!isFinishing()) {
                    Toast.makeText(context, "提交成功，请等待审核", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, true);
    }
}
