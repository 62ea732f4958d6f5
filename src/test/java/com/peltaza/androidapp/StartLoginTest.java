/*
 * Robolectric tests drive the splash pager and the login screen through their views, then check
 * the started activity, the snackbar text and the stored login in LoginMsgUtils. setUp logs out
 * before each test, so no login carries over between tests. The helpers fill the three login
 * fields, press the confirm button and read the newest snackbar. shownCode reads the verification
 * view's private "code" field so a test can type the code that the picture shows.
 */
package com.peltaza.androidapp;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.peltaza.androidapp.activity.LoginActivity;
import com.peltaza.androidapp.activity.MainActivity;
import com.peltaza.androidapp.activity.SplashActivity;
import com.peltaza.androidapp.utils.login.LoginMsgUtils;
import com.peltaza.androidapp.view.VerificationCode.ValidationCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The first-run guide and logging in. */
@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {

    @Before
    public void setUp() {
        AppHost.backend();
        // Clears any login an earlier test stored, so isLogin starts false; the failed-login check
        // relies on it staying false.
        LoginMsgUtils.LoginOut();
    }

    @Test
    public void guideTapOnThirdPageOpensLoginAndLaterStartsSkipIt() {
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager pager = (ViewPager) first.findViewById(R.id.vp_splash);
        // A first launch shows three guide pages, while the second build below shows one, so this
        // build must count as the first run.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2, false);
        AppHost.runFor(100);
        // ViewPager children are not ordered by page position, so every attached page is checked
        // and only images with a click listener are tapped.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View image = pager.getChildAt(i).findViewById(R.id.iv);
            if (image.hasOnClickListeners()) {
                image.performClick();
            }
        }
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // A second launch treats the guide as already seen and opens login by itself after the
        // wait, with no tap.
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(1, ((ViewPager) later.findViewById(R.id.vp_splash)).getAdapter().getCount());
        AppHost.runFor(600);
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginWithGoodInputStoresTheLoginAndOpensMain() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The code is read from the view itself, so the local code check passes and the request
        // goes to the backend.
        fill(login, "13800000000", "123456", shownCode(login));
        login.findViewById(R.id.btn_longin_ok).performClick();
        // The login answer arrives asynchronously, so the test waits for the screen to finish
        // rather than for a fixed time.
        AppHost.waitUntil(() -> login.isFinishing());
        assertTrue(LoginMsgUtils.isLogin());
        assertFalse(LoginMsgUtils.getToken().isEmpty());
        assertEquals(MainActivity.class.getName(),
                Shadows.shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginChecksShowTheirMessages() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Ten digits, one short of the eleven used elsewhere, fail the phone check before any
        // request is made.
        assertEquals("请输入正确的手机号！", attempt(login, "1380000000", "123456", shownCode(login)));
        assertEquals("密码不能为空！", attempt(login, "13800000000", "", shownCode(login)));
        assertEquals("验证码不能为空！", attempt(login, "13800000000", "123456", ""));
        String code = shownCode(login);
        // Appending one digit makes the code wrong; the next assertion shows that a wrong code
        // empties the code field.
        assertEquals("验证码不正确！", attempt(login, "13800000000", "123456", code + "1"));
        assertEquals("", ((EditText) login.findViewById(R.id.et_login_verifyCode)).getText().toString());

        // A wrong password passes every local check, so the message comes from the backend reply
        // and the screen stays open while logged out.
        fill(login, "13800000000", "wrong", shownCode(login));
        login.findViewById(R.id.btn_longin_ok).performClick();
        AppHost.waitUntil(() -> snackbar(login).equals("账号或密码错误"));
        assertFalse(LoginMsgUtils.isLogin());
        assertFalse(login.isFinishing());
    }

    /**
     * The short wait is enough only for checks that fail before a request, which is why the
     * backend case waits on the snackbar text instead.
     */
    private static String attempt(LoginActivity login, String phone, String password, String code) {
        fill(login, phone, password, code);
        login.findViewById(R.id.btn_longin_ok).performClick();
        AppHost.runFor(10);
        return snackbar(login);
    }

    private static void fill(Activity login, String phone, String password, String code) {
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        ((EditText) login.findViewById(R.id.et_login_verifyCode)).setText(code);
    }

    /** The text of the newest snackbar on the screen, or "". */
    static String snackbar(Activity a) {
        String text = "";
        // Every snackbar text view under the decor view overwrites text, so the last one in
        // traversal order wins, and "" is returned when none is present.
        for (View t : AppHost.all(a.getWindow().getDecorView())) {
            if (t.getId() == android.support.design.R.id.snackbar_text) {
                text = ((android.widget.TextView) t).getText().toString();
            }
        }
        return text;
    }

    /** The code that the login screen's picture shows (a person reads it off the picture). */
    private static String shownCode(LoginActivity login) throws Exception {
        ValidationCode view = (ValidationCode) login.findViewById(R.id.verifyCode_login);
        // The field is private, so it is read by reflection; String.valueOf turns any type it
        // holds into text, and a null becomes "null".
        Field f = ValidationCode.class.getDeclaredField("code");
        f.setAccessible(true);
        return String.valueOf(f.get(view));
    }
}
