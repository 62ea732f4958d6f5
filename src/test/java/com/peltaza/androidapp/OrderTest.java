package com.peltaza.androidapp;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.peltaza.androidapp.activity.order.OrderActivity2;
import com.peltaza.androidapp.bean.order.GoodsJsonBean;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    private String addressId;

    @Before
    public void setUp() {
        AppHost.login();
        Api.getDefault().addNewAddress("王五", "13900000002", "漕溪路2号", "0", "310104").toBlocking().first();
        addressId = "" + Api.getDefault().getAddressList2().toBlocking().first().data.stream()
                .filter(a -> "310104".equals(a.addressArea)).findFirst().get().id;
    }

    public void explore0() {
        for (int i = 0; i < 13; i++) {
            Api.getDefault().submitOrder(goods(1051, 1), addressId, "", "", 0).toBlocking().first();
        }
        OrderActivity2 a = AppHost.start(OrderActivity2.class, new Intent(RuntimeEnvironment.getApplication(), OrderActivity2.class).putExtra("index", 0));
        ViewPager vp = (ViewPager) a.findViewById(R.id.vp_order);
        System.out.println("pager children " + vp.getChildCount() + " cur " + vp.getCurrentItem());
        AppHost.waitUntil(() -> rv(vp, 0) != null && rv(vp, 0).getAdapter().getItemCount() > 1);
        AppHost.runFor(100);
        RecyclerView rv = rv(vp, 0);
        System.out.println("count " + rv.getAdapter().getItemCount() + " children " + rv.getChildCount() + " h " + rv.getHeight());
        System.out.println(AppHost.texts(a));
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        AppHost.runFor(100);
        AppHost.waitUntil(() -> rv.getAdapter().getItemCount() > 13);
        AppHost.runFor(1000);
        System.out.println("count " + rv.getAdapter().getItemCount() + " children " + rv.getChildCount());
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        AppHost.runFor(1000);
        System.out.println(AppHost.texts(a));
    }

    @Test
    public void exploreSearch() {
        for (int i = 0; i < 13; i++) {
            Api.getDefault().submitOrder(goods(1051, 1), addressId, "", "", 0).toBlocking().first();
        }
        OrderActivity2 a = AppHost.start(OrderActivity2.class, new Intent(RuntimeEnvironment.getApplication(), OrderActivity2.class).putExtra("index", 0));
        a.findViewById(R.id.iv_order_search).performClick();
        com.peltaza.androidapp.activity.order.OrderFilterActivity s = (com.peltaza.androidapp.activity.order.OrderFilterActivity) AppHost.follow(a);
        System.out.println("S0 " + AppHost.texts(s));
        android.widget.EditText et = (android.widget.EditText) s.findViewById(R.id.et_refund_search);
        et.setText("沐浴露");
        et.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rv = (RecyclerView) s.findViewById(R.id.rv);
        AppHost.waitUntil(() -> rv.getAdapter().getItemCount() > 1);
        System.out.println("S1 " + rv.getAdapter().getItemCount() + " " + AppHost.texts(s)); dump("S1",rv);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        for (int k = 0; k < 30; k++) { Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); dump("L" + k, rv); try { Thread.sleep(30);} catch (Exception e) {} }
        AppHost.waitUntil(() -> rv.getAdapter().getItemCount() > 13);
        System.out.println("S2 " + rv.getAdapter().getItemCount() + " " + AppHost.texts(s));
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        AppHost.waitUntil(() -> true);
        System.out.println("S3 " + rv.getChildCount() + " " + AppHost.texts(s));
        AppHost.runFor(1000);
        System.out.println("S4 " + rv.getChildCount() + " " + AppHost.texts(s));
        et.setText("202401010001501");
        et.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        AppHost.waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        System.out.println("S5 " + rv.getChildCount() + " " + AppHost.texts(s));
        AppHost.runFor(1000);
        System.out.println("S6 " + rv.getChildCount() + " " + AppHost.texts(s));
        AppHost.runFor(10000);
        System.out.println("S7 " + rv.getChildCount() + " " + AppHost.texts(s));
    }

    static void dump(String tag, RecyclerView rv) {
        StringBuilder b = new StringBuilder(tag + " n=" + rv.getAdapter().getItemCount() + ":");
        for (int i = 0; i < rv.getChildCount(); i++) {
            View c = rv.getChildAt(i);
            RecyclerView.ViewHolder h = rv.getChildViewHolder(c);
            View l = c.findViewById(R.id.view_load_more_loading), e = c.findViewById(R.id.view_load_more_end);
            b.append(" [").append(h.getLayoutPosition()).append(h.isRecyclable() ? "" : "!").append(c.getAlpha());
            if (l != null) b.append(" L").append(l.getVisibility()).append(" E").append(e.getVisibility());
            b.append("]");
        }
        System.out.println(b);
    }

    private static RecyclerView rv(ViewPager vp, int i) {
        for (int k = 0; k < vp.getChildCount(); k++) {
            View v = vp.getChildAt(k);
        }
        android.support.v4.app.Fragment f = ((android.support.v4.app.FragmentActivity) vp.getContext()).getSupportFragmentManager().getFragments().get(i);
        return f.getView() == null ? null : (RecyclerView) f.getView().findViewById(R.id.rv);
    }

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
}
