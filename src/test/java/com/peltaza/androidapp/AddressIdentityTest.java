/*
 * Robolectric tests that drive the address, region picker and real-name screens against a live
 * backend. AppHost.call reads and writes that backend directly, both to seed data and to check
 * what the screens stored. Moving between screens follows one fixed order: click records the
 * started intent, next takes it, build creates the called activity, and back hands its result to
 * the caller. Backend replies arrive asynchronously, so state changes are awaited with
 * AppHost.framesUntil or a fixed number of frames.
 */
package com.peltaza.androidapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.peltaza.androidapp.activity.AddAddressNorActivity;
import com.peltaza.androidapp.activity.AddRealNameActivity;
import com.peltaza.androidapp.activity.AddressManagerActivity;
import com.peltaza.androidapp.activity.AddressSelectActivity;
import com.peltaza.androidapp.activity.MainActivity;
import com.peltaza.androidapp.activity.RealNameActivity;
import com.peltaza.androidapp.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Addresses, the region picker, identities. */
@RunWith(RobolectricTestRunner.class)
public class AddressIdentityTest {

    /**
     * Two ID numbers for fixtures. ID1 belongs to 李雷 and ID2 to 韩梅梅, and ID2 is also reused for
     * the duplicate check.
     */
    private static final String ID1 = "110101199001011234";
    private static final String ID2 = "44030519851212002X";

    @Before
    public void setUp() {
        // Runs before each test, so screens and AppHost.call all act as the logged-in user.
        AppHost.login();
    }

    // ---- manage addresses

    @Test
    public void managerListsSetsDefaultRefusesToDeleteItDeletesAndReloadsAfterAddAndEdit() throws Exception {
        // Seeds a non-default address directly. With the store address 张店长 already present, the
        // list starts with two rows.
        AppHost.call("v2/app/mer/address/addAddress.html", "consigee=" + enc("王五") + "&consigeePhone=13900000001&addressDetail="
                + enc("天河路1号") + "&setDefault=0&areaCode=440106");
        Activity manager = openTile("地址管理");
        // The default of true means this fails if the extra is missing, so the tile must pass
        // isSelect=false explicitly.
        assertFalse(manager.getIntent().getBooleanExtra("isSelect", true));
        assertEquals("地址管理", text(manager, R.id.tv_title));
        RecyclerView rows = (RecyclerView) manager.findViewById(R.id.recv_address);
        AppHost.framesUntil(() -> rows.getChildCount() == 2);
        View store = row(rows, R.id.tv_address_name, "张店长");
        assertEquals("北京市北京市朝阳区建国路88号1层", text(store, R.id.tv_address_detial));
        // The store address carries the shop tag, has no delete button and starts as the default.
        assertEquals(View.VISIBLE, store.findViewById(R.id.tv_shop_tag).getVisibility());
        assertEquals(View.GONE, store.findViewById(R.id.tv_address_delete).getVisibility());
        assertEquals(R.mipmap.select_on, res(store, R.id.iv_address_defalut));

        // add: the form answers success and the list reloads
        click(manager.findViewById(R.id.ll_address_add));
        // Peeking does not consume the intent, so next() below still receives it. Request code 55
        // confirms the form was started for a result.
        assertEquals(55, Shadows.shadowOf(manager).peekNextStartedActivityForResult().requestCode);
        Intent asked = next(manager);
        Activity form = build(asked);
        assertEquals("新增地址", text(form, R.id.tv_title));
        fill(form, "李四", "13900000002", "科技园1号");
        pickRegion(form, "广东省", "深圳市", "南山区");
        click(form.findViewById(R.id.tv_save));
        AppHost.framesUntil(form::isFinishing);
        // Handing the form's result to the manager is what triggers the reload to three rows.
        back(manager, asked, form);
        AppHost.framesUntil(() -> rows.getChildCount() == 3);
        // The row joins province, city, area and detail with no separators.
        assertEquals("广东省深圳市南山区科技园1号", text(row(rows, R.id.tv_address_name, "李四"), R.id.tv_address_detial));

        // edit: the form shows the address, the list reloads with the change
        click(row(rows, R.id.tv_address_name, "李四").findViewById(R.id.tv_address_edit));
        asked = next(manager);
        form = build(asked);
        assertEquals("编辑地址", text(form, R.id.tv_title));
        assertEquals("李四", text(form, R.id.et_address_name));
        assertEquals("13900000002", text(form, R.id.et_address_tel));
        // The form's region field joins the three names with single spaces.
        assertEquals("广东省 深圳市 南山区", text(form, R.id.tv_address_area));
        ((EditText) form.findViewById(R.id.et_address_detail)).setText("科技园2号");
        click(form.findViewById(R.id.tv_save));
        AppHost.framesUntil(form::isFinishing);
        back(manager, asked, form);
        AppHost.framesUntil(() -> text(row(rows, R.id.tv_address_name, "李四"), R.id.tv_address_detial).endsWith("科技园2号"));
        assertEquals("科技园2号", address("李四").get("addressDetail").getAsString());

        // set default after the confirm
        click(row(rows, R.id.tv_address_name, "李四").findViewById(R.id.iv_address_defalut));
        confirm("你确定要设置当前为默认地址？");
        AppHost.framesUntil(() -> res(row(rows, R.id.tv_address_name, "李四"), R.id.iv_address_defalut) == R.mipmap.select_on);
        // Only one default is allowed, so the former default turns grey and its stored flag drops
        // to 0 below.
        assertEquals(R.mipmap.select_grey, res(row(rows, R.id.tv_address_name, "张店长"), R.id.iv_address_defalut));
        assertEquals(1, address("李四").get("deFault").getAsInt());
        assertEquals(0, address("张店长").get("deFault").getAsInt());

        // the default can't be deleted; another one is, after the confirm
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(row(rows, R.id.tv_address_name, "李四").findViewById(R.id.tv_address_delete));
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertEquals("默认地址不能删除！", reminder());
        click(row(rows, R.id.tv_address_name, "王五").findViewById(R.id.tv_address_delete));
        confirm("你确定要删除此地址吗？");
        AppHost.framesUntil(() -> rows.getChildCount() == 2);
        assertNull(row(rows, R.id.tv_address_name, "王五"));
        assertNull(address("王五"));
        // The backend list confirms the deletion: 张店长 and 李四 remain.
        assertEquals(2, AppHost.call("v2/app/mer/address/addressList.html", "").getAsJsonArray().size());
    }

