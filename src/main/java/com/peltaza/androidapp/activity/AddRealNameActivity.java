/*
 * Edits a real-name identity made of a name, an ID number, a front and a back ID photo, and a
 * default flag. It is sent as an add, or as an update with the id of the identity from the
 * "realName" extra. Each side's photo is picked through RefundUpLoadPicActivity.pick with
 * Const.FRONT or Const.BEHIND as request code. onActivityResult uploads that pick and stores the
 * returned URL for the matching side. showPictures works out each side's views only from whether
 * its URL is empty, so it runs after every URL change. Photos are optional on save; only the name
 * and ID number are checked.
 */
package com.peltaza.androidapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.PictureSelector;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.refund.RefundUpLoadPicActivity;
import com.peltaza.androidapp.bean.address.RealNameData;
import com.peltaza.androidapp.common.Const;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;

import java.util.List;

import rx.Observable;

/**
 * 添加或编辑实名信息：姓名、身份证号、身份证正反面照片和是否默认。保存成功后以 RESULT_OK 返回
 */
public class AddRealNameActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_real_name)
    EditText etRealName;
    @BindView(R.id.et_real_id)
    EditText etRealId;
    @BindView(R.id.iv_front_place)
    ImageView ivFrontPlace;
    @BindView(R.id.iv_identity_front)
    ImageView ivIdentityFront;
    @BindView(R.id.iv_cart_front_del)
    ImageView ivCartFrontDel;
    @BindView(R.id.iv_behind_place)
    ImageView ivBehindPlace;
    @BindView(R.id.iv_identity_behind)
    ImageView ivIdentityBehind;
    @BindView(R.id.iv_behind_del)
    ImageView ivBehindDel;
    @BindView(R.id.iv_real_defalut)
    ImageView ivDefault;

    /**
     * null when adding; the identity being edited otherwise.
     */
    private RealNameData realNameData;
    /**
     * An empty string means no photo for that side. The delete icon resets it to empty, and save
     * sends whatever is held, including an empty value.
     */
    private String frontUrl = "";
    private String behindUrl = "";
    private boolean isDefault;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_real_name;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        realNameData = (RealNameData) getIntent().getSerializableExtra("realName");
        if (realNameData != null) {
            tvTitle.setText("编辑实名信息");
            etRealName.setText(realNameData.mchRealName);
            etRealId.setText(realNameData.mchIdcard);
            // A null URL becomes an empty string, so showPicture treats a missing photo as empty.
            frontUrl = realNameData.mchPicurlW == null ? "" : realNameData.mchPicurlW;
            behindUrl = realNameData.mchPicurlB == null ? "" : realNameData.mchPicurlB;
            // A fault of 1 marks the identity as default.
            isDefault = realNameData.fault == 1;
        } else {
            tvTitle.setText("添加实名信息");
        }
        showPictures();
        ivDefault.setImageResource(isDefault ? R.mipmap.select_on : R.mipmap.select_grey);
    }

    @OnClick({R.id.iv_back, R.id.iv_front_place, R.id.iv_identity_front, R.id.iv_cart_front_del,
            R.id.iv_behind_place, R.id.iv_identity_behind, R.id.iv_behind_del, R.id.iv_real_defalut, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_front_place:
            // The placeholder and the shown photo both open the picker, so tapping a photo
            // replaces it.
            case R.id.iv_identity_front:
                // One picture is picked, and the request code later tells which side it was for.
                RefundUpLoadPicActivity.pick(this, 1, null, Const.FRONT);
                break;
            case R.id.iv_cart_front_del:
                // Only the local URL is cleared; nothing is sent until save.
                frontUrl = "";
                showPictures();
                break;
            case R.id.iv_behind_place:
            case R.id.iv_identity_behind:
                RefundUpLoadPicActivity.pick(this, 1, null, Const.BEHIND);
                break;
            case R.id.iv_behind_del:
                behindUrl = "";
                showPictures();
                break;
            case R.id.iv_real_defalut:
                isDefault = !isDefault;
                ivDefault.setImageResource(isDefault ? R.mipmap.select_on : R.mipmap.select_grey);
                break;
            case R.id.tv_save:
                save();
                break;
        }
    }

    /**
     * An empty URL shows the side's placeholder; otherwise the photo and its delete icon.
     */
    private void showPictures() {
        showPicture(frontUrl, ivFrontPlace, ivIdentityFront, ivCartFrontDel);
        showPicture(behindUrl, ivBehindPlace, ivIdentityBehind, ivBehindDel);
    }

    private void showPicture(String url, ImageView place, ImageView photo, ImageView del) {
        // Example: an empty frontUrl shows the front placeholder and hides the photo and delete
        // icon. A non-empty URL does the reverse and loads the image.
        boolean empty = TextUtils.isEmpty(url);
        place.setVisibility(empty ? View.VISIBLE : View.GONE);
        photo.setVisibility(empty ? View.GONE : View.VISIBLE);
        del.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (!empty) {
            // The "!compress2" suffix is added only for display; save sends the URL without it.
            // SOURCE caches the downloaded original on disk.
            Glide.with(context).load(url + "!compress2")
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.mipmap.default_120x120)
                    .into(photo);
        }
    }

    private void save() {
        String name = etRealName.getText().toString().trim();
        String idCard = etRealId.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ReminderDalog.show(context, "请输入真实姓名");
            return;
        }
        if (TextUtils.isEmpty(idCard)) {
            ReminderDalog.show(context, "请输入身份证号码");
            return;
        }
        // isDefault is sent as the string "1" or "0".
        String setDefault = isDefault ? "1" : "0";
        Observable<?> observable = realNameData == null
                ? Api.getDefault().addRealName(name, idCard, frontUrl, behindUrl, setDefault)
                : Api.getDefault().updateRealName(name, idCard, frontUrl, behindUrl, setDefault, realNameData.id);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<List<RealNameData>>(context) {
            @Override
            protected void _onNext(List<RealNameData> list) {
            }

            @Override
            protected void _onError(String message) {
                ReminderDalog.show(context, message);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // If the screen is already closing when the reply comes, no result is set.
                if (isFinishing()) return;
                setResult(RESULT_OK);
                finish();
            }
        }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code is ignored.
        if (resultCode == RESULT_OK && (requestCode == Const.FRONT || requestCode == Const.BEHIND)) {
            RefundUpLoadPicActivity.upload(this, PictureSelector.obtainMultipleResult(data), new ProgressSubscriber<String>(context) {
                @Override
                protected void _onNext(String url) {
                    // requestCode is taken from the enclosing call, so the URL goes to the side
                    // that was picked even when the upload answers later.
                    if (requestCode == Const.FRONT) {
                        frontUrl = url;
                    } else {
                        behindUrl = url;
                    }
                    // Redraws both sides, so the new photo and its delete icon appear.
                    showPictures();
                }

                @Override
                protected void _onError(String message) {
                    ReminderDalog.show(context, message);
                }
            });
        }
    }

    /**
     * realName is the identity to edit, or null to add one; the result is RESULT_OK after a save.
     */
    public static void onNewInstance(Activity activity, int requestCode, RealNameData realName) {
        Intent intent = new Intent(activity, AddRealNameActivity.class);
        intent.putExtra("realName", realName);
        activity.startActivityForResult(intent, requestCode);
    }
}
