package com.peltaza.androidapp;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.peltaza.androidapp.activity.MainActivity;
import com.peltaza.androidapp.fragment.CartFragment;
import com.peltaza.androidapp.fragment.cart.CartBondleFragment;
import com.peltaza.androidapp.fragment.cart.CartBondleFragment2;
import com.peltaza.androidapp.fragment.cart.CartNormalFragment;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;

/** Jobs F1–F8: the cart tab with its 一般贸易, 跨境保税 and 海外直邮 pages. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    private static final String MILK = "贝因美 婴儿配方奶粉 900g";
    private static final String BONDED = "爱他美 澳洲进口婴儿奶粉 900g";
    private static final String DIRECT = "亨氏 德国进口婴儿米粉 200g";
    private static final String BEANS = "贝亲 宝宝溶豆 20g";
    private static final String WASH = "强生 婴儿沐浴露 500ml";

    private MainActivity main;

    @Before
    public void setUp() {
        AppHost.login();
    }

    @Test
    public void cartShowsEachTradeTypeAndReloadsOnRefreshBroadcastAndShowingAgain() {
        add("normal", 1011, 1);
        add("normal", 1031, 1);
        add("normal", 1041, 1);
        openCart();
        shows(CartNormalFragment.class, MILK);
        shows(CartBondleFragment.class, BONDED);
        shows(CartBondleFragment2.class, DIRECT);

        add("normal", 1061, 1);
        main.sendBroadcast(new Intent("carchange"));
        shows(CartNormalFragment.class, BEANS, MILK);

        add("normal", 1051, 1);
        ((PtrFrameLayout) page(CartNormalFragment.class).getView().findViewById(R.id.ptr_frame)).autoRefresh();
        shows(CartNormalFragment.class, WASH, BEANS, MILK);

        add("normal", 1021, 1);
        main.findViewById(R.id.ll_bot_bar_home).performClick();
        AppHost.runFor(100);
        main.findViewById(R.id.ll_bot_bar_cart).performClick();
        shows(CartNormalFragment.class, "好奇 铂金装拉拉裤", WASH, BEANS, MILK);
    }

    // ---- helpers

    private static void add(String type, long value, int number) {
        Api.getDefault().addCart(type, String.valueOf(value), 0, "", number).toBlocking().first();
    }

    private void openCart() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_bot_bar_cart).performClick();
        AppHost.waitUntil(() -> cart() != null && cart().listener1 != null && cart().listener3 != null
                && !((TextView) cart().getView().findViewById(R.id.tv_cart_position)).getText().toString().equals("请选择收货地区"));
        AppHost.runFor(100);
    }

    /** Waits until the page shows exactly these cart lines, in this order. */
    private void shows(Class<? extends Fragment> cls, String... lines) {
        try {
            AppHost.waitUntil(() -> {
                AppHost.runFor(20); // lets a frame lay the list out
                return names(page(cls)).equals(list(lines));
            });
        } catch (AssertionError e) {
            assertEquals(list(lines), names(page(cls)));
        }
    }

    private CartFragment cart() {
        return (CartFragment) main.getSupportFragmentManager().findFragmentByTag("4");
    }

    private Fragment page(Class<? extends Fragment> cls) {
        for (Fragment f : cart().getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no page " + cls);
    }

    /** Names of the cart lines a page shows. */
    private static List<String> names(Fragment page) {
        return texts(page.getView().findViewById(R.id.recv_cart_normal_product), R.id.tv_cart_normal_desc);
    }

    private static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        for (View v : AppHost.all(root)) {
            if (v.getId() == id && v.isShown()) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    private static List<String> list(String... s) {
        return java.util.Arrays.asList(s);
    }
}
