/*
 * Binds AddMyAddressActivity's annotated view fields to the views in its layout and clears them
 * again on unbind.
 */
package com.zenvavel.shop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvavel.shop.R;
import com.zenvavel.shop.view.MySwipeRefreshLayout;

public class AddMyAddressActivity_ViewBinding implements Unbinder {
  private AddMyAddressActivity target;

  @UiThread
  public AddMyAddressActivity_ViewBinding(AddMyAddressActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMyAddressActivity_ViewBinding(AddMyAddressActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has a
    // different type.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'rl_back'", RelativeLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tv_name'", TextView.class);
    target.img_add_address = Utils.findRequiredViewAsType(source, R.id.img_add_address, "field 'img_add_address'", ImageView.class);
    target.mySwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mySwipeRefreshLayout'", MySwipeRefreshLayout.class);
    target.recycleListView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recycleListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMyAddressActivity target = this.target;
    // The target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.rl_back = null;
    target.tv_name = null;
    target.img_add_address = null;
    target.mySwipeRefreshLayout = null;
    target.recycleListView = null;
  }
}
