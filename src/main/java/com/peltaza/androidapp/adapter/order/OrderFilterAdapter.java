/*
 * Renders filter options as text chips. A chip is coloured pink with a red outline when its
 * isSelect flag is set, and gray with a dark-gray outline otherwise. A change in selection shows
 * only after the row is bound again.
 */
package com.peltaza.androidapp.adapter.order;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltaza.androidapp.MyApplication;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.bean.order.OrderFilterBean;

import java.util.List;

public class OrderFilterAdapter extends BaseQuickAdapter<OrderFilterBean, BaseViewHolder> {

	public OrderFilterAdapter(@LayoutRes int layoutResId, @Nullable List<OrderFilterBean> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, OrderFilterBean bean) {
		TextView tv = helper.getView(R.id.tv_pop_lenovo);
		tv.setText(bean.itemName);
		if (bean.isSelect) {
			// Colours and drawables are taken from the application context instead of a
			// constructor argument. Both branches set text colour and background, so a recycled
			// chip never keeps the previous look.
			tv.setTextColor(MyApplication.getContext().getResources().getColor(R.color.color_pink));
			tv.setBackground(MyApplication.getContext().getResources().getDrawable(R.drawable.shape_rec_red_kuang_rads2));
		} else {
			tv.setTextColor(MyApplication.getContext().getResources().getColor(R.color.font_gray));
			tv.setBackground(MyApplication.getContext().getResources().getDrawable(R.drawable.shape_rec_darkrgray_kuang));
		}
	}
}
