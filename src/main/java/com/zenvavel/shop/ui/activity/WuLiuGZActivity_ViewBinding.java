/*
 * Binds six views of WuLiuGZActivity to the activity's fields: the title bar, a RecyclerView and
 * three TextViews. It clears them in unbind. The one-argument constructor binds from the window,
 * and the two-argument one binds from any root view that holds these ids.
 */
package com.zenvavel.shop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvavel.shop.R;

public class WuLiuGZActivity_ViewBinding implements Unbinder {
  private WuLiuGZActivity target;

  @UiThread
  public WuLiuGZActivity_ViewBinding(WuLiuGZActivity target) {
    // The decor view contains the content view, so this works only once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WuLiuGZActivity_ViewBinding(WuLiuGZActivity target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'rl_back'", RelativeLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tv_name'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // tv_kdly, tv_kdnum and tv_phone are looked up by ids of the same name, so renaming one in the
    // layout means editing it here too.
    target.tv_kdly = Utils.findRequiredViewAsType(source, R.id.tv_kdly, "field 'tv_kdly'", TextView.class);
    target.tv_kdnum = Utils.findRequiredViewAsType(source, R.id.tv_kdnum, "field 'tv_kdnum'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WuLiuGZActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the binding single-use, and any later unbind throws.
    this.target = null;

    target.rl_back = null;
    target.tv_name = null;
    target.recyclerView = null;
    target.tv_kdly = null;
    target.tv_kdnum = null;
    target.tv_phone = null;
  }
}
