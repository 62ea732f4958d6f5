/*
 * Shows the search start screen. On start it loads hot search terms and hot brands from the API,
 * and on each resume it rebuilds the recent-search list from a comma-separated string in shared
 * preferences. While the user types, it fetches suggestions on every text change. Suggestions
 * replace the empty-state panel in the same place, and isPopShow records which of the two is
 * showing. Every path that starts a search (typed text, a suggestion, a hot term or brand, a
 * history entry) opens SearchActivity and finishes this screen; all but the history path first
 * append the term to the stored history via recordHistory. Network errors are ignored, and each
 * response handler returns early if the activity is finishing.
 */
package com.peltaza.androidapp.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltaza.androidapp.R;
import com.peltaza.androidapp.adapter.search.HotBrandAdpter;
import com.peltaza.androidapp.adapter.search.LenovoAdapter;
import com.peltaza.androidapp.adapter.search.SearchHistoryAdapter;
import com.peltaza.androidapp.bean.search.HotBrandData;
import com.peltaza.androidapp.bean.search.HotSearchData;
import com.peltaza.androidapp.retrofitAndRxjava.http.ActivityLifeCycleEvent;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.retrofitAndRxjava.http.HttpUtil;
import com.peltaza.androidapp.retrofitAndRxjava.http.ProgressSubscriber;
import com.peltaza.androidapp.utils.SpUtils;
import com.peltaza.androidapp.utils.dialog.DialogHelper;
import com.peltaza.androidapp.view.FlowLayout2;
import com.peltaza.androidapp.view.FullyGridLayoutManager;
import com.peltaza.androidapp.view.FullyLinearLayoutManager;
import com.flyco.dialog.widget.NormalDialog;

import java.util.ArrayList;
import java.util.List;

