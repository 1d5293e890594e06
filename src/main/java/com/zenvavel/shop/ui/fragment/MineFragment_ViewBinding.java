/*
 * Finds each of MineFragment's annotated views by id in the fragment's view and stores it in the
 * matching field, then sets them all back to null on unbind. The constructor does every lookup at
 * once, and findRequiredViewAsType fails if an id is missing or the view has another type, quoting
 * the field name in its message. unbind clears the back-reference first, so calling it a second
 * time throws IllegalStateException instead of clearing again.
 */
package com.zenvavel.shop.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvavel.shop.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; once it is null, the bindings count as cleared.
   */
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tv_title'", TextView.class);
    // The settings icon is looked up by title_option_img, which is the id onClick sees when it is
    // tapped.
    target.img_setting = Utils.findRequiredViewAsType(source, R.id.title_option_img, "field 'img_setting'", ImageView.class);
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
    target.tv_regist = Utils.findRequiredViewAsType(source, R.id.tv_regist, "field 'tv_regist'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.rl_order = Utils.findRequiredViewAsType(source, R.id.rl_order, "field 'rl_order'", RelativeLayout.class);
    target.ll_daifukuan = Utils.findRequiredViewAsType(source, R.id.ll_daifukuan, "field 'll_daifukuan'", LinearLayout.class);
    target.ll_daifahuo = Utils.findRequiredViewAsType(source, R.id.ll_daifahuo, "field 'll_daifahuo'", LinearLayout.class);
    target.ll_yifahuo = Utils.findRequiredViewAsType(source, R.id.ll_yifahuo, "field 'll_yifahuo'", LinearLayout.class);
    target.ll_yiwancheng = Utils.findRequiredViewAsType(source, R.id.ll_yiwancheng, "field 'll_yiwancheng'", LinearLayout.class);
    target.ll_shouhou = Utils.findRequiredViewAsType(source, R.id.ll_shouhou, "field 'll_shouhou'", LinearLayout.class);
    target.rl_wellat = Utils.findRequiredViewAsType(source, R.id.rl_wellat, "field 'rl_wellat'", RelativeLayout.class);
    target.rl_myadress = Utils.findRequiredViewAsType(source, R.id.rl_myadress, "field 'rl_myadress'", RelativeLayout.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.img_headback_right = Utils.findRequiredViewAsType(source, R.id.img_headback_right, "field 'img_headback_right'", ImageView.class);
    target.rl_card = Utils.findRequiredViewAsType(source, R.id.rl_card, "field 'rl_card'", RelativeLayout.class);
    target.rl_hongbao = Utils.findRequiredViewAsType(source, R.id.rl_hongbao, "field 'rl_hongbao'", RelativeLayout.class);
    target.tv_peoples = Utils.findRequiredViewAsType(source, R.id.tv_peoples, "field 'tv_peoples'", TextView.class);
    target.tv_gosetting = Utils.findRequiredViewAsType(source, R.id.tv_gosetting, "field 'tv_gosetting'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Reading the target into a local before clearing it lets a repeat call be caught here, while
    // the fields are still cleared through the local.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.img_setting = null;
    target.tv_login = null;
    target.tv_regist = null;
    target.textView = null;
    target.rl_order = null;
    target.ll_daifukuan = null;
    target.ll_daifahuo = null;
    target.ll_yifahuo = null;
    target.ll_yiwancheng = null;
    target.ll_shouhou = null;
    target.rl_wellat = null;
    target.rl_myadress = null;
    target.img_head = null;
    target.tv_name = null;
    target.tv_num = null;
    target.img_headback_right = null;
    target.rl_card = null;
    target.rl_hongbao = null;
    target.tv_peoples = null;
    target.tv_gosetting = null;
  }
}
