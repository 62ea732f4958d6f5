/*
 * Tests the cart tab of the main screen against the backend replacement: each test logs in to a
 * fresh, empty store, fills the cart straight through the Api, and only then opens the screen.
 * openCart builds MainActivity, switches to the cart tab and waits until its area is known and its
 * pages are listening, then sets main, which cart(), page(), row() and waitStarted all read. A
 * page is found among the cart fragment's child fragments by class, and a row by its position in
 * that page's list. click clears the recorded dialogs before each tap, so reminder() and
 * getLatestDialog() then tell of that tap alone. Waits go through AppHost.waitUntil, mostly with a
 * short runFor each round, so that frames lay lists out.
 */
package com.peltaza.androidapp;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.peltaza.androidapp.activity.MainActivity;
import com.peltaza.androidapp.activity.ProductDetialActivity;
import com.peltaza.androidapp.activity.SubmitOrderActivity;
import com.peltaza.androidapp.bean.address.Addresses;
import com.peltaza.androidapp.bean.cart.CartData;
import com.peltaza.androidapp.bean.order.GoodsJsonBean;
import com.peltaza.androidapp.fragment.CartFragment;
import com.peltaza.androidapp.fragment.cart.CartBondleFragment;
import com.peltaza.androidapp.fragment.cart.CartBondleFragment2;
import com.peltaza.androidapp.fragment.cart.CartNormalFragment;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The cart tab with its 一般贸易, 跨境保税 and 海外直邮 pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1800dp") // a tall screen, so that every cart line is laid out
public class CartTest {

    /**
     * Product names as the cart rows show them; the notes give the product id and the SKU values
     * the tests add, with the stock facts the tests depend on.
     */
    private static final String MILK = "贝因美 婴儿配方奶粉 900g";      // 101: SKU 1011 in packs of 6, 3段 1013 not in 北京
    private static final String BONDED = "爱他美 澳洲进口婴儿奶粉 900g"; // 103: 1031, 1032 sold out
    private static final String DIRECT = "亨氏 德国进口婴儿米粉 200g";   // 104: 1041
    private static final String BEANS = "贝亲 宝宝溶豆 20g";            // 106: 1061 in packs of 10
    private static final String WASH = "强生 婴儿沐浴露 500ml";          // 105: 1051, flash-sale item 9001
    /**
     * Added as SKU 1021 in the first test and listed among the empty cart's recommendations.
     */
    private static final String DIAPERS = "好奇 铂金装拉拉裤";

