/*
 * Finds ChoiseHBTypeActivity's four view fields by id under a root view and clears them in unbind.
 * A lookup fails with the field's name if its view is missing or of the wrong type. unbind may run
 * only once; a second call throws IllegalStateException because the target has already been
 * dropped.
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

public class ChoiseHBTypeActivity_ViewBinding implements Unbinder {
  private ChoiseHBTypeActivity target;

  @UiThread
  public ChoiseHBTypeActivity_ViewBinding(ChoiseHBTypeActivity target) {
    // The decor view is used as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoiseHBTypeActivity_ViewBinding(ChoiseHBTypeActivity target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'rl_back'", RelativeLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tv_name'", TextView.class);
    target.rl_shouqihb = Utils.findRequiredViewAsType(source, R.id.rl_shouqihb, "field 'rl_shouqihb'", RelativeLayout.class);
    target.rl_putonghb = Utils.findRequiredViewAsType(source, R.id.rl_putonghb, "field 'rl_putonghb'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiseHBTypeActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rl_back = null;
    target.tv_name = null;
    target.rl_shouqihb = null;
    target.rl_putonghb = null;
  }
}
