package com.peltaza.androidapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltaza.androidapp.bean.login.LoginData;
import com.peltaza.androidapp.retrofitAndRxjava.http.Api;
import com.peltaza.androidapp.utils.SpUtils;
import com.peltaza.androidapp.utils.login.LoginMsgUtils;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The host's part for tests and the start: the backend replacement on a free port of this machine
 * (the app's base-URL setting points at it), running the main looper while requests and timers go
 * on, following the activity that a screen starts, and reading the texts a screen shows.
 */
public final class AppHost {

    private static int port;

    private AppHost() {
    }

    /**
     * Starts the backend replacement with a fresh store from its seed and points the app at it. The
     * port stays the same for the whole JVM, since the app reads its base URL once.
     */
    public static synchronized String backend() {
        freeTaps();
        awaitRequests();
        port = backend.Server.start(port);
        System.setProperty("baseUrl", "http://localhost:" + port + "/");
        return System.getProperty("baseUrl");
    }

    /**
     * A tap on a bound view blocks further taps until the main looper runs; when a test ends right
     * after a tap, the looper that would have freed them is gone, so each test frees them first.
     */
    private static void freeTaps() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
            // Glide keeps one instance per process, with its cache in an earlier test's files dir,
            // which Robolectric has deleted since: each test gets its own.
            java.lang.reflect.Field glide = com.bumptech.glide.Glide.class.getDeclaredField("glide");
            glide.setAccessible(true);
            glide.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A request of the test before that is still open when its backend stops is sent again by
     * OkHttp, to the same port: it can reach the fresh store before the login there, and the app
     * takes that store's "token失效" for a logout. So open requests end on their own backend first.
     */
    private static void awaitRequests() {
        long end = System.currentTimeMillis() + 5000;
        try {
            while (requestOpen() && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private static boolean requestOpen() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement e : stack) {
                if (e.getClassName().equals("retrofit2.OkHttpCall") || e.getClassName().equals("okhttp3.RealCall")
                        || e.getClassName().startsWith("com.peltaza.androidapp.retrofitAndRxjava.http.RetrofitCache")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A fresh backend and the seed's store user logged in, stored as LoginActivity stores it. */
    public static void login() {
        backend();
        LoginMsgUtils.LoginOut();
        LoginData data = Api.getDefault().login("13800000000", "123456").toBlocking().first().data;
        SpUtils.saveString(MyApplication.getContext(), "sp_login_data_key", new Gson().toJson(data));
        LoginMsgUtils.LoginSuccess();
    }

    /** The backend replacement's seed, for a test to change before login(seed). */
    public static JsonObject seed() throws java.io.IOException {
        return new JsonParser().parse(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/backend/seed.json")),
                java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** As login(), with a fresh store from the given seed. */
    public static void login(JsonObject seed) throws java.io.IOException {
        java.nio.file.Path file = java.nio.file.Files.createTempFile("seed", ".json");
        java.nio.file.Files.write(file, seed.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        System.setProperty("backend.seed", file.toString());
        try {
            login();
        } finally {
            System.clearProperty("backend.seed");
            java.nio.file.Files.delete(file);
        }
    }

    /** The data of the backend's answer to path with the logged-in token and params; the answer must be a success. */
    public static JsonElement call(String path, String params) throws Exception {
        String url = System.getProperty("baseUrl") + path + "?token=" + LoginMsgUtils.getToken() + "&" + params;
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        c.setRequestMethod("POST");
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8")) {
            JsonObject r = new JsonParser().parse(in.useDelimiter("\\A").next()).getAsJsonObject();
            org.junit.Assert.assertEquals(r.toString(), 0, r.get("errCode").getAsInt());
            return r.get("data");
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                runDueTasks();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        runDueTasks();
    }

    /**
     * Waits, as a user waits for a page to load, until no request is open and the main looper has
     * run what they posted, three checks in a row.
     */
    public static void settle() {
        int[] quiet = {0};
        waitUntil(() -> {
            quiet[0] = requestOpen() || !Shadows.shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet[0] + 1;
            return quiet[0] == 3;
        });
    }

    /** As waitUntil, but the clock moves on a frame each round (pull-to-refresh scrolls re-post themselves). */
    public static void framesUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            for (frames(16); !condition.call(); frames(16)) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(10);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main looper frame by frame for ms of its clock, running the due tasks (bounded) each frame. */
    public static void frames(long ms) {
        for (long t = 0; t <= ms; t += 16) {
            runDueTasks();
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(16));
        }
        runDueTasks();
    }

    /** Runs the main looper's due tasks, bounded: a pull-to-refresh scroll re-posts itself forever. */
    private static void runDueTasks() {
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 1000 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
    }

    /** Lets the main looper's clock run on, firing the timers due by then. */
    public static void runFor(long ms) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        return c.setup().get();
    }

    /** The activity that this one started, created and shown, or null. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** The texts of the visible text views of a screen, in layout order. */
    public static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    /** Every view under v, v first. */
    public static List<View> all(View v) {
        List<View> out = new ArrayList<>();
        out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                out.addAll(all(g.getChildAt(i)));
            }
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence hint = ((TextView) v).getHint();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            } else if (hint != null && hint.length() > 0) {
                out.add("[" + hint + "]");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
