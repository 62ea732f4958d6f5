/*
 * Fills each toolbar field of a ToolBarHelper with the view of the matching id found under the
 * given root, and clears them again on unbind. A view that is missing or of the wrong type makes
 * the lookup fail at once, with the quoted field name in the message. Unbinding nulls the stored
 * target first, so a second unbind call throws instead of running twice.
 */
package com.peltaza.androidapp.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltaza.androidapp.R;

public class ToolBarHelper_ViewBinding implements Unbinder {
  private ToolBarHelper target;

  @UiThread
  public ToolBarHelper_ViewBinding(ToolBarHelper target, View source) {
    this.target = target;

    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'mAppbarLayout'", RelativeLayout.class);
    target.mSearchBarLayout = Utils.findRequiredViewAsType(source, R.id.layout_search_bar, "field 'mSearchBarLayout'", LinearLayout.class);
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.edit_search_bar, "field 'mSearchEdit'", EditText.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleTextView'", TextView.class);
    target.mRightTextView = Utils.findRequiredViewAsType(source, R.id.text_right_nav, "field 'mRightTextView'", TextView.class);
    target.mRightImageView = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mRightImageView'", ImageView.class);
  }

  /**
   * Subclasses that override unbind must call this version so these fields are cleared as well.
   */
  @Override
  @CallSuper
  public void unbind() {
    ToolBarHelper target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppbarLayout = null;
    target.mSearchBarLayout = null;
    target.mSearchEdit = null;
    target.mToolBar = null;
    target.mTitleTextView = null;
    target.mRightTextView = null;
    target.mRightImageView = null;
  }
}
