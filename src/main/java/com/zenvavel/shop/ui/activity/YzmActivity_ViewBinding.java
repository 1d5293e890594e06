/*
 * Binds seven views of YzmActivity to the activity's fields: the title bar, the bt_subt button,
 * the register_tv_getyanzhengma text and the yzm_edtit input. A click on any of them goes to the
 * activity's single onClick(View). Each bound view is also kept in a private field so that unbind
 * can remove its listener after it clears the activity's fields. Construction must follow
 * setContentView, and unbind may run only once.
 */
package com.zenvavel.shop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvavel.shop.R;

public class YzmActivity_ViewBinding implements Unbinder {
  private YzmActivity target;

  /**
   * Each of these view fields holds one view that received a click listener, and unbind uses it to
   * detach that listener.
   */
  private View view2131558720;

  private View view2131558877;

  private View view2131558878;

  private View view2131558879;

  private View view2131558761;

  private View view2131558763;

  private View view2131558764;

  @UiThread
  public YzmActivity_ViewBinding(YzmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YzmActivity_ViewBinding(final YzmActivity target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first, so the same reference can be cast into the activity's field
    // and can also take the listener.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'onClick'");
    target.mTitleBack = Utils.castView(view, R.id.title_back, "field 'mTitleBack'", RelativeLayout.class);
    view2131558720 = view;
    // DebouncingOnClickListener forwards to doClick but drops further clicks on any such listener
    // until a runnable it posts to the view has run, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same onClick with the clicked view, so onClick has to tell
        // them apart, for example by the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_text, "field 'mTitleText' and method 'onClick'");
    target.mTitleText = Utils.castView(view, R.id.title_text, "field 'mTitleText'", TextView.class);
    view2131558877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_option_img, "field 'mTitleOptionImg' and method 'onClick'");
    target.mTitleOptionImg = Utils.castView(view, R.id.title_option_img, "field 'mTitleOptionImg'", ImageView.class);
    view2131558878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_option, "field 'mTitleOption' and method 'onClick'");
    target.mTitleOption = Utils.castView(view, R.id.title_option, "field 'mTitleOption'", TextView.class);
    view2131558879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_subt, "field 'mBtSubt' and method 'onClick'");
    target.mBtSubt = Utils.castView(view, R.id.bt_subt, "field 'mBtSubt'", Button.class);
    view2131558761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_tv_getyanzhengma, "field 'mRegisterTvGetyanzhengma' and method 'onClick'");
    target.mRegisterTvGetyanzhengma = Utils.castView(view, R.id.register_tv_getyanzhengma, "field 'mRegisterTvGetyanzhengma'", TextView.class);
    view2131558763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Even the EditText gets a click listener, so a tap on the input also reaches onClick.
    view = Utils.findRequiredView(source, R.id.yzm_edtit, "field 'mYzmEdtit' and method 'onClick'");
    target.mYzmEdtit = Utils.castView(view, R.id.yzm_edtit, "field 'mYzmEdtit'", EditText.class);
    view2131558764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YzmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw above rather than touch the views twice.
    this.target = null;

    target.mTitleBack = null;
    target.mTitleText = null;
    target.mTitleOptionImg = null;
    target.mTitleOption = null;
    target.mBtSubt = null;
    target.mRegisterTvGetyanzhengma = null;
    target.mYzmEdtit = null;

    // The anonymous listeners hold the final target, so removing them stops these views from
    // keeping the activity reachable after unbind.
    view2131558720.setOnClickListener(null);
    view2131558720 = null;
    view2131558877.setOnClickListener(null);
    view2131558877 = null;
    view2131558878.setOnClickListener(null);
    view2131558878 = null;
    view2131558879.setOnClickListener(null);
    view2131558879 = null;
    view2131558761.setOnClickListener(null);
    view2131558761 = null;
    view2131558763.setOnClickListener(null);
    view2131558763 = null;
    view2131558764.setOnClickListener(null);
    view2131558764 = null;
  }
}
