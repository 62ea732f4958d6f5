/*
 * Adapts PagerAdapter to two abstract methods: subclasses report the page count through getCounts
 * and build each page in setItemContent. The View that setItemContent returns is the page's key
 * object, so it must be the page view that was added to the container.
 */
package com.peltaza.androidapp.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class BasePageAdapter extends PagerAdapter {
    @Override
    public int getCount() {
        return getCounts();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches its key only by identity, which holds because instantiateItem returns the
        // page View itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return setItemContent(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the page by casting its key back to a View. This works only while keys are the
        // page views.
        container.removeView((View) object);
    }

    public abstract View setItemContent(ViewGroup container, int position);

    public abstract int getCounts();
}
