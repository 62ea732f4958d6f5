/*
 * Robolectric tests that drive the product screen through its views, popups and dialogs after the
 * login in setUp, then check the screen and also the state read back through Api.getDefault().
 * Each test opens a product with open, which starts the activity through start and waits until the
 * product, its SKU data and the cart count have all loaded. The helpers below read private fields
 * by reflection, click views, walk view trees through AppHost.all and read the newest reminder
 * dialog. Every started controller goes into the shared static list so that tearDown can end it
 * after the test. moveSale rewrites the sale times held in the static store of backend.Server.
 */
package com.peltaza.androidapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peltaza.androidapp.activity.AddAddressNorActivity;
import com.peltaza.androidapp.activity.CollectActivity;
import com.peltaza.androidapp.activity.ContactMeActivity;
import com.peltaza.androidapp.activity.CouponActivity;
import com.peltaza.androidapp.activity.MainActivity;
import com.peltaza.androidapp.activity.MessageActivity;
import com.peltaza.androidapp.activity.ProductDetialActivity;
import com.peltaza.androidapp.activity.SearchActivity;
import com.peltaza.androidapp.activity.SubmitOrderActivity;
import com.peltaza.androidapp.bean.address.Addresses;
import com.peltaza.androidapp.bean.cart.CartData;
import com.peltaza.androidapp.fragment.productDetial.ProductFragment;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.utils.webViews.MJavascriptInterface;
import com.previewlibrary.PhotoActivity;
import com.previewlibrary.ThumbViewInfo;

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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The product page (ProductDetialActivity with ProductFragment and ProductDetialFragment). */
@RunWith(RobolectricTestRunner.class)
public class ProductTest {

    /** The screens a test starts; destroyed afterwards so that none of their requests outlives the test. */
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /**
     * Runs before every test, so each test starts logged in and the cart, address and favourite
     * calls made through Api.getDefault() act for that user.
     */
    @Before
    public void setUp() {
        AppHost.login();
    }

    @After
    public void tearDown() {
        // Each controller goes through pause, stop and destroy in that order, the same order a
        // real screen follows when it ends.
        for (ActivityController<? extends Activity> c : started) {
            c.pause().stop().destroy();
        }
        // The list is static and shared by all tests, so it must be emptied here or the next test
        // would try to destroy these screens a second time.
        started.clear();
        // Lets the work posted while the screens were being destroyed run before the next test
        // begins.
        AppHost.runFor(10);
    }

