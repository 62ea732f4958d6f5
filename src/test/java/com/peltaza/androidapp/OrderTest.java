/*
 * Robolectric tests drive the order screens against a running backend: the six-tab order list, the
 * filter and search screen, the order detail, the pay screen and the shipment screen. Before each
 * test, setUp logs in and adds an address. Orders are created through Api.submitOrder, and debug
 * URLs fetched by http() move them into the paid or shipped state. Every activity built by start()
 * is recorded, so tearDown can shut it down and resume() can find its controller. Assertions read
 * view texts, adapter data, the latest dialog, the clipboard, the intents an activity started, and
 * the backend's own order status.
 */
package com.peltaza.androidapp;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.peltaza.androidapp.activity.PayActivity;
import com.peltaza.androidapp.activity.ProductDetialActivity;
import com.peltaza.androidapp.activity.order.LogisticsActivity;
import com.peltaza.androidapp.activity.order.NormalOrderDetialActivity;
import com.peltaza.androidapp.activity.order.OrderActivity2;
import com.peltaza.androidapp.activity.order.OrderFilterActivity;
import com.peltaza.androidapp.adapter.XtlFragmentVpAdapter;
import com.peltaza.androidapp.bean.order.Express;
import com.peltaza.androidapp.bean.order.Goods;
import com.peltaza.androidapp.bean.order.GoodsJsonBean;
import com.peltaza.androidapp.bean.order.OrderListData;
import com.peltaza.androidapp.bean.order.SubmitOrderResultData;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.utils.TimeFactoryUtils;
import com.peltaza.androidapp.view.logistics.LogisticsData;
import com.qiyukf.unicorn.api.Unicorn;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Order list, filter, search, cancel, pay, buy again, remind, chat, copy, detail, receipt, tracking, goods. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /**
     * Order numbers the backend already holds before any test creates an order; the detail tests
     * show order id 501 with SEED_SHIPPED and 502 with SEED_DONE.
     */
    private static final String SEED_SHIPPED = "202401010001501", SEED_DONE = "202401010001502";
    /**
     * Every controller built by start(), in start order; tearDown shuts each down and resume()
     * looks the activity up here, so an activity built any other way is neither cleaned up nor
     * resumable.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Id of the address setUp adds, passed to every submitOrder call, so the detail test finds
     * "漕溪路2号" in the order's address.
     */
    private String addressId;

    /**
     * Before each test: logs in, adds one address and finds its id, and clears the chat's recorded
     * source.
     */
    @Before
    public void setUp() {
        AppHost.login();
        Api.getDefault().addNewAddress("王五", "13900000002", "漕溪路2号", "0", "310104").toBlocking().first();
        // The new address is found by its area code 310104, not by its place in the list; if none
        // carries that code, get() throws NoSuchElementException in setup. The "" + turns the
        // numeric id into the string submitOrder takes.
        addressId = "" + Api.getDefault().getAddressList2().toBlocking().first().data.stream()
                .filter(a -> "310104".equals(a.addressArea)).findFirst().get().id;
        // Cleared so that the chat test's checks on lastSource can only be met by its own clicks,
        // not by a value left over from an earlier test.
        Unicorn.lastSource = null;
    }

    /**
     * Shuts down every activity this test started, then runs AppHost for 10 ms after the destroys.
     */
    @After
    public void tearDown() {
        for (ActivityController<? extends Activity> c : started) {
            // setup() left each activity resumed, so pause, stop, destroy walks it back down in
            // lifecycle order.
            c.pause().stop().destroy();
        }
        AppHost.runFor(10);
    }

    /** Each tab lists the backend's orders of its statuses; the index picks the tab; a row opens its detail. */
    @Test
    public void tabsListTheBackendsOrdersByStatusAndARowOpensTheDetail() throws Exception {
        // Three orders; one is then paid and one cancelled, so tabs 1, 2 and 5 each gain exactly
        // one new order.
        SubmitOrderResultData unpaid = order(1051), paid = order(1061), cancelled = order(1011);
        http("debug/pay.html?orderId=" + paid.orderId);
        Api.getDefault().cancelOrder("" + cancelled.orderId).toBlocking().first();
        OrderActivity2 a = orders(1);
        assertEquals(1, ((ViewPager) a.findViewById(R.id.vp_order)).getCurrentItem());
        assertTrue(AppHost.texts(a).containsAll(Arrays.asList("全部", "待付款", "处理中", "待收货", "已完成", "已取消")));
        // Index i holds tab i's expected numbers. Tab 0 lists the new orders newest first, with
        // cancelled created last, ahead of the two pre-existing ones. Tabs 3 and 4 hold only the
        // pre-existing orders.
        List<List<String>> expected = Arrays.asList(
                Arrays.asList(cancelled.orderNo, paid.orderNo, unpaid.orderNo, SEED_SHIPPED, SEED_DONE),
                Arrays.asList(unpaid.orderNo), Arrays.asList(paid.orderNo), Arrays.asList(SEED_SHIPPED),
                Arrays.asList(SEED_DONE), Arrays.asList(cancelled.orderNo));
        for (int i = 0; i < 6; i++) {
            RecyclerView rv = tab(a, i);
            List<String> want = expected.get(i);
            // numbers() compares adapter data, so rows not laid out count too; each tab loads on
            // its own, hence one wait per tab.
            AppHost.waitUntil(() -> numbers(rv).equals(want));
        }
        View row = row(tab(a, 1), 0);
        // ¥396.00 already includes the ¥6.00 shipping; the detail test shows it as ¥420.00 goods
        // plus ¥6.00 shipping minus a ¥30.00 discount.
        assertEquals(Arrays.asList("订单编号:" + unpaid.orderNo, "待付款", "共1种商品", "¥396.00（含运费¥6.00）", "取消订单", "去支付"), texts(row));
        assertEquals(Arrays.asList("订单编号:" + paid.orderNo, "待发货", "共1种商品", "¥186.00（含运费¥6.00）", "提醒发货", "联系客服"),
                texts(row(tab(a, 2), 0)));
        click(row);
        // The detail is not started here; its intent is taken from the shadow's queue and checked
        // for the orderId extra.
        Intent detail = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(NormalOrderDetialActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(unpaid.orderId, detail.getLongExtra("orderId", 0));
    }

    /** A tab pages by 12 up to the backend's total and then says there is no more; a bonded order has its own row. */
    @Test
    public void aTabPagesToTheTotalAndABondedOrderHasItsOwnRow() {
        // Twelve orders plus the bonded one make 13 unpaid orders, one more than a page of 12.
        for (int i = 0; i < 12; i++) {
            order(1051);
        }
        SubmitOrderResultData bonded = bonded();
        OrderActivity2 a = orders(1);
        RecyclerView rv = tab(a, 1);
        AppHost.waitUntil(() -> numbers(rv).size() == 12);
        // The bonded order was submitted last, so it is row 0; unlike a normal row, it lists the
        // goods name, spec, price and count instead of a goods count.
        assertEquals(Arrays.asList("订单编号:" + bonded.orderNo, "待付款", "爱他美 澳洲进口婴儿奶粉 900g", "段位:1段;包装数:1", "到店价:¥240.00",
                "x1", "（含运费¥12.00）", "¥240.00", "取消订单", "去支付"), texts(row(rv, 0)));
        // Position 12 is the footer after the first 12 orders; scrolling there makes the list
        // fetch the next page, which brings the 13th order and moves the no-more footer to
        // position 13.
        row(rv, 12);
        AppHost.waitUntil(() -> numbers(rv).size() == 13);
        assertEquals(Arrays.asList("没有更多了"), texts(row(rv, 13)));
    }

    /** With the backend gone, a failed pull and then the next page stop their spinners. */
    @Test
    public void aFailedPullAndNextPageStopTheirSpinners() {
        // The same 13 unpaid orders as in the paging test, so the first page is full and a footer
        // sits at position 12.
        for (int i = 0; i < 12; i++) {
            order(1051);
        }
        bonded();
        OrderActivity2 a = orders(1);
        RecyclerView rv = tab(a, 1);
        AppHost.waitUntil(() -> numbers(rv).size() == 12);
        // Stopping the backend after the first page has loaded makes both the pull refresh and the
        // next-page request fail.
        backend.Server.stop();
        PtrFrameLayout frame = (PtrFrameLayout) rv.getParent();
        frame.setDurationToCloseHeader(0); // its scroll would re-post itself while the clock stands still
        frame.setDurationToClose(0);
        frame.autoRefresh();
        // This only checks the header's refreshing flag; the footer's retry text below shows that
        // the failed page request ended too.
        AppHost.framesUntil(() -> !frame.isRefreshing());
        AppHost.waitUntil(() -> texts(row(rv, 12)).equals(Arrays.asList("加载失败，点击重试")));
    }

    /** The popup's trade type and date reach the filter screen, which lists the backend's matches; reset clears both. */
    @Test
    public void filterByTradeTypeAndDateListsTheMatchingOrders() {
        // One normal and one bonded order, so the trade-type filter has exactly one match among
        // the new orders.
        SubmitOrderResultData normal = order(1051), bonded = bonded();
        OrderActivity2 a = orders(0);
        View pop = filterPopup(a);
        pick(pop, R.id.recv_order_texe, "跨境保税");
        pick(pop, R.id.recv_order_date, "今天");
        // Reset comes before OK. The screen's texe and startDate extras then join to "", so both
        // are empty strings rather than null, since two nulls would join to "nullnull".
        click(pop.findViewById(R.id.tv_order_filter_reset));
        click(pop.findViewById(R.id.tv_order_filter_ok));
        OrderFilterActivity all = (OrderFilterActivity) follow(a);
        assertEquals("", all.getIntent().getStringExtra("texe") + all.getIntent().getStringExtra("startDate"));
        RecyclerView allRows = (RecyclerView) all.findViewById(R.id.rv);
        // With no filter, the result holds both new orders, newest first, followed by the two
        // pre-existing ones.
        AppHost.waitUntil(() -> numbers(allRows).equals(Arrays.asList(bonded.orderNo, normal.orderNo, SEED_SHIPPED, SEED_DONE)));

        pop = filterPopup(a);
        pick(pop, R.id.recv_order_texe, "跨境保税");
        pick(pop, R.id.recv_order_date, "今天");
        click(pop.findViewById(R.id.tv_order_filter_ok));
        // OK closes the popup; the popup is read through get() because the activity keeps it in
        // the field mPopWindow.
        assertFalse(((PopupWindow) get(a, "mPopWindow")).isShowing());
        OrderFilterActivity f = (OrderFilterActivity) follow(a);
        Intent i = f.getIntent();
        assertEquals(1, i.getIntExtra("from", 0));
        // "跨境保税" is sent as trade type "2". "今天" is sent as today's date for the start, and as an
        // end string that begins with today's date and a space.
        assertEquals("2", i.getStringExtra("texe"));
        assertEquals(TimeFactoryUtils.getNowDateString(), i.getStringExtra("startDate"));
        assertTrue(i.getStringExtra("endDate").startsWith(TimeFactoryUtils.getNowDateString() + " "));
        assertEquals("筛选结果", text(f, R.id.tv_title));
        // The filter result screen hides the search bar that the search screen shows.
        assertEquals(View.GONE, f.findViewById(R.id.ll_serach_title).getVisibility());
        RecyclerView rows = (RecyclerView) f.findViewById(R.id.rv);
        AppHost.waitUntil(() -> numbers(rows).equals(Arrays.asList(bonded.orderNo)));
    }

    /** The search box finds orders by goods name or by number; an empty search says so. */
    @Test
    public void searchFindsOrdersByGoodsOrNumber() {
        SubmitOrderResultData gel = order(1051);
        OrderActivity2 a = orders(0);
        click(a.findViewById(R.id.iv_order_search));
        OrderFilterActivity s = (OrderFilterActivity) follow(a);
        assertEquals("订单搜索", text(s, R.id.tv_title));
        RecyclerView rows = (RecyclerView) s.findViewById(R.id.rv);
        // Two spaces count as empty input: the search is refused with a message and the list stays
        // empty.
        search(s, "  ");
        assertEquals("搜索内容不能为空", reminder());
        assertTrue(numbers(rows).isEmpty());
        search(s, "沐浴露");
        // The word matches the new order and the pre-existing completed order, newest first.
        AppHost.waitUntil(() -> numbers(rows).equals(Arrays.asList(gel.orderNo, SEED_DONE)));
        search(s, SEED_SHIPPED);
        AppHost.waitUntil(() -> numbers(rows).equals(Arrays.asList(SEED_SHIPPED)));
        // A search result list also ends in the no-more footer; with one match it sits at position
        // 1.
        assertEquals(Arrays.asList("没有更多了"), texts(row(rows, 1)));
    }

    /** Cancel from the list and from the detail, each after the confirm; "取消" in the confirm keeps the order. */
    @Test
    public void cancelAfterTheConfirmCancelsTheOrderOnTheBackend() {
        // Both orders are unpaid and the tab lists them newest first, so first is row 1 and second
        // is row 0.
        SubmitOrderResultData first = order(1051), second = order(1061);
        OrderActivity2 a = orders(1);
        RecyclerView rv = tab(a, 1);
        AppHost.waitUntil(() -> numbers(rv).size() == 2);
        clickText(row(rv, 1), "取消订单");
        // Declining the confirm leaves the backend status at 1, the status a fresh unpaid order
        // has here.
        answer("你确定要取消此订单吗？", "取消");
        assertEquals(1, status(first));
        clickText(row(rv, 1), "取消订单");
        // Confirming removes first from the unpaid tab and sets its backend status to 30.
        answer("你确定要取消此订单吗？", "确定");
        AppHost.waitUntil(() -> numbers(rv).equals(Arrays.asList(second.orderNo)));
        assertEquals(30, status(first));

        NormalOrderDetialActivity d = detail(second.orderId);
        click(d.findViewById(R.id.tv_cancel_order));
        answer("你确定要取消此订单吗？", "确定");
        // The detail shows the cancelled state after its confirm and then hides its cancel button.
        AppHost.waitUntil(() -> text(d, R.id.tv_order_state).equals("已取消"));
        assertEquals(30, status(second));
        assertEquals(View.GONE, d.findViewById(R.id.tv_cancel_order).getVisibility());
    }

    /** "去支付" in the list and in the detail open the pay centre for the order. */
    @Test
    public void payFromTheListOrTheDetailOpensThePayCentre() {
        SubmitOrderResultData o = order(1051);
        OrderActivity2 a = orders(1);
        RecyclerView rv = tab(a, 1);
        AppHost.waitUntil(() -> numbers(rv).size() == 1);
        // The row's pay button passes both the order number and the id, and the pay screen shows
        // the same ¥396.00 as the row.
        clickText(row(rv, 0), "去支付");
        PayActivity p = (PayActivity) follow(a);
        assertEquals(o.orderNo, p.getIntent().getStringExtra("orderNo"));
        assertEquals(o.orderId, p.getIntent().getLongExtra("orderId", 0));
        AppHost.waitUntil(() -> text(p, R.id.tv_pay_price).equals("¥396.00"));

        NormalOrderDetialActivity d = detail(o.orderId);
        // The detail's pay button carries the same two extras; only its intent is checked, and the
        // pay screen is not started.
        click(d.findViewById(R.id.tv_remind_pay));
        Intent i = Shadows.shadowOf(d).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(o.orderNo, i.getStringExtra("orderNo"));
        assertEquals(o.orderId, i.getLongExtra("orderId", 0));
    }

    /** "再次购买" of a completed order opens its first goods, from the list and from the detail. */
    @Test
    public void buyAgainOpensTheFirstGoods() throws Exception {
        // Tab 4 holds only the pre-existing completed order, whose first goods has id 102.
        OrderActivity2 a = orders(4);
        RecyclerView rv = tab(a, 4);
        AppHost.waitUntil(() -> numbers(rv).size() == 1);
        clickText(row(rv, 0), "再次购买");
        assertGoods(Shadows.shadowOf(a).getNextStartedActivity(), 102);

        // Order id 502 is the same completed order, opened directly.
        NormalOrderDetialActivity d = detail(502);
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_again_buy).getVisibility());
        click(d.findViewById(R.id.tv_again_buy));
        assertGoods(Shadows.shadowOf(d).getNextStartedActivity(), 102);

        // goods() builds only "normal" items; the replace turns the single item's type to
        // "integral".
        SubmitOrderResultData flash = Api.getDefault().submitOrder(goods(9001, 1).replace("normal", "integral"),
                addressId, "", "", 0).toBlocking().first().data; // a flash-sale item opens by its goodsValue
        // Paying, shipping and signing bring the order to the completed state, in which the detail
        // shows its buy-again button.
        http("debug/pay.html?orderId=" + flash.orderId);
        http("debug/ship.html?orderId=" + flash.orderId);
        Api.getDefault().signFor("" + flash.orderId).toBlocking().first();
        NormalOrderDetialActivity f = detail(flash.orderId);
        click(f.findViewById(R.id.tv_again_buy));
        assertEquals(9001, Shadows.shadowOf(f).getNextStartedActivity().getLongExtra(ProductDetialActivity.PRODUCT_ID, 0));
    }

    /** "提醒发货" from the list, the search results and the detail reminds the seller of that order; an order that no longer waits gets the server's message. */
    @Test
    public void remindTheSellerReachesTheBackend() throws Exception {
        // Three orders, all paid, so tab 2 lists all three and each one is reminded from a
        // different screen.
        SubmitOrderResultData listed = order(1051), searched = order(1061), opened = order(1011);
        for (SubmitOrderResultData o : Arrays.asList(listed, searched, opened)) {
            http("debug/pay.html?orderId=" + o.orderId);
        }
        OrderActivity2 a = orders(2);
        RecyclerView rv = tab(a, 2);
        AppHost.waitUntil(() -> numbers(rv).size() == 3);
        // Rows follow the adapter data, so the row is found by listed's index there; newest first
        // puts listed last.
        clickText(row(rv, numbers(rv).indexOf(listed.orderNo)), "提醒发货");
        AppHost.waitUntil(() -> "已通知商家发货".equals(reminder()));
        // reminded() reads the backend's record of reminders; each step appends one order number,
        // in order.
        assertEquals(Arrays.asList(listed.orderNo), reminded());

        click(a.findViewById(R.id.iv_order_search));
        OrderFilterActivity s = (OrderFilterActivity) follow(a);
        RecyclerView rows = (RecyclerView) s.findViewById(R.id.rv);
        search(s, searched.orderNo);
        AppHost.waitUntil(() -> numbers(rows).equals(Arrays.asList(searched.orderNo)));
        clickText(row(rows, 0), "提醒发货");
        // Each screen has its own wording, so the wait for the search screen's dialog cannot be
        // met by the list's earlier dialog, and the same holds for the detail's.
        AppHost.waitUntil(() -> "已通知商家发货！".equals(reminder()));
        assertEquals(Arrays.asList(listed.orderNo, searched.orderNo), reminded());

        NormalOrderDetialActivity d = detail(opened.orderId);
        click(d.findViewById(R.id.tv_remind_post));
        AppHost.waitUntil(() -> "已提醒商家发货！".equals(reminder()));
        assertEquals(Arrays.asList(listed.orderNo, searched.orderNo, opened.orderNo), reminded());
        // Once the order has shipped, a second click gets the backend's refusal text instead of
        // adding a reminder.
        http("debug/ship.html?orderId=" + opened.orderId);
        click(d.findViewById(R.id.tv_remind_post));
        AppHost.waitUntil(() -> "当前订单无需提醒发货".equals(reminder()));
    }

    /** "联系客服" asks the chat for the order's number, first goods and picture, from the list and the detail. */
    @Test
    public void chatAboutAnOrderCarriesItsNumberAndGoods() {
        OrderActivity2 a = orders(4);
        RecyclerView rv = tab(a, 4);
        AppHost.waitUntil(() -> numbers(rv).size() == 1);
        // Tab 4's only order is the pre-existing completed one, so the chat source names SEED_DONE
        // and its first goods, whose picture URI contains goods102.
        clickText(row(rv, 0), "联系客服");
        assertEquals("在线客服", Unicorn.lastTitle);
        assertEquals("来自订单页面", Unicorn.lastSource.title);
        assertEquals("订单编号：" + SEED_DONE + " 好奇 铂金装拉拉裤...", Unicorn.lastSource.custom);
        assertTrue(Unicorn.lastSource.uri, Unicorn.lastSource.uri.contains("goods102"));

        NormalOrderDetialActivity d = detail(501);
        click(d.findViewById(R.id.tv_contact_me));
        // Order 501 is the pre-existing shipped order, so its chat source carries SEED_SHIPPED and
        // goods 101.
        assertEquals("订单编号：" + SEED_SHIPPED + " 贝因美 婴儿配方奶粉 900g...", Unicorn.lastSource.custom);
        assertTrue(Unicorn.lastSource.uri, Unicorn.lastSource.uri.contains("goods101"));
    }

    /** A tap on the order number copies it, in the list and in the detail. */
    @Test
    public void copyTheOrderNumber() {
        OrderActivity2 a = orders(3);
        RecyclerView rv = tab(a, 3);
        AppHost.waitUntil(() -> numbers(rv).size() == 1);
        // Tab 3 holds only the pre-existing shipped order, so the copied number is SEED_SHIPPED.
        click(row(rv, 0).findViewById(R.id.tv_all_order_id));
        assertEquals("订单编号复制成功！", reminder());
        assertEquals(SEED_SHIPPED, clipboard());

        NormalOrderDetialActivity d = detail(502);
        click(d.findViewById(R.id.tv_ordet_detial_id));
        assertEquals("订单编号复制成功！", reminder());
        assertEquals(SEED_DONE, clipboard());
    }

    /** Before the order has arrived (here it never does), the detail offers none of its actions. */
    @Test
    public void detailOffersNoActionBeforeTheOrderArrives() {
        // The backend is stopped before the detail starts, so its load fails and the order never
        // arrives.
        backend.Server.stop();
        NormalOrderDetialActivity d = start(NormalOrderDetialActivity.class, new Intent(app, NormalOrderDetialActivity.class).putExtra("orderId", 501L));
        AppHost.settle();
        for (int id : new int[]{R.id.tv_remind_post, R.id.tv_remind_pay, R.id.tv_cancel_order, R.id.tv_sign_for, R.id.tv_again_buy}) {
            // isShown is also false when an ancestor is hidden, so a button inside a hidden bar
            // counts as not offered.
            assertFalse(d.findViewById(id).isShown());
        }
    }

    /** An unpaid order's facts, amounts, items, countdown and buttons; after paying it reloads on resume, after shipping on pull. */
    @Test
    public void detailShowsTheOrderPerStatusAndReloads() throws Exception {
        // goods(1051, 1) gives one JSON object, so replacing its only "}" adds a message field to
        // that single item; with several items, every object would get one.
        SubmitOrderResultData o = Api.getDefault().submitOrder(goods(1051, 1).replace("}", ",\"message\":\"周末送货\"}"),
                addressId, "", "", 0).toBlocking().first().data;
        NormalOrderDetialActivity d = detail(o.orderId);
        assertEquals(o.orderNo, text(d, R.id.tv_ordet_detial_id));
        // The amounts trace as ¥420.00 goods plus ¥6.00 shipping minus the ¥30.00 discount, which
        // gives the ¥396.00 to pay.
        assertEquals(Arrays.asList("王五", "13900000002", "待付款", "未支付", "¥420.00", "¥6.00", "-¥30.00", "¥396.00"),
                Arrays.asList(text(d, R.id.tv_order_detial_name), text(d, R.id.tv_order_detial_tel), text(d, R.id.tv_order_state),
                        text(d, R.id.tv_order_detial_pay_type), text(d, R.id.tv_order_detial_total_price), text(d, R.id.tv_order_detial_post),
                        text(d, R.id.tv_order_activi_discount), text(d, R.id.tv_order_detial_realpay)));
        assertTrue(text(d, R.id.tv_ordet_detial_address).endsWith("漕溪路2号"));
        assertTrue(text(d, R.id.tv_order_detial_date).startsWith(TimeFactoryUtils.getNowDateString()));
        assertEquals("周末送货", text(d, R.id.tv_orderDetial_remark));
        View item = ((RecyclerView) d.findViewById(R.id.recv_order_detial)).getChildAt(0);
        // The item line shows ¥426.00 including ¥6.00 shipping, which is goods plus shipping
        // before the discount.
        assertEquals(Arrays.asList("强生 婴儿沐浴露 500ml", "规格:500ml;包装数:12,购买数量：1", "待付款", "¥426.00(含运费¥6.00)"), texts(item));
        String first = text(d, R.id.tv_order_state_desc);
        // The countdown starts from 30 minutes, so the first reading is either 30分00 or 29分 with
        // two-digit seconds, depending on whether a tick has already run.
        assertTrue(first, first.matches("您的订单已提交，请在 (29分\\d\\d|30分00)秒 内完成支付，超时的订单将被取消"));
        // Each poll advances 1000 ms, and the wait ends once the countdown text differs from the
        // first reading.
        AppHost.waitUntil(() -> {
            AppHost.runFor(1000);
            return !text(d, R.id.tv_order_state_desc).equals(first);
        });
        assertEquals(Arrays.asList("去支付", "取消订单"), buttons(d));

        http("debug/pay.html?orderId=" + o.orderId);
        // Pausing and resuming the activity makes the detail reload after the payment; no pull is
        // involved.
        resume(d);
        AppHost.waitUntil(() -> text(d, R.id.tv_order_state).equals("待发货"));
        assertEquals("商家正在备货，请耐心等待", text(d, R.id.tv_order_state_desc));
        assertEquals("在线支付", text(d, R.id.tv_order_detial_pay_type));
        assertEquals(Arrays.asList("联系客服", "提醒发货"), buttons(d));

        http("debug/ship.html?orderId=" + o.orderId);
        // What a released pull calls (the header's scroll animation would not end on the test's paused clock).
        PtrFrameLayout ptr = (PtrFrameLayout) d.findViewById(R.id.ptr_frame);
        ((PtrHandler) get(ptr, "mPtrHandler")).onRefreshBegin(ptr);
        AppHost.waitUntil(() -> text(d, R.id.tv_order_state).equals("已发货"));
        assertEquals("商品已发货，请注意查收", text(d, R.id.tv_order_state_desc));
        assertEquals(Arrays.asList("联系客服", "确认收货"), buttons(d));
        // An order submitted without a message has its remark row hidden.
        assertEquals(View.GONE, detail(order(1061).orderId).findViewById(R.id.ll_remark).getVisibility());
    }

    /** When the pay time runs out on the open detail, the countdown says the order is cancelled. */
    @Test
    public void detailCountdownEndsInTheCancelledText() throws Exception {
        SubmitOrderResultData o = order(1051);
        NormalOrderDetialActivity d = detail(o.orderId);
        // A fresh order's countdown reads 29 minutes.
        assertTrue(text(d, R.id.tv_order_state_desc).contains(" 29分"));
        // Reaches the backend's static store field through reflection and sets that store's
        // clockOffset field.
        Field field = backend.Server.class.getDeclaredField("store");
        field.setAccessible(true);
        Object store = field.get(null);
        Field offset = store.getClass().getDeclaredField("clockOffset");
        offset.setAccessible(true);
        // The offset is lastPayTime minus now minus 3000 ms, so a clock moved by it reads 3
        // seconds before the pay deadline; the waits below expect 00分0 and then the cancelled
        // text.
        offset.setLong(store, o.lastPayTime - System.currentTimeMillis() - 3000);
        // The resume makes the detail reload its countdown with the shifted time.
        resume(d);
        AppHost.waitUntil(() -> text(d, R.id.tv_order_state_desc).contains("请在 00分0"));
        // Polls in 1000 ms steps until the countdown passes zero and the text changes to the
        // cancelled wording.
        AppHost.waitUntil(() -> {
            AppHost.runFor(1000);
            return text(d, R.id.tv_order_state_desc).equals("订单已取消，谢谢您的惠顾");
        });
    }

    /** "确认收货" signs a shipped order; a partly shipped one first warns, and "再等等" keeps it. */
    @Test
    public void confirmReceiptMarksTheOrderReceived() throws Exception {
        // Order 501 is the pre-existing shipped order; signing it shows no confirm, and its
        // backend status becomes 40.
        NormalOrderDetialActivity d = detail(501);
        click(d.findViewById(R.id.tv_sign_for));
        AppHost.waitUntil(() -> "签收成功！".equals(reminder()));
        AppHost.waitUntil(() -> text(d, R.id.tv_order_state).equals("已完成"));
        assertEquals(40, Api.getDefault().getOrderDetail(501).toBlocking().first().data.orderStatus);
        assertEquals(Arrays.asList("联系客服", "再次购买"), buttons(d));

        // Two items; the ship request with partial=1 leaves the order "部分发货", which makes signing
        // warn first.
        SubmitOrderResultData o = Api.getDefault().submitOrder(goods(1051, 1, 1061, 1), addressId, "", "", 0).toBlocking().first().data;
        http("debug/pay.html?orderId=" + o.orderId);
        http("debug/ship.html?partial=1&orderId=" + o.orderId);
        NormalOrderDetialActivity partial = detail(o.orderId);
        assertEquals("部分发货", text(partial, R.id.tv_order_state));
        String warning = "签收操作是对订单所有商品进行签收,你还有部分商品未发货,确认签收?";
        click(partial.findViewById(R.id.tv_sign_for));
        answer(warning, "再等等");
        // "再等等" declines the warning, so the status stays at 20, the value this paid, partly
        // shipped order has.
        assertEquals(20, status(o));
        click(partial.findViewById(R.id.tv_sign_for));
        answer(warning, "确定");
        AppHost.waitUntil(() -> text(partial, R.id.tv_order_state).equals("已完成"));
        // Confirming the warning signs the whole order, and its status becomes 40.
        assertEquals(40, status(o));
    }

    /** When the backend refuses a cancel or a receipt (the order moved on meanwhile), its message shows. */
    @Test
    public void backendRefusalsShowTheirMessages() throws Exception {
        SubmitOrderResultData o = order(1051);
        OrderActivity2 a = orders(1);
        RecyclerView rv = tab(a, 1);
        AppHost.waitUntil(() -> numbers(rv).size() == 1);
        // The order is paid after the list has loaded, so the row still offers cancelling while
        // the backend no longer allows it.
        http("debug/pay.html?orderId=" + o.orderId);
        clickText(row(rv, 0), "取消订单");
        answer("你确定要取消此订单吗？", "确定");
        AppHost.waitUntil(() -> "当前订单状态不能取消".equals(reminder()));
        // The refused cancel leaves the paid order at status 3.
        assertEquals(3, status(o));

        NormalOrderDetialActivity d = detail(501);
        // The order is signed through Api after the detail has loaded, so the button the click
        // hits is already outdated and the backend refuses it.
        Api.getDefault().signFor("501").toBlocking().first();
        click(d.findViewById(R.id.tv_sign_for));
        AppHost.waitUntil(() -> "当前订单状态不能签收".equals(reminder()));
    }

    /** Each shipment of an item shows its carrier, waybill, state and the backend's timeline; the waybill copies; none says so. */
    @Test
    public void trackingShowsEachShipmentsTimeline() {
        NormalOrderDetialActivity d = detail(501);
        View item = ((RecyclerView) d.findViewById(R.id.recv_order_detial)).getChildAt(0);
        // The item of a shipped order shows its logistics label.
        assertEquals(View.VISIBLE, item.findViewById(R.id.tv_order_logistics).getVisibility());
        click(item.findViewById(R.id.ll_order_logistics));
        // The logistics screen gets the item's goods and shows one row per shipment.
        LogisticsActivity l = (LogisticsActivity) follow(d);
        assertEquals("物流信息", text(l, R.id.tv_title));
        View row = ((RecyclerView) l.findViewById(R.id.recv_logistics)).getChildAt(0);
        AppHost.waitUntil(() -> text(row, R.id.tv_logistics_state).equals("配送中"));
        assertEquals("顺丰速运", text(row, R.id.tv_logistics_company));
        assertEquals("SF1000000001", text(row, R.id.tv_logistics_id));
        // Rows start collapsed; a click on a row opens its timeline.
        assertEquals(View.GONE, row.findViewById(R.id.ll_logistics_detail).getVisibility());
        click(row);
        View open = ((RecyclerView) l.findViewById(R.id.recv_logistics)).getChildAt(0);
        assertEquals(View.VISIBLE, open.findViewById(R.id.ll_logistics_detail).getVisibility());
        // The timeline is read from the node view's adapter field through get().
        List<?> timeline = ((com.peltaza.androidapp.view.logistics.NodeProgressAdapter)
                get(open.findViewById(R.id.npv_NodeProgressView), "adapter")).getData();
        // Three events for this waybill, with the delivery step at index 0 and the pickup at index
        // 2.
        assertEquals(3, timeline.size());
        assertEquals("快件派送中，派送员 李师傅 95338", ((LogisticsData) timeline.get(0)).context);
        assertEquals("【北京】顺丰速运 已收取快件", ((LogisticsData) timeline.get(2)).context);
        click(open.findViewById(R.id.tv_logistics_id));
        assertEquals("运单编号复制成功！", reminder());
        assertEquals("SF1000000001", clipboard());

        // The completed order's shipment shows the signed state.
        NormalOrderDetialActivity done = detail(502);
        click(((RecyclerView) done.findViewById(R.id.recv_order_detial)).getChildAt(0).findViewById(R.id.ll_order_logistics));
        LogisticsActivity signed = (LogisticsActivity) follow(done);
        View signedRow = ((RecyclerView) signed.findViewById(R.id.recv_logistics)).getChildAt(0);
        AppHost.waitUntil(() -> text(signedRow, R.id.tv_logistics_state).equals("已签收"));

        // A fresh unpaid order has no shipment, so its label is hidden and a click shows a message
        // and starts nothing.
        NormalOrderDetialActivity none = detail(order(1051).orderId);
        View unshipped = ((RecyclerView) none.findViewById(R.id.recv_order_detial)).getChildAt(0);
        assertEquals(View.GONE, unshipped.findViewById(R.id.tv_order_logistics).getVisibility());
        click(unshipped.findViewById(R.id.ll_order_logistics));
        assertEquals("暂无物流信息", reminder());
        assertNull(Shadows.shadowOf(none).getNextStartedActivity());
    }

    /** With more shipments than the screen holds, a row scrolled away and back shows its own timeline, no other row. */
    @Test
    public void scrolledShipmentRowsShowOnlyTheirOwnTimeline() {
        NormalOrderDetialActivity d = detail(501);
        click(((RecyclerView) d.findViewById(R.id.recv_order_detial)).getChildAt(0).findViewById(R.id.ll_order_logistics));
        Intent i = Shadows.shadowOf(d).getNextStartedActivity();
        // The goods extra from the detail's intent gets 29 more shipments that carry only a
        // waybill number, 30 rows in all, and the screen is started with this extended goods.
        Goods goods = (Goods) i.getSerializableExtra("goods");
        for (int n = 2; n <= 30; n++) {
            Express untracked = new Express();
            untracked.expressNo = "SF" + n;
            goods.orderExpress.add(untracked);
        }
        RecyclerView rv = (RecyclerView) start(LogisticsActivity.class, i.putExtra("goods", goods)).findViewById(R.id.recv_logistics);
        // Only the first shipment gets a state from the backend; the added ones keep an empty
        // state.
        AppHost.waitUntil(() -> text(rv.getChildAt(0), R.id.tv_logistics_state).equals("配送中"));
        // Scrolling to the last row and back makes the list reuse row views; every laid-out row
        // must show "配送中" only at position 0, so no state carries over into a reused view.
        for (int position : new int[]{29, 0}) {
            rv.scrollToPosition(position);
            AppHost.runFor(100);
            AppHost.settle();
            for (int c = 0; c < rv.getChildCount(); c++) {
                View row = rv.getChildAt(c);
                assertEquals(rv.getChildAdapterPosition(row) == 0 ? "配送中" : "", text(row, R.id.tv_logistics_state));
            }
        }
    }

    /** A tap on an order item opens its goods. */
    @Test
    public void anOrderItemOpensItsGoods() {
        NormalOrderDetialActivity d = detail(502);
        RecyclerView items = (RecyclerView) d.findViewById(R.id.recv_order_detial);
        click(items.getChildAt(0));
        assertGoods(Shadows.shadowOf(d).getNextStartedActivity(), 102);
    }

    // ---- helpers

    private OrderActivity2 orders(int index) {
        // Opens the order list with the tab index extra; the tests pass 0 to 4, and the tab test
        // shows the pager starting on that index.
        return start(OrderActivity2.class, new Intent(app, OrderActivity2.class).putExtra("index", index));
    }

    /** The detail as the list opens it, once loaded. */
    private NormalOrderDetialActivity detail(long orderId) {
        NormalOrderDetialActivity d = start(NormalOrderDetialActivity.class,
                new Intent(app, NormalOrderDetialActivity.class).putExtra("orderId", orderId));
        // A non-empty order number marks the detail as loaded; the extra 10 ms run follows before
        // it is returned.
        AppHost.waitUntil(() -> !text(d, R.id.tv_ordet_detial_id).isEmpty());
        AppHost.runFor(10);
        return d;
    }

    private void resume(Activity a) {
        // Finds the controller by identity; an activity not built by start() makes get() throw
        // NoSuchElementException. Pause comes before resume, so the activity goes through onPause
        // and then onResume.
        started.stream().filter(c -> c.get() == a).findFirst().get().pause().resume();
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() drives the activity through create, start, post-create, resume and visible, so
        // its views exist when it returns.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        return c.get();
    }

    private Activity follow(Activity from) {
        // The next intent the activity started; if none was started, this is null and the class
        // lookup below throws NullPointerException.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return start(cls, next);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private static RecyclerView tab(OrderActivity2 a, int i) {
        ViewPager vp = (ViewPager) a.findViewById(R.id.vp_order);
        // Each tab is a fragment from the pager's adapter; getItem must return a fragment whose
        // view already exists, and that view holds the list with id rv.
        return (RecyclerView) ((XtlFragmentVpAdapter) vp.getAdapter()).getItem(i).getView().findViewById(R.id.rv);
    }

    /** The order numbers a list holds, in order. */
    @SuppressWarnings("unchecked")
    private static List<String> numbers(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // Reads the adapter's data list, not its views, so every loaded order counts whether laid
        // out or not, while the footer does not.
        for (OrderListData o : ((com.chad.library.adapter.base.BaseQuickAdapter<OrderListData, ?>) rv.getAdapter()).getData()) {
            out.add(o.orderNo);
        }
        return out;
    }

    /** The row at a position, scrolled into view. */
    private static View row(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, which
        // would throw here; the scroll and short run come first so that the row exists.
        rv.scrollToPosition(position);
        AppHost.runFor(10);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private View filterPopup(OrderActivity2 a) {
        click(a.findViewById(R.id.iv_order_filter));
        // Read after the filter icon's click; the assertion fails if that click did not show the
        // popup.
        PopupWindow p = (PopupWindow) get(a, "mPopWindow");
        assertTrue(p.isShowing());
        return p.getContentView();
    }

    private static void pick(View pop, int list, String label) {
        RecyclerView rv = (RecyclerView) pop.findViewById(list);
        // Only laid-out children are searched; a label not among them fails with an AssertionError
        // that names it.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (label.equals(((TextView) rv.getChildAt(i)).getText().toString())) {
                click(rv.getChildAt(i));
                return;
            }
        }
        throw new AssertionError(label);
    }

    private static void search(OrderFilterActivity s, String words) {
        // The search screen's box has id et_refund_search, and the search runs on the IME search
        // action rather than on typing.
        EditText box = (EditText) s.findViewById(R.id.et_refund_search);
        box.setText(words);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.runFor(10);
    }

    /** Checks the newest dialog's message and taps one of its buttons. */
    private static void answer(String message, String button) {
        // The newest dialog may be one shown earlier in the test, so checking its message guards
        // against answering the wrong dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        assertTrue(texts(root).contains(message));
        clickText(root, button);
        // Any answer, including the declining one, must close the dialog.
        assertFalse(dialog.isShowing());
    }

    /** The texts of the shown detail buttons, in layout order. */
    private static List<String> buttons(Activity d) {
        List<String> out = new ArrayList<>();
        // The result follows this fixed id order, for example contact first and pay before cancel.
        // It uses getVisibility rather than isShown, so a VISIBLE button inside a hidden parent
        // still counts.
        for (int id : new int[]{R.id.tv_contact_me, R.id.tv_remind_post, R.id.tv_remind_pay, R.id.tv_cancel_order, R.id.tv_sign_for, R.id.tv_again_buy}) {
            if (d.findViewById(id).getVisibility() == View.VISIBLE) {
                out.add(text(d, id));
            }
        }
        return out;
    }

    private static void assertGoods(Intent i, long goodsId) {
        // The goods screen must be opened with the goods id and TYPE 0; the default of -1 makes a
        // missing TYPE extra fail.
        assertEquals(ProductDetialActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(goodsId, i.getLongExtra(ProductDetialActivity.PRODUCT_ID, 0));
        assertEquals(0, i.getIntExtra(ProductDetialActivity.TYPE, -1));
    }

    private SubmitOrderResultData order(long sku) {
        // One unit of one sku; every order here passes the same empty strings and 0, and only
        // bonded() fills the third argument.
        return Api.getDefault().submitOrder(goods(sku, 1), addressId, "", "", 0).toBlocking().first().data;
    }

    /** A cross-border (bonded) order, with the identity it needs. */
    private SubmitOrderResultData bonded() {
        // The same picture URL serves as both identity images, and the id of the first returned
        // entry is used.
        String pic = System.getProperty("baseUrl") + "img/card.png";
        long id = Api.getDefault().addRealName("李雷", "110101199001011234", pic, pic, "0").toBlocking().first().data.get(0).id;
        // The identity id goes in as submitOrder's third argument for the order of sku 1031.
        return Api.getDefault().submitOrder(goods(1031, 1), addressId, "" + id, "", 0).toBlocking().first().data;
    }

    private static int status(SubmitOrderResultData o) {
        // Reads the order's current status straight from the backend, whatever the screens show.
        return Api.getDefault().getOrderDetail(o.orderId).toBlocking().first().data.orderStatus;
    }

    /**
     * The arguments are sku-and-count pairs, so goods(1051, 1, 1061, 1) gives two normal items. An
     * odd number of arguments throws ArrayIndexOutOfBoundsException on the last pair, and counts
     * are narrowed to int.
     */
    private static String goods(long... skuAndCount) {
        List<GoodsJsonBean> list = new ArrayList<>();
        for (int i = 0; i < skuAndCount.length; i += 2) {
            GoodsJsonBean b = new GoodsJsonBean();
            b.goodsType = "normal";
            b.goodsValue = skuAndCount[i];
            b.goodsNumber = (int) skuAndCount[i + 1];
            list.add(b);
        }
        return new Gson().toJson(list);
    }

    /** The order numbers whose seller the backend was reminded of, in order. */
    private static List<String> reminded() throws Exception {
        List<String> out = new ArrayList<>();
        // AppHost.call's result must be a JSON array of objects, each with an orderNo.
        for (JsonElement e : AppHost.call("debug/reminders.html", "").getAsJsonArray()) {
            out.add(e.getAsJsonObject().get("orderNo").getAsString());
        }
        return out;
    }

    private static void http(String path) throws Exception {
        // Only the request's effect on the backend matters, so the stream is closed unread; a
        // failed request throws and fails the test.
        new URL(System.getProperty("baseUrl") + path).openStream().close();
    }

    private String clipboard() {
        // getPrimaryClip returns null when nothing has been copied, and this then throws
        // NullPointerException.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static String reminder() {
        // null when no dialog has been shown or the latest one has no reminder view, so waits
        // written as "x".equals(reminder()) stay false instead of throwing.
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null ? null : (TextView) d.findViewById(R.id.tv_dialog_reminder);
        return t == null ? null : t.getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The shown texts under a view, in layout order. */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (View v : AppHost.all(root)) {
            // Blank texts are skipped and the rest are trimmed, so spacing around a text doesn't
            // affect comparisons.
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().trim().length() > 0) {
                out.add(((TextView) v).getText().toString().trim());
            }
        }
        return out;
    }

    private static void clickText(View root, String text) {
        for (View v : AppHost.all(root)) {
            // Unlike texts(), this compares the untrimmed text, so the label must match exactly.
            if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
                click(v);
                return;
            }
        }
        // The failure lists the shown texts, which makes a missing or misspelled label easy to
        // spot.
        throw new AssertionError("no " + text + " in " + texts(root));
    }

    private static Object get(Object o, String name) {
        // Walks from the object's class up through its superclasses, so fields declared in a
        // parent are found, and the lowest declaration wins. A name declared in no class takes the
        // walk past Object, and the loop then throws NullPointerException.
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // in a superclass
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static void click(View v) {
        AppHost.runFor(10);
        // performClick returns true only if a click listener ran, so a view without a listener
        // fails here; the 10 ms runs come before and after the click.
        assertTrue(v.performClick());
        AppHost.runFor(10);
    }
}
