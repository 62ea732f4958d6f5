/*
 * Binds one order row per OrderListData, showing only the first goods item: its picture, unit
 * price, quantity, name and property. The order number (a tap copies it), the status label, the
 * order total with freight, and five action buttons come from the order itself, and button
 * visibility follows orderStatus. Taps pass the row's current adapter position to the single
 * BondedOrderListener given through setClickListener; while that listener is null, taps do
 * nothing.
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
import com.peltaza.androidapp.bean.order.OrderListData;
import com.peltaza.androidapp.utils.CopyUtils;
import com.peltaza.androidapp.utils.MathUtils;
import com.peltaza.androidapp.utils.OrderStatusUtils;

import java.util.List;

public class OrderBondedAdapter extends BaseQuickAdapter<OrderListData, BaseViewHolder> {
	/**
	 * Used by Glide and by CopyUtils for the order number.
	 */
	private Context context;
	private BondedOrderListener listener;

	public OrderBondedAdapter(@LayoutRes int layoutResId, @Nullable List<OrderListData> data, Context context) {
		super(layoutResId, data);
		this.context = context;
	}


	/**
	 * Every click listener is reassigned on each bind, so a recycled holder acts on its current
	 * order.
	 */
	@Override
	protected void convert(final BaseViewHolder helper, OrderListData bean) {
		TextView tvOrderId = helper.getView(R.id.tv_order_bonded_id);
		tvOrderId.setText("订单编号:" + bean.orderNo);
		tvOrderId.setOnClickListener(v -> CopyUtils.copy(context, bean.orderNo, "订单编号复制成功！"));
		TextView tvType = helper.getView(R.id.tv_order_bonded_type);
		tvType.setText(OrderStatusUtils.getOrderStatus(bean.orderStatus));
		Glide.with(context)
				.load(bean.goodsList.get(0).picurl + "!compress2")
				.placeholder(R.mipmap.default_120x120)
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.into((ImageView) helper.getView(R.id.iv_order_bonded_ic));
		TextView tvPrice = helper.getView(R.id.tv_order_bonded_price);
		// The unit price of goods element 0 is wrapped in a font tag and rendered by Html.fromHtml
		// in colour #FF4351.
		String price = "到店价:<font color='#FF4351'>¥" + MathUtils.formatDouble2(bean.goodsList.get(0).price) + "</font>";
		tvPrice.setText(Html.fromHtml(price));
		TextView tvTotal = helper.getView(R.id.tv_order_bonded_total_price);
		// totalPrice and totalFreight are concatenated as they are, unlike the unit price, which
		// goes through formatDouble2.
		tvTotal.setText("¥" + bean.totalPrice);
		TextView tvCount = helper.getView(R.id.tv_order_bonded_count);
		// For example, num 2 shows "x2".
		tvCount.setText("x" + bean.goodsList.get(0).num);
		TextView tvPost = helper.getView(R.id.tv_order_bonded_post);
		tvPost.setText("（含运费¥" + bean.totalFreight + "）");
		TextView tvDesc = helper.getView(R.id.tv_order_bonded_desc);
		tvDesc.setText(bean.goodsList.get(0).goodsName);
		TextView tvSku = helper.getView(R.id.tv_order_sku);
		tvSku.setText(bean.goodsList.get(0).property);
		TextView cancelOrder = helper.getView(R.id.tv_order_cancel_order);        //取消订单
		TextView pay = helper.getView(R.id.tv_order_pay);                       //付款
		TextView againBuy = helper.getView(R.id.tv_order_again_buy);            //再次购买
		TextView remindPost = helper.getView(R.id.tv_order_remind_post);        //提醒发货
		TextView contactMe = helper.getView(R.id.tv_order_contact_me);          //联系我

		// Button visibility depends on the order status; unknown statuses leave the buttons as they are
		if (bean.orderStatus == 1) {
			// Status 1 shows only cancel and pay.
			cancelOrder.setVisibility(View.VISIBLE);
			pay.setVisibility(View.VISIBLE);
			remindPost.setVisibility(View.GONE);
			againBuy.setVisibility(View.GONE);
			contactMe.setVisibility(View.GONE);
		} else if (bean.orderStatus == 2) {
			// Status 2 shows only contact.
			cancelOrder.setVisibility(View.GONE);
			pay.setVisibility(View.GONE);
			remindPost.setVisibility(View.GONE);
			contactMe.setVisibility(View.VISIBLE);
			againBuy.setVisibility(View.GONE);
		} else if (bean.orderStatus == 3 || bean.orderStatus == 10) {
			// Statuses 3 and 10 show remind and contact.
			cancelOrder.setVisibility(View.GONE);
			pay.setVisibility(View.GONE);
			remindPost.setVisibility(View.VISIBLE);
			contactMe.setVisibility(View.VISIBLE);
			againBuy.setVisibility(View.GONE);
		} else if (bean.orderStatus == 20) {
			cancelOrder.setVisibility(View.GONE);
			pay.setVisibility(View.GONE);
			remindPost.setVisibility(View.GONE);
			againBuy.setVisibility(View.GONE);
			contactMe.setVisibility(View.VISIBLE);
		} else if (bean.orderStatus == 30) {
			cancelOrder.setVisibility(View.GONE);
			pay.setVisibility(View.GONE);
			remindPost.setVisibility(View.GONE);
			contactMe.setVisibility(View.VISIBLE);
			againBuy.setVisibility(View.GONE);
		} else if (bean.orderStatus == 40 || bean.orderStatus == 50 || bean.orderStatus == 100) {
			cancelOrder.setVisibility(View.GONE);
			pay.setVisibility(View.GONE);
			remindPost.setVisibility(View.GONE);
			againBuy.setVisibility(View.VISIBLE);
			contactMe.setVisibility(View.VISIBLE);
		}


		// The position is read when the tap happens, so it reflects list changes made after
		// binding.
		cancelOrder.setOnClickListener(v -> {
			if (listener != null) listener.cancel(helper.getAdapterPosition());
		});
		againBuy.setOnClickListener(v -> {
			if (listener != null) listener.againBuy(helper.getAdapterPosition());
		});
		pay.setOnClickListener(v -> {
			if (listener != null) listener.pay(helper.getAdapterPosition());
		});
		contactMe.setOnClickListener(v -> {
			if (listener != null) listener.contactMe(helper.getAdapterPosition());
		});
		remindPost.setOnClickListener(v -> {
			if (listener != null) listener.remind(helper.getAdapterPosition());
		});
	}

	public void setClickListener(BondedOrderListener listener) {
		this.listener = listener;
	}

	/**
	 * Each method receives the adapter position of the tapped row, and the receiver resolves the
	 * order from it.
	 */
	public interface BondedOrderListener {
		void pay(int pos);

		void remind(int pos);

		void contactMe(int pos);

		void cancel(int pos);

		void againBuy(int pos);
	}
}
