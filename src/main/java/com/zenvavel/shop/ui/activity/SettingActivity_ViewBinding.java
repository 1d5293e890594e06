/*
 * Connects SettingActivity's fourteen annotated view fields to views and clears them again. The
 * one-argument constructor searches the activity window's decor view. Each
 * Utils.findRequiredViewAsType call looks up one id, casts it to the declared type and uses the
 * quoted field name in its error message. unbind runs once: it nulls the fields and the stored
 * target.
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

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The decor view is the root of the whole window, so every bound id must be in the layout set
    // by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'rl_back'", RelativeLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tv_name'", TextView.class);
    target.img_back_logout = Utils.findRequiredViewAsType(source, R.id.img_back_logout, "field 'img_back_logout'", ImageView.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.rl_head = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rl_head'", RelativeLayout.class);
    target.rl_username = Utils.findRequiredViewAsType(source, R.id.rl_username, "field 'rl_username'", RelativeLayout.class);
    target.rl_password = Utils.findRequiredViewAsType(source, R.id.rl_password, "field 'rl_password'", RelativeLayout.class);
    target.rl_erweima = Utils.findRequiredViewAsType(source, R.id.rl_erweima, "field 'rl_erweima'", RelativeLayout.class);
    target.rl_bbxx = Utils.findRequiredViewAsType(source, R.id.rl_bbxx, "field 'rl_bbxx'", RelativeLayout.class);
    target.rl_clear_cache = Utils.findRequiredViewAsType(source, R.id.rl_clear_cache, "field 'rl_clear_cache'", RelativeLayout.class);
    target.tv_cleanNum = Utils.findRequiredViewAsType(source, R.id.tv_cleanNum, "field 'tv_cleanNum'", TextView.class);
    target.rl_aboutus = Utils.findRequiredViewAsType(source, R.id.rl_aboutus, "field 'rl_aboutus'", RelativeLayout.class);
    target.tv_versioncode = Utils.findRequiredViewAsType(source, R.id.tv_versioncode, "field 'tv_versioncode'", TextView.class);
    target.tv_yqrs = Utils.findRequiredViewAsType(source, R.id.tv_yqrs, "field 'tv_yqrs'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // After the first unbind the target is null, so any later call throws instead of repeating the
    // clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled one by one, so its view code must not run after unbind.
    target.rl_back = null;
    target.tv_name = null;
    target.img_back_logout = null;
    target.img_head = null;
    target.rl_head = null;
    target.rl_username = null;
    target.rl_password = null;
    target.rl_erweima = null;
    target.rl_bbxx = null;
    target.rl_clear_cache = null;
    target.tv_cleanNum = null;
    target.rl_aboutus = null;
    target.tv_versioncode = null;
    target.tv_yqrs = null;
  }
}
