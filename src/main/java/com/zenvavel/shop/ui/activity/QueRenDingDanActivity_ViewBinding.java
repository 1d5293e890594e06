/*
 * Finds the fourteen views of the order confirmation screen by resource id, assigns them to the
 * activity's fields, and clears them on unbind. The one-argument constructor passes the window's
 * decor view to the two-argument one, which does all the lookups. Each required lookup throws,
 * naming the field, when the id is missing from the layout or the view has another type. unbind
 * sets every one of those fields to null and works only once for each binding.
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

public class QueRenDingDanActivity_ViewBinding implements Unbinder {
  private QueRenDingDanActivity target;

  @UiThread
  public QueRenDingDanActivity_ViewBinding(QueRenDingDanActivity target) {
    // Searching the decor view needs the content view set first; the activity calls bind right
    // after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueRenDingDanActivity_ViewBinding(QueRenDingDanActivity target, View source) {
    this.target = target;

    // The shared header ids title_back and title_text are bound to rl_back and tv_name, whose
    // names differ from their ids.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'rl_back'", RelativeLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tv_name'", TextView.class);
    target.tv_address_name = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tv_address_name'", TextView.class);
    target.tv_address_phone = Utils.findRequiredViewAsType(source, R.id.tv_address_phone, "field 'tv_address_phone'", TextView.class);
    target.tv_address_address = Utils.findRequiredViewAsType(source, R.id.tv_address_address, "field 'tv_address_address'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_yunfei_money = Utils.findRequiredViewAsType(source, R.id.tv_yunfei_money, "field 'tv_yunfei_money'", TextView.class);
    target.tv_all_money = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tv_all_money'", TextView.class);
    target.tv_allnum_shop = Utils.findRequiredViewAsType(source, R.id.tv_allnum_shop, "field 'tv_allnum_shop'", TextView.class);
    target.tv_allbutton_money = Utils.findRequiredViewAsType(source, R.id.tv_allbutton_money, "field 'tv_allbutton_money'", TextView.class);
    target.img_tjdd = Utils.findRequiredViewAsType(source, R.id.img_tjdd, "field 'img_tjdd'", ImageView.class);
    target.tv_xieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tv_xieyi'", TextView.class);
    // The list is bound here, but the activity sets its layout manager and adapter later, in
    // initWork.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rl_address = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rl_address'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueRenDingDanActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so the binding no longer keeps
    // the activity.
    this.target = null;

    target.rl_back = null;
    target.tv_name = null;
    target.tv_address_name = null;
    target.tv_address_phone = null;
    target.tv_address_address = null;
    target.tv_money = null;
    target.tv_yunfei_money = null;
    target.tv_all_money = null;
    target.tv_allnum_shop = null;
    target.tv_allbutton_money = null;
    target.img_tjdd = null;
    target.tv_xieyi = null;
    target.recyclerView = null;
    target.rl_address = null;
  }
}
