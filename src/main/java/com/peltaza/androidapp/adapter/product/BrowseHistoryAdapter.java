/*
 * Binds browsing-history entries to swipeable rows that show the tax label with the name, the
 * price and a logo. Each row's SlideLayout reports its state to one SlideManager owned by the
 * adapter, and the item's isOpen flag mirrors that state. A delete tap closes the row and passes
 * the entry id to an optional DeleteListener. Tapping a closed row opens the product detail
 * screen.
 */
package com.peltaza.androidapp.adapter.product;

import android.content.Context;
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
import com.peltaza.androidapp.bean.productDetial.Browse;
import com.peltaza.androidapp.utils.DDHUtils;
import com.peltaza.androidapp.utils.LogUtils;

import java.util.List;

/**
 * Description:浏览历史适配器
 */
public class BrowseHistoryAdapter extends BaseQuickAdapter<Browse, BaseViewHolder> {
    private Context context;
    /**
     * Created once in the constructor, so every row reports open changes and closeAll requests to
     * the same manager.
     */
    private SlideManager manager;

    public BrowseHistoryAdapter(int layoutResId, @Nullable List<Browse> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        manager = new SlideManager();
    }

    @Override
    protected void convert(BaseViewHolder helper, Browse item) {
        // Logs the price and adapter position on every bind.
        LogUtils.logE(">>>> " + item.getPriceYUAN() + "????? " + helper.getAdapterPosition());
        // Unlike the tax label in the price line, here a space separates the tax label from the
        // goods name.
        helper.setText(R.id.tv_good_desc, DDHUtils.getTexes(item.getTexes()) + " " + item.getGoodsName())
                .setText(R.id.tv_good_price, "¥ " + item.getPriceYUAN());

        Glide.with(context).load(item.getPicurlLogo()+"!compress2").placeholder(R.mipmap.default_120x120).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(((ImageView) helper.getView(R.id.iv_icon)));

        SlideLayout slideLayout = helper.getView(R.id.sl_collect);
        // The listener is replaced on each bind, so a recycled row reports changes for the item
        // currently bound to it.
        slideLayout.setOnStateChangeListener(new SlideLayout.OnStateChangeListener() {
            @Override
            public void onChange(SlideLayout layout, boolean open) {
                // Stores the open state in the data object itself, not in the view.
                item.isOpen = open;
                manager.onChange(layout, open);
            }

            @Override
            public boolean closeAll(SlideLayout layout) {
                return manager.closeAll(layout);
            }
        });
        // The row closes before the listener runs. The adapter removes nothing from its own data,
        // so any removal is left to the listener.
        helper.getView(R.id.tv_delete).setOnClickListener(v -> {
            slideLayout.close();
            if (listener != null) {
                listener.delete(item.getId());
            }
        });


        // A tap on an open row only closes the menu. A tap on a closed row opens
        // ProductDetialActivity with the item id and 0.
        slideLayout.setOnClickListener(v -> {
            if (slideLayout.isOpen()) {//如果菜单是打开的 点击关闭菜单
                slideLayout.close();
            } else {
                //打开详情页
                ProductDetialActivity.newInstance(context, item.getId(),0);
            }
        });
    }

    /**
     * Stays null until setDeleteListener is called. While it is null, a delete tap only closes the
     * row.
     */
    private DeleteListener listener;

    public void setDeleteListener(DeleteListener listener) {
        this.listener = listener;
    }

    public interface DeleteListener {
        void delete(long productId);
    }
}