    // ---- add or edit an address

    @Test
    public void addressFormChecksEachFieldShowsTheBackendsRefusalAndStoresADefault() throws Exception {
        // Started with an empty intent, the form is in add mode.
        AddAddressNorActivity form = AppHost.start(AddAddressNorActivity.class, new Intent());
        // Each save reports the first empty field, in the order name, phone, region, detail.
        assertEquals("请输入收货人", save(form));
        fill(form, "赵六", "", "");
        assertEquals("请输入手机号码", save(form));
        // A seven-digit phone passes the local check and moves on to the region check; the backend
        // refuses it later.
        fill(form, "赵六", "1390000", "");
        assertEquals("请选择所在地区", save(form));
        pickRegion(form, "上海市", "上海市", "徐汇区");
        assertEquals("上海市 上海市 徐汇区", text(form, R.id.tv_address_area));
        assertEquals("请输入详细地址", save(form));
        fill(form, "赵六", "1390000", "漕溪北路1号");
        save(form);
        // The refusal reminder arrives only after the backend replies, hence the wait. The form
        // stays open and nothing is stored.
        AppHost.framesUntil(() -> "请填写正确的手机号码".equals(reminder()));
        assertFalse(form.isFinishing());
        assertNull(address("赵六"));

        fill(form, "赵六", "13900000003", "漕溪北路1号");
        // The default toggle starts unticked, and a single tap ticks it.
        assertEquals(R.mipmap.select_grey, res(form.getWindow().getDecorView(), R.id.iv_address_default));
        click(form.findViewById(R.id.iv_address_default));
        assertEquals(R.mipmap.select_on, res(form.getWindow().getDecorView(), R.id.iv_address_default));
        click(form.findViewById(R.id.tv_save));
        AppHost.framesUntil(form::isFinishing);
        ShadowActivity s = Shadows.shadowOf(form);
        assertEquals(Activity.RESULT_OK, s.getResultCode());
        assertTrue(s.getResultIntent().getBooleanExtra("success", false));
        JsonObject stored = address("赵六");
        assertEquals("13900000003", stored.get("consigeePhone").getAsString());
        // The stored code is the picked area's code, here 徐汇区's 310104.
        assertEquals("310104", stored.get("addressCode").getAsString());
        assertEquals("漕溪北路1号", stored.get("addressDetail").getAsString());
        assertEquals(1, stored.get("deFault").getAsInt());
        // Saving a new default clears the flag on the old one.
        assertEquals(0, address("张店长").get("deFault").getAsInt());
    }

