package com.peltaza.androidapp;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.peltaza.androidapp.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (README): the launcher activity under Robolectric, the app's host here, against
 * the backend replacement. Prints each screen that opens, with the texts it shows. Not a test:
 * surefire runs it only when named with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        System.out.println("backend replacement at " + AppHost.backend());
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (screen != null) {
            AppHost.runFor(6000);
            print(screen);
            Activity next = AppHost.follow(screen);
            if (next == null && screen instanceof SplashActivity) {
                tapLastGuidePage(screen);
                next = AppHost.follow(screen);
            }
            screen = next;
        }
    }

    /** The guide has no timer: a person swipes to its last page and taps it; the host passes that on. */
    private static void tapLastGuidePage(Activity splash) {
        ViewPager pager = (ViewPager) splash.findViewById(R.id.vp_splash);
        int last = pager.getAdapter().getCount() - 1;
        pager.setCurrentItem(last, false);
        AppHost.runFor(100);
        System.out.println("  (tap on guide page " + (last + 1) + ")");
        for (int i = 0; i < pager.getChildCount(); i++) {
            View image = pager.getChildAt(i).findViewById(R.id.iv);
            if (image != null && image.hasOnClickListeners()) {
                image.performClick();
            }
        }
        AppHost.runFor(100);
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        ViewPager pager = (ViewPager) screen.findViewById(R.id.vp_splash);
        if (screen instanceof SplashActivity && pager != null) {
            System.out.println("  guide pages: " + pager.getAdapter().getCount());
        }
        for (String text : AppHost.texts(screen)) {
            System.out.println("  " + text);
        }
    }
}
