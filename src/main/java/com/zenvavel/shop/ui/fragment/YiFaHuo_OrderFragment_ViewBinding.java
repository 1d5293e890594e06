/*
 * Binds the refreshLayout and recyclerView fields of YiFaHuo_OrderFragment from a root view and
 * nulls them in unbind; a second unbind throws.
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

public class YiFaHuo_OrderFragment_ViewBinding implements Unbinder {
  private YiFaHuo_OrderFragment target;

  @UiThread
  public YiFaHuo_OrderFragment_ViewBinding(YiFaHuo_OrderFragment target, View source) {
    this.target = target;

    // The two lookups are independent, so their order does not matter; if either view is missing
    // or of the wrong class, the constructor throws.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", MySwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YiFaHuo_OrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both fields are null from here on.
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
