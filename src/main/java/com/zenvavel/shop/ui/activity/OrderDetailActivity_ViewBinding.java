/*
 * Binds OrderDetailActivity's view fields to views found by id in a view tree, and clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view. The
 * two-argument constructor looks up each id with Utils.findRequiredViewAsType, which throws when a
 * required view is missing or has another type, so the layout must hold all nineteen ids. unbind
 * may run once after a successful construction.
 */
package com.zenvavel.shop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvavel.shop.R;
import com.zenvavel.shop.view.ListViewForScrollView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private OrderDetailActivity target;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Delegates with the window's decor view, so lookups cover the whole window content;
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // The quoted label only names the field in the error thrown for a missing or mistyped view;
    // title_back and title_text are the title bar ids.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'rl_back'", RelativeLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tv_name'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.rl_head = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rl_head'", RelativeLayout.class);
    target.tv_address_name = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tv_address_name'", TextView.class);
    target.tv_address_phone = Utils.findRequiredViewAsType(source, R.id.tv_address_phone, "field 'tv_address_phone'", TextView.class);
    target.tv_address_address = Utils.findRequiredViewAsType(source, R.id.tv_address_address, "field 'tv_address_address'", TextView.class);
    target.tv_ordernum = Utils.findRequiredViewAsType(source, R.id.tv_ordernum, "field 'tv_ordernum'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_yunfei_money = Utils.findRequiredViewAsType(source, R.id.tv_yunfei_money, "field 'tv_yunfei_money'", TextView.class);
    target.tv_all_money = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tv_all_money'", TextView.class);
    target.tv_orderinfo = Utils.findRequiredViewAsType(source, R.id.tv_orderinfo, "field 'tv_orderinfo'", TextView.class);
    target.tv_copy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tv_copy'", TextView.class);
    target.tv_order = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tv_order'", TextView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.tv_frist = Utils.findRequiredViewAsType(source, R.id.tv_frist, "field 'tv_frist'", TextView.class);
    target.tv_second = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tv_second'", TextView.class);
    // The recyclerView id is bound as a ListViewForScrollView, so the view with that id must be of
    // that class or a subclass.
    target.listViewForScrollView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'listViewForScrollView'", ListViewForScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local before nulling the field, so the lines below can still clear
    // its views.
    OrderDetailActivity target = this.target;
    // A second unbind finds the field already null and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field drops the activity's references to its views once unbinding is
    // done.
    target.rl_back = null;
    target.tv_name = null;
    target.tv_type = null;
    target.rl_head = null;
    target.tv_address_name = null;
    target.tv_address_phone = null;
    target.tv_address_address = null;
    target.tv_ordernum = null;
    target.tv_money = null;
    target.tv_yunfei_money = null;
    target.tv_all_money = null;
    target.tv_orderinfo = null;
    target.tv_copy = null;
    target.tv_order = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.tv_frist = null;
    target.tv_second = null;
    target.listViewForScrollView = null;
  }
}
