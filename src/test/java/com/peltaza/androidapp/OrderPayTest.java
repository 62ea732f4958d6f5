/*
 * Drives the order flow end to end under Robolectric against a backend reached through
 * Api.getDefault(). Goods JSON opens SubmitOrderActivity, and the address, identity and coupon
 * pickers are opened from it, with their results handed back by hand. Submit then leads on to
 * PayActivity, the pay ways, the offline voucher page and the result page. Each test starts from
 * setUp, which logs in and adds two addresses. The helpers open screens the way the app does and
 * wait for their asynchronous loads before asserting. Backend state persists within a test and is
 * checked directly through blocking Api calls.
 */
package com.peltaza.androidapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelectorActivity;
import com.peltaza.androidapp.activity.CanUseCouponActivity;
import com.peltaza.androidapp.activity.MainActivity;
import com.peltaza.androidapp.activity.PayActivity;
import com.peltaza.androidapp.activity.ProductDetialActivity;
import com.peltaza.androidapp.activity.RealNameActivity;
import com.peltaza.androidapp.activity.SubmitOrderActivity;
import com.peltaza.androidapp.activity.order.CanUseAddressActivity2;
import com.peltaza.androidapp.activity.order.NormalOrderDetialActivity;
import com.peltaza.androidapp.activity.order.PayOffLineActivity;
import com.peltaza.androidapp.activity.order.PaySuccessActivity;
import com.peltaza.androidapp.bean.address.Addresses;
import com.peltaza.androidapp.bean.order.GoodsJsonBean;
import com.peltaza.androidapp.bean.order.SubmitOrderResultData;
import com.peltaza.androidapp.fragment.order.CanUseAddressFragment;
import com.peltaza.androidapp.fragment.order.NoCanUseAddressFragment;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Review, address, identity, coupon, promotion, remark, submit, pay centre, Alipay, WeChat, offline pay, result. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayTest {

    /**
     * Identity number shared by the identities that carry card photos; the identity-pick test and
     * the customs-limit check both use it.
     */
    private static final String ID = "110101199001011234";

    @Before
    public void setUp() {
        // Login must come first so the two addresses below belong to the logged-in user; each call
        // blocks until the backend answers.
        AppHost.login();
        // The address in area 310104 is the one the tests pick and the one shanghai() and order()
        // find; the address-pick test shows it in the usable tab.
        Api.getDefault().addNewAddress("王五", "13900000002", "漕溪路2号", "0", "310104").toBlocking().first();
        // The address in area 650102 ends up in the not-deliverable tab, which holds only this one
        // entry.
        Api.getDefault().addNewAddress("赵六", "13900000003", "人民路9号", "0", "650102").toBlocking().first();
    }

    /** The prepare's lines and totals; cross-border goods add the customs notice; a line opens its goods. */
    @Test
    public void reviewShowsThePreparedLinesTotalsAndTheCustomsNotice() {
        // Opened with the default address; review() returns only once product rows are laid out,
        // so the texts below are already filled.
        SubmitOrderActivity a = review(goods(1021, 2, 1011, 1));
        List<String> t = AppHost.texts(a);
        // Per-line texts are searched across the whole screen, so each assertion only checks that
        // price, count and line freight appear somewhere, not that they share a row.
        assertTrue(t.toString(), t.contains("¥357.00") && t.contains("x2") && t.contains("运费¥8.00"));
        assertTrue(t.toString(), t.contains("¥1008.00") && t.contains("x1") && t.contains("运费¥0.00"));
        assertEquals("x3", text(a, R.id.tv_order_count));
        assertEquals("¥8.00", text(a, R.id.tv_order_post1));
        // ¥1722 is 2 × ¥357 + ¥1008; adding the ¥8 freight gives the ¥1730 grand total.
        assertEquals("¥1722.00", text(a, R.id.tv_oder_total1));
        assertEquals("总计：¥1730.00", text(a, R.id.tv_oder_total2));
        // Neither SKU brings up the customs warning or the identity button, unlike the
        // cross-border order below.
        assertEquals(View.GONE, a.findViewById(R.id.ll_warning).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_real_name_btn).getVisibility());
        // The row is found by its visible name; clicking it starts the product page with id 102,
        // while the goods JSON carried SKU 1021.
        ProductTest.click(row(list(a, R.id.recv_order_product), "拉拉裤"));
        Intent detail = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(ProductDetialActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(102L, detail.getLongExtra(ProductDetialActivity.PRODUCT_ID, 0));

        // One unit of SKU 1031 shows the customs warning, whose text mentions a 2000 yuan figure,
        // and the identity button.
        SubmitOrderActivity cross = review(goods(1031, 1));
        assertEquals(View.VISIBLE, cross.findViewById(R.id.ll_warning).getVisibility());
        assertTrue(text(cross, R.id.tv_warning).contains("2000元"));
        assertEquals(View.VISIBLE, cross.findViewById(R.id.tv_real_name_btn).getVisibility());
        assertEquals("总计：¥240.00", text(cross, R.id.tv_oder_total2));
    }

    /** Usable and not deliverable tabs; the pick shows the address and re-prepares for its area. */
    @Test
    public void addressPickSplitsTheTabsAndRepreparesForTheArea() {
        SubmitOrderActivity a = review(goods(1021, 2, 1011, 1));
        ProductTest.click(a.findViewById(R.id.ll_address_empty));
        // The review starts the address picker for a result with request code 55; peek leaves the
        // intent in place for AppHost.follow to open.
        assertEquals(55, Shadows.shadowOf(a).peekNextStartedActivityForResult().requestCode);
        CanUseAddressActivity2 pick = (CanUseAddressActivity2) AppHost.follow(a);
        RecyclerView can = tab(pick, CanUseAddressFragment.class), nocan = tab(pick, NoCanUseAddressFragment.class);
        // Both tabs load asynchronously, so the wait is on adapter counts; runFor then lets
        // pending work attach the rows whose texts are read next.
        AppHost.waitUntil(() -> can.getAdapter().getItemCount() == 2 && nocan.getAdapter().getItemCount() == 1);
        AppHost.runFor(10);
        assertTrue(texts(nocan).contains("赵六"));
        assertFalse(texts(can).contains("赵六"));
        // Picking the 310104 address finishes the picker; back() then delivers its result to the
        // review.
        ProductTest.click(row(can, "漕溪路2号"));
        back(a, pick);
        // The review prepares again for the new area, and the freight changing to ¥18 marks that
        // this prepare has arrived.
        AppHost.waitUntil(() -> text(a, R.id.tv_order_post1).equals("¥18.00"));
        assertEquals("王五", text(a, R.id.tv_address_name));
        assertEquals("13900000002", text(a, R.id.tv_address_tel));
        // Only the ending is checked; whatever precedes the district and street is not asserted.
        assertTrue(text(a, R.id.tv_address_detial).endsWith("徐汇区漕溪路2号"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_address_info).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_address_empty).getVisibility());
    }

    /** The pick mode of RealNameActivity returns an identity; the order with it goes through the customs check. */
    @Test
    public void identityPickShowsTheMaskedIdAndPhotosAndTheOrderPasses() {
        // The identity with photos is added before the review opens, so the picker's list holds
        // exactly this one row.
        realName("李雷", ID, true);
        SubmitOrderActivity a = review(goods(1041, 1));
        pickAddress(a, "漕溪路2号");
        ProductTest.click(a.findViewById(R.id.tv_real_name_btn));
        // Request code 66 belongs to the identity picker, which is opened with extra from = 1.
        assertEquals(66, Shadows.shadowOf(a).peekNextStartedActivityForResult().requestCode);
        RealNameActivity pick = (RealNameActivity) AppHost.follow(a);
        assertEquals(1, pick.getIntent().getIntExtra("from", 0));
        RecyclerView rows = list(pick, R.id.recv_real_name);
        AppHost.waitUntil(() -> rows.getChildCount() == 1);
        ProductTest.click(row(rows, "李雷"));
        back(a, pick);
        assertEquals("李雷", text(a, R.id.tv_card_name));
        // The masked number keeps the first four and last four of the 18 digits and stars the ten
        // between them.
        assertEquals("1101**********1234", text(a, R.id.tv_card_id));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_real_card).getVisibility());
        // Once an identity is set the button hides and the card block shows in its place.
        assertEquals(View.GONE, a.findViewById(R.id.tv_real_name_btn).getVisibility());
        ProductTest.click(a.findViewById(R.id.tv_order_submit_order));
        // A successful submit finishes the review; the next started activity is then the pay
        // centre.
        AppHost.waitUntil(() -> a.isFinishing());
        assertEquals(PayActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** A drawn coupon is offered, picking it lowers the total, "不使用" restores it. */
    @Test
    public void couponPickAndNoneMoveTheTotal() {
        // Coupon 201 is drawn for the logged-in user before the review, so the coupon line can
        // offer it.
        Api.getDefault().drawCoupon(201).toBlocking().first();
        SubmitOrderActivity a = review(goods(1021, 2, 1011, 1));
        pickAddress(a, "漕溪路2号");
        // Coupon availability and the total both come from the prepare that follows the address
        // pick, so both are awaited together.
        AppHost.waitUntil(() -> text(a, R.id.tv_order_copon).equals("有优惠券可用") && text(a, R.id.tv_oder_total2).equals("总计：¥1660.00"));
        ProductTest.click(a.findViewById(R.id.ll_copon));
        // Request code 33 is the coupon picker's.
        assertEquals(33, Shadows.shadowOf(a).peekNextStartedActivityForResult().requestCode);
        CanUseCouponActivity coupons = (CanUseCouponActivity) AppHost.follow(a);
        RecyclerView rows = list(coupons, R.id.recy_can_use_coupon);
        AppHost.waitUntil(() -> rows.getChildCount() == 1);
        ProductTest.click(row(rows, "满200减20"));
        back(a, coupons);
        // The coupon line shows the discount at once, while the total waits for the next prepare:
        // ¥1660 − ¥20 = ¥1640.
        assertEquals("-¥20.00", text(a, R.id.tv_order_copon));
        AppHost.waitUntil(() -> text(a, R.id.tv_oder_total2).equals("总计：¥1640.00"));

        ProductTest.click(a.findViewById(R.id.ll_copon));
        CanUseCouponActivity again = (CanUseCouponActivity) AppHost.follow(a);
        // tv_control returns from the picker without a coupon; the review then goes back to the
        // available text and the ¥1660 total.
        ProductTest.click(again.findViewById(R.id.tv_control));
        back(a, again);
        assertEquals("有优惠券可用", text(a, R.id.tv_order_copon));
        AppHost.waitUntil(() -> text(a, R.id.tv_oder_total2).equals("总计：¥1660.00"));
    }

    /** The backend's best full-reduction for the goods shows and comes off the total. */
    @Test
    public void promotionDiscountShowsAndComesOffTheTotal() {
        SubmitOrderActivity a = review(goods(1051, 1));
        // Before any pick the total is ¥426, with no promotion taken off yet.
        assertEquals("总计：¥426.00", text(a, R.id.tv_oder_total2));
        pickAddress(a, "漕溪路2号");
        // The promotion line is awaited by its prefix, then checked in full, with the amount set
        // off by four spaces.
        AppHost.waitUntil(() -> text(a, R.id.tv_order_activi).startsWith("一般贸易满300减30"));
        assertEquals("一般贸易满300减30    -¥30.00", text(a, R.id.tv_order_activi));
        // ¥426 − ¥30 = ¥396.
        assertEquals("总计：¥396.00", text(a, R.id.tv_oder_total2));
    }

    /** A coupon that takes the goods below the full-reduction drops it, and the order goes through without it. */
    @Test
    public void aCouponThatEndsThePromotionLeavesItOutOfTheOrder() throws Exception {
        JsonObject seed = AppHost.seed(); // the store holds a 30 yuan coupon for orders from 200
        seed.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("coupons")
                .add(new JsonParser().parse("{\"couponId\": 205, \"status\": 2, \"created\": \"-1d\"}"));
        // Logging in again with the edited seed is what gives this user coupon 205 for the picker
        // below.
        AppHost.login(seed);
        SubmitOrderActivity a = review(goods(1023, 1)); // ¥316 + ¥1 packing + ¥8 freight
        // Picks an address that setUp did not add.
        pickAddress(a, "建国路88号1层");
        // With ¥316 of goods, the 300 yuan full-reduction applies and is shown as −¥30.
        AppHost.waitUntil(() -> text(a, R.id.tv_order_activi).equals("一般贸易满300减30    -¥30.00"));
        ProductTest.click(a.findViewById(R.id.ll_copon));
        CanUseCouponActivity coupons = (CanUseCouponActivity) AppHost.follow(a);
        RecyclerView rows = list(coupons, R.id.recy_can_use_coupon);
        AppHost.waitUntil(() -> rows.getChildCount() == 1);
        ProductTest.click(row(rows, "积分兑换 30元券"));
        back(a, coupons);
        // After the 30 yuan coupon the goods count as ¥316 − ¥30 = ¥286, under 300, so the next
        // prepare replaces the promotion with the no-promotion text.
        AppHost.waitUntil(() -> text(a, R.id.tv_order_activi).equals("暂无优惠活动"));
        ProductTest.click(a.findViewById(R.id.tv_order_submit_order));
        // The review finishing shows the backend accepted the order without the promotion.
        AppHost.waitUntil(() -> a.isFinishing());
    }

    /** The remark typed on the review reaches the order the backend holds. */
    @Test
    public void remarkReachesTheOrder() {
        SubmitOrderActivity a = review(goods(1051, 1));
        pickAddress(a, "漕溪路2号");
        ((EditText) a.findViewById(R.id.tv_order_remark)).setText("周末送货，谢谢");
        ProductTest.click(a.findViewById(R.id.tv_order_submit_order));
        AppHost.waitUntil(() -> a.isFinishing());
        // The pay centre's intent carries the new order id, which is used here to read the stored
        // remark back from the backend.
        long orderId = Shadows.shadowOf(a).getNextStartedActivity().getLongExtra("orderId", 0);
        assertEquals("周末送货，谢谢", Api.getDefault().getOrderDetail(orderId).toBlocking().first().data.remark);
    }

    /** Submitting creates the order, takes the stock and opens the pay centre for it. */
    @Test
    public void submitCreatesTheOrderTakesStockAndOpensPay() {
        // Stock is read before the review; remain() queries product 102 in area 310104.
        assertEquals("80", remain());
        SubmitOrderActivity a = review(goods(1021, 2));
        pickAddress(a, "漕溪路2号");
        ProductTest.click(a.findViewById(R.id.tv_order_submit_order));
        AppHost.waitUntil(() -> a.isFinishing());
        Intent pay = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        com.peltaza.androidapp.bean.order.NormalDetailData order =
                Api.getDefault().getOrderDetail(pay.getLongExtra("orderId", 0)).toBlocking().first().data;
        // The order number handed to the pay centre matches the stored order.
        assertEquals(pay.getStringExtra("orderNo"), order.orderNo);
        // A new order has status 1, the same value the Alipay test expects after a failed payment.
        assertEquals(1, order.orderStatus);
        assertEquals("王五", order.acceptConsigee);
        // Stock has gone from 80 to 72 after this order.
        assertEquals("72", remain());
    }

    /** The submit checks: no address, no identity, no card photos for direct mail, and the backend's customs limit. */
    @Test
    public void submitChecksShowTheirMessages() {
        // Started without an address extra and with two units of SKU 1031, unlike review(); the
        // wait is for the loading dialog to close, not for product rows.
        Intent over = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class).putExtra("json", goods(1031, 2));
        SubmitOrderActivity unprepared = AppHost.start(SubmitOrderActivity.class, over);
        AppHost.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        ProductTest.click(unprepared.findViewById(R.id.tv_order_submit_order));
        // Submit on this screen gives the server-busy reminder instead of any of the snackbars
        // below.
        assertEquals("服务器忙，请稍后重试!", ProductTest.reminder());

        SubmitOrderActivity a = review(goods(1051, 1));
        // Without a pick, the address passed in by review() does not satisfy the submit check.
        ProductTest.click(a.findViewById(R.id.tv_order_submit_order));
        assertEquals("你还没有选择收货地址!", snackbar(a));

        // Cross-border goods with an address but no identity.
        SubmitOrderActivity bonded = review(goods(1031, 1));
        pickAddress(bonded, "漕溪路2号");
        ProductTest.click(bonded.findViewById(R.id.tv_order_submit_order));
        assertEquals("根据海关要求购买跨境、直邮商品需提供身份信息哦~", snackbar(bonded));

        // This identity has no photos, so the direct-mail order below fails on the missing card
        // photos rather than on the missing identity.
        realName("韩梅梅", "110101199202023456", false);
        SubmitOrderActivity direct = review(goods(1041, 1));
        pickAddress(direct, "漕溪路2号");
        pickIdentity(direct, "韩梅梅");
        // Without photos the card block stays hidden even though an identity is set.
        assertEquals(View.GONE, direct.findViewById(R.id.ll_real_card).getVisibility());
        ProductTest.click(direct.findViewById(R.id.tv_order_submit_order));
        assertEquals("根据海关要求购买直邮商品需提供身份证照片哦~", snackbar(direct));

        // The photo identity is added after the other one, so the picker lists both; the two API
        // orders below use its id.
        long rn = realName("李雷", ID, true);
        String addressId = "" + shanghai().id;
        // Two orders submitted straight through the API with the same identity reach the backend's
        // per-identity daily count, so the third, sent through the screen, is refused.
        for (int i = 0; i < 2; i++) {
            Api.getDefault().submitOrder(goods(1031, 1), addressId, "" + rn, "", 0).toBlocking().first();
        }
        SubmitOrderActivity third = review(goods(1031, 1));
        pickAddress(third, "漕溪路2号");
        pickIdentity(third, "李雷");
        ProductTest.click(third.findViewById(R.id.tv_order_submit_order));
        // The refusal arrives asynchronously as a reminder; the review stays open and starts no
        // pay centre.
        AppHost.waitUntil(() -> "根据海关规定，同一身份证每天最多购买2单".equals(ProductTest.reminder()));
        assertFalse(third.isFinishing());
        assertNull(Shadows.shadowOf(third).getNextStartedActivity());
    }

    /** The coupon checks: no usable coupon on the review, and the picker's empty list. */
    @Test
    public void noUsableCouponIsSaidOnTheReviewAndThePicker() {
        SubmitOrderActivity a = review(goods(1051, 1));
        pickAddress(a, "漕溪路2号");
        // This user has no coupon for SKU 1051, and the coupon line says so after the address
        // pick.
        AppHost.waitUntil(() -> text(a, R.id.tv_order_copon).equals("无可用的优惠券"));
        ProductTest.click(a.findViewById(R.id.ll_copon));
        // Clicking the coupon line then shows a reminder and starts no picker.
        assertEquals("无可用的优惠券选择", ProductTest.reminder());
        assertNull(Shadows.shadowOf(a).getNextStartedActivity());

        Intent i = new Intent(RuntimeEnvironment.getApplication(), CanUseCouponActivity.class)
                .putExtra("goods", goods(1051, 1)).putExtra("area", "310104");
        // The picker, opened directly with goods and area extras, shows its empty view once
        // loading ends.
        CanUseCouponActivity picker = AppHost.start(CanUseCouponActivity.class, i);
        AppHost.waitUntil(() -> picker.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertTrue(AppHost.texts(picker).contains("没有可用优惠券"));
    }

    /** The amount, the countdown from the backend's clock, the three ways and the leave-later confirm. */
    @Test
    public void payCentreShowsAmountCountdownWaysAndConfirmsLeaving() throws Exception {
        SubmitOrderResultData o = order();
        // Opening the debug URL moves the backend's clock forward by 20 minutes after the order
        // exists and before the pay centre opens.
        http("debug/clock.html?addMinutes=20");
        PayActivity p = pay(o);
        assertEquals("¥396.00", text(p, R.id.tv_pay_price));
        String first = text(p, R.id.tv_pay_end);
        com.peltaza.androidapp.bean.order.PayBrowseData b = Api.getDefault().getPayBrowse(o.orderNo).toBlocking().first().data;
        // left is the backend's remaining pay time in seconds; shown is what the page displays.
        long left = (b.end - b.now) / 1000, shown = seconds(first);
        // Fewer than 600 seconds remain. The page read its time a little earlier, so its value may
        // equal left or be up to five seconds higher.
        assertTrue(first, left < 600 && shown >= left && shown <= left + 5);
        // Each round advances time with AppHost.runFor(1000) until the countdown drops below its
        // first value, proving that it ticks.
        AppHost.waitUntil(() -> {
            AppHost.runFor(1000);
            return seconds(text(p, R.id.tv_pay_end)) < shown;
        });

        // The first way is marked by default; each click moves the check-mark to the clicked way
        // and off the previous one.
        assertTrue(marked(p, R.id.iv_pay1));
        ProductTest.click(p.findViewById(R.id.ll_pay_wx));
        assertTrue(marked(p, R.id.iv_pay2) && !marked(p, R.id.iv_pay1));
        ProductTest.click(p.findViewById(R.id.ll_pay_xx));
        assertTrue(marked(p, R.id.iv_pay3) && !marked(p, R.id.iv_pay2));

        // Back and the back icon both raise the leave confirm; continuing closes the dialog and
        // keeps the page, while pay-later finishes it.
        p.onBackPressed();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("超过订单支付时效后，订单将被取消，请尽快完成支付"));
        ProductTest.clickText(confirm.getWindow().getDecorView(), "继续支付");
        assertFalse(confirm.isShowing());
        assertFalse(p.isFinishing());
        ProductTest.click(p.findViewById(R.id.iv_back));
        Dialog later = ShadowDialog.getLatestDialog();
        ProductTest.clickText(later.getWindow().getDecorView(), "稍后支付");
        assertTrue(p.isFinishing());
    }

    /** Past the backend's pay time the countdown says so and the pay hints go. */
    @Test
    public void payCentrePastItsTimeSaysSo() throws Exception {
        SubmitOrderResultData o = order();
        // 31 minutes on is past the pay time, unlike the 20 minutes of the countdown test.
        http("debug/clock.html?addMinutes=31");
        PayActivity p = pay(o);
        assertEquals("已过支付限定时间", text(p, R.id.tv_pay_end));
        assertEquals(View.GONE, p.findViewById(R.id.tv_w).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.tv_b).getVisibility());
    }

    /** Alipay gets the backend's pay data, the SDK answers unpaid and the failure shows. */
    @Test
    public void alipayWithTheBackendsDataFailsAsTheSdkAnswersUnpaid() {
        SubmitOrderResultData o = order();
        PayActivity p = pay(o);
        // The first click only fetches the pay data into the field aliPayBean, read here through
        // ProductTest.get; the second click passes it to the SDK.
        ProductTest.click(p.findViewById(R.id.tv_pay_ok));
        AppHost.waitUntil(() -> ProductTest.get(p, "aliPayBean") != null);
        String data = ((com.peltaza.androidapp.bean.order.AlIPayBean) ProductTest.get(p, "aliPayBean")).data;
        // The pay data names the app pay method and includes the order number.
        assertTrue(data, data.contains("method=alipay.trade.app.pay") && data.contains(o.orderNo));
        ProductTest.click(p.findViewById(R.id.tv_pay_ok));
        AppHost.waitUntil(() -> "支付失败！".equals(ProductTest.reminder()));
        assertFalse(p.isFinishing());
        // The failed payment leaves the order at status 1.
        assertEquals(1, Api.getDefault().getOrderDetail(o.orderId).toBlocking().first().data.orderStatus);
    }

    /** WeChat gets the backend's pay data, then the SDK check says WeChat is not installed. */
    @Test
    public void wechatSaysItIsNotInstalled() {
        PayActivity p = pay(order());
        // Choose WeChat; as with Alipay, the first pay click loads wxpayBean and the second tries
        // to use it.
        ProductTest.click(p.findViewById(R.id.ll_pay_wx));
        ProductTest.click(p.findViewById(R.id.tv_pay_ok));
        AppHost.waitUntil(() -> ProductTest.get(p, "wxpayBean") != null);
        ProductTest.click(p.findViewById(R.id.tv_pay_ok));
        // The SDK's installed check fails here, so a prompt dialog appears, and its confirm button
        // closes it.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(texts(prompt.getWindow().getDecorView()).contains("你未安装微信！请先下载安装微信或更换其他支付方式"));
        ProductTest.clickText(prompt.getWindow().getDecorView(), "确定");
        assertFalse(prompt.isShowing());
    }

    /** WeChat's answer reaches the app's receiver: paid opens the result for the order and closes the pay centre, else the failure shows. */
    @Test
    public void wechatsAnswerOpensTheResultOrShowsTheFailure() {
        SubmitOrderResultData o = order();
        // The pay centre must be open before the answer arrives, since a paid answer is expected
        // to finish it.
        PayActivity p = pay(o);
        // errCode 0 is the paid answer: the receiver starts the result page with from = 0, and
        // both screens finish.
        WXPayEntryActivity paid = wechatAnswers(0);
        Intent result = Shadows.shadowOf(paid).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(o.orderId, result.getLongExtra("orderId", 0));
        assertEquals(0, result.getIntExtra("from", -1));
        assertTrue(p.isFinishing() && paid.isFinishing());

        PayActivity again = pay(o);
        // errCode -2 shows the failure reminder; the receiver finishes without starting anything,
        // and the pay centre stays open.
        WXPayEntryActivity failed = wechatAnswers(-2);
        assertEquals("支付失败！", ProductTest.reminder());
        assertNull(Shadows.shadowOf(failed).getNextStartedActivity());
        assertTrue(failed.isFinishing());
        assertFalse(again.isFinishing());
    }

    /** A voucher picture is uploaded, the order waits for review and the result page opens for it. */
    @Test
    public void offlinePayWithAVoucherWaitsForReview() throws Exception {
        // Puts a small file in the public pictures directory so the gallery picker has an entry to
        // list first.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "voucher.jpg"))) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        SubmitOrderResultData o = order();
        PayActivity p = pay(o);
        ProductTest.click(p.findViewById(R.id.ll_pay_xx));
        ProductTest.click(p.findViewById(R.id.tv_pay_ok));
        // Choosing offline and pressing pay finishes the pay centre and starts the offline page
        // for the same order.
        assertTrue(p.isFinishing());
        PayOffLineActivity off = (PayOffLineActivity) AppHost.follow(p);
        assertEquals("¥396.00", text(off, R.id.tv_pay_price));
        ProductTest.click(off.findViewById(R.id.tv_pay_ok));
        // Submitting without a voucher is refused with a reminder.
        assertEquals("请上传付款凭证", ProductTest.reminder());

        RecyclerView pics = list(off, R.id.recv_pay_img);
        // The first cell of the picture list opens the gallery.
        ProductTest.click(pics.getChildAt(0));
        PictureSelectorActivity gallery = (PictureSelectorActivity) AppHost.follow(off);
        ListView files = (ListView) AppHost.all(gallery.getWindow().getDecorView()).stream()
                .filter(v -> v instanceof ListView).findFirst().get();
        // The first file in the gallery's list is selected, and the first Button on its screen
        // confirms the pick.
        files.performItemClick(files.getChildAt(0), 0, 0);
        AppHost.all(gallery.getWindow().getDecorView()).stream().filter(v -> v instanceof android.widget.Button)
                .findFirst().get().performClick();
        back(off, gallery);
        AppHost.runFor(10);
        // The picked picture raises the list's item count to 2.
        assertEquals(2, pics.getAdapter().getItemCount());
        ProductTest.click(off.findViewById(R.id.tv_pay_ok));
        AppHost.waitUntil(() -> off.isFinishing());
        // After the upload the order is at status 2.
        assertEquals(2, Api.getDefault().getOrderDetail(o.orderId).toBlocking().first().data.orderStatus);

        Intent result = Shadows.shadowOf(off).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(o.orderId, result.getLongExtra("orderId", 0));
        // from = 1 marks the offline result.
        assertEquals(1, result.getIntExtra("from", 0));
    }

    /** Offline, "等待审核" with the order link; online, "支付成功" with recommendations; back goes to the home tab. */
    @Test
    public void resultPageLinksTheOrderRecommendsAndGoesHome() {
        SubmitOrderResultData o = order();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PaySuccessActivity.class).putExtra("orderId", o.orderId);
        // from = 1 gives the waiting page: no recommendations, but a link to the order detail.
        PaySuccessActivity waiting = AppHost.start(PaySuccessActivity.class, new Intent(i).putExtra("from", 1));
        assertEquals("等待审核", text(waiting, R.id.tv_title));
        assertFalse(waiting.findViewById(R.id.ll_guess_like).isShown());
        assertTrue(waiting.findViewById(R.id.tv_see_order_detail).isShown());
        ProductTest.click(waiting.findViewById(R.id.tv_see_order_detail));
        Intent detail = Shadows.shadowOf(waiting).getNextStartedActivity();
        assertEquals(NormalOrderDetialActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(o.orderId, detail.getLongExtra("orderId", 0));

        // MainActivity is opened with the cart tab selected, so that leaving the result page can
        // be seen switching it back to home.
        MainActivity main = AppHost.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ProductTest.click(main.findViewById(R.id.ll_bot_bar_cart));
        PaySuccessActivity paid = AppHost.start(PaySuccessActivity.class, new Intent(i).putExtra("from", 0));
        assertEquals("支付成功", text(paid, R.id.tv_title));
        RecyclerView rv = list(paid, R.id.rv);
        // Recommendations load asynchronously; the first one opens product 101.
        AppHost.waitUntil(() -> rv.getChildCount() > 0);
        assertTrue(rv.isShown());
        ProductTest.click(rv.getChildAt(0));
        Intent goods = Shadows.shadowOf(paid).getNextStartedActivity();
        assertEquals(ProductDetialActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(101L, goods.getLongExtra(ProductDetialActivity.PRODUCT_ID, 0));
        // Back finishes the result page and reselects the home tab on the main screen.
        ProductTest.click(paid.findViewById(R.id.iv_back));
        assertTrue(paid.isFinishing());
        assertTrue(main.findViewById(R.id.ll_bot_bar_home).isSelected());
        assertFalse(main.findViewById(R.id.ll_bot_bar_cart).isSelected());
    }

    // ---- helpers

    /** Goods JSON as the cart builds it: pairs of SKU id and count. */
    private static String goods(long... skuAndCount) {
        List<GoodsJsonBean> list = new ArrayList<>();
        // Counts are read from the odd positions and narrowed to int, and an odd-length argument
        // runs past the end of the array. Example: goods(1021, 2, 1011, 1) gives two beans, SKU
        // 1021 × 2 and SKU 1011 × 1.
        for (int i = 0; i < skuAndCount.length; i += 2) {
            GoodsJsonBean b = new GoodsJsonBean();
            b.goodsType = "normal";
            b.goodsValue = skuAndCount[i];
            b.goodsNumber = (int) skuAndCount[i + 1];
            list.add(b);
        }
        return new Gson().toJson(list);
    }

    /** The review opened as the cart opens it (with the default address), once its goods are in. */
    private static SubmitOrderActivity review(String json) {
        // The first address in the backend list serves as the default that the cart would pass.
        Addresses def = Api.getDefault().getAddressList2().toBlocking().first().data.get(0);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class)
                .putExtra("json", json).putExtra("address", def);
        SubmitOrderActivity a = AppHost.start(SubmitOrderActivity.class, i);
        RecyclerView lines = list(a, R.id.recv_order_product);
        // Goods lines load asynchronously; the first row means the prepare has come back, and
        // runFor lets the remaining rows and totals settle.
        AppHost.waitUntil(() -> lines.getChildCount() > 0);
        AppHost.runFor(10);
        return a;
    }

    private static void pickAddress(SubmitOrderActivity a, String address) {
        // Opens the address picker, chooses the usable row containing the text and hands the
        // result back.
        ProductTest.click(a.findViewById(R.id.ll_address_empty));
        CanUseAddressActivity2 pick = (CanUseAddressActivity2) AppHost.follow(a);
        RecyclerView can = tab(pick, CanUseAddressFragment.class);
        AppHost.waitUntil(() -> can.getChildCount() > 0);
        ProductTest.click(row(can, address));
        back(a, pick);
        // The pick starts a new prepare; the wait ends once both the promotion line and the coupon
        // line have text, which that prepare fills.
        AppHost.waitUntil(() -> text(a, R.id.tv_order_activi).length() > 0 && !text(a, R.id.tv_order_copon).isEmpty());
    }

    private static void pickIdentity(SubmitOrderActivity a, String name) {
        // Works like pickAddress but for the identity picker; only rows already attached can be
        // matched by name.
        ProductTest.click(a.findViewById(R.id.tv_real_name_btn));
        RealNameActivity pick = (RealNameActivity) AppHost.follow(a);
        RecyclerView rows = list(pick, R.id.recv_real_name);
        AppHost.waitUntil(() -> rows.getChildCount() > 0);
        ProductTest.click(row(rows, name));
        back(a, pick);
    }

    /** Hands the picker's result back to the screen that started it. */
    private static void back(Activity caller, Activity picker) {
        // The picker must have finished itself; its shadow then holds the result code and intent
        // it set.
        assertTrue(picker.isFinishing());
        ShadowActivity s = Shadows.shadowOf(picker);
        // receiveResult matches the picker's own starting intent to the caller's pending request,
        // so the caller's onActivityResult sees the request code it used.
        Shadows.shadowOf(caller).receiveResult(picker.getIntent(), s.getResultCode(), s.getResultIntent());
        // Lets the work the caller starts on the result run before the test reads the screen.
        AppHost.runFor(10);
    }

    private static long realName(String name, String id, boolean photos) {
        // With photos, both card sides point at the same image on the test backend; without, both
        // are empty strings, which the direct-mail check treats as missing photos.
        String pic = photos ? System.getProperty("baseUrl") + "img/card.png" : "";
        List<com.peltaza.androidapp.bean.address.RealNameData> l =
                Api.getDefault().addRealName(name, id, pic, pic, "0").toBlocking().first().data;
        // addRealName answers with the whole identity list, so the new entry is found by name; the
        // first match wins, and no match fails the test.
        for (com.peltaza.androidapp.bean.address.RealNameData d : l) {
            if (d.mchRealName.equals(name)) {
                return d.id;
            }
        }
        throw new AssertionError(name);
    }

    private static Addresses shanghai() {
        for (Addresses x : Api.getDefault().getAddressList2().toBlocking().first().data) {
            // Finds the address setUp added in area 310104; the lookup fails the test if it is
            // gone.
            if ("310104".equals(x.addressArea)) {
                return x;
            }
        }
        throw new AssertionError("no address");
    }

    /** An order of one pack of shower gel to Shanghai (¥420 + ¥6 freight − ¥30 promotion), as the review submits it. */
    private static SubmitOrderResultData order() {
        // Submitted straight through the API with no identity or coupon, so no screen is involved;
        // the pay tests assert the ¥396 amount the backend holds for it.
        return Api.getDefault().submitOrder(goods(1051, 1), "" + shanghai().id, "", "", 0).toBlocking().first().data;
    }

    /** The pay centre as the review opens it, once the amount is in. */
    private static PayActivity pay(SubmitOrderResultData o) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("orderNo", o.orderNo).putExtra("orderId", o.orderId);
        PayActivity p = AppHost.start(PayActivity.class, i);
        // The amount arrives asynchronously; its currency sign marks that it has loaded.
        AppHost.waitUntil(() -> text(p, R.id.tv_pay_price).startsWith("¥"));
        return p;
    }

    /** The app's receiver opened as WeChat opens it: the SDK's own message channel carrying a PayResp. */
    private static WXPayEntryActivity wechatAnswers(int errCode) {
        // The answer is built as the SDK builds it: the PayResp is written into a bundle and sent
        // through MMessageActV2 to this app's receiver class.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = answer;
        // send() starts an activity through the application; Robolectric records that intent, and
        // AppHost.start then runs the receiver with it.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        return AppHost.start(WXPayEntryActivity.class, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Units of SKU 1021 left for Shanghai, as the goods' spec query reports them. */
    private static String remain() {
        // Queries the spec for one unit of product 102 in area 310104 and returns the best SKU's
        // remain field as text.
        return Api.getDefault().getProductSku("M,拉拉裤", "[{\"goodsType\":\"normal\",\"goodsValue\":102,\"goodsNumber\":1}]",
                "310104", "0").toBlocking().first().data.ret.data.bestSku.remain;
    }

    /** The seconds a countdown text "MM分SS秒" shows. */
    private static long seconds(String countdown) {
        // find() allows text around the numbers. Example: "09分58秒" gives 9 × 60 + 58 = 598. A text
        // without the pattern fails the test, with the text as the message.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)分(\\d+)秒").matcher(countdown);
        assertTrue(countdown, m.find());
        return Long.parseLong(m.group(1)) * 60 + Long.parseLong(m.group(2));
    }

    private static boolean marked(Activity a, int id) {
        // A way counts as selected when its image was created from the red check-mark mipmap; the
        // drawable's shadow keeps that resource id.
        return Shadows.shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId() == R.mipmap.duihao_50_red;
    }

    /** A debug hook of the backend replacement (the request is made when the answer is opened). */
    private static void http(String path) throws Exception {
        // Opening the stream sends the GET; the body is not read.
        new URL(System.getProperty("baseUrl") + path).openStream().close();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(Activity a, int id) {
        return (RecyclerView) a.findViewById(id);
    }

    private static RecyclerView tab(CanUseAddressActivity2 pick, Class<? extends Fragment> cls) {
        // Both tabs are fragments of the picker holding a list with the same id, so the fragment
        // class decides the tab; a missing fragment fails the test.
        for (Fragment f : pick.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (RecyclerView) f.getView().findViewById(R.id.recv_order_address);
            }
        }
        throw new AssertionError(cls.getName());
    }

    /** The row of a list that shows the given text. */
    private static View row(RecyclerView list, String contains) {
        // Only attached children are searched, so a row outside the laid-out area is not found;
        // the first row whose shown texts contain the substring wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).stream().anyMatch(t -> t.contains(contains))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + contains + " in " + texts(list));
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (View v : AppHost.all(root)) {
            // Hidden text views are left out and values are trimmed, so assertions compare against
            // visible text only.
            if (v instanceof TextView && v.isShown()) {
                out.add(((TextView) v).getText().toString().trim());
            }
        }
        return out;
    }

    /** The text of the newest snackbar on the screen, or "". */
    private static String snackbar(Activity a) {
        // Lets the snackbar be added before the scan; if several match, the last one visited in
        // traversal order is kept.
        AppHost.runFor(10);
        String text = "";
        for (View t : AppHost.all(a.getWindow().getDecorView())) {
            if (t.getId() == android.support.design.R.id.snackbar_text) {
                text = ((TextView) t).getText().toString();
            }
        }
        return text;
    }
}
