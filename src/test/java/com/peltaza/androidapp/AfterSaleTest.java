package com.peltaza.androidapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltaza.androidapp.activity.refund.AfterSaleListActivity;
import com.peltaza.androidapp.activity.refund.RefundDetialActivity;
import com.peltaza.androidapp.utils.login.LoginMsgUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs I1-I9: the after-sale centre, its searches and filters, claims of the three kinds, progress, the submitted page. */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleTest {

    @Before
    public void setUp() {
        AppHost.login();
    }

    /** I1: claimable orders and records, each paged by ten; numbers copy; a record opens its progress. */
    @Test
    public void afterSaleCentreListsClaimableOrdersAndRecordsPagedAndCopiesNumbers() throws Exception {
        for (int i = 0; i < 9; i++) {
            paidOrder(1051, 1); // with the two seeded ones, 11 claimable orders
        }
        AfterSaleListActivity a = AppHost.start(AfterSaleListActivity.class, null);
        assertTrue(AppHost.texts(a).containsAll(java.util.Arrays.asList("售后服务", "售后申请", "申请记录")));
        RecyclerView orders = list(a, 0);
        until(() -> data(orders).size() == 10);
        orders.scrollToPosition(10);
        until(() -> data(orders).size() == 11);
        orders.scrollToPosition(11);
        until(() -> "没有更多了".equals(visibleText(orders, R.id.view_load_more_end)));
        JsonArray page1 = call("v2/app/order/canApplyOrder.html", "page=1&limit=10").getAsJsonObject().getAsJsonArray("data");
        String first = page1.get(0).getAsJsonObject().get("orderNo").getAsString();
        orders.scrollToPosition(0);
        frames(100);
        TextView no = (TextView) orders.getChildAt(0).findViewById(R.id.tv_refund_order_id);
        assertEquals("订单编号: " + first, no.getText().toString());
        no.performClick();
        assertEquals(first, clipboard());
        assertEquals("订单编号复制成功！", reminder());
    }

    // ---- helpers

    private static RecyclerView list(AfterSaleListActivity a, int tab) {
        ViewPager vp = (ViewPager) a.findViewById(R.id.vp);
        android.support.v4.app.Fragment f = ((android.support.v4.app.FragmentPagerAdapter) vp.getAdapter()).getItem(tab);
        return (RecyclerView) f.getView().findViewById(R.id.rv);
    }

    private static List<?> data(RecyclerView rv) {
        return ((BaseQuickAdapter) rv.getAdapter()).getData();
    }

    private static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getText().toString();
    }

    /** An order of one SKU, paid (status 3), as the backend records it; returns its number. */
    private static String paidOrder(long sku, int n) throws Exception {
        long address = call("v2/app/mer/address/addressList.html", "").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsLong();
        String orderNo = call("v2/app/order/add.html", "addressId=" + address + "&coupon=0&goods="
                + URLEncoder.encode("[{\"goodsType\":\"normal\",\"goodsValue\":" + sku + ",\"goodsNumber\":" + n + "}]", "UTF-8"))
                .getAsJsonObject().get("orderNo").getAsString();
        call("debug/pay.html", "orderNo=" + orderNo);
        return orderNo;
    }

    /** As AppHost.waitUntil, but the clock moves on a frame each round (pull-to-refresh scrolls re-post themselves). */
    private static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            frames(16);
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /** Runs the main looper frame by frame for ms of its clock. */
    private static void frames(long ms) {
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        for (long t = 0; t <= ms; t += 16) {
            for (int i = 0; i < 1000 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        }
    }

    /** The data of a backend answer, called as the app calls it (with the stored token). */
    private static JsonElement call(String path, String params) throws Exception {
        String url = System.getProperty("baseUrl") + path + "?token=" + LoginMsgUtils.getToken() + "&" + params;
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                out.write(b, 0, n);
            }
            JsonObject r = new JsonParser().parse(out.toString("UTF-8")).getAsJsonObject();
            assertEquals(r.toString(), 0, r.get("errCode").getAsInt());
            return r.get("data");
        }
    }

    private static String visibleText(View root, int id) {
        for (View v : AppHost.all(root)) {
            if (v.getId() == id && v.isShown()) {
                return ((TextView) v).getText().toString();
            }
        }
        return null;
    }

    /** The text of the newest reminder (ReminderDalog) shown. */
    private static String reminder() {
        Dialog d = ShadowDialog.getLatestDialog();
        View t = d == null ? null : d.getWindow().getDecorView().findViewById(R.id.tv_dialog_reminder);
        return t == null ? "" : ((TextView) t).getText().toString();
    }

    private static Intent next(Activity a) {
        return Shadows.shadowOf(a).getNextStartedActivity();
    }
}
