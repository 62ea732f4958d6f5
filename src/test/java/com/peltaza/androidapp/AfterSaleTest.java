/*
 * Robolectric tests that drive the after-sale screens against a live backend, from the centre's
 * two lists through type and reason choice, the three claim forms, picture upload and the progress
 * page. Helpers create paid orders and claims by calling backend endpoints through AppHost. Each
 * UI step starts a screen, advances looper frames, and takes the intent that screen started to
 * build the next activity. Picture results are handed back to the calling screen by hand. Before
 * each test, setUp logs in and writes a picture for the gallery to find; tearDown waits out any
 * reminder dialog still on screen.
 */
package com.peltaza.androidapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.peltaza.androidapp.activity.ProductDetialActivity;
import com.peltaza.androidapp.activity.order.NormalOrderDetialActivity;
import com.peltaza.androidapp.activity.order.RefundSuccessActivity;
import com.peltaza.androidapp.activity.refund.*;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The after-sale centre, its searches and filters, claims of the three kinds, progress, the submitted page. */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleTest {

    /**
     * Upload slot containers in on-screen order. The tests index them in step with their arrays of
     * slot titles, so position i holds the slot whose upload screen shows title i. Forms with more
     * than four slots list their ids explicitly.
     */
    private static final int[] SLOTS = {R.id.ll_upload_img1, R.id.ll_upload_img2, R.id.ll_upload_img3, R.id.ll_upload_img4};

    @Before
    public void setUp() throws Exception {
        // Runs before each test, ahead of every screen and backend call that test makes.
        AppHost.login();
        // The gallery opened by upload() lists this public Pictures directory, and upload() picks
        // its first file.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The directory may not exist yet in the test file system. mkdirs returning false when it
        // already exists is harmless here.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "claim.jpg"))) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9}); // a picture on the device
        }
    }

    /** A reminder closes from a timer thread a second on; not into the next test. */
    @After
    public void tearDown() throws Exception {
        // The field is read through reflection with a null target, so it is read as a static field
        // of ReminderDalog.
        Dialog d = (Dialog) field(ReminderDalog.class, null, "dialog_success");
        if (d != null && d.isShowing()) {
            // Only a reminder that is still showing is waited for; one already closed or never
            // shown lets the test end at once.
            AppHost.framesUntil(() -> !d.isShowing());
        }
    }

    /** Claimable orders and records, each paged by ten; numbers copy; a record opens its progress. */
    @Test
    public void afterSaleCentreListsClaimableOrdersAndRecordsPagedAndCopiesNumbers() throws Exception {
        // Together with the seeded orders this gives one more than a page of ten, so the claimable
        // list needs a second page to reach eleven.
        for (int i = 0; i < 9; i++) {
            paid(1051, 1); // with the two seeded ones, 11 claimable orders
        }
        AfterSaleListActivity a = centre();
        // The centre shows its title and both tab labels.
        assertTrue(shows(a, "售后服务", "售后申请", "申请记录"));
        // Tab 0 holds the claimable orders and tab 1 the claim records.
        RecyclerView orders = list(a, 0);
        // Expects ten rows after the first load and eleven after the next page, then the end
        // footer.
        pageThrough(orders, 10, 11);
        // The backend's first claimable order is expected in the top row, so the list and this
        // query must agree on order.
        JsonObject first = claimable().get(0).getAsJsonObject();
        TextView no = (TextView) orders.getChildAt(0).findViewById(R.id.tv_refund_order_id);
        assertEquals("订单编号: " + first.get("orderNo").getAsString(), no.getText().toString());
        // Tapping the order number copies it to the clipboard and shows a reminder.
        no.performClick();
        assertEquals(first.get("orderNo").getAsString(), clipboard());
        assertEquals("订单编号复制成功！", reminder());

        // Files one claim per item, not per order. Because some orders have more than one item,
        // this yields twelve records from eleven orders.
        for (JsonElement o : claimable()) {
            for (JsonElement l : o.getAsJsonObject().getAsJsonArray("afterSaleList")) {
                claim(l.getAsJsonObject().get("id").getAsInt(), "仅退款", "订单拦截", 0);
            }
        }
        // A fresh centre makes both lists load again after the claims.
        AfterSaleListActivity b = centre();
        RecyclerView records = list(b, 1);
        pageThrough(records, 10, 12);
        // Waits until the centre's texts include the empty-list text.
        AppHost.framesUntil(() -> AppHost.texts(b).contains("暂无售后申请"));
        // The newest record is expected in the top row of the records tab.
        JsonObject newest = newest();
        TextView rno = (TextView) records.getChildAt(0).findViewById(R.id.tv_refund_id);
        assertEquals("售后单号: " + newest.get("orderAftersaleNo").getAsString(), rno.getText().toString());
        // On a record row, tv_refund_state shows the claim's type.
        assertEquals("仅退款", text(records.getChildAt(0), R.id.tv_refund_state));
        rno.performClick();
        assertEquals(newest.get("orderAftersaleNo").getAsString(), clipboard());
        assertEquals("售后单号复制成功！", reminder());
        // The row itself and its tv_apply_for button both open the progress page with the record's
        // id.
        records.getChildAt(0).performClick();
        // next() removes the started intent from the shadow's queue, so each click's intent is
        // checked once.
        Intent detail = next(b);
        assertEquals(RefundDetialActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(newest.get("id").getAsInt(), detail.getIntExtra("id", 0));
        records.getChildAt(0).findViewById(R.id.tv_apply_for).performClick();
        assertEquals(newest.get("id").getAsInt(), next(b).getIntExtra("id", 0));
    }

    /** With the backend gone, a pull of either list and then its next page stop their spinners. */
    @Test
    public void failedPullAndNextPageOfBothListsStopTheirSpinners() throws Exception {
        // Creates twenty orders. Claiming only the first eleven gives both lists more than one
        // page.
        for (int i = 0; i < 20; i++) {
            String no = paid(1061, 1);
            if (i < 11) {
                claim(line(no), "仅退款", "订单拦截", 0); // 11 records; with the two seeded ones, 11 claimable orders
            }
        }
        AfterSaleListActivity a = centre();
        RecyclerView orders = list(a, 0), records = list(a, 1);
        // Both first pages must be in before the backend goes away, so only the later requests
        // fail.
        AppHost.framesUntil(() -> data(orders).size() == 10 && data(records).size() == 10);
        backend.Server.stop();
        for (RecyclerView rv : Arrays.asList(orders, records)) {
            // The list's parent is its pull-to-refresh frame.
            PtrFrameLayout frame = (PtrFrameLayout) rv.getParent();
            // A pull whose request fails must still end the refresh.
            frame.autoRefresh();
            AppHost.framesUntil(() -> !frame.isRefreshing());
            // Scrolling past the first ten rows asks for the next page. Its failure shows the
            // retry footer.
            rv.scrollToPosition(10);
            AppHost.framesUntil(() -> "加载失败，点击重试".equals(visibleText(rv, R.id.view_load_more_fail)));
        }
    }

    /** A keyword search (an empty one says so) and the filter of the claimable orders. */
    @Test
    public void claimableOrdersAreSearchedAndFiltered() throws Exception {
        String mine = paid(1061, 2); // today's, the seeded ones are older
        AfterSaleListActivity a = centre();
        // On tab 0 the search icon opens ApplyFilterActivity.
        ApplyFilterActivity search = (ApplyFilterActivity) open(a, R.id.iv_search);
        assertTrue(AppHost.texts(search).contains("售后搜索"));
        // A keyword of only spaces counts as empty; search() returns the reminder that is then
        // shown.
        assertEquals("搜索内容不能为空", search(search, "  "));
        // The goods-name keyword matches exactly one order, the seeded one checked below.
        search(search, "拉拉裤");
        RecyclerView rv = (RecyclerView) search.findViewById(R.id.rv);
        AppHost.framesUntil(() -> data(rv).size() == 1);
        assertEquals("订单编号: 202401010001502", text(rv.getChildAt(0), R.id.tv_refund_order_id));

        // General trade dated today leaves only the order created above, since the seeded orders
        // are older.
        View pop = filter(a, "贸易类型", "一般贸易", "今天");
        click(pop.findViewById(R.id.tv_order_filter_ok));
        Intent i = next(a);
        // The claimable tab's filter passes "1" as texe; the record tab's filter passes "2".
        assertEquals("1", i.getStringExtra("texe"));
        // The result screen is built from the started intent and loads its own list.
        ApplyFilterActivity result = (ApplyFilterActivity) build(i);
        assertTrue(AppHost.texts(result).contains("筛选结果"));
        RecyclerView found = (RecyclerView) result.findViewById(R.id.rv);
        AppHost.framesUntil(() -> data(found).size() == 1);
        assertEquals("订单编号: " + mine, text(found.getChildAt(0), R.id.tv_refund_order_id));
    }

    /** On the record tab, the search and the filter (by after-sale type) of the records; a result opens its progress. */
    @Test
    public void recordsAreSearchedAndFilteredByTheirType() throws Exception {
        // A refund-only claim on a new order and a compensation of 500 fen on a seeded item.
        int refund = claim(line(paid(1051, 1)), "仅退款", "订单拦截", 0);
        int compensation = claim(line("202401010001502"), "申请补偿", "包装破损", 500);
        // The record's after-sale number from the detail endpoint serves as the search keyword.
        String no = detail(compensation).get("afterSaleNo").getAsString();
        AfterSaleListActivity a = centre();
        ((ViewPager) a.findViewById(R.id.vp)).setCurrentItem(1);
        // Lets the page change settle before the icon is tapped.
        AppHost.frames(500);
        RecordFilterActivity search = (RecordFilterActivity) open(a, R.id.iv_search);
        assertEquals("搜索内容不能为空", search(search, ""));
        search(search, no);
        RecyclerView rv = (RecyclerView) search.findViewById(R.id.rv);
        AppHost.framesUntil(() -> data(rv).size() == 1);
        assertEquals("售后单号: " + no, text(rv.getChildAt(0), R.id.tv_refund_id));
        // The 500 fen claimed appear as 500 / 100 = 5.00 yuan.
        assertEquals("¥ 5.00", text(rv.getChildAt(0), R.id.tv_apply_for_money));
        rv.getChildAt(0).performClick();
        assertEquals(compensation, next(search).getIntExtra("id", 0));
        rv.getChildAt(0).findViewById(R.id.tv_apply_for).performClick();
        assertEquals(compensation, next(search).getIntExtra("id", 0));

        // Refund only at any time must match just the refund claim made above.
        View pop = filter(a, "售后筛选", "仅退款", "全部");
        click(pop.findViewById(R.id.tv_order_filter_ok));
        Intent i = next(a);
        assertEquals("2", i.getStringExtra("texe"));
        RecordFilterActivity result = (RecordFilterActivity) build(i);
        RecyclerView found = (RecyclerView) result.findViewById(R.id.rv);
        AppHost.framesUntil(() -> data(found).size() == 1);
        assertEquals("售后单号: " + detail(refund).get("afterSaleNo").getAsString(), text(found.getChildAt(0), R.id.tv_refund_id));

        backend.Server.stop(); // a refresh that fails ends its header
        PtrFrameLayout ptr = (PtrFrameLayout) result.findViewById(R.id.ptr_frame);
        // The refresh is started at once, so the header is refreshing before any frame runs.
        ptr.autoRefresh(true);
        assertTrue(ptr.isRefreshing());
        AppHost.framesUntil(() -> !ptr.isRefreshing());
    }

    /** An item of a claimable order opens the type choice; each type lists its reasons and a reason opens its form. */
    @Test
    public void anItemOpensTheTypeChoiceAndEachTypeItsReasonsAndForm() throws Exception {
        AfterSaleListActivity a = centre();
        // Finds the seeded item by part of its goods name.
        RefundSelectActivity select = selectFor(a, "好奇");
        assertTrue(shows(select, "选择服务类型", "好奇 铂金装拉拉裤"));
        // The orderId extra carries the chosen item's id, the same value line() reads from the
        // claimable list.
        assertEquals(line("202401010001502"), select.getIntent().getIntExtra("orderId", 0));

        // tv_refund_apply is the compensation type, tv_refund_retrun refund only, and
        // tv_refund_apply_retrun return and refund, as the forms opened below show.
        RefundReasonActivity reasons = (RefundReasonActivity) open(select, R.id.tv_refund_apply);
        // Only reason rows that are shown are read, so each type yields its own count: four, five
        // or six.
        assertEquals(Arrays.asList("包装破损", "效期不符", "瘪罐(仅奶粉)", "商品发错"), reasons(reasons));
        Intent form = clickFor(reasons, R.id.ll_4);
        assertEquals(ApplyForRefundActivity.class.getName(), form.getComponent().getClassName());
        // selectId is the reason's 1-based row; ll_4 gives 4.
        assertEquals(4, form.getIntExtra("selectId", 0));
        assertEquals("RefundApplyForAdapter", form.getStringExtra("task"));

        reasons = (RefundReasonActivity) open(select, R.id.tv_refund_retrun);
        assertEquals(Arrays.asList("订单拦截", "没有收到商品", "快递少件", "拒收该商品(商品破损等)", "拒收该商品(无理由拒收)"), reasons(reasons));
        form = clickFor(reasons, R.id.ll_2);
        assertEquals(OnlyRefundActivity.class.getName(), form.getComponent().getClassName());

        reasons = (RefundReasonActivity) open(select, R.id.tv_refund_apply_retrun);
        assertEquals(Arrays.asList("瘪罐(仅奶粉)", "爆罐(仅奶粉)", "包装破损", "效期不符", "商品发错", "无理由退货"), reasons(reasons));
        form = clickFor(reasons, R.id.ll_6);
        assertEquals(ReturnRefundActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(6, form.getIntExtra("selectId", 0));
    }

    /** Compensation for damage: counts per severity within the bought units, the amount, a picture per slot, the rules page, submit. */
    @Test
    public void compensationCountsPicturesAndSubmitRecordsTheClaim() throws Exception {
        AfterSaleListActivity a = centre();
        // Compensation for the seeded item of 贝因美 with the first reason, 包装破损.
        ApplyForRefundActivity f = (ApplyForRefundActivity) form(a, "贝因美", R.id.tv_refund_apply, R.id.ll_1);
        assertTrue(shows(f, "申请补偿", "包装破损", "轻微破损，不影响售卖", "¥ 0.0"));
        tap(f, R.id.iv_add1, 2);
        tap(f, R.id.iv_add2, 1);
        // Counts share a cap of 2 × 6 = 12 units. With 2 and 1 already taken, the third severity
        // stops at 12 − 2 − 1 = 9.
        tap(f, R.id.iv_add3, 20); // 2 bought x 6 a pack: 12 units at most
        assertEquals("9", text(f, R.id.tv_count3));
        assertEquals("¥ 200.00", text(f, R.id.tv_refund_money));
        // Going from 9 to 1 severe units lowers the amount by 200 − 40 = 160, which is 20 yuan for
        // each severe unit.
        tap(f, R.id.iv_subtract3, 8);
        assertEquals("¥ 40.00", text(f, R.id.tv_refund_money));

        click(f, R.id.tv_refund_standard);
        // The rules page is opened with the relative url of the compensation rules.
        assertEquals("v2/app/common/refound.html", next(f).getStringExtra("url"));

        String[] slots = {"快递面单照", "快递外箱照", "破损处照", "商品与快递面单照"};
        // Each slot's upload screen shows its own title, in slot order.
        for (int i = 0; i < 4; i++) {
            assertEquals(slots[i], upload(f, SLOTS[i], true));
        }
        submit(f);
        // After a taken claim this form starts the centre.
        assertEquals(AfterSaleListActivity.class.getName(), next(f).getComponent().getClassName());

        JsonObject r = newest();
        assertEquals("申请补偿", r.get("aftersaleType").getAsString());
        assertEquals("包装破损", r.get("reason").getAsString());
        // The amount is stored in yuan, matching the ¥ 40.00 shown on the form.
        assertEquals(40.0, r.get("refundPriceYUAN").getAsDouble(), 0);
        JsonObject d = detail(r.get("id").getAsInt());
        // The counts per severity are sent as a JSON object keyed by the severity texts, here 2, 1
        // and 1.
        assertEquals("{\"轻微破损，不影响售卖\":2,\"中度破损，影响售卖\":1,\"严重破损，严重影响售卖\":1}", d.get("destroyReason").getAsString());
        // The uploaded picture is stored under the backend's apply images path.
        assertTrue(d.get("picurl").getAsString().contains("uploads/images/apply/"));
    }

    /** The compensation checks: no units, a slot left red, the other reasons' amounts and slots, and the backend's refusal. */
    @Test
    public void compensationChecksShowTheirMessages() throws Exception {
        Locale.setDefault(Locale.GERMANY); // a comma as the decimal separator (Robolectric resets it)
        String bonded = bonded(); // cross-border dented cans: seven slots, the waybill in the last
        ApplyForRefundActivity seven = (ApplyForRefundActivity) form(centre(), bonded, R.id.tv_refund_apply, R.id.ll_3);
        tap(seven, R.id.iv_add1, 1);
        // Six of the seven slots get a picture. The seventh, the waybill, stays empty, so the
        // submit is refused.
        for (int id : new int[]{R.id.ll_upload_img1, R.id.ll_upload_img2, R.id.ll_upload_img3, R.id.ll_upload_img4, R.id.ll_upload_img5, R.id.ll_upload_img6}) {
            upload(seven, id, true);
        }
        assertEquals("快递面单照", text(seven, R.id.tv_refund_fun7));
        click(seven, R.id.tv_refund_submit);
        assertEquals("部分图片未上传", toast());

        AfterSaleListActivity a = centre();
        ApplyForRefundActivity f = (ApplyForRefundActivity) form(a, "贝因美", R.id.tv_refund_apply, R.id.ll_3);
        // With all counts at zero the form refuses before checking pictures.
        click(f, R.id.tv_refund_submit);
        assertEquals("未有商品赔付", toast());
        tap(f, R.id.iv_add1, 1);
        tap(f, R.id.iv_add2, 1);
        tap(f, R.id.iv_add3, 1);
        assertEquals("¥ 50.00", text(f, R.id.tv_refund_money)); // dented cans of general trade: 5/15/30
        // This reason has five slots, so the fifth is shown and the sixth hidden.
        assertEquals(View.VISIBLE, f.findViewById(R.id.ll_upload_img5).getVisibility());
        assertEquals(View.GONE, f.findViewById(R.id.ll_upload_img6).getVisibility());
        assertEquals("快递面单照", upload(f, R.id.ll_upload_img1, true));
        // Confirming the upload screen without a picture leaves the slot marked as not uploaded.
        assertEquals("商品开盖及正面照", upload(f, R.id.ll_upload_img2, false));
        assertEquals("未上传", text(f, R.id.tv_refund_state2));
        click(f, R.id.tv_refund_submit);
        assertEquals("部分图片未上传", toast());
        // Tapping the reason row closes the form, going back to the reason choice.
        click(f, R.id.ll_refund_reason);
        assertTrue(f.isFinishing());

        ApplyForRefundActivity expired = (ApplyForRefundActivity) form(a, "贝因美", R.id.tv_refund_apply, R.id.ll_2);
        // Without a fixed rate the amount shows a text instead of a number.
        assertEquals("具体金额以退款标准为准", text(expired, R.id.tv_refund_money));
        // The single counter stops at the same 12-unit cap after 13 taps.
        tap(expired, R.id.iv_add0, 13);
        assertEquals("12", text(expired, R.id.tv_count0));

        // A newly paid order of one unit; the backend refuses compensation on it below.
        String paid = paid(1051, 1);
        AfterSaleListActivity b = centre();
        ApplyForRefundActivity wrong = (ApplyForRefundActivity) form(b, paid, R.id.tv_refund_apply, R.id.ll_4);
        // The wrong-goods reason shows the price-difference text in place of an amount.
        assertEquals("按商品实际差价补偿", text(wrong, R.id.tv_refund_money));
        tap(wrong, R.id.iv_add0, 1);
        for (int id : SLOTS) {
            upload(wrong, id, true);
        }
        click(wrong, R.id.tv_refund_submit);
        // The claim reaches the backend only after the confirm, and the refusal comes back as a
        // reminder.
        confirm("是否要提交售后申请？");
        AppHost.framesUntil(() -> "商品未发货，请选择仅退款".equals(reminder()));
        // No record was created by the refused claim.
        assertEquals(0, records().size());
    }

    /** Refund only, started on the order's detail: the count within the bought amount, an optional picture, submit. */
    @Test
    public void refundOnlyFromTheOrderDetailRecordsTheClaimAndReopensTheOrder() throws Exception {
        JsonObject o = paidOrder(1051, 2);
        long orderId = o.get("orderId").getAsLong();
        // The order detail is started with the backend's long orderId.
        NormalOrderDetialActivity order = AppHost.start(NormalOrderDetialActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NormalOrderDetialActivity.class).putExtra("orderId", orderId));
        // Waits until the order's after-sale button is visible with its apply text.
        AppHost.framesUntil(() -> "申请售后".equals(visibleText(order.getWindow().getDecorView(), R.id.tv_order_detail_sale_after)));
        click(shown(order.getWindow().getDecorView(), R.id.tv_order_detail_sale_after));
        RefundSelectActivity select = (RefundSelectActivity) build(next(order));
        RefundReasonActivity reasons = (RefundReasonActivity) open(select, R.id.tv_refund_retrun);
        // Refund only with the first reason, 订单拦截.
        OnlyRefundActivity f = (OnlyRefundActivity) build(clickFor(reasons, R.id.ll_1));
        assertTrue(shows(f, "仅退款", "订单拦截", "具体金额以退款标准为准"));
        click(f, R.id.tv_refund_submit);
        assertEquals("请选择退款数量", toast());
        // Three taps stop at 2, the number bought.
        tap(f, R.id.iv_add1, 3);
        assertEquals("2", text(f, R.id.tv_count1));
        upload(f, R.id.ll_upload_img1, true);
        // One picture in the optional slot shows one thumbnail in the form's list.
        assertEquals(1, ((RecyclerView) f.findViewById(R.id.recv_refund_ic)).getAdapter().getItemCount());
        submit(f);

        JsonObject r = newest();
        assertEquals("仅退款", r.get("aftersaleType").getAsString());
        assertEquals("订单拦截", r.get("reason").getAsString());
        // The amount taken is the allPriceYUAN extra passed into the form, compared in yuan within
        // 0.001.
        assertEquals(Double.parseDouble(f.getIntent().getStringExtra("allPriceYUAN")), r.get("refundPriceYUAN").getAsDouble(), 0.001);
        // Refund only records just its count under 退款数量.
        assertEquals("{\"退款数量\":2}", detail(r.get("id").getAsInt()).get("destroyReason").getAsString());
        // After submit this form starts the order detail again with the same orderId. There the
        // button changes to 查看售后.
        Intent again = next(f);
        assertEquals(orderId, again.getLongExtra("orderId", 0));
        Activity reopened = build(again);
        AppHost.framesUntil(() -> "查看售后".equals(visibleText(reopened.getWindow().getDecorView(), R.id.tv_order_detail_sale_after)));
    }

    /** Return and refund: the count, a picture per slot of the reason (all required), submit. */
    @Test
    public void returnAndRefundRecordsTheClaim() throws Exception {
        AfterSaleListActivity a = centre();
        // Return and refund for the seeded item of 强生 with reason ll_3.
        ReturnRefundActivity f = (ReturnRefundActivity) form(a, "强生", R.id.tv_refund_apply_retrun, R.id.ll_3);
        assertTrue(shows(f, "退货退款", "包装破损"));
        click(f, R.id.tv_refund_submit);
        // A zero count is refused before the pictures are checked.
        assertEquals("请选择退货数量", toast());
        tap(f, R.id.iv_add1, 1);
        String[] slots = {"快递面单照", "快递外箱照", "破损处照", "商品与快递面单照"};
        assertEquals(View.GONE, f.findViewById(R.id.ll_upload_img5).getVisibility());
        // Three of the four required slots are filled, so the submit is refused until the fourth
        // is added.
        for (int i = 0; i < 3; i++) {
            assertEquals(slots[i], upload(f, SLOTS[i], true));
        }
        click(f, R.id.tv_refund_submit);
        assertEquals("部分图片未上传", toast());
        assertEquals(slots[3], upload(f, SLOTS[3], true));
        submit(f);

        JsonObject r = newest();
        assertEquals("退货退款", r.get("aftersaleType").getAsString());
        assertEquals("包装破损", r.get("reason").getAsString());
        // Return and refund records its count under 退货数量.
        assertEquals("{\"退货数量\":1}", detail(r.get("id").getAsInt()).get("destroyReason").getAsString());
    }

    /** A record's progress: status, goods, number, amount, type, reason and the steps; "再次购买" opens the goods. */
    @Test
    public void progressShowsTheClaimAndItsSteps() throws Exception {
        // Claims 2500 fen, then accepts and finishes it through the debug endpoint, which gives
        // three steps in its stream.
        int id = claim(line("202401010001502"), "申请补偿", "包装破损", 2500);
        AppHost.call("debug/afterSale.html", "id=" + id + "&action=accept");
        AppHost.call("debug/afterSale.html", "id=" + id + "&action=finish");
        JsonObject d = detail(id);
        AfterSaleListActivity a = centre();
        RecyclerView records = list(a, 1);
        AppHost.framesUntil(() -> data(records).size() == 1);
        records.getChildAt(0).performClick();
        RefundDetialActivity p = (RefundDetialActivity) build(next(a));
        // The status loads with the detail request; waiting on it means the other fields are
        // filled too.
        AppHost.framesUntil(() -> "处理完成".equals(text(p, R.id.tv_refund_state)));
        assertEquals(d.get("afterSaleNo").getAsString(), text(p, R.id.tv_refund_id));
        // 2500 fen appear as 25.00 yuan.
        assertEquals("¥ 25.00", text(p, R.id.tv_refund_money));
        assertEquals("申请补偿", text(p, R.id.tv_refund_type));
        assertEquals("包装破损", text(p, R.id.tv_refund_reason));
        assertEquals(d.get("goodsName").getAsString(), text(p, R.id.tv_good_desc));
        JsonArray steps = d.getAsJsonArray("afterSaleStreamList");
        assertEquals(3, steps.size());
        // The date shown is that of the third and last step.
        assertEquals(steps.get(2).getAsJsonObject().get("createTime").getAsString(), text(p, R.id.tv_refund_date));
        assertEquals("售后处理完成，退款¥25.00已原路退回", text(p, R.id.tv_state_desc3));
        // With three steps, the fourth step's text stays hidden.
        assertEquals(View.GONE, p.findViewById(R.id.tv_state_desc4).getVisibility());
        click(p, R.id.tv_again_buy);
        Intent goods = next(p);
        assertEquals(ProductDetialActivity.class.getName(), goods.getComponent().getClassName());
        // 再次购买 opens the goods page with the claim's goodsId.
        assertEquals(d.get("goodsId").getAsLong(), goods.getLongExtra(ProductDetialActivity.PRODUCT_ID, 0));

        // A rejected claim with no amount shows the fixed text rather than ¥ 0.00.
        int rejected = claim(line("202401010001502"), "申请补偿", "效期不符", 0);
        AppHost.call("debug/afterSale.html", "id=" + rejected + "&action=reject");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RefundDetialActivity.class).putExtra("id", rejected);
        RefundDetialActivity q = (RefundDetialActivity) build(i);
        AppHost.framesUntil(() -> "已驳回".equals(text(q, R.id.tv_refund_state)));
        assertEquals("具体金额以退款标准为准", text(q, R.id.tv_refund_money));
        assertEquals("售后申请已驳回：不符合售后条件", text(q, R.id.tv_state_desc2));

        // Id 1 names no record here, and the page answers with a toast.
        build(new Intent(RuntimeEnvironment.getApplication(), RefundDetialActivity.class).putExtra("id", 1));
        AppHost.framesUntil(() -> "售后记录不存在".equals(toast()));

        backend.Server.stop(); // "再次购买" before (or without) the detail opens nothing
        // The page is built again while the backend is down, so its detail never arrives.
        RefundDetialActivity early = (RefundDetialActivity) build(i);
        click(early, R.id.tv_again_buy);
        // Nothing is started, since the goods are not known without the detail.
        assertNull(next(early));
    }

    /** The submitted page shows its title and back closes it (nothing in the app opens it). */
    @Test
    public void submittedPageShowsItsTitleAndBackCloses() {
        // Started with no intent, as no screen passes it extras.
        RefundSuccessActivity s = AppHost.start(RefundSuccessActivity.class, null);
        assertTrue(AppHost.texts(s).contains("售后申请"));
        click(s, R.id.iv_back);
        assertTrue(s.isFinishing());
    }

    // ---- helpers

    private static RecyclerView list(AfterSaleListActivity a, int tab) {
        // Goes through the pager's adapter to the tab's page fragment and the list in its view.
        ViewPager vp = (ViewPager) a.findViewById(R.id.vp);
        return (RecyclerView) ((FragmentPagerAdapter) vp.getAdapter()).getItem(tab).getView().findViewById(R.id.rv);
    }

    private static List<?> data(RecyclerView rv) {
        // Counts the adapter's loaded rows, whether or not they are laid out on screen.
        return ((BaseQuickAdapter) rv.getAdapter()).getData();
    }

    /** Waits for the first page, scrolls to the end for the next, and on to the footer's end. */
    private static void pageThrough(RecyclerView rv, int first, int total) throws Exception {
        AppHost.framesUntil(() -> data(rv).size() == first);
        // Scrolling to index first, one past the last loaded row, asks for the next page.
        rv.scrollToPosition(first);
        AppHost.framesUntil(() -> data(rv).size() == total);
        rv.scrollToPosition(total);
        AppHost.framesUntil(() -> "没有更多了".equals(visibleText(rv, R.id.view_load_more_end)));
        // Scrolling back to the top makes getChildAt(0) the first row for the checks that follow.
        rv.scrollToPosition(0);
        AppHost.frames(100);
    }

    /** The claimable item whose order number or goods name shows the text opens the type choice. */
    private static RefundSelectActivity selectFor(AfterSaleListActivity a, String part) throws Exception {
        RecyclerView orders = list(a, 0);
        AppHost.framesUntil(() -> data(orders).size() > 0);
        for (int i = 0; i < orders.getChildCount(); i++) {
            View row = orders.getChildAt(i);
            // Rows without an item list, such as a footer, are skipped.
            RecyclerView items = (RecyclerView) row.findViewById(R.id.recv_apply_for_refund_sub);
            if (items == null) {
                continue;
            }
            // A match on the order number selects the row's first item. Otherwise items are
            // matched by goods name.
            boolean order = text(row, R.id.tv_refund_order_id).contains(part);
            for (int j = 0; j < items.getChildCount(); j++) {
                if (order || text(items.getChildAt(j), R.id.tv_good_desc).contains(part)) {
                    click(items.getChildAt(j));
                    return (RefundSelectActivity) build(next(a));
                }
            }
        }
        // Only rows laid out on screen are searched, so an item further down fails here.
        throw new AssertionError("no item " + part);
    }

    /** From the centre: an item, a type, a reason; the form that opens. */
    private static Activity form(AfterSaleListActivity a, String part, int type, int reason) throws Exception {
        RefundReasonActivity reasons = (RefundReasonActivity) open(selectFor(a, part), type);
        return build(clickFor(reasons, reason));
    }

    private static List<String> reasons(RefundReasonActivity r) {
        // Rows hidden for the chosen type are left out, and the rest are read in screen order.
        return Arrays.stream(new int[]{R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6})
                .filter(id -> r.findViewById(id).isShown()).mapToObj(id -> text(r, id)).collect(Collectors.toList());
    }

    private static Intent clickFor(Activity a, int id) {
        click(a.findViewById(id));
        return next(a);
    }

    /** Keys in a search box and presses the keyboard's search; returns the reminder then shown. */
    private static String search(Activity a, String keyword) {
        EditText et = (EditText) a.findViewById(R.id.et_refund_search);
        et.setText(keyword);
        // The search is triggered as the keyboard's search action, not by a button.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.frames(20);
        // Returns "" when no dialog with a reminder text has been shown.
        return reminder();
    }

    /** Opens the centre's filter, checks its title and picks a type and a time. */
    private static View filter(AfterSaleListActivity a, String title, String type, String date) throws Exception {
        click(a, R.id.iv_filter);
        // The pop-up view is read from the centre's private field after the tap creates it.
        View pop = (View) field(AfterSaleListActivity.class, a, "popFilterView");
        // Gives the pop-up time to show before its rows are read.
        AppHost.frames(300);
        assertEquals(title, text(pop, R.id.tv_title));
        clickRow((RecyclerView) pop.findViewById(R.id.recv_order_texe), type);
        clickRow((RecyclerView) pop.findViewById(R.id.recv_order_date), date);
        return pop;
    }

    private static void clickRow(RecyclerView rv, String label) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Rows are matched on their label; a missing label fails the test.
            if (text(rv.getChildAt(i), R.id.tv_pop_lenovo).equals(label)) {
                click(rv.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    /**
     * Through the upload screen of a slot: picks the device's picture in the gallery (or none) and
     * confirms; the result goes back to the form. Returns the upload screen's title.
     */
    private static String upload(Activity form, int slot, boolean pick) throws Exception {
        click(form.findViewById(slot));
        RefundUpLoadPicActivity up = (RefundUpLoadPicActivity) build(next(form));
        String title = text(up, R.id.tv_title);
        if (pick) {
            // The first cell of the upload screen's picture list opens the gallery.
            click(((RecyclerView) up.findViewById(R.id.recv_refund_pic)).getChildAt(0));
            PictureSelectorActivity gallery = (PictureSelectorActivity) build(next(up));
            List<View> views = AppHost.all(gallery.getWindow().getDecorView());
            // Picks the first file of the gallery's first list, which is the picture written in
            // setUp.
            ListView files = (ListView) views.stream().filter(v -> v instanceof ListView).findFirst().get();
            files.performItemClick(files.getChildAt(0), 0, 0);
            views.stream().filter(v -> v instanceof Button).findFirst().get().performClick();
            // The gallery's result goes back to the upload screen, and the upload screen's result
            // to the form.
            back(up, gallery);
        }
        click(up, R.id.tv_refund_pic_ok);
        // The upload screen finishes once its confirm has been handled.
        AppHost.framesUntil(up::isFinishing);
        back(form, up);
        return title;
    }

    private static void back(Activity caller, Activity called) {
        assertTrue(called.isFinishing());
        ShadowActivity s = Shadows.shadowOf(called);
        // Robolectric matches the intent that started the called screen to its request code, so
        // the caller gets the result under that code.
        Shadows.shadowOf(caller).receiveResult(called.getIntent(), s.getResultCode(), s.getResultIntent());
        // Lets the caller handle the result before the next step.
        AppHost.frames(20);
    }

    /** The newest dialog asks the question; its "确定" is tapped. */
    private static void confirm(String question) {
        Dialog d = ShadowDialog.getLatestDialog();
        List<View> views = AppHost.all(d.getWindow().getDecorView());
        // Fails unless the latest dialog shows exactly the question.
        assertTrue(views.stream().anyMatch(v -> v instanceof TextView && question.equals(((TextView) v).getText().toString())));
        // Taps the first view whose text is 确定.
        views.stream().filter(v -> v instanceof TextView && "确定".equals(((TextView) v).getText().toString()))
                .findFirst().get().performClick();
    }

    private static void tap(Activity a, int id, int times) {
        for (int i = 0; i < times; i++) {
            click(a, id);
        }
    }

    /** A tap; the app's clicks are debounced until the looper runs. */
    private static void click(View v) {
        AppHost.frames(20);
        // performClick returns true only when a click listener ran, so a tap on a view without one
        // fails.
        assertTrue(v.performClick());
        AppHost.frames(20);
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Submits after the confirm; the claim is taken. */
    private static void submit(Activity f) throws Exception {
        click(f, R.id.tv_refund_submit);
        confirm("是否要提交售后申请？");
        // Waits for the success toast as the sign that the backend took the claim.
        AppHost.framesUntil(() -> "售后申请成功".equals(toast()));
    }

    private static boolean shows(Activity a, String... texts) {
        // True only when every given text is among the screen's texts.
        return AppHost.texts(a).containsAll(Arrays.asList(texts));
    }

    private static JsonObject newest() throws Exception {
        // Takes the first record of the backend list as the newest.
        return records().get(0).getAsJsonObject();
    }

    private static String toast() {
        // Returns null when no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    private static AfterSaleListActivity centre() {
        return AppHost.start(AfterSaleListActivity.class, null);
    }

    private static Activity open(Activity a, int id) throws Exception {
        return build(clickFor(a, id));
    }

    @SuppressWarnings("unchecked")
    private static Activity build(Intent i) throws Exception {
        // setup() creates, starts and resumes the activity with the started intent, so its first
        // requests go out.
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(i.getComponent().getClassName()), i).setup().get();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Object field(Class<?> c, Object o, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        // Private fields are read here only to reach views and dialogs the screens keep.
        f.setAccessible(true);
        return f.get(o);
    }

    private static String clipboard() {
        // Reads the clipboard text that a copy tap set.
        return ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    private static JsonArray claimable() throws Exception {
        // One page of up to fifty covers every order these tests create.
        return AppHost.call("v2/app/order/canApplyOrder.html", "page=1&limit=50").getAsJsonObject().getAsJsonArray("data");
    }

    private static JsonArray records() throws Exception {
        return AppHost.call("v2/app/order/alreadyApplyOrder.html", "page=1&limit=50").getAsJsonObject().getAsJsonArray("data");
    }

    private static JsonObject detail(int id) throws Exception {
        return AppHost.call("v2/app/order/afterSaleDetail.html", "afterSaleId=" + id).getAsJsonObject();
    }

    /** The first claimable item of an order. */
    private static int line(String orderNo) throws Exception {
        for (JsonElement o : claimable()) {
            if (o.getAsJsonObject().get("orderNo").getAsString().equals(orderNo)) {
                return o.getAsJsonObject().getAsJsonArray("afterSaleList").get(0).getAsJsonObject().get("id").getAsInt();
            }
        }
        throw new AssertionError("not claimable: " + orderNo);
    }

    /** A claim of one unit as the backend takes it; returns the new record's id. */
    private static int claim(int line, String type, String reason, int fen) throws Exception {
        AppHost.call("v2/app/order/addAfterSale.html", "orderChildId=" + line + "&afterSaleType=" + enc(type) + "&reason=" + enc(reason)
                + "&refundNumber=1&refundPrice=" + fen + "&destoryReason=" + enc("{}") + "&picurls=" + enc("{}"));
        int id = 0;
        // The new record's id is taken as the largest id in the list. For example, ids 7 and 9
        // give 9.
        for (JsonElement e : records()) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        }
        return id;
    }

    private static String enc(String s) throws Exception {
        // Encodes type, reason and JSON values for the query string as UTF-8.
        return URLEncoder.encode(s, "UTF-8");
    }

    /** An order of one SKU, paid (status 3), as the backend records it; returns its number. */
    private static String paid(long sku, int n) throws Exception {
        return paidOrder(sku, n).get("orderNo").getAsString();
    }

    /** An order of one SKU, paid (status 3); returns the backend's orderId and orderNo. */
    private static JsonObject paidOrder(long sku, int n) throws Exception {
        // Ships to the first saved address.
        long address = AppHost.call("v2/app/mer/address/addressList.html", "").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsLong();
        JsonObject o = AppHost.call("v2/app/order/add.html", "addressId=" + address + "&coupon=0&goods="
                + enc("[{\"goodsType\":\"normal\",\"goodsValue\":" + sku + ",\"goodsNumber\":" + n + "}]")).getAsJsonObject();
        // The debug endpoint marks the new order as paid.
        AppHost.call("debug/pay.html", "orderNo=" + o.get("orderNo").getAsString());
        return o;
    }

    /** A cross-border order of one unit of 1031, with the identity it needs, paid; returns its number. */
    private static String bonded() throws Exception {
        // A cross-border order needs an identity record; its id is passed as declationId.
        long card = AppHost.call("v2/app/mch/realname/add.html", "name=" + enc("李雷") + "&idCard=110101199001011234&picurlW=a&picurlB=b&isDefault=0")
                .getAsJsonArray().get(0).getAsJsonObject().get("id").getAsLong();
        long address = AppHost.call("v2/app/mer/address/addressList.html", "").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsLong();
        String no = AppHost.call("v2/app/order/add.html", "addressId=" + address + "&coupon=0&declationId=" + card + "&goods="
                + enc("[{\"goodsType\":\"normal\",\"goodsValue\":1031,\"goodsNumber\":1}]")).getAsJsonObject().get("orderNo").getAsString();
        AppHost.call("debug/pay.html", "orderNo=" + no);
        return no;
    }

    private static String visibleText(View root, int id) {
        View v = shown(root, id);
        // Returns null when no matching view is shown.
        return v == null ? null : ((TextView) v).getText().toString();
    }

    private static View shown(View root, int id) {
        // Searches the whole subtree for the first shown view with the id. List rows that share an
        // id are told apart this way.
        return AppHost.all(root).stream().filter(v -> v.getId() == id && v.isShown()).findFirst().orElse(null);
    }

    /** The text of the newest reminder (ReminderDalog) shown. */
    private static String reminder() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Reads the reminder's text view from the latest dialog.
        View t = d == null ? null : d.getWindow().getDecorView().findViewById(R.id.tv_dialog_reminder);
        // Returns "" when there is no dialog or it has no reminder text.
        return t == null ? "" : ((TextView) t).getText().toString();
    }

    private static Intent next(Activity a) {
        // Returns null when the screen has started nothing more.
        return Shadows.shadowOf(a).getNextStartedActivity();
    }
}
