/*
 * Shows recommended products as cards in a RecyclerView, loads each picture with Glide and opens
 * the product detail screen when a card is tapped. The list is stored as given and replaced whole
 * through setData, and getItemCount reads its current size.
 */
package com.peltaza.androidapp.adapter.homefragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.ProductDetialActivity;
import com.peltaza.androidapp.bean.homeFragment.RecommendData;

import java.util.List;

/**
 * 推荐商品的适配器
 *
 */

public class RecommedAdapter extends RecyclerView.Adapter<RecommedAdapter.RecommendHolder> {
    private List<RecommendData> resultlists;
    private Context context;

    public RecommedAdapter(List<RecommendData> resultlists, Context context) {
        this.resultlists = resultlists;
        this.context = context;
    }

    /**
     * Only replaces the list reference. Rows already on screen keep their old content until one of
     * the RecyclerView.Adapter notify methods is called.
     */
    public void setData(List<RecommendData> resultlists) {
        this.resultlists = resultlists;
    }


    @Override
    public RecommendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendHolder(LayoutInflater.from(context).inflate(R.layout.layout_recommend_hotsale, parent, false));
    }

    @Override
    public void onBindViewHolder(RecommendHolder holder, int position) {
        final RecommendData recommendData = resultlists.get(position);
        // A fixed suffix is appended to the picture URL before loading. The placeholder shows
        // until the image arrives, and SOURCE caching keeps the fetched original on disk.
        Glide.with(context).load(recommendData.pictureLogo + "!compress2").placeholder(R.mipmap.default_120x120).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.iv);
        holder.tv_desc.setText(recommendData.goodsName);
        holder.tv_originalPrice.setText("¥" + recommendData.priceYUAN);
        // Only the original price is shown; the recommended-price view is hidden on every row.
        holder.tv_recommendPrice.setVisibility(View.GONE);
        // A tap calls ProductDetialActivity.newInstance with this item's id and 0 as the third
        // argument.
        holder.rlayout.setOnClickListener((v) -> ProductDetialActivity.newInstance(context, recommendData.id, 0));
    }

    @Override
    public int getItemCount() {
        return resultlists.size();
    }

    class RecommendHolder extends RecyclerView.ViewHolder {
        public ImageView iv;
        public TextView tv_desc, tv_recommendPrice, tv_originalPrice;
        public LinearLayout rlayout;

        public RecommendHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv_recommed_ic);
            tv_desc = itemView.findViewById(R.id.tv_recommend_desc);
            tv_originalPrice = itemView.findViewById(R.id.tv_recommend_origal_price);
            tv_recommendPrice = itemView.findViewById(R.id.tv_recommed_price);
            rlayout = itemView.findViewById(R.id.ll_recommend_item_layout);
        }

    }

}
