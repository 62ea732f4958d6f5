/*
 * Robolectric tests that build MainActivity logged in and drive its home tab, a web page shown in
 * MyWebView, and its classify tab of categories and brands. Tabs are found by fragment tags, "1"
 * for home, "2" for classify and "4" for the cart. The home tests check the loaded URL, reload by
 * pull, the header's fade with scroll and how the WebViewClient routes each link to a screen. The
 * classify tests tap categories, brands and the banner, then build the goods list screen from the
 * captured intent and wait until it shows exactly the expected goods. The offline test stops the
 * backend and looks for no-connection reminders among the dialogs shown since a mark.
 */
package com.peltaza.androidapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.peltaza.androidapp.activity.BrandActivity;
import com.peltaza.androidapp.activity.CouponActivity;
import com.peltaza.androidapp.activity.IntegralActivity;
import com.peltaza.androidapp.activity.MainActivity;
import com.peltaza.androidapp.activity.MessageActivity;
import com.peltaza.androidapp.activity.ProductDetialActivity;
import com.peltaza.androidapp.activity.ScanActivity;
import com.peltaza.androidapp.activity.SearchActivity;
import com.peltaza.androidapp.activity.SearchEmptyActivity;
import com.peltaza.androidapp.activity.SeckingActivity;
import com.peltaza.androidapp.activity.WebActivity;
import com.peltaza.androidapp.activity.message.MsgSysActivity;
import com.peltaza.androidapp.utils.UrlUtils;
import com.peltaza.androidapp.utils.login.LoginMsgUtils;
import com.peltaza.androidapp.view.MyWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The home tab and the classify tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeCategoryTest {

    /**
     * Built fresh in setUp for each test; next() and fragment() read this instance.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppHost.login();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.waitUntil(() -> true);
        // Intents started while the activity was built are dropped, so next() sees only those a
        // test causes.
        Shadows.shadowOf(main).clearNextStartedActivities();
    }

    @Test
    public void homePageLoadsWithTokenAndStoreReloadsOnPullAndHeaderFades() throws Exception {
        View home = fragment("1").getView();
        MyWebView wv = (MyWebView) home.findViewById(R.id.wv);
        // The home page URL carries the stored token and store id as query parameters.
        String url = UrlUtils.BASEURL_V3_SHORT + "v2/app/bis/show/index/first-page.html?token="
                + LoginMsgUtils.getToken() + "&storeId=" + LoginMsgUtils.getId();
        ShadowWebView web = Shadows.shadowOf(wv);
        assertEquals(url, web.getLastLoadedUrl());
        // The page is fetched over HTTP as well, to check the served content and not only the URL.
        assertTrue(get(url).contains("欢迎回来"));

        // Pull the page down: it loads again, the header hides while pulled and shows when done.
        web.performSuccessfulPageLoadClientCallbacks();
        // An array, so the anonymous client can change the count; only progress reports of 100
        // count as finished loads.
        int[] loads = {0};
        // The client is replaced after the first load, so only the reload from the pull is
        // counted.
        wv.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int progress) {
                loads[0] += progress == 100 ? 1 : 0;
            }
        });
        View top = home.findViewById(R.id.ll_home_top_search);
        View ptr = home.findViewById(R.id.ptr_frame);
        // Down at y 20, then moves in 20 px steps to 600, each followed by 20 ms of frames.
        touch(ptr, MotionEvent.ACTION_DOWN, 20);
        for (int y = 40; y <= 600; y += 20) {
            touch(ptr, MotionEvent.ACTION_MOVE, y);
        }
        // The header stays hidden while the page is pulled down.
        assertEquals(View.GONE, top.getVisibility());
        touch(ptr, MotionEvent.ACTION_UP, 600);
        // Two seconds of frames let the refresh finish; it must reload the same URL exactly once
        // and show the header again.
        frames(2000);
        assertEquals(1, loads[0]);
        assertEquals(url, web.getLastLoadedUrl());
        assertEquals(View.VISIBLE, top.getVisibility());

        // The header fades in between scrollY 100 and 350, with dark icons from 100.
        TextView scan = (TextView) home.findViewById(R.id.iv_home_scan);
        wv.scrollTo(0, 50);
        // At 50 the header is still fully transparent and the scan icon white.
        assertEquals(0, ((ColorDrawable) top.getBackground()).getAlpha());
        assertEquals(main.getResources().getColor(R.color.white), scan.getCurrentTextColor());
        wv.scrollTo(0, 200);
        // The expected values fit alpha = scrollY − 100 up to a cap of 250: scrollY 200 gives 100,
        // and 900 stays at 250.
        assertEquals(100, top.getBackground().getAlpha());
        assertEquals(main.getResources().getColor(R.color.title_text), scan.getCurrentTextColor());
        wv.scrollTo(0, 900);
        assertEquals(250, top.getBackground().getAlpha());
        wv.scrollTo(0, 0);
        // Back at the top the icon turns white again.
        assertEquals(main.getResources().getColor(R.color.white), scan.getCurrentTextColor());
    }

    @Test
    public void homeLinksOpenTheirScreensAndOtherLinksOpenWebActivity() throws Exception {
        MyWebView wv = (MyWebView) fragment("1").getView().findViewById(R.id.wv);
        WebViewClient client = Shadows.shadowOf(wv).getWebViewClient();
        Map<String, String> links = new LinkedHashMap<>();
        // Every href of the served page is collected, whatever its target.
        Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(get(Shadows.shadowOf(wv).getLastLoadedUrl()));
        while (m.find()) {
            // The part after app_across= is URL-encoded JSON describing the target.
            String json = URLDecoder.decode(m.group(1).split("app_across=")[1], "UTF-8");
            // The key is the app_across value followed by goodsType when there is one: a goods
            // detail of type normal gives goods_detailnormal, a coupon list gives coupon_list;
            // putIfAbsent keeps the first link per key.
            links.putIfAbsent(json.replaceAll(".*\"app_across\":\"([a-z_]+)\".*", "$1") + json.replaceAll(".*\"goodsType\":\"([a-z]+)\".*|.*", "$1"), m.group(1));
        }
        Map<String, Class<?>> expected = new LinkedHashMap<>();
        expected.put("coupon_list", CouponActivity.class);
        expected.put("points", IntegralActivity.class);
        expected.put("integral", SeckingActivity.class);
        expected.put("message_detail", MsgSysActivity.class);
        expected.put("goods_detailintegral", ProductDetialActivity.class);
        expected.put("goods_detailnormal", ProductDetialActivity.class);
        expected.put("goods_list", SearchActivity.class);
        for (Map.Entry<String, Class<?>> e : expected.entrySet()) {
            // A true result means the app handled the link itself; the key is the failure message.
            assertTrue(e.getKey(), client.shouldOverrideUrlLoading(wv, links.get(e.getKey())));
            assertEquals(e.getKey(), e.getValue().getName(), next().getComponent().getClassName());
        }

        // A goods link opens that goods; a category link lists the goods of that category.
        client.shouldOverrideUrlLoading(wv, links.get("goods_detailnormal"));
        Intent goods = next();
        // The normal goods link carries goods 101 and type 0.
        assertEquals(101L, goods.getLongExtra(ProductDetialActivity.PRODUCT_ID, 0));
        assertEquals(0, goods.getIntExtra(ProductDetialActivity.TYPE, -1));
        client.shouldOverrideUrlLoading(wv, links.get("goods_list"));
        assertGoodsListed(next(), "贝因美 婴儿配方奶粉", "爱他美 澳洲进口婴儿奶粉");

        // The cart link brings MainActivity back with the cart tab selected and shown in place of
        // home.
        client.shouldOverrideUrlLoading(wv, links.get("shopcar"));
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(main.findViewById(R.id.ll_bot_bar_cart).isSelected());
        assertTrue(fragment("4").isVisible());
        assertFalse(fragment("1").isVisible());

        String other = UrlUtils.BASEURL_V3_SHORT + "v2/app/common/agreement.html";
        // A link without an app target is still handled, by opening WebActivity with the URL as
        // its url extra.
        assertTrue(client.shouldOverrideUrlLoading(wv, other));
        Intent web = next();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(other, web.getStringExtra("url"));
    }

    @Test
    public void searchFromTheHeaderOfHomeAndClassify() {
        // Both headers open the same empty search screen.
        fragment("1").getView().findViewById(R.id.tv_home_title_search).performClick();
        assertEquals(SearchEmptyActivity.class.getName(), next().getComponent().getClassName());
        classify().getView().findViewById(R.id.tv_search).performClick();
        assertEquals(SearchEmptyActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void scannerFromTheHeaderOfHomeAndClassify() {
        fragment("1").getView().findViewById(R.id.iv_home_scan).performClick();
        assertEquals(ScanActivity.class.getName(), next().getComponent().getClassName());
        classify().getView().findViewById(R.id.iv_scan).performClick();
        assertEquals(ScanActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void messagesFromTheHeaderOfHomeAndClassify() {
        fragment("1").getView().findViewById(R.id.iv_msg_home).performClick();
        // follow returns the screen main started as a live activity, so its content can be waited
        // on.
        Activity messages = AppHost.follow(main);
        assertEquals(MessageActivity.class, messages.getClass());
        AppHost.waitUntil(() -> !((TextView) messages.findViewById(R.id.tv_msg_content_sys)).getText().toString().isEmpty());
        classify().getView().findViewById(R.id.iv_msg).performClick();
        assertEquals(MessageActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void categoryTreeShowsLevelsBannerAndBrandsOfTheTappedCategory() {
        View v = classify().getView();
        ListView first = (ListView) v.findViewById(R.id.lv_sort_brand);
        // The seeded tree has four first-level categories.
        assertEquals(4, first.getAdapter().getCount());
        List<String> shown = AppHost.texts(main);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("奶粉", "纸尿裤", "辅食零食", "洗护",
                "婴幼儿奶粉", "国产奶粉", "进口奶粉")));
        // 奶粉 has brands 1 and 2, then the all-brands cell.
        RecyclerView brands = (RecyclerView) v.findViewById(R.id.recv_sort_hotBrand);
        // Two brands plus the all-brands cell make three items.
        assertEquals(3, brands.getAdapter().getItemCount());
        assertTrue(shown.contains("点击查看\n更多品牌"));

        // Row 2 is the third first-level category; its second level and brands replace those of
        // the first.
        tapRow(first, 2);
        shown = AppHost.texts(main);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("米粉", "婴儿米粉", "零食", "溶豆")));
        assertFalse(shown.contains("国产奶粉"));
        assertEquals(3, brands.getAdapter().getItemCount());
    }

    @Test
    public void thirdLevelCategoryOpensItsGoodsList() {
        View v = classify().getView();
        RecyclerView second = (RecyclerView) v.findViewById(R.id.rv_assort_classify);
        // Each second-level row holds its own RecyclerView of third-level categories; child 1 of
        // the first is tapped.
        RecyclerView third = (RecyclerView) second.getChildAt(0).findViewById(R.id.rv_three_classify);
        third.getChildAt(1).performClick();
        Intent list = next();
        assertEquals("cateThree", list.getStringExtra("type"));
        assertGoodsListed(list, "爱他美 澳洲进口婴儿奶粉");
    }

    @Test
    public void categoryBannerOpensTheLinkOfTheSelectedCategory() {
        View v = classify().getView();
        // The banner follows the category selected last, here row 2.
        tapRow((ListView) v.findViewById(R.id.lv_sort_brand), 2);
        v.findViewById(R.id.iv_pro).performClick();
        assertGoodsListed(next(), "亨氏 德国进口婴儿米粉", "贝亲 宝宝溶豆");
    }

    @Test
    public void brandWithinACategoryOpensItsGoodsAndTheLastCellOpensAllBrands() {
        View v = classify().getView();
        tapRow((ListView) v.findViewById(R.id.lv_sort_brand), 2);
        RecyclerView brands = (RecyclerView) v.findViewById(R.id.recv_sort_hotBrand);
        brands.getChildAt(1).performClick();
        Intent list = next();
        assertEquals("cate_brand", list.getStringExtra("type"));
        // A brand cell lists goods by type cate_brand with this value.
        assertEquals("3,6", list.getStringExtra("value"));
        assertGoodsListed(list, "贝亲 宝宝溶豆");

        // The last cell opens all brands, with cateIndex 3 for the category selected at row 2.
        brands.getChildAt(2).performClick();
        Intent all = next();
        assertEquals(BrandActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(3, all.getIntExtra("cateIndex", 0));
    }

    @Test
    public void categoriesAndAllBrandsSayWhenTheBackendCannotBeReached() {
        String noConnection = main.getString(R.string.exception_message_no_connection);
        // The grid is taken from the online activity before the server stops, so its all-brands
        // cell still exists.
        RecyclerView grid = (RecyclerView) classify().getView().findViewById(R.id.recv_sort_hotBrand);
        backend.Server.stop();
        // Dialogs already shown are counted, so only reminders raised after this point are read.
        int mark = ShadowDialog.getShownDialogs().size();
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        offline.findViewById(R.id.ll_bot_bar_sort).performClick();
        AppHost.waitUntil(() -> reminders(mark).contains(noConnection));
        // No categories could load, so the first-level list is empty.
        assertEquals(0, ((ListView) offline.findViewById(R.id.lv_sort_brand)).getAdapter().getCount());
        offline.findViewById(R.id.iv_pro).performClick(); // no category, so the banner has no link
        AppHost.runFor(10);
        assertEquals(null, Shadows.shadowOf(offline).getNextStartedActivity());

        int mark2 = ShadowDialog.getShownDialogs().size();
        // The last child is the all-brands cell; the brand screen opened offline must show its own
        // reminder.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        AppHost.runFor(10);
        assertEquals(BrandActivity.class, AppHost.follow(main).getClass());
        AppHost.waitUntil(() -> reminders(mark2).contains(noConnection));
    }

    // ---- helpers

    /**
     * The texts of the reminders shown since the mark (a count of shown dialogs). A reminder
     * closes itself after a second of real time, so it may be gone when a slow machine looks.
     */
    static List<String> reminders(int mark) {
        List<String> out = new ArrayList<>();
        List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        // subList starts at the mark; a mark larger than the number of dialogs shown throws.
        for (android.app.Dialog d : shown.subList(mark, shown.size())) {
            View text = d.findViewById(R.id.tv_dialog_reminder);
            // Dialogs without the reminder text view are skipped.
            if (text != null) {
                out.add(((TextView) text).getText().toString());
            }
        }
        return out;
    }

    private Fragment fragment(String tab) {
        // Null until the tab with that tag has been added.
        return main.getSupportFragmentManager().findFragmentByTag(tab);
    }

    /** The classify tab, opened from the bottom bar, with its categories loaded. */
    private Fragment classify() {
        main.findViewById(R.id.ll_bot_bar_sort).performClick();
        // Waits until the fragment exists, has a view and its first-level list has at least one
        // category; the extra 100 ms follow before it is read.
        AppHost.waitUntil(() -> fragment("2") != null && fragment("2").getView() != null
                && ((ListView) fragment("2").getView().findViewById(R.id.lv_sort_brand)).getAdapter().getCount() > 0);
        AppHost.runFor(100);
        return fragment("2");
    }

    private static void tapRow(ListView list, int position) {
        // The position doubles as the row id.
        list.performItemClick(list.getChildAt(position), position, position);
        AppHost.runFor(100);
    }

    private Intent next() {
        // Ten milliseconds let the work posted by the click start its screen before the intent is
        // read.
        AppHost.runFor(10);
        Intent i = Shadows.shadowOf(main).getNextStartedActivity();
        assertNotNull("no screen opened", i);
        return i;
    }

    /** Opens the goods list of the intent and waits until it shows exactly these goods. */
    static void assertGoodsListed(Intent intent, String... names) {
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        // The goods list screen is built from the intent, as it would not otherwise run.
        SearchActivity list = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv);
        // Waits for the first name only, then runs 100 ms more before checking all of them.
        AppHost.waitUntil(() -> AppHost.texts(list).toString().contains(names[0]));
        AppHost.runFor(100);
        String shown = AppHost.texts(list).toString();
        List<String> missing = new ArrayList<>();
        for (String n : names) {
            if (!shown.contains(n)) {
                missing.add(n);
            }
        }
        assertTrue(missing + " in " + shown, missing.isEmpty());
        // The count of goods views must equal the number of names, so goods beyond those named
        // also fail the test.
        assertEquals(shown, names.length, countGoods(rv));
    }

    private static int countGoods(RecyclerView rv) {
        int n = 0;
        for (View v : AppHost.all(rv)) {
            // Goods rows use one of two description views, and both count.
            if (v.getId() == R.id.tv_recommend_desc || v.getId() == R.id.tv_desc) {
                n++;
            }
        }
        return n;
    }

    private static void touch(View v, int action, float y) {
        long t = SystemClock.uptimeMillis();
        // A single event at x 100, recycled after dispatch and followed by 20 ms of frames.
        MotionEvent e = MotionEvent.obtain(t, t, action, 100, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
        frames(20);
    }

    /**
     * Lets the clock run frame by frame: the pull-to-refresh scroller reposts itself without delay
     * until its time is up, so the looper may only run what is due at each frame's time.
     */
    private static void frames(long ms) {
        org.robolectric.shadows.ShadowLooper looper = Shadows.shadowOf(android.os.Looper.getMainLooper());
        // Frames of 16 ms, 125 of them for 2000 ms; each sleep moves the clock forward.
        for (long t = 0; t < ms; t += 16) {
            SystemClock.sleep(16);
            // At most five due tasks run per frame; a next task time of 0 means nothing is queued.
            for (int i = 0; i < 5 && looper.getNextScheduledTaskTime().toMillis() != 0
                    && looper.getNextScheduledTaskTime().toMillis() <= SystemClock.uptimeMillis(); i++) {
                looper.runOneTask();
            }
        }
    }

    static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes the whole body a single token; an empty body makes next()
            // throw.
            return s.useDelimiter("\\A").next();
        }
    }
}
