/*
 * Connects VfyLoginActivity's annotated view fields to the views with matching ids, and clears
 * them again in unbind. The one-argument constructor searches the activity window's decor view.
 * Each lookup goes through findRequiredViewAsType, which fails when a view with that id is missing
 * or has a different type. unbind nulls the target first, so a second call throws
 * IllegalStateException instead of running again.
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

public class VfyLoginActivity_ViewBinding implements Unbinder {
  private VfyLoginActivity target;

  @UiThread
  public VfyLoginActivity_ViewBinding(VfyLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VfyLoginActivity_ViewBinding(VfyLoginActivity target, View source) {
    this.target = target;

    // The string names the field in the error message when the lookup fails, so a missing id
    // points to the field that needed it.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'rl_back'", RelativeLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tv_name'", TextView.class);
    target.tv_setting = Utils.findRequiredViewAsType(source, R.id.title_option, "field 'tv_setting'", TextView.class);
    target.tv_vfy = Utils.findRequiredViewAsType(source, R.id.tv_vfy, "field 'tv_vfy'", TextView.class);
    target.et_num = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'et_num'", EditText.class);
    target.et_rfy = Utils.findRequiredViewAsType(source, R.id.et_rfy, "field 'et_rfy'", EditText.class);
    target.img_login_go = Utils.findRequiredViewAsType(source, R.id.img_login_go, "field 'img_login_go'", ImageView.class);
    target.tv_num_vfy_login = Utils.findRequiredViewAsType(source, R.id.tv_num_vfy_login, "field 'tv_num_vfy_login'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VfyLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind call hits the check above.
    this.target = null;

    target.rl_back = null;
    target.tv_name = null;
    target.tv_setting = null;
    target.tv_vfy = null;
    target.et_num = null;
    target.et_rfy = null;
    target.img_login_go = null;
    target.tv_num_vfy_login = null;
  }
}
