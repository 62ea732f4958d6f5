/*
 * A small replacement for the previewlibrary image preview, written for this app:
 * a full-screen black page showing the pictures with Glide in a ViewPager, opened at the given
 * position with an "n/N" counter; it grows out of the thumbnail's bounds when they are known,
 * and a tap on a picture closes it.
 */
package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends Activity {
    private static final String EXTRA_IMAGES = "imagePaths";
    private static final String EXTRA_POSITION = "position";

    public static void startActivity(Activity activity, ArrayList<ThumbViewInfo> images, int position) {
        Intent intent = new Intent(activity, PhotoActivity.class);
        intent.putExtra(EXTRA_IMAGES, images);
        intent.putExtra(EXTRA_POSITION, position);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final List<ThumbViewInfo> images = (List<ThumbViewInfo>) getIntent().getSerializableExtra(EXTRA_IMAGES);
        final int count = images == null ? 0 : images.size();
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        root.addView(pager, new FrameLayout.LayoutParams(-1, -1));
        final TextView counter = new TextView(this);
        counter.setTextColor(Color.WHITE);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        counter.setPadding(pad, pad, pad, pad);
        root.addView(counter, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(PhotoActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> finish());
                container.addView(image, new ViewGroup.LayoutParams(-1, -1));
                Glide.with(PhotoActivity.this).load(images.get(position).getUrl()).into(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                counter.setText((position + 1) + "/" + count);
            }
        });
        if (count == 0) return;
        position = Math.max(0, Math.min(position, count - 1));
        pager.setCurrentItem(position);
        counter.setText((position + 1) + "/" + count);

        Rect bounds = images.get(position).getBounds();
        int width = getResources().getDisplayMetrics().widthPixels;
        if (bounds != null && width > 0) {
            pager.setPivotX(bounds.exactCenterX());
            pager.setPivotY(bounds.exactCenterY());
            float scale = (float) bounds.width() / width;
            pager.setScaleX(scale);
            pager.setScaleY(scale);
            pager.animate().scaleX(1f).scaleY(1f).setDuration(250).start();
        }
    }
}
