/*
 * Shows one shipment per Express row: the tracking number (a tap copies it), the carrier name, a
 * status label, and either a NodeProgressView timeline or a link to the carrier website. Tracking
 * data is loaded lazily. The first bind of an item starts a request, the reply is stored on that
 * Express object, and notifyItemChanged triggers another bind that renders it. Each item's
 * isSelect flag decides whether the detail area is expanded and which arrow icon is shown; this
 * adapter only reads that flag.
 */
package com.peltaza.androidapp.adapter.order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.bean.order.Express;
import com.peltaza.androidapp.bean.order.ExpressBean;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.peltaza.androidapp.utils.CopyUtils;
import com.peltaza.androidapp.utils.GsonUtils;
import com.peltaza.androidapp.utils.LogUtils;
import com.peltaza.androidapp.view.logistics.LogisticsData;
import com.peltaza.androidapp.view.logistics.NodeProgressAdapter;
import com.peltaza.androidapp.view.logistics.NodeProgressView;
import com.google.gson.Gson;

import java.util.List;

public class LogisticsAdapter extends BaseQuickAdapter<Express, BaseViewHolder> {
	/**
	 * Used by the request's ProgressSubscriber, by CopyUtils, and to start the browser chooser.
	 */
	private Context context;

	public LogisticsAdapter(@LayoutRes int layoutResId, @Nullable List<Express> data, Context context) {
		super(layoutResId, data);
		this.context = context;
	}


	@Override
	protected void convert(BaseViewHolder helper, Express bean) {
		TextView tvId = helper.getView(R.id.tv_logistics_id);
		tvId.setText(bean.expressNo);
		tvId.setOnClickListener(v -> CopyUtils.copy(context, bean.expressNo, "运单编号复制成功！"));
		TextView tvCompany = helper.getView(R.id.tv_logistics_company);
		tvCompany.setText(bean.expressName);
		TextView tvState = helper.getView(R.id.tv_logistics_state);
		NodeProgressView npvNodeProgressView = helper.getView(R.id.npv_NodeProgressView);
		LinearLayout llUrl = helper.getView(R.id.ll_logistics_url);
		TextView tvUrl = helper.getView(R.id.tv_logistics_url);
		// Load the tracking data only once per item
		if (!bean.isFrist) {
			// The flag is set before the request starts, so binds that happen while the request is
			// pending don't send it again. It stays true after an error, so a failed request is
			// not repeated for that item.
			bean.isFrist = true;
			getExpressData(bean);
		}
		// The reply is kept on the bean, so every bind, also of a recycled row, shows this item's own.
		parseExpressData(bean.expressBean, npvNodeProgressView, llUrl, tvUrl, tvState);
		LinearLayout llDetail = helper.getView(R.id.ll_logistics_detail);
		ImageView ivStatus = helper.getView(R.id.iv_status);
		// When the row is expanded, the detail area is shown with the up arrow; otherwise it is
		// hidden with the down arrow.
		if (bean.isSelect) {
			llDetail.setVisibility(View.VISIBLE);
			ivStatus.setImageResource(R.mipmap.arrow_up_red);
		} else {
			llDetail.setVisibility(View.GONE);
			ivStatus.setImageResource(R.mipmap.arrow_down_red);
		}

	}

	/**
	 * The reply is stored on the item and its row is bound again wherever it is now. Errors are
	 * dropped and leave the row as it was bound.
	 */
	private void getExpressData(Express express) {
		// Sends the tracking number and the express id for this shipment.
		HttpUtil.getInstance().toSubscribe(Api.getDefault().getExpressInfo(express.expressNo, express.expressId), new ProgressSubscriber<ExpressBean>(context) {
			@Override
			protected void _onNext(ExpressBean bean) {
				express.expressBean = bean;
				// indexOf finds the item by equals at the time the reply arrives, so the row
				// refreshed is wherever the item sits now, not where it was first bound.
				notifyItemChanged(getData().indexOf(express));
				LogUtils.logE("物流信息》》   " + new Gson().toJson(bean));
			}

			@Override
			protected void _onError(String message) {
			}
		}, "", ActivityLifeCycleEvent.DESTROY, null, false, false);
	}

	private void parseExpressData(ExpressBean bean, NodeProgressView npvNodeProgressView
			, LinearLayout llUrl, TextView tvUrl, TextView tvStatus) {
		// Tracking data counts as present only when its JSON string is longer than 10 characters.
		// Short values such as "[]" or "null" take the website branch.
		if (bean != null && bean.data != null && bean.data.length() > 10) {
			// state is a string: any value containing the character '3' shows "已签收" (signed for),
			// and every other value shows "配送中" (in delivery).
			tvStatus.setText(bean.state.contains("3") ? "已签收" : "配送中");
			npvNodeProgressView.setVisibility(View.VISIBLE);
			llUrl.setVisibility(View.GONE);
			// Parses the JSON array into LogisticsData items. A new NodeProgressAdapter is set on
			// each bind, and its getCount always matches the parsed list's size.
			List<LogisticsData> logisticsList = GsonUtils.jsonToArrayList(bean.data, LogisticsData.class);
			npvNodeProgressView.setNodeProgressAdapter(new NodeProgressAdapter() {
				@Override
				public List<LogisticsData> getData() {
					return logisticsList;
				}

				@Override
				public int getCount() {
					return logisticsList.size();
				}
			});
		} else {
			// The status is cleared so that a recycled row does not keep the previous shipment's
			// label.
			tvStatus.setText("");
			npvNodeProgressView.setVisibility(View.GONE);
			// Without tracking data, offer the carrier's website instead
			if (bean != null && !TextUtils.isEmpty(bean.expressPcUrl)) {
				llUrl.setVisibility(View.VISIBLE);
				tvUrl.setText("物流官网地址：" + bean.expressPcUrl);
				// A tap opens an ACTION_VIEW intent for the site URL through a chooser titled
				// "请选择浏览器" (choose a browser).
				tvUrl.setOnClickListener(v -> {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(bean.expressPcUrl);
					intent.setData(content_url);
					context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
				});
			} else llUrl.setVisibility(View.GONE);
		}
	}

}
