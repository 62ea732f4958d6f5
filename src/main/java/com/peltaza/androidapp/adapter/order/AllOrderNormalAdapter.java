/*
 * Binds one summary row per OrderListData: the order number (a tap copies it to the clipboard), a
 * status label from OrderStatusUtils, the goods count, an HTML total with freight, up to three
 * goods pictures and five action buttons whose visibility follows orderStatus. Each button tap
 * hands the row's current adapter position to the single NormalOrderListener given through
 * setClickListener. The listener field is read only when a tap happens, so it can be set before or
 * after rows are bound, and taps do nothing while it is null.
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
import com.peltaza.androidapp.utils.OrderStatusUtils;

import java.util.List;

public class AllOrderNormalAdapter extends BaseQuickAdapter<OrderListData, BaseViewHolder> {

	/**
	 * Used by Glide to load pictures and by CopyUtils to copy the order number.
	 */
	private Context context;
	private NormalOrderListener listener;

	public AllOrderNormalAdapter(@LayoutRes int layoutResId, @Nullable List<OrderListData> data, Context context) {
		super(layoutResId, data);
		this.context = context;
	}

	/**
	 * Called by BaseQuickAdapter on every bind. Each click listener is reassigned here, so a
	 * recycled holder never keeps the handlers of the order it showed before.
	 */
	@Override
	protected void convert(final BaseViewHolder helper, OrderListData bean) {
		TextView tvOrderId = helper.getView(R.id.tv_all_order_id);
		tvOrderId.setText("订单编号:" + bean.orderNo);
		tvOrderId.setOnClickListener(v -> CopyUtils.copy(context, bean.orderNo, "订单编号复制成功！"));
		TextView tvType = helper.getView(R.id.tv_all_order_type);
		tvType.setText(OrderStatusUtils.getOrderStatus(bean.orderStatus));
		TextView tvCount = helper.getView(R.id.tv_all_order_count);
		tvCount.setText("共" + bean.orderNum + "种商品");
		TextView tvTotalPrice = helper.getView(R.id.tv_all_order_total_price);
		// Html.fromHtml renders the freight part in smaller text. For example, totalPrice 99.5 and
		// totalFreight 10 show "¥99.5" followed by a small "（含运费¥10）". Both values are
		// concatenated as they are, without formatting.
		String price = "¥" + bean.totalPrice + "<small>（含运费¥" + bean.totalFreight + "）</small>";
		tvTotalPrice.setText(Html.fromHtml(price));
		// The first picture is always taken from goodsList element 0, with the suffix "!compress2"
		// appended to its picurl. The placeholder shows while it loads, and
		// DiskCacheStrategy.SOURCE keeps the downloaded source data in the disk cache.
		Glide.with(context)
				.load(bean.goodsList.get(0).picurl + "!compress2")
				.placeholder(R.mipmap.default_120x120)
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.into((ImageView) helper.getView(R.id.iv_all_order_ic1));
		// The second and third pictures load only when the order has that many goods, and are
		// hidden otherwise, so a recycled row shows none of the previous order's pictures.
		helper.setVisible(R.id.iv_all_order_ic2, bean.goodsList.size() > 1);
		helper.setVisible(R.id.iv_all_order_ic3, bean.goodsList.size() > 2);
		if (bean.goodsList.size() > 1) {
			Glide.with(context)
					.load(bean.goodsList.get(1).picurl + "!compress2")
					.placeholder(R.mipmap.default_120x120)
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.into((ImageView) helper.getView(R.id.iv_all_order_ic2));
		}
		if (bean.goodsList.size() > 2) {
			Glide.with(context)
					.load(bean.goodsList.get(2).picurl + "!compress2")
					.placeholder(R.mipmap.default_120x120)
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.into((ImageView) helper.getView(R.id.iv_all_order_ic3));
		}
		TextView cancelOrder = helper.getView(R.id.tv_all_order_cancel_order);        //取消订单
		TextView pay = helper.getView(R.id.tv_all_order_pay);                       //付款
		TextView againBuy = helper.getView(R.id.tv_all_order_again_buy);            //再次购买
		TextView remindPost = helper.getView(R.id.tv_all_order_remind_post);        //提醒发货
		TextView contactMe = helper.getView(R.id.tv_all_order_contact_me);          //联系我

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
		} else if (bean.orderStatus == 20 || bean.orderStatus == 25) {
			// Statuses 20 and 25 show only contact, as status 2 and the next branch for 30 also
			// do.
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
			// Statuses 40, 50 and 100 show buy-again and contact.
			cancelOrder.setVisibility(View.GONE);
			pay.setVisibility(View.GONE);
			remindPost.setVisibility(View.GONE);
			againBuy.setVisibility(View.VISIBLE);
			contactMe.setVisibility(View.VISIBLE);
		}

		// getAdapterPosition is read when the tap happens, so it reflects rows inserted or removed
		// after binding. The value is passed on unchanged, including RecyclerView.NO_POSITION (-1)
		// if the holder is detached at that moment.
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

	/**
	 * Replaces any earlier listener. Passing null turns all five buttons into no-ops.
	 */
	public void setClickListener(NormalOrderListener listener) {
		this.listener = listener;
	}

	/**
	 * Each method receives the adapter position of the tapped row. The receiver maps that position
	 * back to an item itself, for example through getData().get(pos).
	 */
	public interface NormalOrderListener {
		void pay(int pos);

		void remind(int pos);

		void contactMe(int pos);

		void cancel(int pos);

		void againBuy(int pos);
	}
}
