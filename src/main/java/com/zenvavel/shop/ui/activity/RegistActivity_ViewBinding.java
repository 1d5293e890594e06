/*
 * Binds each of the twelve annotated views of RegistActivity by resource id and clears them again
 * on unbind. The one-argument constructor searches the activity's decor view, while the
 * two-argument one searches any given root. Each lookup is required and typed, so a missing id or
 * a view of another class makes the constructor throw instead of leaving a null field.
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

public class RegistActivity_ViewBinding implements Unbinder {
  private RegistActivity target;

  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target) {
    // Uses the whole window's decor view as the search root, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target, View source) {
    this.target = target;

    // The quoted string names the field in ButterKnife's error message when the view is absent or
    // of the wrong type.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'rl_back'", RelativeLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tv_name'", TextView.class);
    target.tv_setting = Utils.findRequiredViewAsType(source, R.id.title_option, "field 'tv_setting'", TextView.class);
    target.tv_vfy = Utils.findRequiredViewAsType(source, R.id.tv_vfy, "field 'tv_vfy'", TextView.class);
    target.et_num = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'et_num'", EditText.class);
    target.et_rfy = Utils.findRequiredViewAsType(source, R.id.et_rfy, "field 'et_rfy'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_passworld, "field 'et_password'", EditText.class);
    target.et_passworld2 = Utils.findRequiredViewAsType(source, R.id.et_passworld2, "field 'et_passworld2'", EditText.class);
    target.img_regist_go = Utils.findRequiredViewAsType(source, R.id.img_regist_go, "field 'img_regist_go'", ImageView.class);
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    target.et_yaoqingma = Utils.findRequiredViewAsType(source, R.id.et_yaoqingma, "field 'et_yaoqingma'", EditText.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once the binding is
    // released.
    target.rl_back = null;
    target.tv_name = null;
    target.tv_setting = null;
    target.tv_vfy = null;
    target.et_num = null;
    target.et_rfy = null;
    target.et_password = null;
    target.et_passworld2 = null;
    target.img_regist_go = null;
    target.tv_agreement = null;
    target.et_yaoqingma = null;
    target.tv_phone = null;
  }
}
