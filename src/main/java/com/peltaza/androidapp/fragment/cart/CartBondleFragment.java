/*
 * Shows the bonded-goods section of the shopping cart. It has a list of cart goods that the parent
 * CartFragment fills, and a two-column recommendation grid that is shown when that list is empty.
 * The parent pushes new data through its Listener2 callbacks. Pull-to-refresh and successful
 * deletes or count updates ask the parent to reload with notifyDataChange, so this fragment never
 * fetches cart contents itself. Buying one item sends a single-goods JSON payload to the
 * order-prepare API and opens SubmitOrderActivity when the response is non-null.
 */
package com.peltaza.androidapp.fragment.cart;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.MainActivity;
import com.peltaza.androidapp.activity.ProductDetialActivity;
import com.peltaza.androidapp.activity.SubmitOrderActivity;
import com.peltaza.androidapp.adapter.cart.CarBondedAdapter;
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

/**
 * 购物车保税商品界面
 */

public class CartBondleFragment extends BaseFragment {


    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.recv_cart_normal_product)
    RecyclerView recvCartNormalProduct;
    @BindView(R.id.tv_cart_no_product_more)
    TextView tvCartNoProductMore;
    @BindView(R.id.layout_cart_no_product)
    LinearLayout layoutCartNoProduct;
    @BindView(R.id.recv_cart_no_product)
    RecyclerView recvCartNoProduct;
    @BindView(R.id.sv_cart_normal)
    MyScrollView svCartEmpty;
    /**
     * Shares dataList with this fragment, so edits to dataList are followed by setNewData to
     * redraw the list.
     */
    private CarBondedAdapter adapter;
    private List<CartRecommedData> recommedDataList = new ArrayList<>();
    /**
     * Cart goods currently shown, rebuilt on every dataUpdate with integral items first and normal
     * items after; adapter positions index into this combined list.
     */
    private List<CartGoodsData> dataList = new ArrayList<>();
    /**
     * Taken from getParentFragment; it delivers data, reloads the cart and supplies the addresses
     * used when submitting an order.
     */
    private CartFragment cartFragment;
    /**
     * Last recommendation list delivered by the parent; the grid click handler reads positions
     * from it, and it stays null until the first delivery.
     */
    private List<CartRecommedData> cartRecommedBean;
    /**
     * Created in initData; the delete confirmation and its result listener depend on it.
     */
    private CartOperation cartOperation;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_cart_specl;
    }

    @Override
    protected void initViewAndListener(Bundle savedInstanceState) {
        recvCartNoProduct.setFocusable(false);
        // The cast requires this fragment to be hosted as a child of CartFragment.
        cartFragment = (CartFragment) getParentFragment();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recvCartNormalProduct.setLayoutManager(linearLayoutManager);
        adapter = new CarBondedAdapter(R.layout.item_cart_bonded, dataList, context);
        recvCartNormalProduct.setAdapter(adapter);
        adapter.setListener(new CarBondedAdapter.CartBrondLisener() {
            @Override
            public void delete(int pos) {
                NormalDialog dialog = DialogHelper.getAlertDialog(context, "你确定要删除此商品吗？");
                dialog.setOnBtnClickL(() -> dialog.dismiss(), () -> {
                    dialog.dismiss();
                    // The size check covers a refresh that shrinks the list while the dialog is
                    // open; a stale position then deletes nothing.
                    if (dataList.size() > pos) {
                        cartOperation.delet(dataList.get(pos).id);
                    }
                });
            }

            @Override
            public void countChange(int pos, int count) {
                // Status 2 and 3 items only show a reminder and keep their count; other items get
                // the new count stored locally and the list redrawn, with no server call here.
                if (dataList.get(pos).f_status == 2) {
                    ReminderDalog.show(context, "该地区无货！");
                }
                else if (dataList.get(pos).f_status == 3) {
                    ReminderDalog.show(context, "商品已下架！");
                }
                else {
                    dataList.get(pos).goodsNumber = count;
                    adapter.setNewData(dataList);
                }
            }

            @Override
            public void buy(int pos) {
                if (dataList.get(pos).f_status == 2) {
                    ReminderDalog.show(context, "该地区无货！");
                }
                else if (dataList.get(pos).f_status == 3) {
                    ReminderDalog.show(context, "商品已下架！");
                }
                else if (dataList.get(pos).goodsNumber > 1) {
                    NormalDialog dialog = DialogHelper.getPromptDialog(context, "跨境和海外直邮商品限购一件");
                    dialog.setOnBtnClickL(() -> {
                        dialog.dismiss();
                        submit(pos);
                    });
                }
                else {
                    // Items with a count of one skip the prompt and submit directly.
                    submit(pos);
                }
            }
        });
        // Only the icon, description, SKU, unit price and total price open the detail page; other
        // child views are ignored.
        adapter.setOnItemChildClickListener((adapter, view, pos) -> {


            switch (view.getId()) {
                case R.id.iv_cart_normal_icon:
                case R.id.tv_cart_normal_desc:
                case R.id.tv_cart_normal_sku:
                case R.id.tv_cart_normal_price:
                case R.id.tv_cart_normal_total_price:
                    JumpToDetail(pos);
                    break;
                default:
                    break;
            }
        });
        final FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(context, 2);
        CartRecommedAdapter recommedAdapter = new CartRecommedAdapter(R.layout.layout_recommend_hotsale, recommedDataList, context);
        recvCartNoProduct.setLayoutManager(layoutManager);
        recvCartNoProduct.setAdapter(recommedAdapter);
        recvCartNoProduct.setNestedScrollingEnabled(false);//用于解决recyclerview 在Scrollview中滑动不顺畅问题
        recommedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Recommendations with remain of zero or less ignore taps.
                if (cartRecommedBean.get(position).remain <= 0) {
                    return;
                }
                else {
                    ProductDetialActivity.newInstance(context, cartRecommedBean.get(position).id, 0);
                }
            }
        });
        cartFragment.setListener2(new CartFragment.Listener2() {
            @Override
            public void dataUpdate(CartData cartData) {
                // Ends the pull indicator on every data delivery, whether or not a pull started
                // the reload.
                mPtrFrame.refreshComplete();
                dataList.clear();
                dataList.addAll(cartData.bonded.integral);
                dataList.addAll(cartData.bonded.normal);
                // An empty cart hides the list and shows the scroll view holding the
                // recommendation grid.
                if (dataList.size() > 0) {
                    svCartEmpty.setVisibility(View.GONE);
                    recvCartNormalProduct.setVisibility(View.VISIBLE);
                    adapter.setNewData(dataList);
                }
                else {
                    svCartEmpty.setVisibility(View.VISIBLE);
                    recvCartNormalProduct.setVisibility(View.GONE);
                }
            }

            @Override
            public void recommedData(List<CartRecommedData> list) {
                cartRecommedBean = list;
                recommedAdapter.setNewData(list);
            }
        });

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull does not load data directly; the parent reloads and answers through
                // dataUpdate.
                cartFragment.notifyDataChange();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the cart list cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recvCartNormalProduct, header);
            }
        });

        svCartEmpty.setScrollChangeListener(new MyScrollView.ScrollChangeListener() {
            @Override
            public void change(int l, int t, int oldl, int oldt) {
                // Scrolling the empty view more than 3 pixels from the top disables
                // pull-to-refresh so the scroll is not taken as a pull; returning to within 3
                // pixels enables it again.
                if (t > 3 && cartFragment != null) {
                    mPtrFrame.setEnabled(false);
                }
                else {
                    mPtrFrame.setEnabled(true);
                }
            }
        });
        recvCartNormalProduct.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(-1) is true while content lies above the visible part; this
                // is checked only when the scroll state changes, not on every scrolled pixel.
                if (recvCartNormalProduct.canScrollVertically(-1) && cartFragment != null) {//正在滑动中
                    mPtrFrame.setEnabled(false);
                }
                else {//到顶部了
                    mPtrFrame.setEnabled(true);
                }
            }
        });
    }

    private void JumpToDetail(int pos) {
        // Status 2 and 3 items show the same reminders as in buy and never open the detail page.
        if (dataList.get(pos).f_status == 2) {
            ReminderDalog.show(context, "该地区无货！");
            return;
        }
        if (dataList.get(pos).f_status == 3) {
            ReminderDalog.show(context, "商品已下架！");
            return;
        }
        long id = 0;
        // Normal goods are opened by goodsId and every other type by gskuId, with the type string
        // converted to the detail page's numeric type.
        if (dataList.get(pos).goodsType.equals("normal")) {
            id = dataList.get(pos).goodsId;
        }
        else {
            id = dataList.get(pos).gskuId;
        }
        ProductDetialActivity.newInstance(context, id, GoodesTypeUtils.getGoogsType(dataList.get(pos).goodsType));
    }

    @Override
    protected void initData() {
        cartOperation = new CartOperation();
        cartOperation.setListener(new CartOperation.ConttrollListener() {
            @Override
            public void isSuccess(boolean isSuccess) {
                // A successful delete reloads the whole cart through the parent instead of
                // removing the row locally.
                if (isSuccess) {
                    //删除成功,刷新数据
                    cartFragment.notifyDataChange();
                }
                else {
                    //删除失败
                    ReminderDalog.show(context, "删除失败！");
                }
            }

            @Override
            public void updateCount(boolean isSuccess) {
                // A failed count update is silent; only success triggers a reload.
                if (isSuccess) {
                    cartFragment.notifyDataChange();
                }
            }
        });
    }


    @OnClick(R.id.tv_cart_no_product_more)
    public void onViewClicked() {
        // Goes through the static MainActivity instance, so MainActivity must already be created.
        MainActivity.instance.switchPage("1");
    }

    /**
     * Builds a one-element goods array with quantity fixed at 1, serialised with Gson.
     */
    private void submit(int pos) {
        List<GoodsJsonBean> goodsJsonBeanList = new ArrayList<>();
        GoodsJsonBean bean = new GoodsJsonBean();
        bean.goodsNumber = 1;
        bean.goodsType = dataList.get(pos).goodsType;
        bean.goodsValue = dataList.get(pos).goodsValue;
        goodsJsonBeanList.add(bean);
        // The same JSON string goes to the API and to SubmitOrderActivity, so the order page
        // receives exactly the payload that was prepared.
        String info = new Gson().toJson(goodsJsonBeanList);

        // Uses the parent's current address area; the request is bound to the DESTROY event of
        // MainActivity's lifecycle subject, so the host activity must be MainActivity.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().orderPrepare(info, cartFragment.addresses.addressArea),
                new ProgressSubscriber<OrderPrepareData>(context) {
                    @Override
                    protected void _onNext(OrderPrepareData prepareData) {

                        // A null response leaves the user on the cart without any message.
                        if (null != prepareData) {
                            SubmitOrderActivity.onNewInstance(getActivity(), info, cartFragment.addresses);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Shows the server or network error text as given.
                        ReminderDalog.show(CartBondleFragment.this.context, message);
                    }
                }, "", ActivityLifeCycleEvent.DESTROY,
                ((MainActivity) getActivity()).lifecycleSubject, false, false);
    }
}
