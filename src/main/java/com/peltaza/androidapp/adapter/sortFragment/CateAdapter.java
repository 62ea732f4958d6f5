/*
 * Feeds a list of top-level categories to an AdapterView. Each row's look comes from its
 * ClassifyBean's isSelect flag: a selected row gets pink text on white with a pink decoration
 * view, and the others get title-colored text on a grey background.
 */
package com.peltaza.androidapp.adapter.sortFragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.bean.cassify.ClassifyBean;

import java.util.List;

/**
 * <p>Package com.peltaza.androidapp.adapter.sortFragment</p>
 * <p>Title: CateAdapter</p>
 * <p>Description: 分类列表</p>
 */
public class CateAdapter extends BaseAdapter {
    private Context context;
    private List<ClassifyBean> list;

    public CateAdapter(List<ClassifyBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Only swaps the reference, so the list redraws with the new data only after the caller calls
     * notifyDataSetChanged.
     */
    public void setData(List<ClassifyBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the bean, so a caller that wants the
        // ClassifyBean must index the list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CateHolder holder;
        // Inflates a row only when no recycled view is offered, and stores its two TextViews in a
        // CateHolder tag so later binds skip findViewById.
        if (convertView == null) {
            holder = new CateHolder();
            convertView = View.inflate(context, R.layout.layout_cate, null);
            holder.tv_cate_name = convertView.findViewById(R.id.tv_cate_name);
            holder.tv_decorate = convertView.findViewById(R.id.tv_decorate);
            convertView.setTag(holder);
        } else {
            holder = (CateHolder) convertView.getTag();
        }

        // Both branches set all three colors, because a recycled row would otherwise keep the
        // selected or unselected look of the position it showed before.
        if (list.get(position).isSelect) {
            holder.tv_cate_name.setTextColor(context.getResources().getColor(R.color.color_pink));
            holder.tv_cate_name.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.tv_decorate.setBackgroundColor(context.getResources().getColor(R.color.color_pink));

        } else {
            holder.tv_cate_name.setTextColor(context.getResources().getColor(R.color.title_text));
            holder.tv_cate_name.setBackgroundColor(context.getResources().getColor(R.color.color_f6));
            holder.tv_decorate.setBackgroundColor(context.getResources().getColor(R.color.color_f6));
        }
        holder.tv_cate_name.setText(list.get(position).getName());

        return convertView;
    }

    private class CateHolder {
        TextView tv_cate_name;
        TextView tv_decorate;
    }
}
