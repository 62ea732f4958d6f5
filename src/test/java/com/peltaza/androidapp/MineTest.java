/*
 * Robolectric tests drive the merchant app's mine tab and the screens it opens against a running
 * backend, reached through AppHost, the Api client and plain HTTP to the URL in the baseUrl system
 * property. Each test logs in, opens MainActivity on the mine tab, taps views, builds each started
 * Intent into its own activity and hands activity results back by hand. Assertions check both the
 * UI (text views, reminder dialogs, snackbars, toasts) and what the backend then holds. The
 * helpers share the host and main fields, so openMine must run before any helper that reads main.
 * Taps advance the looper clock through AppHost frames, and asynchronous results are awaited with
 * framesUntil.
 */
package com.peltaza.androidapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.ImageDecoder;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelectorActivity;
import com.peltaza.androidapp.activity.AddressManagerActivity;
import com.peltaza.androidapp.activity.AddressSelectActivity;
import com.peltaza.androidapp.activity.CollectActivity;
import com.peltaza.androidapp.activity.ContactMeActivity;
import com.peltaza.androidapp.activity.CouponActivity;
import com.peltaza.androidapp.activity.DevelopActivity;
import com.peltaza.androidapp.activity.IdeaFeedBackActivity;
import com.peltaza.androidapp.activity.LoginActivity;
import com.peltaza.androidapp.activity.MainActivity;
import com.peltaza.androidapp.activity.PublicCodeActivity;
import com.peltaza.androidapp.activity.RealNameActivity;
import com.peltaza.androidapp.activity.SettingsActivity;
import com.peltaza.androidapp.activity.ShopMsgActivity;
import com.peltaza.androidapp.activity.UpdateBrandTel2Activity;
import com.peltaza.androidapp.activity.goods.BrowseHistoryActivity;
import com.peltaza.androidapp.activity.order.OrderActivity2;
import com.peltaza.androidapp.activity.refund.AfterSaleListActivity;
import com.peltaza.androidapp.activity.shopManger.AddNewEmployeeActivity;
import com.peltaza.androidapp.activity.shopManger.AddNewShopActivity;
import com.peltaza.androidapp.activity.shopManger.ShopCertificateActivity;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.utils.SpUtils;
import com.peltaza.androidapp.utils.login.LoginMsgUtils;
import com.previewlibrary.ThumbViewInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The mine tab, settings, account, bound phone, shop and staff forms, official account, feedback. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * The logged-in merchant's phone, which settings shows and codes are sent to; later tests log
     * in with it and the password 123456 to prove nothing changed.
     */
    private static final String TEL = "13800000000";
    /**
     * A well-formed number with no account; the bound-phone tests move the login to it.
     */
    private static final String NEW_TEL = "13900002222";

    /**
     * Set by openMine and read by next(main) and pause/resume; null until a test calls openMine.
     */
    private ActivityController<MainActivity> host;
    private MainActivity main;

    /**
     * Runs before every test, so each one starts logged in and with at least one picture in the
     * gallery.
     */
    @Before
    public void setUp() throws Exception {
        AppHost.login();
        // The public pictures folder is created and given an 8x8 PNG, so the picture selector has
        // one image to list; pickPhotos adds more when it needs them.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "shop.png"));
    }

    // ---- the mine tab

    @Test
    public void mineTabShowsMyPageAndOrderBadgesAndEveryTileOpensItsScreen() throws Exception {
        // The unpaid order is made before the tab opens, so its first load of counts already
        // includes it.
        String orderNo = order();
        View mine = openMine();
        JsonObject page = AppHost.call("v2/app/mch/user/myPage.html", "").getAsJsonObject();
        assertEquals(page.get("storeName").getAsString(), text(mine, R.id.tv_shop_name));
        assertEquals(page.get("opName").getAsString(), text(mine, R.id.tv_mine_title));
        assertEquals(page.get("storeMobile").getAsString(), text(mine, R.id.tv_shop_tel));
        assertEquals(page.get("storeAddressDetail").getAsString(), text(mine, R.id.tv_shop_address));
        // The badges fill in asynchronously after the store details, so the test waits for the
        // first one before reading any of them.
        AppHost.framesUntil(() -> mine.findViewById(R.id.tv_shape1).getVisibility() == View.VISIBLE);
        assertEquals("1", text(mine, R.id.tv_shape1)); // the new unpaid order
        assertEquals(View.GONE, mine.findViewById(R.id.tv_shape2).getVisibility());
        assertEquals("1", text(mine, R.id.tv_shape3)); // the seed's shipped order

        // The debug endpoint marks the order paid; pausing and resuming main makes the tab fetch
        // its counts again, so the unpaid badge hides and the next badge shows 1.
        AppHost.call("debug/pay.html", "orderNo=" + orderNo);
        host.pause().resume();
        AppHost.framesUntil(() -> mine.findViewById(R.id.tv_shape1).getVisibility() == View.GONE);
        assertEquals("1", text(mine, R.id.tv_shape2));

        List<String> names = Arrays.asList("优惠券", "地址管理", "实名认证", "账户信息", "安全中心", "我的收藏",
                "我的足迹", "门店管理", "员工管理", "积分", "联系客服", "公众号", "意见反馈");
        List<Class<?>> screens = Arrays.asList(CouponActivity.class, AddressManagerActivity.class, RealNameActivity.class,
                ShopMsgActivity.class, SettingsActivity.class, CollectActivity.class, BrowseHistoryActivity.class,
                DevelopActivity.class, DevelopActivity.class, DevelopActivity.class, ContactMeActivity.class,
                PublicCodeActivity.class, IdeaFeedBackActivity.class);
        // Checks the labels and their order across all three grids, so an added, missing or moved
        // tile fails here before any tap.
        assertEquals(names, new ArrayList<>(tiles(mine).keySet()));
        for (int i = 0; i < names.size(); i++) {
            click(tiles(mine).get(names.get(i)));
            // The label is the failure message, so a mismatch names the tile that opened the wrong
            // screen.
            assertEquals(names.get(i), screens.get(i).getName(), next(main).getComponent().getClassName());
        }
    }

    @Test
    public void orderShortcutsOpenTheirOrderTabAndAfterSale() throws Exception {
        View mine = openMine();
        // Each pair is a shortcut's view id and the ViewPager page the order screen must open on;
        // the all-orders shortcut expects page 0.
        int[][] shortcuts = {{R.id.rl_wait_pay, 1}, {R.id.rl_dealing, 2}, {R.id.rl_wait_reciving, 3}, {R.id.rl_all_order, 0}};
        for (int[] s : shortcuts) {
            click(mine.findViewById(s[0]));
            // Each tap starts its own OrderActivity2, taken off main's queue of started intents in
            // turn.
            Activity orders = build(next(main));
            assertTrue(orders instanceof OrderActivity2);
            assertEquals(s[1], ((ViewPager) orders.findViewById(R.id.vp_order)).getCurrentItem());
        }
        click(mine.findViewById(R.id.rl_sale_after));
        assertEquals(AfterSaleListActivity.class.getName(), next(main).getComponent().getClassName());
    }

    /** Without an avatar a tap opens settings, where one is uploaded; then a tap zooms it. */
    @Test
    public void avatarOpensSettingsUntilOneIsUploadedThenZoomsIt() throws Exception {
        View mine = openMine();
        // No avatar has been uploaded yet, so the tap must start settings rather than the zoom
        // view.
        click(mine.findViewById(R.id.iv_mine_head_icon));
        Intent asked = next(main);
        // The empty iconUrl and type 0 are what the settings screen receives when there is no
        // avatar.
        assertEquals("", asked.getStringExtra("iconUrl"));
        assertEquals(0, asked.getIntExtra("type", -1));
        SettingsActivity settings = (SettingsActivity) build(asked);
        assertEquals("设置", text(settings, R.id.tv_title));
        pickPhotos(settings, settings.findViewById(R.id.ll_settings_icon), 1);
        // The upload finishes asynchronously; the stored user_icon URL stays empty until the
        // backend answers.
        AppHost.framesUntil(() -> SpUtils.getString(main, "user_icon").length() > 0);
        String url = SpUtils.getString(main, "user_icon");
        assertTrue(url, url.startsWith(base() + "uploads/images/apply/"));
        // Fetching the URL proves the backend really serves the uploaded file, not just that it
        // returned a path.
        assertTrue(get(url).length() > 0);

        // Resuming reloads the avatar, so the next tap finds the image and opens the preview
        // instead.
        host.pause().resume();
        click(mine.findViewById(R.id.iv_mine_head_icon));
        Intent zoom = next(main);
        assertEquals("com.previewlibrary.PhotoActivity", zoom.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<ThumbViewInfo> shown = (List<ThumbViewInfo>) zoom.getSerializableExtra("imagePaths");
        assertEquals(url, shown.get(0).getUrl());
        // The settings button now passes the uploaded URL, where before it passed an empty string.
        click(mine.findViewById(R.id.iv_mine_settings));
        assertEquals(url, next(main).getStringExtra("iconUrl"));
    }

    // ---- settings

    @Test
    public void settingsChangesThePasswordWithTheTextedCodeAndLogsOut() throws Exception {
        View mine = openMine();
        SettingsActivity settings = settings(mine);
        assertEquals(TEL, text(settings, R.id.tv_settings_phone));
        sendCode(settings);
        // The code is read back from the backend's record of texts sent to the number, so the test
        // needs no real SMS.
        type(settings, R.id.et_settings_code, backend.Server.lastSmsCode(TEL));
        type(settings, R.id.et_settings_password, "abc12345");
        click(settings.findViewById(R.id.tv_settings_update_pwd));
        AppHost.framesUntil(() -> "密码修改成功".equals(reminder()));
        // Both logins go straight to the backend: the new password works and the old one is
        // refused.
        assertEquals(0, Api.getDefault().login(TEL, "abc12345").toBlocking().first().errCode);
        assertEquals("账号或密码错误", Api.getDefault().login(TEL, "123456").toBlocking().first().errMsg);

        // The token is kept before logout so the backend can be asked afterwards whether it still
        // accepts it.
        String token = LoginMsgUtils.getToken();
        click(settings.findViewById(R.id.tv_settings_logout));
        AppHost.framesUntil(settings::isFinishing);
        assertEquals(LoginActivity.class.getName(), next(settings).getComponent().getClassName());
        assertFalse(LoginMsgUtils.isLogin());
        assertTrue(main.isFinishing());
        // After logout the backend answers the old token with errCode 220000 rather than the page
        // data.
        assertEquals(220000, raw("v2/app/mch/user/myPage.html?token=" + token).get("errCode").getAsInt());
    }

    @Test
    public void settingsChecksShowTheirMessages() throws Exception {
        View mine = openMine();
        click(tiles(mine).get("安全中心"));
        SettingsActivity settings = (SettingsActivity) build(next(main));
        assertEquals("安全中心", text(settings, R.id.tv_title));
        // With an empty code, both buttons stop at the same message and neither starts a screen,
        // which assertNull confirms.
        click(settings.findViewById(R.id.tv_settings_update_pwd));
        assertEquals("验证码不能为空！", reminder());
        click(settings.findViewById(R.id.tv_settings_update_tel));
        assertEquals("验证码不能为空！", reminder());
        assertNull(next(settings));
        // The code is typed but was never sent, so the local checks pass and the backend rejects
        // it.
        type(settings, R.id.et_settings_code, "0000");
        click(settings.findViewById(R.id.tv_settings_update_pwd));
        assertEquals("密码不能为空！", reminder());
        type(settings, R.id.et_settings_password, "abc12345");
        click(settings.findViewById(R.id.tv_settings_update_pwd));
        AppHost.framesUntil(() -> "验证码错误或已过期".equals(reminder()));
        sendCode(settings);
        type(settings, R.id.et_settings_code, backend.Server.lastSmsCode(TEL));
        // A three-character password gets past the code check and is refused by the backend's
        // length rule.
        type(settings, R.id.et_settings_password, "abc");
        click(settings.findViewById(R.id.tv_settings_update_pwd));
        AppHost.framesUntil(() -> "密码长度为6-20位".equals(reminder()));
        // After all these failures the original password still logs in.
        assertEquals(0, Api.getDefault().login(TEL, "123456").toBlocking().first().errCode);
    }

    // ---- account

    @Test
    public void accountInfoShowsTheShopFromMyPageAndTheLogin() throws Exception {
        View mine = openMine();
        click(mine.findViewById(R.id.ll_shop_msg));
        ShopMsgActivity shop = (ShopMsgActivity) build(next(main));
        JsonObject page = AppHost.call("v2/app/mch/user/myPage.html", "").getAsJsonObject();
        // The account screen fills in asynchronously; the shop name is the last sign that the
        // details arrived.
        AppHost.framesUntil(() -> text(shop, R.id.tv_shop_name).length() > 0);
        assertEquals("账户信息", text(shop, R.id.tv_title));
        assertEquals(page.get("storeName").getAsString(), text(shop, R.id.tv_shop_name));
        assertEquals("分店", text(shop, R.id.tv_shop_type)); // the seed store's type 1
        assertEquals(page.get("opName").getAsString(), text(shop, R.id.tv_person_name));
        assertEquals("店长", text(shop, R.id.tv_position));
        assertEquals(page.get("storeMobile").getAsString(), text(shop, R.id.tv_phone));
        // The address is the formal address and the street detail joined by one space.
        assertEquals(page.get("addressFormal").getAsString() + " " + page.get("storeAddressDetail").getAsString(),
                text(shop, R.id.tv_address));
    }

    // ---- the bound phone

    @Test
    public void boundPhoneChangesWithTheNewNumbersCodeThenLogsInAgain() throws Exception {
        UpdateBrandTel2Activity change = changePhone(openMine());
        assertEquals("修改绑定手机号码", text(change, R.id.tv_title));
        type(change, R.id.et_password1, NEW_TEL);
        // Waiting for the text alone could match the reminder left on screen by settings, so the
        // waits below also require the dialog count to grow.
        int shown = ShadowDialog.getShownDialogs().size(); // the settings screen's "验证码已发送" is shown already
        click(change.findViewById(R.id.tv_send_code_btn));
        TextView send = (TextView) change.findViewById(R.id.tv_send_code_btn);
        // The countdown starts at 120 the moment the tap is handled and disables the button; one
        // second of frames later it reads 119.
        assertEquals("120", send.getText().toString());
        assertFalse(send.isEnabled());
        AppHost.frames(1000);
        assertEquals("119", send.getText().toString());
        AppHost.framesUntil(() -> ShadowDialog.getShownDialogs().size() > shown && "验证码已发送".equals(reminder()));
        // The code sent to the new number is typed; the settings code travels in the intent that
        // opened the screen.
        type(change, R.id.et_check_code, backend.Server.lastSmsCode(NEW_TEL));
        click(change.findViewById(R.id.tv_upadre_ok));
        AppHost.framesUntil(change::isFinishing);
        assertEquals("修改成功！", reminder());
        assertEquals(LoginActivity.class.getName(), next(change).getComponent().getClassName());
        assertFalse(LoginMsgUtils.isLogin());
        assertTrue(main.isFinishing());
        // The backend now logs in with the new number and the unchanged password, and the old
        // number no longer matches an account.
        assertEquals(0, Api.getDefault().login(NEW_TEL, "123456").toBlocking().first().errCode);
        assertEquals("账号或密码错误", Api.getDefault().login(TEL, "123456").toBlocking().first().errMsg);
    }

    @Test
    public void boundPhoneChecksThePhoneSentToAndTheCodeAndCountsDownTwoMinutes() throws Exception {
        UpdateBrandTel2Activity change = changePhone(openMine());
        click(change.findViewById(R.id.tv_send_code_btn));
        // These checks answer at once with a snackbar after the tap's 20 ms of frames; no backend
        // call is waited for.
        assertEquals("手机号码不能为空", snackbar(change));
        click(change.findViewById(R.id.tv_upadre_ok));
        assertEquals("手机号码不能为空", snackbar(change));
        // Seven digits are not a valid phone number, so sending is refused.
        type(change, R.id.et_password1, "1390000");
        click(change.findViewById(R.id.tv_send_code_btn));
        assertEquals("手机号码不正确", snackbar(change));
        type(change, R.id.et_password1, NEW_TEL);
        // The send time is recorded so the countdown can be checked against the clock 119 s later.
        long sent = SystemClock.uptimeMillis();
        int shown = ShadowDialog.getShownDialogs().size();
        click(change.findViewById(R.id.tv_send_code_btn));
        AppHost.framesUntil(() -> ShadowDialog.getShownDialogs().size() > shown && "验证码已发送".equals(reminder()));
        type(change, R.id.et_password1, ""); // confirm checks the number the code went to
        click(change.findViewById(R.id.tv_upadre_ok));
        assertEquals("验证码不能为空", snackbar(change));
        // A three-character code is refused on the screen; a four-character one goes to the
        // backend.
        type(change, R.id.et_check_code, "123");
        click(change.findViewById(R.id.tv_upadre_ok));
        assertEquals("验证码不正确", snackbar(change));
        // Picks a four-digit code sure to differ from the one sent: if the real code is 0000 it
        // uses 1111, otherwise 0000.
        String wrong = backend.Server.lastSmsCode(NEW_TEL).equals("0000") ? "1111" : "0000";
        type(change, R.id.et_check_code, wrong);
        click(change.findViewById(R.id.tv_upadre_ok));
        AppHost.framesUntil(() -> "验证码错误或已过期".equals(reminder()));
        // A rejected code leaves the screen open and the session logged in.
        assertFalse(change.isFinishing());
        assertTrue(LoginMsgUtils.isLogin());

        TextView send = (TextView) change.findViewById(R.id.tv_send_code_btn);
        // The clock moves to 119 s after the send tap, one second before the countdown ends, so
        // the button must still be disabled; 5 s more reaches 124 s, past its end.
        AppHost.frames(sent + 119000 - SystemClock.uptimeMillis()); // each second's tick comes a frame late at most
        assertFalse(send.isEnabled());
        AppHost.frames(5000);
        assertEquals("发送验证码", send.getText().toString());
        assertTrue(send.isEnabled());
    }

    @Test
    public void boundPhoneStaysWithoutACodeSentToTheCurrentNumber() throws Exception {
        SettingsActivity settings = settings(openMine());
        type(settings, R.id.et_settings_code, "0420"); // no code was sent to the current number
        click(settings.findViewById(R.id.tv_settings_update_tel));
        // Settings opens the bound-phone screen even with a code that was never sent; the
        // rejection comes only at the end, from the backend.
        UpdateBrandTel2Activity change = (UpdateBrandTel2Activity) build(next(settings));
        type(change, R.id.et_password1, NEW_TEL);
        click(change.findViewById(R.id.tv_send_code_btn));
        AppHost.framesUntil(() -> "验证码已发送".equals(reminder()));
        type(change, R.id.et_check_code, backend.Server.lastSmsCode(NEW_TEL));
        click(change.findViewById(R.id.tv_upadre_ok));
        AppHost.framesUntil(() -> "验证码错误或已过期".equals(reminder()));
        assertFalse(change.isFinishing());
        // The old number still logs in, so nothing changed.
        assertEquals(0, Api.getDefault().login(TEL, "123456").toBlocking().first().errCode);
    }

    // ---- the other tiles

    @Test
    public void shopStaffAndPointsTilesShowTheirTitleOnTheDevelopPage() throws Exception {
        View mine = openMine();
        // Each pair is a tile label and the title its page shows; the points tile shows a title
        // that differs from its label.
        String[][] titles = {{"门店管理", "门店管理"}, {"员工管理", "员工管理"}, {"积分", "签到积分"}};
        for (String[] t : titles) {
            click(tiles(mine).get(t[0]));
            DevelopActivity page = (DevelopActivity) build(next(main));
            assertEquals(t[1], text(page, R.id.tv_title));
            // AppHost.texts gathers the page's texts; the placeholder text shows the feature is
            // not built.
            assertTrue(AppHost.texts(page).contains("功能开发中"));
        }
    }

    @Test
    public void officialAccountTileShowsThePageAndBackCloses() throws Exception {
        View mine = openMine();
        click(tiles(mine).get("公众号"));
        PublicCodeActivity page = (PublicCodeActivity) build(next(main));
        assertTrue(AppHost.texts(page).contains("关注公众号"));
        // The back button finishes the page itself rather than starting another screen.
        click(page.findViewById(R.id.iv_back));
        assertTrue(page.isFinishing());
    }

    @Test
    public void feedbackReachesTheBackendAndItsChecksShowTheirMessages() throws Exception {
        View mine = openMine();
        click(tiles(mine).get("意见反馈"));
        IdeaFeedBackActivity feedback = (IdeaFeedBackActivity) build(next(main));
        assertEquals("意见反馈", text(feedback, R.id.tv_title));
        click(feedback.findViewById(R.id.tv_feedback_submit));
        // An empty message is refused at once, before the backend is asked.
        assertEquals("反馈内容不能为空！", reminder());
        ((RadioButton) feedback.findViewById(R.id.rb_feedback_type2)).setChecked(true);
        // Builds a string of 501 copies of one character, one past the 500 limit that the backend
        // reports.
        type(feedback, R.id.et_feedback_msg, new String(new char[501]).replace('\0', '长'));
        click(feedback.findViewById(R.id.tv_feedback_submit));
        AppHost.framesUntil(() -> "反馈内容不能超过500字".equals(reminder()));
        type(feedback, R.id.et_feedback_msg, "希望增加夜间配送");
        click(feedback.findViewById(R.id.tv_feedback_submit));
        AppHost.framesUntil(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The debug endpoint lists stored feedback; the first entry holds the type of the second
        // radio button and the message.
        JsonObject sent = raw("debug/feedback.html").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("使用问题", sent.get("type").getAsString());
        assertEquals("希望增加夜间配送", sent.get("message").getAsString());
        // Only one entry is stored, so the over-long attempt never reached storage.
        assertEquals(1, raw("debug/feedback.html").getAsJsonArray("data").size());
    }

    // ---- shop and staff forms (nothing in the app opens them)

    @Test
    @Config(shadows = FileImages.class)
    public void addShopChecksEachFieldInOrderAndTakesTheUploadedCertificates() throws Exception {
        // FileImages is installed for this test only, so the chosen shop photo can be decoded from
        // its file.
        AddNewShopActivity shop = AppHost.start(AddNewShopActivity.class, new Intent());
        // Each save is tried before the next field is filled, which proves the checks run in this
        // fixed order.
        assertEquals("店铺照片不能为空！", save(shop));
        pickPhotos(shop, shop.findViewById(R.id.iv_shop_img), 1);
        assertEquals("店铺名称不能为空！", save(shop));
        type(shop, R.id.et_shop_name, "示例母婴店（望京店）");
        assertEquals("门店类型不能为空！", save(shop));
        click(shop.findViewById(R.id.ll_shop_type));
        // Row 1 of the type sheet is the branch-store type, which the form then shows.
        choose(1);
        assertEquals("分店", text(shop, R.id.tv_shop_type));
        assertEquals("所在城市不能为空！", save(shop));
        String city = pickCity(shop);
        assertEquals(city, text(shop, R.id.tv_shop_city));
        assertEquals("联系人不能为空！", save(shop));
        type(shop, R.id.et_contact_name, "王店长");
        assertEquals("联系电话不能为空！", save(shop));
        type(shop, R.id.et_contact_tel, "13900003333");
        assertEquals("店铺地址不能为空！", save(shop));
        type(shop, R.id.et_shop_address, "望京街1号");
        assertEquals("店铺证件不能为空！", save(shop));

        click(shop.findViewById(R.id.ll_shop_document));
        Intent asked = next(shop);
        // The certificate screen is built from the started intent, so its result can go back to
        // the shop form later.
        ShopCertificateActivity certs = (ShopCertificateActivity) build(asked);
        assertEquals("店铺证件不能为空！", save(certs));
        pickPhotos(certs, certs.findViewById(R.id.iv_certificate_add), 2);
        click(certs.findViewById(R.id.tv_save));
        AppHost.framesUntil(certs::isFinishing);
        // The certificate screen returns the uploaded URLs joined by commas; two picked photos
        // give two URLs.
        String[] urls = Shadows.shadowOf(certs).getResultIntent().getStringExtra("picUrl").split(",");
        assertEquals(2, urls.length);
        for (String url : urls) {
            assertTrue(url, url.startsWith(base() + "uploads/images/apply/") && get(url).length() > 0);
        }
        // The result is delivered by hand, and the form then marks the certificates as uploaded.
        back(shop, asked, certs);
        assertEquals("已上传", text(shop, R.id.tv_shop_document));
        assertEquals("", save(shop)); // all checks pass; the form calls no backend
    }

    @Test
    public void addEmployeeShowsThePickedPhotoAndChecksItsFields() throws Exception {
        AddNewEmployeeActivity staff = AppHost.start(AddNewEmployeeActivity.class, new Intent());
        assertEquals("员工管理", text(staff, R.id.tv_title));
        assertEquals("员工照片不能为空！", save(staff));
        // Fetched before the pick, so the wait below can watch the same view change.
        ImageView photo = (ImageView) staff.findViewById(R.id.iv_employee_img);
        pickPhotos(staff, staff.findViewById(R.id.ll_employee_img), 1);
        // The photo loads asynchronously; the wait ends once the view holds anything other than a
        // plain ColorDrawable.
        AppHost.framesUntil(() -> photo.getDrawable() != null && !(photo.getDrawable() instanceof ColorDrawable));
        assertEquals("门店类型不能为空！", save(staff));
        click(staff.findViewById(R.id.ll_blong_to_shop));
        choose(0);
        // Row 0 of the store sheet is the one store listed.
        assertEquals("紫东创意门店", text(staff, R.id.tv_belong_shop));
        assertEquals("！", save(staff)); // the position's message as the code has it
        click(staff.findViewById(R.id.ll_position));
        choose(1);
        assertEquals("员工", text(staff, R.id.tv_position));
        assertEquals("联系人不能为空！", save(staff));
        type(staff, R.id.et_contact_name, "小李");
        assertEquals("联系电话不能为空！", save(staff));
        type(staff, R.id.et_contact_tel, "13900004444");
        // With every field filled, save shows no reminder.
        assertEquals("", save(staff));
    }

    /** The host's image decoder reads no file descriptor on SDK 35: setImageURI of a file decodes its stream instead. */
    @Implements(className = "android.graphics.ImageDecoder$ContentResolverSource", isInAndroidSdk = false)
    public static class FileImages {
        /**
         * The real source object, whose hidden resolver and URI fields are read through
         * reflection.
         */
        @RealObject
        private Object source;

        /**
         * Calls the hidden static createFromStream with the opened stream, the caller's
         * preferAnimation flag and the original source; the stream is handed over open.
         */
        @Implementation
        protected ImageDecoder createImageDecoder(boolean preferAnimation) throws IOException {
            ContentResolver resolver = ReflectionHelpers.getField(source, "mResolver");
            InputStream in = resolver.openInputStream(ReflectionHelpers.<Uri>getField(source, "mUri"));
            return ReflectionHelpers.callStaticMethod(ImageDecoder.class, "createFromStream",
                    ClassParameter.from(InputStream.class, in), ClassParameter.from(boolean.class, true),
                    ClassParameter.from(boolean.class, preferAnimation),
                    ClassParameter.from(ImageDecoder.Source.class, source));
        }
    }

    // ---- helpers

    /** Main with the mine tab shown and its store details arrived; returns the tab's view. */
    private View openMine() {
        host = Robolectric.buildActivity(MainActivity.class).setup();
        main = host.get();
        click(main.findViewById(R.id.ll_bot_bar_mine));
        // The mine tab is the fragment added under tag 5 once its bottom-bar item is tapped.
        View mine = main.getSupportFragmentManager().findFragmentByTag("5").getView();
        // An empty shop name means the page data has not arrived; every caller relies on it being
        // present.
        AppHost.framesUntil(() -> text(mine, R.id.tv_shop_name).length() > 0);
        return mine;
    }

    /** The function tiles of the three grids, by label, in order. */
    private static Map<String, View> tiles(View mine) {
        Map<String, View> out = new LinkedHashMap<>();
        for (int id : new int[]{R.id.recv_mine_hot_function, R.id.recv_mine_new_function, R.id.recv_mine_other_function}) {
            RecyclerView grid = (RecyclerView) mine.findViewById(id);
            for (int i = 0; i < grid.getChildCount(); i++) {
                out.put(text(grid.getChildAt(i), R.id.tv_item_name), grid.getChildAt(i));
            }
        }
        return out;
    }

    /**
     * Opens settings from the gear icon; the caller must have run openMine, since the intent is
     * taken from main.
     */
    private SettingsActivity settings(View mine) throws Exception {
        click(mine.findViewById(R.id.iv_mine_settings));
        return (SettingsActivity) build(next(main));
    }

    /** Settings sends a code to the current phone; it is typed in and the bound-phone screen opens with it. */
    private UpdateBrandTel2Activity changePhone(View mine) throws Exception {
        SettingsActivity settings = settings(mine);
        sendCode(settings);
        String code = backend.Server.lastSmsCode(TEL);
        type(settings, R.id.et_settings_code, code);
        click(settings.findViewById(R.id.tv_settings_update_tel));
        Intent asked = next(settings);
        assertEquals(code, asked.getStringExtra("code"));
        return (UpdateBrandTel2Activity) build(asked);
    }

    /**
     * Returns only when the sent reminder appears, so the code can be read from the backend right
     * after.
     */
    private static void sendCode(SettingsActivity settings) {
        click(settings.findViewById(R.id.tv_settings_send_code));
        AppHost.framesUntil(() -> "验证码已发送".equals(reminder()));
    }

    /** Taps save and returns the reminder it shows, "" when it shows none. */
    private static String save(Activity form) {
        int shown = ShadowDialog.getShownDialogs().size();
        click(form.findViewById(R.id.tv_save));
        return ShadowDialog.getShownDialogs().size() > shown ? reminder() : "";
    }

    /** Taps the item of the action sheet showing now. */
    private static void choose(int position) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView list = (ListView) AppHost.all(sheet.getWindow().getDecorView()).stream()
                .filter(v -> v instanceof ListView).findFirst().get();
        list.performItemClick(list.getChildAt(position), position, position);
        AppHost.frames(20);
    }

    /** Picks the first province, city and district; returns the text they make. */
    private static String pickCity(AddNewShopActivity shop) throws Exception {
        click(shop.findViewById(R.id.ll_shop_city));
        Intent asked = next(shop);
        AddressSelectActivity picker = (AddressSelectActivity) build(asked);
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.lv_address);
        List<String> names = new ArrayList<>();
        for (int step = 0; step < 3; step++) {
            AppHost.framesUntil(() -> list.getChildCount() > 0);
            AppHost.frames(500);
            View first = list.getChildAt(0);
            // Only the first TextView in the row is taken as the place name.
            names.add(((TextView) AppHost.all(first).stream().filter(v -> v instanceof TextView).findFirst().get()).getText().toString());
            click(first);
        }
        // Returns the picker's result to the form; the joined names are what the form is expected
        // to show as its city.
        back(shop, asked, picker);
        return String.join(" ", names);
    }

    /** Opens the gallery from the view, ticks the newest pictures on the device and returns them. */
    private static void pickPhotos(Activity a, View trigger, int count) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        for (int i = 1; i < count; i++) {
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "more" + i + ".png"));
        }
        click(trigger);
        Intent asked = next(a);
        PictureSelectorActivity gallery = (PictureSelectorActivity) build(asked);
        List<View> views = AppHost.all(gallery.getWindow().getDecorView());
        ListView files = (ListView) views.stream().filter(v -> v instanceof ListView).findFirst().get();
        for (int i = 0; i < count; i++) {
            // Ticks the first count rows of the gallery list; the count must not exceed the rows
            // laid out.
            files.performItemClick(files.getChildAt(i), i, i);
        }
        // The first Button in the gallery's view tree confirms the choice and finishes it.
        views.stream().filter(v -> v instanceof Button).findFirst().get().performClick();
        back(a, asked, gallery);
    }

    /**
     * Asserts the called screen finished, passes its result code and intent to the caller as
     * onActivityResult would, then runs 20 ms of frames so the caller can react.
     */
    private static void back(Activity caller, Intent asked, Activity called) {
        assertTrue(called.isFinishing());
        ShadowActivity s = Shadows.shadowOf(called);
        Shadows.shadowOf(caller).receiveResult(asked, s.getResultCode(), s.getResultIntent());
        AppHost.frames(20);
    }

    /** An unpaid order of one SKU, as the backend records it; returns its number. */
    private static String order() throws Exception {
        long address = AppHost.call("v2/app/mer/address/addressList.html", "").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsLong();
        return AppHost.call("v2/app/order/add.html", "addressId=" + address + "&coupon=0&goods="
                + URLEncoder.encode("[{\"goodsType\":\"normal\",\"goodsValue\":1051,\"goodsNumber\":1}]", "UTF-8"))
                .getAsJsonObject().get("orderNo").getAsString();
    }


    /**
     * Returns the whole reply object, so callers can read errCode or the data array themselves,
     * unlike AppHost.call.
     */
    private static JsonObject raw(String pathAndQuery) throws Exception {
        return new JsonParser().parse(get(base() + pathAndQuery)).getAsJsonObject();
    }

    private static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url.replace("//localhost:", "//127.0.0.1:")).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private static String base() {
        return System.getProperty("baseUrl");
    }

    @SuppressWarnings("unchecked")
    private static Activity build(Intent i) throws Exception {
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(i.getComponent().getClassName()), i).setup().get();
    }

    /**
     * Each call takes the next started intent off the activity's queue and returns null when none
     * is left, which is how the tests check that no screen was started.
     */
    private static Intent next(Activity a) {
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Reads a TextView under root; a missing id fails with a NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A tap; then the clock moves on (ButterKnife drops a second tap until then). */
    private static void click(View v) {
        // performClick returns false when no click listener handled the tap, so a view with no
        // listener fails the test here.
        assertTrue(v.performClick());
        AppHost.frames(20);
    }

    /** The text of the newest reminder (ReminderDalog) shown, or "". */
    private static String reminder() {
        // The latest dialog may be any kind; only one holding the reminder text view gives text.
        Dialog d = ShadowDialog.getLatestDialog();
        View t = d == null ? null : d.getWindow().getDecorView().findViewById(R.id.tv_dialog_reminder);
        return t == null ? "" : ((TextView) t).getText().toString();
    }

    /** The text of the newest snackbar on the screen, or "". */
    private static String snackbar(Activity a) {
        // Walks every view on the screen; when several snackbar texts exist, the last one in
        // AppHost.all's order wins.
        String text = "";
        for (View t : AppHost.all(a.getWindow().getDecorView())) {
            if (t.getId() == android.support.design.R.id.snackbar_text) {
                text = ((TextView) t).getText().toString();
            }
        }
        return text;
    }
}
