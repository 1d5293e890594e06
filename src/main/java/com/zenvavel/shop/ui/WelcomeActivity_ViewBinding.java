/*
 * Wires WelcomeActivity's enter view: the constructor looks the view up, stores it in the
 * activity's enter field and routes its clicks to enterMain, and unbind undoes both steps. The
 * one-argument constructor searches the window's decor view, so the activity's content must
 * already be set.
 */
package com.zenvavel.shop.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvavel.shop.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  /**
   * Kept so that unbind can detach the click listener after the activity's field has been nulled.
   */
  private View view2131558981;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.enter, "field 'enter' and method 'enterMain'");
    target.enter = Utils.castView(view, R.id.enter, "field 'enter'", TextView.class);
    view2131558981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterMain(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enter = null;

    view2131558981.setOnClickListener(null);
    view2131558981 = null;
  }
}
