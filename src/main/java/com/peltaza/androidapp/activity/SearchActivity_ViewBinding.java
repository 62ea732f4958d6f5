/*
 * Connects a SearchActivity to the views of its layout. The constructor looks up each view by id
 * and stores it in the activity's field. For eight of those views it also installs a debounced
 * click listener that forwards to the activity's onViewClicked. It keeps its own references to
 * those eight clickable views so unbind can detach their listeners after clearing the activity's
 * fields. The constructor needs the layout already in place, and unbind may run only once.
 */
package com.peltaza.androidapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltaza.androidapp.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private SearchActivity target;

  /**
   * Each of these view fields holds one clickable view only so unbind can remove its listener; the
   * activity's own field for the same view is cleared separately.
   */
  private View ivSearchBackView;

  private View etTitleSearchView;

  private View tvSearchAllView;

  private View tvSearchBySalecountView;

  private View tvSearchByPriceView;

  private View tvSearchFilterView;

  private View ivListTypeView;

  private View ivSlideTopView;

  /**
   * Uses the window's decor view as the search root, so every id must be reachable from the whole
   * window hierarchy and the activity's content view must already be set.
   */
  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: if an id is missing from source, ButterKnife's Utils throws an
   * IllegalStateException whose message includes the quoted field and method description, so a
   * layout lacking any of these ids fails here rather than later through a null field.
   */
  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_search_back, "field 'ivSearchBack' and method 'onViewClicked'");
    target.ivSearchBack = Utils.castView(view, R.id.iv_search_back, "field 'ivSearchBack'", ImageView.class);
    ivSearchBackView = view;
    // DebouncingOnClickListener drops a click that arrives before its debounce flag is reset, so a
    // quick double tap reaches onViewClicked once; all eight views route to the same method, which
    // has to tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search EditText gets a click listener as well, so a tap on it is delivered to
    // onViewClicked like the buttons.
    view = Utils.findRequiredView(source, R.id.et_title_search, "field 'etTitleSearch' and method 'onViewClicked'");
    target.etTitleSearch = Utils.castView(view, R.id.et_title_search, "field 'etTitleSearch'", EditText.class);
    etTitleSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_all, "field 'tvSearchAll' and method 'onViewClicked'");
    target.tvSearchAll = Utils.castView(view, R.id.tv_search_all, "field 'tvSearchAll'", TextView.class);
    tvSearchAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_by_salecount, "field 'tvSearchBySalecount' and method 'onViewClicked'");
    target.tvSearchBySalecount = Utils.castView(view, R.id.tv_search_by_salecount, "field 'tvSearchBySalecount'", TextView.class);
    tvSearchBySalecountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_by_price, "field 'tvSearchByPrice' and method 'onViewClicked'");
    target.tvSearchByPrice = Utils.castView(view, R.id.tv_search_by_price, "field 'tvSearchByPrice'", TextView.class);
    tvSearchByPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_filter, "field 'tvSearchFilter' and method 'onViewClicked'");
    target.tvSearchFilter = Utils.castView(view, R.id.tv_search_filter, "field 'tvSearchFilter'", TextView.class);
    tvSearchFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_list_type, "field 'ivListType' and method 'onViewClicked'");
    target.ivListType = Utils.castView(view, R.id.iv_search_list_type, "field 'ivListType'", ImageView.class);
    ivListTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views are only assigned to fields, with no listener, so unbind has nothing to
    // detach for them.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_slide_top, "field 'ivSlideTop' and method 'onViewClicked'");
    target.ivSlideTop = Utils.castView(view, R.id.iv_slide_top, "field 'ivSlideTop'", ImageView.class);
    ivSlideTopView = view;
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
    SearchActivity target = this.target;
    // A second call finds target already null and throws, making unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSearchBack = null;
    target.etTitleSearch = null;
    target.tvSearchAll = null;
    target.tvSearchBySalecount = null;
    target.tvSearchByPrice = null;
    target.tvSearchFilter = null;
    target.ivListType = null;
    target.mRv = null;
    target.mPtrFrame = null;
    target.appbar = null;
    target.ivSlideTop = null;

    // Listeners are removed because each anonymous listener holds the activity through the
    // captured target, and a view still holding one would keep the activity reachable.
    ivSearchBackView.setOnClickListener(null);
    ivSearchBackView = null;
    etTitleSearchView.setOnClickListener(null);
    etTitleSearchView = null;
    tvSearchAllView.setOnClickListener(null);
    tvSearchAllView = null;
    tvSearchBySalecountView.setOnClickListener(null);
    tvSearchBySalecountView = null;
    tvSearchByPriceView.setOnClickListener(null);
    tvSearchByPriceView = null;
    tvSearchFilterView.setOnClickListener(null);
    tvSearchFilterView = null;
    ivListTypeView.setOnClickListener(null);
    ivListTypeView = null;
    ivSlideTopView.setOnClickListener(null);
    ivSlideTopView = null;
  }
}
