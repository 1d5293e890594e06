/*
 * Connects ChangeAddressActivity's nine view fields to views under a given root view and clears
 * them on unbind. Each lookup demands a view with the named id and type, and reports the field
 * name if the view is absent or of another type. unbind drops the target and then sets every bound
 * field to null; a second call throws IllegalStateException. The rl_ssq and img_delete_address
 * bindings must succeed before initWork attaches their click listeners.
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

public class ChangeAddressActivity_ViewBinding implements Unbinder {
  private ChangeAddressActivity target;

  @UiThread
  public ChangeAddressActivity_ViewBinding(ChangeAddressActivity target) {
    // Uses the decor view as the root, so it must run after setContentView has attached the
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeAddressActivity_ViewBinding(ChangeAddressActivity target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'rl_back'", RelativeLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tv_name'", TextView.class);
    target.tv_setting = Utils.findRequiredViewAsType(source, R.id.title_option, "field 'tv_setting'", TextView.class);
    target.et_take_name = Utils.findRequiredViewAsType(source, R.id.et_take_name, "field 'et_take_name'", EditText.class);
    target.et_take_num = Utils.findRequiredViewAsType(source, R.id.et_take_num, "field 'et_take_num'", EditText.class);
    target.rl_ssq = Utils.findRequiredViewAsType(source, R.id.rl_ssq, "field 'rl_ssq'", RelativeLayout.class);
    target.tv_chooise = Utils.findRequiredViewAsType(source, R.id.tv_chooise, "field 'tv_chooise'", TextView.class);
    target.et_deep_address = Utils.findRequiredViewAsType(source, R.id.et_deep_address, "field 'et_deep_address'", EditText.class);
    target.img_delete_address = Utils.findRequiredViewAsType(source, R.id.img_delete_address, "field 'img_delete_address'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeAddressActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the target reference first makes any later unbind call fail at the check above.
    this.target = null;

    target.rl_back = null;
    target.tv_name = null;
    target.tv_setting = null;
    target.et_take_name = null;
    target.et_take_num = null;
    target.rl_ssq = null;
    target.tv_chooise = null;
    target.et_deep_address = null;
    target.img_delete_address = null;
  }
}
