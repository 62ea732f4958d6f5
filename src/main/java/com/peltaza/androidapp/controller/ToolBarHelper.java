/*
 * Wraps a screen layout in a FrameLayout with the shared toolbar layered on top and binds the
 * toolbar's views for callers. The constructor order matters: the frame is created first, the
 * caller's layout is added to it, and the toolbar layout is inflated into the same frame last so
 * it draws above the content. The content is pushed down by the theme's action bar height unless
 * the theme asks for an overlaid action bar.
 */
package com.peltaza.androidapp.controller;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltaza.androidapp.R;

/**
 * 每个activity的toolbar帮助类
 */

public class ToolBarHelper {

    private Context mContext;
    private FrameLayout mContentView;
    private View mUserView;
    private LayoutInflater mInflater;

    @BindView(R.id.toolbar)
    Toolbar mToolBar;

    @BindView(R.id.text_title)
    TextView mTitleTextView;

    @BindView(R.id.text_right_nav)
    TextView mRightTextView;

    @BindView(R.id.img_right)
    ImageView mRightImageView;

    @BindView(R.id.layout_toolbar)
    RelativeLayout mAppbarLayout;

    @BindView(R.id.layout_search_bar)
    LinearLayout mSearchBarLayout;

    @BindView(R.id.edit_search_bar)
    EditText mSearchEdit;

    /**
     * Order matters: initUserView reads index 0 as the overlay flag and index 1 as the bar height.
     */
    private static int[] ATTRS = {R.attr.windowActionBarOverlay, R.attr.actionBarSize};

    public ToolBarHelper(Context context, int layoutId) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        initContentView();
        initUserView(layoutId);
        initToolBar();
    }

    private void initToolBar() {
        // Inflating with the frame as root attaches the toolbar layout and returns the frame, so
        // ButterKnife looks up the toolbar views inside it.
        ButterKnife.bind(this, mInflater.inflate(R.layout.layout_toolbar, mContentView));
        // 如果大于21,应进行标题栏阴影的设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mAppbarLayout.setElevation(10.6f);
        }
    }

    private void initContentView() {
        mContentView = new FrameLayout(mContext);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContentView.setLayoutParams(params);
    }

    /**
     * 将我们自己的布局添加到父布局中
     *
     * @param layoutId
     */
    private void initUserView(int layoutId) {
        // Inflated without a parent, so the layout's own root params are not applied and the
        // MATCH_PARENT params below are used instead.
        mUserView = mInflater.inflate(layoutId, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TypedArray array = mContext.getTheme().obtainStyledAttributes(ATTRS);
        boolean overlay = array.getBoolean(0, false);
        // Falls back to the library's default action bar height when the theme does not define
        // actionBarSize; getDimension already yields pixels, so 56 dp at density 3 gives 168.
        int toolBarSize = (int) array.getDimension(1, (int) mContext.getResources().getDimension(R.dimen.abc_action_bar_default_height_material));
        array.recycle();
        // 标题栏悬浮时不需要设置整体布局的marginTop
        params.topMargin = overlay ? 0 : toolBarSize;
        mContentView.addView(mUserView, params);
    }

    public FrameLayout getContentView() {
        return mContentView;
    }

    public RelativeLayout getAppbarLayout() {
        return mAppbarLayout;
    }

    public EditText getSearchEdit() {
        return mSearchEdit;
    }

    public LinearLayout getSearchBarLayout() {
        return mSearchBarLayout;
    }

    public Toolbar getToolBar() {
        return mToolBar;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public TextView getRightTextView() {
        return mRightTextView;
    }

    public ImageView getRightImageView() {
        return mRightImageView;
    }
}
