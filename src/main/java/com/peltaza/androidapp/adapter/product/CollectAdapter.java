/*
 * Binds favourite products to swipeable rows that show the logo, the tax label with the name, and
 * the price. Every row's SlideLayout reports to one SlideManager owned by the adapter, and its
 * open state is recorded in the item. A delete tap closes the row and hands item.id to an optional
 * DeleteListener. A tap on the row opens the product detail screen.
 */
package com.peltaza.androidapp.adapter.product;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d.lib.slidelayout.SlideLayout;
import com.d.lib.slidelayout.SlideManager;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.ProductDetialActivity;
import com.peltaza.androidapp.bean.productDetial.CollectData;
import com.peltaza.androidapp.utils.DDHUtils;

import java.util.List;

/**
 * Description: 收藏适配器
 */
public class CollectAdapter extends BaseQuickAdapter<CollectData, BaseViewHolder> {

    private Context context;
    /**
     * One instance is shared by all rows, so open and closeAll events from every SlideLayout meet
     * in the same manager.
     */
    private SlideManager manager;
    public CollectAdapter(@LayoutRes int layoutResId, @Nullable List<CollectData> data, Context context) {
        super(layoutResId, data);
        this.context=context;
        manager=new SlideManager();
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectData item) {
        Glide.with(context).load(item.picurlLogo+"!compress2").placeholder(R.mipmap.default_120x120).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(((ImageView) helper.getView(R.id.iv_ic)));
        // The tax label is joined to goodsName with no space. priceYUAN is shown unformatted after
        // "¥".
        helper.setText(R.id.tv_desc, DDHUtils.getTexes(item.texes) + item.goodsName).setText(R.id.tv_price, "¥" + item.priceYUAN);
        SlideLayout slideLayout=helper.getView(R.id.sl_collect);
        // Set again on each bind so that a recycled view tracks the item bound to it now.
        slideLayout.setOnStateChangeListener(new SlideLayout.OnStateChangeListener() {
            @Override
            public void onChange(SlideLayout layout, boolean open) {
                item.isOpen=open;
                manager.onChange(layout,open);
            }

            @Override
            public boolean closeAll(SlideLayout layout) {
                return manager.closeAll(layout);
            }
        });

        // The row closes first. With no listener set, nothing else happens.
        helper.getView(R.id.tv_delete).setOnClickListener(v -> {
            slideLayout.close();
            if(listener!=null)listener.delete(item.id);

        });


        // Opens the detail screen for item.id without checking slideLayout.isOpen(), so the tap
        // navigates even while the delete menu is showing.
        slideLayout.setOnClickListener(v -> {
            //跳转产品详情
            ProductDetialActivity.newInstance(context,item.id,0);
        });
    }

    private DeleteListener listener;

    public void setDeleteListener(DeleteListener listener) {
        this.listener = listener;
    }

    public interface DeleteListener {
        void delete(long productId);
    }


}
