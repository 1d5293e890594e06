/*
 * Binds the RecyclerView of BShopFragment to its recyclerView field from a given root view and
 * clears that field in unbind.
 */
package com.zenvavel.shop.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvavel.shop.R;

public class BShopFragment_ViewBinding implements Unbinder {
  private BShopFragment target;

  @UiThread
  public BShopFragment_ViewBinding(BShopFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BShopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the field is null, so fragment code that runs later must not use recyclerView; a
    // second unbind throws above.
    target.recyclerView = null;
  }
}
