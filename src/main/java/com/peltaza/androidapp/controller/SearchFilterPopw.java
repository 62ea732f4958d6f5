/*
 * Shows a full-screen side popup of search filters: a fixed three-option trade-type row, then
 * category, sub-category, brand and attribute sections filled from a SearchData result, each shown
 * only when its list is non-empty. show stores the activity, builds the popup through createPop,
 * applies the caller's trade-type flags and fills the sections with setData before displaying it.
 * Each filter tap becomes a call to activity.dataChange with a section code (0 trade type, 1
 * category, 2 sub-category, 3 brand, 4 attributes, 5 cancel, 6 confirm), a value string and the
 * current trade-type flags. createPop also registers setData with the activity, so later results
 * redraw the sections.
 */
package com.peltaza.androidapp.controller;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.SearchActivity;
import com.peltaza.androidapp.bean.search.Pros;
import com.peltaza.androidapp.bean.search.SearchData;
import com.peltaza.androidapp.utils.ActivityBGAnim;
import com.peltaza.androidapp.utils.PixelUtils;
import com.peltaza.androidapp.view.FlowLayout2;
import com.peltaza.androidapp.view.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SearchFilterPopw implements View.OnClickListener {
    private PopupWindow mPopWindow;
    private View contentView;
    private SearchActivity activity;

    private TextView tvFilterTexe, tvFilterCate, tvFilterCateDetail, tvFilterBrand, tvFilterSku;
    private LinearLayout llFilterTexe, llFilterCate, llFilterCateDetail, llFilterBrand;
    private RecyclerView recvAttrs;

    private SearchData searchResultBean;
    /**
     * Trade-type labels and their flags are parallel lists: texeSelects.get(i) is the state of
     * texes.get(i), and both are rebuilt together so their lengths stay equal.
     */
    private ArrayList<String> texes = new ArrayList<>();
    private ArrayList<Boolean> texeSelects = new ArrayList<>();
    /**
     * Each section keeps a name list and a parallel selection list copied from the result in
     * setData; both are cleared before refilling, so a new result replaces the old entries instead
     * of appending to them.
     */
    private ArrayList<String> cateList = new ArrayList<>();
    private ArrayList<Boolean> cateSelect = new ArrayList<>();
    private ArrayList<String> cateDetialList = new ArrayList<>();
    private ArrayList<Boolean> cateDetialSelect = new ArrayList<>();
    private ArrayList<String> brandList = new ArrayList<>();
    private ArrayList<Boolean> brandSelect = new ArrayList<>();

    private ArrayList<String> attrsList = new ArrayList<>();
    private ArrayList<Boolean> attrsSelect = new ArrayList<>();

    private AttrsAdapter adapter;
    /**
     * Same list the adapter shows, so an adapter position is also an index into prosList when
     * attribute taps are resolved.
     */
    private List<Pros> prosList;

    /**
     * One expand flag per section header, indexed 0 to 4 in the order switchState uses.
     */
    private List<Boolean> isOpen = new ArrayList<>();

    /**
     * Rebuilds the popup from scratch on every call, resetting the trade-type labels and the
     * section flags; initView reads the activity field, which is why show assigns it before
     * calling this.
     */
    public void createPop(Context context, SearchActivity searchActivity) {
        contentView = View.inflate(context, R.layout.layout_search_filter, null);
        mPopWindow = new PopupWindow(context);
        mPopWindow.setContentView(contentView);
        mPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
        mPopWindow.setAnimationStyle(R.style.mypopwindow_anim_transtion_right_style);
        // Any dismissal lightens the activity background again, undoing the setBgDark call made in
        // show.
        mPopWindow.setOnDismissListener(() -> ActivityBGAnim.setBgLight(searchActivity));
        // 设置各个控件的点击响应
        initView();
        initTexe();
        intOpen();

        // Registers setData as the activity's data-change listener, so each new result passed
        // through it rebuilds every section.
        searchActivity.setDataChangeListener((searchResultBean) -> setData(searchResultBean));
    }

    private void initTexe() {
        // Resets to the three fixed labels with nothing selected; the loop count matches the three
        // labels added below, keeping both lists the same length.
        texeSelects.clear();
        texes.clear();
        texes.add("一般贸易");
        texes.add("跨境保税");
        texes.add("海外直邮");
        for (int i = 0; i < 3; i++) {
            texeSelects.add(false);
        }
    }

    /**
     * Rebuilds every section from the given result; a null result or an empty list hides that
     * section's header and body, while the trade-type row is always drawn from the fixed labels.
     */
    private void setData(SearchData searchResultBean) {
        FlowLayout2 flowLayout0 = new FlowLayout2(activity);
        flowLayout0.initAutoLL(llFilterTexe, texes, texeSelects);
        flowLayout0.setItemClickListener(new FlowLayout2.ItemClickListener() {
            @Override
            public void onClick(int position) {
                // Single choice: the flags are rebuilt with only the tapped index true and the
                // value sent is the 1-based position, so tapping the second label gives [false,
                // true, false] and "2".
                texeSelects.clear();
                for (int i = 0; i < texes.size(); i++) {
                    texeSelects.add(position == i ? true : false);
                }
                activity.dataChange(0, (position + 1) + "", texeSelects);
            }
        });

        if (searchResultBean != null && searchResultBean.goodsCateList != null && searchResultBean.goodsCateList.size() > 0) {
            tvFilterCate.setVisibility(View.VISIBLE);
            llFilterCate.setVisibility(View.VISIBLE);
            cateList.clear();
            cateSelect.clear();
            for (int i = 0; i < searchResultBean.goodsCateList.size(); i++) {
                cateList.add(searchResultBean.goodsCateList.get(i).name);
                // Only selected == 1 in the result counts as chosen.
                cateSelect.add(searchResultBean.goodsCateList.get(i).selected == 1);
            }

            FlowLayout2 flowLayout = new FlowLayout2(activity);
            flowLayout.initAutoLL(llFilterCate, cateList, cateSelect);
            flowLayout.setItemClickListener(new FlowLayout2.ItemClickListener() {
                @Override
                public void onClick(int position) {
                    // Tapping an entry the result already marks selected sends an empty value to
                    // clear it; any other entry sends its id. Sub-categories and brands below
                    // follow the same toggle rule.
                    if (searchResultBean.goodsCateList.get(position).selected == 1) {
                        activity.dataChange(1, "" + "", texeSelects);
                    } else {
                        activity.dataChange(1, "" + searchResultBean.goodsCateList.get(position).id, texeSelects);
                    }
                }
            });
        } else {
            tvFilterCate.setVisibility(View.GONE);
            llFilterCate.setVisibility(View.GONE);
        }

        if (searchResultBean != null && searchResultBean.goodsCateDetailList != null && searchResultBean.goodsCateDetailList.size() > 0) {
            tvFilterCateDetail.setVisibility(View.VISIBLE);
            llFilterCateDetail.setVisibility(View.VISIBLE);
            cateDetialList.clear();
            cateDetialSelect.clear();
            for (int i = 0; i < searchResultBean.goodsCateDetailList.size(); i++) {
                cateDetialList.add(searchResultBean.goodsCateDetailList.get(i).name);
                cateDetialSelect.add(searchResultBean.goodsCateDetailList.get(i).selected == 1 ? true : false);
            }
            FlowLayout2 flowLayout1 = new FlowLayout2(activity);
            flowLayout1.initAutoLL(llFilterCateDetail, cateDetialList, cateDetialSelect);
            flowLayout1.setItemClickListener(new FlowLayout2.ItemClickListener() {
                @Override
                public void onClick(int position) {
                    if (searchResultBean.goodsCateDetailList.get(position).selected == 1) {
                        activity.dataChange(2, "" + "", texeSelects);
                    } else {
                        activity.dataChange(2, "" + searchResultBean.goodsCateDetailList.get(position).id, texeSelects);
                    }
                }
            });
        } else {
            tvFilterCateDetail.setVisibility(View.GONE);
            llFilterCateDetail.setVisibility(View.GONE);
        }

        if (searchResultBean != null && searchResultBean.goodsBrandList != null && searchResultBean.goodsBrandList.size() > 0) {
            tvFilterBrand.setVisibility(View.VISIBLE);
            llFilterBrand.setVisibility(View.VISIBLE);
            brandList.clear();
            brandSelect.clear();
            for (int i = 0; i < searchResultBean.goodsBrandList.size(); i++) {
                brandList.add(searchResultBean.goodsBrandList.get(i).name);
                brandSelect.add(searchResultBean.goodsBrandList.get(i).selected == 1 ? true : false);
            }
            FlowLayout2 flowLayout2 = new FlowLayout2(activity);
            flowLayout2.initAutoLL(llFilterBrand, brandList, brandSelect);
            flowLayout2.setItemClickListener(new FlowLayout2.ItemClickListener() {
                @Override
                public void onClick(int position) {
                    if (searchResultBean.goodsBrandList.get(position).selected == 1) {
                        activity.dataChange(3, "" + "", texeSelects);
                    } else {
                        activity.dataChange(3, "" + searchResultBean.goodsBrandList.get(position).id + "", texeSelects);
                    }
                }
            });
        } else {
            tvFilterBrand.setVisibility(View.GONE);
            llFilterBrand.setVisibility(View.GONE);
        }

        // Attributes are shown through the RecyclerView adapter rather than a single flow row, one
        // row per Pros group.
        if (searchResultBean != null && searchResultBean.pros != null && searchResultBean.pros.size() > 0) {
            tvFilterSku.setVisibility(View.VISIBLE);
            recvAttrs.setVisibility(View.VISIBLE);

            setSkuData(searchResultBean.pros);
        } else {
            tvFilterSku.setVisibility(View.GONE);
            recvAttrs.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps prosList and the adapter's data pointing at the same list so attrsOnClicklist can read
     * each value's selected flag by adapter position.
     */
    private void setSkuData(List<Pros> pros) {
        prosList = pros;
        adapter.setNewData(pros);
    }

    /**
     * Five flags for the five headers handled by switchState; starting all true means the first
     * tap on any header takes the collapsed branch there.
     */
    private void intOpen() {
        isOpen.clear();
        for (int i = 0; i < 5; i++) {
            isOpen.add(true);
        }
    }

    /**
     * Looks up the views of the inflated layout and routes every header and button tap to onClick;
     * the five headers toggle their sections, the other views close the popup or report.
     */
    private void initView() {
        ImageView ivBack = (ImageView) contentView.findViewById(R.id.iv_search_filter_back);
        TextView textOK = (TextView) contentView.findViewById(R.id.tv_search_filter_ok);
        TextView textCancel = (TextView) contentView.findViewById(R.id.tv_search_filter_cancel);
        View place = contentView.findViewById(R.id.view_serach_filter_place);

        tvFilterTexe = (TextView) contentView.findViewById(R.id.tv_filter_texe);
        tvFilterCate = (TextView) contentView.findViewById(R.id.tv_filter_cate);
        tvFilterCateDetail = (TextView) contentView.findViewById(R.id.tv_filter_cate_detail);
        tvFilterBrand = (TextView) contentView.findViewById(R.id.tv_filter_brand);
        tvFilterSku = (TextView) contentView.findViewById(R.id.tv_filter_sku);
        llFilterTexe = (LinearLayout) contentView.findViewById(R.id.ll_filter_texe);
        llFilterCate = (LinearLayout) contentView.findViewById(R.id.ll_filter_cate);
        llFilterCateDetail = (LinearLayout) contentView.findViewById(R.id.ll_filter_cate_detail);
        llFilterBrand = (LinearLayout) contentView.findViewById(R.id.ll_filter_brand);
        recvAttrs = (RecyclerView) contentView.findViewById(R.id.recv_filter_attrs);

        ivBack.setOnClickListener(this);
        textOK.setOnClickListener(this);
        textCancel.setOnClickListener(this);
        place.setOnClickListener(this);
        tvFilterTexe.setOnClickListener(this);
        tvFilterCate.setOnClickListener(this);
        tvFilterCateDetail.setOnClickListener(this);
        tvFilterBrand.setOnClickListener(this);
        tvFilterSku.setOnClickListener(this);

        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(activity);
        // The adapter starts with an empty list; setSkuData later swaps in the result's attribute
        // groups.
        adapter = new AttrsAdapter(R.layout.item_atts_filter, new ArrayList<Pros>());
        recvAttrs.setLayoutManager(manager);
        recvAttrs.setAdapter(adapter);
        recvAttrs.setHasFixedSize(true);
        recvAttrs.setNestedScrollingEnabled(false);
    }

    /**
     * 显示popupWindow
     *
     * @param view
     */
    public void show(Context context, SearchActivity activity, View view, SearchData searchResultBean, ArrayList<Boolean> bs) {
        // activity must be stored before createPop, since initView and the flow layouts built in
        // setData both use this field.
        this.searchResultBean = searchResultBean;
        this.activity = activity;
        createPop(context, activity);
        // An empty bs keeps the all-false defaults from initTexe; otherwise the caller's flags
        // replace them, so the trade row reopens with the earlier choice.
        if (bs.size() > 0) {
            texeSelects.clear();
            texeSelects.addAll(bs);
        }
        setData(searchResultBean);
        mPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        //设置背景色
        ActivityBGAnim.setBgDark(activity);
    }

    /**
     * 是否显示
     *
     * @return
     */
    public boolean isShow() {
        // Null means the popup was never built or destroyPop already ran.
        if (mPopWindow == null) {
            return false;
        }
        return mPopWindow.isShowing();
    }

    /**
     * 隐藏popupWindow
     */
    public void destroyPop() {
        // Dismissing fires the listener set in createPop, which lightens the background; the field
        // is then cleared so isShow reports false until show builds a new popup.
        mPopWindow.dismiss();
        if (mPopWindow != null) mPopWindow = null;
    }

    @Override
    public void onClick(View v) {
        // Back and the area outside the panel close without reporting; cancel resets the trade
        // types to all false and reports code 5, confirm reports code 6 with the current flags,
        // and both then close.
        switch (v.getId()) {
            case R.id.iv_search_filter_back:
            case R.id.view_serach_filter_place:
                destroyPop();
                break;
            case R.id.tv_filter_texe:
                switchState(0);
                break;
            case R.id.tv_filter_cate:
                switchState(1);
                break;
            case R.id.tv_filter_cate_detail:
                switchState(2);
                break;
            case R.id.tv_filter_brand:
                switchState(3);
                break;
            case R.id.tv_filter_sku:
                switchState(4);
                break;
            case R.id.tv_search_filter_cancel:
                initTexe();
                activity.dataChange(5, null, texeSelects);
                destroyPop();
                break;
            case R.id.tv_search_filter_ok:
                activity.dataChange(6, null, texeSelects);
                destroyPop();
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the flag for one section and, for sections 0 to 3, swaps the header arrow and
     * resizes the body; for the attribute section (4) only the flag changes.
     */
    private void switchState(int position) {
        TextView tv = null;
        View view = null;
        switch (position) {
            case 0:
                tv = tvFilterTexe;
                view = llFilterTexe;
                break;
            case 1:
                tv = tvFilterCate;
                view = llFilterCate;
                break;
            case 2:
                tv = tvFilterCateDetail;
                view = llFilterCateDetail;
                break;
            case 3:
                tv = tvFilterBrand;
                view = llFilterBrand;
                break;
            case 4:
                tv = tvFilterSku;
                view = recvAttrs;
                break;
        }
        // Example: the first tap on the brand header (3) turns its flag from true to false, so the
        // down arrow is shown and the row height becomes WRAP_CONTENT; the next tap restores the
        // up arrow with a fixed 70 dp height.
        boolean open = !isOpen.get(position);
        isOpen.set(position, open);

        if (position != 4) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (open) {   //展开状态
                Drawable arrow = activity.getResources().getDrawable(R.mipmap.arrow_up_red);
                // setCompoundDrawables draws nothing for a drawable without bounds, so the arrow
                // is given its minimum size first.
                arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
                tv.setCompoundDrawables(null, null, arrow, null);

                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = (int) PixelUtils.dp2px(70, activity);
                view.setLayoutParams(params);
            } else {     //收缩状态
                Drawable arrow = activity.getResources().getDrawable(R.mipmap.arrow_down_red);
                arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
                tv.setCompoundDrawables(null, null, arrow, null);

                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setLayoutParams(params);
            }
        }
    }

    /**
     * Builds the full comma-joined list of chosen attribute values as it will be after this tap,
     * toggling the tapped value: it is dropped if already selected and appended if not.
     */
    private void attrsOnClicklist(int groupPosition, int position) {
        String text = "";
        boolean tappedWasSelected = false;
        // Example: with A (group 0) and B (group 1, item 2) selected, tapping B yields ",A" and
        // sends "A", while tapping an unselected C yields ",A,B,C" and sends "A,B,C".
        for (int i = 0; i < prosList.size(); i++) {
            for (int j = 0; j < prosList.get(i).dataList.size(); j++) {
                if (prosList.get(i).dataList.get(j).selected == 1) {
                    if (i == groupPosition && j == position) {
                        tappedWasSelected = true;
                    } else {
                        text += "," + prosList.get(i).dataList.get(j).name;
                    }
                }
            }
        }
        if (!tappedWasSelected) {
            text += "," + prosList.get(groupPosition).dataList.get(position).name;
        }
        // Every name is prefixed with a comma, so substring(1) strips the leading one; when
        // nothing remains the empty string is sent.
        activity.dataChange(4, TextUtils.isEmpty(text) ? "" : text.substring(1), texeSelects);
    }

    /**
     * Renders one row per attribute group, each with its own flow layout of values whose selected
     * flags come from the data, not from local state.
     */
    private class AttrsAdapter extends BaseQuickAdapter<Pros, BaseViewHolder> {

        public AttrsAdapter(@LayoutRes int layoutResId, @Nullable List<Pros> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, Pros item) {
            TextView tv = helper.getView(R.id.tv_filter_attrs_name);
            tv.setText(item.name);
            LinearLayout ll = helper.getView(R.id.ll_fitler_attrs);
            ArrayList<String> l = new ArrayList<>();
            ArrayList<Boolean> b = new ArrayList<>();
            for (int i = 0; i < item.dataList.size(); i++) {
                b.add(item.dataList.get(i).selected == 1 ? true : false);
                l.add(item.dataList.get(i).name);
            }

            FlowLayout2 flowLayout2 = new FlowLayout2(activity);
            flowLayout2.initAutoLL(ll, l, b);
            flowLayout2.setItemClickListener(new FlowLayout2.ItemClickListener() {
                @Override
                public void onClick(int position) {
                    // getAdapterPosition is read at tap time, so it gives the row's current index
                    // into prosList rather than the one it had when the row was bound.
                    attrsOnClicklist(helper.getAdapterPosition(), position);
                }
            });
        }
    }
}