    /**
     * setup() takes the activity through create, start, resume and visible. The controller is
     * recorded before the activity is returned, so even a test that fails later still has its
     * screen ended in tearDown.
     */
    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        return c.get();
    }

    /** Gallery n/N and zoom, trade type, name, prices, sold, brand, freight, stock; cart count; footprint. */
    @Test
    public void viewProductShowsItsFactsAndRecordsAFootprint() throws Exception {
        // Puts one line in the cart before the page opens, so the badge checked below reads 1
        // rather than 0.
        Api.getDefault().addCart("normal", "1061", 106, "1061", 1).toBlocking().first();
        ProductDetialActivity a = open(105, 0);
        assertTrue(AppHost.texts(a).containsAll(Arrays.asList("【一般贸易】强生 婴儿沐浴露 500ml", "建议价\n45.0", "已售400",
                "Johnson 强生", "在售商品1件", "库存：20", "运费：¥ 6.00", "¥ 426.00", "¥ 35.00")));
        assertEquals("1", text(a, R.id.tv_cart_count));
        // The product tab has its own WebView with this id, and the description HTML loaded into
        // it must refer to the product's first description image.
        WebView description = (WebView) fragment(a).getView().findViewById(R.id.wv_product_detial);
        assertTrue(Shadows.shadowOf(description).getLastLoadDataWithBaseURL().data.contains("goods105_1.png"));
        // The gallery counter is 1-based: page 0 of 3 images shows 1/3, and after
        // setCurrentItem(1) it shows 2/3.
        assertEquals("1/3", text(a, R.id.tv_ad_position));

        ViewPager gallery = (ViewPager) fragment(a).getView().findViewById(R.id.vp_product_detial);
        gallery.setCurrentItem(1);
        AppHost.runFor(500);
        assertEquals("2/3", text(a, R.id.tv_ad_position));
        // The gallery is tapped with a real touch sequence rather than performClick, because the
        // zoom is started from touch handling on the ViewPager.
        tap(gallery);
        Intent zoom = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), zoom.getComponent().getClassName());
        // The zoom screen opens on the page being shown: position 1, the second of the 3
        // ThumbViewInfo entries, whose URL ends in the second image name.
        assertEquals(1, zoom.getIntExtra("position", -1));
        @SuppressWarnings("unchecked")
        ArrayList<ThumbViewInfo> images = (ArrayList<ThumbViewInfo>) zoom.getSerializableExtra("imagePaths");
        assertEquals(3, images.size());
        assertTrue(images.get(1).getUrl().endsWith("goods105_2.png"));

        // Opening the page writes a footprint, and product 105 must be the newest entry on the
        // first footprint page.
        assertEquals(105L, Api.getDefault().getFootprint(1).toBlocking().first().data.get(0).getId());
    }

    /** The address popup lists the addresses; a pick re-queries the SKU; no stock says so; "新增地址". */
    @Test
    public void deliveryAreaPickRequeriesTheSkuForThatArea() {
        // Adds an address in area 650102. The page then uses it as the delivery area, and product
        // 102 has no stock there.
        Api.getDefault().addNewAddress("王五", "13900000000", "天山路1号", "1", "650102").toBlocking().first();
        ProductDetialActivity a = open(102, 0);
        assertTrue(text(a, R.id.tv_prodcut_address).contains("天山区"));
        // With no stock, the bottom bar swaps the add-to-cart button for the no-stock notice, and
        // shown returns that notice's text only while it is visible.
        assertEquals("该地区暂时无货,请切换收货地址", shown(a, R.id.tv_product_detial_no));
        assertEquals(View.GONE, a.findViewById(R.id.tv_product_detial_add_cart).getVisibility());

        a.findViewById(R.id.tv_prodcut_address).performClick();
        View list = addressPopup(a);
        // Picks a different address that is already in the list. The page then asks for the SKU
        // again for that area, and the add-to-cart button comes back once the answer says there is
        // stock.
        clickRow(list, "建国路88号1层");
        AppHost.waitUntil(() -> a.findViewById(R.id.tv_product_detial_add_cart).getVisibility() == View.VISIBLE);
        assertTrue(text(a, R.id.tv_prodcut_address).contains("朝阳区"));
        assertEquals(View.GONE, a.findViewById(R.id.tv_product_detial_no).getVisibility());
        // The address popup lives inside the selectPop object held by the fragment, and picking a
        // row must dismiss it.
        assertFalse(isShowing(get(get(fragment(a), "selectPop"), "addressPop")));

        AppHost.runFor(10);
        a.findViewById(R.id.tv_prodcut_address).performClick();
        // The add-address entry at the foot of the popup starts AddAddressNorActivity for a
        // result, and the test pins its request code to 55.
        addressPopup(a).findViewById(R.id.ll_address_add).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult add = Shadows.shadowOf(a).getNextStartedActivityForResult();
        assertEquals(AddAddressNorActivity.class.getName(), add.intent.getComponent().getClassName());
        assertEquals(55, add.requestCode);
    }

    /** SKU popup: stock, prices, freight per pick; lowest price; +/- and typed quantity with their checks. */
    @Test
    public void specificationAndQuantityShowStockPricesAndTheirChecks() {
        ProductDetialActivity a = open(101, 0);
        click(a.findViewById(R.id.tv_product_detial_add_cart));
        View pop = skuPopup(a);
        // Pressing plus before any specification is chosen is refused with a reminder, and the
        // count does not change.
        click(pop.findViewById(R.id.iv_pop_product_arg_add));
        assertEquals("未选择商品属性", reminder());

        // Choosing a specification loads its stock, price and freight. The total is count times
        // price, so at count 1 it reads 1008.00, and the wait holds until the stock line for this
        // choice has arrived.
        clickText(pop, "1段");
        AppHost.waitUntil(() -> "库存：20".equals(text(pop, R.id.tv_pop_product_arg_store)));
        assertEquals("¥1008.00", text(pop, R.id.tv_pop_product_arg_total_price));
        assertEquals("到店价：¥168.00", text(pop, R.id.tv_pop_product_arg_select));
        assertEquals("(含运费：0.00)", text(pop, R.id.tv_pop_sku_post));
        click(pop.findViewById(R.id.iv_pop_product_arg_add));
        // One plus takes the count from 1 to 2 and doubles the total from 1008.00 to 2016.00. One
        // minus brings it back, and a second minus at count 1 is refused with a reminder.
        AppHost.waitUntil(() -> "¥2016.00".equals(text(pop, R.id.tv_pop_product_arg_total_price)));
        assertEquals("2", text(pop, R.id.tv_pop_product_arg_count));
        click(pop.findViewById(R.id.iv_pop_product_arg_subtract));
        AppHost.waitUntil(() -> "¥1008.00".equals(text(pop, R.id.tv_pop_product_arg_total_price)));
        click(pop.findViewById(R.id.iv_pop_product_arg_subtract));
        assertEquals("购买数量不能小于1", reminder());

        // The lowest-price button switches to the cheapest specification: the price drops to
        // 158.00 and the stock to 10.
        click(pop.findViewById(R.id.tv_sku_low));
        AppHost.waitUntil(() -> "到店价：¥158.00".equals(text(pop, R.id.tv_pop_product_arg_select)));
        assertEquals("库存：10", text(pop, R.id.tv_pop_product_arg_store));

        click(pop.findViewById(R.id.tv_pop_product_arg_count));
        Dialog count = ShadowDialog.getLatestDialog();
        EditText field = (EditText) count.findViewById(R.id.et_count);
        // The count dialog checks each edit as it is typed: 0 gives a reminder, and 99 is above
        // the stock of 10, so it gives a reminder and the field is reset to 10.
        field.setText("0");
        assertEquals("亲，数量不能小于1哦！", reminder());
        field.setText("99");
        assertEquals("亲，库存只剩10件了！", reminder());
        assertEquals("10", field.getText().toString());
        count.findViewById(R.id.tv_ok).performClick();
        assertEquals("10", text(pop, R.id.tv_pop_product_arg_count));
        // At count 10, which equals the stock, plus is refused with the over-stock reminder.
        click(pop.findViewById(R.id.iv_pop_product_arg_add));
        assertEquals("已超最大库存数", reminder());
    }

    /** Add to cart after its checks; the count and the cart are told. */
    @Test
    public void addToCartChecksTheChoiceThenAddsAndTellsTheCart() {
        ProductDetialActivity a = open(101, 0);
        click(a.findViewById(R.id.tv_product_detial_add_cart));
        // Confirming with no specification chosen is refused; the popup is then closed so the next
        // tap on add-to-cart opens it fresh.
        click(skuPopup(a).findViewById(R.id.btn_pop_product_arg_ok));
        assertEquals("未选择段位", reminder());
        click(skuPopup(a).findViewById(R.id.iv_pop_product_arg_close));

        click(a.findViewById(R.id.tv_product_detial_add_cart));
        View pop2 = skuPopup(a);
        clickText(pop2, "2段");
        AppHost.waitUntil(() -> "库存：10".equals(text(pop2, R.id.tv_pop_product_arg_store)));
        click(pop2.findViewById(R.id.iv_pop_product_arg_add));
        AppHost.waitUntil(() -> "2".equals(text(pop2, R.id.tv_pop_product_arg_count)));
        click(pop2.findViewById(R.id.btn_pop_product_arg_ok));
        // The reminder only appears after the add-to-cart request has answered, so the test waits
        // for it instead of reading it right away.
        AppHost.waitUntil(() -> "加入购车成功！".equals(reminder()));
        // The badge reads 1 even though the quantity is 2, because one cart line was added.
        AppHost.waitUntil(() -> "1".equals(text(a, R.id.tv_cart_count)));
        boolean told = false;
        // The app must send a broadcast with action carchange so that other screens showing the
        // cart can refresh; any such broadcast among those sent passes.
        for (Intent i : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            told |= "carchange".equals(i.getAction());
        }
        assertTrue(told);
        // Reads the cart for area 110105. The new line holds SKU 1012, the one chosen as 2段, with
        // quantity 2.
        CartData cart = Api.getDefault().getCartList("110105").toBlocking().first().data;
        assertEquals(1012L, cart.normal.normal.get(0).goodsValue);
        assertEquals(2, cart.normal.normal.get(0).goodsNumber);
    }

    /** Buy now prepares the order for the picked area and opens SubmitOrderActivity. */
    @Test
    public void buyNowPreparesTheOrderForThePickedAreaAndOpensSubmitOrder() {
        // Adds an address in area 310104 that is not the default, so it has to be picked from the
        // popup before buying.
        Api.getDefault().addNewAddress("李四", "13900000001", "漕溪路2号", "0", "310104").toBlocking().first();
        ProductDetialActivity a = open(101, 0);
        a.findViewById(R.id.tv_prodcut_address).performClick();
        clickRow(addressPopup(a), "漕溪路2号");
        AppHost.waitUntil(() -> text(a, R.id.tv_prodcut_address).contains("徐汇区"));
        // Lets the page settle after the area change before the buy button is tapped.
        AppHost.runFor(10);
        click(a.findViewById(R.id.tv_product_detial_buy));
        View pop = skuPopup(a);
        // In the new area 3段 first shows in the disabled colour, and clickable reports it as
        // usable only once its colour has changed, so the wait holds until the SKU answer for this
        // area is in.
        AppHost.waitUntil(() -> clickable(pop, "3段"));
        clickText(pop, "3段");
        AppHost.waitUntil(() -> "库存：4".equals(text(pop, R.id.tv_pop_product_arg_store)));
        click(pop.findViewById(R.id.btn_pop_product_arg_ok));
        AppHost.waitUntil(() -> Shadows.shadowOf(a).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), next.getComponent().getClassName());
        // The order screen gets the goods as a JSON extra holding SKU 1013, and the picked address
        // as a serializable extra whose area is 310104.
        assertTrue(next.getStringExtra("json").contains("\"goodsValue\":1013"));
        assertEquals("310104", ((Addresses) next.getSerializableExtra("address")).addressArea);
    }

    /** The heart starts from the stored favourite and toggles it on the backend. */
    @Test
    public void favouriteAndUnfavouriteFromTheStoredState() {
        // Favourites product 106 on the backend first, so the page must start in the favourited
        // state.
        Api.getDefault().addCollect(106).toBlocking().first();
        ProductDetialActivity kept = open(106, 0);
        AppHost.settle(); // the page's own favourite check answers first; a later answer would undo the tap's state
        assertEquals("已收藏", text(kept, R.id.tv_product_detial_collect));
        click(kept.findViewById(R.id.heart_button));
        AppHost.waitUntil(() -> "收藏".equals(text(kept, R.id.tv_product_detial_collect)));
        assertEquals("已取消收藏", reminder());
        // Reads the favourite back from the backend, so the test checks the server state and not
        // just the label.
        assertFalse(Api.getDefault().collectExist(106).toBlocking().first().data);

        ProductDetialActivity a = open(101, 0);
        AppHost.settle();
        assertEquals("收藏", text(a, R.id.tv_product_detial_collect));
        click(a.findViewById(R.id.heart_button));
        AppHost.waitUntil(() -> "已收藏".equals(text(a, R.id.tv_product_detial_collect)));
        assertEquals("收藏成功", reminder());
        // The heart view keeps its own liked flag, and it must agree with the label after the tap.
        assertTrue((Boolean) get(a.findViewById(R.id.heart_button), "liked"));
        assertTrue(Api.getDefault().collectExist(101).toBlocking().first().data);
    }

    /** A running integral flash sale counts down to its end and its bar buys, within the limit. */
    @Test
    public void integralFlashSaleRunningCountsDownAndBuysWithinTheLimit() {
        // Type 1 opens the item as an integral flash sale. A second of clock time lets the
        // countdown tick at least once before its text is checked.
        ProductDetialActivity a = open(9001, 1);
        AppHost.runFor(1000);
        assertEquals("正在抢购中", shown(a, R.id.secking_statu));
        // The pattern accepts any remaining time from 1 day 23:50:00 to 1 day 23:59:59, which
        // allows for how long the test has run since the sale times were set.
        assertTrue(text(a, R.id.secking_time).matches("距离结束还剩 1天23:5\\d:\\d\\d"));
        assertTrue(text(a, R.id.tv_prodcut_desc).endsWith("(限购2件)"));
        assertEquals("立即购买", shown(a, R.id.tv_product_detial_no));
        assertEquals(View.GONE, a.findViewById(R.id.tv_product_detial_add_cart).getVisibility());

        click(a.findViewById(R.id.tv_product_detial_no));
        View pop = skuPopup(a);
        // During the sale the lowest-price button does not switch SKU; it only shows a reminder.
        click(pop.findViewById(R.id.tv_sku_low));
        assertEquals("活动商品已是最低价了哦", reminder());
        click(pop.findViewById(R.id.iv_pop_product_arg_add));
        AppHost.waitUntil(() -> "2".equals(text(pop, R.id.tv_pop_product_arg_count)));
        click(pop.findViewById(R.id.iv_pop_product_arg_add));
        AppHost.waitUntil(() -> "3".equals(text(pop, R.id.tv_pop_product_arg_count)));
        // With the count at 3 and a limit of 2, confirming is refused with the limit reminder, and
        // no order screen is started.
        click(pop.findViewById(R.id.btn_pop_product_arg_ok));
        AppHost.waitUntil(() -> "该商品每店限购2件".equals(reminder()));
        assertNull(Shadows.shadowOf(a).peekNextStartedActivity());

        AppHost.runFor(1000);
        click(a.findViewById(R.id.tv_product_detial_no));
        View again = skuPopup(a);
        // The popup opens again still holding count 3, so one minus brings it to 2, which is
        // within the limit.
        click(again.findViewById(R.id.iv_pop_product_arg_subtract));
        AppHost.waitUntil(() -> "2".equals(text(again, R.id.tv_pop_product_arg_count)));
        click(again.findViewById(R.id.btn_pop_product_arg_ok));
        AppHost.waitUntil(() -> Shadows.shadowOf(a).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), next.getComponent().getClassName());
        // The order JSON must carry SKU 9001 with quantity 2.
        assertTrue(next.getStringExtra("json").contains("\"goodsValue\":9001"));
        assertTrue(next.getStringExtra("json").contains("\"goodsNumber\":2"));
    }

    /** Before the start the bar waits and only shows the choice; after the end the goods sell as normal. */
    @Test
    public void integralFlashSaleBeforeItsStartAndAfterItsEnd() throws Exception {
        long now = System.currentTimeMillis();
        // Puts the sale one hour ahead: 3_600_000 ms is 1 h, and the sale ends 7_200_000 ms from
        // now.
        moveSale(now + 3_600_000L, now + 7_200_000L);
        ProductDetialActivity a = open(9001, 1);
        assertEquals("抢购即将开始", shown(a, R.id.secking_statu));
        // Right after opening, the start is either exactly 01:00:00 away or has already ticked
        // into 00:59:xx, so both forms are accepted.
        assertTrue(text(a, R.id.secking_time).matches("距离开始还剩 00:59:\\d\\d|距离开始还剩 01:00:00"));
        assertEquals("活动未开始，请耐心等待", shown(a, R.id.tv_product_detial_no));
        AppHost.runFor(1000);
        click(a.findViewById(R.id.tv_product_detial_no));
        // Before the start, confirm only closes the popup: no screen is started and the cart stays
        // empty, as the next checks show.
        click(skuPopup(a).findViewById(R.id.btn_pop_product_arg_ok));
        assertFalse(isShowing(get(fragment(a), "skuPopw")));
        AppHost.runFor(500);
        assertNull(Shadows.shadowOf(a).peekNextStartedActivity());
        assertEquals("0", text(a, R.id.tv_cart_count));

        // Moves the sale into the past, with a start 2 h ago and an end 1 h ago, so the same item
        // opens as normal goods.
        moveSale(now - 7_200_000L, now - 3_600_000L);
        ProductDetialActivity over = open(9001, 1);
        assertEquals(View.GONE, over.findViewById(R.id.secking_layout).getVisibility());
        assertEquals("【一般贸易】强生 婴儿沐浴露 500ml", text(over, R.id.tv_prodcut_desc));
        assertEquals(View.VISIBLE, over.findViewById(R.id.tv_product_detial_add_cart).getVisibility());
        assertEquals(View.GONE, over.findViewById(R.id.tv_product_detial_no).getVisibility());
        assertEquals("¥ 35.00", text(over, R.id.tv_product_discountprice));
        // Confirming without choosing a specification is accepted here, and the line added to the
        // cart has SKU 1051.
        click(over.findViewById(R.id.tv_product_detial_add_cart));
        click(skuPopup(over).findViewById(R.id.btn_pop_product_arg_ok));
        AppHost.waitUntil(() -> "加入购车成功！".equals(reminder()));
        CartData cart = Api.getDefault().getCartList("110105").toBlocking().first().data;
        assertEquals(1051L, cart.normal.normal.get(0).goodsValue);
    }

    /** The more menu leads home, to messages, to favourites and to contact. */
    @Test
    public void moreMenuLeadsHomeMessagesFavouritesAndContact() {
        // MainActivity is started first so that the home entry and the cart tab have a screen to
        // return to.
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ProductDetialActivity a = open(101, 0);
        // fromMore needs the started intent it reads to be the one from that entry, so each call
        // consumes its own intent with getNextStartedActivity.
        assertEquals(MessageActivity.class.getName(), fromMore(a, R.id.tv_more_msg));
        assertEquals(CollectActivity.class.getName(), fromMore(a, R.id.tv_more_collect));
        assertEquals(ContactMeActivity.class.getName(), fromMore(a, R.id.tv_more_contact_me));
        // Switches MainActivity to the cart tab first, so the home entry below must switch it
        // back.
        main.findViewById(R.id.ll_bot_bar_cart).performClick();
        AppHost.runFor(10);
        assertEquals(MainActivity.class.getName(), fromMore(a, R.id.tv_more_home));
        assertTrue(a.isFinishing());
        // After the home entry the fragment tagged 1 is shown and the one tagged 4, the tab chosen
        // above, is hidden; the product screen itself finishes.
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("1").isHidden());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("4").isHidden());
    }

    /** The cart button leaves for Main's cart tab on the product's trade-type sub-tab. */
    @Test
    public void cartButtonOpensTheCartOnTheProductsTab() {
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // A screen between MainActivity and the product screen, used to show that the cart button
        // ends every screen above MainActivity.
        CollectActivity collect = start(CollectActivity.class, new Intent(RuntimeEnvironment.getApplication(), CollectActivity.class));
        ProductDetialActivity a = open(103, 0);
        click(a.findViewById(R.id.tv_product_detial_cart));
        assertTrue(a.isFinishing());
        assertTrue(collect.isFinishing());
        // Lets MainActivity handle the switch to its cart tab before the tab is read.
        AppHost.runFor(100);
        android.support.v4.app.Fragment cart = main.getSupportFragmentManager().findFragmentByTag("4");
        assertFalse(cart.isHidden());
        // The cart tab must open on its sub-tab at index 1 for product 103.
        assertEquals(1, ((ViewPager) get(cart, "vpCart")).getCurrentItem());
    }

    /** The brand block lists the brand's goods. */
    @Test
    public void brandBlockListsTheBrandsGoods() {
        ProductDetialActivity a = open(101, 0);
        click(a.findViewById(R.id.rl_product_bottom_desc));
        // The brand block starts a search screen whose extras are type brand and value 2; peek
        // keeps the intent queued so it can be fetched again below.
        Intent next = Shadows.shadowOf(a).peekNextStartedActivity();
        assertEquals("brand", next.getStringExtra("type"));
        assertEquals("2", next.getStringExtra("value"));
        // Starts the search screen with the same intent to check that it lists a product of that
        // brand.
        Activity search = start(SearchActivity.class, Shadows.shadowOf(a).getNextStartedActivity());
        AppHost.waitUntil(() -> AppHost.texts(search).contains("【一般贸易】贝因美 婴儿配方奶粉 900g"));
    }

    /** The notice opens in a dialog; promotion rows follow their in-app links. */
    @Test
    public void noticeAndPromotionLinks() {
        ProductDetialActivity a = open(101, 0);
        // The notice line shows its text after a label prefix, and only while it is visible.
        assertEquals("消息:整箱发货，每箱6罐", shown(a, R.id.tv_product_msg));
        click(a.findViewById(R.id.tv_product_msg));
        // The dialog's views are searched from its decor view for a TextView holding exactly the
        // notice text.
        assertTrue(AppHost.all(ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream()
                .anyMatch(v -> v instanceof TextView && "整箱发货，每箱6罐".equals(((TextView) v).getText().toString())));

        View rows = fragment(a).getView().findViewById(R.id.recv_product_activity);
        // This promotion row opens a search of type cateThree whose value is a JSON text naming
        // category 1.
        clickRow(rows, "奶粉满800减80");
        Intent search = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("cateThree", search.getStringExtra("type"));
        assertTrue(search.getStringExtra("value").contains("\"cateIds\":\"1\""));
        // A coupon-type promotion row opens the coupon screen on its first tab, index 0.
        clickRow(rows, "满200减20");
        Intent coupons = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(CouponActivity.class.getName(), coupons.getComponent().getClassName());
        assertEquals(0, coupons.getIntExtra("index", -1));
    }

    /** The detail tab renders the description once, with the image bridge. */
    @Test
    public void detailTabRendersTheDescriptionWithItsImageBridge() {
        // Page 1 of the activity's pager is the detail tab, and its fragment is second in the
        // fragment manager.
        ProductDetialActivity a = open(101, 0);
        ((ViewPager) get(a, "vpProductDetial")).setCurrentItem(1);
        AppHost.runFor(100);
        android.support.v4.app.Fragment detail = a.getSupportFragmentManager().getFragments().get(1);
        WebView web = (WebView) detail.getView().findViewById(R.id.wv_product_detial);
        String html = Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("贝因美 婴儿配方奶粉 900g"));
        assertTrue(html.contains("goods101_3.png"));
        // The description WebView registers a JavaScript interface named imagelistener. Calling
        // openImage on it with a gallery URL opens the zoom screen on that image's index.
        MJavascriptInterface bridge = (MJavascriptInterface) Shadows.shadowOf(web).getJavascriptInterface("imagelistener");
        String second = fragment(a).getProductData().urls.get(1);
        bridge.openImage(second);
        Intent zoom = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals(1, zoom.getIntExtra("position", -1));
    }

    /** The detail tab, chosen before the product has arrived, renders it when shown again. */
    @Test
    public void detailTabChosenBeforeTheProductArrivedRendersItWhenShownAgain() {
        // Only create() is run here, so the pager can be moved to the detail page before the
        // product has been fetched.
        ActivityController<ProductDetialActivity> c = Robolectric.buildActivity(ProductDetialActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductDetialActivity.class).putExtra(ProductDetialActivity.PRODUCT_ID, 101L)).create();
        started.add(c);
        ProductDetialActivity a = c.get();
        ViewPager vp = (ViewPager) get(a, "vpProductDetial");
        vp.setCurrentItem(1);
        // Runs the rest of the lifecycle that setup() would have run, in the same order.
        c.start().postCreate(null).resume().visible().topActivityResumed(true);
        AppHost.waitUntil(() -> ((ProductFragment) get(a, "productFragment")).getProductData() != null);
        // Leaves the detail page and comes back, so the page is shown again now that the product
        // is present, and must load its HTML then.
        vp.setCurrentItem(0);
        vp.setCurrentItem(1);
        // The activity's own fragments list is read here instead of the fragment manager.
        View web = ((android.support.v4.app.Fragment) ((List<?>) get(a, "fragments")).get(1)).getView().findViewById(R.id.wv_product_detial);
        assertTrue(Shadows.shadowOf((WebView) web).getLastLoadDataWithBaseURL().data.contains("贝因美 婴儿配方奶粉 900g"));
    }

    /**
     * The type extra picks the page mode, as the flash-sale tests show: 0 for the normal page and
     * 1 for the integral sale.
     */
    private static ProductDetialActivity open(long id, int type) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProductDetialActivity.class);
        i.putExtra(ProductDetialActivity.PRODUCT_ID, id);
        i.putExtra(ProductDetialActivity.TYPE, type);
        ProductDetialActivity a = start(ProductDetialActivity.class, i);
        // Waits for three separate loads: the product data, the SKU data held in skuBean, and the
        // cart count text. Tests can only assert on the page once all three have arrived.
        AppHost.waitUntil(() -> fragment(a).getProductData() != null && get(fragment(a), "skuBean") != null
                && !text(a, R.id.tv_cart_count).isEmpty());
        return a;
    }

    static ProductFragment fragment(ProductDetialActivity a) {
        // Relies on ProductFragment being the first fragment added to the activity's fragment
        // manager.
        return (ProductFragment) a.getSupportFragmentManager().getFragments().get(0);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of a visible view, or null when it is not shown. */
    static String shown(Activity a, int id) {
        View v = a.findViewById(id);
        return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * A popup that was never created is held as null and counts as not showing.
     */
    static boolean isShowing(Object popup) {
        return popup != null && ((PopupWindow) popup).isShowing();
    }

    static View skuPopup(ProductDetialActivity a) {
        PopupWindow p = (PopupWindow) get(fragment(a), "skuPopw");
        // Fails at once if tapping the button did not open the SKU popup, instead of failing later
        // on a view lookup.
        assertTrue(p.isShowing());
        AppHost.runFor(10);
        return p.getContentView();
    }

    /** The address popup, once its list has arrived. */
    static View addressPopup(ProductDetialActivity a) {
        // The address popup is a field of the selectPop object, which is itself a field of the
        // fragment.
        PopupWindow p = (PopupWindow) get(get(fragment(a), "selectPop"), "addressPop");
        assertTrue(p.isShowing());
        android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) p.getContentView().findViewById(R.id.recv_cart_address);
        // Waits until the adapter holds more than one item and more than one row is laid out, so
        // clickRow can find the address rows.
        AppHost.waitUntil(() -> rv.getAdapter().getItemCount() > 1 && rv.getChildCount() > 1);
        return p.getContentView();
    }

    /** Taps the row of a list under root that shows a text containing the given text. */
    static void clickRow(View root, String contains) {
        // The first TextView whose text contains the given text wins, so the text must be specific
        // enough to match only the wanted row.
        for (View v : AppHost.all(root)) {
            if (v instanceof TextView && ((TextView) v).getText().toString().contains(contains)) {
                View row = v;
                // Climbs to the direct child of the RecyclerView, so the item view itself is
                // clicked, not the inner text.
                while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
                    row = (View) row.getParent();
                }
                click(row);
                return;
            }
        }
        throw new AssertionError("no row " + contains);
    }

    static boolean clickable(View root, String text) {
        for (View v : AppHost.all(root)) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                // A matching TextView counts as clickable unless its text colour is exactly
                // 0xFFCCCCCC; only the first TextView whose text equals the given text is checked.
                return ((TextView) v).getCurrentTextColor() != 0xFFCCCCCC;
            }
        }
        return false;
    }

    static void clickText(View root, String text) {
        for (View v : AppHost.all(root)) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                click(v);
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /**
     * performClick returns true only when a click listener ran, so the assert also checks that the
     * view has one. The short runs before and after let pending UI work finish around the click.
     */
    static void click(View v) {
        AppHost.runFor(10);
        assertTrue(v.performClick());
        AppHost.runFor(10);
    }

    /** The text of the newest reminder (ReminderDalog). */
    static String reminder() {
        // Only the latest dialog is read, so an older reminder can still be returned until a newer
        // dialog appears; callers wait when the reminder comes after a request.
        Dialog d = ShadowDialog.getLatestDialog();
        // null when no dialog has been shown yet, or when the latest dialog has no reminder text
        // view.
        TextView t = d == null ? null : (TextView) d.findViewById(R.id.tv_dialog_reminder);
        return t == null ? null : t.getText().toString();
    }

    /** Opens the more menu and taps an entry; returns the class of the screen it starts. */
    static String fromMore(ProductDetialActivity a, int entry) {
        click(a.findViewById(R.id.iv_product_more));
        // The menu is the PopupWindow held in field ppw of the activity's morePop object.
        PopupWindow p = (PopupWindow) get(get(a, "morePop"), "ppw");
        assertTrue(p.isShowing());
        click(p.getContentView().findViewById(entry));
        // Each entry must close the menu before it starts the next screen.
        assertFalse(p.isShowing());
        return Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** Moves the seed's flash sale (item 9001) to the given times on the backend replacement. */
    static void moveSale(long start, long end) throws Exception {
        // The store is a static field, so it is read with f.get(null) and holds the same data that
        // later requests read.
        Field f = backend.Server.class.getDeclaredField("store");
        f.setAccessible(true);
        // startMs and endMs are set on every entry of the store's promotions list.
        for (Object promo : (List<?>) get(f.get(null), "promotions")) {
            Field s = promo.getClass().getDeclaredField("startMs");
            Field e = promo.getClass().getDeclaredField("endMs");
            s.setAccessible(true);
            e.setAccessible(true);
            s.setLong(promo, start);
            e.setLong(promo, end);
        }
    }

    /**
     * Looks the field up on the object's own class first and then up through its superclasses, so
     * private fields declared in a base class are found too.
     */
    static Object get(Object o, String name) {
        try {
            Class<?> c = o.getClass();
            while (true) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    return f.get(o);
                } catch (NoSuchFieldException e) {
                    // Passing the top of the hierarchy without a match rethrows the
                    // NoSuchFieldException, and it reaches the caller wrapped in a
                    // RuntimeException.
                    c = c.getSuperclass();
                    if (c == null) {
                        throw e;
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    static void tap(View v) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, count as a tap for touch handling,
        // which performClick would skip.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        AppHost.runFor(10);
    }
}
