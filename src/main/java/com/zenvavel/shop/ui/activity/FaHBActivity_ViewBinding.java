/*
 * Binds seven views of FaHBActivity by id into fields of the activity, and unbind nulls them in
 * the same order. Two fields read ids with other names: tv_name reads title_text and rl_back reads
 * title_back, so renaming either the field or the id means changing its line here.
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

public class FaHBActivity_ViewBinding implements Unbinder {
  private FaHBActivity target;

  @UiThread
  public FaHBActivity_ViewBinding(FaHBActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaHBActivity_ViewBinding(FaHBActivity target, View source) {
    this.target = target;

    // The lookups run inside the constructor, so the activity's layout must already be inflated
    // before this binding is created.
    target.img_fahb = Utils.findRequiredViewAsType(source, R.id.img_fahb, "field 'img_fahb'", ImageView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
    target.et_mun = Utils.findRequiredViewAsType(source, R.id.et_mun, "field 'et_mun'", EditText.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tv_name'", TextView.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'rl_back'", RelativeLayout.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaHBActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null the binding is spent, and calling unbind again throws
    // IllegalStateException.
    this.target = null;

    target.img_fahb = null;
    target.tv_type = null;
    target.et_money = null;
    target.et_mun = null;
    target.tv_name = null;
    target.rl_back = null;
    target.tv_money = null;
  }
}
