/*
 * Robolectric tests that seed a running backend through AppHost.call, start the favourites,
 * footprints, message centre, system message or order message screen, and run frames until the
 * screen shows what the backend now holds. Rows on screen are compared with the JSON the same
 * endpoints return, so ordering and formatting are checked against live data rather than fixed
 * expectations. Gestures are synthesised as raw touch events: a left drag opens a row's slide
 * menu, a downward drag starts a pull refresh. Several tests stop the backend part way so that
 * failed refreshes and pages must end their spinners or offer a retry.
 */
package com.peltaza.androidapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.d.lib.slidelayout.SlideLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peltaza.androidapp.activity.CollectActivity;
import com.peltaza.androidapp.activity.LoginActivity;
import com.peltaza.androidapp.activity.MessageActivity;
import com.peltaza.androidapp.activity.ProductDetialActivity;
import com.peltaza.androidapp.activity.goods.BrowseHistoryActivity;
import com.peltaza.androidapp.activity.message.MsgOrderActivity;
import com.peltaza.androidapp.activity.message.MsgSysActivity;
import com.peltaza.androidapp.activity.message.MsgWebActivity;
import com.peltaza.androidapp.utils.login.LoginMsgUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Favourites, footprints, the message centre, system messages and order messages. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteMessageTest {

    @Before
    public void setUp() {
        // Each test starts logged in, so both the seeding calls and the screens have a session;
        // the last test logs out on the backend itself to reach the expired case.
        AppHost.login();
    }

    @Test
    public void favouritesShowRefreshDeleteOneClearAllAndOpenTheProduct() throws Exception {
        // Added in the order 101, 102, 105; the list answers newest first, which is why goods 105
        // is expected in row 0 below.
        for (long id : new long[]{101, 102, 105}) {
            AppHost.call("v2/app/mch/favorite/add.html", "goodsId=" + id);
        }
        CollectActivity a = AppHost.start(CollectActivity.class, null);
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv);
        // The rows arrive only after the screen's request completes, so the test runs frames until
        // all three are bound instead of asserting right after start.
        AppHost.framesUntil(() -> rows(rv).size() == 3);
        JsonObject first = list("v2/app/mch/favorite/list.html", "page=1").get(0).getAsJsonObject();
        assertEquals(105, first.get("id").getAsLong());
        // Favourites put the bracketed prefix straight before the backend's goodsName with no
        // space, unlike the footprints screen.
        assertEquals("【一般贸易】" + first.get("goodsName").getAsString(), text(rows(rv).get(0), R.id.tv_desc));
        // The expected price is the double's Java string form, so a price of 99 must show as
        // ¥99.0.
        assertEquals("¥" + first.get("priceYUAN").getAsDouble(), text(rows(rv).get(0), R.id.tv_price));
        assertEquals("没有更多了", visibleText(rv, R.id.view_load_more_end)); // a short page ends the list

        // Row 0 is goods 105, so the product screen must receive that id.
        rows(rv).get(0).performClick();
        assertOpensProduct(a, 105);

        // Goods 106 is added on the backend only; the screen shows it after the pull refresh
        // below.
        AppHost.call("v2/app/mch/favorite/add.html", "goodsId=106");
        // pull drags ten steps of 60 px, 600 px down from near the top of the frame.
        pull(a.findViewById(R.id.ptr_frame));
        AppHost.framesUntil(() -> rows(rv).size() == 4);
        // shownIds maps each visible row back to a goods id by its name, so this checks the rows
        // follow the backend's order.
        assertEquals(ids("v2/app/mch/favorite/list.html"), shownIds(rv, R.id.tv_desc, "v2/app/mch/favorite/list.html"));
        // Two seconds of frames let the refresh run to its end before the next gesture.
        AppHost.frames(2000);

        // The row is found by a name fragment, not a position; the ids left afterwards, [106, 105,
        // 101], show it was goods 102.
        View row = rowShowing(rv, R.id.tv_desc, "好奇");
        swipeOpen(row);
        assertTrue(((SlideLayout) row).isOpen());
        // The delete button lies under the row and becomes reachable once the swipe has opened the
        // slide layout.
        row.findViewById(R.id.tv_delete).performClick();
        AppHost.framesUntil(() -> rows(rv).size() == 3);
        assertEquals("[106, 105, 101]", ids("v2/app/mch/favorite/list.html").toString());
        AppHost.frames(2000);

        a.findViewById(R.id.tv_clear_collect).performClick();
        // Clearing goes through a confirmation dialog, found as the newest dialog shown.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.all(confirm.getWindow().getDecorView()).stream().anyMatch(v -> isText(v, "是否要清空收藏？")));
        tap(confirm, "确定");
        // The clear is done only when the rows are gone and the empty text is shown.
        AppHost.framesUntil(() -> rows(rv).isEmpty() && AppHost.texts(a).contains("暂无记录"));
        // The backend list must be empty too, not only the screen.
        assertEquals(0, ids("v2/app/mch/favorite/list.html").size());
    }

    @Test
    public void favouritesFailedPullAndNextPageEndTheirSpinners() throws Exception {
        SearchTest.seedBlocks(); // 15 more goods, 301 to 315: two pages of favourites
        // Eleven favourites, one more than the first page holds, so scrolling down needs a second
        // request.
        for (long id = 301; id <= 311; id++) {
            AppHost.call("v2/app/mch/favorite/add.html", "goodsId=" + id);
        }
        CollectActivity a = AppHost.start(CollectActivity.class, null);
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv);
        AppHost.framesUntil(() -> rows(rv).size() > 0);
        // The server stops after the first page has loaded, so the pull and the next page both
        // fail.
        backend.Server.stop();
        PtrFrameLayout frame = (PtrFrameLayout) a.findViewById(R.id.ptr_frame);
        pull(frame);
        // reminder() reads the newest reminder dialog; the expected text is the app's own
        // no-connection string.
        AppHost.framesUntil(() -> reminder().equals(a.getString(R.string.exception_message_no_connection)));
        AppHost.frames(2000);
        // After a failed refresh the header must not stay in its refreshing state.
        assertFalse(frame.isRefreshing());

        // Scrolling to position 10 reaches the load-more footer, whose request fails and leaves
        // the retry text visible.
        rv.scrollToPosition(10);
        AppHost.framesUntil(() -> "加载失败，点击重试".equals(visibleText(rv, R.id.view_load_more_fail)));
    }

    @Test
    public void footprintsShowTheProductsViewedDeleteOneClearAllAndOpenTheProduct() throws Exception {
        // Each goods detail call records a footprint for 101, 103 and 105; the list answers newest
        // first.
        for (long id : new long[]{101, 103, 105}) {
            AppHost.call("v2/app/goods/goodsDetail.html", "goodsValue=" + id + "&goodsType=normal");
        }
        BrowseHistoryActivity a = AppHost.start(BrowseHistoryActivity.class, null);
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv);
        AppHost.framesUntil(() -> rows(rv).size() == 3);
        JsonObject first = list("v2/app/mch/footprint/list.html", "page=1").get(0).getAsJsonObject();
        // Footprints put a space after the prefix and after ¥, and take the price as the raw JSON
        // text rather than a double.
        assertEquals("【一般贸易】 " + first.get("goodsName").getAsString(), text(rows(rv).get(0), R.id.tv_good_desc));
        assertEquals("¥ " + first.get("priceYUAN").getAsString(), text(rows(rv).get(0), R.id.tv_good_price));
        assertEquals(ids("v2/app/mch/footprint/list.html"), shownIds(rv, R.id.tv_good_desc, "v2/app/mch/footprint/list.html"));

        // The row chosen here turns out to be goods 103: tapping it opens 103 and deleting it
        // leaves [105, 101].
        View row = rowShowing(rv, R.id.tv_good_desc, "爱他美");
        swipeOpen(row);
        row.performClick(); // a tap on an open row only closes it
        assertFalse(((SlideLayout) row).isOpen());
        // The closing tap must not start any screen.
        assertNull(Shadows.shadowOf(a).getNextStartedActivity());
        row.performClick();
        assertOpensProduct(a, 103);

        // The row is opened again so that its delete button can be reached.
        swipeOpen(row);
        row.findViewById(R.id.tv_delete).performClick();
        AppHost.framesUntil(() -> rows(rv).size() == 2);
        assertEquals("[105, 101]", ids("v2/app/mch/footprint/list.html").toString());
        AppHost.frames(2000);

        a.findViewById(R.id.iv_clear_foot).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.all(confirm.getWindow().getDecorView()).stream().anyMatch(v -> isText(v, "是否要清空足迹？")));
        tap(confirm, "确定");
        AppHost.framesUntil(() -> rows(rv).isEmpty() && AppHost.texts(a).contains("暂无记录"));
        assertEquals(0, ids("v2/app/mch/footprint/list.html").size());
    }

    @Test
    public void messageCentreShowsTheLatestOfEachKindAndOpensTheirLists() throws Exception {
        // Submitting an order creates an order message whose text carries the order number.
        String orderNo = submitOrder();
        MessageActivity a = AppHost.start(MessageActivity.class, null);
        // The order row and the system text come from separate data, so the wait needs both before
        // the centre is checked.
        AppHost.framesUntil(() -> a.findViewById(R.id.rl_msg_order).getVisibility() == View.VISIBLE
                && text(a.getWindow().getDecorView(), R.id.tv_msg_content_sys).length() > 0);
        // The created time is compared exactly as the backend's string, so the screen must show it
        // without reformatting.
        JsonObject sys = messages("v2/app/notice/system.html", 1).get(0).getAsJsonObject();
        assertEquals("积分秒杀上线啦", text(a.getWindow().getDecorView(), R.id.tv_msg_content_sys));
        assertEquals(sys.get("created").getAsString(), text(a.getWindow().getDecorView(), R.id.tv_msg_time_sys));
        assertEquals("您的订单" + orderNo + "已提交，请在30分钟内完成支付。",
                text(a.getWindow().getDecorView(), R.id.tv_msg_content_order));

        a.findViewById(R.id.rl_msg_sys).performClick();
        // next() pops the intent the tap started, so each tap is checked against its own screen.
        assertEquals(MsgSysActivity.class.getName(), next(a).getComponent().getClassName());
        AppHost.frames(1000); // the rows' clicks are debounced
        a.findViewById(R.id.rl_msg_order).performClick();
        assertEquals(MsgOrderActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void systemMessagesOpenHtmlInMsgWebAndPlainTextInADialog() throws Exception {
        // The seeded data holds two system messages; the test relies on the first being HTML and
        // the second plain text.
        MsgSysActivity a = AppHost.start(MsgSysActivity.class, null);
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.recv_msg_sys);
        AppHost.framesUntil(() -> rows(rv).size() == 2);
        JsonArray shown = messages("v2/app/notice/system.html", 1);
        assertEquals("积分秒杀上线啦", text(rows(rv).get(0), R.id.tv_msg_title));
        // The first message's HTML content must pass unchanged in the intent's content extra.
        String html = shown.get(0).getAsJsonObject().get("content").getAsString();

        rows(rv).get(0).performClick();
        Intent web = next(a);
        assertEquals(MsgWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(html, web.getStringExtra("content"));
        // The started intent is not run by itself, so the web screen is built from it here to
        // check what it loads.
        Activity page = org.robolectric.Robolectric.buildActivity(MsgWebActivity.class, web).setup().get();
        assertTrue(AppHost.texts(page).contains("消息详情"));
        WebView wv = (WebView) page.findViewById(R.id.wv_msg);
        // The shadow records the last loadDataWithBaseURL call, whose data must contain the
        // message HTML.
        assertTrue(Shadows.shadowOf(wv).getLastLoadDataWithBaseURL().data.contains(html));

        // A plain-text message opens a dialog instead of a screen, which the null next intent
        // confirms.
        rows(rv).get(1).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        String plain = shown.get(1).getAsJsonObject().get("content").getAsString();
        assertTrue(AppHost.all(d.getWindow().getDecorView()).stream().anyMatch(v -> isText(v, plain)));
        assertNull(Shadows.shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void orderMessagesArePagedRefreshedAndATapShowsTheMessage() throws Exception {
        for (int i = 0; i < 9; i++) {
            submitOrder(); // with the two seeded ones, 11 order messages: a full page and one more
        }
        MsgOrderActivity a = AppHost.start(MsgOrderActivity.class, null);
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv);
        // Counts are taken from the adapter's data, because rows() sees only the views attached to
        // the RecyclerView, not every loaded item.
        AppHost.framesUntil(() -> ((com.chad.library.adapter.base.BaseQuickAdapter) rv.getAdapter()).getData().size() == 10);
        // Scrolling to the footer loads the second page, bringing the data to 11; scrolling to 11
        // then shows the end footer.
        rv.scrollToPosition(10);
        AppHost.framesUntil(() -> ((com.chad.library.adapter.base.BaseQuickAdapter) rv.getAdapter()).getData().size() == 11);
        rv.scrollToPosition(11);
        AppHost.framesUntil(() -> "没有更多了".equals(visibleText(rv, R.id.view_load_more_end)));
        // This seeded shipping message has to be among the eleven loaded.
        assertTrue(AppHost.texts(a).contains("您的订单202401010001501已发货，顺丰速运 SF1000000001。"));

        // The list goes back to its top so that the pull can start a refresh.
        rv.scrollToPosition(0);
        AppHost.frames(500);
        // One more order makes 12 messages, yet the refresh reloads only the first page, so the
        // data goes back to 10.
        String orderNo = submitOrder();
        pull(a.findViewById(R.id.ptr_frame));
        String newest = "您的订单" + orderNo + "已提交，请在30分钟内完成支付。";
        AppHost.framesUntil(() -> rows(rv).size() > 0 && newest.equals(text(rows(rv).get(0), R.id.tv_msg_title)));
        assertEquals(10, ((com.chad.library.adapter.base.BaseQuickAdapter) rv.getAdapter()).getData().size());

        // Tapping an order message opens a dialog with its full text, and its confirm button
        // closes it.
        rows(rv).get(0).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertTrue(AppHost.all(d.getWindow().getDecorView()).stream().anyMatch(v -> isText(v, newest)));
        tap(d, "确定");
        assertFalse(d.isShowing());
    }

    /** A failed page of order messages offers a retry; a failed refresh of them or of the footprints ends its header. */
    @Test
    public void aFailedPageOrRefreshEndsItsSpinner() throws Exception {
        // Nine orders plus the two seeded ones make 11 messages, so a second page exists.
        for (int i = 0; i < 9; i++) {
            submitOrder(); // 11 order messages: a second page
        }
        // One footprint, so the footprints screen below has exactly one row.
        AppHost.call("v2/app/goods/goodsDetail.html", "goodsValue=101&goodsType=normal");
        MsgOrderActivity a = AppHost.start(MsgOrderActivity.class, null);
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv);
        AppHost.framesUntil(() -> ((com.chad.library.adapter.base.BaseQuickAdapter) rv.getAdapter()).getData().size() == 10);
        // The footprints screen is started while the message screen is still alive, so both can be
        // pulled after the server stops.
        BrowseHistoryActivity foot = AppHost.start(BrowseHistoryActivity.class, null);
        AppHost.framesUntil(() -> rows((RecyclerView) foot.findViewById(R.id.rv)).size() == 1);

        backend.Server.stop();
        rv.scrollToPosition(10);
        // The second page is requested only after the server stops, so it fails and shows the
        // retry footer.
        AppHost.framesUntil(() -> "加载失败，点击重试".equals(visibleText(rv, R.id.view_load_more_fail)));
        rv.scrollToPosition(0);
        AppHost.frames(500);
        // Each screen's pull must start refreshing and then end it once its request has failed.
        for (Activity screen : new Activity[]{a, foot}) {
            PtrFrameLayout ptr = (PtrFrameLayout) screen.findViewById(R.id.ptr_frame);
            pull(ptr);
            assertTrue(ptr.isRefreshing());
            AppHost.framesUntil(() -> !ptr.isRefreshing());
        }
    }

    @Test
    public void clearAllCancelledKeepsEverythingAndAnExpiredLoginShowsTheMessage() throws Exception {
        // One favourite and one footprint, to check that cancelling the clear keeps each of them.
        AppHost.call("v2/app/mch/favorite/add.html", "goodsId=101");
        AppHost.call("v2/app/goods/goodsDetail.html", "goodsValue=102&goodsType=normal");
        CollectActivity collect = AppHost.start(CollectActivity.class, null);
        AppHost.framesUntil(() -> rows((RecyclerView) collect.findViewById(R.id.rv)).size() == 1);
        collect.findViewById(R.id.tv_clear_collect).performClick();
        tap(ShadowDialog.getLatestDialog(), "取消");
        BrowseHistoryActivity foot = AppHost.start(BrowseHistoryActivity.class, null);
        AppHost.framesUntil(() -> rows((RecyclerView) foot.findViewById(R.id.rv)).size() == 1);
        foot.findViewById(R.id.iv_clear_foot).performClick();
        tap(ShadowDialog.getLatestDialog(), "取消");
        // A second of frames leaves time for any request a cancel might send before the backend
        // lists are checked.
        AppHost.frames(1000);
        assertEquals("[101]", ids("v2/app/mch/favorite/list.html").toString());
        assertEquals("[102]", ids("v2/app/mch/footprint/list.html").toString());

        // The backend logs the session out while the app still holds its token, so the next
        // request is refused.
        AppHost.call("v2/app/mch/user/logOutMchStoreUser.html", "");
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        // Intents queued earlier are dropped so the next one read is the login screen's.
        app.clearNextStartedActivities();
        CollectActivity expired = AppHost.start(CollectActivity.class, null);
        // On the refused token the app logs itself out, shows the token reminder and opens
        // LoginActivity, and the list stays empty.
        AppHost.framesUntil(() -> !LoginMsgUtils.isLogin());
        AppHost.framesUntil(() -> reminder().contains("token失效"));
        assertTrue(rows((RecyclerView) expired.findViewById(R.id.rv)).isEmpty());
        assertEquals(LoginActivity.class.getName(),
                app.getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers

    private static String submitOrder() throws Exception {
        // Orders always go to the first address of the list, with coupon 0 and one unit of normal
        // goods 1051 sent as URL-encoded JSON.
        long address = list("v2/app/mer/address/addressList.html", "").get(0).getAsJsonObject().get("id").getAsLong();
        JsonObject o = AppHost.call("v2/app/order/add.html", "addressId=" + address + "&coupon=0&goods="
                + URLEncoder.encode("[{\"goodsType\":\"normal\",\"goodsValue\":1051,\"goodsNumber\":1}]", "UTF-8"))
                .getAsJsonObject();
        return o.get("orderNo").getAsString();
    }


    private static JsonArray list(String path, String params) throws Exception {
        // The endpoint must answer with a JSON array; any other answer fails the cast.
        return AppHost.call(path, params).getAsJsonArray();
    }

    private static JsonArray messages(String path, int page) throws Exception {
        // Message endpoints are paged by pageNo and return their items in the data array of an
        // object.
        return AppHost.call(path, "pageNo=" + page).getAsJsonObject().getAsJsonArray("data");
    }

    /** The goods ids of a favourites or footprints list as the backend holds it (first page). */
    private static List<Long> ids(String path) throws Exception {
        // Only page 1 is read, so a list longer than one page gives its first page only.
        List<Long> out = new ArrayList<>();
        for (JsonElement e : list(path, "page=1")) {
            out.add(e.getAsJsonObject().get("id").getAsLong());
        }
        return out;
    }

    /** The goods ids of the rows shown, matched by the name each row shows. */
    private static List<Long> shownIds(RecyclerView rv, int nameId, String path) throws Exception {
        JsonArray all = list(path, "page=1");
        List<Long> out = new ArrayList<>();
        for (View row : rows(rv)) {
            for (JsonElement e : all) {
                // A suffix match, since rows put a prefix before the name; a row adds one id for
                // every backend item whose name its text ends with.
                if (text(row, nameId).endsWith(e.getAsJsonObject().get("goodsName").getAsString())) {
                    out.add(e.getAsJsonObject().get("id").getAsLong());
                }
            }
        }
        return out;
    }

    /** The data rows a list shows (not its empty view or footer). */
    private static List<View> rows(RecyclerView rv) {
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            // Favourite and footprint rows hold a delete button and message rows a title, while
            // the footers and the empty view hold neither.
            if (v.findViewById(R.id.tv_delete) != null || v.findViewById(R.id.tv_msg_title) != null) {
                out.add(v);
            }
        }
        return out;
    }

    /**
     * Returns the first visible row whose text contains the part, and fails the test when no row
     * does.
     */
    private static View rowShowing(RecyclerView rv, int id, String part) {
        for (View row : rows(rv)) {
            if (text(row, id).contains(part)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + part);
    }

    private static String text(View root, int id) {
        // The view must exist and be a TextView, or the cast fails.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String visibleText(RecyclerView rv, int id) {
        // Searches every descendant, as the load-more footer has several variants and only the one
        // shown counts.
        for (View v : AppHost.all(rv)) {
            if (v.getId() == id && v.isShown()) {
                return ((TextView) v).getText().toString();
            }
        }
        // Null when no matching view is shown, so the waits above compare with the literal first
        // and read this as false.
        return null;
    }

    private static boolean isText(View v, String s) {
        return v instanceof TextView && s.equals(((TextView) v).getText().toString());
    }

    private static void tap(Dialog d, String button) {
        for (View v : AppHost.all(d.getWindow().getDecorView())) {
            // A click listener is required as well, so a label that happens to carry the same text
            // is not taken for the button.
            if (isText(v, button) && v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + button);
    }

    /** The text of the newest reminder (ReminderDalog) shown. */
    private static String reminder() {
        Dialog d = ShadowDialog.getLatestDialog();
        View t = d == null ? null : d.getWindow().getDecorView().findViewById(R.id.tv_dialog_reminder);
        // Returns an empty string when no dialog or no reminder view exists, so the waits that
        // call it never see null.
        return t == null ? "" : ((TextView) t).getText().toString();
    }

    private static Intent next(Activity a) {
        // Each call takes the next queued intent, so repeated calls see later screens and give
        // null when none is left.
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    private static void assertOpensProduct(Activity a, long goodsId) {
        Intent i = next(a);
        assertEquals(ProductDetialActivity.class.getName(), i.getComponent().getClassName());
        // The default of -1 makes a missing extra fail instead of matching.
        assertEquals(goodsId, i.getLongExtra(ProductDetialActivity.PRODUCT_ID, -1));
    }

    /** A finger drags a row to the left, as far as its menu. */
    private static void swipeOpen(View row) {
        // Starts 20 px in from the right edge at mid-height; 8 steps of 60 px move 480 px to the
        // left, and 500 ms of frames let the slide settle.
        float y = row.getHeight() / 2f, x = row.getWidth() - 20;
        drag(row, x, y, -60, 0, 8);
        AppHost.frames(500);
    }

    /** A finger pulls a list down from its top. */
    private static void pull(View frame) {
        // Starts 20 px from the top in the middle and moves 10 steps of 60 px, 600 px down.
        drag(frame, frame.getWidth() / 2f, 20, 0, 60, 10);
    }

    private static void drag(View v, float x, float y, float dx, float dy, int steps) {
        // Events are timed 10 ms apart from now: with 8 steps the moves fall at t+10 to t+80 and
        // the lift at t+90, each step i moved i times the offset from the start.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= steps; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i, y + dy * i, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + steps * 10 + 10, MotionEvent.ACTION_UP, x + dx * steps, y + dy * steps, 0));
    }
}
