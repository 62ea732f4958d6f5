/*
 * Shows paged product search results for criteria taken from the launch intent, with sorting,
 * filtering, pull-to-refresh and load-more. onNewInstance packs a type and a value into the
 * intent, and initData maps them onto the criteria string fields and their Re baselines before
 * calling refresh. refresh always restarts at page 1 and hands the response to loadData. The
 * adapter's load-more callback goes through loadMore and loadMoreData with the same criteria and
 * the current page. The sort buttons and the filter popup (through dataChange) change those shared
 * fields and then call refresh. initListener must run before initData, because it creates
 * mAdapter, which initData configures and attaches.
 */
package com.peltaza.androidapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.adapter.search.SearchListAdapter2;
import com.peltaza.androidapp.bean.search.Resultlist;
import com.peltaza.androidapp.bean.search.SearchData;
import com.peltaza.androidapp.controller.SearchFilterPopw;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.peltaza.androidapp.utils.GsonUtils;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;
import com.peltaza.androidapp.view.CustomLoadMoreView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果页面
 */
public class SearchActivity extends BaseActivity {
    @BindView(R.id.et_title_search)
    EditText etTitleSearch;
    @BindView(R.id.iv_search_list_type)
    ImageView ivListType;
    @BindView(R.id.iv_search_back)
    ImageView ivSearchBack;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.tv_search_all)
    TextView tvSearchAll;
    @BindView(R.id.tv_search_by_salecount)
    TextView tvSearchBySalecount;
    @BindView(R.id.tv_search_by_price)
    TextView tvSearchByPrice;
    @BindView(R.id.tv_search_filter)
    TextView tvSearchFilter;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.iv_slide_top)
    ImageView ivSlideTop;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    /**
     * Last response received by loadData, even when null; it is handed to the filter popup each
     * time the popup opens.
     */
    private SearchData searchBean;

    private String goodsIds = ""; // 商品IDs：
    private String cateIds = ""; // 大分类IDs：
    /**
     * Fields ending in Re keep the criteria that initData set from the launch intent, so
     * resetFilter can restore them after the popup has changed the working fields.
     */
    private String cateIdsRe = ""; // 大分类IDs：
    private String catemIds = ""; // 中分类IDs：
    private String catemIdsRe = ""; // 中分类IDs：
    private String brandIds = ""; // 品牌IDs：
    private String texe = ""; // 单品赠送补贴积分筛选条件
    /**
     * Page size, sent to every search request as a string.
     */
    private String row = "10"; // 一页显示条数：
    private String orderby = ""; // 排序字段：f_price ，f_sale_num
    private String words = ""; // 模糊：
    private String attrs = ""; // 筛选属性：
    private String cateThreeIds = ""; // 小分类IDs：
    private String cateThreeIdsRe = ""; // 小分类IDs：
    private String sort = ""; // 排序规则：（降序传desc，升序传asc）

    private String wordRe = "";
    private String brandIdsRe = ""; // 品牌IDs：
    private String goodsIdRe = "";
    /**
     * Backing list given to the adapter when it is created; later results replace the adapter data
     * through setNewData or extend it through addData.
     */
    private List<Resultlist> resultlists = new ArrayList<>();
    /**
     * Checked states of the popup's options; reset and confirm in dataChange replace the whole
     * list, and it is passed to the popup each time the popup opens.
     */
    private ArrayList<Boolean> texeSelects = new ArrayList<>();
    private SearchListAdapter2 mAdapter;
    private SearchFilterPopw pop = new SearchFilterPopw();
    /**
     * Set to the current activity in initListener, so it refers to the search page that was
     * initialised most recently.
     */
    public static SearchActivity instance;
    /**
     * Set through setDataChangeListener; while isRefreshPop is true, loadData and loadMoreData
     * pass each response to it.
     */
    public FilterDataListener filterListener;
    /**
     * Black up-arrow that marks an inactive sort button. initData creates it after starting the
     * first refresh, so the sort handlers rely on initData having run.
     */
    private Drawable arrup;
    /**
     * True after a popup criterion changes (dataChange cases 0 to 4), so that following responses
     * are forwarded to filterListener; reset and confirm clear it.
     */
    private boolean isRefreshPop = false;
    /**
     * Number of the next page to request. refresh sets it to 1 and each non-empty response
     * increments it, so after the first page of 10 items it is 2.
     */
    private int page;
    /**
     * Decides whether loadMore sends a request or ends loading; it turns false once the adapter
     * holds bean.total items or a null response arrives.
     */
    private boolean hasMoreData;
    /**
     * Direction toggles for the two sort buttons; each button's handler clears the other button's
     * flag, so switching buttons starts again from ascending.
     */
    private boolean isPricedesc;
    private boolean isCountdesc;

    /**
     * 跳转该Activity
     *
     * @param context
     * @param type    搜索条件类型
     * @param value   参数
     */
    public static void onNewInstance(Context context, String type, String value) {
        // initData reads these extras back under the same keys, "type" and "value".
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("value", value);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initListener() {
        instance = this;

        //adapter
        mAdapter = new SearchListAdapter2(context, resultlists);
        //ptr刷新
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows pull-to-refresh only when the recycler view itself is scrolled to its
                // top, rather than checking the frame's own content view.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A pull restarts the search from page 1 with the current criteria.
                refresh();
            }
        });
        //加载更多
        mAdapter.setOnLoadMoreListener(() -> loadMore(), mRv);
        //title隐藏显示状态监听
        appbar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // Pull-to-refresh is enabled when the app bar is fully expanded (offset 0), or fully
            // collapsed while the list can still scroll. It is disabled while the bar is partly
            // collapsed, or fully collapsed with content that fits on screen (extent equals
            // range). With a scroll range of 200, an offset of -120 disables it, and -200 enables
            // it when the list is longer than the screen.
            if (verticalOffset != 0) {
                if (Math.abs(verticalOffset) != appbar.getTotalScrollRange()) {
                    mPtrFrame.setEnabled(false);
                } else if (mRv.computeVerticalScrollExtent() == mRv.computeVerticalScrollRange()) {
                    mPtrFrame.setEnabled(false);
                } else {
                    mPtrFrame.setEnabled(true);
                }
            } else {
                mPtrFrame.setEnabled(true);
            }
        });
    }

    @OnClick({R.id.et_title_search, R.id.iv_search_list_type, R.id.tv_search_all, R.id.tv_search_by_salecount,
            R.id.tv_search_by_price, R.id.tv_search_filter, R.id.iv_slide_top, R.id.iv_search_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the search box opens SearchEmptyActivity and closes these results.
            case R.id.et_title_search:
                startActivity(new Intent(context, SearchEmptyActivity.class));
                finish();
                break;
            case R.id.iv_search_list_type:
                switchListType();
                break;
            // "All" clears the ordering: orderby and sort become empty, both sort buttons return
            // to the inactive colour and the black arrow, and a fresh search starts.
            case R.id.tv_search_all:
                tvSearchAll.setTextColor(getResources().getColor(R.color.color_pink));
                tvSearchBySalecount.setTextColor(ContextCompat.getColor(context, R.color.title_text));
                tvSearchBySalecount.setCompoundDrawables(null, null, arrup, null);
                tvSearchByPrice.setTextColor(ContextCompat.getColor(context, R.color.title_text));
                tvSearchByPrice.setCompoundDrawables(null, null, arrup, null);
                orderby = "";
                sort = "";
                refresh();
                break;
            case R.id.tv_search_by_salecount:
                switchSelectCount();
                break;
            case R.id.tv_search_by_price:
                switchSelectPrice();
                break;
            case R.id.tv_search_filter:
                // Opens the popup only if it is not already showing, passing the last response and
                // the stored option states.
                if (pop != null && !pop.isShow()) {
                    pop.show(context, this, ivSearchBack, searchBean, texeSelects);
                }
                break;
            case R.id.iv_search_back:
                finish();
                break;
            // Expands the app bar and scrolls the list back to its first item.
            case R.id.iv_slide_top:
                appbar.setExpanded(true);
                mRv.smoothScrollToPosition(0);
                break;
        }
    }

    /**
     * 点击价格按钮
     */
    private void switchSelectPrice() {
        // The active state is read from the text colour. title_text means price is not the current
        // sort, so the first tap always sorts ascending without touching isPricedesc.
        Drawable drawable;
        // 如果价格文字未点中
        if (tvSearchByPrice.getCurrentTextColor() == ContextCompat.getColor(context, R.color.title_text)) {
            tvSearchByPrice.setTextColor(getResources().getColor(R.color.color_pink));
            drawable = getResources().getDrawable(R.mipmap.arrow_up_red);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvSearchByPrice.setCompoundDrawables(null, null, drawable, null);
            // 价格初次点击 -> 升序
            sort = "asc";
            tvSearchByPrice.setCompoundDrawables(null, null, drawable, null);


        } else {
            // 价格文字被点中
            if (isPricedesc) {
                // 升序
                drawable = getResources().getDrawable(R.mipmap.arrow_up_red);
                sort = "asc";
            } else {
                // 降序
                drawable = getResources().getDrawable(R.mipmap.arrow_down_red);
                sort = "desc";
            }
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvSearchByPrice.setCompoundDrawables(null, null, drawable, null);
            // Flips after each repeat tap, so the taps go asc, then desc (flag becomes true), then
            // asc (flag false), and so on.
            isPricedesc = !isPricedesc;
        }
        // The ordering field and the refresh apply on every tap, and refresh starts again from
        // page 1.
        orderby = "f_price";
        refresh();

        // Sale-count direction and colour are reset after the request starts, so a later tap on
        // that button begins ascending again; tvSearchAll also loses its highlight.
        isCountdesc = false; // 销量点击次数初始化
        tvSearchAll.setTextColor(getResources().getColor(R.color.title_text));
        tvSearchBySalecount.setTextColor(ContextCompat.getColor(context, R.color.title_text));
        tvSearchBySalecount.setCompoundDrawables(null, null, arrup, null);
    }

    /**
     * 点击销量按钮
     */
    private void switchSelectCount() {
        // Uses the same colour-based state as switchSelectPrice: the first tap on an inactive
        // button sorts by sale count ascending.
        Drawable drawable;
        // 如果销量文字未点中
        if (tvSearchBySalecount.getCurrentTextColor() == ContextCompat.getColor(context, R.color.title_text)) {
            tvSearchBySalecount.setTextColor(getResources().getColor(R.color.color_pink));
            drawable = getResources().getDrawable(R.mipmap.arrow_up_red);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvSearchBySalecount.setCompoundDrawables(null, null, drawable, null);

            // 销量初次点击 -> 升序
            sort = "asc";
            tvSearchBySalecount.setCompoundDrawables(null, null, drawable, null);
        } else {
            // 销量文字被点中
            if (isCountdesc) {
                //升序
                drawable = getResources().getDrawable(R.mipmap.arrow_up_red);
                sort = "asc";
            } else {
                //降序
                drawable = getResources().getDrawable(R.mipmap.arrow_down_red);
                sort = "desc";
            }
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvSearchBySalecount.setCompoundDrawables(null, null, drawable, null);
            // Repeat taps alternate desc, then asc, as isCountdesc flips each time.
            isCountdesc = !isCountdesc;
        }
        orderby = "f_sale_num";
        refresh();

        // Resetting the price flag and colour makes the next price tap start with ascending.
        isPricedesc = false; // 价格点击次数初始化
        tvSearchAll.setTextColor(getResources().getColor(R.color.title_text));
        tvSearchByPrice.setTextColor(ContextCompat.getColor(context, R.color.title_text));
        tvSearchByPrice.setCompoundDrawables(null, null, arrup, null);
    }

    /**
     * True means the grid is showing, because initData starts with gridLayoutManager; the next
     * switch moves to the one-per-row list.
     */
    private boolean isList = true;
    /**
     * Both managers are created once and reused on every switch.
     */
    private LinearLayoutManager llManager = new LinearLayoutManager(context);
    private GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);

    /**
     * list（一行一个）/gridView（一行两个）切换
     */
    private void switchListType() {
        // Type 0 goes with the linear layout and type 1 with the two-column grid;
        // notifyDataSetChanged rebinds the items for the new type.
        if (isList) {
            ivListType.setImageResource(R.mipmap.grid);
            mAdapter.setType(0);
            mRv.setLayoutManager(llManager);
            mAdapter.notifyDataSetChanged();
        } else {
            ivListType.setImageResource(R.mipmap.list);
            mAdapter.setType(1);
            mRv.setLayoutManager(gridLayoutManager);
            mAdapter.notifyDataSetChanged();
        }
        isList = !isList;
    }

    /**
     * 重置搜索条件
     */
    private void resetFilter() {
        // Restores the intent criteria from the Re fields and clears texe and attrs, which only
        // the popup sets. orderby and sort are left untouched, so a reset keeps the current sort.
        goodsIds = goodsIdRe; // 商品IDs：
        cateIds = cateIdsRe; // 大分类IDs：
        catemIds = catemIdsRe; // 中分类IDs：
        brandIds = brandIdsRe; // 品牌IDs：
        cateThreeIds = cateThreeIdsRe; // 小分类IDs：
        texe = ""; // 单品赠送补贴积分筛选条件
        words = wordRe; // 模糊：
        attrs = ""; // 筛选属性：
    }

    /**
     * 处理SearchFilterPop中点击结果
     *
     * @param pos      0->数量 1->大分类 2->中分类 3->品牌 4->属性 5->重置 6->确认
     * @param data     对应的筛选值
     * @param selects  筛选项选中状态
     */
    public void dataChange(int pos, String data, ArrayList<Boolean> selects) {
        // Each case sets one working criterion; for any pos, including unknown values, a new
        // search from page 1 follows the switch.
        switch (pos) {
            case 0:
                texe = data;
                isRefreshPop = true;
                break;
            case 1:
                cateIds = data;
                isRefreshPop = true;
                break;
            case 2:
                catemIds = data;
                isRefreshPop = true;
                break;
            case 3:
                brandIds = data;
                isRefreshPop = true;
                break;
            case 4:
                attrs = data;
                isRefreshPop = true;
                break;
            case 5: // 重置
                // Reset puts the filter button back to its default icon and colour and stores the
                // selection states the popup passed in.
                resetFilter();
                isRefreshPop = false;
                //重置后恢复默认背景
                Drawable drawable = getResources().getDrawable(R.mipmap.filter);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvSearchFilter.setCompoundDrawables(null, null, drawable, null);
                tvSearchFilter.setTextColor(getResources().getColor(R.color.title_text));
                texeSelects.clear();
                texeSelects.addAll(selects);
                break;
            // Confirm marks the filter as active with the red icon and pink text, keeps the
            // selections, and stops forwarding responses to the popup.
            case 6: // 保留上一次操作的记录
                isRefreshPop = false;
                Drawable drawable2 = getResources().getDrawable(R.mipmap.filter_red);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                tvSearchFilter.setCompoundDrawables(null, null, drawable2, null);
                tvSearchFilter.setTextColor(getResources().getColor(R.color.color_pink));
                texeSelects.clear();
                texeSelects.addAll(selects);
                break;
            default:
                break;
        }
        refresh();
    }

    /**
     * 设置筛选数据回调
     *
     * @param listener
     */
    public void setDataChangeListener(FilterDataListener listener) {
        // Replaces any earlier listener; only one is held at a time.
        this.filterListener = listener;
    }

    public interface FilterDataListener {
        void putData(SearchData bean);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        String type = getIntent().getStringExtra("type");
        String value = getIntent().getStringExtra("value");
        // Each known type sets one criterion and its Re baseline. An unknown type leaves every
        // criterion empty, so the search runs with no filters.
        if (type.equals("brand")) {
            brandIds = value;
            this.brandIdsRe = value;
        } else if (type.equals("word")) {
            words = value;
            wordRe = value;
        } else if (type.equals("goodsId")) {
            goodsIds = value;
            this.goodsIdRe = value;
        } else if (type.equals("cate")) {
            cateIds = value;
            cateIdsRe = value;
        } else if (type.equals("catem")) {
            catemIds = value;
            catemIdsRe = value;
        } else if (type.equals("cate_brand")) {
            // The value must hold at least two comma-separated parts, and only the second becomes
            // the brand ID: "12,34" gives brandIds "34".
            brandIds = value.split(",")[1];
            brandIdsRe = brandIds;
        } else if (type.equals("cateThree")) {
            //如果有名字和小分类，搜索框显示名字。
            String wordsValue = GsonUtils.byKeyGetString(value, "words");
            // For cateThree, the value is read key by key with GsonUtils.byKeyGetString. Each key
            // that yields a non-empty string overrides both the working field and its baseline;
            // the other fields keep their empty defaults.
            if (!TextUtils.isEmpty(wordsValue)) {
                words = GsonUtils.byKeyGetString(value, "words");
                wordRe = GsonUtils.byKeyGetString(value, "words");
            }

            String goodsIdsValue = GsonUtils.byKeyGetString(value, "goodsIds");
            if (!TextUtils.isEmpty(goodsIdsValue)) {
                goodsIds = GsonUtils.byKeyGetString(value, "goodsIds");
                this.goodsIdRe = GsonUtils.byKeyGetString(value, "goodsIds");
            }

            String cateIdsValue = GsonUtils.byKeyGetString(value, "cateIds");
            if (!TextUtils.isEmpty(cateIdsValue)) {
                cateIds = GsonUtils.byKeyGetString(value, "cateIds");
                cateIdsRe = GsonUtils.byKeyGetString(value, "cateIds");
            }

            String catemIdsValue = GsonUtils.byKeyGetString(value, "catemIds");
            if (!TextUtils.isEmpty(catemIdsValue)) {
                catemIds = GsonUtils.byKeyGetString(value, "catemIds");
                catemIdsRe = GsonUtils.byKeyGetString(value, "catemIds");
            }

            String cateThreeIdsValue = GsonUtils.byKeyGetString(value, "cateThreeIds");
            if (!TextUtils.isEmpty(cateThreeIdsValue)) {
                cateThreeIds = GsonUtils.byKeyGetString(value, "cateThreeIds");
                cateThreeIdsRe = GsonUtils.byKeyGetString(value, "cateThreeIds");
            }

            String brandIdsValue = GsonUtils.byKeyGetString(value, "brandIds");
            if (!TextUtils.isEmpty(brandIdsValue)) {
                brandIds = GsonUtils.byKeyGetString(value, "brandIds");
                brandIdsRe = GsonUtils.byKeyGetString(value, "brandIds");
            }
        }
        // Puts the search words in the box with the cursor after the last character; the box is
        // empty when no word was given.
        etTitleSearch.setText(words);
        etTitleSearch.setSelection(words.length());
        // Results start in the two-column grid, matching isList starting as true.
        mRv.setLayoutManager(gridLayoutManager);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRv.setAdapter(mAdapter);
        // The adapter shows this view when the result list is empty.
        View nodata = getLayoutInflater().inflate(R.layout.layout_no_product, (ViewGroup) mRv.getParent(), false);
        mAdapter.setEmptyView(nodata);

        // Initial search; it is started before arrup is created below.
        refresh();

        //设置右箭头drawable
        arrup = getResources().getDrawable(R.mipmap.arrow_up_black);
        arrup.setBounds(0, 0, arrup.getMinimumWidth(), arrup.getMinimumHeight());
    }

    /**
     * 搜索数据
     */
    private void refresh() {
        // Every refresh starts over at page 1 and assumes more pages until a response shows
        // otherwise.
        page = 1;
        hasMoreData = true;

        // The page number is sent as a string and the other arguments are the current criteria
        // fields; the response goes to loadData.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getSearch(cateIds, catemIds, brandIds, "" + page, texe,
                row, orderby, sort, words, attrs, cateThreeIds, goodsIds),
                new ProgressSubscriber<SearchData>(context) {
                    @Override
                    protected void _onNext(SearchData bean) {
                        loadData(bean);
                    }

                    // On failure the message is shown and the pull indicator stops; the list keeps
                    // its old items.
                    @Override
                    protected void _onError(String message) {
                        ReminderDalog.show(SearchActivity.this.context, message);
                        mPtrFrame.refreshComplete();
                    }
                }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false);

    }

    /**
     * 加载更多data
     *
     * @param bean
     */
    private void loadMoreData(SearchData bean) {
        // Responses that arrive after finish() are ignored.
        if (isFinishing()) {
            return;
        }

        // A null response or null list ends loading, and an empty list is reported as a failed
        // load. Otherwise the items are appended and page moves on.
        if (bean == null || bean.goodsInfoForList == null) {
            mPtrFrame.refreshComplete();
            mAdapter.loadMoreEnd();
        } else if (bean.goodsInfoForList.size() == 0) {
            mAdapter.loadMoreFail();
        } else {
            page++;
            mAdapter.addData(bean.goodsInfoForList);
            mAdapter.loadMoreComplete();
        }

        if (isRefreshPop && filterListener != null) {
            filterListener.putData(bean);
        }
        // With a total of 23 and 10 per page, the adapter holds 10, then 20, then 23 items, and
        // only at 23 does hasMoreData turn false. A null bean also stops further requests.
        if (bean == null || mAdapter.getData().size() == bean.total) {
            hasMoreData = false;
        } else {
            hasMoreData = true;
        }
    }

    /**
     * 加载data
     *
     * @param bean
     */
    private void loadData(SearchData bean) {
        if (isFinishing()) {
            return;
        }
        // A null response keeps the current list and only stops the pull indicator. An empty list
        // clears the items so the empty view shows, and a non-empty list replaces them and
        // advances page to 2.
        if (bean == null || bean.goodsInfoForList == null) {
            mPtrFrame.refreshComplete();
        } else if (bean.goodsInfoForList.size() == 0) {
            mPtrFrame.refreshComplete();
            mAdapter.setNewData(bean.goodsInfoForList);
        } else {
            page++;
            mPtrFrame.refreshComplete();
            mAdapter.setNewData(bean.goodsInfoForList);
        }

        if (isRefreshPop && filterListener != null) {
            filterListener.putData(bean);
        }
        // Stored even when null, so the popup receives whatever the latest refresh returned the
        // next time it opens.
        this.searchBean = bean;
        // If the first page already holds every result, for example 7 items with a total of 7,
        // load-more ends at once.
        if (bean == null || mAdapter.getData().size() == bean.total) {
            hasMoreData = false;
        } else {
            hasMoreData = true;
        }
    }

    /**
     * 加载更多实现
     */
    private void loadMore() {
        // When no more data is expected, the adapter is told loading has ended and no request is
        // sent.
        if (hasMoreData) {
            // Requests the page number as advanced by the previous successful response.
            HttpUtil.getInstance().toSubscribe(Api.getDefault().getSearch(cateIds, catemIds, brandIds, "" + page, texe,
                    row, orderby, sort, words, attrs, cateThreeIds, goodsIds),
                    new ProgressSubscriber<SearchData>(context) {
                        @Override
                        protected void _onNext(SearchData bean) {
                            loadMoreData(bean);
                        }

                        // On failure the adapter shows a failed-load state; page is unchanged, so
                        // a retry asks for the same page again.
                        @Override
                        protected void _onError(String message) {
                            ReminderDalog.show(SearchActivity.this.context, message);
                            mAdapter.loadMoreFail();
                        }
                    }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    /**
     * 整个popWindow消失
     */
    @Override
    public void onBackPressed() {
        // Back first closes the filter popup if it is showing; only otherwise does the activity
        // handle it.
        if (pop != null && pop.isShow()) {
            pop.destroyPop();
        } else {
            super.onBackPressed();
        }
    }
}
