/*
 * Lists product SKU attribute groups, one row per Sku. Each row's title shows the property name,
 * and a FlowLayout fills the row's LinearLayout with one option per value. Each value's clas
 * string becomes a style code, and taps on values not marked "item not-selected" go to the
 * ClickListener as the row index and the value index. The list is held by reference and must be
 * non-null, since getItemCount reads its size.
 */
package com.peltaza.androidapp.adapter.product;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.bean.productDetial.Sku;
import com.peltaza.androidapp.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:产品sku列表适配器
 */
public class ProductAgruAdapter extends RecyclerView.Adapter<ProductAgruAdapter.ProductArguHolder> {

    private List<Sku> skuList;
    private Context context;
    /**
     * Public, and also set through setOnclickListener. While it is null, taps on values are
     * ignored.
     */
    public  ClickListener listener;

    public ProductAgruAdapter(List<Sku> data, Context context) {
        this.skuList = data;
        this.context = context;
    }

    /**
     * Replaces the list reference only. The RecyclerView is not notified, so new rows appear only
     * after the caller refreshes it.
     */
    public void setArgData(List<Sku> data) {
        this.skuList = data;
    }

    @Override
    public ProductArguHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductArguHolder(LayoutInflater.from(context).inflate(R.layout.layout_product_argu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductArguHolder holder, int position) {
        holder.tv.setText(skuList.get(position).f_properties_name);
        // Parallel lists: index i of the names matches index i of the styles.
        ArrayList<String> stringArrayList = new ArrayList<>();
        ArrayList<Integer> stylesArrayList = new ArrayList<>();

        for (int i = 0; i < skuList.get(position).data.size(); i++) {
            stringArrayList.add(skuList.get(position).data.get(i).f_value_name);
            int style;
            // "item" gives 1, "item selected" gives 2, and any other string, e.g. "item
            // not-selected", gives 3. clas must not be null because equals is called on it.
            if(skuList.get(position).data.get(i).clas.equals("item")){
                style=1;
            }else if(skuList.get(position).data.get(i).clas.equals("item selected")){
                style=2;
            }else{
                style=3;//不可选
            }
            stylesArrayList.add(style);

        }
        // A new FlowLayout is built on every bind and pointed at this holder's LinearLayout.
        FlowLayout flowLayout = new FlowLayout(context);
        flowLayout.initAutoLL(holder.ll, stringArrayList, stylesArrayList);
        flowLayout.setItemClickListener(pos -> {
            // Only the exact class "item not-selected" blocks the callback. position is the
            // captured row index and pos is the tapped value's index within that row.
            if (!skuList.get(position).data.get(pos).clas.equals("item not-selected")) {
                if (listener != null) {
                    listener.onClick(position, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return skuList.size();
    }

    class ProductArguHolder extends RecyclerView.ViewHolder {
        public TextView tv;
        public LinearLayout ll;

        public ProductArguHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_item_product_argu);
            ll = itemView.findViewById(R.id.ll_item_product_argu);
        }
    }


        /**
         * pos is the Sku row index and dataPos is the index within that Sku's data list.
         */
        public interface ClickListener {
            void onClick(int pos, int dataPos);
        }

    public void setOnclickListener(ClickListener listener ) {
        this.listener = listener;
    }
}
