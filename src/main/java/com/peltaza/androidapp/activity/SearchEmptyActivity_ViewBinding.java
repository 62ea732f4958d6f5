/*
 * Connects a SearchEmptyActivity to its layout. The constructor finds each view by id and fills
 * the activity's fields. It routes clicks on the back icon, the clear-history text and the search
 * button through debounced listeners to onViewClicked, matching that method's @OnClick ids. unbind
 * clears the fields, detaches those three listeners, and may run only once.
 */
package com.peltaza.androidapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltaza.androidapp.R;

public class SearchEmptyActivity_ViewBinding implements Unbinder {
  private SearchEmptyActivity target;

  private View ivSearchBackView;

  private View tvSearchCleanHistoryView;

  /**
   * The search button has no field in the activity; this reference exists only so unbind can
   * remove its listener.
   */
  private View searchBtnView;

  @UiThread
  public SearchEmptyActivity_ViewBinding(SearchEmptyActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchEmptyActivity_ViewBinding(final SearchEmptyActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws from Utils with the quoted field or method description in its message,
    // so each of these views must exist in the layout.
    view = Utils.findRequiredView(source, R.id.iv_search_back, "field 'ivSearchBack' and method 'onViewClicked'");
    target.ivSearchBack = Utils.castView(view, R.id.iv_search_back, "field 'ivSearchBack'", ImageView.class);
    ivSearchBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The EditText gets no click listener here; its editor-action and text listeners are attached
    // by the activity's initListener.
    target.etTitleSearch = Utils.findRequiredViewAsType(source, R.id.et_title_search, "field 'etTitleSearch'", EditText.class);
    target.llSearchEveryone = Utils.findRequiredViewAsType(source, R.id.ll_search_everyone, "field 'llSearchEveryone'", LinearLayout.class);
    target.recvSearchHotBrand = Utils.findRequiredViewAsType(source, R.id.recv_search_hot_brand, "field 'recvSearchHotBrand'", RecyclerView.class);
    target.recvLatelySearch = Utils.findRequiredViewAsType(source, R.id.recv_lately_search, "field 'recvLatelySearch'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_search_clean_history, "field 'tvSearchCleanHistory' and method 'onViewClicked'");
    target.tvSearchCleanHistory = Utils.castView(view, R.id.tv_search_clean_history, "field 'tvSearchCleanHistory'", TextView.class);
    tvSearchCleanHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recvLenovo = Utils.findRequiredViewAsType(source, R.id.recv_search_lenovo, "field 'recvLenovo'", RecyclerView.class);
    target.llSearchEmpty = Utils.findRequiredViewAsType(source, R.id.ll_serach_empty, "field 'llSearchEmpty'", LinearLayout.class);
    // Bound for its click only, so the description names just the method and no field is assigned.
    view = Utils.findRequiredView(source, R.id.tv_search_btn, "method 'onViewClicked'");
    searchBtnView = view;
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
    SearchEmptyActivity target = this.target;
    // unbind is single-use: the nulled target makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSearchBack = null;
    target.etTitleSearch = null;
    target.llSearchEveryone = null;
    target.recvSearchHotBrand = null;
    target.recvLatelySearch = null;
    target.tvSearchCleanHistory = null;
    target.recvLenovo = null;
    target.llSearchEmpty = null;

    // Removing the listeners matters because each one captures the activity through target.
    ivSearchBackView.setOnClickListener(null);
    ivSearchBackView = null;
    tvSearchCleanHistoryView.setOnClickListener(null);
    tvSearchCleanHistoryView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
  }
}
