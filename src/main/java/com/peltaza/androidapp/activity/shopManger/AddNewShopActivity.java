/*
 * Collects a new shop's photo, name, type, city, contact details, address and certificate state,
 * and checks them before saving. One click handler starts the image picker, a type sheet or two
 * other screens. Each screen is opened with its own request code: 188 for the picker, 33 for the
 * address screen and 1 for the certificate screen. onActivityResult matches these codes and writes
 * what comes back into the form's views. The checks later read those views, so a value counts as
 * chosen only once its result has replaced the view's initial icon or prompt text.
 */
package com.peltaza.androidapp.activity.shopManger;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.AddressSelectActivity;
import com.peltaza.androidapp.activity.BaseActivity;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddNewShopActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_shop_img)
    ImageView ivShopImg;
    @BindView(R.id.ll_shop_img)
    LinearLayout llShopImg;
    @BindView(R.id.et_shop_name)
    EditText etShopName;
    @BindView(R.id.tv_shop_type)
    TextView tvShopType;
    @BindView(R.id.ll_shop_type)
    LinearLayout llShopType;
    @BindView(R.id.tv_shop_city)
    TextView tvShopCity;
    @BindView(R.id.ll_shop_city)
    LinearLayout llShopCity;
    @BindView(R.id.et_contact_name)
    EditText etContactName;
    @BindView(R.id.et_contact_tel)
    EditText etContactTel;
    @BindView(R.id.et_shop_address)
    EditText etShopAddress;
    @BindView(R.id.tv_shop_document)
    TextView tvShopDocument;
    @BindView(R.id.ll_shop_document)
    LinearLayout llShopDocument;
    /**
     * Last picker result. It is handed back to the picker as the preselection and replaced on each
     * new result.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Filled from the address screen's areaCode extra and kept alongside the displayed address
     * text.
     */
    private String areaCode;
    /**
     * The province, city and area joined with single spaces, as shown in the city label.
     */
    private String areaAddress;



    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_new_shop;
    }

    @Override
    protected void initData() {
        tvTitle.setText("店铺管理");
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.iv_shop_img,R.id.ll_shop_type,R.id.ll_shop_city,R.id.ll_shop_document,R.id.tv_save,R.id.iv_back,R.id.ll_shop_img})
    public void onViewClicked(View view) {
        // Both iv_shop_img and ll_shop_img are bound, but only the image view's tap opens the
        // picker.
        switch (view.getId()){
            case R.id.tv_save:
                checkShop();
                break;
            case R.id.iv_shop_img:
                selectPhoto();
                break;
            case R.id.ll_shop_type:
                selectShopType();
                break;
            case R.id.ll_shop_city:
                // 33 is the request code that the address branch in onActivityResult waits for.
                AddressSelectActivity.onNewInstance(this,33);
                break;
            case R.id.ll_shop_document:
                // Request code 1 ties the certificate screen's result to case 1 in
                // onActivityResult.
                ShopCertificateActivity.onNewInstance(this,1);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_shop_img:

                break;
        }
    }

    /**
     * 校验门店
     */
    private void checkShop() {
        //门店照片
        if (ivShopImg.getDrawable().getCurrent().getConstantState() == getResources().getDrawable(R.mipmap.icon_add_img).getConstantState()) {
            // Once onActivityResult sets a picked image, the view holds a drawable whose
            // ConstantState differs from the add-image icon's, so this check passes.
            ReminderDalog.show(context, "店铺照片不能为空！");
            return;
        }
        //门店名称
        String shopName = etShopName.getText().toString().trim();
        // Trimmed first, so a name made only of spaces is rejected. The first failing check shows
        // its message and stops the rest.
        if (shopName == null || shopName.length() < 1) {
            ReminderDalog.show(context, "店铺名称不能为空！");
            return;
        }
        //门店类型
        if (tvShopType.getText().toString().trim().equals("请选择门店类型")){
            // Only an unchanged prompt counts as missing; any text written by the type sheet
            // passes.
            ReminderDalog.show(context, "门店类型不能为空！");
            return;
        }

        //门店城市
        if (tvShopCity.getText().toString().trim().equals("请选择所在城市")){
            // The city label passes only after the address result has replaced its prompt text.
            ReminderDalog.show(context, "所在城市不能为空！");
            return;
        }
        //联系人
        String contacts = etContactName.getText().toString().trim();
        if (contacts == null || contacts.length() < 1) {
            ReminderDalog.show(context, "联系人不能为空！");
            return;
        }
        //联系电话
        String contact_tel = etContactTel.getText().toString().trim();
        if (contact_tel == null || contact_tel.length() < 1) {
            // Only emptiness is checked here; the number's format is not validated.
            ReminderDalog.show(context, "联系电话不能为空！");
            return;
        }
        //店铺地址
        String address = etShopAddress.getText().toString().trim();
        if (address == null || address.length() < 1) {
            ReminderDalog.show(context, "店铺地址不能为空！");
            return;
        }
        //店铺证件
        if (tvShopDocument.getText().toString().trim().equals("请上传店铺证件")){
            // Passes after a result for request 1 changes the label to the uploaded text.
            ReminderDalog.show(context, "店铺证件不能为空！");
            return;
        }


    }

    /**
     * 选择门店类型
     */
    private void selectShopType() {
        // These two entries are the only values the type label can take through this sheet.
        final String[] stringItems = {"总店", "分店"};
        final ActionSheetDialog dialog = new ActionSheetDialog(context, stringItems, llShopType);
        dialog.isTitleShow(false).show();


        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The index comes from the same array the sheet displays, so it always falls
                // inside stringItems.
                tvShopType.setText(stringItems[position]);
                dialog.dismiss();
            }
        });
    }


    /**
     * 图片选择器
     */
    private void selectPhoto() {

        // 进入相册 以下是例子：不需要的api可以不写
        PictureSelector.create(AddNewShopActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(1)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .compressGrade(3)
                .isCamera(true)// 是否显示拍照按钮
                .compress(false)// 是否压缩
                .compressMode(1)//系统自带 or 鲁班压缩
                .glideOverride(200, 200)// 头像的话直接传入控件的宽高
                .selectionMedia(list)// 是否传入已选图片
                .forResult(188);//结果回调onActivityResult code 188
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片、视频、音频选择结果回调
                    list = PictureSelector.obtainMultipleResult(data);
                    // The picker allows exactly one image, so index 0 is the only entry read. Its
                    // path is turned into a file URI for the image view.
                    File file = new File(list.get(0).getPath());
                    Uri uri = Uri.fromFile(file);
                    // Set before the image so the picture fills the square frame cropped rather
                    // than letterboxed.
                    ivShopImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // setImageURI decodes the file on the calling thread, so a large photo decodes
                    // on the main thread.
                    ivShopImg.setImageURI(uri);
                    break;
                // ShopCertificateActivity (started with request 1) returns once the certificates are uploaded.
                case 1:
                    tvShopDocument.setTextColor(getResources().getColor(R.color.title_text));
                    tvShopDocument.setText("已上传");
                    break;
            }
        }
        // Checked outside the RESULT_OK test, so any return from the address screen that carries
        // data updates the label. A missing extra comes back as null and is joined as the text
        // null. For example, the province A, city B and area C give "A B C".
        if (requestCode == 33 && data != null) {
            String province = data.getStringExtra("province");
            String city = data.getStringExtra("city");
            String area = data.getStringExtra("area");
            areaCode = data.getStringExtra("areaCode");
            areaAddress = province + " " + city + " " + area;
            tvShopCity.setTextColor(getResources().getColor(R.color.title_text));
            tvShopCity.setText(areaAddress);

        }
    }
}
