/*
 * Binds real-name records into rows showing the name, a masked ID number, a default-selection icon
 * and, when both are present, two ID photos. Delete, set-default and edit taps are forwarded with
 * the row's current adapter position to a single OperationListener. The host sets this listener
 * through setListener and uses the position to find the record.
 */
package com.peltaza.androidapp.adapter.address;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.bean.address.RealNameData;
import com.peltaza.androidapp.utils.ValidateUtils;

import java.util.List;

/**
 * 开户实名列表
 */
public class RealNameAdapter extends BaseQuickAdapter<RealNameData, BaseViewHolder> {
    private Context context;
    /**
     * Can stay null; every click handler checks it, so taps before setListener is called are
     * ignored.
     */
    private OperationListener listener;

    public RealNameAdapter(@LayoutRes int layoutResId, @Nullable List<RealNameData> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RealNameData item) {
        TextView tvName = helper.getView(R.id.tv_real_name);
        tvName.setText(item.mchRealName);
        TextView tvId = helper.getView(R.id.tv_real_id);
        // The ID number is passed to ValidateUtils.cardIdHide, and its output is shown after the
        // label.
        tvId.setText("身份证 " + ValidateUtils.cardIdHide(item.mchIdcard));
        // This is captured when the row is bound, so the icon's click handler uses the default
        // state from that moment.
        boolean isDefalt = item.fault == 1;
        ImageView ivSetDefault = helper.getView(R.id.iv_real_defalut);
        ivSetDefault.setImageResource(isDefalt ? R.mipmap.select_on : R.mipmap.select_grey);
        // The handlers are set directly on the views, so each rebind replaces the previous ones.
        // getAdapterPosition is read at tap time so that inserts or removals since binding do not
        // skew the index. It can be RecyclerView.NO_POSITION (-1) while the row is being removed.
        helper.getView(R.id.tv_real_delete).setOnClickListener(v -> {
            //删除
            if (listener != null) {
                listener.delet(helper.getAdapterPosition());
            }
        });
        ivSetDefault.setOnClickListener(v -> {
            //设置为默认
            if (!isDefalt&&listener != null) {
                listener.setDefault(helper.getAdapterPosition());
            }
        });
        helper.getView(R.id.tv_real_edit).setOnClickListener(v -> {
            //编辑
            if (listener != null) {
                listener.edit(helper.getAdapterPosition());
            }
        });
        LinearLayout llIv = helper.getView(R.id.ll_real_img);
        // The photo strip shows only when both image URLs are non-empty. If either is null or "",
        // the whole strip is hidden.
        if (TextUtils.isEmpty(item.mchPicurlW)||TextUtils.isEmpty(item.mchPicurlB)){
            llIv.setVisibility(View.GONE);
        }else {
            llIv.setVisibility(View.VISIBLE);
            // The same suffix is appended to both URLs. A placeholder shows until each image
            // loads.
            Glide.with(context)
                    .load(item.mchPicurlW+"!compress2")
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.mipmap.default_120x120)
                    .into((ImageView) helper.getView(R.id.iv_cart_w));
            Glide.with(context)
                    .load(item.mchPicurlB+"!compress2")
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.mipmap.default_120x120)
                    .into((ImageView) helper.getView(R.id.iv_cart_b));
        }
    }

    /**
     * Only one listener is held; a later call replaces the earlier one, and null disables all
     * three actions.
     */
    public void setListener(OperationListener listener) {
        this.listener = listener;
    }


    /**
     * Each callback receives the adapter position of the row that was tapped.
     */
    public interface OperationListener {
        void delet(int position);

        void setDefault(int position);

        void edit(int position);

    }



}
