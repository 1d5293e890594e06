/*
 * Connects CardDetailActivity's view fields to the views in its layout and releases them again.
 * The one-argument constructor looks the views up under the window's decor view. Each lookup
 * requires the id to exist with the given type, and the field-name text is used in the failure
 * message. unbind nulls every bound field and the stored target, and a second call throws
 * IllegalStateException, so it may run only once per binding.
 */
package com.zenvavel.shop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvavel.shop.R;
import com.zenvavel.shop.view.CircleImageView;

public class CardDetailActivity_ViewBinding implements Unbinder {
  private CardDetailActivity target;

  @UiThread
  public CardDetailActivity_ViewBinding(CardDetailActivity target) {
    // The decor view holds the whole content view set in onCreate, so this must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardDetailActivity_ViewBinding(CardDetailActivity target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'rl_back'", RelativeLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tv_name'", TextView.class);
    target.img_card_detail = Utils.findRequiredViewAsType(source, R.id.img_card_detail, "field 'img_card_detail'", CircleImageView.class);
    target.tv_card_name = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tv_card_name'", TextView.class);
    target.tv_card_num = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'tv_card_num'", TextView.class);
    target.tv_detail_name = Utils.findRequiredViewAsType(source, R.id.tv_detail_name, "field 'tv_detail_name'", TextView.class);
    target.tv_detail_phone = Utils.findRequiredViewAsType(source, R.id.tv_detail_phone, "field 'tv_detail_phone'", TextView.class);
    target.img_delete_card = Utils.findRequiredViewAsType(source, R.id.img_delete_card, "field 'img_delete_card'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any repeat unbind hit the null check above.
    this.target = null;

    target.rl_back = null;
    target.tv_name = null;
    target.img_card_detail = null;
    target.tv_card_name = null;
    target.tv_card_num = null;
    target.tv_detail_name = null;
    target.tv_detail_phone = null;
    target.img_delete_card = null;
  }
}