    // ---- pick province, city and area

    @Test
    public void regionPickerLoadsFromTheBackendGoesBackALevelAndReturnsNamesAndCodes() throws Exception {
        AddAddressNorActivity form = AppHost.start(AddAddressNorActivity.class, new Intent());
        SpUtils.saveString(form, "address_json", "[]"); // too short to be the cached list
        click(form.findViewById(R.id.tv_address_area));
        Intent asked = next(form);
        Activity picker = build(asked);
        assertEquals("地区选择", text(picker, R.id.tv_title));
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.lv_address);
        // Four provinces come back from the backend.
        AppHost.framesUntil(() -> list.getChildCount() == 4);
        assertEquals("[北京市, 上海市, 广东省, 新疆维吾尔自治区]", names(list).toString());
        click(row(list, R.id.tv_address, "广东省"));
        assertEquals("[广州市, 深圳市]", names(list).toString());
        // Back on the second level returns to the province list instead of closing.
        click(picker.findViewById(R.id.iv_back));
        assertEquals("[北京市, 上海市, 广东省, 新疆维吾尔自治区]", names(list).toString());
        click(row(list, R.id.tv_address, "广东省"));
        click(row(list, R.id.tv_address, "深圳市"));
        assertEquals("[南山区]", names(list).toString());
        click(picker.findViewById(R.id.iv_back));
        assertEquals("[广州市, 深圳市]", names(list).toString());
        click(row(list, R.id.tv_address, "广州市"));
        assertEquals("[天河区]", names(list).toString());
        click(row(list, R.id.tv_address, "天河区"));
        assertTrue(picker.isFinishing());
        ShadowActivity s = Shadows.shadowOf(picker);
        // The picker answers with result code 88, not RESULT_OK, carrying three names and three
        // codes.
        assertEquals(88, s.getResultCode());
        Intent r = s.getResultIntent();
        assertEquals("广东省 广州市 天河区 440000 440100 440106", r.getStringExtra(AddressSelectActivity.PROVINCE) + " "
                + r.getStringExtra(AddressSelectActivity.CITY) + " " + r.getStringExtra(AddressSelectActivity.AREA) + " "
                + r.getStringExtra(AddressSelectActivity.PROVINCE_CODE) + " " + r.getStringExtra(AddressSelectActivity.CITY_CODE)
                + " " + r.getStringExtra(AddressSelectActivity.AREA_CODE));
        back(form, asked, picker);
        assertEquals("广东省 广州市 天河区", text(form, R.id.tv_address_area));

