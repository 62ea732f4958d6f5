/*
 * Shows one product's detail page inside ProductDetialActivity and handles its SKU choice, cart,
 * buy-now and favourite actions against the server. initData starts two requests, one for goods
 * detail and one for the address list, without waiting for either. The address reply starts the
 * first SKU request, and SKU replies then set stock, postage, price and sellStatus, and refresh
 * the SKU popup when it is open. Shared fields such as skuBean, chooseProperty, areaCode, count
 * and packCount link these flows, and each SKU request reads them when it is sent. For integral
 * goods a Handler re-runs the flash-sale countdown once a second and pushes the resulting button
 * state to the host.
 */
package com.peltaza.androidapp.fragment.productDetial;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.ProductDetialActivity;
import com.peltaza.androidapp.activity.SearchActivity;
import com.peltaza.androidapp.activity.SubmitOrderActivity;
import com.peltaza.androidapp.activity.WebActivity;
import com.peltaza.androidapp.adapter.product.ProductActivityAdapter;
import com.peltaza.androidapp.adapter.product.ProductAgruAdapter;
import com.peltaza.androidapp.adapter.product.ProductVpAdapter;
import com.peltaza.androidapp.bean.address.Addresses;
import com.peltaza.androidapp.bean.order.GoodsJsonBean;
import com.peltaza.androidapp.bean.order.OrderPrepareData;
import com.peltaza.androidapp.bean.productDetial.CollectData;
import com.peltaza.androidapp.bean.productDetial.ProductData;
import com.peltaza.androidapp.bean.productDetial.SkuData;
import com.peltaza.androidapp.controller.GotoUtils;
import com.peltaza.androidapp.controller.WebManage;
import com.peltaza.androidapp.controller.address.AddressSelectPop;
import com.peltaza.androidapp.fragment.BaseFragment;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.peltaza.androidapp.utils.ActivityBGAnim;
import com.peltaza.androidapp.utils.DDHUtils;
import com.peltaza.androidapp.utils.TimeFactoryUtils;
import com.peltaza.androidapp.utils.dialog.CountUpdateDialogUtils;
import com.peltaza.androidapp.utils.dialog.DialogHelper;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;
import com.peltaza.androidapp.utils.net.ImagUtils;
import com.peltaza.androidapp.utils.webViews.MJavascriptInterface;
import com.peltaza.androidapp.utils.webViews.MyWebViewClient;
import com.peltaza.androidapp.utils.zoomImage.ZoomImgUtils;
import com.peltaza.androidapp.view.FullyLinearLayoutManager;
import com.peltaza.androidapp.view.GlideRoundTransform;
import com.peltaza.androidapp.view.MyViewPager;
import com.peltaza.androidapp.view.loadmore.PullUpToLoadMore;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.previewlibrary.PhotoActivity;
import com.previewlibrary.ThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Needs a ProductDetialActivity host: initData casts getActivity() to it, and every request passes
 * its lifecycleSubject to HttpUtil so the subscription is tied to the DESTROY event.
 */
public class ProductFragment extends BaseFragment {