    /**
     * Set by openCart, or directly by the offline test; every helper that needs the cart reads it,
     * so call openCart first.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Every test starts from a fresh store, so the backend cart is empty until add() fills it.
        AppHost.login();
    }

    @Test
    public void cartShowsEachTradeTypeAndReloadsOnRefreshBroadcastAndShowingAgain() {
        // One line of each trade type goes into the same backend cart, and the cart tab shows each
        // on its own page.
        add("normal", 1011, 1);
        add("normal", 1031, 1);
        add("normal", 1041, 1);
        openCart();
        shows(CartNormalFragment.class, MILK);
        shows(CartBondleFragment.class, BONDED);
        shows(CartBondleFragment2.class, DIRECT);
        // The shown area is the logged-in user's default address, in 北京.
        assertEquals("北京市 北京市 朝阳区", text(cart().getView(), R.id.tv_cart_position));

        add("normal", 1061, 1);
        // The "carchange" broadcast makes the pages reload; the lines list newest first, so BEANS
        // comes before MILK.
        main.sendBroadcast(new Intent("carchange"));
        shows(CartNormalFragment.class, BEANS, MILK);

        add("normal", 1051, 1);
        // A pull-to-refresh reloads the general-trade page, bringing in WASH.
        pull(page(CartNormalFragment.class).getView().findViewById(R.id.ptr_frame));
        shows(CartNormalFragment.class, WASH, BEANS, MILK);

        add("normal", 1021, 1);
        // Switching to home hides the cart; switching back reloads it, which brings in the line
        // added while it was hidden.
        click(main.findViewById(R.id.ll_bot_bar_home));
        assertFalse(cart().isVisible());
        click(main.findViewById(R.id.ll_bot_bar_cart));
        shows(CartNormalFragment.class, DIAPERS, WASH, BEANS, MILK);
    }

    @Test
    public void choosingAnAddressInAnotherAreaReloadsTheCartForThatArea() {
        // The second address, in 上海 area 310104, is added before the cart opens so that the area
        // picker lists it.
        Api.getDefault().addNewAddress("李四", "13900000000", "漕溪路1号", "0", "310104").toBlocking().first();
        add("normal", 1013, 1); // 3段: none in 北京, 24 cans (4 packs) in 上海
        openCart();
        shows(CartNormalFragment.class, MILK);
        // With the 北京 area, the 3段 line has no stock and says so.
        assertEquals("该地区无货", text(row(CartNormalFragment.class, 0), R.id.tv_cart_out_date));

        click(cart().getView().findViewById(R.id.ll_cart_position));
        // The arrow turns 180 degrees while the picker is open and turns back to 0 once it closes.
        assertEquals(180f, cart().getView().findViewById(R.id.iv_cart_position_arrow).getRotation(), 0);
        PopupWindow pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = pop.getContentView().findViewById(R.id.recv_cart_address);
        // Waits for both addresses to be laid out; the first is the current one, marked by
        // iv_select.
        waitLaidOut(list, 2);
        assertEquals("选择地区", text(pop.getContentView(), R.id.tv_title));
        assertEquals(View.GONE, pop.getContentView().findViewById(R.id.ll_address_add).getVisibility());
        assertEquals("北京市北京市朝阳区建国路88号1层", text(list.getChildAt(0), R.id.tv_address));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_select).getVisibility());
        assertEquals("上海市上海市徐汇区漕溪路1号", text(list.getChildAt(1), R.id.tv_address));

        click(list.getChildAt(1));
        assertFalse(pop.isShowing());
        assertEquals(0f, cart().getView().findViewById(R.id.iv_cart_position_arrow).getRotation(), 0);
        assertEquals("上海市 上海市 徐汇区", text(cart().getView(), R.id.tv_cart_position));
        // Advances the clock each round so the reloaded list gets laid out; the out-of-stock label
        // hides once the 上海 stock applies.
        AppHost.waitUntil(() -> {
            AppHost.runFor(20);
            return row(CartNormalFragment.class, 0).findViewById(R.id.tv_cart_out_date).getVisibility() == View.GONE;
        });
        // The cart fragment keeps the chosen area, so later loads use 上海.
        assertEquals("310104", cart().addresses.addressArea);
    }

    @Test
    public void selectingLinesAndChangingQuantitiesUpdatesTheTotals() {
        // One pack of 6 costs 1008.00; 1061 goes in as 2 packs at 180.00, and row 0 is that line
        // because it was added last.
        add("normal", 1011, 1); // 1008.00 a pack
        add("normal", 1061, 2); // 180.00 a pack
        openCart();
        shows(CartNormalFragment.class, BEANS, MILK);
        assertEquals(Arrays.asList("全选（0）", "¥0.00", "结算（0）"), bar());

        click(row(CartNormalFragment.class, 0).findViewById(R.id.iv_cart_normal_select));
        // Selecting BEANS totals 2 × 180.00 = 360.00.
        assertEquals(Arrays.asList("全选（1）", "¥360.00", "结算（1）"), bar());
        click(row(CartNormalFragment.class, 0).findViewById(R.id.iv_cart_normal_add));
        // Plus raises the count to 3, so 3 × 180.00 = 540.00; minus brings it back to 360.00.
        assertEquals("3", text(row(CartNormalFragment.class, 0), R.id.tv_cart_normal_count));
        assertEquals("¥540.00", bar().get(1));
        click(row(CartNormalFragment.class, 0).findViewById(R.id.iv_cart_normal_subtract));
        assertEquals("¥360.00", bar().get(1));

        // Tapping the count opens a typing dialog; 5 entered and confirmed gives 5 × 180.00 =
        // 900.00.
        click(row(CartNormalFragment.class, 0).findViewById(R.id.tv_cart_normal_count));
        Dialog typing = ShadowDialog.getLatestDialog();
        ((EditText) typing.findViewById(R.id.et_count)).setText("5");
        click(typing.findViewById(R.id.tv_ok));
        assertFalse(typing.isShowing());
        assertEquals("5", text(row(CartNormalFragment.class, 0), R.id.tv_cart_normal_count));
        assertEquals("¥900.00", bar().get(1));

        // Select-all picks both lines: 900.00 + 1008.00 = 1908.00; tapping it again clears the
        // selection.
        click(page(CartNormalFragment.class).getView().findViewById(R.id.iv_settle_select));
        assertEquals(Arrays.asList("全选（2）", "¥1908.00", "结算（2）"), bar());
        click(page(CartNormalFragment.class).getView().findViewById(R.id.iv_settle_select));
        assertEquals(Arrays.asList("全选（0）", "¥0.00", "结算（0）"), bar());
    }

    @Test
    public void linesWithoutStockOrOffSaleSayWhyAndQuantitiesKeepTheirBounds() throws Exception {
        add("normal", 1061, 1);
        add("normal", 1013, 1);    // no stock in 北京
        // The flash-sale item 9001 goes in as type "integral", not "normal".
        add("integral", 9001, 1);  // its flash sale ends in two days
        openCart();
        shows(CartNormalFragment.class, WASH, MILK, BEANS);
        // Moves the backend's clock forward 3000 minutes, more than the 2880 of two days, so the
        // flash sale has ended.
        backend("debug/clock.html?addMinutes=3000");
        main.sendBroadcast(new Intent("carchange")); // the rows are bound again, now off sale
        // Waits until the reload's requests are answered and the main looper is idle before
        // reading the rows.
        AppHost.settle();
        AppHost.runFor(20);
        assertEquals("商品已下架", text(row(CartNormalFragment.class, 0), R.id.tv_cart_out_date));
        // An off-sale row gets no select listener, so neither select-all nor a tap can pick it.
        assertFalse(row(CartNormalFragment.class, 0).findViewById(R.id.iv_cart_normal_select).hasOnClickListeners());
        assertEquals("该地区无货", text(row(CartNormalFragment.class, 1), R.id.tv_cart_out_date));

        assertFalse(row(CartNormalFragment.class, 1).findViewById(R.id.iv_cart_normal_select).hasOnClickListeners());
        // Plus on a row without stock is refused with a reminder, and both plus and minus on an
        // off-sale row are refused, leaving its count at 1.
        click(row(CartNormalFragment.class, 1).findViewById(R.id.iv_cart_normal_add));
        assertEquals("该地区无货！", reminder());
        click(row(CartNormalFragment.class, 0).findViewById(R.id.iv_cart_normal_subtract));
        assertEquals("商品已下架！", reminder());
        click(row(CartNormalFragment.class, 0).findViewById(R.id.iv_cart_normal_add));
        assertEquals("商品已下架！", reminder());
        assertEquals("1", text(row(CartNormalFragment.class, 0), R.id.tv_cart_normal_count));

        // Only BEANS can be selected, so select-all counts one line at 180.00.
        click(page(CartNormalFragment.class).getView().findViewById(R.id.iv_settle_select));
        assertEquals(Arrays.asList("全选（1）", "¥180.00", "结算（1）"), bar());
        // Minus stops at 1: the count never drops below one.
        click(row(CartNormalFragment.class, 2).findViewById(R.id.iv_cart_normal_subtract));
        assertEquals("1", text(row(CartNormalFragment.class, 2), R.id.tv_cart_normal_count));

        click(row(CartNormalFragment.class, 2).findViewById(R.id.tv_cart_normal_count));
        Dialog typing = ShadowDialog.getLatestDialog();
        ((EditText) typing.findViewById(R.id.et_count)).setText("1200");
        assertEquals("亲，库存只剩1000件了！", reminder());
        assertEquals("1000", ((EditText) typing.findViewById(R.id.et_count)).getText().toString());
        click(typing.findViewById(R.id.tv_ok));
        assertEquals("¥180000.00", bar().get(1));
    }

    @Test
    public void deletingALineAfterTheConfirmRemovesItFromTheBackendCart() {
        add("normal", 1011, 1);
        add("normal", 1061, 1);
        openCart();
        shows(CartNormalFragment.class, BEANS, MILK);

        click(row(CartNormalFragment.class, 0).findViewById(R.id.iv_cart_normal_delete));
        // Cancel closes the confirm and leaves both the rows and the two backend lines.
        assertEquals("你确定要删除此商品吗？", button(ShadowDialog.getLatestDialog(), "取消"));
        shows(CartNormalFragment.class, BEANS, MILK);
        assertEquals(2, backendCart().normal.normal.size());

        click(row(CartNormalFragment.class, 0).findViewById(R.id.iv_cart_normal_delete));
        // Confirming removes BEANS from the screen and from the backend, which then holds only SKU
        // 1011.
        button(ShadowDialog.getLatestDialog(), "确定");
        shows(CartNormalFragment.class, MILK);
        assertEquals(1, backendCart().normal.normal.size());
        assertEquals(1011, backendCart().normal.normal.get(0).goodsValue);
    }

    @Test
    public void deletingALineTheBackendNoLongerHoldsSaysItFailed() {
        add("normal", 1031, 1);
        openCart();
        shows(CartBondleFragment.class, BONDED);
        // The line is deleted through the Api behind the screen's back, so the screen's own delete
        // of it then fails.
        long id = backendCart().bonded.normal.get(0).id;
        Api.getDefault().deleteCart(id).toBlocking().first();

        click(row(CartBondleFragment.class, 0).findViewById(R.id.iv_cart_normal_delete));
        button(ShadowDialog.getLatestDialog(), "确定");
        // The failure reminder comes only once the backend answers, so it is waited for.
        AppHost.waitUntil(() -> "删除失败！".equals(reminder()));
        shows(CartBondleFragment.class, BONDED);
    }

    @Test
    public void checkingOutSelectedNormalLinesOpensTheOrderWithTheirQuantities() {
        add("normal", 1011, 1);
        add("normal", 1061, 1);
        openCart();
        shows(CartNormalFragment.class, BEANS, MILK);

        click(page(CartNormalFragment.class).getView().findViewById(R.id.tv_settlement));
        // Checkout with nothing selected shows a reminder and starts no activity.
        assertEquals("未选择商品！", reminder());
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());

        // BEANS is selected and raised to 2, so the order carries 2 of 1061, with the default
        // address's area 110105.
        click(row(CartNormalFragment.class, 0).findViewById(R.id.iv_cart_normal_select));
        click(row(CartNormalFragment.class, 0).findViewById(R.id.iv_cart_normal_add));
        click(page(CartNormalFragment.class).getView().findViewById(R.id.tv_settlement));
        Intent order = waitStarted(SubmitOrderActivity.class);
        assertEquals("[normal 1061 × 2]", goods(order));
        assertEquals("110105", ((Addresses) order.getSerializableExtra("address")).addressArea);
    }

    @Test
    public void buyingACrossBorderOrDirectMailLineNowTakesOnePiece() {
        add("normal", 1031, 2);
        add("normal", 1041, 1);
        openCart();
        shows(CartBondleFragment.class, BONDED);
        shows(CartBondleFragment2.class, DIRECT);

        // Buy-now on the cross-border line of two first shows a prompt and starts nothing until it
        // is confirmed; the order then takes one piece.
        click(row(CartBondleFragment.class, 0).findViewById(R.id.tv_cart_bonded_now_buy));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
        assertEquals("跨境和海外直邮商品限购一件", button(prompt, "确定"));
        Intent order = waitStarted(SubmitOrderActivity.class);
        assertEquals("[normal 1031 × 1]", goods(order));

        // The direct-mail line opens an order for one piece too.
        click(row(CartBondleFragment2.class, 0).findViewById(R.id.tv_cart_bonded_now_buy));
        order = waitStarted(SubmitOrderActivity.class);
        assertEquals("[normal 1041 × 1]", goods(order));
    }

    @Test
    public void crossBorderLinesWithoutStockCannotBeBought() {
        // 1032 has no stock anywhere, so both buy-now and the description are refused with the
        // same reminder.
        add("normal", 1032, 1); // sold out everywhere
        openCart();
        shows(CartBondleFragment.class, BONDED);
        assertEquals("该地区无货", text(row(CartBondleFragment.class, 0), R.id.tv_cart_out_date));
        click(row(CartBondleFragment.class, 0).findViewById(R.id.tv_cart_bonded_now_buy));
        assertEquals("该地区无货！", reminder());
        click(row(CartBondleFragment.class, 0).findViewById(R.id.tv_cart_normal_desc));
        assertEquals("该地区无货！", reminder());
        // Extra looper time lets any late start show up before it is checked for.
        AppHost.runFor(100);
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void emptyCartRecommendsGoodsAndLeadsBackHome() {
        openCart();
        View empty = page(CartNormalFragment.class).getView();
        // An empty cart shows its scroll view of recommendations, hides the settlement bar, and
        // lists six recommended products in backend order.
        AppHost.waitUntil(() -> empty.findViewById(R.id.sv_cart_normal).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.ll_cart_bottom).getVisibility());
        RecyclerView recommend = empty.findViewById(R.id.recv_cart_no_product);
        waitLaidOut(recommend, 6);
        assertEquals(Arrays.asList(MILK, WASH, DIAPERS, BONDED, BEANS, DIRECT), texts(recommend, R.id.tv_recommend_desc));

        // The second recommendation is WASH, so its detail opens with product id 105.
        click(recommend.getChildAt(1));
        Intent detail = waitStarted(ProductDetialActivity.class);
        assertEquals(105L, detail.getLongExtra(ProductDetialActivity.PRODUCT_ID, -1));

        // "More" switches to the home tab, selects its bottom-bar button, and also starts
        // MainActivity.
        click(empty.findViewById(R.id.tv_cart_no_product_more));
        assertFalse(cart().isVisible());
        assertTrue(main.findViewById(R.id.ll_bot_bar_home).isSelected());
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingALineOpensItsProduct() {
        add("normal", 1011, 1);
        // The flash-sale line lists first, as row 0, above MILK at row 1.
        add("integral", 9001, 1);
        add("normal", 1041, 1);
        openCart();
        shows(CartNormalFragment.class, WASH, MILK);
        shows(CartBondleFragment2.class, DIRECT);

        // A normal line opens its product, 101, with type 0; the flash-sale line opens 9001 with
        // type 1.
        click(row(CartNormalFragment.class, 1).findViewById(R.id.tv_cart_normal_desc));
        Intent detail = waitStarted(ProductDetialActivity.class);
        assertEquals(101L, detail.getLongExtra(ProductDetialActivity.PRODUCT_ID, -1));
        assertEquals(0, detail.getIntExtra(ProductDetialActivity.TYPE, -1));

        click(row(CartNormalFragment.class, 0).findViewById(R.id.iv_cart_normal_icon));
        detail = waitStarted(ProductDetialActivity.class);
        assertEquals(9001L, detail.getLongExtra(ProductDetialActivity.PRODUCT_ID, -1));
        assertEquals(1, detail.getIntExtra(ProductDetialActivity.TYPE, -1));

        // The price on the direct-mail page also opens its product, 104.
        click(row(CartBondleFragment2.class, 0).findViewById(R.id.tv_cart_normal_price));
        detail = waitStarted(ProductDetialActivity.class);
        assertEquals(104L, detail.getLongExtra(ProductDetialActivity.PRODUCT_ID, -1));
    }

    @Test
    public void aNormalLineWithoutStockDoesNotOpen() {
        add("normal", 1013, 1);
        openCart();
        shows(CartNormalFragment.class, MILK);
        // A normal line without stock refuses to open, and its SKU tap shows a reminder instead.
        click(row(CartNormalFragment.class, 0).findViewById(R.id.tv_cart_normal_sku));
        assertEquals("库存不足！", reminder());
        AppHost.runFor(100);
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
    }

    /** A cart tab first opened offline loaded nothing, and closes without a receiver to let go. */
    @Test
    public void aCartTabOpenedOfflineCloses() {
        // The controller is kept so the test can take the activity through pause, stop and
        // destroy.
        org.robolectric.android.controller.ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        main = c.get();
        // Setting no active network makes the device appear offline before the cart tab opens.
        Shadows.shadowOf((android.net.ConnectivityManager) main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(main.findViewById(R.id.ll_bot_bar_cart));
        // Offline, the cart loaded nothing and set no listener1.
        assertNull(cart().listener1);
        // Destroying the activity must not fail for want of a receiver to unregister.
        c.pause().stop().destroy();
    }

    // ---- helpers

    private static void add(String type, long value, int number) {
        // Adds straight to the backend cart and blocks until it answers, so the line exists before
        // any screen loads.
        Api.getDefault().addCart(type, String.valueOf(value), 0, "", number).toBlocking().first();
    }

    private static CartData backendCart() {
        // Reads the backend's cart for area 110105, the default address's area.
        return Api.getDefault().getCartList("110105").toBlocking().first().data;
    }

    /**
     * A GET on a backend path; reading one byte makes sure the request was sent and answered
     * before the test goes on.
     */
    private static void backend(String path) throws Exception {
        try (InputStream in = new URL(System.getProperty("baseUrl") + path).openStream()) {
            in.read();
        }
    }

    /** Main, then its cart tab, once the cart's area is known and its pages are listening. */
    private void openCart() {
        // Each call builds a new MainActivity, replacing any earlier one in main.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.ll_bot_bar_cart));
        // The cart fragment is found by tag "4"; both listeners and a real area label (not the
        // placeholder) must be in place before a test taps anything.
        AppHost.waitUntil(() -> cart() != null && cart().listener1 != null && cart().listener3 != null
                && !text(cart().getView(), R.id.tv_cart_position).equals("请选择收货地区"));
    }

    private CartFragment cart() {
        return (CartFragment) main.getSupportFragmentManager().findFragmentByTag("4");
    }

    private Fragment page(Class<? extends Fragment> cls) {
        // Throws an AssertionError if the cart holds no page of that class.
        for (Fragment f : cart().getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no page " + cls);
    }

    /** Waits until the page shows exactly these cart lines, in this order. */
    private void shows(Class<? extends Fragment> cls, String... lines) {
        try {
            AppHost.waitUntil(() -> {
                // Each round advances the clock so a frame can lay out the list before it is read.
                AppHost.runFor(20); // lets a frame lay the list out
                return names(page(cls)).equals(Arrays.asList(lines));
            });
        } catch (AssertionError e) {
            // waitUntil fails with only "timed out waiting"; asserting again gives a failure that
            // shows the expected and actual lines.
            assertEquals(Arrays.asList(lines), names(page(cls)));
        }
    }

    private View row(Class<? extends Fragment> cls, int position) {
        RecyclerView list = page(cls).getView().findViewById(R.id.recv_cart_normal_product);
        // Returns null if that position is not laid out, which the tall screen qualifier is there
        // to avoid.
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The settlement bar: count, total, checkout button. */
    private List<String> bar() {
        View v = page(CartNormalFragment.class).getView();
        return Arrays.asList(text(v, R.id.tv_settlement_count), text(v, R.id.tv_settlement_total), text(v, R.id.tv_settlement));
    }

    private static List<String> names(Fragment page) {
        View list = page.getView().findViewById(R.id.recv_cart_normal_product);
        // A hidden list counts as no lines, so an empty cart matches shows() with no names.
        return list.getVisibility() == View.VISIBLE ? texts(list, R.id.tv_cart_normal_desc) : new ArrayList<>();
    }

    private static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        for (View v : AppHost.all(root)) {
            // isShown also leaves out views under a hidden parent, such as recycled rows off
            // screen.
            if (v.getId() == id && v.isShown()) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    private static String text(View root, int id) {
        View v = root.findViewById(id);
        // Hidden views read as "", so a gone out-of-stock label compares as empty.
        return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : "";
    }

    private static void waitLaidOut(RecyclerView list, int children) {
        AppHost.waitUntil(() -> {
            AppHost.runFor(20);
            // Waits for this exact number of laid-out children, not at least that many.
            return list.getChildCount() == children;
        });
    }

    /** Taps v; reminder() and ShadowDialog.getLatestDialog() then tell of what this tap showed. */
    private static void click(View v) {
        // Clears dialogs shown earlier, so that a reminder from a previous tap cannot be read as
        // this one's.
        ShadowDialog.reset();
        // performClick returns false when the view has no click listener, so tapping an unlistened
        // view fails the test.
        assertTrue(v.performClick());
        AppHost.runFor(50);
    }

    /** The text of the reminder shown since the last tap (it closes itself after a second), or null. */
    private static String reminder() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dialog without the reminder text view, such as a confirm, gives null too.
        View t = d == null ? null : d.findViewById(R.id.tv_dialog_reminder);
        return t == null ? null : ((TextView) t).getText().toString();
    }

    /** Taps the dialog's button with this label; returns the dialog's message. */
    private static String button(Dialog dialog, String label) {
        String message = null;
        View tap = null;
        // The view whose text equals the label is the one tapped; the first other text longer than
        // four characters is taken as the message, which skips short labels such as 取消 and 确定.
        for (View v : AppHost.all(dialog.getWindow().getDecorView())) {
            if (v instanceof TextView) {
                String t = ((TextView) v).getText().toString();
                if (t.equals(label)) {
                    tap = v;
                } else if (message == null && t.length() > 4) {
                    message = t;
                }
            }
        }
        // click clears the recorded dialogs too, so after this only dialogs shown by the button
        // tap are recorded.
        click(tap);
        assertFalse(dialog.isShowing());
        return message;
    }

    /** The goods that an order screen was opened with: type, value × number. */
    private static String goods(Intent order) {
        List<String> out = new ArrayList<>();
        // The order's "json" extra is parsed into goods, so one line of 2 packs of 1061 reads
        // "[normal 1061 × 2]".
        for (GoodsJsonBean g : new Gson().fromJson(order.getStringExtra("json"), GoodsJsonBean[].class)) {
            out.add(g.goodsType + " " + g.goodsValue + " × " + g.goodsNumber);
        }
        return out.toString();
    }

    private Intent waitStarted(Class<?> cls) {
        Intent[] next = new Intent[1];
        // The array lets the lambda keep the intent; each getNextStartedActivity call takes that
        // intent off the queue.
        AppHost.waitUntil(() -> (next[0] = Shadows.shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /**
     * A pull-to-refresh drag. The frame's scroll-back animation reposts itself at the same instant
     * while the test's clock stands still, so it is given no duration here.
     */
    private static void pull(PtrFrameLayout frame) {
        // With no close durations, the frame returns at once instead of re-posting its
        // scroll-back.
        frame.setDurationToClose(0);
        frame.setDurationToCloseHeader(0);
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Sixteen moves from 150 to 900 in 50-pixel steps drag the frame down far enough to start
        // a refresh, all at the same instant.
        for (int y = 150; y <= 900; y += 50) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 900, 0));
    }
}
