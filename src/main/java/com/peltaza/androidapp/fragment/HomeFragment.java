/*
 * Shows a web page inside a pull-to-refresh frame, under a top bar with scan, search and message
 * buttons. initViewAndListener sets up three things: the scroll listener that restyles the top bar
 * by scroll offset, the refresh handler that reloads the page, and the UI handler that hides the
 * bar while a pull is under way. initData applies the web settings and loads the page with the
 * current login token and store id. It also installs a WebViewClient that sends every tapped link
 * to GotoUtils or to a new WebActivity, and ends the refresh spinner whenever a page finishes.
 * onDestroyView destroys the web view, and onViewClicked dispatches the three top-bar clicks.
 */
package com.peltaza.androidapp.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.activity.MessageActivity;
import com.peltaza.androidapp.activity.ScanActivity;
import com.peltaza.androidapp.activity.SearchEmptyActivity;
import com.peltaza.androidapp.activity.WebActivity;
import com.peltaza.androidapp.controller.GotoUtils;
import com.peltaza.androidapp.controller.WebManage;
import com.peltaza.androidapp.utils.LogUtils;
import com.peltaza.androidapp.utils.UrlUtils;
import com.peltaza.androidapp.utils.login.LoginMsgUtils;
import com.peltaza.androidapp.view.MyWebView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.wv)
    MyWebView mWv;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.iv_home_scan)
    TextView ivHomeScan;
    @BindView(R.id.tv_home_title_search)
    TextView tvHomeTitleSearch;
    @BindView(R.id.iv_msg_home)
    TextView ivMsgHome;
    @BindView(R.id.ll_home_top_search)
    LinearLayout llHomeTopSearch;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home2;
    }


    @Override
    protected void initViewAndListener(Bundle savedInstanceState) {
        //顶部搜索
        Drawable scanBlack = getResources().getDrawable(R.mipmap.scan);
        // Bounds must be set by hand because setCompoundDrawables draws each icon with the
        // drawable's own bounds; without them the icons would have zero size. All four icons are
        // built once here and reused by every scroll event.
        scanBlack.setBounds(0, 0, scanBlack.getMinimumWidth(), scanBlack.getMinimumHeight());
        Drawable scanWhite = getResources().getDrawable(R.mipmap.scan_white);
        scanWhite.setBounds(0, 0, scanWhite.getMinimumWidth(), scanWhite.getMinimumHeight());

        Drawable msgBlack = getResources().getDrawable(R.mipmap.msg_black);
        msgBlack.setBounds(0, 0, msgBlack.getMinimumWidth(), msgBlack.getMinimumHeight());

        Drawable msgWhite = getResources().getDrawable(R.mipmap.msg_white);
        msgWhite.setBounds(0, 0, msgWhite.getMinimumWidth(), msgWhite.getMinimumHeight());


        // The top bar has two looks. At offsets 0 through 99 it has a transparent background with
        // white text and white icons. From 100 upward it uses the nav background image with dark
        // text and dark icons.
        mWv.setOnScrollChangeListener((scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY == 0) {
                llHomeTopSearch.setBackgroundColor(getResources().getColor(R.color.transparent));

                ivHomeScan.setTextColor(getResources().getColor(R.color.white));
                ivHomeScan.setCompoundDrawables(null, scanWhite, null, null);

                ivMsgHome.setTextColor(getResources().getColor(R.color.white));
                ivMsgHome.setCompoundDrawables(null, msgWhite, null, null);
            } else if (scrollY >= 100) {
                llHomeTopSearch.setBackgroundResource(R.mipmap.navbgimage);
                if (scrollY < 351) {
                    // Alpha rises by one per pixel past 100, so scrollY 225 gives alpha 125 and
                    // scrollY 350 gives 250. mutate gives this background its own state so the
                    // alpha change does not reach other drawables loaded from the same resource.
                    llHomeTopSearch.getBackground().mutate().setAlpha(scrollY - 100);
                } else {
                    // From 351 on the alpha stays at 250, the value reached at 350, so the fade
                    // has no jump at the boundary.
                    llHomeTopSearch.getBackground().mutate().setAlpha(250);
                }
                ivHomeScan.setTextColor(getResources().getColor(R.color.title_text));
                ivHomeScan.setCompoundDrawables(null, scanBlack, null, null);

                ivMsgHome.setTextColor(getResources().getColor(R.color.title_text));
                ivMsgHome.setCompoundDrawables(null, msgBlack, null, null);
            } else {
                llHomeTopSearch.setBackgroundColor(getResources().getColor(R.color.transparent));

                ivHomeScan.setTextColor(getResources().getColor(R.color.white));
                ivHomeScan.setCompoundDrawables(null, scanWhite, null, null);

                ivMsgHome.setTextColor(getResources().getColor(R.color.white));
                ivMsgHome.setCompoundDrawables(null, msgWhite, null, null);
            }
        });


        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The check is made against mWv rather than the content view passed in, so a pull
                // only starts once the web page itself is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mWv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Rebuilds the same URL as initData, reading the token and store id again at
                // refresh time. The spinner is stopped later by onPageFinished, not here.
                mWv.loadUrl(UrlUtils.BASEURL_V3_SHORT+"v2/app/bis/show/index/first-page.html?token=" + LoginMsgUtils.getToken() + "&storeId=" + LoginMsgUtils.getId());
            }
        });
        // Hiding the top bar during a pull keeps it from overlapping the refresh header. Both
        // reset and completion bring it back, so it reappears even when a pull is released without
        // refreshing.
        mPtrFrame.addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout frame) {
                llHomeTopSearch.setVisibility(View.VISIBLE);
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
                llHomeTopSearch.setVisibility(View.GONE);
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
                llHomeTopSearch.setVisibility(View.VISIBLE);
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
            }
        });
        // Horizontal drags inside the page are not taken as pull gestures.
        mPtrFrame.disableWhenHorizontalMove(true);

    }

    @Override
    protected void initData() {
        // The web settings are applied before the first loadUrl so they also govern the first page
        // load.
        WebManage.setWebSettings(getActivity(), mWv);
        mWv.loadUrl(UrlUtils.BASEURL_V3_SHORT+"v2/app/bis/show/index/first-page.html?token=" + LoginMsgUtils.getToken() + "&storeId=" + LoginMsgUtils.getId());

        mWv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                LogUtils.logE("首页的h5  "+url);

                        // Links marked with app_across= pass the text after the last marker to
                        // GotoUtils. For "...&app_across=abc" that text is "abc". If nothing
                        // follows the marker, split drops the empty tail and acrossUrl becomes the
                        // text before it.
                        if (url.contains("app_across=")){

                            String[] split = url.split("app_across=");
                            String acrossUrl = split[split.length - 1];

                            // When GotoUtils reports that it handled the target, nothing else
                            // happens. Otherwise the full original URL, not acrossUrl, is opened
                            // in WebActivity.
                            if (GotoUtils.isGoTo(acrossUrl,getActivity(),mWv)){
                                return true;
                            }else {
                                if (TextUtils.isEmpty(url)){
                                    return true;
                                }
                                WebActivity.onNewInstance(context,url);
                            }
                        }else {
                            // An empty URL is swallowed without opening anything.
                            if (TextUtils.isEmpty(url)){
                                return true;
                            }
                            WebActivity.onNewInstance(context,url);
                        }

                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This runs for both the first load and each pull-triggered reload, so
                // refreshComplete ends a pending refresh. The null check skips the call once
                // unbind has cleared the field.
                if (mPtrFrame != null)
                    mPtrFrame.refreshComplete();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mWv != null) {
            // Destroying the web view releases its resources once the fragment's views go away.
            mWv.destroy();
        }
    }

    /**
     * A single handler serves all three top-bar views and picks its action by view id. Scan and
     * message open through their activities' static helpers; search starts an Intent directly.
     */
    @OnClick({R.id.iv_home_scan, R.id.tv_home_title_search, R.id.iv_msg_home})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_home_scan:
                ScanActivity.onNewInstance(context);
                break;
            case R.id.tv_home_title_search:
                startActivity(new Intent(context, SearchEmptyActivity.class));
                break;
            case R.id.iv_msg_home:
                MessageActivity.onNewInstance(getActivity());
                break;
        }
    }


}
