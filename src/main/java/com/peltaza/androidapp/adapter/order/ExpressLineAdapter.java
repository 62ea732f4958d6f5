/*
 * Binds each ExpressData entry to a row that shows its description text and its time, one tracking
 * step per row, with no click handling.
 */
package com.peltaza.androidapp.adapter.order;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.bean.order.ExpressData;

import java.util.List;

public class ExpressLineAdapter extends BaseQuickAdapter<ExpressData, BaseViewHolder> {

	public ExpressLineAdapter(@LayoutRes int layoutResId, @Nullable List<ExpressData> data) {
		super(layoutResId, data);
	}


	/**
	 * Both texts are set on every bind, so a recycled row always shows the current entry's step.
	 */
	@Override
	protected void convert(BaseViewHolder helper, ExpressData bean) {
		TextView tvDesc = helper.getView(R.id.tv_express_desc);
		tvDesc.setText(bean.context);
		TextView tvTime = helper.getView(R.id.tv_express_time);
		tvTime.setText(bean.time);

	}
}
