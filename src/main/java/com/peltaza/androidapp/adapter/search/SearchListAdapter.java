/*
 * Shows search results in one of two layouts chosen by an adapter-wide type: 0 gives a linear row
 * and any other value a grid cell. getItemViewType reports that same type for every position, so
 * onCreateViewHolder inflates the matching holder and onBindViewHolder casts to it. setNewData
 * swaps the whole list and redraws. Tapping a product opens its detail screen with the product's
 * id.
 */
package com.peltaza.androidapp.adapter.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.ProductDetialActivity;
import com.peltaza.androidapp.bean.search.Resultlist;
import com.peltaza.androidapp.utils.DDHUtils;

import java.util.List;

public class SearchListAdapter extends RecyclerView.Adapter<SearchListAdapter.BaseViewHolder> {
    /**
     * The list is held by reference, and getItemCount and binding read whichever list was set
     * last, so it must not be null.
     */
    private List<Resultlist> data;
    private Context mContext;


    private LayoutInflater inflater;
    /**
     * Because 1 selects the grid layout, a new adapter shows grid cells until setType(0) is called
     * and the list is refreshed.
     */
    private int type = 1;//默认推荐样式
    public SearchListAdapter(Context mContext, List<Resultlist> data) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.data = data;
    }

    public void setNewData(List<Resultlist> list) {
        this.data = list;
        this.notifyDataSetChanged();
    }

    @Override
    public SearchListAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //根据type 切换不同样式
        if (viewType == 0) {
            // Inflating with a null parent means the root's XML layout_* attributes are not
            // applied to the row.
            View view = inflater.inflate(R.layout.item_search_list, null, false);
            return new LinearViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.layout_recommend_hotsale, null, false);
            return new GridViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(SearchListAdapter.BaseViewHolder holder, int position) {
        // The cast relies on the holder having been created for the current type, which holds when
        // a refresh follows every setType.
        if (type == 0) {
            LinearViewHolder viewHolder = (LinearViewHolder) holder;
            Glide.with(mContext).load(data.get(position).picurlLogo + "!compress2")
                    .placeholder(R.mipmap.default_120x120)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(viewHolder.lvIv);
            // DDHUtils.getTexes turns the item's texes value into text that is placed before the
            // name.
            viewHolder.lvTvName.setText(DDHUtils.getTexes(data.get(position).texes) + data.get(position).goodsName);
            viewHolder.lvTvPrice.setText("¥" + data.get(position).priceYUAN);
            viewHolder.rlLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductDetialActivity.newInstance(mContext, data.get(position).id,0);
                }
            });
        } else {
            GridViewHolder viewHolder = (GridViewHolder) holder;
            Glide.with(mContext).load(data.get(position).picurlLogo + "!compress2")
                    .placeholder(R.mipmap.default_120x120)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(viewHolder.gridIv);
            viewHolder.gridTvName.setText(DDHUtils.getTexes(data.get(position).texes) + data.get(position).goodsName);
            viewHolder.gridTvprice.setText("¥" + data.get(position).priceYUAN);
            viewHolder.llLayout.setOnClickListener(v -> {
                // The size check covers a row bound before setNewData shrank the list: a tap at
                // position 5 after the list drops to 3 items does nothing instead of indexing past
                // the end.
                if (data.size() > position)
                    ProductDetialActivity.newInstance(mContext, data.get(position).id,0);
            });
        }
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Every position gets the same type, so switching layout changes all rows at once.
        return type;
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up the linear row's views once, when the holder is created, so binding does not repeat
     * findViewById.
     */
    class LinearViewHolder extends BaseViewHolder {
        public ImageView lvIv;
        public TextView lvTvName;
        public TextView lvTvPrice;
        public RelativeLayout rlLayout;

        public LinearViewHolder(View itemView) {
            super(itemView);
            lvIv = itemView.findViewById(R.id.iv_ic);
            lvTvName = itemView.findViewById(R.id.tv_desc);
            lvTvPrice = itemView.findViewById(R.id.tv_price);
            rlLayout = itemView.findViewById(R.id.rl_product);
        }
    }

    /**
     * Does the same for the grid cell, whose ids match the ones the recommended-products adapter
     * fills.
     */
    class GridViewHolder extends BaseViewHolder {
        public ImageView gridIv;
        public TextView gridTvName;
        public TextView gridTvprice;
        public LinearLayout llLayout;

        public GridViewHolder(View itemView) {
            super(itemView);
            gridIv = itemView.findViewById(R.id.iv_recommed_ic);
            gridTvName = itemView.findViewById(R.id.tv_recommend_desc);
            gridTvprice = itemView.findViewById(R.id.tv_recommend_origal_price);
            llLayout = itemView.findViewById(R.id.ll_recommend_item_layout);
        }

    }

    /**
     * The new type takes effect on the next view-type lookup. Follow this call with setNewData or
     * a notify so that rows are recreated in the new layout.
     */
    public void setType(int type) {
        this.type = type;
    }

}
