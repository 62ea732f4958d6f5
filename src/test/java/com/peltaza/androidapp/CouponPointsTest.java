/*
 * Robolectric tests drive the app's coupon, points, sign-in and flash-sale screens against a local
 * backend reached through AppHost, and check both what the screens show and what the backend then
 * holds. Each test starts logged in, opens a screen through the helper that launches it from a
 * plain host Activity, waits for its lists to fill, then taps views and re-reads text or queries
 * backend endpoints with AppHost.call. Shared Robolectric state carries between steps of a test:
 * the latest dialog and toast, the started-activity queue and the scheduler clock, so the helpers
 * clear or reset these before reading them.
 */
package com.peltaza.androidapp;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltaza.androidapp.activity.CouponActivity;
import com.peltaza.androidapp.activity.IntegralActivity;
import com.peltaza.androidapp.activity.MainActivity;
import com.peltaza.androidapp.activity.ProductDetialActivity;
import com.peltaza.androidapp.activity.SeckingActivity;
import com.peltaza.androidapp.activity.WebActivity;
import com.peltaza.androidapp.utils.SpUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Coupons, and points, sign-in and the integral flash sale. */
@RunWith(RobolectricTestRunner.class)
public class CouponPointsTest {

    /**
     * Runs before every test so each screen and backend call acts for a logged-in user.
     */
    @Before
    public void setUp() {
        AppHost.login();
    }

    /** The mine tab's 优惠券 tile opens the claim tab; a tap draws the coupon, the list reloads; the limit holds. */
    @Test
    public void claimingACouponGivesItToTheStoreAndReloads() throws Exception {
        // The mine tab must be showing before its hot-function list has rows to tap.
        MainActivity main = mine();
        RecyclerView hot = (RecyclerView) main.findViewById(R.id.recv_mine_hot_function);
        // Position 0 of the hot-function list is the coupon tile; the screen it starts is taken
        // from the queue in the next step.
        hot.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tab 0 of the coupon screen is the claim list.
        RecyclerView rv = list((CouponActivity) AppHost.follow(main), 0);
        AppHost.waitUntil(() -> row(rv, "满200减20") != null);
        // Before the claim one draw is left, so after one tap the count should drop to zero.
        assertEquals("还可领取1次", text(row(rv, "满200减20"), R.id.tv_coupon_draw_count));

        row(rv, "满200减20").performClick();
        AppHost.waitUntil(() -> reminder().equals("领取成功"));
        AppHost.waitUntil(() -> text(row(rv, "满200减20"), R.id.tv_coupon_draw_count).equals("还可领取0次"));
        // Status 2 selects the store's unused coupons, so exactly one entry means the claim
        // reached the backend.
        assertEquals("[满200减20]", storeCoupons(2).toString());

        // A second tap at zero draws left must be refused with the backend's message and leave the
        // store's coupons unchanged.
        row(rv, "满200减20").performClick();
        AppHost.waitUntil(() -> reminder().equals("您已领取过该优惠券"));
        assertEquals("[满200减20]", storeCoupons(2).toString());
    }

