/*
 * Robolectric tests drive the search flow from the prepare screen (SearchEmptyActivity) to the
 * results screen (SearchActivity): hot words, hot brands, suggestions and saved history on the
 * first, then search types, paging, sorting, layout switching and the filter popup on the second.
 * Every test starts logged in with an empty history string in SpUtils, opens screens through
 * AppHost and waits on the UI with AppHost.waitUntil before asserting. A pick on the prepare
 * screen is checked through the intent it starts, whose "type" and "value" extras choose what the
 * results screen loads. Paging, sorting and stock tests first seed fifteen generated goods.
 */
package com.peltaza.androidapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peltaza.androidapp.activity.ProductDetialActivity;
import com.peltaza.androidapp.activity.SearchActivity;
import com.peltaza.androidapp.activity.SearchEmptyActivity;
import com.peltaza.androidapp.bean.search.Resultlist;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltaza.androidapp.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Preparing a search, its results and the filter. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Text colour that only highlighted hot words carry: the fourth hot label must have it and the
     * fifth must not.
     */
    private static final int PINK = 0xFFE5486A;

    /**
     * Runs before every test, so a history assertion sees only the picks made in that test.
     */
    @Before
    public void setUp() {
        AppHost.login();
        // An empty string is written rather than leaving the key unset, so history() compares
        // against "" from the start.
        history("");
    }

    // ---- prepare a search

    @Test
    public void picksAreRecordedAndOpenTheResults() {
        SearchEmptyActivity a = openPrepare();
        // labels keeps only clickable TextViews, so the result is the hot-word chips in layout
        // order.
        List<TextView> hot = labels(a.findViewById(R.id.ll_search_everyone));
        assertEquals(Arrays.asList("奶粉", "纸尿裤", "米粉", "沐浴露", "溶豆"), textsOf(hot));
        assertEquals(PINK, hot.get(3).getCurrentTextColor());
        assertNotEquals(PINK, hot.get(4).getCurrentTextColor());
        hot.get(1).performClick();
        // Tapping the second hot word finishes the prepare screen and searches by that word.
        assertOpened(a, "word", "纸尿裤");

        a = openPrepare();
        RecyclerView brands = (RecyclerView) a.findViewById(R.id.recv_search_hot_brand);
        // A brand pick sends type "brand" with the brand's id as its value ("8" for the eighth
        // brand), not its name.
        AppHost.waitUntil(() -> brands.getChildCount() == 8);
        brands.getChildAt(7).performClick();
        assertOpened(a, "brand", "8");

        SearchEmptyActivity b = openPrepare();
        ((EditText) b.findViewById(R.id.et_title_search)).setText("拉拉");
        RecyclerView lenovo = (RecyclerView) b.findViewById(R.id.recv_search_lenovo);
        // Typing shows the suggestion list once it is filled; the empty-state block must be hidden
        // meanwhile.
        AppHost.waitUntil(() -> lenovo.getVisibility() == View.VISIBLE && lenovo.getChildCount() > 0);
        assertEquals(View.GONE, b.findViewById(R.id.ll_serach_empty).getVisibility());
        assertEquals("拉拉裤", ((TextView) lenovo.getChildAt(0).findViewById(R.id.tv_pop_lenovo)).getText().toString());
        lenovo.getChildAt(0).performClick();
        assertOpened(b, "word", "拉拉裤");

        SearchEmptyActivity c = openPrepare();
        EditText et = (EditText) c.findViewById(R.id.et_title_search);
        // The leading and trailing spaces are expected to be trimmed before the word is sent and
        // recorded, while the inner space is kept.
        et.setText(" 好奇 拉拉裤 ");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchActivity results = (SearchActivity) assertOpened(c, "word", "好奇 拉拉裤");
        AppHost.waitUntil(() -> names(results).size() == 1);
        assertEquals("好奇 铂金装拉拉裤", names(results).get(0));
        // History is a comma-terminated list in pick order. It holds the hot word, then the
        // brand's name rather than its id, then the suggestion, then the trimmed typed text.
        assertEquals("纸尿裤,MamyPoko 妈咪宝贝,拉拉裤,好奇 拉拉裤,", history());
    }

    @Test
    public void recentSearchesAreShownAndClearedOnlyAfterConfirm() {
        // Three stored entries, of which only the two real words are expected on screen; the entry
        // "x" must be left out.
        history("奶粉,x,纸尿裤,");
        SearchEmptyActivity a = openPrepare();
        RecyclerView recent = (RecyclerView) a.findViewById(R.id.recv_lately_search);
        AppHost.waitUntil(() -> recent.getChildCount() == 2);
        assertEquals(Arrays.asList("奶粉", "纸尿裤"), Arrays.asList(
                ((TextView) recent.getChildAt(0).findViewById(R.id.tv_search_history)).getText().toString(),
                ((TextView) recent.getChildAt(1).findViewById(R.id.tv_search_history)).getText().toString()));
        recent.getChildAt(1).performClick();
        assertOpened(a, "word", "纸尿裤");

        SearchEmptyActivity b = openPrepare();
        TextView clean = (TextView) b.findViewById(R.id.tv_search_clean_history);
        assertEquals("清空历史数据", clean.getText().toString());
        // The clear label goes through tap, not performClick, so the looper idles and the later
        // second tap is let through.
        tap(clean);
        assertTrue(dialogTexts().contains("是否要清空所有历史记录？"));
        // Cancelling the confirm dialog must leave the stored string untouched, including the
        // entry "x".
        dialogButton("取消").performClick();
        assertEquals("奶粉,x,纸尿裤,", history());
        tap(clean);
        dialogButton("确定").performClick();
        assertEquals("", history());
        assertEquals(View.GONE, b.findViewById(R.id.recv_lately_search).getVisibility());
        // With nothing typed, the search button only finishes the screen and starts nothing.
        tap(b.findViewById(R.id.tv_search_btn));
        assertTrue(b.isFinishing());
        assertNull(Shadows.shadowOf(b).getNextStartedActivity());

        SearchEmptyActivity c = openPrepare();
        // With the history cleared, a new prepare screen shows a different label text instead of
        // the clear action.
        assertEquals("最近无搜索内容", ((TextView) c.findViewById(R.id.tv_search_clean_history)).getText().toString());
    }

    @Test
    public void historyRulesAndSuggestionsFollowTheText() {
        history("奶粉,");
        SearchEmptyActivity a = openPrepare();
        EditText et = (EditText) a.findViewById(R.id.et_title_search);
        RecyclerView lenovo = (RecyclerView) a.findViewById(R.id.recv_search_lenovo);
        // Suggestions follow the text: a non-empty text shows them, and clearing it hides them and
        // brings the empty-state block back.
        et.setText("奶");
        AppHost.waitUntil(() -> lenovo.getVisibility() == View.VISIBLE);
        et.setText("");
        AppHost.waitUntil(() -> lenovo.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_serach_empty).getVisibility());
        et.setText("奶粉");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertOpened(a, "word", "奶粉");
        // Searching a word already in history does not add it again, so "奶粉," stays a single
        // entry.
        assertEquals("奶粉,", history());

        SearchEmptyActivity b = openPrepare();
        ((EditText) b.findViewById(R.id.et_title_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertOpened(b, "word", "");
        assertEquals("奶粉,,", history());
    }

    // ---- results

    @Test
    public void eachTypeShowsItsGoods() {
        // ids sorts, so each list states which goods match and not their display order. The
        // "cateThree" value is a JSON object and "goodsId" a comma list of ids.
        assertEquals(Arrays.asList(101, 103), ids(results("word", "奶粉")));
        assertEquals(Arrays.asList(101), ids(results("brand", "2")));
        assertEquals(Arrays.asList(104, 106), ids(results("cate", "3")));
        assertEquals(Arrays.asList(106), ids(results("catem", "32")));
        assertEquals(Arrays.asList(103), ids(results("cateThree", "{\"words\":\"奶粉\",\"cateThreeIds\":112}")));
        assertEquals(Arrays.asList(103), ids(results("cate_brand", "1,1")));
        assertEquals(Arrays.asList(101, 105), ids(results("goodsId", "101,105")));
    }

    @Test
    public void resultsPageToTheTotalAndPullToRefresh() throws Exception {
        seedBlocks();
        SearchActivity a = results("word", "积木");
        // The first page holds ten goods. Scrolling to the end loads the remaining five, and a
        // second scroll loads nothing more, since fifteen is the total.
        assertEquals(10, names(a).size());
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        AppHost.waitUntil(() -> names(a).size() == 15);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        AppHost.runFor(100);
        assertEquals(15, names(a).size());

        rv.scrollToPosition(0);
        AppHost.runFor(100);
        // The list is scrolled back to the top first; a pull is expected to reload, so only the
        // first ten remain.
        pull(a.findViewById(R.id.ptr_frame));
        AppHost.waitUntil(() -> names(a).size() == 10);
    }

    @Test
    public void aFailedPullOrNextPageEndsItsSpinner() throws Exception {
        seedBlocks();
        SearchActivity a = results("word", "积木");
        // Stopping the backend after the first page loaded makes the pull and the next page fail.
        backend.Server.stop();
        in.srain.cube.views.ptr.PtrFrameLayout frame = (in.srain.cube.views.ptr.PtrFrameLayout) a.findViewById(R.id.ptr_frame);
        pull(frame);
        AppHost.waitUntil(() -> dialogTexts().contains(a.getString(R.string.exception_message_no_connection)));
        // framesUntil checks that the refresh spinner stops after the error dialog, instead of
        // spinning forever.
        AppHost.framesUntil(() -> !frame.isRefreshing());

        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // A failed next page must show the adapter's load-more-failure view at the end of the
        // list.
        AppHost.waitUntil(() -> AppHost.all(rv).stream().anyMatch(v -> v.getId() == R.id.view_load_more_fail && v.isShown()));
    }

    @Test
    public void sortingBySalesAndPriceBothWays() throws Exception {
        seedBlocks();
        SearchActivity a = results("word", "积木");
        // The unsorted first page is kept to check that the "all" tab restores it.
        List<String> plain = names(a);
        tap(a.findViewById(R.id.tv_search_by_salecount));
        // Each tap of a sort tab is expected to flip its direction: first ascending, then
        // descending. Expected orders come from blocks with the same key functions the seed used,
        // e.g. ascending sales starts with block 15 (sale 1), then block 4 (sale 11).
        AppHost.waitUntil(() -> names(a).equals(blocks(Comparator.comparingInt(i -> sale(i)))));
        tap(a.findViewById(R.id.tv_search_by_salecount));
        AppHost.waitUntil(() -> names(a).equals(blocks(Comparator.comparingInt(i -> -sale(i)))));
        tap(a.findViewById(R.id.tv_search_by_price));
        AppHost.waitUntil(() -> names(a).equals(blocks(Comparator.comparingInt(i -> price(i)))));
        tap(a.findViewById(R.id.tv_search_by_price));
        AppHost.waitUntil(() -> names(a).equals(blocks(Comparator.comparingInt(i -> -price(i)))));
        tap(a.findViewById(R.id.tv_search_all));
        AppHost.waitUntil(() -> names(a).equals(plain));
    }

    @Test
    public void listGridBackToTopGoodsTapsAndSearchBox() throws Exception {
        seedBlocks();
        SearchActivity a = results("word", "积木");
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv);
        // The results start as a grid; the list-type button switches to a plain list whose rows
        // hold rl_product, and back again.
        assertTrue(rv.getLayoutManager() instanceof GridLayoutManager);
        tap(a.findViewById(R.id.iv_search_list_type));
        AppHost.runFor(100);
        assertFalse(rv.getLayoutManager() instanceof GridLayoutManager);
        assertTrue(rv.getChildAt(0).findViewById(R.id.rl_product) != null);
        tap(a.findViewById(R.id.iv_search_list_type));
        AppHost.runFor(100);
        assertTrue(rv.getLayoutManager() instanceof GridLayoutManager);

        // Row 9 is scrolled into view so the first visible position is no longer 0; the
        // back-to-top button must return it to 0 within the 2000 ms run.
        rv.scrollToPosition(9);
        AppHost.runFor(100);
        assertNotEquals(0, first(rv));
        tap(a.findViewById(R.id.iv_slide_top));
        AppHost.runFor(2000);
        assertEquals(0, first(rv));

        tap(a.findViewById(R.id.tv_search_by_price));
        // Ascending price puts block 15 first, because price(15) is 1000, the lowest. It is also
        // the one seeded with stock 0, so row 0 is the sold-out item.
        AppHost.waitUntil(() -> names(a).get(0).equals(block(15)));
        View soldOut = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, soldOut.findViewById(R.id.tv_short_supply).getVisibility());
        soldOut.findViewById(R.id.ll_recommend_item_layout).performClick();
        // A sold-out item shows the shortage label and starts nothing when tapped; an in-stock
        // item opens the product detail with its own id.
        assertNull(Shadows.shadowOf(a).getNextStartedActivity());
        View inStock = rv.findViewHolderForAdapterPosition(1).itemView;
        assertNotEquals(View.VISIBLE, inStock.findViewById(R.id.tv_short_supply).getVisibility());
        inStock.findViewById(R.id.ll_recommend_item_layout).performClick();
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(ProductDetialActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(shown(a).get(1).id, next.getLongExtra("product_id", -1));

        // Tapping the search box on the results screen finishes it and reopens the prepare screen.
        tap(a.findViewById(R.id.et_title_search));
        assertTrue(a.isFinishing());
        assertEquals(SearchEmptyActivity.class.getName(),
                Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noMatchShowsTheEmptyViewAndAFailureItsMessage() {
        SearchActivity a = results("word", "没有这种东西");
        // The dump of all visible texts is the failure message, so a failing run shows what the
        // screen did display.
        assertTrue(AppHost.texts(a).toString(), AppHost.all(a.findViewById(R.id.rv)).stream()
                .anyMatch(v -> v.getId() == R.id.tv_notice && v.isShown()));

        // After logging out, the request fails with a token-expired dialog, no goods are shown,
        // and the login screen is started from the application context, not from the activity.
        com.peltaza.androidapp.utils.login.LoginMsgUtils.LoginOut();
        SearchActivity b = AppHost.start(SearchActivity.class, intent("word", "奶粉"));
        AppHost.waitUntil(() -> dialogTexts().contains("token失效，请重新登录"));
        assertEquals(0, names(b).size());
        assertEquals(com.peltaza.androidapp.activity.LoginActivity.class.getName(), Shadows.shadowOf(
                org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- the filter

    @Test
    public void filterNarrowsResetRestoresConfirmMarks() {
        // An empty word returns all six seed goods, the base that every filter step is compared
        // with.
        SearchActivity a = results("word", "");
        assertEquals(6, names(a).size());
        TextView filter = (TextView) a.findViewById(R.id.tv_search_filter);
        View pop = openFilter(a);
        // Each tapFilter narrows the results; tapping the same chip again removes that condition
        // and restores the four goods of the trade-type choice. Conditions from different groups
        // combine, e.g. the trade type and the "草莓" attribute leave only 106.
        tapFilter(a, pop, R.id.ll_filter_texe, "一般贸易", 101, 102, 105, 106);
        tapFilter(a, pop, R.id.ll_filter_cate, "辅食零食", 106);
        tapFilter(a, pop, R.id.ll_filter_cate, "辅食零食", 101, 102, 105, 106);
        tapFilter(a, pop, R.id.ll_filter_cate_detail, "洗浴", 105);
        tapFilter(a, pop, R.id.ll_filter_cate_detail, "洗浴", 101, 102, 105, 106);
        tapFilter(a, pop, R.id.ll_filter_brand, "Huggies 好奇", 102);
        tapFilter(a, pop, R.id.ll_filter_brand, "Huggies 好奇", 101, 102, 105, 106);
        tapFilter(a, pop, R.id.recv_filter_attrs, "草莓", 106);
        // Cancel drops every condition made in this popup: all six goods return, the popup closes
        // and the filter label keeps its normal colour.
        pop.findViewById(R.id.tv_search_filter_cancel).performClick();
        AppHost.waitUntil(() -> ids(a).size() == 6);
        assertFalse(Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertNotEquals(a.getResources().getColor(R.color.color_pink), filter.getCurrentTextColor());

        View again = openFilter(a);
        tapFilter(a, again, R.id.ll_filter_texe, "海外直邮", 104);
        // Confirm keeps the narrowed results and turns the filter label pink to show a filter is
        // active.
        again.findViewById(R.id.tv_search_filter_ok).performClick();
        AppHost.runFor(100);
        assertEquals(a.getResources().getColor(R.color.color_pink), filter.getCurrentTextColor());
        assertEquals(Arrays.asList(104), ids(a));

        SearchActivity brand = results("cate_brand", "2,3");
        View pop2 = openFilter(brand);
        // No expected ids: this trade type leaves the brand results empty, and cancel brings back
        // the single good 102.
        tapFilter(brand, pop2, R.id.ll_filter_texe, "海外直邮");
        pop2.findViewById(R.id.tv_search_filter_cancel).performClick();
        AppHost.waitUntil(() -> ids(brand).equals(Arrays.asList(102)));
    }

    @Test
    public void filterOpenedBeforeAnyResultShowsOnlyTheTradeTypes() {
        // With the backend stopped, no first page arrives, so the popup is built without an
        // answer: only the three trade-type chips, and the brand group hidden.
        backend.Server.stop();
        SearchActivity a = AppHost.start(SearchActivity.class, intent("word", "奶粉"));
        AppHost.settle();
        View pop = openFilter(a);
        assertEquals(3, labels(pop.findViewById(R.id.ll_filter_texe)).size());
        assertEquals(View.GONE, pop.findViewById(R.id.ll_filter_brand).getVisibility());
    }

    // ---- helpers

    /** A tap, then the looper idles (ButterKnife lets the next click through only after that). */
    private static void tap(View v) {
        v.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static SearchEmptyActivity openPrepare() {
        // Waits until the hot words are shown, since the page fills them after it opens.
        SearchEmptyActivity a = AppHost.start(SearchEmptyActivity.class, new Intent());
        AppHost.waitUntil(() -> labels(a.findViewById(R.id.ll_search_everyone)).size() > 0);
        return a;
    }

    private static Activity assertOpened(Activity from, String type, String value) {
        assertTrue(from.isFinishing());
        // peek, unlike get, leaves the started intent queued before AppHost.follow is handed the
        // source activity.
        Intent next = Shadows.shadowOf(from).peekNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(type, next.getStringExtra("type"));
        assertEquals(value, next.getStringExtra("value"));
        return AppHost.follow(from);
    }

    private static Intent intent(String type, String value) {
        return new Intent().putExtra("type", type).putExtra("value", value);
    }

    /** SearchActivity opened with type and value, after its first page arrived. */
    private static SearchActivity results(String type, String value) {
        // Returns only when the private searchBean field is set; tests that expect a failure start
        // SearchActivity directly instead.
        SearchActivity a = AppHost.start(SearchActivity.class, intent(type, value));
        AppHost.waitUntil(() -> answer(a) != null);
        return a;
    }

    /** The last first-page answer the results screen got (it opens the filter with it). */
    private static Object answer(SearchActivity a) throws Exception {
        // The field is private, so reflection reads it; a rename in SearchActivity makes this
        // throw NoSuchFieldException.
        java.lang.reflect.Field f = SearchActivity.class.getDeclaredField("searchBean");
        f.setAccessible(true);
        return f.get(a);
    }

    @SuppressWarnings("unchecked")
    private static List<Resultlist> shown(Activity a) {
        // Reads the adapter's own data list, so names and ids see exactly what the list holds,
        // including pages added by load-more.
        return ((BaseQuickAdapter<Resultlist, ?>) ((RecyclerView) a.findViewById(R.id.rv)).getAdapter()).getData();
    }

    private static List<String> names(Activity a) {
        List<String> out = new ArrayList<>();
        for (Resultlist r : shown(a)) {
            out.add(r.goodsName);
        }
        return out;
    }

    /**
     * Sorted with natural order (null comparator), so results compare as a set of goods whatever
     * the sort tab.
     */
    private static List<Integer> ids(Activity a) {
        List<Integer> out = new ArrayList<>();
        for (Resultlist r : shown(a)) {
            out.add(r.id);
        }
        out.sort(null);
        return out;
    }

    private static int first(RecyclerView rv) {
        // The cast also holds in grid mode, because GridLayoutManager extends LinearLayoutManager.
        return ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition();
    }

    private static List<TextView> labels(View root) {
        List<TextView> out = new ArrayList<>();
        for (View v : AppHost.all(root)) {
            // Only clickable text counts, which leaves out titles and other plain labels in the
            // group.
            if (v instanceof TextView && v.hasOnClickListeners()) {
                out.add((TextView) v);
            }
        }
        return out;
    }

    private static List<String> textsOf(List<TextView> views) {
        List<String> out = new ArrayList<>();
        for (TextView v : views) {
            out.add(v.getText().toString());
        }
        return out;
    }

    private static String history() {
        return SpUtils.getString(MyApplication.getContext(), SpUtils.SP_SEARCH_HISTORY);
    }

    private static void history(String value) {
        SpUtils.saveString(MyApplication.getContext(), SpUtils.SP_SEARCH_HISTORY, value);
    }

    private static View dialogButton(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Returns the first TextView in the latest dialog whose text matches; if none matches, the
        // test fails with the missing text.
        for (View v : AppHost.all(d.getWindow().getDecorView())) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private static List<String> dialogTexts() {
        List<String> out = new ArrayList<>();
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns an empty list when no dialog exists or the latest one is closed, so waitUntil
        // can poll it safely.
        if (d != null && d.isShowing()) {
            for (View v : AppHost.all(d.getWindow().getDecorView())) {
                if (v instanceof TextView) {
                    out.add(((TextView) v).getText().toString());
                }
            }
        }
        return out;
    }

    /** A finger dragging the results down from the top of the list and letting go. */
    private static void pull(View frame) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = frame.getWidth() / 2f;
        // Starting a quarter of the way down, twenty moves of 20 px each drag the finger 400 px
        // over 200 ms before release at 300 ms.
        float y = frame.getHeight() / 4f;
        frame.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            frame.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, y + i * 20, 0));
        }
        frame.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 300, android.view.MotionEvent.ACTION_UP, x, y + 400, 0));
    }

    private static View openFilter(SearchActivity a) {
        tap(a.findViewById(R.id.tv_search_filter));
        // The popup is looked up on the application shadow, since it is not a view of the
        // activity.
        PopupWindow w = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(w.isShowing());
        return w.getContentView();
    }

    /** Taps the chip of that text in a filter group; then the results are those goods ids. */
    private static void tapFilter(SearchActivity a, View pop, int group, String text, Integer... expected) {
        List<TextView> chips = labels(pop.findViewById(group));
        // An unknown chip text gives index -1, so get throws and the test fails at that step.
        chips.get(textsOf(chips).indexOf(text)).performClick();
        AppHost.waitUntil(() -> ids(a).equals(Arrays.asList(expected)));
    }

    // ---- own input for paging, sorting and stock: 15 block toys, the 15th out of stock

    private static String block(int i) {
        return "益智积木 " + i + "号";
    }

    private static int price(int i) {
        // Because 7 and 15 share no factor, i*7 % 15 takes every value 0..14 once for i 1..15, so
        // all prices differ and the sort has no ties. For example, price(1) is 1700, price(15) is
        // 1000 and price(2) is the highest at 2400.
        return 1000 + (i * 7 % 15) * 100;
    }

    private static int sale(int i) {
        // As with price, 4 is coprime to 15, so the fifteen sales are distinct: sale(15) is 1,
        // sale(4) is 11, sale(1) is 41.
        return (i * 4 % 15) * 10 + 1;
    }

    /** The first page of the block toys in that order. */
    private static List<String> blocks(Comparator<Integer> order) {
        List<Integer> all = new ArrayList<>();
        for (int i = 1; i <= 15; i++) {
            all.add(i);
        }
        all.sort(order);
        List<String> out = new ArrayList<>();
        // Only the first ten are kept, matching the page size the results screen loads first.
        for (int i : all.subList(0, 10)) {
            out.add(block(i));
        }
        return out;
    }

    static void seedBlocks() throws Exception {
        JsonObject seed = AppHost.seed();
        JsonArray goods = seed.getAsJsonArray("goods");
        // The sixth seed good is the template; deepCopy keeps it and the other copies unchanged
        // while each copy is edited.
        JsonObject model = goods.get(5).getAsJsonObject();
        for (int i = 1; i <= 15; i++) {
            JsonObject g = model.deepCopy();
            // Goods ids 301..315 and sku ids 3001..3015 keep the copies apart from the seed data
            // and from each other.
            g.addProperty("id", 300 + i);
            g.addProperty("name", block(i));
            g.addProperty("keywords", "积木");
            g.addProperty("saleNum", sale(i));
            g.addProperty("virtualNum", 0);
            JsonObject sku = g.getAsJsonArray("skus").get(0).getAsJsonObject();
            sku.addProperty("id", 3000 + i);
            sku.addProperty("price", price(i));
            // Only block 15 gets stock 0; the sold-out checks depend on it also having the lowest
            // price.
            sku.getAsJsonObject("stock").addProperty("*", i == 15 ? 0 : 50);
            JsonArray skus = new JsonArray();
            skus.add(sku);
            // The copy's sku list is replaced by a new array with only the edited first sku.
            g.add("skus", skus);
            goods.add(g);
        }
        // Logging in again with the extended seed makes the backend answer with the added goods.
        AppHost.login(seed);
    }
}
