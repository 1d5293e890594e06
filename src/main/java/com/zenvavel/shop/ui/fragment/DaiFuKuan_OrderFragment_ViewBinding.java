/*
 * Binds the recyclerView and refreshLayout fields of DaiFuKuan_OrderFragment from a root view and
 * clears them in unbind, which throws if called again.
 */
package com.zenvavel.shop.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvavel.shop.R;
import com.zenvavel.shop.view.MySwipeRefreshLayout;

public class DaiFuKuan_OrderFragment_ViewBinding implements Unbinder {
  private DaiFuKuan_OrderFragment target;

  /**
   * source must be a view whose tree contains both ids, such as the fragment's inflated layout.
   */
  @UiThread
  public DaiFuKuan_OrderFragment_ViewBinding(DaiFuKuan_OrderFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The view at R.id.refreshLayout must be a MySwipeRefreshLayout or the typed lookup throws.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", MySwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DaiFuKuan_OrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes the repeated call throw.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
