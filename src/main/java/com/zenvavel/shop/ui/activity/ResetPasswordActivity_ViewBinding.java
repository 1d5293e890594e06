/*
 * Hooks seven views of ResetPasswordActivity into its fields, from the title bar to the phone,
 * code and password inputs and the submit image, and unbind releases each one. A lookup throws if
 * an id is absent or has another view type, so the layout and this list must stay in step.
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

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target, View source) {
    // Held only so that unbind can reach the same activity.
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'rl_back'", RelativeLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tv_name'", TextView.class);
    target.tv_vfy = Utils.findRequiredViewAsType(source, R.id.tv_vfy, "field 'tv_vfy'", TextView.class);
    target.et_num = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'et_num'", EditText.class);
    target.et_rfy = Utils.findRequiredViewAsType(source, R.id.et_rfy, "field 'et_rfy'", EditText.class);
    // The field is et_password but the id is et_passworld; renaming either side means changing
    // this line.
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_passworld, "field 'et_password'", EditText.class);
    target.img_regist_go = Utils.findRequiredViewAsType(source, R.id.img_regist_go, "field 'img_regist_go'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind finds target null and throws.
    this.target = null;

    target.rl_back = null;
    target.tv_name = null;
    target.tv_vfy = null;
    target.et_num = null;
    target.et_rfy = null;
    target.et_password = null;
    target.img_regist_go = null;
  }
}