public class SearchEmptyActivity extends BaseActivity {
    @BindView(R.id.iv_search_back)
    ImageView ivSearchBack;
    @BindView(R.id.et_title_search)
    EditText etTitleSearch;
    @BindView(R.id.ll_search_everyone)
    LinearLayout llSearchEveryone;
    @BindView(R.id.recv_search_hot_brand)
    RecyclerView recvSearchHotBrand;
    @BindView(R.id.recv_lately_search)
    RecyclerView recvLatelySearch;
    @BindView(R.id.tv_search_clean_history)
    TextView tvSearchCleanHistory;
    @BindView(R.id.recv_search_lenovo)
    RecyclerView recvLenovo;
    @BindView(R.id.ll_serach_empty)
    LinearLayout llSearchEmpty;
    /**
     * Entries parsed from the stored history in onResume; the history item click handler reads
     * from this same list by position.
     */
    private List<String> historySearchList = new ArrayList<>();
    private LenovoAdapter lenovoAdapter;
    /**
     * Latest suggestion list from the server, shared with the suggestion adapter and read by its
     * click handler.
     */
    private List<String> lenovoBean;
    /**
     * True while the suggestion list is visible and the empty-state panel hidden; decides whether
     * showPopMenu builds a new adapter or only swaps in new data.
     */
    private boolean isPopShow;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_empty;
    }


    @Override
    protected void initListener() {

        // Fires for any editor action without checking actionId, and returning true consumes it;
        // the trimmed text is recorded and searched.
        etTitleSearch.setOnEditorActionListener((v, actionId, event) -> {
            setToSearch(etTitleSearch.getText().toString().trim());
            return true;
        });


        etTitleSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // A suggestion request is sent on every text change, including deletions, with the
                // full current text.
                getLenovoData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
    }

    private void getLenovoData(String value) {
        // Errors are swallowed by the empty _onError, so a failed request leaves the current
        // suggestions or the empty panel as they were.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getLenovo(value), new ProgressSubscriber<List<String>>(context) {
            @Override
            protected void _onNext(List<String> lenovoBeanList) {
                parseLenovoData(lenovoBeanList);
            }

            @Override
            protected void _onError(String message) {

            }
        }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false);
    }

    private void parseLenovoData(List<String> lenovoBeanList) {
        // Responses can come back after finish() was called by one of the search paths; this guard
        // skips touching the views then.
        if (isFinishing()) {
            return;
        }
        this.lenovoBean = lenovoBeanList;
        // Null or empty result: if suggestions were showing, switch back to the empty panel and
        // reset the flag; if not, nothing changes.
        if (lenovoBean != null && lenovoBean.size() > 0) {
            showPopMenu();

        } else {
            if (isPopShow) {
                llSearchEmpty.setVisibility(View.VISIBLE);
                recvLenovo.setVisibility(View.GONE);
                isPopShow = false;
            }
        }
    }


    @Override
    protected void initData() {
        // Both requests start together and fill separate sections, so the order in which they
        // complete does not matter.
        getHotSearch();
        getBrandHotList();
    }

    private void getHotSearch() {
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getHotSearch(), new ProgressSubscriber<List<HotSearchData>>(context) {
            @Override
            protected void _onNext(List<HotSearchData> hotSearchBean) {

                parseHotSearchData(hotSearchBean);
            }

            @Override
            protected void _onError(String message) {

            }
        }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false);

    }

    private void parseHotSearchData(List<HotSearchData> hotSearchBean) {
        if (isFinishing()) {
            return;
        }
        if (hotSearchBean == null) {
            return;
        }
        //展示热门搜索的词条
        List<String> nameList = new ArrayList<>();
        List<Boolean> selects = new ArrayList<>();
        // Example: eight terms give flags true, true, true, true, false, false, false, false, so
        // only the first four are marked; with fewer than four terms, all are marked.
        for (int i = 0; i < hotSearchBean.size(); i++) {
            nameList.add(hotSearchBean.get(i).name);
            //前四个词条做标记
            if (i < 4) {
                selects.add(true);
            } else {
                selects.add(false);
            }
        }
        //流式布局
        FlowLayout2 autoLl = new FlowLayout2(context);
        autoLl.initAutoLL(llSearchEveryone, nameList, selects);
        autoLl.setItemClickListener(pos -> {
            recordHistory(hotSearchBean.get(pos).name);
            SearchActivity.onNewInstance(SearchEmptyActivity.this, "word", hotSearchBean.get(pos).name);
            finish();
        });
    }


    private void getBrandHotList() {
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getHotBrand(), new ProgressSubscriber<List<HotBrandData>>(context) {
            @Override
            protected void _onNext(List<HotBrandData> hotBrandList) {

                parseHotBrandData(hotBrandList);
            }

            @Override
            protected void _onError(String message) {

            }
        }, "", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false);

    }

    private void parseHotBrandData(List<HotBrandData> hotBrandBean) {
        if (isFinishing()) {
            return;
        }
        if (hotBrandBean == null) {
            return;
        }
        // Four brands per row; the layout manager, adapter and listener are created anew on each
        // response.
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(context, 4);
        HotBrandAdpter hotBrandAdapter = new HotBrandAdpter(R.layout.item_hot_brand, hotBrandBean, context);

        recvSearchHotBrand.setLayoutManager(gridLayoutManager);
        recvSearchHotBrand.setAdapter(hotBrandAdapter);
        hotBrandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // History stores the brand's name, but SearchActivity receives the type "brand"
                // and the id as a string; a later tap on that history entry therefore searches it
                // as a word.
                recordHistory(hotBrandBean.get(position).name);
                SearchActivity.onNewInstance(SearchEmptyActivity.this, "brand",
                        "" + hotBrandBean.get(position).id);
                finish();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        //拿到历史记录数据，展示在UI上
        String searchHistoryStr = SpUtils.getString(context, SpUtils.SP_SEARCH_HISTORY);
        if (searchHistoryStr != null && searchHistoryStr.length() > 0) {
            // split drops the trailing empty piece, and the length check also drops one-character
            // entries: "shoes,bag,x," yields shoes and bag.
            String[] split = searchHistoryStr.split(",");
            // Clearing first keeps repeated resumes from appending the same entries to the list
            // again.
            historySearchList.clear();
            for (int i = 0; i < split.length; i++) {
                if (split[i] != null&&split[i].length()>1) {
                    historySearchList.add(split[i]);
                }
            }
            //将历史数据更新到列表
            tvSearchCleanHistory.setText("清空历史数据");
            // A fresh layout manager and adapter are built on every resume rather than updating
            // the old ones.
            FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(context);
            SearchHistoryAdapter searchHistoryAdapter = new SearchHistoryAdapter(R.layout.item_history_search, historySearchList);
            recvLatelySearch.setLayoutManager(linearLayoutManager);
            recvLatelySearch.setAdapter(searchHistoryAdapter);
            recvLatelySearch.setNestedScrollingEnabled(false);

            searchHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // History taps search the entry as a word and skip recordHistory, because the
                    // entry is already stored.
                    SearchActivity.onNewInstance(SearchEmptyActivity.this, "word",
                            historySearchList.get(position));
                    finish();
                }
            });
        } else {
            // Only the label changes here; the list and its adapter are left as they were.
            tvSearchCleanHistory.setText("最近无搜索内容");
        }
    }


    @OnClick({R.id.iv_search_back,R.id.tv_search_clean_history,R.id.tv_search_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search_back:
            // Back and the search button both only close the screen; searching from typed text
            // goes through the editor action instead.
            case R.id.tv_search_btn:
                finish();
                break;
            case R.id.tv_search_clean_history:
                //在这儿做---清空字符串
               NormalDialog normalDialog= DialogHelper.getAlertDialog(this, "是否要清空所有历史记录？");
               // The first button callback only dismisses; the second, when history entries were
               // loaded, writes an empty history string and hides the list before dismissing.
               normalDialog.setOnBtnClickL(() -> normalDialog.dismiss(),()->{
                    if (historySearchList.size()>0){
                        SpUtils.saveString(context, SpUtils.SP_SEARCH_HISTORY, "");
                        recvLatelySearch.setVisibility(View.GONE);
                    }
                    normalDialog.dismiss();
                });
                break;
        }

    }

    private void setToSearch(String value) {
        // Recording comes first so the term is stored before this activity finishes right after
        // starting SearchActivity.
        recordHistory(value);
        SearchActivity.onNewInstance(this, "word",
                value);
        finish();
    }

    /**
     * 记录搜索历史，已记录过的词条不重复保存
     */
    private void recordHistory(String selectStr) {

        String searchHistoryStr = SpUtils.getString(context, SpUtils.SP_SEARCH_HISTORY);
        if (searchHistoryStr == null) {
            searchHistoryStr = "";
        }

        // Prefixing a comma brackets every stored entry with commas, so only whole entries match:
        // with "shoes,bag,", "bag" matches ",bag," and is skipped, while "ba" does not match and
        // the string becomes "shoes,bag,ba,". New terms go at the end, so the string runs oldest
        // first.
        if (("," + searchHistoryStr).contains("," + selectStr + ",")) {
            return;
        } else {
            searchHistoryStr += selectStr + ",";
            SpUtils.saveString(context, SpUtils.SP_SEARCH_HISTORY, searchHistoryStr);

        }
    }



    private void showPopMenu() {
        // First non-empty result: hide the empty panel, show the list, and create the adapter with
        // its click handler; later results only pass the new list to the existing adapter.
        if (!isPopShow) {
            //下拉数据展示
            llSearchEmpty.setVisibility(View.GONE);
            recvLenovo.setVisibility(View.VISIBLE);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            lenovoAdapter = new LenovoAdapter(R.layout.item_tv_search, lenovoBean);
            recvLenovo.setLayoutManager(linearLayoutManager);
            recvLenovo.setAdapter(lenovoAdapter);
            lenovoAdapter.setOnItemClickListener((adapter, view, position) -> {
                // The position is checked against the current list, which the next response may
                // replace.
                if (lenovoBean.size() > position) {
                    //跳转 根据搜索名称
                    setToSearch(lenovoBean.get(position));
                }
            });
            isPopShow=true;
        } else {//刷新数据
            lenovoAdapter.setNewData(lenovoBean);
        }


    }

}
