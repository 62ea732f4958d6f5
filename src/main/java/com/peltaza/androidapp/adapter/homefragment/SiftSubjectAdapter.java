/*
 * Lays out a vertical list of subjects, each with a banner image and a one-row grid of its
 * products. onBindViewHolder loads the banner, sets a banner tap that passes certain links to
 * GotoUtils, sizes the grid to one 100dp column per product and gives it a
 * SiftSubjectSecondAdapter over that subject's products. Tapping a product opens its detail
 * screen.
 */
package com.peltaza.androidapp.adapter.homefragment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.ProductDetialActivity;
import com.peltaza.androidapp.bean.homeFragment.SiftSubjectBean;
import com.peltaza.androidapp.controller.GotoUtils;
import com.peltaza.androidapp.view.MyGridView;

/**
 * Describe: 专题列表适配器，每个专题下横向展示其商品
 */
public class SiftSubjectAdapter extends RecyclerView.Adapter<SiftSubjectAdapter.SiftSubjectHolder> {
    private SiftSubjectBean bean;
    private Activity context;

    public SiftSubjectAdapter(SiftSubjectBean bean, Activity context) {
        this.bean = bean;
        this.context = context;
    }


    @Override
    public SiftSubjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SiftSubjectHolder(LayoutInflater.from(context).inflate(R.layout.layout_special_product, parent, false));
    }

    @Override
    public void onBindViewHolder(SiftSubjectHolder holder, final int position) {

        Glide.with(context).load(bean.data.get(position).href + "!compress2").diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.iv);
        // A banner tap does nothing when f_href is null or empty. It acts only when the link
        // contains app_across, passing it to GotoUtils.isGoTo, and any other link is ignored.
        holder.iv.setOnClickListener((v) -> {
            String f_href = bean.data.get(position).f_href;
            if (TextUtils.isEmpty(f_href)) {
                return;
            }
            if (f_href.contains("app_across")) {
                GotoUtils.isGoTo(f_href, context, null);
                return;
            }
        });
        int length = bean.data.get(position).datas.size();
        // Screen density converts dp to pixels. With density 2.0 and 4 products, the grid is 100 ×
        // 4 × 2 = 800 px wide and each column is 200 px.
        DisplayMetrics dm = new DisplayMetrics();
        // 获取屏幕信息
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float scale = dm.density;
        LinearLayout.LayoutParams gparams = new LinearLayout.LayoutParams((int) (100 * length * scale), LinearLayout.LayoutParams.MATCH_PARENT);
        holder.gv.setLayoutParams(gparams); // 设置GirdView布局参数,横向布局的关键

        holder.gv.setColumnWidth((int) (100 * scale));
        holder.gv.setHorizontalSpacing(0); // 设置列表项水平间距
        holder.gv.setStretchMode(GridView.NO_STRETCH);
        // Setting the column count to the product count and turning off stretching keeps every
        // product on one row, at exactly the width computed above.
        holder.gv.setNumColumns(length); // 设置列数量=列表集合数
        holder.gv.setAdapter(new SiftSubjectSecondAdapter(bean.data.get(position).datas, context));


        // position comes from the outer subject row and position1 from the grid cell, so together
        // they pick the tapped product's id.
        holder.gv.setOnItemClickListener((parent, view, position1, id) -> {//二级条目的点击事件
            ProductDetialActivity.newInstance(context, bean.data.get(position).datas.get(position1).id, 0);
        });

    }

    @Override
    public int getItemCount() {
        return bean.data.size();
    }


    class SiftSubjectHolder extends RecyclerView.ViewHolder {
        public ImageView iv;
        public MyGridView gv;

        public SiftSubjectHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv_special);
            gv = itemView.findViewById(R.id.mgv_special);
        }
    }
}
