/*
 * Drives the all-brands screen reached from the classify tab, against a fresh backend for each
 * test. setUp logs in, opens the main screen's classify tab, waits for the categories to arrive,
 * selects the third category, taps the last cell of its brand grid and follows the started
 * activity into the brands field, which every test reads. The tests check the tab that opens
 * first, the brand names and letter headers each tab lists, the sidebar's jumps and reminders, and
 * the goods list a brand row starts. The helpers find brand names by view id, capture the drawn
 * letter headers through a recording canvas, and touch the sidebar at a letter's slot.
 */
package com.peltaza.androidapp;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peltaza.androidapp.activity.BrandActivity;
import com.peltaza.androidapp.activity.MainActivity;
import com.peltaza.androidapp.fragment.FragmentAllBrand;
import com.peltaza.androidapp.view.Sidebar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** All brands A–Z, from the last cell of the classify tab's brand grid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h300dp")
public class BrandTest {

    /**
     * Set by setUp from AppHost.follow; if the grid tap started nothing, it is null and every test
     * fails on it.
     */
    private BrandActivity brands;

    @Before
    public void setUp() throws Exception {
        AppHost.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_bot_bar_sort).performClick();
        // The classify fragment is found by tag "2" and its category list fills from the network,
        // so both must be ready before its rows are tapped.
        AppHost.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("2").getView() != null
                && ((ListView) main.findViewById(R.id.lv_sort_brand)).getAdapter().getCount() > 0);
        // Category 辅食零食 (third) selected; its grid holds its two brands, then the all-brands cell.
        ListView cates = (ListView) main.findViewById(R.id.lv_sort_brand);
        // Position 2 with id 2 selects the third row; getChildAt(2) needs that row laid out, which
        // the wait above provides.
        cates.performItemClick(cates.getChildAt(2), 2, 2);
        AppHost.runFor(100);
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.recv_sort_hotBrand);
        // Drops activities started earlier so that follow reads the one the grid tap starts.
        Shadows.shadowOf(main).clearNextStartedActivities();
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        brands = (BrandActivity) AppHost.follow(main);
    }

    @Test
    public void tabsPerCategoryOpenOnTheSelectedOneAndListItsBrandsByLetter() {
        ViewPager pager = (ViewPager) brands.findViewById(R.id.vp_order);
        // The screen opens on the chosen category's tab: 辅食零食 sits at index 3, after 全部 at index 0
        // and the two categories listed before it.
        assertEquals(3, pager.getCurrentItem());
        List<String> shown = AppHost.texts(brands);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("品牌分类", "全部", "奶粉", "纸尿裤", "辅食零食", "洗护")));
        RecyclerView list = list(3);
        // The tab lists only its category's two brands, each under its own letter header.
        assertEquals(Arrays.asList("Heinz 亨氏", "Pigeon 贝亲"), names(list));
        assertEquals(Arrays.asList("H", "P"), headers(list));

        tab("全部");
        assertEquals(0, pager.getCurrentItem());
        list = list(0);
        // 全部 lists six brands, sorted by letter, so Aptamil under A comes first.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Aptamil 爱他美", "Beingmate 贝因美"), names(list).subList(0, 2));
        assertEquals(Arrays.asList("A", "B"), headers(list).subList(0, 2));
    }

    @Test
    public void sidebarJumpsToALetterAndSaysWhenALetterHasNoBrands() {
        tab("全部");
        RecyclerView list = list(0);
        View page = (View) list.getParent();
        Sidebar sidebar = (Sidebar) page.findViewById(R.id.sidebar_brand);
        TextView hint = (TextView) page.findViewById(R.id.centerHintTv);

        letter(sidebar, 8); // H
        assertEquals("H", hint.getText().toString());
        assertEquals(View.VISIBLE, hint.getVisibility());
        // Index 8 is H because index 0 is "#" and A to Z follow; the jump scrolls position 2 to
        // the top, so its H header is the first one drawn.
        assertEquals(2, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals("H", headers(list).get(0));
        // The centre hint hides about a second after the jump; 1100 ms of looper clock gets past
        // that.
        AppHost.runFor(1100);
        assertEquals(View.GONE, hint.getVisibility());

        // Dialogs already shown are counted, so the reminders check reads only the ones this touch
        // shows.
        int mark = ShadowDialog.getShownDialogs().size();
        letter(sidebar, 3); // C
        assertEquals(Arrays.asList("首字母为C的商品暂时没有"), HomeCategoryTest.reminders(mark));
        // A letter without brands leaves the list where the H jump put it.
        assertEquals(2, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());

        letter(sidebar, 0); // #
        // "#" scrolls back to the first brand.
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void aBrandOpensItsGoods() {
        RecyclerView list = list(3);
        list.getChildAt(0).performClick();
        Intent goods = Shadows.shadowOf(brands).getNextStartedActivity();
        assertEquals("brand", goods.getStringExtra("type"));
        // Heinz, the first row of tab 3, opens a goods list filtered by brand, with 4 as the
        // brand's value.
        assertEquals("4", goods.getStringExtra("value"));
        HomeCategoryTest.assertGoodsListed(goods, "亨氏 德国进口婴儿米粉");
    }

    // ---- helpers

    private void tab(String title) {
        // Every text view under the tab strip whose text equals the title is clicked.
        for (View v : AppHost.all(brands.findViewById(R.id.xtl_order))) {
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(title)) {
                v.performClick();
            }
        }
        // Gives the pager time to switch to the tapped page.
        AppHost.runFor(500);
    }

    /** The brand list of a tab, once its brands have arrived. */
    private RecyclerView list(int tab) {
        // Asks the pager's adapter for the fragment at that position instead of searching the
        // fragment manager.
        FragmentAllBrand page = (FragmentAllBrand) ((ViewPager) brands.findViewById(R.id.vp_order)).getAdapter()
                .instantiateItem((ViewPager) brands.findViewById(R.id.vp_order), tab);
        AppHost.waitUntil(() -> page.getView() != null
                && ((RecyclerView) page.getView().findViewById(R.id.recv_brand)).getChildCount() > 0);
        // After the first rows appear, one more short run lets the rest of the list lay out.
        AppHost.runFor(100);
        return (RecyclerView) page.getView().findViewById(R.id.recv_brand);
    }

    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (View v : AppHost.all(list)) {
            // Only each brand row's name view has this id, so the names come out in layout order.
            if (v.getId() == R.id.tv_brand_second_item) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    /** The letter headers the list draws over its rows, top first. */
    private static List<String> headers(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Records the text of each drawText call and draws nothing, so the captured headers come
        // out in the order they are painted.
        Canvas canvas = new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                out.add(text);
            }
        };
        // The letter headers are taken from the list's first item decoration, painted over the
        // rows with an empty State.
        list.getItemDecorationAt(0).onDrawOver(canvas, list, new RecyclerView.State());
        return out;
    }

    /** Touches the sidebar on the letter at this index ("#", then A to Z) and lets go. */
    private static void letter(Sidebar sidebar, int index) {
        // The sidebar is split into 27 equal slots, "#" then A to Z, and the touch lands in the
        // middle of one: on a 270-pixel sidebar, index 8 gives 270 × 8.5 / 27 = 85.
        float y = sidebar.getHeight() * (index + 0.5f) / 27;
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up share one timestamp and one spot, so the sidebar sees a tap with no
            // movement.
            MotionEvent e = MotionEvent.obtain(t, t, action, 5, y, 0);
            sidebar.dispatchTouchEvent(e);
            e.recycle();
        }
        // Lets the sidebar's jump and any reminder post their work.
        AppHost.runFor(100);
    }
}
