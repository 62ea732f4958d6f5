/*
 * Lists the shipments of one goods item and lets the user expand or collapse each row. initData
 * reads the Goods extra, passes its orderExpress list to the adapter, and on a row tap flips that
 * Express's isSelect flag and refreshes only that row. The click handler changes the same list
 * object the adapter was given, so the rebind sees the new flag.
 */
package com.peltaza.androidapp.activity.order;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.BaseActivity;
import com.peltaza.androidapp.adapter.order.LogisticsAdapter;
import com.peltaza.androidapp.bean.order.Express;
import com.peltaza.androidapp.bean.order.Goods;

import java.util.List;

/**
 * 商品的物流信息：每个运单一行，点击展开或收起物流轨迹
 */
public class LogisticsActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recv_logistics)
    RecyclerView recvLogistics;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_logistics;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        tvTitle.setText("物流信息");
        // Needs the goods extra that onNewInstance puts; without it goods is null and the next
        // line throws.
        Goods goods = (Goods) getIntent().getSerializableExtra("goods");
        // The adapter keeps this same list, so the toggles below change its data directly.
        List<Express> expressList = goods.orderExpress;
        LogisticsAdapter adapter = new LogisticsAdapter(R.layout.item_logistics_list, expressList, context);
        recvLogistics.setLayoutManager(new LinearLayoutManager(context));
        recvLogistics.setAdapter(adapter);
        // A toggle redraws its row in place, with no change animation.
        recvLogistics.setItemAnimator(null);
        adapter.setOnItemClickListener((a, view, position) -> {
            // Each tap inverts the flag, so tapping row 2 twice leaves it as it started.
            expressList.get(position).isSelect = !expressList.get(position).isSelect;
            adapter.notifyItemChanged(position);
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * The goods' orderExpress holds the shipments shown.
     */
    public static void onNewInstance(Context context, Goods goods) {
        Intent intent = new Intent(context, LogisticsActivity.class);
        intent.putExtra("goods", goods);
        context.startActivity(intent);
    }
}
