/*
 * Fills FenRunActivity's back button, title, list and refresh layout from the window's views, and
 * unbind clears the same four fields. The back and title fields come from the shared ids
 * title_back and title_text, while recyclerView and refreshLayout use ids of their own names.
 */
package com.zenvavel.shop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvavel.shop.R;
import com.zenvavel.shop.view.MySwipeRefreshLayout;

public class FenRunActivity_ViewBinding implements Unbinder {
  private FenRunActivity target;

  @UiThread
  public FenRunActivity_ViewBinding(FenRunActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FenRunActivity_ViewBinding(FenRunActivity target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'rl_back'", RelativeLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tv_name'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The view must be the app's MySwipeRefreshLayout; a plain view with this id fails the typed
    // lookup.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", MySwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FenRunActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a repeated unbind throw.
    this.target = null;

    target.rl_back = null;
    target.tv_name = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
