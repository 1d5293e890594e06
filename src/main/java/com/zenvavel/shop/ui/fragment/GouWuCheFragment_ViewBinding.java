/*
 * Connects GouWuCheFragment's annotated view fields to views in its inflated layout and clears
 * them again. The constructor looks up each id and casts the view it finds. unbind nulls the same
 * fields and may be called only once.
 */
package com.zenvavel.shop.ui.fragment;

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

public class GouWuCheFragment_ViewBinding implements Unbinder {
  private GouWuCheFragment target;

  @UiThread
  public GouWuCheFragment_ViewBinding(GouWuCheFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // so a layout change fails at bind time.
    target.wv_detail = Utils.findRequiredViewAsType(source, R.id.wv_detail, "field 'wv_detail'", WebView.class);
    target.img_login = Utils.findRequiredViewAsType(source, R.id.img_login, "field 'img_login'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.tv_fail = Utils.findRequiredViewAsType(source, R.id.tv_fail, "field 'tv_fail'", TextView.class);
    target.tv_fail1 = Utils.findRequiredViewAsType(source, R.id.tv_fail1, "field 'tv_fail1'", TextView.class);
    // The field named tv_title is bound to the title_text view.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GouWuCheFragment target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv_detail = null;
    target.img_login = null;
    target.title = null;
    target.tv_fail = null;
    target.tv_fail1 = null;
    target.tv_title = null;
  }
}
