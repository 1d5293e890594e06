/*
 * Looks up eight views of DetailActivity in the window's decor view and assigns each one to the
 * matching activity field, cast to the declared type; unbind later nulls every one of them. The
 * two-argument constructor accepts any root view, so it also works when the views live under a
 * view other than the decor view. No listeners are attached, so unbind only has references to
 * clear.
 */
package com.zenvavel.shop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvavel.shop.R;

public class DetailActivity_ViewBinding implements Unbinder {
  private DetailActivity target;

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the error message, so a layout that lacks an id or holds the
    // wrong view type fails at bind time and names that field; tv_name and rl_back come from the
    // title_text and title_back ids.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tv_name'", TextView.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'rl_back'", RelativeLayout.class);
    target.wv_detail = Utils.findRequiredViewAsType(source, R.id.wv_detail, "field 'wv_detail'", WebView.class);
    target.tv_fail = Utils.findRequiredViewAsType(source, R.id.tv_fail, "field 'tv_fail'", TextView.class);
    target.tv_fail1 = Utils.findRequiredViewAsType(source, R.id.tv_fail1, "field 'tv_fail1'", TextView.class);
    target.img_login = Utils.findRequiredViewAsType(source, R.id.img_login, "field 'img_login'", ImageView.class);
    target.title_option = Utils.findRequiredViewAsType(source, R.id.title_option, "field 'title_option'", TextView.class);
    target.tv_jpush = Utils.findRequiredViewAsType(source, R.id.tv_jpush, "field 'tv_jpush'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    this.target = null;

    target.tv_name = null;
    target.rl_back = null;
    target.wv_detail = null;
    target.tv_fail = null;
    target.tv_fail1 = null;
    target.img_login = null;
    target.title_option = null;
    target.tv_jpush = null;
  }
}
