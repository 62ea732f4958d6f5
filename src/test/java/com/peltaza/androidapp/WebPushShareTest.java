/*
 * Robolectric tests cover the contact screen and chat, web pages that carry the login token,
 * routing of opened push notifications, the share sheet and the QR scanner. Time moves only
 * through steps, which runs the main looper in 10 ms slices; click, next, nextOrNull, clearStarted
 * and broadcast all call it. A typical test calls clearStarted, taps, reads the started Intent
 * with next and turns it into a running screen with build. Web tests fetch real pages from the
 * base URL given by the baseUrl system property and pass them to the WebView's clients through
 * show. setUp logs in and resets the chat values and camera info that the tests record.
 */
package com.peltaza.androidapp;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.peltaza.androidapp.activity.ContactMeActivity;
import com.peltaza.androidapp.activity.CouponActivity;
import com.peltaza.androidapp.activity.IntegralActivity;
import com.peltaza.androidapp.activity.MainActivity;
import com.peltaza.androidapp.activity.ProductDetialActivity;
import com.peltaza.androidapp.activity.ScanActivity;
import com.peltaza.androidapp.activity.SearchActivity;
import com.peltaza.androidapp.activity.StaticH5Activity;
import com.peltaza.androidapp.activity.WebActivity;
import com.peltaza.androidapp.activity.message.MsgSysActivity;
import com.peltaza.androidapp.activity.order.NormalOrderDetialActivity;
import com.peltaza.androidapp.utils.dialog.Share;
import com.peltaza.androidapp.utils.login.LoginMsgUtils;
import com.qiyukf.unicorn.api.Unicorn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Contact and chat, web pages, push, share and scan. */
@RunWith(RobolectricTestRunner.class)
public class WebPushShareTest {

    @Before
    public void setUp() throws Exception {
        AppHost.login();
        // Unicorn's recorded title and source are static, so they are reset to keep a chat opened
        // in one test from satisfying another test's assertions.
        Unicorn.lastTitle = null;
        Unicorn.lastSource = null;
        // The scan tests add a camera, and one of them expects none at first, so camera info is
        // cleared before each test.
        ShadowCamera.clearCameraInfo();
    }

    // ---- customer service

