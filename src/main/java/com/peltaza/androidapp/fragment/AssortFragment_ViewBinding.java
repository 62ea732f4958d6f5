/*
 * Connects AssortFragment's annotated view fields and its onViewClicked handler to a root view,
 * and undoes that in unbind. The constructor looks up each id in source and fails if the layout
 * lacks it. It keeps the four clickable views so that unbind can detach their listeners. Every
 * click goes through a DebouncingOnClickListener, which drops repeat taps that arrive before it
 * re-enables.
 */
package com.peltaza.androidapp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltaza.androidapp.R;

public class AssortFragment_ViewBinding implements Unbinder {
  private AssortFragment target;

  private View ivProClickView;
  private View ivScanClickView;
  private View tvSearchClickView;
  private View ivMsgClickView;

  @UiThread
  public AssortFragment_ViewBinding(final AssortFragment target, View source) {
    this.target = target;

    View view;
    target.lvSortBrand = Utils.findRequiredViewAsType(source, R.id.lv_sort_brand, "field 'lvSortBrand'", ListView.class);
    target.rvAssortClassify = Utils.findRequiredViewAsType(source, R.id.rv_assort_classify, "field 'rvAssortClassify'", RecyclerView.class);
    target.tvSortHotBrandTitle = Utils.findRequiredViewAsType(source, R.id.tv_sort_hotBrand_title, "field 'tvSortHotBrandTitle'", TextView.class);
    target.recvSortHotBrand = Utils.findRequiredViewAsType(source, R.id.recv_sort_hotBrand, "field 'recvSortHotBrand'", RecyclerView.class);
    // iv_pro is both a bound field and a click target, so one lookup serves both, and the
    // description names both for the failure message.
    view = Utils.findRequiredView(source, R.id.iv_pro, "field 'ivPro' and method 'onViewClicked'");
    target.ivPro = Utils.castView(view, R.id.iv_pro, "field 'ivPro'", ImageView.class);
    ivProClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onViewClicked'");
    ivScanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    tvSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_msg, "method 'onViewClicked'");
    ivMsgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AssortFragment target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what lets AssortFragment skip the banner load after its view is
    // destroyed.
    target.lvSortBrand = null;
    target.rvAssortClassify = null;
    target.tvSortHotBrandTitle = null;
    target.recvSortHotBrand = null;
    target.ivPro = null;

    ivProClickView.setOnClickListener(null);
    ivProClickView = null;
    ivScanClickView.setOnClickListener(null);
    ivScanClickView = null;
    tvSearchClickView.setOnClickListener(null);
    tvSearchClickView = null;
    ivMsgClickView.setOnClickListener(null);
    ivMsgClickView = null;
  }
}