    @BindView(R.id.vp_product_detial)
    MyViewPager vpDetailAd;
    @BindView(R.id.secking_time)
    TextView seckingTime;
    @BindView(R.id.secking_statu)
    TextView seckingStatu;
    @BindView(R.id.secking_layout)
    RelativeLayout seckingLayout;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_product_jprice)
    TextView tvJprice;
    @BindView(R.id.tv_prodcut_desc)
    TextView tvProdcutDesc;
    @BindView(R.id.tv_product_alSale)
    TextView tvProductAlSale;
    @BindView(R.id.tv_panic_buy)
    TextView tvPanicBuy;
    @BindView(R.id.tv_product_price)
    TextView tvProductPrice;
    @BindView(R.id.pull_to_more)
    public PullUpToLoadMore pullToMore;
    @BindView(R.id.wv_product_detial)
    WebView wvProductDetial;
    @BindView(R.id.iv_product_second_icon)
    ImageView ivProductSecondIcon;
    @BindView(R.id.tv_prodcut_sale_second)
    TextView tvProdcutSaleSecond;
    @BindView(R.id.tv_product_msg)
    TextView tvProductMsg;
    @BindView(R.id.line_product_msg)
    LinearLayout lineMsg;
    @BindView(R.id.recv_product_activity)
    RecyclerView recvProductActivity;
    @BindView(R.id.tv_produt_detial_desc)
    TextView tvProductDetialDesc;
    @BindView(R.id.tv_ad_position)
    TextView tvPosition;
    @BindView(R.id.tv_product_store)
    TextView tvProductStore;
    @BindView(R.id.tv_product_discountprice)
    TextView tvProductDiscountprice;
    @BindView(R.id.tv_product_post)
    TextView tvProductPost;
    @BindView(R.id.tv_prodcut_address)
    TextView tvProdcutAddress;
    @BindView(R.id.rl_product_bottom_desc)
    RelativeLayout rlProductBottomDesc;


    /**
     * Holds one entry per product image, in the same order as productData.urls, so a pager
     * position can index it directly in showBigPic.
     */
    private ArrayList<ThumbViewInfo> mThumbViewInfoList = new ArrayList<>();

    /**
     * Null until the goods detail reply arrives.
     */
    private ProductData productData;
    private long productId;
    /**
     * Comes from the "type" argument. initData maps 0 to 3 onto goodsTyle. Type 0 shows stock in
     * packs, and type 1 enables the countdown.
     */
    private int type;
    /**
     * Goods type string sent to the server. It starts from type, but addProductCart and buyNow
     * switch it to "normal" for non-zero types whose status is 2.
     */
    private String goodsTyle;
    private PopupWindow skuPopw;
    /**
     * These popup views are assigned only in showSkuPop, so setPopData and the count listeners act
     * on the most recently built popup.
     */
    private ImageView iv_pop_add, iv_pop_subtract, iv_pop_icon, iv_pop_close;
    private RecyclerView recv_pop_arg;
    private TextView tv_pop_total_price, tv_pop_count, tv_pop_store, tv_pop_select;
    private ProductAgruAdapter artAdapter;
    /**
     * Comma-joined value names, one per option group, built by getFilter and sent as the property
     * filter of each SKU request. It is empty before the first selection.
     */
    private String chooseProperty;
    /**
     * Last SKU reply. It is null when the server answered with no data.
     */
    private SkuData skuBean;
    /**
     * Quantity chosen in the popup. It starts at 1, goes into every SKU request, and is used for
     * the cart and order.
     */
    private int count = 1;
    /**
     * Pack size parsed from bestSku.time. For type 0 the raw remain is divided by it, so a remain
     * of 12 with a time of 3 gives a stock of 4.
     */
    private int packCount = 1;
    private LinearLayout ll_arg_top;
    private String areaCode;
    /**
     * Ensures the automatic getFilter in setSkuData runs once, after the first SKU reply that
     * arrives while the popup is closed.
     */
    private boolean isFirst;
    private ProductDetialActivity activity;
    /**
     * Last stock computed by setProduct. checkSkuAllSelected refuses to proceed at 0, and the
     * count dialog uses it as its upper bound.
     */
    private int store;
    /**
     * Button state last sent to the host through btnStatus.
     */
    private int sellStatus = ProductDetialActivity.STATUS_NORMAL;
    private String area;
    private TextView tvSkuPost, tvDesc;
    boolean isActivity = false;
    /**
     * Set by the popup's lowest-price option. The next SKU request sends "1" for it, and
     * parseSkuData clears it again.
     */
    private boolean isLowest;
    private boolean isCount = false;
    /**
     * Address passed on to SubmitOrderActivity. It comes from the default-address lookup or from
     * the address picker.
     */
    private Addresses addresses;

    /**
     * Lets the host read the status last computed by parseSkuData or setDownCount.
     */
    public int getSellStatus() {
        return sellStatus;
    }

    /**
     * Makes the detail WebView non-focusable. The pull listener forwards each scroll value to the
     * host and checks for null because activity is only assigned in initData.
     */
    @Override
    protected void initViewAndListener(Bundle savedInstanceState) {
        wvProductDetial.setFocusable(false);
        pullToMore.setPullListener(scroll -> {
            if (activity != null)
                activity.updateScroll(scroll);
        });
    }

    /**
     * The SKU request does not start here. It waits for getDefaultAddress, so until the address
     * list returns a non-empty result, skuBean stays null and showSkuPop does nothing.
     */
    @Override
    protected void initData() {
        activity = (ProductDetialActivity) getActivity();
        if (getArguments() != null) {
            productId = getArguments().getLong("product_id");
            type = getArguments().getInt("type");
        }
        // A type outside 0 to 3 leaves goodsTyle null.
        switch (type) {
            case 0:
                goodsTyle = "normal";
                break;
            case 1:
                goodsTyle = "integral";
                break;
            case 2:
                goodsTyle = "combal";
                break;
            case 3:
                goodsTyle = "specialarea";
                break;
        }
        count = 1;
        fetchProductData();
        chooseProperty = "";
        getDefaultAddress();
    }

    /**
     * First picks the address flagged defaultAddress == 1. If that leaves the address text empty,
     * it falls back to the one flagged merchantDefault == 1. When several addresses carry a flag,
     * the last one in the list wins. An empty or null list changes nothing and sends no SKU
     * request.
     */
    private void getDefaultAddress() {
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getAddressList2(), new ProgressSubscriber<List<Addresses>>(context) {
            @Override
            protected void _onNext(List<Addresses> addressList) {
                if (addressList != null && addressList.size() > 0) {
                    String address = "";
                    for (Addresses addresses : addressList) {
                        if (addresses.defaultAddress == 1) {
                            areaCode = addresses.addressArea;
                            addressId = addresses.id;
                            address = addresses.addressFormal;
                            ProductFragment.this.addresses = addresses;
                        }
                    }
                    // This also runs when a default address exists but its addressFormal is empty.
                    if (TextUtils.isEmpty(address)) {
                        for (Addresses addresses : addressList) {
                            if (addresses.merchantDefault == 1) {
                                areaCode = addresses.addressArea;
                                address = addresses.addressFormal;
                                addressId = addresses.id;
                                ProductFragment.this.addresses = addresses;
                            }
                        }
                    }

                    String addressHtml = "送至: <font color='#282828'>" + address + "</font>";
                    tvProdcutAddress.setText(Html.fromHtml(addressHtml));
                    // Sends the first SKU request with the current chooseProperty and count for
                    // the chosen area. If no flag matched, areaCode keeps its earlier value.
                    getSkuData(chooseProperty, areaCode, count);
                }
            }

            @Override
            protected void _onError(String message) {
                ReminderDalog.show(activity, message);
            }
        }, "", ActivityLifeCycleEvent.DESTROY, ((ProductDetialActivity) getActivity()).lifecycleSubject, false, false);
    }

    /**
     * Runs once per initData. On success it fills the page from the reply before setProduct
     * applies any SKU data already held.
     */
    private void fetchProductData() {
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getGoodsDetail(productId, goodsTyle), new ProgressSubscriber<ProductData>(context) {
            @Override
            protected void _onNext(ProductData data) {
                productData = data;
                parseProductData();
                // The SKU reply may have come first; its price stands over the goods' lowest one.
                setProduct();
            }

            @Override
            protected void _onError(String message) {
                ReminderDalog.show(context, message);
            }
        }, "", ActivityLifeCycleEvent.DESTROY, ((ProductDetialActivity) getActivity()).lifecycleSubject, false, false);
    }

    /**
     * The host receives the data first. Then come the pager, the texts, the countdown and the
     * favourite lookup, and the favourite lookup's reply calls DataChange again.
     */
    private void parseProductData() {
        activity.DataChange(productData);
        setVpImageData();
        setProductInfo();
        setDownCount();
        getExistCollect();
    }

    /**
     * Builds the image pager and its "current/total" label. With 5 images, selecting page index 2
     * shows 3/5, with the current number enlarged by the big tag.
     */
    private void setVpImageData() {
        ProductVpAdapter adapter = new ProductVpAdapter(context, productData.urls);
        vpDetailAd.setAdapter(adapter);
        tvPosition.setText(Html.fromHtml("<big>1</big>/" + productData.urls.size()));
        // When the pager has no child at the clicked index, the first child is used as the view
        // passed to showBigPic.
        vpDetailAd.setOnPageClickListener((int position) -> {
            ImageView imgContainer = (ImageView) vpDetailAd.getChildAt(position);
            if (imgContainer == null) {
                imgContainer = (ImageView) vpDetailAd.getChildAt(0);
            }
            showBigPic(position, imgContainer);
        });
        // Cleared before refilling so the thumbnails match the current urls list one to one.
        mThumbViewInfoList.clear();
        for (int i = 0; i < productData.urls.size(); i++) {
            mThumbViewInfoList.add(new ThumbViewInfo(productData.urls.get(i)));
        }
        vpDetailAd.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tvPosition.setText(Html.fromHtml("<big>" + (position + 1) + "</big>/" + productData.urls.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Fills the price, title, sales, brand, message, promotion list and HTML description from
     * productData.
     */
    private void setProductInfo() {
        tvJprice.setText("建议价\n" + productData.goodsInfo.jpriceYUAN);
        SpannableStringBuilder ssb = new SpannableStringBuilder(DDHUtils.getTexes(productData.goodsInfo.texes));
        // Colours characters 1 to 4 of the tax label, because the span end of 5 is exclusive.
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_pink)), 1, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        SpannableString ss = new SpannableString(productData.goodsInfo.goodsName);
        // The span runs from 3 to length - 2, which covers just the number. For a maxBuyNum of 5
        // the string has 6 characters, so only index 3, the digit, is coloured.
        SpannableString ss2 = new SpannableString("(限购" + productData.maxBuyNum + "件)");
        ss2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_pink)), 3, ss2.length() - 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The purchase-limit suffix is added only for integral goods whose status is not 2.
        if ("integral".equals(goodsTyle)) {
            if (productData.status != 2) {
                tvProdcutDesc.setText(ssb.append(ss).append(ss2));
            } else {
                tvProdcutDesc.setText(ssb.append(ss));
            }
        } else {
            tvProdcutDesc.setText(ssb.append(ss));
        }
        // The sold count shown is the real sales plus the virtual number.
        tvProductAlSale.setText("已售" + (productData.goodsInfo.goodsSalenum + productData.goodsInfo.goodsVirtualNum));
        // The lowest price shows first, and setProduct replaces it with the SKU total once SKU
        // data exists.
        tvProductPrice.setText("¥ " + productData.minpriceYUAN);
        Glide.with(context).load(productData.goodsBrand.logo + "!compress2")
                .placeholder(R.mipmap.default_120x120)
                .error(R.mipmap.default_120x120)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(ivProductSecondIcon);
        tvProductName.setText(productData.goodsBrand.name);
        tvProdcutSaleSecond.setText("在售商品" + productData.brandSaleNum + "件");
        // The message row is made visible only for a non-empty message. Otherwise it keeps the
        // visibility set in the layout.
        String msg = productData.message;
        if (!TextUtils.isEmpty(msg)) {
            tvProductMsg.setVisibility(View.VISIBLE);
            lineMsg.setVisibility(View.VISIBLE);
            tvProductMsg.setText("消息:" + msg);
        }
        if (productData.activity != null && productData.activity.size() > 0) {
            FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(context);
            recvProductActivity.setLayoutManager(layoutManager);
            ProductActivityAdapter adapter = new ProductActivityAdapter(R.layout.item_product_activity, productData.activity);
            recvProductActivity.setAdapter(adapter);
            recvProductActivity.setNestedScrollingEnabled(false);
            adapter.setOnItemClickListener((BaseQuickAdapter baseQuickAdapter, View view, int i) -> {
                // An href containing "app_across" goes through GotoUtils. Otherwise only an href
                // containing "html" opens WebActivity, and any other href is ignored.
                String href = productData.activity.get(i).href;
                if (href.contains("app_across")) {
                    GotoUtils.isGoTo(href, getActivity(), null);
                } else {
                    if (href.contains("html")) {
                        WebActivity.onNewInstance(context, href);
                    }
                }
            });
        }
        // Wraps the server HTML in a page whose style centres paragraphs and stretches images to
        // full width. It also drops each opening placeholder div tag.
        String webViewCss = "<html><head><style>p{text-align:center;}img{ width:100%;}</style></head><body>";
        String newStr = (webViewCss + productData.htmlContent + "</body></html>")
                .replace("<div class=\"img-place-holder\">", "");
        wvProductDetial.loadDataWithBaseURL(null, newStr, "text/html", "UTF-8", null);
        WebManage.setWebSettings(getActivity(), wvProductDetial);
        // Image URLs are taken from the final HTML and handed to the script interface registered
        // under the name "imagelistener".
        String[] imageUrls = ImagUtils.returnImageUrlsFromHtml(newStr);
        wvProductDetial.addJavascriptInterface(new MJavascriptInterface(context, imageUrls), "imagelistener");
        wvProductDetial.setWebViewClient(new MyWebViewClient());
    }

    /**
     * Serialises the quantity, goods type and product id into the goods JSON and sends it with the
     * property filter, area and lowest-price flag. The reply goes to parseSkuData.
     */
    private void getSkuData(String propertys, String area, int goodsNum) {
        String isLow = isLowest ? "1" : "0";
        GoodsJsonBean bean = new GoodsJsonBean();
        bean.goodsNumber = goodsNum;
        bean.goodsType = goodsTyle;
        bean.goodsValue = productId;
        String goods_json = new Gson().toJson(bean);
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getProductSku(propertys, goods_json, area, isLow), new ProgressSubscriber<SkuData>(context) {
            @Override
            protected void _onNext(SkuData skuData) {
                parseSkuData(skuData);
            }

            @Override
            protected void _onError(String message) {
                ReminderDalog.show(context, message);
            }
        }, "", ActivityLifeCycleEvent.DESTROY, ((ProductDetialActivity) getActivity()).lifecycleSubject, false, false);
    }

    /**
     * An empty or missing sku list marks the goods out of stock. A null reply additionally shows a
     * no-stock Snackbar and skips every refresh.
     */
    private void parseSkuData(SkuData skuData) {
        skuBean = skuData;
        if (skuBean == null || skuBean.sku == null || skuBean.sku.size() == 0) {
            sellStatus = ProductDetialActivity.STATUS_OUT_OF_STOCK;
        } else {
            sellStatus = ProductDetialActivity.STATUS_NORMAL;
        }
        // setDownCount sets isCount when a countdown runs. From then on SKU results no longer push
        // a button state, so a countdown status of 3 or 4 is not overwritten.
        if (!isCount) {
            if (activity != null)
                activity.btnStatus(sellStatus);
        }
        if (skuData == null) {
            Snackbar.make(tvProdcutAddress, "该地区商品无货，请选择其他商品！", Snackbar.LENGTH_LONG).show();
        } else {
            // The flag is cleared before getFilter runs, so any follow-up request it triggers
            // sends "0". getFilter then rebuilds chooseProperty from the options the new reply
            // marks as selected.
            if (isLowest) {
                isLowest = false;
                getFilter(-1, -1);
            }
            setSkuData();
        }
    }

    /**
     * Applies the best SKU to the page only when the reply carries ret.data. Integer.valueOf
     * throws on a non-numeric time or remain, and for type 0 a time of 0 makes the division throw
     * ArithmeticException.
     */
    private void setProduct() {
        if (skuBean != null && skuBean.ret != null && skuBean.ret.data != null) {
            packCount = Integer.valueOf(skuBean.ret.data.bestSku.time);
            tvProductPost.setText("运费：¥ " + skuBean.ret.data.bestSku.postageYUAN);
            // Type 0 shows stock in packs, so a remain of 10 with a packCount of 3 gives a store
            // of 3 through integer division. Other types use remain as it is.
            store = type == 0 ? Integer.valueOf(skuBean.ret.data.bestSku.remain) / packCount : Integer.valueOf(skuBean.ret.data.bestSku.remain);
            tvProductStore.setText("库存：" + store);
            tvProductPrice.setText("¥ " + skuBean.ret.data.bestSku.totalYUAN);
            tvProductDiscountprice.setText("¥ " + skuBean.ret.data.bestSku.unitpriceYUAN);
        }
    }

    /**
     * Called for every non-null SKU reply.
     */
    private void setSkuData() {
        setProduct();
        // With the popup open, its labels and option list take the new reply. Otherwise, only on
        // the first reply, getFilter derives chooseProperty from the options the server
        // preselected.
        if (skuPopw != null && skuPopw.isShowing()) {
            setPopData();
            if (skuBean != null && skuBean.sku != null) {
                artAdapter.setArgData(skuBean.sku);
                artAdapter.notifyDataSetChanged();
            }
        } else {
            if (!isFirst) {
                isFirst = true;
                getFilter(-1, -1);
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_product;
    }

    /**
     * The address label opens the picker, and the message row shows the message in a prompt
     * dialog. The brand row opens a brand search, which is skipped until the brand data has
     * loaded.
     */
    @OnClick({R.id.tv_prodcut_address, R.id.tv_product_msg, R.id.rl_product_bottom_desc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_prodcut_address:
                showAddressSelect();
                break;
            case R.id.tv_product_msg:
                NormalDialog dialog = DialogHelper.getPromptDialog(context, productData.message);
                dialog.setOnBtnClickL(() -> dialog.dismiss());
                break;
            case R.id.rl_product_bottom_desc:
                if (productData == null || productData.goodsBrand == null) {
                    break;
                }
                SearchActivity.onNewInstance(getActivity(), "brand", productData.goodsBrand.id + "");
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new full-screen popup on each call and dims the background, which the dismiss
     * listener restores. The confirm button adds to the cart for buyMode 1 and buys now for 2, and
     * for any other value, as 0 from checkSkuAllSelected, it only closes.
     */
    public void showSkuPop(int buyMode) {
        if (skuBean == null || skuBean.sku == null) {
            return;
        }
        View view = View.inflate(context, R.layout.layout_pop_product_argument, null);
        skuPopw = new PopupWindow(context);
        skuPopw.setContentView(view);
        skuPopw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        skuPopw.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        skuPopw.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
        skuPopw.setAnimationStyle(R.style.mypopwindow_anim_tran_style);
        skuPopw.showAtLocation(tvProdcutAddress, Gravity.BOTTOM, 0, 0);
        ActivityBGAnim.setBgDark(getActivity());
        ll_arg_top = view.findViewById(R.id.ll_pop_product_arg);
        iv_pop_close = view.findViewById(R.id.iv_pop_product_arg_close);
        iv_pop_add = view.findViewById(R.id.iv_pop_product_arg_add);
        iv_pop_subtract = view.findViewById(R.id.iv_pop_product_arg_subtract);
        iv_pop_icon = view.findViewById(R.id.iv_pop_product_arg_icon);
        recv_pop_arg = view.findViewById(R.id.recv_pop_product_arg);
        tv_pop_total_price = view.findViewById(R.id.tv_pop_product_arg_total_price);
        tv_pop_store = view.findViewById(R.id.tv_pop_product_arg_store);
        tv_pop_select = view.findViewById(R.id.tv_pop_product_arg_select);
        tv_pop_count = view.findViewById(R.id.tv_pop_product_arg_count);
        tvDesc = view.findViewById(R.id.tv_product_desc);
        tvSkuPost = view.findViewById(R.id.tv_pop_sku_post);
        LinearLayout ll_sku_count = view.findViewById(R.id.ll_sku_count);
        // The quantity row is shown only for goods whose texes is 1.
        if (productData.goodsInfo.texes == 1) {
            ll_sku_count.setVisibility(View.VISIBLE);
        }
        if (productData != null) {
            tvDesc.setText(productData.goodsInfo.goodsName);
        }
        view.findViewById(R.id.btn_pop_product_arg_ok).setOnClickListener((View v) -> {
            skuPopw.dismiss();
            if (buyMode == 1) {
                addCart();
            } else if (buyMode == 2) {
                buyNow();
            }
        });
        // Only normal goods can ask for the lowest-price SKU. It is a new SKU request with
        // isLowest set.
        view.findViewById(R.id.tv_sku_low).setOnClickListener((View view1) -> {
            if (goodsTyle != null && goodsTyle.equals("normal")) {
                isLowest = true;
                getSkuData(chooseProperty, areaCode, count);
            } else {
                ReminderDalog.show(context, "活动商品已是最低价了哦");
            }

        });
        // Requires a chosen SKU. Goods whose texes is not 1 are limited to one piece. Otherwise
        // count rises while it is below the stock, in packs for type 0, so with a remain of 10, a
        // packCount of 2 and a count of 5 it stays at 5. The shown count updates when the SKU
        // reply reaches setPopData.
        iv_pop_add.setOnClickListener((View v) -> {
            if (skuBean.ret == null) {
                ReminderDalog.show(getActivity(), "未选择商品属性");
            } else {
                int remain = 0;
                if (productData != null && productData.goodsInfo.texes != 1) {
                    ReminderDalog.show(context, "跨境保税海外直邮商品只能买一件哦~");
                } else {
                    remain = type == 0 ? Integer.valueOf(skuBean.ret.data.bestSku.remain) / packCount : Integer.valueOf(skuBean.ret.data.bestSku.remain);
                    if (count < remain) {
                        count++;
                        getSkuData(chooseProperty, areaCode, count);
                    } else {
                        ReminderDalog.show(getActivity(), "已超最大库存数");
                    }
                }
            }

        });
        // The quantity cannot go below 1. A decrease is shown at once and then re-priced by a new
        // SKU request.
        iv_pop_subtract.setOnClickListener((View v) -> {
            if (count == 1) {
                ReminderDalog.show(getActivity(), "购买数量不能小于1");
            } else {
                count--;
                tv_pop_count.setText(count + "");
                getSkuData(chooseProperty, areaCode, count);
            }
        });
        // Tapping ll_arg_top or the close icon dismisses the popup, and the dismiss listener
        // undims the background.
        ll_arg_top.setOnClickListener((View v) -> {
            skuPopw.dismiss();
        });
        iv_pop_close.setOnClickListener((View v) -> {
            skuPopw.dismiss();
        });
        skuPopw.setOnDismissListener(() -> {
            ActivityBGAnim.setBgLight(getActivity());
        });
        // Except for texes 2 and 3, a dialog bounded by store sets the count. The chosen value is
        // only stored and shown, and no SKU request is sent until the next option or quantity
        // change.
        tv_pop_count.setOnClickListener((View view1) -> {
            if (productData != null && productData.goodsInfo.texes != 2 && productData.goodsInfo.texes != 3) {
                CountUpdateDialogUtils instance = new CountUpdateDialogUtils();
                instance.createDialog(getActivity(), count, store);
                instance.setCountChangeListener((int currentCount) -> {
                    count = currentCount;
                    tv_pop_count.setText(currentCount + "");
                });
            }
        });
        // The popup icon uses the first product image with rounded corners.
        Glide.with(context).load(productData.urls.get(0))
                .placeholder(R.mipmap.default_120x120)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new GlideRoundTransform(context, 4))
                .into(iv_pop_icon);
        artAdapter = new ProductAgruAdapter(skuBean.sku, context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recv_pop_arg.setLayoutManager(layoutManager);
        recv_pop_arg.setAdapter(artAdapter);
        // Clicking an option first rebuilds chooseProperty with that option, then re-requests the
        // SKU so prices and stock follow the selection.
        artAdapter.setOnclickListener((int groupPosition, int position) -> {
            getFilter(groupPosition, position);
            getSkuData(chooseProperty, areaCode, count);
        });
        // Derives the initial selection from the held reply, then fills the page and popup labels.
        getFilter(-1, -1);
        setProduct();
        setPopData();

    }

    /**
     * Builds chooseProperty by taking one value per option group. A clicked option whose class is
     * "item" replaces the group's current choice. Clicking an option already marked "item
     * selected" leaves that group empty. For example, Red selected with Blue as item, and M
     * selected: clicking Blue gives "Blue,M", and clicking Red gives "M". The indices -1, -1 match
     * no option and keep the server's selection.
     */
    private void getFilter(int groupCurrentIndex, int groupChildCurrentIndex) {
        // A reply without a sku list, which parseSkuData takes as no stock, has nothing to pick.
        if (skuBean.sku == null) {
            return;
        }
        String choose = "";
        for (int i = 0; i < skuBean.sku.size(); i++) {
            String currentChoose = "";
            boolean isHave = false;
            for (int j = 0; j < skuBean.sku.get(i).data.size(); j++) {
                if ((i == groupCurrentIndex) && groupChildCurrentIndex == j) {
                    if (skuBean.sku.get(i).data.get(j).clas.equals("item")) {
                        currentChoose = skuBean.sku.get(i).data.get(j).f_value_name + ",";
                        isHave = true;
                    }
                } else {
                    // isHave stops a selected option listed after the clicked one from overriding
                    // the click. A selected option listed before it is overwritten.
                    if (skuBean.sku.get(i).data.get(j).clas.equals("item selected") && !isHave) {
                        currentChoose = skuBean.sku.get(i).data.get(j).f_value_name + ",";
                    }
                }
            }
            choose += currentChoose;
        }
        // A non-empty result loses its trailing comma. An empty result falls back to the
        // single-option groups below.
        if (choose.length() > 1) {
            chooseProperty = choose.substring(0, choose.length() - 1);
        } else {
            // Only groups with exactly one option that is not "item not-selected" contribute here,
            // and a request is sent only if at least one does. Otherwise chooseProperty keeps its
            // previous value.
            String chooseDefault = "";
            for (int i = 0; i < skuBean.sku.size(); i++) {
                for (int j = 0; j < skuBean.sku.get(i).data.size(); j++) {
                    if (skuBean.sku.get(i).data.size() == 1 && !skuBean.sku.get(i).data.get(j).clas.equals("item not-selected")) {
                        chooseDefault += skuBean.sku.get(i).data.get(j).f_value_name + ",";
                    }
                }
            }
            if (chooseDefault.length() > 1) {
                chooseProperty = chooseDefault.substring(0, chooseDefault.length() - 1);
                getSkuData(chooseProperty, areaCode, count);
            }

        }
    }

    /**
     * Writes the best SKU's stock, total, unit price and postage into the popup, using the same
     * pack division as setProduct for type 0. store itself is not changed, and the count label is
     * refreshed even without ret.
     */
    private void setPopData() {
        if (skuBean.ret != null) {
            packCount = Integer.valueOf(skuBean.ret.data.bestSku.time);
            tv_pop_store.setText(type == 0 ? "库存：" + Integer.valueOf(skuBean.ret.data.bestSku.remain) / packCount : "库存：" + skuBean.ret.data.bestSku.remain);
            tv_pop_total_price.setText("¥" + skuBean.ret.data.bestSku.totalYUAN);
            tv_pop_select.setText("到店价：¥" + skuBean.ret.data.bestSku.unitpriceYUAN);
            tvSkuPost.setText("(含运费：" + skuBean.ret.data.bestSku.postageYUAN + ")");
        }
        tv_pop_count.setText(count + "");
    }

    /**
     * Message 1 re-runs setDownCount, which posts the next message, giving a one-second loop until
     * stopHandler clears it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    setDownCount();
                    break;
            }
        }
    };


    /**
     * Runs the countdown only for integral goods whose status is not 2. start and end are compared
     * with System.currentTimeMillis, so they are epoch milliseconds. A start 1000 ms ago with an
     * end 60000 ms away gives the resume status. For other goods it only resends the current
     * sellStatus.
     */
    private void setDownCount() {
        if (type == 1 && productData.status != 2) {
            // From now on parseSkuData leaves the button state to this method.
            isCount = true;
            isActivity = true;
            // Each run queues the next tick before checking the times, so the ended case below
            // must remove the message it just posted.
            handler.sendEmptyMessageDelayed(1, 1000);
            seckingLayout.setVisibility(View.VISIBLE);
            Long startTime = productData.start;
            Long endTime = productData.end;
            Long currentTime = System.currentTimeMillis();
            Long lastTime = currentTime - startTime;
            Long downTime = endTime - currentTime;
            // A lastTime of exactly 0 is treated as not yet started.
            if (lastTime > 0) {
                seckingStatu.setText("正在抢购中");
                // Once the end time passes, the banner hides, the loop stops and the button
                // returns to normal.
                if (downTime <= 0) {
                    seckingLayout.setVisibility(View.GONE);
                    stopHandler();
                    sellStatus = ProductDetialActivity.STATUS_NORMAL;
                } else {
                    seckingTime.setText("距离结束还剩 " + TimeFactoryUtils.mmToDate2(downTime));
                    sellStatus = ProductDetialActivity.STATUS_POINT_ROB_RESUME;
                }
            } else {
                seckingStatu.setText("抢购即将开始");
                seckingTime.setText("距离开始还剩 " + TimeFactoryUtils.mmToDate2(Math.abs(lastTime)));
                sellStatus = ProductDetialActivity.STATUS_POINT_ROB_NOT_START;
            }
        }
        if (activity != null)
            activity.btnStatus(sellStatus);
    }

    /**
     * Removes every pending message, which ends the countdown loop.
     */
    private void stopHandler() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Stops the loop before the fragment goes away.
     */
    @Override
    public void onDestroy() {
        stopHandler();
        super.onDestroy();
    }

    /**
     * Does nothing while no SKU data is held. Otherwise the checks in checkSkuAllSelected must
     * pass first.
     */
    public void addCart() {
        if (skuBean != null) {
            if (!checkSkuAllSelected()) {
                return;
            }
            addProductCart();
        }
    }

    /**
     * Chooses the id to send: the best SKU id for type 0 or for goods with status 2, otherwise the
     * product id.
     */
    private void addProductCart() {
        String goodsId = type == 0 ? (skuBean.ret.data.bestSku.skuid) + "" : (productData.status == 2 ? skuBean.ret.data.bestSku.skuid + "" : productId + "");
        // The switch to "normal" stays in goodsTyle, so later SKU requests from this fragment send
        // "normal" too.
        if (type != 0 && productData.status == 2) {
            this.goodsTyle = "normal";
        }
        HttpUtil.getInstance().toSubscribe(Api.getDefault().addCart(goodsTyle, goodsId, productData.goodsDetail.goodsId, skuBean.ret.data.bestSku.skuid + "", count), new ProgressSubscriber<Integer>(context) {
            @Override
            protected void _onNext(Integer cartCount) {
                // The returned cart count goes into productData and on to the host, and the
                // broadcast lets any registered receiver refresh.
                productData.shopcarnum = cartCount;
                activity.DataChange(productData);
                sendBroadCast();
                ReminderDalog.show(getActivity(), "加入购车成功！");
            }

            @Override
            protected void _onError(String message) {
                ReminderDalog.show(getActivity(), message);
            }
        }, "", ActivityLifeCycleEvent.DESTROY, ((ProductDetialActivity) getActivity()).lifecycleSubject, false, false);
    }

    /**
     * Sends a broadcast with the action "carchange" and no extras.
     */
    private void sendBroadCast() {
        Intent intent = new Intent();
        intent.setAction("carchange");
        context.sendBroadcast(intent);
    }

    /**
     * Prepares a one-item order for the area in areaCode. When the prepare reply is non-null, it
     * opens SubmitOrderActivity with the same goods JSON and the chosen address.
     */
    public void buyNow() {
        if (skuBean != null) {
            if (!checkSkuAllSelected()) {
                return;
            }
            final ArrayList<GoodsJsonBean> list = new ArrayList<>();
            GoodsJsonBean bean = new GoodsJsonBean();
            bean.goodsNumber = count;
            // The choice of goodsValue follows addProductCart: the SKU id for type 0 or status 2,
            // else the product id. Status 2 also switches goodsTyle to "normal".
            if (type == 0) {
                bean.goodsValue = Integer.valueOf(skuBean.ret.data.bestSku.skuid);
            } else if (productData.status == 2) {
                bean.goodsValue = Integer.valueOf(skuBean.ret.data.bestSku.skuid);
                goodsTyle = "normal";
            } else {
                bean.goodsValue = (int) productId;
            }
            bean.goodsType = goodsTyle;
            list.add(bean);
            final String info = new Gson().toJson(list);
            HttpUtil.getInstance().toSubscribe(Api.getDefault().orderPrepare(info, areaCode), new ProgressSubscriber<OrderPrepareData>(context) {
                @Override
                protected void _onNext(OrderPrepareData prepareData) {
                    if (prepareData != null) {
                        SubmitOrderActivity.onNewInstance(getActivity(), info, addresses);
                    }
                }

                @Override
                protected void _onError(String message) {
                    ReminderDalog.show(context, message);
                }
            }, "", ActivityLifeCycleEvent.DESTROY, ((ProductDetialActivity) getActivity()).lifecycleSubject, false, false);
        }
    }

    private void showSnack(String msg) {
        Snackbar.make(tvProdcutAddress, msg, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Checks in order and stops at the first failure: SKU data is present, every option group has
     * a selected option, chooseProperty is non-empty, and store is not 0.
     */
    private boolean checkSkuAllSelected() {
        if (skuBean == null || skuBean.sku == null || skuBean.sku.size() == 0) {
            showSnack("非常抱歉，您选择的地区无货，我们会尽快备货该地区！");
            return false;
        }
        for (int i = 0; i < skuBean.sku.size(); i++) {
            boolean isExist = false;
            for (int j = 0; j < skuBean.sku.get(i).data.size(); j++) {
                if (skuBean.sku.get(i).data.get(j).clas.equals("item selected")) {
                    isExist = true;
                }
            }
            // Names the first group missing a choice and reopens the popup in mode 0, so its
            // confirm button only closes it.
            if (!isExist) {
                ReminderDalog.show(context, "未选择" + skuBean.sku.get(i).f_properties_name);
                showSkuPop(0);
                return false;
            }
        }
        if (chooseProperty == null || chooseProperty.length() == 0) {
            showSnack("请选择参数！");
            return false;
        }
        if (store == 0) {
            showSnack("商品库存不足！");
            return false;
        }
        return true;
    }

    /**
     * isFavourite uses 0 for not favourite. addCollect and getExistCollect set 2 for favourite, so
     * any non-zero value leads to cancel.
     */
    public void collect() {
        if (productData.isFavourite == 0) {
            addCollect();
        } else {
            cancelCollect();
        }

    }

    /**
     * Sends the goods id as a string. On success it marks the goods not favourite and informs the
     * host.
     */
    private void cancelCollect() {
        HttpUtil.getInstance().toSubscribe(Api.getDefault().delCollect(productData.goodsDetail.goodsId + ""), new ProgressSubscriber<List<CollectData>>(context) {
            @Override
            protected void _onNext(List<CollectData> s) {
                productData.isFavourite = 0;
                activity.DataChange(productData);
                ReminderDalog.show(getActivity(), "已取消收藏");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            protected void _onError(String message) {
                ReminderDalog.show(getActivity(), "取消收藏失败");
            }
        }, "", ActivityLifeCycleEvent.DESTROY, ((ProductDetialActivity) getActivity()).lifecycleSubject, false, false);
    }

    /**
     * The state changes in onCompleted, since _onNext is empty. In RxJava a failed stream calls
     * _onError instead of completing, so a failure leaves isFavourite as it was.
     */
    private void addCollect() {
        HttpUtil.getInstance().toSubscribe(Api.getDefault().addCollect(productData.goodsDetail.goodsId), new ProgressSubscriber<String>(context) {
            @Override
            protected void _onNext(String s) {

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                productData.isFavourite = 2;
                if (activity != null) {
                    activity.DataChange(productData);
                }
                ReminderDalog.show(getActivity(), "收藏成功");
            }

            @Override
            protected void _onError(String message) {
                ReminderDalog.show(getActivity(), message);
            }
        }, "", ActivityLifeCycleEvent.DESTROY, ((ProductDetialActivity) getActivity()).lifecycleSubject, false, false);
    }


    /**
     * Maps the server's true or false to 2 or 0 and pushes the result to the host.
     */
    private void getExistCollect() {
        HttpUtil.getInstance().toSubscribe(Api.getDefault().collectExist(productData.goodsDetail.goodsId), new ProgressSubscriber<Boolean>(context) {
            @Override
            protected void _onNext(Boolean result) {
                if (productData != null)
                    productData.isFavourite = result ? 2 : 0;
                if (activity != null)
                    activity.DataChange(productData);

            }

            @Override
            protected void _onError(String message) {
                ReminderDalog.show(getActivity(), message);
            }
        }, "", ActivityLifeCycleEvent.DESTROY, ((ProductDetialActivity) getActivity()).lifecycleSubject, false, false);
    }


    /**
     * The ThumbViewInfo at position is prepared from the clicked view before PhotoActivity opens
     * the list at the same index, so position must stay within urls.
     */
    private void showBigPic(int position, ImageView imgContainer) {
        ZoomImgUtils.computeBoundsBackward(imgContainer, mThumbViewInfoList.get(position));
        PhotoActivity.startActivity(getActivity(), mThumbViewInfoList, position);
    }

    /**
     * Id of the current address. It is passed to the picker when the picker is created and after
     * each pick.
     */
    private long addressId;
    private AddressSelectPop selectPop;

    /**
     * Creates the picker once and reuses it, replacing its listener on every show.
     */
    private void showAddressSelect() {
        if (selectPop == null) {
            selectPop = new AddressSelectPop(getActivity(), addressId, 0);
        }
        selectPop.showPop(vpDetailAd);
        // A pick replaces the address, area and label, then re-requests the SKU, because stock and
        // postage depend on the area.
        selectPop.setAddressListener(new AddressSelectPop.AddressListener() {
            @Override
            public void onItemClick(Addresses addresses) {
                ProductFragment.this.addresses = addresses;
                areaCode = addresses.addressArea;
                addressId = addresses.id;
                selectPop.setAddressId(addressId);
                String addressHtml = "送至: <font color='#282828'>" + addresses.addressFormal + "</font>";
                tvProdcutAddress.setText(Html.fromHtml(addressHtml));
                getSkuData(chooseProperty, areaCode, count);
            }

            @Override
            public void onDestroy() {

            }
        });
    }

    /**
     * Report whether either popup is currently showing, and return false before the popup has been
     * created.
     */
    public boolean isShowSkuPop() {
        return skuPopw != null ? skuPopw.isShowing() : false;
    }

    public boolean isShowAddressPop() {
        return selectPop != null ? selectPop.isShowing() : false;
    }

    public void dismissSkuPop() {
        if (skuPopw != null) {
            skuPopw.dismiss();
        }
    }

    public void dismissAddressPop() {
        if (selectPop != null) {
            selectPop.dismiss();
        }
    }

    /**
     * Returns null until the goods detail reply has arrived.
     */
    public ProductData getProductData() {
        return productData;
    }
}
