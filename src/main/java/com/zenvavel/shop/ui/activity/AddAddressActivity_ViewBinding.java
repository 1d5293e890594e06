/*
 * Binds the activity's annotated view fields to views in a layout and clears them again on unbind.
 * The one-argument constructor searches the window's decor view. Each lookup by id throws through
 * the ButterKnife helper if the view is missing or not of the given type, and the error message
 * names the field.
 */
package com.zenvavel.shop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvavel.shop.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target, View source) {
    this.target = target;

    // The first failed lookup throws and leaves the later fields unassigned.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'rl_back'", RelativeLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tv_name'", TextView.class);
    target.tv_setting = Utils.findRequiredViewAsType(source, R.id.title_option, "field 'tv_setting'", TextView.class);
    target.et_take_name = Utils.findRequiredViewAsType(source, R.id.et_take_name, "field 'et_take_name'", EditText.class);
    target.et_take_num = Utils.findRequiredViewAsType(source, R.id.et_take_num, "field 'et_take_num'", EditText.class);
    target.rl_ssq = Utils.findRequiredViewAsType(source, R.id.rl_ssq, "field 'rl_ssq'", RelativeLayout.class);
    target.tv_chooise = Utils.findRequiredViewAsType(source, R.id.tv_chooise, "field 'tv_chooise'", TextView.class);
    target.et_deep_address = Utils.findRequiredViewAsType(source, R.id.et_deep_address, "field 'et_deep_address'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressActivity target = this.target;
    // A second unbind throws, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views be released while the activity object lives on.
    target.rl_back = null;
    target.tv_name = null;
    target.tv_setting = null;
    target.et_take_name = null;
    target.et_take_num = null;
    target.rl_ssq = null;
    target.tv_chooise = null;
    target.et_deep_address = null;
  }
}
