/*
 * Binds the img_back image and the title text of MiaoShaFragment to its fields from a root view,
 * and clears them in unbind, which works only once.
 */
package com.zenvavel.shop.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvavel.shop.R;

public class MiaoShaFragment_ViewBinding implements Unbinder {
  private MiaoShaFragment target;

  @UiThread
  public MiaoShaFragment_ViewBinding(MiaoShaFragment target, View source) {
    this.target = target;

    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    // The tv_title field is filled from R.id.title_text, so the layout must contain that id as a
    // TextView.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiaoShaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_back = null;
    target.tv_title = null;
  }
}
