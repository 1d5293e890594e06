/*
 * Looks up ten views of a PayActivity by resource id, stores them in its fields, and clears those
 * fields again on unbind. The one-argument constructor searches the window's decor view and hands
 * it to the two-argument one, which does every lookup and keeps the activity as the binding's
 * target until unbind. Each required lookup throws, naming the field, when the id is missing from
 * the layout or the view has another type.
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

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // The decor view is searched, so the activity's content view must already be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(PayActivity target, View source) {
    this.target = target;

    // The header ids title_back and title_text feed fields named rl_back and tv_name, so field
    // names and ids differ here.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'rl_back'", RelativeLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tv_name'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_heji_money = Utils.findRequiredViewAsType(source, R.id.tv_heji_money, "field 'tv_heji_money'", TextView.class);
    target.tv_all_money = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tv_all_money'", TextView.class);
    target.rl_zfb_money = Utils.findRequiredViewAsType(source, R.id.rl_zfb_money, "field 'rl_zfb_money'", RelativeLayout.class);
    target.rl_wx_money = Utils.findRequiredViewAsType(source, R.id.rl_wx_money, "field 'rl_wx_money'", RelativeLayout.class);
    target.img_zfb_yuan = Utils.findRequiredViewAsType(source, R.id.img_zfb_yuan, "field 'img_zfb_yuan'", ImageView.class);
    target.img_wx_yuan = Utils.findRequiredViewAsType(source, R.id.img_wx_yuan, "field 'img_wx_yuan'", ImageView.class);
    target.img_pay = Utils.findRequiredViewAsType(source, R.id.img_pay, "field 'img_pay'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // The target is cleared before the fields, so a second unbind on the same binding throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.tv_name = null;
    target.tv_num = null;
    target.tv_heji_money = null;
    target.tv_all_money = null;
    target.rl_zfb_money = null;
    target.rl_wx_money = null;
    target.img_zfb_yuan = null;
    target.img_wx_yuan = null;
    target.img_pay = null;
  }
}