        // back from the first level closes without a pick
        click(form.findViewById(R.id.tv_address_area));
        Activity again = build(next(form));
        click(again.findViewById(R.id.iv_back));
        assertTrue(again.isFinishing());
        // Closing without a pick leaves no result intent.
        assertNull(Shadows.shadowOf(again).getResultIntent());
    }

    @Test
    public void regionPickerUsesTheCachedListWhenThereIsOne() throws Exception {
        // Builds a cache holding only the fourth province. It must exceed 100 characters, unlike
        // the "[]" in the test above.
        JsonArray all = AppHost.call("v2/app/common/provinceCityAreaList.html", "").getAsJsonArray();
        JsonArray one = new JsonArray();
        one.add(all.get(3));
        assertTrue(one.toString().length() > 100);
        SpUtils.saveString(MyApplication.getContext(), "address_json", one.toString());
        Activity picker = AppHost.start(AddressSelectActivity.class, new Intent());
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.lv_address);
        // A fixed wait, not a condition, gives any backend load time to land. A single row
        // afterwards therefore shows the cache was used.
        AppHost.frames(50);
        assertEquals("[新疆维吾尔自治区]", names(list).toString());
        click(row(list, R.id.tv_address, "新疆维吾尔自治区"));
        click(row(list, R.id.tv_address, "乌鲁木齐市"));
        click(row(list, R.id.tv_address, "天山区"));
        // The code comes from the deepest level of the cached entry.
        assertEquals("650102", Shadows.shadowOf(picker).getResultIntent().getStringExtra(AddressSelectActivity.AREA_CODE));
    }

    // ---- manage identities

    @Test
    public void identitiesListSetDefaultDeleteAndEditAfterTheConfirms() throws Exception {
        // 韩梅梅 is seeded as default and 李雷 is not.
        realName("韩梅梅", ID2, "1");
        realName("李雷", ID1, "0");
        Activity names = openTile("实名认证");
        // Opened from the tile, "from" is 0 (list mode); pick mode uses 1.
        assertEquals(0, names.getIntent().getIntExtra("from", -1));
        assertEquals("实名认证", text(names, R.id.tv_title));
        RecyclerView rows = (RecyclerView) names.findViewById(R.id.recv_real_name);
        AppHost.framesUntil(() -> rows.getChildCount() == 2);
        View lei = row(rows, R.id.tv_real_name, "李雷");
        // The list masks the ID number, keeping its first four and last four characters.
        assertEquals("身份证 1101**********1234", text(lei, R.id.tv_real_id));
        assertEquals(View.VISIBLE, lei.findViewById(R.id.ll_real_img).getVisibility());
        assertEquals(R.mipmap.select_grey, res(lei, R.id.iv_real_defalut));
        assertEquals(R.mipmap.select_on, res(row(rows, R.id.tv_real_name, "韩梅梅"), R.id.iv_real_defalut));
        // In list mode, tapping a row leaves the screen open.
        click(lei);
        assertFalse(names.isFinishing()); // not the pick mode

        click(lei.findViewById(R.id.iv_real_defalut));
        confirm("你确定要设置当前为默认实名信息？");
        AppHost.framesUntil(() -> res(row(rows, R.id.tv_real_name, "李雷"), R.id.iv_real_defalut) == R.mipmap.select_on);
        // The backend keeps an identity's default flag in the field "fault".
        assertEquals(1, identity("李雷").get("fault").getAsInt());
        assertEquals(0, identity("韩梅梅").get("fault").getAsInt());

        click(row(rows, R.id.tv_real_name, "韩梅梅").findViewById(R.id.tv_real_delete));
        confirm("你确定要删除此实名信息吗？");
        AppHost.framesUntil(() -> rows.getChildCount() == 1);
        assertNull(identity("韩梅梅"));

        click(row(rows, R.id.tv_real_name, "李雷").findViewById(R.id.tv_real_edit));
        Intent asked = next(names);
        AddRealNameActivity form = (AddRealNameActivity) build(asked);
        assertEquals("编辑实名信息", text(form, R.id.tv_title));
        assertEquals(ID1, text(form, R.id.et_real_id));
        // Both photo views show because the identity already has photo URLs.
        assertEquals(View.VISIBLE, form.findViewById(R.id.iv_identity_front).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.iv_identity_behind).getVisibility());
        ((EditText) form.findViewById(R.id.et_real_name)).setText("李雷雷");
        click(form.findViewById(R.id.tv_save));
        AppHost.framesUntil(form::isFinishing);
        back(names, asked, form);
        AppHost.framesUntil(() -> row(rows, R.id.tv_real_name, "李雷雷") != null);
        JsonObject stored = identity("李雷雷");
        assertEquals(ID1, stored.get("mchIdcard").getAsString());
        // Photos left untouched keep their URL, and the edited identity stays default.
        assertEquals(card(), stored.get("mchPicurlW").getAsString());
        assertEquals(1, stored.get("fault").getAsInt());

        click(row(rows, R.id.tv_real_name, "李雷雷").findViewById(R.id.tv_real_delete));
        confirm("你确定要删除此实名信息吗？");
        // Deleting the last identity shows the empty view and hides the list.
        AppHost.framesUntil(() -> names.findViewById(R.id.ll_real_name_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rows.getVisibility());
    }

    @Test
    public void pickModeReturnsTheTappedIdentity() throws Exception {
        // realName returns the backend id, which pick mode sends back as "declationId".
        long id = realName("李雷", ID1, "0");
        Intent intent = new Intent().putExtra("from", 1);
        RealNameActivity pick = AppHost.start(RealNameActivity.class, intent);
        RecyclerView rows = (RecyclerView) pick.findViewById(R.id.recv_real_name);
        AppHost.framesUntil(() -> rows.getChildCount() == 1);
        click(row(rows, R.id.tv_real_name, "李雷"));
        assertTrue(pick.isFinishing());
        ShadowActivity s = Shadows.shadowOf(pick);
        assertEquals(Activity.RESULT_OK, s.getResultCode());
        Intent r = s.getResultIntent();
        assertEquals("李雷 " + ID1 + " " + id + " " + card() + " " + card(), r.getStringExtra("name") + " " + r.getStringExtra("id")
                + " " + r.getStringExtra("declationId") + " " + r.getStringExtra("front") + " " + r.getStringExtra("behind"));
    }

    // ---- add or edit an identity

    @Test
    public void addIdentityUploadsBothPhotosChecksItsFieldsAndTheListReloads() throws Exception {
        // Writes a small PNG into the public pictures directory so the gallery has a file to pick.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "idcard.png"));
        RealNameActivity names = AppHost.start(RealNameActivity.class, new Intent());
        // With no identities, the empty view shows; tapping it opens the add form.
        AppHost.framesUntil(() -> names.findViewById(R.id.ll_real_name_empty).getVisibility() == View.VISIBLE);
        click(names.findViewById(R.id.ll_real_name_empty));
        Intent asked = next(names);
        AddRealNameActivity form = (AddRealNameActivity) build(asked);
        assertEquals("添加实名信息", text(form, R.id.tv_title));
        assertEquals(View.GONE, form.findViewById(R.id.iv_identity_front).getVisibility());

        // A picked photo replaces the placeholder and shows a delete button. Deleting it below
        // restores the placeholder.
        pickPhoto(form, R.id.iv_front_place);
        AppHost.framesUntil(() -> form.findViewById(R.id.iv_identity_front).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, form.findViewById(R.id.iv_cart_front_del).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.iv_front_place).getVisibility());
        click(form.findViewById(R.id.iv_cart_front_del));
        assertEquals(View.VISIBLE, form.findViewById(R.id.iv_front_place).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.iv_identity_front).getVisibility());
        pickPhoto(form, R.id.iv_front_place);
        pickPhoto(form, R.id.iv_behind_place);
        AppHost.framesUntil(() -> form.findViewById(R.id.iv_identity_front).getVisibility() == View.VISIBLE
                && form.findViewById(R.id.iv_identity_behind).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, form.findViewById(R.id.iv_behind_del).getVisibility());

        // Save checks the name first, then whether an ID was entered at all.
        assertEquals("请输入真实姓名", save(form));
        ((EditText) form.findViewById(R.id.et_real_name)).setText("韩梅梅");
        assertEquals("请输入身份证号码", save(form));
        ((EditText) form.findViewById(R.id.et_real_id)).setText("4403051985");
        // A short ID passes the local check; the reminder comes only after a reply, so the test
        // waits for it.
        save(form);
        AppHost.framesUntil(() -> "请填写正确的身份证号码".equals(reminder()));
        assertFalse(form.isFinishing());
        ((EditText) form.findViewById(R.id.et_real_id)).setText(ID2);
        click(form.findViewById(R.id.iv_real_defalut));
        click(form.findViewById(R.id.tv_save));
        AppHost.framesUntil(form::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(form).getResultCode());
        back(names, asked, form);
        RecyclerView rows = (RecyclerView) names.findViewById(R.id.recv_real_name);
        AppHost.framesUntil(() -> row(rows, R.id.tv_real_name, "韩梅梅") != null);
        JsonObject stored = identity("韩梅梅");
        assertEquals(ID2, stored.get("mchIdcard").getAsString());
        assertEquals(1, stored.get("fault").getAsInt());
        // Both sides were uploaded: each URL lies under the backend's apply-image path and returns
        // a non-empty body.
        for (String side : new String[]{"mchPicurlW", "mchPicurlB"}) {
            String url = stored.get(side).getAsString();
            assertTrue(url, url.startsWith(base() + "uploads/images/apply/"));
            assertTrue(get(url).length() > 0);
        }

        // the same ID number again is refused by the backend
        click(names.findViewById(R.id.tv_real_name_add));
        AddRealNameActivity second = (AddRealNameActivity) build(next(names));
        ((EditText) second.findViewById(R.id.et_real_name)).setText("梅梅");
        ((EditText) second.findViewById(R.id.et_real_id)).setText(ID2);
        // A reused ID number is refused after the reply, and the second form stays open.
        save(second);
        AppHost.framesUntil(() -> "该身份证已添加".equals(reminder()));
        assertFalse(second.isFinishing());
    }

    // ---- helpers

    /** The mine tab's tile with this label is tapped; returns the screen it opens. */
    private static Activity openTile(String label) throws Exception {
        // A fresh MainActivity is built on each call. The tile grid fills asynchronously, so the
        // test waits for the label before tapping it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.ll_bot_bar_mine));
        View mine = main.getSupportFragmentManager().findFragmentByTag("5").getView();
        RecyclerView grid = (RecyclerView) mine.findViewById(R.id.recv_mine_hot_function);
        AppHost.framesUntil(() -> row(grid, R.id.tv_item_name, label) != null);
        click(row(grid, R.id.tv_item_name, label));
        return build(next(main));
    }

    /**
     * Every call sets all three fields, so passing "" clears one; the validation checks use this.
     */
    private static void fill(Activity form, String name, String tel, String detail) {
        ((EditText) form.findViewById(R.id.et_address_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_address_tel)).setText(tel);
        ((EditText) form.findViewById(R.id.et_address_detail)).setText(detail);
    }

    /** The region row opens the picker; the names are tapped level by level. */
    private static void pickRegion(Activity form, String... names) throws Exception {
        click(form.findViewById(R.id.tv_address_area));
        Intent asked = next(form);
        Activity picker = build(asked);
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.lv_address);
        for (String n : names) {
            // Each level is awaited because it may load asynchronously. The last tap finishes the
            // picker, and back then delivers its result.
            AppHost.framesUntil(() -> row(list, R.id.tv_address, n) != null);
            click(row(list, R.id.tv_address, n));
        }
        back(form, asked, picker);
    }

    /** The photo view opens the gallery stand-in; the newest picture is ticked and returned. */
    private static void pickPhoto(Activity form, int id) throws Exception {
        click(form.findViewById(id));
        Intent asked = next(form);
        PictureSelectorActivity gallery = (PictureSelectorActivity) build(asked);
        List<View> views = AppHost.all(gallery.getWindow().getDecorView());
        // Takes the first ListView and first Button in the gallery's view tree: the item click on
        // row 0 ticks it and the button confirms.
        ListView files = (ListView) views.stream().filter(v -> v instanceof ListView).findFirst().get();
        files.performItemClick(files.getChildAt(0), 0, 0);
        views.stream().filter(v -> v instanceof Button).findFirst().get().performClick();
        back(form, asked, gallery);
    }

    private static long realName(String name, String id, String isDefault) throws Exception {
        // Seeds through the backend, then reads the list back for the new id. Looking up by name
        // means names must be unique within a test.
        AppHost.call("v2/app/mch/realname/add.html", "name=" + enc(name) + "&idCard=" + id + "&picurlW=" + enc(card())
                + "&picurlB=" + enc(card()) + "&isDefault=" + isDefault);
        return identity(name).get("id").getAsLong();
    }

    private static String card() {
        return base() + "img/card.png";
    }

    private static JsonObject address(String name) throws Exception {
        return find(AppHost.call("v2/app/mer/address/addressList.html", ""), "consigee", name);
    }

    private static JsonObject identity(String name) throws Exception {
        return find(AppHost.call("v2/app/mch/realname/list.html", ""), "mchRealName", name);
    }

    private static JsonObject find(JsonElement list, String key, String value) {
        // Returns the first element whose key matches, or null when none does.
        for (JsonElement e : list.getAsJsonArray()) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The row of the list whose text view shows the text, or null. */
    private static View row(RecyclerView list, int id, String text) {
        // Only attached children are searched. A row the RecyclerView has recycled off screen is
        // not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i).findViewById(id);
            if (t != null && text.equals(t.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static List<String> names(RecyclerView list) {
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(text(list.getChildAt(i), R.id.tv_address));
        }
        return out;
    }

    private static int res(View root, int id) {
        // The Robolectric shadow reports which resource the drawable was created from, and tests
        // compare that with R.mipmap values.
        return Shadows.shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Taps save and returns the reminder it shows, "" when it shows none. */
    private static String save(Activity form) {
        // A reminder that only comes after a backend reply is not captured here. Callers expecting
        // a refusal therefore ignore the result and wait on reminder().
        int shown = ShadowDialog.getShownDialogs().size();
        click(form.findViewById(R.id.tv_save));
        return ShadowDialog.getShownDialogs().size() > shown ? reminder() : "";
    }

    /** The newest dialog asks the question; its "确定" is tapped. */
    private static void confirm(String question) {
        List<View> views = AppHost.all(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Fails unless the latest dialog shows the exact question. Twenty frames then let the
        // confirmed request run.
        assertTrue(question, views.stream().anyMatch(v -> v instanceof TextView && question.equals(((TextView) v).getText().toString())));
        views.stream().filter(v -> v instanceof TextView && "确定".equals(((TextView) v).getText().toString()))
                .findFirst().get().performClick();
        AppHost.frames(20);
    }

    /** The text of the newest reminder (ReminderDalog) shown, or "". */
    private static String reminder() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Any latest dialog without the reminder text view also yields "".
        View t = d == null ? null : d.getWindow().getDecorView().findViewById(R.id.tv_dialog_reminder);
        return t == null ? "" : ((TextView) t).getText().toString();
    }

    /** Hands the called screen's result back to its caller. */
    private static void back(Activity caller, Intent asked, Activity called) {
        assertTrue(called.isFinishing());
        ShadowActivity s = Shadows.shadowOf(called);
        // Passes the called screen's code and intent to the caller's onActivityResult through the
        // shadow.
        Shadows.shadowOf(caller).receiveResult(asked, s.getResultCode(), s.getResultIntent());
        AppHost.frames(20);
    }


    private static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url.replace("//localhost:", "//127.0.0.1:")).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private static String enc(String s) throws Exception {
        // Form-encodes values such as Chinese names for the request bodies.
        return URLEncoder.encode(s, "UTF-8");
    }

    private static String base() {
        // The backend base URL comes from the baseUrl system property.
        return System.getProperty("baseUrl");
    }

    @SuppressWarnings("unchecked")
    private static Activity build(Intent i) throws Exception {
        // Builds the class named in the intent's component, with that intent, through setup.
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(i.getComponent().getClassName()), i).setup().get();
    }

    private static Intent next(Activity a) {
        // Consumes the recorded intent, so each started intent is returned once; null when none is
        // left.
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A tap; the clock then moves on, as after a real tap (ButterKnife drops a second tap until then). */
    private static void click(View v) {
        // performClick is true only when a listener ran, so a view that ignores taps fails here.
        assertTrue(v.performClick());
        AppHost.frames(20);
    }

}