    /** My coupons by unused (paged by 10, type 3 marked 可兑换), used and expired. */
    @Test
    public void myCouponsAreListedByStateAndPaged() throws Exception {
        // The seed is edited before login so the user starts with these extra coupons.
        JsonObject seed = AppHost.seed();
        JsonArray held = seed.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("coupons");
        // Eleven unused coupons are one more than a page of 10, so a second page has to be loaded.
        for (int i = 0; i < 11; i++) {
            held.add(new JsonParser().parse("{\"couponId\": 204, \"status\": 2, \"created\": \"-1d\"}"));
        }
        held.add(new JsonParser().parse("{\"couponId\": 205, \"status\": 3, \"created\": \"-3d\"}"));
        // Logging in with the edited seed is what makes the added coupons visible to the app.
        AppHost.login(seed);

        CouponActivity a = opened(c -> CouponActivity.newIntent(c, 1));
        RecyclerView unused = list(a, 1);
        // Eleven items here are the first 10 coupons plus the load-more footer row.
        AppHost.waitUntil(() -> unused.getAdapter().getItemCount() == 11);
        View first = row(unused, "积分兑换 10元券");
        assertEquals("可兑换", text(first, R.id.tv_coupon_draw_count));
        // Unused coupons show no state stamp; the used tab below expects it visible.
        assertEquals(View.GONE, first.findViewById(R.id.iv_coupon_state).getVisibility());
        // With the backend stopped, scrolling to the footer triggers a next-page request that can
        // only fail.
        backend.Server.stop(); // a next page that fails says so in the footer, and a tap on it asks again
        unused.scrollToPosition(10);
        // framesUntil is used since the failed footer appears only after drawing frames.
        AppHost.framesUntil(() -> {
            View footer = row(unused, "加载失败，点击重试");
            return footer != null && footer.findViewById(R.id.view_load_more_fail).isShown();
        });
        // Bringing the backend back with the same seed lets the retry succeed with the same data.
        AppHost.login(seed);
        row(unused, "加载失败，点击重试").performClick();
        unused.scrollToPosition(10);
        // Twelve items now are 11 coupons plus the footer, which the data-size check below
        // separates out.
        AppHost.waitUntil(() -> unused.getAdapter().getItemCount() == 12);
        // The adapter's data holds only coupons, so its size is 11, one less than the item count.
        assertEquals(11, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) unused.getAdapter()).getData().size());

        RecyclerView used = list(a, 2);
        AppHost.waitUntil(() -> row(used, "积分兑换 30元券") != null);
        assertEquals(View.VISIBLE, row(used, "积分兑换 30元券").findViewById(R.id.iv_coupon_state).getVisibility());
        RecyclerView expired = list(a, 3);
        AppHost.waitUntil(() -> row(expired, "满200减20") != null);
        // The expiry line must carry a date formatted as year-month-day followed by a space and
        // more text.
        assertTrue(text(row(expired, "满200减20"), R.id.tv_coupon_out_date).matches("过期时间：\\d{4}-\\d\\d-\\d\\d .*"));

        // Stopping the backend again makes both pull-to-refresh requests below fail.
        backend.Server.stop(); // a failed pull stops its spinner and says so, on a paged list and on the claim list
        // The unused list and the claim list are checked in turn to cover both a paged list and
        // the claim list.
        for (RecyclerView rv : Arrays.asList(unused, list(a, 0))) {
            PtrFrameLayout frame = (PtrFrameLayout) rv.getParent();
            // Clearing old dialogs makes reminder() read only the dialog raised by this refresh.
            ShadowDialog.reset();
            frame.setDurationToCloseHeader(0); // its scroll would re-post itself while the clock stands still
            frame.setDurationToClose(0);
            // Starting the refresh in code avoids simulating a pull gesture.
            frame.autoRefresh();
            // Both the spinner stopping and the no-connection reminder are needed before moving to
            // the next list.
            AppHost.framesUntil(() -> !frame.isRefreshing() && reminder().equals(a.getString(R.string.exception_message_no_connection)));
        }
    }

    /** The points centre shows the total, the month's streak, today's state and the coupons to exchange. */
    @Test
    public void pointsCentreShowsTotalStreakTodayAndCoupons() throws Exception {
        // The title passed in is what the screen shows in its title bar, checked below.
        IntegralActivity a = opened(c -> IntegralActivity.onNewInstance(c, "签到积分"));
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv);
        // The total of 100 is the seeded points balance that the sign-in and exchange tests build
        // on.
        AppHost.waitUntil(() -> text(a, R.id.tv_integral).equals("100") && row(rv, "积分兑换 30元券") != null);
        assertEquals("签到积分", text(a, R.id.tv_title));
        assertEquals("本月已连续签到0天", text(a, R.id.tv_serial_sign));
        // Before signing today the sign button is shown and the signed-state layout is hidden;
        // signing swaps them.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_sign_immediate).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_no_sign).getVisibility());
        // These costs, 50 and 150, are what the exchange test sets against the balance of 100.
        assertEquals("50", text(row(rv, "积分兑换 10元券"), R.id.tv_integral_num));
        assertEquals("150", text(row(rv, "积分兑换 30元券"), R.id.tv_integral_num));
        assertEquals("30.0", text(row(rv, "积分兑换 30元券"), R.id.tv_price));
    }

    /** Signing in adds the day's points once; a second attempt the same day shows the backend's message. */
    @Test
    public void signingInAddsPointsOnceADay() throws Exception {
        IntegralActivity a = points();
        // A second screen is loaded before signing so it still shows the sign button when the
        // first one has signed.
        IntegralActivity other = points();
        a.findViewById(R.id.tv_sign_immediate).performClick();
        // One sign-in on the first day of a streak adds 1 point: 100 becomes 101.
        AppHost.waitUntil(() -> text(a, R.id.tv_integral).equals("101"));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals("本月已连续签到1天", text(a, R.id.tv_serial_sign));
        assertEquals(View.GONE, a.findViewById(R.id.tv_sign_immediate).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_no_sign).getVisibility());
        // receiveStatis from the backend's statistics must match the screen, proving the points
        // were stored.
        assertEquals(101, AppHost.call("v2/app/mch/score/statisDetail.html", "").getAsJsonObject().get("receiveStatis").getAsInt());

        // Signing from the stale screen reaches the backend again, which refuses a second sign-in
        // on the same day.
        other.findViewById(R.id.tv_sign_immediate).performClick();
        AppHost.waitUntil(() -> "请勿重复签到".equals(ShadowToast.getTextOfLatestToast()));
        // The refused attempt must leave the total at 101.
        assertEquals(101, AppHost.call("v2/app/mch/score/statisDetail.html", "").getAsJsonObject().get("receiveStatis").getAsInt());
        // A freshly opened screen reads today's state from the backend and shows the signed
        // layout.
        IntegralActivity again = points();
        AppHost.waitUntil(() -> again.findViewById(R.id.rl_no_sign).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.tv_sign_immediate).getVisibility());
    }

    /** A new day allows signing again, and the second day in a row gives 2 points. */
    @Test
    public void aNewDayAllowsSigningAgainWithTheStreaksPoints() throws Exception {
        IntegralActivity a = points();
        a.findViewById(R.id.tv_sign_immediate).performClick();
        AppHost.waitUntil(() -> text(a, R.id.tv_integral).equals("101"));
        // Moving the backend clock forward 1440 minutes, one full day, makes a new sign-in
        // allowed.
        AppHost.call("debug/clock.html", "addMinutes=1440");
        IntegralActivity next = points();
        assertEquals(View.VISIBLE, next.findViewById(R.id.tv_sign_immediate).getVisibility());
        next.findViewById(R.id.tv_sign_immediate).performClick();
        // The second day in a row adds 2 points: 101 plus 2 gives 103.
        AppHost.waitUntil(() -> text(next, R.id.tv_integral).equals("103"));
    }

    /** The reminder switch flips the stored flag and the icon, and sends 1 or 0 to the backend. */
    @Test
    public void signReminderSwitchIsStoredAndSent() throws Exception {
        IntegralActivity a = points();
        ImageView icon = (ImageView) a.findViewById(R.id.iv_sign);
        // The switch starts off, and the backend holds no notice text yet.
        assertEquals(R.mipmap.icon_switch_off, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
        String on = "今天还没有签到哦，签到领积分";
        assertEquals("", AppHost.call("v2/app/mch/score/signNotify.html", "").getAsString());
        // The first tap turns the reminder on and the second turns it off again, checking flag,
        // icon and backend each time.
        for (boolean want : new boolean[]{true, false}) {
            a.findViewById(R.id.rl_sign_remind).performClick();
            // The flag is saved under need_sign_notice in SpUtils before the request goes out.
            assertEquals(want, SpUtils.getBoolean(a, "need_sign_notice"));
            assertEquals(want ? R.mipmap.icon_switch_on : R.mipmap.icon_switch_off,
                    Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
            // The backend returns the notice text while the reminder is on and an empty string
            // while it is off.
            AppHost.waitUntil(() -> AppHost.call("v2/app/mch/score/signNotify.html", "").getAsString().equals(want ? on : ""));
        }
    }

    /** A coupon card asks to confirm the cost; too few points show the backend's message; else points and coupons follow. */
    @Test
    public void exchangingPointsForACouponAfterTheConfirm() throws Exception {
        IntegralActivity a = points();
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv);
        AppHost.waitUntil(() -> row(rv, "积分兑换 30元券") != null);
        // The 30-yuan coupon costs 150 points while the balance is 100.
        row(rv, "积分兑换 30元券").findViewById(R.id.ll_exchange).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("兑换优惠券将花费您150积分，", text(d.getWindow().getDecorView(), R.id.tv_title1));
        d.findViewById(R.id.tv_exchange_immediate).performClick();
        // Confirming dismisses the dialog at once, before the backend answers.
        assertFalse(d.isShowing());
        // The shortfall is the cost minus the balance: 150 minus 100 is 50.
        AppHost.waitUntil(() -> "积分不足，还差50积分".equals(ShadowToast.getTextOfLatestToast()));

        row(rv, "积分兑换 10元券").findViewById(R.id.ll_exchange).performClick();
        View pop = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("兑换优惠券将花费您50积分，", text(pop, R.id.tv_title1));
        // The card's threshold shows two decimals while the validity line below shows it as a
        // whole number.
        assertEquals("全场通用，满50.00元可用", text(pop, R.id.tv_texe));
        assertTrue(text(pop, R.id.tv_desc).matches("有效期至\\d{4}-\\d\\d-\\d\\d\\(全场通用，满50元可用\\)"));
        pop.findViewById(R.id.tv_exchange_immediate).performClick();
        AppHost.waitUntil(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // Spending 50 of the 100 points leaves 50.
        assertEquals("50", text(a, R.id.tv_integral));
        // The exchanged coupon must now be among the store's unused coupons (status 2).
        assertEquals("[积分兑换 10元券]", storeCoupons(2).toString());
    }

    /** The calendar, records and rules open WebActivity on the backend's pages. */
    @Test
    public void calendarRecordsAndRulesOpenTheirPages() throws Exception {
        IntegralActivity a = points();
        // taps and shows are parallel arrays: each view's page must contain the text at the same
        // index.
        int[] taps = {R.id.iv_calendar, R.id.tv_integral_record, R.id.tv_integral_rule};
        String[] shows = {"月签到日历", "开店奖励积分", "积分兑换 30元券"};
        for (int i = 0; i < taps.length; i++) {
            a.findViewById(taps[i]).performClick();
            // follow(a) takes the screen that the tap started, so each tap is checked on its own.
            Activity web = AppHost.follow(a);
            assertEquals(WebActivity.class, web.getClass());
            String url = Shadows.shadowOf((android.webkit.WebView) web.findViewById(R.id.wv_promotion)).getLastLoadedUrl();
            // The loaded URL is fetched directly and its body searched; the URL is the assertion
            // message for a failing case.
            assertTrue(url, get(url).contains(shows[i]));
        }
    }

    /** The mine tab's sign-in icon signs in and shows the week; once signed, it opens the points centre. */
    @Test
    public void signingInFromTheMineTabShowsTheWeekThenOpensThePointsCentre() throws Exception {
        MainActivity main = mine();
        main.findViewById(R.id.iv_sign_in).performClick();
        // The wait needs both a dialog and its success text view, since another dialog may come
        // first.
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_sign_success) != null);
        View pop = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("签到成功", text(pop, R.id.tv_sign_success));
        // The first sign-in of a streak earns 1 point, shown both as the score and as the day's
        // points.
        assertEquals("1", text(pop, R.id.tv_score_num));
        assertEquals("1分", text(pop, R.id.tv_has_sign_num));
        // dates and ticks are parallel arrays for the seven days of the week shown in the popup.
        int[] dates = {R.id.tv_date_1, R.id.tv_date_2, R.id.tv_date_3, R.id.tv_date_4, R.id.tv_date_5, R.id.tv_date_6, R.id.tv_date_7};
        int[] ticks = {R.id.iv_tick_1, R.id.iv_tick_2, R.id.iv_tick_3, R.id.iv_tick_4, R.id.iv_tick_5, R.id.iv_tick_6, R.id.iv_tick_7};
        // The popup labels days as month.day, so today's label is built in the same format.
        String today = new SimpleDateFormat("MM.dd").format(new Date());
        List<String> ticked = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            if (pop.findViewById(ticks[i]).getVisibility() == View.VISIBLE) {
                ticked.add(text(pop, dates[i]));
            }
        }
        // Only today's tick may be visible, as this is the first sign-in of the streak.
        assertEquals(Arrays.asList(today), ticked);
        // The backend total of 101 is the seeded 100 plus this sign-in.
        assertEquals(101, AppHost.call("v2/app/mch/score/statisDetail.html", "").getAsJsonObject().get("receiveStatis").getAsInt());
        pop.findViewById(R.id.iv_close).performClick();

        // Clearing the queue makes the next check see only the screen started by the second tap.
        Shadows.shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.iv_sign_in).performClick();
        AppHost.waitUntil(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(IntegralActivity.class.getName(), next.getComponent().getClassName());
        // Once signed, the icon opens the points centre with the title passed as the title extra.
        assertEquals("签到积分", next.getStringExtra("title"));
    }

    /**
     * MainActivity asks for the daily sign notice when it starts in the hour from 8 in the morning; a failure
     * shows as a toast. Instrumented (see @Config), these classes read System.currentTimeMillis from Robolectric's clock.
     */
    @Test
    @Config(instrumentedPackages = {"com.peltaza.androidapp.activity.MainActivity",
            "com.peltaza.androidapp.activity.SeckingActivity", "com.peltaza.androidapp.fragment.secking."})
    public void theSignNoticeIsAskedForOnlyAtEightOClock() {
        // With the backend stopped, the notice request fails and shows a toast, which is how the
        // request is detected.
        backend.Server.stop();
        Calendar c = Calendar.getInstance();
        // Tomorrow's times are both later than the current clock, and each assertTrue checks that
        // setting the clock took effect.
        c.add(Calendar.DATE, 1);
        c.set(Calendar.HOUR_OF_DAY, 8);
        c.set(Calendar.MINUTE, 0);
        // One second past 08:00 falls inside the hour that triggers the request.
        c.set(Calendar.SECOND, 1);
        c.set(Calendar.MILLISECOND, 0);
        assertTrue(SystemClock.setCurrentTimeMillis(c.getTimeInMillis()));
        Robolectric.buildActivity(MainActivity.class).setup();
        // At least one toast shows that this launch asked for the notice.
        AppHost.waitUntil(() -> ShadowToast.shownToastCount() > 0);
        // 20:00:00 on the same day is outside the hour, so this launch must not ask.
        c.set(Calendar.HOUR_OF_DAY, 20);
        c.set(Calendar.SECOND, 0);
        assertTrue(SystemClock.setCurrentTimeMillis(c.getTimeInMillis()));
        Robolectric.buildActivity(MainActivity.class).setup();
        AppHost.settle();
        // The count stays at 1, so only the 8 o'clock launch made the request.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app().getString(R.string.exception_message_no_connection), ShadowToast.getTextOfLatestToast());
    }

    /** Sessions ended, running and to come; goods open as integral products; 提醒我 adds a calendar event, 已提醒 cancels. */
    @Test
    public void flashSaleShowsSessionsOpensGoodsAndReminds() throws Exception {
        SeckingActivity a = opened(SeckingActivity::onNewInstance);
        ViewPager vp = (ViewPager) a.findViewById(R.id.vp_secking);
        // Five sessions are expected, in order: two ended, one running, one upcoming and one
        // preview.
        AppHost.waitUntil(() -> vp.getAdapter() != null && vp.getAdapter().getCount() == 5);
        assertEquals(Arrays.asList("往期秒杀场\n已结束", "上一场秒杀\n已结束", "积分秒杀专场\n抢购中", "下一场秒杀\n即将开始",
                "秒杀预告场\n预告"), titles(vp));
        // The pager opens on the running session at index 2.
        assertEquals(2, vp.getCurrentItem());
        View running = page(vp, 2);
        assertEquals("距结束", text(running, R.id.tv_secking_state));
        View goods = row((RecyclerView) running.findViewById(R.id.recv_secking), "强生 婴儿沐浴露 500ml");
        assertEquals("去抢购", text(goods, R.id.tv_secking_go_buy));
        assertEquals("原价:¥35.00", text(goods, R.id.tv_original_price));
        goods.performClick();
        Intent detail = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(ProductDetialActivity.class.getName(), detail.getComponent().getClassName());
        // Goods from a flash-sale page open the detail screen with product id 9001 and type 1.
        assertEquals(9001L, detail.getLongExtra(ProductDetialActivity.PRODUCT_ID, 0));
        assertEquals(1, detail.getIntExtra(ProductDetialActivity.TYPE, 0));
        assertEquals("已结束", text(page(vp, 0), R.id.tv_secking_state));
        assertEquals("已结束", text(page(vp, 0), R.id.tv_secking_go_buy));
        assertEquals("距开始", text(page(vp, 3), R.id.tv_secking_state));

        RecyclerView later = (RecyclerView) page(vp, 4).findViewById(R.id.recv_secking);
        assertEquals("距开始", text(page(vp, 4), R.id.tv_secking_state));
        // Without calendar permission the first tap requests WRITE_CALENDAR and leaves the label
        // unchanged.
        later.getChildAt(0).findViewById(R.id.tv_secking_remind).performClick();
        assertTrue(Arrays.asList(Shadows.shadowOf(a).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_CALENDAR));
        assertEquals("提醒我", text(later.getChildAt(0), R.id.tv_secking_remind));
        // Granting both permissions and faking one calendar with id 1 lets the second tap insert
        // an event.
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        RoboCursor calendars = new RoboCursor();
        calendars.setColumnNames(Arrays.asList(CalendarContract.Calendars._ID));
        calendars.setResults(new Object[][]{{1L}});
        Shadows.shadowOf(app().getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);
        later.getChildAt(0).findViewById(R.id.tv_secking_remind).performClick();
        // runFor lets the queued insert and the label update run.
        AppHost.runFor(100);
        assertEquals("已提醒", text(later.getChildAt(0), R.id.tv_secking_remind));
        // The event's start must equal the start time the backend gives for session 4.
        long start = AppHost.call("v2/app/bis/promote/integral/list.html", "x=0").getAsJsonObject().getAsJsonArray("data")
                .get(4).getAsJsonObject().get("start").getAsLong();
        List<String> events = new ArrayList<>();
        // Only inserts into the events table are collected, each as its start time and whether its
        // title ends with the sale text.
        for (ShadowContentResolver.InsertStatement s : Shadows.shadowOf(app().getContentResolver()).getInsertStatements()) {
            if (s.getUri().equals(CalendarContract.Events.CONTENT_URI)) {
                events.add(s.getContentValues().getAsLong(CalendarContract.Events.DTSTART) + " "
                        + s.getContentValues().getAsString(CalendarContract.Events.TITLE).endsWith("秒杀活动开始了！"));
            }
        }
        // Exactly one event was added, at the session's start and with the expected title ending.
        assertEquals(Arrays.asList(start + " true"), events);
        // A third tap on a reminded item cancels it, restoring the label and raising the cancel
        // reminder.
        later.getChildAt(0).findViewById(R.id.tv_secking_remind).performClick();
        AppHost.runFor(100);
        assertEquals("提醒我", text(later.getChildAt(0), R.id.tv_secking_remind));
        assertEquals("已取消提醒", reminder());

        // Tapping the session tabs back and forth lets pages go and brings them back; their countdowns keep ticking.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.xtl_secking)).getChildAt(0);
        // Tabs 2, 3, 2 switch pages away from the running session and back again.
        for (int tab : new int[]{2, 3, 2}) {
            tabs.getChildAt(tab).performClick();
            AppHost.runFor(100);
        }
        // After 3000 ms the running page still shows its time-to-end label, so its countdown kept
        // going.
        AppHost.runFor(3000);
        assertEquals("距结束", text(page(vp, 2), R.id.tv_secking_state));
    }

    /**
     * The running session (index 2) counts down by the server's clock (here far from the device's),
     * and at its end the screen loads the sessions again.
     */
    @Test
    @Config(instrumentedPackages = {"com.peltaza.androidapp.activity.MainActivity",
            "com.peltaza.androidapp.activity.SeckingActivity", "com.peltaza.androidapp.fragment.secking."})
    public void whenTheRunningSessionEndsTheSessionsReload() throws Exception {
        SeckingActivity a = opened(SeckingActivity::onNewInstance);
        ViewPager vp = (ViewPager) a.findViewById(R.id.vp_secking);
        AppHost.waitUntil(() -> vp.getAdapter() != null && vp.getAdapter().getCount() == 5);
        // The session list is fetched here only to read the running session's end and the
        // backend's current time.
        JsonObject sessions = AppHost.call("v2/app/bis/promote/integral/list.html", "x=0").getAsJsonObject();
        // left is the time, in ms, from the backend's now to the running session's end.
        long left = sessions.getAsJsonArray("data").get(2).getAsJsonObject().get("end").getAsLong() - sessions.get("now").getAsLong();
        // The backend clock is moved past the end: for left 90,000 ms, 90,000/60,000 + 1 gives 2
        // minutes.
        AppHost.call("debug/clock.html", "addMinutes=" + (left / 60000 + 1));
        // The device clock is set 5 seconds short of the remaining time, measured from uptime.
        assertTrue(SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + left - 5000));
        AppHost.runFor(1000);
        // One second later the session is still running.
        assertEquals("积分秒杀专场\n抢购中", titles(vp).get(2));
        AppHost.runFor(60000);
        // After another minute the countdown has ended and the reloaded titles show the session as
        // ended.
        AppHost.waitUntil(() -> titles(vp).get(2).equals("积分秒杀专场\n已结束"));
        // The pager moves to index 4, which the reload reports as now running.
        assertEquals(4, vp.getCurrentItem());
        assertEquals("秒杀预告场\n抢购中", titles(vp).get(4));
    }

    // ---- helpers

    private static Application app() {
        // The Robolectric application, used for resources, permissions and the content resolver.
        return RuntimeEnvironment.getApplication();
    }

    /** Main with the mine tab shown. */
    private static MainActivity mine() {
        // The mine fragment is found by tag "5" once it has a view; the extra 100 ms lets its
        // lists lay out.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_bot_bar_mine).performClick();
        AppHost.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("5") != null
                && main.getSupportFragmentManager().findFragmentByTag("5").getView() != null);
        AppHost.runFor(100);
        // Clearing started activities lets callers read only screens started after this point.
        Shadows.shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** The points centre as GotoUtils "points" opens it, loaded. */
    private static IntegralActivity points() throws Exception {
        IntegralActivity a = opened(c -> IntegralActivity.onNewInstance(c, "签到积分"));
        // Both the total and at least one list row must be present before tests read or tap the
        // screen.
        AppHost.waitUntil(() -> !text(a, R.id.tv_integral).isEmpty() && ((RecyclerView) a.findViewById(R.id.rv)).getChildCount() > 0);
        return a;
    }

    /** The screen a starter opens from another screen, created and shown. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T opened(Consumer<Context> starter) throws Exception {
        // A plain Activity acts as the launcher so the starter's Intent can be read back from its
        // started-activity queue.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        starter.accept(from);
        Intent i = Shadows.shadowOf(from).getNextStartedActivity();
        // The screen is built from the class named in that Intent; the unchecked cast holds only
        // if T matches that class.
        return (T) Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
    }

    /** The list of a coupon tab, swiped to. */
    private static RecyclerView list(CouponActivity a, int tab) {
        ViewPager vp = (ViewPager) a.findViewById(R.id.vp_coupon);
        // Swiping to the tab first gives its fragment a view; page() then reads the list from it.
        vp.setCurrentItem(tab);
        AppHost.runFor(100);
        return (RecyclerView) page(vp, tab).findViewById(R.id.rv);
    }

    /**
     * Sets the pager to page i, runs 100 ms, and returns the view of the fragment the adapter
     * gives for i.
     */
    private static View page(ViewPager vp, int i) {
        vp.setCurrentItem(i);
        AppHost.runFor(100);
        return ((FragmentPagerAdapter) vp.getAdapter()).getItem(i).getView();
    }

    /**
     * Collects every page title in order; String.valueOf turns a null title into "null".
     */
    private static List<String> titles(ViewPager vp) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < vp.getAdapter().getCount(); i++) {
            out.add(String.valueOf(vp.getAdapter().getPageTitle(i)));
        }
        return out;
    }

    /** The shown row of a list that has a text view with this text, or null. */
    private static View row(RecyclerView rv, String shows) {
        // Only rows currently laid out as children are searched, and the first row with a matching
        // text view wins.
        for (int i = 0; i < rv.getChildCount(); i++) {
            // AppHost.all yields the views inside each row, so the text may sit at any depth.
            for (View v : AppHost.all(rv.getChildAt(i))) {
                if (v instanceof TextView && ((TextView) v).getText().toString().equals(shows)) {
                    return rv.getChildAt(i);
                }
            }
        }
        return null;
    }

    /**
     * Throws if the id is absent or not a TextView, which fails the test at that point.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Looks the id up in the activity's decor view, which covers the whole window.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The text of the newest ReminderDalog, or "". */
    private static String reminder() {
        // Yields "" when there is no dialog or the latest dialog has no reminder text view.
        Dialog d = ShadowDialog.getLatestDialog();
        View t = d == null ? null : d.getWindow().getDecorView().findViewById(R.id.tv_dialog_reminder);
        return t == null ? "" : ((TextView) t).getText().toString();
    }

    /** The names of the store's coupons in a state (2 unused), as the backend holds them. */
    private static List<String> storeCoupons(int status) throws Exception {
        List<String> out = new ArrayList<>();
        // Only the first page of up to 10 coupons is read.
        for (JsonElement e : AppHost.call("v2/app/mer/coupon/getStoreCoupons.html", "status=" + status + "&pageNum=1&limit=10")
                .getAsJsonObject().getAsJsonArray("data")) {
            out.add(e.getAsJsonObject().get("couponName").getAsString());
        }
        return out;
    }


    /**
     * Reads the whole body of the URL as one UTF-8 string.
     */
    private static String get(String url) throws Exception {
        return read(new URL(url).openStream());
    }

    private static String read(InputStream in) throws Exception {
        try (Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes the first token the entire stream; an empty stream makes
            // next() throw.
            return s.useDelimiter("\\A").next();
        }
    }
}
