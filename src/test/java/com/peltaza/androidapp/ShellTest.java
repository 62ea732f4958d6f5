/*
 * Drives the app's launch and outer screens under Robolectric against a running backend: splash
 * routing, the launch ad, login's links, the merchant application, password reset, session expiry,
 * offline handling, updates, the main tabs and leaving. Each test starts activities, taps views
 * through click, and reads where they led from next, which takes the activity's queue of started
 * intents, or from the reminder dialog text and toasts. Backend state is set and checked over
 * plain HTTP through http, get and read on base(), using debug pages that move the server clock,
 * publish versions and list stored applications. Several helpers read private fields by
 * reflection, so renaming those fields inside the activities breaks these tests.
 */
package com.peltaza.androidapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelectorActivity;
import com.peltaza.androidapp.activity.AdActivity;
import com.peltaza.androidapp.activity.AddressSelectActivity;
import com.peltaza.androidapp.activity.CooperationActivity;
import com.peltaza.androidapp.activity.ForgetPwdActivity;
import com.peltaza.androidapp.activity.LoginActivity;
import com.peltaza.androidapp.activity.MainActivity;
import com.peltaza.androidapp.activity.NoNetActivity;
import com.peltaza.androidapp.activity.ProductDetialActivity;
import com.peltaza.androidapp.activity.SplashActivity;
import com.peltaza.androidapp.activity.WebActivity;
import com.peltaza.androidapp.bean.address.Addresses;
import com.peltaza.androidapp.bean.login.AdBean;
import com.peltaza.androidapp.bean.login.LoginData;
import com.peltaza.androidapp.controller.MyResource;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.utils.SpUtils;
import com.peltaza.androidapp.utils.login.LoginMsgUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Splash routing, the launch ad, login's links, session expiry, no network, update, main shell. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    /**
     * Applicant phone for both cooperation tests: its 11 digits pass the phone check that the
     * 7-digit "1390000" fails, and the texted code is looked up on the server under this number.
     */
    private static final String NEW_SHOP_TEL = "13900001111";
    /**
     * Photo slots tapped in this order by pickPhoto; submitting needs all five, and the stored
     * application is checked for five photo URLs.
     */
    private static final int[] PHOTO_SLOTS = {R.id.iv_coop_out, R.id.iv_coop_inside, R.id.iv_coop_licenses, R.id.iv_coop_front, R.id.iv_coop_behind};

    @Before
    public void setUp() {
        AppHost.backend();
        // Every test starts without a session; those that need one call AppHost.login or loginHere
        // themselves.
        LoginMsgUtils.LoginOut();
        // The flag is written to true before every test, so no test sees whatever value an earlier
        // one left in shared preferences.
        SpUtils.saveBoolean(RuntimeEnvironment.getApplication(), "isFirst", true);
    }

    // ---- splash routing

    @Test
    public void splashOfALoggedInUserFetchesTheAdAndOpensItAfterTwoSeconds() throws Exception {
        AppHost.login();
        // Fetched straight from the API and blocking, so the expected picture and link can be
        // compared with the extras the splash passes on.
        AdBean ad = Api.getDefault().getAdData().toBlocking().first().data;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppHost.runFor(500);
        Handler handler = (Handler) field(splash, "handler");
        // Waits until the splash's private handler holds a pending message with what value 3; the
        // timing read below depends on that message already being queued.
        AppHost.waitUntil(() -> handler.hasMessages(3));
        // The ad opens 2 s after its answer was handled; the time left is read from the looper, not counted from the test's own steps.
        long left = Shadows.shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
        // The remaining delay must lie in (0, 2000] ms, because part of the two seconds may
        // already have passed while waiting for the message.
        assertTrue(String.valueOf(left), left > 0 && left <= 2000);
        // Runs to 10 ms before the start and checks that nothing has opened yet, then runs the
        // last 10 ms; e.g. left = 1800 gives 1790 ms with no start, then AdActivity at 1800.
        AppHost.runFor(left - 10);
        assertNull(next(splash));
        AppHost.runFor(10);
        Intent open = next(splash);
        assertEquals(AdActivity.class.getName(), open.getComponent().getClassName());
        // The splash passes picture and link under "picUrl" and "herf", the same keys adIntent
        // uses.
        assertEquals(ad.picurlMobile, open.getStringExtra("picUrl"));
        assertEquals(ad.hrefMobile, open.getStringExtra("herf"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithoutAnAdOrWithoutAnAnswerOpensMain() throws Exception {
        // 40 * 24 * 60 = 57600 minutes, forty days, moves the backend clock through its debug
        // page.
        http("debug/clock.html?addMinutes=" + 40 * 24 * 60); // the seed's ad has ended by then
        // The session is taken from the backend after the clock move, so the login is made at the
        // shifted time.
        loginHere();
        assertEquals(MainActivity.class.getName(), splashRoute());
        // With the server down, the ad request gets no answer, and the splash must still route to
        // Main.
        backend.Server.stop(); // no answer at all
        assertEquals(MainActivity.class.getName(), splashRoute());
    }

    // ---- launch ad

    @Test
    public void adShowsThePictureAndATapOpensMainThenItsLink() throws Exception {
        AppHost.login();
        AdBean ad = Api.getDefault().getAdData().toBlocking().first().data;
        AdActivity a = AppHost.start(AdActivity.class, adIntent(ad.picurlMobile, ad.hrefMobile));
        ImageView picture = (ImageView) a.findViewById(R.id.iv_ad);
        // The picture is loaded from its URL after start, so the tap is made only once a drawable
        // is set.
        AppHost.waitUntil(() -> picture.getDrawable() != null);
        click(picture);
        Intent link = next(a); // the newest start comes first: the link opens over Main
        assertEquals(ProductDetialActivity.class.getName(), link.getComponent().getClassName());
        // 101 is the product id carried by the seed ad's link.
        assertEquals(101L, link.getLongExtra(ProductDetialActivity.PRODUCT_ID, 0));
        assertEquals(MainActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(a.isFinishing());

        // A cart link, while no main screen is made yet (as on a first start), still goes on to Main.
        MainActivity.instance = null;
        // The link carries an app_across query parameter, URL-encoded JSON naming the shop car as
        // target.
        AdActivity cart = AppHost.start(AdActivity.class, adIntent(ad.picurlMobile, base() + "?app_across="
                + java.net.URLEncoder.encode("{\"app_across\":\"shopcar\",\"app_across_value\":{\"shopcar\":\"1\"}}", "UTF-8")));
        click(cart.findViewById(R.id.iv_ad));
        assertEquals(MainActivity.class.getName(), next(cart).getComponent().getClassName());
    }

    @Test
    public void adGoesOnToMainAfterThreeSecondsOrOnSkipAndIgnoresATapWithoutLink() {
        AppHost.login();
        // An empty link makes the tap below start nothing.
        AdActivity waits = AppHost.start(AdActivity.class, adIntent(base() + "img/ad1.png", ""));
        click(waits.findViewById(R.id.iv_ad));
        assertNull(next(waits));
        // 2800 ms is under the three seconds and starts nothing; 300 ms more makes 3100 ms, past
        // the limit, and Main opens.
        AppHost.runFor(2800);
        assertNull(next(waits));
        AppHost.runFor(300);
        assertEquals(MainActivity.class.getName(), next(waits).getComponent().getClassName());

        AdActivity skips = AppHost.start(AdActivity.class, adIntent(base() + "img/ad1.png", ""));
        // Skip opens Main at once; running 3000 ms more checks that the timer does not start Main
        // a second time.
        click(skips.findViewById(R.id.tv_ad_skip));
        assertEquals(MainActivity.class.getName(), next(skips).getComponent().getClassName());
        AppHost.runFor(3000);
        assertNull(next(skips));
    }

    // ---- login's links

    @Test
    public void agreementFromLoginOpensTheAgreementPage() throws Exception {
        LoginActivity login = AppHost.start(LoginActivity.class, new Intent());
        click(login.findViewById(R.id.tv_agreement));
        // follow yields the activity opened from login, which must be the web screen.
        Activity web = AppHost.follow(login);
        assertTrue(web instanceof WebActivity);
        String url = Shadows.shadowOf((WebView) web.findViewById(R.id.wv_promotion)).getLastLoadedUrl();
        // The token parameter is empty because setUp logged out.
        assertEquals(base() + "v2/app/common/agreement.html?token=&merId=-1", url);
        // Fetches the page itself to confirm the backend serves the agreement text.
        assertTrue(get(url).contains("用户协议"));
    }

    @Test
    public void hotlineFromLoginDialsTheShownOrBuiltInNumber() {
        LoginActivity login = AppHost.start(LoginActivity.class, new Intent());
        assertEquals("400-555-0100", ((TextView) login.findViewById(R.id.tv_service_phone)).getText().toString());
        // The shown number is dialled without dashes: "400-555-0100" becomes "tel:4005550100".
        assertEquals("tel:4005550100", dialled(login));

        // A stored number replaces the built-in one in the label and is dialled with its dashes
        // kept.
        SpUtils.saveString(RuntimeEnvironment.getApplication(), "SP_SUBTEL_KEFU", "010-87654321");
        login = AppHost.start(LoginActivity.class, new Intent());
        assertEquals("010-87654321", ((TextView) login.findViewById(R.id.tv_service_phone)).getText().toString());
        assertEquals("tel:010-87654321", dialled(login));

        // A stored "110" is not dialled; the built-in number is used instead.
        SpUtils.saveString(RuntimeEnvironment.getApplication(), "SP_SUBTEL_KEFU", "110");
        login = AppHost.start(LoginActivity.class, new Intent());
        assertEquals("tel:4005550100", dialled(login));
    }

    // ---- merchant application

    @Test
    public void cooperationSendsTheApplicationWithRegionCodeAndFivePhotos() throws Exception {
        LoginActivity login = AppHost.start(LoginActivity.class, new Intent());
        click(login.findViewById(R.id.tv_DDH_cooperation));
        CooperationActivity coop = (CooperationActivity) AppHost.follow(login);
        type(coop, R.id.et_coop_shop_name, "新开母婴店");
        // Returns the joined label shown in the region field and the district code that must reach
        // the server.
        String[] region = pickRegion(coop);
        assertEquals(region[0], ((TextView) coop.findViewById(R.id.tv_coop_region)).getText().toString());
        type(coop, R.id.et_coop_address, "人民路1号");
        type(coop, R.id.et_coop_contact, "李老板");
        type(coop, R.id.et_coop_tel, NEW_SHOP_TEL);
        // The code is read from the server's record of the last SMS to this number, once the send
        // reminder has appeared.
        click(coop.findViewById(R.id.tv_coop_send_code));
        AppHost.waitUntil(() -> "验证码已发送".equals(reminder()));
        type(coop, R.id.et_coop_code, backend.Server.lastSmsCode(NEW_SHOP_TEL));
        for (int id : PHOTO_SLOTS) {
            pickPhoto(coop, id);
        }
        click(coop.findViewById(R.id.tv_coop_submit));
        AppHost.waitUntil(coop::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());

        // Takes the first application listed by the debug page and checks each field the form
        // sent.
        JSONObject app = new JSONObject(get(base() + "debug/applications.html")).getJSONArray("data").getJSONObject(0);
        assertEquals("新开母婴店", app.getString("shopName"));
        assertEquals(region[1], app.getString("areaCode"));
        assertEquals("人民路1号", app.getString("addressDetail"));
        assertEquals("李老板", app.getString("contract"));
        assertEquals(NEW_SHOP_TEL, app.getString("tel"));
        // Backend field names used as they stand; each must hold an upload URL under
        // uploads/images/apply/ that serves a non-empty body.
        for (String photo : new String[]{"front", "insite", "bisiness", "idcardW", "idcardB"}) {
            assertTrue(photo, app.getString(photo).startsWith(base() + "uploads/images/apply/"));
            assertTrue(get(app.getString(photo)).length() > 0);
        }
    }

    @Test
    public void cooperationChecksShowTheirMessages() throws Exception {
        CooperationActivity coop = AppHost.start(CooperationActivity.class, new Intent());
        // Seven digits fail the phone check before any code is sent.
        type(coop, R.id.et_coop_tel, "1390000");
        click(coop.findViewById(R.id.tv_coop_send_code));
        assertEquals("请输入正确的手机号！", reminder());
        // Checks run in a fixed order on submit (shop name, region, address, contact, phone, code,
        // photos); filling each field uncovers the next message.
        assertEquals("店铺名称不能为空！", submitCoop(coop));
        type(coop, R.id.et_coop_shop_name, "新开母婴店");
        assertEquals("所在地区不能为空！", submitCoop(coop));
        pickRegion(coop);
        assertEquals("详细地址不能为空！", submitCoop(coop));
        type(coop, R.id.et_coop_address, "人民路1号");
        assertEquals("联系人不能为空！", submitCoop(coop));
        type(coop, R.id.et_coop_contact, "李老板");
        assertEquals("请输入正确的手机号！", submitCoop(coop));
        type(coop, R.id.et_coop_tel, NEW_SHOP_TEL);
        assertEquals("验证码不能为空！", submitCoop(coop));
        // "0000" passes the local check but is not the texted code, so the server refuses it
        // below.
        type(coop, R.id.et_coop_code, "0000");
        assertEquals("请上传全部照片！", submitCoop(coop));
        for (int id : PHOTO_SLOTS) {
            pickPhoto(coop, id);
        }
        click(coop.findViewById(R.id.tv_coop_submit));
        AppHost.waitUntil(() -> "验证码错误或已过期".equals(reminder()));
        assertFalse(coop.isFinishing());
        // The refused submit stores no application, and the screen stays open.
        assertEquals(0, new JSONObject(get(base() + "debug/applications.html")).getJSONArray("data").length());
    }

    // ---- forgotten password

    @Test
    public void forgottenPasswordIsResetWithTheTextedCode() throws Exception {
        LoginActivity login = AppHost.start(LoginActivity.class, new Intent());
        click(login.findViewById(R.id.tv_login_forget_pwd));
        ForgetPwdActivity forget = (ForgetPwdActivity) AppHost.follow(login);
        type(forget, R.id.et_forget_phone, "13800000000");
        click(forget.findViewById(R.id.tv_forget_send_code));
        AppHost.waitUntil(() -> "验证码已发送".equals(reminder()));
        type(forget, R.id.et_forget_code, backend.Server.lastSmsCode("13800000000"));
        type(forget, R.id.et_forget_password, "654321");
        click(forget.findViewById(R.id.tv_forget_ok));
        AppHost.waitUntil(forget::isFinishing);
        assertEquals("密码重置成功，请重新登录", ShadowToast.getTextOfLatestToast());
        // The new password logs in with errCode 0, while the old one is refused with the account
        // error text.
        assertEquals(0, Api.getDefault().login("13800000000", "654321").toBlocking().first().errCode);
        assertEquals("账号或密码错误", Api.getDefault().login("13800000000", "123456").toBlocking().first().errMsg);
    }

    @Test
    public void forgottenPasswordChecksShowTheirMessages() throws Exception {
        ForgetPwdActivity forget = AppHost.start(ForgetPwdActivity.class, new Intent());
        // Ten digits; both send and confirm report the phone message.
        type(forget, R.id.et_forget_phone, "1380000000");
        click(forget.findViewById(R.id.tv_forget_send_code));
        assertEquals("请输入正确的手机号！", reminder());
        click(forget.findViewById(R.id.tv_forget_ok));
        assertEquals("请输入正确的手机号！", reminder());
        type(forget, R.id.et_forget_phone, "13800000000");
        click(forget.findViewById(R.id.tv_forget_ok));
        assertEquals("验证码不能为空！", reminder());
        type(forget, R.id.et_forget_code, "0000");
        click(forget.findViewById(R.id.tv_forget_ok));
        assertEquals("密码不能为空！", reminder());
        type(forget, R.id.et_forget_password, "654321");
        click(forget.findViewById(R.id.tv_forget_ok));
        // A well-formed but wrong code reaches the server and is refused.
        AppHost.waitUntil(() -> "验证码错误或已过期".equals(reminder()));

        click(forget.findViewById(R.id.tv_forget_send_code));
        AppHost.waitUntil(() -> "验证码已发送".equals(reminder()));
        type(forget, R.id.et_forget_code, backend.Server.lastSmsCode("13800000000"));
        // With a real code, a three-character password is refused with the 6 to 20 length message.
        type(forget, R.id.et_forget_password, "654");
        click(forget.findViewById(R.id.tv_forget_ok));
        AppHost.waitUntil(() -> "密码长度为6-20位".equals(reminder()));
        assertFalse(forget.isFinishing());
        // The old password still logs in, so the refused reset changed nothing.
        assertEquals(0, Api.getDefault().login("13800000000", "123456").toBlocking().first().errCode);
    }

    // ---- session expiry

    @Test
    public void expiredSessionLogsOutAndOpensLoginWithTheNotice() throws Exception {
        AppHost.login();
        MainActivity main = AppHost.start(MainActivity.class, new Intent());
        // 7 * 24 * 60 + 1 = 10081 minutes, one minute past seven days.
        http("debug/clock.html?addMinutes=" + (7 * 24 * 60 + 1)); // the session's 7 days are over
        // A backend request is needed for the expired session to be noticed.
        click(main.findViewById(R.id.ll_bot_bar_sort)); // the classify tab asks the backend
        AppHost.waitUntil(() -> !LoginMsgUtils.isLogin());
        assertExpiredLoginOpened(main);
    }

    @Test
    public void userPresentCheckFindsTheEndedSessionAndOpensLogin() throws Exception {
        AppHost.login();
        MainActivity main = AppHost.start(MainActivity.class, new Intent());
        // Logging out through the API directly leaves the app holding a token the server has
        // dropped.
        Api.getDefault().exitLogin().toBlocking().first(); // the backend no longer knows the token
        // The screen-unlock broadcast makes the app check the session with the server.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        AppHost.waitUntil(() -> !LoginMsgUtils.isLogin());
        // The stored login data is emptied to "", not just flagged as logged out.
        assertEquals("", SpUtils.getString(main, "sp_login_data_key"));
        assertExpiredLoginOpened(main);
    }

    // ---- no network

    @Test
    public void offlineScreenOpensNoNetWhoseButtonClosesItAndTheScreenRetries() {
        // Offline before the screen is built, so its first onResume already sees no network.
        online(false);
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        NoNetActivity noNet = (NoNetActivity) AppHost.follow(login);
        // While offline, the agreement label is not filled in.
        assertFalse(((TextView) login.findViewById(R.id.tv_agreement)).getText().toString().contains("备货通"));
        click(noNet.findViewById(R.id.no_net_btn));
        assertTrue(noNet.isFinishing());
        // next removes each started intent, so the loop drains every pending start and the online
        // check below begins from an empty queue.
        while (next(login) != null) {
            // the first onResume, still offline, has asked for the screen once more
        }

        online(true);
        // Pausing and resuming runs onResume again, now online.
        screen.pause().resume(); // back on the login screen
        // Online, the resume starts nothing and the agreement label is set.
        assertNull(next(login));
        assertEquals("《备货通用户协议》", ((TextView) login.findViewById(R.id.tv_agreement)).getText().toString());
    }

    @Test
    public void offlineTabShowsTheNoticeAndOpensNoNet() {
        AppHost.login();
        MainActivity main = AppHost.start(MainActivity.class, new Intent());
        online(false);
        click(main.findViewById(R.id.ll_bot_bar_sort));
        assertEquals(NoNetActivity.class.getName(), next(main).getComponent().getClassName());
        // The no-connection text also appears in a snackbar, read through StartLoginTest's helper.
        assertEquals(main.getString(R.string.exception_message_no_connection), StartLoginTest.snackbar(main));
    }

    // ---- update

    @Test
    public void newerVersionOffersTheUpdateWhichDownloadsChecksAndHandsTheInstallOn() throws Exception {
        sdcard();
        AppHost.login();
        // Publishes version code 2 whose package body is the text "9.9.9", so the download can be
        // compared byte for byte.
        publish("2", "9.9.9".getBytes(StandardCharsets.UTF_8));
        grantStorage();
        Context app = RuntimeEnvironment.getApplication();
        // The installed package and the downloaded archive get the same signature, so the app
        // accepts the file as its own package.
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0102")};
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{new Signature("0102")};
        File target = new File(MyResource.ROOT_PATH, "ddh.apk");
        // Archive info is registered for the exact path the download is written to.
        Shadows.shadowOf(app.getPackageManager()).setPackageArchiveInfo(target.getPath(), archive);
        // Registers an installer activity that accepts VIEW of the package MIME type over content
        // URIs, so the install intent resolves.
        ComponentName installer = new ComponentName("com.android.packageinstaller", "InstallStart");
        Shadows.shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataType("application/vnd.android.package-archive");
        filter.addDataScheme("content");
        Shadows.shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer, filter);

        MainActivity main = AppHost.start(MainActivity.class, new Intent());
        Dialog offer = waitForDialog(R.id.tv_update_version);
        assertEquals("修复若干问题", text(offer, R.id.tv_update_content));
        assertEquals("升级为1.1", text(offer, R.id.tv_update_version));
        click(offer.findViewById(R.id.tv_update_version));
        // After the tap, the newest dialog must be the progress dialog with the progress bar.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertNotNull(progress.findViewById(R.id.flikerbar));
        // The install intent is started for a result; once it is queued, the download has ended.
        AppHost.waitUntil(() -> Shadows.shadowOf(main).peekNextStartedActivityForResult() != null);
        assertFalse(progress.isShowing());
        // The bar's private progress field reads 100 when the download finished.
        assertEquals(100f, (Float) field(progress.findViewById(R.id.flikerbar), "progress"), 0f);
        assertEquals("9.9.9", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
        Intent install = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is handed on through the file provider's content URI, not a file path, and
        // that URI serves the downloaded bytes.
        assertEquals("content://com.peltaza.androidapp.fileprovider/external/ddh/ddh.apk", install.getData().toString());
        assertEquals('9', main.getContentResolver().openInputStream(install.getData()).read());
    }

    @Test
    public void updateAsksForStorageFirstAndReportsAFailedDownloadOrForeignPackage() throws Exception {
        sdcard();
        AppHost.login();
        // A version code equal to the installed one must offer no update.
        http("debug/version.html?versionCode=1"); // the version installed here
        MainActivity same = AppHost.start(MainActivity.class, new Intent());
        // Waits until the private versionUpdateBean is set, so the check has finished before the
        // missing dialog is asserted.
        AppHost.waitUntil(() -> field(same, "versionUpdateBean") != null);
        assertNull(dialogWith(R.id.tv_update_version));

        // "PK.." as the body is not a package of this app, and no archive info is registered for
        // it.
        publish("2", "PK..".getBytes(StandardCharsets.UTF_8));
        MainActivity main = AppHost.start(MainActivity.class, new Intent());
        click(waitForDialog(R.id.tv_update_version).findViewById(R.id.tv_update_version));
        // Without storage permission the tap only requests it; the write permission is the second
        // requested entry.
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", Shadows.shadowOf(main).getLastRequestedPermission().requestedPermissions[1]);
        assertNull(dialogWith(R.id.flikerbar));

        // With permission granted, the download runs, fails the package check, reports the failure
        // and leaves no file behind.
        grantStorage(); // the file is no package of this app
        main = AppHost.start(MainActivity.class, new Intent());
        click(waitForDialog(R.id.tv_update_version).findViewById(R.id.tv_update_version));
        AppHost.waitUntil(() -> "下载失败！".equals(reminder()));
        assertFalse(new File(MyResource.ROOT_PATH, "ddh.apk").exists());
        assertNull(dialogWith(R.id.flikerbar));

        // Points the version at a URL the backend does not serve, so the download itself fails.
        http("debug/version.html?url=" + base() + "uploads/missing.apk");
        // Clears the record of dialogs shown earlier, so waitForDialog finds only the new screen's
        // offer.
        ShadowDialog.reset();
        main = AppHost.start(MainActivity.class, new Intent());
        click(waitForDialog(R.id.tv_update_version).findViewById(R.id.tv_update_version));
        AppHost.waitUntil(() -> "下载失败！".equals(reminder()));
    }

    // ---- main tabs

    @Test
    public void mainTabsEachLoadTheirDataAndTheRegionListIsCached() throws Exception {
        AppHost.login();
        MainActivity main = AppHost.start(MainActivity.class, new Intent());
        // The region list is cached in shared preferences as JSON once loaded.
        AppHost.waitUntil(() -> SpUtils.getString(main, "address_json").length() > 0);
        JSONArray regions = new JSONArray(SpUtils.getString(main, "address_json"));
        // The cached list has as many entries as the backend's list.
        assertEquals(new JSONObject(get(base() + "v2/app/common/provinceCityAreaList.html")).getJSONArray("data").length(), regions.length());
        assertEquals("北京市", regions.getJSONObject(0).getString("areaName"));

        WebView home = (WebView) main.findViewById(R.id.wv);
        // The home tab loads the first-page URL with the current token as its first parameter.
        assertTrue(Shadows.shadowOf(home).getLastLoadedUrl().startsWith(base() + "v2/app/bis/show/index/first-page.html?token=" + LoginMsgUtils.getToken()));

        click(main.findViewById(R.id.ll_bot_bar_sort));
        AppHost.waitUntil(() -> AppHost.texts(main).contains("纸尿裤"));
        assertTrue(main.findViewById(R.id.ll_bot_bar_sort).isSelected());
        assertFalse(main.findViewById(R.id.ll_bot_bar_home).isSelected());

        String shipTo = "";
        // Takes the default address's formal text; with several defaults the last one wins, and
        // with none it stays "" and the next assertion fails.
        for (Addresses a : Api.getDefault().getAddressList2().toBlocking().first().data) {
            shipTo = a.defaultAddress == 1 ? a.addressFormal : shipTo;
        }
        assertFalse(shipTo.isEmpty());
        click(main.findViewById(R.id.ll_bot_bar_cart));
        // Copied to an effectively final local for use in the lambda.
        String cartPosition = shipTo;
        AppHost.waitUntil(() -> AppHost.texts(main).contains(cartPosition));

        click(main.findViewById(R.id.ll_bot_bar_mine));
        AppHost.waitUntil(() -> AppHost.texts(main).contains("示例母婴店（朝阳店）"));
        assertTrue(AppHost.texts(main).contains("建国路88号1层"));
        // The mine tab shows the shop and its address, and the classify tab's text is no longer
        // among the shown texts.
        assertFalse(AppHost.texts(main).contains("纸尿裤"));
    }

    // ---- leaving

    @Test
    public void backTwiceWithinThreeSecondsLeavesOnceShowsTheNotice() {
        AppHost.login();
        MainActivity main = AppHost.start(MainActivity.class, new Intent());
        // The first back press only warns; the second, made at once, finishes the screen.
        main.onBackPressed();
        assertEquals("再按一次退出备货通", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    // ---- helpers

    private static void assertExpiredLoginOpened(MainActivity main) {
        // Read from the application's queue of started activities, not from the main screen's.
        Intent login = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The boolean "token" extra set to true marks the login as one opened for an expired
        // session.
        assertTrue(login.getBooleanExtra("token", false));
        assertTrue(main.isFinishing());
        // Building LoginActivity from that intent must show the expiry reminder.
        Robolectric.buildActivity(LoginActivity.class, login).setup();
        assertEquals("登录信息过期,请重新登录", reminder());
    }

    /**
     * Returns the class of the first screen the splash opens, and fails if it opens a second one.
     */
    private static String splashRoute() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppHost.runFor(500);
        AppHost.waitUntil(() -> Shadows.shadowOf(splash).peekNextStartedActivity() != null);
        String to = next(splash).getComponent().getClassName();
        assertNull(next(splash));
        return to;
    }

    /** Logs the seed user in against the running backend, as LoginActivity stores it. */
    private static void loginHere() {
        // toBlocking().first() throws if the request fails, so the backend must be running.
        LoginData data = Api.getDefault().login("13800000000", "123456").toBlocking().first().data;
        // Stores the JSON under the same key the session-expiry test checks, then marks the user
        // as logged in.
        SpUtils.saveString(RuntimeEnvironment.getApplication(), "sp_login_data_key", new Gson().toJson(data));
        LoginMsgUtils.LoginSuccess();
    }

    private static Intent adIntent(String picUrl, String herf) {
        return new Intent(RuntimeEnvironment.getApplication(), AdActivity.class).putExtra("picUrl", picUrl).putExtra("herf", herf);
    }

    /** Puts the package file on the backend and publishes it as the given version. */
    private static void publish(String versionCode, byte[] apk) throws Exception {
        // Uploads the package body with PUT; the response's "url" is the download address that
        // gets published.
        HttpURLConnection c = (HttpURLConnection) new URL(local(base() + "uploads/release/ddh.apk")).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/octet-stream");
        try (OutputStream out = c.getOutputStream()) {
            out.write(apk);
        }
        String url = new JSONObject(read(c)).getString("url");
        // Sets version code, version name 1.1, the update text shown in the dialog, and the
        // download URL through the debug page.
        http("debug/version.html?versionCode=" + versionCode + "&versionName=1.1&updateContent=%E4%BF%AE%E5%A4%8D%E8%8B%A5%E5%B9%B2%E9%97%AE%E9%A2%98&url=" + url);
    }

    /**
     * The download folder is fixed once per process from the device's storage; Robolectric gives
     * each test its own storage folder, so the folder follows it here.
     */
    private static void sdcard() {
        // Must run before the update screens start, since the target file is built from this path.
        MyResource.ROOT_PATH = Environment.getExternalStorageDirectory().getPath() + "/ddh";
    }

    private static void grantStorage() {
        // Grants both read and write storage permissions.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    private static Dialog waitForDialog(int id) {
        // Looks the dialog up again after waiting, because the condition only reports that one
        // exists.
        AppHost.waitUntil(() -> dialogWith(id) != null);
        return dialogWith(id);
    }

    /**
     * Returns the first listed dialog that is still showing and contains the view; dialogs that
     * have been dismissed are skipped.
     */
    private static Dialog dialogWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static String dialled(LoginActivity login) {
        // Fails with a null pointer if the tap started nothing.
        click(login.findViewById(R.id.tv_service_phone));
        Intent dial = next(login);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        return dial.getData().toString();
    }

    private static String submitCoop(CooperationActivity coop) {
        // Returns the reminder text, or "" if the newest dialog is no reminder.
        click(coop.findViewById(R.id.tv_coop_submit));
        return reminder();
    }

    /** Picks the first province, city and district in the region picker; returns the label shown and the district code. */
    private static String[] pickRegion(CooperationActivity coop) {
        // Uses the picker's request intent both to build the picker and to return its result to
        // the form.
        click(coop.findViewById(R.id.ll_coop_region));
        Intent asked = next(coop);
        AddressSelectActivity picker = (AddressSelectActivity) Robolectric.buildActivity(AddressSelectActivity.class, asked).setup().get();
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.lv_address);
        String[] names = new String[3];
        // Three steps, province, city and district, each taking the first row after the list has
        // loaded and settled for 500 ms.
        for (int step = 0; step < 3; step++) {
            AppHost.waitUntil(() -> list.getChildCount() > 0); // the list may come from the backend
            AppHost.runFor(500);
            View first = list.getChildAt(0);
            // The row's label is the first TextView found under it.
            names[step] = ((TextView) AppHost.all(first).stream().filter(v -> v instanceof TextView).findFirst().get()).getText().toString();
            click(first);
        }
        Intent result = Shadows.shadowOf(picker).getResultIntent();
        Shadows.shadowOf(coop).receiveResult(asked, Shadows.shadowOf(picker).getResultCode(), result);
        // The label joins the three names with single spaces; the code comes from the picker's
        // result.
        return new String[]{names[0] + " " + names[1] + " " + names[2], result.getStringExtra(AddressSelectActivity.AREA_CODE)};
    }

    /** Takes the picture slot's gallery, ticks the newest picture on the device and waits for its upload. */
    private static void pickPhoto(CooperationActivity coop, int slot) throws Exception {
        // The picture is written only if missing, so later calls reuse the same file.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File photo = new File(dir, "shop.png");
        if (!photo.exists()) {
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(photo)) {
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            }
        }
        // Counts the private picUrls map before the pick, so the wait below ends only when this
        // upload adds an entry.
        int uploaded = ((java.util.Map<?, ?>) field(coop, "picUrls")).size();
        click(coop.findViewById(slot));
        Intent asked = next(coop);
        Activity gallery = Robolectric.buildActivity(PictureSelectorActivity.class, asked).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        // Relies on the gallery layout: the list is the root's second child, and the root's first
        // child is clicked after ticking the first row.
        ListView list = (ListView) root.getChildAt(1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        root.getChildAt(0).performClick();
        // The gallery's result is passed back to the form with the original request intent.
        Shadows.shadowOf(coop).receiveResult(asked, Shadows.shadowOf(gallery).getResultCode(), Shadows.shadowOf(gallery).getResultIntent());
        AppHost.waitUntil(() -> ((java.util.Map<?, ?>) field(coop, "picUrls")).size() > uploaded);
    }

    private static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets a Wi-Fi active network that is connected or disconnected.
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A tap; the looper then idles, as after a real tap (ButterKnife drops a second tap until then). */
    private static void click(View v) {
        assertTrue(v.performClick());
        AppHost.runFor(10);
    }

    private static Intent next(Activity a) {
        // Removes the intent it returns, so each start can be read only once; null when none is
        // pending.
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    /** The text of the newest reminder (ReminderDalog) shown, or "". */
    private static String reminder() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Reads from the newest dialog only; an older reminder under a newer dialog is not found.
        View t = d == null ? null : d.getWindow().getDecorView().findViewById(R.id.tv_dialog_reminder);
        return t == null ? "" : ((TextView) t).getText().toString();
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The running backend's base URL (AppHost.backend() would restart it). */
    private static String base() {
        // Null if the baseUrl system property is unset.
        return System.getProperty("baseUrl");
    }

    private static String local(String url) {
        // Rewrites only a localhost host followed by a port; other URLs pass unchanged.
        return url.replace("//localhost:", "//127.0.0.1:");
    }

    private static void http(String path) throws Exception {
        get(base() + path);
    }

    private static String get(String url) throws Exception {
        // getInputStream throws for an HTTP error status, so a missing resource fails the calling
        // test.
        return read((HttpURLConnection) new URL(local(url)).openConnection());
    }

    private static String read(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            // The "\\A" delimiter makes the whole stream a single token; an empty body throws
            // NoSuchElementException.
            return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
