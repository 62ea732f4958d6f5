/*
 * Shows the ordinary goods in the shopping cart and lets the user select, delete and change the
 * quantity of each line, then starts checkout for the selected lines; when the cart has no lines
 * it shows a grid of recommended products instead. Cart data comes from the parent CartFragment
 * through the Listener1 callback, which refills normalGoodsList. Deletions and quantity updates go
 * through CartOperation, and each success asks the parent to reload, which comes back through that
 * same callback. initData uses cartFragment, which initViewAndListener sets, so it needs that
 * method to have run first. Pull-to-refresh is switched off once the product list or the
 * empty-cart scroll view has moved away from its top.
 */
package com.peltaza.androidapp.fragment.cart;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.MainActivity;
import com.peltaza.androidapp.activity.ProductDetialActivity;
import com.peltaza.androidapp.activity.SubmitOrderActivity;
import com.peltaza.androidapp.adapter.cart.CarNormalAdapter;
import com.peltaza.androidapp.adapter.search.CartRecommedAdapter;
import com.peltaza.androidapp.bean.cart.CartData;
import com.peltaza.androidapp.bean.cart.CartGoodsData;
import com.peltaza.androidapp.bean.cart.CartRecommedData;
import com.peltaza.androidapp.bean.order.GoodsJsonBean;
import com.peltaza.androidapp.bean.order.OrderPrepareData;
import com.peltaza.androidapp.controller.cart.CartOperation;
import com.peltaza.androidapp.fragment.BaseFragment;
import com.peltaza.androidapp.fragment.CartFragment;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.peltaza.androidapp.utils.GoodesTypeUtils;
import com.peltaza.androidapp.utils.MathUtils;
import com.peltaza.androidapp.utils.dialog.CountUpdateDialogUtils;
import com.peltaza.androidapp.utils.dialog.DialogHelper;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;
import com.peltaza.androidapp.view.FullyGridLayoutManager;
import com.peltaza.androidapp.view.MyScrollView;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class CartNormalFragment extends BaseFragment {

    @BindView(R.id.tv_cart_no_product_more)
    TextView tvCartNoProductMore;
    @BindView(R.id.recv_cart_no_product)
    RecyclerView recvCartNoProduct;
    @BindView(R.id.layout_cart_no_product)
    LinearLayout layoutCartNoProduct;
    @BindView(R.id.recv_cart_normal_product)
    RecyclerView recvCartNormalProduct;
    @BindView(R.id.sv_cart_normal)
    MyScrollView svCartNormal;
    @BindView(R.id.iv_settle_select)
    ImageView ivSettleSelect;
    @BindView(R.id.tv_settlement_count)
    TextView tvSettlementCount;
    @BindView(R.id.tv_settlement_total)
    TextView tvSettlementTotal;
    @BindView(R.id.tv_settlement)
    TextView tvSettlement;
    @BindView(R.id.ll_cart_bottom)
    LinearLayout rlBottom;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    /**
     * Backing list for the recommendation adapter. recommedData swaps in a new list through
     * setNewData, so item clicks read cartRecommedBean rather than this list.
     */
    private List<CartRecommedData> recommedDataList = new ArrayList<>();
    /**
     * Integral lines followed by normal lines of the current cart. Adapter positions index into
     * this list, and isSelect and goodsNumber are edited in place here.
     */
    private List<CartGoodsData> normalGoodsList = new ArrayList<>();
    private CartFragment cartFragment;
    /**
     * Last CartData delivered by the parent. It is null until the first dataUpdate, and select
     * ignores taps while it is null.
     */
    private CartData cartBeans;
    /**
     * Select-all toggle state. setSelect flips it, itemSelect recomputes it, and getSelectCount
     * resets it when nothing is selected.
     */
    private boolean isAllSelect;
    private List<CartRecommedData> cartRecommedBean;
    private CarNormalAdapter carNormalAdapter;
    private CartOperation cartOperation;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_cart_normal;
    }

    @Override
    protected void initViewAndListener(Bundle savedInstanceState) {
        // Keeps the nested recommendation grid from taking focus inside the surrounding scroll
        // view.
        recvCartNoProduct.setFocusable(false);
        // Assumes this fragment is hosted as a child of CartFragment; the cast throws otherwise.
        cartFragment = ((CartFragment) getParentFragment());
        cartOperation = new CartOperation();
        // isSuccess reports a delete and updateCount a quantity update. Either success makes the
        // parent reload the cart, and the result arrives back in dataUpdate.
        cartOperation.setListener(new CartOperation.ConttrollListener() {
            @Override
            public void isSuccess(boolean flag) {
                if (flag) {
                    cartFragment.notifyDataChange();
                } else {
                    ReminderDalog.show(context, "删除失败！");
                }
            }

            @Override
            public void updateCount(boolean flag) {
                if (flag) {
                    cartFragment.notifyDataChange();
                }
            }
        });
        svCartNormal.setScrollChangeListener(new MyScrollView.ScrollChangeListener() {
            @Override
            public void change(int l, int t, int oldl, int oldt) {
                // A scroll more than 3 px from the top disables pull-to-refresh, so the scroll
                // view handles the drag instead of the refresh frame.
                if (t > 3 && cartFragment != null) {
                    mPtrFrame.setEnabled(false);
                } else {
                    mPtrFrame.setEnabled(true);
                }
            }
        });
        recvCartNormalProduct.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(-1) is true while the list can still scroll up, meaning it
                // is not at its top.
                if (recvCartNormalProduct.canScrollVertically(-1) && cartFragment != null) {
                    mPtrFrame.setEnabled(false);
                } else {
                    mPtrFrame.setEnabled(true);
                }
            }
        });
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh is allowed only when the product list can't scroll further up. This is
                // checked against recvCartNormalProduct rather than the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recvCartNormalProduct, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The reload ends in dataUpdate, which calls refreshComplete.
                cartFragment.notifyDataChange();
            }
        });
    }

    @Override
    protected void initData() {
        // Two-column grid for the recommendations. Nested scrolling is turned off so that the
        // outer scroll view scrolls it as one block.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(context, 2);
        CartRecommedAdapter recommedAdapter = new CartRecommedAdapter(R.layout.layout_recommend_hotsale, recommedDataList, context);
        recvCartNoProduct.setLayoutManager(manager);
        recvCartNoProduct.setAdapter(recommedAdapter);
        recvCartNoProduct.setNestedScrollingEnabled(false);
        recommedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from cartRecommedBean, the list last given by recommedData. The third
                // argument is the slot that JumpToDetail fills from GoodesTypeUtils.getGoogsType.
                ProductDetialActivity.newInstance(context, cartRecommedBean.get(position).id, 0);
            }
        });
        LinearLayoutManager manager1 = new LinearLayoutManager(context);
        recvCartNormalProduct.setLayoutManager(manager1);
        carNormalAdapter = new CarNormalAdapter(R.layout.item_cart_normal, normalGoodsList, context);
        recvCartNormalProduct.setAdapter(carNormalAdapter);
        recvCartNormalProduct.setNestedScrollingEnabled(false);
        cartFragment.setListener1(new CartFragment.Listener1() {
            @Override
            public void dataUpdate(CartData datas) {
                // Stops the refresh indicator on every delivery, whether or not the reload started
                // from a pull.
                mPtrFrame.refreshComplete();
                cartBeans = datas;
                // The list is cleared and refilled so that the adapter keeps the same instance.
                // Integral lines come first, and adapter positions follow that order.
                normalGoodsList.clear();
                normalGoodsList.addAll(cartBeans.normal.integral);
                normalGoodsList.addAll(cartBeans.normal.normal);
                // When there are lines, the list and the settlement bar are shown and the totals
                // are recomputed from the isSelect flags carried in the new data.
                if (normalGoodsList.size() > 0) {
                    svCartNormal.setVisibility(View.GONE);
                    recvCartNormalProduct.setVisibility(View.VISIBLE);
                    rlBottom.setVisibility(View.VISIBLE);
                    carNormalAdapter.setNewData(normalGoodsList);
                    getSelectCount();
                } else {//无数据,显示推荐产品
                    svCartNormal.setVisibility(View.VISIBLE);
                    recvCartNormalProduct.setVisibility(View.GONE);
                    rlBottom.setVisibility(View.GONE);
                }
            }

            @Override
            public void recommedData(List<CartRecommedData> datas) {
                cartRecommedBean = datas;
                recommedAdapter.setNewData(cartRecommedBean);
            }
        });
        // Taps on the image, description, SKU or either price open the product detail. The delete,
        // select and quantity controls go through the operation listener below.
        carNormalAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_cart_normal_icon:
                case R.id.tv_cart_normal_desc:
                case R.id.tv_cart_normal_sku:
                case R.id.tv_cart_normal_price:
                case R.id.tv_cart_normal_total_price:
                    JumpToDetail(position);
                    break;
            }
        });
        carNormalAdapter.setOperationListener(new CarNormalAdapter.OperationListener() {
            @Override
            public void delete(int position) {
                // Nothing is removed locally. The first button only dismisses the dialog, while
                // the second dismisses it and sends the delete by line id. A successful reply
                // reloads the whole cart through the parent.
                final NormalDialog dialog = DialogHelper.getAlertDialog(context, "你确定要删除此商品吗？");
                dialog.setOnBtnClickL(() -> {
                            dialog.dismiss();
                        },
                        () -> {
                            dialog.dismiss();
                            cartOperation.delet(normalGoodsList.get(position).id);
                        });
            }

            @Override
            public void select(int position) {
                // Status 2 and status 3 lines are refused with their own messages and can't be
                // toggled.
                if (cartBeans != null) {  //判定选择
                    if (normalGoodsList.get(position).f_status == 2) {
                        ReminderDalog.show(context, "该地区无货！");
                    } else if (normalGoodsList.get(position).f_status == 3) {
                        ReminderDalog.show(context, "商品已下架！");
                    } else {
                        // Flips the line's flag and redraws the rows. itemSelect then brings the
                        // select-all icon and the totals into line.
                        normalGoodsList.get(position).isSelect = !normalGoodsList.get(position).isSelect;
                        carNormalAdapter.setNewData(normalGoodsList);
                        itemSelect();
                    }
                }
            }

            @Override
            public void substract(int position) {
                if (normalGoodsList.get(position).f_status == 2) {
                    ReminderDalog.show(context, "该地区无货！");
                } else if (normalGoodsList.get(position).f_status == 3) {
                    ReminderDalog.show(context, "商品已下架！");
                } else {
                    // The quantity is never lowered below 1 here, so a tap at 1 is ignored. Only
                    // normalGoodsList and the on-screen totals change; no request is sent.
                    int count = normalGoodsList.get(position).goodsNumber;
                    if (count == 1) {  //判定购买数量 大于1和等于1
                        return;
                    } else {
                        normalGoodsList.get(position).goodsNumber = (count - 1);
                        carNormalAdapter.setNewData(normalGoodsList);
                        getSelectCount();
                    }
                }
            }

            @Override
            public void add(int position) {
                //判定选择是否无货或者下架
                if (normalGoodsList.get(position).f_status == 2) {
                    ReminderDalog.show(context, "该地区无货！");
                } else if (normalGoodsList.get(position).f_status == 3) {
                    ReminderDalog.show(context, "商品已下架！");
                } else {
                    // Adds one to the line's quantity in place and recomputes the totals; no
                    // request is sent.
                    int count = normalGoodsList.get(position).goodsNumber + 1;
                    normalGoodsList.get(position).goodsNumber = count;
                    carNormalAdapter.setNewData(normalGoodsList);
                    getSelectCount();//更新数据
                }
            }

            @Override
            public void countUpdate(final int index) {
                CountUpdateDialogUtils utils = new CountUpdateDialogUtils();
                // The dialog opens with the line's current quantity.
                utils.createDialog(getActivity(), normalGoodsList.get(index).goodsNumber, 1000);
                utils.setCountChangeListener(new CountUpdateDialogUtils.CountChangeListener() {
                    @Override
                    public void countChange(int count) {
                        // The chosen count replaces the line's quantity, and the count and total
                        // are recomputed.
                        normalGoodsList.get(index).goodsNumber = count;
                        carNormalAdapter.setNewData(normalGoodsList);
                        getSelectCount();//更新数据
                    }
                });
            }
        });
    }

    private void JumpToDetail(int position) {
        // A line opens only when gskuNum is non-zero and remain / gskuNum is above 0. For example,
        // remain 12 with gskuNum 6 gives 2 and proceeds, while remain 0 gives 0 and shows the
        // stock message. The zero check comes first so the division never divides by zero.
        if (normalGoodsList.get(position).gskuNum == 0 || normalGoodsList.get(position).remain / normalGoodsList.get(position).gskuNum <= 0) {
            ReminderDalog.show(context, "库存不足！");
        } else {
            if (normalGoodsList.get(position).f_status == 2) {
                ReminderDalog.show(context, "该地区无货！");
            } else if (normalGoodsList.get(position).f_status == 3) {
                ReminderDalog.show(context, "商品已下架！");
            } else {
                long id = 0;
                // Lines of type "normal" open by goodsId; every other type opens by gskuId, with
                // its type mapped by GoodesTypeUtils.
                if (normalGoodsList.get(position).goodsType.equals("normal")) {
                    id = normalGoodsList.get(position).goodsId;
                } else {
                    id = normalGoodsList.get(position).gskuId;
                }
                ProductDetialActivity.newInstance(context, id, GoodesTypeUtils.getGoogsType(normalGoodsList.get(position).goodsType));
            }
        }
    }

    @OnClick({R.id.tv_cart_no_product_more, R.id.iv_settle_select, R.id.tv_settlement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_settle_select:   //全选按钮
                setSelect();
                break;
            case R.id.tv_settlement://结算按钮
                settle();
                break;
            case R.id.tv_cart_no_product_more:
                // Leaves the cart for another page through MainActivity's static instance.
                MainActivity.instance.switchPage("1");
                break;
        }
    }

    private void settle() {
        // Builds one GoodsJsonBean per selected line, carrying its quantity, type and value.
        List<GoodsJsonBean> jsBean = new ArrayList<>();
        for (int i = 0; i < normalGoodsList.size(); i++) {
            if (normalGoodsList.get(i).isSelect) {
                GoodsJsonBean bean = new GoodsJsonBean();
                bean.goodsNumber = normalGoodsList.get(i).goodsNumber;
                bean.goodsType = normalGoodsList.get(i).goodsType;
                bean.goodsValue = normalGoodsList.get(i).goodsValue;
                jsBean.add(bean);
            }
        }
        // With no selected lines the user sees a message and no request is made.
        if (jsBean.size() == 0) {
            ReminderDalog.show(context, "未选择商品！");
        } else {
            // The selected lines are sent to orderPrepare as JSON together with the parent's
            // address area, so cartFragment.addresses must already be set. SubmitOrderActivity
            // opens only on a non-null reply and receives the same JSON and address. The request
            // is tied to MainActivity's lifecycle subject, so the host activity must be
            // MainActivity.
            final String info = new Gson().toJson(jsBean);
            HttpUtil.getInstance().toSubscribe(Api.getDefault()
                    .orderPrepare(info, cartFragment.addresses.addressArea), new ProgressSubscriber<OrderPrepareData>(context) {
                        @Override
                        protected void _onNext(OrderPrepareData orderPrepareData) {
                            if (orderPrepareData != null) {
                                SubmitOrderActivity.onNewInstance(getActivity(), info, cartFragment.addresses);
                            }
                        }

                        @Override
                        protected void _onError(String message) {
                            ReminderDalog.show(context, message);
                        }
                    },
                    "",
                    ActivityLifeCycleEvent.DESTROY, ((MainActivity) getActivity()).lifecycleSubject, false, false);
        }
    }

    private void setSelect() {
        // Only lines with f_status 1 follow the toggle. This pass clears every other line, so
        // unavailable goods end up unselected.
        isAllSelect = !isAllSelect;
        ivSettleSelect.setImageResource(isAllSelect ? R.mipmap.select_on : R.mipmap.select_grey);
        for (int i = 0; i < normalGoodsList.size(); i++) {
            if (normalGoodsList.get(i).f_status == 1) {
                normalGoodsList.get(i).isSelect = isAllSelect;
            } else {
                normalGoodsList.get(i).isSelect = false;
            }
        }
        carNormalAdapter.setNewData(normalGoodsList);
        getSelectCount();
    }

    /**
     * The count is the number of selected lines, not the sum of quantities. The total is the sum
     * of goodsNumber × totalPriceYUAN, e.g. 2 × 9.5 + 1 × 3 = 22.0. This only greys the select-all
     * icon and clears its state; lighting it is left to setSelect and itemSelect.
     */
    private void getSelectCount() {
        int selectCount = 0;
        double selectTotal = 0f;
        for (int i = 0; i < normalGoodsList.size(); i++) {
            if (normalGoodsList.get(i).isSelect) {
                selectCount++;
                selectTotal += normalGoodsList.get(i).goodsNumber * normalGoodsList.get(i).totalPriceYUAN;
            }
        }
        // With nothing selected the toggle resets, so the next select-all tap selects the lines
        // rather than clearing them.
        if (selectCount == 0) {
            isAllSelect = false;
            ivSettleSelect.setImageResource(R.mipmap.select_grey);
        }
        tvSettlementCount.setText("全选（" + selectCount + "）");
        tvSettlement.setText("结算（" + selectCount + "）");
        tvSettlementTotal.setText("¥" + MathUtils.formatDouble2(selectTotal));
    }

    /**
     * item内部选择改变，变化结算内容及全选图片状态
     */
    private void itemSelect() {
        // existTrue means some line is selected. existFalse means some unselected line has
        // f_status 1 and so could still be selected; unselected lines with other statuses are not
        // counted.
        boolean existTrue = false;
        boolean existFalse = false;
        for (CartGoodsData goodsData : normalGoodsList) {
            if (goodsData.isSelect) {
                existTrue = true;
            } else {
                if (!existFalse && !goodsData.isSelect&&goodsData.f_status==1) {
                    existFalse = true;
                }
            }
        }
        // The icon lights only when something is selected and no selectable line is left out. For
        // example, a selected status 1 line plus an unselected status 3 line lights it, but adding
        // an unselected status 1 line sets existFalse and greys it.
        if (!existTrue) {
            isAllSelect = false;
            ivSettleSelect.setImageResource(R.mipmap.select_grey);
        } else {
            if (!existFalse) {
                isAllSelect = true;
                ivSettleSelect.setImageResource(R.mipmap.select_on);
            } else {
                isAllSelect = false;
                ivSettleSelect.setImageResource(R.mipmap.select_grey);
            }
        }
        // Count and total are refreshed last; with nothing selected this also greys the icon,
        // matching the branch above.
        getSelectCount();
    }
}
