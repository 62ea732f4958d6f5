/*
 * Binds each Goods line on an order detail page: name, property and quantity, price and freight
 * through MathUtils.formatDouble2, the sub-order status, a picture, a logistics entry and an
 * after-sale button. A tap on the logistics area opens LogisticsActivity for that goods line when
 * it has express records; otherwise it shows a reminder dialog. Taps on the after-sale button pass
 * the row position to the ClickListener set through setClickListener.
 */
package com.peltaza.androidapp.adapter.order;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.order.LogisticsActivity;
import com.peltaza.androidapp.bean.order.Goods;
import com.peltaza.androidapp.utils.MathUtils;
import com.peltaza.androidapp.utils.OrderStatusUtils;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;

import java.util.List;

public class NormalDetilaAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {

	private Context context;
	private long orderId;
	private ClickListener listener;

	public NormalDetilaAdapter(@LayoutRes int layoutResId, @Nullable List<Goods> data, Context context, long orderId) {
		super(layoutResId, data);
		this.context = context;
		this.orderId = orderId;
	}

	@Override
	protected void convert(BaseViewHolder helper, Goods bean) {
		TextView tvDesc = helper.getView(R.id.tv_order_detail_desc);
		tvDesc.setText(bean.goodsName);
		TextView tvSku = helper.getView(R.id.tv_order_detail_sku);
		// Joins the property and the quantity. For example, property "Red" and num 2 give
		// "Red,购买数量：2".
		tvSku.setText(bean.property + ",购买数量：" + bean.num);
		TextView tvPrice = helper.getView(R.id.tv_order_detail_price);
		String price = "¥" + MathUtils.formatDouble2(bean.priceYUAN)
				+ "<small>(含运费¥" + MathUtils.formatDouble2(bean.freightYUAN) + ")</small>";
		tvPrice.setText(Html.fromHtml(price));
		TextView tvSale = helper.getView(R.id.tv_order_detail_post_status);
		TextView tvLogistics = helper.getView(R.id.tv_order_logistics);
		tvSale.setText(OrderStatusUtils.getChildOrderStatus(bean.orderGoodsStatus));
		// The logistics label is shown only when there is at least one express record. The
		// ll_order_logistics area still receives taps either way, and the handler below checks the
		// records again.
		if (bean.orderExpress != null && bean.orderExpress.size() > 0) {
			tvLogistics.setVisibility(View.VISIBLE);
		} else tvLogistics.setVisibility(View.GONE);
		helper.getView(R.id.ll_order_logistics).setOnClickListener(v -> {
			if (bean.orderExpress != null && bean.orderExpress.size() > 0) {
				LogisticsActivity.onNewInstance(context, bean);
			} else ReminderDalog.show(context, "暂无物流信息");
		});
		Glide.with(context)
				.load(bean.picurl + "!compress2")
				.placeholder(R.mipmap.default_120x120)
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.into((ImageView) helper.getView(R.id.iv_order_detail_ic));
		TextView tvAfter = helper.getView(R.id.tv_order_detail_sale_after);
		TextView tvSure = helper.getView(R.id.tv_order_detail_sign_for);
		// The sign-for button is hidden on every bind.
		tvSure.setVisibility(View.GONE);
		// The after-sale button shows for sub-order statuses 3 to 49 and for -2. For example, 2
		// and 50 hide it, while 3 and 49 show it.
		if ((bean.orderGoodsStatus > 2 && bean.orderGoodsStatus < 50) || bean.orderGoodsStatus == -2) {
			tvAfter.setVisibility(View.VISIBLE);
			// An afterSaleId of 0 means no request exists yet, so the button reads "申请售后" (apply
			// for after-sale); any other id reads "查看售后" (view after-sale). The listener is
			// attached only in this branch; when the button is GONE it cannot be tapped.
			tvAfter.setText(bean.afterSaleId == 0 ? "申请售后" : "查看售后");
			tvAfter.setOnClickListener(v -> {
				if (listener != null) listener.applyAfterSale(helper.getAdapterPosition());
			});
		} else tvAfter.setVisibility(View.GONE);

	}

	public void setClickListener(ClickListener listener) {
		this.listener = listener;
	}

	public interface ClickListener {
		void applyAfterSale(int pos);
	}
}
