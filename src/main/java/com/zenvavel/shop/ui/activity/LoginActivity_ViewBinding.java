/*
 * Attaches eight views of LoginActivity to its fields in the constructor and drops every reference
 * in unbind, with no click listeners bound here. Most fields share their id's name, but tv_name
 * comes from title_text, rl_back from title_back and tv_setting from title_option, so the title
 * bar's option view is what the activity sees as tv_setting.
 */
package com.zenvavel.shop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvavel.shop.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    // Stored so that unbind can reach the same activity later.
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'rl_back'", RelativeLayout.class);
    target.tv_num_vfy_login = Utils.findRequiredViewAsType(source, R.id.tv_num_vfy_login, "field 'tv_num_vfy_login'", TextView.class);
    target.tv_forget_password = Utils.findRequiredViewAsType(source, R.id.tv_forget_password, "field 'tv_forget_password'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tv_name'", TextView.class);
    target.tv_setting = Utils.findRequiredViewAsType(source, R.id.title_option, "field 'tv_setting'", TextView.class);
    target.et_num = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'et_num'", EditText.class);
    // The id is spelled et_passworld in the layout and the field keeps that spelling, so both must
    // change together.
    target.et_passworld = Utils.findRequiredViewAsType(source, R.id.et_passworld, "field 'et_passworld'", EditText.class);
    target.img_login_go = Utils.findRequiredViewAsType(source, R.id.img_login_go, "field 'img_login_go'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first lets a second unbind fail fast with IllegalStateException.
    this.target = null;

    target.rl_back = null;
    target.tv_num_vfy_login = null;
    target.tv_forget_password = null;
    target.tv_name = null;
    target.tv_setting = null;
    target.et_num = null;
    target.et_passworld = null;
    target.img_login_go = null;
  }
}
