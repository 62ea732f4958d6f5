/*
 * Collects a new employee's photo, shop, position and contact details and checks them before
 * saving. Taps on the photo, shop, position, save and back views all go to one handler. That
 * handler opens an image picker, opens a choice sheet, runs the checks or closes the screen. The
 * picked photo comes back through onActivityResult under request code 188 and is loaded into the
 * photo view. The checks later compare that view's drawable against the add-image icon to tell
 * whether a photo was chosen.
 */
package com.peltaza.androidapp.activity.shopManger;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.BaseActivity;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class AddNewEmployeeActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_employee_img)
    ImageView ivEmployeeImg;
    @BindView(R.id.ll_employee_img)
    LinearLayout llEmployeeImg;
    @BindView(R.id.tv_belong_shop)
    TextView tvBelongShop;
    @BindView(R.id.ll_blong_to_shop)
    LinearLayout llBlongToShop;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.ll_position)
    LinearLayout llPosition;
    @BindView(R.id.et_contact_name)
    EditText etContactName;
    @BindView(R.id.et_contact_tel)
    EditText etContactTel;

    /**
     * Holds the last picker result. selectPhoto passes it back to the picker so the previous pick
     * opens preselected, and onActivityResult replaces it with each new result.
     */
    private List<LocalMedia> list = new ArrayList<>();



    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_new_employee;
    }

    @Override
    protected void initData() {
        // Sets the header text for this screen; the other views keep the text and images their
        // layout gives them.
        tvTitle.setText("员工管理");
    }

    @Override
    protected void initListener() {

    }

    /**
     * All five bound views share this handler, and the view id chooses the action. A view added to
     * the layout needs both its id in this list and a case below, or its taps are ignored.
     */
    @OnClick({R.id.ll_employee_img, R.id.ll_blong_to_shop, R.id.ll_position, R.id.tv_save,R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_employee_img:
                selectPhoto();
                break;
            case R.id.ll_blong_to_shop:
                selectShop();
                break;
            case R.id.ll_position:
                selectPosition();
                break;
            case R.id.tv_save:
                checkEmployee();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 校验员工
     */
    private void checkEmployee() {
        //员工照片
        if (ivEmployeeImg.getDrawable().getCurrent().getConstantState() == getResources().getDrawable(R.mipmap.icon_add_img).getConstantState()) {
            // Reached while the photo view still shows the add-image icon, meaning no picked photo
            // has replaced it. Comparing ConstantState instead of the Drawable objects lets the
            // freshly loaded icon match the one already in the view.
            ReminderDalog.show(context, "员工照片不能为空！");
            return;
        }
        //所属店铺
        if (tvBelongShop.getText().toString().trim().equals("请选择所在门店")) {
            // The shop label only counts as unchosen while its text still equals this exact prompt
            // string, so the check depends on the label starting out with that text.
            ReminderDalog.show(context, "门店类型不能为空！");
            return;
        }
        //所属职位
        if (tvPosition.getText().toString().trim().equals("")) {
            ReminderDalog.show(context, "！");
            return;
        }

        //所在城市
        if (tvPosition.getText().toString().trim().equals("请选择所在城市")) {
            ReminderDalog.show(context, "所在城市不能为空！");
            return;
        }
        //联系人
        String contacts = etContactName.getText().toString().trim();
        // The value is trimmed first, so a name made only of spaces is rejected as empty. Checks
        // run in order and return on the first failure, so only one message is shown per tap.
        if (contacts == null || contacts.length() < 1) {
            ReminderDalog.show(context, "联系人不能为空！");
            return;
        }
        //联系电话
        String contact_tel = etContactTel.getText().toString().trim();
        // Same whitespace rule as the contact name: a number made only of spaces counts as empty.
        if (contact_tel == null || contact_tel.length() < 1) {
            ReminderDalog.show(context, "联系电话不能为空！");
            return;
        }
        //店铺地址
        String address = tvPosition.getText().toString().trim();
        if (address == null || address.length() < 1) {
            ReminderDalog.show(context, "店铺地址不能为空！");
            return;
        }
        //店铺证件
        if (tvPosition.getText().toString().trim().equals("请上传店铺证件")) {
            ReminderDalog.show(context, "店铺证件不能为空！");
            return;
        }
    }


    /**
     * 图片选择器
     */
    private void selectPhoto() {

        // 进入相册 以下是例子：不需要的api可以不写
        PictureSelector.create(AddNewEmployeeActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(1)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .compressGrade(3)
                .isCamera(true)// 是否显示拍照按钮
                .compress(true)// 是否压缩
                .compressMode(1)//系统自带 or 鲁班压缩
                .glideOverride(200, 200)// 头像的话直接传入控件的宽高
                .selectionMedia(list)// 是否传入已选图片
                .forResult(188);//结果回调onActivityResult code 188
    }


    /**
     * 选择店铺
     */
    private void selectShop() {
        final String[] stringItems = {"紫东创意门店", "紫东创意门店", "紫东创意门店", "紫东创意门店"};
        final ActionSheetDialog dialog = new ActionSheetDialog(context, stringItems, llPosition);
        // The sheet is shown before its listener is attached; this still works because a selection
        // can only arrive from a later tap.
        dialog.isTitleShow(false).show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position is the tapped row in the same stringItems array the sheet was built
                // from, so the index is always in range.
                tvBelongShop.setText(stringItems[position]);
                dialog.dismiss();
            }
        });
    }

    /**
     * 选择职位
     */
    private void selectPosition() {
        // These two entries are the only values the position label can take through this sheet.
        final String[] stringItems = {"店长", "员工"};
        final ActionSheetDialog dialog = new ActionSheetDialog(context, stringItems, llPosition);
        dialog.isTitleShow(false).show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {

                tvPosition.setText(stringItems[position]);
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a result other than RESULT_OK, so list and the photo view are
        // left as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Matches the request code that selectPhoto passes to forResult.
                case 188:
                    // 图片、视频、音频选择结果回调
                    list = PictureSelector.obtainMultipleResult(data);
                    // The picker allows exactly one image (min and max are 1), so only index 0 is
                    // read. No crop is asked for, so the picked file's own path is loaded, and a
                    // placeholder colour shows until it is ready.
                    Glide.with(context)
                            .load(list.get(0).getPath())
                            .centerCrop()
                            .placeholder(R.color.color_f6)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .into(ivEmployeeImg);
                    break;
            }
        }

    }
}
