/*
 * Connects HomeFragment's view fields to views found under the given layout root, and routes
 * clicks on the scan, search and message views to HomeFragment.onViewClicked. The constructor does
 * every lookup, and any missing or wrongly typed view throws there. unbind reverses the binding
 * and may run only once.
 */
package com.peltaza.androidapp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltaza.androidapp.R;
import com.peltaza.androidapp.view.MyWebView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * These references are kept so that unbind can detach the listeners without relying on the
   * fragment's fields, which it clears first.
   */
  private View ivHomeScanView;
  private View tvHomeTitleSearchView;
  private View ivMsgHomeView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a MyWebView. The
    // description string names the field in that error.
    target.mWv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'mWv'", MyWebView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    // Views that are both a field and a click target are found once and then cast, so the field
    // and the listener refer to the same view object.
    view = Utils.findRequiredView(source, R.id.iv_home_scan, "field 'ivHomeScan' and method 'onViewClicked'");
    target.ivHomeScan = Utils.castView(view, R.id.iv_home_scan, "field 'ivHomeScan'", TextView.class);
    ivHomeScanView = view;
    // DebouncingOnClickListener filters out repeated clicks that arrive in quick succession, then
    // forwards the accepted one to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_title_search, "field 'tvHomeTitleSearch' and method 'onViewClicked'");
    target.tvHomeTitleSearch = Utils.castView(view, R.id.tv_home_title_search, "field 'tvHomeTitleSearch'", TextView.class);
    tvHomeTitleSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_msg_home, "field 'ivMsgHome' and method 'onViewClicked'");
    target.ivMsgHome = Utils.castView(view, R.id.iv_msg_home, "field 'ivMsgHome'", TextView.class);
    ivMsgHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llHomeTopSearch = Utils.findRequiredViewAsType(source, R.id.ll_home_top_search, "field 'llHomeTopSearch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Nulling target is how a second unbind is detected, so calling unbind twice throws instead of
    // touching cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWv = null;
    target.mPtrFrame = null;
    target.ivHomeScan = null;
    target.tvHomeTitleSearch = null;
    target.ivMsgHome = null;
    target.llHomeTopSearch = null;

    // The click listeners capture target, so detaching them stops the views from keeping the
    // fragment reachable.
    ivHomeScanView.setOnClickListener(null);
    ivHomeScanView = null;
    tvHomeTitleSearchView.setOnClickListener(null);
    tvHomeTitleSearchView = null;
    ivMsgHomeView.setOnClickListener(null);
    ivMsgHomeView = null;
  }
}
