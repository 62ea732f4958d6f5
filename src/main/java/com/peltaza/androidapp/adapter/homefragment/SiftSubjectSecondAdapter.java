/*
 * Feeds a subject's product list into a GridView, building one cell per product with its picture,
 * name and price. getView uses the holder pattern: on first use a new cell is inflated and its
 * child views are cached in its tag, and reused cells read that tag back.
 */
package com.peltaza.androidapp.adapter.homefragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.bean.homeFragment.Datas;

import java.util.List;

/**
 * Describe: 专题下商品网格的适配器
 */

public class SiftSubjectSecondAdapter extends BaseAdapter {
    private List<Datas> datasList;
    private Context context;

    public SiftSubjectSecondAdapter(List<Datas> datasList, Context context) {
        this.datasList = datasList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return datasList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpecialSecondHodler hodler;
        if (convertView == null) {
            hodler = new SpecialSecondHodler();
            convertView = View.inflate(context, R.layout.layout_special_second, null);
            hodler.iv = convertView.findViewById(R.id.iv_special_second);
            hodler.tv = convertView.findViewById(R.id.tv_special_second);
            hodler.tv_price = convertView.findViewById(R.id.tv_special_second_price);

            // Storing the holder as the view's tag lets a later call that receives this
            // convertView skip the findViewById lookups.
            convertView.setTag(hodler);

        } else {
            hodler = (SpecialSecondHodler) convertView.getTag();
        }
        // Every call sets all three fields again, since a reused cell still shows the previous
        // product. The picture URL gets the same fixed suffix, a placeholder and source disk
        // caching.
        Glide.with(context).load(datasList.get(position).pictureLogo + "!compress2").placeholder(R.mipmap.default_120x120).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(hodler.iv);
        hodler.tv.setText(datasList.get(position).goodsName);

        hodler.tv_price.setText("¥" + datasList.get(position).price);
        return convertView;
    }

    /**
     * Holds the three child views of one grid cell; each inflated cell keeps one instance in its
     * tag.
     */
    class SpecialSecondHodler {
        public ImageView iv;
        public TextView tv;
        public TextView tv_price;
    }
}
