/*
 * Binds the title bar views, the old and new password inputs and the img_go image of
 * UpdatePasswordActivity to its fields, and releases them in unbind. Binding fills the fields in
 * one pass; unbind empties them and refuses a second call.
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

public class UpdatePasswordActivity_ViewBinding implements Unbinder {
  private UpdatePasswordActivity target;

  @UiThread
  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field, when the id is absent or the view is
    // not of the given class, so layout and field types must stay in step.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'rl_back'", RelativeLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tv_name'", TextView.class);
    target.et_old_password = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'et_old_password'", EditText.class);
    target.et_new_password = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'et_new_password'", EditText.class);
    target.img_go = Utils.findRequiredViewAsType(source, R.id.img_go, "field 'img_go'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePasswordActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.tv_name = null;
    target.et_old_password = null;
    target.et_new_password = null;
    target.img_go = null;
  }
}
