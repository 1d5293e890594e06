/*
 * Binds MyTakeActivity's five view fields to their views by id and clears them again on unbind.
 * The one-argument constructor searches for the views under the activity window's decor view. Each
 * lookup fails if the id is missing or the view has a different type.
 */
package com.zenvavel.shop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvavel.shop.R;

public class MyTakeActivity_ViewBinding implements Unbinder {
  private MyTakeActivity target;

  @UiThread
  public MyTakeActivity_ViewBinding(MyTakeActivity target) {
    // Uses the whole window as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTakeActivity_ViewBinding(MyTakeActivity target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'rl_back'", RelativeLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tv_name'", TextView.class);
    target.tv_mingxi = Utils.findRequiredViewAsType(source, R.id.tv_mingxi, "field 'tv_mingxi'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.img_money_tixian = Utils.findRequiredViewAsType(source, R.id.img_money_tixian, "field 'img_money_tixian'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTakeActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.tv_name = null;
    target.tv_mingxi = null;
    target.tv_money = null;
    target.img_money_tixian = null;
  }
}
