/*
 * Fills MyWellatActivity's bound view fields by id and clears them again on unbind;
 * ButterKnife.bind(this) in that activity creates this class. Each findRequiredViewAsType call
 * throws if the id is missing from the source view or has another type, and the message names the
 * field.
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

public class MyWellatActivity_ViewBinding implements Unbinder {
  private MyWellatActivity target;

  @UiThread
  public MyWellatActivity_ViewBinding(MyWellatActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWellatActivity_ViewBinding(MyWellatActivity target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'rl_back'", RelativeLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tv_name'", TextView.class);
    target.rl_tuikuan = Utils.findRequiredViewAsType(source, R.id.rl_tuikuan, "field 'rl_tuikuan'", RelativeLayout.class);
    target.rl_fenrun = Utils.findRequiredViewAsType(source, R.id.rl_fenrun, "field 'rl_fenrun'", RelativeLayout.class);
    target.tv_yue = Utils.findRequiredViewAsType(source, R.id.tv_yue, "field 'tv_yue'", TextView.class);
    target.tv_tsfenrun = Utils.findRequiredViewAsType(source, R.id.tv_tsfenrun, "field 'tv_tsfenrun'", TextView.class);
    target.tv_fenrun = Utils.findRequiredViewAsType(source, R.id.tv_fenrun, "field 'tv_fenrun'", TextView.class);
    target.tv_tuikuan = Utils.findRequiredViewAsType(source, R.id.tv_tuikuan, "field 'tv_tuikuan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWellatActivity target = this.target;
    // A second unbind call fails at once instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so this holder no longer keeps the activity reachable.
    this.target = null;

    target.rl_back = null;
    target.tv_name = null;
    target.rl_tuikuan = null;
    target.rl_fenrun = null;
    target.tv_yue = null;
    target.tv_tsfenrun = null;
    target.tv_fenrun = null;
    target.tv_tuikuan = null;
  }
}