    /** The mine tab's "联系客服" opens contact us: the chat, the phone and the WeChat code popup. */
    @Test
    public void contactUsFromMineOpensTheChatDialsAndShowsTheWeChatCode() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.ll_bot_bar_mine));
        // The grid is in the fragment tagged "5", shown after the mine tab is tapped; the tile is
        // found by its label, so its position in the grid does not matter.
        RecyclerView grid = (RecyclerView) main.getSupportFragmentManager().findFragmentByTag("5").getView()
                .findViewById(R.id.recv_mine_new_function);
        View tile = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if ("联系客服".equals(text(grid.getChildAt(i), R.id.tv_item_name))) {
                tile = grid.getChildAt(i);
            }
        }
        // Drops whatever Main started during setup, so next() returns the screen this tap opens.
        clearStarted();
        click(tile);
        Activity contact = build(next());
        assertEquals(ContactMeActivity.class, contact.getClass());
        assertEquals("联系我们", text(contact.getWindow().getDecorView(), R.id.tv_title));

        click(contact.findViewById(R.id.tv_contact_qq));
        assertEquals("在线客服", Unicorn.lastTitle);
        assertNull(Unicorn.lastSource.custom);

        click(contact.findViewById(R.id.tv_contact_tel));
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());

        click(contact.findViewById(R.id.tv_contact_wx));
        // The popup is registered with the application, so it is looked up through the application
        // shadow and not through the activity.
        PopupWindow pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        View root = pop.getContentView().findViewById(R.id.root);
        // Index 2 counts views in tree order under root, so adding or reordering views in the
        // popup layout changes which one is the caption.
        assertEquals("微信扫码添加客服", ((TextView) AppHost.all(root).get(2)).getText().toString());
        click(root);
        assertFalse(pop.isShowing());

        click(contact.findViewById(R.id.iv_back));
        assertTrue(contact.isFinishing());
    }

    /** A chat notification opened into Main (its extra set) opens the chat, once per intent. */
    @Test
    public void chatNotificationOpenedIntoMainOpensTheChat() {
        // The extra's key marks the intent as a chat notification; its value is empty, and the
        // chat then opens with an empty title.
        Intent chat = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN", "");
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class, chat).setup();
        assertEquals("", Unicorn.lastTitle);
        assertNotNull(Unicorn.lastSource);

        // Clearing lastSource lets the two newIntent calls be told apart: a plain intent must not
        // open the chat again, and the chat intent must.
        Unicorn.lastSource = null;
        host.newIntent(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertNull(Unicorn.lastSource);
        host.newIntent(chat);
        assertNotNull(Unicorn.lastSource);
    }

    // ---- web pages

    /** The points calendar opens in WebActivity with the base and the token; links, title and back. */
    @Test
    public void webPageGetsBaseAndTokenFollowsLinksTakesThePageTitleAndGoesBackThroughHistory() throws Exception {
        IntegralActivity points = AppHost.start(IntegralActivity.class, new Intent().putExtra("title", "签到积分"));
        clearStarted();
        click(points.findViewById(R.id.iv_calendar));
        Activity web = build(next());
        WebView wv = (WebView) web.findViewById(R.id.wv_promotion);
        // The same token and merId pair is appended to every page URL, as the next test shows for
        // each URL form.
        String query = "?token=" + LoginMsgUtils.getToken() + "&merId=" + LoginMsgUtils.getId();
        assertEquals(base() + "v2/app/mch/score/signCalendar.html" + query, Shadows.shadowOf(wv).getLastLoadedUrl());
        assertTrue(wv.getSettings().getJavaScriptEnabled());
        assertTrue(wv.getSettings().getDomStorageEnabled());
        // show fetches the page and reports progress 100 and the page title to the chrome client,
        // which drives the title bar and the hidden progress bar.
        show(wv);
        assertEquals("签到日历", text(web.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(View.GONE, web.findViewById(R.id.pb_promotion).getVisibility());

        // A plain link loads in place; an app link of a page goes through GotoUtils to its screen.
        String records = base() + "v2/app/mch/score/listStreams.html" + query;
        // Returning true means the client handled the link itself: a plain page is reloaded into
        // the same WebView and no screen starts.
        assertTrue(Shadows.shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, records));
        assertEquals(records, Shadows.shadowOf(wv).getLastLoadedUrl());
        assertNull(nextOrNull());
        show(wv);
        assertEquals("积分记录", text(web.getWindow().getDecorView(), R.id.tv_title));
        // The goods link is taken from the live first page, so the expected product id 101 depends
        // on that page's content.
        String goods = link(get(base() + "v2/app/bis/show/index/first-page.html" + query), "goods_detail", "\"normal\"");
        assertTrue(Shadows.shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, goods));
        Intent product = next();
        assertEquals(ProductDetialActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(101L, product.getLongExtra(ProductDetialActivity.PRODUCT_ID, 0));
        // An app link opens a screen but leaves the WebView where it was, so the last loaded URL
        // is still the records page.
        assertEquals(records, Shadows.shadowOf(wv).getLastLoadedUrl());

        // Both pages are in history through show, so the first back goes back once and keeps the
        // screen open, and the second back finishes it.
        click(web.findViewById(R.id.iv_back));
        assertFalse(web.isFinishing());
        assertEquals(1, Shadows.shadowOf(wv).getGoBackInvocations());
        click(web.findViewById(R.id.iv_back));
        assertTrue(web.isFinishing());
    }

    /** "?" or "&" before the token, absolute URLs kept, app links of unknown keys load in place. */
    @Test
    public void webPageAddsTheTokenToEveryUrlAndLoadsUnknownAppLinksInPlace() {
        String token = "token=" + LoginMsgUtils.getToken() + "&merId=" + LoginMsgUtils.getId();
        String[][] cases = {
                {"v2/app/common/refound.html?from=app", base() + "v2/app/common/refound.html?from=app&" + token},
                {"https://example.com/a.html", "https://example.com/a.html?" + token},
                {"http://example.com/a.html?x=1", "http://example.com/a.html?x=1&" + token}};
        // Only the last case's WebView is kept for the app-link check that follows.
        WebView wv = null;
        for (String[] c : cases) {
            wv = (WebView) AppHost.start(WebActivity.class, new Intent().putExtra("url", c[0])).findViewById(R.id.wv_promotion);
            assertEquals(c[1], Shadows.shadowOf(wv).getLastLoadedUrl());
        }
        // The key "nothing" matches no route, so the link is loaded in place and no screen starts.
        String unknown = base() + "app_across?app_across=" + enc("{\"app_across\":\"nothing\",\"app_across_value\":{}}");
        assertTrue(Shadows.shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, unknown));
        assertEquals(unknown, Shadows.shadowOf(wv).getLastLoadedUrl());
        assertNull(nextOrNull());
    }

    /** The static refund rules page shows its asset (nothing in the app opens it). */
    @Test
    public void staticRefundRulesPageShowsItsAsset() throws Exception {
        StaticH5Activity page = AppHost.start(StaticH5Activity.class, new Intent());
        WebView wv = (WebView) page.findViewById(R.id.wv);
        assertEquals("file:///android_asset/refound.html", Shadows.shadowOf(wv).getLastLoadedUrl());
        try (InputStream in = page.getAssets().open("refound.html"); Scanner s = new Scanner(in, "UTF-8")) {
            // The "\A" delimiter makes Scanner return the whole asset as a single token.
            assertTrue(s.useDelimiter("\\A").next().contains("<title>退款规则</title>"));
        }
        page.findViewById(R.id.ivbtn).performClick();
        assertTrue(page.isFinishing());
    }

    // ---- push

    /** An opened push notification routes by app_across and app_across_value to its screen. */
    @Test
    public void openedPushNotificationRoutesToItsScreen() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Anything started while Main was set up is dropped, so each next() returns the screen the
        // push routes to.
        clearStarted();
        // The value is itself a JSON string; goodsValue "103" comes out as the long extra 103.
        push("goods_detail", "{\"goodsValue\":\"103\",\"goodsType\":\"normal\"}");
        Intent goods = next();
        assertEquals(ProductDetialActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(103L, goods.getLongExtra(ProductDetialActivity.PRODUCT_ID, 0));

        push("order_detail", "{\"orderId\":\"501\"}");
        Activity order = build(next());
        assertEquals(NormalOrderDetialActivity.class, order.getClass());
        // The order screen loads its details asynchronously; the expected order number ends in the
        // pushed orderId 501.
        AppHost.waitUntil(() -> AppHost.texts(order).toString().contains("202401010001501"));

        // LinkedHashMap keeps the routes in insertion order, and each key serves as the failure
        // message of its assertion.
        Map<String, String[]> routes = new java.util.LinkedHashMap<>();
        routes.put("message_detail", new String[]{"{\"message_type\":\"1\"}", MsgSysActivity.class.getName()});
        routes.put("coupon_list", new String[]{"{\"index\":\"2\"}", CouponActivity.class.getName()});
        routes.put("shopcar", new String[]{"{\"shopcar\":\"1\"}", MainActivity.class.getName()});
        routes.put("gotoUrl", new String[]{"{\"gotoUrl\":\"v2/app/common/agreement.html\"}", WebActivity.class.getName()});
        for (Map.Entry<String, String[]> e : routes.entrySet()) {
            push(e.getKey(), e.getValue()[0]);
            assertEquals(e.getKey(), e.getValue()[1], next().getComponent().getClassName());
        }
    }

    /** Without a key or a value, or without extras, an opened notification opens nothing. */
    @Test
    public void openedPushNotificationWithoutKeyOrValueOpensNothing() {
        // Four empty cases: an empty value, an empty key, no extra map at all and an empty
        // extra-map string.
        push("goods_detail", "");
        push("", "{\"goodsValue\":\"101\"}");
        broadcast(null);
        broadcast("");
        assertNull(nextOrNull());
    }

    /** Main binds the store's phone as the push account. */
    @Test
    public void mainBindsTheStorePhoneAsPushAccount() {
        // CloudPushService sets lastAccount only once it is started, so clearing it first means
        // only the account bound by this Main can satisfy the check.
        PushServiceFactory.getCloudPushService().lastAccount = null;
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("13800000000", PushServiceFactory.getCloudPushService().lastAccount);
    }

    // ---- share (nothing in the app opens it)

    /** WeChat friends and moments go to the ShareSDK stand-in, the QR code holds the link, copy copies it. */
    @Test
    public void shareSendsToWeChatShowsTheLinksQrCodeAndCopiesIt() throws Exception {
        // A bare Activity hosts the sheet, since no screen of the app opens it.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        String url = "https://shop.example.com/v2/app/common/agreement.html?from=share";
        int[] taps = {R.id.iv_share_weixin, R.id.iv_share_pengyouquan};
        String[] platforms = {"Wechat", "WechatMoments"};
        for (int i = 0; i < taps.length; i++) {
            Dialog sheet = share(page, url);
            sheet.findViewById(taps[i]).performClick();
            assertFalse(sheet.isShowing());
            // The spaces around the platform name keep " Wechat " from matching a log for
            // WechatMoments.
            String log = ShadowLog.getLogsForTag("ShareLog").get(ShadowLog.getLogsForTag("ShareLog").size() - 1).msg;
            assertTrue(log, log.contains("onError") && log.contains(" " + platforms[i] + " "));
        }

        share(page, url).findViewById(R.id.iv_share_erweima).performClick();
        Dialog qr = ShadowDialog.getLatestDialog();
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_share_qr)).getDrawable()).getBitmap();
        // The QR bitmap is 600 by 600; its pixels are read into an int array and decoded with the
        // PURE_BARCODE hint, which tells the reader the image holds only the code, unrotated.
        assertEquals(600, code.getWidth());
        int[] px = new int[600 * 600];
        code.getPixels(px, 0, 600, 0, 0, 600, 600);
        assertEquals(url, new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(600, 600, px))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());
        // Tapping the area above the code closes the dialog.
        qr.findViewById(R.id.view_qrshare_top).performClick();
        assertFalse(qr.isShowing());

        share(page, url).findViewById(R.id.iv_share_copy).performClick();
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) page.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals(url, cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    // ---- scan

    /** From home's scan button; an app link routes through GotoUtils, other text searches goods. */
    @Test
    public void scannedAppLinkOpensItsScreenAndOtherTextSearchesGoods() throws Exception {
        // A camera and the camera permission must exist before the scanner starts, or it shows the
        // cannot-open-camera toast instead.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.waitUntil(() -> true);
        clearStarted();
        click(main.getSupportFragmentManager().findFragmentByTag("1").getView().findViewById(R.id.iv_home_scan));
        Intent open = next();

        // The same Intent is built twice, so both scans start the scanner the same way.
        ScanActivity scan = (ScanActivity) build(open);
        assertEquals("扫一扫", text(scan.getWindow().getDecorView(), R.id.tv_title));
        // The scanned text is a URL whose app_across parameter holds URL-encoded JSON naming the
        // route and its value; goodsValue "105" becomes the long extra 105.
        frame(scan, "https://example.com/app_across?app_across="
                + enc("{\"app_across\":\"goods_detail\",\"app_across_value\":{\"goodsValue\":\"105\",\"goodsType\":\"normal\"}}"));
        Intent goods = next();
        assertEquals(ProductDetialActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(105L, goods.getLongExtra(ProductDetialActivity.PRODUCT_ID, 0));
        // After routing a result, the scanner closes itself.
        assertTrue(scan.isFinishing());

        ScanActivity again = (ScanActivity) build(open);
        // Text that is not an app link becomes a goods search with type "word" and the text as its
        // value.
        frame(again, "贝因美");
        Intent search = next();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("word", search.getStringExtra("type"));
        assertEquals("贝因美", search.getStringExtra("value"));
        Activity found = build(search);
        AppHost.waitUntil(() -> AppHost.texts(found).toString().contains("贝因美 婴儿配方奶粉 900g"));
        // The other brand must not appear, which shows the results were filtered by the searched
        // word.
        assertFalse(AppHost.texts(found).toString().contains("好奇"));
    }

    /** A frame without a code is dropped; no camera or no permission says "无法打开相机". */
    @Test
    public void scanDropsFramesWithoutCodeAndSaysWhenTheCameraCannotOpen() throws Exception {
        // setUp cleared all camera info, so no camera opens; the screen shows the toast and stays
        // open.
        ScanActivity none = AppHost.start(ScanActivity.class, new Intent());
        assertEquals("无法打开相机", ShadowToast.getTextOfLatestToast());
        assertFalse(none.isFinishing());

        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowToast.reset();
        // With a camera but no granted permission, no toast appears until the permission result
        // comes back denied.
        ScanActivity denied = AppHost.start(ScanActivity.class, new Intent());
        assertNull(ShadowToast.getTextOfLatestToast());
        denied.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertEquals("无法打开相机", ShadowToast.getTextOfLatestToast());

        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        clearStarted();
        ScanActivity blank = AppHost.start(ScanActivity.class, new Intent());
        // A null text sends an all-white frame that holds no code, so nothing starts and the
        // scanner stays open.
        frame(blank, null);
        assertNull(nextOrNull());
        assertFalse(blank.isFinishing());
    }

    // ---- helpers

    /** Sends what the push stand-in's MessageReceiver gets on a device when a notification is opened. */
    private static void push(String key, String value) {
        Map<String, String> extras = new HashMap<>();
        // Empty strings are still put in the map, so the receiver sees a present but empty key or
        // value.
        extras.put("app_across", key);
        extras.put("app_across_value", value);
        broadcast(new Gson().toJson(extras));
    }

    private static void broadcast(String extraMap) {
        // setPackage limits delivery to this app's receivers; title and summary are always set.
        Intent i = new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED).setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(MessageReceiver.EXTRA_TITLE, "title").putExtra(MessageReceiver.EXTRA_SUMMARY, "summary");
        // A null leaves the extra out entirely, which differs from an empty string.
        if (extraMap != null) {
            i.putExtra(MessageReceiver.EXTRA_EXTRA_MAP, extraMap);
        }
        RuntimeEnvironment.getApplication().sendBroadcast(i);
        // The wait lets the receiver run and any screen it starts get recorded.
        steps(10);
    }

    /** Opens the share sheet as Share does and returns it. */
    private static Dialog share(Activity page, String url) {
        new Share().showShareDialog(page, "用户协议", base() + "img/goods101_1.png", url);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    /** Hands the scanner's camera one NV21 preview frame showing a QR code of text (or no code). */
    private static void frame(ScanActivity scan, String text) throws Exception {
        // The scanner's private camera field is read, so the scanner must already have opened its
        // camera.
        Camera camera = ReflectionHelpers.getField(scan, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 stores width*height luma bytes followed by half as many chroma bytes; a 640x480
        // preview gives 307200 + 153600 = 460800 bytes, all set to 0xff so the luma is white.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(nv21, (byte) 0xff);
        if (text != null) {
            // The code is the shorter side minus 40, leaving 20 white pixels on each side; for
            // 640x480 that is a 440-pixel square. Only the luma plane is written, at (y+20)*width
            // + x+20.
            int side = Math.min(size.width, size.height) - 40;
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side,
                    java.util.Collections.singletonMap(com.google.zxing.EncodeHintType.CHARACTER_SET, "utf-8"));
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    nv21[(y + 20) * size.width + x + 20] = m.get(x, y) ? 0 : (byte) 0xff;
                }
            }
        }
        // The frame goes to the preview callback the scanner registered, and steps then lets the
        // decoded result be handled.
        Shadows.shadowOf(camera).invokePreviewCallback(nv21);
        steps(10);
    }

    /** The page's engine: fetches the loaded page, keeps it in the history, ends the progress and reports its title. */
    private static void show(WebView wv) throws Exception {
        ShadowWebView shadow = Shadows.shadowOf(wv);
        // The page is fetched over the network, so the server at the base URL must be reachable.
        String html = get(shadow.getLastLoadedUrl());
        // The loaded URL is pushed into history so a later back has a page to go back to.
        shadow.pushEntryToHistory(shadow.getLastLoadedUrl());
        WebChromeClient chrome = shadow.getWebChromeClient();
        chrome.onProgressChanged(wv, 100);
        Matcher t = Pattern.compile("<title>([^<]*)</title>").matcher(html);
        // A page without a title element fails here.
        assertTrue(t.find());
        chrome.onReceivedTitle(wv, t.group(1));
    }

    /** The first link of a page in the app_across form with this key and containing part. */
    private static String link(String html, String key, String part) throws Exception {
        // Captures each href value that contains "app_across=" followed by at least one character.
        Matcher m = Pattern.compile("href=\"([^\"]*app_across=[^\"]+)\"").matcher(html);
        while (m.find()) {
            // The text after the first "app_across=" is the encoded JSON; in
            // "…/app_across?app_across=%7B…" the first "app_across" is followed by "?", so index 1
            // is the JSON.
            String json = java.net.URLDecoder.decode(m.group(1).split("app_across=")[1], "UTF-8");
            if (json.contains("\"" + key + "\"") && json.contains(part)) {
                return m.group(1);
            }
        }
        // A page with no matching link fails the test here instead of returning null.
        throw new AssertionError("no " + key + " link");
    }

    private static String enc(String s) {
        try {
            // Every Java platform must support UTF-8, so the wrapped checked exception does not
            // occur.
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The "\A" delimiter returns the whole body as one token; an empty body makes next
            // throw NoSuchElementException.
            return s.useDelimiter("\\A").next();
        }
    }

    private static String base() {
        // Without the property set this returns null, and every built URL then starts with "null".
        return System.getProperty("baseUrl");
    }

    @SuppressWarnings("unchecked")
    private static Activity build(Intent i) {
        try {
            // The class comes from the Intent's component, so the Intent must be explicit;
            // otherwise getComponent is null.
            return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(i.getComponent().getClassName()), i)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** The next screen started from anywhere in the app (screens, receivers), or null. */
    private static Intent nextOrNull() {
        // Stepping first runs posted work, so screens started from the looper are already
        // recorded.
        steps(10);
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent next() {
        Intent i = nextOrNull();
        assertNotNull("no screen opened", i);
        return i;
    }

    private static void clearStarted() {
        steps(10);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A tap; then the clock moves on (ButterKnife drops a second tap until then). */
    private static void click(View v) {
        // performClick returns true only when a click listener ran, so tapping a view without one
        // fails the test.
        assertTrue(v.performClick());
        steps(20);
    }

    /** Runs the main looper step by step for ms of its clock, running due tasks (bounded) each step. */
    private static void steps(long ms) {
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        // Runs ms/10 + 1 slices, so steps(10) runs two slices and moves the clock 20 ms; at most
        // 1000 tasks run per slice, so a task that keeps posting work cannot hang the test.
        for (long t = 0; t <= ms; t += 10) {
            for (int i = 0; i < 1000 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
        }
    }
}
